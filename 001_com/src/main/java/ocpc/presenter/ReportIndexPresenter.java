/*
 * Loads a report's column configuration and keeps a local copy of it in MMKV under
 * "report_columns_key", keyed by "<UCID>_<reportId>". loadColumns hands any cached copy to the
 * callback first, then always asks the server. networkPending decides whether the server's answer
 * and any failure reach the callback: when a cached copy was already shown, the fresh answer only
 * overwrites the cache. Each request gets the next value of requestSeq, and onSuccess drops any
 * answer that is not for the newest request. saveCustomColumns edits the cached copy in place and
 * sends nothing to the server.
 */
package ocpc.presenter;

import android.text.TextUtils;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.BaseCancellablePresent;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;
import com.baidu.umbrella.bean.ReportIndexRequest;
import com.baidu.umbrella.bean.ReportIndexResponse;

import java.util.List;

public class ReportIndexPresenter extends BaseCancellablePresent {

    public static final String PRESENTER_NAME = "GetOCPCReportIndexPresenter";
    public static final String COLUMNS_PATH = "AppFcOcpcService/getColumnConfig";
    public static final String COLUMNS_URL = "http://api.example:8910/json/sms/service/AppFcOcpcService/getColumnConfig";

    /**
     * Set by loadColumns and read by onSuccess to build the cache key, so the answer is saved
     * under the id that loadColumns last received.
     */
    public long reportId;
    /**
     * True means no cached data was handed to the callback, so network results and failures must
     * reach it. False means cached data is already shown, so the refresh is saved silently and its
     * errors are dropped.
     */
    public boolean networkPending = true;
    public NetCallBack<ReportIndexResponse> callback;
    /** Id of the latest request; answers to older requests are ignored. */
    private int requestSeq;

    public ReportIndexPresenter(NetCallBack<ReportIndexResponse> callback) {
        this.callback = callback;
    }

    /**
     * Sends the column-config request on a new thread, tagged with the pre-incremented requestSeq.
     * For example, two quick calls are tagged 1 and 2, and if reply 1 then arrives it fails the
     * check in onSuccess and is ignored.
     */
    public final void requestReport(long reportId) {
        ReportIndexRequest reportIndexRequest = new ReportIndexRequest();
        reportIndexRequest.reportType = reportId;
        // The new-category flag is always sent as false.
        reportIndexRequest.withNewCategory = false;

        ServerPattern serverPattern = ServerPatternFactory.getNoErrorDrapiPattern();
        HttpConnectionStructuredProcesses connectionStructuredProcesses
                = new HttpConnectionStructuredProcesses(
                serverPattern,
                new HttpConnectStructProcessContentAdapter<>(
                        COLUMNS_PATH, UrlPreType.DRAPISERVICE,
                        reportIndexRequest, PRESENTER_NAME,
                        ReportIndexResponse.class, false));
        ThreadManager.runOnNewThread(
                new HttpConnectionThreadTask(connectionStructuredProcesses, this, ++requestSeq));
    }

    /**
     * 加载列配置，有本地缓存时先回调缓存，再联网更新
     *
     * @param reportId    (long)报告id
     * @param forceFromNet 强制联网
     */
    public void loadColumns(long reportId, boolean forceFromNet) {
        // Stored before any request starts, because onSuccess needs it to write the cache.
        this.reportId = reportId;
        // For UCID 42 and report 7 the cache key is "42_7", so each account and report keeps its
        // own entry.
        String result = Utils.getMmkvValue(DataManager.getInstance().getContext(),
                "report_columns_key",
                DataManager.getInstance().getUCID() + "_" + reportId);
        // 若存在本地数据，且未强制联网刷新，则显示本地数据
        if (!TextUtils.isEmpty(result) && !forceFromNet) {
            ReportIndexResponse response = null;
            // A parse failure is only printed and leaves response null, which sends us down the
            // no-cache path.
            try {
                response = JacksonUtil.str2Obj(result, ReportIndexResponse.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // parse error
            if (null == response) {
                // An unreadable cache counts as no cache, so the network answer and any failure go
                // to the callback.
                networkPending = true;
                requestReport(reportId);
            } else {
                // 获取到本地的数据
                if (callback != null) {
                    callback.onReceivedData(response);
                    // Set to false before the request, so the refresh only updates the cache. With
                    // a null callback this branch sends no request at all.
                    networkPending = false;
                    requestReport(reportId);
                }
            }
        } else {
            // 无本地数据或强制联网
            networkPending = true;
            requestReport(reportId);
        }
    }

    public void saveCustomColumns(long reportId, List<String> columnList) {
        // A null or empty list leaves the cache untouched and reports nothing.
        if (null == columnList || columnList.size() == 0) {
            return;
        }
        String result = Utils.getMmkvValue(DataManager.getInstance().getContext(),
                "report_columns_key",
                DataManager.getInstance().getUCID() + "_" + reportId);
        // With nothing cached there is no entry to edit, so the call returns silently.
        if (TextUtils.isEmpty(result)) {
            return;
        }
        ReportIndexResponse response = null;
        try {
            response = JacksonUtil.str2Obj(result, ReportIndexResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A cache that cannot be parsed, or has no first data item, is reported to the callback
        // with -1.
        if (null == response
                || null == response.data
                || response.data.size() == 0
                || null == response.data.get(0)) {
            callback.onReceivedDataFailed(-1L);
            return;
        }

        // 重新赋值customColumns
        response.data.get(0).customColumns = columnList;

        // The write goes to the same key loadColumns reads, so the next cached load shows the new
        // columns.
        try {
            Utils.saveMmkvValue(DataManager.getInstance().getContext(),
                    "report_columns_key",
                    DataManager.getInstance().getUCID() + "_" + reportId,
                    JacksonUtil.obj2Str(response));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(int failureCode, ResHeader resHeader) {
        super.onError(failureCode, resHeader);
        // Failures are reported only while no cached data is on screen. These two error paths do
        // not check requestSeq, so an older request can still report a failure.
        if (callback != null && networkPending) {
            callback.onReceivedDataFailed(resHeader.getFailureCode(-3));
        }
    }

    @Override
    public void onIOException(int ioExceptionCause, long errorCode) {
        super.onIOException(ioExceptionCause, errorCode);
        if (callback != null && networkPending) {
            callback.onReceivedDataFailed(errorCode);
        }
    }

    @Override
    public void onSuccess(int reqId, Object obj) {
        super.onSuccess(reqId, obj);
        // Answers of another type, or answers for anything but the newest request, are ignored
        // completely, and the cache is not written.
        if (!(obj instanceof ReportIndexResponse) || reqId != requestSeq) {
            return;
        }
        final ReportIndexResponse response = (ReportIndexResponse) obj;
        // The answer is forwarded only when no cached copy was shown. Either way it is saved below
        // as the new cache.
        if (networkPending && callback != null) {
            callback.onReceivedData(response);
        }
        // save to local
        try {
            Utils.saveMmkvValue(DataManager.getInstance().getContext(),
                    "report_columns_key",
                    DataManager.getInstance().getUCID() + "_" + reportId,
                    JacksonUtil.obj2Str(response));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载列配置，不强制联网
     */
    public void refresh(long reportId) {
        // Same as loadColumns with forceFromNet false, so a cached copy is shown before the
        // network refresh.
        loadColumns(reportId, false);
    }
}

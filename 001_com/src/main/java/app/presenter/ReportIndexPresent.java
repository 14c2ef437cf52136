/*
 * Loads the report column definitions for a report type, serving a locally cached copy first and
 * then refreshing it from the server. loadColumnsWithCache reads the cache entry keyed by UCID and
 * report type, delivers a parsed cached copy straight to the callback, and then calls
 * requestColumns. The callbackEnabled flag decides whether the network reply is also delivered.
 * Each ReportIndexResponse reaching onSuccess is written back under currentReportType, and
 * saveCustomColumns edits the cached copy in place.
 */
package app.presenter;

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
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;
import com.baidu.umbrella.bean.ReportIndexRequest;
import com.baidu.umbrella.bean.ReportIndexResponse;

import java.util.List;

public class ReportIndexPresent extends BaseCancellablePresent {

    public static final String TAG = "GetReportIndexPresenter";

    public static final String COLUMNS_PATH = "ReportProService/getColumns";

    public NetCallBack<ReportIndexResponse> callback;

    /**
     * 是否将接口返回结果回调给调用方
     */
    public boolean callbackEnabled = true;
    /**
     * Report type of the most recent loadColumnsWithCache call; onSuccess builds the cache key
     * from it, so calling requestColumns on its own does not change which entry the reply is
     * stored under.
     */
    public long currentReportType;


    public ReportIndexPresent(NetCallBack<ReportIndexResponse> callback) {

        this.callback = callback;
    }

    /**
     * 请求报表列
     *
     * @param reportType 报表类型
     */
    public void loadColumns(long reportType) {
        loadColumnsWithCache(reportType, false);
    }

    /**
     * @param refresh true:强制刷新，false：加载缓存数据
     */
    public void loadColumnsWithCache(long reportType, boolean refresh) {
        // Stored before any request so the reply is cached under this type; for example UCID 123
        // and type 5 give the key "123_5".
        this.currentReportType = reportType;
        //先读取缓存数据
        String dataStr = Utils.getMmkvValue(DataManager.getInstance().getContext(), "report_columns_key",
                DataManager.getInstance().getUCID() + "_" + reportType);
        // callbackEnabled is reset to true on this path so that an earlier cache-served load
        // cannot suppress this reply.
        if (TextUtils.isEmpty(dataStr) || refresh) {
            //缓存中无数据或强制刷新时，获取完数据进行回调
            callbackEnabled = true;
            requestColumns(reportType);
            return ;
        }
        ReportIndexResponse response = null;
        try {
            // Parse errors are caught and leave response null, which falls through to the network
            // fetch below.
            response = JacksonUtil.str2Obj(dataStr, ReportIndexResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            //缓存数据解析失败的情况，数据获取完毕回调
            callbackEnabled = true;
            requestColumns(reportType);
            return ;
        }
        // The cached path starts a network refresh only when a callback is set; with none, the
        // method returns without sending anything.
        if (callback != null) {
            //缓存数据回调
            callback.onReceivedData(response);
            //获取接口数据不进行回调
            callbackEnabled = false;
            // callbackEnabled was cleared just above, so this reply only updates the cache, and
            // any error it produces is not reported either.
            requestColumns(reportType);
        }
    }

    public final void requestColumns(long reportType) {
        ReportIndexRequest request = new ReportIndexRequest();
        request.reportType = reportType;
        HttpConnectionStructuredProcesses process = new HttpConnectionStructuredProcesses(ServerPatternFactory.getNoErrorDrapiPattern(),
                new HttpConnectStructProcessContentAdapter<>(COLUMNS_PATH, UrlPreType.DR_MOBILE_V1, request, TAG, ReportIndexResponse.class, false));

        ThreadManager.runOnNewThread(new HttpConnectionThreadTask(process, this, 0));
    }

    /**
     * 保存自定义列参数
     *
     * @param columnList 自定义参数
     */
    public void saveCustomColumns(long reportType, List<String> columnList) {
        // A null or empty list is ignored, leaving the cached columns unchanged.
        if (columnList == null || columnList.size() == 0) {
            return;
        }
        //先获取本地报表列数据
        String dataStr = Utils.getMmkvValue(DataManager.getInstance().getContext(), "report_columns_key",
                DataManager.getInstance().getUCID() + "_" + reportType);
        // With no cached entry there is nothing to edit, and the callback is not told.
        if (TextUtils.isEmpty(dataStr)) {
            return;
        }
        ReportIndexResponse response = null;
        try {
            response = JacksonUtil.str2Obj(dataStr, ReportIndexResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An unreadable cache or one without a first data item is reported as failure -1; only
        // data.get(0) is edited.
        if (response == null || response.data == null || response.data.size() == 0 || response.data.get(0) == null) {
            if (callback != null) {
                callback.onReceivedDataFailed(-1L);
            }
            return;
        }
        //保存到内存
        response.data.get(0).customColumns = columnList;
        try {
            //重新覆盖本地数据
            Utils.saveMmkvValue(DataManager.getInstance().getContext(), "report_columns_key",
                    DataManager.getInstance().getUCID() + "_" + reportType, JacksonUtil.obj2Str(response));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(int sequence, ResHeader response) {
        super.onError(sequence, response);
        // Failures are also kept from the callback while a cached copy has already been shown.
        if (callback != null && callbackEnabled) {
            callback.onReceivedDataFailed(response.getFailureCode(-3));
        }
    }

    @Override
    public void onIOException(int sequence, long errorCode) {
        super.onIOException(sequence, errorCode);
        if (callback != null && callbackEnabled) {
            callback.onReceivedDataFailed(errorCode);
        }
    }

    @Override
    public void onSuccess(int sequence, Object data) {
        super.onSuccess(sequence, data);
        if (!(data instanceof ReportIndexResponse)) {
            return;
        }
        ReportIndexResponse response = (ReportIndexResponse)data;
        if (callbackEnabled && callback != null) {
            callback.onReceivedData(response);
        }
        //缓存数据到本地
        try {
            // Written even when the callback was skipped, so the next loadColumnsWithCache call
            // can serve this copy.
            Utils.saveMmkvValue(DataManager.getInstance().getContext(), "report_columns_key",
                    DataManager.getInstance().getUCID() + "_" + currentReportType, JacksonUtil.obj2Str(response));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}

/*
 * Loads a package list whose columns and sort come from a report index, fetching that index first
 * when it is not yet cached. refresh and requestPackageList record the mode and pass to
 * scheduleRequest. That method either sends the list request at once or asks delayedRequest for
 * the index. The index arrives in onReceivedData, is cached, and then the pending list request is
 * sent. Each list request carries a serial number as its task id, and replies for any other serial
 * are ignored, so only the newest request reaches the listener.
 */
package app.presenter3;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.BaseCancellablePresent;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.melvilix.bean.FcOCPCListRequest;
import com.baidu.melvilix.bean.FcOCPCListResponse;
import com.baidu.umbrella.bean.ReportIndexBean;
import com.baidu.umbrella.bean.ReportIndexResponse;

import app.util2.FeedFilterUtils;
import ocpc.presenter.ReportIndexPresenter;

import java.util.ArrayList;
import java.util.List;

public class OcpcPackageListPresenter extends BaseCancellablePresent implements NetCallBack<ReportIndexResponse> {
    public static final String TAG = "FcOCPCListPresenter";
    public static final String PACKAGE_LIST_API = "AppFcOcpcService/getPackageList";
    public static final String PACKAGE_LIST_URL = "http://ads-api.example:8910/json/sms/service/AppFcOcpcService/getPackageList";
    /**
     * Fetches the report index with this presenter as its callback, which is why the class also
     * implements NetCallBack.
     */
    public final ReportIndexPresenter delayedRequest = new ReportIndexPresenter(this);
    /**
     * Holds the latest list request so it can be sent once the index arrives. Each new schedule
     * replaces it.
     */
    public FcOCPCListRequest pendingRequest;
    /**
     * Passed to delayedRequest.refresh whenever the index has to be fetched.
     */
    public long delayMillis = 1000L * 1000L;
    /**
     * Static, so one index is shared by every instance. Once any instance sets it, later
     * non-silent requests skip the index fetch.
     */
    public static ReportIndexBean cachedIndex;
    /**
     * Incremented before each send and used as that send's task id. The result callbacks compare
     * against it to drop stale replies.
     */
    public int requestSerial;
    @NonNull
    public OcpcPackageListCallback listener;
    /**
     * Handed back to the listener with every result so it can tell a refresh from a normal load.
     */
    public boolean refreshMode;

    public OcpcPackageListPresenter(@NonNull OcpcPackageListCallback listener) {
        this.listener = listener;
    }

    public void refresh(FcOCPCListRequest planListRequest) {
        refreshMode = true;
        scheduleRequest(planListRequest, false);
    }

    /**
     * isSilence true forces a fresh index fetch even when one is cached.
     */
    public void requestPackageList(FcOCPCListRequest planListRequest, boolean isSilence) {
        refreshMode = false;
        scheduleRequest(planListRequest, isSilence);
    }

    @Override
    public void onReceivedData(ReportIndexResponse data) {
        if (listener == null) {
            return;
        }
        // A null index response reports failure, and the pending list request is not sent.
        if (data == null) {
            listener.onFailed(refreshMode);
            return;
        }
        // The converted index replaces the shared cache before the pending request is sent, so the
        // request is built with the new columns.
        cachedIndex = FeedFilterUtils.toReportIndexBean(data);
        sendRequest(pendingRequest);
    }

    /**
     * Cancels any list request still running before sending. The serial bump also makes any reply
     * it still delivers be ignored.
     */
    public final void sendRequest(FcOCPCListRequest request) {
        cancel();
        ++requestSerial;
        // clientSortIndex 返回 -1 时：使用默认排序规则
        if (cachedIndex != null) {
            List<String> cacheProductHisCols = new ArrayList<>();
            // 添加所有列
            if (!EmptyUtils.isEmpty(cachedIndex.customColumns)) {
                cacheProductHisCols.addAll(cachedIndex.customColumns);
            }
            // 将服务端返回的列数据作为缓存列
            request.columns = cacheProductHisCols;
            // 计算自定义指标
            List<String> includeProductHisCols = new ArrayList<>();
            List<String> handleProductHisCols = FeedFilterUtils.getBeanColumnNames(cachedIndex);
            // 过滤掉Bean对应的字段
            for (String col : cacheProductHisCols) {
                if (!TextUtils.isEmpty(col) && !handleProductHisCols.contains(col)) {
                    includeProductHisCols.add(col);
                }
            }
            // Sort positions count two per sortable column: an even index means DESC, an odd one
            // ASC, and half the index picks the column. Example: with columns [a, b, c], index 3
            // sorts b ASC, while index 6 is out of range, resets to 0 and sorts a DESC. With no
            // sortable columns, any non-negative index sets sortInfo to null; a negative index
            // leaves it as the request had it.
            int clientSortIndex = request.clientSortIndex();
            if (clientSortIndex >= 0) {
                // 排序下标超出范围时重置为0
                if (clientSortIndex >= includeProductHisCols.size() * 2) {
                    clientSortIndex = 0;
                }

                // 确保点击的序列在当前设置的排序列之内
                if (clientSortIndex < includeProductHisCols.size() * 2) {
                    FcOCPCListRequest.Sort sortInfo = new FcOCPCListRequest.Sort();
                    sortInfo.sortRule = clientSortIndex % 2 == 0 ? "DESC" : "ASC";
                    sortInfo.column = includeProductHisCols.get(clientSortIndex / 2);
                    request.sortInfo = sortInfo;
                } else {
                    request.sortInfo = null;
                }
            }
        }
        ServerPattern pattern = ServerPatternFactory.getNoErrorDrapiPattern();
        HttpConnectStructProcessContentAdapter contentAdapter = new HttpConnectStructProcessContentAdapter(PACKAGE_LIST_API,
                UrlPreType.DRAPISERVICE, request, TAG, FcOCPCListResponse.class, false);
        HttpConnectionStructuredProcesses procesor = new HttpConnectionStructuredProcesses(pattern,
                contentAdapter);
        ThreadManager.runOnNewThread(new HttpConnectionThreadTask(procesor, this,
                requestSerial));
    }

    public final void scheduleRequest(FcOCPCListRequest request, boolean isSilence) {
        pendingRequest = request;
        // Any pending index fetch is cancelled first, so only one is outstanding and it serves the
        // newest request.
        delayedRequest.cancel();
        if (cachedIndex == null || isSilence) {
            delayedRequest.refresh(delayMillis);
        } else {
            sendRequest(pendingRequest);
        }
    }

    @Override
    public void onError(int taskId, ResHeader resHeader) {
        super.onError(taskId, resHeader);

        // Replies to superseded requests are ignored, so only the newest request can report
        // failure.
        if (taskId != requestSerial) {
            return;
        }
        if (listener == null) {
            return;
        }
        listener.onFailed(refreshMode);
    }

    @Override
    public void onIOException(int taskId, long code) {
        super.onIOException(taskId, code);

        if (taskId != requestSerial) {
            return;
        }
        if (listener == null) {
            return;
        }
        listener.onFailed(refreshMode);
    }

    @Override
    public void onReceivedDataFailed(long statusCode) {
        if (listener == null) {
            return;
        }
        listener.onFailed(refreshMode);
    }

    @Override
    public void onSuccess(int taskId, Object data) {
        super.onSuccess(taskId, data);

        if (taskId != requestSerial) {
            return;
        }
        if (listener == null) {
            return;
        }
        // A reply of the wrong type counts as a failure. On success the listener also gets the
        // cached index that was used to build the request.
        if (!(data instanceof FcOCPCListResponse)) {
            listener.onFailed(refreshMode);
            return;
        }
        listener.onPackageListLoaded((FcOCPCListResponse) data, cachedIndex, refreshMode);
    }

    public ReportIndexBean getCachedIndex() {
        return cachedIndex;
    }

    public void setCachedIndex(ReportIndexBean reportIndexBean) {
        // Writes the shared static cache, which every instance reads.
        OcpcPackageListPresenter.cachedIndex = reportIndexBean;
    }

    public interface OcpcPackageListCallback {
        void onPackageListLoaded(FcOCPCListResponse response, ReportIndexBean responseIndex, boolean updateIndex);

        void onFailed(boolean updateIndex);
    }
}

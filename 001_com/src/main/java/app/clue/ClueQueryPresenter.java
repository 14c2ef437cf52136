/*
 * Requests the clue overview from the clue service and relays the outcome to a NetCallBack. query
 * wraps CLUE_OVERVIEW_PATH, an empty request and ClueResponse as the expected type into a
 * structured HTTP process, then runs it as a thread task whose listener is this presenter. The
 * task ends in onSuccess, onError or onIOException. Each of these first lets the base presenter
 * handle the event and then, when a callback was given, passes it either the data or a failure
 * code.
 */
package app.clue;

import com.baidu.clue.bean.ClueResponse;
import com.baidu.commonlib.melvilix.bean.EmptyRequest;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.umbrella.constant.NetConstant;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.controller.thread.ThreadWithWeightManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

/**
 * 首页线索卡片：请求线索数量（ClueInfoService/clueOverView）
 */
public class ClueQueryPresenter extends UmbrellaBasePresent {
    public static final String TAG = "ClueQueryPresenter";
    public static final String CLUE_OVERVIEW_PATH =
            NetConstant.SERVICE_CLUE_SERVICE + "/" + NetConstant.METHOD_CLUEOVER_VIEW;

    public final ThreadWithWeightManager weightManager;
    public final int weight;
    public final NetCallBack<ClueResponse> callBack;

    public ClueQueryPresenter(ThreadWithWeightManager manager, int weight, NetCallBack<ClueResponse> callBack) {
        this.weightManager = manager;
        this.weight = weight;
        this.callBack = callBack;
    }

    public void query() {
        HttpConnectionStructuredProcesses process = new HttpConnectionStructuredProcesses(ServerPatternFactory.getNoErrorDrapiPattern(),
                new HttpConnectStructProcessContentAdapter<>(CLUE_OVERVIEW_PATH, UrlPreType.DRAPISERVICE,
                        new EmptyRequest(), TAG, ClueResponse.class, false));
        HttpConnectionThreadTask task = new HttpConnectionThreadTask(process, this, 0);
        // With a weight manager the task is queued under the given weight; without one it starts
        // on a cached thread with no weighting.
        if (weightManager != null) {
            weightManager.runOnNewThreadWithWeight(task, weight);
        } else {
            ThreadManager.runOnNewCacheThread(task);
        }
    }

    @Override
    public void onSuccess(int method, Object data) {
        super.onSuccess(method, data);
        // A null callback is allowed: the base presenter still sees the result, but nobody else is
        // told.
        if (callBack == null) {
            return;
        }
        if (data instanceof ClueResponse) {
            callBack.onReceivedData((ClueResponse) data);
        } else {
            // A success whose data is not a ClueResponse is reported as a failure with code -3,
            // the same default onError falls back to.
            callBack.onReceivedDataFailed(-3L);
        }
    }

    @Override
    public void onError(int method, ResHeader header) {
        super.onError(method, header);
        if (callBack != null) {
            // A null header gives -3; otherwise the header's own failure code, with -3 passed as
            // the fallback.
            callBack.onReceivedDataFailed(header != null ? header.getFailureCode(-3) : -3L);
        }
    }

    @Override
    public void onIOException(int method, long errorCode) {
        super.onIOException(method, errorCode);
        if (callBack != null) {
            // The I/O error code reaches the callback unchanged.
            callBack.onReceivedDataFailed(errorCode);
        }
    }
}

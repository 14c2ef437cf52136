/*
 * Fetches the plan list from the FcPlanMaterialsQueryService/fcPlanList path on a new thread and
 * reports the result to a NetCallBack. requestPlans wraps the request in a structured HTTP process
 * and runs it in a task that is given this presenter. Each override first calls the base handler
 * and then passes either a typed response or a failure code to the callback.
 */
package app.presenter3;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;
import com.baidu.melvilix.bean.FcListRequestV2;
import com.baidu.melvilix.bean.FcPlanListResponseV2;

/**
 * 计划列表界面 presenter
 */

public class FcPlanPresenter extends UmbrellaBasePresent {
    public static final String TAG = "GetFcPlansPresenter";
    // URL
    public static final String PATH = "FcPlanMaterialsQueryService/fcPlanList";
    //回调用
    public final NetCallBack<FcPlanListResponseV2> callback;

    public FcPlanPresenter(NetCallBack<FcPlanListResponseV2> callback) {
        this.callback = callback;
    }

    /**
     * A null request is dropped without any callback, so the caller gets neither data nor a
     * failure.
     */
    public void requestPlans(FcListRequestV2 request) {
        if (request == null) {
            return;
        }
        UrlPreType urlType = UrlPreType.DR_MOBILE_V1;
        HttpConnectStructProcessContentAdapter adapter = new HttpConnectStructProcessContentAdapter<>(
                PATH, urlType, request, TAG, FcPlanListResponseV2.class, false);
        HttpConnectionStructuredProcesses process = new HttpConnectionStructuredProcesses(
                ServerPatternFactory.getNoErrorDrapiPattern(), adapter);
        // The task receives 0 as its from value; the overrides below do not look at from.
        runOnNewThread(new HttpConnectionThreadTask(process, this, 0));
    }

    @Override
    public void onError(int from, ResHeader resHeader) {
        super.onError(from, resHeader);
        if (callback != null) {
            // A null header reports -1, and -1 is also the argument given to getFailureCode.
            long key = null == resHeader ? -1 : resHeader.getFailureCode(-1);
            callback.onReceivedDataFailed(key);
        }
    }

    @Override
    public void onIOException(int from, long errCode) {
        super.onIOException(from, errCode);
        if (callback != null) {
            callback.onReceivedDataFailed(-1);
        }
    }

    @Override
    public void onSuccess(int from, Object responseParam) {
        super.onSuccess(from, responseParam);
        if (callback == null) {
            return;
        }
        // Any other type, including null, is reported as a failure with code -1.
        if (responseParam instanceof FcPlanListResponseV2) {
            callback.onReceivedData((FcPlanListResponseV2) responseParam);
        } else {
            callback.onReceivedDataFailed(-1);
        }

    }
}

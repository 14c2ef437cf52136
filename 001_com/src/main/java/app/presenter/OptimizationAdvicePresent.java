/*
 * Loads the optimization advice outline for a caller-built request and reports it to a
 * NetCallBack. requestAdviceOutline ignores a null request and otherwise sends it to
 * OptCenterService/getAdviceOutline on a new thread with sequence 0. Each reply path reaches the
 * callback when one is set, using -1 as the failure code when no better one exists.
 */
package app.presenter;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;
import com.baidu.umbrella.bean.GetOptimizationAdviceOutlineRequest;
import com.baidu.umbrella.bean.GetOptimizationAdviceOutlineResponse;

public class OptimizationAdvicePresent extends UmbrellaBasePresent {

    public static  final String TAG = "a0";

    public static final String ADVICE_OUTLINE_PATH = "OptCenterService/getAdviceOutline";
    public static final String ADVICE_OUTLINE_URL  = "http://service.example:8910/json/sms/service/OptCenterService/getAdviceOutline";

    public NetCallBack<GetOptimizationAdviceOutlineResponse> callback;

    public OptimizationAdvicePresent(NetCallBack<GetOptimizationAdviceOutlineResponse> callback) {
        this.callback = callback;
    }

    public void requestAdviceOutline(GetOptimizationAdviceOutlineRequest request) {
        // No callback fires for a null request, so the caller hears nothing about the skipped
        // call.
        if (request == null) {
            return;
        }
        HttpConnectionStructuredProcesses process = new HttpConnectionStructuredProcesses(ServerPatternFactory.getNoErrorDrapiPattern(),
                new HttpConnectStructProcessContentAdapter<>(ADVICE_OUTLINE_PATH, UrlPreType.DRAPISERVICE,
                        request, TAG, GetOptimizationAdviceOutlineResponse.class, false));

        runOnNewThread(new HttpConnectionThreadTask(process, this, 0));
    }

    @Override
    public void onError(int errorType, ResHeader errorResponse) {
        if (callback == null) {
            return;
        }
        // -1 is used both for a missing header and as the default passed to getFailureCode, where
        // other presenters in this package use -3.
        long failureCode =
                errorResponse == null ? -1L : errorResponse.getFailureCode(-1);
        callback.onReceivedDataFailed(failureCode);
    }

    @Override
    public void onIOException(int requestCode, long errorType) {
        if (callback == null) {
            return;
        }
        callback.onReceivedDataFailed(errorType);
    }

    @Override
    public void onSuccess(int sequence, Object data) {
        super.onSuccess(sequence, data);
        if (callback == null) {
            return;
        }
        if (data instanceof GetOptimizationAdviceOutlineResponse) {
            callback.onReceivedData((GetOptimizationAdviceOutlineResponse) data);
        } else {
            callback.onReceivedDataFailed(-1L);
        }
    }
}

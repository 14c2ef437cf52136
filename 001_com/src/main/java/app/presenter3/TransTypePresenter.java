/*
 * Requests a GetTransTypeResponse from the service path in transTypeUrl and reports the result
 * through a NetCallBack. fetchTransTypes builds a structured HTTP process and runs it on a new
 * thread, with this presenter as listener. Each callback first runs the base presenter's handling,
 * then forwards the data or a failure code to callback if one is set.
 */
package app.presenter3;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;
import com.baidu.melvilix.view.bean.GetTransTypeRequest;
import com.baidu.melvilix.view.bean.GetTransTypeResponse;

public class TransTypePresenter extends UmbrellaBasePresent {
    public NetCallBack<GetTransTypeResponse> callback;

    public static final String transTypeUrl = "FcOcpcService/getCVsourceAndTranstypeByUser";

    public static final String moduleTag = "q1";

    public TransTypePresenter(NetCallBack<GetTransTypeResponse> callback) {
        this.callback = callback;
    }

    public void fetchTransTypes(GetTransTypeRequest request) {

        // The adapter ties the request to transTypeUrl under the DRAPISERVICE prefix and expects
        // the body as a GetTransTypeResponse.
        ServerPattern pattern = ServerPatternFactory.getNoErrorDrapiPattern();

        HttpConnectionStructuredProcesses processes = new HttpConnectionStructuredProcesses(pattern,
                new HttpConnectStructProcessContentAdapter<>(transTypeUrl, UrlPreType.DRAPISERVICE,
                        request, moduleTag, GetTransTypeResponse.class, false));

        // The callbacks below never check the request code, so the 0 passed here is not compared
        // anywhere in this class.
        ThreadManager.runOnNewThread(new HttpConnectionThreadTask(processes, this, 0));

    }

    @Override
    public void onError(int requestCode, ResHeader resHeader) {
        super.onError(requestCode, resHeader);
        if (callback != null) {
            // A missing header yields -3; otherwise getFailureCode is given -3 as its fallback.
            callback.onReceivedDataFailed(resHeader != null ? resHeader.getFailureCode(-3) : -3L);
        }
    }

    @Override
    public void onIOException(int requestCode, long nowProcess) {
        super.onIOException(requestCode, nowProcess);
        if (callback != null) {
            // The nowProcess value is passed on as the failure code.
            callback.onReceivedDataFailed(nowProcess);
        }
    }

    @Override
    public void onSuccess(int requestCode, Object responseObj) {
        super.onSuccess(requestCode, responseObj);
        if (callback == null) {
            return;
        }
        if (responseObj instanceof GetTransTypeResponse) {
            callback.onReceivedData(((GetTransTypeResponse) responseObj));
        } else {
            // A response of any other type, including null, is reported as failure code -3.
            callback.onReceivedDataFailed(-3L);
        }
    }
}

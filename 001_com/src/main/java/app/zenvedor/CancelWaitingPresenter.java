/*
 * Sends one cancel-waiting request to the human-service endpoint and reports the outcome through a
 * NetCallBack. cancelWaiting builds an HTTP process for CANCEL_WAITING_PATH and runs it on a new
 * thread with this presenter as its listener. The framework then reports back through onError,
 * onIOException or onSuccess, and each of these maps the result to either onReceivedData or
 * onReceivedDataFailed. When the callback is null, every outcome is dropped.
 */
package app.zenvedor;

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
import com.baidu.emishu.msg.bean.CancelWaitingRequest;
import com.baidu.emishu.msg.bean.CancelWaitingResponse;

/**
 * desc:取消排队的请求类。
 */
public class CancelWaitingPresenter extends UmbrellaBasePresent {
    /**
     * TAG is PollMsgPresenter's simple class name, not this class's, and it is handed to the
     * adapter as the request tag.
     */
    public static final String TAG = PollMsgPresenter.class.getSimpleName();

    //*************************** 服务接口 *********************************

    /**
     * 取消排队
     */
    public static final String CANCEL_WAITING_PATH = "HumanService/cancelWaiting";

    // 回调接口
    public final NetCallBack<CancelWaitingResponse> callback;

    public CancelWaitingPresenter(NetCallBack<CancelWaitingResponse> callback) {
        this.callback = callback;
    }

    /**
     * 通过服务接口发送 “取消排队” 请求。
     *
     * @param request 取消排队的请求参数信息。
     */
    public void cancelWaiting(CancelWaitingRequest request) {
        // The response body is parsed into CancelWaitingResponse, and that class is the one
        // onSuccess checks for.
        ServerPattern patern = ServerPatternFactory.getNoErrorDrapiPattern();
        HttpConnectionStructuredProcesses process =
                new HttpConnectionStructuredProcesses(patern,
                        new HttpConnectStructProcessContentAdapter<>(CANCEL_WAITING_PATH, UrlPreType.ONESITE,
                                request, TAG, CancelWaitingResponse.class, false));


        // The request id is fixed at 0. None of the callbacks below read the id they receive.
        ThreadManager.runOnNewThread(new HttpConnectionThreadTask(process, this, 0));
    }


    /**
     * The failure code stays at -3 when there is no header. Otherwise the header supplies it,
     * falling back to -3 itself.
     */
    @Override
    public void onError(int requestId, ResHeader header) {
        if (callback != null) {
            // 默认失败码
            long failureCode = -3L;
            if (header != null) {
                failureCode = header.getFailureCode(-3);
            }
            callback.onReceivedDataFailed(failureCode);
        }
    }

    /**
     * The I/O failure code is forwarded unchanged.
     */
    @Override
    public void onIOException(int requestId, long failureCode) {
        if (callback != null) {
            callback.onReceivedDataFailed(failureCode);
        }
    }

    /**
     * A response of any other type, null included, is reported as failure -3 rather than passed
     * on.
     */
    @Override
    public void onSuccess(int requestId, Object response) {
        if (callback != null) {
            if (response instanceof CancelWaitingResponse) {
                callback.onReceivedData((CancelWaitingResponse) response);
            } else {
                callback.onReceivedDataFailed(-3L);
            }
        }
    }
}

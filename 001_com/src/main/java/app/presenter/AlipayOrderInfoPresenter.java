/*
 * Requests payment order information from the server in the background and forwards the parsed
 * response or a failure code to the NetCallBack supplied at construction. requestOrderInfo builds
 * an adapter with the DRFP URL prefix and the response class and pairs it with a server pattern.
 * It runs the request on a new thread with this presenter as listener and request id 0. The
 * framework then calls one of the three overrides; each runs the base handling first and then
 * notifies callback if it is set.
 */
package app.presenter;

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
import com.baidu.umbrella.bean.AlipayOrderInfoRequest;
import com.baidu.umbrella.bean.AlipayOrderInfoResponse;

/**
 * 获取支付宝支付订单信息接口
 */
public class AlipayOrderInfoPresenter extends UmbrellaBasePresent {

    public static final String TAG = "GetAlipayOrderInfoPresenter";
    public static final String API_PATH = "PayService/alipayPrepay";
    public NetCallBack<AlipayOrderInfoResponse> callback;

    public AlipayOrderInfoPresenter(NetCallBack<AlipayOrderInfoResponse> callback) {
        this.callback = callback;
    }

    public void requestOrderInfo(AlipayOrderInfoRequest request){
        ServerPattern server = ServerPatternFactory.getNoErrorDrapiPattern();
        HttpConnectStructProcessContentAdapter<AlipayOrderInfoResponse> adapter = new HttpConnectStructProcessContentAdapter<>(API_PATH, UrlPreType.DRFP, request, TAG, AlipayOrderInfoResponse.class, false);

        HttpConnectionStructuredProcesses process = new HttpConnectionStructuredProcesses(server, adapter);
        HttpConnectionThreadTask task =new HttpConnectionThreadTask(process,this, 0);
        ThreadManager.runOnNewThread(task);
    }

    @Override
    public void onError(int reqId, ResHeader header) {
        super.onError(reqId, header);
        if(callback != null){
            // Without a header the caller gets -3; with a header it gets the value of
            // getFailureCode(-3).
            callback.onReceivedDataFailed(header != null ? header.getFailureCode(-3) : -3);
        }
    }

    @Override
    public void onIOException(int reqId, long failureCode) {
        super.onIOException(reqId, failureCode);
        if(callback != null){
            // The framework's failureCode is replaced by -3, so every IO failure reaches the
            // caller with the same code.
            callback.onReceivedDataFailed(-3);
        }
    }

    @Override
    public void onSuccess(int reqId, Object data) {
        super.onSuccess(reqId, data);
        if(callback == null){
            return;
        }
        // A response of any other type, or null, produces no callback.
        if(data instanceof AlipayOrderInfoResponse){
            callback.onReceivedData((AlipayOrderInfoResponse) data);
        }
    }
}

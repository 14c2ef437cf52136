/*
 * Requests prepayment data for the bind-card pay flow from PayService/dxmPrePay under the DRFP URL
 * prefix. prePay builds the structured HTTP process and submits it through ThreadManager with this
 * presenter as the listener. Results go to two optional sinks. callback receives the data or a
 * numeric code. payErrorCallback also receives the header's failure description and code when a
 * server error carries a header.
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
import com.baidu.umbrella.bean.PrePayOfDuPayBindCardRequest;
import com.baidu.umbrella.bean.PrePayOfDuPayResponse;

import app.pay.PayErrorCallBack;

/**
 * 业务说明：获取用度付支付的预支付返回数据
 */
public class PrePayOfDuPayPresenter extends UmbrellaBasePresent{

    public static final String PRESENTER_TAG = "PrePayOfDuPayPresenter";

    public static final String ENDPOINT = "PayService/dxmPrePay";

    public NetCallBack<PrePayOfDuPayResponse> callback;

    /**
     * Second listener, used only by onError; either listener may be null.
     */
    public PayErrorCallBack payErrorCallback;

    public PrePayOfDuPayPresenter(NetCallBack<PrePayOfDuPayResponse> callback, PayErrorCallBack payErrorCallback) {
        this.callback = callback;
        this.payErrorCallback = payErrorCallback;
    }

    /**
     * A null request is dropped with no callback.
     */
    public void prePay(PrePayOfDuPayBindCardRequest request){
        if(request == null){
            return;
        }

        ServerPattern serverPattern = ServerPatternFactory.getNoErrorDrapiPattern();

        HttpConnectionStructuredProcesses processes = new HttpConnectionStructuredProcesses(serverPattern,
                new HttpConnectStructProcessContentAdapter<PrePayOfDuPayResponse>(ENDPOINT, UrlPreType.DRFP,
                        request, PRESENTER_TAG, PrePayOfDuPayResponse.class, false));

        ThreadManager.runOnNewThread(new HttpConnectionThreadTask(processes, this, 0));
    }

    @Override
    public void onError(int requestType, ResHeader resHeader) {
        if(callback != null){
            long code = resHeader != null ? resHeader.getFailureCode(-3) : -3;
            callback.onReceivedDataFailed(code);
        }

        if(payErrorCallback != null && resHeader != null){
            long code = resHeader.getFailureCode(-3);
            payErrorCallback.onReceivedPayError(resHeader.getFailureDesc(), code);
        }
    }

    @Override
    public void onIOException(int requestType, long result) {
        if(callback == null){
            return;
        }
        callback.onReceivedDataFailed(-3L);
    }

    @Override
    public void onSuccess(int requestType, Object dataObj) {
        super.onSuccess(requestType, dataObj);
        if(callback == null){
            return;
        }
        if(dataObj instanceof PrePayOfDuPayResponse){
            callback.onReceivedData(((PrePayOfDuPayResponse) dataObj));
        }
    }
}

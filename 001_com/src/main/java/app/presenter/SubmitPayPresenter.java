/*
 * Sends the pay-submit request to the service at SUBMIT_PATH on a new thread and relays the
 * outcome to two optional callbacks. submitPay and submitPayNoFirst differ only in the request
 * type they send. Success reports only that the call worked, with no data. Failures report a code
 * to payCallBack and, when a response header exists, its description and code to payErrorCallBack.
 */
package app.presenter;

import app.pay.PayErrorCallBack;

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
import com.baidu.umbrella.bean.SubmitPayOfDuPayNoFirstRequest;
import com.baidu.umbrella.bean.SubmitPayOfDuPayRequest;
import com.baidu.umbrella.bean.SubmitPayOfDuPayResponse;

/**
 * 请求并得到支付链接服务请求接口的返回结果
 */
public class SubmitPayPresenter extends UmbrellaBasePresent {

    /**
     * May be null; each reply method checks it before use.
     */
    public NetCallBack<SubmitPayOfDuPayResponse> payCallBack;

    public PayErrorCallBack payErrorCallBack;

    public SubmitPayPresenter(NetCallBack<SubmitPayOfDuPayResponse> netCallBack, PayErrorCallBack payErrorCallBack) {
        payCallBack = netCallBack;
        this.payErrorCallBack = payErrorCallBack;
    }

    /**
     * 发送无提报记录的未开户用户支付请求
     */
    public void submitPayNoFirst(SubmitPayOfDuPayNoFirstRequest request) {
        ServerPattern serverPattern = ServerPatternFactory.getNoErrorDrapiPattern();

        HttpConnectionStructuredProcesses processes = new HttpConnectionStructuredProcesses(
                serverPattern,
                new HttpConnectStructProcessContentAdapter<SubmitPayOfDuPayResponse>(
                        SUBMIT_PATH, UrlPreType.DRFP,
                        request, PRESENTER_NAME,
                        SubmitPayOfDuPayResponse.class, false));
        // Action id 0 is used by both submit methods, and the reply methods never read
        // serviceMethod.
        HttpConnectionThreadTask task = new HttpConnectionThreadTask(processes, this, 0);

        ThreadManager.runOnNewThread(task);

    }

    /**
     * 发送新卡支付请求：same service as submitPayNoFirst, with the full card form and isPayed 0.
     */
    public void submitPay(SubmitPayOfDuPayRequest request) {
        HttpConnectionStructuredProcesses processes = new HttpConnectionStructuredProcesses(
                ServerPatternFactory.getNoErrorDrapiPattern(),
                new HttpConnectStructProcessContentAdapter<SubmitPayOfDuPayResponse>(
                        SUBMIT_PATH, UrlPreType.DRFP,
                        request, PRESENTER_NAME,
                        SubmitPayOfDuPayResponse.class, false));
        ThreadManager.runOnNewThread(new HttpConnectionThreadTask(processes, this, 0));
    }

    @Override
    public void onError(int serviceMethod, ResHeader resHeader) {
        if (null != payCallBack) {
            // Falls back to -3 when there is no header, and also passes -3 to getFailureCode as
            // its argument.
            payCallBack.onReceivedDataFailed(resHeader != null ? resHeader.getFailureCode(-3)
                    : -3L);
        }

        // Only called when a header exists, since the description comes from it.
        if (null != payErrorCallBack && null != resHeader) {
            payErrorCallBack.onReceivedPayError(resHeader.getFailureDesc(), resHeader.getFailureCode(-3));
        }
    }

    @Override
    public void onIOException(int serviceMethod, long failureCode) {
        if (null != payCallBack) {
            // The received failureCode is not forwarded; payCallBack always gets -3 here.
            payCallBack.onReceivedDataFailed(-3L);
        }
    }

    @Override
    public void onSuccess(int serviceMethod, Object result) {
        super.onSuccess(serviceMethod, result);
        if (payCallBack == null) {
            return;
        }
        // The parsed result is not passed on; callers receive null and must treat the call itself
        // as the success signal.
        payCallBack.onReceivedData(null);
    }

    public static final String SUBMIT_PATH = "PayService/dxmSubmitPay";
    public static final String PRESENTER_NAME = "SubmitPayOfDuPayPresenter";

}

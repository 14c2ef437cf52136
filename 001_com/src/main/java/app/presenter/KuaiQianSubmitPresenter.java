/*
 * Submits a quick-pay payment through the base presenter's requestDrapi, always with request id 6
 * and the same tag and api path. submitPay assembles the request from separate arguments, while
 * submitPayRequest sends a request the caller has already built. Both end in the same requestDrapi
 * call, so their results reach the callback passed to the base constructor in the same way.
 */
package app.presenter;

import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.umbrella.bean.KuaiQianCard;
import com.baidu.umbrella.bean.KuaiQianIdentity;
import com.baidu.umbrella.bean.KuaiQianSubmitRequest;
import com.baidu.umbrella.bean.KuaiQianSubmitResponse;

/**
 * 快钱提交支付接口
 */


public class KuaiQianSubmitPresenter extends KuaiQianBasePresenter<KuaiQianSubmitResponse> {

    public KuaiQianSubmitPresenter(NetCallBack<KuaiQianSubmitResponse> callback) {
        super(callback);
    }

    /**
     * 发起支付
     *
     * @param uid
     * @param amount
     * @param orderNo
     * @param validCode
     * @param phone
     * @param card
     * @param identity
     */
    public void submitPay(long uid, float amount, String orderNo, String validCode, String phone,
                          KuaiQianCard card, KuaiQianIdentity identity) {
        String tag = "kuaiqianSubmitpay";
        int reqId = 6;
        String api = "json/finance/v1/QuickPaySerivice/submitPay";
        // Each value is set exactly as passed; nothing is validated here.
        KuaiQianSubmitRequest request = new KuaiQianSubmitRequest();
        request.setUid(uid);
        request.setAmount(amount);
        request.setOrderNo(orderNo);
        request.setValidCode(validCode);
        request.setPhone(phone);
        request.setCard(card);
        request.setIdentity(identity);

        requestDrapi(api, request, this, tag, KuaiQianSubmitResponse.class, reqId);
    }

    public void submitPayRequest(KuaiQianSubmitRequest request) {
        String tag = "kuaiqianSubmitpay";
        int reqId = 6;
        String api = "json/finance/v1/QuickPaySerivice/submitPay";

        // The request is sent as it is; nothing here fills or checks its fields.
        requestDrapi(api, request, this, tag, KuaiQianSubmitResponse.class, reqId);
    }
}

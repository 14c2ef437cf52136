/*
 * Requests a dynamic number for a quick-pay order. It passes the amount, order number, phone, card
 * and identity through to the server, and the base class sends the request and handles the reply.
 */
package app.presenter;

import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.umbrella.bean.KuaiQianBaseResponse;
import com.baidu.umbrella.bean.KuaiQianCard;
import com.baidu.umbrella.bean.KuaiQianGetDynNumRequest;
import com.baidu.umbrella.bean.KuaiQianIdentity;

/**
 * <p>"获取动态密码"页面的Presenter</p>
 */
public class KuaiQianGetDynNumPresenter extends KuaiQianBasePresenter<KuaiQianBaseResponse> {

    public KuaiQianGetDynNumPresenter(NetCallBack<KuaiQianBaseResponse> callBack) {
        super(callBack);
    }

    public void getDynNum(long uid, float amount, String payOrderNo, String phone, KuaiQianCard card,
            KuaiQianIdentity identity) {
        KuaiQianGetDynNumRequest request = new KuaiQianGetDynNumRequest();
        request.setUid(uid);
        request.setAmount(amount);
        request.setOrderNo(payOrderNo);
        request.setPhone(phone);
        request.setCard(card);
        request.setIdentity(identity);

        // The reply is parsed as the plain base response, so fillBankNames finds no cards to name.
        // The request code is 5.
        requestDrapi("json/finance/v1/QuickPaySerivice/getDynNum", request, this, "kuaiqianGetdynnum",
                KuaiQianBaseResponse.class, 5);
    }

}

/*
 * Asks the quick-pay service for a dynamic number for an order, sending the user id, amount, order
 * number, phone, card and identity. The reply is a plain KuaiQianBaseResponse under action 5, so
 * the inherited handling adds no bank names.
 */
package com.baidu.umbrella.presenter;

import com.baidu.umbrella.bean.KuaiQianBaseResponse;
import com.baidu.umbrella.bean.KuaiQianCard;
import com.baidu.umbrella.bean.KuaiQianGetDynNumRequest;
import com.baidu.umbrella.bean.KuaiQianIdentity;
import com.baidu.umbrella.iview.NetCallBack;

public class KuaiQianGetDynNumPresenter extends KuaiQianBasePresenter<KuaiQianBaseResponse> {

    public KuaiQianGetDynNumPresenter(NetCallBack<KuaiQianBaseResponse> view) {
        super(view);
    }

    /**
     * No argument is checked here; each is set on the request as given and passed to
     * runOneNewThread.
     */
    public void getData(long userid, float amount, String orderNo, String phone, KuaiQianCard card, KuaiQianIdentity identity) {
        KuaiQianGetDynNumRequest request = new KuaiQianGetDynNumRequest();
        request.setUid(userid);
        request.setAmount(amount);
        request.setOrderNo(orderNo);
        request.setPhone(phone);
        request.setCard(card);
        request.setIdentity(identity);
        runOneNewThread("json/finance/v1/QuickPaySerivice/getDynNum", request, this, "kuaiqianGetdynnum", KuaiQianBaseResponse.class, 5);
    }


}

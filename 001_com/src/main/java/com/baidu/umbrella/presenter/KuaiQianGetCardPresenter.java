/*
 * Requests a quick-pay card for a user id and card number through the base presenter, using action
 * 3. The reply reaches the view through the inherited callbacks, which fill in bank and card-type
 * names because it is a KuaiQianGetCardResponse.
 */
package com.baidu.umbrella.presenter;

import com.baidu.umbrella.bean.KuaiQianGetCardRequest;
import com.baidu.umbrella.bean.KuaiQianGetCardResponse;
import com.baidu.umbrella.iview.NetCallBack;

public class KuaiQianGetCardPresenter extends KuaiQianBasePresenter<KuaiQianGetCardResponse> {

    public KuaiQianGetCardPresenter(NetCallBack<KuaiQianGetCardResponse> view) {
        super(view);
    }

    public void getData(long uid, String cardNo) {
        KuaiQianGetCardRequest request = new KuaiQianGetCardRequest();
        request.setUid(uid);
        request.setCardNo(cardNo);
        runOneNewThread("json/finance/v1/QuickPaySerivice/getCard", request, this, "kuaiqianGetCard", KuaiQianGetCardResponse.class, 3);
    }


}

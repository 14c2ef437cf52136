/*
 * Submits a quick-pay pre-payment for a user, amount, phone, card and identity through the base
 * class's DRAPI request helper, with this presenter as listener. The response is read as
 * KuaiQianPrePayResponse, and the callback is handed to the base constructor.
 */
package app.presenter;

import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.umbrella.bean.KuaiQianCard;
import com.baidu.umbrella.bean.KuaiQianIdentity;
import com.baidu.umbrella.bean.KuaiQianPrePayRequest;
import com.baidu.umbrella.bean.KuaiQianPrePayResponse;

public class KuaiQianPrePayPresenter extends KuaiQianBasePresenter<KuaiQianPrePayResponse> {

    public void submitPrePay(long uid, float amount,String phone,KuaiQianCard card,KuaiQianIdentity identity) {
        // A fresh request is built on each call, so nothing from an earlier submission carries
        // over.
        KuaiQianPrePayRequest requset = new KuaiQianPrePayRequest();
        requset.setUid(uid);
        requset.setAmount(amount);
        requset.setPhone(phone);
        requset.setCard(card);
        requset.setIdentity(identity);
        // 调用父类的request方法
        String method = "json/finance/v1/QuickPaySerivice/prePay";
        String LOG_TAG = "kuaiqianPrepay";
        requestDrapi(method, requset, this, LOG_TAG, KuaiQianPrePayResponse.class, 4);
    }

    public KuaiQianPrePayPresenter(NetCallBack<KuaiQianPrePayResponse> callBack) {
        super(callBack);
    }
}

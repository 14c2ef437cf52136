/*
 * Looks up a bank card by number for a user and delivers the result to the callback, with bank
 * names filled in by the base class.
 */
package app.presenter;

import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.umbrella.bean.KuaiQianGetCardRequest;
import com.baidu.umbrella.bean.KuaiQianGetCardResponse;

/**
 * "获取银行卡"页面的Presenter
 */
public class KuaiQianGetCardPresenter extends KuaiQianBasePresenter<KuaiQianGetCardResponse> {

    public KuaiQianGetCardPresenter(NetCallBack<KuaiQianGetCardResponse> callBack) {
        super(callBack);
    }

    public void getCard(long uid, String cardNo) {
        KuaiQianGetCardRequest request = new KuaiQianGetCardRequest();
        request.setUid(uid);
        request.setCardNo(cardNo);

        // Request code 3 comes back as resultCode in the base callbacks, which do not branch on
        // it.
        requestDrapi("json/finance/v1/QuickPaySerivice/getCard", request, this, "kuaiqianGetCard",
                KuaiQianGetCardResponse.class, 3);
    }

}

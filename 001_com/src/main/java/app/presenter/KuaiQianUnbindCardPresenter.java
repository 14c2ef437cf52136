/*
 * Unbinds a card for a user. It sends the bank id, user id and short card number to requestDrapi
 * in the base presenter with tag kuaiqianUnbindCardinfo and request id 7, and reads the reply as
 * the plain base response type.
 */
package app.presenter;

import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.umbrella.bean.KuaiQianBaseResponse;
import com.baidu.umbrella.bean.KuaiQianUnBindCardInfoRequest;

/**
 * 快钱解绑银行卡接口
 */
public class KuaiQianUnbindCardPresenter extends KuaiQianBasePresenter<KuaiQianBaseResponse> {

    public KuaiQianUnbindCardPresenter(NetCallBack<KuaiQianBaseResponse> callback) {
        super(callback);
    }

    public void unbindCard(long uid, String shortCardNo, String bankId){
        KuaiQianUnBindCardInfoRequest request = new KuaiQianUnBindCardInfoRequest();
        request.setBankId(bankId);
        request.setUid(uid);
        request.setShortCardNo(shortCardNo);
        String path = "json/finance/v1/QuickPaySerivice/unBindCardInfo";
        // The other presenters in this package use request ids 1, 2 and 6.
        requestDrapi(path, request, this,"kuaiqianUnbindCardinfo", KuaiQianBaseResponse.class, 7);

    }
}

/*
 * Queries the cards bound to a given user id. It passes the request, a fixed api path, a tag and
 * request id 2 to requestDrapi in the base presenter, which received the callback in the
 * constructor.
 */
package app.presenter;

import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.umbrella.bean.KuaiQianQueryBindCardRequest;
import com.baidu.umbrella.bean.KuaiQianQueryBindCardResponse;

/**
 * 快钱查询绑定银行卡号接口
 */
public class KuaiQianQueryBindCardPresenter extends KuaiQianBasePresenter<KuaiQianQueryBindCardResponse> {

    public KuaiQianQueryBindCardPresenter(NetCallBack<KuaiQianQueryBindCardResponse> callback) {
        super(callback);
    }

    public void queryBindCard(long uid) {
        String tag = "kuaiqianQueryBindcard";
        // The other presenters in this package use request ids 1, 6 and 7.
        int reqId = 2;
        String api = "json/finance/v1/QuickPaySerivice/queryBindCard";
        KuaiQianQueryBindCardRequest request = new KuaiQianQueryBindCardRequest();
        request.setUid(uid);
        requestDrapi(api, request, this, tag, KuaiQianQueryBindCardResponse.class,
                reqId);
    }

}

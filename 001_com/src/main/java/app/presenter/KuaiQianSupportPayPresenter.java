/*
 * Asks which recharge methods an account supports, either in general or for one product, via
 * requestDrapi in the base presenter. Both methods use the same tag, api path and request id 1.
 * They differ only in whether the request carries a productId.
 */
package app.presenter;

import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.umbrella.bean.KuaiQianQuerySupportPayRequest;
import com.baidu.umbrella.bean.KuaiQianQuerySupportPayResponse;

/**
 * 账户支持的充值方式
 */
public class KuaiQianSupportPayPresenter extends KuaiQianBasePresenter<KuaiQianQuerySupportPayResponse> {

    public KuaiQianSupportPayPresenter(NetCallBack<KuaiQianQuerySupportPayResponse> callback) {
        super(callback);
    }

    /**
     * 获取账户支持的充值方式
     *
     * @param uid 用户id
     */
    public void querySupportPayMethods(long uid) {
        String tag = "kuaiqianQuerySupportPaymethod";
        int reqId = 1;
        String api = "json/finance/v1/QuickPaySerivice/querySupportPayMethod";
        KuaiQianQuerySupportPayRequest request = new KuaiQianQuerySupportPayRequest();
        request.setUid(uid);
        requestDrapi(api, request, this, tag, KuaiQianQuerySupportPayResponse.class, reqId);
    }

    /**
     * 获取指定产品的充值方式
     *
     * @param uid 用户id
     * @param productId 产品id
     */
    public void querySupportPayMethodsForProduct(long uid, long productId) {
        String tag = "kuaiqianQuerySupportPaymethod";
        int reqId = 1;
        String api = "json/finance/v1/QuickPaySerivice/querySupportPayMethod";
        // Same as querySupportPayMethods, except for the setProductId call below.
        KuaiQianQuerySupportPayRequest request = new KuaiQianQuerySupportPayRequest();
        request.setUid(uid);
        request.setProductId(productId);
        requestDrapi(api, request, this, tag, KuaiQianQuerySupportPayResponse.class, reqId);
    }
}

/*
 * Submits a payment to the submitPay endpoint, either from individual fields or from a request the
 * caller has already built. Both overloads use the same path, tag, response type and code 6, so
 * replies reach the same NetCallBack as KuaiQianSubmitResponse.
 */
package com.baidu.umbrella.presenter;

import com.baidu.umbrella.bean.KuaiQianCard;
import com.baidu.umbrella.bean.KuaiQianIdentity;
import com.baidu.umbrella.bean.KuaiQianSubmitRequest;
import com.baidu.umbrella.bean.KuaiQianSubmitResponse;
import com.baidu.umbrella.iview.NetCallBack;

public class KuaiQianSubmitPresenter extends
		KuaiQianBasePresenter<KuaiQianSubmitResponse> {

	public KuaiQianSubmitPresenter(NetCallBack<KuaiQianSubmitResponse> netCallBack) {
		super(netCallBack);
	}

	/**
	 * Compared with the prepay request, this adds the order number and validCode to the uid,
	 * amount, phone, card and identity.
	 */
	public void getData(long uid,float amout,String orderno,String validCode,String phone,KuaiQianCard card,KuaiQianIdentity identity) {
		KuaiQianSubmitRequest mKuaiQianSubmitRequest = new KuaiQianSubmitRequest();
		mKuaiQianSubmitRequest.setUid(uid);
		mKuaiQianSubmitRequest.setAmount(amout);
		mKuaiQianSubmitRequest.setOrderNo(orderno);
		mKuaiQianSubmitRequest.setValidCode(validCode);
		mKuaiQianSubmitRequest.setPhone(phone);
		mKuaiQianSubmitRequest.setCard(card);
		mKuaiQianSubmitRequest.setIdentity(identity);
		runOneNewThread("json/finance/v1/QuickPaySerivice/submitPay", mKuaiQianSubmitRequest, this,
				"kuaiqianSubmitpay", KuaiQianSubmitResponse.class, 6);
	}

    /**
     * Sends the given request as is; nothing here fills in or checks its fields.
     */
    public void getData(KuaiQianSubmitRequest submitRequest) {
        runOneNewThread("json/finance/v1/QuickPaySerivice/submitPay", submitRequest, this,
            "kuaiqianSubmitpay", KuaiQianSubmitResponse.class, 6);
    }
}

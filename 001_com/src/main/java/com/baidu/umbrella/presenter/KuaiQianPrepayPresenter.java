/*
 * Builds a prepay request from the caller's user id, amount, phone, card and identity and sends it
 * through the base presenter. The KuaiQianPrePayResponse result goes to the NetCallBack given at
 * construction.
 */
package com.baidu.umbrella.presenter;

import com.baidu.umbrella.bean.KuaiQianCard;
import com.baidu.umbrella.bean.KuaiQianIdentity;
import com.baidu.umbrella.bean.KuaiQianPrePayRequest;
import com.baidu.umbrella.bean.KuaiQianPrePayResponse;
import com.baidu.umbrella.iview.NetCallBack;

public class KuaiQianPrepayPresenter extends
		KuaiQianBasePresenter<KuaiQianPrePayResponse> {

	public KuaiQianPrepayPresenter(
			NetCallBack<KuaiQianPrePayResponse> netCallBack) {
		super(netCallBack);
	}

	public void getData(long uid, float amout, String phone,
			KuaiQianCard card, KuaiQianIdentity identity) {
		KuaiQianPrePayRequest mKuaiQianPrePayRequest = new KuaiQianPrePayRequest();
		mKuaiQianPrePayRequest.setUid(uid);
		mKuaiQianPrePayRequest.setAmount(amout);
		mKuaiQianPrePayRequest.setPhone(phone);
		mKuaiQianPrePayRequest.setCard(card);
		mKuaiQianPrePayRequest.setIdentity(identity);
		// Passes this presenter as the handler, together with a tag string, the class to parse the
		// reply into, and the request code 4.
		runOneNewThread("json/finance/v1/QuickPaySerivice/prePay",
				mKuaiQianPrePayRequest, this, "kuaiqianPrepay",
				KuaiQianPrePayResponse.class, 4);
	}
}

/*
 * Unbinds a card for a user, identifying the card by its short card number and bank id. The reply
 * is parsed as the plain KuaiQianBaseResponse and delivered to the NetCallBack passed to the
 * constructor.
 */
package com.baidu.umbrella.presenter;

import com.baidu.umbrella.bean.KuaiQianBaseResponse;
import com.baidu.umbrella.bean.KuaiQianUnBindCardInfoRequest;
import com.baidu.umbrella.iview.NetCallBack;

public class KuaiQianUnBindCardInfoPresenter extends
		KuaiQianBasePresenter<KuaiQianBaseResponse> {

	public KuaiQianUnBindCardInfoPresenter(
			NetCallBack<KuaiQianBaseResponse> netCallBack) {
		super(netCallBack);
	}

	public void getData(long uid,String shortCardNo,String bankId) {
		KuaiQianUnBindCardInfoRequest mKuaiQianUnBindCardInfoRequest = new KuaiQianUnBindCardInfoRequest();
		mKuaiQianUnBindCardInfoRequest.setUid(uid);
		mKuaiQianUnBindCardInfoRequest.setShortCardNo(shortCardNo);
		mKuaiQianUnBindCardInfoRequest.setBankId(bankId);
		// Uses the code 7 and the tag shown, with this presenter as the handler.
		runOneNewThread("json/finance/v1/QuickPaySerivice/unBindCardInfo",
				mKuaiQianUnBindCardInfoRequest, this, "kuaiqianUnbindCardinfo",
				KuaiQianBaseResponse.class, 7);
	}
}

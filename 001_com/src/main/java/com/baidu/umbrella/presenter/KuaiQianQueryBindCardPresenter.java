/*
 * Queries the cards bound to a user id: the base presenter sends the request, and the parsed
 * KuaiQianQueryBindCardResponse reaches the NetCallBack given to the constructor.
 */
package com.baidu.umbrella.presenter;

import com.baidu.umbrella.bean.KuaiQianQueryBindCardRequest;
import com.baidu.umbrella.bean.KuaiQianQueryBindCardResponse;
import com.baidu.umbrella.iview.NetCallBack;

public class KuaiQianQueryBindCardPresenter extends
		KuaiQianBasePresenter<KuaiQianQueryBindCardResponse> {

	public KuaiQianQueryBindCardPresenter(
			NetCallBack<KuaiQianQueryBindCardResponse> netCallBack) {
		super(netCallBack);
	}

	public void getData(long uid) {
		KuaiQianQueryBindCardRequest mKuaiQianQueryBindCardRequest = new KuaiQianQueryBindCardRequest();
		mKuaiQianQueryBindCardRequest.setUid(uid);
		// Follows the same call shape as the other KuaiQian presenters; only the path, tag,
		// response class and the code 2 differ.
		runOneNewThread("json/finance/v1/QuickPaySerivice/queryBindCard",
				mKuaiQianQueryBindCardRequest, this, "kuaiqianQueryBindcard",
				KuaiQianQueryBindCardResponse.class, 2);
	}
}

/*
 * Asks which pay methods are available for a user id, using a request that carries only the uid,
 * and delivers the parsed KuaiQianQuerySupportPayResponse to the callback passed to the
 * constructor.
 */
package com.baidu.umbrella.presenter;

import com.baidu.umbrella.bean.KuaiQianQuerySupportPayRequest;
import com.baidu.umbrella.bean.KuaiQianQuerySupportPayResponse;
import com.baidu.umbrella.iview.NetCallBack;

public class KuaiQianQuerySupportPayPresenter extends
		KuaiQianBasePresenter<KuaiQianQuerySupportPayResponse> {

	public KuaiQianQuerySupportPayPresenter(NetCallBack<KuaiQianQuerySupportPayResponse> mNetCallBack) {
		super(mNetCallBack);
	}

	public void getData(long uid) {
		KuaiQianQuerySupportPayRequest mKuaiQianQuerySupportPayRequest = new KuaiQianQuerySupportPayRequest();
		mKuaiQianQuerySupportPayRequest.setUid(uid);
		// Passes itself as the handler along with its tag and the code 1, as the other KuaiQian
		// presenters do with their own values.
		runOneNewThread("json/finance/v1/QuickPaySerivice/querySupportPayMethod", mKuaiQianQuerySupportPayRequest, this,
				"kuaiqianQuerySupportPaymethod", KuaiQianQuerySupportPayResponse.class, 1);
	}

}

/*
 * Callbacks the binding screen implements to hear activation and bind results, with an error code
 * for each failure.
 */
package com.baidu.securitycenter.ui.iview;

import com.baidu.securitycenter.bean.ActivateAccountResult;

public interface IBindAccountView {

	public void onFailedActivateAccount(int errcode);

	public void onActivateAccount(ActivateAccountResult result);

	/**
	 * 帐号绑定
	 */
	public void onFailedBindAccount(int errcode);
	
	public void onAccountBinded();
}

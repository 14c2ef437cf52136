/*
 * Callbacks BindAccountPresenter calls: an activation result or failure, and bind success or
 * failure with an int error code.
 */
package com.baidu.commonlib.securitycenter.ui.iview;

import com.baidu.securitycenter.bean.ActivateAccountResult;

public interface IBindAccountView {
	public void onActivateAccount(ActivateAccountResult result);
	
	public void onFailedActivateAccount(int errorCode);
	
	public void onAccountBinded();
	
	public void onFailedBindAccount(int errorCode);
}

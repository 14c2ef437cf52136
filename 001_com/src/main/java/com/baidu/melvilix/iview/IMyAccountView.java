/*
 * Account view that receives AccountInfo, plus loading and reset hooks.
 */
package com.baidu.melvilix.iview;

import com.baidu.commonlib.melvilix.bean.AccountInfo;

public interface IMyAccountView extends IBaseView {

	public void updateMyAccountInfo(AccountInfo accountInfo);

	public void resetState();

	public void loadingProgress();
}

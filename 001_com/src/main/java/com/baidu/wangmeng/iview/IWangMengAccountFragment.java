/*
 * Callbacks WangMengAccountPresenter uses to show account funds, report request errors and end
 * loading: reset(true) after success, reset(false) after failure.
 */
package com.baidu.wangmeng.iview;

import android.content.Context;

import com.baidu.melvilix.bean.ResHeader;
import com.baidu.commonlib.wangmeng.bean.AccountFunds;

public interface IWangMengAccountFragment {
	
	public void updateAccountInfo(AccountFunds accountFunds);

	public Context getApplicationContext();

	public void onError(int action, ResHeader mReshHeader);

	public void onIOException(int action, int errorCode);

	public void reset(boolean isLoading);
}

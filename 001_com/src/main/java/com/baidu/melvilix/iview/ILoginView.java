/*
 * Login screen contract. The presenter reads the typed user name, password and checked flag, then
 * drives dialogs, the account list adapter, verification and success navigation, and stores the
 * returned ucid as a long.
 */
package com.baidu.melvilix.iview;

import app.adapter.AccountListAdapter;
import com.baidu.commonlib.melvilix.bean.AccountItem;

import java.util.List;

public interface ILoginView extends IBaseView {

	public String getUserName();

	public String getPassWord();

	public boolean pwIsChecked();

	public void showOneButtonDialog(int dialog_id);

	public void gotoSuccPage();

	public void adapterNotifyDataSetChanged(AccountListAdapter mAccountAdapter,
			List<AccountItem> accountItemWrapper);

	public void setProgressDialog();

	public void showDialogInActivity(int dialogid);

	public void resetState();

	public void setAccountItemList(List<AccountItem> accountItemWrapper);

	public void setUserNameFocus(boolean hasFocus);

	public void doVerification();

	public void setUserLoginFailed(boolean userLoginFailed);

	public void saveUCID(long ucid);

	/**
	 * These three event setters each take an int and match the three login outcomes: success,
	 * error and I/O failure.
	 */
	public void setBaiduStatDoLoginSuccEvent(int age);

	public void setBaiduStatDoLoginErrorEvent(int age);

	public void setBaiduStatDoLoginIoExceptionEvent(int age);
	
	public void cancelNotification();
}

/*
 * Ao key search view that takes an AoKeySearchListAdapter, shows an alert for an int error code,
 * and updates its InputMethodManager, plus loading and reset hooks.
 */
package com.baidu.melvilix.iview;

import com.baidu.melvilix.adapter.AoKeySearchListAdapter;

public interface IKeySearchView extends IBaseView {

	public void setListViewApdater(AoKeySearchListAdapter aoKeySearchListAdapter);

	/**
	 * 使InputMethodManager为最新取得的值,以保证以后求isActive函数获取键盘状态的正确性.
	 */
	public void setInputMethodManager();

	public void setAlertDialogOnErrorcodes(int aDInErrorCode);

	public void loadingProgress();

	public void resetState();

}

package com.baidu.android.sdk.appupdate.manager;

/**
 * 更新策略：one update run, from the update check to the install.
 */
public interface IUpdateStrategy {

	void update(boolean isAuto, boolean showToast);
}

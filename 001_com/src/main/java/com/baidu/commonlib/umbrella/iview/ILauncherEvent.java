package com.baidu.commonlib.umbrella.iview;

import android.app.Activity;
import android.content.Context;

/**
 * 登陆页面获取当前Activity和ApplicationContext和多余逻辑接口
 * 
 */
public interface ILauncherEvent {
	/** 返回当前LauncherActivity **/
	Activity getActivity();

	/** 返回应用级别的ApplicationContext **/
	Context getApplicationContext();

	/** 启动过程完成，执行后续的逻辑 */
	void startFinished(String pwdHash1, String pwdHash2);
}

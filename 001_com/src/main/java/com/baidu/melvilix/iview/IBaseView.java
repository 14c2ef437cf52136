/*
 * Shared contract that many view interfaces here extend: logout, toast text, session failure, a
 * waiting dialog, and request outcomes that each carry the request type, so one view can serve
 * several requests.
 */
package com.baidu.melvilix.iview;

import android.content.Context;

import com.baidu.melvilix.bean.ResHeader;

public interface IBaseView {
	/**
	 * 执行登出函数
	 */
	public void doLogout();

	/**
	 * 显示消息栏
	 * 
	 * @param content
	 */
	public void setToastMessage(String content);
	
	/**
	 * This overload takes a string resource id instead of literal text.
	 */
	public void setToastMessage(int contentResId);

	/**
	 * 显示网络连接超时的出错信息
	 */
	public void onIOException(int reqType, int flag);

	public void sessionFailure();

	/**
	 * 显示API接口返回error后的信息
	 */
	public void onError(int reqType, ResHeader header);

	/**
	 * API接口返回后的处理
	 * 
	 * @param responseObjectt
	 */
	public void onSuccess(int reqType, Object responseObjectt);

	public Context getApplicationContext();

	/**
	 * Resolves a string resource id to its text.
	 */
	public String getStringInR(int id);

	
	public void showWaitingDialog();
	
	public void hideWaitingDialog();
}

/*
 * Callbacks a presenter calls on its screen: each request ends in onSuccess, onError or
 * onIOException with the request type it was started with, while the other methods drive toasts,
 * the waiting dialog and logout.
 */
package com.baidu.commonlib.fengchao.iview;

import android.content.Context;

import com.baidu.commonlib.melvilix.bean.ResHeader;

/**
 * 基础View接口：presenter 回调页面的公共方法（错误码为 long，使用 commonlib 的 ResHeader）
 */
public interface IBaseView {
	/**
	 * 执行登出函数
	 */
	public void doLogout();

	/**
	 * 显示消息栏
	 */
	public void setToastMessage(String content);

	public void setToastMessage(int contentResId);

	/**
	 * 显示网络连接超时的出错信息
	 */
	public void onIOException(int reqType, long errorCode);

	public void sessionFailure();

	/**
	 * 显示API接口返回error后的信息
	 */
	public void onError(int reqType, ResHeader header);

	/**
	 * API接口返回后的处理
	 */
	public void onSuccess(int reqType, Object responseObject);

	public Context getApplicationContext();

	public String getStringInR(int id);

	public void showWaitingDialog();

	public void hideWaitingDialog();
}

package com.baidu.android.sdk.appupdate.bean;

/**
 * The "error" object of an update server answer whose status is not 0.
 */
public class AppUpdateErrorInfo {

	public int code;

	public String msg;
}

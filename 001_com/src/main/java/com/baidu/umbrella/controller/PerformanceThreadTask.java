/*
 * Sends one log record to the server: run() fills a LoginInfoRequest with the user's name and id,
 * the app version, device attributes and this task's type and content, then hands it to
 * ConnectionProxy under Constants.ACTION_LOGIN_INFO. A task built without a type is treated as a
 * performance record and is dropped when the "interfacePerformanceDisabled" feature switch reads
 * "true". The task returns no result, has no callback and reports action 0.
 */
package com.baidu.umbrella.controller;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.commonlib.melvilix.bean.LoginInfoRequest;
import com.baidu.melvilix.common.Constants;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.melvilix.util.ConfigEnvironAttributes;
import com.baidu.melvilix.util.DeviceAttribute;
import com.baidu.melvilix.util.MelvilixParameters;
import com.baidu.melvilix.util.StringUtils;
import com.baidu.melvilix.util.Utils;
import com.baidu.umbrella.controller.thread.AsyncTaskController;
import com.baidu.umbrella.controller.thread.IThreadTask;
import com.baidu.umbrella.net.proxy.ConnectionProxy;

/**
 * 添加log的Threadtask
 */
public class PerformanceThreadTask implements IThreadTask {

	// 性能统计的key
	private static final String TYPE_PERFORMANCE = "UserPerformance";
	
	public static final String TYPE_PUSH_MONITOR = "PushMonitor";
	
	public static final String CONTENT_MESSAGE_SUFFIX = "busmsg";
	public static final String CONTENT_MESSAGE_PREFIX = "type:";
	
	public static final String CONTENT_14DAYS_SUFFIX = "14days";
	public static final String CONTENT_30DAYS_SUFFIX = "30days";
	public static final String CONTENT_5DAYS_SUFFIX = "5days";
	
	public static final String CONTENT_NO_OPERATION_PREFIX = "noneType:";
	public static final String CONTENT_SHOW_DIALOG_PREFIX = "dialogType:";
	public static final String CONTENT_SHOW_NOTIFICATION_PREFIX = "notificationType:";
	public static final String CONTENT_MSG_JUMP_PREFIX = "msgJumpType:";
	
	public static final String CONTENT_LXB_FLOATING_SUFFIX = "floating";
	public static final String CONTENT_LXB_DIALOG_SUFFIX = "dialog";	
	
	
	// 商桥新访客消息
	public static final String CONTENT_BUSINESS_BRIDGE_NEW_VISITORS_SUFFIX = "businessBridgeNewVisitor";
	
	public static final String TYPE_MESSAGE_APN = "LogServiceTypeAPN";

	
	/**
	 * Sent as the record's content, with every "|" turned into "_" before sending.
	 */
	private String content = null;
	/**
	 * A null or empty type marks the record as a performance statistic; sendPerformanceResult then
	 * overwrites this field with TYPE_PERFORMANCE.
	 */
	private String type = null;

	public PerformanceThreadTask(String content) {
		this.content = content;
	}
	
	public PerformanceThreadTask(String content, String type) {
		this(content);
		this.type = type;
	}

	@Override
	public Object run() {
		sendPerformanceResult();
		return null;
	}

	@Override
	public AsyncTaskController.ApiRequestListener getCallBack() {
		return null;
	}

	@Override
	public int getAction() {
		return 0;
	}

	private void sendPerformanceResult() {
		Context context = UmbrellaApplication.getInstance();
		if (context == null) {
			return;
		}

		// The switch is checked only on this branch, so records with an explicit type are sent
		// even when performance logging is disabled.
		if (StringUtils.isEmpty(type)) {
			// 如果没有specify type的情况下，看是不是性能统计模块
			type = TYPE_PERFORMANCE;
			String interfacePerformanceDisabled = KVSwitcher.getSwitcherFromSharedPreferences(
					"featureswitch", "interfacePerformanceDisabled");
			// The comparison ignores case, so "TRUE" also suppresses the record; any other value
			// lets it through.
			if (interfacePerformanceDisabled.equalsIgnoreCase("true")) {
				/** 对于性能统计，如果配置了禁止发送，就直接返回 */
				return;
			}
		}
		
		// For example "a|b|c" becomes "a_b_c"; a null content skips this step and is sent as null.
		if (content != null) {
			// 将内容里的"|"替换为"_"
			content = content.replaceAll("\\|", "_");
		}

		MelvilixParameters mParameters = new MelvilixParameters();

		LoginInfoRequest body = new LoginInfoRequest();
		body.setUsername(Utils.getUserName(context));
		long userid = Utils.getUcid(context);
		// A negative ucid, such as -1, is sent as 0.
		userid = (userid < 0) ? 0 : userid;
		body.setUserid(userid);
		body.setProduct("fc-mobile");
		body.setVersion(ConfigEnvironAttributes.getAppVersionName(UmbrellaApplication.getInstance()));
		body.setPlatform("Android");
		// If any of the four device fields is empty, getDeviceType is called and its return value
		// ignored; the Constants fields are read right after it.
		if (TextUtils.isEmpty(Constants.PVERSION)
				|| TextUtils.isEmpty(Constants.PHONE_TYPE)
				|| TextUtils.isEmpty(Constants.NETWORK)
				|| TextUtils.isEmpty(Constants.HARDWARE)) {
			new DeviceAttribute(context).getDeviceType();
		}
		body.setPversion(Constants.PVERSION);
		body.setPhone(Constants.PHONE_TYPE);
		body.setNetwork(Constants.NETWORK);
		body.setHardware(Constants.HARDWARE);
		
		body.setType(type);
		body.setContent(content);
		
		mParameters.add("body", body);
		mParameters.add("send_performance", "performance_str");
		
		// The record is written to the local log before the request is issued.
		LogUtil.I(type, content);
		ConnectionProxy.httpMelvilixMobileRequest(mParameters, Constants.ACTION_LOGIN_INFO);
	}
}

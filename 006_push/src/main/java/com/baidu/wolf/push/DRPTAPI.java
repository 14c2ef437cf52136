/*
 * Posts JSON requests to the push registration service. Each public call builds a body and hands
 * it to request, which posts it on the executor to the URL head plus a TrackService path. It then
 * tells an optional listener whether the answer's code was 0. Registration can also wait: the
 * set...Param methods store arguments and setDrptRegisterOperation picks one, which
 * registerAfterDrpsConnected replays once DRPSAPI has a device token.
 */
package com.baidu.wolf.push;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.wolf.sdk.httpproxy.callback.ConnectionResponse;
import com.baidu.wolf.sdk.httpproxy.core.HttpCore;
import com.baidu.wolf.sdk.pubinter.push.Response;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

/**
 * 推送注册服务(drpt)接口：向服务器登记设备号和用户id。
 * 请求体为 {"body":{...}}，应答中 code 为0表示成功。
 * 服务器地址可由manifest meta-data "drpt_url" 指定，否则为测试服/线上服地址。
 */
public class DRPTAPI {

	private static final String TAG = DRPTAPI.class.getSimpleName();
	private static final String DRPT_TEST_URL_HEAD = "http://test.push-server.example:8080/drpt-web/json/";
	private static final String DRPT_ONLINE_URL_HEAD = "https://api.push-server.example/drpt-web/json/";
	private static final String REGISTER_DEVICE_URL = "TrackService/registerInfo";
	private static final String REGISTER_USER_URL = "TrackService/registerUseridAfterSuccessLogin";
	private static final String UNREGISTER_DEVICE_URL = "TrackService/unregisterInfo";
	private static final String UNREGISTER_USER_URL = "TrackService/unregisterUserid";
	private static final String REGISTER_STATUS_URL = "TrackService/getRegisterStatus";
	private static final String START_PUSH_SYSTEM_URL = "TrackService/getStartPushSystem";
	/**
	 * 自家推送连上后要做的注册：1 注册设备号，2 注册用户id
	 */
	public static final int OPERATION_REGISTER_DEVICE_ID = 1;
	public static final int OPERATION_REGISTER_USER_ID = 2;

	private Context context;
	private ExecutorService executor;
	private boolean isUseTestServer = true;
	/**
	 * Shared by every request; Content-Type, put in the constructor, is its only entry.
	 */
	private HashMap<String, String> headParameter = new HashMap<String, String>();
	/**
	 * 0 means nothing pending, so registerAfterDrpsConnected does nothing. Nothing here resets it
	 * after a replay, so each later successful DRPS register answer repeats the same registration.
	 */
	private int drptRegisterOperation = 0;
	/**
	 * Written by both set...Param methods and getStartPushSystem; tokenBody and replayed
	 * registrations use whichever value was written last.
	 */
	private String appKey;
	private String version;
	private MessagePushListener deviceListener;
	private long userId;
	private String sessionId;
	private MessagePushListener userListener;

	public DRPTAPI(Context context, ExecutorService executor) {
		this.context = context;
		this.executor = executor;
		headParameter.put("Content-Type", "text/json; charset=utf-8");
	}

	public void setUseTestServer(boolean isUseTestServer) {
		this.isUseTestServer = isUseTestServer;
	}

	private String getUrlHead() {
		// A "drpt_url" value is the prefix that the TrackService path is appended to, with no
		// separator added.
		String url = PushAPICenter.getMetaValue(context, "drpt_url");
		if (!TextUtils.isEmpty(url)) {
			return url;
		}
		return isUseTestServer ? DRPT_TEST_URL_HEAD : DRPT_ONLINE_URL_HEAD;
	}

	public void setRegisterDeviceIdParam(String appKey, String version, MessagePushListener listener) {
		// Only stores; nothing is sent until registerAfterDrpsConnected runs with operation 1.
		this.appKey = appKey;
		this.version = version;
		deviceListener = listener;
	}

	public void setRegisterUserIdParam(String appKey, String version, long userId, String sessionId,
			MessagePushListener listener) {
		this.appKey = appKey;
		this.version = version;
		this.userId = userId;
		this.sessionId = sessionId;
		userListener = listener;
	}

	public void setDrptRegisterOperation(int operation) {
		drptRegisterOperation = operation;
	}

	/**
	 * 自家推送连接注册成功后调用：用保存的参数完成等待中的注册
	 */
	public void registerAfterDrpsConnected() {
		// Replays from the stored fields, not arguments, so the set...Param method that matches
		// the chosen operation must have run before DRPSAPI's register answer arrives.
		if (drptRegisterOperation == OPERATION_REGISTER_DEVICE_ID) {
			registerDeviceId(appKey, version, deviceListener);
		} else if (drptRegisterOperation == OPERATION_REGISTER_USER_ID) {
			registerUserId(appKey, version, userId, sessionId, userListener);
		}
	}

	public void registerDeviceId(String appKey, String version, MessagePushListener listener) {
		JSONObject body = new JSONObject();
		try {
			body.put("appKey", appKey);
			body.put("version", version);
			body.put("deviceToken", Utils.nullToEmpty(PushAPICenter.getContent(context, PushAPICenter.NEW_DEVICE_TOKEN)));
			body.put("oldDeviceToken", Utils.nullToEmpty(PushAPICenter.getContent(context, PushAPICenter.OLD_DEVICE_TOKEN)));
			body.put("pushSystemType", PushAPICenter.getInstance().getPushSystemType());
			body.put("platform", "Android");
			body.put("model", Utils.getModel());
			body.put("osVersion", Utils.getOsVersion());
		} catch (Exception e) {
			e.printStackTrace();
		}
		request(REGISTER_DEVICE_URL, body, listener);
	}

	public void registerUserId(String appKey, String version, long userId, String sessionId,
			MessagePushListener listener) {
		JSONObject body = new JSONObject();
		try {
			body.put("appKey", appKey);
			body.put("version", version);
			body.put("deviceToken", Utils.nullToEmpty(PushAPICenter.getContent(context, PushAPICenter.NEW_DEVICE_TOKEN)));
			body.put("pushSystemType", PushAPICenter.getInstance().getPushSystemType());
			body.put("userid", userId);
			body.put("sessionId", sessionId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		request(REGISTER_USER_URL, body, listener);
	}

	/**
	 * 空的设备号从未注册过，不发请求
	 */
	public void unregisterDeviceId(String deviceToken) {
		if (!TextUtils.isEmpty(deviceToken)) {
			request(UNREGISTER_DEVICE_URL, tokenBody(deviceToken), null);
		}
	}

	public void unregisterUserId(String deviceToken) {
		// Same empty-token rule as unregisterDeviceId; with no listener the outcome is only
		// logged.
		if (!TextUtils.isEmpty(deviceToken)) {
			request(UNREGISTER_USER_URL, tokenBody(deviceToken), null);
		}
	}

	public void getRegisterStatus(MessagePushListener listener) {
		request(REGISTER_STATUS_URL,
				tokenBody(Utils.nullToEmpty(PushAPICenter.getContent(context, PushAPICenter.NEW_DEVICE_TOKEN))), listener);
	}

	/**
	 * 询问服务器应启用哪种推送，结果在应答内容中
	 */
	public void getStartPushSystem(String appKey, MessagePushListener listener) {
		// Stored so that later token requests and replayed registrations use this appKey too.
		this.appKey = appKey;
		JSONObject body = new JSONObject();
		try {
			body.put("appKey", appKey);
			body.put("platform", "Android");
		} catch (Exception e) {
			e.printStackTrace();
		}
		request(START_PUSH_SYSTEM_URL, body, listener);
	}

	private JSONObject tokenBody(String deviceToken) {
		JSONObject body = new JSONObject();
		try {
			body.put("appKey", appKey);
			body.put("deviceToken", deviceToken);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return body;
	}

	/**
	 * 在推送线程上发送请求，应答 code 为0时回调 onSuccess，其余（含网络失败）回调 onError
	 */
	private void request(final String method, final JSONObject body, final MessagePushListener listener) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				// -1 stands for every failure: no response, a status other than 200, unparsable
				// content or a body without code. For example, an HTTP 500 gives onError with code
				// -1 and null content, since content is read only on 200.
				int code = -1;
				String content = null;
				try {
					ConnectionResponse connectionResponse = HttpCore.getInstace().httpRequest(0, null,
							getUrlHead() + method, Utils.addBody(body.toString()), false, headParameter);
					if (connectionResponse != null && connectionResponse.getResponseCode() == 200) {
						// Kept whatever the code turns out to be, so onError also receives the
						// server's answer text.
						content = (String) connectionResponse.getRecevicedObject();
						code = new JSONObject(content).optInt("code", -1);
					}
				} catch (Exception e) {
					LogUtil.E(TAG, method + " error=" + e);
				}
				LogUtil.D(TAG, method + " code=" + code);
				// Listeners run on the executor thread, not on the caller's.
				if (listener != null) {
					if (code == 0) {
						listener.onSuccess(new Response(code, content));
					} else {
						listener.onError(new Response(code, content));
					}
				}
			}
		});
	}
}

/*
 * Runs one HTTP request end to end. The adapter builds the parameters, the ServerPattern rewrites
 * the content and receives the filter chain, and the SDK proxy sends the request. The reply then
 * takes one of two paths. A failure header goes through re-login handling; anything else goes to
 * the adapter's parser. On the codes 8101, 8201 and 8206, parseResult holds
 * AsyncTaskController.lock and calls reLogin. If re-login succeeds, it calls execute again and
 * returns that second result. reLogin rewrites the static UUID, UCID and SESSIONID on
 * UmbrellaApplication, which later requests read. It may also replace the open screens with the
 * login or verification view.
 */
package com.baidu.umbrella.controller.structprocess.http;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.commonlib.melvilix.bean.DoLoginRequest;
import com.baidu.commonlib.melvilix.bean.DoLoginResponse;
import com.baidu.melvilix.bean.Failure;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.fengchao.mobile.ui.LoginView;
import com.baidu.melvilix.mobile.ui.VerificationFirstView;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.melvilix.util.ConfigEnvironAttributes;
import com.baidu.melvilix.util.DeviceAttribute;
import com.baidu.melvilix.util.MelvilixParameters;
import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.melvilix.util.Utils;
import com.baidu.umbrella.controller.thread.AsyncTaskController;
import com.baidu.umbrella.enums.HttpConnectionSpParameterKeys;
import com.baidu.umbrella.net.filter.ConnectionRawDataFilter;
import com.baidu.umbrella.net.filter.ConnectionUnGzipFilter;
import com.baidu.umbrella.net.proxy.ConnectionProxy;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.commonlib.umbrella.utils.NetDataMonitor;
import com.baidu.wolf.sdk.core.ModuleProvider;
import com.baidu.wolf.sdk.pubinter.httpproxy.CIBuilder;
import com.baidu.wolf.sdk.pubinter.httpproxy.CIHttpFilterChain;
import com.baidu.wolf.sdk.pubinter.httpproxy.CIHttpProxy;
import com.baidu.wolf.sdk.pubinter.httpproxy.CIHttpProxyConfiguration;
import com.baidu.wolf.sdk.pubinter.httpproxy.CIHttpResponse;
import com.baidu.wolf.sdk.pubinter.httpproxy.IHttpRequest;
import com.baidu.wolf.sdk.pubinter.httpproxy.IHttpproxyModule;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;

public class HttpConnectionStructuredProcesses {
	private static final String TAG = "HttpConnectionStructuredProcesses";
	/** 服务器接口方法实现 */
	protected ServerPattern pattern = null;
	/** 入参适配器 */
	protected IHttpConnectStructProcessContentAdapter adapter = null;

	/**
	 * The application context is not an activity, so reLogin must add FLAG_ACTIVITY_NEW_TASK when
	 * it starts screens from here.
	 */
	protected Context context = UmbrellaApplication.getInstance();
	private IHttpproxyModule module;
	private CIHttpProxy httpProxy;

	/**
	 * The module and proxy are fetched once per instance and reused by every execute call,
	 * including the retry after re-login.
	 */
	public HttpConnectionStructuredProcesses(ServerPattern pattern,
			IHttpConnectStructProcessContentAdapter adapter) {
		this.pattern = pattern;
		this.adapter = adapter;
		module = ModuleProvider.getInstance(context).getHttpProxyModule();
		httpProxy = module.getHttpProxy();
	}

	/**
	 * Returns null for a null or empty tracker, and execute then sends no tracker header.
	 * Otherwise it joins the parts with pipes; for example, tracker "abc" with version V and uuid
	 * U gives "abc|V|U".
	 */
	protected String getFullTracker(String tracker) {
		String fullTracker = null;
		if (!TextUtils.isEmpty(tracker)) {
			StringBuffer fullTrackerBuffer = new StringBuffer();
			fullTrackerBuffer.append(tracker);
			fullTrackerBuffer.append("|");
			fullTrackerBuffer.append(ConfigEnvironAttributes
					.getAppVersionName(context));
			fullTrackerBuffer.append("|");
			fullTrackerBuffer.append(Utils.getUuid(context));
			fullTracker = fullTrackerBuffer.toString();
		}
		return fullTracker;
	}

	/**
	 * The result is an Integer code, a ResHeader whose failure was not resolved by re-login, or
	 * whatever the adapter's parser returns. Callers must check the type.
	 */
	public Object execute() {
		// -2代表无网络，-3代表路径为空、服务端无返回或请求异常，其他数值则为http协议码
		java.lang.Object result = null;
		// 检测网络
		if (!Utils.isNetworkAvailable(context)) {
			return -2;
		}

		try {
			final CIBuilder builder = module.getBuilder(context);
			// The connection timeout is 10 s and the socket timeout is 60 s, both in milliseconds.
			builder.setConnectionTimeOut(10 * 1000);
			builder.setSocketTimeOut(60 * 1000);
			HashMap<String, String> httpHeader = new HashMap<String, String>();
			httpHeader.put("Content-Type", "text/json; charset=utf-8");
			// UmbrellaApplication.UUID is read on each call, so a retry after reLogin sends the
			// IMEI that reLogin stored.
			httpHeader.put("uuid", UmbrellaApplication.UUID);
			HttpConnectStructProcesseParam parameter = adapter
					.provideRequestParameter();
			String tracker = getFullTracker(parameter
					.getStringParameter(HttpConnectionSpParameterKeys.TRACKER));
			if (tracker != null) {
				httpHeader.put("tracker", tracker);
			}
			builder.setHttpHeader(httpHeader);

			boolean isGzip = parameter.getBooleanParameter(
					HttpConnectionSpParameterKeys.GZIP, false);

			// 获取URL
			String url = parameter
					.getStringParameter(HttpConnectionSpParameterKeys.URL);
			// A missing or empty URL returns -3 before any network work is done.
			if (TextUtils.isEmpty(url)) {
				return -3;
			}
			// 获取Content
			String content = pattern.setHttpParameter(parameter.getParameter(
					HttpConnectionSpParameterKeys.CONTENT).toString());

			final NetDataMonitor netDataMonitor = new NetDataMonitor(url);
			String reqId = netDataMonitor.getReqId();
			// The same reqId is embedded in the body and recorded in the monitor entry.
			content = netDataMonitor.addReqId(content, reqId);
			netDataMonitor.put("reqId", reqId);
			// dataFilter is always added first; its byte count is reported later as resSize. The
			// ungzip filter is added only for gzip requests.
			CIHttpFilterChain filterChain = module.getHttpFilterChain();
			ConnectionRawDataFilter dataFilter = new ConnectionRawDataFilter();
			filterChain.addFilter(dataFilter);
			if (isGzip) {
				// 过滤器
				filterChain.addFilter(new ConnectionUnGzipFilter());
			}
			// The pattern is given the chain before it is set on the builder and built into the
			// configuration.
			pattern.setConnectionFilterChain(filterChain);
			builder.setFilterChain(filterChain);
			CIHttpProxyConfiguration httpProxyConfiguration = builder.build();
			final String requestContent = content;
			IHttpRequest httpRequest = new IHttpRequest() {

				@Override
				public byte[] getHttpContent() {
					// A null body is sent as zero bytes, and so is a failed UTF-8 encoding.
					if (requestContent != null) {
						try {
							return requestContent.getBytes("UTF-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					}
					return new byte[0];
				}

			};
			// The send and recv timestamps bracket only the proxy call. The monitor is committed
			// before the null check below.
			netDataMonitor.put("send", System.currentTimeMillis());
			CIHttpResponse response = httpProxy.httpRequest(0, null, url,
					httpRequest, isGzip, httpProxyConfiguration);
			netDataMonitor.put("recv", System.currentTimeMillis());
			netDataMonitor.putCode(response);
			netDataMonitor.put("resSize", dataFilter.getDataSize());
			netDataMonitor.commit();
			if (response == null) {
				return -3;
			} else {
				int statusCode = response.getResponseCode();
				// A status of 500 is handled like 200, so a failure header in an error reply still
				// reaches the auth check. Any other code, for example 404, is returned as an
				// Integer.
				if (200 != statusCode && 500 != statusCode) {
					return statusCode;
				}

				result = response.getRecevicedObject();
				// The patterns' header filter gives the commonlib ResHeader; this side reads its own.
				if (result instanceof com.baidu.commonlib.melvilix.bean.ResHeader) {
					result = JacksonUtil.str2Obj(JacksonUtil.obj2Str(result), ResHeader.class);
				}
				// This defaults to true when unset, so the re-login path applies unless an adapter
				// stores false.
				boolean check = parameter.getBooleanParameter(
						HttpConnectionSpParameterKeys.AUTHENTICATIONCHECK, true);
				if (result instanceof ResHeader && check) {
					return parseResult((ResHeader) result);
				}

				if (result == null) {
					return -3;
				}
				return adapter.parseResponseContent(result);
			}
		} catch (Exception e) {
			return -3;
		}
	}

	/**
	 * Only the first failure's code is examined. An empty list gives status -1, and the header is
	 * returned without re-login.
	 */
	private Object parseResult(ResHeader result) {
		if (result != null) {
			int status = -1;
			List<Failure> failures = result.getFailures();
			if (failures.size() > 0) {
				Failure fail = failures.get(0);
				status = fail.getCode();
			}
			LogUtil.I("HttpConnectionStructuredProcesses", "errorcode_status==="
					+ status);
			switch (status) {
			case 8101:
			case 8201:
			case 8206:
				try {
					// The lock makes threads re-login one at a time. The retried execute also runs
					// while the lock is held, and finally releases it only after the retry
					// returns.
					AsyncTaskController.lock.lock();
					// Return codes 0 and 191 count as success and trigger the resend. Any other
					// code, including -1, falls through and the original header is returned.
					int reloginStatus = reLogin();
					switch (reloginStatus) {
					case 0:
					case 191:
						// 重新登录成功后重发请求
						return execute();
					default:
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					AsyncTaskController.lock.unlock();
				}
				break;
			default:
				break;
			}
		}
		return result;
	}

	public IHttpConnectStructProcessContentAdapter getAdapter() {
		return adapter;
	}

	/**
	 * Returns -1 when the username or password is null or empty, or when anything throws before
	 * the server replies. Otherwise it returns the server's retcode.
	 */
	protected int reLogin() {
		int retCode = -1;
		try {
			String username = Utils.getUserName(context);
			String password = Utils.getPassword(context);
			LogUtil.I("HttpConnectionStructuredProcesses", "relogin username:"
					+ username);
			if (username != null && !username.equals("") && password != null
					&& !password.equals("")) {
				DoLoginRequest doLoginRequest = new DoLoginRequest();
				doLoginRequest.setPassword(password);
				String functionName = "doLogin";
				// The IMEI replaces the static UUID, which is used both in this login body and in
				// the uuid header of later requests.
				String uuid = new DeviceAttribute().getIMEI(context);
				UmbrellaApplication.UUID = uuid;
				MelvilixParameters parameters = new MelvilixParameters();
				String json = JacksonUtil.obj2Str(doLoginRequest);
				// The body has the form "username|token|doLogin|uuid|json".
				StringBuilder sb = new StringBuilder();
				sb.append(username).append('|');
				sb.append(ConfigEnvironAttributes.getToken(context)).append('|');
				sb.append(functionName).append('|');
				sb.append(uuid).append('|');
				sb.append(json);
				parameters.add("body", sb);
				parameters.add("tracker", "1");
				DoLoginResponse doLoginResponse = (DoLoginResponse) ConnectionProxy
						.httpMelvilixMobileRequest(parameters, 1);
				// If the proxy returns null or another type, the exception is caught and -1 is
				// returned.
				retCode = doLoginResponse.getRetcode();
				switch (retCode) {
				// Code 195 has two outcomes. If there is no stored ucid, the stored ucid is "0",
				// or the reply has no session token, the login screen opens. Otherwise the stored
				// ucid and the new token are installed and the verification screen opens. In both
				// cases nothing happens if that screen is already on top.
				case 195:// 状态码 登陆状态异常
					String ucidStr = Utils.getSharedPreferencesValue(
							UmbrellaApplication.getInstance(), "ucid_key");

					if (ucidStr == null || "0".equals(ucidStr)
							|| doLoginResponse.getSt() == null) {
						if (!UmbrellaApplication.isTopActivy(LoginView.class
								.getName())) {
							UmbrellaApplication.getInstance()
									.finishAllActivity();
							Intent intent = new Intent();
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.setClass(context, LoginView.class);
							context.startActivity(intent);
						}
						break;
					}

					if (!UmbrellaApplication
							.isTopActivy(VerificationFirstView.class.getName())) {
						UmbrellaApplication.getInstance().finishAllActivity();
						// retCode is already 195, so if the stored ucid is not numeric, the
						// exception is caught and 195 is still returned.
						UmbrellaApplication.UCID = Long.parseLong(ucidStr);
						UmbrellaApplication.SESSIONID = doLoginResponse.getSt();
						Intent intent = new Intent();
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.setClass(context, VerificationFirstView.class);
						context.startActivity(intent);
					}
					break;
				case 0:
				case 191:
					// On success the UCID is persisted to shared preferences as a string, but the
					// session token is kept only in memory.
					UmbrellaApplication.UCID = doLoginResponse.getUcid();
					Utils.saveSharedPreferencesValue(context, "ucid_key",
							UmbrellaApplication.UCID + "");
					UmbrellaApplication.SESSIONID = doLoginResponse.getSt();
					LogUtil.I("HttpConnectionStructuredProcesses",
							"SESSIONID updated");
					break;
				default:
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retCode;
	}
}

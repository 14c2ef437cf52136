/*
 * Sends one HTTP request through the proxy module, using an adapter to describe the request, and
 * decodes the reply. execute asks the adapter for a parameter bag and builds the headers. For
 * requests that are not GET, the ServerPattern wraps the content, then a request id and target
 * header are added, filters are attached and timing is reported. The reply becomes an Integer
 * code, goes through parseResult when it is a ResHeader to be checked, or goes to the adapter's
 * parser. execute fills requestId, url and tracker so that parseResult can report them, and
 * parseResult may call execute again using the shared netRetryCount.
 */
package com.baidu.commonlib.umbrella.controller.structprocess.http;

import android.content.Context;
import android.text.TextUtils;

import app.AppContext;

import com.baidu.commonlib.aiapps.account.AccountUtils;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.Failure;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.melvilix.util.ConfigEnvironAttributes;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.enums.HttpConnectionSpParameterKeys;
import com.baidu.commonlib.umbrella.net.filter.ConnectionRawDataFilter;
import com.baidu.commonlib.umbrella.net.filter.ConnectionUnGzipFilter;
import com.baidu.umbrella.serverpatterns.NoErrorDrapiServerPatternV2;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.commonlib.umbrella.utils.NetDataMonitor;
import com.baidu.wolf.sdk.core.ModuleProvider;
import com.baidu.wolf.sdk.fengxi.statsfengxi.StatsFengxi;
import com.baidu.wolf.sdk.pubinter.httpproxy.CIBuilder;
import com.baidu.wolf.sdk.pubinter.httpproxy.CIHttpFilterChain;
import com.baidu.wolf.sdk.pubinter.httpproxy.CIHttpProxy;
import com.baidu.wolf.sdk.pubinter.httpproxy.CIHttpProxyConfiguration;
import com.baidu.wolf.sdk.pubinter.httpproxy.CIHttpResponse;
import com.baidu.wolf.sdk.pubinter.httpproxy.IHttpRequest;
import com.baidu.wolf.sdk.pubinter.httpproxy.IHttpproxyModule;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * Description：通过新框架进行网络请求
 */
public class HttpConnectionStructuredProcesses {

	public ServerPattern pattern=null;
	public IHttpConnectStructProcessContentAdapter adapter=null;
	public Context context=DataManager.getInstance().getContext();
	private IHttpproxyModule module;
	private CIHttpProxy httpProxy;
	private static final String TAG = "HttpConnectionStructuredProcesses";
	private static final String MCC_TARGET_KEY = "target";
	
	/**
	 * @param pattern
	 * @param adapter
	 */
	public HttpConnectionStructuredProcesses(ServerPattern pattern, IHttpConnectStructProcessContentAdapter adapter) {
		super();
		this.pattern = pattern;
		this.adapter = adapter;

		// The proxy module and proxy are fetched once per instance and reused on every execute,
		// including retries.
		module = ModuleProvider.getInstance(AppContext.getContext()).getHttpProxyModule();
		httpProxy = module.getHttpProxy();
	}

	
	/**
	 * Merges the EXTRAHEADER JSON object into the header map. This runs after the fixed headers
	 * are put, so a key such as Content-Type in the JSON replaces the default. optString turns
	 * values that are not strings into text. A bad entry is skipped, while bad JSON adds nothing.
	 */
	private void addExtraHeader(HttpConnectStructProcesseParam httpConnectStructProcesseParam,HashMap<String, String> header) {

		if(httpConnectStructProcesseParam==null){
			return;
		}
		
		String extraHearStr=httpConnectStructProcesseParam.getStringParameter(HttpConnectionSpParameterKeys.EXTRAHEADER);
		if(TextUtils.isEmpty(extraHearStr)){
			return;
		}
		
		try {
			JSONObject json=new JSONObject(extraHearStr);
			Iterator<String>it=json.keys();
			while(it.hasNext()){
				try {
					String key=it.next();
					String value=json.optString(key);

					header.put(key, value);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * addHeaderParameter:(header中添加一个新的参数)
	 * @param request : {@link String} drAPI请求请求中的json串
	 * @param headerKey : {@link String} 参数KEY
	 * @param value : {@link String} 参数值
	 * return: {@link String} 存在这样的key，返回原有的request. 否则返回新的request
	 */
	private String addHeaderParameter(String request,String headerKey, String value){
		// Adds headerKey only when the request JSON has a "header" object and the key is absent or
		// JSON null. For example, {"header":{"a":1}} with target/"x" becomes
		// {"header":{"a":1,"target":"x"}}. Without a "header" object, getJSONObject throws and the
		// original text is returned.
		if(TextUtils.isEmpty(headerKey) || TextUtils.isEmpty(value)){
			return request;
		}

		try {
			JSONObject rq= new JSONObject(request);
			JSONObject header=rq.getJSONObject("header");
			if (null!=header && header.isNull(headerKey)) {
				header.put(headerKey, value);
				LogUtil.D(TAG,"addHeaderParameter"+rq.toString());
				return rq.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	/**
	 * requestId, url and tracker are written only on the POST path of execute and read by
	 * parseResult when it reports an error.
	 */
	private String requestId;
	private String tracker;
	private String url;
	/**
	 * Never reset, so one instance retries at most three times in total for code 82062. After that
	 * it logs out.
	 */
	private int netRetryCount;
	/**
	 * 用于处理返回错误码
	 * @param resHeader
	 */
	private Object parseResult(ResHeader resHeader,HttpConnectStructProcesseParam httpConnectStructProcesseParam){
		Object res=resHeader;
		if(resHeader==null){
			return res;
		}
		// Stays at -1 with an empty description when the failure list is empty, and that is the
		// value then reported.
		long statusCode=-1;
		String desc="";

		List<Failure> failureList=resHeader.getFailures();
		if(failureList.size()>0){
			Failure failure=failureList.get(0);
			statusCode=failure.getCode();
			desc=failure.getMessage();
		}
		LogUtil.I(TAG,"errorcode_status==="+statusCode);

		String paramStr="";
		if(httpConnectStructProcesseParam!=null){
			// For this pattern, the service and method names are added to the parameter bag before
			// it is serialized, so they appear in the reported paramStr.
			if(pattern instanceof NoErrorDrapiServerPatternV2){
				NoErrorDrapiServerPatternV2 noErrorDrapiServerPattern=(NoErrorDrapiServerPatternV2) pattern;
				if(!TextUtils.isEmpty(noErrorDrapiServerPattern.getServiceName()))
					httpConnectStructProcesseParam.setParameter(HttpConnectionSpParameterKeys.serviceName,noErrorDrapiServerPattern.getServiceName());
				if(!TextUtils.isEmpty(noErrorDrapiServerPattern.getMethodName()))
					httpConnectStructProcesseParam.setParameter(HttpConnectionSpParameterKeys.methodName,noErrorDrapiServerPattern.getMethodName());
			}
			paramStr=httpConnectStructProcesseParam.toJsonStr();
		}
		LogUtil.D(TAG,"paramStr="+paramStr);
		//这里是ResHead解析出现了一个状态码错误

		StatsFengxi.getInstance().onNetResultError(requestId, String.valueOf(statusCode), !TextUtils.isEmpty(resHeader.getTraceid())?resHeader.getTraceid():desc,url,paramStr);
		// These three codes go to the re-login flow. Code 82062 is retried through execute, up to
		// the netRetryCount limit.
		if (statusCode == 8206|| statusCode == 8101 || statusCode == 8201) {
			DataManager.getInstance().netFailedGoLogin();
		} else if (statusCode == 82062) {
			// 重试
			if(netRetryCount<3){
				netRetryCount++;
				res=execute();
			}else{
				DataManager.getInstance().logout();
			}
			LogUtil.D(TAG, "dr error statusCode=" + statusCode);
		}
		return res;
	}
	/**
	 * execute:(执行请求)
	 * @return
	 * return: {@link Object} 返回错误或者结果对象
	 */
	public  Object execute() {
		if(!Utils.isNetworkAvailable(context)){
			return Integer.valueOf(-2);
		}
		try {
            CIBuilder builder = module.getBuilder(context);
			builder.setConnectionTimeOut(60000);
			builder.setSocketTimeOut(60000);
			HashMap<String,String> reqHeadKeyMap=new HashMap<>();
			reqHeadKeyMap.put("Content-Type", "text/json; charset=utf-8");
			reqHeadKeyMap.put("uuid", DataManager.getInstance().getUUID());
			//增加请求头AppDeviceId
			String appDeviceId = AccountUtils.getCuidAnyProcess(context);
			reqHeadKeyMap.put("APPDEVICEID",appDeviceId);
			HttpConnectStructProcesseParam httpConnectStructProcesseParam = adapter.provideRequestParameter();

			// For example, "home" becomes "home|<app version name>|<uuid>". An empty tracker gives
			// null, and then no tracker header is sent.
			String tracker = getFullTracker(httpConnectStructProcesseParam.getStringParameter(HttpConnectionSpParameterKeys.TRACKER));
            if (null != tracker) {
                reqHeadKeyMap.put("tracker", tracker);
            }
			addExtraHeader(httpConnectStructProcesseParam,reqHeadKeyMap);
			builder.setHttpHeader(reqHeadKeyMap);

			boolean isZipped = httpConnectStructProcesseParam.getBooleanParameter(HttpConnectionSpParameterKeys.GZIP, false);
			boolean isGetRequest = httpConnectStructProcesseParam.getBooleanParameter(HttpConnectionSpParameterKeys.ISGET, false);
				
			String urlstr = httpConnectStructProcesseParam.getStringParameter(HttpConnectionSpParameterKeys.URL);
			if(TextUtils.isEmpty(urlstr)){
				return Integer.valueOf(-3);
			}
			NetDataMonitor monitor = new NetDataMonitor(urlstr);
			ConnectionRawDataFilter filter = new ConnectionRawDataFilter();
			String requestContent=null;
			String reqId=null;
			// Only requests that are not GET get pattern wrapping, a request id, target headers,
			// filters and monitoring. A GET keeps requestContent null and sends no body.
			if(!isGetRequest ){
				// Any exception from here on, including a missing CONTENT entry, is caught at the
				// end and turned into -3.
				requestContent = pattern.setHttpParameter(httpConnectStructProcesseParam.getParameter(HttpConnectionSpParameterKeys.CONTENT).toString());

				reqId = monitor.getReqId();
				requestId = reqId;
				url = urlstr;
				this.tracker = tracker;

				StatsFengxi.getInstance().onNetRequestBegin(reqId,tracker,urlstr);//数据上传

				//处理添加一些特殊字段
				requestContent = monitor.addReqId(requestContent, reqId);

				// An explicit TARGETID wins. The stored target user name is used only when no id
				// was given. addHeaderParameter would also keep an existing target key.
				String tragetId=httpConnectStructProcesseParam.getStringParameter(HttpConnectionSpParameterKeys.TARGETID);
				if(!TextUtils.isEmpty(tragetId))
					requestContent = addHeaderParameter(requestContent, MCC_TARGET_KEY, tragetId);
				
				String targetName=DataManager.getInstance().getTargetUserName();
				if(!TextUtils.isEmpty(targetName) && TextUtils.isEmpty(tragetId))
					requestContent = addHeaderParameter(requestContent, MCC_TARGET_KEY, targetName);
				monitor.put("reqId", reqId);

				// The raw-data filter is always added so its data size can be reported as resSize.
				// Unzipping is added only when GZIP was requested.
				CIHttpFilterChain filterChain = module.getHttpFilterChain();
				filterChain.addFilter(filter);
				if (isZipped) {
					ConnectionUnGzipFilter unGzipFilter = new ConnectionUnGzipFilter();
					filterChain.addFilter(unGzipFilter);
				}
				pattern.setConnectionFilterChain(filterChain);
				builder.setFilterChain(filterChain);
			}
			LogUtil.D(TAG, "url: " + urlstr);
			LogUtil.D(TAG, "request: " + requestContent);

			final String postData = requestContent;
            CIHttpProxyConfiguration configuration = builder.build();
            IHttpRequest httpRequest = new IHttpRequest() {
                @Override
                public byte[] getHttpContent() {
                    if(isGetRequest)
                        return null;
                    if(postData != null) {
                        try {
                            return postData.getBytes("UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                    return new byte[0];
                }
            };
            long sendTime = System.currentTimeMillis();
            CIHttpResponse httpResponse = httpProxy.httpRequest(0, null, urlstr, httpRequest, isZipped, configuration);

			if (!isGetRequest) {
				// Send is stamped before the call, recv after it returns.
				monitor.put("send", sendTime);
				monitor.put("recv", System.currentTimeMillis());
				monitor.putCode(httpResponse);
				
				monitor.put("resSize", filter.getDataSize());
				monitor.commit();
				
				StatsFengxi.getInstance().onNetRequestEnd(reqId,tracker,System.currentTimeMillis());
			}
			if(httpResponse==null) {
			    return Integer.valueOf(-3);
            }
            int responseCode = httpResponse.getResponseCode();

            // A 500 is treated like 200 so its error body can still be parsed. Every other status
            // is returned as its code.
            if (200 != responseCode && 500 != responseCode) {
                return  Integer.valueOf(responseCode);
			}
			Object resentity=httpResponse.getRecevicedObject();
			// Defaults to true. Only an adapter that explicitly stores false, as the
			// without-auth-check adapter does, skips parseResult for ResHeader replies.
			boolean authenticationcheck=httpConnectStructProcesseParam.getBooleanParameter(HttpConnectionSpParameterKeys.AUTHENTICATIONCHECK, true);
			if(resentity instanceof ResHeader && authenticationcheck){
				return 	parseResult((ResHeader)resentity,httpConnectStructProcesseParam);//用于处理返回错误码
			}

			if(resentity!=null) {
				return this.adapter.parseResponseContent(resentity);
			} else {
			    return Integer.valueOf(-3);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return Integer.valueOf(-3);
		}
	}
	
	/**
	 * Appends the app version name and the uuid to a non-empty tracker, each after a "|"
	 * separator.
	 */
	public String getFullTracker(String originalTracker){
        if (TextUtils.isEmpty(originalTracker)) {
            return null;
        } else {
            StringBuffer tracker = new StringBuffer();
            return tracker.append(originalTracker).append("|").append(ConfigEnvironAttributes.getAppVersionName(context)).append("|").append(Utils.getUuid(context)).toString();
        }
		
	}
	


	public IHttpConnectStructProcessContentAdapter getAdapter() {
		return adapter;
	}

}

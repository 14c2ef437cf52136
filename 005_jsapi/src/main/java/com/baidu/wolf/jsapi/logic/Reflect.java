/*
 * Exposed to page script as the object named reflect, this class turns a dotted method name into a
 * class under com.baidu.wolf.jsapi and a method on it. It picks the overload by which of paramJSON
 * and the host callback are null, then calls that method on a fresh instance. reflectInvoke
 * returns the handler's map as a JSON string. reflectInvokeAsync instead gives the handler an
 * IAsyncCallback that later runs baidu.asyncCallbacks[index] onSuccess or onError inside the
 * WebView. Each call creates a new handler instance, so handlers keep no state between calls.
 */
package com.baidu.wolf.jsapi.logic;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.baidu.wolf.jsapi.util.LogUtil;
import com.baidu.wolf.sdk.pubinter.jsapi.IAsyncCallback;
import com.baidu.wolf.sdk.pubinter.jsapi.IWebAppJSCallback;
import com.google.gson.Gson;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class Reflect {

	/**
	 * Read only by the async callbacks, to deliver results back into the page.
	 */
	private WebView webView;
	/**
	 * Passed to handlers as the native host. When it is null, overloads without an
	 * IWebAppJSCallback parameter are chosen.
	 */
	private IWebAppJSCallback callback;
	private final String DOT_SPLITTER = ".";
	private final String SHARED_NAME_SPACE_PREFIX = "JSApi.sharedNameSpace";
	private final String WEB_APP_PACKAGE_PREFIX = "com.baidu.wolf.jsapi.";
	
	/**
	 * Leaves both fields null, so every call picks overloads without a host callback and async
	 * results cannot reach a page.
	 */
	public Reflect(){
		
	}
	
	public Reflect(WebView webView, IWebAppJSCallback callback) {
		this.webView = webView;
		this.callback = callback;
	}

	// return type String
	@JavascriptInterface
	public String reflectInvoke(String method, String paramJSON){
		LogUtil.I("webAppLogTag", "reflectInvoke:paramJSON="+paramJSON);
		String json = "";
		
		if(!TextUtils.isEmpty(method)){
			String classPath = "";
	        String methodName = "";
	        
	        // 如果方法名不包含"."，说明为共享命名空间的方法，使用"JSApi.sharedNameSpace"作为类路径
	        if(!method.contains(DOT_SPLITTER)){
	        	classPath = SHARED_NAME_SPACE_PREFIX;
				methodName = method;
	        }else{
	        	// Splits at the last dot, so "JSApi.app.getAppVersion" gives class path
	        	// "JSApi.app" and method "getAppVersion". After the prefix is added, the class
	        	// becomes com.baidu.wolf.jsapi.JSApi.app.
	        	int index = method.lastIndexOf(DOT_SPLITTER);
				classPath = method.substring(0, index);
				methodName = method.substring(index+1);
	        }
			
			LogUtil.I("webAppLogTag", "classPath=" + classPath + ",methodName=" + methodName);
			Map<?, ?> resMap = null;
			try {
				classPath = new StringBuilder(classPath)
						.insert(0, WEB_APP_PACKAGE_PREFIX).toString();
				Class<?> c = Class.forName(classPath);
				
				// Overloads are matched by exact parameter types, String for paramJSON and
				// IWebAppJSCallback for the host. Apart from the fallback below, a handler lacking
				// the matching signature throws NoSuchMethodException and ends with an empty
				// result.
				if ((paramJSON == null) && (callback == null)) {
					Method method1 = c.getMethod(methodName);
					resMap = (Map<?, ?>) method1.invoke(c.newInstance());
				} else if ((callback == null) && (paramJSON != null)) {
					Method method1 = c.getMethod(methodName, String.class);
					resMap = (Map<?, ?>) method1.invoke(c.newInstance(),
							paramJSON);
				} else if ((callback != null) && (paramJSON == null)) {
					try {
						Method method1 = c.getMethod(methodName,
								IWebAppJSCallback.class);
						resMap = (Map<?, ?>) method1.invoke(c.newInstance(),
								callback);
					} catch (NoSuchMethodException e) {
						// a handler that needs no callback (device.getDeviceInfo, os.getOsTime) takes no argument
						resMap = (Map<?, ?>) c.getMethod(methodName).invoke(c.newInstance());
					}
				} else {
					Method method1 = c.getMethod(methodName, String.class,
							IWebAppJSCallback.class);
					resMap = (Map<?, ?>) method1.invoke(c.newInstance(),
							paramJSON, callback);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} 
	
			Gson gson = new Gson();
			
			// A null result serializes as {}, so any non-empty method name gets a JSON object
			// back, while an empty name returns the empty string.
			if (resMap == null) {
				resMap = new HashMap<String, String>();
			}
			
			json = gson.toJson(resMap);
			LogUtil.I("webAppLogTag", "json=" + json);
		}
		
		return json;
	}

	// return type void
	@JavascriptInterface
	public void reflectInvokeAsync(String method, String paramJSON, int callbackIndex){
		LogUtil.I("webAppLogTag", "reflectInvoke:paramJSON="+paramJSON);
		
		if(!TextUtils.isEmpty(method)){
			String classPath = "";
	        String methodName = "";
	        
	        if(!method.contains(DOT_SPLITTER)){
	        	classPath = SHARED_NAME_SPACE_PREFIX;
				methodName = method;
	        }else{
	        	int index = method.lastIndexOf(DOT_SPLITTER);
				classPath = method.substring(0, index);
				methodName = method.substring(index+1);
	        }
			
			LogUtil.I("webAppLogTag", "classPath=" + classPath + ",methodName=" + methodName);
			
			try {
				classPath = new StringBuilder(classPath)
						.insert(0, WEB_APP_PACKAGE_PREFIX).toString();
				final Class<?> c = Class.forName(classPath);
				final int callIndex = callbackIndex;
				IAsyncCallback iAsyncCallback = new IAsyncCallback() {

					@Override
					public void onSuccess(Object params) {
						Gson gson = new Gson();

						if (params == null) {
							params = new HashMap<String, String>();
						}

						String json = gson.toJson(params);
						LogUtil.I("webAppLogTag", "json=" + json);

						if (webView != null) {
							// callIndex selects the page-side entry registered for this call. With
							// index 3 and result {"OK":"1"}, the page runs
							// baidu.asyncCallbacks[3]['onSuccess']({"OK":"1"});
							String loadUrlString = "javascript:baidu.asyncCallbacks["
									+ callIndex
									+ "]['onSuccess']("
									+ json
									+ ");";
							
							webView.loadUrl(loadUrlString);
						}
					}

					@Override
					public void onError(Object params) {
						Gson gson = new Gson();

						if (params == null) {
							params = new HashMap<String, String>();
						}

						String json = gson.toJson(params);
						LogUtil.I("webAppLogTag", "json=" + json);

						if (webView != null) {
							String loadUrlString = "javascript:baidu.asyncCallbacks["
									+ callIndex
									+ "]['onError']("
									+ json
									+ ");";
							
							webView.loadUrl(loadUrlString);
						}
					}

				};

				// Async handlers take the IAsyncCallback as their last parameter, after the same
				// optional String and IWebAppJSCallback. This method returns nothing, and the page
				// learns the outcome only when the handler calls onSuccess or onError.
				if ((paramJSON == null) && (callback == null)) {
					Method method1 = c.getMethod(methodName,
							IAsyncCallback.class);
					method1.invoke(c.newInstance(), iAsyncCallback);
				} else if ((callback == null) && (paramJSON != null)) {
					Method method1 = c.getMethod(methodName, String.class,
							IAsyncCallback.class);
					method1.invoke(c.newInstance(), paramJSON, iAsyncCallback);
				} else if ((callback != null) && (paramJSON == null)) {
					Method method1 = c.getMethod(methodName,
							IWebAppJSCallback.class, IAsyncCallback.class);
					method1.invoke(c.newInstance(), callback, iAsyncCallback);
				} else {
					Method method1 = c.getMethod(methodName, String.class,
							IWebAppJSCallback.class, IAsyncCallback.class);
					method1.invoke(c.newInstance(), paramJSON, callback,
							iAsyncCallback);
				}
			} catch (Exception e) {
				// A failure before or during the handler call is only logged, so neither page
				// callback runs for that index.
				e.printStackTrace();
			} 
		}
	}
}

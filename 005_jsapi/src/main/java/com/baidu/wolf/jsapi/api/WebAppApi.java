/*
 * Public entry of the module. loadPage wires a host's WebView to the JS bridge through
 * WebAppInitializer, and fireEvent pushes a named event with a JSON payload into the page already
 * loaded there.
 */
package com.baidu.wolf.jsapi.api;

import android.text.TextUtils;
import android.webkit.WebView;

import com.baidu.wolf.jsapi.logic.WebAppInitializer;
import com.baidu.wolf.sdk.pubinter.jsapi.CIWebAppApi;
import com.baidu.wolf.sdk.pubinter.jsapi.IWebApp;
import com.baidu.wolf.sdk.pubinter.jsapi.IWebAppJSCallback;
import com.baidu.wolf.jsapi.JSApi.JSModel;

public class WebAppApi implements CIWebAppApi {
	
	/**
	 * 加载页面，传入IWebApp实现类（提供显示页面的WebView），JS模型（URL，javaScript，data），webApp回调
	 */
	@Override
	public void loadPage(IWebApp webApp, JSModel model, IWebAppJSCallback callback) {
		WebView webView = null;
		
		if(webApp != null){
			webView = webApp.getWebView();
		}
		
		// Nothing is set up when the model or its URL is empty. A null webApp still reaches
		// WebAppInitializer, and its init does nothing without a WebView.
		if(model != null && !TextUtils.isEmpty(model.getUrl())){
			WebAppInitializer webAppInitializer = new WebAppInitializer(webApp, webView, model, callback);
			webAppInitializer.init();
		}
	}

	/**
	 * 向页面发送事件（如网络状态变化），页面由 baidu.fireEvent(事件名, 数据) 接收
	 */
	@Override
	public void fireEvent(IWebApp webApp, String eventName, String json) {
		WebView webView = null;

		if(webApp != null){
			webView = webApp.getWebView();
		}

		if(webView != null && !TextUtils.isEmpty(eventName)){
			// json is spliced in as a raw script literal, and an empty value becomes {}. For
			// eventName net and json {"online":1}, the page runs
			// baidu.fireEvent('net',{"online":1}).
			webView.loadUrl("javascript:baidu.fireEvent('" + eventName + "'," + (TextUtils.isEmpty(json) ? "{}" : json) + ")");
		}
	}
}

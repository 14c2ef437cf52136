package com.baidu.wolf.jsapi.api;

import android.text.TextUtils;
import android.webkit.WebView;

import com.baidu.wolf.jsapi.logic.WebAppInitializer;
import com.baidu.wolf.sdk.pubinter.jsapi.CIWebAppApi;
import com.baidu.wolf.sdk.pubinter.jsapi.IWebApp;
import com.baidu.wolf.sdk.pubinter.jsapi.IWebAppJSCallback;
import com.baidu.wolf.sdk.pubinter.jsapi.JSModel;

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
		
		if(model != null && !TextUtils.isEmpty(model.getUrl())){
			WebAppInitializer webAppInitializer = new WebAppInitializer(webApp, webView, model, callback);
			webAppInitializer.init();
		}
	}
}

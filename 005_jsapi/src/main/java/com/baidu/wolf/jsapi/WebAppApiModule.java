/*
 * Hands out one WebAppApi, made when the module is built, so every getWebAppApi call returns that
 * same instance; the constructor's context is not kept.
 */
package com.baidu.wolf.jsapi;

import android.content.Context;

import com.baidu.wolf.jsapi.api.WebAppApi;
import com.baidu.wolf.sdk.pubinter.jsapi.CIWebAppApi;
import com.baidu.wolf.sdk.pubinter.jsapi.IWebAppApiModule;

/**
 * 网页应用模块：提供 WebAppApi
 */
public class WebAppApiModule implements IWebAppApiModule {

	private WebAppApi webAppApi = new WebAppApi();

	public WebAppApiModule(Context context) {
	}

	@Override
	public CIWebAppApi getWebAppApi() {
		return webAppApi;
	}
}

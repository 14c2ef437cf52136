/*
 * Builds a request with an empty JSON object as its body. It targets a fixed ProductService path
 * on the DRAPI prefix, without gzip, and carries only the given tracker. The received object is
 * returned as is, with no parsing.
 */
package com.baidu.umbrella.controller.structprocess.http;

import com.baidu.umbrella.enums.HttpConnectionSpParameterKeys;
import com.baidu.umbrella.enums.UrlPreType;
import com.baidu.umbrella.net.proxy.UrlBuilder;

import org.json.JSONObject;

/**
 * 
 * 空数据的请求构造类，用于获取新的tracker
 * 
 */
public class HttpConnectStructProcessContentAdapterEmptyForTracker
		implements IHttpConnectStructProcessContentAdapter {
	/** tracker信息 */
	private String tracker;

	public HttpConnectStructProcessContentAdapterEmptyForTracker(String tracker) {
		this.tracker = tracker;
	}

	public HttpConnectStructProcesseParam provideRequestParameter() {
		String uri = UrlBuilder.buildUrl("json/mobile/v1/ProductService/api",
				UrlPreType.DRAPI, false);
		HttpConnectStructProcesseParam param = new HttpConnectStructProcesseParam(
				uri, tracker);
		// An empty JSONObject serializes to "{}", so CONTENT is always a non-null String.
		JSONObject json = new JSONObject();
		param.setParameter(HttpConnectionSpParameterKeys.CONTENT,
				json.toString());
		return param;
	}

	public Object parseResponseContent(Object content) {
		return content;
	}
}

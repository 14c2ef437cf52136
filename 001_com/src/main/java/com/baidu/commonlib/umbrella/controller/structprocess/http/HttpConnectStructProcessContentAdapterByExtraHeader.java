/*
 * Variant of the base adapter that also passes a JSON string of extra HTTP headers. It rebuilds
 * the base parameters itself, because the base builder is private, and adds EXTRAHEADER when the
 * JSON is non-empty. execute later parses that JSON and merges each key into the request headers.
 */
package com.baidu.commonlib.umbrella.controller.structprocess.http;

import android.text.TextUtils;

import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.commonlib.umbrella.enums.HttpConnectionSpParameterKeys;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.net.proxy.UrlBuilder;

/**
 * description: HttpConnectStructProcessContentAdapterByExtraHeader
 * 请求时header里面需要添加额外字段
 */
public class HttpConnectStructProcessContentAdapterByExtraHeader<T> extends HttpConnectStructProcessContentAdapter<T> {

	private String headerJson;

	public HttpConnectStructProcessContentAdapterByExtraHeader(String subUrl,
			UrlPreType preType, Object request, String tracker,
			Class classType, boolean isNewDrAPIMode,String headerJson) {
		super(subUrl, preType, request, tracker, classType, isNewDrAPIMode);

		this.headerJson=headerJson;
	}


	@Override
	public HttpConnectStructProcesseParam provideRequestParameter() {
		// Routes to this class's own builder. The base class's private builder is not reachable
		// from here, so its steps are repeated below.
		return provideRequestParameter(subUrl, preType, request, tracker);
	}

	private HttpConnectStructProcesseParam provideRequestParameter(String subUrl, UrlPreType preType,
																   Object request,String tracker) {
		String url= UrlBuilder.buildUrl(subUrl,preType,isGzip);

		HttpConnectStructProcesseParam parameter= new HttpConnectStructProcesseParam(url,tracker);

		parameter.setParameter(HttpConnectionSpParameterKeys.GZIP, isGzip);

		boolean isGet=preType==UrlPreType.GET;
		parameter.setParameter(HttpConnectionSpParameterKeys.ISGET, isGet);

		// An empty or null headerJson leaves EXTRAHEADER unset, and addExtraHeader in execute then
		// adds nothing.
		if(!TextUtils.isEmpty(headerJson)){
			parameter.setParameter(HttpConnectionSpParameterKeys.EXTRAHEADER, headerJson);
		}

		try {
			String content= JacksonUtil.obj2Str(request);
			parameter.setParameter(HttpConnectionSpParameterKeys.CONTENT, content);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return parameter;
	}

	@Override
	public void setIsGzip(boolean isGzip) {
		super.setIsGzip(isGzip);
	}
}

/*
 * Builds the request parameters for a JSON call from any request object, and maps the reply onto a
 * caller-given class. provideRequestParameter builds the URL through UrlBuilder using the gzip
 * flag. It stores that flag as GZIP and serializes the request into CONTENT. parseResponseContent
 * takes either a JSON string or an ErrorMessage body. In new DrAPI mode it first unwraps the
 * ApiResponse envelope. The isGzip field is shared by both URL building and the GZIP entry, so
 * setIsGzip must be called before provideRequestParameter to have any effect.
 */
package com.baidu.umbrella.controller.structprocess.http;

import com.baidu.commonlib.melvilix.bean.ApiResponse;
import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.umbrella.bean.ErrorMessage;
import com.baidu.umbrella.enums.HttpConnectionSpParameterKeys;
import com.baidu.umbrella.enums.UrlPreType;
import com.baidu.umbrella.net.proxy.UrlBuilder;

public class HttpConnectStructProcessContentAdapter<T> implements
		IHttpConnectStructProcessContentAdapter {
	/** 具体请求接口的url */
	private String subUrl;
	/** 请求url前缀的类型 */
	private UrlPreType preType;
	/** 请求对象 */
	private Object request;
	/** tracker信息 */
	private String tracker;
	/** 传输内容的gzip编码标记 */
	private boolean isGzip;
	/** 响应内容对应的类型 */
	private Class<T> classType;
	/** 响应内容是否被ApiResponse封装一层 */
	private boolean isNewDrAPIMode;

	public HttpConnectStructProcessContentAdapter(String subUrl,
			UrlPreType preType, Object request, String tracker,
			Class<T> classType, boolean isNewDrAPIMode) {
		this.subUrl = subUrl;
		this.preType = preType;
		this.request = request;
		this.tracker = tracker;
		this.classType = classType;
		this.isNewDrAPIMode = isNewDrAPIMode;
	}

	/**
	 * This defaults to false. It is only read when provideRequestParameter runs, so calling it
	 * afterwards changes nothing.
	 */
	public void setIsGzip(boolean isGzip) {
		this.isGzip = isGzip;
	}

	public HttpConnectStructProcesseParam provideRequestParameter() {
		return provideRequestParameter(subUrl, preType, request, tracker);
	}

	private HttpConnectStructProcesseParam provideRequestParameter(
			String subUrl, UrlPreType preType, Object request, String tracker) {
		String uri = UrlBuilder.buildUrl(subUrl, preType, isGzip);
		HttpConnectStructProcesseParam param = new HttpConnectStructProcesseParam(
				uri, tracker);
		param.setParameter(HttpConnectionSpParameterKeys.GZIP, isGzip);

		// If serialization throws, the exception is only printed and CONTENT stays unset in the
		// returned parameters.
		try {
			param.setParameter(HttpConnectionSpParameterKeys.CONTENT,
					JacksonUtil.obj2Str(request));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return param;
	}

	public Object parseResponseContent(Object content) {
		return parseResponseContent(content,classType,isNewDrAPIMode);
	}

	private T parseResponseContent(Object content,Class<T> classType,boolean isNewDrAPIMode) {
		String jsonStr = null;
		// Only a String or an ErrorMessage is parsed; any other type, such as a ResHeader passed
		// on when the auth check is off, yields null.
		if (content instanceof String) {
			jsonStr = (String) content;
		} else if (content instanceof ErrorMessage) {
			ErrorMessage httpResponse = (ErrorMessage) content;
			jsonStr = httpResponse.getBody();
		} else {
			return null;
		}

		T response = null;
		try {
			// In new DrAPI mode the reply is read as an ApiResponse and only its responseData is
			// mapped to classType. Any exception from either parse leaves the result null.
			response = JacksonUtil.str2Obj(
					isNewDrAPIMode ? (JacksonUtil.str2Obj(jsonStr,
							ApiResponse.class).getResponseData()) : jsonStr,
					classType);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return response;
	}
}

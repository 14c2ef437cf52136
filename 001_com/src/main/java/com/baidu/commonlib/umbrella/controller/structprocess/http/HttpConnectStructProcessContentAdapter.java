/*
 * Base adapter that turns constructor arguments into a request parameter bag and turns a reply
 * into an instance of classType. provideRequestParameter builds the URL from subUrl, preType and
 * isGzip, then stores the GZIP and ISGET flags and the JSON-serialized request.
 * parseResponseContent reduces the reply to JSON text and deserializes it, first unwrapping
 * ApiResponse.responseData when isNewDrAPIMode is set. setIsGzip must be called before
 * provideRequestParameter for the flag to affect the built URL.
 */
package com.baidu.commonlib.umbrella.controller.structprocess.http;

import com.baidu.commonlib.melvilix.bean.ApiResponse;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.commonlib.umbrella.bean.ErrorMessage;
import com.baidu.commonlib.umbrella.bean.ErrorMessageNew;
import com.baidu.commonlib.umbrella.enums.HttpConnectionSpParameterKeys;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.net.proxy.UrlBuilder;

/**
 * Description：统一数据解析类，统一设置参数
 * responsedata必须为String
 */
public  class HttpConnectStructProcessContentAdapter <T> implements IHttpConnectStructProcessContentAdapter {

	/**
	 * Defaults to false and is read only when parameters are built, so changing it later does not
	 * affect a parameter bag that already exists.
	 */
	public  boolean isGzip;//是否需要gzip压缩
	public Object request;
	public  String subUrl;
	public UrlPreType preType;
	public Class<T> classType;
	public String tracker;
	public boolean isNewDrAPIMode;
	public HttpConnectStructProcessContentAdapter(String subUrl, UrlPreType preType, Object request,String tracker, Class<T> classType,boolean isNewDrAPIMode) {
		this.subUrl = subUrl;
		this.preType = preType;
		this.request = request;
		this.tracker=tracker;
		this.classType = classType;
		this.isNewDrAPIMode=isNewDrAPIMode;
	}
	
	@Override
	public Object parseResponseContent(Object content) {
		return parseResponseContent(content, classType, isNewDrAPIMode);
	}

	@Override
	public HttpConnectStructProcesseParam provideRequestParameter() {
		return provideRequestParameter(subUrl, preType, request,tracker);
	}


	/**
	 * parseResponseContent:( 统一解析方法供各业务调用对reponse数据进行解析)
	 * @param content : {@link Object} 解析目标，可能为String、ErrorMessage或ErrorMessageNew
	 * @param clazz : {@link Class <T>} 解析目标目标class
	 * @param isNew : {@link boolean}  是否为新DRAPIMODE标示  是否需要拿到responseData
	 * return: {@link T} 解析成功或者失败可能为null
	 */
	private T parseResponseContent(Object content, Class<T> clazz,boolean isNew) {
		T result = null;
		String responseText = null;
		// Each accepted reply type is reduced to JSON text. A String is used as is, an
		// ErrorMessage gives its body, and an ErrorMessageNew is re-serialized. Any other type
		// returns null at once.
		if(content instanceof String){
			responseText =	(String)content;
		}else if(content instanceof ErrorMessage){
			responseText =	((ErrorMessage)content).getBody();
		}else if(content instanceof ErrorMessageNew){
			try {
				responseText = (String) JacksonUtil.obj2Str(content);
				// The target class is switched so that the serialized ErrorMessageNew is read back
				// into an ErrorMessageNew and not into classType.
				clazz=(Class<T>) ErrorMessageNew.class;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		else {
			return result;
		}
			
		try {
			// In new DR-API mode the reply is an ApiResponse envelope. For example,
			// {"responseData":"{...}"} is first unwrapped to its inner string, and that string is
			// then parsed into clazz.
			if (isNew) {
				ApiResponse apiResponse = (ApiResponse) JacksonUtil.str2Obj(responseText, ApiResponse.class);
				responseText = apiResponse.getResponseData();
			}
			LogUtil.D("parseResponseContent---",clazz.getSimpleName()+" : "+responseText);
			result = JacksonUtil.str2Obj(responseText, clazz);
		} catch (Exception e) {
			// A parse failure is printed and swallowed, so callers get null and cannot tell it
			// apart from an unsupported content type.
			e.printStackTrace();
		}
		
		return result;
	}

	
	private HttpConnectStructProcesseParam provideRequestParameter(String subUrl, UrlPreType preType,
			Object request,String tracker) {
		// isGzip is passed to the URL builder and also stored as a flag, so the URL and execute's
		// decision to unzip both come from the same value.
		String url=UrlBuilder.buildUrl(subUrl,preType,isGzip);
		
		HttpConnectStructProcesseParam parameter= new HttpConnectStructProcesseParam(url,tracker);
		
		parameter.setParameter(HttpConnectionSpParameterKeys.GZIP, isGzip);

		// Only GET counts as a GET request. Every other preType is sent as a POST with a body.
		boolean isGet=preType==UrlPreType.GET;
		parameter.setParameter(HttpConnectionSpParameterKeys.ISGET, isGet);

		try {
			// If serialization throws, CONTENT is left unset and the bag is still returned.
			String content=JacksonUtil.obj2Str(request);
			parameter.setParameter(HttpConnectionSpParameterKeys.CONTENT, content);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return parameter;
	}
	
	public void setIsGzip(boolean isGzip) {
		this.isGzip = isGzip;
	}
}

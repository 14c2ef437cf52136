/*
 * An adapter that supplies a request's parameter object and turns the raw response into a result.
 */
package com.baidu.commonlib.umbrella.controller.structprocess.http;

/**
 * 请求参数接口
 *
 */
public interface IHttpConnectStructProcessContentAdapter {
	public HttpConnectStructProcesseParam provideRequestParameter();
	/**
	 * 处理返回结果数据
	 */
	public Object parseResponseContent(Object mResponseContent);
}

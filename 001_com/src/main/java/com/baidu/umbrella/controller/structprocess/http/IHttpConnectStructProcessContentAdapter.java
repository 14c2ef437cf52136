package com.baidu.umbrella.controller.structprocess.http;

/**
 * Supplies request parameters to the network layer and converts the raw responses it returns.
 */
public interface IHttpConnectStructProcessContentAdapter {
    /**
     * 同网络请求层沟通的请求数据
     * 
     * @return 组装好的请求数据实现类
     */
    public HttpConnectStructProcesseParam provideRequestParameter();

    /**
     * 对于返回结果数据进行处理
     * 
     * @param responseContent 网络层返回的数据
     * @return 处理好的数据
     */
    public Object parseResponseContent(Object responseContent);
}

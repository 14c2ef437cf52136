/*
 * Reports the outcome of an asynchronous JS call, either success or error.
 */
package com.baidu.wolf.sdk.pubinter.jsapi;

/**
 * 异步JS接口的结果回调，参数会转成json交给页面
 */
public interface IAsyncCallback {

    void onSuccess(Object params);

    void onError(Object params);
}

package com.baidu.wolf.sdk.pubinter.httpproxy;

/**
 * Result of an asynchronous request, called on the worker thread.
 */
public interface HttpAsyncListener {

    void onSuccess(int statusCode, Object request, Object result);

    void onError(int statusCode, Object request, Object error);

    void onException(int id, Object request, int errorCode);
}

/*
 * Stand-in for the response callback of Baidu's searchbox HTTP library (vendor SDK, not served by any registry):
 * the response is parsed on the calling thread, then handed on; a failed call reports its exception.
 */
package com.baidu.searchbox.http.callback;

import okhttp3.Response;

public abstract class ResponseCallback<T> {
    public abstract T parseResponse(Response response, int statusCode) throws Exception;

    public abstract void onSuccess(T result, int statusCode);

    public abstract void onFail(Exception e);
}

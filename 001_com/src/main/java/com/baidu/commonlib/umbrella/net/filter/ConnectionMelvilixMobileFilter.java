/*
 * Passes a string response, with the request id and the request if it is a string, to
 * ApiResponseFactory.getResponseBody and returns what that gives. Other responses pass through.
 */
package com.baidu.commonlib.umbrella.net.filter;

import android.content.Context;

import com.baidu.commonlib.melvilix.api.ApiResponseFactory;
import com.baidu.wolf.sdk.pubinter.httpproxy.IHttpFilter;
import com.baidu.wolf.sdk.pubinter.httpproxy.IHttpSession;

import java.lang.ref.WeakReference;

/**
 * mobile的Filter
 */
public class ConnectionMelvilixMobileFilter implements IHttpFilter {

    /**
     * Held weakly so the filter does not keep the Context alive; get() can then return null, which
     * is passed on as is.
     */
    private WeakReference<Context> weakContext;

    public ConnectionMelvilixMobileFilter(Context context) {
        weakContext = new WeakReference<>(context);
    }

    @Override
    public Object doFilter(int id, Object request, IHttpSession session, Object responseObj) throws Exception {
        if (responseObj instanceof String) {
            String response = (String) responseObj;
            String requestStr = null;
            if (request instanceof String) {
                requestStr = (String) request;
            }
            return ApiResponseFactory.getResponseBody(weakContext.get(), id, requestStr, response);
        }
        return responseObj;
    }
}

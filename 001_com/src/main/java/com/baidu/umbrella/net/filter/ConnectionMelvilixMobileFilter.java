/*
 * Hands string responses to ApiResponseFactory.getResponseBody together with the request code, the
 * original request text and a Context, and returns whatever that call yields. Non-string responses
 * pass through unchanged.
 */
package com.baidu.umbrella.net.filter;

import android.content.Context;

import com.baidu.melvilix.api.ApiResponseFactory;
import com.baidu.wolf.sdk.pubinter.httpproxy.IHttpFilter;
import com.baidu.wolf.sdk.pubinter.httpproxy.IHttpSession;

import java.lang.ref.WeakReference;

public class ConnectionMelvilixMobileFilter implements IHttpFilter {

    /**
     * The Context is held weakly so this filter does not keep it alive; once it is collected,
     * get() yields null and that null is passed on.
     */
    private WeakReference<Context> weakContext;

    public ConnectionMelvilixMobileFilter(Context context) {
        this.weakContext = new WeakReference<Context>(context);
    }

    @Override
    public Object doFilter(int what, Object arg1, IHttpSession arg2, Object arg3) throws Exception {

        String entityResponse;
        if (arg3 instanceof String) {
            entityResponse = (String) arg3;
        } else {
            return arg3;
        }

        String originRequest = null;
        // arg1 counts as the original request only when it is a String; otherwise null is passed.
        if (arg1 instanceof String) {
            originRequest = (String) arg1;
        }

        Object object = ApiResponseFactory.getResponseBody(weakContext.get(), what,
                originRequest, entityResponse);

        return object;

    }

}

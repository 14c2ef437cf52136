/*
 * Adapts an OkHttp Response to HttpResponse2 by forwarding code and close to it and wrapping its
 * body on demand.
 */
package net.sydalor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpResponse implements HttpResponse2 {

    public final Response response;

    public OkHttpResponse(@NonNull Response response) {
        this.response = response;
    }

    @Override
    @Nullable
    public HttpResponseBody body() {
        ResponseBody body = response.body();
        // Each call builds a new wrapper, and a null OkHttp body yields null.
        return body == null ? null : new OkHttpResponseBody(body);
    }

    @Override
    public void close() {
        response.close();
    }

    @Override
    public int code() {
        return response.code();
    }
}

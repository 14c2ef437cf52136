/*
 * Adapts an OkHttp ResponseBody to HttpResponseBody by forwarding its length, and by returning its
 * source directly as the ReadableByteChannel.
 */
package net.sydalor;

import androidx.annotation.NonNull;

import java.nio.channels.ReadableByteChannel;

import okhttp3.ResponseBody;

public class OkHttpResponseBody implements HttpResponseBody {

    public final ResponseBody body;

    public OkHttpResponseBody(@NonNull ResponseBody body) {
        this.body = body;
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public ReadableByteChannel source() {
        return body.source();
    }
}

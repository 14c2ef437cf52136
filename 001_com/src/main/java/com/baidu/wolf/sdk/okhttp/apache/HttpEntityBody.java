package com.baidu.wolf.sdk.okhttp.apache;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

import java.io.IOException;

import okio.BufferedSink;

/**
 * Sends an Apache HttpEntity as an OkHttp request body. The content type given (the request's
 * Content-Type header) wins over the entity's own.
 */
public class HttpEntityBody extends RequestBody {

    private final HttpEntity entity;
    private final MediaType mediaType;

    public HttpEntityBody(HttpEntity entity, String contentType) {
        this.entity = entity;
        if (contentType == null) {
            Header header = entity.getContentType();
            contentType = header != null ? header.getValue() : null;
        }
        this.mediaType = contentType != null ? MediaType.parse(contentType) : null;
    }

    @Override
    public MediaType contentType() {
        return mediaType;
    }

    @Override
    public long contentLength() {
        return entity.getContentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        entity.writeTo(sink.outputStream());
    }
}

/*
 * Implements the same POST contract with OkHttp. The request body is built as
 * application/octet-stream and caller headers are added. The call then executes synchronously on
 * the caller's thread, and the OkHttp Response is exposed through an anonymous RequesterResponse.
 * All requests made through one instance share its single OkHttpClient, and getInstance() lazily
 * creates one shared instance with double-checked locking.
 */
package app.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import network.Requester;
import network.RequesterResponse;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 基于OKHttp实现的Requester.
 */
public class OkHttpRequester extends Requester {

    public static final MediaType MEDIA_TYPE_OCTET_STREAM = MediaType.parse("application/octet-stream");

    public static volatile OkHttpRequester instance;

    public static OkHttpRequester getInstance() {
        if (null == instance) {
            synchronized (OkHttpRequester.class) {
                if (null == instance) {
                    instance = new OkHttpRequester();
                }
            }
        }

        return instance;
    }

    /**
     * Created with the instance and reused for every call, so connection pooling is shared across
     * requests.
     */
    public OkHttpClient client = new OkHttpClient();

    @Override
    public void release() {
    }

    @Override
    public void prepare() {
    }

    @Override
    public RequesterResponse postStream(String uri, InputStream inputStream, Map<String, String> requestHeaders)
            throws IOException {
        // The whole input stream is buffered in memory before sending, because the body is created
        // from a complete byte array; the stream is not closed here.
        ByteArrayOutputStream result = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int length;
        while ((length = inputStream.read(buffer)) != -1) {
            result.write(buffer, 0, length);
        }

        RequestBody body = RequestBody.create(MEDIA_TYPE_OCTET_STREAM, result.toByteArray());

        Request.Builder builder = new Request.Builder();
        // requestHeaders is iterated without a null check, so callers must pass a map, possibly
        // empty.
        for (Map.Entry<String, String> header : requestHeaders.entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }

        final Request request = builder.url(uri).post(body).build();
        // execute() blocks until the response headers arrive and throws IOException on transport
        // failure; HTTP error statuses still return a Response.
        final Response response = client.newCall(request).execute();

        return new RequesterResponse() {
            @Override
            public void close() {
                // Closing the body releases the underlying connection, so callers should close
                // after reading or when they skip the body.
                response.body().close();
            }

            @Override
            public String readBody() throws IOException {
                // string() reads and closes the whole body, so it can be consumed only once.
                return response.body().string();
            }

            @Override
            public int code() {
                return response.code();
            }

            @Override
            public String message() {
                return response.message();
            }

            @Override
            public boolean isSuccessful() {
                // OkHttp counts any status from 200 to 299 as successful.
                return response.isSuccessful();
            }
        };
    }

    @Override
    public RequesterResponse postBytes(String uri, byte[] postBody, Map<String, String> requestHeaders)
            throws IOException {
        // Sends the array as is, without the buffering step of postStream; header and response
        // handling match postStream.
        RequestBody body = RequestBody.create(MEDIA_TYPE_OCTET_STREAM, postBody);

        Request.Builder builder = new Request.Builder();
        for (Map.Entry<String, String> header : requestHeaders.entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }

        final Request request = builder.url(uri).post(body).build();
        final Response response = client.newCall(request).execute();

        return new RequesterResponse() {
            @Override
            public void close() {
                response.body().close();
            }

            @Override
            public String readBody() throws IOException {
                return response.body().string();
            }

            @Override
            public int code() {
                return response.code();
            }

            @Override
            public String message() {
                return response.message();
            }

            @Override
            public boolean isSuccessful() {
                return response.isSuccessful();
            }
        };
    }
}

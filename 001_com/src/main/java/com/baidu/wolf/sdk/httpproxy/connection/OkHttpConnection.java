/*
 * Runs HTTP requests through one process-wide instance that owns a single OkHttpClient. The client
 * is created lazily under a lock and cloned on each call, so every request gets the timeouts from
 * its own parameter. transformRequest builds the OkHttp request, sending Content-Type with the
 * POST body rather than as a header. A 200 or 206 yields the body stream, optionally passed
 * through the filter chain. Other statuses and failing filters close the body and return null
 * output, and exceptions become negative status codes.
 */
package com.baidu.wolf.sdk.httpproxy.connection;

import android.util.Log;

import com.baidu.wolf.sdk.httpproxy.callback.ConnectionResponse;
import com.baidu.wolf.sdk.httpproxy.filter.ConnectionFilterChain;
import com.baidu.wolf.sdk.httpproxy.parameter.HttpConnectionParameter;
import com.baidu.wolf.sdk.httpproxy.parameter.IConnectionParameter;
import com.baidu.wolf.sdk.httpproxy.session.ConnectionSession;
import com.baidu.wolf.sdk.okhttp.apache.HttpEntityBody;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.http.Header;
import org.apache.http.HttpStatus;
import org.apache.http.protocol.HTTP;

public class OkHttpConnection implements IURLConnection {
    /**
     * With the private constructor, getInstance is the only way to obtain an instance.
     */
    private static OkHttpConnection instance = null;
    private static final String TAG = "OkHttpConnection";

    /**
     * Synchronized so concurrent first calls cannot create two instances.
     */
    public static synchronized OkHttpConnection getInstance() {
        if (instance == null) {
            Log.d(TAG, "OkHttpConnection");
            instance = new OkHttpConnection();
        }
        return instance;
    }

    private OkHttpConnection() {
    }

    /**
     * Base client for all calls on the singleton; it is not reconfigured after creation, because
     * each call sets timeouts on a clone.
     */
    private OkHttpClient client;

    @Override
    public ConnectionResponse connect(int index, Object key, IConnectionParameter param, ConnectionFilterChain chain)
            throws IllegalArgumentException, IOException {
        if (!(param instanceof HttpConnectionParameter) || !param.isValidParameter()) {
            throw new IllegalArgumentException();
        }
        HttpConnectionParameter connectParam = (HttpConnectionParameter) param;
        // The client is shared across calls, so each call sets the current parameter's timeouts,
        // in milliseconds, on its own copy of it.
        synchronized (this) {
            // The lock covers only the lazy creation; once set, the field is not reassigned.
            if (client == null) {
                client = new OkHttpClient();
            }
        }
        OkHttpClient callClient = client.clone();
        callClient.setConnectTimeout(connectParam.connectionTimeOut, TimeUnit.MILLISECONDS);
        callClient.setReadTimeout(connectParam.socketTimeOut, TimeUnit.MILLISECONDS);
        Response response;
        try {
            Request okRequest = transformRequest(connectParam);
            response = callClient.newCall(okRequest).execute();
            int statusCode = response.code();
            Object output = null;
            if (HttpStatus.SC_OK == statusCode || HttpStatus.SC_PARTIAL_CONTENT == statusCode) {
                // With no chain, the body stream is returned open for the caller to read.
                output = response.body().byteStream();

                if (chain != null) {
                    try {
                        ConnectionSession session = new ConnectionSession(connectParam.uri, response);
                        chain.init();
                        while (chain.hasNext()) {
                            output = chain.next().doFilter(index, key, session, output);
                        }
                    } catch (Exception e) {
                        // A failing filter yields null output and closes the body, while the
                        // 200/206 status is still reported.
                        output = null;
                        e.printStackTrace();
                        try {
                            response.body().close();
                        } catch (IOException ignored) {
                        }
                    }
                }

                return new ConnectionResponse(index, key, statusCode, output);
            }
            try {
                // Bodies of other statuses are closed before returning, and the status is reported
                // with null output.
                response.body().close();
            } catch (IOException ignored) {
            }
            return new ConnectionResponse(index, key, statusCode, output);
        } catch (FileNotFoundException e) {
            return new ConnectionResponse(index, key, -1100, null);
        } catch (SocketTimeoutException e) {
            return new ConnectionResponse(index, key, -1001, null);
        } catch (UnknownHostException e) {
            return new ConnectionResponse(index, key, -1003, null);
        } catch (IOException e) {
            return new ConnectionResponse(index, key, -1, null);
        } catch (Exception e) {
        } catch (UnknownError e) {
        }
        // Reached when any other Exception or UnknownError was caught above.
        return new ConnectionResponse(index, key, -1, null);
    }

    private static Request transformRequest(HttpConnectionParameter param) {
        Request.Builder builder = new Request.Builder();

        builder.url(param.uri);

        Map<String, String> head = param.headParameter;
        String contentType = null;
        if (head != null) {
            for (Map.Entry<String, String> entry : head.entrySet()) {
                // Content-Type is matched case-insensitively and kept out of the headers so it can
                // go to the body; if several keys match, the last one iterated wins.
                if (HTTP.CONTENT_TYPE.equalsIgnoreCase(entry.getKey())) {
                    contentType = entry.getValue();
                } else {
                    builder.header(entry.getKey(), entry.getValue());
                }
            }
        }
        String methodName = "GET";
        RequestBody body = null;
        String method = param.method;
        if ("post".equalsIgnoreCase(method)) {
            methodName = "POST";
            if (param.entity != null) {
                body = new HttpEntityBody(param.entity, contentType);
                // The entity's Content-Encoding is copied into a request header, since the body
                // wrapper gets only the entity and the content type.
                Header header = param.entity.getContentEncoding();
                if (header != null) {
                    builder.header(header.getName(), header.getValue());
                }
            } else {
                // OkHttp rejects a POST with a null body, so a POST without an entity sends an
                // empty one.
                body = RequestBody.create(null, new byte[0]);
            }
        } else {
            // Every method other than post, including null, is sent as GET with no body; the
            // requested name is only logged.
            Log.d(TAG, "method name = " + method);
        }
        builder.method(methodName, body);

        return builder.build();
    }

    @Override
    public void close() {
    }

    @Override
    public HttpConnectionParameter getParameter() {
        return new HttpConnectionParameter();
    }

}

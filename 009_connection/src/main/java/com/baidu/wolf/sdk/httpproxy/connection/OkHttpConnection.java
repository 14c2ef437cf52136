/*
 * Sends an HTTP request described by an HttpConnectionParameter through one shared, lazily created
 * OkHttp client and wraps the outcome in a ConnectionResponse. connect checks the parameter,
 * clones the client to apply that call's timeouts, builds the request with transformRequest and
 * runs it synchronously. On a 200 or 206 reply the body stream is passed through the filter chain
 * in order, each filter receiving the previous one's output. Other replies close the body and give
 * a null stream, and exceptions raised after the check become negative result codes rather than
 * being thrown.
 */
package com.baidu.wolf.sdk.httpproxy.connection;

import android.util.Log;

import com.baidu.wolf.sdk.httpproxy.callback.ConnectionResponse;
import com.baidu.wolf.sdk.httpproxy.filter.ConnectionFilterChain;
import com.baidu.wolf.sdk.httpproxy.filter.IConnectionFilter;
import com.baidu.wolf.sdk.httpproxy.parameter.HttpConnectionParameter;
import com.baidu.wolf.sdk.httpproxy.parameter.IConnectionParameter;
import com.baidu.wolf.sdk.httpproxy.session.ConnectionSession;
import com.baidu.wolf.sdk.httpproxy.session.ISession;
import com.baidu.wolf.sdk.okhttp.apache.HttpEntityBody;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.internal.Util;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Iterator;
import java.util.Map.Entry;
import java.util.concurrent.TimeUnit;

import org.apache.http.Header;

public class OkHttpConnection implements IURLConnection {
    private final static String TAG = "OkHttpConnection";
    /**
     * Process-wide single instance, created on the first getInstance call under the class lock.
     */
    private static OkHttpConnection instance = null;
    /**
     * Created on the first connect under this object's lock and then shared by every later call.
     */
    private OkHttpClient client;

    public static synchronized OkHttpConnection getInstance() {
        if (instance == null) {
            Log.d(TAG, TAG);
            instance = new OkHttpConnection();
        }
        return instance;
    }
    private OkHttpConnection() {

    }
    @Override
    public HttpConnectionParameter getParameter() {
        // Hands out a new, empty parameter object for the caller to fill in before calling
        // connect.
        return new HttpConnectionParameter();
    }

    @Override
    public ConnectionResponse connect(int requestCode, Object requestObject, IConnectionParameter parameter, ConnectionFilterChain filterChain)
            throws IllegalArgumentException, IOException {
        // The parameter must be a non-null HttpConnectionParameter that passes isValidParameter.
        // This IllegalArgumentException is the only exception connect itself throws, since the
        // catch-all below absorbs everything else.
        if (parameter == null || !(parameter instanceof HttpConnectionParameter) || !parameter.isValidParameter()) {
            throw new IllegalArgumentException();
        }
        HttpConnectionParameter httpParameter = (HttpConnectionParameter) parameter;
        synchronized (this) {
            if (client == null) {
                client = new OkHttpClient();
            }
        }
        // The timeouts are written onto a per-call copy of the shared client, so each call keeps
        // its own values.
        OkHttpClient callClient = client.clone();
        callClient.setConnectTimeout(httpParameter.connectionTimeOut, TimeUnit.MILLISECONDS);
        callClient.setReadTimeout(httpParameter.socketTimeOut, TimeUnit.MILLISECONDS);

        int responseCode = -1;
        Object responseStream = null;
        ConnectionResponse response = null;
        try {

            Request request = transformRequest(httpParameter);
            Call call = callClient.newCall(request);
            Response okHttpResponse = call.execute();
            responseCode = okHttpResponse.code();

            // Only 200 and 206 count as success. The body stream stays open because it is handed
            // back to the caller inside the response.
            if (HttpURLConnection.HTTP_OK == responseCode || HttpURLConnection.HTTP_PARTIAL == responseCode) { // success
                responseStream = okHttpResponse.body().byteStream();
                if (filterChain != null) {
                    try {
                        ISession session = new ConnectionSession(httpParameter.uri, okHttpResponse);
                        // Each filter's returned stream replaces responseStream, so filter order
                        // decides what the caller finally reads.
                        filterChain.init();
                        while (filterChain.hasNext()) {
                            IConnectionFilter filter = filterChain.next();
                            responseStream = filter.doFilter(requestCode, requestObject, session, responseStream);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Util.closeQuietly(okHttpResponse.body());
                        responseStream = null;
                    }
                }
            } else {
                Util.closeQuietly(okHttpResponse.body());
            }
            response = new ConnectionResponse(requestCode, requestObject, responseCode, responseStream);

        } catch (FileNotFoundException e) {
            responseCode = -1100;
            response = new ConnectionResponse(requestCode, requestObject, responseCode,
                    null);
        } catch (SocketTimeoutException e) {
            responseCode = -1001;
            response = new ConnectionResponse(requestCode, requestObject, responseCode,
                    null);
        } catch (UnknownHostException e) {
            responseCode = -1003;
            response = new ConnectionResponse(requestCode, requestObject, responseCode,
                    null);
        } catch (UnknownError e) {
            responseCode = -1;
            response = new ConnectionResponse(requestCode, requestObject, responseCode,
                    null);
        } catch (IOException e) {
            responseCode = -1;
            response = new ConnectionResponse(requestCode, requestObject, responseCode,
                    null);
        } catch (Exception e) {
            responseCode = -1;
            response = new ConnectionResponse(requestCode, requestObject, responseCode,
                    null);
        }
        return response;
    }

    /**
     * Does nothing, and the shared client stays alive for later calls.
     */
    @Override
    public void close() {

    }

    /**
     * Copies URL and headers into an OkHttp request. A Content-Type header is held back so it can
     * be given to the POST body instead, and it is dropped for GET.
     */
    private static Request transformRequest(HttpConnectionParameter parameter) {
        Request.Builder requestBuilder = new Request.Builder();

        requestBuilder.url(parameter.uri);

        String contentType = null;
        if (parameter.headParameter != null) {
            Iterator<Entry<String, String>> iterator = parameter.headParameter.entrySet().iterator();
            while (iterator.hasNext()) {
                Entry<String, String> entry = iterator.next();
                if ("Content-Type".equalsIgnoreCase(entry.getKey())) {
                    contentType = entry.getValue();
                } else {
                    requestBuilder.header(entry.getKey(), entry.getValue());
                }
            }
        }
        String method = parameter.method;
        RequestBody requestBody = null;
        // Matching is case-insensitive. Any other method, including null, is sent as GET with no
        // body.
        if ("post".equalsIgnoreCase(method)) {
            if (parameter.entity != null) {
                requestBody = new HttpEntityBody(parameter.entity, contentType);
                Header encoding = parameter.entity.getContentEncoding();
                if (encoding != null) {
                    // header() replaces any same-named header copied from headParameter above.
                    requestBuilder.header(encoding.getName(), encoding.getValue());
                }
            } else {
                // OkHttp rejects a POST whose body is null, so a missing entity becomes an empty
                // body.
                requestBody = RequestBody.create(null, new byte[0]);
            }
            method = "POST";
        } else {
            Log.d(TAG, "method name = " + method);
            method = "GET";
        }
        requestBuilder.method(method, requestBody);

        return requestBuilder.build();
    }
}

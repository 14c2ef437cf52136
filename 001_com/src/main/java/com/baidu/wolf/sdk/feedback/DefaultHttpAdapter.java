/*
 * Sends one feedback request over HttpURLConnection and reports through the listener: onComplete
 * with the whole reply body as UTF-8 text on HTTP 200, and onNetError for any other status or any
 * exception. Subclasses shape the call by overriding createRequest and createHeader, and post
 * reads each of them once per call.
 */
package com.baidu.wolf.sdk.feedback;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 反馈的http请求：POST createRequest 包好的请求串，带 createHeader 的头。在调用者的线程上同步执行。
 */
public class DefaultHttpAdapter implements IHttpAdapter {

    /**
     * In milliseconds, used for both the connect and the read timeout.
     */
    private static final int TIMEOUT = 30000;
    private static final String UTF8 = "UTF-8";

    protected Context context;

    public DefaultHttpAdapter(Context context) {
        this.context = context;
    }

    /**
     * 由反馈的json串生成请求体，默认原样发送
     */
    protected String createRequest(String data) {
        return data;
    }

    /**
     * 请求头，默认为空
     */
    protected HashMap<String, String> createHeader() {
        return new HashMap<String, String>();
    }

    @Override
    public void post(String url, Request request, OnHttpResponseListener listener) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setDoOutput(true);
            HashMap<String, String> headers = createHeader();
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            // A null request still posts, with an empty body unless createRequest supplies one for
            // null.
            String body = createRequest(request == null ? null : request.requestJson);
            OutputStream out = connection.getOutputStream();
            out.write((body == null ? "" : body).getBytes(UTF8));
            out.close();
            // Only 200 counts as success; 201 or 204 also goes to onNetError, and no body is read.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                if (listener != null) {
                    listener.onNetError(request);
                }
                return;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] bytes = new byte[4096];
            int read;
            // Reads in 4 KB chunks into memory and decodes only at the end, so multi-byte UTF-8
            // characters split across chunks stay whole.
            while ((read = in.read(bytes)) != -1) {
                buffer.write(bytes, 0, read);
            }
            in.close();
            if (listener != null) {
                listener.onComplete(request, buffer.toString(UTF8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onNetError(request);
            }
        } finally {
            if (connection != null) {
                // Runs on every path, success or not.
                connection.disconnect();
            }
        }
    }
}

/*
 * Sends a request with HttpURLConnection on a background task and returns the outcome through a
 * callback. An offline check runs first. Otherwise the request is prepared, headers, timeouts and
 * method are set, a POST body is written, and the status code picks the success or error branch.
 * Successful bodies go through the callback's process step on the worker thread, and each result
 * is posted to the main thread. The offline and exception paths report a stat event with the
 * encoded URL, and the error-status path does so only when a callback is present.
 */
package request;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.net.request.HttpRequest2;
import task.TaskExecutor;
import util.ConnectionChecker;
import util.LogUtils;
import util.StreamUtils;

import trace.ThrowableFormatter;

import com.baidu.poly.R;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import core.NetworkManager;

import header.RequestListener2;
import header.RequestPreparer;

import encoding.UrlEncoder;

import response.ResponseCallback2;

import stat.EventReporter;
import stat.StatEvent;
import stat.StatTimer;

/**
 * 基于 HTTPURLConnection 的请求实现
 *
 */
public class UrlConnectionRequester implements RequestExecutor {
    /**
     * 派发
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public final void sendRequest(final HttpRequest2 request, final ResponseCallback2 callback) {

        // When offline, this fails at once on the calling thread instead of through mainHandler.
        // A null callback is skipped here, as in the paths below.
        if (!ConnectionChecker.isConnected()) {
            Exception e = new Exception("network error");
            if (callback != null) {
                callback.onFailure(e, 119501, NetworkManager.getContext().getResources().getString(R.string.common_error_tips));
            }
            // This stat event is reported whether or not a callback was given.
            EventReporter.report(new StatEvent("1").put("path", UrlEncoder.encode(request.getUrl()))
                    .put("errMsg", new ThrowableFormatter("DefaultNetImpl#UnConnected", e).format()));
            return;
        }

        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Marks the start time for stage "1.03" on the worker thread, before preparation
                // or connecting.
                StatTimer.mark("1.03", System.currentTimeMillis());
                final String requestString = request.getBody();
                final RequestListener2 listener = request.getListener();
                final boolean isCacheable = request.isCacheable();
                // Computed before the try block so that the catch block and the posted error
                // runnable can both report it.
                final String path = UrlEncoder.encode(request.getUrl());
                DataOutputStream output = null;
                InputStream is = null;
                try {
                    // 预处理请求
                    RequestPreparer.prepare(request, listener, false);

                    HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();

                    // 设置请求头
                    for (Map.Entry<String, String> e : listener.getHeaders().entrySet()) {
                        connection.setRequestProperty(e.getKey(), e.getValue());
                    }

                    connection.setConnectTimeout(request.getConnectTimeout());
                    connection.setReadTimeout(request.getReadTimeout());

                    // 设置请求 method
                    connection.setRequestMethod(request.getMethod());
                    byte[] dataBytes = null;
                    // Only POST sends a body; any other method goes straight to reading the status
                    // code, and requestString is never used.
                    if (TextUtils.equals(request.getMethod(), "POST")) {
                        connection.setDoInput(true);
                        connection.setDoOutput(true);
                        connection.setUseCaches(false);
                        // Content-Length counts the encoded bytes from the platform default
                        // charset, not characters, so a body of multi-byte characters gives a
                        // length larger than its character count.
                        dataBytes = requestString.getBytes();
                        connection.setRequestProperty("Content-Length", String.valueOf(dataBytes.length));
                        connection.setRequestProperty("Content-Type", request.getContentType());
                        connection.connect();

                        // 写入内容到请求流
                        output = new DataOutputStream(connection.getOutputStream());
                        output.write(dataBytes);
                        output.flush();
                    }

                    // 处理响应
                    final int responseCode = connection.getResponseCode();

                    final String responseString;
                    // Any 2xx status takes the success branch; every other code returned here
                    // reads the error stream instead.
                    if (responseCode >= 200 && responseCode <= 299) {
                        is = connection.getInputStream();
                        if (callback != null) {
                            // process() runs on the worker thread with the URL, the cacheable flag
                            // and the raw body, and only its result is handed to onSuccess on the
                            // main thread.
                            responseString = callback.process(request.getUrl(), isCacheable, StreamUtils.readString(is));
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onSuccess(responseString, responseCode);
                                }
                            });
                        }
                    } else {
                        is = connection.getErrorStream();
                        if (callback != null) {
                            // The error body is read on the worker thread, while the exception,
                            // the stat event and the onFailure call are built later inside the
                            // posted runnable.
                            responseString = StreamUtils.readString(is);
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // For example, a 404 with body "x" gives the message "status
                                    // code 404, response x".
                                    Exception e = new IOException("status code " + responseCode + ", response " + responseString);
                                    EventReporter.report(new StatEvent("1").put("path", path)
                                            .put("errMsg", new ThrowableFormatter("DefaultNetImpl#ErrorStream", e).format()));
                                    callback.onFailure(e, responseCode, NetworkManager.getContext().getResources().getString(R.string.poly_error_tips));
                                }
                            });
                        }
                    }
                } catch (final Throwable e) {
                    // Any throwable from preparation, connecting, stream I/O or process() ends
                    // here and is delivered with code -1000.
                    EventReporter.report(new StatEvent("1").put("path", path).put("errMsg",
                            new ThrowableFormatter("DefaultNetImpl#Catch", e).format()));
                    LogUtils.e(request.getMethod() + " FAILED", e);
                    if (callback != null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFailure(e, -1000, NetworkManager.getContext().getResources().getString(R.string.poly_error_tips));
                            }
                        });
                    }
                } finally {
                    // Runs on every path, including after an exception; either stream may still be
                    // null if the failure came before it was opened.
                    StreamUtils.closeQuietly(is, output);
                }
            }
        });
    }

    @Override
    public void execute(final HttpRequest2 request, ResponseCallback2 callback) {
        // Unlike AsyncRequester, no dispatcher is involved, and prepare() runs with false on the
        // worker task.
        sendRequest(request, callback);
    }
}

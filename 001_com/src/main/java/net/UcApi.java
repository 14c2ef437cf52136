/*
 * Sends UC account calls (logout and token check) and reports the outcome through a
 * RequestCallback. post builds the JSON body and URL on the caller's thread from UcManager. It
 * then starts a new thread for the call, which runs request and parses the text into
 * CommonResponse. The outcome is posted to the main looper, where exactly one of the callback's
 * two methods runs.
 */
package net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson2.JSONObject;
import com.baidu.ucopen.bean.net.CommonResponse;
import com.baidu.ucopen.constant.URLPaths;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.raldero.JsonUtil;
import app.raldero.UcLog;
import callback.RequestCallback;
import core.UcManager;

/**
 * Calls of the UC service. Each posts {ucid, token, appid, clientid} as JSON on a worker thread
 * and answers on the main thread: onSuccess for status 0, else onFailure with the status, or with
 * -1 when the request itself failed.
 */
public class UcApi {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Both calls share post and differ only in the URL path.
     */
    public static void logout(Context context, long ucid, String token, RequestCallback<CommonResponse> callback) {
        post(URLPaths.PATH_LOGOUT, ucid, token, callback);
    }

    public static void checkValidate(Context context, long ucid, String token, RequestCallback<CommonResponse> callback) {
        post(URLPaths.PATH_CHECK_VALIDATE, ucid, token, callback);
    }

    private static void post(final String path, final long ucid, final String token,
                             final RequestCallback<CommonResponse> callback) {
        final JSONObject body = new JSONObject();
        body.put("ucid", ucid);
        body.put("token", token);
        // appid, clientid and the base URL are read from UcManager at call time, not when the
        // worker thread runs.
        body.put("appid", UcManager.getInstance().getAppId());
        body.put("clientid", UcManager.getInstance().getClientId());
        final String url = UcManager.getInstance().getBaseUrl() + path;
        // A fresh thread for each call, so calls can overlap and finish in any order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                CommonResponse response = null;
                Exception error = null;
                try {
                    // A failure in the HTTP exchange or in parsing lands in error; a parse that
                    // returns null without throwing leaves both values null.
                    response = JsonUtil.parseObject(request(url, body.toJSONString()), CommonResponse.class);
                } catch (Exception e) {
                    error = e;
                }
                final CommonResponse result = response;
                final Exception failure = error;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null result gives -1 with the caught exception, or an "empty response"
                        // exception when nothing was thrown. For example, HTTP 500 makes request
                        // throw "http 500", which gives onFailure(-1, that exception). A parsed
                        // body with status 3 gives onFailure(3, ...) carrying msg.
                        if (result == null) {
                            UcLog.debug(path + " failed");
                            callback.onFailure(-1, failure != null ? failure : new Exception("empty response"));
                        } else if (result.status != 0) {
                            callback.onFailure(result.status, new Exception(result.msg));
                        } else {
                            callback.onSuccess(result);
                        }
                    }
                });
            }
        }, "UcApi").start();
    }

    /**
     * Posts the JSON as UTF-8 with 15-second connect and read timeouts. Any status other than 200
     * throws "http <code>" before the body is read. Otherwise the body is read fully in 4 KB
     * chunks and decoded as UTF-8, and disconnect runs in finally on every path.
     */
    private static String request(String url, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("http " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            return bytes.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}

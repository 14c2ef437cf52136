/*
 * Sends one request built from RequestParams and turns the byte response into the caller's typed
 * result. For each response, parseResponse first checks for the server's recovery header.
 * Otherwise it parses the body, passed through decryptBody when useDorrario is set, into the
 * result field of the anonymous callback. onSuccess then delivers that result, retries, or
 * downgrades and retries. Every retry goes back through init with the stored params and callback.
 * init never touches retryCount, so the count builds up across attempts until a delivered result
 * or the retry limit resets it to 0.
 */
package app.dorrario;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.annotation.NonNull;

import com.baidu.searchbox.http.callback.ResponseCallback;
import com.baidu.searchbox.http.request.HttpRequest;
import com.baidu.searchbox.http.request.HttpRequestBuilder;
import com.baidu.searchbox.http.request.PostByteRequest;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

import app.document.util.PathUtils;
import app.http.ServiceHolder;
import app.log.SwanLog;
import app.network.NetworkHelper;
import app.request.RequestParams;
import app.tls.DorrarioConfig;
import app.tls.DorrarioManager;

/**
 * Request whose body may go through Dorrario. init() copies RequestParams, picks GET or POST by
 * whether a body serialises, and hands the bytes to start(). executeRequest() sends them and
 * routes the outcome to callback.
 */
public class DorrarioCommonRequest<T> extends RecommendTitleContract {
    /**
     * 打印日志的TAG
     */
    public static final String TAG = "DorrarioCommonRequest";
    /**
     * request params
     */
    public RequestParams requestParams;
    /**
     * 请求的url
     */
    public String url = null;
    /**
     * query params
     */
    public Map<String, String> queryParams = new HashMap<>();
    /**
     * request headers
     */
    public Map<String, String> headers = new HashMap<>();
    /**
     * 请求端上统计字段
     */
    public int requestFrom = 6;
    /**
     * 请求端上统计字段 reqFrom2
     */
    public int requestSubFrom = 0;
    /**
     * okhttp tag
     */
    public Object tag = null;
    /**
     * request listener
     */
    public RequestParams.RequestListener listener = null;
    /**
     * 是否拼接User-Agent的header. 默认不拼接
     */
    public boolean useUserAgent = false;
    /**
     * 是否拼接cookie. 默认不拼接
     */
    public boolean useCookies = false;
    /**
     * 请求体
     */
    public byte[] requestBody = null;

    /**
     * Content type for a POST body. init takes it from RequestParams, or else from the
     * RequestBody's own content type. If it is still null or empty, buildRequest sends
     * application/json.
     */
    public String mediaType = null;
    /**
     * 请求结束回调
     */
    public ResponseCallback<T> callback = null;
    /**
     * 最大重试次数
     */
    public static final int MAX_RETRY_COUNT = 3;
    /**
     * 重试次数
     */
    public int retryCount;

    /**
     * Reports a transport failure to callback unchanged. With no callback it is only logged.
     */
    @Override
    public void handleIOException(IOException e) {
        SwanLog.info(TAG, TAG + ": before request onFail, msg: " + e.getMessage());
        if (callback != null) {
            callback.onFail(e);
        }
    }

    /**
     * Turns a status code into an Exception for onFail. For example, 404 becomes "request error
     * code : 404".
     */
    @Override
    public void handleStatusCode(int statusCode) {
        SwanLog.info(TAG, TAG + ": before request onFail, status code: " + statusCode);
        if (callback != null) {
            callback.onFail(new Exception("request error code : " + statusCode));
        }
    }

    /**
     * A GET has no body, so with Dorrario its payload travels Base64-encoded in the "Dorrario" header. A
     * POST carries data as the body, and the header is only a marker.
     */
    public final HttpRequest<?> buildRequest(byte[] data) {
        // The method was set by init: GET when serializeBody returned null, POST otherwise.
        boolean get = TextUtils.equals(getMethod(), "GET");
        HttpRequestBuilder builder = null;
        if (get) {
            builder = ServiceHolder.getInstance().getRequest();
        } else {
            PostByteRequest.PostByteRequestBuilder postByteRequestBuilder = ServiceHolder.getInstance().postByteRequest();
            builder = postByteRequestBuilder;
            // data is the serialized body and goes out as the POST content.
            postByteRequestBuilder.mediaType(TextUtils.isEmpty(mediaType) ? "application/json" : mediaType)
                    .content(data);
        }
        // 把queryParams添加到url中
        String finalUrl = PathUtils.appendQueryParams(this.url, queryParams);
        if (DorrarioConfig.DEBUG) {
            Log.d(TAG, TAG + ": begin request, url: " + finalUrl);
        }
        // Copied, because init() may assign the caller's RequestParams.headers map itself. Adding
        // "Dorrario" straight into it would leak into later requests.
        Map<String, String> hs = new HashMap<>(headers);
        if (useDorrario) {
            if (get) {
                // NO_WRAP keeps the Base64 text on a single line, because a header value cannot
                // hold the line breaks the default flags would insert.
                hs.put("Dorrario", Base64.encodeToString(data, Base64.NO_WRAP));
            } else {
                hs.put("Dorrario", "Dorrario");
            }
        }
        if (tag != null) {
            builder.tag(tag);
        }
        if (useUserAgent) {
            String userAgent = NetworkHelper.getInstance().getUserAgent();
            builder.userAgent(userAgent);
        }

        if (useCookies) {
            builder.cookieManager(NetworkHelper.getInstance().getCookieManager());
        }
        if (listener == null) {
            ServiceHolder.getInstance().execute(builder);
        } else {
            ServiceHolder.getInstance().execute(builder, listener);
        }
        // The url with query params, the copied headers and the stat fields are set last. The
        // built request is what executeRequest runs asynchronously.
        return builder.url(finalUrl)
                .headers(hs)
                .requestFrom(requestFrom)
                .requestSubFrom(requestSubFrom)
                .build();
    }

    /**
     * Resets this object from requestParams and starts a request; retryRequest also enters here.
     * Most fields are reassigned on each call, but queryParams, headers and listener keep their
     * old values when RequestParams gives none, and retryCount is never touched.
     */
    public void init(@NonNull RequestParams requestParams, ResponseCallback<T> callback) {
        this.requestParams = requestParams;
        this.callback = callback;
        this.url = requestParams.url;
        // A null or empty url is reported to callback, if there is one, and nothing is sent.
        if (TextUtils.isEmpty(this.url)) {
            if (this.callback != null) {
                this.callback.onFail(new Exception("request url is null"));
            }
            return;
        }
        // A non-null map from RequestParams is assigned by reference, not copied, which is why
        // buildRequest copies headers before adding its own.
        if (requestParams.queryParams != null) {
            this.queryParams = requestParams.queryParams;
        }
        if (requestParams.headers != null) {
            this.headers = requestParams.headers;
        }
        this.requestFrom = requestParams.requestFrom;
        this.requestSubFrom = requestParams.requestSubFrom;
        this.tag = requestParams.tag;
        this.useCookies = requestParams.useCookies;
        this.useUserAgent = requestParams.useUserAgent;
        // listener is only replaced when hasListener is true; otherwise it keeps whatever value it
        // had before.
        if (requestParams.hasListener) {
            listener = requestParams.getListener();
        }
        //预解析出mediaType
        mediaType = requestParams.mediaType;
        // A null body gives null, and so does a body whose serialization throws; either way the
        // request becomes a GET.
        byte[] requestBody = serializeBody(requestParams.requestBody);
        this.requestBody = requestBody;
        if (requestBody == null) {
            setMethod("GET");
        } else {
            setMethod("POST");
            // An explicit mediaType wins. Otherwise the body's own content type is used when it
            // reports one.
            if (TextUtils.isEmpty(mediaType)) {
                MediaType contentType = requestParams.requestBody.contentType();
                if (contentType != null) {
                    mediaType = contentType.toString();
                }
            }
        }
        start(requestBody);
    }

    /**
     * Writes the OkHttp body into an Okio Buffer and reads it back as bytes. It returns null for a
     * null body or when writing throws, and prints the stack trace only when DorrarioConfig.DEBUG
     * is set. An empty body gives a zero-length array, not null, so it is still sent as a POST.
     */
    public final byte[] serializeBody(RequestBody requestBody) {
        if (requestBody == null) {
            return null;
        }
        byte[] bytes = null;
        Buffer buf = new Buffer();
        try {
            requestBody.writeTo(buf);
            bytes = buf.readByteArray();
        } catch (Exception e) {
            if (DorrarioConfig.DEBUG) {
                e.printStackTrace();
            }
        }
        return bytes;
    }

    @Override
    public void executeRequest(byte[] bytes) {
        buildRequest(bytes)
                .executeAsync(new ResponseCallback<byte[]>() {

                    // Filled by parseResponse and read by onSuccess for the same response. It
                    // stays null when callback.parseResponse is not called.
                    public T result;

                    @Override
                    public void onSuccess(byte[] data, int statusCode) {
                        if (DorrarioConfig.DEBUG) {
                            Log.d(TAG, TAG + ": onSuccess, data size: " + (data == null ? 0 : data.length));
                        }
                        // These bytes are what parseResponse returns when the server sends header
                        // "Dorrario: recovery". A real body equal to the same bytes takes this path
                        // too.
                        if (Arrays.equals(data, "recovery".getBytes())) {
                            // A recovery response asks for a downgrade. When the controller allows
                            // it, setFallback(true) runs before retryRequest, so the rebuilt
                            // request sees the fallback flag. Otherwise callback fails with the
                            // limit message and no retry happens.
                            if (DorrarioManager.getInstance().getController().canDowngrade()) {
                                DorrarioManager.getInstance().getController().downgrade();
                                setFallback(true);
                                retryRequest();
                            } else {
                                SwanLog.info(TAG, TAG + ": request onFail, msg: Exceeded the limit of continuous downgrade");
                                callback.onFail(new Exception("Exceeded the limit of continuous downgrade"));
                            }
                            return;
                        }
                        // Any success other than recovery is reported to the controller before the
                        // result is delivered or retried.
                        DorrarioManager.getInstance().getController().onRequestSuccess();
                        if (useDorrario) {
                            // With Dorrario on, mode 1 means parseResponse produced result. Any
                            // other mode retries. The post-increment compares before adding, so
                            // retryCount 0, 1 and 2 each retry, and the fourth such response, at
                            // count 3, fails and resets the count to 0.
                            if (mode == 1) {
                                if (callback != null) {
                                    callback.onSuccess(result, statusCode);
                                }
                                retryCount = 0;
                            } else {
                                if (retryCount++ < MAX_RETRY_COUNT) {
                                    retryRequest();
                                } else {
                                    SwanLog.info(TAG, TAG + ": request onFail: " + result);
                                    callback.onFail(new IOException("request fail : " + result));
                                    retryCount = 0;
                                }
                            }
                        } else {
                            // Without Dorrario, parseResponse has already parsed the plain
                            // response into result, so it is delivered directly.
                            if (callback != null) {
                                callback.onSuccess(result, statusCode);
                                retryCount = 0;
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // Transport errors go straight to callback, with no retry and no
                        // downgrade.
                        SwanLog.info(TAG, TAG + ": request onFail, msg: " + e.getMessage());
                        if (callback != null) {
                            callback.onFail(e);
                        }
                    }

                    @Override
                    public byte[] parseResponse(Response response, int statusCode) throws Exception {
                        // A "Dorrario: recovery" response header short-circuits parsing. The fail
                        // count is cleared and the marker bytes are returned, so onSuccess starts
                        // the downgrade path.
                        boolean requestNative = TextUtils.equals(response.headers().get("Dorrario"), "recovery");
                        if (requestNative) {
                            //重置失败次数
                            DorrarioManager.getInstance().getController().setFailCount(0);
                            return "recovery".getBytes();
                        }
                        // Stays empty when Dorrario is off or there is no body. This is what
                        // onSuccess receives as data.
                        byte[] desBytes = new byte[0];
                        // With Dorrario on, the body always goes through decryptBody. Only mode 1
                        // wraps the result in a new response, keeping the original content type,
                        // for callback to parse.
                        if (useDorrario) {
                            ResponseBody body = response.body();
                            if (body != null) {
                                // bytes() reads the whole body into memory before decryptBody
                                // runs.
                                byte[] bytes = body.bytes();
                                desBytes = decryptBody(bytes);
                                if (DorrarioConfig.DEBUG) {
                                    Log.d(TAG, TAG + ": parseResponse , size: " + (desBytes == null ? 0 : desBytes.length));
                                }
                                if (mode == 1) {
                                    ResponseBody resp = ResponseBody.create(body.contentType(), desBytes);
                                    Response res = response.newBuilder().body(resp).build();
                                    if (callback != null) {
                                        result = callback.parseResponse(res, statusCode);
                                    }
                                }
                            }
                        } else {
                            // Non-Dorrario responses reach callback unchanged, and onSuccess then
                            // receives the empty array as data.
                            if (callback != null) {
                                result = callback.parseResponse(response, statusCode);
                            }
                        }
                        return desBytes;
                    }

                });
    }

    /**
     * Resends by re-running init with the stored params and callback, which rebuilds the request
     * and the GET/POST choice. retryCount survives because init leaves it alone.
     */
    public final void retryRequest() {
        init(requestParams, callback);
    }

}

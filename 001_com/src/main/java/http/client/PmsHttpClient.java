/*
 * Sends GET and POST requests with query parameters and headers, picking one of three routes from
 * the current PmsNetClient. If the client is not enabled, the request is built through
 * ServiceHolder with an X-Bind-Mobile header plus headerFields. If it is enabled and
 * canSendDirectly, a PmsRequest goes to client.sendRequest. Otherwise prepareRequest runs first,
 * and its ResponseCallback2 builds the real request from the returned headers and final URL. Every
 * route reports to the same PmsStatCallback, which gets onStart before routing, and uses the
 * static cookieManager and userAgent fixed at class load.
 */
package http.client;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.baidu.searchbox.http.cookie.CookieManager;
import com.baidu.searchbox.http.request.GetRequest;
import com.baidu.searchbox.http.request.HttpRequestBuilder;
import com.baidu.searchbox.http.request.PostByteRequest;
import com.baidu.searchbox.http.request.PostStringRequest;

import java.io.IOException;
import java.util.Map;

import okhttp3.MediaType;

import org.json.JSONObject;

import pmshttp.ServiceHolder;
import pmsnet.PmsNetClient;
import pmsnet.PmsNetClientChecker;
import pmsnet.PmsNetClientProvider;
import pmsnet.RequestParamsHelper;
import pmsruntime.PmsRuntime;
import pmsruntime.PmsRuntimeProvider;

/**
 * 管理 http 请求的 manager。
 * 如果有需要，请调用 get or post 静态函数
 */
@Deprecated
public class PmsHttpClient {
    public static final boolean DEBUG = false;
    public static final String LOG_TAG = "PMSHttpClient";

    /**
     * post 请求体使用的 json contentType
     */
    public static final String JSON_CONTENT_TYPE = "application/json; charset=utf-8";

    /**
     * Read from the provider's client once, when the class loads, and shared by every request on
     * every route afterwards.
     */
    public static CookieManager cookieManager = PmsNetClientProvider.getClient().getCookieManager();

    public static String userAgent;

    static {
        // userAgent stays null unless a runtime exists and ServiceHolder enables user agents. The
        // builders skip it when empty, while the direct route assigns it as it stands.
        PmsRuntime accountInfoProvider = PmsRuntimeProvider.getRuntime();
        if (accountInfoProvider != null && ServiceHolder.getInstance().isUserAgentEnabled()) {
            userAgent = accountInfoProvider.getUserAgent();
        }
    }

    /**
     * 以 get 的方式请求，回调直接提供 response 字符串。
     *
     * @param url          要请求的地址
     * @param queryParams  要拼接在 url 队列中的 key-value 值
     * @param headerFields 这次请求重点的头字段。
     * @param listener     请求的回调。
     */
    @Deprecated
    @SuppressLint("BDThrowableCheck")
    public static void get(String url,
                           Map<String, String> queryParams,
                           Map<String, String> headerFields,
                           final PmsStatCallback<String> listener) {
        // A null or empty url returns before onStart, so the listener receives no callback of any
        // kind.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (listener != null) {
            listener.onStart();
        }

        // headerFields is applied only on the not-enabled route at the end of the method; the
        // sendRequest and prepareRequest routes do not use it.
        PmsNetClient client = PmsNetClientProvider.getClient();
        if (PmsNetClientChecker.isEnabled(client)) {
            if (PmsNetClientChecker.canSendDirectly(client)) {
                PmsRequest request = new PmsRequest();
                request.url = PmsUrlUtils.appendParams(url, queryParams);
                // The direct route sets requestFrom 6 and requestSubFrom 10, while the not-enabled
                // GET route sets only requestSubFrom(10).
                request.requestFrom = 6;
                request.requestSubFrom = 10;
                request.userAgent = userAgent;
                request.cookieManager = cookieManager;
                client.sendRequest(request, listener);
            } else {
                // prepareRequest receives the url with queryParams already appended and a null
                // body. A failure goes straight to listener.onFail and builds no request.
                client.prepareRequest(PmsUrlUtils.appendParams(url, queryParams), null, new ResponseCallback2() {

                    @Override
                    public void onFail(IOException e) {
                        if (listener != null) {
                            listener.onFail(e);
                        }
                    }

                    @Override
                    public void onSuccess(Map<String, String> headers, byte[] responseBytes, String finalUrl) {
                        // queryParams are appended again, this time to finalUrl from
                        // prepareRequest. The headers it returned are used in place of
                        // headerFields.
                        GetRequest.GetRequestBuilder builder =
                                ServiceHolder.getInstance().getRequest()
                                        .url(PmsUrlUtils.appendParams(finalUrl, queryParams))
                                        .requestSubFrom(10);
                        if (!TextUtils.isEmpty(userAgent)) {
                            builder.userAgent(userAgent);
                        }
                        if (headers != null) {
                            builder.addHeaders(headers);
                        }
                        builder.cookieManager(cookieManager)
                                .enableStat(true)
                                .build()
                                .executeStat(listener);
                    }
                });
            }

        } else {
            GetRequest.GetRequestBuilder builder =
                    ServiceHolder.getInstance().getRequest()
                            .url(PmsUrlUtils.appendParams(url, queryParams))
                            .requestSubFrom(10);
            if (!TextUtils.isEmpty(userAgent)) {
                builder.userAgent(userAgent);
            }
            // Added before headerFields, so any caller header is added after this one.
            builder.addHeader("X-Bind-Mobile", "2");
            if (headerFields != null) {
                builder.addHeaders(headerFields);
            }
            builder.cookieManager(cookieManager)
                    .enableStat(true)
                    .build()
                    .executeStat(listener);
        }
    }

    /**
     * 以 post 的方式请求，回调直接提供 response 字符串。
     *
     * @param url          要请求的地址
     * @param queryParams  要拼接在 url 队列中的 key-value 值
     * @param headerFields 这次请求重点的头字段。
     * @param postParams   请求的 post 数据
     * @param listener     请求的回调。
     */
    @SuppressLint("BDThrowableCheck")
    @Deprecated
    public static void post(String url,
                            Map<String, String> queryParams,
                            Map<String, String> headerFields,
                            JSONObject postParams,
                            final PmsStatCallback<String> listener) {
        // postParams must be non-null, because every route after onStart calls
        // postParams.toString(); a null would throw after the listener was already started.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (listener != null) {
            listener.onStart();
        }
        PmsNetClient client = PmsNetClientProvider.getClient();
        if (PmsNetClientChecker.isEnabled(client)) {
            if (PmsNetClientChecker.canSendDirectly(client)) {
                PmsRequest request = new PmsRequest();
                // queryParams reach the request twice: through RequestParamsHelper on the request
                // object, and appended to the url.
                RequestParamsHelper.applyToRequest(request, queryParams);
                request.url = PmsUrlUtils.appendParams(url, queryParams);
                request.setContent(postParams.toString(), JSON_CONTENT_TYPE);
                request.requestFrom = 6;
                request.requestSubFrom = 10;
                request.userAgent = userAgent;
                request.cookieManager = cookieManager;
                client.sendRequest(request, listener);
            } else {
                // prepareRequest receives the JSON text of postParams. The request built in
                // onSuccess then sends the returned responseBytes as its content, not postParams.
                client.prepareRequest(PmsUrlUtils.appendParams(url, queryParams), postParams.toString(),
                        new ResponseCallback2() {
                            @Override
                            public void onFail(IOException e) {
                                if (listener != null) {
                                    listener.onFail(e);
                                }
                            }

                            @Override
                            public void onSuccess(Map<String, String> headers, byte[] responseBytes, String finalUrl) {
                                // The casts keep the chain typed as the byte-request builder while
                                // url, content, the JSON media type, requestFrom 6 and
                                // requestSubFrom 10 are set. Headers and userAgent follow.
                                HttpRequestBuilder builder = ServiceHolder.getInstance().postByteRequest();
                                RequestParamsHelper.applyToBuilder(builder, queryParams);
                                ((PostByteRequest.PostByteRequestBuilder) ((PostByteRequest.PostByteRequestBuilder) builder
                                        .url(PmsUrlUtils.appendParams(finalUrl, queryParams)))
                                        .content(responseBytes)
                                        .mediaType(MediaType.parse(JSON_CONTENT_TYPE))
                                        .requestFrom(6))
                                        .requestSubFrom(10);
                                if (headers != null) {
                                    builder.addHeaders(headers);
                                }
                                if (!TextUtils.isEmpty(userAgent)) {
                                    builder.userAgent(userAgent);
                                }
                                ((PostByteRequest.PostByteRequestBuilder) builder.cookieManager(cookieManager))
                                        .enableStat(true)
                                        .build()
                                        .executeStat(listener);
                            }
                        });
            }

        } else {
            // The not-enabled POST route sends postParams.toString() as a string body with the
            // JSON content type, after applying queryParams through the helper and the url.
            HttpRequestBuilder builder = ServiceHolder.getInstance().postStringRequest();
            RequestParamsHelper.applyToBuilder(builder, queryParams);

            ((PostStringRequest.PostStringRequestBuilder) ((PostStringRequest.PostStringRequestBuilder) builder
                    .url(PmsUrlUtils.appendParams(url, queryParams)))
                    .content(postParams.toString())
                    .mediaType(MediaType.parse(JSON_CONTENT_TYPE))
                    .requestFrom(6)).requestSubFrom(10);

            builder.addHeader("X-Bind-Mobile", "2");
            if (headerFields != null) {
                builder.addHeaders(headerFields);
            }
            if (!TextUtils.isEmpty(userAgent)) {
                builder.userAgent(userAgent);
            }
            ((PostStringRequest.PostStringRequestBuilder) builder.cookieManager(cookieManager))
                    .enableStat(true)
                    .build()
                    .executeStat(listener);
        }
    }

    /**
     * Result of prepareRequest. onSuccess supplies the headers, body bytes and final URL from
     * which the real request is built, and onFail carries the IOException that is forwarded to the
     * listener.
     */
    public interface ResponseCallback2 {
        void onSuccess(Map<String, String> headers, byte[] responseBytes, String finalUrl);

        void onFail(IOException e);
    }
}

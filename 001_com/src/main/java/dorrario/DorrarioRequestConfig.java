/*
 * Mutable settings for one protocol request: method, content type, URL, query parameters, headers,
 * body, caller ids, user agent, tag, timeouts and a stage listener. The ak is final and fixed by
 * the constructor, which falls back to a default literal when none is given. Setters change a
 * field only when the input is non-empty or positive, so the defaults remain: GET,
 * application/json and -1 for caller ids and timeouts. The cookie manager is taken from the
 * HttpClientManager singleton when the object is built.
 */
package dorrario;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.searchbox.http.cookie.CookieManager;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;

import network.HttpClientManager;

/**
 * @类描述：DorrarioRequestConfig
 * @功能描述：用于配置建立 DORRARIO 通信时的请求参数，包括 method、headers、query、body 等。
 *          同时支持请求阶段监听回调。
 */
public class DorrarioRequestConfig {

    /**
     * 请求阶段监听器。
     */
    public interface StageListener {
        /**
         * Receives one of the Stage values; no caller is shown here, so the order and timing of
         * calls come from whatever code uses this config.
         */
        void onStage(Stage stage);
    }

    /**
     * 请求阶段状态，供外部监听使用。
     */
    public enum Stage {
        HANDSHAKE_START, HANDSHAKE_END, BUSINESS_START, BUSINESS_END
    }

    /**
     * Log tag string for stage events.
     */
    public static final String TAG = "StageListener";

    /**
     * 默认的业务方标识参数。
     */
    public static final int DEFAULT_REQUEST_FROM = -1;

    /**
     * 默认的子业务方标识参数。
     */
    public static final int DEFAULT_REQUEST_SUB_FROM = -1;

    /**
     * 支持的 HTTP 方法名常量定义。
     */
    public static final String METHOD_GET = "GET";
    /**
     * normalizeMethod does not check method against these constants; it only fills in GET and
     * upper-cases the text.
     */
    public static final String METHOD_HEAD = "HEAD";
    public static final String METHOD_POST = "POST";
    public static final String METHOD_OPTIONS = "OPTIONS";
    public static final String METHOD_PUT = "PUT";
    public static final String METHOD_DELETE = "DELETE";
    public static final String METHOD_TRACE = "TRACE";
    public static final String METHOD_CONNECT = "CONNECT";

    /**
     * 请求使用的 HTTP 方法（GET/POST 等）
     */
    public String method = METHOD_GET;

    /**
     * 请求的 Content-Type。
     */
    public String contentType = "application/json";

    /**
     * Cookie 管理器。
     */
    public CookieManager cookieManager = HttpClientManager.getInstance().getCookieManager();

    /**
     * 请求目标 URL。
     */
    public String url;

    /**
     * URL 的查询参数集合。
     */
    public Map<String, String> queryParams;

    /**
     * 请求头参数。
     */
    public Map<String, String> headers;

    /**
     * 请求体字节数组。
     */
    public byte[] body;

    /**
     * 业务方标识
     */
    public int requestFrom = DEFAULT_REQUEST_FROM;

    /**
     * 子业务方标识
     */
    public int requestSubFrom = DEFAULT_REQUEST_SUB_FROM;

    /**
     * User-Agent 请求头。
     */
    public String userAgent;

    /**
     * 网络请求标签。
     */
    public Object tag;

    // 请求使用的 ak
    public final String ak;

    // 连接超时
    public int connectionTimeout = -1;

    // 读取超时
    public int readTimeout = -1;

    // 写入超时
    public int writeTimeout = -1;

    /**
     * 请求生命周期监听器。
     */
    public StageListener stageListener;

    /**
     * 使用默认 ak 创建配置。
     */
    public DorrarioRequestConfig() {
        // The same literal is the fallback of the String constructor, and Session.hasNoTicket
        // treats a ticket equal to it as no ticket.
        ak = "YOUR_DORRARIO_AK";
    }

    /**
     * 使用指定 ak 创建配置，为空时使用默认 ak。
     */
    public DorrarioRequestConfig(String ak) {
        // TextUtils.isEmpty checks only for null or zero length, so a whitespace-only ak such as "
        // " is kept.
        if (!TextUtils.isEmpty(ak)) {
            this.ak = ak;
        } else {
            this.ak = "YOUR_DORRARIO_AK";
        }
    }

    /**
     * 规范化 HTTP 方法名，默认设为 GET 并转大写。
     */
    public void normalizeMethod() {
        // A null or empty method becomes GET, and any other text is upper-cased, so "post" becomes
        // "POST".
        if (TextUtils.isEmpty(method)) {
            method = METHOD_GET;
        }
        method = method.toUpperCase();
    }

    /**
     * 设置字符串类型请求体，并指定 Content-Type。
     */
    public void setStringBody(String data, String contentType) {
        // A null or empty string leaves the previous body in place, unlike setBytesBody, which
        // replaces it even with null.
        if (!TextUtils.isEmpty(data)) {
            this.body = data.getBytes(StandardCharsets.UTF_8);
        }
        // An empty content type keeps the current one, which starts as application/json.
        if (!TextUtils.isEmpty(contentType)) {
            this.contentType = contentType;
        }
    }

    /**
     * 设置原始字节数组请求体，并指定 Content-Type。
     */
    public void setBytesBody(byte[] data, String contentType) {
        // Stores the array reference as given; passing null clears the body.
        this.body = data;
        if (!TextUtils.isEmpty(contentType)) {
            this.contentType = contentType;
        }
    }

    /**
     * 判断是否存在请求体数据。
     */
    public boolean hasBody() {
        // A zero-length array counts as no body.
        return body != null && body.length > 0;
    }

    /**
     * 设置请求各阶段的超时时间，仅大于 0 的值生效。
     */
    public void setTimeouts(int connectTimeoutMs, int readTimeoutMs, int writeTimeoutMs) {
        // Zero or negative values leave the previous setting, so setTimeouts(5000, 0, -1) changes
        // only connectionTimeout and keeps the other two at -1.
        if (connectTimeoutMs > 0) {
            this.connectionTimeout = connectTimeoutMs;
        }
        if (readTimeoutMs > 0) {
            this.readTimeout = readTimeoutMs;
        }
        if (writeTimeoutMs > 0) {
            this.writeTimeout = writeTimeoutMs;
        }
    }

    /**
     * 获取当前请求使用的 ak。
     */
    public String getAk() {
        return ak;
    }

    /**
     * 设置生命周期监听器。
     */
    public void setStageListener(@Nullable DorrarioRequestConfig.StageListener listener) {
        // Passing null removes the listener.
        this.stageListener = listener;
    }

    /**
     * 设置请求标签。
     */
    public void setTag(Object tag) {
        this.tag = tag;
    }

    /**
     * 将当前对象转换为字符串表示。
     */
    @NonNull
    @Override
    public String toString() {
        // The output includes the ak and every body byte.
        return "DorrarioRequestConfig{" +
                "method='" + method + '\'' +
                ", contentType='" + contentType + '\'' +
                ", cookieManager=" + cookieManager +
                ", ak='" + ak + '\'' +
                ", url='" + url + '\'' +
                ", queryParams=" + queryParams +
                ", headers=" + headers +
                ", body=" + Arrays.toString(body) +
                ", requestFrom=" + requestFrom +
                ", requestSubFrom=" + requestSubFrom +
                ", userAgent='" + userAgent + '\'' +
                ", tag=" + tag +
                ", connectionTimeout=" + connectionTimeout +
                ", readTimeout=" + readTimeout +
                ", writeTimeout=" + writeTimeout +
                ", DorrarioRequestStageListener=" + stageListener +
                '}';
    }
}

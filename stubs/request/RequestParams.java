/*
 * Stand-in for the Swan mini-app runtime's parameters of an HTTP request (vendor SDK, not served by any registry).
 */
package request;

import java.util.Map;

import com.baidu.searchbox.http.callback.ResponseCallback;

import okhttp3.RequestBody;

public class RequestParams {
    public String method;
    public String url;
    public boolean useCommonHeaders;
    public boolean useCookie;
    public Object tag;
    /** A POST's body; none for a GET. */
    public RequestBody requestBody;
    public ResponseCallback<?> responseCallback;
    public Map<String, String> headers;
    public boolean addUserAgent;
    public boolean addCookie;
    public int connectTimeoutMs;
    public int readTimeoutMs;
    public int writeTimeoutMs;
    /** Whether the runtime adds its common parameters to the URL. */
    public boolean useCommonParams;

    public RequestParams() {
    }

    public RequestParams(String url, ResponseCallback<?> callback) {
        this(url, null, callback);
    }

    public RequestParams(String url, RequestBody body, ResponseCallback<?> callback) {
        this.url = url;
        this.requestBody = body;
        this.responseCallback = callback;
    }

    public void setTimeout(int connectTimeoutMs, int readTimeoutMs, int writeTimeoutMs) {
        this.connectTimeoutMs = connectTimeoutMs;
        this.readTimeoutMs = readTimeoutMs;
        this.writeTimeoutMs = writeTimeoutMs;
    }
}

/*
 * Stand-in for the Swan mini-app runtime's parameters of an HTTP request (vendor SDK, not served by any registry).
 */
package request;

public class RequestParams {
    public String method;
    public String url;
    public boolean useCommonHeaders;
    public boolean useCookie;
    public Object tag;
    /** Whether the runtime adds its common parameters to the URL. */
    public boolean useCommonParams;
    /** The body of a POST; null for a GET. */
    public okhttp3.RequestBody body;
    /** Where the response goes. */
    public com.baidu.searchbox.http.callback.ResponseCallback<?> callback;

    public RequestParams() {
    }

    public RequestParams(String url, com.baidu.searchbox.http.callback.ResponseCallback<?> callback) {
        this(url, null, callback);
    }

    public RequestParams(String url, okhttp3.RequestBody body,
                         com.baidu.searchbox.http.callback.ResponseCallback<?> callback) {
        this.url = url;
        this.body = body;
        this.callback = callback;
    }
}

/*
 * Holds one prefetched result: the HTTP status, the body as PrefetchManager parsed it (JSONObject,
 * JSONArray, String or null), the request start time in milliseconds and the URL.
 */
package app.prefetch;

public class PrefetchResponse {

    public int statusCode;
    public Object data;
    public long timestamp;
    public String url;

    public PrefetchResponse(int statusCode, Object data, long timestamp, String url) {
        this.statusCode = statusCode;
        this.data = data;
        this.timestamp = timestamp;
        this.url = url;
    }

    @Override
    public String toString() {
        return "ResponseData{"
                + "data=" + data
                + ", code=" + statusCode
                + ", timestamp=" + timestamp
                + ", url='" + url + '\''
                + '}';
    }
}

/*
 * Stand-in for the Swan mini-app runtime's table of running network requests (vendor SDK, not served by any registry).
 * Hands out the session id by which a page can abort a request.
 */
package jsapi;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.atomic.AtomicLong;

public final class RequestTasks {
    private static final AtomicLong NEXT = new AtomicLong();

    private RequestTasks() {
    }

    public static String create(String appId) {
        return appId + "_" + System.currentTimeMillis() + "_" + NEXT.incrementAndGet();
    }

    public static String toJson(String sessionId) {
        try {
            return new JSONObject().put("requestTaskId", sessionId).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}

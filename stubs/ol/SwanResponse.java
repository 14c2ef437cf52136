/*
 * Stand-in for the Swan mini-app runtime's JS API response (vendor SDK, not served by any registry).
 * An ApiResult with the runtime's common failure answers.
 */
package ol;

public class SwanResponse extends ApiResult {
    public SwanResponse(int code) {
        super(code, code == 0 ? "success" : "");
    }

    public SwanResponse(int code, String msg) {
        super(code, msg);
    }

    public SwanResponse(int code, org.json.JSONObject data) {
        this(code, code == 0 ? "success" : "", data);
    }

    public static SwanResponse ok() {
        return new SwanResponse(0);
    }

    public SwanResponse(int code, String msg, org.json.JSONObject data) {
        super(code, msg);
        this.data = data;
    }

    /** The answer of a call whose result reaches its callback later. */
    public static SwanResponse pending() {
        return new SwanResponse(0, "pending");
    }

    /** Adds key to the answer's data. */
    public SwanResponse put(String key, Object value) {
        try {
            if (data == null) {
                data = new org.json.JSONObject();
            }
            data.put(key, value);
        } catch (org.json.JSONException ignored) {
            // a named key with a plain value
        }
        return this;
    }

    public static SwanResponse swanAppIsNull() {
        return new SwanResponse(1001, "swan app is null");
    }

    public static SwanResponse swanActivityIsNull() {
        return new SwanResponse(1001, "swan activity is null");
    }

    /** The answer when the user refused the scope the API needs. */
    public static SwanResponse authorizeFailed() {
        return new SwanResponse(10003, "user deny");
    }

    public static SwanResponse authDenied() {
        return new SwanResponse(10005, "system deny");
    }

    /** The answer of a runtime API when no mini-app, or no runtime to serve it, is here. */
    public static SwanResponse noRuntime() {
        return swan.SwanApp.current() == null ? swanAppIsNull() : new SwanResponse(1001, "no mini-app runtime");
    }
}

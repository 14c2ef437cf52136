/*
 * Stand-in for the Swan mini-app runtime's helpers of scheme-call answers (vendor SDK, not served by any registry).
 * Reads a call's "params" JSON and answers with a status code.
 */
package result;

import org.json.JSONException;
import org.json.JSONObject;

import scheme.ActionCallback;
import scheme.ActionRequest;

public final class ActionResponseHelper {
    private ActionResponseHelper() {
    }

    /** The call's "params" as JSON, or null when absent or not JSON. */
    public static JSONObject getParams(ActionRequest request) {
        return getParam(request, "params");
    }

    /** The call's parameter of that name as JSON, or null when absent or not JSON. */
    public static JSONObject getParam(ActionRequest request, String key) {
        String params = request == null ? null : request.getParam(key);
        if (params == null || params.isEmpty()) {
            return null;
        }
        try {
            return new JSONObject(params);
        } catch (JSONException e) {
            return null;
        }
    }

    /** An answer of that status and message. */
    public static JSONObject wrap(int status, String message) {
        JSONObject result = wrap(status);
        try {
            result.put("message", message);
        } catch (JSONException ignored) {
            // the key is a fixed string
        }
        return result;
    }

    /** An answer of that status. */
    public static JSONObject wrap(int status) {
        return wrap(null, status);
    }

    /** An answer of that status with its data. */
    public static JSONObject wrap(JSONObject data, int status) {
        JSONObject result = new JSONObject();
        try {
            result.put("status", String.valueOf(status));
            if (data != null) {
                result.put("data", data);
            }
        } catch (JSONException ignored) {
            // the keys are fixed strings
        }
        return result;
    }

    /** Sends an answer on the call's channel. */
    public static void send(ActionCallback callback, ActionRequest request, JSONObject result) {
        if (callback != null) {
            callback.handleResult(result.toString());
        }
    }

    public static void sendResult(ActionCallback callback, ActionRequest request, int status) {
        if (callback == null) {
            return;
        }
        JSONObject result = new JSONObject();
        try {
            result.put("status", String.valueOf(status));
        } catch (JSONException ignored) {
            // the key is a fixed string
        }
        callback.handleResult(result.toString());
    }
}

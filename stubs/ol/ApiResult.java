/*
 * Stand-in for the result type of the Swan mini-app runtime's JS API bridge (vendor SDK, not served by any registry).
 * A status code and message, turned into the JSON string the page receives.
 */
package ol;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiResult {
    public static final ApiResult INVALID_PARAMS_RESULT = new ApiResult(202, "invalid params");

    public final int code;
    public final String msg;
    public JSONObject data;

    public ApiResult(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public boolean isSuccess() {
        return code == 0;
    }


    public String toJsonString() {
        JSONObject json = new JSONObject();
        try {
            json.put("status", String.valueOf(code));
            json.put("message", msg == null ? "" : msg);
            if (data != null) {
                json.put("data", data);
            }
        } catch (JSONException ignored) {
            // the keys are fixed strings
        }
        return json.toString();
    }
}

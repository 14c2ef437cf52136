/*
 * Stand-in for a scheme call of the Swan mini-app runtime (vendor SDK, not served by any registry).
 * The action path and the call's parameters (each a string, "params" holding JSON); an action that
 * refuses the call may leave its answer in result.
 */
package scheme;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class ActionRequest {
    private final String path;
    private final Map<String, String> params;
    /** The answer an action left for the page when it refused the call. */
    public JSONObject result;

    public ActionRequest(String path, Map<String, String> params) {
        this.path = path;
        this.params = params == null ? new HashMap<String, String>() : params;
    }

    public String getPath() {
        return path;
    }

    public String getParam(String key) {
        return params.get(key);
    }
}

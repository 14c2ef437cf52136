/*
 * Stand-in for the callback through which a data processor of the Swan mini-app runtime's sync
 * service answers a request (vendor SDK, not served by any registry).
 */
package response;

import org.json.JSONObject;

public interface ProcessCallback {
    void onResult(JSONObject result);
}

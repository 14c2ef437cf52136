/*
 * Stand-in for the data that a data processor of the Swan mini-app runtime's sync service gives to
 * post (vendor SDK, not served by any registry): its type and data, with what the service passed to createPostData.
 */
package sync;

import org.json.JSONObject;

public class DataResult {
    public final String type;
    public final JSONObject data;
    public final String appendParams;
    public final JSONObject extras;
    public final JSONObject pushBody;
    public final boolean isPush;

    public DataResult(String type, JSONObject data, String appendParams, JSONObject extras, JSONObject pushBody,
            boolean isPush) {
        this.type = type;
        this.data = data;
        this.appendParams = appendParams;
        this.extras = extras;
        this.pushBody = pushBody;
        this.isPush = isPush;
    }
}

/*
 * Stand-in for the request that the Swan mini-app runtime's sync service hands to a data processor
 * (vendor SDK, not served by any registry): the data type, the server's data of that type and its extras.
 */
package sync;

import org.json.JSONObject;

public class SyncRequest {
    public final String type;
    public final JSONObject data;
    public final JSONObject extras;

    public SyncRequest(String type, JSONObject data, JSONObject extras) {
        this.type = type;
        this.data = data;
        this.extras = extras;
    }

    public String getType() {
        return type;
    }

    public JSONObject getData() {
        return data;
    }

    public JSONObject getExtras() {
        return extras;
    }
}

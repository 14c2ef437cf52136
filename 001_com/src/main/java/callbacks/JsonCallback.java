/*
 * Result callback taking a request id, a level and a JSON message object, with nested tables of
 * status and level constants.
 */
package callbacks;

import org.json.JSONObject;

public interface JsonCallback {
    interface StatusCodes {
        int STATUS_IDLE = 0;
        int STATUS_LOADING = 2;
        int STATUS_DONE = 3;
        int STATUS_FAILED = 4;
    }

    interface LevelCodes {
        int LEVEL_LOW = 10;
        int LEVEL_MID = 20;
        int LEVEL_HIGH = 30;
    }

    void onResult(int requestId, int level, JSONObject messages);
}

/*
 * Single event callback taking an id, an event state, a client session string and a JSON payload,
 * together with mode constants 0 to 2 and a nested table of named error codes.
 */
package callbacks;

import org.json.JSONObject;

public interface ExtendedCallback {

    int MODE_NONE = 0;
    int MODE_SINGLE = 1;
    int MODE_MULTI = 2;
    /**
     * 错误码定义
     */
    interface ErrorCodes {
        int CODE_AUTH_FAILED = 10001;
        int CODE_NETWORK_ERROR = 10002;
        int CODE_PARAM_INVALID = 20001;
        int CODE_PARAM_MISSING = 20002;
        int CODE_TIMEOUT = 20003;
        int CODE_CANCELED = 20004;
        int CODE_SERVER_ERROR = 20005;
        int CODE_PAY_SUCCESS = 30001;
        int CODE_PAY_PENDING = 30002;
        int CODE_PAY_REFUSED = 30003;
    }

    void onEvent(int pId, int eventState, String clientSessionId, JSONObject data);
}

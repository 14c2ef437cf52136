/*
 * Event callback with two state constants and a nested table of result codes, in which RESULT_OK
 * is 0.
 */
package callbacks;

import org.json.JSONObject;

public interface LegacyCallback {

    int STATE_IDLE = 0;
    int STATE_ACTIVE = 1;

    void onEvent(int messageWhat, int errorNumber, String bdussOrTpl, JSONObject data);

    interface LegacyCodes {
        int RESULT_OK = 0;
        int RESULT_ERR_A = 1000;
        int RESULT_ERR_B = 1001;
        int RESULT_ERR_C = 1002;
    }
}

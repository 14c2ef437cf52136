/*
 * Callback for a query's outcome: onResult gets RESULT_SUCCESS or RESULT_FAILURE as status, plus a
 * code and message such as the QueryErrorCode pairs, along with optional JSON data.
 */
package com.baidu.poly.widget.inner;

import org.json.JSONObject;

public interface QueryResultCallback {

    interface QueryErrorCode {
        int ERR_INIT_FAILED = 10001;
        int ERR_UNKNOWN = 20001;
        String ERR_PARAM_NULL = "polyParam or userParam is null";

        int ERR_NO_CHANNELS = 20002;
        String MSG_NO_CHANNELS = "response channels length is 0";

        int ERR_NET = 20003;
        String MSG_NET_ERROR = "net error";
    }

    int RESULT_SUCCESS = 1;
    int RESULT_FAILURE = 2;

    void onResult(int status, int code, String msg, JSONObject data);
}

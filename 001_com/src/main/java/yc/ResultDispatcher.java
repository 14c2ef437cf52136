package yc;

import com.baidu.poly.widget.inner.PayResultCallback;

import org.json.JSONObject;

/**
 * Hands the outcome of a cashier screen (signing a deduction agreement) to the host that opened it:
 * status 0 done, 1 failed, with the sub-code and message.
 */
public class ResultDispatcher {

    private static final ResultDispatcher INSTANCE = new ResultDispatcher();

    private PayResultCallback callback;

    public static ResultDispatcher getInstance() {
        return INSTANCE;
    }

    /** The host's receiver of the next outcome. */
    public void setCallback(PayResultCallback callback) {
        this.callback = callback;
    }

    public void dispatch(int status, int subCode, String msg, JSONObject data) {
        PayResultCallback receiver = callback;
        callback = null;
        if (receiver != null) {
            receiver.onResult(status, subCode, msg, data == null ? new JSONObject() : data);
        }
    }
}

package app.pay;

/**
 * Told of a failed pay request: the failure description and code from the response header.
 */
public interface PayErrorCallBack {
    void onReceivedPayError(String errMsg, long errNo);
}

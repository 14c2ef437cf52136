/*
 * Callback contract for a payment dialog: close, payment finished with a flag and result, or
 * error.
 */
package app.rightinfo;

import pay.PayResult;

public interface DialogCallback {
    /**
     * 关闭回调
     */
    void onClose();

    /**
     * 支付结束回调
     */
    void onResult(boolean dialogMark, PayResult result);

    /**
     * 支付错误回调
     */
    void onError(int errorNo, String msg);
}

/*
 * Notified when the user acknowledges the order-timeout notice.
 */
package app.pay.dialog;

// 订单超时弹窗回调
public interface TimeoutCallback {
    void onTimeout();
}

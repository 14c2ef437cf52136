/*
 * Reports the result of an order check: success, or failure with a message.
 */
package poly.pay;

public interface OrderCallback {
    void onSuccess();

    void onFailure(String msg);
}

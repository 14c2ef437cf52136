/*
 * Single-method callback that receives one int, as CallbackHolder.notifyValue delivers it.
 */
package app.callback2;

public interface IntCallback {
    void onValue(int value);
}

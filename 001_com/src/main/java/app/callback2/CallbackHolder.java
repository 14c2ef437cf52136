/*
 * Keeps one replaceable IntCallback and forwards each notified integer to it, skipping the call
 * when none is set.
 */
package app.callback2;

public class CallbackHolder {

    public IntCallback callback;

    public void setCallback(IntCallback cb) {
        this.callback = cb;
    }

    public void notifyValue(int value) {
        // Reading the field once means a setCallback from another thread cannot change it between
        // the null check and the call.
        IntCallback cb = this.callback;
        if (cb != null) {
            cb.onValue(value);
        }
    }
}

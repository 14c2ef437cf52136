/*
 * Stand-in for the Swan mini-app runtime's confirm bar over the system keyboard (vendor SDK, not served by
 * any registry). No bar is drawn here, so it is never confirmed.
 */
package softinput;

public final class SoftKeyboardManager {
    private static final SoftKeyboardManager INSTANCE = new SoftKeyboardManager();

    public static SoftKeyboardManager getInstance() {
        return INSTANCE;
    }

    public void setConfirmCallback(ConfirmCallback callback) {
    }

    /** Shows the bar above a keyboard of that height. */
    public void showBar(int keyboardHeight) {
    }

    public void dismissBar() {
    }

    public interface ConfirmCallback {
        void onConfirm();
    }
}

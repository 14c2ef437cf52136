/*
 * Stand-in for the Swan mini-app runtime's watcher of the system keyboard over a window (vendor SDK, not
 * served by any registry). No window is measured here, so a listener only hears that it was set up.
 */
package swan.softinput;

import android.view.View;

public final class KeyboardWatcher {
    private static final KeyboardWatcher INSTANCE = new KeyboardWatcher();

    public static KeyboardWatcher getInstance() {
        return INSTANCE;
    }

    public void register(View decorView, String key, KeyboardHeightListener listener) {
        listener.onKeyboardInit(key);
    }
}

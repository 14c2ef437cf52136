/*
 * Stand-in for the Swan mini-app runtime's answer channel of a scheme call (vendor SDK, not served by any registry).
 */
package scheme;

import android.util.Log;

public interface ActionCallback {
    void handleResult(String result);

    /** A later answer, to the page's function of that name; no page runs here, so it is logged. */
    default void handleCallback(String callbackName, String result) {
        Log.d("ActionCallback", callbackName + " <- " + result);
    }
}

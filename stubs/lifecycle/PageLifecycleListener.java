/*
 * Stand-in for the listener of a mini-app page's lifecycle in the Swan mini-app runtime (vendor SDK, not served by any registry).
 */
package lifecycle;

import android.content.res.Configuration;

public interface PageLifecycleListener {
    default void onConfigurationChanged(Configuration configuration) {
    }

    default void onDestroy() {
    }
}

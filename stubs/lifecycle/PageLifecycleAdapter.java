/*
 * Stand-in for the empty lifecycle listener of the Swan mini-app runtime (vendor SDK, not served by any registry).
 */
package lifecycle;

import android.content.res.Configuration;

public class PageLifecycleAdapter implements PageLifecycleListener {
    @Override
    public void onConfigurationChanged(Configuration configuration) {
    }
}

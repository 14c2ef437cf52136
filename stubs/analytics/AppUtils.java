/*
 * Stand-in for the Swan mini-app runtime's app helpers (vendor SDK, not served by any registry): the
 * orientation of the app's screen, as Configuration.orientation gives it (2: landscape).
 */
package analytics;

import app.AppContext;

public final class AppUtils {
    private AppUtils() {
    }

    public static int getOrientation() {
        return AppContext.getContext().getResources().getConfiguration().orientation;
    }
}

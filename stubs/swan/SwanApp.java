/*
 * Stand-in for the Swan mini-app runtime's running mini-app (vendor SDK, not served by any registry).
 * No mini-app runs here: current() stays null until the runtime sets one.
 */
package swan;

import android.app.Activity;

public class SwanApp {
    private static volatile SwanApp sCurrent;

    private final String id;
    private final Activity activity;

    public SwanApp(String id, Activity activity) {
        this.id = id;
        this.activity = activity;
    }

    public static SwanApp current() {
        return sCurrent;
    }

    public static void setCurrent(SwanApp app) {
        sCurrent = app;
    }

    public String getId() {
        return id;
    }

    public Activity getActivity() {
        return activity;
    }
}

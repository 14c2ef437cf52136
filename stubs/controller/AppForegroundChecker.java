/*
 * Stand-in for the Swan mini-app runtime's check that the mini-app is in the foreground (vendor SDK,
 * not served by any registry). The running mini-app is in the foreground while its activity lives.
 */
package controller;

import android.app.Activity;

import swan.SwanApp;

public final class AppForegroundChecker {
    private static final AppForegroundChecker INSTANCE = new AppForegroundChecker();

    private AppForegroundChecker() {
    }

    public static AppForegroundChecker getInstance() {
        return INSTANCE;
    }

    public boolean isForeground() {
        SwanApp app = SwanApp.current();
        Activity activity = app == null ? null : app.getActivity();
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}

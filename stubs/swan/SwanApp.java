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
    private swanapp.ActionExtras extras;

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

    /** The extras the runtime hands to this mini-app's calls (made on first use). */
    public synchronized swanapp.ActionExtras getExtras() {
        if (extras == null) {
            extras = new swanapp.ActionExtras(id);
        }
        return extras;
    }

    /** The mini-app's package: its info and the grants of its scopes. */
    public AppBundle getAppBundle() {
        return new AppBundle(id);
    }

    /** The shown page of the mini-app; the runtime shows pages, none is shown here. */
    public PageLifecycle getCurrentPage() {
        return null;
    }

    public static class AppBundle {
        private final String id;

        AppBundle(String id) {
            this.id = id;
        }

        public AppInfo getAppInfo() {
            return new AppInfo(id);
        }

        public AuthManager getAuthManager() {
            return new AuthManager();
        }
    }

    /** The mini-app's id and key (one value here: the runtime's launch gives no other key). */
    public static class AppInfo {
        private final String id;

        AppInfo(String id) {
            this.id = id;
        }

        public String getAppId() {
            return id;
        }

        public String getAppKey() {
            return id;
        }
    }

    /** The grants of the mini-app's scopes, as the runtime's setting keeps them. */
    public static class AuthManager {
        public void requestAuth(Activity activity, String scopeName,
                                node.ResultCallback<auth.AuthResponse<permission.SheetResult.AuthInfo>> callback) {
            SwanAppRuntime.getInstance().getApp().getSetting().checkAuthorize(activity, scopeName, callback);
        }
    }
}

/*
 * Stand-in for the Swan mini-app runtime's service root (vendor SDK, not served by any registry).
 * The scope check the host's JS APIs call: the user grants a scope in a dialog, once.
 */
package swan;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class SwanAppRuntime {
    private static final SwanAppRuntime INSTANCE = new SwanAppRuntime();
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final Session SESSION = new Session();
    private final Core core = new Core();

    public static SwanAppRuntime get() {
        return INSTANCE;
    }

    public static SwanAppRuntime getInstance() {
        return INSTANCE;
    }

    /** The running mini-app, or null. */
    public static SwanApp getSwanApp() {
        return SwanApp.current();
    }

    /** The runtime's handler on the main thread. */
    public static Handler getHandler() {
        return HANDLER;
    }

    /** The session of the running mini-app. */
    public static Session getSession() {
        return SESSION;
    }

    public Core getCore() {
        return core;
    }

    /** The running mini-app's part of the runtime (the same core here). */
    public Core getApp() {
        return core;
    }

    /** The id of the running mini-app, "" when none runs. */
    public String getAppId() {
        SwanApp app = SwanApp.current();
        return app == null ? "" : app.getId();
    }

    /** The running mini-app's activity; null when none runs. */
    public Activity getActivity() {
        return SESSION.getActivity();
    }

    /** The lifecycle of the shown page; no page is shown here. */
    public PageLifecycle getPageLifecycle() {
        return null;
    }

    /** The frame (the shown mini-app's page lifecycle); none is shown here. */
    public PageLifecycle getCurrentFrame() {
        return null;
    }

    public static class Core {
        private final Setting setting = new Setting();
        private final Info info = new Info();
        private final account.LoginManager account = new account.LoginManager();

        /** The running mini-app's info. */
        public Info getInfo() {
            return info;
        }

        /** The account of the host the mini-app runs in. */
        public account.LoginManager getAccount() {
            return account;
        }

        public Setting getSetting() {
            return setting;
        }

        /** The key of the running mini-app, "" when none runs. */
        public String getAppKey() {
            SwanApp app = SwanApp.current();
            return app == null ? "" : app.getId();
        }

        public LaunchInfo getLaunchInfo() {
            return new LaunchInfo();
        }
    }

    /** The running mini-app's info. */
    public static class Info {
        /** The key of the running mini-app, "" when none runs. */
        public String getAppKey() {
            SwanApp app = SwanApp.current();
            return app == null ? "" : app.getId();
        }
    }

    public static class Session {
        /** The running mini-app's activity; null when none runs. */
        public Activity getActivity() {
            SwanApp app = SwanApp.current();
            return app == null ? null : app.getActivity();
        }
    }

    public static class Setting {
        private final java.util.Set<String> granted = new java.util.HashSet<>();

        /**
         * Asks the user for scopeName unless granted before: a dialog on the mini-app's activity;
         * the answer goes to callback, and a grant is kept.
         */
        public void checkOrAuthorize(Activity activity, final String scopeName, final AuthCallback callback) {
            if (hasScope(scopeName)) {
                callback.onResult(scope.AuthResults.GRANTED);
                return;
            }
            new android.app.AlertDialog.Builder(activity)
                    .setMessage(scopeName)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        synchronized (granted) {
                            granted.add(scopeName);
                        }
                        callback.onResult(scope.AuthResults.GRANTED);
                    })
                    .setNegativeButton(android.R.string.cancel, (dialog, which) -> callback.onResult(scope.AuthResults.DENIED))
                    .setCancelable(false)
                    .show();
        }

        /** Asks for the user's grant of scopeName; the answer (granted as hasScope says) goes to callback. */
        public void checkAuthorize(android.content.Context context, String scopeName,
                                   node.ResultCallback<auth.AuthResponse<permission.SheetResult.AuthInfo>> callback) {
            boolean granted = hasScope(scopeName);
            callback.onResult(new auth.AuthResponse<>(granted ? scope.AuthResults.GRANTED : scope.AuthResults.DENIED,
                    new permission.SheetResult.AuthInfo(scopeName, granted)));
        }

        /** Whether the user granted scopeName. */
        public boolean hasScope(String scopeName) {
            synchronized (granted) {
                return granted.contains(scopeName);
            }
        }

        /** Drops the grants the runtime keeps for the page. */
        public void release() {
            synchronized (granted) {
                granted.clear();
            }
        }
    }

    public interface AuthCallback {
        void onResult(int result);
    }
}

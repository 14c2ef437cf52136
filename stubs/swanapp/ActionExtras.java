/*
 * Stand-in for the Swan mini-app runtime's extras of a scheme call (the calling mini-app) (vendor SDK, not served by any registry).
 * No mini-app runs here, so there are no current extras; the runtime hands a call's extras to its action.
 * Each mini-app has its id, its launch info, its own HTTP client and the user's account (the host's,
 * SwanAppServices.provideVideoCodec()).
 */
package swanapp;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import config.BuildFlags;

import r10.FileConfig;

public class ActionExtras {
    private final String id;
    private final LaunchInfo launchInfo = new LaunchInfo();
    private final Network network = new Network();
    private final Account account = new Account();

    public ActionExtras(String id) {
        this.id = id;
    }

    public static final boolean DEBUG = BuildFlags.DEBUG;

    public static ActionExtras get() {
        return null;
    }

    /** The running mini-app, or null. */
    public static swan.SwanApp getApp() {
        return swan.SwanApp.current();
    }

    /** The running mini-app, or null. */
    public static swan.SwanApp getSwanApp() {
        return swan.SwanApp.current();
    }

    /** The extras of the running mini-app; none runs here. */
    public static ActionExtras getCurrent() {
        return null;
    }

    public String getId() {
        return id;
    }

    public FileConfig getFileConfig() {
        return null;
    }

    /** The grants of the mini-app's scopes. */
    public swan.SwanAppRuntime.Setting getSetting() {
        return swan.SwanAppRuntime.getInstance().getApp().getSetting();
    }

    public LaunchInfo getLaunchInfo() {
        return launchInfo;
    }

    public Network getNetwork() {
        return network;
    }

    public Account getAccount() {
        return account;
    }

    /** The user's account as the host keeps it. */
    public static class Account {
        public boolean isLoggedIn(android.app.Activity activity) {
            return app.facade.SwanAppServices.provideVideoCodec().isLoggedIn();
        }

        /** Asks the host to sign the user in; callback hears 0 when signed in, else -1. */
        public void login(android.app.Activity activity, android.os.Bundle options, final LoginCallback callback) {
            app.facade.SwanAppServices.provideVideoCodec().requestAuth(activity, "swan_login", new node.ResultCallback<Boolean>() {
                @Override
                public void onResult(Boolean loggedIn) {
                    callback.onResult(Boolean.TRUE.equals(loggedIn) ? 0 : -1);
                }
            });
        }
    }

    public interface LoginCallback {
        void onResult(int errCode);
    }

    public static class LaunchInfo {
        /** The kind of frame the mini-app runs in: 0, an app (not a game). */
        public int getAppFrameType() {
            return 0;
        }

        /** The page the mini-app was launched on; "" until the runtime sets one. */
        public String getLaunchPage() {
            return "";
        }

        /** The mini-app's title; "" until the runtime sets one. */
        public String getAppTitle() {
            return "";
        }
    }

    /** The mini-app's requests. */
    public static class Network {
        private final OkHttpClient client = new OkHttpClient();

        public OkHttpClient getClient() {
            return client;
        }

        public void enqueue(Request request, Callback callback) {
            client.newCall(request).enqueue(callback);
        }
    }
}

/*
 * Forwards an intercept request to the listener registered with the plugin manager. When no
 * listener is set, the request is reported as not intercepted.
 */
package plugin.bridge;

import android.content.Context;

import scheme.ActionCallback;
import scheme.ActionRequest;
import core.PluginManager;

/**
 * 将拦截请求分发给{@link PluginListener}
 */
public class PluginDispatcher {

    public static boolean dispatchIntercept(Context context, ActionRequest actionRequest, ActionCallback callback) {
        PluginListener listener = PluginManager.getListener();
        if (listener == null) {
            return false;
        }
        // The listener's own result decides whether the request counts as intercepted.
        return listener.onIntercept(context, actionRequest, callback);
    }
}

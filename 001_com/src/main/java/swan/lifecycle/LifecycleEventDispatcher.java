/*
 * Keeps, for each app id, a list of lifecycle callbacks and forwards each lifecycle event to the
 * callbacks registered under that event's app id. Registering adds a callback to its app's list,
 * creating the list on first use. Unregistering removes one callback, or every callback for an
 * app. Dispatch looks up the event's list and notifies each non-null callback in registration
 * order. The public mutators and dispatch are synchronized on the instance, and the stored lists
 * are shared mutable ArrayLists.
 */
package swan.lifecycle;

import android.text.TextUtils;
import android.util.Log;

import cj.LifecycleCallback;
import cj.LifecycleCallbackImpl;

import com.baidu.swan.api.models.SwanAppLifecycleEvent;

import config.BuildFlags;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LifecycleEventDispatcher {
    public static final boolean DEBUG = BuildFlags.DEBUG;
    public static final String TAG = "SwanLifecycleEventDispatcher";
    /**
     * getCallbacks returns the stored list itself, so changing it changes this map directly.
     */
    public volatile Map<String, List<LifecycleCallback>> callbacksByAppId = new HashMap<>();

    public synchronized void dispatchEvent(SwanAppLifecycleEvent swanAppLifecycleEvent) {
        // Events that fail the validity check are dropped with no notification and no log.
        if (!SwanAppLifecycleEvent.isValid(swanAppLifecycleEvent)) {
            return;
        }
        List<LifecycleCallback> callbacks = getCallbacks(swanAppLifecycleEvent.appId);
        // Iterate over a copy so callbacks may register or unregister while being notified
        for (LifecycleCallback lifecycleCallback : new ArrayList<>(callbacks)) {
            if (lifecycleCallback != null) {
                if (DEBUG) {
                    Log.d(TAG, "dispatchEvent event=" + swanAppLifecycleEvent.toString());
                }
                lifecycleCallback.onLifecycleEvent(swanAppLifecycleEvent);
            }
        }
    }

    public final List<LifecycleCallback> getCallbacks(String str) {
        List<LifecycleCallback> list = this.callbacksByAppId.get(str);
        // An unknown app id gets a new empty list that is not stored, so additions to it are lost
        // unless the caller puts it into the map.
        return list == null ? new ArrayList<>() : list;
    }

    public synchronized void registerCallback(String str, LifecycleCallbackImpl lifecycleCallbackImpl) {
        if (DEBUG) {
            Log.d(TAG, "registerLifecycleCallback appId=" + str + ":callback=" + lifecycleCallbackImpl);
        }
        if (isInvalidArgs(str, lifecycleCallbackImpl)) {
            return;
        }
        List<LifecycleCallback> callbacks = getCallbacks(str);
        // A callback already present, by equals, is not added again, so it is notified once per
        // event.
        if (!callbacks.contains(lifecycleCallbackImpl)) {
            callbacks.add(lifecycleCallbackImpl);
        }
        // Stores the list only when it was just created for an app id with no entry.
        if (this.callbacksByAppId.get(str) == null) {
            this.callbacksByAppId.put(str, callbacks);
        }
    }

    public synchronized void unregisterApp(String str) {
        if (DEBUG) {
            Log.d(TAG, "unregisterLifecycleCallback appId=" + str);
        }
        if (TextUtils.isEmpty(str)) {
            return;
        }
        // Drops every callback for the app at once.
        this.callbacksByAppId.remove(str);
    }

    public synchronized void unregisterCallback(String str, LifecycleCallbackImpl lifecycleCallbackImpl) {
        if (DEBUG) {
            Log.d(TAG, "unregisterLifecycleCallback appId=" + str + ":callback=" + lifecycleCallbackImpl);
        }
        if (isInvalidArgs(str, lifecycleCallbackImpl)) {
            return;
        }
        List<LifecycleCallback> callbacks = getCallbacks(str);
        if (!callbacks.isEmpty()) {
            callbacks.remove(lifecycleCallbackImpl);
        }
        // Removes the entry after its last callback goes, so the map keeps no empty lists.
        if (callbacks.isEmpty()) {
            this.callbacksByAppId.remove(str);
        }
    }

    /**
     * True for a null or empty app id or a null callback.
     */
    public final boolean isInvalidArgs(String str, LifecycleCallback lifecycleCallback) {
        if (TextUtils.isEmpty(str) || lifecycleCallback == null) {
            return true;
        }
        return false;
    }
}

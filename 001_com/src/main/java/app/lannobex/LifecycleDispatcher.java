/*
 * Declares keyed registration of lifecycle callbacks, delivery of SwanAppLifecycleEvent values and
 * a check for whether dispatching is supported.
 */
package app.lannobex;

import com.baidu.swan.api.models.SwanAppLifecycleEvent;

import lifecycle.LifecycleCallbackImpl;

public interface LifecycleDispatcher {
    boolean isSupported();

    void addListener(String key, LifecycleCallbackImpl callback);

    void onLifecycleEvent(SwanAppLifecycleEvent event);

    void removeListener(String key, LifecycleCallbackImpl callback);
}

/*
 * Stand-in for the Swan mini-app runtime's scheme plug-in manager (vendor SDK, not served by any registry).
 * The runtime takes the host's scheme plug-in from the host's holder (SwanSchemeHandlerHolder).
 */
package core;

import plugin.bridge.PluginListener;
import swan.scheme.SwanSchemeHandlerHolder;

public final class PluginManager {
    private PluginManager() {
    }

    public static PluginListener getListener() {
        return SwanSchemeHandlerHolder.getInstance();
    }
}

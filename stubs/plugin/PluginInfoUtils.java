/*
 * Stand-in for the Swan mini-app runtime's look-up of an installed plug-in (vendor SDK, not served by any
 * registry): the runtime keeps the plug-ins that a mini-app installed; none is installed here.
 */
package plugin;

import auth.AppAuthInfo;

public final class PluginInfoUtils {
    private PluginInfoUtils() {
    }

    /** The info of the plug-in of this provider; null, as no plug-in is installed here. */
    public static AppAuthInfo getPluginInfo(String pluginProvider) {
        return null;
    }
}

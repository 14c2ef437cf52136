/*
 * Stand-in for the Swan mini-app runtime's referer of its requests (vendor SDK, not served by any registry):
 * the running mini-app's page address, https://smartapps.cn/<app key>/page-frame.html.
 */
package util;

import swan.SwanAppRuntime;

public final class RefererUtils {
    private RefererUtils() {
    }

    public static String getFixedReferer() {
        return "https://smartapps.cn/" + SwanAppRuntime.get().getApp().getAppKey() + "/page-frame.html";
    }
}

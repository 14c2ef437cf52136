/*
 * Stand-in for the Swan mini-app runtime's check that refuses API calls from a preloaded, not yet
 * launched mini-app (vendor SDK, not served by any registry). No mini-app is preloaded here.
 */
package lo;

import swan.SwanApp;

public final class PreloadInterceptor {
    private PreloadInterceptor() {
    }

    public static boolean shouldIntercept(SwanApp swanApp, String apiName) {
        return false;
    }
}

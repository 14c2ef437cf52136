/*
 * Stand-in for the Swan mini-app runtime's page fragment and its route to another page of the running
 * mini-app (vendor SDK, not served by any registry). The runtime keeps the page stack; none is kept here,
 * so a committed route is logged.
 */
package com.baidu.swan.apps.core.fragment;

import android.util.Log;

public final class SwanAppPageFragment {
    private SwanAppPageFragment() {
    }

    /** The route to the page at url. */
    public static Route buildRoute(String url) {
        return new Route(url);
    }

    public static final class Route {
        private final String url;

        Route(String url) {
            this.url = url;
        }

        /** Opens the page; with no page stack here, logged. */
        public void commit() {
            Log.i("SwanAppPageFragment", "no mini-app page stack here: " + url);
        }
    }
}

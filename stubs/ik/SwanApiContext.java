/*
 * Stand-in for the context the Swan mini-app runtime hands to each JS API module (vendor SDK, not served by any registry).
 */
package ik;

import android.content.Context;

import swan.SwanApp;

public class SwanApiContext {
    private final Context context;

    public SwanApiContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public SwanApp getSwanApp() {
        return SwanApp.current();
    }
}

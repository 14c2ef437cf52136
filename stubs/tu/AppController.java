/*
 * Stand-in for the Swan mini-app runtime's controller of the running mini-app (vendor SDK, not served by any registry).
 */
package tu;

import swan.SwanApp;

public final class AppController {
    private static final AppController INSTANCE = new AppController();

    public static AppController getInstance() {
        return INSTANCE;
    }

    /** The key of the running mini-app, "" when none runs. */
    public String getAppKey() {
        SwanApp app = SwanApp.current();
        return app == null ? "" : app.getId();
    }
}

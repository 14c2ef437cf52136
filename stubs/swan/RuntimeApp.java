/*
 * Stand-in for the Swan mini-app runtime's running app as the runtime root hands it out (vendor SDK, not served
 * by any registry): its key, and how it was launched.
 */
package swan;

import com.baidu.swan.pms.model.PMSAppInfo;

public class RuntimeApp {
    /** The key of the running mini-app, "" when none runs. */
    public String getAppKey() {
        SwanApp app = SwanApp.current();
        return app == null ? "" : app.getId();
    }

    public LaunchInfo getLaunchInfo() {
        return new LaunchInfo();
    }

    public static class LaunchInfo {
        /** The package record the app was launched from; no package manager runs here. */
        public PMSAppInfo getPmsAppInfo() {
            return null;
        }
    }
}

/*
 * Stand-in for how the Swan mini-app runtime launched the running app (vendor SDK, not served by any
 * registry): the package record it was launched from.
 */
package swan;

import com.baidu.swan.pms.model.PMSAppInfo;

public class LaunchInfo {
    /** The package record the app was launched from; no package manager runs here. */
    public PMSAppInfo getPmsAppInfo() {
        return null;
    }
}

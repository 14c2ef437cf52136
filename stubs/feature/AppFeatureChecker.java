/*
 * Stand-in for the Swan mini-app runtime's check of what an installed mini-app package supports (vendor SDK,
 * not served by any registry): a whole package record supports the runtime's features.
 */
package feature;

import com.baidu.swan.pms.model.PMSAppInfo;

public final class AppFeatureChecker {
    private static final AppFeatureChecker INSTANCE = new AppFeatureChecker();

    private AppFeatureChecker() {
    }

    public static AppFeatureChecker getInstance() {
        return INSTANCE;
    }

    public boolean isSupported(PMSAppInfo info) {
        return info != null && info.isValid();
    }
}

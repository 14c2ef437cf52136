/*
 * Fixed build settings as compile-time constants; isDebug returns DEBUG_ENABLED, which is false.
 */
package config;

public final class AppConfig {
    public static final boolean DEBUG_ENABLED = false;
    public static final String APP_PACKAGE = "com.baidu.cpu.booster.impl";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";

    public static boolean isDebug() {
        return DEBUG_ENABLED;
    }
}

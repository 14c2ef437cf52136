/*
 * Build constants for this package; Md5Utils, PreSourceUtils and StreamUtils copy DEBUG into their
 * own DEBUG fields.
 */
package app.swan.util;

public final class AppConstants {
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String UTILS_PACKAGE = "com.baidu.swan.utils";
}

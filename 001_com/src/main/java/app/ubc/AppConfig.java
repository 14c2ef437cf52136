/*
 * Fixed build constants: a release build type, debugging off, and a package name string.
 */
package app.ubc;

public final class AppConfig {
    // 构建类型
    public static final String BUILD_TYPE = "release";

    public static final boolean DEBUG = false;

    public static final String UBC_PACKAGE = "com.baidu.swan.apps.ubc";
}

/*
 * Build constants: a release build type, debugging off, a package name.
 */
package app.swan.cookie;

public final class SyncConfig {
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.baidu.swan.cookiesync";
}

/*
 * Holds constants: package name, release build type, and debug disabled.
 */
package swan.config;

public final class SwanJsBuildConfig {
    public static final String PACKAGE_NAME = "com.baidu.swan.js";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
}

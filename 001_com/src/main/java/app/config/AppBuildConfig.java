/*
 * Compile-time build flags: debug is off, the build type is release, and the package name is
 * fixed.
 */
package app.config;

public final class AppBuildConfig {

    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.baidu.onesitelib";

    public static final String BUILD_TYPE = "release";

}

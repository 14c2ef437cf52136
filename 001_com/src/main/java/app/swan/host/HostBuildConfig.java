/*
 * Compile-time constants: debug off, the host package name and the release build type.
 */
package app.swan.host;

public final class HostBuildConfig {
    public static final boolean DEBUG = false;
    public static final String HOST_PACKAGE = "com.baidu.swan.host.compatibility";
    public static final String BUILD_TYPE = "release";
}

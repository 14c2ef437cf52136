/*
 * Holds compile-time flags marking a release build with debugging off, plus a dependency package
 * name.
 */
package plugin.fresco;

/**
 * aar 调试/发布开关
 **/
public final class BuildConstants {
    public static final boolean DEBUG = false;

    public static final String BUILD_TYPE = "release";

    /**
     * dependency package name
     */
    public static final String IOC_PACKAGE = "com.baidu.swan.fresco.ioc";
}

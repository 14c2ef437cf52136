package app.config5;

/**
 * The build information for the current application.
 */
public final class BuildInfo {

    /**
     * True if the application is a debug build.
     */
    public static final boolean DEBUG = false;

    /**
     * The build type of the build.
     */
    public static final String BUILD_TYPE = "release";

    /**
     * The package name of the application.
     */
    public static final String PACKAGE_NAME = "com.baidu.swan.arch";

}

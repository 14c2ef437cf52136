/*
 * Compile-time constants describing a release, non-debug library build at version code 1, named
 * "1.0".
 */
package ubc.config;

public final class UbcBuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE = "com.baidu.ubc.abstracts";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
}

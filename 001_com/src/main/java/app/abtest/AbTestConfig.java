/*
 * Build constants for the A/B test module: debug flag, package name, build type and app version.
 */
package app.abtest;

public final class AbTestConfig {

    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.example.abtestprocessor";

    public static final String BUILD_TYPE = "release";

    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
}

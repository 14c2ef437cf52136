package app.config6;

/**
 * Build configuration of the cloud service module.
 */
public final class SwanCloudConfig {
    /**
     * The package name of the module.
     */
    public static final String CLOUD_SERVICE_PACKAGE = "com.baidu.swan.cloud.service";
    /**
     * Whether debug is enabled.
     */
    public static final boolean DEBUG = false;
    /**
     * The build type used in the app.
     */
    public static final String BUILD_TYPE = "release";
}

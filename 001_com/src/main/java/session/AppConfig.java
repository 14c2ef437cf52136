/*
 * Fixed build constants; SessionController copies DEBUG into its own flag.
 */
package session;

public final class AppConfig {

    public static final String PACKAGE_NAME = "com.baidu.swan.dorrario.open";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
}

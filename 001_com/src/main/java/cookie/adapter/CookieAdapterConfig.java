/*
 * Holds compile-time constants: a debug flag fixed at false, a package name string and the
 * build-type label "release".
 */
package cookie.adapter;

public final class CookieAdapterConfig {
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.baidu.swan.cookieadapter";
    public static final String BUILD_TYPE = "release";
}

/*
 * Fixed build constants: debug off, a release build type, and a helper package name.
 */
package swan.webview.config;

/**
 * 编译期常量.
 */
public final class BuildInfo {

    public static final boolean DEBUG = false;

    public static final String BUILD_TYPE = "release";

    public static final String WEBVIEW_HELPER_PACKAGE = "com.baidu.swan.webview.helper";

}

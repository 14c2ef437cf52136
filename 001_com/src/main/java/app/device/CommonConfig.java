/*
 * Compile-time constants, which Java inlines into callers, so those callers must be recompiled
 * after any change.
 */
package app.device;

public final class CommonConfig {
    public static final boolean debug = false;
    public static final String PARAM_PACKAGE = "com.baidu.swan.common.param";
    public static final String BUILD_TYPE = "release";
}

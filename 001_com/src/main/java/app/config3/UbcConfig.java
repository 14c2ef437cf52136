/*
 * Fixed build constants: application id, version 1 / "1.0", debug off and release build type.
 */
package app.config3;

// UBC 构建配置
public final class UbcConfig {
    public static final String APPLICATION_ID = "com.baidu.ubc.api";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
}

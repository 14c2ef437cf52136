package app.cuid;

public final class BuildConfig {
    public static final boolean IS_DEBUG = false;
    public static final String IMPL_PACKAGE = "com.baidu.swan.cuid.impl";
    public static final String BUILD_TYPE = "release";
}

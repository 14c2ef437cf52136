package app.ioc;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.baidu.swan.meta.ioc";
    public static final String BUILD_TYPE = "release";
}

package logsystem.config;

/**
 * 日志系统配置信息
 */
public final class LogSystemConfig {

    /**
     * 默认的日志开关
     */
    public static final boolean DEBUG_ENABLED = false;

    /**
     * 当前的打包类型
     */
    public static final String BUILD_TYPE = "release";

    /**
     * 当前的包名
     */
    public static final String LOG_SYSTEM_PACKAGE = "com.baidu.swan.logsystem";

}

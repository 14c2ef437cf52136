/*
 * Shared keys, values and tags for prefetch reporting. PrefetchManager inherits them by
 * implementing this interface directly, and PrefetchSession inherits them through
 * PrefetchRecorder.
 */
package app.prefetch2;

import config.BuildFlags;

public interface PrefetchConstants {
    /**
     * PrefetchManager also uses this as the task tag when it schedules a session end.
     */
    public static final String TAG = "PrefetchStageRecorder";

    /**
     * PrefetchReporter writes this same event id as a literal.
     */
    public static final String EVENT_ID = "3334";

    public static final String UNKNOWN_VALUE = "unknown";

    /**
     * applyStage maps a PREFETCH_TYPE stage's flag to HOT when true and to COLD when false.
     */
    public static final String COLD = "cold";
    public static final String HOT = "hot";

    /**
     * recordResult stores one of these under the "value" key.
     */
    public static final String SUCCESS = "success";
    public static final String FAIL = "fail";

    public static final String APP_ID_KEY = "app_id";
    public static final String APP_VERSION_KEY = "app_version";

    public static final String MSG_KEY = "msg";

    /**
     * Ext key whose value is the JSON text built by flushPrelinks, shaped as
     * {"links":[{"url":...,"link":"1" or "0"}]}.
     */
    public static final String PRELINK_KEY = "prelink";

    public static final String LINKS_KEY = "links";

    public static final String URL_KEY = "url";
    public static final String LINK_KEY = "link";
    /**
     * These encode a prelink stage's flag: true becomes "1" and false becomes "0".
     */
    public static final String ONE = "1";
    public static final String ZERO = "0";

    public static final String PREFETCH_ID_KEY = "prefetch_id";

    /**
     * 预拉取流程开始
     */
    public static final String START_EVENT = "prefetch_start";

    public static final String UPDATE_APP_START = "prefetch_update_swan_app_start";

    public static final String UPDATE_APP_END = "prefetch_update_swan_app_end";

    public static final String UPDATE_CONFIG_START = "prefetch_update_swan_config_start";
    public static final String UPDATE_CONFIG_START_END = "prefetch_update_swan_config_start_end";
    public static final String END_EVENT = "prefetch_end";

    /**
     * 是否为调试模式
     */
    public static final boolean DEBUG_ENABLED = BuildFlags.DEBUG;
}

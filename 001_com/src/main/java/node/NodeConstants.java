/*
 * Holds shared keys and values for the node protocol. HOST_KEY, PACKAGE_KEY, UBC_KEY and
 * COMMON_KEY are the keys of the NodeType constants, so they become the top-level field names of
 * the object NodeManager collects and dispatches. ERRNO_KEY, DATA_KEY and ErrorCode.CODE_SUCCESS
 * define the response envelope that EmptyNodeCallback.extractData unwraps.
 */
package node;

public class NodeConstants {

    /**
     * These four values must stay distinct, because NodeType.fromName maps a dispatched key back
     * to the first type whose key matches.
     */
    public static final String HOST_KEY = "host";
    public static final String PACKAGE_KEY = "package";
    public static final String UBC_KEY = "ubc";
    public static final String COMMON_KEY = "common";
    public static final String CERES_KEY = "ceres";
    public static final String OFFLINE_DATA_KEY = "ubc_offline_data";
    public static final String OFFLINE_VERSION_KEY = "ubc_offline_version";
    public static final String GET_PKG_RETRY_SWITCH_KEY = "get_pkg_retry_switch";
    public static final String GET_PKG_RETRY_VERSION_KEY = "get_pkg_retry_version";
    public static final String LONGPRESS_CUSTOM_TEXTMENU_NODE_VERSION_KEY = "longpress_custom_textmenu_node_version";
    public static final String LONGPRESS_CUSTOM_TEXTMENU_DETAIL_KEY = "longpress_custom_textmenu_detail";
    public static final String CUSTOM_PANEL_MENU_NODE_VERSION_KEY = "custom_panel_menu_node_version";
    public static final String TORRIDEX_NODE_VERSION_KEY = "torridex_node_version";
    public static final String CUSTOM_PANEL_MENU_CONFIG_KEY = "custom_panel_menu_config";

    /**
     * Kept as a string, matching VersionedNode.getVersion, which returns a String.
     */
    public static final String DEFAULT_VERSION = "0";

    public static final int FLAG_TRUE = 1;
    public static final int FLAG_FALSE = 0;

    public static final String BUNDLE_ID_KEY = "bundle_id";
    public static final String VERSION_KEY = "version";
    public static final String VERSION_NAME_KEY = "version_name";
    public static final String VERSION_CODE_KEY = "version_code";
    /**
     * DATA_KEY and ERRNO_KEY form the envelope read by extractData: errno must equal CODE_SUCCESS
     * for data to be returned.
     */
    public static final String DATA_KEY = "data";
    public static final String TYPE_KEY = "type";
    public static final String ERRNO_KEY = "errno";

    public static final String WEB_MODE_SWITCH_KEY = "web_mode_switch";
    public static final String FORCE_WEB_MODE_DEGRADE_SWITCH_KEY = "force_web_mode_degrade_switch";
    public static final String WEB_MODE_DEGRADE_LIST_KEY = "web_mode_degrade_list";
    public static final String TTS_NODE_VERSION_KEY = "tts_node_version";
    public static final String EXTRACT_JS_URL_KEY = "extract_js_url";
    public static final String SIMPLE_CONTROL_ITEM_VERSION_KEY = "simple_control_item_version";
    public static final String MAX_EMIT_APP_CLOSE_NUM_KEY = "max_emit_app_close_num";

    public static final String BEIAN_URL_KEY = "beian_url";

    public static final String AGENT_CENTER_SCHEME_KEY = "agent_center_scheme";

    public static final String LANDSCAPE_NODE_VERSION_KEY = "landscape_node_version";
    public static final String RETRIEVE_LOG_VERSION_KEY = "retrieve_log_version";
    public static final String LANDSCAPE_INFO_EXPIRE_TIME_KEY = "landscape_info_expire_time";

    /**
     * extractData compares errno only with CODE_SUCCESS, so any other value, these two included,
     * makes it return null.
     */
    public static class ErrorCode {
        public static final int CODE_SUCCESS = 0;
        public static final int CODE_ERROR_1010 = 1010;
        public static final int CODE_ERROR_1017 = 1017;
    }
}

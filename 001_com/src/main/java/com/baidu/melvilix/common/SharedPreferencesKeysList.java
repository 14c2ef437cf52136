/*
 * Key names under which values are kept in SharedPreferences; every string here is distinct, and
 * the first nine match SharedPreferencesKeysConstants in both name and value, so code using either
 * class reads the same entries.
 */
package com.baidu.melvilix.common;

/***
 * SharedPreferences key names
 */
public class SharedPreferencesKeysList {
    /**
     * The string, not the constant name, is what is stored: renaming a constant is harmless, but
     * changing its value leaves data saved under the old key unread.
     */
    public static final String ACCOUNT_KEY = "account_key";
    public static final String LAST_REFRESH_TIME_KEY = "last_refresh_time_key";
    public static final String PASSWORD_KEY = "password_key";
    public static final String UCID_KEY = "ucid_key";
    public static final String MESSAGE_HELP_KEY = "message_help_key";
    public static final String PAYCONVENIENT_HELP_KEY = "payconvenient_help_key";
    /**
     * The value "save_pssword" equals SharedPreferencesKeysConstants.SAVE_PASSWORD, so both
     * classes touch one entry; correcting the spelling in only one class would split them.
     */
    public static final String SAVE_PASSWORD = "save_pssword";
    public static final String UPDATE_STATE = "update_state";
    public static final String HOME_PAGE_GUIDE_INVISIBLE = "home_page_guide_invisible";
    public static final String DATA_CENTER_GUIDE_INVISIBLE = "data_center_guide_invisible";

    public static final String DEFAULT_WEB_SERVER = "default_web_server";
    public static final String DEFAULT_WEB_PORT = "default_web_port";
    public static final String DEFAULT_SERVER_PORT = "default_server_port";
    public static final String DEFAULT_WEB_LOGIN_URL = "default_web_login_url";


    public static final String ACCOUNT_ID = "account_id";

    /**
     * Guide keys use camelCase strings while most others use snake_case; either style works, since
     * a key is matched as an exact, case-sensitive string.
     */
    public static final String GUIDE_KEY = "guideKey";
    public static final String GUIDE_HOMEPAGE = "homepageVersion433";
    public static final String SEARCH_KEY_GUIDE_FILTER = "search_key_guide_filter";
    public static final String SEARCH_KEY_GUIDE_ENTRANCE = "search_key_guide_entrance";
    /**
     * Short generic strings like "report" and, further down, "message" collide with no other value
     * in this class; a new key must keep that uniqueness if it shares the same preferences file.
     */
    public static final String GUIDE_REPORT = "report";
    public static final String VERSION_HISTORY = "version_history";
    //cache guide file name
    public static final String GUIDE_FILENAME = "guideFilename";
    public static final String GUIDE_MESSAGE = "message";

    // message center redDot tipUnreadMessageKey
    public static final String TIP_UNREADMESSAGE_KEY = "tipUnreadMessageKey";
    public static final String NEW_FUNCTION_FLAG = "newFunctionFlag";
    /**
     * Distinct from GET_OPENED_PRODUCT further down ("getOpenedProduct"); one string being a
     * prefix of the other does not matter, because keys are compared whole.
     */
    public static final String GET_OPENED_PRODUCT_DATE = "getOpenedProductDate";
    public static final String ISLOGOUT = "islogout";
    //CUSTOMIZED iconsList and productowner ID
    public static final String CUSTOM_APP_ORDER = "customAppOrder";
    public static final String CUSTOMIZED_PRODUCT_ID = "customizedProductId";
    public static final String CUSTOMIZED_FUNCTION_PRODUCT_ID = "customizedFunctionProductId";
    // for BUSINESS_BRIDGE_STATUE
    public static final String BUSINESS_ACCOUNT_ID = "business_account_id";

    //app start day
    public static final String CHECK_IN_DAYS= "check_in_days";
    //version update - abandon unforce
    public static final String APP_UPDATE_ABANDON_UNFORCE_TIME = "abandon_unforce_time";


    //app last launch time
    public static final String APP_LAST_LAUNCH_TIME= "app_last_launch_time";
    public static final String APP_UNLAUNCH_SEVEN_DAYS_NOTIFICATIONED = "app_unlaunch_seven_days_notificationed";

    public static final String USER_ID_AND_USER_NAME = "user_id_and_user_name";
    public static final String ADVICE_FEEDBACK_LIST = "advice_feedback_list";
    public static final String ADVICE_FEEDBACK_LAST_REPLY_TIME = "advice_feedback_last_reply_time";
    public static final String SEND_FAILED_FEEDBACK_LIST = "send_failed_feedback_list";

    // business bridge
    public static final String BUSINESS_BRIDGE_LOGIN_ALREADY = "login_already";
    /**
     * BUSINESS_BRIDGE_LOGIN_ALREADY just above is stored as plain "login_already", without the
     * prefix its name carries, so search by value when tracing that entry.
     */
    public static final String BUSINESS_BRIDGE_SETTING_CLICK = "business_bridge_setting_click";

    // message center
    public static final String MESSAGE_CENTER_SETTING_CLICK = "message_center_setting_click";

    //line bd
    public static final String PAY_RECORD_CLICKED = "payRecordClicked";
    public static final String UMBRELLA_BUDGET_CLICKED = "umbrellaBudgetClicked";

    //meeting
    public static final String MEETING_ALREADY_CLICK = "meeting_already_click";
    /**
     * Name and value differ: the constant says ADD_TO_CALENDAR, while the stored key is
     * "meeting_already_add_to_calendar".
     */
    public static final String MEETING_ADD_TO_CALENDAR = "meeting_already_add_to_calendar";

    // tools use
    //advance RankBid
    public static final String MELVILIX_RANKBID_NEW = "melvilixRankBid";
    public static final String GET_OPENED_PRODUCT = "getOpenedProduct";
    public static final String OPENED_SUB_PRODUCT_CODE = "opened_sub_product_code";

    //CountAndTimes
    public static final String SALES_SERVICE_COUNT = "salesServiceCount";

    // first enter HomeMainFragment
	public static final String FIRST_ENTER_HOME_FRAGMENT_DATA = "firstEnterHomeFragmentData";
    public static final String FIRST_ENTER_HOME_FRAGMENT_PRODUCT = "firstEnterHomeFragmentProduct";

    // data center detail reserve day
    public static final String DATA_CENTER_FC_HOUR_DATA = "data_center_fc_hour_data";

    //line bd statistics
    public static final String BAIDU_TONGJI_LATEAST_SITE= "baidu_tongji_latest_site";

    //Show the search box anim
    public static final String ANIM_SHOW_SF = "anim_show_sf";

    //私有直播推广支持区域列表
    public static final String LIVE_PROMOTION_REGION = "live_promotion_region";
    public static final String LIVE_PROMOTION_KEY_WORD = "live_promotion_key_word";

    /**
     * Region code and region name are two separate entries, so writing one leaves the other
     * unchanged.
     */
    public static final String LIVE_PROMOTION_REGION_CODE = "live_promotion_region_code";
    public static final String LIVE_PROMOTION_REGION_NAME = "live_promotion_region_name";

    public static final String LIVE_PROMOTION_REGION_VERSION = "live_promotion_region_version";

    //region promotion
    public static final String REGION_PROMOTION_JSON = "region_promotion_json";

    public static final String REGION_PROMOTION_REGION_VERSION = "region_promotion_region_version";

    // 支付购买地域推广
    public static final String PAY_TYPE_BANK_INFO = "pay_type_bank_info";
    public static final String PAY_TYPE_BANK_VERSION = "pay_type_bank_version";

    // 地域等级二是否存在
    public static final String REGION_LEVEL_2_STATUS = "REGION_LEVEL_2_STATUS";

    //第一次进入便捷支付
    public static final String PAY_TYPE_CONVIENT_PAYMENT_CLICKED = "pay_type_convient_payment_click";

    /**
     * Keys are case-sensitive: REGION_LEVEL_2_STATUS above and BANK_COLLECTION_INFO below store
     * upper-case strings, so a lower-case lookup would miss them.
     */
    public static final String LOCK_GESTURE = "lock_gesture";
    // 支付购买
    public static final String BANK_COLLECTION_INFO = "BANK_COLLECTION_INFO";
}

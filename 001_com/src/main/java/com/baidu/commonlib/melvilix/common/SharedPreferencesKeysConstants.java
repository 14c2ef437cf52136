/*
 * Each constant is a SharedPreferences key string, mostly the lower-case form of its name. A
 * stored value is found only by its key, so two constants with the same string would read and
 * write one entry.
 */
package com.baidu.commonlib.melvilix.common;

/**
 * SharedPreferences保存的键值对
 */
public class SharedPreferencesKeysConstants {

    /**
     * The MULTI_PROCESS_ keys share one prefix, and the TARGET ucid and username are entries
     * separate from the plain ones.
     */
    public final static String MULTI_PROCESS_UCID = "multi_process_ucid";
    public final static String MULTI_PROCESS_SESSIONID = "multi_process_sessionid";
    public final static String MULTI_PROCESS_COOKIES = "multi_process_cookies";
    public final static String MULTI_PROCESS_USERNAME = "multi_process_username";
    public final static String MULTI_PROCESS_TARGETUCID = "multi_process_target_ucid";
    public final static String MULTI_PROCESS_TARGETUSERNAME = "multi_process_target_username";
    public final static String MULTI_PROCESS_UUID = "multi_process_uuid";
    public final static String MULTI_PROCESS_PASSWORD = "multi_process_password";

    public final static String PASSWORD_KEY = "password_key";
    public final static String ACCOUNT_KEY = "account_key";
    public final static String UCID_KEY = "ucid_key";
    public final static String REPORT_COLUMNS_KEY = "report_columns_key";
    public final static String HAS_BAIDU_STATICTIS = "has_baidu_statictis";
    /**
     * The string drops the _key ending of its constant name, unlike ACCOUNT_KEY and UCID_KEY.
     */
    public final static String LOGIN_SUCCESS_UCID_USERNAME_LIST_KEY = "login_success_ucid_username_list";
    public final static String LAST_REFRESH_TIME_FOR_UMBRELLA = "last_refresh_time_for_umbrella";
    public final static String COUPON_DIALOG_FIRST_ENTER_APP = "coupon_dialog_first_enter_app";
    public final static String HOME_DIALOG_FIRST_ENTER_APP = "home_dialog_first_enter_app";

    // 首页ALL卡片 用户是否主动点击切换计费方式
    public final static String HOME_ALL_CARD_TIME_SWITCH = "home_all_card_time_switch_";
    // 首页FENG卡片 用户是否主动点击切换计费方式
    public final static String HOME_FC_CARD_TIME_SWITCH = "home_fc_card_time_switch_";
    // 首页FEED卡片 用户是否主动点击切换计费方式
    public final static String HOME_FEED_CARD_TIME_SWITCH = "home_feed_card_time_switch_";

    /**
     * The HOME_..._CARD_TIME_SWITCH keys above end in an underscore, so appending a suffix gives
     * one entry per suffix; for example HOME_FC_CARD_TIME_SWITCH + "42" is
     * "home_fc_card_time_switch_42". This key and the rest have no such ending.
     */
    public final static String FC_BRAND_USER_PERMISSION_KEY = "fc_brand_user_permission_key";

    // MCC账户转成子账户的相关参数
    public final static String MCC_USER_TRANS_IS_FORCE_KEY = "mcc_user_trans_is_force_key";
    /**
     * These are three separate entries, and reading one does not read the others.
     */
    public final static String MCC_USER_TRANS_REQUEST_TIME_KEY = "mcc_user_trans_request_time_key";
    public final static String MCC_USER_NEED_TRANS_KEY = "mcc_user_need_trans_key";

    public final static String FC_PROJECT_TACP_MIN = "fc_project_tacp_min";
    public final static String FC_PROJECT_TACP_REDUCTION_RATIO = "fc_project_tacp_reduction_ratio";

    public final static String MF_KEY_LAST_SHOW_NOTIFY_TIP_TIME = "mf_key_last_show_notify_tip_time";

}

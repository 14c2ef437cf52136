/*
 * Declares string key names, which the class comment describes as common shared preference keys,
 * grouped loosely by feature with short notes above some groups. Nothing here runs: every member
 * is a public static final String, so each value is a compile-time constant that the Java compiler
 * copies into every class that reads it. A changed value therefore reaches a caller only after
 * that caller is recompiled, and anything already saved under the old string is no longer found
 * under the new one. Each value must stay distinct, because two constants with the same string
 * would name one stored entry.
 */
package com.baidu.commonlib.melvilix.common;

/**
 * 这个类用来定义SharedPreferencesKeysList通用键
 *
 */

public class SharedPreferencesKeysList {
    /**
     * The key is the string value, not the field name, and several values below differ from their
     * field names in wording or case, so search by the value when tracing a stored entry.
     */
    public static final String VERSION_HISTORY = "version_history";

    /**
     * The value carries a version tag, homepageVersionV4110, that the field name lacks; editing
     * that string leaves anything saved under the old one unreachable through this constant.
     */
    public static final String GUIDE_HOMEPAGE = "homepageVersionV4110";

    public static final String DATA_CENTER_FC_HOUR_DATA = "data_center_fc_hour_data";

    public static final String DATA_CENTER_GUIDE_INVISIBLE = "data_center_guide_invisible";

    public static final String HOME_PAGE_GUIDE_INVISIBLE = "home_page_guide_invisible";

    // 是否显示sf入口动画
    public static final String ANIM_SHOW_SF = "anim_show_sf";

    public static final String APP_LAST_LAUNCH_TIME = "app_last_launch_time";

    // app是否七天未登录的通知
    public static final String APP_UNLAUNCH_SEVEN_DAYS_NOTIFICATIONED = "app_unlaunch_seven_days_notificationed";

    /**
     * The value omits the app_update part of the field name and is just abandon_unforce_time.
     */
    public static final String APP_UPDATE_ABANDON_UNFORCE_TIME = "abandon_unforce_time";

    public static final String BAIDU_TONGJI_LATEAST_SITE = "baidu_tongji_latest_site";

    /**
     * The stored string is spelled save_pssword; any change to its spelling makes a different key,
     * so values saved under the current spelling would no longer be read.
     */
    public static final String SAVE_PASSWORD = "save_pssword";

    public static final String UCID_KEY = "ucid_key";

    public static final String PASSWORD_KEY = "password_key";

    public static final String UUID_KEY = "uuid_key";

    //触屏用户ID
    public static final String USERID_KEY = "userid_key";

    /**
     * The three welcome page ad keys use value prefixes that do not match their field names
     * exactly: versioncode_urlad and jump_urlad.
     */
    public static final String IMAGEURL_AD_WELCOME_PAGE_KEY = "imageurl_ad_welcome_page_key";
    public static final String VERSIONCODE_URLAD_WELCOME_PAGE_KEY = "versioncode_urlad_welcome_page_key";
    public static final String JUMPURL_AD_WELCOME_PAGE_KEY = "jump_urlad_welcome_page_key";
    //pc域名
    public static final String DEFAULT_WEB_SERVER = "default_web_server";
    //pc端口号
    public static final String DEFAULT_WEB_PORT = "default_web_port";
    //pc服务
    public static final String DEFAULT_SERVER_PORT = "default_server_port";
    //面板接口域名
    public static final String BLINK_DOMAIN = "blink_domain";
    //PC登录协议://域名:端口号/页面index.php
    public static final String DEFAULT_WEB_LOGIN_URL = "default_web_login_url";

    // 最后一次更新的状态
    public static final String UPDATE_STATE = "update_state";

    /**
     * Values here mix camelCase and snake_case, as newFunctionFlag shows; string key comparisons
     * are case-sensitive, so each value must be reused exactly as written.
     */
    public static final String NEW_FUNCTION_FLAG = "newFunctionFlag";

    // 是否锁屏
    public static final String LOCK_GESTURE = "lock_gesture";

    public static final String START_APP_BY_MSG = "start_app_by_msg";
    /**
     * The value is appHasRedHot, which does not match the field name START_APP_HASREDDOT.
     */
    public static final String START_APP_HASREDDOT = "appHasRedHot";

    public static final String FIRST_INSTALL_OR_UPDATE = "firstInstallOrUpdate";

    //mcc account
    public static final String MCC_ACCOUNT = "MccAccount";

    //承接UI吧帐号
    public static final String CUSTOM_SERVICE_ACCOUNT = "CustomServiceAccount";

    /**
     * The field says SUMACCOUNT but the value says subaccount: mcc_subaccount_name.
     */
    public static final String MCC_SUMACCOUNT_NAME = "mcc_subaccount_name";

    public static final String SUBACCOUNTNUMBER = "sub_account_number";

    public static final String USER_ID_AND_USER_NAME = "user_id_and_user_name";

    //获取已经开通的产品
    public static final String GET_OPENED_PRODUCT = "getOpenedProduct";

    public static final String GET_OPENED_PRODUCT_DATE = "getOpenedProductDate";

    public static final String CC_ACCOUNT = "ccAccount";
    public static final String ICRM_ACCOUNT = "icrmAccount";
    public static final String ICRM_ROLE_ID = "icrm_role_id";//icrm角色id

    public static final String AGENT_ACCOUNT = "agent_account";
    public static final String CUSTOMIZED_PRODUCT_ID = "customizedProductId";
    public static final String CUSTOMIZED_FUNCTION_PRODUCT_ID = "customizedFunctionProductId";
    /**
     * The value melvilixRankBid has no trace of the NEW suffix in the field name.
     */
    public static final String MELVILIX_RANKBID_NEW = "melvilixRankBid";

    // 获取开通子产品的关键字
    public static final String OPENED_SUB_PRODUCT_CODE = "opened_sub_product_code";
    // 记录提示未读消息的key
    public static final String TIP_UNREADMESSAGE_KEY = "tipUnreadMessageKey";

    // 记录提示停留的帮助页面
    public static final String MESSAGE_HELP_KEY = "message_help_key";

    // 创意云展位key
    public static final String CREATIVE_SHOW_HINT_KEY = "creative_show_hint_key";
    // 创意云点击key
    public static final String CREATIVE_CLICK_HINT_KEY = "creative_click_hint_key";
    // 俱乐部权限
    public static final String CLUB_AUTHORITY_KEY = "club_authority_key";

    public static final String FEED_AUTHORITY_KEY = "feed_authority_key";

    public static final String FEED_NEW_VERSION = "feed_new_version";

    public static final String FEED_HOME_CREATIVE_AGREE = "feed_home_creative_agree";
    // 明示要开始随心推推广
    public static final String FEED_NEW_AD_SAVE_DRAFT = "feed_new_ad_save_draft";
    // 随心推新建推广级别
    public static final String FEED_NEW_AD_ACCOUNT_FEED_TYPE = "feed_new_ad_account_feed_type";

    public static final String FC_AUTO_RULE_KEY = "fc_auto_rule_key";

    //隐藏AM未登陆时的欢迎页内容
    public static final String MCCLOGINSHOWREPLY = "mcc_login_show_reply";
    //记录AM未登陆时的登陆次数
    public static final String MCCLOGINCOUNT = "mcc_login_count";
    //AM分批请求的我的帐户时每批的条数
    public static final String MCC_REQUEST_BATCH_COUNT_KEY = "mcc_request_batch_count_key";
    //AM分批请求加载的条数
    public static final String MCC_REQUEST_LOAD_NUM_KEY = "mcc_request_load_num_key";
    //AM今日数据的全局参数
    public static final String MCC_UMBRELLA_TODAY_KEY = "mcc_umbrella_today_key";
    //AM今日数据的本地存储
    public static final String MCC_UMBRELLA_TODAY_REPORT_DATA_KEY = "mcc_umbrella_today_report_data_key";
    //AM账户余额的本地存储
    public static final String MCC_UMBRELLA_TODAY_BALANCE_DATA_KEY = "mcc_umbrella_today_balance_data_key";
    //CM AM今日数据 首页缓存
    public static final String CALL_CENTER_HOME_TODAY_KEY = "call_center_home_today_key";
    //CM AM今日数据 首页缓存 DATA
    public static final String CALL_CENTER_HOME_TODAY_DATA_KEY = "call_center_home_today_data_key";

    //白领提示进入公告名
    public static final String GUIDE_URL_STYLE = "urlStyle";
    /**
     * GUIDE_MESSAGE and GUIDE_REPORT use the bare words message and report; any other key with the
     * same string in the same store would share their entry.
     */
    public static final String GUIDE_MESSAGE = "message";
    public static final String GUIDE_REPORT = "report";
    public static final String GUIDE_KEY = "guideKey";
    public static final String GUIDE_FILENAME = "guideFilename";
    //关键词替换引导
    public static final String SEARCH_KEY_GUIDE_ENTRANCE = "search_key_guide_entrance";
    public static final String SEARCH_KEY_GUIDE_FILTER = "search_key_guide_filter";

    // 标记账户上一次刷新时间 AM使用
    public static final String LAST_REFRESH_TIME_KEY = "last_refresh_time_key";
    //登录之后利用产品列表做上个界面进行处理
    public static final String UMBRELLA_BUDGET_CLICKED = "umbrellaBudgetClicked";
    //登录之后判断是从产品列表进行点击的
    public static final String PAY_RECORD_CLICKED = "payRecordClicked";
    //判断是不是新账户的界面
    public static final String UMBRELLAMAIN_SHOW_NEW_USER = "umbrellaMainShowNewUser";

    // 账户安全中锁开关时的时间
    public static final String LAST_PUSH_SWTICH_TIME = "last_push_switch_time";

    // 用户退出标志位
    public static final String ISLOGOUT = "islogout";

    public static final String RESIDENT_NOTIFY_SWITCH_STATUS = "resident_notify_switch_status";

    public static final String RESIDENT_NOTIFY_RUN_ENABLE = "resident_notify_run_enable";

    public static final String KV_RAFFLE_SCREEN = "kvRaffleScreen";

    /**
     * Two of these three values begin with Emi and one with ZenvedorSayHi, whatever the field
     * prefix; the value decides the stored entry.
     */
    public static final String ZENVEDOR_FC_UNREADMSG_TIME = "EmiFCUnReadMsgTime";
    public static final String ZENVEDOR_SAY_HI_TIME = "ZenvedorSayHiTime";
    public static final String ZENVEDOR_XIAOMI_OS = "EmiMIUI";

    public static final String ADVICE_FEEDBACK_LAST_REPLY_TIME = "advice_feedback_last_reply_time";

    // 付款方式 便捷支付
    public static final String PAY_TYPE_CONVIENT_PAYMENT_CLICKED = "pay_type_convient_payment_click";
    public static final String PAY_TYPE_BANK_INFO = "pay_type_bank_info";
    public static final String PAY_TYPE_BANK_VERSION = "pay_type_bank_version";
    // 便捷支付客服key
    public static final String PAYCONVENIENT_HELP_KEY = "payconvenient_help_key";
    public static final String LAST_QUESTION_INFO_KEY = "last_question_info_key";
    public static final String LAST_HUMAN_SERVICE_HS_ID_KEY = "last_human_service_hs_id_key";
    public static final String SALES_SERVICE_COUNT = "salesServiceCount";

    //销售线索模块，记录进入的时间
    public static final String TIME_OF_ENTER_CLUE_LIST_PAGE = "time_of_enter_clue_list_page";

    public static final String CUSTOM_APP_ORDER = "customAppOrder";
    // 记录是否首次进入 首页city
    public static final String FIRST_ENTER_HOME_FRAGMENT_PRODUCT = "firstEnterHomeFragmentProduct";
    public static final String FIRST_ENTER_HOME_FRAGMENT_DATA = "firstEnterHomeFragmentData";
    /**
     * The live promotion keys keep the region version, keyword, region code, new-region value and
     * region name as five separate entries.
     */
    public static final String LIVE_PROMOTION_REGION_VERSION = "live_promotion_region_version";

    public static final String LIVE_PROMOTION_KEY_WORD = "live_promotion_key_word";

    public static final String LIVE_PROMOTION_REGION_CODE = "live_promotion_region_code";

    public static final String LIVE_PROMOTION_REGION_NEW = "live_promotion_region_new";

    public static final String LIVE_PROMOTION_REGION_NAME = "live_promotion_region_name";

    public static final String REGION_PROMOTION_REGION_VERSION = "region_promotion_region_version";
    public static final String REGION_PROMOTION_JSON_NEW = "region_promotion_json_new";
    // 包含地级市
    public static final String REGION_LEVEL_2_STATUS = "REGION_LEVEL_2_STATUS";
    public static final String ACCOUNT_ID = "account_id";
    public static final String ACCOUNT_KEY = "account_key";

    /**
     * This value and ACTION_UPDATE_MARK below are upper case, unlike most keys here; since
     * comparisons are case-sensitive, a lower-case spelling would be a separate key.
     */
    public static final String BANK_COLLECTION_INFO = "BANK_COLLECTION_INFO";

    public static final String ACTION_UPDATE_MARK = "ACTION_UPDATE_MARK";
}

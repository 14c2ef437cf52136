/*
 * Holds constants only: string keys, action names and small int codes that other parts of the app
 * share when they hand values to each other. There are no methods and no state; every member is a
 * public static final literal. Code that stores a value under one of these keys and code that
 * reads it back must use the same constant, or the lookup misses. Java copies constant values like
 * these into every class that reads them, so a changed value here reaches other classes only after
 * they are rebuilt.
 */
package com.baidu.commonlib.umbrella.constant;

/**
 * Every member is static, so members are read through the class name; an instance would carry
 * nothing.
 */
public class IntentConstant {

    /**
     * PROMOTION, MESSAGE and ACCOUNT take 1, 2 and 3. The same ints recur in unrelated groups
     * below: FRAGMENT_CALL_LIST, INTENT_REQUEST_CODE_SELECT and CALL_SCENE_TYPE_RENEW are also 1.
     * A bare int therefore does not show which group it belongs to.
     */
    public static final int PROMOTION = 1;
    public static final int MESSAGE = 2;
    public static final int ACCOUNT = 3;

    /**
     * The key strings share no common prefix, so only the value keeps them apart. Two constants
     * holding one string address the same entry in any string-keyed map, and the later write
     * replaces the earlier one.
     */
    public static final String INTENT_AIMAPPID = "aimappid";
    public static final String SAVE_AGENT_CODE_KEY = "agent_key";

    /**
     * 百度推广 key 定义
     */
    public static final String INTENT_NEW_PLAN = "newPlan";
    public static final String INTENT_NEW_PLAN_SCHEDULE = "newPlanSchedule";
    public static final String INTENT_OROJECT_VIEW = "projectView";
    public static final String INTENT_BATCH_VIEW = "batchView";
    public static final String INTENT_GOING_IN = "isGoingIn";
    public static final String INTENT_NEED_RELOAD_ON_RESUME = "needReloadOnResume";
    public static final String INTENT_TAB_INDEX = "tab_index";
    public static final String INTENT_SUBTAB_INDEX = "tab_sub_index";
    public static final String INTENT_SALE_SERVICE_EVENT_DATA = "saleServiceEventData";
    public static final String INTENT_SALE_SERVICE_CONDITION = "saleServiceCondition";
    public static final String INTENT_IS_FROM_SALE_SERVICE = "isFromSaleService";
    /**
     * The stored string is CouponDetailActivityRefresh, which is not derived from the constant's
     * name. Use the constant rather than a string rebuilt from the name.
     */
    public static final String COUPON_REFRESH = "CouponDetailActivityRefresh";
    /* 百度推广来自 充值的来源 */
    public static final String CHARGE_FROM_EMI = "emi";
    public static final String CHARGE_FROM_WANGMENG = "wangmeng";
    public static final String CHARGE_FROM_MELVILIX ="melvilix";
    public static final String CHARGE_FROM_SALE_SERVICE_EVENT_DETAIL = "saleServiceEventDetail";
    public static final String CHARGE_FROM_SALE_SERVICE_COUPON_DETAIL = "saleServiceCouponDetail";
    public static final String CHARGE_FROM_SALE_SERVICE_COUPON_LIST = "saleServiceCouponList";

    /**
     * Two key styles meet in this block. The first two are lower snake case; the rest repeat the
     * constant's own name in upper case. The value cannot be inferred from the name for every
     * member.
     */
    public static final String KEY_DAY_BUDGET = "key_day_budget";
    public static final String KEY_DAY_NEXT_BUDGET = "key_day_next_budget";
    public static final String KEY_PLAN_BUDGET_TYPE = "KEY_PLAN_BUDGET_TYPE";
    public static final String KEY_PLAN_BUDGET = "KEY_PLAN_BUDGET";
    public static final String KEY_WANGMENG_PLAN_BUDGET_VALUE = "KEY_WANGMENG_PLAN_BUDGET_VALUE";
    public static final String KEY_PLAN_SHARED_BUDGET = "KEY_PLAN_SHARED_BUDGET";
    public static final String KEY_WANGMENG_GROUP_BUDGET_VALUE = "KEY_WANGMENG_GROUP_BUDGET_VALUE";
    public static final String KEY_PLAN_SHARED_BUDGET_ID = "KEY_PLAN_SHARED_BUDGET_ID";
    public static final String KEY_WANGMENG_PLAN_NAME_VALUE = "KEY_WANGMENG_PLAN_NAME_VALUE";
    public static final String KEY_PLAN_SHARED_BUDGET_NAME = "KEY_PLAN_SHARED_BUDGET_NAME";
    public static final String KEY_WANGMENG_GROUP_NAME_VALUE = "KEY_WANGMENG_GROUP_NAME_VALUE";
    public static final String KEY_PLAN_BUDGET_SETTING_UPDATED_BUDGET = "KEY_PLAN_BUDGET_SETTING_UPDATED_BUDGET";
    public static final String KEY_PLAN_BUDGET_SETTING_PLAN_ID = "KEY_PLAN_BUDGET_SETTING_PLAN_ID";
    public static final String KEY_PLAN_BUDGET_SETTING_PLAN_NAME = "KEY_PLAN_BUDGET_SETTING_PLAN_NAME";
    public static final String KEY_WANGMENG_PLAN_TIME_SCHEDULE = "KEY_WANGMENG_PLAN_TIME_SCHEDULE";
    public static final String KEY_WANGMENG_DATE_SETTING_START_DATE= "KEY_WANGMENG_DATE_SETTING_START_DATE";
    public static final String KEY_WANGMENG_DATE_SETTING_END_DATE= "KEY_WANGMENG_DATE_SETTING_END_DATE";
    public static final String KEY_PLAN_BUDGET_FROM_MESSAGE_CENTER_PRE_HIT = "KEY_PLAN_BUDGET_FROM_MESSAGE_CENTER_PRE_HIT";

    public static final String KEY_SELECTED_FCPLANS = "KEY_SELECTED_FCPLANS";

    public static final String KEY_SIGN = "sign";

    public static final String KEY_DOWNLOAD_PROGRESS = "download_progress";

    public static final String KEY_APP_INFO = "app_info";
    public static final String KEY_APPID = "appid";
    public static final String KEY_APP_NAME = "app_name";
    public static final String KEY_SUB_APP_ID = "sub_app_id";
    public static final String KEY_IS_UPDATE = "is_app_updated";

    /**
     * Joining two literals with plus is still a constant expression, so the value is fixed when
     * the class is built. It is the class-qualified name, a dot, then the action name, which keeps
     * it apart from short unprefixed actions such as ACTION_TIP_CHANGE.
     */
    public static final String ACTION_APP_UPDATE_PROGRESS = "com.baidu.commonlib.umbrella.constant.IntentConstant"
            + ".ACTION_APP_UPDATE_PROGRESS";

    /**
     * This value does not start with the class-qualified prefix used by the actions around it.
     * Code that tests for that prefix will not catch this action.
     */
    public static final String ACTION_APP_FOREGROUNT = "com.baidu.umbrella.ACTION_APP_FOREGROUND";

    public static final String ACTION_MENU_UN_READY = "com.baidu.commonlib.umbrella.constant.IntentConstant"
            + ".ACTION_MENU_UN_READY";

    public static final String ACTION_APP_DOWNLOAD_COMPLETED_SUCCESS = "com.baidu.commonlib.umbrella.constant.IntentConstant"
            + ".ACTION_APP_DOWNLOAD_COMPLETED_SUCCESS";

    public static final String ACTION_APP_DOWNLOAD_COMPLETED_FAILED = "com.baidu.commonlib.umbrella.constant.IntentConstant"
            + ".ACTION_APP_DOWNLOAD_COMPLETED_FAILED";

    /**
     * Both this value and ACTION_RECEIVE_APP_INFOS are the constant's bare name with no package
     * prefix.
     */
    public static final String ACTION_TIP_CHANGE = "ACTION_TIP_CHANGE";

    /**
     * The line break falls in a different place than in the actions above, but the joined value
     * follows the same class-qualified pattern.
     */
    public static final String ACTION_START_DOWNLOAD_APP = "com.baidu.commonlib.umbrella.constant" +
            ".IntentConstant.ACTION_START_DOWNLOAD_APP";
    public static final String ACTION_RECEIVE_APP_INFOS = "ACTION_RECEIVE_APP_INFOS";
    public static final String KEY_IS_PAUSE = "KEY_IS_PAUSE";

    public static final String KEY_CARD_LIST = "card_list";
    public static final String KEY_BILL_BOARD = "bill_board";

    /**
     * Keys from here to KEY_EXECUTION_ID are the lower-case form of the constant name, with a key_
     * prefix.
     */
    public static final String KEY_H5_URL = "key_h5_url";
    public static final String KEY_PRODUCT_TYPE = "key_product_type";
    public static final String KEY_PRODUCT_HOME_PRODUCT_CODE = "key_product_home_product_code";
    public static final String KEY_TITLE_RIGHT_VISIBLE = "key_title_right_visible";
    public static final String KEY_TITLE_LEFT_ICON = "key_title_left_icon";
    public static final String KEY_UPDATE_INFO = "key_update_info";
    public static final String KEY_EXECUTION_ID = "key_execution_id";
    /**
     * 登录相关key
     */
    public static final String KEY_FROM = "from_key";
    public static final String KEY_PAY_FROM_EXTRA = "payFromExtra";
    public static final String KEY_PRODUCT_ID = "productId";
    /*专业版 业务组产品类型（product code）*/
    public static final String MELVILIX_PRODUCT = "MelvilixProduct";
    public static final String PRODUCT_NAME = "ProductName";
    public static final String KEY_FROM_MENU = "fromMenu";
    public static final String KEY_FROM_TOP_BAR = "fromTopBar";
    public static final String KEY_NOTIFY = "KeyNotify";
    public static final String KEY_NAME = "KEY_NAME";

    /**
     * lixianbao
     */
    public static final String KEY_LIXIANBAO_MISSED_CALLS_MAP = "lixianbaoMissedCallsMap";
    public static final String KEY_LIXIANBAO_MISSED_CALLS_NOTIFY_ID = "lixianbaoMissedCallsNotifyId";
    /**
     * The value userid is the same string as KEY_FROM_TO_LIVE_UID below. Both constants name one
     * entry wherever they are used as keys.
     */
    public static final String KEY_USER_ID = "userid";
    public static final String KEY_USER_NAME = "username";
    public static final String KEY_ACCOUNT_TYPE = "account_type";
    public static final String KEY_IS_CLICK_PLAN_ITEM = "key_is_click_plan_item";

    /**
     * webview 通信
     */
    public static final String KEY_WEB_VIEW_REQUEST_AIM_APPID = "key_web_view_request_aim_appid";
    /**
     * The value spells webview without the underscore that the name has. The next key stores
     * web_title. Match by the constant, not by the name.
     */
    public static final String KEY_WEB_VIEW_REQUEST_URL_EXTRA = "key_webview_request_url_extra";
    public static final String KEY_WEB_VIEW_SHOW_TITLE = "web_title";


    /**
     * opt center 旧
     */
    public static final String KEY_OPT_CENTER_PLAN_ITEMS = "key_opt_center_plan_items";
    public static final String KEY_OPT_CENTER_KEYWORD_ITEMS = "key_opt_center_keyword_items";
    public static final String KEY_OPT_CENTER_KEYWORD_ADVICE_TYPE = "key_opt_center_keyword_advice_type";
    public static final String KEY_OPT_CENTER_FROM_BATCH = "key_opt_center_from_batch";
    public static final String KEY_OPT_CENTER_KEYWORD_BATCH_MOD_TASK_ID = "key_opt_center_keyword_batch_mod_task_id";

    /**
     * opt center 新
     */
    public static final String KEY_OPT_CENTER_MESSAGE_ID = "messageId";
    public static final String KEY_OPT_CENTER_ADVICEID = "adviceId";
    public static final String KEY_OPT_CENTER_ADVICE_TIPS = "key_opt_center_advice_tips";
    public static final String KEY_OPT_CENTER_ADVICE_INFO = "key_opt_center_advice_info";
    public static final String KEY_OPT_CENTER_ACTION = "action";
    public static final String KEY_OPT_CENTER_ADVICE_INFO_LIST = "key_opt_center_advice_info_list";



    public static final String KEY_BATCH_TOTAL = "key_batch_total";
    /**
     * 直播相关key
     */
    public static final String KEY_FROM_TO_LIVE_ID = "id";
    public static final String KEY_FROM_TO_LIVE_UID = "userid";
    public static final String KEY_FROM_TO_LIVE_BAIDUID = "baiduid";


    public static final String KEY_KEYWORD_ID = "keyword_id";
    public static final String KEY_KEYWORD_NAME = "keyword_name";
    /**
     * The value is plan_id. KEY_PLAN_ID_KEY, FEED_PLAN_ID and FC_PLAN_ID further down are separate
     * strings, so a value stored under one is not found under another.
     */
    public static final String KEY_PLAN_ID = "plan_id";
    public static final String KEY_UNIT_NAME = "unit_name";
    public static final String KEY_ADGROUP_ID = "adgroup_id";

    /**
     * BUDGET_SCHEDULE
     */
    public static final String NEW_BUDGET_RULE = "newBudgetRule";
    //预算日程关联规则更新接口字段
    public static final String UPDATE_RULEID = "updateRuleId";
    //规则更新需要增加参数 createorupdate
    public static final String CREATE_OR_UPDATE = "createOrUpdate";
    public static final String DEFAULT_BUDGET = "defaultBudget";
    public static final String DEFAULT_NP_INDEX = "defaultIndex";
    public static final String FILTERARRAYLIST = "filterArrayList";

    /**
     * These three keys differ from KEY_DAY_BUDGET and KEY_DAY_NEXT_BUDGET above. The writer and
     * the reader of a budget must pick the same set.
     */
    public static final String BUDGET_TYPE_EXTRA = "budget_type_extra";
    public static final String BUDGET_VALUE_EXTRA = "budget_value_extra";
    public static final String BUDGET_NEXT_VALUE_EXTRA = "budget_next_value_extra";

    /* Fragment 的容器类型 */
    public static final int FRAGMENT_GENERAL = 0;
    public static final int FRAGMENT_CALL_LIST = 1;

    /**
     * Radio 选择类型
     */
    /* 1,默认选择多项  0, 默认选择一项 2,不可选择和展开 */
    public static final int INTENT_VALUE_SELECT_TYPE_1 = 1;
    public static final int INTENT_VALUE_SELECT_TYPE_0 = 0;
    public static final int INTENT_VALUE_SELECT_TYPE_2 = 2;

    /**
     * @params 类型：Integer，含义：区分日期的类型
     */
    public static final String DATE_TYPE_IN_INTENT = "date_index_in_intent";
    public static final String EMI_ENTER_BADGE_NUM = "emi_enter_badge_num";
    public static final String EMI_ENTER_BADGE_ACTION = "emi_enter_badge_action";
    // 信息流相关
    public static final String FEED_PLAN_TITLE = "feed_plan_title";
    public static final String FEED_PLAN_ID = "feed_plan_id";
    public static final String FEED_PLAN_NAME = "feed_plan_name";
    public static final String FEED_UNIT_ID = "feed_unit_id";
    public static final String FEED_UNIT_BID = "feed_unit_bid";
    public static final String KEY_IS_GET_FEED_BUDGET = "key_is_get_feed_budget";
    /**
     * An action name stored as BudgetScheduleViewFinish. It sits among the feed keys although its
     * value carries no feed prefix.
     */
    public static final String ACTION_FINISH_VIEW = "BudgetScheduleViewFinish";

    public static final String DATE_COMPARE_TYPE_IN_INTENT = "date_compare_type_in_intent";
    public static final String HOURS_SELECTED = "hourSelected";
    /**
     * This action is lower snake case, unlike the class-qualified actions near the top.
     */
    public static final String ACTION_DATA_PROPS_UPDATE = "action_data_props_update";
    public static final String DATA_PROPS_LIST = "data_props_list";

    /**
     * The codes 1001 to 1004 are consecutive and distinct, so one result handler can tell all four
     * apart. A new code in this set needs an untaken value such as 1005.
     */
    public static final int REQUEST_CODE_UNIT_LIST_RESULT = 1001;
    public static final int REQUEST_CODE_UNIT_BID_RESULT = 1002;
    public static final int REQUEST_CODE_UNIT_OCPC_BID_RESULT = 1003;
    public static final int REQUEST_CODE_UNIT_DEEP_TRANS_BID_RESULT = 1004;

    /**
     * 创意
     */
    public static final String KEY_CREATIVE_DATE_POSITION = "key_creative_date_position";
    public static final String KEY_CREATIVE_TO_FEED_DETAIL_PAGE = "key_creative_to_feed_detail_page";

    /**
     * The value statesInfo is plural while the name is singular. Lookups must use the constant.
     */
    public static final String KEY_STATE_INFO = "statesInfo";
    public static final String KEY_SUGGESTIONS_INFO = "suggestionsInfo";
    public static final String KEY_QUALITY_INFO = "qualityInfo";
    public static final String KEY_PLAN_NAME = "plan_name";
    public static final String KEY_UNIT_ID = "unit_id";

    public static final String VALUE_FROM_EMI = "value_from_emi";
    public static final String KEY_IS_FROM_ZENVEDOR = "is_from_zenvedor";

    public static final String KEY_SOURCE_TYPE = "key_source_type";
    public static final String KEY_POSITION_ADVICE = "position_advice";
    public static final String KEY_CREATIVE_ID = "creative_id";

    /**
     * 签约
     */
    public static final String KEY_INTENT_IS_FROM_ADD_ACCOUNT = "key_intent_is_from_add_account";
    public static final String KEY_INTENT_IS_FROM_LOGOUT = "key_intent_is_from_logout";

    public static final String KEY_AGREEMENT_URL = "key_agreement_url";

    /**
     * audit center
     */
    public static final String KEY_GROUP_ID = "group_id";

    /**
     * 视频素材
     */
    public static final String KEY_MATERIAL_ID = "materialid";

    /**
     * feed-签约
     */
    public static final String KEY_APP_ID = "app_id";
    public static final String KEY_FROM_EXTRA = "key_from_extra";

    /**
     *  批量创意
     */
    public static final String KEY_FROM_SOURCE_SCAN = "sendFrom";

    public static final String KEY_TYPE_ID = "typeid";
    public static final String KEY_FROM_REPORT = "isFromReport";
    // 消息中心群发落地页
    public static final String KEY_MESSAGE_PUSH_SELF = "KEY_MESSAGE_PUSH_SELF";
    public static final String KEY_MESSAGE_TYPE_TRACKER = "KEY_MESSAGE_TYPE_TRACKER";
    public static final String KEY_SEVENDAYS_TYPE_TRACKER = "KEY_SEVENDAYS_TYPE_TRACKER";


    /**
     * notification page handle
     */

    public static final String KEY_NOTIFICATION_PAGE = "KEY_NOTIFICATION_PAGE";
    public static final String KEY_NOTIFY_CLICK_ENTER_FLAG = "key_notify_click_enter_flag";

    // 鸢尾新增群发落地页通知栏渠道
    public static final String KEY_FROM_MSG_NOTIFICATION = "key_from_msg_notification";
    public static final String KEY_FROM_PROXY_NOTIFICATION = "key_from_proxy_notification";
    public static final String KEY_PUSH_MSG_ID = "key_push_msg_id";
    public static final String KEY_NOTIFY_MCC_HOUR_REPORT_EXECUTIONID = "key_notify_mcc_hour_report_executionId";
    public static final String KEY_NOTIFY_MCC_HOUR_REPORT_TARGET_USERNAME = "key_notify_mcc_hour_report_target_username";

    // MCC
    public static final String MCC_NOTIFY_ACTION = "mcc_notify_action";

    // 登录逻辑提取
    public static final String KEY_UNLOCK_GESTURE = "unlockGesture";
    /**
     * The value is the bare word account, general enough to share an entry with any other key of
     * that spelling.
     */
    public static final String KEY_GESTURE_ACCOUNT = "account";
    public static final String KEY_SCENETYPE_CALL = "sceneType";
    public static final String KEY_ACCOUNTID_CALL = "acctId";
    public static final String KEY_SENDFROM_CALL = "sendFrom";

    /**
     * Scene types are 1, 2 and 4; no constant in this group is 3. Send-from values are 1 and 2, so
     * 1 is both CALL_SCENE_TYPE_RENEW and CALL_SEND_FROM_CUSTOMER_SERVICES. A stored int is read
     * correctly only by knowing which key it was stored under.
     */
    public static final int CALL_SCENE_TYPE_RENEW = 1;
    public static final int CALL_SCENE_TYPE_INVOICE = 2;
    public static final int CALL_SCENE_TYPE_ACCOUNT_OPT = 4;
    public static final int CALL_SEND_FROM_CUSTOMER_SERVICES = 1;
    public static final int CALL_SEND_FROM_AUTO = 2;

    //比对开关
    public static final String SHOW_DATA_CAMPARE_ACTION = "show_data_campare_hint_action";
    /**
     * The value is isFormCustomScheme, and the action above holds show_data_campare_hint_action.
     * Matching depends on these exact spellings, so use the constants.
     */
    public static final String KEY_IS_FROM_CUSTOM_SCHEME = "isFormCustomScheme";
    public static final String MASSAGE_KEY_PARAMS_O = "massage_key_params_o";

    public static final String KEYWORD_IDS_RESULT = "keywordIds_result";


    /**
     * 提效工具
     */
    public static final String KEY_URLRECOGNIZED_DATA_RESPONSE = "UrlRecognizedDataResponse";

    public static final String KEY_IS_FROM_OPT_CENTER = "key_is_from_opt_center";
    /**
     * feed降预算权益落地页
     */
    public static final String KEY_MATERIEL_BATCH_FROM_SOURCE = "KEY_MATERIEL_BATCH_FROM_SOURCE";
    public static final String KEY_MATERIEL_MANAGER_ITEM_COUNT = "KEY_MATERIEL_MANAGER_ITEM_COUNT";
    public static final String KEY_FAILED_UPDATE_ITEM_COUNT = "KEY_FAILED_UPDATE_ITEM_COUNT";
    public static final String KEY_SUCCESS_UPDATE_ITEM_CONUT = "KEY_SUCCESS_UPDATE_ITEM_CONUT";
    /**
     * The value is only status, a generic string that names the same entry as any other status
     * key.
     */
    public static final String KEY_MATERIEL_TYPE = "status";

    /**
     * 新建编辑计划
     */
    public static final String KEY_FEED_UNIT_BID_TYPE = "feed_unit_bid_type";
    public static final String KEY_FEED_UNIT_TITLE = "key_feed_unit_title";

    //  新建编辑 计划
    public static final String KEY_PLAN_UNIT_BEAN = "plan_unit_bean";
    /**
     * The value plan_schedule differs from newPlanSchedule in INTENT_NEW_PLAN_SCHEDULE.
     * KEY_PLAN_SETTING_SCHEDULE below stores plan_setting, without schedule.
     */
    public static final String KEY_PLAN_SCHEDULE = "plan_schedule";
    public static final String KEY_PLAN_SETTING_SCHEDULE="plan_setting";
    public static final String KEY_PLAN_FROM_TYPE = "key_plan_from_type";
    public static final String KEY_PLAN_ID_KEY = "key_plan_id_key";
    public static final String KEY_PLAN_INFOS_KEY = "key_plan_infos_key";
    //  信息流视频广告
    public static final String KEY_FEED_AD_CUSTOM_DATA = "key_feed_ad_custom_data";
    public static final String KEY_FEED_AD_PROGRAMMATIC_DATA = "key_feed_ad_programmatic_data";
    public static final String KEY_FEED_AD_PROGRAMMATIC_EXTRA_DATA = "key_feed_ad_programmatic_extra_data";

    /**
     * 分享
     */
    public static final String KEY_PROJECT_ID = "project_id";
    public static final String KEY_LAUNCH_WEB_APP_DATA = "launch_web_app_data";

    /**
     * 视频广告后台视频转码过程中，一些过程类型消息
     */
    public static final String KEY_LOADING_MSG = "loading_msg";
    public static final String IS_FROM_FEED_EXTRA = "is_from_feed_extra";

    /**
     * Extra data
     */
    public static final String KEY_REGION_ID_LIST = "KEY_REGION_ID_LIST";
    public static final String KEY_CURRENT_REGION_ID = "KEY_CURRENT_REGION_ID";
    public static final String KEY_CURRENT_REGION_NAME = "KEY_CURRENT_REGION_NAME";
    public static final String KEY_CLUE_TIME_POSITION_ID = "key_clue_time_position_id";
    public static final String KEY_CLUE_DATE = "key_clue_date";
    public static final String KEY_CLUE_ID = "key_clue_id";
    public static final String KEY_CLUE_FROM = "key_clue_from";

    /**
     * 连接微信返回 APP 处理
     */
    public static final String KEY_WEBAPP_NAME = "web_app_name";
    /**
     * The web app keys drop the KEY_ part and use short web_ values. For example, KEY_WEBAPP_TYPE
     * is web_type and KEY_WEBAPP_HOME is web_home_page.
     */
    public static final String KEY_WEBAPP_TYPE = "web_type";
    public static final String KEY_WEBAPP_HOME = "web_home_page";
    public static final String KEY_WEBAPP_ORIGINAL_HOME = "web_home_original_page";
    public static final String KEY_WEBAPP_CLOSE_CONFIRM = "web_close_confirm";

    public static final String KEY_WEB_SERVICE = "web_service";
    public static final String KEY_WEB_METHOD = "web_method";
    public static final String KEY_WEB_PARAM = "web_params";

    /**
     * emi tag
     */
    public static final String KEY_EMI_SEND_CONTENT = "key_emi_send_content";


    public static final String KEY_SELECTED_ITEM = "key_selected_item";
    public static final String KEY_MESSAGE_CENTER_MSG_TO_FEED_BUDGET_CENTER_PLAN = "key_message_center_msg_to_feed_budget_center_plan";
    /**
     * 业绩回顾
     */
    public static final String JINSHU_VIDEO_DATA = "jinshu_video_data";
    public static final String KEY_YEAR_REVIEW_BEAN = "key_year_review_bean";


    /**
     * android 支持scheme 解析的最低版本
     */
    public static final String KEY_ANDROID_MIN_VERSION = "androidMinVersion";
    public static final String KEY_ANDROID_SCHEME = "key_android_scheme";
    /**
     * The value key_security_code has no clue in it, unlike the other KEY_CLUE_ keys, which all
     * begin key_clue_.
     */
    public static final String KEY_CLUE_SECURITY_CODE = "key_security_code";
    /**
     * 协议页相关
     */
    public static final String KEY_AGREEMENT_DEFAULT_TITLE = "key_agreement_default_title";
    public static final String KEY_AGREEMENT_DEFAULT_URL = "key_agreement_default_url";

    public static final String KEY_FC_IDEA_LIST_BEAN = "key_fc_idea_list_bean";
    public static final String KEY_INTENT_FC_BUDGET_ACTION = "key_intent_fc_budget_action";
    public static final String KEY_INTENT_FC_NEXT_BUDGET_ACTION = "key_intent_fc_next_budget_action";

    public static final String KEY_CLUE_LEADS_ID = "key_clue_leads_id";
    public static final String KEY_CLUE_TYPE = "key_clue_type";


    public static final String FC_TASK_COUNT_TIMER_OVER_ACTION = "fc_task_count_timer_over_action";

    //计划状态
    public static final String FEED_PLAN_STATUS = "feed_plan_status";
    /**
     * The value plan_status_filter drops the feed_ prefix that FEED_PLAN_STATUS carries.
     */
    public static final String FEED_PLAN_STATUS_FILTER = "plan_status_filter";
    // 计划暂停状态 用于通知取消已暂停信息流计划
    public static final String FEED_PLAN_PAUSE = "feed_plan_pause";
    //调整预算、新建编辑计划 页面跳转用
    public static final String FEED_UNIT_BEAN = "feed_unit_bean";
    // 用于编辑信息流计划列表页跳转用
    public static final String FEED_PLAN_OBJECT = "feed_plan_object";

    // 信息流保留落地页PLAN id
    public static final String FC_PLAN_ID = "fc_plan_id";
    //信息流保留落地页计划状态
    public static final String FC_PLAN_STATUS = "fc_plan_status";
    //立即查看计划被切用于红点逻辑（可以进入信息流tab后应该消除红点）
    public static final String FC_PLAN_PAUSE = "fc_plan_pause";
    //信息流保留计划title
    public static final String FC_PLAN_TITLE = "fc_plan_title";
    //信息流计划是否是顺心推推广计划
    public static final String FC_SXT_TAG = "fc_sxt_tag";

    public static final String FEED_AUDIENCE_TYPE = "feed_audience_type";
    //计算中 刷新提示
    public static final String SHOULD_REFRESH = "should_refresh";
    /**
     * The value is just refresh, a different entry from should_refresh held by SHOULD_REFRESH.
     */
    public static final String KEY_REFRESH = "refresh";

    public static final String ADVICE_UPDATE_HOMEPAGE_ACTION = "advice_update_homepage_action";

    //消息中心标志位和数量
    public static final String FLAG_MESSAGE_CATEGORY = "flag_message_category";

    public static final String FROM_FEED_REPORT_ACTION = "from.feed.report.action";

    /**
     * This is the one-character String "0", not an int. A check against it must compare strings
     * with equals, and an int code must be turned into a string first.
     */
    public static final String AGENT_PERMISSION_WITHOUT_CODE = "0";

    public static final String FLAG_FEED_OFFLINE_FROM_NOTIFICATION = "flag_feed_offline_from_notification";
    /**
     * This value is the value of the line above plus _from_pull. The account pull flag two lines
     * down instead drops _from_notification. All six flag values are distinct, so none of them
     * alias.
     */
    public static final String FLAG_FEED_OFFLINE_FROM_PULL = "flag_feed_offline_from_notification_from_pull";
    public static final String FLAG_FEED_ACCOUNT_OFFLINE_FROM_NOTIFICATION = "flag_feed_account_offline_from_notification";
    public static final String FLAG_FEED_ACCOUNT_OFFLINE_FROM_PULL = "flag_feed_account_offline_from_pull";
    public static final String FLAG_ACCOUNT_NOT_ENOUGH_BALANCE = "flag_account_no_enough_balance";
    public static final String FLAG_ACCOUNT_NOT_ENOUGH_BALANCE_FROM_PULL = "flag_account_no_enough_balance_from_pull";
    public static final String FLAG_FROM_FEED_SPLASH_WELCOME_PAGE = "flag_from_feed_splash_welcome_page";
    public static final String KEY_OFFLINE_TIME_TYPE = "key_offline_time_type";

    public static final String KEY_FROM_TYPE = "KEY_FROM_TYPE";
    /**
     * The value is keyword_modiIyed with a capital I. A key typed by hand with the ordinary
     * spelling would not match, so use the constant.
     */
    public static final String KEY_WORD_MODIFIED = "keyword_modiIyed";


    public static final String KEY_WORD_INFO = "keyword_info";


    public static final String FLAG_FEEDREPORT = "flag_feed_report";
    public static final String INTENT_IS_SHOW_LOADING_KEY = "is_show_loading_key";

    public static final String FROM_FEED_DETAIL_PAGE = "from_feed_detail_page";
    public static final String FROM_FEED_DETAIL_PARAMS = "from_feed_detail_params";
    public static final String FROM_FC_DETAIL_PAGE = "from_fc_detail_page";
    public static final String FROM_FC_DETAIL_PARAMS = "from_fc_detail_params";
    public static final String INTENT_KEY_SELECT_PLAN_INFO = "intent_key_select_plan_info";

    public static final String INDEX_IN_INTENT = "indexinintent";

    /**
     * The values title and data are generic words. Any other key spelled the same way in one map
     * shares the entry.
     */
    public static final String INTENT_TITLE = "title";
    public static final String INTENT_DATA = "data";

    public static final String BACK_UMBRELLA_KEY = "back_umbrella";

    public static final String INTENT_KEY_SELECT_KEYWORDS_INFO = "intent_key_select_keywords_info";

    public static final String INTENT_KEY_IS_FROM_ADD_NEGATIVE_WORD_PAGE = "is_from_add_negative_page";
    public static final String KEYWORD_UPDATE_BID_BROADCAST_ACTION = "keyword.update.bid.broadcast.action";

    public static final String ACTION_APP_LIST_UPDATED = "Umbrella_applist_updated";

    public static final String INTENT_KEY_SELECT_UNIT_INFO = "intent_key_select_unit_info";
    public static final String INTENT_KEY_SELECT_PLAN_UNIT_KEYWORD = "intent_key_select_plan_unit_keyword";

    public static final String KEY_SELECT_KEYWORD_TOPBAR_RIGHT_TEXT = "key_select_keyword_topbar_right_text";
    public static final String INTENT_KEY_ADD_KEYWORD_FROM = "intent_key_add_keyword_from";
    public static final String KEY_SELECT_KEYWORD_IS_TO_PREVIEW = "key_select_keyword_is_to_preview";
    /**
     * The value is intent_key_result, shorter than the constant name suggests.
     */
    public static final String INTENT_KEY_ADD_KEYWORD_RESULT = "intent_key_result";

    /**
     * The select codes 1 and 2 do not overlap 1001 to 1004, so a handler receiving both sets can
     * still tell them apart.
     */
    public static final int INTENT_REQUEST_CODE_SELECT = 1;
    public static final int INTENT_REQUEST_CODE_SELECT_SEARCH = 2;

    public static final String INTENT_KEY_KEYWORD = "intent_key_keyword";
    public static final String INTENT_KEY_WORD_ID = "intent_key_word_id";
    public static final String INTENT_KEYWORD_LIST_SELECTED = "intent_keyword_list_selected";
    public static final String INTENT_KEY_USER_TYPE = "intent_key_user_type";
    /**
     * Values differ from names here. INTENT_KEY_UNIT_ID holds intent_key_unit_info,
     * INTENT_KEY_SELECT_TYPE holds intent_key_select_step, and INTENT_KEY_SELECT_ID holds
     * intent_key_select_index.
     */
    public static final String INTENT_KEY_UNIT_ID = "intent_key_unit_info";
    public static final String INTENT_KEY_SELECT_TYPE = "intent_key_select_step";
    public static final String INTENT_KEY_SELECT_ID = "intent_key_select_index";
    public static final String INTENT_KEY_CHINESE_DOMAIN_BEAN = "intent_key_chinese_domain_bean";

    public static final String MSG_DISPOSE = "msgDispose";
    public static final String MSG_ID = "msgID";
    /**
     * MSG_UID holds uid and MSG_COUNT holds count, short keys that name the same entry as any
     * other key spelled alike.
     */
    public static final String MSG_UID = "uid";
    public static final String MSG_COUNT = "count";

    public static final String INTENT_FENGXI_STOP_BUNDLE = "intent_fengxi_stop_bundle";
    /**
     * The value is pageDistinguishIdentifier, which shares no words with the constant name.
     */
    public static final String INTENT_FENGXI_FEED_LIVE_PAGE = "pageDistinguishIdentifier";

    public static final String KEY_APPLY_INVOICE_IS_SUCCESS = "key_apply_invoice_is_success";
    public static final String KEY_IS_CHARGING_STATUS = "key_is_charging_status";
    public static final String KEY_RANDOM_KEY = "randomkey";
    public static final String KEY_STAT_EVENT_ID = "stat_event_id";

    /**
     * 物料类型与时间范围
     */
    public static final String MATERIAL_KIND = "material_kind";
    public static final String MATERIAL_RANGE = "material_range";
    public static final int MATERIAL_PLAN = 0;
    public static final int MATERIAL_UNIT = 1;
    public static final int MATERIAL_KEYWORD = 2;
    public static final int MATERIAL_YESTERDAY = 1;
    public static final int MATERIAL_TODAY = 2;
    public static final int MATERIAL_LAST7 = 3;
    public static final int MATERIAL_LASTWEEK = 4;
    public static final int MATERIAL_MONTH = 5;
    public static final int MATERIAL_LASTMONTH = 6;

    /**
     * Node types count from 1, while material kinds count from 0. The same level differs by one
     * between the two sets: MATERIAL_KEYWORD is 2 and NODE_TYPE_KEYWORD is 3, and MATERIAL_PLAN is
     * 0 and NODE_TYPE_PLAN is 1.
     */
    public static final int NODE_TYPE_PLAN = 1;
    public static final int NODE_TYPE_ADGROUP = 2;
    public static final int NODE_TYPE_KEYWORD = 3;

    public static final String PAGE_INDEX = "page_index";
    /**
     * Under PAGE_INDEX, 0 selects the event page and 1 the coupon page.
     */
    public static final int PAGE_INDEX_EVENT = 0;
    public static final int PAGE_INDEX_COUPON = 1;

    /**
     * 报表类型
     */
    public static final String KEY_REPORT_TYPE = "report_type";
    /**
     * KEY_REPORT_TYPE and REPORT_TYPE hold the same string, report_type, so either names one
     * entry. The report type values below run from 0 (main) to 4 (FC_MORE).
     */
    public static final String REPORT_TYPE = "report_type";
    public static final int REPORT_TYPE_MAIN = 0;
    public static final int REPORT_TYPE_PLAN = 1;
    public static final int REPORT_TYPE_UNIT = 2;
    public static final int REPORT_TYPE_KEY_WORD = 3;
    public static final int REPORT_TYPE_FC_MORE = 4;
}

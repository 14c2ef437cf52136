/*
 * Collects the string keys and action names that one part of the program uses to hand data or
 * broadcasts to another, as public static final fields with no state or methods. Sender and
 * receiver must agree on each field's value, not its Java name. The values include short keys such
 * as "list" or "state", and action names. Some action names carry this class's full
 * package-and-class prefix and others are bare words. Every field here is a String initialised
 * from a literal, so each is a compile-time constant and can serve as a case label in a switch on
 * a String.
 */
package com.baidu.umbrella.constant;

/**
 * 用于类之间交互的Intent相关变量常量（包括Action、scheme）
 */
public class IntentConstant {

    //欢迎页相关
    //使用常量，表示用户当前的访客接待状态
    public static final String KEY_VISITOR_ID = "VISITOR_ID";
    /**
     * Keys are matched by value, including case, so any code that writes
     * "UNREAD_CHAT_VISITOR_DATA" by hand instead of using the constant must spell it exactly the
     * same.
     */
    public static final String KEY_UNREAD_CHAT_VISITOR_DATA = "UNREAD_CHAT_VISITOR_DATA"; //未读聊天访客信息
    public static final String KEY_UNREAD_CHAT_COUNT_NUMBER = "UNREAD_CHAT_COUNT_NUMBER"; //未读聊天数量
    /**
     * Unlike the prefixed action names further down, this value has no package prefix, so it is
     * only as distinct as the bare word itself.
     */
    public static final String ACTION_VISITOR_STATUS_CHANGED = "VISITOR_STATUS_CHANGED";
    //menu
    public static final String KEY_LAUNCH_WEB_APP_DATA = "launch_web_app_data";

    // 款项
    public static final String INTENT_GOING_IN = "isGoingIn";//0:invoice
    public static final String INTENT_IS_FROM_SALE_SERVICE = "isFromSaleService";

    public static final String INTENT_SALE_SERVICE_CONDITION = "saleServiceCondition";//判断电销开户条件使用
    public static final String INTENT_SALE_SERVICE_EVENT_DATA = "saleServiceEventData";

    // 设备
    public static final String INTENT_STRATEGY_DEVICE = "strategy_device";
    /**
     * The strategy values all start with "strategy_". INTENT_KEYWORD_REPORT's value
     * "strategy_report" shares that prefix even though its name says keyword, so search by value
     * when tracing where it is read.
     */
    public static final String INTENT_STRATEGY_NAME = "strategy_name";
    public static final String INTENT_STRATEGY_TIME = "strategy_time";
    public static final String INTENT_STRATEGY_ID = "strategy_id";
    public static final String INTENT_STRATEGY_RATIO = "strategy_ratio";
    public static final String INTENT_KEYWORD_REPORT = "strategy_report";
    public static final String INTENT_STRATEGY_KEYWORD = "strategy_keyword";
    public static final String INTENT_KEYWORD_LIST_SELECTED = "intent_keyword_list_selected";
    /**
     * The stored value is "isFormCustomScheme", which is spelled differently from the constant
     * name. Code that builds this key from a literal must use the value as written.
     */
    public static final String KEY_IS_FROM_CUSTOM_SCHEME = "isFormCustomScheme";
    public static final String KEY_LOADING_MSG = "loading_msg";

    /**
     * Short, unprefixed values such as "key_data", "list" and "end" are easy to reuse by accident.
     * Putting two entries under the same key string into one map or bundle keeps only the later
     * one.
     */
    public static final String KEY_DATA = "key_data";
    public static final String KEY_LIST = "list";
    public static final String KEY_NAME = "KEY_NAME";
    public static final String KEY_RANDOM_KEY = "randomkey";
    public static final String KEY_SUGGESTION = "suggestion";
    public static final String KEY_END = "end";
    public static final String KEY_BILL_BOARD = "bill_board";
    public static final String KEY_POSITION_ADVICE = "position_advice";

    //统计相关
    public static final String KEY_REPORT_TYPE = "report_type";//不同的入口使用
    public static final String KEY_UNIT_ID = "unit_id";
    public static final String KEY_GESTURE_ACCOUNT = "account";//账户
    public static final String KEY_KEYWORD_ID = "keyword_id";
    public static final String KEY_WORD_INFO = "keyword_info";//word, unitName, planName, mid, pid
    /**
     * The stored key is "keyword_modiIyed" exactly as written, with a capital I, and must be
     * matched character for character.
     */
    public static final String KEY_WORD_MODIFIED = "keyword_modiIyed"; //编辑后的关键词
    /**
     * The wheel keys come as left/right pairs for current item, visible count and cycle flag, plus
     * one left-only text-visible key.
     */
    public static final String KEY_WHEEL_LEFT_CUR_ITEM = "key_wheel_left_cur_item"; //主要用于界面刷新
    public static final String KEY_WHEEL_RIGHT_CUR_ITEM = "key_wheel_right_cur_item"; //主要用于界面刷新
    /**
     * These two values drop the "key_wheel_" prefix used by their neighbours, so a search for that
     * prefix will not find them.
     */
    public static final String KEY_WHEEL_LEFT_VISIABLE_COUNT = "left_visiable_count";
    public static final String KEY_WHEEL_RIGHT_VISIABLE_COUNT = "right_visiable_count";

    public static final String KEY_WHEEL_LEFT_TEXT_VISIBLE = "key_wheel_left_text_visible";
    public static final String KEY_WHEEL_LEFT_ISCYCLE = "key_wheel_left_iscycle";
    public static final String KEY_WHEEL_RIGHT_ISCYCLE = "key_wheel_right_iscycle";

    //智算报告
    public static final String KEY_NETKEYINFOLIST = "netKeyInfoList";
    public static final String KEY_QUALITY = "quality";
    public static final String KEY_STATE = "state";
    public static final String KEY_SUGGESTIONS_INFO = "suggestionsInfo";//建议
    public static final String KEY_QUALITY_INFO = "qualityInfo";
    /**
     * KEY_STATE_INFO stores under "statesInfo", plural, while KEY_STATE stores under "state". They
     * are separate keys and neither reads the other's entry.
     */
    public static final String KEY_STATE_INFO = "statesInfo";

    //通讯中心，选择关键词内包触发的事件
    public static final String KEY_SELECT_KEYWORD_IS_TO_PREVIEW = "key_select_keyword_is_to_preview"; //主要用于界面刷新
    public static final String KEY_SELECTED_ITEM = "key_selected_item";
    public static final String KEY_SELECT_KEYWORD_TOPBAR_RIGHT_TEXT = "key_select_keyword_topbar_right_text";

    //是否从报表跳到添加到主页
    public static final String KEY_FROM_REPORT = "isFromReport";

    //主页相关
    public static final String KEY_CARD_LIST = "card_list"; //所有卡片序列化的列表
    public static final String KEY_PAY_FROM_EXTRA = "payFromExtra";//从哪个推广渠道进入

    //系统通知相关
    public static final String KEY_PRODUCT_ID = "productId";
    /**
     * "typeid" is all lower case, unlike the camel-case "productId" beside it, so the two values
     * follow no common pattern.
     */
    public static final String KEY_TYPE_ID = "typeid";
    public static final String KEY_IS_LOGOUT = "isLogout";
    public static final String KEY_MESSAGE_CENTER_MSG_BY_PRODUCT = "key_message_center_msg_by_product";
    public static final String KEY_MESSAGE_CENTER_MSG_LIST = "key_message_center_msg_list";

    //关键字排序
    public static final String KEY_SEARCH_WORD_ORDER = "key_search_word_order";//关键字排序
    public static final String KEY_SEARCH_WORD_CURRENT_TAB = "key_search_word_current_tab";//搜索框当前元素

    //开户相关
    public static final String KEY_FROM_TYPE = "KEY_FROM_TYPE";
    public static final String KEY_ITEMDATA_CHANGED = "KEY_ITEMDATA_CHANGED";

    /**
     * In this block and the bank-collecting block below, each value is the constant's own
     * upper-case name. Here the Java name and the stored string are identical.
     */
    public static final String KEY_WANGMENG_PLAN_NAME_VALUE = "KEY_WANGMENG_PLAN_NAME_VALUE";
    public static final String KEY_WANGMENG_PLAN_BUDGET_VALUE = "KEY_WANGMENG_PLAN_BUDGET_VALUE";
    public static final String KEY_WANGMENG_GROUP_BUDGET_VALUE = "KEY_WANGMENG_GROUP_BUDGET_VALUE";
    public static final String KEY_WANGMENG_GROUP_NAME_VALUE = "KEY_WANGMENG_GROUP_NAME_VALUE";
    public static final String KEY_WANGMENG_PLAN_TIME_SCHEDULE = "KEY_WANGMENG_PLAN_TIME_SCHEDULE";
    public static final String KEY_WANGMENG_PLAN_LAUNCH_SCHEDULE_VALUE = "KEY_WANGMENG_PLAN_LAUNCH_SCHEDULE_VALUE";
    public static final String KEY_WANGMENG_DATE_SETTING_END_DATE = "KEY_WANGMENG_DATE_SETTING_END_DATE";
    public static final String KEY_WANGMENG_DATE_SETTING_START_DATE = "KEY_WANGMENG_DATE_SETTING_START_DATE";
    //是否跳转到标签管理界面
    public static final String KEY_NOTIFICATION_PAGE = "KEY_NOTIFICATION_PAGE";

    public static final String KEY_BANK_COLLECTING_PWD_UPDATING = "KEY_BANK_COLLECTING_PWD_UPDATING";
    public static final String KEY_BANK_COLLECTING_PWD = "KEY_BANK_COLLECTING_PWD";
    public static final String KEY_BANK_COLLECTING_REGION = "KEY_BANK_COLLECTING_REGION";
    public static final String KEY_BANK_COLLECTING_UID = "KEY_BANK_COLLECTING_UID";
    public static final String KEY_BANK_COLLECTING_STATUS = "KEY_BANK_COLLECTING_STATUS";

    //消息中心
    public static final String ACTION_MENU_UN_READY = "com.baidu.umbrella.constant.IntentConstant.ACTION_MENU_UN_READY";
    /**
     * These action values are literals spelling out the package, the class name and the field
     * name. Moving or renaming this class leaves the strings unchanged, and they stay distinct
     * from bare actions such as ACTION_RECEIVE_A_MESSAGE.
     */
    public static final String ACTION_APP_UPDATE_PROGRESS = "com.baidu.umbrella.constant.IntentConstant.ACTION_APP_UPDATE_PROGRESS";
    public static final String KEY_APP_INFO = "app_info";
    /**
     * The name says IS_UPDATE but the stored value is "is_app_updated".
     */
    public static final String KEY_IS_UPDATE = "is_app_updated";
    public static final String KEY_DOWNLOAD_PROGRESS = "download_progress";
    public static final String ACTION_START_DOWNLOAD_APP = "com.baidu.umbrella.constant.IntentConstant.ACTION_START_DOWNLOAD_APP";

    public static final String KEY_APP_NAME = "app_name";
    public static final String ACTION_RECEIVE_A_MESSAGE = "ACTION_RECEIVE_A_MESSAGE";
    public static final String KEY_IS_FROM_BUSINESS_BRIDGE_NEW_VISITOR_NOTIFICATION = "KEY_IS_FROM_BUSINESS_BRIDGE_NEW_VISITOR_NOTIFICATION";

    public static final String KEY_LIXIANBAO_MISSED_CALLS_MAP = "lixianbaoMissedCallsMap";
    public static final String KEY_LIXIANBAO_MISSED_CALLS_NOTIFY_ID = "lixianbaoMissedCallsNotifyId";

    //智能聊天from哪里跳转进来
    public static final String KEY_CHAT_USER_IMID = "chatUserImid";
    public static final String KEY_CHAT_VISITOR_STATUS = "chatVisitorStatus";
    public static final String KEY_FROM_TOP_BAR = "fromTopBar";
    public static final String KEY_FROM_MENU = "fromMenu";


    public static final String KEY_TRANSFER_DATA = "KEY_TRANSFER_DATA";


    public static final String KEY_SOURCE_TYPE = "key_source_type";
    public static final String KEY_MATERIEL_MANAGER_ITEM_COUNT = "KEY_MATERIEL_MANAGER_ITEM_COUNT";
    /**
     * The value repeats the constant name character for character, including "CONUT", and must be
     * matched as written.
     */
    public static final String KEY_SUCCESS_UPDATE_ITEM_CONUT = "KEY_SUCCESS_UPDATE_ITEM_CONUT";
    public static final String KEY_FAILED_UPDATE_ITEM_COUNT = "KEY_FAILED_UPDATE_ITEM_COUNT";
    public static final String KEY_MATERIEL_BATCH_FROM_SOURCE = "KEY_MATERIEL_BATCH_FROM_SOURCE";

    public static final String KEY_MESSAGE_TYPE_TRACKER = "KEY_MESSAGE_TYPE_TRACKER";

    public static final String KEY_SEVENDAYS_TYPE_TRACKER = "KEY_SEVENDAYS_TYPE_TRACKER";

    public static final String KEY_GROUP_ID = "group_id";

    public static final String KEY_PLAN_ID = "plan_id";
    public static final String KEY_PLAN_NAME = "plan_name";

    public static final String KEY_STAT_EVENT_ID = "stat_event_id";

    //是否从推送进入，AppLaunchEvent
    public static final String KEY_IS_FROM_NOTIFICATION = "KEY_IS_FROM_NOTIFICATION";

    public static final String KEY_IS_PAUSE = "KEY_IS_PAUSE";

    //通用跳转 AO 需要
    public static final String KEY_APP_ID = "app_id";
    public static final String KEY_SUB_APP_ID = "sub_app_id";
    /**
     * KEY_APP_ID ("app_id") and KEY_APPID ("appid") are different strings. A receiver reading one
     * will not see a value stored under the other.
     */
    public static final String KEY_APPID = "appid";
    public static final String KEY_SIGN = "sign";
    public static final String KEY_USER_ID = "userid";
    //会议 Announcement
    public static final String KEY_MEETING_LIST_TYPE = "meeting_list_type";
    public static final String KEY_ACCOUNT_TYPE = "account_type";
    public static final String KEY_CREATIVE_ID = "creative_id";
    /**
     * "materialid" has no underscore, unlike "creative_id" just above, so the two cannot be built
     * from one naming pattern.
     */
    public static final String KEY_MATERIAL_ID = "materialid";

    //点推广进入界面搜索中，搜索高级中
    public static final String KEY_OPPOSITE_UID = "opposite_uid";

    /**
     * KEY_MATERIEL_TYPE stores under the plain word "status". Any other entry keyed "status" in
     * the same bundle would share that slot.
     */
    public static final String KEY_MATERIEL_TYPE = "status";

    public static final String ACTION_APP_DOWNLOAD_COMPLETED_SUCCESS = "com.baidu.umbrella.constant.IntentConstant.ACTION_APP_DOWNLOAD_COMPLETED_SUCCESS";
    /**
     * The success and failure actions differ only in their last word, so a receiver registered for
     * one does not get the other.
     */
    public static final String ACTION_APP_DOWNLOAD_COMPLETED_FAILED = "com.baidu.umbrella.constant.IntentConstant.ACTION_APP_DOWNLOAD_COMPLETED_FAILED";

    //接待
    //消息服务保活
    public static final String ACTION_MSG_SERVICE_KEEP_ALIVE = "com.baidu.umbrella.constant.IntentConstant.ACTION_MSG_SERVICE_KEEP_ALIVE";

    //接待
    public static final String ACTION_APP_LIST_UPDATED = "Umbrella_applist_updated";//apps列表更新了
}

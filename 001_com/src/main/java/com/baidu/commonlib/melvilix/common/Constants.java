/*
 * Collects the app's numeric action ids, request keys, error codes and lookup tables as static
 * members, along with some process-wide mutable state. The static blocks run once, in textual
 * order, on first use of the class. They sort action ids into membership lists, map ids to request
 * paths in API_URLS, and map ids to service/method pairs in NEW_MODE_APIS. getAction reads those
 * two maps backwards. Non-final fields are shared by every caller: the keyword list fields that
 * clearBaseListObject nulls, and the counter that is forwarded to DataManager. Region and bank
 * tables are parallel arrays matched by index.
 */
package com.baidu.commonlib.melvilix.common;

import android.app.Activity;
import android.os.Build;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.PlanKeywords;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Every member is static, so there is one copy per class loader. The static final int, long and
 * String fields with literal or constant-expression initializers are compile-time constants. The
 * Java compiler copies their values into the classes that read them, so changing one here only
 * reaches callers that are recompiled. Fields set at run time, such as PHONE_TYPE or the
 * collections, are always read through this class.
 */
public class Constants {

    /**
     * 0x65 is 101 in decimal. Values in this class fall into separate groups that reuse the same
     * numbers. For example, 101 is also SINGLE_IMG_FEED_CREATIVE_AD_101,
     * ACTION_GET_ADGROUP_BY_PLANID and ADD_NEGATIVE_KEYWORD_CODE, so a value only has meaning
     * together with the group it was taken from.
     */
    public static final int DAY_REPORT = 0x65;

    /**
     * Day counts are kept as strings, so compare them with equals rather than ==. Convert one with
     * Integer.parseInt when arithmetic is needed;
     * Integer.parseInt(APP_UNLAUNCH_DAYS_TYPE_FOURTEEN) gives 14.
     */
    public static final String APP_UNLAUNCH_DAYS_TYPE_NO = "0";
    public static final String APP_UNLAUNCH_DAYS_TYPE_FIVE = "5";
    public static final String APP_UNLAUNCH_DAYS_TYPE_FOURTEEN = "14";
    public static final String APP_UNLAUNCH_DAYS_TYPE_THIRTY = "30";

    /**
     * Map keys for describing a request. String keys match case-sensitively, so "Url" and "Method"
     * with capitals are different keys from "url" or "method". A key, including the spelling
     * "Serveice", only matches a lookup that uses exactly the same text.
     */
    public static final String NETWORK_REQUEST_KEY_URL = "Url";
    public static final String NETWORK_REQUEST_KEY_METHOD = "Method";
    public static final String NETWORK_REQUEST_KEY_CONTENT = "content";
    public static final String NETWORK_REQUEST_KEY_SERVEICE = "Serveice";
    public static final String NETWORK_REQUEST_KEY_ACITON_ID = "action_id";
    public static final String NETWORK_REQUEST_KEY_TRACKER_TYPE = "tracker_type";
    public static final String NETWORK_REQUEST_KEY_DRAPI_TYPE = "drapi_type";
    public static final String NETWORK_REQUEST_KEY_IS_ERROR_DRAPI_PATTER ="is_error_drapi_patter";
    public static final String NETWORK_REQUEST_KEY_CLASS_TYPE = "classtype";

    /**
     * Further request-parameter keys. Every value here is a distinct string, so one map can carry
     * all of them at once without one entry overwriting another.
     */
    public static final String REQUEST_BODY_PARAM = "body";
    public static final String REQUEST_DB_OPERATE_PARAM = "operate_db_param";
    public static final String REQUEST_FILE_NAME_PARAM = "file_name_param";
    public static final String REQUEST_FROM_OR_TO_DB_PARAM = "from_db";
    public static final String REQUEST_HEADER_PARAM = "header";
    public static final String REQUEST_PERFORMANCE_PARAM = "performance";
    public static final String REQUEST_PERFORMANCE_SEND = "send_performance";
    public static final String REQUEST_PERFORMANCE_STRING = "performance_str";
    public static final String REQUEST_SAVE_OBJ_PARAM = "save_obj";
    public static final String REQUEST_SLEEP_PARAM = "sleep_time";
    public static final String REQUEST_TRACKER_PARAM = "tracker";
    public static final String REQUEST_UPDATE_OBJ_PARAM = "update_obj";
    public static final String REQUEST_URL_PARAM = "url_param";

    /**
     * Consecutive mode values 0 to 4. They are plain ints rather than an enum, so nothing stops a
     * caller from passing another number where one of these is expected, and a switch over them
     * needs its own default branch.
     */
    public static final int GET_NET_DATA = 0;
    public static final int GET_LOCAL_OR_NET_DATA = 1;
    public static final int SAVE_LOCAL_DATA = 2;
    public static final int GET_LOCAL_DATA = 3;
    public static final int UPDATE_LOCAL_DATA = 4;

    /**
     * Creative type ids. Their values fall between 101 and 117, plus 221, and they overlap the
     * ACTION_ ids: 105 is also ACTION_GET_CREATIVE_INFO and 111 is also
     * ACTION_UPDATE_CREATIVE_MODIFIED. Never test one of these against an action id.
     */
    public static final int VERTICAL_VIDEO_FEED_CREATIVE_AD_111 = 111;
    public static final int VERTICAL_VIDEO_FEED_CREATIVE_AD_112 = 112;

    public static final int SINGLE_IMG_FEED_CREATIVE_AD_101 = 101;
    public static final int SINGLE_IMG_FEED_CREATIVE_AD_105 = 105;
    public static final int SINGLE_IMG_FEED_CREATIVE_AD_115 = 115;

    public static final int THREE_IMG_FEED_CREATIVE_AD_102 = 102;
    public static final int THREE_IMG_FEED_CREATIVE_AD_104 = 104;
    public static final int THREE_IMG_FEED_CREATIVE_AD_171 = 117;
    public static final int THREE_IMG_FEED_CREATIVE_AD_221 = 221;

    public static final int LARGE_IMG_FEED_CREATIVE_AD_106 = 106;
    public static final int LARGE_IMG_FEED_CREATIVE_AD_107 = 107;
    public static final int LARGE_IMG_FEED_CREATIVE_AD_116 = 116;

    public static final int HORIZONTAL_VIDEO_FEED_CREATIVE_AD_103 = 103;
    public static final int HORIZONTAL_VIDEO_FEED_CREATIVE_AD_108 = 108;
    public static final int HORIZONTAL_VIDEO_FEED_CREATIVE_AD_109 = 109;

    /**
     * Consecutive positions from 0, so a valid value v satisfies 0 <= v <=
     * FEED_CREATIVE_AD_TAB_VERTICAL_VIDEO.
     */
    public static final int FEED_CREATIVE_AD_TAB_SMALL_IMG = 0;
    public static final int FEED_CREATIVE_AD_TAB_LARGE_IMG = 1;
    public static final int FEED_CREATIVE_AD_TAB_THREE_IMG = 2;
    public static final int FEED_CREATIVE_AD_TAB_HORIZONTAL_VIDEO = 3;
    public static final int FEED_CREATIVE_AD_TAB_VERTICAL_VIDEO = 4;


    /**
     * These non-final static strings are shared state. Any code in the process can reassign them,
     * and every later reader sees the new value. There is no locking, so code that writes them
     * from several threads must arrange its own ordering.
     */
    public static String SUMMARY = "";
    /**
     * Read from android.os.Build once, during class initialization, and not refreshed afterwards.
     * Build.VERSION.SDK is the platform API level as text rather than an int, so compare it as a
     * string or parse it first.
     */
    public static String PHONE_TYPE = Build.MODEL;
    public static String PVERSION = Build.VERSION.SDK;
    public static String NETWORK = "";
    public static String HARDWARE = "";
    public static String IP = "";
    public static String CONTACT = "";
    /**
     * PRODUCT and OS_VERSION are final, unlike the fields around them, so they are compile-time
     * constants and cannot be reassigned.
     */
    public static final String PRODUCT = "fc-mobile";
    public static final String OS_VERSION = "Android";
    public static String USERNAME_TEMP = "";
    public static String CONTENT = "";

    /**
     * Two different file names, so a database opened under one is a separate file from a database
     * opened under the other.
     */
    public static final String DBNAME = "mobile-fc.db";
    public static final String DBNAME_NEW = "mobile-fc-new.db";
    public static final String FEED_LIVE = "https://feedavatar.baidu.com/";
    public static final String FEED_LIVE_COOKIE_KEY = "BAIDUID";
    public static final String FEED_LIVE_COOKIE_URL = "https://m.baidu.com";


    /**
     * 1024 * 4 evaluates to 4096. The multiplication is folded at compile time, so the field is
     * still a compile-time constant.
     */
    public static final int MAX_MSG_SIZE = 1024 * 4;
    /**
     * Not final, so this host string can be replaced at run time; readers get whatever was
     * assigned last.
     */
    public static String HEART_URL="10.23.247.107";
    /**
     * Both equal 60 * 1000 = 60000. The two values are independent, so one can change without
     * touching the other.
     */
    public static final int CONNECTION_TIME_OUT = 60 * 1000;

    public static final int SOCKET_TIME_OUT = 60 * 1000;

    /**
     * Error codes are negative and run from -2 to -10 without gaps, which keeps them apart from
     * the non-negative ACTION_ ids. A new code that reused one of these values could not be told
     * apart from the existing one.
     */
    public static final int NET_ERROR = -2;
    public final static int BUSSINESS_ERROR = -3;
    public final static int USERNAME_OR_PASSWORD_ERROR = -4;
    public final static int LOGIN_ERROR_RELOGIN = -5;
    public final static int SYSTEM_ERROR = -6;
    public final static int BLACKLIST_ERROR = -7;
    public static final int NO_DATA_ERROR = -8;
    public static final int XIAOWEI_ERROR = -9;
    public static final int DEVICE_ERROR = -10;
    /**
     * Declared long, so comparing it with an int widens the int first. An int variable can still
     * equal it, since 92010205 is below Integer.MAX_VALUE.
     */
    public static  final long  UNIONPAY_FUND_ERROR_CODE = 92010205;
    /**
     * 1024 is 1 << 10, a single bit, so it can be combined with other values by | and tested with
     * &. For example, (x & ERROR_TYPE_FLAG_APP) != 0 is true for x = 1024 + 5 and false for x = 5.
     */
    public static final int ERROR_TYPE_FLAG_APP = 1024;
    /**
     * Action ids begin here. ACTION_PRELOGIN is 0, so 0 is a real id and cannot mean none;
     * getAction uses -1 for that. Each id is also the key in API_URLS and NEW_MODE_APIS, where
     * putting a second value under an id already present replaces the first.
     */
    public static final int ACTION_PRELOGIN = 0;
    public static final int ACTION_MOBILE_NET_PAY = 22;

    public static final int ACTION_IS_AGENT_INFO = 167;
    public static final int ACTION_GENERATE_PINYIN = 172;
    public static final int ACTION_REQUEST_FOR_TRACKER = 166;
    public static final int ACTION_DOLOGIN = 1;
    public static final int ACTION_SAVE_ACCOUNT_BY_USERNAME = 112;
    public static final int ACTION_UPDATE_ACCOUNT_BY_USERNAME = 113;
    public static final int ACTION_DELETE_ACCOUNT_BY_USERNAME = 114;
    public static final int ACTION_SELECT_ACCOUNT_BY_USERNAME = 115;
    public static final int ACTION_DELETE_PASSWORD_BY_ACCOUNT = 201;
    /**
     * Report ids 2 to 6 sit together. ACTION_REPORT_STATE and ACTION_REPORT_STATE_GZIP are
     * different ids mapped to the same path in API_URLS, so the path alone does not tell them
     * apart.
     */
    public static final int ACTION_REPORT_STATE = 4;
    public static final int ACTION_REPORT_STATE_GZIP = 3;
    public static final int ACTION_REPORT_ID_GZIP = 2;
    public static final int ACTION_REPORT_FILE_URL = 5;
    public static final int ACTION_REPORT_FILE = 6;
    public static final int ACTION_ACCOUNT_BUDGET = 7;
    public static final int ACTION_UPDATE_BUDGET = 8;
    public static final int ACTION_UPDATE_CHECKIN_CONTACT = 174;
    public static final int ACTION_GET_CHECKIN_CONTACT = 173;
    public static final int ACTION_CHECKIN = 175;
    public static final int ACTION_UPDATE_LIVE_PROMOTION_KEYWORD = 202;
    public static final int ACTION_GEOCODING = 203;
    public static final int ACTION_GET_ACCOUNT_REGION_INFO = 204;
    public static final int ACTION_SET_ACCOUNT_REGION_INFO = 205;
    public static final int ACTION_GET_ACCOUNT_TYPE = 209;
    public static final int ACTION_CHOOSE_BAG = 210;
    public static final int ACTION_ENROLL = 211;
    public static final int ACTION_GET_NET_ACCOUNTINFO = 9;
    public static final int ACTION_GET_LOCAL_ACCOUNTINFO = 12;


    public static final int ACTION_GET_V = 10;
    public static final int ACTION_SAVE_AND_GET_ACCOUNTINFO = 11;
    public static final int ACTION_GET_TOPN_KEYWORDSDATA = 13;
    public static final int ACTION_GET_TOPN_KEYWORDS_BYID = 14;
    public static final int ACTION_SAVE_AND_GET_COST_KEYWORDS_TOPN = 15;

    public static final int ACTION_UPDATE_KEYWORDS_PRICE = 16;
    /**
     * Declared among the ACTION_ ids without the prefix, but used the same way: it is added to
     * S_GZIP_JSON_REQUESTS and keyed in both API_URLS and the gzip list.
     */
    public static final int CAMPAIN_BY_ID = 57;
    public static final int ACTION_GET_ALL_CAMPAIGN = 17;
    public static final int ACTION_GET_REPORT_CAMPAIGN = 18;
    public static final int ACTION_SAVE_AND_GET_CAMPAIGN = 19;

    public static final int ACTION_UPDATE_CAMPAIGN = 20;

    public static final int ACTION_GET_ADGROUP_BY_GROUPID = 21;

    public static final int ACTION_ADD_USER_CARD = 23;

    public static final int ACTION_GET_ALLUDER_IDLIST = 25;


    public static final int ACTION_GET_USER_CARDINFO = 26;
    public static final int ACTION_SAVE_AND_GET_CLICK_KEYWORDS_TOPN = 27;
    public static final int ACTION_SAVE_AND_GET_ACP_KEYWORDS_TOPN = 28;

    public static final int ACTION_UPDATE_KEYWORDS_PAUSE_STATE = 29;
    public static final int ACTION_UPDATE_KEYWORDS_MATCH_TYPE = 30;

    public static final int ACTION_PAYINFO_STATE_QUERY = 31;
    public static final int ACTION_DOLOGOUT = 32;
    public static final int ACTION_UPDATE_USER_CARD = 24;


    public static final int ACTION_GET_REMIND_MSG_ORDER_BY_DATE = 40;
    public static final int ACTION_GET_REMIND_MSG_COUNT = 41;

    public static final int ACTION_SAVE_OR_UPDATE_ACCOUNT_MSG = 42;

    public static final int ACTION_GET_AO_PACKAGE_AO = 43;


    /**
     * Ids are not declared in numeric order; here 53 comes before 51. Find the next free value by
     * searching the whole class, not by looking at the last declaration.
     */
    public static final int ACTION_UPDATE_MSG_STATE = 53;
    public static final int ACTION_SAVE_MSG_Phone_STAT_BUSINESS_BRIDGE = 51;

    public static final int ACTION_GET_AO_ABSTRACT_AO = 44;
    public static final int ACTION_GET_AO_DETAIL_AO = 45;
    public static final int ACTION_APPLY_ALL_AO = 46;
    public static final int ACTION_GET_APPLY_STATUS_AO = 47;
    public static final int ACTION_GET_BIZ_EFF_CHECK_STATE_AO = 48;
    public static final int ACTION_GET_APPLY_TOTAL_REAULT_AO = 50;
    public static final int ACTION_FAST_ADD_KEYWORDS_AO = 49;


    public static final int ACTION_GENERATE_CORE_WORD = 54;
    public static final int ACTION_GET_AO_DETAIL_NEW = 55;


    public static final int ACTION_ACTIVATE_KEYWORD = 56;
    public static final int ACTION_GROUP_BY_CAMPAINID = 68;
    public static final int ACTION_UPDATE_KEYWORDS = 58;
    public static final int ACTION_ADD_CORE_WORD = 59;
    public static final int ACTION_SAVE_NEWESTMSGID = 60;

    public static final int ACTION_DEL_CORE_WORD = 61;
    public static final int ACTION_SEARCH_KEYWORD = 62;

    public static final int ACTION_SAVE_BBMES = 64;

    public static final int ACTION_ADD_KEYWORDS = 65;
    public static final int ACTION_COST_DAYS = 66;
    public static final int ACTION_AO = 67;


    public static final int ACTION_RIGISTER_INFO = 69;
    public static final int ACTION_RIGISTER_USERID_AFTER_SUCCLOGIN = 70;
    public static final int ACTION_BATCH_REQUEST = 71;
    public static final int ACTION_GET_MY_ACCOUNT_INFO = 72;
    public static final int ACTION_GET_CREDIT = 73;
    public static final int ACTION_GET_ACTIVITIES = 74;

    public static final int ACTION_GET_ACCOUNT_REPORT = 75;
    public static final int ACTION_GET_PLANS_REPORT = 76;
    public static final int ACTION_GET_PLAN_INFO = 77;

    public static final int ACTION_GET_KEYWORDS_REPORT = 78;
    public static final int ACTION_GET_KEYWORD_INFO = 79;
    public static final int ACTION_GET_ADGROUP_REPORT = 80;
    public static final int ACTION_GET_PUSH_MSG_IS_READ = 81;

    public static final int ACTION_ADD_ADGROUP = 82;
    public static final int ACTION_UPDATE_ADGROUP_PRICE = 83;
    public static final int ACTION_GET_ADGROUP_INFO = 84;
    public static final int ACTION_UPDATE_ADGROUP_PAUSE_STATE = 85;
    public static final int ACTION_UPDATE_ADGROUP_NAME = 86;

    /**
     * The get id (88) is larger than the set id (87), the reverse of the sub and DND pairs below.
     * Code must not assume set = get + 1 for every pair.
     */
    public static final int ACTION_GET_SYNC_STATUS = 88;
    public static final int ACTION_SET_SYNC_STATUS = 87;

    public static final int ACTION_GET_SUB_STATUS = 89;
    public static final int ACTION_SET_SUB_STATUS = 90;

    public static final int ACTION_GET_DND_STATUS = 91;
    public static final int ACTION_SET_DND_STATUS = 92;

    public static final int ACTION_GET_MESSAGE_DATA = 93;
    public static final int ACTION_MESSAGE_READ_STATUS = 94;
    public static final int ACTION_GET_UNREAD_MESSAGE_COUNT = 95;

    public static final int ACTION_SUBMIT_UNIONPAY = 96;

    public static final int ACTION_GET_HISTORY_REPORT = 97;
    public static final int ACTION_SEARCH_ADGROUP = 98;
    public static final int ACTION_SEARCH_CAMPAIGN = 99;
    public static final int ACTION_SEARCH_INSIDE_KEYWORD = 100;
    public static final int ACTION_GET_ADGROUP_BY_PLANID = 101;

    public static final int ACTION_GET_KEYWORD_BY_PLANID = 102;
    public static final int ACTION_GET_KEYWORD_BY_UNITID = 103;
    public static final int ACTION_GET_CREATIVES_REPORT = 104;
    public static final int ACTION_GET_CREATIVE_INFO = 105;
    public static final int ACTION_GET_CREATIVE_BY_UNITID = 106;
    public static final int ACTION_GET_SHADOW_CREATIVE_INFO = 109;
    /**
     * Small result and request codes, kept apart from the action ids even though their values
     * overlap them. 2 is also ACTION_REPORT_ID_GZIP, 100 is ACTION_SEARCH_INSIDE_KEYWORD and 101
     * is ACTION_GET_ADGROUP_BY_PLANID.
     */
    public final static int ADVICE_UPDATE_RESULT_CODE = 2;
    public final static int ADD_KEYWORD_CODE = 100;
    public final static int ADD_NEGATIVE_KEYWORD_CODE = 101;

    /**
     * String keys. Writer and reader must use the same value; the constant name itself plays no
     * part in matching.
     */
    public final static String ADGROUPSPAGENUMBER = "adgroupspagenumber";
    public final static String CHANGEBUDGETIMES = "changebudgetimes";
    public static final String AGENT_COMPANY = "company";
    public static final String AGENT_REALNAME = "realname";
    public static final String AGENT_PHONE = "phone";
    public static final String AGENT_WEBSITE = "website";
    /**
     * Spelled AGNET_ as declared. 0 and 1 are the only two values defined for this setting.
     */
    public static final int AGNET_NO_AUTH = 0;
    public static final int AGNET_OWN_AUTH = 1;
    /**
     * Equals the number of AGENT_ string keys declared above (company, realname, phone, website).
     * Adding or removing one of those keys without updating this count puts the two out of step.
     */
    public static final int AGENT_ARRAY_COUNT = 4;


    public static final String SAVE_AGENT_CODE_KEY = "agent_key";


    public static final int ACTION_UPDATE_CREATIVES_PAUSE_STATE = 110;
    public static final int ACTION_UPDATE_CREATIVE_MODIFIED = 111;

    public static final int ACTION_GET_ALL_APPS = 116;
    public static final int ACTION_GET_MY_APPS = 117;
    public static final int ACTION_UPDATE_APP_INFO = 161;
    public static final int ACTION_GET_MENU_ICONS = 162;
    public static final int ACTION_SAVE_ALL_APPS = 124;

    /**
     * Each value is a file name. Renaming one points readers at a different file, so anything
     * saved under the old name is no longer found through this constant.
     */
    public static final String CAMPAIGN_FILE_NAME = "campaignFile";
    public static final String FIRST_PAGE_DATA_FILE_NAME = "firstPageDateFile";
    public static final String KEYWORDS_TOPN_DATA_FILE_NAME = "keyWordsTopNFile";
    public static final String BUSINESSBRIDGEMES_FILE_NAME = "businessBridgeMes_New";
    public static final String NEWESTMSGID_FILE_NAME = "newestMsgID";
    public static final String MENU_GUIDE_INVISIBLE = "menuGuideInvisible";

    public  static final  int ACTION_VERIFY_SMS = 108;


    public static final String TEST_URL = "http://api.baidu.com:8910/";

    /**
     * A plain non-volatile static boolean. Under the Java memory model, a write from one thread is
     * only guaranteed visible to another thread after some synchronization between them.
     */
    public static boolean FLAG_CANCLE = false;

    public static final int PAY_INFO_INCOMPLETE = 908450;
    /**
     * Query fragments of the form key=value, ready to append to a query string. The digit in each
     * matches the bare SCAN_SOURCE_ value of the same kind, for example "sendFrom=3" and
     * SCAN_SOURCE_LiVE "3".
     */
    public static final String QR_SOURCE_LIVE = "sendFrom=3";
    public static final String QR_SOURCE_LOTTERY_DRAW = "sendFrom=4";
    public static final String QR_SOURCE_KV_SCENE = "sendFrom=5";
    public static final String QR_SOURCE_COUPONS_SCENE = "sendFrom=6";
    public static final String QR_SOURCE_SCENETYPE = "sceneType";
    /**
     * QR_SOURCE_SCENETYPE is the bare key, while this one already ends in '='. So
     * QR_SOURCE_SCENETYPE2 + v with v = "2" builds the fragment sceneType=2.
     */
    public static final  String QR_SOURCE_SCENETYPE2 = "sceneType=";
    /**
     * Same key=value form with a different key; its digit matches SOURCE_CLUE_SCENE_TAG below.
     */
    public static final String ClUE_SOURCE_SCENE = "f=7";

    public static final  String SWAN_APP_PREFIX="fcapp://swan/";
    public static final String BISINESS_SHIELD_SWAN_APP_KEY="cCQm77AzGfsXuQyEEyDDUrkApke1Xoxa/subPackage/shield/pages/dashboard/dashboard";

    public static final String  FC_AUTO_RULE_SWAN = "appJump://smartApp?value=cCQm77AzGfsXuQyEEyDDUrkApke1Xoxa/subPackage/fcAutoRule/pages/ruleList/ruleList";
    public static final String DEVICE_BINDING_URL = "https://aq.baidu.com/new/secure/secondLogin/bindValid";

    public static final int CREATIVE_CLICK_HINT = 701;
    /**
     * A date-time pattern in which HH is the 0–23 hour, mm is minutes and MM is the month.
     * Swapping the case of any of these letters changes the output.
     */
    public static final String CREATIVE_CLICK_HINT_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    public static final String SCAN_SOURCE_LiVE = "3";
    public static final String SCAN_SOURCE_LOTTERY_DRAW= "4";
    public static final String SCAN_SOURCE_KV= "5";
    public static final String SCAN_SOURCE_COUPONS= "6";

    /**
     * Tag values that continue the numbering of the SCAN_SOURCE_ strings, from 7 on.
     */
    public static final String SOURCE_CLUE_SCENE_TAG= "7";
    public static final String SOURCE_CHARGE_SCENE_TAG= "8";

    /**
     * A Boolean object rather than a primitive, and null until something assigns it. Unboxing it
     * while it is still null, as in if (IS_UNIVERSAL_BIND), throws NullPointerException, so
     * readers must test for null first.
     */
    public static Boolean IS_UNIVERSAL_BIND=null;

    public static final int ONESITE_FEED_USER = 5301;
    public static final int ONESITE_FEED_PLAN = 5302;

    /**
     * A static reference to an Activity, shared across the process. It holds whatever was last
     * assigned and keeps that object reachable until the field is reassigned or set to null.
     */
    public static Activity current_view;

    /**
     * Another run of ids from 131 to 151, again not in numeric order.
     */
    public final static int ACTION_GET_MESSAGE_BY_IDS = 138;
    public final static int ACTION_GET_MESSAGE_BY_ID = 139;
    public final static int ACTION_GET_MIN_MESSAGE_ID = 140;
    public final static int ACTION_GET_PAGE_MESSAGE = 141;
    public final static int ACTION_UPDATE_MESSAGE_STATUS = 134;
    public final static int ACTION_INSERT_MESSAGE = 137;
    public final static int ACTION_UPDATE_UNSUCCESS_MESSAGE_STATUS = 136;
    public final static int ACTION_UPDATE_MESSAGE = 135;
    public static final int ACTION_GET_ALL_CHAT_MESSAGE = 132;
    public static final int ACTION_GET_UPDATEINFO_FOR_APPS = 131;
    public final static int ACTION_GET_ICONS = 151;

    public static final int ACTION_GET_ACCOUNT_DETAIL_AND_SUM = 154;
    public static final int ACTION_GET_ACCOUNT_DATA = 155;
    public static final int ACTION_GET_ACCOUNT_WITH_RATIO_DATA = 156;
    public static final int ACTION_GET_OPENED_PRODUCT = 157;
    public static final int ACTION_GET_BATCH_ACCOUNT_SUM_DATA = 158;
    public static final int ACTION_COLLECTION_BRIDGEDATE = 163;
    public static final int ACTION_COLLECTION_SC_ACTIVATION = 164;
    public static final int ACTION_COLLECTION_SC_ENTER_TOKEN = 165;
    public static final int ACTION_SET_CONVERSATION_AS_READED = 168;


    public static final int ACTION_IS_KEYWORD_REFRESH = 169;
    public static final int ACTION_LOGIN_INFO = 170;
    public static final int ACTION_IS_UNIVERSAL_BIND = 171;


    /**
     * Equal to String.valueOf(false) and String.valueOf(true), so Boolean.parseBoolean turns them
     * back into booleans.
     */
    public static final String VALUE_BOOLEAN_FALSE = "false";
    public static final String VALUE_BOOLEAN_TRUE = "true";
    public final static int ACTION_BUSINESS_BRIDGE_CONVERSIONERS = 118;
    public final static int ACTION_BUSINESS_BRIDGE_CONVERSIONERS_SAVE = 119;
    public final static int ACTION_BUSINESS_BRIDGE_CONVERSIONERS_DELETE = 120;
    public final static int ACTION_BUSINESS_BRIDGE_CONVERSIONERS_UPDATE = 121;
    public final static int ACTION_BUSINESS_BRIDGE_CONVERSIONERS_OVER_DELETE = 122;
    public final static int ACTION_BUSINESS_BRIDGE_CONVERSIONERS_OPPSITEID = 123;
    public final static int ACTION_GET_MY_APPS_FROM_LOCAL = 127;

    public final static int ACTION_GET_VISITOR_BY_ID = 142;
    public final static int ACTION_SET_ALL_VISITOR_OFFLINE = 146;
    public final static int ACTION_UPDATE_VISITOR = 145;
    public final static int ACTION_GET_SETTINGS = 128;
    public final static int ACTION_UPDATE_MY_APPS = 129;
    public final static int ACTION_UPDATE_SETTINGS = 130;
    public final static int ACTION_GET_ALL_APPS_FROM_LOCAL = 126;
    public final static int ACTION_SAVE_MY_APPS = 125;
    public static final int ACTION_BUSINESS_BRIDGE_CONVERSIONERS_UNREAD_COUNT = 148;
    public static final int ACTION_BUSINESS_BRIDGE_VISITOR_SAVE = 149;
    public static final int ACTION_BUSINESS_BRIDGE_VISITOR_UPDATE = 150;
    public static final int ACTION_SET_BUSINESS_BRIDGE_SWITCH = 200;
    public static final int ACTION_MARK_BUSINESSBRIDEGE_READED=208;
    public static final int ACTION_GET_NEW_BRIDGE_MESSAGE_STATUS = 214;
    public static final int ACTION_UPDATE_ACCOUNT_PERMISSION = 215;
    public static final int ACTION_UPDATE_FEED_PERMISSION = 216;
    /**
     * A boxed Long. Arithmetic unboxes it, but == between two Long objects compares references, so
     * compare it with equals or after unboxing.
     */
    public static final Long BRIDGE_NUM_OF_PAGE=10l;

    /**
     * Key strings spelled as declared, such as "fromeDataLoader"; a lookup must use exactly the
     * same text.
     */
    public final static String KEY_DATALOADER = "fromeDataLoader";
    public final static String KEY_DATALOADER_MASK = "dataLoaderMask";
    public final static String KEY_DATALOADER_KEY = "dataLoaderKey";

    /**
     * 500 and 20 are independent limits; for example, 500 selected items would fill 25 pages of
     * 20.
     */
    public final static int MAX_NUM_SELECT_KEYWORD = 500;
    public final static String KEY_SELECTED = "isSelected";

    public static final int ONE_PAGE_SIZE = 20;

    /**
     * Ten consecutive ids from 401 to 410. Each _WORST id is its _MOST partner plus 4, for example
     * STRATEGY_CLICK_MOST 403 and STRATEGY_CLICK_WORST 407. Code that relies on that offset breaks
     * if one of them is renumbered.
     */
    public final static int STRATEGY_ALL = 401;
    public final static int STRATEGY_SAME = 402;
    public final static int STRATEGY_CLICK_MOST = 403;
    public final static int STRATEGY_SHOW_MOST = 404;
    public final static int STRATEGY_COST_MOST = 405;
    public final static int STRATEGY_CTR_MOST = 406;
    public final static int STRATEGY_CLICK_WORST = 407;
    public final static int STRATEGY_SHOW_WORST = 408;
    public final static int STRATEGY_COST_WORST = 409;
    public final static int STRATEGY_CTR_WORST = 410;

    /**
     * The card types use 1 and 2, and the budget values 0 to 3 reuse those numbers, so a card type
     * and a budget type cannot be told apart from the number alone.
     */
    public final static int DEBIT_CARD = 1;
    public final static int CREDIT_CARD = 2;
    public final static int NO_BUDGET = 0;
    public final static int DAY_BUDGET = 1;
    public final static int WEEK_BUDGET = 2;
    public final static int BUDGET_SETTING_VIEW_INCOME_TYPE_3 = 3;

    /**
     * A LinkedHashMap, so iteration returns entries in insertion order rather than key order: "1"
     * through "5", then "8" to "37", and "7" last. Keys are strings, so a get with an Integer
     * finds nothing. The same pairs, in the same order, appear in keywordprovince and
     * keyword_provincecode at the end of the class.
     */
    public static final LinkedHashMap<String, String> KEYPOINT_MAP = new LinkedHashMap<String, String>();
    /**
     * Private and written only through setConversionMesCount. That method keeps the stored value
     * and the value passed to DataManager in step.
     */
    private static int conversionMesCount;


    static {
        // Code "6" is never added, so get("6") returns null, as does any other key not listed
        // here.
        KEYPOINT_MAP.put("1", "北京");
        KEYPOINT_MAP.put("2", "上海");
        KEYPOINT_MAP.put("3", "天津");
        KEYPOINT_MAP.put("4", "广东");
        KEYPOINT_MAP.put("5", "福建");
        KEYPOINT_MAP.put("8", "海南");
        KEYPOINT_MAP.put("9", "安徽");
        KEYPOINT_MAP.put("10", "贵州");
        KEYPOINT_MAP.put("11", "甘肃");
        KEYPOINT_MAP.put("12", "广西");
        KEYPOINT_MAP.put("13", "河北");
        KEYPOINT_MAP.put("14", "河南");
        KEYPOINT_MAP.put("15", "黑龙江");
        KEYPOINT_MAP.put("16", "湖北");
        KEYPOINT_MAP.put("17", "湖南");
        KEYPOINT_MAP.put("18", "吉林");
        KEYPOINT_MAP.put("19", "江苏");
        KEYPOINT_MAP.put("20", "江西");
        KEYPOINT_MAP.put("21", "辽宁");
        KEYPOINT_MAP.put("22", "内蒙古");
        KEYPOINT_MAP.put("23", "宁夏");
        KEYPOINT_MAP.put("24", "青海");
        KEYPOINT_MAP.put("25", "山东");
        KEYPOINT_MAP.put("26", "山西");
        KEYPOINT_MAP.put("27", "陕西");
        KEYPOINT_MAP.put("28", "四川");
        KEYPOINT_MAP.put("29", "西藏");
        KEYPOINT_MAP.put("30", "新疆");
        KEYPOINT_MAP.put("31", "云南");
        KEYPOINT_MAP.put("32", "浙江");
        KEYPOINT_MAP.put("33", "重庆");
        KEYPOINT_MAP.put("34", "香港");
        KEYPOINT_MAP.put("35", "台湾");
        KEYPOINT_MAP.put("36", "澳门");
        KEYPOINT_MAP.put("37", "其他国家");
        KEYPOINT_MAP.put("7", "日本");
    }

    public static final int SECURITY_SDK_APP_START_EVENTID = 2000;
    public static final int SECURITY_SDK_APP_LOGIN_EVENTID = 2002;
    public static final int SECURITY_SDK_APP_LOGINOUT_EVENTID = 2003;
    public static final int SECURITY_SDK_APP_CHANGE_ACCOUNT_EVENTID = 2010;
    public static final int SECURITY_SDK_APP_LOGIN_BY_SCAN_EVENTID = 2012;

    public static final int BOOK = 301;
    public static final int BOOK_FEED_VIDEO = 303;
    public static final int BOOK_FEED_KNOWLEDGE = 305;


    /**
     * An ArrayList of boxed action ids, filled once in the static block below. contains() scans
     * the list one element at a time. Because it is a list, adding an id twice keeps both copies.
     * final only fixes the reference; the contents can still change.
     */
    public static final ArrayList<Integer> S_GZIP_JSON_REQUESTS = new ArrayList<Integer>();

    static {
        // Membership is not exclusive. Several ids here, such as ACTION_UPDATE_KEYWORDS_PRICE and
        // ACTION_UPDATE_CAMPAIGN, also appear in API_CACHE_MAP.
        S_GZIP_JSON_REQUESTS.add(ACTION_REPORT_ID_GZIP);
        S_GZIP_JSON_REQUESTS.add(ACTION_REPORT_STATE_GZIP);
        S_GZIP_JSON_REQUESTS.add(ACTION_REPORT_STATE);
        S_GZIP_JSON_REQUESTS.add(ACTION_REPORT_FILE_URL);
        S_GZIP_JSON_REQUESTS.add(ACTION_GET_TOPN_KEYWORDS_BYID);
        S_GZIP_JSON_REQUESTS.add(ACTION_GET_TOPN_KEYWORDSDATA);
        S_GZIP_JSON_REQUESTS.add(ACTION_UPDATE_KEYWORDS_PRICE);
        S_GZIP_JSON_REQUESTS.add(ACTION_UPDATE_KEYWORDS_PAUSE_STATE);
        S_GZIP_JSON_REQUESTS.add(ACTION_UPDATE_KEYWORDS_MATCH_TYPE);
        S_GZIP_JSON_REQUESTS.add(ACTION_GET_ALL_CAMPAIGN);
        S_GZIP_JSON_REQUESTS.add(ACTION_UPDATE_CAMPAIGN);
        S_GZIP_JSON_REQUESTS.add(ACTION_GET_V);
        S_GZIP_JSON_REQUESTS.add(ACTION_GET_ADGROUP_BY_GROUPID);
        S_GZIP_JSON_REQUESTS.add(ACTION_MOBILE_NET_PAY);
        S_GZIP_JSON_REQUESTS.add(ACTION_PAYINFO_STATE_QUERY);
        S_GZIP_JSON_REQUESTS.add(ACTION_GET_REMIND_MSG_ORDER_BY_DATE);
        S_GZIP_JSON_REQUESTS.add(ACTION_GET_REMIND_MSG_COUNT);
        S_GZIP_JSON_REQUESTS.add(ACTION_GET_AO_PACKAGE_AO);
        S_GZIP_JSON_REQUESTS.add(ACTION_GET_AO_ABSTRACT_AO);
        S_GZIP_JSON_REQUESTS.add(ACTION_GET_AO_DETAIL_AO);
        S_GZIP_JSON_REQUESTS.add(ACTION_APPLY_ALL_AO);
        S_GZIP_JSON_REQUESTS.add(ACTION_GET_APPLY_STATUS_AO);
        S_GZIP_JSON_REQUESTS.add(ACTION_GET_BIZ_EFF_CHECK_STATE_AO);
        S_GZIP_JSON_REQUESTS.add(ACTION_GENERATE_CORE_WORD);
        S_GZIP_JSON_REQUESTS.add(ACTION_GET_AO_DETAIL_NEW);
        S_GZIP_JSON_REQUESTS.add(ACTION_ACTIVATE_KEYWORD);
        S_GZIP_JSON_REQUESTS.add(CAMPAIN_BY_ID);
        S_GZIP_JSON_REQUESTS.add(ACTION_UPDATE_KEYWORDS);
        S_GZIP_JSON_REQUESTS.add(ACTION_ADD_CORE_WORD);
        S_GZIP_JSON_REQUESTS.add(ACTION_DEL_CORE_WORD);
        S_GZIP_JSON_REQUESTS.add(ACTION_SEARCH_KEYWORD);
        S_GZIP_JSON_REQUESTS.add(ACTION_ADD_KEYWORDS);
        S_GZIP_JSON_REQUESTS.add(ACTION_COST_DAYS);
        S_GZIP_JSON_REQUESTS.add(ACTION_GROUP_BY_CAMPAINID);
        S_GZIP_JSON_REQUESTS.add(ACTION_RIGISTER_INFO);
        S_GZIP_JSON_REQUESTS.add(ACTION_RIGISTER_USERID_AFTER_SUCCLOGIN);
        S_GZIP_JSON_REQUESTS.add(ACTION_BATCH_REQUEST);
        S_GZIP_JSON_REQUESTS.add(ACTION_GET_MY_ACCOUNT_INFO);
        S_GZIP_JSON_REQUESTS.add(ACTION_GET_ACCOUNT_REPORT);
        S_GZIP_JSON_REQUESTS.add(ACTION_GET_PLANS_REPORT);
        S_GZIP_JSON_REQUESTS.add(ACTION_GET_PLAN_INFO);
        S_GZIP_JSON_REQUESTS.add(ACTION_GET_KEYWORDS_REPORT);
        S_GZIP_JSON_REQUESTS.add(ACTION_GET_KEYWORD_INFO);
        S_GZIP_JSON_REQUESTS.add(ACTION_GET_ADGROUP_REPORT);
        S_GZIP_JSON_REQUESTS.add(ACTION_GET_ADGROUP_INFO);
        S_GZIP_JSON_REQUESTS.add(ACTION_GET_PUSH_MSG_IS_READ);
        S_GZIP_JSON_REQUESTS.add(ACTION_ADD_ADGROUP);
        S_GZIP_JSON_REQUESTS.add(ACTION_UPDATE_ADGROUP_PRICE);
        S_GZIP_JSON_REQUESTS.add(ACTION_UPDATE_ADGROUP_PAUSE_STATE);
        S_GZIP_JSON_REQUESTS.add(ACTION_UPDATE_ADGROUP_NAME);
        S_GZIP_JSON_REQUESTS.add(ACTION_SET_SYNC_STATUS);
        S_GZIP_JSON_REQUESTS.add(ACTION_GET_SYNC_STATUS);
        S_GZIP_JSON_REQUESTS.add(ACTION_GET_SUB_STATUS);
        S_GZIP_JSON_REQUESTS.add(ACTION_SET_SUB_STATUS);
        S_GZIP_JSON_REQUESTS.add(ACTION_GET_DND_STATUS);
        S_GZIP_JSON_REQUESTS.add(ACTION_SET_DND_STATUS);
        S_GZIP_JSON_REQUESTS.add(ACTION_GET_MESSAGE_DATA);
        S_GZIP_JSON_REQUESTS.add(ACTION_MESSAGE_READ_STATUS);
        S_GZIP_JSON_REQUESTS.add(ACTION_GET_UNREAD_MESSAGE_COUNT);
        S_GZIP_JSON_REQUESTS.add(ACTION_SUBMIT_UNIONPAY);
        S_GZIP_JSON_REQUESTS.add(ACTION_GET_ADGROUP_BY_PLANID);
        S_GZIP_JSON_REQUESTS.add(ACTION_GET_KEYWORD_BY_PLANID);
        S_GZIP_JSON_REQUESTS.add(ACTION_GET_KEYWORD_BY_UNITID);
        S_GZIP_JSON_REQUESTS.add(ACTION_SEARCH_ADGROUP);
        S_GZIP_JSON_REQUESTS.add(ACTION_SEARCH_CAMPAIGN);
        S_GZIP_JSON_REQUESTS.add(ACTION_SEARCH_INSIDE_KEYWORD);

        S_GZIP_JSON_REQUESTS.add(ACTION_GET_CREATIVES_REPORT);
        S_GZIP_JSON_REQUESTS.add(ACTION_GET_SHADOW_CREATIVE_INFO);
        S_GZIP_JSON_REQUESTS.add(ACTION_GET_CREATIVE_INFO);
        S_GZIP_JSON_REQUESTS.add(ACTION_GET_CREATIVE_BY_UNITID);

        S_GZIP_JSON_REQUESTS.add(ACTION_UPDATE_CREATIVES_PAUSE_STATE);
        S_GZIP_JSON_REQUESTS.add(ACTION_UPDATE_CREATIVE_MODIFIED);
        S_GZIP_JSON_REQUESTS.add(ACTION_GET_ALL_APPS);
        S_GZIP_JSON_REQUESTS.add(ACTION_GET_MY_APPS);


        S_GZIP_JSON_REQUESTS.add(ACTION_GET_UPDATEINFO_FOR_APPS);

        S_GZIP_JSON_REQUESTS.add(ACTION_GET_SETTINGS);

        S_GZIP_JSON_REQUESTS.add(ACTION_MARK_BUSINESSBRIDEGE_READED);

        S_GZIP_JSON_REQUESTS.add(ACTION_GET_OPENED_PRODUCT);
        S_GZIP_JSON_REQUESTS.add(ACTION_GET_ACCOUNT_DETAIL_AND_SUM);
        S_GZIP_JSON_REQUESTS.add(ACTION_GET_ACCOUNT_DATA);
        S_GZIP_JSON_REQUESTS.add(ACTION_GET_ACCOUNT_WITH_RATIO_DATA);
        S_GZIP_JSON_REQUESTS.add(ACTION_GET_BATCH_ACCOUNT_SUM_DATA);
        S_GZIP_JSON_REQUESTS.add(ACTION_COLLECTION_SC_ACTIVATION);
        S_GZIP_JSON_REQUESTS.add(ACTION_COLLECTION_SC_ENTER_TOKEN);

        S_GZIP_JSON_REQUESTS.add(ACTION_LOGIN_INFO);
        S_GZIP_JSON_REQUESTS.add(ACTION_IS_UNIVERSAL_BIND);
        S_GZIP_JSON_REQUESTS.add(ACTION_GET_CHECKIN_CONTACT);
        S_GZIP_JSON_REQUESTS.add(ACTION_UPDATE_CHECKIN_CONTACT);
        S_GZIP_JSON_REQUESTS.add(ACTION_GET_NEW_BRIDGE_MESSAGE_STATUS);
    }

    /**
     * The list holds Integer objects, so remove needs care. S_UC_REQUESTS.remove(ACTION_DOLOGOUT)
     * passes the int 32 and calls remove(int index), which throws IndexOutOfBoundsException on
     * this three-element list. remove(Integer.valueOf(ACTION_DOLOGOUT)) removes by value instead.
     */
    public final static ArrayList<Integer> S_UC_REQUESTS = new ArrayList<Integer>();

    static {
        S_UC_REQUESTS.add(ACTION_PRELOGIN);
        S_UC_REQUESTS.add(ACTION_DOLOGIN);
        S_UC_REQUESTS.add(ACTION_DOLOGOUT);
    }

    /**
     * Holds only two ids, tested by contains like the other lists. An id that is in no list simply
     * fails every contains test.
     */
    public final static ArrayList<Integer> S_FILE_REQUESTS = new ArrayList<Integer>();

    static {
        S_FILE_REQUESTS.add(ACTION_REPORT_FILE);
        S_FILE_REQUESTS.add(ACTION_GET_REPORT_CAMPAIGN);
    }

    /**
     * An ArrayList of action ids, not a Map, so the only question it answers is whether an id is
     * present, found by equality with the boxed id.
     */
    public static final ArrayList<Integer> API_CACHE_MAP = new ArrayList<Integer>();

    static {
        API_CACHE_MAP.add(ACTION_SAVE_AND_GET_ACCOUNTINFO);
        API_CACHE_MAP.add(ACTION_GET_NET_ACCOUNTINFO);
        API_CACHE_MAP.add(ACTION_SAVE_AND_GET_COST_KEYWORDS_TOPN);

        API_CACHE_MAP.add(ACTION_SAVE_AND_GET_CLICK_KEYWORDS_TOPN);
        API_CACHE_MAP.add(ACTION_SAVE_AND_GET_ACP_KEYWORDS_TOPN);

        API_CACHE_MAP.add(ACTION_UPDATE_KEYWORDS_PRICE);
        API_CACHE_MAP.add(ACTION_UPDATE_KEYWORDS_PAUSE_STATE);
        API_CACHE_MAP.add(ACTION_UPDATE_KEYWORDS_MATCH_TYPE);
        API_CACHE_MAP.add(ACTION_SAVE_AND_GET_CAMPAIGN);
        API_CACHE_MAP.add(ACTION_UPDATE_CAMPAIGN);
        API_CACHE_MAP.add(ACTION_GET_TOPN_KEYWORDSDATA);

        API_CACHE_MAP.add(ACTION_SAVE_NEWESTMSGID);
        API_CACHE_MAP.add(ACTION_SAVE_BBMES);
    }

    /**
     * Non-final, unlike the other key strings, so it can be reassigned at run time.
     */
    public static String notificationNum_key = "notificationNum_key";

    /**
     * Action strings. INTENT_ACTION_BACK_TO_OPT1 is a package-qualified name while the other two
     * are short plain strings; an intent action only matches when the strings are exactly equal.
     */
    public static final String INTENT_ACTION_BACK_TO_OPT1 = "com.baidu.melvilix.back_to_opt1";
    public static final String ACTION_CAPTURE_SHOW_INVALID = "action_capture_show_invalid";
    public static final String ACTION_NOTIFY_STOP = "action_notify_stop";
    /**
     * Paths to HTML files bundled with the app's assets.
     */
    public static final String PATH_USE = "file:////android_asset/yingxiaoProtocol.html";
    public static final String PATH_YSQX = "file:////android_asset/privacyProtocol.html";


    /**
     * A non-final string shared across the process; it keeps whatever value was assigned last.
     */
    public static String decrtype = "";

    /**
     * Maps each action id to a path string with no leading slash. HashMap defines no iteration
     * order, which matters in getAction, and several ids map to the same path. The field itself is
     * not final, so assigning a new map replaces every entry at once.
     */
    public static Map<Integer, String> API_URLS = new HashMap<Integer, String>();

    static {
        // Ids 0, 1 and 32 share one path. getAction's path search cannot choose among them and
        // returns whichever id the map iteration reaches first.
        API_URLS.put(ACTION_PRELOGIN, "sem/common/LoginService");
        API_URLS.put(ACTION_DOLOGIN, "sem/common/LoginService");
        API_URLS.put(ACTION_REPORT_ID_GZIP, "ReportService/getProfessionalReportId");
        API_URLS.put(ACTION_REPORT_STATE_GZIP, "ReportService/getReportState");
        API_URLS.put(ACTION_REPORT_STATE, "ReportService/getReportState");
        API_URLS.put(ACTION_REPORT_FILE_URL, "ReportService/getReportFileUrl");
        API_URLS.put(ACTION_REPORT_FILE, "");
        API_URLS.put(ACTION_ACCOUNT_BUDGET, "AccountService/getAccountInfo");
        API_URLS.put(ACTION_UPDATE_BUDGET, "AccountService/updateAccountInfo");
        API_URLS.put(ACTION_SET_ACCOUNT_REGION_INFO, "AccountService/updateAccountInfo");
        API_URLS.put(ACTION_GET_NET_ACCOUNTINFO, "AccountService/getAccountInfo");
        API_URLS.put(ACTION_GET_V, "MobileService/getV");
        API_URLS.put(ACTION_SAVE_AND_GET_ACCOUNTINFO, "");
        API_URLS.put(ACTION_GET_LOCAL_ACCOUNTINFO, "");
        API_URLS.put(ACTION_GET_TOPN_KEYWORDSDATA, "AccountService/gettopNKeywordsData");
        API_URLS.put(ACTION_GET_TOPN_KEYWORDS_BYID, "KeywordService/getKeywordByKeywordId");
        API_URLS.put(ACTION_SAVE_AND_GET_COST_KEYWORDS_TOPN, "");
        // Price, pause-state and match-type updates, and ACTION_UPDATE_KEYWORDS below, all use one
        // path. Only the id tells these request kinds apart.
        API_URLS.put(ACTION_UPDATE_KEYWORDS_PRICE, "KeywordService/updateKeyword");
        API_URLS.put(ACTION_GET_ALL_CAMPAIGN, "CampaignService/getAllCampaign");
        API_URLS.put(ACTION_GET_REPORT_CAMPAIGN, "");
        API_URLS.put(ACTION_SAVE_AND_GET_CAMPAIGN, "");
        API_URLS.put(ACTION_UPDATE_CAMPAIGN, "CampaignService/updateCampaign");
        API_URLS.put(ACTION_GET_ADGROUP_BY_GROUPID, "AdgroupService/getAdgroupByAdgroupId");
        API_URLS.put(ACTION_MOBILE_NET_PAY, "MobileService/addMobileNetpay");
        API_URLS.put(ACTION_ADD_USER_CARD, "MobileService/addUserCard");
        API_URLS.put(ACTION_UPDATE_USER_CARD, "MobileService/updateUserCard");
        API_URLS.put(ACTION_GET_ALLUDER_IDLIST, "MobileService/getAllUserIDList");
        API_URLS.put(ACTION_GET_USER_CARDINFO, "MobileService/getUserCardInfo");
        API_URLS.put(ACTION_SAVE_AND_GET_CLICK_KEYWORDS_TOPN, "");
        API_URLS.put(ACTION_SAVE_AND_GET_ACP_KEYWORDS_TOPN, "");
        API_URLS.put(ACTION_UPDATE_KEYWORDS_PAUSE_STATE, "KeywordService/updateKeyword");
        API_URLS.put(ACTION_UPDATE_KEYWORDS_MATCH_TYPE, "KeywordService/updateKeyword");
        API_URLS.put(ACTION_PAYINFO_STATE_QUERY, "MobileService/getOrderPaymentStatus");
        API_URLS.put(ACTION_DOLOGOUT, "sem/common/LoginService");
        API_URLS.put(ACTION_GET_REMIND_MSG_ORDER_BY_DATE, "MobileService/getRemindMsgOrderbyDate");
        API_URLS.put(ACTION_GET_REMIND_MSG_COUNT, "MobileService/getRemindMsgCount");
        API_URLS.put(ACTION_SAVE_OR_UPDATE_ACCOUNT_MSG, "");
        // The ids given this shared path are told apart in NEW_MODE_APIS by method name, for
        // example getAoAbstract versus applyAll. The path lookup in getAction alone would return
        // any one of them.
        API_URLS.put(ACTION_GET_AO_PACKAGE_AO, "json/ao/v1/ProductService/api");
        API_URLS.put(ACTION_GET_AO_ABSTRACT_AO, "json/ao/v1/ProductService/api");
        API_URLS.put(ACTION_GET_AO_DETAIL_AO, "json/ao/v1/ProductService/api");
        API_URLS.put(ACTION_APPLY_ALL_AO, "json/ao/v1/ProductService/api");
        API_URLS.put(ACTION_GET_APPLY_STATUS_AO, "json/ao/v1/ProductService/api");
        API_URLS.put(ACTION_GET_BIZ_EFF_CHECK_STATE_AO, "json/ao/v1/ProductService/api");
        API_URLS.put(ACTION_FAST_ADD_KEYWORDS_AO, "AOWordService/fastAddKeyword");
        API_URLS.put(ACTION_GET_APPLY_TOTAL_REAULT_AO, "");
        API_URLS.put(ACTION_GENERATE_CORE_WORD, "json/ao/v1/ProductService/api");
        API_URLS.put(ACTION_GET_AO_DETAIL_NEW, "json/ao/v1/ProductService/api");
        API_URLS.put(ACTION_ACTIVATE_KEYWORD, "KeywordService/activateKeyword");
        API_URLS.put(CAMPAIN_BY_ID, "CampaignService/getCampaignByCampaignId");
        API_URLS.put(ACTION_UPDATE_KEYWORDS, "KeywordService/updateKeyword");
        API_URLS.put(ACTION_ADD_CORE_WORD, "json/ao/v1/ProductService/api");
        API_URLS.put(ACTION_SAVE_NEWESTMSGID, "");
        API_URLS.put(ACTION_DEL_CORE_WORD, "json/ao/v1/ProductService/api");
        // The batch entry of the account report (BatchRequest.inflateRequest) needs its path, as in
        // com.baidu.melvilix.common.Constants.
        API_URLS.put(ACTION_GET_ACCOUNT_REPORT, "json/mobile/v1/ProductService/api");

        API_URLS.put(ACTION_SAVE_BBMES, "");
        API_URLS.put(ACTION_ADD_KEYWORDS, "KeywordService/addKeyword");
        API_URLS.put(ACTION_GROUP_BY_CAMPAINID, "AdgroupService/getAdgroupByCampaignId");
        API_URLS.put(ACTION_RIGISTER_INFO, "TrackService/registerInfo");
        API_URLS.put(ACTION_RIGISTER_USERID_AFTER_SUCCLOGIN, "TrackService/registerUseridAfterSuccessLogin");
        API_URLS.put(ACTION_GET_MY_ACCOUNT_INFO, "json/sms/service/UserCenterService/getAccountInfo");
        API_URLS.put(ACTION_GET_PUSH_MSG_IS_READ, "messagePollService/getReadStatus");
        API_URLS.put(ACTION_ADD_ADGROUP, "AdgroupService/addAdgroup");
        API_URLS.put(ACTION_UPDATE_ADGROUP_PAUSE_STATE, "AdgroupService/updateAdgroup");
        API_URLS.put(ACTION_UPDATE_ADGROUP_PRICE, "AdgroupService/updateAdgroup");
        API_URLS.put(ACTION_UPDATE_ADGROUP_NAME, "AdgroupService/updateAdgroup");
        API_URLS.put(ACTION_GET_HISTORY_REPORT, "ReportService/getRealTimeData");
        API_URLS.put(ACTION_UPDATE_CREATIVES_PAUSE_STATE, "CreativeService/updateCreative");
        API_URLS.put(ACTION_UPDATE_CREATIVE_MODIFIED, "CreativeService/updateCreative");
        API_URLS.put(ACTION_UPDATE_MSG_STATE, "");
        API_URLS.put(ACTION_SAVE_MSG_Phone_STAT_BUSINESS_BRIDGE,"");
        API_URLS.put(ACTION_GET_MY_APPS, "json/sms/service/AutoAppService/getApps");
        API_URLS.put(ACTION_GET_SETTINGS, "ConfigureService/getSettings");
        API_URLS.put(ACTION_SAVE_ACCOUNT_BY_USERNAME, "");
        API_URLS.put(ACTION_UPDATE_ACCOUNT_BY_USERNAME, "");
        API_URLS.put(ACTION_DELETE_ACCOUNT_BY_USERNAME, "");
        API_URLS.put(ACTION_SELECT_ACCOUNT_BY_USERNAME, "");


        API_URLS.put(ACTION_BUSINESS_BRIDGE_CONVERSIONERS, "");
        API_URLS.put(ACTION_BUSINESS_BRIDGE_CONVERSIONERS_DELETE, "");
        API_URLS.put(ACTION_BUSINESS_BRIDGE_CONVERSIONERS_SAVE, "");
        API_URLS.put(ACTION_BUSINESS_BRIDGE_CONVERSIONERS_UPDATE, "");
        API_URLS.put(ACTION_GET_ALL_CHAT_MESSAGE, "");
        API_URLS.put(ACTION_UPDATE_MESSAGE_STATUS, "");
        API_URLS.put(ACTION_UPDATE_MESSAGE, "");
        API_URLS.put(ACTION_UPDATE_UNSUCCESS_MESSAGE_STATUS, "");
        API_URLS.put(ACTION_INSERT_MESSAGE, "");
        API_URLS.put(ACTION_GET_MESSAGE_BY_IDS, "");
        API_URLS.put(ACTION_GET_MESSAGE_BY_ID, "");
        API_URLS.put(ACTION_GET_MIN_MESSAGE_ID, "");

        API_URLS.put(ACTION_GET_PAGE_MESSAGE, "");
        API_URLS.put(ACTION_GET_VISITOR_BY_ID, "");
        API_URLS.put(ACTION_SET_ALL_VISITOR_OFFLINE, "");
        API_URLS.put(ACTION_UPDATE_VISITOR, "");
        API_URLS.put(ACTION_BUSINESS_BRIDGE_CONVERSIONERS_OVER_DELETE, "");
        API_URLS.put(ACTION_BUSINESS_BRIDGE_CONVERSIONERS_OPPSITEID, "");

        API_URLS.put(ACTION_BUSINESS_BRIDGE_CONVERSIONERS_UNREAD_COUNT, "");

        API_URLS.put(ACTION_BUSINESS_BRIDGE_VISITOR_SAVE, "");
        API_URLS.put(ACTION_BUSINESS_BRIDGE_VISITOR_UPDATE, "");
        API_URLS.put(ACTION_LOGIN_INFO,"logService/info");
        API_URLS.put(ACTION_MARK_BUSINESSBRIDEGE_READED, "BridgeMsgService/markReaded");
        API_URLS.put(ACTION_UPDATE_FEED_PERMISSION,"json/sms/service/UserCenterService/getHagRole");
    }

    /**
     * Drops the static references held by the eleven BaseList fields and the one PlanKeywords
     * field declared further down. Afterwards each reads null, and its old object can be collected
     * if nothing else refers to it. There is no locking, so a thread reading these fields during
     * the call may see some cleared and others not.
     */
    public static void clearBaseListObject() {

        if (mQualifiedWordList_205 != null) {
            mQualifiedWordList_205 = null;
        }
        if (mQualifiedWordList_110 != null) {
            mQualifiedWordList_110 = null;
        }
        if (mQualifiedWordList_112 != null) {
            mQualifiedWordList_112 = null;
        }
        if (mQualifiedWordList_113 != null) {
            mQualifiedWordList_113 = null;
        }
        if (mQualifiedWordList_115 != null) {
            mQualifiedWordList_115 = null;
        }
        if (mQualifiedWordList_114 != null) {
            mQualifiedWordList_114 = null;
        }
        if (mQualifiedWordList_105 != null) {
            mQualifiedWordList_105 = null;
        }
        if (mQualifiedWordList_204 != null) {
            mQualifiedWordList_204 = null;
        }
        if (mQualifiedWordList_203 != null) {
            mQualifiedWordList_203 = null;
        }
        if (mQualifiedWordList_111 != null) {
            mQualifiedWordList_111 = null;
        }
        if (mQualifiedWordList_116 != null) {
            mQualifiedWordList_116 = null;
        }
        // The only PlanKeywords field. Any new list field added below needs its own clause in this
        // method, or it will not be cleared.
        if (mPlanKeywords_202 != null) {
            mPlanKeywords_202 = null;
        }
    }


    /**
     * An immutable pair of service and method names: the constructor sets both fields once and
     * there are no setters. It does not override equals or hashCode, so two pairs with the same
     * names count as different objects to a HashMap or ==. This is why getAction compares the two
     * strings itself.
     */
    public static class ServiceMethod {
        private String service;
        private String method;

        /**
         * Neither argument is checked. getAction calls equals on both stored strings, so a pair
         * built with a null service or method would throw NullPointerException there.
         */
        public ServiceMethod(String service, String method) {
            this.service = service;
            this.method = method;
        }

        public String getMethod() {
            return method;
        }

        public String getService() {
            return service;
        }

    }

    /**
     * Public, mutable and initially null. Any code may replace them, and clearBaseListObject
     * resets all of them.
     */
    public static BaseList mQualifiedWordList_205 = null;
    public static BaseList mQualifiedWordList_110 = null;
    public static BaseList mQualifiedWordList_112 = null;
    public static BaseList mQualifiedWordList_113 = null;
    public static BaseList mQualifiedWordList_115 = null;
    public static BaseList mQualifiedWordList_114 = null;
    public static BaseList mQualifiedWordList_105 = null;
    public static BaseList mQualifiedWordList_204 = null;
    public static BaseList mQualifiedWordList_203 = null;
    public static BaseList mQualifiedWordList_111 = null;
    public static BaseList mQualifiedWordList_116 = null;

    public static PlanKeywords mPlanKeywords_202 = null;


    /**
     * Maps each action id to a ServiceMethod. Several ids share a pair, such as
     * ACTION_BATCH_REQUEST and ACTION_GET_BATCH_ACCOUNT_SUM_DATA, so the reverse lookup is not
     * unique.
     */
    public static Map<Integer, ServiceMethod> NEW_MODE_APIS = new HashMap<Integer, ServiceMethod>();

    /**
     * Resolves the action id either from a "/json/sms/v2/" request path or from a
     * service/method pair; returns -1 when neither matches.
     */
    public static int getAction(String url, String service, String method) {
        // A url is only looked up by path when it starts with exactly "/json/sms/v2/". A full
        // address with scheme and host, or a path without the leading slash, skips straight to the
        // service/method test.
        if (url != null && url.startsWith("/json/sms/v2/")) {
            // The prefix is 13 characters. So "/json/sms/v2/AdgroupService/addAdgroup" becomes
            // "AdgroupService/addAdgroup", which matches ACTION_ADD_ADGROUP (82).
            String requesturl = url.substring("/json/sms/v2/".length());
            // A linear scan over every entry, where the first match in HashMap order wins. That
            // order is not specified, so do not rely on which of several ids sharing a path comes
            // back. When nothing matches, control falls through to the pair test instead of
            // returning.
            for (Integer vale : API_URLS.keySet()) {
                if (API_URLS.get(vale).equals(requesturl)) {
                    return vale;
                }
            }
        }

        // Both names are required; if either is null the pair table is skipped. For example,
        // service "MessageAPI" with method "getDNDStatus" returns ACTION_GET_DND_STATUS (91).
        if (service != null && method != null) {
            for (Integer vale : NEW_MODE_APIS.keySet()) {
                ServiceMethod sm = NEW_MODE_APIS.get(vale);
                // Both names must match exactly, including case. A pair shared by two ids, such as
                // the getAoDetail pair, resolves to whichever id the iteration meets first.
                if (sm.getService().equals(service) && sm.getMethod().equals(method)) {
                    return vale;
                }
            }
        }

        // -1 marks no match; it lies outside the action ids, whose lowest value is 0.
        return -1;
    }


    static {
        // This block comes after getAction in the source. Class initialization still finishes
        // every static block before a call from another class can run, so such callers see the
        // filled map.
        NEW_MODE_APIS.put(ACTION_GET_AO_PACKAGE_AO, new ServiceMethod("NikonAPI2DR", "getAoPackageStatus"));
        NEW_MODE_APIS.put(ACTION_GET_AO_ABSTRACT_AO, new ServiceMethod("NikonAPI2DR", "getAoAbstract"));
        NEW_MODE_APIS.put(ACTION_APPLY_ALL_AO, new ServiceMethod("NikonAPI2DR", "applyAll"));
        // The same pair as ACTION_GET_AO_DETAIL_NEW below, so getAction cannot tell these two ids
        // apart by service and method.
        NEW_MODE_APIS.put(ACTION_GET_AO_DETAIL_AO, new ServiceMethod("NikonAPI2DR", "getAoDetail"));
        NEW_MODE_APIS.put(ACTION_GET_BIZ_EFF_CHECK_STATE_AO, new ServiceMethod("NikonAPI2DR", "getBizEffCheckState"));
        NEW_MODE_APIS.put(ACTION_GET_APPLY_STATUS_AO, new ServiceMethod("NikonAPI2DR", "getApplyStatus"));
        NEW_MODE_APIS.put(ACTION_SEARCH_KEYWORD, new ServiceMethod("KeywordSearchAPI", "getSearchKeyword"));
        NEW_MODE_APIS.put(ACTION_COST_DAYS, new ServiceMethod("AccountAPI", "getEstimateConsumeDays"));
        NEW_MODE_APIS.put(ACTION_AO, new ServiceMethod("FrontPageAPI", "getAOPackages"));
        NEW_MODE_APIS.put(ACTION_GENERATE_CORE_WORD, new ServiceMethod("NikonAPI2DR", "generateCoreWord"));
        NEW_MODE_APIS.put(ACTION_GET_AO_DETAIL_NEW, new ServiceMethod("NikonAPI2DR", "getAoDetail"));
        NEW_MODE_APIS.put(ACTION_ADD_CORE_WORD, new ServiceMethod("NikonAPI2DR", "addCoreWord"));
        NEW_MODE_APIS.put(ACTION_DEL_CORE_WORD, new ServiceMethod("NikonAPI2DR", "deleteCoreWord"));

        // The same BatchAPI/getBatchResult pair is registered again further down for
        // ACTION_GET_BATCH_ACCOUNT_SUM_DATA.
        NEW_MODE_APIS.put(ACTION_BATCH_REQUEST, new ServiceMethod("BatchAPI", "getBatchResult"));
        NEW_MODE_APIS.put(ACTION_GET_MY_ACCOUNT_INFO, new ServiceMethod("UserCenterService", "getAccountInfo"));
        NEW_MODE_APIS.put(ACTION_GET_CREDIT, new ServiceMethod("CreditAPI", "getCredit"));
        NEW_MODE_APIS.put(ACTION_GET_ACTIVITIES, new ServiceMethod("CreditAPI", "getActivities"));
        NEW_MODE_APIS.put(ACTION_GET_ACCOUNT_REPORT, new ServiceMethod("AccountAPI", "getAccountFunds"));
        NEW_MODE_APIS.put(ACTION_GET_PLANS_REPORT, new ServiceMethod("ReportV3API", "getPlans"));
        NEW_MODE_APIS.put(ACTION_GET_PLAN_INFO, new ServiceMethod("ReportV3API", "getPlanById"));
        NEW_MODE_APIS.put(ACTION_GET_KEYWORDS_REPORT, new ServiceMethod("ReportV3API", "getKeywords"));
        NEW_MODE_APIS.put(ACTION_GET_KEYWORD_INFO, new ServiceMethod("ReportV3API", "getKeywordById"));
        NEW_MODE_APIS.put(ACTION_GET_ADGROUP_INFO, new ServiceMethod("ReportV3API", "getUnitById"));
        NEW_MODE_APIS.put(ACTION_GET_ADGROUP_REPORT, new ServiceMethod("ReportV3API", "getUnits"));
        NEW_MODE_APIS.put(ACTION_SET_SYNC_STATUS, new ServiceMethod("MessageAPI", "modSyncStatus"));
        NEW_MODE_APIS.put(ACTION_GET_SYNC_STATUS, new ServiceMethod("MessageAPI", "getSyncStatus"));
        NEW_MODE_APIS.put(ACTION_GET_NEW_BRIDGE_MESSAGE_STATUS, new ServiceMethod("BridgeMessageService", "getBridgeMessageStatus"));
        NEW_MODE_APIS.put(ACTION_GET_SUB_STATUS, new ServiceMethod("MessageAPI", "getSubStatus"));
        NEW_MODE_APIS.put(ACTION_SET_SUB_STATUS, new ServiceMethod("MessageAPI", "modSubStatus"));
        NEW_MODE_APIS.put(ACTION_GET_DND_STATUS, new ServiceMethod("MessageAPI", "getDNDStatus"));
        NEW_MODE_APIS.put(ACTION_SET_DND_STATUS, new ServiceMethod("MessageAPI", "modDNDStatus"));
        NEW_MODE_APIS.put(ACTION_GET_MESSAGE_DATA, new ServiceMethod("MessageAPI", "getMessages"));
        NEW_MODE_APIS.put(ACTION_MESSAGE_READ_STATUS, new ServiceMethod("MessageAPI", "syncReadStatus"));
        NEW_MODE_APIS.put(ACTION_GET_UNREAD_MESSAGE_COUNT, new ServiceMethod("MessageAPI", "getMessagesCount"));
        NEW_MODE_APIS.put(ACTION_SUBMIT_UNIONPAY, new ServiceMethod("UnionPayAPI", "submitUnionpay"));
        NEW_MODE_APIS.put(ACTION_GET_ADGROUP_BY_PLANID, new ServiceMethod("SearchServiceAPI", "getUnitsByPlan"));
        NEW_MODE_APIS.put(ACTION_GET_KEYWORD_BY_PLANID, new ServiceMethod("SearchServiceAPI", "getKeywordsByPlan"));
        NEW_MODE_APIS.put(ACTION_GET_KEYWORD_BY_UNITID, new ServiceMethod("SearchServiceAPI", "getKeywordsByUnit"));
        NEW_MODE_APIS.put(ACTION_GET_CREATIVE_BY_UNITID, new ServiceMethod("SearchServiceAPI", "getCreativeByUnitId"));
        NEW_MODE_APIS.put(ACTION_SEARCH_ADGROUP, new ServiceMethod("SearchServiceAPI", "getAdgroupBySearch"));
        NEW_MODE_APIS.put(ACTION_SEARCH_CAMPAIGN, new ServiceMethod("SearchServiceAPI", "getCampaignBySearch"));
        NEW_MODE_APIS.put(ACTION_SEARCH_INSIDE_KEYWORD, new ServiceMethod("SearchServiceAPI", "getKeywordBySearch"));
        NEW_MODE_APIS.put(ACTION_GET_CREATIVES_REPORT, new ServiceMethod("ReportV3API", "getAllCreatives"));
        NEW_MODE_APIS.put(ACTION_GET_SHADOW_CREATIVE_INFO, new ServiceMethod("ReportV3API", "getShadowCreativeByCreativeId"));
        NEW_MODE_APIS.put(ACTION_GET_CREATIVE_INFO, new ServiceMethod("ReportV3API", "getCreativeByCreativeId"));
        NEW_MODE_APIS.put(ACTION_GET_MY_APPS, new ServiceMethod("AutoAppService", "getApps"));
        NEW_MODE_APIS.put(ACTION_GET_UPDATEINFO_FOR_APPS, new ServiceMethod("AppManageService", "getUpdateInfoForApps"));

        NEW_MODE_APIS.put(ACTION_GET_ACCOUNT_DETAIL_AND_SUM, new ServiceMethod("DataCenterAPI", "getAccountDetailAndSum"));
        NEW_MODE_APIS.put(ACTION_GET_ACCOUNT_DATA, new ServiceMethod("DataCenterAPI", "getAccountData"));
        NEW_MODE_APIS.put(ACTION_GET_ACCOUNT_WITH_RATIO_DATA, new ServiceMethod("DataCenterAPI", "getAccountWithRatioData"));
        NEW_MODE_APIS.put(ACTION_GET_OPENED_PRODUCT, new ServiceMethod("AuthAPI", "getOpenedProduct"));
        NEW_MODE_APIS.put(ACTION_GET_BATCH_ACCOUNT_SUM_DATA, new ServiceMethod("BatchAPI", "getBatchResult"));
        NEW_MODE_APIS.put(ACTION_IS_AGENT_INFO, new ServiceMethod("UserCenterAPI", "isClientOfAgentAndGetAgentInfo"));
        NEW_MODE_APIS.put(ACTION_IS_KEYWORD_REFRESH, new ServiceMethod("ReportV3API", "getKeywordByIdWithReportRequest"));
        NEW_MODE_APIS.put(ACTION_IS_UNIVERSAL_BIND, new ServiceMethod("AccountAPI", "isUniversalBind"));
        NEW_MODE_APIS.put(ACTION_GET_CHECKIN_CONTACT, new ServiceMethod("ActivityService", "getContacts"));
        NEW_MODE_APIS.put(ACTION_UPDATE_CHECKIN_CONTACT, new ServiceMethod("ActivityService", "updateContacts"));

    }


    /**
     * static synchronized locks the Constants class object. Two calls therefore run one after the
     * other, and the stored value and the value handed on always come from the same call. The
     * DataManager call runs while that lock is held.
     */
    public static synchronized void setConversionMesCount(int conversionMesCount) {
        Constants.conversionMesCount = conversionMesCount;
        // The count is forwarded unchanged, including zero or negative values; no range check is
        // made here.
        DataManager.getInstance().setAppHasRed(conversionMesCount);
    }

    /**
     * City lists indexed like province: citys[i] holds the cities for province[i], and both arrays
     * have 30 entries. For example, citys[4] begins with 合肥市 and pairs with province[4], 安徽省. The
     * first four rows have one element each, so citys[i][0] exists for every row, while any higher
     * index needs a length check.
     */
    public static final String[][] citys = {{"北京市"}, {"上海"}, {"天津"}, {"重庆"},
            {"合肥市", "滁州市", "蚌埠市", "芜湖市", "淮南市", "马鞍山", "安庆市", "宿州市", "阜阳市", "黄山市",
                    "淮北市", "铜陵市", "宣城市", "六安市", "巢湖市", "贵池市", "亳州市", "池州市"},
            {"福州市", "厦门市", "宁德市", "莆田市", "泉州市", "晋江市", "漳州市", "龙岩市",
                    "三明市", "南平市"},
            {"兰州市", "临夏市", "定西市", "庆阳市", "金昌市", "平凉市", "西峰市", "武威市",
                    "张掖市", "酒泉市", "天水市", "甘南州", "白银市", "嘉峪关市", "陇南市",
                    "临夏回族自治州", "甘南藏族自治州"},
            {"广州市", "深圳市", "珠海市", "佛山市", "惠州市", "东莞市", "清远市", "顺德市",
                    "中山市", "云浮市", "江门市", "汕尾市", "汕头市", "揭阳市", "湛江市", "茂名市",
                    "潮州市", "韶关市", "阳江市", "河源市", "梅州市", "肇庆市", "潮阳市"},
            {"南宁市", "柳州市", "桂林市", "北海市", "梧州市", "柳州市", "防城港市", "玉林市",
                    "百色市", "钦州市", "河池市", "来宾市", "贵港市", "贺州市", "崇左市"},
            {"贵阳市", "遵义市", "安顺市", "都均市", "凯里市", "铜仁市", "毕节市", "兴义市",
                    "黔西南布依族苗族自治州", "黔东南苗族侗族自治州", "黔南布依族苗族自治州"},
            {"海口市", "三亚市", "通什市市", "五指山市", "琼海市", "儋州市", "文昌市", "万宁市",
                    "东方市", "定安县", "屯昌县", "澄迈县", "临高县", "白沙黎族自治县",
                    "昌江黎族自治县", "乐东黎族自治县", "陵水黎族自治县", "保亭黎族苗族自治县", "琼中黎族苗族自治县"},
            {"石家庄市", "邯郸市", "保定市", "张家口", "承德市", "唐山市", "廊坊市", "沧州市",
                    "衡水市", "邢台市", "秦皇岛"},
            {"郑州市", "商丘市", "安阳市", "新乡市", "许昌市", "平顶山", "信阳市", "南阳市",
                    "开封市", "洛阳市", "焦作市", "鹤壁市", "濮阳市", "周口市", "漯河市", "驻马店",
                    "三门峡"},
            {"哈尔滨市", "阿城市", "齐齐哈尔", "牡丹江", "佳木斯", "牡丹江", "绥化市", "黑河市",
                    "鸡西市", "鹤岗市", "双鸭山市", "阿城市", "加格达奇", "伊春市", "七台河市", "大庆市",
                    "大兴安岭地区"},
            {"武汉市", "襄城市", "鄂州市", "孝感市", "黄州市", " 黄石市", "咸宁市", "黄冈市",
                    "宜昌市", "恩施市", "十堰市", "随州市", "荆门市", "恩施土家族苗族自治州", "仙桃市",
                    "潜江市", "天门市", "神农架林区", "襄樊", "荆州"},
            {"长沙市", "岳阳市", "湘潭市", "株州市", "衡阳市", "郴州市", "常德市", "益阳市",
                    "娄底市", "邵阳市", "吉首市", "张家界", "怀化市", "永州市",
                    "湘西土家族苗族自治州"},
            {"长春市", "吉林市", "延吉市", "四平市", "通化市", "白城市", "松原市", "辽源市",
                    "浑江市", "珲春市", "延边朝鲜族自治州", "白山市"},
            {"南京市", "苏州市", "无锡市", "镇江市", "南通市", "扬州市", "盐城市", "徐州市",
                    "淮阴市", "淮安市", "连云港", "常州市", "泰州市", "宿迁市"},
            {"南昌市", "新余市", "九江市", "上饶市", "临川市", "宜春市", "吉安市", "赣州市",
                    "景德镇", "萍乡市", "鹰潭市", "抚州"},
            {"沈阳市", "大连市", "铁岭市", "鞍山市", "抚顺市", "本溪市", "丹东市", "锦州市",
                    "锦州", "营口市", "阜新市", "辽阳市", "盘锦市", "葫芦岛"},
            {"呼和浩特市", "海拉尔", "包头市", "乌海市", "集宁市", "呼和浩特", "通辽市", "赤峰市",
                    "东胜市", "临河市", "锡林浩特", "乌兰浩特", "阿拉善左旗", "鄂尔多斯市",
                    "呼伦贝尔市", "巴彦淖尔市", "乌兰察布市", "兴安盟", "锡林郭勒盟", "阿拉善盟"},
            {"银川市", "石嘴山", "吴忠市", "固原市", "中卫市"},
            {"西宁市", "同仁市", "共和市", "玛沁市", "玉树藏族自治州", "德令哈", "海东地区",
                    "海北藏族自治州", "黄南藏族自治州", "海南藏族自治州", "果洛藏族自治州", "海西蒙古族藏族自治州"},
            {"青岛市", "烟台市", "淄博市", "菏泽市", "德州市", "枣庄市", "济宁市", "泰安市",
                    "临沂市", "东营市", "潍坊市", "威海市", "日照市", "莱芜市", "聊城市", "滨州市",
                    "菏泽市"},
            {"太原市", "忻州市", "大同市", "阳泉市", "榆次市", "长治市", "晋城市", "临汾市",
                    "离石市", "运城市", "朔州市", "晋中市", "吕梁市"},
            {"成都市", "宜宾市", "都江偃市", "自贡市", "乐山市", "巴中市", "内江市", "攀枝花市",
                    "绵阳市", "雅安市", "涪陵市", "永川市", "南充市", "达县市", "万县市", "遂宁市",
                    "广安市", "泸州市", "西昌市", "康定市", "马尔康", "德阳市", "广元市", "眉山市",
                    "资阳市", "阿坝藏族羌族自治州", "甘孜藏族自治州", "凉山彝族自治州", "达州市"},
            {"拉萨市", "日喀则地区", "山南地区", "昌都地区", "那曲地区", "阿里地区", "林芝地区"},
            {"乌鲁木齐市", "克拉玛依市", "吐鲁番地区", "哈密地区", "昌吉回族自治州",
                    "博尔塔拉蒙古自治州", "巴音郭楞蒙古自治州", "阿克苏地区", "克孜勒苏柯尔克孜自治州", "喀什地区",
                    "和田地区", "伊犁哈萨克自治州", "塔城地区", "阿勒泰地区", "石河子市", "阿拉尔市",
                    "图木舒克市", "五家渠市"},
            {"昆明市", "昭通市", "大理市", "个旧市", "曲靖市", "保山市", "文山市", "玉溪市",
                    "楚雄市", "思茅市", "景洪市", "潞西市", "东川市", "临沧市", "六库市", "中甸市",
                    "丽江市", "楚雄彝族自治州", "红河哈尼族彝族自治州", "文山壮族苗族自治州",
                    "西双版纳傣族自治州", "大理白族自治州", "德宏傣族景颇族自治州", "怒江傈僳族自治州",
                    "迪庆藏族自治州"},
            {"宁波市", "杭州市", "衢州市", "湖州市", "嘉兴市", "绍兴市", "台州市", "温州市",
                    "丽水市", "金华市", "舟山市"}};
    /**
     * Thirty names in the same order as the rows of citys. This order differs from
     * keywordprovince, so an index into one array is not valid for the other.
     */
    public static final String[] province = {"北京", "上海", "天津", "重庆", "安徽省",
            "福建省", "甘肃省", "广东省", "广西壮族自治区", "贵州省", "海南省", "河北省", "河南省",
            "黑龙江省", "湖北省", "湖南省", "吉林省", "江苏省", "江西省", "辽宁省", "内蒙古自治区",
            "宁夏回族自治区", "青海省", "山东省", "山西省", "四川省", "西藏自治区", "新疆维吾尔自治区", "云南省",
            "浙江省"};
    /**
     * Parallel to keyword_provincecode: the name at index i has the code at index i, with 36 of
     * each, in KEYPOINT_MAP's insertion order. For example, index 5 is 海南 with code "8", and index
     * 35 is 日本 with code "7".
     */
    public static final String[] keywordprovince = {"北京", "上海", "天津", "广东",
            "福建", "海南", "安徽", "贵州", "甘肃", "广西", "河北", "河南", "黑龙江", "湖北", "湖南",
            "吉林", "江苏", "江西", "辽宁", "内蒙古", "宁夏", "青海", "山东", "山西", "陕西", "四川",
            "西藏", "新疆", "云南", "浙江", "重庆", "香港", "台湾", "澳门", "其他国家", "日本"};
    /**
     * The codes are strings and are not sorted. Match them against KEYPOINT_MAP keys with equals,
     * not numerically.
     */
    public static final String[] keyword_provincecode = {"1", "2", "3", "4", "5",
            "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19",
            "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30",
            "31", "32", "33", "34", "35", "36", "37", "7"};

    /**
     * Paired by index with debit_CardBankCodes, with 11 entries each. An insertion or removal must
     * be made at the same index in both arrays, or every later name picks up the wrong code.
     */
    public static final String[] debit_CardBankNames = {"工商银行", "农业银行",
            "建设银行", "招商银行", "交通银行", "中信银行", "邮政储蓄银行", "华夏银行", "兴业银行",
            "深圳发展银行", "平安银行"};
    /**
     * Codes are text of three or four digits and are not sorted. Find one by a linear search, then
     * use the same index in the name array.
     */
    public static final String[] debit_CardBankCodes = {"110", "401", "304",
            "213", "1105", "503", "2503", "1603", "1703", "803", "8103"};
    /**
     * Paired by index with credit_CardBankCodes, with 46 entries each. The names differ from the
     * debit list even at index 0, so a debit index must never be applied to these arrays.
     */
    public static final String[] credit_CardBankNames = {"中国银行", "农业银行",
            "建设银行", "招商银行", "交通银行", "中信银行", "邮政储蓄银行", "华夏银行", "兴业银行",
            "浦东发展银行", "民生银行", "光大银行", "上海银行", "北京银行", "徽商银行", "大连银行",
            "福建农信社", "兰州银行", "顺德农商行", "贵阳银行", "河北银行", "哈尔滨银行", "宜昌银行",
            "长沙银行", "湖南农信社", "常熟农商行", "江阴农商行", "江苏银行", " 江苏锡州银行", "上饶银行",
            "乌鲁木齐商业银行", "包商银行", "青海银行", "潍坊银行", "东营银行", "威海银行", "上海农商行",
            "成都市农信社", "宁波银行", "鄞州银行", "浙江稠州银行", "重庆银行", "重庆农信社（农商）",
            "龙江银行", "东亚银行", "锦州银行"};
    /**
     * The code at index i belongs to the name at index i; for example, the first code "1201" pairs
     * with the first credit name. The array reference is final, but its elements can still be
     * overwritten.
     */
    public static final String[] credit_CardBankCodes = {"1201", "405", "301",
            "201", "1101", "501", "2501", "1601", "1701", "601", "1301", "701",
            "2301", "2101", "5301", "5401", "5501", "5601", "5201", "5701",
            "5801", "5901", "6001", "6101", "6201", "6301", "6401", "6501",
            "6601", "6701", "6801", "6901", "7001", "7101", "7201", "7301",
            "2401", "7401", "3801", "7501", "7601", "7701", "7801", "7901",
            "4301", "8001"};


}

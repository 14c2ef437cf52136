/*
 * Collects the constants shared across the app: semicolon-separated field lists for friend, group
 * and user queries, and numeric codes for contact type, send status, sex and presence. It also
 * holds storage paths built from the external storage directory and the package name, broadcast
 * actions, preference keys and UI event codes. Plain int and String literals are compile-time
 * constants. PACKAGE_NAME, the paths built on it or on external storage, CONVERSATION_URL and
 * MODELS are computed when the interface is first initialised, so UmbrellaApplication.context must
 * already be set when any of them is first read.
 */
package com.baidu.businessbridge.constant;

import android.net.Uri;
import android.os.Environment;

import com.baidu.melvilix.ui.UmbrellaApplication;

/**
 * File Define:
 * Define some Constant Values
 */
public interface Constant {

    /**
     * Field names in each list are separated by semicolons with no trailing separator, so adding a
     * field means appending ";name".
     */
    class QueryFields {
        public final static String FRIEND_QUERY_FIELDS =
                "baiduid;status;personal_comment;nickname;head;name;birthday;personal_desc;sex;cli_type;email";
        public final static String GROUP_QUERY_FIELDS = "name;online;total";
        public final static String USER_QUERY_FIELDS =
                "baiduid;personal_comment;birthday;email;head;name;nickname;phone;sex";
    }
    
    /**
     * 联系人的类型为好友
     */
    public final static int    CHATERSTATUS_FRIEND   = 1;
    
    /**
     * 联系人的类型为陌生人
     */
    public final static int    CHATERSTATUS_STRANGER = 2;
    
    /**
     * 联系人的类型为未认证
     */
    public final static int    CHATERSTATUS_UNAUTH   = 0;
    /**
     * Fourth contact type code, value 3; the four contact type values must stay distinct.
     */
    public final static int    CHATERSTATUS_STOP     = 3;
    
    /**
     * 消息的发送状态为 成功
     */
    public final static int    SENTSTATUS_SUCCESS    = 1;
    
    /**
     * 消息的发送状态为 失败
     */
    public final static int    SENTSTATUS_FAILURE    = 0;
    
    /**
     * 消息的发送状态为 未处理
     */
    public final static int    SENTSTATUS_UNHANDLE   = 2;
    
    /**
     * 消息的发送状态为 发送中
     */
    public final static int    SENTSTATUS_CREATE     = 3;
    
    /**
     * 分页加载消息时 每页的默认条数
     */
    public final static int    MAX_PAGE_MESSAGE      = 50;
    
    /**
     * 本地存储的最大个人信息条数
     */
    public final static int    MAX_COUNT_PERSONAL    = 100;
    
    /**
     * 本地存储的最大联系人条数
     */
    public final static int    MAX_COUNT_CONTACT     = 20;
    
    /**
     * 性别的类型为男
     */
    public final static int    SEX_TYPE_MAN          = 1;
    
    /**
     * 性别的类型为女
     */
    public final static int    SEX_TYPE_WOMAN        = 2;
    
    /**
     * 性别的类型为未选择的
     */
    public final static int    SEX_TYPE_UNKOWN       = 0;
    
    /**
     * The system message type codes are Strings rather than ints, so they must be compared with
     * equals against "1" or "0", not with ==.
     */
    public final static String SYSTEM_MSG_TYPE_SYSTEM   = "1";
    
    public final static String SYSTEM_MSG_TYPE_ORDINARY = "0";
    
    /**
     * notification 系统通知栏 ID
     */
    public final static int    NID_BRIDGE_MSG_BOARD     = 4;
    /**
     * Sub-ids 1 and 2 separate the ONCE and EVERY_DAY variants under NID_BRIDGE_MSG_BOARD, so the
     * two values must differ.
     */
    public final static int    SNID_BRIDGE_MSG_BOARD_ONCE        = 1;
    public final static int    SNID_BRIDGE_MSG_BOARD_EVERY_DAY        = 2;
    
    /**
     * Read once, when the interface is initialised, from the application context; the
     * shared-preference and verification-code paths below are built from it.
     */
    public final static String PACKAGE_NAME = UmbrellaApplication.context.getPackageName();
    
    // 要下载到SD卡里面的路径
    public final static String DOWNLOAD_ROOT_PATH       = Environment.getExternalStorageDirectory() + "/BaiduBridge/image/";
    /**
     * Logs go in a sibling folder of the image tree, under the same app folder on external
     * storage.
     */
    public final static String LOG_ROOT_PATH            = Environment.getExternalStorageDirectory() + "/BaiduBridge/log/";
    
    /**
     * Each image size gets its own subfolder of DOWNLOAD_ROOT_PATH, and every path ends with a
     * slash so a file name can be appended directly.
     */
    public final static String ROOT_PATH_THUMBNAIL      = DOWNLOAD_ROOT_PATH + "thumbnail/";
    public final static String ROOT_PATH_HEAD           = DOWNLOAD_ROOT_PATH + "head/";
    public final static String ROOT_PATH_MIDDLE         = DOWNLOAD_ROOT_PATH + "middle/";
    public final static String ROOT_PATH_LARGE          = DOWNLOAD_ROOT_PATH + "large/";

    /**
     * Two candidate locations of the shared_prefs directory, one under /dbdata/databases and one
     * under /data/data; both depend on PACKAGE_NAME.
     */
    public final static String SAMSUNG_SHARE_PREFS_PATH = "/dbdata/databases/" + PACKAGE_NAME + "/shared_prefs";
    public final static String SHARE_PREFS_PATH         = "/data/data/" + PACKAGE_NAME + "/shared_prefs";
    /**
     * Unlike the paths around it, this one spells out its package directory literally instead of
     * using PACKAGE_NAME.
     */
    public final static String DOWNLOAD_APK_PATH        = "/data/data/com.baidu.bridge/files/";
    
    public final static String VCODE_FILE_PATH          = "/data/data/" + PACKAGE_NAME+"/v_code.jpg";
    
    public final static String SERVER_VCODE_BASE        = "YOUR_SERVER_VCODE_BASE";
    
    public final static String KEY_CONNECTOR            = "-";
    
    /**
     * KeepAliveManager uses these two actions for its wakeup and timeout alarm intents, and its
     * receiver filters on exactly these strings.
     */
    public static final String ACTION_WAKEUP_EVENT = "com.baidu.bridge.intent.WAKEUP_EVENT";
    public static final String ACTION_WAKEUP_TIMEOUT = "com.baidu.bridge.intent.WAKEUP_TIMEOUT";
    


    public final static String AUTO_LOGIN                 = "auto_login";
    public final static String ONLINE_BACKGROUND     = "online_background";
    public final static String COMMUNICATE_ONLINE     = "communicate_online";
    public final static String COMMUNICATE_MSG_NOTIFY     = "communicate_msg_notify";
    
    public final static int PROCDUCT_ID_CRM             = 6;
    public final static int PROCDUCT_ID_BRIDGE          = 8;
    
    public final static int PERSONAL_DATA_PERSONAL = 1;
    public final static int PERSONAL_DATA_CONTACT = 2;
    
    public final static int GET_TEAM_SUCCESS = 19;
    
    public final static Uri CONVERSATION_URL = Uri.parse("content://com.baidu.bridge.conversation/conversation");
    
    /**
     * Presence codes run from 1 to 6, with no zero entry.
     */
    public final static int USER_STATUS_ONLINE = 1;
    public final static int USER_STATUS_BUSY = 2;
    public final static int USER_STATUS_LEAVE = 3;
    public final static int USER_STATUS_HIDE = 4;
    public final static int USER_STATUS_OFFLINE = 5;
    public final static int USER_STATUS_NONVALIDATED = 6;
    
    public static final String[] MODELS = new String[]{"X10i"};
    
    /**
     * Negative codes that NetManager.sendMessage returns in place of a sequence number: NO_NET
     * when the device has no network, and NOT_CONNECTION before the handshake has succeeded.
     * sendMessage does not return USER_LOGOUT.
     */
    class NetManagerFields {
        public static final int NO_NET = -2;
        public static final int USER_LOGOUT = -3;
        public static final int NOT_CONNECTION = -1;
    }
    
    /**
     * Event codes are plain ints; RELOGIN_SUCCESS is written in hex (36898 in decimal), so check
     * for clashes in decimal before adding a code.
     */
    class UIEventCode {
        
        public static final int LOGIN_KICKOUT    = 8;
        public static final int RELOGIN_SUCCESS = 0x9022;
        public final static int CHAT_MSG_GET = 48;
        public final static int CHAT_MSG_SEND_SUCCESS     = 49;
        public final static int CHAT_MSG_SEND_FAIL     = 50;
        public final static int CHAT_NET_NULL             = 52;
        public final static int CHAT_USER_STATE_LOGOUT    = 66;
        public final static int CHAT_MSG_MOVETOLAST    = 67;
        
    }

}

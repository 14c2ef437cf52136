/*
 * Gathers app-wide constants: broadcast action strings, file-system paths built from the package
 * name and external storage, a content URI, and integer codes for message send status, user
 * presence, sex, chat status, product ids and paging. Nested classes add request error codes, UI
 * event codes and query field lists. PACKAGE_NAME, the paths and the URI are computed when the
 * interface initialises and are not inlined constants.
 */
package com.baidu.commonlib.businessbridge.constant;

import android.net.Uri;
import android.os.Environment;

import com.baidu.commonlib.melvilix.DataManager;

public interface Constant {


    public static final String ACTION_WAKEUP_TIMEOUT = "com.baidu.bridge.intent.WAKEUP_TIMEOUT";
    public static final String ACTION_WAKEUP_EVENT = "com.baidu.bridge.intent.WAKEUP_EVENT";
    public static final String ACTION_REQUEST_PACKAGE_TO_PROJECT_AUTH = "ACTION_REQUEST_PACKAGE_TO_PROJECT_AUTH";
    /**
     * This is a method call, not a compile-time constant: reading it, or any path field built on
     * it, initialises the interface and needs DataManager to hold a Context already. Literal
     * String and int fields here are inlined and do not trigger that.
     */
    public static final String PACKAGE_NAME = DataManager.getInstance().getContext().getPackageName();
	public static final String SHARE_PREFS_PATH = "/data/data/" + PACKAGE_NAME + "/shared_prefs";
	public static final String SAMSUNG_SHARE_PREFS_PATH = "/dbdata/databases/" + PACKAGE_NAME
			+ "/shared_prefs";
    public static final String MODELS[] = new String[] { "X10i" };
    /**
     * External storage is resolved once at interface init; each ROOT_PATH_ value below adds one
     * subfolder per image size, so ROOT_PATH_HEAD ends in /BaiduBridge/image/head/.
     */
    public static final String DOWNLOAD_ROOT_PATH = Environment.getExternalStorageDirectory() + "/BaiduBridge/image/";
    public static final String VCODE_FILE_PATH = "/data/data/" + PACKAGE_NAME + "/v_code.jpg";
    public static final String DOWNLOAD_APK_PATH = "/data/data/com.baidu.bridge/files/";
    public static final String COMMUNICATE_ONLINE = "communicate_online";
    public static final String COMMUNICATE_MSG_NOTIFY = "communicate_msg_notify";
    public static final String LOG_ROOT_PATH = Environment.getExternalStorageDirectory() + "/BaiduBridge/log/";
    public static final Uri CONVERSATION_URL = Uri.parse("content://com.baidu.bridge.conversation/conversation");

    // ==============
  	// 消息发送状态
  	// ==============
    public static final String SERVER_VCODE_BASE = "(****aeoiujioewr3987IEI(#*j3j()***)";
	public static final int SENTSTATUS_FAILURE = 0;
    public static final int SENTSTATUS_SUCCESS = 1;
    public static final int SENTSTATUS_UNHANDLE = 2;
    public static final int SENTSTATUS_CREATE = 3;

    public static final int MAX_COUNT_PERSONAL = 100;
    public static final int MAX_COUNT_CONTACT = 20;
    public static final int PERSONAL_DATA_PERSONAL = 1;
    public static final int PERSONAL_DATA_CONTACT = 2;


    // ==============
  	// 用户在线状态
  	// ==============
	public static final int USER_STATUS_ONLINE = 0x01;
    public static final int USER_STATUS_BUSY = 0x02;
	public static final int USER_STATUS_LEAVE = 0x03;
	public static final int USER_STATUS_HIDE = 0x04;
    public static final int USER_STATUS_OFFLINE = 0x05;
    public static final int USER_STATUS_NONVALIDATED = 0x06;

	// ==============
  	// 性别
  	// ==============
	public static final int SEX_TYPE_MAN = 0x01;
	public static final int SEX_TYPE_WOMAN = 0x02;
	public static final int SEX_TYPE_UNKOWN = 0x00;

	// ==============
  	// chat界面显示的状态
  	// ==============
	public static final int CHATERSTATUS_UNAUTH = 0x0;
	public static final int CHATERSTATUS_FRIEND = 0x01;
	public static final int CHATERSTATUS_STRANGER = 0x02;
	public static final int CHATERSTATUS_STOP = 0x03;

    // ==============
    // 显示的产品ID
    // ==============
    public static final int PROCDUCT_ID_BRIDGE = 8;
    public static final int PROCDUCT_ID_CRM = 6;

    // ==============
  	// 图片下载路径
  	// ==============
    public static final String ROOT_PATH_THUMBNAIL = DOWNLOAD_ROOT_PATH + "thumbnail/";
    public static final String ROOT_PATH_MIDDLE = DOWNLOAD_ROOT_PATH + "middle/";
    public static final String ROOT_PATH_LARGE = DOWNLOAD_ROOT_PATH + "large/";
    public static final String ROOT_PATH_HEAD = DOWNLOAD_ROOT_PATH + "head/";

    // =============
    // 最大页数
    // =============
    public static final int MAX_PAGE_MESSAGE = 50;
    /**
     * System message types are the strings "0" and "1", so compare them with equals, not as ints.
     */
    public static final String SYSTEM_MSG_TYPE_ORDINARY = "0";
    public static final String SYSTEM_MSG_TYPE_SYSTEM = "1";

    public static final int GET_TEAM_SUCCESS = 19;

    public static final int NID_BRIDGE_MSG_BOARD = 4;
    public static final int SNID_BRIDGE_MSG_BOARD_ONCE = 1;
    public static final int SNID_BRIDGE_MSG_BOARD_EVERY_DAY = 2;

    /**
     * 这是请求接口的错误码
     * 
     *
     */
    public class NetManagerFields {
        public static final int NOT_CONNECTION = -1;
        public static final int NO_NET = -2;
        public static final int USER_LOGOUT = -3;
    }

    /**
     * UI在处理EventCode时的Code
     * 
     */
    public class UIEventCode {
        // Chat模块
        public static final int CHAT_MSG_GET = 0x30;
        public static final int CHAT_MSG_SEND_SUCCESS = 0x31;
        public static final int CHAT_MSG_SEND_FAIL = 0x32;
        public static final int CHAT_NET_NULL = 0x34;
        public static final int CHAT_USER_STATE_LOGOUT = 0x42;
        public static final int CHAT_MSG_MOVETOLAST = 0x43;

        public static final int RELOGIN_SUCCESS = 0x9022;
        public static final int LOGIN_KICKOUT = 8;
    }

    /**
     * 查询字段
     * 
     */
    public class QueryFields {

        /**
         * Each field list is a single string separated by semicolons; the friend list adds status,
         * personal_desc and cli_type to the user list and leaves out phone.
         */
        public static final String GROUP_QUERY_FIELDS = "name;online;total";
        public static final String USER_QUERY_FIELDS = "baiduid;personal_comment;birthday;email;head;name;nickname;phone;sex";
        public static final String FRIEND_QUERY_FIELDS = "baiduid;status;personal_comment;nickname;head;name;birthday;personal_desc;sex;cli_type;email";
    }

    public final static String KEY_CONNECTOR = "-";


}

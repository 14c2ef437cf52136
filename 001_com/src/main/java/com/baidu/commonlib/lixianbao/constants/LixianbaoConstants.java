/*
 * Holds the shared names and codes used around the call feature: a service name and method names,
 * numeric action codes, a broadcast action string, bundle keys, fragment indexes, transfer
 * directions and one mutable static flag that starts as null.
 */
package com.baidu.commonlib.lixianbao.constants;

public class LixianbaoConstants {

	// service name
	public static final String SERVICE_NAME = "LixianbaoAPI";

	// method name
	public static final String METHOD_NAME_SUBMIT_LIXIANBAO_CALL = "submitLixianbaoCall";
	public static final String METHOD_NAME_IS_LIXIANBAO_CALL = "isLixianbaoCall";
	public static final String METHOD_NAME_GET_AUTHORITY = "getAuthority";
	public static final String METHOD_NAME_GET_OVERVIEW = "getOverview";
	public static final String METHOD_NAME_GET_CALL_LIST = "getCallList";
	public static final String METHOD_NAME_MODIFY_CALL = "modifyCall";
    public static final String METHOD_NAME_GET_BALANCE = "getBalance";
    public static final String METHOD_NAME_TRANSFER = "transfer";
	
	/**
	 * Each action code is the previous one plus 1, so they run 1 to 8 in declaration order
	 * (ACTION_TRANSFER is 6, ACTION_SUBMIT_LIXIANBAO_CALL is 8), and inserting a new code in the
	 * middle shifts every later value.
	 */
	public static final int ACTION_GET_AUTHORITY = 1;
	public static final int ACTION_GET_OVERVIEW = ACTION_GET_AUTHORITY + 1;
	public static final int ACTION_GET_CALL_LIST = ACTION_GET_OVERVIEW + 1;
	public static final int ACTION_MODIFY_CALL = ACTION_GET_CALL_LIST + 1;
    public static final int ACTION_GET_BALANCE = ACTION_MODIFY_CALL + 1;
    public static final int ACTION_TRANSFER = ACTION_GET_BALANCE + 1;
	public static final int ACTION_IS_LIXIANBAO_CALL = ACTION_TRANSFER + 1;
	public static final int ACTION_SUBMIT_LIXIANBAO_CALL = ACTION_IS_LIXIANBAO_CALL + 1;

	//广播
	public static final String RECEIVER_ACTION_BALANCE = "com.baidu.lixianbao.ACTION_BALABCE";

	// bundle key
	public static final String KEY_OVERVIEW = "overview";
    public static final String KEY_LXB_BALANCE = "key_lxb_balance";  //线索包余额
	/**
	 * Keys are plain strings, so two keys given the same text would overwrite each other in one
	 * bundle.
	 */
	public static final String KEY_CALL = "call";
	public static final String KEY_PHONE_NUMBER = "phone_number";
	public static final String KEY_CALL_ID = "call_id";
	public static final String KEY_CALLBACK_NUMBER = "callback_number";
	public static final String KEY_WEB_CALLBACK_NUMBER = "web_callback_number";
	public static final String KEY_CALL_LIST_PAGE = "call_list_page";
	public static final String KEY_HOME_FRAGEMENT = "homeFragement";

	//个性化痕迹修提交callIP
	public static final String KEY_SUBMIT_CALL_IP = "keySubmitCallIp";

	// start from type
	public static final String KEY_START_FROM_TYPE = "start_from_type";

	// fragment constants
	public static final int FRAGMENT_CALL_LIST_MISSED = 0;
	/**
	 * Derived from the missed index, so it equals 1, the same value as
	 * KEY_FRAGMENT_CALL_LIST_RECEIVED declared separately below.
	 */
	public static final int FRAGMENT_CALL_LIST_RECEIVED = FRAGMENT_CALL_LIST_MISSED + 1;

	public static final int KEY_FRAGMENT_CALL_LIST_MISSED = 0;
	public static final int KEY_FRAGMENT_CALL_LIST_RECEIVED = 1;

    // 转账相关
    public static final int TRANSFER_IN = 0;   //转入
    public static final int TRANSFER_OUT = 1;  //转出
    public static final int TENDENCY_SUM = 7;  //七天的总天数
    public static final String KEY_TRANSFER_MONEY = "key_transfer_money";
    public static final String KEY_TRANSFER_DIRECTION = "key_transfer_direction";

	public static final String CALL_DETAILS_ACTIVITY = "call_details_activity";

	// 标识账号是否为KA账号
	public static Boolean isKA = null;
}

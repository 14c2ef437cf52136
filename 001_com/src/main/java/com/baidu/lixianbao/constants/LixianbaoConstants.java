package com.baidu.lixianbao.constants;

/**
 * 离线宝数据相关常量集合
 * 
 */
public class LixianbaoConstants {

    /** 离线宝服务名 */
    public static final String SERVICE_NAME = "LixianbaoAPI";

    /** 获取离线宝权限接口名 */
    public static final String METHOD_NAME_GET_AUTHORITY = "getAuthority";

    /** 获取离线宝概况信息接口名 */
    public static final String METHOD_NAME_GET_OVERVIEW = "getOverview";

    /** 获取来电列表接口名 */
    public static final String METHOD_NAME_GET_CALL_LIST = "getCallList";

    /** 获取余额接口名 */
    public static final String METHOD_NAME_GET_BALANCE = "getBalance";

    /** 账户互转接口名 */
    public static final String METHOD_NAME_TRANSFER = "transfer";
    
    /** 跟踪来电/未接接口名 */
    public static final String METHOD_NAME_MODIFY_CALL = "modifyCall";
    
    /** 判断来电是否由离线宝产生接口名 */
    public static final String METHOD_NAME_IS_LIXIANBAO_CALL = "isLixianbaoCall";
    
    /** 提交离线宝来电接口名 */
    public static final String METHOD_NAME_SUBMIT_LIXIANBAO_CALL = "submitLixianbaoCall";

    /** 获取离线宝权限 */
    public static final int ACTION_GET_AUTHORITY = 1;

    /** 获取离线宝概况信息 */
    public static final int ACTION_GET_OVERVIEW = 2;

    /** 获取来电列表 */
    public static final int ACTION_GET_CALL_LIST = 3;
    
    /** 跟踪来电接口Action */
    public static final int ACTION_MODIFY_CALL = 4;

    /** 获取余额 */
    public static final int ACTION_GET_BALANCE = 5;
    
    /** 账户互转 */
    public static final int ACTION_TRANSFER = 6;
    
    /** 判断来电是否由离线宝产生	 */
    public static final int ACTION_IS_LIXIANBAO_CALL = 7;
    
    /** 提交离线宝来电	 */
    public static final int ACTION_SUBMIT_LIXIANBAO_CALL = 8;
    
    /** 来电列表--未接页面 */
    public static final int FRAGMENT_CALL_LIST_MISSED = 0;

    /** 来电列表--已接页面 */
    public static final int FRAGMENT_CALL_LIST_RECEIVED = 1;

    /******** 离线宝广播监听Action**********/
    /** 离线宝余额广播 */
    public static final String RECEIVER_ACTION_BALANCE = "com.baidu.lixianbao.ACTION_BALABCE";

     /** 主界面选择Fragment */
     public static final String KEY_HOME_FRAGEMENT = "homeFragement";

    /******** 请求参数key**********/
    /** 离线宝余额 */
    public static final String KEY_LXB_BALANCE = "key_lxb_balance";
    /** 账户互转 转入 */
    public static final int TRANSFER_IN = 0;
    /** 账户互转 转出 */
    public static final int TRANSFER_OUT = 1;
    /** 账户互转 权重 */
    public static final int TENDENCY_SUM = 7;
    /** 账户互转 转入转出标记 */
    public static final String KEY_TRANSFER_DIRECTION = "key_transfer_direction";
    /** 账户互转 转账金额 */
    public static final String KEY_TRANSFER_MONEY = "key_transfer_money";
    
    /** 来电列表 页码 */
    public static final String KEY_CALL_LIST_PAGE = "call_list_page";
    
    /** 来电列表未接tab标识 */
    public static final int KEY_FRAGMENT_CALL_LIST_MISSED = 0;
    
    /** 来电列表已接tab标识 */
    public static final int KEY_FRAGMENT_CALL_LIST_RECEIVED = 1;
    
    /** 跳转详情页传递来电的key */
    public static final String KEY_CALL = "call";
    
    /*** 提交离线宝来电所需参数***/
    /**	 回拨号码 */
    public static final String KEY_CALLBACK_NUMBER = "callback_number";
    /**	 页面请求标示 */
    public static final String KEY_OVERVIEW = "overview";
    /**	页面请求标示           来电提醒页面 */
    public static final String KEY_START_FROM_TYPE = "start_from_type";
    /**  客户话机号码*/
    public static final String KEY_PHONE_NUMBER = "phone_number";
    /**   推广商拨打网络号码*/
    public static final String KEY_WEB_CALLBACK_NUMBER = "web_callback_number";
    /**   来电ID*/
    public static final String KEY_CALL_ID = "call_id";
    
    /**   详情页请求标示*/
    public static final String CALL_DETAILS_ACTIVITY = "call_details_activity";
    
    //************提交IP地址************//
    public static final String KEY_SUBMIT_CALL_IP = "keySubmitCallIp";
    
    /**标记是否为KA推广单元*/
    public static Boolean isKA = null;
}

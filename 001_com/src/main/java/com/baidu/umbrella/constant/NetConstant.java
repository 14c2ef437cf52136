/*
 * Holds the relative endpoint paths, service names and method names that network requests in this
 * program refer to, as plain String constants with no behaviour. Two paths are defined, one under
 * "json/ao/v1" and one under "json/mobile/v1". The service and method names are grouped by
 * feature, and each group's method names follow the service name declared at its head. Two fields
 * share one value, so comparing names by equals cannot tell them apart.
 */
package com.baidu.umbrella.constant;

/**
 * 通用网络通信相关变量常量
 */
public class NetConstant {

    //Ao
    public static final String URL_AO = "json/ao/v1/ProductService/api";
    /**
     * The value "NikonAPI2DR" differs entirely from the constant name, so search for the value
     * when tracing requests to this service.
     */
    public static final String SERVICE_NAME_AO_SERVICE = "NikonAPI2DR";
    public static final String METHOD_NAME_APPLY_ALL = "applyAll";
    public static final String METHOD_NAME_GET_ALL_PLANS = "getPlans";
    public static final String METHOD_NAME_MY_APPS = "getMyApps";
    public static final String METHOD_NAME_GET_APPLY_STATUS = "getApplyStatus";
    public static final String METHOD_NAME_GET_AO_DETAIL = "getAoDetail";
    public static final String METHOD_NAME_GET_AO_ABSTRACT = "getAoAbstract";
    public static final String METHOD_NAME_GET_UNITS_BY_PLAN = "getUnitsByPlan";
    public static final String METHOD_NAME_GET_ALL_UNITS = "getAllUnits";
    public static final String METHOD_NAME_GET_CREATIVES_BY_UNIT = "getCreativesByUnit";
    public static final String METHOD_NAME_GET_ALL_CREATIVES = "getAllCreatives";
    /**
     * getKeywords sits in the Ao group. The by-unit and by-plan keyword methods below sit under
     * ReportV4API.
     */
    public static final String METHOD_NAME_GET_KEYWORDS = "getKeywords";

    //keywords
    public static final String SERVICE_NAME_KEYWORD_LIST = "ReportV4API";
    public static final String METHOD_NAME_GET_KEYWORDS_BY_UNIT = "getKeywordsByUnit";
    public static final String METHOD_NAME_GET_KEYWORDS_BY_PLAN = "getKeywordsByPlan";


    //message center
    public static final String URL_HEART = "json/mobile/v1/ProductService/api";

    //消息中心接口服务名
    public static final String SERVICE_NAME_MESSAGE_API = "MessageAPI";

    //消息中心接口方法名
    public static final String METHOD_NAME_BATCH = "getBatchResult";
    /**
     * The batch, message-info and subscription-status methods in this group sit under the
     * MessageAPI service name just above.
     */
    public static final String METHOD_NAME_BATCH_GET_MESSAGE = "getMessageBatch";
    public static final String METHOD_NAME_GET_MESSAGE_INFO = "getMessageInfo";
    public static final String METHOD_NAME_GET_MESSAGE_CENTER_SETTINGS = "getSubStatus";
    public static final String METHOD_NAME_BATCH_MOD_MESSAGE_CENTER_SETTINGS = "batchModSubStatus";

    //消息中心-设置
    public static final String SERVICE_NAME_MOD_MESSAGE_CENTER_SUB_SETTING = "MessageAPI";
    public static final String METHOD_NAME_MOD_MESSAGE_CENTER_SUB_SETTING = "modSubStatus";


    //接口service，用户查询广告状态and小宝
    public static final String SERVICE_NAME_BATCH = "BatchAPI";
    /**
     * BatchAPI and AdsAPI are separate service names. getAds is declared under AdsAPI, and no
     * method name follows BatchAPI in this group.
     */
    public static final String SERVICE_NAME_ADS = "AdsAPI";
    public static final String METHOD_NAME_GET_ADS = "getAds";

    public static final String SERVICE_NAME_APP_MANAGER = "AppManageService";
    public static final String METHOD_NAME_UPDATE_APPS = "getUpdateInfoForApps";


    //消息面板
    public static final String SERVICE_NAME_BILLBOARD = "BillboardService";
    public static final String METHOD_NAME_GET_BILLBOARD = "getBillboard";

    //专家团
    public static final String SERVICE_MEETING = "MeetingService";
    public static final String METHOD_GET_MEETINGS = "getMeetings";
    /**
     * The name spells METTING, but the value is simply "register".
     */
    public static final String METHOD_REGISTER_METTING = "register";

    //Ao关键字智能诊断BizEff
    public static final String METHOD_NAME_GET_BIZ_EFF_CHECK_STATE = "getBizEffCheckState";

    // tracker没有tag的时候
    public static final String EMPTY_FOR_TRACKER_METHOD = "info";
    /**
     * Read these two as a pair: service "LogAPI" with method "info".
     */
    public static final String EMPTY_FOR_TRACKER_SERVICE = "LogAPI";

}

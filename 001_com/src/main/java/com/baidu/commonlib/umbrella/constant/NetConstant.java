/*
 * String constants for HTTP request parameters: service names, method names within those services,
 * and one relative URL path.
 */
package com.baidu.commonlib.umbrella.constant;

/**
 * HTTP网络请求参数
 */
public class NetConstant {
    /**
     * The method constant that goes with this service name is spelled METHOD_SHEILD_VEGE, so
     * search for both spellings.
     */
    public static final String SERVICE_SHEILD_VEGA = "CommonUtilsAPI";
    public static final String METHOD_SHEILD_VEGE = "requestVega";
    public static final String SERVICE_CLUE_SERVICE = "ClueInfoService";            // 获取线索信息
    public static final String METHOD_CLUEOVER_VIEW = "clueOverView";            // 请求线索数量

    /**
     * Each value is an exact string literal; renaming a constant changes nothing at runtime, but
     * editing a value changes the string every caller uses.
     */
    public static final String SERVICE_NAME_ADS = "AdsAPI";
    public static final String SERVICE_NAME_AUTO_APP = "AutoAppService";        //自动化接口相关
    public static final String SERVICE_NAME_BILLBOARD = "BillboardService";        //云电台接口相关
    public static final String SERVICE_NAME_APP_MANAGER = "AppManageService";
    /**
     * Despite the constant name, its value is the string ReportV4API.
     */
    public static final String SERVICE_NAME_KEYWORD_LIST = "ReportV4API";
    public static final String SERVICE_NAME_AO_SERVICE = "NikonAPI2DR";
    public static final String SERVICE_NAME_MESSAGE_API = "MessageAPI";   // 消息api
    /**
     * This has the same value as SERVICE_NAME_MESSAGE_API, so subscription settings and message
     * queries name one service; changing one constant does not change the other.
     */
    public static final String SERVICE_NAME_MOD_MESSAGE_CENTER_SUB_SETTING = "MessageAPI";   // 消息订阅的设置

    /**
     * The value is getPlans, although the constant name says ALL.
     */
    public static final String METHOD_NAME_GET_ALL_PLANS = "getPlans";              // 获取所有的推广计划
    public static final String METHOD_NAME_GET_ALL_UNITS = "getAllUnits";           // 获取所有的推广单元
    public static final String METHOD_NAME_GET_ALL_CREATIVES = "getAllCreatives";   // 获取所有的创意
    public static final String METHOD_NAME_GET_AO_ABSTRACT = "getAoAbstract";       // 获取AO数据
    public static final String METHOD_NAME_GET_AO_DETAIL = "getAoDetail";
    public static final String METHOD_NAME_GET_BIZ_EFF_CHECK_STATE = "getBizEffCheckState";
    public static final String METHOD_NAME_GET_BILLBOARD = "getBillboard";
    public static final String METHOD_NAME_GET_APPS = "getApps";
    public static final String METHOD_NAME_GET_ADS = "getAds";

    /**
     * The constant says UPDATE, but the value names a read of update info, getUpdateInfoForApps.
     */
    public static final String METHOD_NAME_UPDATE_APPS = "getUpdateInfoForApps";

    public static final String METHOD_NAME_APPLY_ALL = "applyAll";
    public static final String METHOD_NAME_GET_APPLY_STATUS = "getApplyStatus";
    /**
     * Keyword lookups come in a plain form and in forms scoped by plan or by unit, like the
     * creative and unit lookups below.
     */
    public static final String METHOD_NAME_GET_KEYWORDS = "getKeywords";
    public static final String METHOD_NAME_GET_KEYWORDS_BY_PLAN = "getKeywordsByPlan";
    public static final String METHOD_NAME_GET_KEYWORDS_BY_UNIT = "getKeywordsByUnit";
    public static final String METHOD_NAME_GET_CREATIVES_BY_UNIT = "getCreativesByUnit";
    public static final String METHOD_NAME_GET_UNITS_BY_PLAN = "getUnitsByPlan";
    public static final String METHOD_NAME_BATCH_GET_MESSAGE = "getMessageBatch";   // 批量获取消息详情
    /**
     * modSubStatus changes a subscription, batchModSubStatus changes several at once, and
     * getSubStatus reads the current state.
     */
    public static final String METHOD_NAME_MOD_MESSAGE_CENTER_SUB_SETTING = "modSubStatus";     // 设置消息订阅
    public static final String METHOD_NAME_GET_MESSAGE_CENTER_SETTINGS = "getSubStatus";        // 拉取消息的订阅状态
    public static final String METHOD_NAME_BATCH_MOD_MESSAGE_CENTER_SETTINGS = "batchModSubStatus";
    public static final String METHOD_NAME_GET_MESSAGE_COUNT_IN_WALLE = "getMessagesCountInWalle";
    public static final String METHOD_NAME_GET_MESSAGE_INFO = "getMessageInfo";

    /**
     * The value is a relative path with no scheme or host, so it has to be joined to a base
     * address before use.
     */
    public static final String URL_AO = "json/ao/v1/ProductService/api";


}

/*
 * Describes an ad campaign record, together with the service path and field-name strings used when
 * calling its remote service. The data fields are boxed types or arrays, so an unset value stays
 * null. Nested values use OfflineTimeType for the budget days and ScheduleType for the time-slot
 * discounts, and the shared-budget fields mirror SharedBudgetGroup. The field-name constants let
 * callers name which campaign fields to read or write.
 */
package com.baidu.commonlib.melvilix.bean.interfacev4;

import com.baidu.commonlib.melvilix.bean.OfflineTimeType;

/**
 * 推广计划实体内容
 */
public class CampaignType {
    /**
     * Ends with a slash so that one of the METHOD_ names can follow it.
     */
    public static final String SERVICE_NAME                 = "CampaignService/";

    public static final String METHOD_ADD                   = "addCampaign";

    public static final String METHOD_DELETE                = "deleteCampaign";

    public static final String METHOD_GET                   = "getCampaign";

    public static final String METHOD_UPDATE                = "updateCampaign";

    /**
     * Unlike the other entity classes here, these field-name constants have no FIELD_ prefix. Each
     * value is spelled exactly like a public field below. The budgetType, sharedBudgetId,
     * sharedBudgetName and sharedBudget fields have no constant, so they cannot be named through
     * this list.
     */
    public static final String CAMPAIGN_ID                  = "campaignId";

    public static final String CAMPAIGN_NAME                = "campaignName";

    public static final String BUDGET                       = "budget";

    public static final String BUDGET_OFFLINE_TIME          = "budgetOfflineTime";

    public static final String SHOW_PROB                    = "showProb";

    public static final String NEGATIVE_WORDS               = "negativeWords";

    public static final String EXACT_NEGATIVE_WORDS         = "exactNegativeWords";

    public static final String CAMPAIGN_TYPE                = "campaignType";

    public static final String REGION_TARGET                = "regionTarget";

    public static final String PAUSE                        = "pause";

    public static final String PRICE_RATIO                  = "priceRatio";

    public static final String RMKT_PRICE_RATIO             = "rmktPriceRatio";

    public static final String PC_PRICE_RATIO               = "pcPriceRatio";

    public static final String SCHEDULE                     = "schedule";

    public static final String STATUS                       = "status";

    /**
     * The device field named here uses 1 for mobile and 0 for PC, and campaignType uses 1, 4 or 5
     * for the product line.
     */
    public static final String DEVICE                       = "device";

    public static final String BID_PREFER                   = "bidPrefer";

    public static final String RMKT_STATUS                  = "rmktStatus";

    public static final String IS_DYNAMIC_CREATIVE          = "isDynamicCreative";

    public static final String IS_DYNAMIC_TITLE             = "isDynamicTitle";

    public static final String IS_DYNAMIC_HOT_REDIRECT      = "isDynamicHotRedirect";

    /**
     * The constant's name drops the word Tag, but its value matches the isDynamicTagSublink field
     * exactly.
     */
    public static final String IS_DYNAMIC_SUBLINK           = "isDynamicTagSublink";



    /**
     * 推广计划ID,不能重复
     */
    public Long                campaignId;

    /**
     * 推广计划名称,不能重复
     */
    public String              campaignName;

    /**
     * 预算
     */
    public Double              budget;

    /**
     * 预算周天，单天预算表示与budget的内容保持一致。
     */
    public OfflineTimeType[]   budgetOfflineTime;

    /**
     * 预算方式，1是标准，2是均衡，3是匀速。
     */
    public Integer             budgetType;

    /**
     * 计划权重
     */
    public Integer             showProb;

    /**
     * 推广计划粒度级别下的否定词列表
     */
    public String[]            negativeWords;

    /**
     * 推广计划粒度级别下的精确否定词列表
     */
    public String[]            exactNegativeWords;

    /**
     * PC投放范围
     */
    public Integer[]           regionTarget;

    /**
     * 产品线类型
     * 1--凤巢
     * 4--网盟
     * 5--网站管家
     */
    public Integer             campaignType;

    /**
     * 是否暂停
     */
    public Boolean             pause;

    /**
     * 计划粒度的溢价比例
     */
    public Double              priceRatio;

    /**
     * 计划粒度的PC溢价比例
     */
    public Double              pcPriceRatio;

    /**
     * 计划粒度的再营销溢价比例
     */
    public Double              rmktPriceRatio;

    /**
     * 计划下预算分时折扣设置
     */
    public ScheduleType[]      schedule;

    /**
     * 实体状态
     */
    public Integer             status;

    /**
     * 是否是移动类型的推广计划
     * 1 --- 移动
     * 0 --- PC
     */
    public Integer             device;

    /**
     * 推广计划类型  1标覆盖  2标准  3精确
     */
    public Integer             bidPrefer;

    /**
     * 是否有效,true表示有效,false表示无效
     */
    public Boolean             rmktStatus;

    /**
     * 是否为动态创意
     */
    public Boolean isDynamicCreative;


    /**
     * 是否需要动态标题
     */
    public Boolean isDynamicTitle;

    /**
     * 是否自动生成动态跳转页
     */
    public Boolean isDynamicHotRedirect;

    /**
     * 是否需要动态标签
     * */
    public Boolean isDynamicTagSublink;

    /**
     * 共享预算id
     */
    public Long sharedBudgetId;

    /**
     * 共享预算组名称
     */
    public String sharedBudgetName;

    /**
     * 共享预算组预算
     */
    public Double sharedBudget;
}

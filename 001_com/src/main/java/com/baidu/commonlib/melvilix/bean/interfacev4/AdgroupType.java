/*
 * Describes an ad group record, together with the service and method names used to address its
 * remote service. SERVICE_NAME ends with a slash so that a method name such as METHOD_GET can
 * follow it in a path. The FIELD_ constants give the field names a query can list.
 */
package com.baidu.commonlib.melvilix.bean.interfacev4;

/**
 * 推广组实体信息
 */
public class AdgroupType {
    /**
     * AdgroupService服务名
     */
    public static final String SERVICE_NAME      = "AdgroupService/";

    /**
     * AdgroupService添加方法
     */
    public static final String METHOD_ADD        = "addAdgroup";

    /**
     * AdgroupService删除方法
     */
    public static final String METHOD_DELETE     = "deleteAdgroup";

    /**
     * AdgroupService 查询方法
     */
    public static final String METHOD_GET        = "getAdgroup";

    /**
     * AdgroupService更新方法
     */
    public static final String METHOD_UPDATE     = "updateAdgroup";

    /**
     * Each FIELD_ value is spelled like the public field it names. No constant exists for
     * pcPriceRatio.
     */
    public static final String FIELD_ADGROUP_ID = "adgroupId";

    public static final String FIELD_CAMPAIGN_ID = "campaignId";

    public static final String FIELD_ADGROUP_NAME = "adgroupName";

    public static final String FIELD_MAX_PRICE = "maxPrice";

    public static final String FIELD_PRICE_RATIO = "priceRatio";

    public static final String FIELD_ACCUPRICE_FACTOR = "accuPriceFactor";

    public static final String FIELD_WORDPRICE_FACTOR = "wordPriceFactor";

    public static final String FIELD_WIDEPRICE_FACTOR = "widePriceFactor";

    public static final String FIELD_MATCHPRICE_STATUS = "matchPriceStatus";

    public static final String FIELD_NEGATIVE_WORDS = "negativeWords";

    public static final String FIELD_EXACT_NEGATIVE_WORDS = "exactNegativeWords";

    public static final String FIELD_PAUSE = "pause";

    /**
     * All the data fields below are boxed types or arrays, so each is null until assigned, and a
     * record can carry only the values that were set.
     */
    public static final String FIELD_STATUS = "status";
    /**
     * 推广组ID,不能重复
     */
    public Long    adgroupId;

    /**
     * 推广组所在的推广计划ID
     */
    public Long    campaignId;

    /**
     * 推广组名称,不能重复
     */
    public String  adgroupName;

    /**
     * 推广组最高出价
     */
    public Double  maxPrice;

    /**
     * 推广组的溢价比例
     */
    public Double  priceRatio;

    /**
     * 广泛匹配出价系数
     */
    public Double  widePriceFactor;

    /**
     * 短语匹配出价系数
     */
    public Double  wordPriceFactor;

    /**
     * 精确匹配出价系数
     */
    public Double  accuPriceFactor;

    /**
     * 是否启用推广组匹配方式出价 0: 禁用 1: 启用
     */
    public Integer matchPriceStatus;

    /**
     * 否定词列表
     */
    public String[] negativeWords;

    /**
     * 精确否定词列表
     */
    public String[] exactNegativeWords;

    /**
     * 是否暂停
     */
    public Boolean pause;

    /**
     * 实体状态
     */
    public Integer status;

    /**
     * PC推广组的溢价比例
     */
    public Double pcPriceRatio;
}

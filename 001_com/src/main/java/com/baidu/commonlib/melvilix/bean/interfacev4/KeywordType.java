/*
 * Describes a keyword record, together with the service path, method names and field-name strings
 * used to call its remote service. The data fields are boxed types or arrays, so unset values stay
 * null. The quality scores, traffic-block arrays and click-rate reliability and reason codes come
 * back per device, PC and mobile.
 */
package com.baidu.commonlib.melvilix.bean.interfacev4;

/**
 * 关键字的实体
 */
public class KeywordType {


    /**
     * Ends with a slash so that a METHOD_ name can follow it.
     */
    public static final String  SERVICE_NAME         = "KeywordService/";

    /**
     * Among the entity classes here, only KeywordType defines an activate method name.
     */
    public static final String  METHOD_ACTIVE        = "activeWord";

    public static final String  METHOD_ADD           = "addWord";

    public static final String  METHOD_DELETE        = "deleteWord";

    public static final String  METHOD_GET           = "getWord";

    public static final String  METHOD_UPDATE        = "updateWord";

    /**
     * Each FIELD_ value is spelled like its public field. pcReliable, pcReason, mobileReliable and
     * mobileReason have no constant.
     */
    public static final String FIELD_KEYWORD_ID = "keywordId";

    public static final String FIELD_CAMPAIGN_ID = "campaignId";

    public static final String FIELD_ADGROUP_ID = "adgroupId";

    public static final String FIELD_KEYWORD = "keyword";

    public static final String FIELD_PRICE = "price";

    /**
     * The constant names shorten DEST_URL, but the values are the full field names
     * pcDestinationUrl and mobileDestinationUrl.
     */
    public static final String FIELD_PC_DEST_URL = "pcDestinationUrl";

    public static final String FIELD_MOBILE_DEST_URL = "mobileDestinationUrl";

    public static final String FIELD_PAUSE = "pause";

    public static final String FIELD_MATCH_TYPE = "matchType";

    public static final String FIELD_PHRASE_TYPE = "phraseType";

    public static final String FIELD_STATUS = "status";

    public static final String FIELD_WMATCHPREFER = "wmatchprefer";

    public static final String FIELD_PC_QUALITY = "pcQuality";

    public static final String FIELD_MOBILE_QUALITY = "mobileQuality";

    public static final String FIELD_PC_SCALE = "pcScale";

    public static final String FIELD_MOBILE_SCALE = "mobileScale";

    /**
     * 关键字ID
     */
    public Long    keywordId;

    /**
     * 所属推广组ID
     */
    public Long    adgroupId;

    /**
     * 所属推广计划ID
     */
    public Long    campaignId;

    /**
     * 关键字内容
     */
    public String  keyword;

    /**
     * 关键字出价
     */
    public Double  price;

    /**
     * PC访问URL
     */
    public String  pcDestinationUrl;

    /**
     * 移动访问URL
     */
    public String  mobileDestinationUrl;

    /**
     * 是否暂停;
     */
    public Boolean pause;

    /**
     * 关键字匹配方式
     */
    public Integer matchType;

    /**
     * 程度选词
     */
    public Integer phraseType;

    /**
     * 状态
     */
    public Integer status;

    /**
     * 匹配方式偏好
     * 标覆盖偏好 1
     * 标转化偏好 2
     * 精确偏好 3
     */
    public Integer wmatchprefer;
    /**
     * PC质量度
     */
    public Long    pcQuality;

    /**
     * 移动质量度
     */
    public Long    mobileQuality;

    /**
     * PC流量块二进制数组
     */
    public Integer[]  pcScale;

    /**
     * 移动流量块二进制数组
     */
    public Integer[]  mobileScale;

    /*
     * PC点击率预估可靠度
     * 0"点击率预估结果不可靠"
     * 1"点击率预估结果大部分可靠"
     * 2"点击率预估结果完全可靠"
     */
    public Integer pcReliable;
    /**
     * PC点击率预估原因
     * 0"关键词表达不清晰"
     * 1"关键词表达一般"
     * 2"关键词表达清晰，点击稳定性高"
     */
    public Integer pcReason;
    /*
     * 移动点击率预估可靠度
     * 0"点击率预估结果不可靠"
     * 1"点击率预估结果大部分可靠"
     * 2"点击率预估结果完全可靠"
     */
    public Integer mobileReliable;
    /**
     * 移动点击率预估原因
     * 0"关键词表达不清晰"
     * 1"关键词表达一般"
     * 2"关键词表达清晰，点击稳定性高"
     */
    public Integer mobileReason;


}

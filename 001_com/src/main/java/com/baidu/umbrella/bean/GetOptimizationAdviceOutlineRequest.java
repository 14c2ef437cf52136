/*
 * Request extending BaseRequest that carries two lists, valnoLiaKeys and searchAdvices.
 */
package com.baidu.umbrella.bean;

import com.baidu.commonlib.melvilix.bean.BaseRequest;

import java.util.List;

/**
 * 获取优化建议提示
 */
public class GetOptimizationAdviceOutlineRequest extends BaseRequest {
    /**
     * These string constants and the ADVICETYPE integers 0 to 5 are declared for callers to use.
     * No field of this class refers to them.
     */
    public static final String FEED_ADVICE_GROUP_ADD = "addAdGroupFeed";
    public static final String FEED_ADVICE_GROUP_PRICE = "modAdGroupPriceFeed";
    public static final String FEED_ADVICE_CREATIVE_ADD = "addFeedCreativeConversion";
    public static final String FEED_ADVICE_REJECT_MATERIAL = "modAuditRejectMaterialFeed";

    public static final int ADVICETYPE_FIX = 0;
    public static final int ADVICETYPE_DIRECTION = 1;
    public static final int ADVICETYPE_PRICE = 2;
    public static final int ADVICETYPE_BUDGET = 3;
    public static final int ADVICETYPE_LANDPAGE = 4;
    public static final int ADVICETYPE_CREATIVE = 5;

    public List<String> valnoLiaKeys;//信息流提示参数
    public List<Integer> searchAdvices; //搜索推广提示参数，不传则不请求search


}

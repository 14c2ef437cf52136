/*
 * Serializable report record for one strategy keyword, exposed entirely as public fields with no
 * accessors. Every numeric field is a boxed type, so each is null until assigned and must be
 * checked before unboxing.
 */
package com.baidu.melvilix.bean;

import java.io.Serializable;

/**
 * 策略词报告实体
 */
public class StrategyWordReportType implements Serializable{


    public Long strategyId;//策略编号

    public Long winfoId;//词编号
    public Double bid;//出价
    public Double maxBid;//最高出价
    public Integer status;//状态
    public Double targetRankRatio;//搜索溢价
    public String strategyName;//策略名称
    /**
     * Each metric has nine fields of the same type, suffixed 1 to 8 plus one without a suffix.
     */
    public Double cpc1, cpc2, cpc3, cpc4, cpc5, cpc6, cpc7, cpc8, cpc;//平均点击价格
    public Long click1, click2, click3, click4, click5, click6, click7, click8, click;//点击量
    public Double cost1, cost2, cost3, cost4, cost5, cost6, cost7, cost8, cost;//总花费
    public Long expression1, expression2, expression3, expression4, expression5, expression6, expression7, expression8, expression;//推广评率
    public Double ctr1, ctr2, ctr3, ctr4, ctr5, ctr6, ctr7, ctr8, ctr;//点击率
    public Long quality;//关键词质量度

    //keyword情况
    public String keyword;//关键词名称
    public String unit;//单元名称
    public String plan;//计划名称
    public String time;//时间

    private static final long serialVersionUID = 1L;

}

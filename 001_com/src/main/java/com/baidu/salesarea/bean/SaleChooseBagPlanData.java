package com.baidu.salesarea.bean;

/**
 * Dates are plain strings and counts are boxed Integers, so any unset value stays null.
 */
public class SaleChooseBagPlanData {
    public Long planId;// 计划id（）
    public String planName;// 计划名（）
    public String ruleTypeName;// 任务类型（）
    public Integer brate;// 预算（）
    public String beginDate;// 投放开始时间（）
    public String endDate;// 投放结束时间（）
    public Integer actCounter;// 点击（）
    public Integer srcCounter;// 展示（）
    public String cond;// 条件说明（）
}

/*
 * Plan details for an option; the dates stay strings and the numeric fields are boxed, so any of
 * them may be null.
 */
package com.baidu.umbrella.bean;

public class SaleChooseBagPlanData {
    public Long planId;
    public String planName;
    public String beginDate;
    public String endDate;
    public Integer brate;
    public String ruleTypeName;
    public String cond;
    public Integer actCounter;
    public Integer srcCounter;
}

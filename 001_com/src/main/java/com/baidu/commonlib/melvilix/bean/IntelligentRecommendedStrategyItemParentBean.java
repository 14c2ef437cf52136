/*
 * Holds the core fields of a recommended policy; setTemp fills them from a full
 * IntelligentRecommendedStrategyItemBean.
 */
package com.baidu.commonlib.melvilix.bean;

import java.util.List;

public class IntelligentRecommendedStrategyItemParentBean {
    public int bindtype;
    public List<Long> planid;
    public long policyid;
    public String policyname;
    public int policytype;
    public long threshold;
    public long timeslot;
    public long userid;

    /**
     * Copies all eight parent fields from the given bean; a null argument throws
     * NullPointerException.
     */
    public void setTemp(IntelligentRecommendedStrategyItemBean intelligentRecommendedStrategyItemBean) {
        this.policyid = intelligentRecommendedStrategyItemBean.policyid;
        this.userid = intelligentRecommendedStrategyItemBean.userid;
        this.policytype = intelligentRecommendedStrategyItemBean.policytype;
        this.policyname = intelligentRecommendedStrategyItemBean.policyname;
        this.bindtype = intelligentRecommendedStrategyItemBean.bindtype;
        // The planid list is shared by reference, so later edits to either bean's list show in
        // both.
        this.planid = intelligentRecommendedStrategyItemBean.planid;
        this.timeslot = intelligentRecommendedStrategyItemBean.timeslot;
        this.threshold = intelligentRecommendedStrategyItemBean.threshold;
    }
}

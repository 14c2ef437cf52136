/*
 * Response bean pairing one PlanInfo with a long date value; the plan stays null and the date zero
 * until set.
 */
package com.baidu.wangmeng.bean;

import com.baidu.commonlib.wangmeng.bean.PlanInfo;

public class PlanInfoResponse {
    private PlanInfo plan;
    private long date;

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public PlanInfo getPlan() {
        return plan;
    }

    public void setPlan(PlanInfo plan) {
        this.plan = plan;
    }
}

/*
 * Pairs a long date value with one PlanInfo. Both are plain fields that are set and read without
 * checks.
 */
package com.baidu.melvilix.bean;

public class PlanInfoResponse {
    private long date;
    private PlanInfo plan;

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

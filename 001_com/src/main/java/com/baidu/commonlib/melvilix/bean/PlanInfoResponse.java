/*
 * Pairs one PlanInfo with a long date value; both are plain fields with no checks.
 */
package com.baidu.commonlib.melvilix.bean;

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

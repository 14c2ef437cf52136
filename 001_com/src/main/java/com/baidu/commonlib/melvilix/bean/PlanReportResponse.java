/*
 * Carries a list of PlanInfo and a long date as one response object.
 */
package com.baidu.commonlib.melvilix.bean;

import java.util.Collections;
import java.util.List;

public class PlanReportResponse {
    private List<PlanInfo> planInfos;

    private long date;

    public List<PlanInfo> getPlanInfos() {
        // Never returns null: an unset list gives Collections.emptyList(), which is immutable, so
        // adding to it throws UnsupportedOperationException.
        return planInfos == null ? Collections.<PlanInfo>emptyList() : planInfos;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setPlanInfos(List<PlanInfo> planInfos) {
        this.planInfos = planInfos;
    }
}

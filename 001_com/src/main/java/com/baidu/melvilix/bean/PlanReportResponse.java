/*
 * Paged plan report that extends MaterialPagingResponse with a date and a list of plans.
 */
package com.baidu.melvilix.bean;

import com.baidu.commonlib.melvilix.bean.MaterialPagingResponse;

import java.util.Collections;
import java.util.List;

public class PlanReportResponse extends MaterialPagingResponse {
    private long date;
    private List<PlanInfo> planInfos;

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public List<PlanInfo> getPlanInfos() {
        // Never returns null: an unset list comes back as an immutable empty list, so adding to it
        // throws.
        return planInfos == null? Collections.<PlanInfo>emptyList() : planInfos;
    }

    public void setPlanInfos(List<PlanInfo> planInfos) {
        this.planInfos = planInfos;
    }

}

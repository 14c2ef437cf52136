/*
 * Holds the plan list of a real-time report reply; the list stays null until set.
 */
package com.baidu.commonlib.feed.bean;

import java.util.List;

public class FeedRealTimeResponse {
    private List<FeedPlanInfo> planInfos;

    public List<FeedPlanInfo> getPlanInfos() {
        return planInfos;
    }

    public void setPlanInfos(List<FeedPlanInfo> planInfos) {
        this.planInfos = planInfos;
    }
}

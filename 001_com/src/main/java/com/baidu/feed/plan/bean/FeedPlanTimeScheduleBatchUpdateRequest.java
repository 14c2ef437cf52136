/*
 * Batch request for time schedules, where each planModels entry pairs a plan id with its cycdetail
 * string.
 */
package com.baidu.feed.plan.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

public class FeedPlanTimeScheduleBatchUpdateRequest implements INonProguard {
    public List<FeedStartPauseData> planModels;

    public static class FeedStartPauseData implements INonProguard {

        public long planid;
        public String cycdetail;
    }

}

package com.baidu.feed.plan.bean;

import com.baidu.commonlib.INoProguard;

import java.util.List;

public class FeedPlanTimeScheduleBatchUpdateRequest implements INoProguard {
    /**
     * Each entry pairs a plan id with its cycdetail schedule string.
     */
    public List<FeedStartPauseData> planModels;

    public static class FeedStartPauseData implements INoProguard {

        public long planid;
        public String cycdetail;
    }

}

package com.baidu.feed.plan.bean;

import com.baidu.commonlib.melvilix.INonProguard;

import java.util.List;

public class FeedPlanNewCreateRequest implements INonProguard {

    /**
     * Uses INonProguard rather than the INoProguard used by most beans here.
     */
    public List<FeedPlanBean> campaignFeedTypes;
}

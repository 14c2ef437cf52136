package com.baidu.feed.plan.bean;

import com.baidu.commonlib.INoProguard;

import java.util.List;

public class FeedPlanDetailResponse implements INoProguard {

    /**
     * Not initialised here, so it stays null unless filled in.
     */
    public List<FeedPlanInfo> data;
}

package com.baidu.feed.unit.bean;

import com.baidu.commonlib.INoProguard;

import java.util.List;

public class FeedUnitUpdateRequest implements INoProguard {
    /**
     * Uses the older AdgroupFeedType model, not FeedNewAdUnitInfo as FeedNewAdUnitAddUpdateRequest
     * does.
     */
    public List<AdgroupFeedType> adgroupFeedTypes;
}

package com.baidu.feed.unit.bean;

import com.baidu.commonlib.INoProguard;

import java.util.List;

public class FeedUnitUpdateResponse implements INoProguard {

    /**
     * Uses the same AdgroupFeedType model that FeedUnitUpdateRequest sends.
     */
    public List<AdgroupFeedType> data;
}

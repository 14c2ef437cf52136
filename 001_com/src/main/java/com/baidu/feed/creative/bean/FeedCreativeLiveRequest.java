package com.baidu.feed.creative.bean;

import com.baidu.commonlib.INoProguard;

public class FeedCreativeLiveRequest implements INoProguard {
    /**
     * A primitive long, so it is sent as 0 if never set.
     */
    public long creativeFeedId ;
}

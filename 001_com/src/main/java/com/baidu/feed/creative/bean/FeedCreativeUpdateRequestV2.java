package com.baidu.feed.creative.bean;

import com.baidu.commonlib.INoProguard;

public class FeedCreativeUpdateRequestV2 implements INoProguard {
    /**
     * Boxed, so an unset field stays null instead of 0.
     */
    public Integer pausestatus;
    public Long ideaid;
}

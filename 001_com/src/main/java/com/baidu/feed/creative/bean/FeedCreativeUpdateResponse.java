package com.baidu.feed.creative.bean;

import com.baidu.commonlib.INoProguard;

import java.util.List;

public class FeedCreativeUpdateResponse implements INoProguard {

    /**
     * Rows come back as CreativeFeedType, so its JSON-ignored check fields keep their defaults.
     */
    public List<CreativeFeedType> data;
}

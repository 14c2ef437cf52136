package com.baidu.feed.creative.bean;

import com.baidu.commonlib.INoProguard;

import java.util.List;

public class FeedCreativeLiveResponse implements INoProguard {
    /**
     * Null until filled, so check it is non-empty before reading the url.
     */
    public List<Data> data;

    public static class Data implements INoProguard {
        public String url;
    }
}

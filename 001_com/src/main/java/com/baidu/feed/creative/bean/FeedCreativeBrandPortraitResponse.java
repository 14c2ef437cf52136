package com.baidu.feed.creative.bean;

import com.baidu.commonlib.INoProguard;

import java.util.List;

public class FeedCreativeBrandPortraitResponse implements INoProguard {

    /**
     * Null until filled, so check it before indexing.
     */
    public List<Data> data;

    public static class Data implements INoProguard {
        public long id;
        public String brand;
        public String userPortrait;
        public int isDefault;
    }
}

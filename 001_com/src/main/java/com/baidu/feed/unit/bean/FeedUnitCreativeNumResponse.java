package com.baidu.feed.unit.bean;

import com.baidu.commonlib.INoProguard;

import java.util.List;

public class FeedUnitCreativeNumResponse implements INoProguard{

    public List<Data> data;

    public static class Data implements INoProguard{
        public Count countMap;
    }

    public static class Count implements INoProguard{
        public int FEED_UNIT;
        public int FEED_IDEA;
    }
}

/*
 * Response bean for count queries: each Data entry wraps a Count holding two integers, FEED_UNIT
 * and FEED_IDEA, named as the reply fields.
 */
package com.baidu.feed.unit.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

public class FeedUnitCreativeNumResponse implements INonProguard{

    public List<Data> data;

    public static class Data implements INonProguard{
        public Count countMap;
    }

    public static class Count implements INonProguard{
        public int FEED_UNIT;
        public int FEED_IDEA;
    }
}

/*
 * Response holding a list of entries, each with a single url string.
 */
package com.baidu.feed.creative.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

public class FeedCreativeLiveResponse implements INonProguard {
    public List<Data> data;

    public static class Data implements INonProguard {
        public String url;
    }
}

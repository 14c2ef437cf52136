/*
 * Wraps a video query result in which only the first Data entry is read; getList returns null and
 * getTotalCount returns 0 whenever isEmptyList holds.
 */
package com.baidu.feed.creative.bean;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.util.EmptyUtils;

import java.io.Serializable;
import java.util.List;

public class VideoFeedResponse implements INonProguard, Serializable {
    public List<Data> data;

    public static class Data implements INonProguard, Serializable {
        public int totalCount;
        public List<VideoFeedInfo> items;
    }

    public boolean isEmptyList() {
        return EmptyUtils.isEmpty(data) || data.get(0) == null || EmptyUtils.isEmpty(data.get(0).items);
    }

    public List<VideoFeedInfo> getList() {
        if (isEmptyList()) return null;
        return data.get(0).items;
    }

    public int getTotalCount() {
        // Reports 0 when the first entry has no items, even if that entry carries a nonzero
        // totalCount.
        return isEmptyList() ? 0 : data.get(0).totalCount;
    }
}

/*
 * Models the account-tree reply as a list of entries, each carrying a count map, and reads the
 * unit and idea counts from the first entry only.
 */
package com.baidu.feed.acctree.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

public class FeedAccountTreeResponse implements INonProguard {
    public List<Data> data;

    public static class Data implements INonProguard {
        public CountMap countMap;
    }

    public static class CountMap implements INonProguard {
        public int feed_UNIT;
        public int feed_IDEA;
    }

    /**
     * Returns 0 when the list is null or empty, or when its first entry or that entry's count map
     * is null.
     */
    public int getIdeaCount() {
        if (data != null && data.size() > 0 && data.get(0) != null && data.get(0).countMap != null) {
            return data.get(0).countMap.feed_IDEA;
        }
        return 0;
    }

    public int getUnitCount() {
        if (data != null && data.size() > 0 && data.get(0) != null && data.get(0).countMap != null) {
            return data.get(0).countMap.feed_UNIT;
        }
        return 0;
    }
}

/*
 * Unwraps a list response whose payload sits in the first element of data; later elements are
 * never read.
 */
package com.baidu.feed.creative.bean;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.feed.unit.bean.BaseFeedListResponse;

import java.util.List;

public class FeedCreativeListResponse extends BaseFeedListResponse {


    public List<Data> data;

    public static class Data implements INonProguard {
        public List<FeedCreativeInfoV3> list;
        public int total;
    }

    /**
     * Order matters: data.get(0) is reached only after EmptyUtils finds data non-empty, and the
     * list is checked only after the first element proves non-null.
     */
    public boolean isEmptyList() {
        return EmptyUtils.isEmpty(data) || data.get(0) == null || EmptyUtils.isEmpty(data.get(0).list);
    }

    /**
     * Returns null, not an empty list, whenever isEmptyList holds, so callers must null-check.
     */
    public List<FeedCreativeInfoV3> getList() {
        if (isEmptyList()) {
            return null;
        }
        return data.get(0).list;
    }

    public int getTotal() {
        if (isEmptyList()) {
            return 0;
        }
        return data.get(0).total;
    }
}

/*
 * Paged unit response like FeedUnitListResponse, except that rows sit in materialsList and can be
 * replaced through setList; only the first Data entry is read or written.
 */
package com.baidu.feed.unit.bean;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.util.EmptyUtils;

import java.util.List;

public class FeedUnitListResponseV3 extends BaseFeedListResponse {
    public List<Data> data;

    public static class Data implements INonProguard {
        public int total;
        public List<FeedUnitInfoV3> materialsList;
    }

    public boolean isEmptyList() {
        return EmptyUtils.isEmpty(data) ||
                data.get(0) == null || EmptyUtils.isEmpty(data.get(0).materialsList);
    }

    public int getTotal() {
        if (isEmptyList()) return 0;
        else return data.get(0).total;
    }

    public List<FeedUnitInfoV3> getList() {
        if (isEmptyList()) return null;
        else return data.get(0).materialsList;
    }

    /**
     * Swaps the first entry's materialsList in place; if data is empty or its first entry is null,
     * the call does nothing and builds no structure. Passing an empty list makes isEmptyList true
     * afterwards.
     */
    public void setList(List<FeedUnitInfoV3> items) {
        if (!EmptyUtils.isEmpty(data) && data.get(0) != null)
            data.get(0).materialsList = items;
    }
}

/*
 * Response holding FeedUnitInfoV2 rows, of which only the first Data entry is read. isEmptyList
 * guards getTotal and getList, so neither dereferences a null first entry or list.
 */
package com.baidu.feed.unit.bean;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.util.EmptyUtils;

import java.util.List;

public class FeedUnitBatchUpdateResponseV2 implements INonProguard {
    public List<Data> data;

    public static class Data implements INonProguard {
        /**
         * 总页数
         */
        public int total;
        public List<FeedUnitInfoV2> list;
    }

    public boolean isEmptyList() {
        return EmptyUtils.isEmpty(data) ||
                data.get(0) == null || EmptyUtils.isEmpty(data.get(0).list);
    }

    public int getTotal() {
        if (isEmptyList()) return 0;
        else return data.get(0).total;
    }

    public List<FeedUnitInfoV2> getList() {
        // Returns null, not an empty list, when isEmptyList is true, so callers must check for
        // null.
        if (isEmptyList()) return null;
        else return data.get(0).list;
    }
}

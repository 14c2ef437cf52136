/*
 * Uses the same first-element unwrapping as FeedCreativeListResponse, but the creatives sit in
 * materialsList, and setList can replace them in place.
 */
package com.baidu.feed.creative.bean;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.feed.unit.bean.BaseFeedListResponse;

import java.util.List;

public class FeedCreativeListResponseV3 extends BaseFeedListResponse {


    public List<Data> data;

    public static class Data implements INonProguard {
        public List<FeedCreativeInfoV3> materialsList;
        public int total;
    }

    public boolean isEmptyList() {
        return EmptyUtils.isEmpty(data) || data.get(0) == null || EmptyUtils.isEmpty(data.get(0).materialsList);
    }

    public List<FeedCreativeInfoV3> getList() {
        if (isEmptyList()) {
            return null;
        }
        return data.get(0).materialsList;
    }

    /**
     * Reports 0 whenever materialsList is empty, even if the total field of the first element is
     * nonzero.
     */
    public int getTotal() {
        if (isEmptyList()) {
            return 0;
        }
        return data.get(0).total;
    }

    /**
     * Does nothing when there is no first element, so it never builds the wrapper. Unlike
     * isEmptyList it ignores whether the current list is empty, and passing null leaves getList
     * returning null.
     */
    public void setList(List<FeedCreativeInfoV3> list) {
        if (EmptyUtils.isEmpty(data) || data.get(0) == null) {
            return;
        }
        data.get(0).materialsList = list;
    }
}

/*
 * Plan list response whose payload is read from the first element of data; later elements are
 * ignored. Each getter checks isEmptyList first, so getList gives null and getTotal 0 when data is
 * empty, its first entry is null or that entry has no materials.
 */
package com.baidu.feed.plan.bean;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.feed.unit.bean.BaseFeedListResponse;

import java.util.List;

public class FeedPlanListResponseV3 extends BaseFeedListResponse {

    public List<Data> data;

    public static class Data implements INonProguard {
        public List<FeedPlanInfoV3> materialsList;
        public int total;
    }

    @Override
    public List<FeedPlanInfoV3> getList() {
        if (isEmptyList()) {
            return null;
        }
        return data.get(0).materialsList;
    }

    @Override
    public int getTotal() {
        // A first entry with total 5 but an empty materialsList still yields 0 here.
        if (isEmptyList()) {
            return 0;
        }
        return data.get(0).total;
    }

    @Override
    public boolean isEmptyList() {
        return EmptyUtils.isEmpty(data) || data.get(0) == null || EmptyUtils.isEmpty(data.get(0).materialsList);
    }

    /**
     * Needs only a non-null first entry, unlike getList; with none, the given list is dropped
     * silently.
     */
    public void setList(List<FeedPlanInfoV3> list) {
        if(EmptyUtils.isEmpty(data) || data.get(0) == null){
            return;
        }
        data.get(0).materialsList = list;
    }
}

/*
 * Plan list response read only from data's first element, shaped like FeedPlanListResponseV3 but
 * with the plans under list. isEmptyList is true for empty data, a null first entry or an empty
 * list, and then getList returns null and getTotal 0, whatever total holds.
 */
package com.baidu.feed.plan.bean;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.feed.unit.bean.BaseFeedListResponse;

import java.util.List;

/**
 * 资讯计划列表只取data中的第一个对象
 */
public class FeedPlansListResponse extends BaseFeedListResponse {

    public List<Data> data;

    public static class Data implements INonProguard{
        public List<FeedPlanInfoV3> list;

        public int total;
    }

    @Override
    public List<FeedPlanInfoV3> getList() {
        if(isEmptyList()){
            return null;
        }
        return data.get(0).list;
    }

    @Override
    public int getTotal() {
        if(isEmptyList()){
            return 0;
        }
        return data.get(0).total;
    }

    @Override
    public boolean isEmptyList() {
        return EmptyUtils.isEmpty(data) || data.get(0) == null || EmptyUtils.isEmpty(data.get(0).list);
    }
}

/*
 * Reads plan status counts from the first element of data. getPlanStatus returns that element's
 * list, or null when data is null, empty or starts with null. The returned list can itself still
 * be null, so callers check it as well. total travels alongside as the overall count for the
 * queried range.
 */
package com.baidu.umbrella.bean;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.util.EmptyUtils;

import java.util.List;

public class PlanStatusResponse implements INonProguard {

    public List<Data> data;

    public List<Status> getPlanStatus() {
        if (isEmptyList())
            return null;
        return data.get(0).list;
    }

    public boolean isEmptyList() {
        return EmptyUtils.isEmpty(data) || data.get(0) == null;
    }

    public static class Status implements INonProguard {
        public int count; // 该状态计划总数
        public int status; // 状态 1--有效, 2--暂停, 3--处于未启动, 4--处于长期不使用, 5--处于超预算
    }

    public static class Data implements INonProguard {
        public List<Status> list; // 用于展示时的计划总数信息
        public long total; // 查询范围内计划总数
    }
}

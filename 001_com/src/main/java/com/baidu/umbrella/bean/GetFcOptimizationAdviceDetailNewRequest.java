/*
 * Request extending BaseRequest that asks for one advice key, with source defaulting to 212. Its
 * Condition holds a list of filters, a sort field, a sort direction and a paging limit.
 * IMPRESSION_SORT and CLICK_SORT are the sort-field names offered for it.
 */
package com.baidu.umbrella.bean;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.melvilix.bean.BaseRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 优化建议详情页入参
 */

public class GetFcOptimizationAdviceDetailNewRequest extends BaseRequest {

    public String adviceKey;
    public int source = 212;
    public Condition condition;

    public static final String IMPRESSION_SORT = "impression";
    public static final String CLICK_SORT = "click";
    public static final int COUNT = 20;//每次请求的个数

    /**
     * Returns a fresh list [0, 20], meaning start offset 0 and COUNT items. Condition calls this
     * once per instance, so no two Conditions share a limit list. Changing one Condition's limit
     * therefore leaves the others at [0, 20].
     */
    private static List<Integer> getLimit() {
        List<Integer> limit = new ArrayList<>();
        int startIndex = 0; //起始位置
        limit.add(startIndex);
        limit.add(COUNT);
        return limit;
    }

    public static class Condition implements INonProguard {
        public List<Filter> filters;
        public String sortField;
        public boolean desc;
        public List<Integer> limit = getLimit();
    }

    /**
     * Like the add-all request's Filter, each one defaults to field keyword with op like, so only
     * values needs filling.
     */
    public static class Filter implements INonProguard {
        public String field = "keyword";
        public String op = "like";
        public List<String> values;
    }
}

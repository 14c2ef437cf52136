/*
 * A paged, sorted and filtered list request whose constructor fills every part with default
 * values.
 */
package com.baidu.melvilix.view.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.ArrayList;
import java.util.List;

public class GetAgentListRequest implements INonProguard {
    public List<Integer> limit;
    public SortBy sortBy;
    public Predicates predicates;

    public GetAgentListRequest() {
        // limit becomes the two-element list [1, 10], in that order.
        limit = new ArrayList<>();
        limit.add(1);
        limit.add(10);
        sortBy = new SortBy();
        // Sorting defaults to updateTime, descending, because isAsc is false.
        sortBy.field = "updateTime";
        sortBy.isAsc = false;
        predicates = new Predicates();
        predicates.field = "pageName";
        predicates.op = "like";
        // The filter targets pageName with op "like". values starts as an empty list, so callers
        // can add entries to it without a null check.
        predicates.values = new ArrayList<>();
    }

    public static class SortBy implements INonProguard {
        public String field;
        public boolean isAsc;
    }

    public static class Predicates implements INonProguard {
        public String field;
        public String op;
        public List<String> values;
    }
}

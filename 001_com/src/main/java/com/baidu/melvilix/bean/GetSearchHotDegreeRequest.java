/*
 * Request bean for search heat data. Its defaults ask for four columns, sort by date ascending,
 * set needSum true and use an empty, non-null predicate list. Each instance gets new lists from
 * the private builders. The caller sets ids, startDate, endDate and the two point ids; otherwise
 * the dates and ids stay null and the point ids stay 0.
 */
package com.baidu.melvilix.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索热度请求参数
 */

public class GetSearchHotDegreeRequest implements INonProguard {
    public int idType = 2;
    public List<String> ids;//关键词ids
    public List<String> columns = getColumns();
    public List<SortRules> sortRules = getSortRules();
    public List<String>  predicateConditions =  getPredicateConditions();
    public boolean needSum = true;
    public String startDate;
    public String endDate;
    public long businessPointId;
    public long servicePointId;

    private List<String> getColumns() {
        List<String> list = new ArrayList<>();
        list.add("searchHeat");
        list.add("competeHeat");
        list.add("date");
        list.add("cost");
        return list;
    }

    private List<SortRules> getSortRules() {
        List<SortRules> list = new ArrayList<>();
        list.add(new SortRules());
        return list;
    }

    private List<String> getPredicateConditions() {
        return new ArrayList<>();
    }

    public static class SortRules implements INonProguard{
        public String sortName = "date";
        public boolean isAscend = true;
    }

}

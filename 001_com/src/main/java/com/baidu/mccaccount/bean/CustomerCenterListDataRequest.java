/*
 * Paged list request for the customer center. It carries the date range, the columns to fetch, an
 * optional user-name search filter and a single sort. The setters translate UI choices into these
 * fields. The instance initializer creates the one Sort and an empty filter array before any
 * setter runs.
 */
package com.baidu.mccaccount.bean;

import android.text.TextUtils;

import com.baidu.melvilix.bean.base.BaseSimpleBean;
import com.baidu.melvilix.bean.base.BaseSimplePageInfoRequestBean;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.ArrayUtils;

import report.util.DateUtils;

/**
 * 客户中心列表数据请求bean
 */
public class CustomerCenterListDataRequest extends BaseSimplePageInfoRequestBean {
    private final static String[] defualtDataFields = {"memo", "userName", "realUserId", "fcBalance", "feedBalance", "impression", "click", "cost"};
    private final static String[] baseDataFields = {"memo", "userName", "realUserId", "fcBalance", "feedBalance"};//必须要有的字段
    /**
     * 数据类型 0全部 ，1竞价，2信息流
     */
    public int type = 0;
    public String startDate;
    public String endDate;


    /**
     * Starts as the default column set until setColumnValues replaces it.
     */
    public String[] columns = defualtDataFields;
    public Filter[] filters;
    public Sort[] sorts;

    /**
     * Keeps the required base fields in front of the chosen values, skipping any the caller
     * already listed. Example: [cost, memo] becomes [userName, realUserId, fcBalance, feedBalance,
     * cost, memo]. Null or empty input restores the default columns.
     */
    public void setColumnValues(List<String> values) {
        if (values != null && values.size() > 0) {
            List<String> tempList = new ArrayList<>();
            for (String temp : baseDataFields) {
                if (!values.contains(temp)){
                    tempList.add(temp);
                }
            }
            columns = (String[]) ArrayUtils.addAll(tempList.toArray(new String[0]), values.toArray(new String[0]));
        } else {
            columns = defualtDataFields;
        }

    }

    /**
     * Start and end come from the first two entries of the returned range; a missing entry leaves
     * that date null.
     */
    public void setDate(int dateRange) {
        ArrayList<String> dates = DateUtils.getDateRange(dateRange, dateRange == 4);
        startDate = dates != null && dates.size() > 0 ? dates.get(0) : null;
        endDate = dates != null && dates.size() > 1 ? dates.get(1) : null;
    }

    /**
     * An empty search clears the filters; otherwise a single userName LIKE filter holds the value.
     */
    public void setSearchValue(String value) {
        if (TextUtils.isEmpty(value)) {
            filters = new Filter[0];
        } else {
            filters = new Filter[1];
            filters[0] = new Filter();
            filters[0].values[0] = value;
        }
    }

    /**
     * 设置排序参数
     *
     * @param index 排序下标
     */
    public void setSortRule(int index, List<String> columnValues) {
        // Each column takes two indexes: an even index means descending, an odd one ascending.
        // Example: index 3 with [impression, click] gives click ASC; index 4 falls past the list
        // and gives cost DESC.
        int realIndex = index / 2;
        String column = "cost";
        String sortRule = Sort.DESC;
        if (columnValues == null || realIndex >= columnValues.size()) {
            column = "cost";
        } else {
            column = columnValues.get(realIndex);
            if (index % 2 != 0) {
                sortRule = Sort.ASC;
            }
        }
        // Relies on the initializer having filled sorts[0].
        sorts[0].column = column;
        sorts[0].sortRule = sortRule;
    }

    {
        sorts = new Sort[1];
        sorts[0] = new Sort();

        filters = new Filter[0];
    }

    public static class Sort extends BaseSimpleBean {
        public String column;
        public String sortRule;
        public static final String DESC = "DESC";
        public static final String ASC = "ASC";

    }

    public static class Filter extends BaseSimpleBean {
        public String column = "userName";
        public String operator = "LIKE";
        public String[] values = new String[1];
    }

}

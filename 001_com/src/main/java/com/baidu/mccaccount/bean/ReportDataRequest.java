/*
 * Holds the parameters of a report query and fills them from UI choices: the column list, a date
 * range from a date id, an optional account-name search filter and a single sort item. Callers set
 * fields through the setters before the request is used. sorts starts as a one-slot array whose
 * slot stays null until setSortRule runs.
 */
package com.baidu.mccaccount.bean;

import android.text.TextUtils;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.melvilix.bean.base.BaseSimpleBean;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.ArrayUtils;

import report.util.DateUtils;

/**
 * 报告查询工具
 * 1. 设置数据起止时间
 * 2. 默认排序为花费
 *
 */
public class ReportDataRequest implements INonProguard {
    /**
     * Account fields that every custom column list must include; setColumnValues puts the ones the
     * caller left out in front.
     */
    private static String[] baseDataFields = {"userName", "realUserId", "fcBalance", "feedBalance", "dsBalance", "agentName", "ccName", "remark"};
    /**
     * Columns used when no custom list is given: the base fields plus impression, click and cost.
     */
    private static String[] defualtDataFields = {"userName", "realUserId", "fcBalance", "feedBalance", "dsBalance", "agentName", "ccName", "remark", "impression", "click", "cost"};
    public String token;
    public long reportType;
    public String timeUnit;
    public String startDate;
    public String endDate;
    public boolean needSum;
    public String[] columns;
    public Filter[] filters;
    public SortItem[] sorts = new SortItem[1]; // 数组中只有一个排序对象

    public String splitColumn;

    public int rowCount;
    public int startRow;

    public void setColumnValues(List<String> columnValues) {
        // Example: given [cost, userName], the base fields other than userName come first, then
        // cost and userName in the caller's order, so userName is not added twice.
        if (columnValues != null && columnValues.size() > 0) {
            List<String> totalValues = new ArrayList<>();
            for (String item : baseDataFields) {
                if (!columnValues.contains(item)) {
                    totalValues.add(item);
                }
            }
            columns = (String[]) ArrayUtils.addAll(totalValues.toArray(new String[]{}), columnValues.toArray(new String[]{}));
        } else {
            columns = defualtDataFields;
        }
    }


    /**
     * 设置数据时间跨度。
     */
    public void setDate(int dateId) {
        // The second argument is true only for date id 4. The first returned entry becomes
        // startDate and the second endDate, and each is null if absent.
        List<String> dateRanges = DateUtils.getDateRange(dateId, dateId == 4);
        startDate = dateRanges != null && dateRanges.size() > 0 ? dateRanges.get(0) : null;
        endDate = (dateRanges != null && dateRanges.size() > 1) ? dateRanges.get(1) : null;
    }

    public void setSearchValue(String key) {
        // A null or empty key sends an empty filter array. Otherwise one Filter is sent with its
        // defaults, matching userName LIKE the key.
        if (TextUtils.isEmpty(key)) {
            filters = new Filter[]{};
        } else {
            filters = new Filter[1];
            filters[0] = new Filter();
            filters[0].values[0] = key;
        }
    }

    public void setSortRule(int index, List<String> defaultSortRuleColumns) {

        String realColumnName;
        String sortRuleStr;

        // Each column covers two indexes: index/2 picks the column and an odd index means
        // ascending, so index 3 gives column 1 ascending. A null list, or an index past its end,
        // falls back to cost descending.
        int indexRule = index / 2;

        if (defaultSortRuleColumns !=null && indexRule < defaultSortRuleColumns.size()) {
            realColumnName = defaultSortRuleColumns.get(indexRule);
            if (index % 2 != 0) {
                sortRuleStr = SortItem.ASC;
            } else {
                sortRuleStr = SortItem.DESC;
            }
        } else {
            realColumnName = "cost";
            sortRuleStr = SortItem.DESC;
        }

        sorts = new SortItem[1];
        SortItem sortItem = new SortItem();
        sortItem.column = realColumnName;
        sortItem.sortRule = sortRuleStr;
        sorts[0] = sortItem;
    }

    public static class SortItem extends BaseSimpleBean {

        public static final String DESC = "DESC";
        public static final String ASC = "ASC";

        public String column;
        public String sortRule;
    }

    public static class Filter extends BaseSimpleBean {
        public String column = "userName";
        public String operator = "LIKE";
        public String[] values = new String[1];

    }
}

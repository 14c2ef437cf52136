/*
 * Paged list request for top-level accounts: an optional user-name search, sort entries, a page
 * index and size, and a begin/end date range. PAGE_NUM is 50; the other constants hold the column
 * names cost, impression and click and the rule strings ASC and DESC.
 */
package com.baidu.mccaccount.bean;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.melvilix.bean.BaseRequest;

import java.io.Serializable;

/**
 * 顶级账号列表查询数据
 */
public class MccListDataRequest extends BaseRequest {

    public static final int PAGE_NUM = 50;
    public static final String ORDER_BY_COST = "cost";
    public static final String ORDER_BY_IMPRESSION = "impression";
    public static final String ORDER_BY_CLICK = "click";
    public static final String ASCENDING = "ASC";
    public static final String DESCENDING = "DESC";

    public String searchUserName;

    public Sort[] sorts;

    public PageInfo pageInfo;

    public DateRange dateRange;

    public static class Sort implements INonProguard, Serializable{
        public String column;
        public String sortRule;
    }

    public static class PageInfo implements INonProguard {
        public int index;
        public int size;
    }

    public static class DateRange implements INonProguard, Serializable {
        public String begin;
        public String end;
    }
}

/*
 * Request body for OCPC list queries. It carries a date range, typed filters, the requested
 * columns, a page index and size, and a sort. It also has a client-side sort index that goes
 * through a getter and setter instead of a public field.
 */
package com.baidu.melvilix.bean;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.melvilix.bean.base.BaseListRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FcOCPCListRequest extends BaseListRequest implements INonProguard, Serializable {
    public DateRange dateRange = new DateRange();

    public List<Filter> filters = new ArrayList<Filter>();

    public List<String> columns;

    public PageInfo pageInfo = new PageInfo();

    public Sort sortInfo;

    private int clientSortIndex = -1; //客户端排序

    public int clientSortIndex() {
        return clientSortIndex;
    }

    public void setClientSortIndex(int clientSortIndex) {
        this.clientSortIndex = clientSortIndex;
    }

    public static class Filter implements INonProguard, Serializable {
        /***
         * 1:等于
         * 2:小于
         * 3:大于
         * 4:小于等于
         * 5:大于等于
         * 6:不等于(子类)
         * 7:包含(父类)
         * 8:精确匹配
         * 9:不包含(子类)
         * 10:包含(父类)
         * 11:不等于(父类)
         * 12:不在
        **/
        public String op;
        public String field;

        // string array ,temporary
        public List<Object> values;
    }

    public static class DateRange implements INonProguard, Serializable {
        public String begin;
        public String end;
    }

    public static class Sort implements INonProguard, Serializable {
        public String sortRule;
        public String column;
    }

    public static class PageInfo implements INonProguard, Serializable {
        /**
         * Pages count from 0. size takes NUM, a compile-time constant declared below, so it
         * defaults to 50 even though NUM appears later in the file.
         */
        public int index = 0; // 默认第一页
        public int size = NUM; // 每页显示数量
    }
    public static final int NUM = 50; // 每页数量
}

/*
 * Parameters for a paged project report query: a time range, the requested fields, ids, filters,
 * sort field and direction, and a limit pair built from NUM.
 */
package com.baidu.melvilix.bean;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.melvilix.bean.base.BaseListRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FcProjectListRequest extends BaseListRequest implements INonProguard, Serializable{

    public static final int NUM = 50;

    public Integer idType = 2;

    public long reportType = 970338;

    public String startTime;

    public String endTime;

    public String token = "YOUR_REPORT_TOKEN";

    /**
     * Starts as {0, 50}, with the second value taken from NUM.
     */
    public int []limit = {0, NUM};

    /**
     * Private, unlike the other fields, and reached only through clientSortIndex() and
     * setClientSortIndex. It starts at -1.
     */
    private int clientSortIndex = -1;

    /**
     * Starts as an empty list so callers can add filters without a null check, whereas fields and
     * ids start null.
     */
    public List<Filter> fieldFilters = new ArrayList<>();

    public List<String> fields;

    public List<Long> ids;

    public String sortField = "";

    public boolean isDesc;

    public int clientSortIndex() {
        return clientSortIndex;
    }

    public void setClientSortIndex(int clientSortIndex) {
        this.clientSortIndex = clientSortIndex;
    }

    /**
     * Each filter pairs a field name with an operator string and a list of values of any type.
     */
    public static class Filter implements INonProguard, Serializable {
        public String field;
        public String op;
        public List<Object> values;
    }
}

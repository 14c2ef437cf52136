/*
 * Report request for an account over a date range, with an optional comparison start and a list of
 * column filters.
 */
package com.baidu.umbrella.bean;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.melvilix.bean.BaseRequest;

import java.util.List;

public class AppAccountDetailRequest extends BaseRequest {

    /**
     * Constants for a filter's column and operator fields.
     */
    public static final String HOUR_FILTER = "hour";
    public static final String IN_OP_FILTER = "IN";

    public String beginDate;
    public String endDate;
    public String compareStartDate;
    public List<ReportFilter> filters;

    public static class ReportFilter implements INonProguard {
        public String column;
        public String operator;
        public List<String> values;
    }

}

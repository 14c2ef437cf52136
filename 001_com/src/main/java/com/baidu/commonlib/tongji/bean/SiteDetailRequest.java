/*
 * Request bean whose public fields carry a query id, site id, start and end time in seconds, a
 * granularity code, indicator names, dimensions and a sort order; the constants supply preset
 * values for the two query ids.
 */
package com.baidu.commonlib.tongji.bean;

public class SiteDetailRequest extends BaiduTongjiBaseRequest {

    /** 封装趋势图基础信息的query id */
    public static final String QUERY_ID_GENERAL_SITUATION = "RC9205";

    /** 封装流量来源全部来源 */
    public static final String QUERY_ID_ALL_SOURCE = "RC9301";

    public static final int GRAN_VALUE_GENERAL_SITUATION_TODAY_YESTERDAY = 6;

    public static final int GRAN_VALUE_GENERAL_SITUATION_WEEK_MONTH = 5;

    public static final int GRAN_VALUE_DEFAULT = 8;

    public static final int GRAN_VALUE_ALL_SOURCE = 8;

    /** 从哪里来类型 */
    public static final String[] DIM_VALUE_ALL_SOURCE = {"fromtype"};

    /** 从哪里来类型排序规则 */
    public static final String ORDER_VALUE_ALL_SOURCE = "visit_count,desc";

    /**
     * Start and end of the queried range as epoch seconds, both inclusive, filled by
     * BaiduTongjiUtils.createStartEndTime.
     */
    public static class SelectTR {

        public long st;
        public long et;
    }

    public String queryId;

    public int siteId;

    public SelectTR selectTR;

    public String limit;

    public int gran;

    public String[] indicators = {"visit_count", "pv_count", "visitor_count", "ip_count",
        "avg_visit_time", "trans_count", "bounce_ratio"};

    public int version = 0;

    public String[] dim;

    public String order;

    public int appId = 3;
}

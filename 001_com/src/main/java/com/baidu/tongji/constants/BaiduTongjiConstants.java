/*
 * Holds the remote service name, the method names sent to it and the integer time-range codes that
 * the statistics presenters and the date-range helpers share.
 */
package com.baidu.tongji.constants;

/**
 * 百度统计公有常数
 */

public class BaiduTongjiConstants {

    public static final String SERVICE_NAME = "TongjiAPI";

    public static final String METHOD_NAME_QUERY_STATUS = "queryContractStatus";
    public static final String METHOD_NAME_QUERY_SITES = "querySites";
    public static final String METHOD_NAME_REQUEST = "request";
    public static final String METHOD_NAME_QUERY_DEFAULT_SITE = "queryDefaultSite";

    /**
     * Codes 0 to 3 are the only values createStartEndTime maps to a time range; any other code
     * gives null there.
     */
    public static final int RANGE_TYPE_TODAY = 0;
    public static final int RANGE_TYPE_YESTERDAY = 1;
    public static final int RANGE_TYPE_LAST_7_DAYS = 2;
    public static final int RANGE_TYPE_LAST_30_DAYS = 3;
}

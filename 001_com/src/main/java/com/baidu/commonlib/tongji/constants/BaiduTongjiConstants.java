/*
 * Names the remote service and its method strings, plus the range codes 0 to 3 that
 * BaiduTongjiUtils switches on to build a time range and a granularity.
 */
package com.baidu.commonlib.tongji.constants;

public class BaiduTongjiConstants {

    /** 服务名 */
    public static final String SERVICE_NAME = "TongjiAPI";

    /** 查询合同状态 */
    public static final String METHOD_NAME_QUERY_STATUS = "queryContractStatus";

    /** 查询站点列表 */
    public static final String METHOD_NAME_QUERY_SITES = "querySites";

    /** 查询默认站点 */
    public static final String METHOD_NAME_QUERY_DEFAULT_SITE = "queryDefaultSite";

    /** 自定义请求 */
    public static final String METHOD_NAME_REQUEST = "request";

    /**
     * Any code outside 0 to 3 makes createStartEndTime return null.
     */
    public static final int RANGE_TYPE_TODAY = 0;

    public static final int RANGE_TYPE_YESTERDAY = 1;

    public static final int RANGE_TYPE_LAST_7_DAYS = 2;

    public static final int RANGE_TYPE_LAST_30_DAYS = 3;

}

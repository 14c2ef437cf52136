/*
 * Request bean for a feed report query: user, date range, time dimension, report columns, and a
 * material id paired with an mtlDim level code, plus a platform code.
 */
package com.baidu.feed.unit.bean;

import com.baidu.commonlib.fengchao.INonProguard;

public class FeedReportRequest implements INonProguard {
    public int userid;
    public String startDate;
    public String endDate;
    public int timeDim;
    /**
     * Default column list; assign a different array to request other metrics.
     */
    public String[] fields = {"date", "paysum", "shows", "clks", "clkrate", "avgprice", "showpay"};
    public Long mtlid;
    public int mtlDim;

    public static final int MTLDIM_FC = 1;
    public static final int MTLDIM_ACCOUNT = 2;
    public static final int MTLDIM_PLAN = 3;
    public static final int MTLDIM_UNIT = 5;
    public static final int MTLDIM_CREATIVE = 7;
    public static final int MTLDIM_FEED = 23;
    public static final int MTLDIM_ALL = 99;

    public int platform;
}

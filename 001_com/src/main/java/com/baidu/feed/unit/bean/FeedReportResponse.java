/*
 * Response bean for a feed report: a list of Data entries, each holding one summary row and a list
 * of further rows, all sharing the ListData shape.
 */
package com.baidu.feed.unit.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

public class FeedReportResponse implements INonProguard {

    public List<Data> data;

    public static class Data implements INonProguard {
        public ListData sum;
        public List<ListData> listData;
    }

    /**
     * One row of metrics, used both for the total in sum and for each entry of listData; time
     * marks the period of a listData row, and the remaining fields are counts (long) or amounts
     * and ratios (double).
     */
    public static class ListData implements INonProguard {
        public long time;
        public double paysum;
        public long shows;
        public long clks;
        public double clkrate;
        public double avgprice;
        public double showpay;
        public long mmpv;
        public long trans;
        public long activeconversions;
        public double activecost;
        public long aggreffectiveconsults;
        public double effectiveconsultcost;
        public long aggrformsubmitsuccess;
        public double formsubmitcost;
        public long aggrordersubmitsuccess;
        public double ordersubmitcost;
        public long ocpctargettrans;
        public double ocpctargettranscpc;
        public double ocpctargettransratio;
        public long aggrtongjiconversions;
        public long aggrpageviews;
    }
}

/*
 * Maps a report response with typed metric rows. Each Data entry has a listData list of ListData
 * rows and a sum row of the same type.
 */
package com.baidu.feed.unit.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

public class ReportResponse implements INonProguard {

    /**
     * One row of metrics in typed fields. A field never assigned keeps 0 or 0.0, so an unset value
     * can't be told apart from a real zero.
     */
    public static class ListData implements INonProguard {
        public long time;

        public double paysum;

        public long shows;

        public long clks;

        public double clkrate;

        public double avgprice;

        public double showpay;

        public long ocpctargettrans;

        public double ocpctargettransratio;

        public long mmpv;

        public long aggrpageviews;

        public long aggrtongjiconversions;

        public long aggrformsubmitsuccess;

        public long aggrordersubmitsuccess;

        public double ocpctargettranscpc;

        public long trans;

        public long aggreffectiveconsults;

        public double formsubmitcost;

        public double ordersubmitcost;

        public double effectiveconsultcost;

        public long activeconversions;

        public double activecost;
    }

    public static class Data implements INonProguard {
        public List<ListData> listData;

        /**
         * Uses the same ListData type as the rows, so totals are read through the same fields.
         */
        public ReportResponse.ListData sum;
    }

    public List<Data> data;

}

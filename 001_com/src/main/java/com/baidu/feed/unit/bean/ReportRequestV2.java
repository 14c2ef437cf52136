/*
 * Describes one report query: report type, dates and time unit, compare flag, filters, sorts,
 * requested columns, row range and user ids. Preset column lists and type constants are kept in
 * static fields. getReportTypeNew turns a report type id into the id to send, and returns 0 for
 * ids it does not know.
 */
package com.baidu.feed.unit.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.io.Serializable;

public class ReportRequestV2 implements Serializable, INonProguard {
    public static final int NUM = 50;
    /**
     * 报表类型（新ID）
     */
    public static final int MTLDIM_FC = 1;
    public static final int MTLDIM_ACCOUNT = 2;
    public static final int MTLDIM_PLAN = 3;
    public static final int MTLDIM_UNIT = 5;
    public static final int MTLDIM_KEYWORED = 6;
    public static final int MTLDIM_CREATIVE = 7;
    public static final int MTLDIM_PROJECT = 8;
    public static final int MTLDIM_FEED = 23;
    public static final int MTLDIM_ALL = 99;

    public static final int REPORT_P = 1; /*计算环比*/
    public static final int REPORT_M = 2; /*计算环比 + 占比*/
    public static final int REPORT_ALL = 0; /* 全部 */

    /**
     * Default column list; the columns field starts out as this very array.
     */
    public static String[] DEFAULT_DATA_FIELDS = new String[] { "date", "cost", "impression", "click" };
    /**
     * Apart from "date", each entry matches a field name in ReportResponse.ListData.
     */
    public static String[] FEED_FIELDS = new String[] {
        "date", "paysum", "shows", "clks", "clkrate", "avgprice",
        "showpay", "activeconversions", "activecost", "time", "ocpctargettrans", "ocpctargettranscpc", "aggrtongjiconversions"

    };
    /**
     * Same as FEED_FIELDS, in the same order, without ocpctargettrans and ocpctargettranscpc.
     */
    public static String[] FEED_ACCOUNT_FIELDS = new String[]{
        "date", "paysum", "shows", "clks", "clkrate", "avgprice",
        "showpay", "activeconversions", "activecost", "time", "aggrtongjiconversions"
    };
    public static String[] SEARCH_WORD_DATA_FIELDS = new String[] { "date", "cost", "impression", "click",
        "planNameStatus", "planId", "unitNameStatus", "unitId",
        "wInfoNameStatus", "wInfoId", "queryWord", "wordId", "queryStatusName", "ideaInfo", "mixWmatchEnum", "wMatchId" };
    /**
     * The last twelve entries of SEARCH_WORD_DATA_FIELDS in the same order, leaving out date,
     * cost, impression and click.
     */
    public static String[] SEARCH_WORD_DATA_MUST_OPTION_FIELDS = new String[] {
        "planNameStatus", "planId", "unitNameStatus", "unitId", "wInfoNameStatus", "wInfoId", "queryWord", "wordId", "queryStatusName", "ideaInfo", "mixWmatchEnum", "wMatchId" };
    public static String[] REGION_DATA_FIELDS = new String[] { "cost", "impression", "click", "provinceName" };
    /**
     * 应用排名报表
     */
    public static final String[] APP_RANK_DATA_FIELDS = {
        "cost", "impression", "click", "topPvWinA", "topPvWinP", "avgRank", "wInfoNameStatus", "wInfoId",
    };
    /**
     * 过滤条件
     */
    public static class Filter implements INonProguard, Serializable {
        public String column;

        public String[] values;
        public String operator;
    }

    /**
     * 排序
     */
    public static class Sort implements INonProguard, Serializable {
        public String column;

        public String sortRule;
    }
    // 报表类型（新）
    public long reportType;
    /**
     * 搜索词：mtag = 7 触发匹配方式 0=ALL，1=精确触发，2=精确否定 3=广泛
     */
    public int mtag = 0;

    /**
     * Boxed, so it stays null rather than false until set; the same holds for isCompare and
     * addZeroRows.
     */
    public Boolean needSum;

    public String startDate;
    public String compareStartDate;
    /**
     * 按照什么factor
     */
    public String timeUnit;
    /**
     * 是否是对比
     */
    public Boolean isCompare;
    /**
     * 报表结束日期
     */
    public String endDate;

    // 过滤条件
    public Filter filters[];
    // 排序
    public Sort sorts[];

    /**
     * Starts as the same array object as DEFAULT_DATA_FIELDS, not a copy. Writing into its
     * elements therefore changes the default for every request, so assign a new array to change
     * the columns.
     */
    public String columns[] = DEFAULT_DATA_FIELDS;

    public long startRow;

    public long rowCount;

    public long userIds[];

    public Boolean addZeroRows;

    /**
     * Chains equality checks over known type ids. Some ids map to themselves and others to a
     * different id: 155050 gives 2290316 and 196139 gives 2330652, while 2208157 comes back
     * unchanged. Any id not listed, such as 0 or 12345, falls through to 0.
     */
    public static long getReportTypeNew(long reportType) {
        if (reportType == 2208157) { // 账户
            return 2208157;
        } else if (reportType == 155050) { // 计划
            return 2290316;
        } else if (reportType == 162019) { // 单元
            return 2284618;
        } else if (reportType == 180363) { // 关键词
            return 2602783;
        } else if (reportType == 172966) { // 创意
            return 2665235;
        } else if (reportType == 2149145) { // 地域
            return 2149145;
        } else if (reportType == 2276038) { // device
            return 2276038;
        } else if (reportType == 196139) { // 搜索词
            return 2330652;
        } else if (reportType == 2094816) { // 应用排名
            return 2094816;
        } else if (reportType == 2307838) { // feed 账户
            return 2307838;
        } else if (reportType == 1743965) { // feed 计划
            return 1743965;
        } else if (reportType == 1783967) { // feed 单元
            return 1783967;
        } else if (reportType == 970650) { // feed 创意
            return 970650;
        }

        // default by FC REPORT

        return 0;
    }

}

/*
 * Builds the body of a list query: which columns to return, a paging window, sort order, field
 * filters combined with AND, and a report date range. A new instance starts with the default unit
 * column set, window {0, 100}, an empty filter list and a ReportCondition whose dates are null.
 * Each of the three static factories specialises one fresh instance for a single creative, plan or
 * unit. The factories assign the static column arrays into fieldList by reference, so changing
 * that array on a request also changes the shared static array.
 */
package com.baidu.feed.unit.bean;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.businessbridge.utils.DateUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 推广单元
 */

public class FeedListRequest implements INonProguard, Serializable {

    /**
     * Default page size, used as the second element of the default limit window.
     */
    public static final int NUM = 100;

    public static final int NUM_1000 = 1000;

    /**
     * 需要用到的字段列表。
     * 在使用中请尽量将字段缩小到所需最小范围，
     * 这样可以有效减少数据提取时间，提高响应速度。
     */
    public String[] fieldList = {
            "unitid", "unitname", "planid",
            "planname", "planType", "unitstat", "bidtype", "bstype", "bid",
            "pausestat", "ftype", "paysum", "clks",
            "clkrate", "shows", "avgprice",
            "showpay", "subjecttype",
            "ocpctargettrans", "ocpctargettransratio", "ocpctargettranscpc", "ocpctranstype",
            "planType", "newAdgroup", "bidSource", "unitOcpxStatus", "unefficientAdgroup"
    };


    /**
     * Stays null except in createPlanDetailRequest, which puts the plan id here instead of adding
     * a field filter.
     */
    public String query;


    /**
     * 需要用到的字段列表。
     * 在使用中请尽量将字段缩小到所需最小范围，
     * 这样可以有效减少数据提取时间，提高响应速度。
     * 用于计划详情接口
     */
    public static String[] planFieldList = {
            "planid", "planname", "paysum", "clks",
            "shows", "avgprice", "showpay", "clkrate",
            "budget", "campaignType", "bid", "bidtype", "ocpc", "newCampaign", "campaignOcpxStatus", "unefficientCampaign"
    };


    /**
     * 用于命名模板
     */
    public static String[] unitNameFieldList = {
            "unitid", "unitname", "planid",
            "planname"
    };

    /**
     * 需要用到的字段列表。
     * 在使用中请尽量将字段缩小到所需最小范围，
     * 这样可以有效减少数据提取时间，提高响应速度。
     * 用于创意详情接口
     */
    public static String[] iDeaFieldList = {
            "ideaid", "ideaname", "ideastatus", "pausestatus",
            "ideatype", "material", "materialstyle",
            "paysum", "approveMsg", "planid", "planname",
            "unitid", "unitname",
            "ftype", "subjecttype",
            "clks", "shows"
    };


    /**
     * 查询的开始位置，检索结果列表从该位置开始返回，
     * 第一项的下标为 0，起始下标 ≥ 0。
     * [0,100]
     */
    public int limit[] = {0, NUM};


    /**
     * 如果为true:
     * 那么按照降序排序，
     * 如果为false:
     * 按照升序排序,
     */
    public boolean isDesc;


    /**
     * 期望结果按照该字段排序，字段取值范围参考 需要用到的字段列表 。
     * 级联对象和依赖字段无法排序。
     */
    public String sortField;


    /**
     * 查询条件列表，查询条件中维度间依次进行“与”操作。
     */
    public List<FieldFilter> fieldFilters = new ArrayList<>();


    /**
     * 过滤条件
     */
    public static class FieldFilter implements INonProguard, Serializable {

        /**
         * 字段，各主体分别可以使用的字段参考如下：
         * 推广计划通用：campaignId, 支持操作符：=, in
         * 推广单元通用：unitid, 支持操作符：=, in
         * 创意通用：ideaid, 支持操作符：=, in
         * 关键词通用：fckeywordid, 支持操作符：=, in
         */
        public String field;

        /**
         * 可以使用的操作符。
         * = ：相等；
         * >：大于；
         * <：小于；
         * in：在列表中
         */
        public String op;

        /**
         * 过滤条件值。当操作符为in时，可以有多个值，
         * 多个值是“或”的关系。对于同一字段，多条过滤条件为“或”的关系；
         * 对于不同字段，多条过滤条件为“与”的关系。
         */
        public List<String> values;
    }

    /**
     * 需要查询报告数据时该字段必传
     */
    public ReportCondition reportCondition = new ReportCondition();


    /**
     * 需要查询报告数据时该字段必传
     */
    public static class ReportCondition implements INonProguard, Serializable {
        /**
         * 起始日期
         */
        public String startDate;

        /**
         * 截止日期（可以和起始日期相同，为查询某一天的统计数据；但不能小于起始日期）
         */
        public String endDate;

    }

    /**
     * 创建查询创意详情请求
     * <p>
     * 注意：需要根据期间来查询，否则API不会返回的
     * 创意/关键词/单元/计划返回 pv，cpc，点击率，平均排名，消费，转化等字段
     */
    public static FeedListRequest createIdeaDetailRequest(long ideaId) {
        // The fresh instance already has a non-null filter list and report condition, so the steps
        // below can add to them directly.
        FeedListRequest feedListRequest = new FeedListRequest();
        // Replaces the unit columns with the creative column array; the array is shared with the
        // static field, not copied.
        feedListRequest.fieldList = iDeaFieldList;
        FeedListRequest.FieldFilter fieldFilter = new FeedListRequest.FieldFilter();
        // Single-value "in" filter on ideaid; for example, id 42 becomes values ["42"].
        fieldFilter.field = "ideaid";
        fieldFilter.op = "in";
        fieldFilter.values = new ArrayList<>();
        fieldFilter.values.add(String.valueOf(ideaId));
        feedListRequest.fieldFilters.add(fieldFilter);
        // Guards the date writes below against a null reportCondition; with the current field
        // initializer this branch is not taken.
        if (feedListRequest.reportCondition == null) {
            feedListRequest.reportCondition = new ReportCondition();
        }
        // Start and end dates come from identical getCurrDate calls with the yyyy-MM-dd pattern,
        // so the report window is normally a single day.
        feedListRequest.reportCondition.startDate = DateUtil.getCurrDate("yyyy-MM-dd");
        feedListRequest.reportCondition.endDate = DateUtil.getCurrDate("yyyy-MM-dd");
        return feedListRequest;
    }


    /**
     * 创建查询计划详情请求
     * <p>
     * 注意：需要根据期间来查询，否则API不会返回的
     * 创意/关键词/单元/计划返回 pv，cpc，点击率，平均排名，消费，转化等字段
     */
    public static FeedListRequest createPlanDetailRequest(long planId) {
        // Keeps the default window and empty filters; only the columns and query change.
        FeedListRequest feedListRequest = new FeedListRequest();
        // Switches to the plan column array, which is shared with the static field.
        feedListRequest.fieldList = planFieldList;
        // Sends the plan id as a decimal string, so 123 becomes "123"; no report dates are set, so
        // both stay null.
        feedListRequest.query = String.valueOf(planId);
        return feedListRequest;
    }


    /**
     * 创建查询单元详情请求
     */
    public static FeedListRequest createUnitDetailRequest(long unitId) {
        // Keeps the default unit columns and window, and leaves the report dates null.
        FeedListRequest feedListRequest = new FeedListRequest();
        FeedListRequest.FieldFilter fieldFilter = new FeedListRequest.FieldFilter();
        // Uses the same single-value "in" filter shape as the creative request, but on unitid.
        fieldFilter.field = "unitid";
        fieldFilter.op = "in";
        fieldFilter.values = new ArrayList<>();
        fieldFilter.values.add(String.valueOf(unitId));
        feedListRequest.fieldFilters.add(fieldFilter);
        return feedListRequest;
    }


}

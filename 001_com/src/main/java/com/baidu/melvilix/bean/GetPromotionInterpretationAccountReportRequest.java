/*
 * Builds an account report query whose constructor sets every reporting default: idType 2, level
 * 203, daily time unit 5, a 0 to 5000 limit, zero rows included, the minor tag dr-app, nine metric
 * columns and one sort rule. The private builders getColumns, getLimits and getRules each return a
 * new list, so instances never share them. userId, ids and the four date strings are left unset
 * for the caller.
 */
package com.baidu.melvilix.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.ArrayList;
import java.util.List;

public class GetPromotionInterpretationAccountReportRequest implements INonProguard {

    private static final String IMPRESSION = "impression";
    private static final String CLICK = "click";
    private static final String COST = "cost";
    private static final String CTR = "ctr";
    private static final String CPC = "cpc";
    private static final String DATE = "date";
    private static final String CONVERSION = "conversion";
    private static final String BRIDGECONVERSION = "bridgeConversion";
    private static final String PHONECONVERSION = "phoneConversion";

    public long userId;

    // 此处的 idType 和 ids 可以单独使用
    // <公用请求>
    public int idType;
    public List<String> ids;

    public boolean isrelativetime;

    public String compareStartDate;
    public String compareEndDate;
    public String startDate;
    public String endDate;

    /**
     * [
     * 104,//关键词层级
     * 102,//创意层级
     * 103,// URL层级
     * 1,//账户层级
     * 201,//计划层级
     * 203,//单元层级
     * 204<!--账户层级-->
     * ]
     */
    public int levelOfDetails;
    // 长度为0的为所有字段
    public List<String> columns;
    public List<Rules> sortRules;
    // 长度为2的数字代表群组报告每次groupId聚合后的pv数范围，长度为0的为非群组报告
    public List<Integer> limit;
    // 统计的时间单位
    //PERIOD_HOURLY = 1; // 小时
    //PERIOD_DATE_NT = 3; // 小时点分析
    //PERIOD_DATE = 5; // 日
    //PERIOD_SUMMARY = 4; // 汇总
    //PERIOD_WEEK = 9; // 星期几
    //PERIOD_WEEKLY = 18; // 周
    //PERIOD_MONTHLY = 30; // 月
    //PERIOD_MONTHLY_CYCLE = 32; // 月伪周期
    //PERIOD_30_ESTIMATE_CYCLE = 33; // 30天伪周期
    public int unitOfTime;

    //数据为空时，是否返回结果集
    public boolean isAddZeroRows;
    /**
     * Starts as an empty list rather than null, so it holds no conditions by default.
     */
    public List<Object> predicateConditions;

    public String minorTag;

    /**
     * The order of these assignments does not matter, since none of the builder calls reads
     * another field.
     */
    public GetPromotionInterpretationAccountReportRequest() {
        idType = 2;
        isrelativetime = false;
        columns = getColumns();
        sortRules = getRules();
        levelOfDetails = 203;
        limit = getLimits();
        unitOfTime = 5;
        isAddZeroRows = true;
        predicateConditions = new ArrayList<>();
        minorTag = "dr-app";
    }

    private List<String> getColumns() {
        List<String> reportKeys = new ArrayList<>();
        reportKeys.add(IMPRESSION);
        reportKeys.add(CLICK);
        reportKeys.add(COST);
        reportKeys.add(CTR);
        reportKeys.add(CPC);
        reportKeys.add(DATE);
        reportKeys.add(CONVERSION);
        reportKeys.add(BRIDGECONVERSION);
        reportKeys.add(PHONECONVERSION);
        return reportKeys;
    }

    private List<Integer> getLimits() {
        List<Integer> limits = new ArrayList<>();
        limits.add(0);
        limits.add(5000);
        return limits;
    }

    /**
     * One rule built with the Rules defaults, so the report sorts by date in descending order.
     */
    private List<Rules> getRules() {
        List<Rules> rules = new ArrayList<>();
        Rules rule = new Rules();
        rules.add(rule);
        return rules;
    }

    public static class Rules  implements INonProguard {
        public String sortName;
        public boolean isAscend;

        /**
         * Defaults to the outer DATE constant with isAscend false, so a new Rules sorts newest
         * first unless the caller changes it.
         */
        public Rules() {
            sortName = DATE;
            isAscend = false;
        }
    }

}

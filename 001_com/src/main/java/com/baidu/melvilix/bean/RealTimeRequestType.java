/*
 * Parameters for a real-time report request. They cover target ids, detail level, report type,
 * start and end as Calendar values, metrics, time unit, a count, device, an order flag, attributes
 * and a range. The constants give named values for some of these fields, such as 2 for the account
 * report type and detail level and 5 for the day time unit.
 */
package com.baidu.melvilix.bean;

import java.util.Calendar;

public class RealTimeRequestType {
    /**
     * 要查询数据的对象id，含义取决于levelOfDetails
     */
    private long[] statIds;

    /**
     * 数据的级别
     *
     */
    private int levelOfDetails;
    /**
     * 报告类型，1表示推广单元；3表示推广计划；2表示账户
     */
    private int reportType;
    /**
     * 起始时间
     *
     */
    private Calendar startDate;
    /**
     * 结束时间
     *
     */
    private Calendar endDate;
    /**
     * 要查询的指标
     */
    private String[] performanceData;
    /**
     * 粒度，小时1、天5
     */
    private int unitOfTime;
     /**
     * 最大值、最小值的个数
     *
     */
    private Integer number;
    // 下面是报告的基本过滤条件
    private int device;
    /**
     * This field is a boxed Boolean, so order can be null, which is distinct from false.
     */
    private Boolean order;
    private AttributeType attributes;

    /**
     * Defaults to 0 until setStatRange is called.
     */
    private int statRange;


    public String[] getPerformanceData() {
        return performanceData;
    }

    public void setPerformanceData(String[] performanceData) {
        this.performanceData = performanceData;
    }


    public int getLevelOfDetails() {
        return levelOfDetails;
    }

    public void setLevelOfDetails(int levelOfDetails) {
        this.levelOfDetails = levelOfDetails;
    }

    public AttributeType getAttributes() {
        return attributes;
    }

    public void setAttributes(AttributeType attributes) {
        this.attributes = attributes;
    }

    public int getReportType() {
        return reportType;
    }

    public void setReportType(int reportType) {
        this.reportType = reportType;
    }

    public long[] getStatIds() {
        return statIds;
    }

    public void setStatIds(long[] statIds) {
        this.statIds = statIds;
    }

    public int getStatRange() {
        return statRange;
    }

    public void setStatRange(int statRange) {
        this.statRange = statRange;
    }

    public int getUnitOfTime() {
        return unitOfTime;
    }

    public void setUnitOfTime(int unitOfTime) {
        this.unitOfTime = unitOfTime;
    }

    public int getDevice() {
        return device;
    }

    public void setDevice(int device) {
        this.device = device;
    }

    public void setOrder(Boolean order) {
        this.order = order;
    }

    public Boolean getOrder() {
        return order;
    }

    /**
     * These constants are metric names held as strings, the same element type that performanceData
     * holds.
     */
    public static final String DATA_TYPE_COST = "cost";
    public static final String DATA_TYPE_CLICK = "click";
    public static final String DATA_TYPE_IMPRESSION = "impression";
    /**
     * 账户报告
     */
    public static final int REPORT_TYPE_ACCOUNT = 2;
    /**
     * Range value 2 for account statistics, the same number as the account report type and the
     * account detail level.
     */
    public static final int STATISTICS_RANGE_ACCOUNT = 2;
    /**
     * The value 5 for day granularity is in line with the unitOfTime field comment (hour 1, day
     * 5).
     */
    public static final int TIME_UNIT_DAY = 5;
    /**
     * 账户级别
     */
    public static final int DETAIL_LEVEL_ACCOUNT = 2;

    /**
     * Calendar is mutable and is kept by reference, so changing the caller's instance afterwards
     * also changes this request's dates.
     */
    public void setStartDate(Calendar startDate) {
        this.startDate = startDate;
    }
    public Calendar getStartDate() {
        return startDate;
    }

    public Calendar getEndDate() {
        return endDate;
    }
    public void setEndDate(Calendar endDate) {
        this.endDate = endDate;
    }

    /**
     * The count is a nullable Integer, so an unset count reads as null, not 0.
     */
    public Integer getNumber() {
        return number;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }
}

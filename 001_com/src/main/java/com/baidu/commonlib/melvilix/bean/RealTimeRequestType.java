/*
 * Describes a real-time data request: attributes, device, platform, start and end dates as
 * strings, detail level, report type, statistic range and ids, time unit, optional count and
 * order, and the performance data wanted. Each date can be set from a string, stored as given, or
 * from a Calendar, which is formatted with Utils.DATA_FORMAT_YYYYMMDD. Both overloads write the
 * same field, so the last call wins. The constants supply common values for the time unit, detail
 * level, report type and range fields.
 */
package com.baidu.commonlib.melvilix.bean;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.melvilix.util.Utils;

import java.util.Calendar;

public class RealTimeRequestType implements INonProguard {
    //值类型
    public static final String DATA_TYPE_CLICK = "click";
    public static final String DATA_TYPE_COST = "cost";
    public static final String DATA_TYPE_IMPRESSION = "impression";

    //常用字面量
    public static final int TIME_UNIT_DAY = 5;              //按照每天分类
    /**
     * Three constants share the value 2, so they cannot be told apart by value; each name matches
     * one field: levelOfDetails, reportType and statRange.
     */
    public static final int DETAIL_LEVEL_ACCOUNT = 2;       //按照账户分类
    public static final int REPORT_TYPE_ACCOUNT = 2;        //查询类型
    public static final int STATISTICS_RANGE_ACCOUNT = 2;   //按照账户分类

    private AttibuteType attributes;

    private int device;

    private String endDate;

    private int levelOfDetails;

    /**
     * number and order are boxed, so null means unset and is distinct from 0 or false.
     */
    private Integer number;

    private Boolean order;

    private String[] performanceData;

    private int platform;

    private int reportType;

    private String startDate;

    /**
     * Primitive long[] here, while RealTimeQueryRequestType uses Long[]; ids must be copied
     * element by element to move between the two.
     */
    private long[] statIds;

    private int statRange;

    private int unitOfTime;

    /**
     * @param endDate 结束日期
     */
    public void setEndDate(String endDate) {
        // Stores the string as given, with no format check; passing null clears an earlier value.
        this.endDate = endDate;
    }

    /**
     * @param startDate 开始日期
     */
    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(Calendar c) {
        // A null Calendar is ignored and the earlier value stays. Otherwise the Calendar's time is
        // formatted with the shared pattern, so string dates from both overloads use the same
        // format only if callers follow that pattern.
        if (c != null) {
            endDate = Utils.DATA_FORMAT_YYYYMMDD.format(c.getTime());
        }
    }

    public void setStartDate(Calendar c) {
        // Same rule as setEndDate(Calendar): null keeps the earlier start date.
        if (c != null) {
            startDate = Utils.DATA_FORMAT_YYYYMMDD.format(c.getTime());
        }
    }

    public AttibuteType getAttributes() {
        return attributes;
    }

    public int getDevice() {
        return device;
    }

    public String getEndDate() {
        return endDate;
    }

    public int getLevelOfDetails() {
        return levelOfDetails;
    }

    public Integer getNumber() {
        return number;
    }

    public Boolean getOrder() {
        return order;
    }

    public String[] getPerformanceData() {
        return performanceData;
    }

    public int getPlatform() {
        return platform;
    }

    public int getReportType() {
        return reportType;
    }

    public String getStartDate() {
        return startDate;
    }

    public long[] getStatIds() {
        return statIds;
    }

    public int getStatRange() {
        return statRange;
    }

    public int getUnitOfTime() {
        return unitOfTime;
    }

    /**
     * @param attributes 查询附加属性
     */
    public void setAttributes(AttibuteType attributes) {
        this.attributes = attributes;
    }

    /**
     * @param device 设备
     */
    public void setDevice(int device) {
        this.device = device;
    }

    /**
     * @param levelOfDetails 查询结果的详细层级
     */
    public void setLevelOfDetails(int levelOfDetails) {
        this.levelOfDetails = levelOfDetails;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    public void setOrder(Boolean order) {
        this.order = order;
    }

    public void setPerformanceData(String[] performanceData) {
        this.performanceData = performanceData;
    }

    /**
     * @param platform 平台
     */
    public void setPlatform(int platform) {
        this.platform = platform;
    }

    /**
     * @param reportType 查询类别
     */
    public void setReportType(int reportType) {
        this.reportType = reportType;
    }

    public void setStatIds(long[] statIds) {
        this.statIds = statIds;
    }

    /**
     * @param statRange 查询属性的范围
     */
    public void setStatRange(int statRange) {
        this.statRange = statRange;
    }

    /**
     * @param unitOfTime 时间粒度
     */
    public void setUnitOfTime(int unitOfTime) {
        this.unitOfTime = unitOfTime;
    }
}

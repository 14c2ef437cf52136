/*
 * Carries the parameters of a report-detail request as plain fields with getters and setters and
 * no validation, next to three groups of int constants prefixed REPORT_, RANGE_ and DEVICE_.
 * Nothing in the class ties a field to a constant group or checks a value against one, so callers
 * choose which constant goes into reportType, statRange or device.
 */
package com.baidu.commonlib.datacenter.bean;

import java.util.List;

public class GetFCReportDetailRequest {

    public static final int REPORT_UNIT = 11;
    public static final int REPORT_KEYWORD = 14;
    public static final int REPORT_PLAN = 10;
    public static final int REPORT_ACCOUNT = 2;

    /**
     * The value 11 appears both here and as REPORT_UNIT, so an int alone does not show which group
     * it came from; keep track of the field it is set on.
     */
    public static final int RANGE_KEYWORD = 11;
    public static final int RANGE_UNIT = 5;
    public static final int RANGE_PLAN = 3;
    public static final int RANGE_ACCOUNT = 2;

    public static final int DEVICE_ALL = 0;
    public static final int DEVICE_PC = 1;
    public static final int DEVICE_MOBILE = 2;

    private String startDate;
    private String endDate;

    private List<String> exceptedDate;

    // 报告范围
    private Integer statRange;

    // 报告类型
    private Integer reportType;
    // 数据细粒度
    private Integer levelOfDetails;
    // 设备
    private Integer device;

    /**
     * Unlike the boxed Integer fields, which stay null until set, cache is a primitive and reads 0
     * until set.
     */
    private int cache;

    // 统计对象ID列表
    private long[] statIds;

    private Integer usingHour;

    public int getCache() {
        return this.cache;
    }

    public Integer getDevice() {
        return this.device;
    }

    public String getEndDate() {
        return this.endDate;
    }

    public List<String> getExceptedDate() {
        return this.exceptedDate;
    }

    public Integer getLevelOfDetails() {
        return this.levelOfDetails;
    }

    public Integer getReportType() {
        return this.reportType;
    }

    public String getStartDate() {
        return this.startDate;
    }

    public long[] getStatIds() {
        return this.statIds;
    }

    public Integer getStatRange() {
        return this.statRange;
    }

    public Integer getUsingHour() {
        return this.usingHour;
    }

    public void setCache(int cache) {
        this.cache = cache;
    }

    public void setDevice(Integer device) {
        this.device = device;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setExceptedDate(List<String> exceptedDate) {
        this.exceptedDate = exceptedDate;
    }

    public void setLevelOfDetails(Integer levelOfDetails) {
        this.levelOfDetails = levelOfDetails;
    }

    public void setReportType(Integer reportType) {
        this.reportType = reportType;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    /**
     * The array is stored and returned by reference, so later writes to it by the caller show
     * through getStatIds.
     */
    public void setStatIds(long[] statIds) {
        this.statIds = statIds;
    }

    public void setStatRange(Integer statRange) {
        this.statRange = statRange;
    }

    public void setUsingHour(Integer usingHour) {
        this.usingHour = usingHour;
    }
}

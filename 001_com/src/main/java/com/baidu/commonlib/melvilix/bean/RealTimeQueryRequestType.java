/*
 * Describes a real-time query: attributes, device, a start and end date, a detail level, a count,
 * the report data wanted, report type, statistic ids and range, and the time unit. The dates here
 * are long values and statIds is a boxed Long array, whereas RealTimeRequestType keeps dates as
 * strings and ids as long[]. The setters store each value with no check.
 */
package com.baidu.commonlib.melvilix.bean;

import java.util.List;

public class RealTimeQueryRequestType {
    private List<AttibuteType> attributes;

    private int device;

    /**
     * Start and end dates are raw long values; the class does no conversion and does not check
     * that endDate is not before startDate.
     */
    private long endDate;

    private int levelOfDetails;

    private int number;

    /**
     * The array passed to setPerformanceData is kept by reference, so later edits by the caller
     * change this request.
     */
    private String[] performanceData;

    private int reportType;

    private long startDate;

    /**
     * Boxed Long elements, so the array can contain null entries, which unbox to a
     * NullPointerException.
     */
    private Long[] statIds;

    private int statRange;

    private int unitOfTime;

    public List<AttibuteType> getAttributes() {
        return attributes;
    }

    public int getDevice() {
        return device;
    }

    public long getEndDate() {
        return endDate;
    }

    public int getLevelOfDetails() {
        return levelOfDetails;
    }

    public int getNumber() {
        return number;
    }

    public String[] getPerformanceData() {
        return performanceData;
    }

    public int getReportType() {
        return reportType;
    }

    public long getStartDate() {
        return startDate;
    }

    public Long[] getStatIds() {
        return statIds;
    }

    public int getStatRange() {
        return statRange;
    }

    public int getUnitOfTime() {
        return unitOfTime;
    }

    /**
     * @param attributes 属性
     */
    public void setAttributes(List<AttibuteType> attributes) {
        this.attributes = attributes;
    }

    /**
     * @param device 设备
     */
    public void setDevice(int device) {
        this.device = device;
    }

    /**
     * @param endDate 结束时间
     */
    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    /**
     * @param levelOfDetails 结果详细程度
     */
    public void setLevelOfDetails(int levelOfDetails) {
        this.levelOfDetails = levelOfDetails;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    /**
     * @param performanceData 需要的报表数据
     */
    public void setPerformanceData(String[] performanceData) {
        this.performanceData = performanceData;
    }

    public void setReportType(int reportType) {
        this.reportType = reportType;
    }

    /**
     * @param startDate 开始时间
     */
    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public void setStatIds(Long[] statIds) {
        this.statIds = statIds;
    }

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

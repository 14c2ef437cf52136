/*
 * Bundles the parameters of a real-time report request. These are the ids to report on, range and
 * detail level, time unit, start and end dates and wanted performance fields. It also carries
 * ordering, a count and filters by subject, platform, report type and device. It is a plain bean
 * with no checks, so any combination of values can be set.
 */
package com.baidu.commonlib.feed.bean;

import java.util.Date;

public class FeedRealTimeRequest {
    /**
     * statIds and performanceData are arrays stored by reference, so later edits by the caller
     * change the request.
     */
    private long[] statIds; // 用 id 标识
    private int statRange;
    private int levelOfDetails;
    private int unitOfTime;
    /**
     * startDate and endDate are mutable java.util.Date objects kept as given. Nothing checks that
     * start comes before end or that either is non-null.
     */
    private Date startDate;
    private Date endDate;
    private String[] performanceData;
    /**
     * Read through isOrder; false when never set.
     */
    private boolean order;
    private int number;
    private int subject;
    private int platform;
    private int reportType;
    private int device;

    public int getDevice() {
        return device;
    }

    public Date getEndDate() {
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

    public int getPlatform() {
        return platform;
    }

    public int getReportType() {
        return reportType;
    }

    public Date getStartDate() {
        return startDate;
    }

    public long[] getStatIds() {
        return statIds;
    }

    public int getStatRange() {
        return statRange;
    }

    public int getSubject() {
        return subject;
    }

    public int getUnitOfTime() {
        return unitOfTime;
    }

    public boolean isOrder() {
        return order;
    }

    public void setDevice(int device) {
        this.device = device;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public void setLevelOfDetails(int levelOfDetails) {
        this.levelOfDetails = levelOfDetails;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setOrder(boolean order) {
        this.order = order;
    }

    public void setPerformanceData(String[] performanceData) {
        this.performanceData = performanceData;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setReportType(int reportType) {
        this.reportType = reportType;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public void setStatIds(long[] statIds) {
        this.statIds = statIds;
    }

    public void setStatRange(int statRange) {
        this.statRange = statRange;
    }

    public void setSubject(int subject) {
        this.subject = subject;
    }

    public void setUnitOfTime(int unitOfTime) {
        this.unitOfTime = unitOfTime;
    }
}

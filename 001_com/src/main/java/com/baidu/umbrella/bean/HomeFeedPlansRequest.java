/*
 * Holds the parameters of a report query: platform and device codes, the requested metric names, a
 * sort flag, a start and end date, a time unit, a detail level, a report type, a row count, a
 * statistics range with its ids, and a subject. Every field except version is private and has a
 * plain getter and setter with no checks or defaults. Unset ints therefore stay 0, order stays
 * false and references stay null.
 */
package com.baidu.umbrella.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.Date;

public class HomeFeedPlansRequest implements INonProguard{
    private int platform;
    private int device;
    /**
     * The array is stored and returned as the same reference, so editing it after
     * setPerformanceData or getPerformanceData also changes this request.
     */
    private String[] performanceData;
    private boolean order;
    /**
     * Both dates are mutable Date objects kept by reference, and ordering start before end is left
     * to the caller.
     */
    private Date startDate;
    private Date endDate;
    private int unitOfTime;
    private int levelOfDetails;
    private int reportType;
    private int number;
    private int statRange;
    /**
     * Like performanceData, this array is shared with whoever set it or read it, not copied.
     */
    private long[] statIds;
    private int subject;

    /**
     * This field is public and has no accessors, unlike the other fields, so callers read and
     * write it directly.
     */
    public String version;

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

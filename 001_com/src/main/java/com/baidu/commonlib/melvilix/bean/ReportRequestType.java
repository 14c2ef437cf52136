/*
 * Mutable holder of one report definition: the caller fills it through setters before sending, and
 * nothing here checks values, so each int code defaults to 0, each date to null and idOnly to
 * false.
 */
package com.baidu.commonlib.melvilix.bean;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Report definition sent to get a professional report id: type, time window, detail level and the
 * metric names. The metric list starts empty, so callers add names to it directly.
 */
public class ReportRequestType {

    private int reportType;
    /**
     * Dates are kept as the caller's own Date objects; nothing checks that startDate precedes
     * endDate.
     */
    private Date startDate;
    private Date endDate;
    private int levelOfDetails;
    private int statRange;
    private int unitOfTime;
    private int platform;
    /**
     * Starts empty so callers can add metric names right away; setPerformanceData swaps in the
     * caller's list itself, and a null there makes getPerformanceData return null.
     */
    private List<String> performanceData = new ArrayList<String>();
    private boolean idOnly;

    public int getReportType() {
        return reportType;
    }

    public void setReportType(int reportType) {
        this.reportType = reportType;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public int getLevelOfDetails() {
        return levelOfDetails;
    }

    public void setLevelOfDetails(int levelOfDetails) {
        this.levelOfDetails = levelOfDetails;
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

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    /**
     * Returns the live list, so adding to it changes this request directly.
     */
    public List<String> getPerformanceData() {
        return performanceData;
    }

    public void setPerformanceData(List<String> performanceData) {
        this.performanceData = performanceData;
    }

    public boolean isIdOnly() {
        return idOnly;
    }

    public void setIdOnly(boolean idOnly) {
        this.idOnly = idOnly;
    }
}

/*
 * Parameters for a real-time report query. They cover which metrics to fetch, start and end dates
 * as long values, detail level, report type, target ids, range, time unit, a count, device and
 * attributes. Every field is a plain value that is set and read without checks, so consistency
 * between fields, such as start before end, rests with the caller.
 */
package com.baidu.melvilix.bean;

import com.baidu.commonlib.melvilix.bean.AttibuteType;

import java.util.List;

public class RealTimeQueryRequestType {
    private String[] performanceData;
    /**
     * Dates are held as long values here, while RealTimeRequestType uses Calendar.
     */
    private long startDate;
    private long endDate;
    private int levelOfDetails;
    private int reportType;// 1:推广单元; 3:推广计划; 2:账户; 4:创意; 6:关键词; 10:地域;
    /**
     * The ids are boxed Longs, so the array may hold null elements, unlike the primitive long[] in
     * RealTimeRequestType.
     */
    private Long[] statIds;
    private int statRange; //1:含有最大值 ;  -1:含有最小值
    private int unitOfTime; //3:持续三个小时;   5:持续5天
    /**
     * This is a plain int, so an unset count reads as 0; RealTimeRequestType keeps the same count
     * as a nullable Integer.
     */
    private int number;
    private int device; //pc:0; 移动:1
    /**
     * Attributes are stored and returned as the same list reference.
     */
    private List<AttibuteType> attributes;

    public String[] getPerformanceData() {
        return performanceData;
    }

    public void setPerformanceData(String[] performanceData) {
        this.performanceData = performanceData;
    }

    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public int getLevelOfDetails() {
        return levelOfDetails;
    }

    public void setLevelOfDetails(int levelOfDetails) {
        this.levelOfDetails = levelOfDetails;
    }

    public int getReportType() {
        return reportType;
    }

    public void setReportType(int reportType) {
        this.reportType = reportType;
    }

    public Long[] getStatIds() {
        return statIds;
    }

    public void setStatIds(Long[] statIds) {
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

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getDevice() {
        return device;
    }

    public void setDevice(int device) {
        this.device = device;
    }

    public List<AttibuteType> getAttributes() {
        return attributes;
    }

    public void setAttributes(List<AttibuteType> attributes) {
        this.attributes = attributes;
    }

}

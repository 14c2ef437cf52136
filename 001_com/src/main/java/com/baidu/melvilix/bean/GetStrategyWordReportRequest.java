/*
 * Adds the keyword report query to the fields of StrategyBaseRequest; the ids list and the date
 * strings are null until set, while device and unitOfTime read 0.
 */
package com.baidu.melvilix.bean;

import java.util.List;

/**
 * Body of the strategy keyword report: the keywords of one strategy, a date range, a device and the time unit.
 */
public class GetStrategyWordReportRequest extends StrategyBaseRequest {

    /**
     * The list is stored as given, so later changes the caller makes to it show through this
     * request.
     */
    private List<Long> ids;
    private int device;
    private int unitOfTime;
    private String startDate;
    private String endDate;

    public List<Long> getIds() {
        return ids;
    }

    public void setIds(List<Long> ids) {
        this.ids = ids;
    }

    public int getDevice() {
        return device;
    }

    public void setDevice(int device) {
        this.device = device;
    }

    public int getUnitOfTime() {
        return unitOfTime;
    }

    public void setUnitOfTime(int unitOfTime) {
        this.unitOfTime = unitOfTime;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}

/*
 * Holds a device code, start and end date strings and a public list of target ranks for a strategy
 * report request.
 */
package com.baidu.commonlib.melvilix.bean;

import java.util.List;

public class GetUserStrategyReportRequest {
    private int device;
    private String endDate;
    /**
     * Public with no accessors, unlike the other fields; it stays null until assigned directly.
     */
    public List<Integer> targetranks;
    private String startDate = null;

    public int getDevice() {
        return this.device;
    }

    public String getEndDate() {
        return this.endDate;
    }

    public String getStartDate() {
        return this.startDate;
    }

    public void setDevice(int device) {
        this.device = device;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }
}

/*
 * Plain holder of the strategy report query; id and device are primitives that read 0 when never
 * set, while both date strings stay null, and no setter checks its value.
 */
package com.baidu.melvilix.bean;

/**
 * Body of StrategyService/getStrategyReport: one strategy, a date range and a device.
 */
public class GetStrategyReportRequest {

    private long id;
    /**
     * Dates are kept as plain text, so their format is left to the caller.
     */
    private String startDate;
    private String endDate;
    private int device;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    public int getDevice() {
        return device;
    }

    public void setDevice(int device) {
        this.device = device;
    }
}

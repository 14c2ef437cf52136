package com.baidu.melvilix.view.bean;

/**
 * Start and end of a report query, in milliseconds.
 */
public class DateRequestBean {

    private long startDate;
    private long endDate;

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
}

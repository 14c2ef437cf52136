package com.baidu.commonlib.wangmeng.bean;

import java.io.Serializable;

/**
 * 推广时段: one week day with its start and end hour (0 to 24), as the display-network plan
 * service sends it. Values are stored as given.
 */
public class ScheduleType implements Serializable {
    private static final long serialVersionUID = 1L;

    private int weekDay;
    private long startTime;
    private long endTime;

    public int getWeekDay() {
        return weekDay;
    }

    public void setWeekDay(int weekDay) {
        this.weekDay = weekDay;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}

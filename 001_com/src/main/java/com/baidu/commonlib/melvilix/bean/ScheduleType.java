/*
 * One schedule slot: a start hour, an end hour and a week-day value, exposed both as public fields
 * and through accessors.
 */
package com.baidu.commonlib.melvilix.bean;

import java.io.Serializable;

public class ScheduleType implements Serializable{
    /**
     * A fixed serialization id; changing it stops earlier serialized instances from being read
     * back.
     */
    private static final long serialVersionUID = 5574617164447684908L;
    public int endHour;
    public int startHour;
    public long weekDay;
    
    public int getEndHour() {
        return endHour;
    }
    public int getStartHour() {
        return startHour;
    }
    public long getWeekDay() {
        return weekDay;
    }
    
    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }
    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }
    public void setWeekDay(long weekDay) {
        this.weekDay = weekDay;
    }
    
    
}

/*
 * Holds one day's values as an int array with one slot for each hour of the day, together with the
 * day as text.
 */
package com.baidu.commonlib.melvilix.bean;

public class BudgetCenterGridDay {

    private static final int HOURS_INDAY = 24;
    public int lastHour = -1;

    // Hourly expense data on the day of.
    private int[] data = new int[HOURS_INDAY];

    // The date.
    private String day;

    public int[] getData() {
        return data;
    }

    public String getDay() {
        return day;
    }

    /**
     * Replaces the 24-slot array with whatever is passed, so its length is no longer held to 24.
     */
    public void setData(int[] data) {
        this.data = data;
    }

    public void setDay(String day) {
        this.day = day;
    }
}

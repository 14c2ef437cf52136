/*
 * Pairs a time string with a numeric value and orders instances by time, oldest first, parsing
 * both strings with the same pattern.
 */
package com.baidu.commonlib.datacenter.bean;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class RealTimeData implements Comparable<RealTimeData> {

    private String time;
    private double data;

    private static final SimpleDateFormat FORMAT_DATE = new SimpleDateFormat("yyyy-MM-dd");
    private static final SimpleDateFormat FORMAT_TIME = new SimpleDateFormat("yyyy-MM-dd HH");

    public double getData() {
        return data;
    }

    public String getTime() {
        return time;
    }

    public void setData(double data) {
        this.data = data;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public int compareTo(RealTimeData other) {
        if (other == null || other.getTime() == null || this.time == null)
            return 0;

        String object = other.getTime();
        try {
            long timeStamp1;
            long timeStamp2;
            // The pattern is chosen by this.time alone: a string longer than ten characters uses
            // the day-and-hour pattern, a shorter one the day pattern, and other.time is parsed
            // with that same pattern.
            if (this.time.length() > 10) {
                timeStamp1 = FORMAT_TIME.parse(this.time).getTime();
                timeStamp2 = FORMAT_TIME.parse(object).getTime();
            } else {
                timeStamp1 = FORMAT_DATE.parse(this.time).getTime();
                timeStamp2 = FORMAT_DATE.parse(object).getTime();
            }

            if (timeStamp1 > timeStamp2) {
                return 1;
            } else if (timeStamp1 < timeStamp2) {
                return -1;
            }
        } catch (ParseException ex) {
            ex.printStackTrace();
        }

        // A null time on either side, or a string the chosen pattern cannot parse, leaves the
        // result at 0, so such pairs count as equal.
        return 0;
    }

}

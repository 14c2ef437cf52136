/*
 * Pairs a list of CreativeInfo entries with a long date, both stored and returned as is.
 */
package com.baidu.commonlib.melvilix.bean;

import java.util.List;

public class CreativeReportResponse {

    private List<CreativeInfo> data;
    /**
     * Primitive long, so it reads 0 when never set.
     */
    private long date;

    public List<CreativeInfo> getData() {
        return data;
    }

    public long getDate() {
        return date;
    }

    public void setData(List<CreativeInfo> data) {
        this.data = data;
    }

    public void setDate(long date) {
        this.date = date;
    }
}

/*
 * Carries one AdgroupInfo with a long date; accessors store and return each field as given, with
 * no checks.
 */
package com.baidu.melvilix.bean;

public class AdgroupInfoResponse {
    private AdgroupInfo data;
    private long date;

    public AdgroupInfo getData() {
        return data;
    }

    public long getDate() {
        return date;
    }

    public void setData(AdgroupInfo data) {
        this.data = data;
    }

    public void setDate(long date) {
        this.date = date;
    }

}

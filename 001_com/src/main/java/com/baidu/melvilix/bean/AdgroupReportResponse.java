/*
 * Carries a list of AdgroupInfo report rows with a long date; getData hands back the stored list
 * itself, not a copy.
 */
package com.baidu.melvilix.bean;

import java.util.List;

public class AdgroupReportResponse {
    private List<AdgroupInfo> data;
    private long date;

    public List<AdgroupInfo> getData() {
        return data;
    }

    public long getDate() {
        return date;
    }

    public void setData(List<AdgroupInfo> data) {
        this.data = data;
    }

    public void setDate(long date) {
        this.date = date;
    }

}

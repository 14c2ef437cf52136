/*
 * Carries KeywordInfo rows with a long date; getData returns the stored list itself, so a caller's
 * changes show through.
 */
package com.baidu.melvilix.bean;

import java.util.List;

public class KeywordReportResponseFormat {

    private long date;
    private List<KeywordInfo> data;

    public List<KeywordInfo> getData() {
        return data;
    }

    public long getDate() {
        return date;
    }

    public void setData(List<KeywordInfo> data) {
        this.data = data;
    }

    public void setDate(long date) {
        this.date = date;
    }

}

/*
 * Paging response with a long date and an int end, readable as public fields or through the
 * accessors.
 */
package com.baidu.commonlib.melvilix.bean;

/**
 * 分页
 */
public class MaterialPagingResponse {

    public long date;
    public int end;

    public long getDate() {
        return date;
    }

    public int getEnd() {
        return end;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setEnd(int end) {
        this.end = end;
    }

}

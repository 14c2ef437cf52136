/*
 * Adds an int category and a long array of ids to BaseRequest. The array is stored and returned by
 * reference.
 */
package com.baidu.commonlib.melvilix.bean;

public class ReadingStatusRequest extends BaseRequest {
    private int category;

    private long[] ids;

    public int getCategory() {
        return category;
    }

    public long[] getIds() {
        return ids;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setIds(long[] ids) {
        this.ids = ids;
    }
}

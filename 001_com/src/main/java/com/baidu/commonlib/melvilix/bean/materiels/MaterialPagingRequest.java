/*
 * Holds the paging fields shared by the request subclasses: a start offset, a page length and a
 * refresh code, all primitives that read 0 until set.
 */
package com.baidu.commonlib.melvilix.bean.materiels;

public class MaterialPagingRequest {

    public static final int NON_REFRESH_FORCE = 0;
    public static final int REFRESH_FORCE = 1;

    private int length;
    private int refresh;
    private int start;

    public void setRefresh(int refresh) {
        this.refresh = refresh;
    }

    /**
     * Maps true to REFRESH_FORCE (1) and false to NON_REFRESH_FORCE (0), while the int overload
     * stores any value unchecked.
     */
    public void setRefresh(boolean refresh) {
        this.refresh = (refresh) ? REFRESH_FORCE : NON_REFRESH_FORCE;
    }

    public int getLength() {
        return length;
    }

    public int getRefresh() {
        return refresh;
    }

    public int getStart() {
        return start;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setStart(int start) {
        this.start = start;
    }
}

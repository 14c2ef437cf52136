package com.baidu.commonlib.melvilix.bean;

/**
 * Body of MessageDNDService/modDNDStatus: the do-not-disturb period, start and end.
 */
public class ModDNDStatusRequest {
    public int start;
    public int end;

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setEnd(int end) {
        this.end = end;
    }
}

/*
 * Holds the integer parameters of a report-by-id request: the report id, a start and end range,
 * ordering, device and several option switches, plus a bit-flag word that one helper edits bit by
 * bit.
 */
package com.baidu.commonlib.melvilix.bean;

public class GetReportByIdRequest {
    private int device = 0;
    private int dsc;
    private int end;
    /**
     * Bit field: enableGetSuggestion sets the bit with value 2 and leaves the others alone,
     * whereas setFlag replaces the whole word.
     */
    private int flag;
    private long id;
    private int mobileExtend;
    private int orderBy;
    private int start;
    private int timeStatus;
    private int withRatio;
    private int withoutPatch;

    /**
     * ORs in 2, so repeat calls change nothing more: flag 0 becomes 2, flag 1 becomes 3, and a
     * flag already at 3 stays 3. A later setFlag call overwrites this bit.
     */
    public void enableGetSuggestion() {
        this.flag |= 2;
    }

    public int getDevice() {
        return this.device;
    }

    public int getDsc() {
        return this.dsc;
    }

    public int getEnd() {
        return this.end;
    }

    public int getFlag() {
        return this.flag;
    }

    public long getId() {
        return this.id;
    }

    public int getMobileExtend() {
        return this.mobileExtend;
    }

    public int getOrderBy() {
        return this.orderBy;
    }

    public int getStart() {
        return this.start;
    }

    public int getTimeStatus() {
        return this.timeStatus;
    }

    public int getWithRatio() {
        return this.withRatio;
    }

    public int getWithoutPatch() {
        return this.withoutPatch;
    }

    public void setDevice(int device) {
        this.device = device;
    }

    public void setDsc(int dsc) {
        this.dsc = dsc;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    /**
     * Overwrites every bit, including one set earlier by enableGetSuggestion, so call this before
     * enableGetSuggestion to keep both.
     */
    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMobileExtend(int mobileExtend) {
        this.mobileExtend = mobileExtend;
    }

    public void setOrderBy(int orderBy) {
        this.orderBy = orderBy;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setTimeStatus(int timeStatus) {
        this.timeStatus = timeStatus;
    }

    public void setWithRatio(int withRatio) {
        this.withRatio = withRatio;
    }

    public void setWithoutPatch(int withoutPatch) {
        this.withoutPatch = withoutPatch;
    }
}

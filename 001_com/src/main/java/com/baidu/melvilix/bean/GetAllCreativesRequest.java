/*
 * Plain request holder of seven int parameters, written and read through paired accessors with no
 * checks; any field never set reads back as Java's default 0.
 */
package com.baidu.melvilix.bean;

public class GetAllCreativesRequest {
    /**
     * start and end are stored independently, and nothing here checks that start is below end or
     * that either is non-negative.
     */
    private int start;
    private int end;
    private int orderBy;
    /**
     * orderBy, dsc and the three flag-like fields below are plain ints, so an unset value cannot
     * be told apart from an explicit 0.
     */
    private int dsc;
    private int withoutPatch;
    private int withRatio;
    private int timeStatus;

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public int getDsc() {
        return dsc;
    }

    public void setDsc(int dsc) {
        this.dsc = dsc;
    }

    public int getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(int orderBy) {
        this.orderBy = orderBy;
    }

    public int getWithoutPatch() {
        return withoutPatch;
    }

    public void setWithoutPatch(int withoutPatch) {
        this.withoutPatch = withoutPatch;
    }

    public int getWithRatio() {
        return withRatio;
    }

    public void setWithRatio(int withRatio) {
        this.withRatio = withRatio;
    }

    public int getTimeStatus() {
        return timeStatus;
    }

    public void setTimeStatus(int timeStatus) {
        this.timeStatus = timeStatus;
    }

}

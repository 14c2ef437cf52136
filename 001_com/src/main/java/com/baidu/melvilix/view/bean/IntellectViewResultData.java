package com.baidu.melvilix.view.bean;

/**
 * What the keyword edit screen hands back to the optimisation list: the edited keyword, its plan
 * and unit, match type, bid, the list row it came from, and whether anything was changed.
 */
public class IntellectViewResultData {

    private String wordId;
    private String planId;
    private String planName;
    private String unitId;
    private String unitName;
    private String wmatch;
    private String wctrl;
    private String bid;
    private int optTypeid;
    private int position;
    private boolean changed;

    public String getWordId() {
        return wordId;
    }

    public void setWordId(String wordId) {
        this.wordId = wordId;
    }

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getWmatch() {
        return wmatch;
    }

    public void setWmatch(String wmatch) {
        this.wmatch = wmatch;
    }

    public String getWctrl() {
        return wctrl;
    }

    public void setWctrl(String wctrl) {
        this.wctrl = wctrl;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public int getOptTypeid() {
        return optTypeid;
    }

    public void setOptTypeid(int optTypeid) {
        this.optTypeid = optTypeid;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isChanged() {
        return changed;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }
}

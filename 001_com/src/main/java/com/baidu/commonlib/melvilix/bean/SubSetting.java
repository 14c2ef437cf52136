/*
 * One subscription setting row: a category, a title, a description, paused and pending flags, and
 * two tracker strings for the on and off cases. It is a plain holder with no logic beyond
 * construction.
 */
package com.baidu.commonlib.melvilix.bean;

import java.io.Serializable;

public class SubSetting implements Serializable{

    private int category;
    private String desc;
    /**
     * Read through isPause and written through setPause.
     */
    private boolean isPause;
    private boolean pendingState;
    private String title;
    private String trackerOff;
    private String trackerOn;
    
    /**
     * Leaves the strings null, the flags false and the category 0.
     */
    public SubSetting() {
        super();
    }
    
    /**
     * The parameter order differs from the field order: title comes before desc and trackerOn
     * before trackerOff. A swap of two arguments of the same type still compiles, so match the
     * positions with care.
     */
    public SubSetting(int category , String title, String desc, boolean isPause , boolean pendingState , String trackerOn , String trackerOff) {
        super();
        this.category = category;
        this.title = title;
        this.desc = desc;
        this.isPause = isPause;
        this.pendingState = pendingState;
        this.trackerOn = trackerOn;
        this.trackerOff = trackerOff;
    }

    public int getCategory() {
        return category;
    }

    public String getDesc() {
        return desc;
    }
    public String getTitle() {
        return title;
    }

    public String getTrackerOff() {
        return trackerOff;
    }
    public String getTrackerOn() {
        return trackerOn;
    }
    public boolean isPause() {
        return isPause;
    }

    public boolean isPendingState() {
        return pendingState;
    }

    public void setCategory(int category) {
        this.category = category;
    }
    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setPause(boolean isPause) {
        this.isPause = isPause;
    }

    public void setPendingState(boolean pendingState) {
        this.pendingState = pendingState;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public void setTrackerOff(String trackerOff) {
        this.trackerOff = trackerOff;
    }
    public void setTrackerOn(String trackerOn) {
        this.trackerOn = trackerOn;
    }

    
}

/*
 * Serializable settings entry with a category number, title, description, paused flag, pending
 * flag and two tracker strings. The full constructor fills all seven fields in one call. The
 * no-arg constructor leaves category 0, both booleans false and the strings null for later
 * setters.
 */
package com.baidu.melvilix.bean;

import java.io.Serializable;

public class SubSetting implements Serializable {
    private int category;
    private String title;
    private String desc;
    private boolean isPause;
    private boolean pendingState;
    private String trackerOn;
    private String trackerOff;

    public SubSetting(){
    }

    /**
     * Arguments are assigned in declaration order; isPause and pendingState are adjacent booleans,
     * so swapped arguments still compile.
     */
    public SubSetting(int category, String title, String desc, boolean isPause, boolean pendingState, String trackerOn, String trackerOff){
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

    public void setCategory(int category) {
        this.category = category;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public boolean isPause() {
        return isPause;
    }

    /**
     * The setter is named setPause while the getter is isPause, following the JavaBean convention
     * of dropping the is prefix for booleans.
     */
    public void setPause(boolean isPause) {
        this.isPause = isPause;
    }

    public boolean isPendingState() {
        return pendingState;
    }

    public void setPendingState(boolean pendingState) {
        this.pendingState = pendingState;
    }

    public String getTrackerOn() {
        return trackerOn;
    }

    public void setTrackerOn(String trackerOn) {
        this.trackerOn = trackerOn;
    }

    public String getTrackerOff() {
        return trackerOff;
    }

    public void setTrackerOff(String trackerOff) {
        this.trackerOff = trackerOff;
    }

}

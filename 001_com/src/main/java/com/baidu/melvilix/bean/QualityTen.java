/*
 * Serializable set of quality values in two parallel groups, pc and mobile. Each group holds a
 * quality, a reliable and a reason value plus a scale array. Every value is boxed, so any of them
 * may be null when absent.
 */
package com.baidu.melvilix.bean;

import java.io.Serializable;

public class QualityTen implements Serializable {
    /**
     * The fixed serialization id keeps the stored form's identity across compatible field changes.
     */
    private static final long serialVersionUID = 1L;
    private Integer pcQuality;
    private Integer pcReliable;
    private Integer pcReason;
    /**
     * The scale arrays are stored and returned by reference, so changing the array a caller holds
     * changes this object too.
     */
    private Integer[] pcScale;
    private Integer mobileQuality;
    private Integer mobileReliable;
    private Integer mobileReason;
    private Integer[] mobileScale;

    /**
     * Returns an Integer; assigning a null result to an int throws NullPointerException.
     */
    public Integer getPcQuality() {
        return pcQuality;
    }

    public void setPcQuality(Integer pcQuality) {
        this.pcQuality = pcQuality;
    }

    public Integer getPcReliable() {
        return pcReliable;
    }

    public void setPcReliable(Integer pcReliable) {
        this.pcReliable = pcReliable;
    }

    public Integer getPcReason() {
        return pcReason;
    }

    public void setPcReason(Integer pcReason) {
        this.pcReason = pcReason;
    }

    public Integer[] getPcScale() {
        return pcScale;
    }

    public void setPcScale(Integer[] pcScale) {
        this.pcScale = pcScale;
    }

    public Integer getMobileQuality() {
        return mobileQuality;
    }

    public void setMobileQuality(Integer mobileQuality) {
        this.mobileQuality = mobileQuality;
    }

    public Integer getMobileReliable() {
        return mobileReliable;
    }

    public void setMobileReliable(Integer mobileReliable) {
        this.mobileReliable = mobileReliable;
    }

    public Integer getMobileReason() {
        return mobileReason;
    }

    public void setMobileReason(Integer mobileReason) {
        this.mobileReason = mobileReason;
    }

    public Integer[] getMobileScale() {
        return mobileScale;
    }

    public void setMobileScale(Integer[] mobileScale) {
        this.mobileScale = mobileScale;
    }

}

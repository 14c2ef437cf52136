/*
 * Holds quality figures as two parallel sets, one for mobile and one for PC. Each set has a
 * quality, reason and reliable Integer and an Integer array named scale. The class is serializable
 * with a fixed id of 1. It has only plain getters and setters; nothing here links or validates the
 * fields.
 */
package com.baidu.commonlib.melvilix.bean;

import java.io.Serializable;

public class QualityTen implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Boxed Integer fields, so a value absent from the source stays null rather than becoming 0.
     * Callers must check for null before unboxing, or they get a NullPointerException.
     */
    private Integer mobileQuality;

    private Integer mobileReason;

    private Integer mobileReliable;

    /**
     * The getter and setter pass this array reference through as is, so changes made to the
     * returned array show up in this object.
     */
    private Integer[] mobileScale;

    private Integer pcQuality;

    private Integer pcReason;

    private Integer pcReliable;

    private Integer[] pcScale;

    public QualityTen() {
    }

    public Integer getMobileQuality() {
        return mobileQuality;
    }

    public Integer getMobileReason() {
        return mobileReason;
    }

    public Integer getMobileReliable() {
        return mobileReliable;
    }

    public Integer[] getMobileScale() {
        return mobileScale;
    }

    public Integer getPcQuality() {
        return pcQuality;
    }

    public Integer getPcReason() {
        return pcReason;
    }

    public Integer getPcReliable() {
        return pcReliable;
    }

    public Integer[] getPcScale() {
        return pcScale;
    }

    public void setMobileQuality(Integer mobileQuality) {
        this.mobileQuality = mobileQuality;
    }

    public void setMobileReason(Integer mobileReason) {
        this.mobileReason = mobileReason;
    }

    public void setMobileReliable(Integer mobileReliable) {
        this.mobileReliable = mobileReliable;
    }

    public void setMobileScale(Integer[] mobileScale) {
        this.mobileScale = mobileScale;
    }

    public void setPcQuality(Integer pcQuality) {
        this.pcQuality = pcQuality;
    }

    public void setPcReason(Integer pcReason) {
        this.pcReason = pcReason;
    }

    public void setPcReliable(Integer pcReliable) {
        this.pcReliable = pcReliable;
    }

    public void setPcScale(Integer[] pcScale) {
        this.pcScale = pcScale;
    }

}

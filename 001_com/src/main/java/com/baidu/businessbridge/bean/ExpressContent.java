/*
 * Pairs a drawable and a resource id with a translation string, each exposed through a plain
 * getter and setter.
 */
package com.baidu.businessbridge.bean;

import android.graphics.drawable.Drawable;

public class ExpressContent {
    public Drawable drawable;
    /**
     * Boxed Integer, so it stays null until set and getResId then returns null.
     */
    public Integer resId;
    public String expressTranslation;

    public Drawable getDrawable() {
        return drawable;
    }

    public String getExpressTranslation() {
        return expressTranslation;
    }

    public Integer getResId() {
        return resId;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public void setExpressTranslation(String expressTranslation) {
        this.expressTranslation = expressTranslation;
    }

    public void setResId(Integer resId) {
        this.resId = resId;
    }
}

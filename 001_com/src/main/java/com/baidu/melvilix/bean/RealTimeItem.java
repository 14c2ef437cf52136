/*
 * One point in a real-time report series, holding cost, click and show figures for a date string,
 * plus a flag that marks the point.
 */
package com.baidu.melvilix.bean;

/**
 *
 * @description:实时报告列表项
 * @package:com.baidu.melvilix.bean
 */
public class RealTimeItem {
    /**
     * 是否为拐点
     */
    public boolean markPoint;
    /**
     * 花费
     */
    public float cost;
    /**
     * 点击
     */
    public long click;
    /**
     * 展现
     */
    public long show;
    /**
     * 日期
     */
    public String date;

    /**
     * The fields are public, so these accessors and direct field access read and write the same
     * values and can be mixed freely.
     */
    public boolean isMarkPoint() {
        return markPoint;
    }

    public void setMarkPoint(boolean markPoint) {
        this.markPoint = markPoint;
    }

    public float getCost() {
        return cost;
    }

    public void setCost(float cost) {
        this.cost = cost;
    }

    public long getClick() {
        return click;
    }

    public void setClick(long click) {
        this.click = click;
    }

    public long getShow() {
        return show;
    }

    public void setShow(long show) {
        this.show = show;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

}

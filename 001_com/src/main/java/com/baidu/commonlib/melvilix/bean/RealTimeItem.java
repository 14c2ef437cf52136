/*
 * Holds one point of real-time data: click and show counts, a float cost, a date string and a
 * markPoint flag. The fields are public as well as reachable through accessors.
 */
package com.baidu.commonlib.melvilix.bean;

public class RealTimeItem {
    /**
     * Public fields, so direct writes bypass the setters; the setters add no logic, so the result
     * is the same either way.
     */
    public long click;

    public float cost;

    public String date;

    /**
     * A plain flag with no default other than false; nothing in this class sets it.
     */
    public boolean markPoint;

    public long show;

    public long getClick() {
        return click;
    }

    public float getCost() {
        return cost;
    }

    public String getDate() {
        return date;
    }

    public long getShow() {
        return show;
    }

    public boolean isMarkPoint() {
        return markPoint;
    }

    /**
     * @param click 点击量
     */
    public void setClick(long click) {
        this.click = click;
    }

    /**
     * @param cost 消费金额
     */
    public void setCost(float cost) {
        this.cost = cost;
    }

    /**
     * @param date 日期
     */
    public void setDate(String date) {
        this.date = date;
    }

    public void setMarkPoint(boolean markPoint) {
        this.markPoint = markPoint;
    }

    public void setShow(long show) {
        this.show = show;
    }
}

/*
 * Holds cost, click and show values as strings rather than numbers, set and read through plain
 * accessors with no parsing or validation.
 */
package com.baidu.melvilix.bean;

public class RealTimeKPI {
    private String cost;
    private String click;
    private String show;

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getClick() {
        return click;
    }

    public void setClick(String click) {
        this.click = click;
    }

    public String getShow() {
        return show;
    }

    public void setShow(String show) {
        this.show = show;
    }

}

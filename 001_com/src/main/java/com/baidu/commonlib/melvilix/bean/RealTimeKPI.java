/*
 * Holds cost, click and show as strings, unlike RealTimeItem, which keeps the same three as
 * numbers.
 */
package com.baidu.commonlib.melvilix.bean;

public class RealTimeKPI {

    private String cost;

    private String click;

    private String show;

    public String getClick() {
        return click;
    }

    public String getCost() {
        return cost;
    }

    public String getShow() {
        return show;
    }

    public void setClick(String click) {
        this.click = click;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public void setShow(String show) {
        this.show = show;
    }
}

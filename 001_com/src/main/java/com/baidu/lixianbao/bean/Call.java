/*
 * Serializable record of one tracked call, made only of getters and setters; being Serializable,
 * it can be put into an intent or a bundle.
 */
package com.baidu.lixianbao.bean;

import java.io.Serializable;

/**
 * 一条通话记录；type为未接或已接，date为毫秒时间
 */
public class Call implements Serializable {

    /**
     * Stays 0 until set: a new Call has id, date, intention and type all 0, and every string null.
     */
    private long id;

    /**
     * Milliseconds, so the value can go straight into java.util.Date or Calendar.
     */
    private long date;

    /**
     * Kept as text beside date; nothing here ties the two together or checks that they agree.
     */
    private String time;

    private String phone;

    private String location;

    private String name;

    private String remark;

    private String web;

    private int intention;

    private int type;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getWeb() {
        return web;
    }

    public void setWeb(String web) {
        this.web = web;
    }

    public int getIntention() {
        return intention;
    }

    public void setIntention(int intention) {
        this.intention = intention;
    }

    public int getType() {
        return type;
    }

    /**
     * Takes any int: nothing here limits it to the missed and received values.
     */
    public void setType(int type) {
        this.type = type;
    }
}

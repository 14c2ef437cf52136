/*
 * Serializable state of one visitor: account, device and an int status as in an agent's state, but
 * with a single sessionId instead of a list, plus info, siteId and a long changeTime. It has no
 * toString, so it prints in the default object form, and every field stays null or 0 until set.
 */
package com.baidu.blink.entity;

import java.io.Serializable;

public class BlkVisitorStatus implements Serializable {
    private BlkAccount account;
    private int device;
    private int status;
    private String sessionId;
    private String info;
    private int siteId;
    private long changeTime;

    public BlkAccount getAccount() {
        return account;
    }

    public void setAccount(BlkAccount account) {
        this.account = account;
    }

    public int getDevice() {
        return device;
    }

    public void setDevice(int device) {
        this.device = device;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public int getSiteId() {
        return siteId;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    public long getChangeTime() {
        return changeTime;
    }

    public void setChangeTime(long changeTime) {
        this.changeTime = changeTime;
    }
}

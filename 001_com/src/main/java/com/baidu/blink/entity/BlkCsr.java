/*
 * Serializable record of one agent in the company list: its account, nickname, eid, device and
 * free-form info text, each null or 0 until set. toString shows only the account and nickname, so
 * for an account printing as abc(2) and nickname xy it gives BlkCsr[abc(2) xy], leaving eid,
 * device and info out.
 */
package com.baidu.blink.entity;

import java.io.Serializable;

public class BlkCsr implements Serializable {
    private BlkAccount account;
    private String nickname;
    private int eid;
    private int device;
    private String info;

    public BlkAccount getAccount() {
        return account;
    }

    public void setAccount(BlkAccount account) {
        this.account = account;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getEid() {
        return eid;
    }

    public void setEid(int eid) {
        this.eid = eid;
    }

    public int getDevice() {
        return device;
    }

    public void setDevice(int device) {
        this.device = device;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    @Override
    public String toString() {
        return "BlkCsr[" + account + " " + nickname + "]";
    }
}

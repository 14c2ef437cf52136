/*
 * Response bean pairing one GroupInfo with a long date value; these stay null and zero until their
 * setters run.
 */
package com.baidu.wangmeng.bean;

public class GroupInfoResponse {
    private GroupInfo group;
    private long date;

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public GroupInfo getGroup() {
        return group;
    }

    public void setGroup(GroupInfo group) {
        this.group = group;
    }
}

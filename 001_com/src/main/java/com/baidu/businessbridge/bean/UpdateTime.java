/*
 * Holds five timestamps as longs, either all zero or copied from a TimestampResponse, and toString
 * lists them all.
 */
package com.baidu.businessbridge.bean;

import com.baidu.businessbridge.msg.response.TimestampResponse;

public class UpdateTime {

    //用户信息更新时间
    public long queryUserTime;
    public long getTeamTime;
    //黑名单拉取时间，拉取后的最大时间 得出
    public long getBlockTime;
    public long getFriendTime;
    public long getGroupTime;

    /**
     * Leaves every time at 0.
     */
    public UpdateTime() {

    }

    /**
     * Copies each of the five fields by name from the response; a null argument throws
     * NullPointerException.
     */
    public UpdateTime(TimestampResponse titleContract) {
        this.getTeamTime = titleContract.getTeamTime;
        this.getFriendTime = titleContract.getFriendTime;
        this.getBlockTime = titleContract.getBlockTime;
        this.getGroupTime = titleContract.getGroupTime;
        this.queryUserTime = titleContract.queryUserTime;
    }

    /**
     * Lists all five fields by name, starting with queryUserTime.
     */
    @Override
    public String toString() {
        return "UpdateTime [queryUserTime=" + queryUserTime + ", getTeamTime="
                + getTeamTime + ", getBlockTime=" + getBlockTime
                + ", getFriendTime=" + getFriendTime + ", getGroupTime="
                + getGroupTime + "]";
    }
}

/*
 * Holds the register call's body: a primitive userid, which reads 0 until set, and a boxed
 * meetingid, which stays null until set.
 */
package com.baidu.apps.meetings.bean;

/**
 * Body of MeetingService/register.
 */
public class RegisterRequest {

    private long userid;

    private Long meetingid;

    public long getUserid() {
        return userid;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }

    public Long getMeetingid() {
        return meetingid;
    }

    public void setMeetingid(Long meetingid) {
        this.meetingid = meetingid;
    }
}

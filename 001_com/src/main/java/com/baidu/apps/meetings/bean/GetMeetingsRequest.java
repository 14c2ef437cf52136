/*
 * Holds the single user id sent in the request body, with a bean getter and setter.
 */
package com.baidu.apps.meetings.bean;

/**
 * Body of MeetingService/getMeetings.
 */
public class GetMeetingsRequest {

    private long userid;

    public long getUserid() {
        return userid;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }
}

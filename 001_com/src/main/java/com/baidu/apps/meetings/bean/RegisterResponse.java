package com.baidu.apps.meetings.bean;

/**
 * Answer of MeetingService/register. status 0 means registered; meeting is the meeting the request
 * was made for (set by the client after the call).
 */
public class RegisterResponse {

    private Integer status;

    private Meeting meeting;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Meeting getMeeting() {
        return meeting;
    }

    public void setMeeting(Meeting meeting) {
        this.meeting = meeting;
    }
}

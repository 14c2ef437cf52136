/*
 * Carries the list of meetings from the answer; the list is null until set or parsed.
 */
package com.baidu.apps.meetings.bean;

import java.util.List;

/**
 * Answer of MeetingService/getMeetings.
 */
public class GetMeetingsResponse {

    private List<Meeting> meetings;

    public List<Meeting> getMeetings() {
        return meetings;
    }

    public void setMeetings(List<Meeting> meetings) {
        this.meetings = meetings;
    }
}

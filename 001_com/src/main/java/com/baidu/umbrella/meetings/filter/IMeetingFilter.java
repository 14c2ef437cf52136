/*
 * Predicate interface with one boolean method that judges a single Meeting.
 */
package com.baidu.umbrella.meetings.filter;

import com.baidu.apps.meetings.bean.Meeting;

public interface IMeetingFilter {
    public boolean isVaildMeeting(Meeting meeting);
}

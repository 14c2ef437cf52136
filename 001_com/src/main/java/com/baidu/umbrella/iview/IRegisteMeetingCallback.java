/*
 * Callback reporting a registration outcome as a success flag plus the Meeting.
 */
package com.baidu.umbrella.iview;

import com.baidu.apps.meetings.bean.Meeting;

public interface IRegisteMeetingCallback {
    public void onRegisteMeeting(boolean success , Meeting meeting);
}

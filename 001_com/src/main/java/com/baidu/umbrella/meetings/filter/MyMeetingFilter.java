/*
 * Accepts a meeting only when it is non-null and its register status is 1, 2 or 3. Any other
 * status, or a null meeting, yields false.
 */
package com.baidu.umbrella.meetings.filter;

import com.baidu.apps.meetings.bean.Meeting;

public class MyMeetingFilter implements IMeetingFilter {
    @Override
    public boolean isVaildMeeting(Meeting meeting) {
        boolean isvaild = false;
        if (meeting != null) {
            // 报名状态 1、2、3 视为有效会议
            switch (meeting.getRegisterStatus()) {
                case 1:
                case 2:
                case 3:
                    isvaild = true;
                    break;
                default:
                    break;
            }
        }
        return isvaild;
    }
}

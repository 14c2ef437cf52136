/*
 * Callback with one method that is handed a list of Meeting objects.
 */
package com.baidu.umbrella.iview;

import com.baidu.apps.meetings.bean.Meeting;

import java.util.List;

public interface IGetMeetingListCallback {
    public void onGetMeetingList(List<Meeting> meetings);
}

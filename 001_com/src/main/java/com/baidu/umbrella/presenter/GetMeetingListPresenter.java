/*
 * Fetches the meeting list from the server for a view and remembers, per user, which meetings were
 * added to a calendar. getMeetingList sends the request; onSuccess marks the meetings found in the
 * stored add-to-calendar record and passes the list to the callback, and onError and onIOException
 * forward failures when the callback is an IBaseView. saveAddCalendarStatus records a meeting id
 * with the current time. The record is kept in shared preferences as id,time pairs for the current
 * UCID, and old pairs are dropped on each save. subMeetingList applies the optional filter to a
 * copy of a list.
 */
package com.baidu.umbrella.presenter;

import androidx.fragment.app.Fragment;
import android.text.TextUtils;

import com.baidu.apps.meetings.bean.GetMeetingsResponse;
import com.baidu.apps.meetings.bean.Meeting;
import com.baidu.melvilix.api.MelvilixAPIRequest;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.common.Constants;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.iview.IBaseView;
import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.melvilix.util.Utils;
import com.baidu.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapterEmptyForTracker;
import com.baidu.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.umbrella.controller.thread.AsyncTaskController;
import com.baidu.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.umbrella.controller.thread.ThreadManager;
import com.baidu.umbrella.iview.IGetMeetingListCallback;
import com.baidu.umbrella.meetings.filter.IMeetingFilter;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GetMeetingListPresenter extends BaseFragmentPresenter implements AsyncTaskController.ApiRequestListener {

    private static final String TAG = "GetMeetingListPresenter";

    /**
     * Action code sent with the tracker request in sendEmptyRequestForTracker; onSuccess has no
     * case for it.
     */
    private static final int ACTION_SEND_EMPTY_REQUEST_FOR_TRACKER = 0;

    private IGetMeetingListCallback callback = null;
    private MelvilixAPIRequest apiRequest = new MelvilixAPIRequest(UmbrellaApplication.getInstance());
    /**
     * True while a meeting list request is outstanding. Every listener callback sets it back to
     * false, so getMeetingList sends nothing until then.
     */
    private boolean isGettingList = false;

    // filter for meeting
    private IMeetingFilter meetingFilter;

    /**
     * A stored pair survives a save only while its time plus this limit is greater than the
     * current time, so a pair stored at time T is kept by saves made before T + 889032704.
     */
    private static final long MEETING_EXPIRE_LIMIT = 889032704L;  // 会议信息过期时间限制（毫秒），超过此时间的add to calendar记录在保存时会被删除

    public GetMeetingListPresenter(IGetMeetingListCallback callback, IMeetingFilter meetingFilter) {
        super();
        this.callback = callback;
        this.meetingFilter = meetingFilter;
    }

    @Override
    public boolean isActivityNull() {
        // Only a Fragment callback can report a missing activity; any other callback type counts
        // as attached.
        if (callback instanceof Fragment)
            return (((Fragment) callback).getActivity() == null);
        return false;
    }

    public void getMeetingList() {
        // Repeated calls are dropped while a request is in flight; this presenter is passed as the
        // listener for the reply.
        if (!isGettingList) {
            isGettingList = true;
            apiRequest.getMeetings("get_meeting_list", this);
        }
    }

    @Override
    public void onSuccess(int method, Object obj) {
        switch (method) {
            case Constants.ACTION_GET_MEETINGS:
                if (obj instanceof GetMeetingsResponse) {
                    GetMeetingsResponse response = (GetMeetingsResponse) obj;
                    List<Meeting> meetingList = response.getMeetings();
                    // Runs before the callback sees the list, so the view gets the
                    // hasAddedCalendar flags already set.
                    updateMeetingByAddCalendarStatus(meetingList);
                    callback.onGetMeetingList(meetingList);
                } else {
                    if (callback instanceof IBaseView) {
                        ((IBaseView) callback).setToastMessage(R.string.data_error);
                    }
                }
                if (callback instanceof IBaseView) {
                    ((IBaseView) callback).hideWaitingDialog();
                }
                break;
        }
        // Cleared for every method code, after the switch.
        isGettingList = false;
    }

    @Override
    public void onError(int method, ResHeader mReshHeader) {
        if (callback instanceof IBaseView) {
            IBaseView view = (IBaseView) callback;
            view.onError(method, mReshHeader);
            view.hideWaitingDialog();
        }
        isGettingList = false;
    }

    @Override
    public void onIOException(int method, int statusCode) {
        if (callback instanceof IBaseView) {
            IBaseView view = (IBaseView) callback;
            view.onIOException(method, statusCode);
            view.hideWaitingDialog();
        }
        isGettingList = false;
    }

    /**
     * 一个事件添加calendar，则此处会保存一个pair
     */
    public void saveAddCalendarStatus(Meeting meetingInfo) {
        // A null meeting, a meeting without an id and a negative UCID are all ignored, because the
        // record is stored per UCID.
        if (meetingInfo != null && meetingInfo.getId() != null && UmbrellaApplication.UCID >= 0) {
            sendEmptyRequestForTracker("add_to_canlendar");
            // getAddCalendarInfo returns null when nothing is stored yet, so a fresh map is
            // started.
            Map<Long, Long> addCalendarInfo = getAddCalendarInfo();
            if (addCalendarInfo == null) {
                addCalendarInfo = new HashMap<Long, Long>();
            }
            long currentTime = System.currentTimeMillis();
            // A repeated id overwrites its earlier time, so each meeting keeps one pair holding
            // the newest time.
            addCalendarInfo.put(meetingInfo.getId(), currentTime);
            saveAddCalendarInfo(addCalendarInfo);
        }
    }

    /**
     * 用于在请求服务器返回会议信息时，对获取到的会议信息进行处理
     */
    private void updateMeetingByAddCalendarStatus(List<Meeting> meetingList) {
        if (meetingList == null || meetingList.isEmpty()) {
            LogUtil.D(TAG, "updateAddCalendarStatus, but meetingList is null/empty, or UCID is wrong!");
            return;
        }
        Map<Long, Long> addCalendarInfo = getAddCalendarInfo();
        if (addCalendarInfo == null || addCalendarInfo.isEmpty()) {
            LogUtil.D(TAG, "updateAddCalendarStatus, but no addCalendar info in SharePreference!");
            return;
        }
        for (Meeting meeting : meetingList) {
            if (meeting != null && meeting.getId() != null) {
                Long addedTime = addCalendarInfo.get(meeting.getId());
                // Flags are only ever set to true here. A meeting missing from the record, or
                // stored with a time of zero or less, keeps whatever flag it already had.
                if (addedTime != null && addedTime > 0)
                    meeting.setHasAddedCalendar(true);
            }
        }
    }

    /**
     * 保存了一组已经添加过Calendar的Meeting的ID
     *
     * @return 返回key为meetingID，value为该meeting添加到calendar的时间（System.currentTime）的Map对象。
     */
    private Map<Long, Long> getAddCalendarInfo() {
        Map<Long, Long> addCalendarInfo = null;
        // The record is one string such as "12,1000;34,2000;", read for the current UCID.
        String strAddCalendarInfo = Utils.getSharedPreferencesValue(UmbrellaApplication.getInstance(),
                "meeting_already_add_to_calendar", String.valueOf(UmbrellaApplication.UCID));
        if (!TextUtils.isEmpty(strAddCalendarInfo) && strAddCalendarInfo != null) {
            // 开始获取已经添加Calendar的会议信息，并存储到一个Map中
            String[] addCalendarInfos = strAddCalendarInfo.split(";");
            if (addCalendarInfos != null && addCalendarInfos.length != 0) {
                addCalendarInfo = new HashMap<Long, Long>();
                int count = addCalendarInfos.length;
                for (int i = 0; i < count; i++) {
                    if (TextUtils.isEmpty(addCalendarInfos[i]))
                        continue;
                    String[] temp = addCalendarInfos[i].split(",");
                    // Items with fewer than two parts are skipped and any parts after the second
                    // are ignored. For "12,1000;bad;34,x" only 12 -> 1000 is kept, because "34,x"
                    // fails to parse.
                    if (temp.length >= 2) {
                        long meetingID;
                        long addedTime;
                        try {
                            meetingID = Long.parseLong(temp[0]);
                            addedTime = Long.parseLong(temp[1]);
                        } catch (NumberFormatException e) {
                            // 有可能SharedPreferences值因为其他原因被错误编辑，则此处略过error处理
                            continue;
                        }
                        // A duplicate id later in the string replaces the earlier time.
                        addCalendarInfo.put(meetingID, addedTime);
                    }
                }
            }
        }
        // Null when nothing is stored, but an empty map when the string holds no valid pair, so
        // callers test for both.
        return addCalendarInfo;
    }

    /**
     * 保存一组已经添加Calendar的Meeting的ID到SharedPreference中
     */
    private void saveAddCalendarInfo(Map<Long, Long> addCalendarInfo) {
        // An empty map writes nothing and leaves the stored string as it was.
        if (addCalendarInfo == null || addCalendarInfo.isEmpty() || UmbrellaApplication.UCID < 0) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        StringBuffer buffer = new StringBuffer();
        Set<Map.Entry<Long, Long>> set = addCalendarInfo.entrySet();
        Iterator<Map.Entry<Long, Long>> it = set.iterator();
        Map.Entry<Long, Long> entry;
        Long key;
        Long value;
        while (it.hasNext()) {
            entry = it.next();
            key = entry.getKey();
            value = entry.getValue();
            // Example: with the current time at 1,000,000,000, a pair stored at 200,000,000 is
            // kept because 200,000,000 + 889,032,704 = 1,089,032,704 is greater. A pair stored at
            // 100,000,000 (sum 989,032,704) is dropped.
            if (key != null && value != null && (value + MEETING_EXPIRE_LIMIT) > currentTime) {
                buffer.append(entry.getKey()).append(",").append(entry.getValue()).append(";");
            }
        }
        // The whole string is replaced, which removes expired pairs from storage; if every pair
        // expired, an empty string is saved.
        Utils.saveSharedPreferencesValue(UmbrellaApplication.getInstance(),
                "meeting_already_add_to_calendar", String.valueOf(UmbrellaApplication.UCID),
                buffer.toString());
    }

    public List<Meeting> subMeetingList(List<Meeting> srcList) {
        if (srcList == null) {
            return null;
        }
        // Works on a copy, so the caller's list is not changed; with no filter the copy is
        // returned whole.
        List<Meeting> desList = new ArrayList<Meeting>(srcList);
        if (meetingFilter != null) {
            int size = desList.size();
            // Walks from the end so that removing index i does not shift the items still to be
            // checked.
            for (int i = size - 1; i > -1; i--) {
                Meeting meeting = desList.get(i);
                if (!meetingFilter.isVaildMeeting(meeting)) {
                    desList.remove(i);
                }
            }
        }
        return desList;
    }

    public void sendEmptyRequestForTracker(String type) {
        // Builds a LogAPI info request whose content adapter carries only the given type, and runs
        // it on a new thread with this presenter as listener.
        ServerPattern pattern = ServerPatternFactory.getNoErrorDrapiPatternV2("LogAPI", "info");

        HttpConnectStructProcessContentAdapterEmptyForTracker adapter = new HttpConnectStructProcessContentAdapterEmptyForTracker(
                type);
        HttpConnectionStructuredProcesses structedProcess = new HttpConnectionStructuredProcesses(pattern, adapter);
        HttpConnectionThreadTask task = new HttpConnectionThreadTask(structedProcess, this,
                ACTION_SEND_EMPTY_REQUEST_FOR_TRACKER);
        ThreadManager.runOnNewThread(task);
    }

}

/*
 * Shows a pull-to-refresh list of meetings in one of two modes, chosen by the "meeting_list_type"
 * argument. TYPE_MY_MEETINGS builds the list presenter with a MyMeetingFilter and refreshes as
 * soon as the view exists. Any other value also creates a register presenter and refreshes once
 * the fragment is reported visible. A refresh reaches the pull handler, which asks the presenter
 * for meetings; onGetMeetingList ends the animation, sorts by start, passes the list through
 * subMeetingList and shows it or an empty hint. Card buttons either register, then refresh, or,
 * after a confirm dialog and calendar permissions, insert a calendar event with a one-day reminder
 * and redraw that row.
 */
package com.baidu.umbrella.ui.fragment;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.apps.meetings.bean.Meeting;
import com.baidu.commonlib.base.UmbrellaBaseFragment;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogManager;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogOnClickListener;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogParameter;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.commonlib.util.permission.Func;
import com.baidu.commonlib.util.permission.PermissionUtil;
import com.baidu.mainuilib.R;
import com.baidu.uilib.common.wight.refresh.container.MPtrFrameLayout;
import com.baidu.uilib.common.wight.refresh.header.BlackTextPtrHeader;
import com.baidu.umbrella.adapter.UmbrellaConferenceListAdapter;
import com.baidu.umbrella.meetings.filter.MyMeetingFilter;
import com.baidu.umbrella.iview.IGetMeetingListCallback;
import com.baidu.umbrella.iview.IRegisteMeetingCallback;
import com.baidu.umbrella.presenter.RegisteMeetingPresenter;
import com.baidu.umbrella.presenter.GetMeetingListPresenter;
import com.baidu.umbrella.widget.MeetingCard;
import com.baidu.wolf.sdk.common.util.ToastUtil;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TimeZone;

/**
 * 会议列表屏
 */
public class MeetingListFragment extends UmbrellaBaseFragment implements IGetMeetingListCallback, IRegisteMeetingCallback,
        MeetingCard.OnOperateBtnClickListener {
    /**
     * Values of the "meeting_list_type" argument; any value other than TYPE_MY_MEETINGS, including
     * a missing argument that reads as 0, gives the all-meetings mode.
     */
    public static final int TYPE_MY_MEETINGS = 1;
    public static final int TYPE_ALL_MEETINGS = 0;
    private MPtrFrameLayout refreshLayout;
    private ListView listView;
    private TextView emptyHintView;
    /**
     * Holds the request built by the last addToCalendar call so onRequestPermissionsResult can
     * forward results to it; null until the first call.
     */
    private PermissionUtil.Requester permissionRequester;
    private GetMeetingListPresenter meetingPresenter;
    /**
     * Created only in the all-meetings mode and null for TYPE_MY_MEETINGS, so the register button
     * does nothing in that mode.
     */
    private RegisteMeetingPresenter registerPresenter;
    private UmbrellaConferenceListAdapter adapter;
    /**
     * List returned by subMeetingList and handed to the adapter; markCalendarAdded and
     * refreshMeetings work on this instance.
     */
    private List<Meeting> meetings;
    /**
     * Set by startRefresh and set back to false only in onDestroyView, so within one view lifetime
     * it keeps setUserVisibleHint and initView from starting another automatic refresh.
     */
    private boolean isRefreshing = false;
    /**
     * Latest value given to setUserVisibleHint; lets initView start the first refresh when
     * visibility was reported before the view existed.
     */
    private boolean isUserVisible = false;
    private int listType = TYPE_ALL_MEETINGS;
    /**
     * Both a user pull and the autoRefresh call in triggerRefresh end up in onRefreshBegin here.
     */
    private in.srain.cube.views.ptr.PtrDefaultHandler refreshHandler = new in.srain.cube.views.ptr.PtrDefaultHandler() {
        @Override
        public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
            // A refresh can begin after the fragment is destroyed; returning avoids a load whose
            // results would have no view to fill.
            if (isFragmentDestroy()) {
                return;
            }
            meetingPresenter.getMeetingList();
        }
    };

    /**
     * Arguments are set before the fragment is attached, so initPresenter can read
     * "meeting_list_type" in onCreate.
     */
    public static MeetingListFragment newInstance(Bundle bundle) {
        MeetingListFragment listFragment = new MeetingListFragment();
        listFragment.setArguments(bundle);
        return listFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Presenters are built here, before onCreateView, because initView and the refresh handler
        // rely on listType and meetingPresenter.
        initPresenter();
    }

    @Override
    public void onTitleAttach() {

    }

    private void initPresenter() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            listType = bundle.getInt("meeting_list_type");
        }
        if (listType == TYPE_MY_MEETINGS) {
            meetingPresenter = new GetMeetingListPresenter(this, new MyMeetingFilter());
        } else {
            registerPresenter = new RegisteMeetingPresenter(this);
            meetingPresenter = new GetMeetingListPresenter(this, null);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_meeting_layout, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        listView = (ListView) view.findViewById(R.id.my_meetings);
        // The adapter starts with no meetings and takes this fragment as its button listener, so
        // card clicks reach onOperateBtnClick.
        adapter = new UmbrellaConferenceListAdapter(getActivity(), null, this);
        listView.setAdapter(adapter);

        emptyHintView = (TextView) view.findViewById(R.id.empty_hint);
        if (listType == TYPE_MY_MEETINGS) {
            emptyHintView.setText(R.string.my_meeting_list_empty);
        } else {
            emptyHintView.setText(R.string.all_meeting_list_empty);
        }

        //刷新组件
        refreshLayout = (MPtrFrameLayout) view.findViewById(R.id.pull_refresh_container);
        refreshLayout.setPtrHeaderViewHandler(new BlackTextPtrHeader(getActivity()));
        refreshLayout.setPtrHandler(refreshHandler);
        // My-meetings mode refreshes as soon as the view is ready; the all-meetings mode refreshes
        // here only if visibility was already reported and no refresh has started.
        if (listType == TYPE_MY_MEETINGS || (isUserVisible && !isRefreshing)) {
            startRefresh();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isUserVisible = isVisibleToUser;
        // If the fragment is not active yet, nothing starts here, but the stored isUserVisible
        // lets initView start the refresh later.
        if (isVisibleToUser && isFragmentActive() && !isRefreshing) {
            startRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        // Cleared so a newly created view for this fragment can start a fresh refresh from
        // initView or setUserVisibleHint.
        isRefreshing = false;
        super.onDestroyView();
    }

    @Override
    public void onGetMeetingList(List<Meeting> aMeetings) {
        // Stops the pull animation first, then sorts the received list in place before
        // showMeetings passes it through the presenter.
        finishRefresh();
        sortMeetings(aMeetings);
        showMeetings(aMeetings);
    }

    private void sortMeetings(List<Meeting> aMeetings) {
        // Null or empty lists skip sorting and go on to showMeetings unchanged.
        if (EmptyUtils.isEmpty(aMeetings)) {
            return;
        }
        // Sorts in place so earlier starts come first; Collections.sort is stable, so meetings
        // with equal starts keep the order the presenter gave.
        Collections.sort(aMeetings, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareByStart((Meeting) o1, (Meeting) o2);
            }

            public int compareByStart(Meeting meeting1, Meeting meeting2) {
                if (meeting1 != null && meeting2 != null) {
                    // The starts are compared directly: starts 3000 and 1000 give 1,
                    // so meeting1 goes after meeting2.
                    return meeting1.getStart() < meeting2.getStart() ? -1
                            : (meeting1.getStart() == meeting2.getStart() ? 0 : 1);
                }
                // A null on either side counts as equal.
                return 0;
            }
        });
    }

    /**
     * Redraws the stored list without loading it again; the stored list goes through
     * subMeetingList once more.
     */
    public void refreshMeetings() {
        finishRefresh();
        showMeetings(meetings);
    }

    /**
     * 显示会议列表
     */
    private void showMeetings(List<Meeting> aMeetings) {
        // The presenter's result replaces the field, so later calls work on that returned list
        // rather than the one received.
        meetings = meetingPresenter.subMeetingList(aMeetings);
        // A null or empty result hides the list and shows the hint chosen in initView for this
        // mode.
        if (EmptyUtils.isEmpty(meetings)) {
            emptyHintView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            emptyHintView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            adapter.setMeetingList(meetings);
        }
    }

    @Override
    public void onRegisteMeeting(boolean isSuccess, Meeting target) {
        // The progress shown in onOperateBtnClick case 0 is closed on both outcomes before the
        // toast.
        dismissLoadingProgress();
        if (isSuccess) {
            ConstantFunctions.setToastMessage(DataManager.getInstance().getContext(), R.string.registe_success);
        } else {
            ConstantFunctions.setToastMessage(DataManager.getInstance().getContext(), R.string.registe_failed);
        }
        // Reloads the list after either outcome.
        startRefresh();
    }

    @Override
    public void onOperateBtnClick(int eventType, final Meeting meeting) {
        switch (eventType) {
            // Type 0 registers, which only does something in the all-meetings mode where
            // registerPresenter exists; onRegisteMeeting later closes the progress shown here.
            case 0:
                //报名
                StatWrapper.onEvent(getContext(), getString(R.string.meeting_registe_clicked),
                        getString(R.string.umbrella_normal_label), 1);
                if (registerPresenter != null) {
                    showLoadingProgress();
                    registerPresenter.registeMeeting(meeting);
                }
                break;
            case 1:
                StatWrapper.onEvent(getContext(), getString(R.string.add_to_canlendar_clicked),
                        getString(R.string.umbrella_normal_label), 1);
                //添加到日历
                UmbrellaDialogParameter parameter = new UmbrellaDialogParameter();
                parameter.title = getString(R.string.please_add_to_calendar);
                parameter.content = getString(R.string.will_you_add_calendar);
                // Cancel gets no listener, so only the confirm button leads to addToCalendar.
                parameter.setLeftButton(getString(R.string.cancle), null);
                parameter.setRightButton(getString(R.string.commit), new UmbrellaDialogOnClickListener() {
                    @Override
                    public void onClick(int which, Object param) {
                        addToCalendar(meeting);
                    }
                });
                UmbrellaDialogManager.showDialogInActivity(getActivity(), parameter);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Results go to the requester built in addToCalendar; before any such request the field is
        // null and results are ignored here.
        if (permissionRequester != null) {
            permissionRequester.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 添加日历提醒
     */
    private void addToCalendar(final Meeting meeting) {
        // Stored in the field so onRequestPermissionsResult can hand the system result back; both
        // calendar permissions must be granted before insertCalendarEvent runs.
        permissionRequester = PermissionUtil.with(this)
                .request("android.permission.WRITE_CALENDAR", "android.permission.READ_CALENDAR")
                .onAllGranted(new Func.Func1() {
                    @Override
                    public void call() {
                        if (insertCalendarEvent(meeting)) {
                            //自己添加的标记为已添加
                            meetingPresenter.saveAddCalendarStatus(meeting);
                            meeting.setHasAddedCalendar(true);
                            int position = markCalendarAdded(meeting.getId(), true);
                            //更新展示
                            View aView = listView.getChildAt(position
                                    - listView.getFirstVisiblePosition());
                            adapter.getView(position, aView, listView);
                        }
                    }
                })
                .onItemDenied(new Func.Func3() {
                    @Override
                    public void call(List<String> denied) {
                        ToastUtil.showToast(getActivity(), getString(R.string.calendar_permission_reject_hint));
                    }
                })
                .apply(108);
    }

    /**
     * 标记已添加到日历的会议
     *
     * @return 会议在列表中的位置，未找到时为 -1
     */
    private int markCalendarAdded(long id, boolean hasAdded) {
        // -1 means not found; the loop stops at the first meeting with the id, so later entries
        // with the same id stay unchanged.
        int index = -1;
        if (meetings != null && meetings.size() > 0) {
            for (int i = 0; i < meetings.size(); i++) {
                if (meetings.get(i) != null && meetings.get(i).getId() == id) {
                    meetings.get(i).setHasAddedCalendar(hasAdded);
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    /**
     * 新增日历事件，设置日历提醒
     */
    @SuppressLint({"SimpleDateFormat", "MissingPermission"})
    private boolean insertCalendarEvent(Meeting meeting) {
        Cursor userCursor = null;
        try {
            // The dialog and permission callbacks can run after the activity is gone; returning
            // false leaves the meeting unmarked.
            if (meeting == null || isActivityDestroy()) {
                return false;
            }

            Uri calenderURL = CalendarContract.Calendars.CONTENT_URI;
            Uri calenderEventURL = CalendarContract.Events.CONTENT_URI;
            Uri calenderReminderURL = CalendarContract.Reminders.CONTENT_URI;

            // 获取calendar_id
            userCursor = getActivity().getContentResolver().query(calenderURL, null,
                    null, null, null);

            // 如果没有日历账户就不让添加
            if (userCursor == null || !userCursor.moveToFirst()) {
                // No calendar row means there is nothing to attach the event to, so nothing is
                // inserted and the caller does not mark the meeting.
                return false;
            }

            // 获取日历账户的ID
            String calendarId = userCursor.getString(userCursor
                    .getColumnIndex(CalendarContract.Calendars._ID));

            // 构造日历事件
            ContentValues memo = new ContentValues();
            // Empty text fields are left out of the event instead of being stored as empty
            // strings.
            if (!TextUtils.isEmpty(meeting.getName())) {
                memo.put(CalendarContract.Events.TITLE, meeting.getName());
            }
            if (!TextUtils.isEmpty(meeting.getContent())) {
                memo.put(CalendarContract.Events.DESCRIPTION, meeting.getContent());
            }
            if (!TextUtils.isEmpty(meeting.getAddress())) {
                memo.put(CalendarContract.Events.EVENT_LOCATION, meeting.getAddress());
            }
            memo.put(CalendarContract.Events.CALENDAR_ID, calendarId);
            // DTSTART and DTEND take milliseconds since the epoch, so getStart and getEnd must use
            // that unit; the event time zone is the device default.
            memo.put(CalendarContract.Events.DTSTART, meeting.getStart());
            memo.put(CalendarContract.Events.DTEND, meeting.getEnd());
            memo.put(CalendarContract.Events.HAS_ALARM, 1);
            memo.put(CalendarContract.Events.EVENT_TIMEZONE,
                    TimeZone.getDefault().getID().toString());

            // 添加事件获取一个事件ID,用于提醒请求ID
            Uri uri = getActivity().getContentResolver().insert(calenderEventURL, memo);
            // The inserted event's URI ends with its row id, which both the reminder and the view
            // intent need.
            String myEventID = uri.getLastPathSegment();

            //设置1天前提醒
            memo = new ContentValues();
            memo.put(CalendarContract.Reminders.EVENT_ID, Long.parseLong(myEventID));
            // 24 * 60 = 1440 minutes, so the alert fires one day before DTSTART.
            memo.put(CalendarContract.Reminders.MINUTES, 24 * 60);
            myEventID = uri.getLastPathSegment();
            memo.put(CalendarContract.Reminders.EVENT_ID,
                    Long.parseLong(myEventID));
            memo.put(CalendarContract.Reminders.METHOD,
                    CalendarContract.Reminders.METHOD_ALERT);
            getActivity().getContentResolver().insert(calenderReminderURL, memo);

            Uri uriCode = ContentUris.withAppendedId(calenderEventURL,
                    Long.parseLong(myEventID));
            // Opens the new event in a calendar app with the meeting's start and end times.
            Intent intent = new Intent(Intent.ACTION_VIEW).setData(uriCode);
            intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, meeting.getStart());
            intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, meeting.getEnd());
            startActivity(intent);

        } catch (ActivityNotFoundException e) {
            // With no app to show the event, the event and reminder are already inserted, so this
            // reports success and the meeting is marked.
            ConstantFunctions.setToastMessage(getActivity(),
                    getResources().getString(R.string.add_to_calendar_already));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // Any other failure, such as a null URI from the insert, shows this toast and returns
            // false so the meeting is not marked.
            ConstantFunctions.setToastMessage(getActivity(),
                    getResources().getString(R.string.has_no_calendar));
            return false;
        } finally {
            // Runs on every exit, including the early returns inside the try.
            if (userCursor != null) {
                userCursor.close();
            }
        }
        return true;
    }

    private void startRefresh() {
        // Marked before triggering so setUserVisibleHint does not start a second refresh in the
        // meantime.
        isRefreshing = true;
        triggerRefresh();
    }

    private void finishRefresh() {
        // Skipped once the activity is destroyed or before initView has set refreshLayout.
        if (!isActivityDestroy() && refreshLayout != null) {
            refreshLayout.refreshCompleteDelay();
        }
    }

    private void triggerRefresh() {
        // A refresh already in progress is left to finish rather than restarted.
        if (refreshLayout.isRefreshing()) {
            return;
        }
        // Posted to the view's queue so autoRefresh runs after the current call, for instance
        // after initView has returned from onCreateView.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.autoRefresh();
            }
        });
    }
}

/*
 * Meeting registration screen with two tabs, all meetings and my meetings, each backed by a
 * MeetingListFragment that learns its kind from the "meeting_list_type" argument (0 for all, 1 for
 * mine). onCreate builds the tabs, adds the all-meetings fragment, then asks
 * GetMeetingListPresenter for the list and shows a waiting dialog; the right title button repeats
 * that request. The presenter answers through onGetMeetingList, which stores the list for
 * getMeetingList and passes it to the fragment of the selected tab. Switching tabs hides one
 * fragment and shows, or first creates, the other in the same container.
 */
package com.baidu.umbrella.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.baidu.apps.meetings.bean.Meeting;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.mainuilib.R;
import com.baidu.umbrella.iview.IGetMeetingListCallback;
import com.baidu.umbrella.presenter.GetMeetingListPresenter;
import com.baidu.umbrella.ui.activity.main.UmbrellaMainActivity;
import com.baidu.umbrella.ui.fragment.MeetingListFragment;

import java.util.ArrayList;
import java.util.List;

public class MeetingRegisteView extends UmbrellaBaseActiviy implements OnClickListener,IGetMeetingListCallback{

    private View allConferenceTab = null;
    private View myConferenceTab = null;

    /**
     * The all fragment is added in initView; the my fragment is only created on the first tap of
     * its tab.
     */
    private MeetingListFragment allMeetingListFragment = null;
    private MeetingListFragment myMeetingListFragment = null;

    private GetMeetingListPresenter getMeetingListPresenter;

    /**
     * Null until the first callback; after that it is never null, because a null result is stored
     * as an empty list.
     */
    private List<Meeting> meetingList = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.umbrella_activity_conference_registe);

        setTitle();

        initView();

        // Created after initView, so allConferenceTab exists when a callback checks which tab is
        // selected.
        getMeetingListPresenter = new GetMeetingListPresenter(this, null);
        getMeetingListPresenter.getMeetingList();
        showWaitingDialog();
    }

    private void setTitle() {
        getTitleContext();
        setTitle(R.string.meeting_register);
        setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
        setRightButtonDrawable(R.drawable.toprefresh_selector);
    }

    @Override
    public void onTitlebarLeftButtonClick(View v) {
        // 請求左邊按鈕時點擊事件
        finish();
    }

    @Override
    public void onTitleBarRightButtonClick(View v) {
        //请求右边按钮时点击事件
        getMeetingListPresenter.getMeetingList();
        // Refresh sends the same request as onCreate and shows the waiting dialog again.
        showWaitingDialog();
    }

    private void initView() {
        allConferenceTab = findViewById(R.id.tab_all_conference);
        setTabText(allConferenceTab, R.string.all_conference);
        allConferenceTab.setOnClickListener(this);
        // The all tab starts selected to match the fragment added below; onGetMeetingList uses
        // this flag to choose its target.
        allConferenceTab.setSelected(true);

        myConferenceTab = findViewById(R.id.tab_my_conference);
        setTabText(myConferenceTab, R.string.my_conference);
        myConferenceTab.setOnClickListener(this);

        //默认显示全部会议列表
        allMeetingListFragment = new MeetingListFragment();
        Bundle bundle = new Bundle();
        // Type 0 marks the all-meetings list; the other tab uses 1.
        bundle.putInt("meeting_list_type", 0);
        allMeetingListFragment.setArguments(bundle);

        // The commit is queued, so the fragment is attached after onCreate continues.
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fragment_container, allMeetingListFragment).commit();

        //返回首页
        findViewById(R.id.back_to_home_page).setOnClickListener(this);
    }

    /**
     * Each tab layout must contain a tab_text child for this lookup.
     */
    private void setTabText(View tab, int resource) {
        ((TextView)tab.findViewById(R.id.tab_text)).setText(resource);
    }

    @Override
    public void onClick(View v) {
        // 點侦听器換分欄標簽, 硬编码暫不考慮

        int resId = v.getId();
        // Each tab tap is recorded through StatWrapper before the view switches.
        if (resId == R.id.tab_all_conference) {

            //统计
            StatWrapper.onEvent(getApplicationContext(),
                    getApplicationContext().getString(R.string.tab_all_conference_clicked),
                    getApplicationContext().getString(R.string.umbrella_normal_label),
                    1);

            // Selection flags are updated first, so later list callbacks go to this tab's
            // fragment.
            allConferenceTab.setSelected(true);
            myConferenceTab.setSelected(false);

            FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
            //不確定什麽時候初始化, 因而要判斷是否是null
            if (myMeetingListFragment != null) {
                trans.hide(myMeetingListFragment);
            }

            // Normally already created in initView; if it is null it is rebuilt with type 0 and
            // added instead of shown.
            if (allMeetingListFragment == null) {
                allMeetingListFragment = new MeetingListFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("meeting_list_type", 0);
                allMeetingListFragment.setArguments(bundle);
                trans.add(R.id.fragment_container, allMeetingListFragment);
            } else {
                trans.show(allMeetingListFragment);
            }

            trans.commitAllowingStateLoss();
        } else if (resId == R.id.tab_my_conference) {

            //统计
            StatWrapper.onEvent(getApplicationContext(),
                    getApplicationContext().getString(R.string.tab_my_conference_clicked),
                    getApplicationContext().getString(R.string.umbrella_normal_label),
                    1);

            allConferenceTab.setSelected(false);
            myConferenceTab.setSelected(true);

            FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
            //不確定什麽時候初始化, 因而要判斷是否是null
            if (allMeetingListFragment != null) {
                trans.hide(allMeetingListFragment);
            }

            // The first tap creates a type 1 fragment and adds it; later taps only show the
            // existing one.
            if (myMeetingListFragment == null) {
                myMeetingListFragment = new MeetingListFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("meeting_list_type", 1);
                myMeetingListFragment.setArguments(bundle);
                trans.add(R.id.fragment_container, myMeetingListFragment);
            } else {
                trans.show(myMeetingListFragment);
            }

            trans.commit();
        } else if (resId == R.id.back_to_home_page) {
            // Opens the main activity without finishing this screen.
            startActivity(new Intent(this, UmbrellaMainActivity.class));
        }
    }

    @Override
    public void onGetMeetingList(List<Meeting> meetingList) {
        // A null result becomes an empty list, so getMeetingList returns a list once any callback
        // has arrived.
        if(meetingList == null){
            this.meetingList = new ArrayList<Meeting>();
        }else {
            this.meetingList = meetingList;
        }

        // Only the selected tab's fragment gets the new list; for example, with my tab selected
        // the all fragment keeps what it had.
        if(allConferenceTab.isSelected()){
            if(allMeetingListFragment != null){
                allMeetingListFragment.onGetMeetingList(meetingList);
            }
        }else{
            if(myMeetingListFragment != null){
                myMeetingListFragment.onGetMeetingList(meetingList);
            }
        }

    }

    /**
     * Returns the last stored list, or null before the first callback.
     */
    public List<Meeting> getMeetingList() {
        return meetingList;
    }

    /**
     * Sends the same request as the refresh button without the dialog; the result still arrives
     * through onGetMeetingList.
     */
    public void refreshMeetingListWithoutWaitingDialog(){
        getMeetingListPresenter.getMeetingList();
    }
}

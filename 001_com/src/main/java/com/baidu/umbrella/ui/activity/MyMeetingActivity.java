/*
 * Shows the meeting list in its "my meetings" mode. On create it sets the layout, records a stat
 * event, hides the action bar and wires the back button to finish. It then places a
 * MeetingListFragment whose arguments carry TYPE_MY_MEETINGS.
 */
package com.baidu.umbrella.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.mainuilib.R;
import com.baidu.umbrella.ui.fragment.MeetingListFragment;

/**
 * @file 我的会议
 */

public class MyMeetingActivity extends UmbrellaBaseActiviy {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_meeting_layout);

        Utils.statEvent2(this, getString(R.string.enter_my_meetting));
        hideActionBar();
        initView();
    }

    private void initView() {
        findViewById(R.id.meeting_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Bundle bundle = new Bundle();
        // This key is the one MeetingListFragment.initPresenter reads; a missing or different
        // value would give the all-meetings mode instead.
        bundle.putInt("meeting_list_type", MeetingListFragment.TYPE_MY_MEETINGS);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.my_meeting_fragment, MeetingListFragment.newInstance(bundle))
                .commitAllowingStateLoss();
    }
}

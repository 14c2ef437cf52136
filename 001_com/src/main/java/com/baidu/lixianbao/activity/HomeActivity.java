/*
 * Switches the call-tracking home between two fragments in one container. The launch extras choose
 * the fragment on first creation, and the two tab views choose it afterwards. showPage builds the
 * fragment, marks the matching tab selected and replaces the container's content. onClick reads
 * the tabs' selected state to ignore a tap on the page already shown.
 */
package com.baidu.lixianbao.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBlueBaseActivity;
import com.baidu.lixianbao.constants.LixianbaoConstants;
import com.baidu.lixianbao.fragment.CallListFragment;
import com.baidu.lixianbao.fragment.GeneralFragment;
import com.baidu.onesitelib.R;

/**
 * The call-tracking home: the account overview (page 0, GeneralFragment) and the call list (page 1,
 * CallListFragment). The "homeFragement" extra picks the page it opens on; the call list opens on
 * the tab that "call_list_page" names (0 missed, 1 received).
 */
public class HomeActivity extends UmbrellaBlueBaseActivity implements View.OnClickListener {

    public static final int PAGE_GENERAL = 0;
    public static final int PAGE_CALL_LIST = 1;

    private View generalTab;
    private View callListTab;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        generalTab = findViewById(R.id.lxb_home_general_tab);
        callListTab = findViewById(R.id.lxb_home_call_list_tab);
        generalTab.setOnClickListener(this);
        callListTab.setOnClickListener(this);
        // Runs only on a fresh start: after recreation the fragment manager restores the fragment
        // that was shown, and calling showPage again would replace it with a new one.
        if (savedInstanceState == null) {
            showPage(getIntent().getIntExtra(LixianbaoConstants.KEY_HOME_FRAGEMENT, PAGE_GENERAL),
                    getIntent().getIntExtra("call_list_page", LixianbaoConstants.FRAGMENT_CALL_LIST_MISSED));
        }
    }

    @Override
    public int getContentResId() {
        return R.layout.lxb_home_layout;
    }

    @Override
    public String getTitleString() {
        return getString(R.string.lxb_name);
    }

    private void showPage(int page, int callListPage) {
        Fragment fragment;
        // Any page value other than 1, say 5, opens the overview, and the lines below then mark
        // the overview tab as selected.
        if (page == PAGE_CALL_LIST) {
            fragment = new CallListFragment();
            Bundle args = new Bundle();
            // The tab number goes on under the same key that the launching intent used.
            args.putInt("call_list_page", callListPage);
            fragment.setArguments(args);
        } else {
            fragment = new GeneralFragment();
        }
        // Both selections come from the same test on page, so exactly one tab is marked selected
        // after each call.
        generalTab.setSelected(page != PAGE_CALL_LIST);
        callListTab.setSelected(page == PAGE_CALL_LIST);
        getSupportFragmentManager().beginTransaction().replace(R.id.lxb_home_content, fragment).commit();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.lxb_home_general_tab && !generalTab.isSelected()) {
            showPage(PAGE_GENERAL, LixianbaoConstants.FRAGMENT_CALL_LIST_MISSED);
        } else if (id == R.id.lxb_home_call_list_tab && !callListTab.isSelected()) {
            // A tap on the call-list tab always opens on the missed tab, whatever tab the intent
            // asked for at launch.
            showPage(PAGE_CALL_LIST, LixianbaoConstants.FRAGMENT_CALL_LIST_MISSED);
        }
    }
}

/*
 * Hosts the feed area as five fragment tabs in a FragmentTabHost, built from parallel arrays of
 * tags, fragment classes, label strings and normal and selected icons that must stay the same
 * length and order. Launch Intents can run a jump protocol, pick the starting tab through a
 * tab_index string and pass a plan status filter to the third tab. Tab changes swap icons and
 * forward title attachment to the current fragment; title bar right-button taps go to the current
 * fragment, and the back key can first close a menu in the account fragment.
 */
package com.baidu.melvilix.mobile.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TabHost;

import com.baidu.commonlib.emishu.service.SecretaryTouchService;
import com.baidu.commonlib.feed.iview.IFeedProduct;
import com.baidu.commonlib.protocol.ProtocolParser;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.commonlib.umbrella.ui.fragment.main.BaiduFragment;
import com.baidu.feed.account.FeedAccountFragment;
import com.baidu.feed.base.FragmentTabHost;
import com.baidu.feed.base.TabView;
import com.baidu.feed.creative.FeedCreativeListFragment;
import com.baidu.feed.homepage.FeedHomePageFragment;
import com.baidu.feed.plan.FeedPlanListFragment;
import com.baidu.feed.unit.FeedUnitListFragment;
import com.baidu.fengchaolib.R;
import com.baidu.wolf.sdk.common.log.DebugLog;

public class FeedReportActivity extends UmbrellaBaseActiviy implements TabHost.OnTabChangeListener, IFeedProduct {

    public static final String FRAGMENT_TAB_TAG_HOMEPAGE = "FRAGMENT_TAB_TAG_HOMEPAGE";
    public static final String FRAGMENT_TAB_TAG_ACCOUNT = "FRAGMENT_TAB_TAG_ACCOUNT";
    public static final String FRAGMENT_TAB_TAG_PLAN = "FRAGMENT_TAB_TAG_PLAN";
    public static final String FRAGMENT_TAB_TAG_UNIT = "FRAGMENT_TAB_TAG_UNIT";
    public static final String FRAGMENT_TAB_TAG_CREATIVE = "FRAGMENT_TAB_TAG_CREATIVE";

    private FragmentTabHost mTabHost;
    private TabView[] mTabViews;


    /**
     * Index i of each array describes the same tab; index 2 is the plan tab that receives the
     * filter bundle in initView.
     */
    private String[] mTabTags =
            new String[]{FRAGMENT_TAB_TAG_HOMEPAGE, FRAGMENT_TAB_TAG_ACCOUNT, FRAGMENT_TAB_TAG_PLAN,FRAGMENT_TAB_TAG_UNIT,FRAGMENT_TAB_TAG_CREATIVE};
    private Class[] mFragments =
            new Class[]{FeedHomePageFragment.class, FeedAccountFragment.class, FeedPlanListFragment.class,
            FeedUnitListFragment.class,FeedCreativeListFragment.class};
    private int[] mTabNames =
            new int[]{R.string.feed_tab_home, R.string.feed_tab_account, R.string.feed_tab_plan,R.string.feed_tab_unit,R.string.feed_tab_creative};

    private int[] defaultTabImgs = new int[]{R.drawable.feed_tab_home, R.drawable.feed_tab_gaikuang, R.drawable.feed_tab_plan, R.drawable.feed_tab_unit, R.drawable.feed_tab_creative};
    private int[] selectedTabImgs = new int[]{R.drawable.feed_tab_home_selected, R.drawable.feed_tab_gaikuang_selected, R.drawable.feed_tab_plan_selected, R.drawable.feed_tab_unit_selected, R.drawable.feed_tab_creative_selected};
    /**
     * Tab selected after setup and on each new Intent; it keeps its last value when an Intent
     * carries no usable tab_index.
     */
    private int defaultTabIndex = 0;

    /**
     * -1 when the Intent gives no plan_status_filter; it is passed to the plan tab only when the
     * tabs are added.
     */
    private int feedPlanFilter = -1;//计划状态筛选静态项
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed);
        setTitle();
        parseIntent();
        initView();
        if (SecretaryTouchService.isEmiServiceRunning()) {
            SecretaryTouchService.stopSecretaryService();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        DebugLog.d("default"+ defaultTabIndex);
        // setIntent comes first so parseIntent reads the new extras rather than the launch Intent.
        setIntent(intent);
        parseIntent();
        // Switches to the tab the new Intent asked for, or stays on the previous index if it gave
        // none.
        if (mTabHost != null) {
            mTabHost.setCurrentTab(defaultTabIndex);
        }
        DebugLog.d("default"+ defaultTabIndex);
    }

    private void parseIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }

        String jumpProtocol = intent.getStringExtra("jumpProtocol");
        String jumpSrc = intent.getStringExtra("jumpSrc");

        if (!TextUtils.isEmpty(jumpProtocol) && !TextUtils.isEmpty(jumpSrc)) {
            ProtocolParser.parse(jumpSrc, jumpProtocol);
        }

        // tab_index arrives as a string; a non-numeric value such as "two" throws
        // NumberFormatException, which is caught and leaves defaultTabIndex unchanged.
        String tabIndex = intent.getStringExtra("tab_index");
        try {
            if (!TextUtils.isEmpty(tabIndex)) {
                defaultTabIndex = Integer.parseInt(tabIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        feedPlanFilter = intent.getIntExtra("plan_status_filter", -1);
    }

    private void setTitle() {
        setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);

    }

    private void initView() {
        mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        mTabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
        mTabHost.setOnTabChangedListener(this);
        mTabHost.getTabWidget().setDividerDrawable(null);

        int tabSize = mTabTags.length;
        mTabViews = new TabView[tabSize];

        for (int index = 0; index < tabSize; index++) {
            // All TabViews exist before any tab is added, so onTabChanged, which loops over every
            // index, never meets a null entry in mTabViews.
            mTabViews[index] = initTab(index);
        }

        for (int index = 0; index < tabSize; index++) {
            Bundle bundle = null;
            // Only the plan tab at index 2 gets arguments; the others receive a null bundle.
            if (index == 2) {
                bundle = new Bundle();
                bundle.putInt("plan_status_filter", feedPlanFilter);
            }
            mTabHost.addTab(
                    mTabHost.newTabSpec(mTabTags[index]).setIndicator(mTabViews[index]),
                    mFragments[index],
                    bundle);
        }
        // Applies the start tab from parseIntent, which ran before initView in onCreate.
        mTabHost.setCurrentTab(defaultTabIndex);
    }

    private TabView initTab(int index) {
        TabView tabView = new TabView(this);
        tabView.setText(mTabNames[index]);
        // Tabs start with their unselected icon; onTabChanged swaps in the selected one.
        tabView.setTabImg(defaultTabImgs[index]);
        return tabView;
    }

    @Override
    public void onTabChanged(String tabId) {
        // Matches tabId against the tag array to mark one tab selected and the rest unselected;
        // only the match triggers onTitleAttach, so the new fragment can set up the title bar.
        for (int i = 0; i < mTabTags.length; i++) {
            if (mTabTags[i].equals(tabId)) {
                mTabViews[i].setTabSelected(true,defaultTabImgs[i],selectedTabImgs[i]);
                onTitleAttach();
            } else {
                mTabViews[i].setTabSelected(false,defaultTabImgs[i],selectedTabImgs[i]);
            }
        }
    }

    private BaiduFragment getCurrentFragment() {
        // Looks up the fragment by the current tab's tag; the cast throws if that fragment is not
        // a BaiduFragment, and the result is null when no fragment with that tag has been added.
        return (BaiduFragment)
                getSupportFragmentManager().findFragmentByTag(mTabHost.getCurrentTabTag());
    }

    @Override
    public void onTitlebarLeftButtonClick(View view) {
        super.onTitlebarLeftButtonClick(view);
        finish();
    }

    public boolean isCurrentFragment(String fragmentTag) {
        // fragmentTag must be non-null, since equals is called on it.
        return fragmentTag.equals(mTabHost.getCurrentTabTag());
    }

    @Override
    public void onTitleAttach() {
        super.onTitleAttach();
        BaiduFragment currentFragment = getCurrentFragment();

        // Null is possible while the tab's fragment is not yet added, so forwarding is skipped
        // then.
        if (currentFragment != null) {
            currentFragment.onTitleAttach();
        }
    }

    @Override
    public void onTitleBarRightButtonClick(View view) {
        super.onTitleBarRightButtonClick(view);
        BaiduFragment currentFragment = getCurrentFragment();
        if (currentFragment != null) {
            currentFragment.onTitleBarRightButtonClick(view);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mTabHost.getCurrentTab();
            // Back first asks the account fragment to close its menu popup when the last shown tab
            // holds that fragment; if dismissMenuPopup returns true the key is consumed and the
            // activity stays open.
            FragmentTabHost.TabInfo lastTab = mTabHost.getmLastTab();
            if (lastTab != null) {
                if (lastTab.fragment instanceof FeedAccountFragment) {
                    if (((FeedAccountFragment) lastTab.fragment).dismissMenuPopup()) {
                        return true;
                    }
                }
            }
        }
        // All other keys, and back when nothing was dismissed, take the default handling.
        return super.onKeyDown(keyCode, event);
    }
}

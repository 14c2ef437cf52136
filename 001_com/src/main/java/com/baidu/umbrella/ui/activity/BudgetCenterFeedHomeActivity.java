/*
 * Hosts a two-page budget screen, with an account page and a plan page, inside a tab indicator
 * fragment that it places in the layout's fragment container. onCreate reads the launch extras
 * into fields first, so the pager adapter can later hand them to each page fragment as arguments
 * when it creates it. A message-center launch opens on the plan page. Page selection is recorded
 * as stats events and hides the account page's input when leaving it, and the title bar's right
 * button reloads whichever page is current. The two page fragments are cached in fields, so the
 * adapter builds each at most once per activity instance.
 */
package com.baidu.umbrella.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.baidu.commonlib.feed.iview.IFeedProduct;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.push.MelviLixPushManager;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.melvilix.widget.TabPageIndicator;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.mainuilib.R;
import com.baidu.umbrella.ui.fragment.BudgetCenterFeedAccountFragment;
import com.baidu.umbrella.ui.fragment.BudgetCenterFeedPlanFragment;
import com.baidu.umbrella.ui.fragment.UmbrellaMainUiBaseFragment;

public class BudgetCenterFeedHomeActivity extends UmbrellaBaseActiviy implements IFeedProduct {
    private static final String TAG = BudgetCenterFeedHomeActivity.class.getSimpleName();
    private FragmentManager fgManager;
    private SectionsPagerAdapter adapter;
    private TabPageIndicator tabIndicator;
    /**
     * The adapter creates the page fragments lazily and keeps them here so the refresh button and
     * page listener can reach them; each stays null until the adapter first asks for its page.
     */
    private BudgetCenterFeedAccountFragment accountFragment;
    private BudgetCenterFeedPlanFragment feedPlanFragment;
    private static final int PAGE_SIZE = 2;
    private static final int PAGE_FEEDACCOUNT = 0;
    private static final int PAGE_FEEDPLAN = 1;
    /**
     * Overwritten by parseIntent with the raw extra, which is null when absent; getItem tolerates
     * that through TextUtils.isEmpty.
     */
    private String flag = "";
    /**
     * Launch-source flags filled by parseIntent: this one picks the starting tab, and the other
     * four decide which extras each page fragment receives.
     */
    private boolean isFromMsgCenterToPlan = false;
    private boolean isFromNotificationOfPlan = false;
    private boolean isFromNotificationOfAccount = false;
    private boolean isFromMsgCenterOfPlan = false;
    private boolean isFromMsgCenterOfAccount = false;
    /**
     * Message category extra, 0 when absent; it is forwarded to the push log and to the fragment
     * arguments.
     */
    private int category;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fgManager = getSupportFragmentManager();
        setContentView(R.layout.customized_layout);
        // Must run before the adapter and indicator are built, because getItem and setCurrentTab
        // read the fields it fills.
        parseIntent();
        FragmentTransaction mTransaction = this.fgManager.beginTransaction();
        adapter = new SectionsPagerAdapter(this.fgManager);
        if (this.tabIndicator == null) {
            this.tabIndicator = TabPageIndicator.newInstance(this.adapter,
                    getResources().getStringArray(R.array.budget_feed_title));
        }
        // Only the message-center-to-plan launch forces the plan page; every other launch keeps
        // the indicator's own default tab.
        if (isFromMsgCenterToPlan) {
            this.tabIndicator.setCurrentTab(PAGE_FEEDPLAN);
        }
        // 将tabIndicator加入fragment容器显示
        mTransaction.replace(R.id.fragment_container, this.tabIndicator);
        mTransaction.show(this.tabIndicator);
        // The listener is attached before the commit, so selections made once the indicator is
        // shown are reported.
        this.tabIndicator.setListener(this.pageChangeCallback);
        // A failing commit is printed and swallowed, and the activity keeps running.
        try {
            mTransaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the launch extras into fields, with each boolean defaulting to false, and sends one
     * push log describing the entry source.
     */
    private void parseIntent() {
        final Intent intent = getIntent();
        if (intent != null) {
            flag = intent.getStringExtra("flag_feed_report");
            isFromMsgCenterToPlan = intent
                    .getBooleanExtra("key_message_center_msg_to_feed_budget_center_plan",
                            false);
            isFromNotificationOfPlan = intent.getBooleanExtra("flag_feed_offline_from_notification",
                    false);
            isFromNotificationOfAccount = intent.getBooleanExtra(
                    "flag_feed_account_offline_from_notification", false);
            isFromMsgCenterOfAccount = intent.getBooleanExtra(
                    "flag_feed_account_offline_from_pull", false);
            isFromMsgCenterOfPlan = intent.getBooleanExtra(
                    "flag_feed_offline_from_notification_from_pull", false);
            category = intent.getIntExtra("flag_message_category", 0);
            // Only the first true source in this order is logged, so a launch sends at most one
            // push log. For example, category 3 from a notification logs
            // "fromNotificationEnterPage:3", and a pull source logs "fromMessageEnterPage:3".
            if (isFromNotificationOfPlan) {
                MelviLixPushManager.getInstance().sendPushLog("fromNotificationEnterPage:" + category, false);
            } else if (isFromNotificationOfAccount) {
                MelviLixPushManager.getInstance().sendPushLog("fromNotificationEnterPage:" + category, false);
            } else if (isFromMsgCenterOfAccount) {
                MelviLixPushManager.getInstance().sendPushLog("fromMessageEnterPage:" + category, false);
            } else if (isFromMsgCenterOfPlan) {
                MelviLixPushManager.getInstance().sendPushLog("fromMessageEnterPage:" + category, false);
            }
        }
    }

    /*
     * The {@link android.support.v4.view.PagerAdapter} that will provide fragments for each of the sections. We use a
     * {@link android.support.v4.app.FragmentPagerAdapter} derivative, which will keep every loaded fragment in memory.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(final FragmentManager fm) {
            super(fm);
        }

        /**
         * Returns the cached fragment for position 0 or 1, creating it and setting its arguments
         * on first request; any other position returns null. Each call records a stat event for
         * that page, even when the fragment is reused.
         */
        @Override
        public Fragment getItem(final int position) {
            // getItem is called to instantiate the fragment for the given page.
            UmbrellaMainUiBaseFragment fragment = null;
            switch (position) {
                case PAGE_FEEDACCOUNT:
                    if (accountFragment == null) {
                        accountFragment = new BudgetCenterFeedAccountFragment();
                        boolean isFromFeed = false;
                        // isFromFeed is true only when the extra held exactly the string
                        // "flag_feed_report".
                        if (!TextUtils.isEmpty(flag) && flag.equals("flag_feed_report")) {
                            isFromFeed = true;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("is_from_feed_extra", isFromFeed);
                        // A notification source takes precedence over a pull source, and the
                        // category is passed only when one of them is set.
                        if (isFromNotificationOfAccount) {
                            bundle.putBoolean("flag_feed_account_offline_from_notification",
                                    true);
                            bundle.putInt("flag_message_category", category);
                        } else if (isFromMsgCenterOfAccount){
                            bundle.putBoolean("flag_feed_account_offline_from_pull",
                                    true);
                            bundle.putInt("flag_message_category", category);
                        }
                        // Arguments are set right after construction, before the fragment is
                        // returned to the pager.
                        accountFragment.setArguments(bundle);
                    }
                    fragment = accountFragment;
                    Utils.statEvent(DataManager.getInstance().getContext(),
                            getString(R.string.feed_budget_account_tab));
                    break;
                case PAGE_FEEDPLAN:
                    if (feedPlanFragment == null) {
                        feedPlanFragment = new BudgetCenterFeedPlanFragment();
                        Bundle bundle = new Bundle();
                        // TODO 初始值赋予
                        bundle.putInt("BudgetCenterFeedPlan", 0);
                        // Same precedence as the account page: notification first, then pull, with
                        // the category only in those cases.
                        if (isFromNotificationOfPlan) {
                            bundle.putBoolean("flag_feed_offline_from_notification",
                                    true);
                            bundle.putInt("flag_message_category", category);
                        } else if (isFromMsgCenterOfPlan){
                            bundle.putBoolean("flag_feed_offline_from_notification_from_pull",
                                    true);
                            bundle.putInt("flag_message_category", category);
                        }
                        feedPlanFragment.setArguments(bundle);
                    }

                    fragment = feedPlanFragment;
                    Utils.statEvent(DataManager.getInstance().getContext(),
                            getString(R.string.feed_budget_plan_tab));
                    break;
                default:
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // The pager always shows exactly the two pages, matching PAGE_FEEDACCOUNT and
            // PAGE_FEEDPLAN.
            return PAGE_SIZE;
        }
    }

    /**
     * Given to the indicator in onCreate; only onPageSelected does any work.
     */
    private ViewPager.OnPageChangeListener pageChangeCallback = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(final int position) {}

        @Override
        public void onPageScrolled(final int arg0, final float arg1, final int arg2) {}

        @Override
        public void onPageSelected(final int position) {
            if (position == PAGE_FEEDACCOUNT) {
                StatWrapper.onEvent(BudgetCenterFeedHomeActivity.this,
                        BudgetCenterFeedHomeActivity.this.getString(R.string.tongji_feed_home_account_tab));
            } else if (position == PAGE_FEEDPLAN) {
                StatWrapper.onEvent(BudgetCenterFeedHomeActivity.this,
                        BudgetCenterFeedHomeActivity.this.getString(R.string.tongji_feed_home_plan_tab));
            }
            // Leaving the account page hides its input. accountFragment can still be null if that
            // page was never built.
            if (position != PAGE_FEEDACCOUNT && accountFragment != null) {
                accountFragment.hideInput();
            }
        }
    };

    @Override
    public void onTitleAttach() {
        getTitleContext();
        this.setTitleText(getString(R.string.budget_center_feed_title));
        this.setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
        this.setRightButtonDrawable(R.drawable.toprefresh_selector);
    }

    @Override
    public void onTitlebarLeftButtonClick(View v) {
        super.onTitlebarLeftButtonClick(v);
        // Reports RESULT_CANCELED with no data to the caller before closing.
        setResult(RESULT_CANCELED, null);
        finish();
    }
    
    /**
     * 处理右上角刷新按钮
     */
    @Override
    public void onTitleBarRightButtonClick(View v) {
        super.onTitleBarRightButtonClick(v);
        if (tabIndicator != null) {
            // Only the current page reloads, and a page whose fragment has not been created yet is
            // skipped.
            switch (tabIndicator.getCurrentTab()) {
                case PAGE_FEEDACCOUNT:
                    if (accountFragment != null) {
                        accountFragment.initData();
                    }
                    break;
                case PAGE_FEEDPLAN:
                    if (feedPlanFragment != null) {
                        feedPlanFragment.initData();
                    }
                default:
                    break;
            }
            
        }
    }
}

/*
 * Hosts the sales area as two tabs, sale events at position 0 and coupons at position 1. A
 * TabPageIndicator fragment pages through SectionsPagerAdapter, whose fragments getTabFragment
 * creates once and caches. onPageSelected logs a stat event per tab and calls onTabShown on each
 * tab's fragment only the first time that tab is selected. onCreate also picks the starting tab
 * from "page_index", lowers the tip count when there is new content, and broadcasts a tip change.
 */
package com.baidu.salesarea.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.push.MelviLixPushManager;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.widget.TabPageIndicator;
import com.baidu.commonlib.salesarea.utils.SalesServicesUtils;
import com.baidu.commonlib.umbrella.tipprovider.TipDataSourceManager;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.commonlib.umbrella.utils.NewFunctionFlagUtils;
import com.baidu.onesitelib.R;

public class SalesAreaHomeActivity extends UmbrellaBaseActiviy
        implements ViewPager.OnPageChangeListener {

    private static final String TAG = "SalesAreaHomeActivity";
    private TabPageIndicator tabIndicator;

    private SaleEventsListFragment eventsFragment;
    private CouponsListFragment couponsFragment;

    /**
     * These flags make each tab load its list only once from here; later loads come from
     * pull-to-refresh or broadcasts.
     */
    private boolean eventsTabLoaded = false;
    private boolean couponsTabLoaded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sales_service_layout);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        SectionsPagerAdapter pagerAdapter = new SectionsPagerAdapter(fm);
        tabIndicator = TabPageIndicator.newInstance(pagerAdapter,
                getResources().getStringArray(R.array.sales_tab_title));
        tabIndicator.setListener(this);
        fragmentTransaction.add(R.id.fragment_container, tabIndicator);
        fragmentTransaction.show(tabIndicator);
        // A failed commit is logged and onCreate carries on.
        try {
            fragmentTransaction.commit();
        } catch (Exception e) {
            LogUtil.D(TAG, "show fragment error!", e);
        }
        int index = 0;
        if (getIntent() != null) {
            MelviLixPushManager.getInstance().sendTracker(getIntent());
            index = getIntent().getIntExtra("page_index", 0);
            // Only 0 and 1 are tabs, so for example a page_index of 5 or -1 falls back to 0.
            if (index < 0 || index > 1) {
                index = 0;
            }
        }
        tabIndicator.onClickTopTabItem(index);
        // onPageSelected is called directly so the starting tab's first load and stat event happen
        // here; if the indicator also reports the selection, the loaded flags prevent a second
        // load.
        onPageSelected(index);
        updateRedDot();
        showWaitingDialog();
        NewFunctionFlagUtils.setClicked(1);
        // With new content pending, the stored message count is lowered by one.
        if(SalesServicesUtils.hasNewCount(false)){
            int msgCount = TipDataSourceManager.getInstance().getMessageCount(4);
            TipDataSourceManager.getInstance().setMessage(4,msgCount-1);
        }
        Intent intent = new Intent();
        intent.setAction("ACTION_TIP_CHANGE");
        intent.putExtra("uid", "10348");
        intent.putExtra("count", 0);
        // The tip change is sent as a local broadcast with a count of 0.
        DataManager.getInstance().sendLocalBroadcast(intent);
    }

    private void updateRedDot() {
        if (tabIndicator != null) {
            // The red dot on tab 1 follows hasNewCount(true) and is refreshed on each page
            // selection.
            tabIndicator.setRedDot(1, SalesServicesUtils.hasNewCount(true));
        }
    }

    /**
     * The pager has exactly two pages; any other position returns a null fragment.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = getTabFragment(true);
                    break;
                case 1:
                    fragment = getTabFragment(false);
                    break;
                default:
                    break;
            }
            return fragment;
        }
    }

    /**
     * Cached instances ensure the pager and onPageSelected work on the same fragment objects; true
     * always yields the SaleEventsListFragment that onPageSelected casts to.
     */
    private Fragment getTabFragment(boolean isSaleEvent) {
        if (isSaleEvent) {
            if (eventsFragment == null) {
                eventsFragment = new SaleEventsListFragment();
            }
            return eventsFragment;
        } else {
            if (couponsFragment == null) {
                couponsFragment = new CouponsListFragment();
            }
            return couponsFragment;
        }
    }

    @Override
    public void onTitleAttach() {
        getTitleContext();
        setTitleText(getString(R.string.sales_area));
        setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
    }

    @Override
    public void onTitlebarLeftButtonClick(View v) {
        super.onTitlebarLeftButtonClick(v);
        setResult(Activity.RESULT_CANCELED, null);
        finish();
    }

    @Override
    public void onTitleBarRightButtonClick(View v) {
        super.onTitleBarRightButtonClick(v);
    }

    @Override
    public void onPageScrollStateChanged(int state) { }

    @Override
    public void onPageScrolled(int position, float positionOffset,
            int positionOffsetPixels) { }

    @Override
    public void onPageSelected(int position) {
        LogUtil.D(TAG, "onPageSelected " + position);
        updateRedDot();
        if (position == 0) {
            StatWrapper.onEvent(getApplicationContext(),
                    getString(R.string.sale_event_event_tab));
        } else if (position == 1) {
            StatWrapper.onEvent(getApplicationContext(),
                    getString(R.string.sale_event_coupon_tab));
        }
        if (position == 0 && !eventsTabLoaded) {
            ((SaleEventsListFragment) getTabFragment(true)).onTabShown();
            eventsTabLoaded = true;
        } else if (position == 1 && !couponsTabLoaded) {
            ((CouponsListFragment) getTabFragment(false)).onTabShown();
            couponsTabLoaded = true;
        }
    }

    /**
     * Fragments in this activity implement this interface so that their first load waits until
     * their tab is shown.
     */
    public static interface TabShowListener {
        public void onTabShown();
    }
}

/*
 * Hosts a two-tab budget center screen, with tab 0 as the account budget page and tab 1 as the
 * plan list page. onCreate puts a TabPageIndicator, built from the pager adapter and the
 * budget_fc_title strings, into fragment_container. The adapter creates each page fragment on
 * demand and keeps it in an activity field. The title bar's right button uses those fields to
 * refresh whichever tab is current, and leaving the account tab hides its soft keyboard. The left
 * button finishes with RESULT_CANCELED.
 */
package com.baidu.umbrella.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.fengchao.iview.IFcProduct;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.widget.TabPageIndicator;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.mainuilib.R;
import com.baidu.umbrella.ui.fragment.BudgetCenterFCAccountFragment;
import com.baidu.umbrella.ui.fragment.BudgetCenterPlanFragment;
import com.baidu.umbrella.ui.fragment.UmbrellaMainUiBaseFragment;

/**
 * 预算中心首页：账户预算页、计划列表页
 */
public class BudgetCenterFCHomeActivity extends UmbrellaBaseActiviy implements IFcProduct {

    /**
     * These indexes must match the order of the titles in R.array.budget_fc_title and the cases in
     * getItem. PAGE_SIZE fixes the page count at 2 whatever the title array holds.
     */
    private static final int PAGE_FCPLAN = 1;
    private static final int PAGE_FCACCOUNT = 0;
    private static final int PAGE_SIZE = 2;
    private final static String TAG = "BudgetCenterFCHomeActivity";
    /*账户预算页*/
    private BudgetCenterFCAccountFragment accountFragment;
    /*计划列表页*/
    private BudgetCenterPlanFragment fcplanFragment;
    private SectionsPagerAdapter adapter;
    private TabPageIndicator fragment;
    /**
     * Only onPageSelected acts. Moving to any page other than the account page hides that page's
     * soft input, so a keyboard opened there does not stay up over the plan list.
     */
    private ViewPager.OnPageChangeListener pageChangeCallback = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            if (position != PAGE_FCACCOUNT && accountFragment != null) {
                accountFragment.hideSoftInput();
            }
        }
    };

    private FragmentManager fgManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fgManager = getSupportFragmentManager();
        setContentView(R.layout.customized_layout);

        FragmentTransaction ft = fgManager.beginTransaction();
        adapter = new SectionsPagerAdapter(fgManager);
        // The tab titles come from resources, while the number of pages comes from the adapter's
        // getCount.
        if (fragment == null) {
            fragment = TabPageIndicator.newInstance(adapter,
                    getResources().getStringArray(R.array.budget_fc_title));
        }
        ft.replace(R.id.fragment_container, fragment);

        ft.show(fragment);
        // The page listener is attached to the indicator before the transaction is committed.
        fragment.setListener(pageChangeCallback);
        try {
            // A failed commit is only printed, and the indicator is then not added to the
            // container.
            ft.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTitleAttach() {
        getTitleContext();

        setTitleText(getString(R.string.budget_center_fc_title));

        setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
        setRightButtonDrawable(R.drawable.toprefresh_selector);
    }

    @Override
    public void onTitleBarRightButtonClick(View v) {
        super.onTitleBarRightButtonClick(v);

        if (fragment == null) {
            return;
        }

        // Each page field stays null until the pager has called getItem for that page, so a
        // refresh before then does nothing. An index other than 0 or 1 also does nothing.
        switch (fragment.getCurrentTab()) {
            case PAGE_FCACCOUNT:
                if (accountFragment != null) {
                    accountFragment.refreshData();
                }
                break;
            case PAGE_FCPLAN:
                if (fcplanFragment != null) {
                    fcplanFragment.loadPlanData(true);
                }
                break;
        }
    }

    @Override
    public void onTitlebarLeftButtonClick(View v) {
        super.onTitlebarLeftButtonClick(v);
        // Going back always reports RESULT_CANCELED with no data to the caller.
        setResult(Activity.RESULT_CANCELED, null);
        finish();
    }

    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * FragmentPagerAdapter calls getItem only when it holds no fragment for that position yet.
         * So the statistics event fires when a page is first created, not on every tab switch, and
         * the stored field is what lets the title bar reach the page later.
         */
        @Override
        public Fragment getItem(int index) {
            UmbrellaMainUiBaseFragment fragment = null;
            switch (index) {
                case PAGE_FCACCOUNT:
                    if (accountFragment == null) {
                        accountFragment = new BudgetCenterFCAccountFragment();
                    }
                    fragment = accountFragment;
                    //统计代码
                    StatWrapper.onEvent(DataManager.getInstance().getContext(),
                            getString(R.string.budgetcenter_statistic_account_tab));
                    return fragment;
                case PAGE_FCPLAN:
                    if (fcplanFragment == null) {
                        fcplanFragment = new BudgetCenterPlanFragment();
                        Bundle data = new Bundle();
                        // The plan list is given argument 0 under "BudgetCenterPlan"; the
                        // three-tab screen gives 1 to its second plan list.
                        data.putInt("BudgetCenterPlan", 0);
                        fcplanFragment.setArguments(data);
                    }
                    fragment = fcplanFragment;
                    //统计代码
                    StatWrapper.onEvent(DataManager.getInstance().getContext(),
                            getString(R.string.budgetcenter_statistic_fcplan_tab));
                    return fragment;

            }
            // This is reached only for an index outside 0 and 1, and it returns null.
            return fragment;
        }

        @Override
        public int getCount() {
            return PAGE_SIZE;
        }
    }

}

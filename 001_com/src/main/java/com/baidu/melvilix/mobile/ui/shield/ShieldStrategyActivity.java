/*
 * Hosts three shield strategy tabs (visitor, IP, manual) inside a TabPageIndicator fragment that
 * gets its pages from SectionsPagerAdapter. The adapter creates one ShieldStrategyFragment per tab
 * on first request and caches it; an argument tells the fragment which page it is (0, 1 or 2).
 * onCreate gets the fragment manager first, because initMainFragment needs it to build the adapter
 * and commit the indicator. A page-change listener sends a statistics event and writes a debug log
 * for each tab the user selects.
 */
package com.baidu.melvilix.mobile.ui.shield;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.fengchao.iview.IFcProduct;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.widget.TabPageIndicator;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.fengchaolib.R;

/**
 * 类说明  标签
 */
public class ShieldStrategyActivity extends UmbrellaBaseActiviy implements View.OnClickListener, IFcProduct {
    public static final String TAG = "ShieldStrategyActivity";
    /**
     * Returned by getCount; getItem handles only positions 0 to 2, so this count must stay in step
     * with its cases.
     */
    private static final int PAGE_SIZE = 3;
    /**
     * Page indices; each also matches the stragetyPage argument given to that page's fragment.
     */
    private static final int PAGE_VISTOR = 0;
    private static final int PAGE_IP = 1;
    private static final int PAGE_SETTING = 2;

    /**
     * Cached so that getItem returns the same fragment instance each time it is asked for a
     * position.
     */
    private ShieldStrategyFragment visitorFragment;
    private ShieldStrategyFragment ipFragment;
    private ShieldStrategyFragment manulFragment;
    private SectionsPagerAdapter adapter;
    private FragmentManager fgManager;
    /**
     * Despite its name, this holds the tab indicator fragment that wraps the pager.
     */
    private TabPageIndicator fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before initMainFragment, which passes it to the adapter and opens a
        // transaction on it.
        fgManager = this.getSupportFragmentManager();

        initMainFragment();
        setTitle();
        initView();
    }

    private void initMainFragment() {
        // The content view is set first so that fragment_container exists when the replace is
        // committed.
        setContentView(R.layout.shield_strategy_layout);
        FragmentTransaction transaction = fgManager.beginTransaction();
        adapter = new SectionsPagerAdapter(fgManager);
        if (fragment == null){
            String[] titles= getResources().getStringArray(R.array.shield_strategy);
            fragment = TabPageIndicator.newInstance(adapter, titles);
        }
        transaction.replace(R.id.fragment_container, fragment);
        transaction.show(fragment);
        // The listener field is already set by its initializer when onCreate reaches here.
        fragment.setListener(pageChangeCallback);
        try {
            // commit can throw, for example once the activity state has been saved; the exception
            // is printed and the activity stays open without the tab host.
            transaction.commit();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void setTitle() {
        getTitleContext();
        setTitleText(R.string.shield_manager);
        setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
    }

    @Override
    public void onTitlebarLeftButtonClick (View leftBtn) {
        super.onTitlebarLeftButtonClick(leftBtn);

        finish();
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        switch (v.getId()) {
            default:
                break;
        }
    }

    private void initView() {

    }

    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            // A position outside 0 to 2 matches no case and returns null.
            Fragment fragment = null;
            switch (position) {
                case PAGE_VISTOR:
                    if (visitorFragment == null) {
                        visitorFragment = new ShieldStrategyFragment();
                        Bundle args = new Bundle();
                        // Key read by ShieldStrategyFragment to choose its strategy list; 0 here
                        // means the visitor page.
                        args.putInt("stragetyPage",0);
                        visitorFragment.setArguments(args);
                    }
                    fragment = visitorFragment;
                    break;
                case PAGE_IP:
                    if (ipFragment == null) {
                        ipFragment = new ShieldStrategyFragment();
                        Bundle args = new Bundle();
                        args.putInt("stragetyPage", 1);
                        ipFragment.setArguments(args);
                    }
                    fragment = ipFragment;
                    break;
                case PAGE_SETTING:
                    if (manulFragment == null) {
                        manulFragment = new ShieldStrategyFragment();
                        Bundle args = new Bundle();
                        args.putInt("stragetyPage", 2);
                        manulFragment.setArguments(args);
                    }
                    fragment = manulFragment;
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return PAGE_SIZE;
        }
    }

    /**
     * Field initializer, so it runs before onCreate and is non-null when initMainFragment passes
     * it to the indicator.
     */
    private ViewPager.OnPageChangeListener pageChangeCallback = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(final int state) {
        }

        @Override
        public void onPageScrolled(final int position,
                                                 final float positionOffset, final int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(final int position) {
            // Each selected tab sends a statistics event named by a string resource and logs the
            // same text; any other position is ignored.
            switch (position) {
                case PAGE_VISTOR:
                    StatWrapper.onEvent(DataManager.getInstance().getContext(),
                            getString(R.string.shiled_minitor_manage_vistor));
                    LogUtil.D(
                            "ShieldStrategyActivity",
                            getString(R.string.shiled_minitor_manage_vistor));
                    break;
                case PAGE_IP:
                    StatWrapper.onEvent(DataManager.getInstance().getContext(),
                            getString(R.string.shiled_minitor_manage_tab_ip));
                    LogUtil.D(
                            "ShieldStrategyActivity",
                            getString(R.string.shiled_minitor_manage_tab_ip));
                    break;
                case PAGE_SETTING:
                    StatWrapper.onEvent(DataManager.getInstance().getContext(),
                            getString(R.string.shiled_minitor_manage_manul));
                    LogUtil.D(
                            "ShieldStrategyActivity",
                            getString(R.string.shiled_minitor_manage_manul));
                    break;
                default:
                    break;
            }

        }
    };



}

/*
 * Hosts the four-tab feed home pager. The arguments are read for a starting tab, tab items are
 * built, and an adapter on the child fragment manager feeds a view pager that a SmartTabLayout
 * follows. onInit runs after ButterKnife has bound the views in onInflateLayoutFinish, so initData
 * can safely use smartTabLayout and viewPager. Page selections relayed through the tab layout are
 * turned into one statistics event per tab.
 */
package com.baidu.fengchao.mobile.ui.fragment;

import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.commonlib.base.BaseCommonFragment;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.fengchao.mobile.ui.adapters.FeedHomeFragmentAdapter;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.common.bean.SmartTabItem;
import com.baidu.uilib.common.wight.viewpager.BaseCommonViewPager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐页总的Fragment
 */
public class FeedMainFragment extends BaseCommonFragment implements ViewPager.OnPageChangeListener {
    @BindView(R.id.feed_tab)
    public SmartTabLayout smartTabLayout;

    @BindView(R.id.feed_home_viewpager)
    public BaseCommonViewPager viewPager;

    /**
     * 默认展示第几项
     */
    private int defaultTabIndex = 0;

    /**
     * Tab items in display order. Position i in this list is page i of the pager and case i in
     * onPageSelected, so adding or reordering tabs means updating both places.
     */
    private List<SmartTabItem> mSmartTabInfos;

    public static FeedMainFragment newInstance(Bundle bundle) {
        FeedMainFragment feedMainFragment = new FeedMainFragment();
        feedMainFragment.setArguments(bundle);
        return feedMainFragment;
    }

    @Override
    public int onLayoutResId() {
        return R.layout.fragment_feed_main;
    }

    @Override
    public void onInflateLayoutFinish(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ButterKnife.bind(this, rootView);
    }

    @Override
    public void onInit(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onInit(inflater, container, savedInstanceState);
        initIntent();
        initData();
    }

    private void initIntent() {
        // Without a tab_index argument the start tab stays 0.
        if (argumentsContainsKey("tab_index")) {
            defaultTabIndex = getArguments()
                    .getInt("tab_index", 0);
        }
    }

    private void initData() {
        initTabInfos();
        initSmartTabLayoutAndViewPager();
    }

    private void initTabInfos() {
        mSmartTabInfos = new ArrayList<>();
        // Only the first tab item carries this fragment's own arguments. The other three carry
        // null.
        mSmartTabInfos.add(new SmartTabItem(getString(R.string.feed_home_tab_overview_title), getArguments()));
        mSmartTabInfos.add(new SmartTabItem(getString(R.string.feed_home_tab_plan_title), null));
        mSmartTabInfos.add(new SmartTabItem(getString(R.string.feed_home_tab_unit_title), null));
        mSmartTabInfos.add(new SmartTabItem(getString(R.string.feed_home_tab_creative_title), null));
    }

    private void initSmartTabLayoutAndViewPager() {
        FeedHomeFragmentAdapter adapter = new FeedHomeFragmentAdapter(getChildFragmentManager(), mSmartTabInfos);
        viewPager.setAdapter(adapter);
        smartTabLayout.setViewPager(viewPager);
        // The listener is set on the tab layout, which relays the pager's page changes to this
        // fragment.
        smartTabLayout.setOnPageChangeListener(this);
        // 保持其余Tab页面不被销毁
        viewPager.setOffscreenPageLimit(3);

        // An out-of-range index leaves the pager on its first page and resets the stored index to
        // 0. For example, tab_index 7 with four tabs does this.
        if (defaultTabIndex >= 0 && defaultTabIndex < mSmartTabInfos.size()) {
            viewPager.setCurrentItem(defaultTabIndex);
        } else {
            defaultTabIndex = 0;
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    /**
     * Pages 0 to 3 each log their own entry event. Any other index logs nothing.
     */
    @Override
    public void onPageSelected(int i) {
        switch (i) {
            case 0:
                Utils.statEvent2(getActivity(), getString(R.string.event_feed_enter_overview));
                break;
            case 1:
                Utils.statEvent2(getActivity(), getString(R.string.event_feed_enter_plan));
                break;
            case 2:
                Utils.statEvent2(getActivity(), getString(R.string.event_feed_enter_unit));
                break;
            case 3:
                Utils.statEvent2(getActivity(), getString(R.string.event_feed_enter_creative));
                break;
            default:
                break;
        }
    }
}

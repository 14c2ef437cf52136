/*
 * Hosts the feed home screen. It shows a pager of six list tabs, and the set of tabs depends on
 * whether the account package grants the project role; a search entry and a batch-edit button sit
 * above the pager. onInit reads an optional tab_index from the extra and builds the tabs and pager
 * through initData. It then listens for a local broadcast that rebuilds everything if the role
 * flag changed. initData also asks the server whether promotion is region-limited when no answer
 * is cached for the account key, and caches the result in DataManager maps. Page changes update
 * currentTabIndex, which the click handlers, refresh and search read to find the active tab.
 */
package com.baidu.melvilix.mobile.ui.fc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.commonlib.base.BaseTabFragment;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.commonlib.util.Navigator;
import com.baidu.melvilix.bean.base.FcRegionLimitResponse;
import com.baidu.melvilix.mobile.ui.fc.adapter.FcHomeFragmentAdapter;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.common.bean.SmartTabItem2;
import com.baidu.uilib.common.wight.textview.CustomMediumTextView;
import com.baidu.uilib.common.wight.viewpager.BaseCommonViewPager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

import app.presenter2.ServedRegionPresenter;

import app.util2.RegionLimitTree;

/**
 * 信息流home页面
 */
public class FcMainFragment extends BaseTabFragment implements ViewPager.OnPageChangeListener {

    /**
     * Parallel to tabItems: index i is pager position i. initTabs replaces both lists wholesale,
     * so a reference held from before a role change points at the old tabs.
     */
    public List<FcBaseTabFragment> tabFragments;
    public List<SmartTabItem2> tabItems;
    public FcHomeFragmentAdapter adapter;
    /**
     * Pager position, not the tab id passed to createTab. It is kept across rebuilds, and
     * restoreCurrentTab resets it to 0 when it is out of range.
     */
    public int currentTabIndex = 0;
    /**
     * Set when tab_index asked for a non-first tab. It suppresses the plan-list enter event once
     * and is cleared by the next statTabEnter.
     */
    public boolean isTabJump = false;
    public boolean isProjectRoleEnabled = false; // 账户包是否包含项目制子权限
    /**
     * Created lazily on the first uncached lookup and reused by later initData calls.
     */
    public ServedRegionPresenter regionLimitLoader;// 限投属地获取

    @BindView(7355) public View feedSearch; // 搜索按钮
    @BindView(7356) public View fcSearchBackground; // 搜索入口背景
    @BindView(7358) public SmartTabLayout smartTabLayout;
    @BindView(7316) public BaseCommonViewPager viewPager;
    @BindView(6330) public View batchEditor;

    /**
     * Stores the bundle as the fragment's extra, where readTabIndexFromExtra and initTabs later
     * read it.
     */
    public static FcMainFragment newInstance(Bundle bundle) {
        FcMainFragment fragment = new FcMainFragment();
        fragment.setExtra(bundle);
        return fragment;
    }

    @Override
    public int onLayoutResId() {
        return R.layout.fragment_fc_feed_main;
    }

    @Override
    public void onInflateLayoutFinish(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fields must be bound before listeners are attached. The handlers read currentTabIndex at
        // click time, so they follow page changes.
        ButterKnife.bind(this, rootView);
        batchEditor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does nothing before tabs exist, for an index outside the list, or when the child
                // is already destroyed. Only otherwise is the child's extra cleared and the event
                // logged with the pager position.
                if (!EmptyUtils.isEmpty(tabFragments) && currentTabIndex >= 0 && currentTabIndex < tabFragments.size()
                        && !tabFragments.get(currentTabIndex).isFragmentDestroy()) {
                    tabFragments.get(currentTabIndex).clearExtra();
                    Utils.statEvent2(getActivity(), "FC-NEW-点击批量入口按钮", Utils.getSingleStatEventMap("actionTargetProps", String.valueOf(currentTabIndex)));
                }
            }
        });
        fcSearchBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // openSearchPage converts the pager position into a search index, while the stat
                // event still records the raw position.
                openSearchPage(currentTabIndex);
                Utils.statEvent2(getActivity(), "FC-NEW-点击搜索入口按钮", Utils.getSingleStatEventMap("actionTargetProps", String.valueOf(currentTabIndex)));
            }
        });
    }

    @Override
    public void onInit(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onInit(inflater, container, savedInstanceState);
        // Order matters here. The tab index must be read before initData so that restoreCurrentTab
        // selects it, and the receiver is registered last so that a broadcast finds tabs already
        // built.
        readTabIndexFromExtra();
        initData();
        registerProjectAuthReceiver();
    }

    /**
     * 监听项目制账户包权限变化，首页已加载且权限变化时重新构建首页。
     */
    public final void registerProjectAuthReceiver() {
        // Rebuilds only after the first load, and only when the role flag differs from the one the
        // current tabs were built with. Repeated broadcasts with no change keep the existing
        // pager.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (EmptyUtils.notEmpty(tabFragments)) {
                    // 首页已被加载，权限变化时重新构建tab
                    if (isProjectRoleEnabled != DataManager.fcPackageToProjectRole) {
                        initData(); // 重新构建首页
                    }
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter("ACTION_REQUEST_PACKAGE_TO_PROJECT_AUTH");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, intentFilter);
    }

    /**
     * Held so that onDestroy unregisters the same instance; it is null until
     * registerProjectAuthReceiver runs.
     */
    public BroadcastReceiver receiver;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // These lists are static on FcBaseTabFragment and so outlive any single tab. Each one is
        // cleared when the home fragment is destroyed, skipping any that was never created.
        if (FcBaseTabFragment.planList != null) {
            FcBaseTabFragment.planList.clear();
        }
        if (FcBaseTabFragment.unitList != null) {
            FcBaseTabFragment.unitList.clear();
        }
        if (FcBaseTabFragment.keywordList != null) {
            FcBaseTabFragment.keywordList.clear();
        }
        if (FcBaseTabFragment.ideaList != null) {
            FcBaseTabFragment.ideaList.clear();
        }
        if (FcBaseTabFragment.ocpcList != null) {
            FcBaseTabFragment.ocpcList.clear();
        }

        if (this.receiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
        }
    }

    /**
     * 依据账户包情况、初始化tab列表
     */
    public final void initTabs() {
        // 账户包包含项目制子权限时添加“项目列表”tab
        isProjectRoleEnabled = DataManager.fcPackageToProjectRole;
        // Titles and fragments are added side by side so that title i matches fragment i. The
        // pager always gets six tabs. With the role they are overview, project, plan, unit,
        // keyword and creative (ids 0, 6, 1, 2, 3, 4); without it they are overview, plan, unit,
        // keyword, creative and oCPC (ids 0 to 5).
        tabFragments = new ArrayList<>();
        List<String> tabTitles = new ArrayList<>();
        // 添加“总览”tab
        tabFragments.add(FcBaseTabFragment.createTab(0,getExtra()));// 0
        tabTitles.add(getString(R.string.fc_home_tab_overview_title));
        // 添加“项目列表”tab
        if (isProjectRoleEnabled) {
            tabFragments.add(FcBaseTabFragment.createTab(6,getExtra()));// 6
            tabTitles.add(getString(R.string.fc_home_tab_project_title));
        }
        // 添加“计划列表”tab
        tabFragments.add(FcBaseTabFragment.createTab(1,getExtra()));// 1
        tabTitles.add(getString(R.string.fc_home_tab_plan_title));
        // 添加“单元列表”tab
        tabFragments.add(FcBaseTabFragment.createTab(2,getExtra()));// 2
        tabTitles.add(getString(R.string.fc_home_tab_unit_title));
        // 添加“关键词列表”tab
        tabFragments.add(FcBaseTabFragment.createTab(3,getExtra()));// 3
        tabTitles.add(getString(R.string.fc_home_tab_word_title));
        // 添加“创意列表”tab
        tabFragments.add(FcBaseTabFragment.createTab(4,getExtra()));// 4
        tabTitles.add(getString(R.string.fc_home_tab_creative_title));
        // 非项目制账户添加“oCPC管理”tab
        if (!isProjectRoleEnabled) {
            tabFragments.add(FcBaseTabFragment.createTab(5,getExtra()));// 5
            tabTitles.add(getString(R.string.fc_home_tab_ocpc_title));
        }
        // 配置tab控件
        tabItems = new ArrayList<>();
        for (int i = 0; i < tabFragments.size(); i++) {
            // Each SmartTabItem2 pairs the title and fragment at the same index for
            // FcHomeFragmentAdapter.
            tabItems.add(new SmartTabItem2(tabTitles.get(i), tabFragments.get(i)));
        }
    }

    /**
     * 配置ViewPage；与Tab相关配置均放在此方法内
     */
    public final void setupViewPager() {
        // Each rebuild creates a new adapter over the child fragment manager, so the tab fragments
        // belong to this fragment.
        adapter = new FcHomeFragmentAdapter(getChildFragmentManager(), tabItems);
        viewPager.setAdapter(adapter);
        smartTabLayout.setViewPager(viewPager);
        smartTabLayout.setOnPageChangeListener(this);
        // With six pages, a limit of five keeps every tab alive whichever one is selected, so
        // switching tabs never recreates a list.
        viewPager.setOffscreenPageLimit(5);
        // The selection is restored before styling so that the bold tab matches currentTabIndex.
        restoreCurrentTab();
        updateTabTextSize(currentTabIndex);
        fixTabMargins();
    }

    /**
     * 设置选中与未选中Tab的字体大小和文字样式。
     */
    public final void updateTabTextSize(int position) {
        // Relies on setupViewPager having set the adapter first.
        int count = viewPager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            // A failure on one tab, such as its view not being a CustomMediumTextView, is
            // swallowed so the remaining tabs are still styled.
            try {
                CustomMediumTextView networkTextView = (CustomMediumTextView) smartTabLayout.getTabAt(i);
                if (networkTextView != null) {
                    // The selected tab is bold at 16sp; the others are normal at 14sp.
                    networkTextView.setTextWidthType(i == position ? Typeface.BOLD : Typeface.NORMAL);
                    networkTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, i == position ? 16 : 14);
                }
            } catch (Exception e) {
                // do nothing，
            }
        }
    }

    /**
     * 去掉第一个tab的左边距和最后一个tab的右边距
     */
    public final void fixTabMargins() {
        int count = viewPager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            try {
                TextView networkTextView = (TextView) smartTabLayout.getTabAt(i);
                if (networkTextView != null) {
                    // Assumes the tab strip lays its tabs out in a LinearLayout; if it does not,
                    // the cast throws and the catch skips that tab.
                    LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) networkTextView.getLayoutParams();
                    // For six tabs, only tab 0 loses its left margin and only tab 5 its right
                    // margin. With a single tab, only the left margin is cleared because the else
                    // branch is never reached. Layout params are reapplied only when a margin
                    // actually changes.
                    if (i == 0) {
                        if (ll.leftMargin != 0) {
                            ll.leftMargin = 0;
                            networkTextView.setLayoutParams(ll);
                        }
                    } else {
                        if (i == count - 1) {
                            if (ll.rightMargin != 0) {
                                ll.rightMargin = 0;
                                networkTextView.setLayoutParams(ll);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // do nothing，
            }
        }
    }

    /**
     * 切换tab时记录当前位置、统计进入事件并更新tab样式。
     */
    @Override
    public void onPageSelected(int position) {
        // Stored first because statTabEnter and later clicks read it.
        currentTabIndex = position;
        statTabEnter(position);
        updateTabTextSize(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 隐藏批量编辑和搜索按钮，并设置搜索入口背景的可见性
     */
    public final void setSearchVisibility(int status) {
        batchEditor.setVisibility(View.GONE);
        feedSearch.setVisibility(View.GONE);
        fcSearchBackground.setVisibility(status);
    }

    /**
     * 统计进入各tab的事件，并按tab调整搜索入口的可见性。
     */
    public final void statTabEnter(int position) {
        // Cases follow the pager order with the project role, not the ids passed to createTab.
        switch (!isProjectRoleEnabled && position > 0 ? position + 1 : position) {
            // Worked example without the role: pager position 3 (keyword) maps to case 4 and logs
            // both keyword events, while position 5 (oCPC) maps to 6 and falls to default with no
            // event. With the role, positions are used as they are, so position 1 logs the
            // project-list event.
            case 0:
                Utils.statEvent2(getActivity(), getString(R.string.event_fc_enter_overview));
                break;
            case 1:
                Utils.statEvent2(getActivity(), "FC-NEW-进入项目列表页");
                break;
            case 2:
                // Skipped when the plan tab was reached through tab_index rather than by a user
                // switch.
                if (!isTabJump) {
                    Utils.statEvent2(getActivity(), getString(R.string.event_fc_enter_plan));
                }
                break;
            case 3:
                Utils.statEvent2(getActivity(), getString(R.string.event_fc_enter_unit));
                break;
            case 4:
                Utils.statEvent2(getActivity(), getString(R.string.event_fc_enter_word));//展现-关键词tab列表
                Utils.statEvent2(getActivity(), "关键词拓词-展现-关键词列表");//关键词tab列表
                break;
            case 5:
                Utils.statEvent2(getActivity(), getString(R.string.event_fc_enter_creative));//展现-创意列表
                break;
            default:
                break;
        }
        // The overview at position 0 has no search entry; every other tab shows it.
        setSearchVisibility(position == 0 ? View.GONE : View.VISIBLE);
        // Cleared after every call, so the jump suppression applies to at most one enter event.
        isTabJump = false;
    }

    /**
     * 切换到当前tab，越界时回到第一个tab。
     */
    public final void restoreCurrentTab() {
        // Example: tab_index 7 with six tabs is out of range, so the index falls back to 0 and the
        // pager is left where it is. Otherwise the pager switches without animation.
        if (currentTabIndex >= 0 && currentTabIndex < tabItems.size()) {
            viewPager.setCurrentItem(currentTabIndex, false);
        } else {
            currentTabIndex = 0;
        }
        setSearchVisibility(currentTabIndex == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * 刷新当前tab的数据。
     */
    public void refreshCurrentTab() {
        // Same guards as the batch-edit click: nothing happens before tabs exist or when the
        // current child is destroyed.
        if (!EmptyUtils.isEmpty(tabFragments) && currentTabIndex >= 0 && currentTabIndex < tabFragments.size()
                && !tabFragments.get(currentTabIndex).isFragmentDestroy()) {
            tabFragments.get(currentTabIndex).refreshData();
        }
    }

    public final void initData() {
        // 依据账户包情况、初始化tab列表
        // initTabs方法中包含是否选中项目制账户，需优先构建。
        initTabs();
        // Also called from the role broadcast, so every call discards and recreates the tab
        // fragments and the adapter.
        setupViewPager();

        //请求限投属地
        Boolean isLimitRegion = DataManager.isPromotionNoPermissionInCityMap.get(TextUtils.isEmpty(DataManager.getInstance().getTargetUserName())
                ? DataManager.getInstance().getUCID() : DataManager.getInstance().getSubAcountUcid());
        // The cache key is the UCID when no target user name is set, and the sub-account UCID
        // otherwise; each callback recomputes the same expression. A null entry means no answer
        // yet, so a request is sent; a cached true or false skips it.
        if (null == isLimitRegion) {
            if (null == regionLimitLoader) {
                regionLimitLoader = new ServedRegionPresenter(new NetCallBack<FcRegionLimitResponse>() {
                    @Override
                    public void onReceivedData(FcRegionLimitResponse data) {
                        // The account counts as limited only when the list is non-empty and its
                        // first entry is non-null with targetAreaFlag set. The hover content then
                        // goes into RegionLimitTree.blank, and limitCityId is stored only when
                        // present.
                        if (data != null && data.data != null && !data.data.isEmpty()
                                && data.data.get(0) != null
                                && data.data.get(0).targetAreaFlag) {
                            RegionLimitTree.blank = data.data.get(0).hoverContent;
                            DataManager.isPromotionNoPermissionInCityMap.put(TextUtils.isEmpty(DataManager.getInstance().getTargetUserName())
                                    ? DataManager.getInstance().getUCID() : DataManager.getInstance().getSubAcountUcid(), true);
                            if (data.data.get(0).limitCityId != null) {
                                DataManager.marketIdOfLimitedCityMap.put(TextUtils.isEmpty(DataManager.getInstance().getTargetUserName())
                                        ? DataManager.getInstance().getUCID() : DataManager.getInstance().getSubAcountUcid(), data.data.get(0).limitCityId);
                            }
                            return;
                        }
                        // Any other response caches false with no city id, so later initData calls
                        // for this key send no request.
                        DataManager.isPromotionNoPermissionInCityMap.put(TextUtils.isEmpty(DataManager.getInstance().getTargetUserName())
                                ? DataManager.getInstance().getUCID() : DataManager.getInstance().getSubAcountUcid(), false);
                        DataManager.marketIdOfLimitedCityMap.put(TextUtils.isEmpty(DataManager.getInstance().getTargetUserName())
                                ? DataManager.getInstance().getUCID() : DataManager.getInstance().getSubAcountUcid(), null);
                    }

                    @Override
                    public void onReceivedDataFailed(long status) {
                        dismissLoadingProgress();
                        // On failure the entry is reset to null, so the next initData call retries
                        // the request.
                        DataManager.isPromotionNoPermissionInCityMap.put(TextUtils.isEmpty(DataManager.getInstance().getTargetUserName())
                                ? DataManager.getInstance().getUCID() : DataManager.getInstance().getSubAcountUcid(), null);
                        DataManager.marketIdOfLimitedCityMap.put(TextUtils.isEmpty(DataManager.getInstance().getTargetUserName())
                                ? DataManager.getInstance().getUCID() : DataManager.getInstance().getSubAcountUcid(), null);
                    }
                });
            }
            regionLimitLoader.requestServedRegion();
        }
    }

    /**
     * 从extra中读取要打开的tab，读取后移除
     */
    public final void readTabIndexFromExtra() {
        // The key is removed after reading so that a later onHiddenChanged does not reapply an old
        // jump. A missing key leaves currentTabIndex unchanged.
        if (getExtra() != null && getExtra().containsKey("tab_index")) {
            currentTabIndex = getExtra().getInt("tab_index", 0);
            isTabJump = (currentTabIndex != 0);
            getExtra().remove("tab_index");
        }
    }

    /**
     * 根据当前页面index跳转到相应的搜索框。
     */
    public final void openSearchPage(int cIndex) {
        Intent intent = new Intent();
        // Converts a pager position into the createTab id that the search page expects. With the
        // role, position 1 (project) becomes 6 and position 3 (unit) becomes 2. Without the role,
        // the position already equals the id, from 0 to 5.
        if (isProjectRoleEnabled && cIndex > 0) {
            // 项目制账户多出“项目列表”tab，需换算成搜索页的index
            if (cIndex == 1) {
                // “项目列表”tab
                cIndex = 6;
            } else {
                // 其它tab向前偏移一位
                cIndex--;
            }
        }
        intent.putExtra("search_index", cIndex);
        intent.setClass(getContext(), FcSearchActivity.class);
        Navigator.startActivity(getActivity(),intent);
        // Applied right after starting the activity so that the fade replaces the default
        // transition.
        getActivity().overridePendingTransition(R.anim.anim_fade_an_in, R.anim.anim_fade_an_out);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // 重新显示时，读取extra中的tab并通知当前子fragment
        if (!hidden && adapter != null && adapter.getItem(currentTabIndex) != null) {
            // readTabIndexFromExtra must run before restoreCurrentTab so that a tab_index placed
            // in the extra while hidden gets selected. The child receives this fragment's extra
            // before its onHiddenChanged(false) call.
            readTabIndexFromExtra();
            restoreCurrentTab();
            adapter.getItem(currentTabIndex).setExtra(getExtra());
            adapter.getItem(currentTabIndex).onHiddenChanged(false);
        }
    }
}

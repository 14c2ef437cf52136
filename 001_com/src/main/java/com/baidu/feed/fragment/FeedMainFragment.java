/*
 * Hosts a four-page pager of account list tabs (overview, plan, unit, creative) and routes the
 * search entry, batch button and new-ad button to the selected page or to other screens.
 * createTabs builds the tab fragments and their titled items in matching order. setupViewPager
 * gives them to the adapter and restores the page in currentIndex, which readTabIndexExtra may set
 * from a one-shot "tab_index" extra. onPageSelected keeps currentIndex, the statistics event,
 * search visibility and tab text style in step with the visible page. A local broadcast receiver,
 * registered after binding and unregistered in onDestroyView, hides the create button, and
 * onDestroy empties the plan, unit and creative lists held statically by the tab fragment class.
 */
package com.baidu.feed.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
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
import butterknife.OnClick;

import com.baidu.commonlib.base.BaseTabFragment;
import com.baidu.commonlib.dialog.SaveRestoreDialog;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.commonlib.util.Navigator;
import com.baidu.feed.base.FeedBaseTabFragment;
import com.baidu.melvilix.mobile.ui.FeedSearchActivity;
import com.baidu.melvilix.mobile.ui.adapters.FeedHomeFragmentAdapter;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.common.bean.SmartTabItem2;
import com.baidu.uilib.common.wight.textview.CustomMediumTextView;
import com.baidu.uilib.common.wight.viewpager.BaseCommonViewPager;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import videoplayer.VideoPlayerRegistry;

import app.batchedit.NewAdGuidePopup;

import app.util2.FeedDraftStore;

import java.util.ArrayList;
import java.util.List;

/**
 *@describe Feed账户列表主页面
 */
public class FeedMainFragment extends BaseTabFragment implements ViewPager.OnPageChangeListener {
    public static final String TAG = FeedMainFragment.class.getSimpleName();

    @BindView(R.id.feed_home_viewpager)
    public BaseCommonViewPager viewPager;
    @BindView(R.id.feed_tab)
    public SmartTabLayout smartTabLayout;
    @BindView(R.id.feed_search)
    public View feedSearch;
    @BindView(R.id.feed_search_background)
    public View feedSearchBackground;
    @BindView(R.id.batch_editor)
    public View batchEditor;
    @BindView(R.id.manage_fab)
    public FloatingActionButton createFab;
    /**
     * Built in setupViewPager from tabItems; it is null until then, which onHiddenChanged checks
     * before using it.
     */
    public FeedHomeFragmentAdapter adapter;
    /**
     * Tab titles paired with the entries of fragments at the same index, so tab i always shows
     * fragments.get(i).
     */
    public List<SmartTabItem2> tabItems;
    public List<FeedBaseTabFragment> fragments;
    /**
     * Index of the selected page, kept by onPageSelected; every lookup into fragments checks it
     * against the list bounds first, and restoreCurrentItem resets it to 0 when it is out of
     * range.
     */
    public int currentIndex = 0;

    public NewAdGuidePopup feedPresenter;
    /**
     * True only while a nonzero tab_index extra has just been applied; statPageEnter then skips
     * the plan-entry event once and clears the flag, so a jump to tab 1 made by the extra is not
     * counted as the user entering it.
     */
    public boolean hasInitialTab = false;

    public static FeedMainFragment newInstance(Bundle bundle) {
        FeedMainFragment fragment = new FeedMainFragment();
        fragment.setExtra(bundle);
        return fragment;
    }

    @Override
    public int onLayoutResId() {
        return R.layout.fragment_fc_feed_main;
    }

    @Override
    public void onInit(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // setupViewPager, reached through initData, uses viewPager and smartTabLayout, so the
        // views must already be bound here; the tab extra is read first so the requested page
        // opens instead of page 0.
        super.onInit(inflater, container, savedInstanceState);
        readTabIndexExtra();
        initData();
    }

    @Override
    public void onInflateLayoutFinish(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the annotated view fields and the manage_fab click handler; every listener and
        // view access below depends on it.
        ButterKnife.bind(this, rootView);
        batchEditor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against a click before the tabs exist or with an index outside the list;
                // a destroyed page is skipped, otherwise it reloads and the tab index is logged
                // with the event.
                if (!EmptyUtils.isEmpty(fragments) && currentIndex >= 0 && currentIndex < fragments.size()) {
                    if (!fragments.get(currentIndex).isFragmentDestroy()) {
                        fragments.get(currentIndex).loadData();
                        Utils.statEvent2(getActivity(),"Feed-点击批量按钮", Utils.getSingleStatEventMap("actionTargetProps",String.valueOf(currentIndex)));
                    }
                }
            }
        });
        // The background view is the only search control setSearchVisibility ever makes visible,
        // so this is the search entry.
        feedSearchBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSearch(currentIndex);
                Utils.statEvent2(getActivity(),"Feed-点击搜索入口按钮", Utils.getSingleStatEventMap("actionTargetProps",String.valueOf(currentIndex)));
            }
        });
        // Registered here and released in onDestroyView, so the receiver lives as long as the
        // view.
        registerReceiver3();
        // The create button starts hidden, and nothing in this class makes it visible again.
        hideCreateFab();
    }

    @OnClick(R.id.manage_fab)
    public void clickFeedNewAd() {
        Utils.statEvent2(getActivity(), getString(R.string.event_feed_new_ad_click_create));
        // With a saved draft the user chooses between resuming it and starting over; otherwise the
        // new-ad screen opens directly.
        if (FeedDraftStore.hasSavedDraft()) {
            showRestoreDialog();
        } else {
            Navigator.startActivity(getActivity(), FeedNewAdMainActivity.class);
        }
    }

    public final void hideCreateFab() {
        // Also reached from the broadcast receiver, which can fire when the views are gone, hence
        // the check before touching createFab.
        if (isFragmentDestroy()) {
            return;
        }
        createFab.setVisibility(View.GONE);
    }

    public final void openSearch(int position) {
        Intent intent = new Intent();
        // The search screen gets the tab position, plus the current tab's report bean only when
        // the index is 1 to 3, so nothing is attached from the overview tab.
        intent.putExtra("search_index", position);
        if (!EmptyUtils.isEmpty(fragments) && currentIndex > 0 && currentIndex < fragments.size()) {
            if (!fragments.get(currentIndex).isFragmentDestroy()) {
                intent.putExtra("report_key", fragments.get(currentIndex).getReportIndexBean());
            }
        }
        intent.setClass(getContext(), FeedSearchActivity.class);
        Navigator.startActivity(getActivity(), intent);
        // Replaces the default activity transition with a fade; it has to follow the start call to
        // apply to that transition.
        getActivity().overridePendingTransition(R.anim.anim_fade_an_in, R.anim.anim_fade_an_out);
    }

    public final void readTabIndexExtra() {
        if (getExtra() != null && getExtra().containsKey("tab_index")) {
            // Example: tab_index 2 sets currentIndex 2 and hasInitialTab true; tab_index 0 sets
            // currentIndex 0 and leaves hasInitialTab false.
            currentIndex = getExtra().getInt("tab_index", 0);
            hasInitialTab = currentIndex != 0;
            // The key is removed so a later onHiddenChanged does not jump back to the same tab
            // unless a new extra arrives.
            getExtra().remove("tab_index");
        }
    }


    public final void initData() {
        createTabs();
        setupViewPager();
    }

    public final void createTabs() {
        fragments = new ArrayList<>();
        // Every tab fragment gets the same extra bundle; the type numbers 0 to 3 match the order
        // of the titles below.
        fragments.add(FeedBaseTabFragment.createTabFragment(0, getExtra()));
        fragments.add(FeedBaseTabFragment.createTabFragment(1, getExtra()));
        fragments.add(FeedBaseTabFragment.createTabFragment(2, getExtra()));
        fragments.add(FeedBaseTabFragment.createTabFragment(3,getExtra()));
        tabItems = new ArrayList<>();
        tabItems.add(new SmartTabItem2(getString(R.string.feed_home_tab_overview_title), fragments.get(0)));
        tabItems.add(new SmartTabItem2(getString(R.string.feed_home_tab_plan_title), fragments.get(1)));
        tabItems.add(new SmartTabItem2(getString(R.string.feed_home_tab_unit_title), fragments.get(2)));
        tabItems.add(new SmartTabItem2(getString(R.string.feed_home_tab_creative_title), fragments.get(3)));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // These static lists are shared by the tab fragments and outlive any one instance, so they
        // are emptied when this host is destroyed; each may be null if never filled.
        if (FeedBaseTabFragment.planInfoList != null) {
            FeedBaseTabFragment.planInfoList.clear();
        }
        if (FeedBaseTabFragment.unitInfoList != null) {
            FeedBaseTabFragment.unitInfoList.clear();
        }
        if (FeedBaseTabFragment.creativeInfoList != null) {
            FeedBaseTabFragment.creativeInfoList.clear();
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistered before the superclass tears down the view, mirroring registration after
        // binding.
        unregisterReceiver2();
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Showing the fragment again re-reads tab_index, moves the pager to it, then hands the
            // current extra to that page and tells it it is visible.
            if (adapter != null && adapter.getItem(currentIndex) != null) {
                readTabIndexExtra();
                restoreCurrentItem();
                adapter.getItem(currentIndex).setExtra(getExtra());
                adapter.getItem(currentIndex).onHiddenChanged(false);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        /* 离开fragment后退出视频全屏 */
        if (position != 3) {
            // Only page 3 keeps a full-screen video; selecting any other tab forces it out.
            VideoPlayerRegistry.getInstance().exitFullScreen();
        }
        currentIndex = position;
        statPageEnter(position);
        // Tab未选中时粗字体和选中时有区别，选中时比较宽
        updateTabTextStyle(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public final void statPageEnter(int index) {
        switch (index) {
            case 0:
                Utils.statEvent2(getActivity(), getString(R.string.event_feed_enter_overview));
                break;
            case 1:
                // Skipped once when the pager was opened on a tab from the extra; see
                // hasInitialTab.
                if (!hasInitialTab) {
                    Utils.statEvent2(getActivity(),getString(R.string.event_feed_enter_plan));
                }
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
        // 0 is View.VISIBLE, so the search entry shows on every tab except the overview.
        setSearchVisibility(index == 0 ? View.GONE : 0);
        // Cleared after the first page entry, so later visits to the plan tab are always logged.
        hasInitialTab = false;
    }

    public final void setupViewPager() {
        adapter = new FeedHomeFragmentAdapter(getChildFragmentManager(), tabItems);
        viewPager.setAdapter(adapter);
        smartTabLayout.setViewPager(viewPager);
        smartTabLayout.setOnPageChangeListener(this);
        // With four pages, a limit of 3 keeps all the other tab fragments alive, so switching tabs
        // never recreates one.
        viewPager.setOffscreenPageLimit(3);
        // Runs after the adapter and tab strip are attached so setCurrentItem has pages to move
        // to; the style and margin passes then act on tab views the strip has created.
        restoreCurrentItem();
        updateTabTextStyle(currentIndex);
        resetTabMargins();
    }

    /**
     * 刷新tab字体
     */
    public final void updateTabTextStyle(final int currentPosition) {
        int count = viewPager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            try {
                // A tab that is not a CustomMediumTextView throws on the cast and is skipped by
                // the catch; the selected tab gets width type 1 and 16sp, the others 0 and 14sp.
                final CustomMediumTextView tv = (CustomMediumTextView) smartTabLayout.getTabAt(i);
                if (tv != null) {
                    tv.setTextWidthType(i == currentPosition ? 1 : 0);
                    // 选中后tab字体变大
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, i == currentPosition ? 16 : 14);
                }
            } catch (Exception e) {
                // nothing to do for now
            }
        }
    }

    /**
     * Clears the left margin of the first tab and the right margin of the last tab.
     */
    public final void resetTabMargins() {
        int count = viewPager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            try {
                TextView tv = (TextView) smartTabLayout.getTabAt(i);
                if (tv != null) {
                    // Only the outer edges are trimmed, the first tab's left margin and the last
                    // tab's right margin; with a single tab only the left is cleared because the
                    // first branch wins, and params are reapplied only when a margin was nonzero.
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tv.getLayoutParams();
                    if (i == 0) {
                        if (lp.leftMargin != 0) {
                            lp.leftMargin = 0;
                            tv.setLayoutParams(lp);
                        }
                    } else if (i == count - 1) {
                        if (lp.rightMargin != 0) {
                            lp.rightMargin = 0;
                            tv.setLayoutParams(lp);
                        }
                    }
                }
            } catch (Exception e) {
                // nothing to do for now
            }
        }
    }

    public final void setSearchVisibility(int searchVisibility) {
        // The batch button and the second search view are hidden on every call; only the
        // background search view follows the argument.
        batchEditor.setVisibility(View.GONE);
        feedSearch.setVisibility(View.GONE);
        feedSearchBackground.setVisibility(searchVisibility);
    }

    public final void restoreCurrentItem() {
        if (currentIndex >= 0 && currentIndex < tabItems.size()) {
            // false switches pages without the scroll animation; an out-of-range index falls back
            // to 0 without moving the pager.
            viewPager.setCurrentItem(currentIndex, false);
        } else {
            currentIndex = 0;
        }
        setSearchVisibility(currentIndex == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Any broadcast matching the filter hides the create button; the intent content is not read.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            hideCreateFab();
        }
    };
    public final void registerReceiver3() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("feed_new_ad_account_feed_type");
        // Registered against the context from DataManager rather than the fragment, so it stays
        // registered until unregisterReceiver2 runs.
        LocalBroadcastManager.getInstance(DataManager.getInstance().getContext()).registerReceiver(receiver, filter);
    }

    public final void unregisterReceiver2() {
        if (receiver == null)
            return;
        // A failure while unregistering is swallowed so view teardown continues.
        try {
            LocalBroadcastManager.getInstance(DataManager.getInstance().getContext()).unregisterReceiver(receiver);
        } catch (Exception e) {

        }
    }

    public void performBatchEdit() {
        // Same bounds and destroy guards as the batch button listener, but this calls refreshData
        // instead of loadData.
        if (!EmptyUtils.isEmpty(fragments) && currentIndex >= 0 && currentIndex < fragments.size()) {
            if (!fragments.get(currentIndex).isFragmentDestroy()) {
                fragments.get(currentIndex).refreshData();
            }
        }
    }

    /**
     * show restore dialog
     */
    public final void showRestoreDialog() {
        // The positive button resumes the draft by passing key_save_restore_flag 1, the neutral
        // one opens the new-ad screen without that flag, and each logs its own event.
        new SaveRestoreDialog.Builder(getActivity()).setMessage("您是否要继续上次的编辑？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(getActivity(), FeedNewAdMainActivity.class);
                        intent.putExtra("key_save_restore_flag", 1);
                        Navigator.startActivity(getActivity(), intent);
                        Utils.statEvent2(getActivity(), getString(R.string.event_feed_new_ad_click_continue_create));
                    }
                }).setNeutralButton("丢弃草稿新建", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Navigator.startActivity(getActivity(), FeedNewAdMainActivity.class);
                        Utils.statEvent2(getActivity(), getString(R.string.event_feed_new_ad_click_new_create));
                    }
                }).create().show();
    }
}

/*
 * Shows two child keyword pages in a ViewPager beneath two hand-built tabs, with the promotion
 * account name above them. onCreateView inflates the layout, finds and wires the views in
 * initView, and then fills them in initData. A tab tap moves the pager. The pager's onPageSelected
 * callback then runs selectTab, which sets the tab highlight and sends a statistics event. The
 * fragment counts as loaded only when both child pages report that their requests are complete.
 */
package com.baidu.melvilix.mobile.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.baidu.commonlib.base.BaseViewPagerFragment;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.melvilix.mobile.ui.adapters.PopularizePagerAdapter;
import com.baidu.fengchaolib.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 我的拓词、竞品拓词 Fragment（二级选项卡）
 */
public class PopularizeReportKeywordsFragment extends BaseViewPagerFragment implements View.OnClickListener, ViewPager.OnPageChangeListener {

    public TextView accountText;
    public FrameLayout myKeywordsTab;
    public FrameLayout otherKeywordsTab;
    public TextView myTabTitle;
    public TextView otherTabTitle;
    public View myTabLine;
    public View otherTabLine;
    public ViewPager viewPager;
    public List<BaseViewPagerFragment> fragments = new ArrayList<>();

    @Override
    public boolean isRequestComplete() {
        // This is true only when the list holds exactly two children and both are complete. A null
        // list, or one of any other size, gives false.
        return !(fragments == null || fragments.size() != 2) && fragments.get(0).isRequestComplete()
                && fragments.get(1).isRequestComplete();
    }

    @Override
    public void onTitleAttach() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.fragment_pop_report_keywords, container, false);

        initView(rootView);
        // initData must run after initView, because it writes to the text and tab views that
        // initView looks up.
        initData();

        return rootView;
    }

    public final void initView(View rootView) {

        accountText = rootView.findViewById(R.id.popularize_keywords_account);

        myKeywordsTab = rootView.findViewById(R.id.popularize_keywords_my);
        otherKeywordsTab = rootView.findViewById(R.id.popularize_keywords_other);
        myTabTitle = rootView.findViewById(R.id.popularize_keywords_my_title);
        otherTabTitle = rootView.findViewById(R.id.popularize_keywords_other_title);
        myTabLine = rootView.findViewById(R.id.popularize_keywords_my_line);
        otherTabLine = rootView.findViewById(R.id.popularize_keywords_other_line);

        viewPager = rootView.findViewById(R.id.popularize_keywords_viewpager);

        myKeywordsTab.setOnClickListener(this);
        otherKeywordsTab.setOnClickListener(this);

        viewPager.addOnPageChangeListener(this);
    }

    public final void initData() {
        accountText.setText(String.format(Locale.getDefault(), "推广账户：%s", DataManager.getInstance().getUserName()));

        // Highlights the first tab to match the pager's starting page. Each call to selectTab also
        // logs a statistics event.
        selectTab(0);

        // When the view is recreated, the guard keeps the same two child instances. The list never
        // grows past the two entries that isRequestComplete expects.
        if (fragments.isEmpty()) {
            fragments.add(new MyTopKeywordsFragment()); // 我的拓词
            fragments.add(new CompetingTopKeywordsFragment()); // 竞品拓词
        }

        PopularizePagerAdapter pagerAdapter = new PopularizePagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * A checkId of 0 selects the first tab, and any other value, such as 1, selects the second.
     */
    public final void selectTab(int checkId) {
        myTabTitle.setSelected(checkId == 0);
        myTabLine.setVisibility(checkId == 0 ? View.VISIBLE : View.INVISIBLE);

        otherTabTitle.setSelected(checkId != 0);
        otherTabLine.setVisibility(checkId == 0 ? View.INVISIBLE : View.VISIBLE);

        // Tags the event "3-1" for the first tab and "3-2" for every other checkId.
        Utils.statEvent(getActivity(), getString(R.string.statistics_popularize_pages_number),
                Utils.getSingleStatEventMap("actionTargetProps", checkId == 0 ? "3-1" : "3-2"));
    }

    @Override
    public void onClick(View view) {
        // Compares by reference against the tab views stored in initView.
        if (view == myKeywordsTab) {
            // The tab highlight is not set here. It follows from the pager's onPageSelected
            // callback.
            viewPager.setCurrentItem(0);
        } else if (view == otherKeywordsTab) {
            viewPager.setCurrentItem(1);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Page positions 0 and 1 map directly to the two tabs.
        selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onDestroy() {
        // The listener is removed in onDestroy, not onDestroyView, so this acts on the last pager
        // view that was created.
        viewPager.removeOnPageChangeListener(this);
        super.onDestroy();
    }

    @Override
    public void onFragmentFirstVisible() {
        if (EmptyUtils.isEmpty(fragments)) {
            return;
        }

        // Only the first child is checked, because that is the page the pager opens on.
        if (!fragments.get(0).isRequestComplete()) {
            showLoadingProgress();
        }
    }
}

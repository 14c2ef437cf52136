/*
 * Hosts a three-page report pager with previous and next arrow buttons, a close button and a
 * title. showPage is the one place that moves the pager, logs a per-page statistic, refreshes data
 * and updates the arrow states; arrow clicks and pager swipes both route into it. onCreate
 * requests bound business points through BindBusinessPointPresenter and stores the result, which
 * fragments read through getBindPointResponse. When the request returns, the visible fragment is
 * refreshed.
 */
package com.baidu.melvilix.mobile.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.presenter3.BindBusinessPointPresenter;
import app.util2.ReportViewBuilder;

import com.baidu.commonlib.base.BaseViewPagerFragment;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.melvilix.bean.GetBindBusinessPointListResponse;
import com.baidu.melvilix.mobile.ui.adapters.PopularizePagerAdapter;
import com.baidu.melvilix.mobile.ui.fragment.PopularizeReportFirstFragment;
import com.baidu.melvilix.mobile.ui.fragment.PopularizeReportKeywordsFragment;
import com.baidu.melvilix.mobile.ui.fragment.PopularizeReportSeconedFragment;
import com.baidu.fengchaolib.R;

import java.util.ArrayList;
import java.util.List;

public class PopularizeReportActivity extends UmbrellaBaseActiviy implements View.OnClickListener,
        ViewPager.OnPageChangeListener {

    public ViewPager viewPager;
    public ImageView leftButton;
    public ImageView rightButton;
    public FrameLayout closeButton;
    public TextView titleView;

    public PopularizePagerAdapter pagerAdapter;
    public List<BaseViewPagerFragment> fragments = new ArrayList<BaseViewPagerFragment>();
    /**
     * Index of the page showPage last accepted; the arrow handlers step from it.
     */
    public int currentPage = 0;
    /**
     * Null until the request returns; on failure it becomes a response with an empty data list
     * rather than staying null.
     */
    public GetBindBusinessPointListResponse bindPointResponse;
    public BindBusinessPointPresenter presenter;

    /**
     * Works in two passes when the pager is on another page: it moves the pager and returns, and
     * the resulting onPageSelected call re-enters with the pager already there. E.g. on page 0,
     * tapping right sets 1 and the pager scrolls; the second pass then refreshes fragment 1, logs
     * the second-page event and selects both arrows. Out-of-range pages are ignored.
     */
    public final void showPage(int page) {
        if (page < 0 || page >= fragments.size()) {
            return;
        }
        currentPage = page;
        if (viewPager.getCurrentItem() != page) {
            // onPageSelected routes back here once the pager has moved.
            viewPager.setCurrentItem(page, true);
            return;
        }
        // Selecting a page refreshes only page 1; the first page is refreshed when the bind-point
        // data arrives.
        if (currentPage == 1) {
            refreshCurrentFragment();
        }
        // Selected state marks which arrows have a page to move to: on the first page only right
        // is selected, and on the last page only left.
        if (currentPage == 0) {
            Utils.statEventWithCallCenterUser(this, R.string.popularize_first_page);
            leftButton.setSelected(false);
            rightButton.setSelected(true);
        } else if (currentPage == fragments.size() - 1) {
            Utils.statEventWithCallCenterUser(this, R.string.popularize_third_page);
            leftButton.setSelected(true);
            rightButton.setSelected(false);
        } else {
            Utils.statEventWithCallCenterUser(this, R.string.popularize_sec_page);
            leftButton.setSelected(true);
            rightButton.setSelected(true);
        }
    }

    /**
     * Chooses the loading call by fragment type: the first page always reloads, the second loads
     * only if needed, and the keywords page is left as it is.
     */
    public final void refreshCurrentFragment() {
        if (EmptyUtils.isEmpty(fragments)) {
            return;
        }
        BaseViewPagerFragment fragment = fragments.get(currentPage);
        if (fragment instanceof PopularizeReportFirstFragment) {
            ((PopularizeReportFirstFragment)fragments.get(currentPage)).loadData();
        } else if (pagerAdapter.getItem(currentPage) instanceof PopularizeReportSeconedFragment) {
            ((PopularizeReportSeconedFragment)fragments.get(currentPage)).loadDataIfNeeded();
        }
    }

    public final void initView() {
        hideActionBar();
        viewPager = (ViewPager) findViewById(R.id.popularize_viewpager);
        leftButton = (ImageView) findViewById(R.id.popularize_left_btn);
        rightButton = (ImageView) findViewById(R.id.popularize_right_btn);
        closeButton = (FrameLayout) findViewById(R.id.popularize_title_close);
        titleView = (TextView)findViewById(R.id.popularize_title);
        leftButton.setSelected(false);
        rightButton.setSelected(true);

        fragments.add(new PopularizeReportFirstFragment());
        fragments.add(new PopularizeReportSeconedFragment());
        fragments.add(new PopularizeReportKeywordsFragment());
        pagerAdapter = new PopularizePagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        viewPager.addOnPageChangeListener(this);
        // A limit of size minus one keeps all three pages within the offscreen limit, so their
        // fragments stay attached while swiping.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);

        titleView.setText(getString(R.string.feed_popularize_title));
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
        showPage(position);
    }

    @Override
    public void onClick(View v) {
        // Arrows clamp the index to the valid range, so tapping left on the first page re-runs
        // showPage(0) and logs the first-page event again.
        if (v == leftButton) {
            if (currentPage <= 0) {
                currentPage = 0;
            } else {
                currentPage--;
            }
            showPage(currentPage);
        } else if (v == rightButton) {
            if (currentPage >= fragments.size() - 1) {
                currentPage = fragments.size() - 1;
            } else {
                currentPage++;
            }
            showPage(currentPage);
        } else if (v == closeButton) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView never calls showPage, so the first page's statistic is logged here.
        Utils.statEventWithCallCenterUser(this, R.string.popularize_first_page);
        setContentView(R.layout.activity_popularize_report);
        initView();
        // Reuses an existing presenter if one is set. Both callbacks end in notifyDataReady, so
        // the current fragment reloads with whatever data exists.
        presenter = presenter != null ? presenter : new BindBusinessPointPresenter(new NetCallBack<GetBindBusinessPointListResponse>() {
            @Override
            public void onReceivedData(GetBindBusinessPointListResponse fcBindPointResult) {
                bindPointResponse = ReportViewBuilder.dedupeBusinessPoints(fcBindPointResult);
                notifyDataReady();
            }

            @Override
            public void onReceivedDataFailed(long netErrorCode) {
                // An empty list lets readers of getBindPointResponse treat a failure like a result
                // with no points, without a null check.
                List<GetBindBusinessPointListResponse.Data> data = new ArrayList<GetBindBusinessPointListResponse.Data>();
                bindPointResponse = new GetBindBusinessPointListResponse();
                bindPointResponse.data = data;
                notifyDataReady();
            }
        });
        showWaitingDialog();
        presenter.requestBindBusinessPoints();
    }

    private void notifyDataReady() {
        refreshCurrentFragment();
    }

    public GetBindBusinessPointListResponse getBindPointResponse() {
        return bindPointResponse;
    }

    @Override
    public void setTitleText(String title) {
        titleView.setText(title);
    }
}

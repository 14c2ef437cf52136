/*
 * Shows a per-keyword report for one ranking strategy, filtered by a three-menu bar for time
 * range, device and rank option. onCreate reads the strategy id, keyword list and starting time
 * and device indices from the launching intent, builds the menu bar and asks the presenter for the
 * report. The presenter answers through updateWordReportList, which either fills the list through
 * the adapter or switches to the empty container. Menu clicks and pull-to-refresh on either view
 * all lead to getWordReport, which reads the shared currentTime, currentDevice and currentRank
 * fields. The rank choice is not part of the request; it only goes to the adapter.
 */
package com.baidu.melvilix.mobile.ui.rankbid;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.commonlib.businessbridge.ui.widget.AnimUtil;
import com.baidu.melvilix.bean.GetStrategyWordReportResponse;
import com.baidu.melvilix.bean.GetStrategyWordResponse;
import com.baidu.melvilix.bean.StrategyWordReportType;
import com.baidu.melvilix.bean.StrategyWordType;
import com.baidu.commonlib.fengchao.iview.IFcProduct;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.commonlib.umbrella.widget.PullRefreshContainer;
import com.baidu.commonlib.umbrella.widget.RefreshAndLoadListView;
import com.baidu.commonlib.umbrella.widget.multiplemenu.MultipleMenuBar;
import com.baidu.commonlib.umbrella.widget.multiplemenu.MultipleMenuData;
import com.baidu.melvilix.adapter.RankBidStrategyWordReportAdapter;
import com.baidu.melvilix.presenter.RankBidKeywordReportPresenter;
import com.baidu.fengchaolib.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 智能排名单元关键词报告
 */
public class RankBidKeywordReportActivity extends UmbrellaBaseActiviy implements
        IFcProduct, PullRefreshContainer.RefreshListener, RefreshAndLoadListView.OnRefreshListener,
        MultipleMenuBar.IOnMenuBarItemClickListener,
        RankBidKeywordReportPresenter.IRankBidKeywordReportView {
    private static final String TAG = "RankBidKeywordReportActivity";
    /**
     * Milliseconds to wait before ending a pull-to-refresh that makes no request, used in
     * onRefresh(PullRefreshContainer).
     */
    private static final int DELAYTIME = 500;

    private RefreshAndLoadListView strategyView;
    private PullRefreshContainer noStrategyView;
    private MultipleMenuBar selectionBar;
    private ArrayList<MultipleMenuData> selections;
    private RelativeLayout newsToast;
    private View listBottomDivider;

    private String[] timeArray;
    private String[] deviceArray;
    private String[] pcArray;
    private String[] mobileArray;

    /**
     * Built at field initialisation with this activity as its view, so it exists before onCreate
     * runs.
     */
    private RankBidKeywordReportPresenter presenter = new RankBidKeywordReportPresenter(this);
    private RankBidStrategyWordReportAdapter adapter;

    private long strategyId;
    private List<StrategyWordType> keywords;

    /**
     * Indices into timeArray, deviceArray and the pc or mobile rank array; time and device are
     * replaced from the intent, while rank starts at the first option.
     */
    private int currentTime = 0;
    private int currentDevice = 0;
    private int currentRank = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rankbid_keyword_report);
        // Must run before initTopSelection, which reads the indices and keywords. A finish()
        // inside it does not stop the rest of onCreate.
        parseIntent();
        initTopSelection();
        initView();
        // Created before getWordReport so that updateWordReportList can bind it when the report
        // arrives.
        adapter = new RankBidStrategyWordReportAdapter(this);
        getWordReport();
    }

    private void setTitle() {
        getTitleContext();
        setTitleText(R.string.rankbid_keyword_report);
        setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
    }

    @Override
    public void onTitlebarLeftButtonClick(View v) {
        super.onTitlebarLeftButtonClick(v);
        this.finish();
    }

    /**
     * 初始化字段选择条
     */
    private void initTopSelection() {
        selections = new ArrayList<MultipleMenuData>();
        Resources resources = getResources();
        timeArray = resources.getStringArray(R.array.rankbid_time);
        deviceArray = resources.getStringArray(R.array.rankbid_device);
        pcArray = resources.getStringArray(R.array.rank_pc);
        mobileArray = resources.getStringArray(R.array.rank_mobile);
        // Builds menus only when every index fits its array; for example a missing time extra
        // leaves currentTime at -1, no menu is added and the bar gets an empty list.
        if (timeArray != null && currentTime >= 0 && timeArray.length > currentTime &&
                deviceArray != null && currentDevice >= 0 && deviceArray.length > currentDevice
                && pcArray != null && pcArray.length > currentRank
                && mobileArray != null && mobileArray.length > currentRank) {
            MultipleMenuData timeData = new MultipleMenuData(timeArray[currentTime], timeArray, 0);
            selections.add(timeData);
            MultipleMenuData deviceData = new MultipleMenuData(deviceArray[currentDevice], deviceArray, 1);
            selections.add(deviceData);
            MultipleMenuData rankData;
            // The rank menu matches the device: index 0 takes the pc options, any other index
            // takes the mobile options.
            if (currentDevice == 0) {
                rankData = new MultipleMenuData(pcArray[0], pcArray, 2);

            } else {
                rankData = new MultipleMenuData(mobileArray[0], mobileArray, 2);
            }
            selections.add(rankData);
        }
        selectionBar = (MultipleMenuBar) findViewById(R.id.selection_bar);
        selectionBar.setDataList(selections);
        selectionBar.setOnMenuBarItemClickListener(this);
        // With no keywords every reload shows only the empty view, so the filters are disabled.
        if (keywords == null || keywords.isEmpty()) {
            selectionBar.setEnable(false);
        }
    }

    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            Serializable serializable = intent.getSerializableExtra("strategy_report");
            if (serializable instanceof GetStrategyWordResponse) {
                keywords = ((GetStrategyWordResponse) serializable).getData();
            }
            // -1 marks a missing extra; finish() is requested, but the caller keeps running, so
            // later steps must cope with -1 indices.
            strategyId = intent.getLongExtra("strategy_id", -1);
            currentDevice = intent.getIntExtra("strategy_device", -1);
            currentTime = intent.getIntExtra("strategy_time", -1);
            if (strategyId == -1 || currentDevice == -1 || currentTime == -1) {
                finish();
            }
        } else {
            finish();
        }
    }

    private void initView() {
        setTitle();
        noStrategyView = (PullRefreshContainer) findViewById(R.id.null_data_layout);
        strategyView = (RefreshAndLoadListView) findViewById(R.id.material_list);
        newsToast = (RelativeLayout) findViewById(R.id.toast);
        View view = LayoutInflater.from(this).inflate(R.layout.listview_header_margin, null);
        // Adds a non-selectable spacer header above the rows.
        strategyView.addHeaderView(view, null, false);
        listBottomDivider = findViewById(R.id.list_bottom_divider);
        strategyView.setOnRefreshListener(this);
        noStrategyView.setRefreshListener(this);
    }

    @Override
    public void updateWordReportList(GetStrategyWordReportResponse response) {
        // Both spinners are cleared before the response is checked, so a null or empty response
        // still ends loading.
        hideWaitingDialog();
        finishRefresh();
        if (response == null) {
            showDataView(false);
        } else {
            List<StrategyWordReportType> result = response.getData();
            if (result == null || result.size() == 0) {
                showDataView(false);
            } else {
                showDataView(true);
                // setDeviceAndRank comes before setListData so the rows are drawn for the current
                // device and rank.
                strategyView.setAdapter(adapter);
                adapter.setDeviceAndRank(currentDevice, currentRank);
                adapter.setListData(result);
            }
        }

    }

    /**
     * Switches between the list (with its bottom divider) and the empty container; the latest-data
     * toast plays only when data is shown.
     */
    private void showDataView(boolean isShow) {
        if (isShow) {
            if (newsToast != null) {
                AnimUtil.showLastestDataToast(newsToast, this);
            }
            strategyView.setVisibility(View.VISIBLE);
            listBottomDivider.setVisibility(View.VISIBLE);
            noStrategyView.setVisibility(View.GONE);
        } else {
            noStrategyView.setVisibility(View.VISIBLE);
            strategyView.setVisibility(View.GONE);
            listBottomDivider.setVisibility(View.GONE);
        }
    }

    /**
     * 获取智能报告
     */
    private void getWordReport() {
        if (presenter != null) {
            // Without keywords no request is made and no waiting dialog opens, so
            // updateWordReportList is never called for this reload.
            if (keywords == null || keywords.isEmpty()) {
                showDataView(false);
            } else {
                showWaitingDialog();
                presenter.getStrategyWordReport(strategyId, keywords, currentTime, currentDevice);
            }
        }
    }

    @Override
    public void onMenuBarItemClick(int menuIndex, int menuItemIndex) {
        // Negative indices are ignored and do not trigger a reload.
        if (menuIndex < 0 || menuItemIndex < 0) {
            return;
        }
        switch (menuIndex) {
            case 0:
                // The time index is stored even when it is outside the range used by the
                // statistics events and title below.
                currentTime = menuItemIndex;// 获取数据时间类型
                // Sends a statistics event for time options 0 to 3; other indices send nothing.
                switch (currentTime) {
                    case 0:
                        StatWrapper.onEvent(RankBidKeywordReportActivity.this,
                                getString(R.string.rankbid_keyword_prefix) + getString(R.string.rankbid_strategy_today_data));
                        break;
                    case 1:
                        StatWrapper.onEvent(RankBidKeywordReportActivity.this,
                                getString(R.string.rankbid_keyword_prefix) + getString(R.string.rankbid_strategy_yesterday_data));
                        break;
                    case 2:
                        StatWrapper.onEvent(RankBidKeywordReportActivity.this,
                                getString(R.string.rankbid_keyword_prefix) + getString(R.string.rankbid_strategy_last_7day));
                        break;
                    case 3:
                        StatWrapper.onEvent(RankBidKeywordReportActivity.this,
                                getString(R.string.rankbid_keyword_prefix) + getString(R.string.rankbid_strategy_last_30day));
                        break;
                    default:
                        break;
                }
                if (selectionBar != null && timeArray.length > menuItemIndex) {
                    selectionBar.setMenuTitle(menuIndex, timeArray[menuItemIndex]);
                }
                break;
            case 1:
                currentDevice = menuItemIndex;
                if (selectionBar != null && deviceArray.length > menuItemIndex) {
                    selectionBar.setMenuTitle(menuIndex, deviceArray[menuItemIndex]);
                }
                // Changing device swaps the rank menu options. Switching to pc keeps currentRank.
                if (selectionBar != null && menuItemIndex == 0) {
                    selectionBar.setMenuList(2, pcArray);
                    selectionBar.setMenuTitle(2, pcArray[currentRank]);

                } else if (selectionBar != null && menuItemIndex == 1) {
                    selectionBar.setMenuList(2, mobileArray);
                    // For example, rank 4 chosen under pc becomes rank 0 after switching to
                    // mobile.
                    if (currentRank > 2) {// 移动端排名选项超出范围时重置为第一项
                        currentRank = 0;
                    }
                    selectionBar.setMenuTitle(2, mobileArray[currentRank]);

                }
                break;
            case 2:
                // The rank is stored before the bounds check, so an out-of-range index changes the
                // state without changing the title.
                currentRank = menuItemIndex;
                if (selectionBar != null) {
                    if (currentDevice == 0 && pcArray.length > menuItemIndex) {
                        selectionBar.setMenuTitle(menuIndex, pcArray[currentRank]);
                    }
                    if (currentDevice == 1 && mobileArray.length > menuItemIndex) {
                        selectionBar.setMenuTitle(menuIndex, mobileArray[currentRank]);
                    }
                }
                break;
            default:
                break;
        }
        // Every accepted click reloads the report, even when the chosen value has not changed.
        getWordReport();
    }

    @Override
    public void onRefresh(PullRefreshContainer container) {
        // getWordReport makes no request here, so nothing would end the spinner; the delayed call
        // ends it after DELAYTIME.
        if (keywords == null || keywords.isEmpty()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finishRefresh();
                }
            }, DELAYTIME);
        }
        getWordReport();
    }

    @Override
    public void onRefresh() {
        // List pull-to-refresh has no delayed fallback; it relies on updateWordReportList to end
        // the spinner.
        getWordReport();
    }

    /**
     * Stops the spinners on both views because either one may have started the refresh.
     */
    private void finishRefresh() {
        if (strategyView != null) {
            strategyView.onRefreshComplete();
        }
        if (noStrategyView != null) {
            noStrategyView.finishRefresh();
        }
    }
}

/*
 * Lists the user's rank-bid strategies with report data, filtered by three menus (sort, time
 * range, device), and lets the user add, open or delete a strategy. Every load goes through
 * getData, which passes currentSort, currentTime and currentDevice to the report presenter. The
 * answer arrives in onReceivedData or onReceivedDataFailed, which switch between the list and the
 * empty-state pull-refresh view. Menu picks change the three indices and reload. An OK or delete
 * result from the add or detail screens, and a delete confirmed through deleteCallBack, first
 * clear the presenter's strategies and then reload. initData must run before initSelection,
 * because it fills the menu list the bar receives.
 */
package com.baidu.fengchao.mobile.ui.rankbid;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.baidu.commonlib.businessbridge.ui.widget.AnimUtil;
import com.baidu.melvilix.bean.GetStrategyReportResponse;
import com.baidu.melvilix.bean.StrategyBaseResponse;
import com.baidu.melvilix.bean.StrategyReportType;
import com.baidu.melvilix.constant.RankBidConstant;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.fengchao.iview.IFcProduct;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogManager;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogOnClickListener;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogParameter;
import com.baidu.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.commonlib.umbrella.widget.PullRefreshContainer;
import com.baidu.commonlib.umbrella.widget.RefreshAndLoadListView;
import com.baidu.commonlib.umbrella.widget.multiplemenu.MultipleMenuBar;
import com.baidu.commonlib.umbrella.widget.multiplemenu.MultipleMenuData;
import com.baidu.melvilix.adapter.RandBidStrategyAdapter;
import com.baidu.melvilix.controller.RankBidStrategyManager;
import com.baidu.melvilix.mobile.ui.rankbid.RankBidAddStrategyActivity;
import com.baidu.melvilix.mobile.ui.rankbid.RankBidStrategyDetailActivity;
import com.baidu.melvilix.presenter.DeleteStrategyPresenter;
import com.baidu.melvilix.presenter.RankBidGetUserStrategyReportPresenter;
import com.baidu.fengchaolib.R;

import java.util.ArrayList;
import java.util.List;

public class RankBidHomeActivity extends UmbrellaBaseActiviy implements AdapterView.OnItemClickListener, AdapterView
        .OnItemLongClickListener, IFcProduct, NetCallBack<GetStrategyReportResponse>, PullRefreshContainer
        .RefreshListener, RefreshAndLoadListView.OnRefreshListener, MultipleMenuBar.IOnMenuBarItemClickListener {


    /**
     * currentSort indexes sortArray when currentDevice is 0 and sortMobileArray otherwise.
     * currentTime indexes timeArray and currentDevice indexes deviceArray. All three start at 0,
     * the first entry of each menu.
     */
    private int currentSort = 0;
    private int currentTime = 0;
    private int currentDevice = 0;
    // 新增策略的固定请求码
    private static final int REQUEST_NEW_STRATEGY = 1;
    // 点击策略行的固定请求码
    private static final int REQUEST_STRATEGY_DETAIL = 2;
    // 策略的key
    public static final String INTENT_STRATEGY_KEY = "strategyKey";
    private RefreshAndLoadListView strategyListView;
    private RandBidStrategyAdapter adapter;
    private RankBidGetUserStrategyReportPresenter presenter;
    private PullRefreshContainer noStrategyView;
    private RelativeLayout newestDataToast;
    private MultipleMenuBar selectionBar;
    private ArrayList<MultipleMenuData> selections;
    private String[] sortArray;
    private String[] timeArray;
    private String[] sortMobileArray;
    private String[] deviceArray;

    private static final String TAG = "RankBidHomeActivity";

    // 删除策略功能
    private StrategyReportType deleteStrategy;
    private DeleteStrategyPresenter deleteStrategyPresenter;

    private View listBottomDivider;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rankbid_home_layout);
        setTitle();
        presenter = new RankBidGetUserStrategyReportPresenter(this);
        // deleteCallBack is a field initializer, so it already exists when onCreate runs, even
        // though it is declared further down.
        deleteStrategyPresenter = new DeleteStrategyPresenter(deleteCallBack);

        // The adapter starts without data and is attached to the list only when the first
        // non-empty response arrives.
        adapter = new RandBidStrategyAdapter(null);

        initView();
        initData();
        initSelection();
        getData(true);
    }

    private void initView() {
        strategyListView = (RefreshAndLoadListView) findViewById(R.id.material_list);
        // 第一行的灰色圆角头
        View linearHeader = LayoutInflater.from(this).inflate(R.layout.listview_header_margin, null);
        listBottomDivider = findViewById(R.id.list_bottom_divider);
        // With isSelectable false, the header takes list position 0, so adapter rows sit one
        // position below their list positions.
        strategyListView.addHeaderView(linearHeader, null, false);
        strategyListView.setOnItemClickListener(this);
        strategyListView.setOnRefreshListener(this);
        strategyListView.setOnItemLongClickListener(this);
        noStrategyView = (PullRefreshContainer) findViewById(R.id.null_data_layout);
        noStrategyView.setRefreshListener(this);
        newestDataToast = (RelativeLayout) findViewById(R.id.toast);
        // 解决点击列表黑色背景问题
        strategyListView.setCacheColorHint(getResources().getColor(R.color.color_F9F9F9));
    }


    private void initData() {
        selections = new ArrayList<MultipleMenuData>();
        Resources res = getResources();
        sortArray = res.getStringArray(R.array.rankbid_sort);
        timeArray = res.getStringArray(R.array.rankbid_time);
        deviceArray = res.getStringArray(R.array.rankbid_device);
        sortMobileArray = res.getStringArray(R.array.rankbid_sort_mobile);

        // If the sort, time or device array is missing or empty, selections stays empty and the
        // bar shows no menus. sortMobileArray is not checked here.
        if (sortArray == null || sortArray.length <= 0 || timeArray == null || timeArray.length <= 0
                || deviceArray == null || deviceArray.length <= 0) {
            return;
        }

        // The third argument, 0, 1 or 2, matches the whichMenu values handled in
        // onMenuBarItemClick. Each menu is titled with its first entry.
        MultipleMenuData data = new MultipleMenuData(sortArray[0], sortArray, 0);
        selections.add(data);

        MultipleMenuData otherData = new MultipleMenuData(timeArray[0], timeArray, 1);
        selections.add(otherData);

        MultipleMenuData deviceData = new MultipleMenuData(deviceArray[0], deviceArray, 2);
        selections.add(deviceData);
    }

    private void initSelection() {
        selectionBar = (MultipleMenuBar) findViewById(R.id.selection_bar);
        selectionBar.setDataList(selections);
        selectionBar.setOnMenuBarItemClickListener(this);
    }

    private void getData(boolean showWaitingDialog) {
        // The waiting dialog is shown on every call; the flag is only forwarded to the presenter.
        showWaitingDialog();
        presenter.getStrategyInfo(currentSort, currentTime, currentDevice, showWaitingDialog);
    }

    @Override
    public void onTitlebarLeftButtonClick(View view) {
        super.onTitlebarLeftButtonClick(view);
        finish();
    }

    @Override
    public void onTitleBarRightButtonClick(View view) {
        super.onTitleBarRightButtonClick(view);
        Intent intent = new Intent(this, RankBidAddStrategyActivity.class);
        startActivityForResult(intent, REQUEST_NEW_STRATEGY);
    }

    /**
     * 设置标题
     */
    private void setTitle() {
        getTitleContext();
        setTitleText(R.string.rankbid_hometitle);
        setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
        setRightButtonDrawable(R.drawable.topadd_selector);
    }

    @Override
    public void onReceivedData(GetStrategyReportResponse response) {
        // The dialog and both refresh indicators are closed before the response is checked, so
        // every outcome ends them.
        hideWaitingDialog();
        finishRefresh();
        if (response == null) {
            showNoDataView(true);
            return;
        }
        List<StrategyReportType> data = response.getData();
        // A null response and an empty list are handled the same way, as a failure: the empty view
        // is shown.
        if (data == null || data.size() == 0) {
            showNoDataView(true);
            return;
        }
        showNoDataView(false);
        // The adapter is reattached on each successful load before the new rows are set.
        strategyListView.setAdapter(adapter);
        adapter.setData(data);
    }

    @Override
    public void onReceivedDataFailed(int errorcode) {
        hideWaitingDialog();
        finishRefresh();
        showNoDataView(true);
    }

    /**
     * The bottom divider is visible only together with the list. The "latest data" toast animation
     * plays only when data is shown.
     */
    private void showNoDataView(boolean isShowNoDataView) {
        if (isShowNoDataView) {
            noStrategyView.setVisibility(View.VISIBLE);
            listBottomDivider.setVisibility(View.GONE);
            strategyListView.setVisibility(View.GONE);
        } else {
            if (newestDataToast != null) {
                AnimUtil.showLastestDataToast(newestDataToast, this);
            }
            noStrategyView.setVisibility(View.GONE);
            strategyListView.setVisibility(View.VISIBLE);
            listBottomDivider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        StrategyReportType reportType = null;
        if (adapter != null) {
            // The clicked position is passed unchanged to the adapter. A null item or one that is
            // not a StrategyReportType opens nothing.
            Object obj = adapter.getItem(position);
            if (obj == null) {
                return;
            } else if (obj instanceof StrategyReportType) {
                reportType = (StrategyReportType) obj;
            } else {
                return;
            }
        }
        Intent intent = new Intent(RankBidHomeActivity.this, RankBidStrategyDetailActivity.class);
        if (reportType != null) {
            intent.putExtra(INTENT_STRATEGY_KEY, reportType);
        }
        // The detail screen receives the current time and device indices, plus whether
        // RankBidStrategyManager judges that pair valid.
        boolean isValidData = RankBidStrategyManager.INSTANCE.isValidTime(currentTime, currentDevice);
        intent.putExtra("validData", isValidData);
        intent.putExtra("rankbidTime", currentTime);
        intent.putExtra("rankbidDevice", currentDevice);
        startActivityForResult(intent, REQUEST_STRATEGY_DETAIL);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result needs a data intent. For the detail screen, the reload also requires a
        // StrategyReportType under "strategy_report".
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case REQUEST_NEW_STRATEGY:
                    if (presenter != null) {
                        presenter.clearStrategy();
                    }
                    getData(true);
                    break;
                case REQUEST_STRATEGY_DETAIL:
                    Parcelable p = data.getParcelableExtra("strategy_report");
                    if (p instanceof StrategyReportType) {
                        if (presenter != null) {
                            presenter.clearStrategy();
                        }
                        getData(true);
                    }
                    break;
                default:
            }
        }

        // A RESULT_DELETE result reloads regardless of request code or data. The cleared presenter
        // state and the fresh load keep a deleted strategy off the list.
        if (resultCode == RankBidConstant.RESULT_DELETE) {
            if (presenter != null) {
                presenter.clearStrategy();
            }
            getData(true);
        }
    }

    @Override
    public void onMenuBarItemClick(int whichMenu, int selectedItem) {
        // Negative indices are ignored. Any other whichMenu, even one with no case, still ends in
        // getData(false).
        if (whichMenu < 0 || selectedItem < 0) {
            return;
        }
        switch (whichMenu) {
            case 0: {
                currentSort = selectedItem;
                // Each known sort index (0 to 3) logs its own stat event under the shared rankbid
                // prefix.
                switch (currentSort) {
                    case 0:
                        StatWrapper.onEvent(this, getString(R.string.rankbid_strategy_prefix) + getString(R.string
                                .rankbid_strategy_left_cost_sort));
                        break;
                    case 1:
                        StatWrapper.onEvent(this, getString(R.string.rankbid_strategy_prefix) + getString(R.string
                                .rankbid_strategy_left_show_sort));
                        break;
                    case 2:
                        StatWrapper.onEvent(this, getString(R.string.rankbid_strategy_prefix) + getString(R.string
                                .rankbid_strategy_left_click_sort));
                        break;
                    case 3:
                        StatWrapper.onEvent(this, getString(R.string.rankbid_strategy_prefix) + getString(R.string
                                .rankbid_strategy_name_sort));
                        break;
                }
                // The sort title comes from the array matching the current device. The bounds
                // check leaves the title unchanged if the index is past that array's end.
                String[] tempSortArray;
                if (currentDevice == 0) {
                    tempSortArray = sortArray;
                } else {
                    tempSortArray = sortMobileArray;
                }
                if (selectionBar != null && tempSortArray.length > currentSort) {
                    selectionBar.setMenuTitle(whichMenu, tempSortArray[currentSort]);
                }
            }
            break;
            case 1:
                currentTime = selectedItem;
                // Time indices 0 to 3 each log their own stat event.
                switch (currentTime) {
                    case 0:
                        StatWrapper.onEvent(this, getString(R.string.rankbid_strategy_prefix) + getString(R.string
                                .rankbid_strategy_today_data));
                        break;
                    case 1:
                        StatWrapper.onEvent(this, getString(R.string.rankbid_strategy_prefix) + getString(R.string
                                .rankbid_strategy_yesterday_data));
                        break;
                    case 2:
                        StatWrapper.onEvent(this, getString(R.string.rankbid_strategy_prefix) + getString(R.string
                                .rankbid_strategy_last_7day));
                        break;
                    case 3:
                        StatWrapper.onEvent(this, getString(R.string.rankbid_strategy_prefix) + getString(R.string
                                .rankbid_strategy_last_30day));
                        break;
                }
                if (selectionBar != null && timeArray.length > currentTime) {
                    selectionBar.setMenuTitle(whichMenu, timeArray[currentTime]);
                }
                break;
            case 2: {
                // Changing device renames the sort menu with the same sort index in the new
                // device's array. For example, currentSort 2 with device 1 gives the title
                // sortMobileArray[2] if that array has more than 2 entries.
                currentDevice = selectedItem;
                if (selectionBar != null && deviceArray.length > currentDevice) {
                    selectionBar.setMenuTitle(whichMenu, deviceArray[currentDevice]);
                }
                String[] tempSortArray;
                if (currentDevice == 0) {
                    tempSortArray = sortArray;
                } else {
                    tempSortArray = sortMobileArray;
                }
                if (selectionBar != null && tempSortArray.length > currentSort) {
                    selectionBar.setMenuTitle(0, tempSortArray[currentSort]);
                }
                // Only devices 0 and 1 swap the sort menu's option list; any other index keeps the
                // current list.
                switch (currentDevice) {
                    case 0:
                        selectionBar.setMenuList(0, sortArray);
                        StatWrapper.onEvent(this, getString(R.string.rankbid_strategy_prefix) + getString(R.string
                                .rankbid_strategy_computer));
                        break;
                    case 1:
                        selectionBar.setMenuList(0, sortMobileArray);
                        StatWrapper.onEvent(this, getString(R.string.rankbid_strategy_prefix) + getString(R.string
                                .rankbid_strategy_mobile));
                        break;
                }
                if (adapter != null) {
                    // Every nonzero device index puts the adapter in mobile mode.
                    if (currentDevice == 0) {
                        adapter.setMobile(false);
                    } else {
                        adapter.setMobile(true);
                    }
                }
            }
            break;
        }
        getData(false);
    }

    @Override
    public void onRefresh() {
        getData(true);
    }

    @Override
    public void onRefresh(PullRefreshContainer container) {
        getData(true);
    }

    /**
     * 刷新结束
     */
    private void finishRefresh() {
        // Both indicators are stopped because a refresh may have started from either view.
        if (strategyListView != null) {
            strategyListView.onRefreshComplete();
        }
        if (noStrategyView != null) {
            noStrategyView.finishRefresh();
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (adapter != null) {
            // The position is shifted by one to skip the header row added in initView.
            Object obj = adapter.getItem(position - 1);
            if (obj instanceof StrategyReportType) {
                deleteStrategy = (StrategyReportType) obj;
                showDeleteDialog(deleteStrategy);
            }
        }
        // Returning false leaves the long click unconsumed.
        return false;
    }

    private void showDeleteDialog(final StrategyReportType strategy) {
        UmbrellaDialogParameter param = new UmbrellaDialogParameter();
        param.title = getString(R.string.sign);
        param.content = getString(R.string.rankbid_strategy_sign, strategy.getStrategyName());
        // The cancel button has no listener; only the confirm button issues the delete, and its
        // response comes back through deleteCallBack.
        param.setLeftButton(getString(R.string.cancle), null);
        param.setRightButton(getString(R.string.commit), new UmbrellaDialogOnClickListener() {
            @Override
            public void onClick(int index, Object extra) {
                if (strategy != null && deleteStrategyPresenter != null) {
                    // The delete is made by strategy id.
                    deleteStrategyPresenter.deleteStrategy(strategy.getStrategyId());
                }
            }
        });
        UmbrellaDialogManager.showDialogInActivity(this, param);
    }

    private NetCallBack<StrategyBaseResponse> deleteCallBack = new NetCallBack<StrategyBaseResponse>() {
        @Override
        public void onReceivedData(StrategyBaseResponse strategyBaseResponse) {
            handleDeleteResponse(strategyBaseResponse);
        }

        @Override
        public void onReceivedDataFailed(int erroCode) {
            // A failed delete is only logged; the list is not reloaded.
            LogUtil.D(TAG, "delete strategy failure!");
        }

        public void handleDeleteResponse(StrategyBaseResponse strategyBaseResponse) {
            // The success log is written before the response is checked.
            LogUtil.D(TAG, "delete strategy success!");
            // A null response or one with no data items is ignored: no stat event and no reload.
            if (strategyBaseResponse == null || strategyBaseResponse.getData() == null
                    || strategyBaseResponse.getData().size() <= 0) {
                return;
            }
            StatWrapper.onEvent(RankBidHomeActivity.this, getString(R.string.rankbid_strategy_prefix) + getString(R
                    .string.rankbid_strategy_delete));
            if (presenter != null) {
                presenter.clearStrategy();
            }
            getData(true);
        }
    };
}

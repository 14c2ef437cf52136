/*
 * Shows a pull-to-refresh list of plans, with sort options in a popup, a status filter and a way
 * into batch editing. onCreateView builds the views, adapter and PlanPresenter, then starts the
 * first load; it must run before any other method here. Results come back through the PlanListView
 * callbacks, which swap lists in the adapter and log load time. The fields planList,
 * filteredPlanList, isFiltered, filterState and statusCounts are shared between those callbacks,
 * the filter screen's result and the batch-edit launch. The host activity is cast to
 * HomePageFragmentView for its progress dialog.
 */
package com.baidu.melvilix.mobile.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.melvilix.adapter.PlanAdapter;
import com.baidu.melvilix.bean.PlanInfo;
import com.baidu.melvilix.iview.PlanListView;
import com.baidu.melvilix.mobile.ui.materielbatch.BaseMaterielBatchListActivity;
import com.baidu.melvilix.presenter.PlanPresenter;
import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.melvilix.util.StatisticsUtil;
import com.baidu.melvilix.widget.MaterialToolBar;
import com.baidu.commonlib.melvilix.widget.PullToRefreshListView;
import com.baidu.umbrella.stat.task.EventTracker;
import com.baidu.umbrella.stat.StatEvent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 推广计划列表页面
 */
public class PlanFragmentView extends Fragment implements View.OnClickListener, PlanListView, HomePageFragmentView.TopBarListener, MaterialToolBar.ToolBarListener {

    /**
     * Local sort identifiers, not the order codes sent to loadPlanList: cost maps to 2, click to 1
     * and acp to 3. SORT_BY_COST equals SORT_DEFAULT, so a new fragment starts sorted by cost.
     */
    public static final int SORT_DEFAULT = 0;
    public static final int SORT_BY_COST = SORT_DEFAULT;
    public static final int SORT_BY_CLICK = 1;
    public static final int SORT_BY_ACP = 2;

    /**
     * Request codes let onActivityResult tell a return from the search screen apart from a return
     * from the filter screen.
     */
    private static final int REQUEST_PLAN_SEARCH = 0x2;
    private static final int REQUEST_PLAN_FILTER = 0x3;
    /**
     * Holds the last full list given to showPlanList; applyFilter, refreshPlanList and
     * gotoBatchEdit read from it.
     */
    private List<PlanInfo> planList = new ArrayList<PlanInfo>();
    private MaterialToolBar searchToolBar;
    private PlanAdapter planAdapter;
    private PlanPresenter planPresenter;

    private RelativeLayout costLayout;
    private RelativeLayout clickLayout;
    private RelativeLayout acpLayout;
    private PopupWindow popupWindow;
    private ImageView downBtnImage;
    private TextView topbarTitle;
    private PullToRefreshListView listView;
    private View toastView;
    private TextView toastText;
    private RelativeLayout nullDataLayout;
    protected ProgressDialog progressDialog = null;
    /**
     * Five presence flags, one per plan status, set to 1 in onPlanListRefreshed and passed to the
     * filter screen.
     */
    private int[] statusCounts;
    /**
     * Time the current request started, used to compute the load duration posted as a stat event.
     */
    private long lastRequestTime;
    private int sortType = SORT_DEFAULT;
    /**
     * Status code to keep when filtering; 0 means keep every plan.
     */
    private int filterState;
    private List<PlanInfo> filteredPlanList = new ArrayList<PlanInfo>();
    /**
     * Together with filteredPlanList, decides which list gotoBatchEdit hands over.
     */
    private boolean isFiltered = false;

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public void setPopupWindow(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // statusCounts is created here, so onPlanListRefreshed depends on this method having run
        // first.
        statusCounts = new int[5];
        lastRequestTime = Calendar.getInstance().getTimeInMillis();
        View rootView = inflater.inflate(R.layout.fragment_plan, container, false);

        planPresenter = new PlanPresenter(this);

        // The search toolbar is inflated on its own and added as a list header below, so it
        // scrolls with the plans.
        searchToolBar = (MaterialToolBar) LayoutInflater.from(getSafeContext()).inflate(R.layout.search_head, null);
        searchToolBar.setToolBarListener(this);
        searchToolBar.setHint(R.string.plan_search_string);

        // Looked up in the host activity's layout rather than this fragment's root, because the
        // arrow belongs to the activity's top bar.
        downBtnImage = (ImageView) getActivity().findViewById(R.id.down_btn_image);
        listView = (PullToRefreshListView) rootView.findViewById(R.id.homepage_plan_list);
        nullDataLayout = (RelativeLayout) rootView.findViewById(R.id.null_data_mes);

        listView.addHeaderView(searchToolBar);
        // Acts only while the list reports it is refreshing, then reloads with the order code for
        // the current sortType. There is no default branch, so a sortType outside the three
        // constants starts no request.
        listView.setOnLoadMoreListener(new PullToRefreshListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (listView.isRefreshing()) {
                    lastRequestTime = Calendar.getInstance().getTimeInMillis();
                    StatisticsUtil.onEvent(getSafeContext(), getString(R.string.plan_click_fresh_id), getString(R.string.plan_click_fresh_label), 1);
                    switch (sortType) {
                        case SORT_BY_COST:
                            planPresenter.loadPlanList("179", 2);
                            break;
                        case SORT_BY_CLICK:
                            planPresenter.loadPlanList("179", 1);
                            break;
                        case SORT_BY_ACP:
                            planPresenter.loadPlanList("179", 3);
                            break;
                    }
                }
            }
        });

        toastView = rootView.findViewById(R.id.toast);
        toastText = (TextView) rootView.findViewById(R.id.toast_text);
        if (getActivity() != null) {
            topbarTitle = (TextView) getActivity().findViewById(R.id.topbar_title);
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Bounds check against the adapter so getPlanInfo is never asked for an index
                // outside the list.
                if (position >= 0 && position < planAdapter.getCount()) {
                    Intent intent = new Intent(getSafeContext(), PlanDetailView.class);
                    intent.putExtra("plan_id", planAdapter.getPlanInfo(position).getId());
                    startActivity(intent);
                }
            }
        });
        planAdapter = new PlanAdapter(getSafeContext());
        listView.setAdapter(planAdapter);
        // Loading starts with order code 2, which matches the default cost sort in sortType.
        showLoading();
        planPresenter.loadPlanList("179", 2);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws rows with the adapter's current data whenever the fragment comes back to the
        // front.
        if (null != planAdapter) {
            planAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public Context getSafeContext() {
        // Gives the application context, or null once the fragment is detached from its activity.
        if (getActivity() != null) {
            return getActivity().getApplicationContext();
        }
        return null;
    }

    @Override
    public void onPlanListRefreshed(PlanAdapter planAdapter, List<PlanInfo> planList) {
        // Any active filter is cleared. The adapter gets the list passed in, but the planList
        // field is left unchanged.
        isFiltered = false;
        searchToolBar.setFilterSelected(isFiltered);
        filterState = 0;
        this.planAdapter.setPlanList(planList);
        this.planAdapter.notifyDataSetInvalidated();

        // Flags are zeroed first so statuses from an earlier list do not carry over.
        for (int i = 0; i < statusCounts.length; i++) {
            statusCounts[i] = 0;
        }

        // mark which plan statuses occur in the list
        for (PlanInfo planInfo : planList) {
            // A null entry stops the scan, so statuses after it are not counted.
            if(planInfo == null){
            	break;
            }
            // Statuses map to slots as 21→0, 23→1, 22→2, 24→3 and 25→4; other values are ignored.
            // For example, statuses [21, 23, 21] give [1, 1, 0, 0, 0].
            switch (planInfo.getStatus()) {
                case 21:
                    statusCounts[0] = 1;
                    break;
                case 22:
                    statusCounts[2] = 1;
                    break;
                case 23:
                    statusCounts[1] = 1;
                    break;
                case 24:
                    statusCounts[3] = 1;
                    break;
                case 25:
                    statusCounts[4] = 1;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Restores the unfiltered view from the stored planList without a new request.
     */
    public void refreshPlanList() {
        if (null != planAdapter && null != this.planList) {
            this.isFiltered = false;
            searchToolBar.setFilterSelected(isFiltered);
            this.filterState = 0;
            this.planAdapter.setPlanList(this.planList);
            this.planAdapter.notifyDataSetInvalidated();
        }
    }


    @Override
    public void showSortPopup(int orderType) {
        // The popup is rebuilt on every call. The arrow icon turns up while it is shown, and the
        // dismiss listener turns it back down.
        if (getActivity() != null) {
            LayoutInflater inflater = LayoutInflater.from(UmbrellaApplication.getInstance());
            View view = inflater.inflate(R.layout.adgroupsift_layout, null);
            downBtnImage.setBackgroundResource(R.drawable.up_btn_image);
            costLayout = (RelativeLayout) view.findViewById(R.id.homepage_adgroup_cost_layout);
            costLayout.setOnClickListener(this);

            clickLayout = (RelativeLayout) view.findViewById(R.id.homepage_adgroup_click_layout);
            clickLayout.setOnClickListener(this);

            acpLayout = (RelativeLayout) view.findViewById(R.id.homepage_adgroup_acp_layout);
            acpLayout.setOnClickListener(this);

            // Highlighting uses the sortType field, not the orderType argument.
            highlightSortItem(sortType);

            try {
                popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                popupWindow.setOutsideTouchable(false);
                popupWindow.setFocusable(true);
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        downBtnImage.setBackgroundResource(R.drawable.down_btn_default);
                    }
                });
                popupWindow.showAsDropDown(topbarTitle);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only the chosen row gets the pressed background; the other rows keep the layout's default
     * because the popup view is freshly inflated each time.
     */
    private void highlightSortItem(int orderType) {
        switch (orderType) {
            case SORT_BY_COST:
                costLayout.setBackgroundResource(R.drawable.list_sift_pressed);
                break;
            case SORT_BY_CLICK:
                clickLayout.setBackgroundResource(R.drawable.list_sift_pressed);
                break;
            case SORT_BY_ACP:
                acpLayout.setBackgroundResource(R.drawable.list_sift_pressed);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result code is accepted. A return from search makes the activity's top bar visible
        // again. A filter result reads "state", defaulting to 0, and refilters locally.
        if (requestCode == REQUEST_PLAN_SEARCH) {
            getActivity().findViewById(R.id.homepage_topbar).setVisibility(View.VISIBLE);
        } else if (requestCode == REQUEST_PLAN_FILTER && data != null) {
            filterState = data.getIntExtra("state", 0);
            applyFilter();
        }
    }

    @Override
    public void showPlanList(List<PlanInfo> planInfoList) {
        nullDataLayout.setVisibility(View.GONE);
        topbarTitle.setEnabled(true);
        searchToolBar.setFilterEnabled(true);
        searchToolBar.setBatchEnabled(true);
        this.planList = planInfoList;
        if (getActivity() != null) {
            ((HomePageFragmentView) getActivity()).dismissProgressDialog();
            planAdapter.setPlanList(planInfoList);
            if (null != planAdapter) {
                planAdapter.notifyDataSetInvalidated();
            }
        }
        listView.onRefreshComplete();

        long endTime = Calendar.getInstance().getTimeInMillis();
        long timeSpent = endTime - lastRequestTime;
        String statisticsStr = "campainpageshowtimes|" + timeSpent / 1000.0;
        EventTracker.post(new StatEvent(statisticsStr));
    }

    @Override
    public void onRefreshFailed() {
        if (getActivity() != null) {
            ((HomePageFragmentView) getActivity()).dismissProgressDialog();
        }
        listView.onRefreshComplete();
    }

    @Override
    public void showLoading() {
        if (getActivity() != null) {
            // Keeps the dialog the activity returns; dismissal goes through the activity's
            // dismissProgressDialog.
            progressDialog = ((HomePageFragmentView) getActivity()).showProgressDialog(getActivity());
        }
    }

    @Override
    public void showNewestDataToast() {
        toastText.setText(R.string.newest_data);
        HomePageFragmentView.showToast(toastView, UmbrellaApplication.getInstance());
    }

    @Override
    public void onDataUnchanged() {
    }

    @Override
    public void onEmptyPlanList(PlanAdapter planAdapter, boolean isBudgetOut) {
        topbarTitle.setEnabled(false);
        listView.setAdapter(planAdapter);
        listView.onRefreshComplete();
        if (isBudgetOut) {
            nullDataLayout.setVisibility(View.VISIBLE);
            searchToolBar.setFilterEnabled(false);
            searchToolBar.setBatchEnabled(false);
        }
        long timeSpent = (Calendar.getInstance().getTimeInMillis() - lastRequestTime);
        String statisticsStr = "campainpageshowtimes_returnNull|" + timeSpent / 1000.0;
        EventTracker.post(new StatEvent(statisticsStr));
    }

    /**
     * Uses REQUEST_PLAN_SEARCH so onActivityResult can restore the top bar afterwards.
     */
    private void gotoPlanSearch() {
        StatisticsUtil.onEvent(getSafeContext(), getString(R.string.plan_fragment_goto_plan_search_click_id),
                getString(R.string.plan_fragment_goto_plan_search_click_label),
                1);

        Intent intent = new Intent();
        intent.setClass(UmbrellaApplication.getInstance(), PlanSearchView.class);
        startActivityForResult(intent, REQUEST_PLAN_SEARCH);
    }

    private int getSdkVersion() {
        // Parses the SDK level from Build.VERSION.SDK and falls back to 0 if the string is not a
        // number.
        int sdkversion = 0;

        try {
            sdkversion = Integer.valueOf(android.os.Build.VERSION.SDK);
        } catch (NumberFormatException e) {
        }

        return sdkversion;
    }

    @Override
    public void gotoPlanFilter() {
        StatisticsUtil.onEvent(getSafeContext(), getString(R.string.plan_filter_click_id),
                getString(R.string.mobile_statistics_click_label_default), 1);
        Intent intent = new Intent();
        intent.setClass(UmbrellaApplication.getInstance(), PlanFilterView.class);
        intent.putExtra("statesInfo", statusCounts);
        intent.putExtra("state", filterState);
        startActivityForResult(intent, REQUEST_PLAN_FILTER);
    }

    @Override
    public void gotoBatchEdit() {
        StatisticsUtil.onEvent(getSafeContext(), getString(R.string.plan_batch_click_id),
                getString(R.string.mobile_statistics_click_label_default), 1);
        // The list is passed through the static DataHolder rather than the intent. When a filter
        // was applied, the filtered list is passed, otherwise the full one.
        Intent intent = new Intent();
        intent.putExtra("status", 1);
        intent.setClass(UmbrellaApplication.getInstance(), BaseMaterielBatchListActivity.class);
        startActivity(intent);
        if (isFiltered) {
            BaseMaterielBatchListActivity.DataHolder.setMaterielList(filteredPlanList);
        } else {
            BaseMaterielBatchListActivity.DataHolder.setMaterielList(planList);
        }
    }

    @Override
    public void onSearchClicked() {
        gotoPlanSearch();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.homepage_adgroup_cost_layout:
                StatisticsUtil.onEvent(getSafeContext(), getString(R.string.plan_order_by_cost_click_id),
                        getString(R.string.mobile_statistics_click_label_default), 1);
                if (sortType != SORT_BY_COST) {
                    sortType = SORT_BY_COST;
                    refreshWithSort(2);
                } else {
                    try {
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.homepage_adgroup_click_layout:
                StatisticsUtil.onEvent(getSafeContext(), getString(R.string.plan_order_by_click_click_id),
                        getString(R.string.mobile_statistics_click_label_default), 1);
                if (sortType != SORT_BY_CLICK) {
                    sortType = SORT_BY_CLICK;
                    refreshWithSort(1);
                } else {
                    try {
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.homepage_adgroup_acp_layout:
                StatisticsUtil.onEvent(getSafeContext(), getString(R.string.plan_order_by_acp_click_id),
                        getString(R.string.mobile_statistics_click_label_default), 1);
                if (sortType != SORT_BY_ACP) {
                    sortType = SORT_BY_ACP;
                    refreshWithSort(3);
                } else {
                    try {
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Resets the timer, shows the dialog, requests the list in the given order and closes the
     * popup.
     */
    private void refreshWithSort(int order) {
        this.lastRequestTime = Calendar.getInstance().getTimeInMillis();
        showLoading();
        planPresenter.loadPlanList("179", order);
        try {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds filteredPlanList from planList. Filter 0 copies everything; otherwise entries match
     * on status equality. For example, filterState 22 with statuses [21, 22, 22] keeps two plans.
     */
    private void applyFilter() {
        filteredPlanList.clear();
        for (PlanInfo planInfo : planList) {
        	// A null entry ends the method at once, so the presenter is not called and the view
        	// keeps its previous list.
        	if(planInfo == null){
        		return;
        	}
            if (filterState == 0) {
                filteredPlanList.add(planInfo);
                continue;
            }
            if (planInfo.getStatus() == filterState) {
                filteredPlanList.add(planInfo);
            }
        }
        planPresenter.setFilteredPlanList(filteredPlanList);
    }

    @Override
    public void onFilteredPlanListLoaded(PlanAdapter planAdapter, List<PlanInfo> filteredPlanList) {
        nullDataLayout.setVisibility(View.GONE);
        topbarTitle.setEnabled(true);

        this.isFiltered = true;
        if (filterState == 0) {
            searchToolBar.setFilterSelected(false);
        } else {
            searchToolBar.setFilterSelected(isFiltered);
        }

        // The field is replaced by the list given, not the one applyFilter built.
        this.filteredPlanList = filteredPlanList;

        this.planAdapter.setPlanList(this.filteredPlanList);
        if (null != this.planAdapter) {
            this.planAdapter.notifyDataSetInvalidated();
        }
    }

    @Override
    public void showFilterToast(int filteredCount) {
        // No toast appears when the filter is 0. Otherwise the count is formatted into the
        // filter_plan_toast string.
        if (filterState != 0) {
            toastView.setVisibility(View.VISIBLE);
            String toastHead = String.format(getString(R.string.filter_plan_toast), filteredCount);
            toastText.setText(toastHead);
            HomePageFragmentView.showToast(toastView, UmbrellaApplication.getInstance());
        }
    }

}

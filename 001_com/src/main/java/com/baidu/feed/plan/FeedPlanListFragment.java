/*
 * Shows a filterable, sortable list of feed plans. A presenter fetches the plans and returns the
 * response through onReceivedData, which stores it in plans and enables the filter items matching
 * the statuses and subjects present. It then either applies a one-off status preselection taken
 * from the arguments or shows the list as delivered. Filter and sort choices from the popups are
 * kept in selectedFilterBeans and sortIndex, and applyFilterAndSort rebuilds the visible list from
 * plans using both, logging a stat label each time. loadFilterArrays must run before a response
 * arrives, because it sets planStatusFilter and the resource ids that applyFilterAndSort reads.
 */
package com.baidu.feed.plan;

import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.melvilix.widget.FeedHeadToolBar;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.widget.FilterPopupWindow.FilterBean;
import com.baidu.commonlib.umbrella.widget.FilterPopupWindow.FilterItem;
import com.baidu.commonlib.umbrella.widget.SelectorPopupWindow.SelectorItem;
import com.baidu.feed.base.FeedMaterialBaseFragment;
import com.baidu.feed.base.FeedSortComparator;
import com.baidu.feed.plan.bean.FeedPlanInfo;
import com.baidu.feed.plan.bean.FeedPlansResponse;
import com.baidu.feed.plan.presenter.FeedPlanPresenter;
import com.baidu.melvilix.mobile.ui.FeedReportActivity;
import com.baidu.fengchaolib.R;
import com.baidu.wolf.sdk.common.log.DebugLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import feed.list.FeedMaterialAdapter;
import feed.list.FeedPresenter;

public class FeedPlanListFragment extends FeedMaterialBaseFragment<FeedPlanInfo> implements NetCallBack {
    /**
     * Latest plan list from the server; every filter and sort pass starts from it, and
     * applyFilterAndSort works on a copy, so it changes only when a new response arrives.
     */
    private List<FeedPlanInfo> plans = new ArrayList<>();
    /**
     * Filter item id to preselect in the status category; -1 means none is pending, and it goes
     * back to -1 once a matching item is found.
     */
    private int planStatusFilter = -1;

    @Override
    public void onReceivedData(Object response) {
        // The cast assumes the presenter only delivers FeedPlansResponse here; any other type
        // throws ClassCastException.
        handleResponse((FeedPlansResponse) response);
    }

    @Override
    protected void loadFilterArrays() {
        // Reads the preselected status before any response, so handleResponse can apply it on the
        // first load.
        if (getArguments() != null)
            planStatusFilter = getArguments().getInt("plan_status_filter");
        filterNamesResId = R.array.feedplan_filter_category;
        // Index 0 holds the status category and index 1 the subject category; showData and
        // applyFilterAndSort both rely on this order.
        filterItemsResIds = new int[2];
        filterItemsResIds[0] = R.array.feedplan_filter_category_status;
        filterItemsResIds[1] = R.array.feedplan_filter_category_object;
    }

    /**
     * Only turns items on, never off: for each plan it enables the status item and the subject
     * item matching its codes, so a category offers just the values present. Item 0 of each
     * category is the catch-all and is not touched here. Status codes 0, 1, 2, 3, 11, 20, 23 and
     * 24 map to items 1 to 8, and subjects 1 to 3 map to items 1 to 3. For example, a plan with
     * status 11 and subject 2 enables status item 5 and subject item 2. The item lists must be
     * long enough for these indexes.
     */
    @Override
    protected void showData(List<FeedPlanInfo> planInfos) {
        if (null != filterBeans && filterBeans.size() == 2 && null != planInfos) {
            for (FeedPlanInfo planInfo : planInfos) {

                if (null == planInfo) {
                    continue;
                }

                FilterBean beanCategory = filterBeans.get(0);

                switch (planInfo.status) {
                    case 0:
                        beanCategory.items.get(1).enable = true;
                        break;
                    case 1:
                        beanCategory.items.get(2).enable = true;
                        break;
                    case 2:
                        beanCategory.items.get(3).enable = true;
                        break;
                    case 3:
                        beanCategory.items.get(4).enable = true;
                        break;
                    case 11:
                        beanCategory.items.get(5).enable = true;
                        break;
                    case 20:
                        beanCategory.items.get(6).enable = true;
                        break;
                    case 23:
                        beanCategory.items.get(7).enable = true;
                        break;
                    case 24:
                        beanCategory.items.get(8).enable = true;
                        break;
                    default:
                        break;

                }

                FilterBean beanSubject = filterBeans.get(1);
                switch (planInfo.subject) {
                    case 1:
                        beanSubject.items.get(1).enable = true;
                        break;
                    case 2:
                        beanSubject.items.get(2).enable = true;
                        break;
                    case 3:
                        beanSubject.items.get(3).enable = true;
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Leaves only the catch-all item 0 enabled in each category, then re-enables items from the
     * current plans, which clears enable flags left over from an earlier list.
     */
    @Override
    protected void refreshFilterData() {
        if (null != filterBeans) {
            for (FilterBean filterBean : filterBeans) {

                if (null == filterBean || null == filterBean.items) {
                    continue;
                }

                for (int i = 0; i < filterBean.items.size(); i++) {

                    FilterItem filterItem = filterBean.items.get(i);

                    if (null != filterItem) {
                        filterItem.enable = (i == 0);
                    }
                }
            }
        }

        showData(plans);
    }

    @Override
    protected void setActivePanel(int index) {
        // Index 1 logs the filter-click stat and index 2 the sort-click stat; other panels log
        // nothing.
        switch (index) {
            case 1:
                Utils.statEvent(DataManager.getInstance().getContext(),
                        getStringSafely(R.string.feed_stat_filter_click_plan));
                break;

            case 2:
                Utils.statEvent(DataManager.getInstance().getContext(),
                        getStringSafely(R.string.feed_stat_sort_click_plan));
                break;

            default:
                break;
        }
    }

    @Override
    protected FeedPresenter<FeedPlanInfo> createRequester() {
        // Created once and reused, so repeated calls share one presenter bound to this fragment as
        // its callback.
        if (requester == null) {
            requester = new FeedPlanPresenter(this);
        }
        return requester;
    }

    @Override
    protected FeedMaterialAdapter<FeedPlanInfo> createAdapter() {
        // Starts with an empty list; data arrives later through setData.
        if (adapter == null) {
            adapter = new FeedPlanListAdapter(DataManager.getInstance().getContext(), new ArrayList<FeedPlanInfo>());
        }
        return adapter;
    }

    @Override
    protected Class getDetailActivity() {
        // Logs the detail-navigation stat every time the base class asks for the target activity.
        Utils.statEvent(DataManager.getInstance().getContext(),
                getStringSafely(R.string.feed_plan_list_goto_detail));
        return FeedPlanDetailView.class;
    }

    @Override
    protected String getSrc() {
        return null;
    }

    @Override
    protected int getOperationType() {
        return 0;
    }

    @Override
    public void onTitleAttach() {
        FragmentActivity activity = getActivity();
        // The title is set only when the host is FeedReportActivity and the plan tab is the one
        // showing, so a hidden tab does not overwrite the shared title bar.
        if (activity instanceof FeedReportActivity) {
            FeedReportActivity frActivity = (FeedReportActivity) activity;
            if (frActivity.isCurrentFragment("FRAGMENT_TAB_TAG_PLAN")) {
                setTitle();
            }
        }
    }

    @Override
    public void onBatchClick(FeedHeadToolBar headToolBar) {

    }

    @Override
    public void onSearchClick(FeedHeadToolBar headToolBar) {

    }

    private void setTitle() {
        getTitleContext();
        setTitleText(R.string.feed_plan_title);
        setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
    }

    /**
     * Ignored once the fragment is destroyed, and a null response hides the list. Otherwise it
     * runs resetFilterSelection before showData enables items for the new list, then either
     * applies the pending preselection or shows the full list unfiltered and unsorted.
     */
    public void handleResponse(FeedPlansResponse response) {
        if (isFragmentDestroy()) {
            return;
        }

        if (response == null) {
            showMaterialListView(false);
            return;
        }

        plans = response.planInfos;
        resetFilterSelection();
        showData(plans);
        if (planStatusFilter != -1) {
            applyPlanStatusFilter();
        } else {
            setData(plans);
        }
    }

    /**
     * Treats all categories as selected, marks the status item whose itemId equals
     * planStatusFilter and deselects catch-all item 0. For example, planStatusFilter 2 selects
     * item 2, which applyFilterAndSort maps to status code 1. The value is compared with item ids,
     * not status codes. Resetting it to -1 makes later responses skip this path; if no item
     * matches, it stays set and is tried again on the next response.
     */
    private void applyPlanStatusFilter() {
        selectedFilterBeans = filterBeans;
        if (filterBeans != null && filterBeans.size() >= 2) {
            FilterBean filterCategory = filterBeans.get(0);
            if (filterCategory != null) {
                List<FilterItem> items = filterCategory.items;
                if (items != null) {
                    for (int i = 0; i < items.size(); ++i) {
                        if (planStatusFilter == items.get(i).itemId) {
                            items.get(0).isSelected = false;
                            items.get(i).isSelected = true;
                            planStatusFilter = -1;
                            break;
                        }
                    }
                }
            }
        }
        syncFilterSelection();
        applyFilterAndSort();
    }

    private List<FeedPlanInfo> filterValidPlans(FeedPlansResponse response) {
        if (response == null || response.planInfos == null || response.planInfos.size() == 0) {
            return null;
        }

        List<FeedPlanInfo> planInfos = response.planInfos;
        Iterator<FeedPlanInfo> planInfoIterator = planInfos.iterator();
        while (planInfoIterator.hasNext()) {
            FeedPlanInfo planInfo = planInfoIterator.next();
            if (planInfo == null ||
                    (planInfo.ftype != 1 && planInfo.ftype != 2 && planInfo.ftype != 3) ||
                    (planInfo.subject != 1 && planInfo.subject != 2 && planInfo.subject != 3)
                    ) {
                planInfoIterator.remove();
                continue;
            }
        }

        return planInfos;
    }

    @Override
    public void onReceivedDataFailed(long requestId) {
        if (isFragmentDestroy()) {
            return;
        }

        showMaterialListView(false);
    }

    @Override
    public void onFilterResult(List<FilterBean> filterBeans) {
        // Keeps the beans chosen in the popup and rebuilds the list from them.
        selectedFilterBeans = filterBeans;
        syncFilterSelection();
        applyFilterAndSort();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies filter and sort on return so the list matches the current selections; skipped
        // until a non-empty response has arrived.
        if (plans != null && plans.size() > 0) {
            applyFilterAndSort();
        }

    }

    /**
     * Collects the allowed status codes and subject codes from the selected items, keeps the plans
     * matching both, sorts them by sortIndex and passes the result to setData. It also builds a
     * stat label: the prefix, the selected status names joined by '_', then '|', then the subject
     * names. For example, status items 1 and 2 plus subject item 0 give statusId [0, 1] and
     * subjectId [1, 2, 3].
     */
    private void applyFilterAndSort() {
        if (plans == null) {
            showMaterialListView(false);
            return;
        }

        List<FeedPlanInfo> tmp = new ArrayList<>();
        StringBuilder builder = new StringBuilder(getStringSafely(R.string.feed_stat_filter_result_plan));

        // Without exactly two selection beans nothing is filtered, and the stat label is just the
        // prefix.
        if (selectedFilterBeans != null && selectedFilterBeans.size() == 2) {
            List<Integer> statusId = new ArrayList<Integer>();
            List<Integer> subjectId = new ArrayList<Integer>();
            FilterBean statusBean = selectedFilterBeans.get(0);
            FilterBean subjectBean = selectedFilterBeans.get(1);

            String[] statusNames = DataManager.getInstance().getContext().getResources().getStringArray(filterItemsResIds[0]);

            for (FilterItem item : statusBean.items) {
                // A status item counts only if it is both selected and enabled, so a pick whose
                // value is absent from the list is ignored; subject items below need only be
                // selected.
                if (item != null && item.isSelected && item.enable) {

                    // Item ids index the resource name array; an id beyond it adds no name but
                    // still filters.
                    if (null != statusNames && statusNames.length > item.itemId) {
                        builder.append(statusNames[item.itemId] + "_");
                    }

                    switch (item.itemId) {
                        // Catch-all item 0 admits every status code that showData maps.
                        case 0:
                            statusId.add(0);
                            statusId.add(1);
                            statusId.add(2);
                            statusId.add(3);
                            statusId.add(11);
                            statusId.add(20);
                            statusId.add(23);
                            statusId.add(24);
                            break;
                        case 1:
                            statusId.add(0);
                            break;
                        case 2:
                            statusId.add(1);
                            break;
                        case 3:
                            statusId.add(2);
                            break;
                        case 4:
                            statusId.add(3);
                            break;
                        case 5:
                            statusId.add(11);
                            break;
                        case 6:
                            statusId.add(20);
                            break;
                        case 7:
                            statusId.add(23);
                            break;
                        case 8:
                            statusId.add(24);
                            break;
                        default:
                            break;
                    }

                }
            }

            // Drops the trailing separator before the category divider.
            if ("_".equals(builder.substring(builder.length() - 1))) {
                builder.deleteCharAt(builder.length() - 1);
            }

            builder.append("|");

            String[] objectNames = DataManager.getInstance().getContext().getResources().getStringArray(filterItemsResIds[1]);

            for (FilterItem item : subjectBean.items) {

                if (item == null || !item.isSelected) {
                    continue;
                }

                if (null != objectNames && objectNames.length > item.itemId) {
                    builder.append(objectNames[item.itemId] + "_");
                }

                switch (item.itemId) {
                    case 0:
                        subjectId.add(1);
                        subjectId.add(2);
                        subjectId.add(3);
                        break;
                    case 1:
                        subjectId.add(1);
                        break;
                    case 2:
                        subjectId.add(2);
                        break;
                    case 3:
                        subjectId.add(3);
                        break;

                    default:
                        break;
                }
            }

            for (FeedPlanInfo feedplan : plans) {
                if (feedplan == null) {
                    continue;
                }
                // A category with nothing selected leaves its code list empty, so no plan passes.
                if (statusId.contains(feedplan.status) && subjectId.contains(feedplan.subject)) {
                    tmp.add(feedplan);
                }
            }
        } else {
            tmp.addAll(plans);
        }

        // Removes the separator after the last subject name.
        if ("_".equals(builder.substring(builder.length() - 1))) {
            builder.deleteCharAt(builder.length() - 1);
        }

        if (!TextUtils.isEmpty(builder.toString())) {
            Utils.statEvent(DataManager.getInstance().getContext(), builder.toString());
        }

        // Sorting the copy leaves plans in server order for the next pass.
        Collections.sort(tmp, new FeedSortComparator(sortIndex));
        setData(tmp);
    }

    @Override
    public void onSelectorResult(List<SelectorItem> items) {
        // The first selected item sets sortIndex; if none is selected, the previous index stays
        // and the list is still logged and re-sorted.
        if (items == null) {
            return;
        }

        for (SelectorItem item : items) {
            if (item != null && item.isSelected) {
                sortIndex = item.itemId;
                break;
            }
        }

        trackSortResult();

        DebugLog.d("sort Index=" + sortIndex);
        applyFilterAndSort();
    }

    private void trackSortResult() {
        String[] type = DataManager.getInstance().getContext().getResources().getStringArray(R.array.feed_sort_data);
        // The bounds check keeps an index outside the sort name array from being logged.
        if (type != null && sortIndex >= 0 && sortIndex < type.length) {
            String label = getStringSafely(R.string.feed_stat_sort_result_plan) + type[sortIndex];
            Utils.statEvent(DataManager.getInstance().getContext(), label);
        }
    }
}

/*
 * Shows the feed units, either all of them or only those of one plan, and lets the user filter
 * them by status, flow type and channel and sort them. The presenter from createRequester fetches
 * the data and calls back onReceivedData or onReceivedDataFailed. handleUnitsResponse keeps the
 * full list in units, resets the filters, enables only the filter options that occur in that list,
 * and shows it. Later filter choices (onFilterResult), sort choices (onSelectorResult) and
 * onResume rebuild the shown list from units through filterAndSortUnits, which also reports the
 * chosen filters as a statistics event. The three filter beans use one index order in
 * loadFilterArrays, showData and filterAndSortUnits: 0 status, 1 flow type, 2 channel.
 */
package com.baidu.feed.unit;

import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.melvilix.widget.FeedHeadToolBar;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.widget.FilterPopupWindow;
import com.baidu.commonlib.umbrella.widget.FilterPopupWindow.FilterBean;
import com.baidu.commonlib.umbrella.widget.FilterPopupWindow.FilterItem;
import com.baidu.commonlib.umbrella.widget.SelectorPopupWindow.SelectorItem;
import com.baidu.feed.acctree.FeedAccTreeActivity;
import com.baidu.feed.base.FeedMaterialBaseFragment;
import com.baidu.feed.base.FeedSortComparator;
import com.baidu.feed.unit.presenter.FeedUnitListPresenter;
import com.baidu.feed.unit.bean.FeedUnitInfo;
import com.baidu.feed.unit.bean.FeedUnitsResponse;
import com.baidu.melvilix.mobile.ui.FeedReportActivity;
import com.baidu.fengchaolib.R;
import com.baidu.wolf.sdk.common.log.DebugLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import feed.list.FeedMaterialAdapter;
import feed.list.FeedPresenter;

public class FeedUnitListFragment extends FeedMaterialBaseFragment<FeedUnitInfo> implements NetCallBack {

    /**
     * Argument key for the plan id; a caller that opens the list for one plan puts a long under
     * this key.
     */
    public static final String KEY_PLANID = "keyPlanId";

    /**
     * Zero means no plan; createRequester and onTitleAttach treat only positive ids as a plan.
     */
    private long planId = 0L;
    /**
     * Full, unfiltered list from the last response; the filtered and sorted lists are built as new
     * lists from it.
     */
    private List<FeedUnitInfo> units =  new ArrayList<FeedUnitInfo>();

    @Override
    public void onReceivedData(Object response) {
        handleUnitsResponse((FeedUnitsResponse) response);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A missing bundle or key leaves planId at 0, so the list loads without a plan scope.
        Bundle bundle = getArguments();
        if (bundle != null) {
            planId = bundle.getLong(KEY_PLANID, 0L);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onTitleAttach() {
        FragmentActivity activity = getActivity();
        // In the report screen the title is set only while the unit tab is the current one; in the
        // account tree it is set only when the list is scoped to a plan. In any other case the
        // title is left as it is.
        if (activity instanceof FeedReportActivity
                && ((FeedReportActivity) activity).isCurrentFragment("FRAGMENT_TAB_TAG_UNIT")) {
            setTitle();
        } else if (activity instanceof FeedAccTreeActivity && planId > 0) {
            getTitleContext();
            setTitleText(R.string.units_in_plan_feed);
            setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
        }
    }

    private void setTitle() {
        getTitleContext();
        setTitleText(R.string.feed_unit_title);
        setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
    }

    @Override
    protected FeedPresenter<FeedUnitInfo> createRequester() {
        // Built once and then reused; a positive planId gives a presenter bound to that plan,
        // otherwise one for all units.
        if (requester == null) {
            if (planId > 0) {
                requester = new FeedUnitListPresenter(this, planId);
            } else {
                requester = new FeedUnitListPresenter(this);
            }
        }
        return requester;
    }

    @Override
    protected FeedMaterialAdapter<FeedUnitInfo> createAdapter() {
        if (adapter == null) {
            // Starts with an empty list; rows arrive later through setData.
            adapter = new FeedUnitAdapter(DataManager.getInstance().getContext(), new ArrayList<FeedUnitInfo>());
        }
        return adapter;
    }

    @Override
    protected Class getDetailActivity() {
        // Each request for the detail class also records a statistics event for opening a unit
        // detail.
        Utils.statEvent(DataManager.getInstance().getContext(), getStringSafely(R.string.feed_unit_list_goto_detail));
        return FeedUnitDetailView.class;
    }

    @Override
    protected String getSrc() {
        return null;
    }

    @Override
    protected void loadFilterArrays() {
        // The order of filterItemsResIds must match the bean order used in showData and
        // filterAndSortUnits: status, flow type, channel.
        filterNamesResId = R.array.feedunit_filter_category;

        filterItemsResIds = new int[3];
        // 推广状态
        filterItemsResIds[0] = R.array.feedunit_filter_category_status;
        // 商品流
        filterItemsResIds[1] = R.array.feedunit_filter_category_netflow;
        // 投放渠道
        filterItemsResIds[2] = R.array.feedunit_filter_category_loc;
    }

    /**
     * Enables, without showing anything, the filter options that at least one unit in list can
     * match, so options that match no unit stay disabled. It runs only when exactly three filter
     * beans exist. Status 0, 1 and 2 enable status items 1, 2 and 3. An empty flowType enables
     * flow item 1, and flow types 1 and 2 enable items 2 and 3. Channels 1 and 2 enable channel
     * items 1 and 2. Item 0 of each bean is not touched. Example: status 1, flowType {2} and
     * ftypes {1} enable status item 2, flow item 3 and channel item 1.
     */
    @Override
    protected void showData(List<FeedUnitInfo> list) {
        // 设置出现过的状态选项为可点击
        if (filterBeans == null || filterBeans.size() != 3 || list == null) {
            return;
        }
        for (FeedUnitInfo unit : list) {
            if (unit == null) {
                continue;
            }
            FilterPopupWindow.FilterBean filterBean = filterBeans.get(0);
            switch (unit.status) {
                case 0:
                    filterBean.items.get(1).enable = true;
                    break;
                case 1:
                    filterBean.items.get(2).enable = true;
                    break;
                case 2:
                    filterBean.items.get(3).enable = true;
                    break;
                default:
                    break;
            }
            filterBean = filterBeans.get(1);
            // A unit with a null flowType array enables no flow option. Its channel options below
            // are still enabled.
            if (null != unit.flowType && unit.flowType.length == 0) {
                filterBean.items.get(1).enable = true;
            } else if (null != unit.flowType) {
                // 根据单元中出现的商品流可用属性进行一次循环
                for (int ftypei : unit.flowType) {
                    switch (ftypei) {
                        case 1:
                            filterBean.items.get(2).enable = true;
                            break;
                        case 2:
                            filterBean.items.get(3).enable = true;
                            break;
                        default:
                            break;
                    }
                }
            }
            // 获取第三重过滤器
            filterBean = filterBeans.get(2);
            // 根据单元中出现的渠道可用属性进行一次循环
            if (unit.ftypes != null && unit.ftypes.length > 0) {
                for (int ftype : unit.ftypes) {
                    switch (ftype) {
                        case 1:
                            filterBean.items.get(1).enable = true;
                            break;
                        case 2:
                            filterBean.items.get(2).enable = true;
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * Resets every bean so that only its first option stays enabled, then reapplies showData to
     * the last loaded units, so the enabled options again reflect only what those units contain.
     */
    @Override
    protected void refreshFilterData() {
        if (filterBeans != null) {
            for (FilterBean bean : filterBeans) {
                if (bean == null || bean.items == null) {
                    continue;
                }
                for (int i = 0; i < bean.items.size(); i++) {
                    FilterItem item = bean.items.get(i);
                    if (item != null) {
                        item.enable = (i == 0);
                    }
                }
            }
        }
        showData(units);
    }

    @Override
    public void onSearchClick(FeedHeadToolBar headToolBar) {
    }

    @Override
    public void onBatchClick(FeedHeadToolBar headToolBar) {
    }

    @Override
    protected int getOperationType() {
        return 0;
    }

    /**
     * A null response hides the list. Otherwise the new data replaces units, the previous filter
     * selection is reset, options are enabled for the new data, and the full list is shown in
     * response order without filtering or sorting.
     */
    public void handleUnitsResponse(FeedUnitsResponse response) {
        if (response == null) {
            showMaterialListView(false);
            return;
        }
        units = response.data;
        resetFilterSelection();
        showData(units);
        setData(units);
    }

    @Override
    public void onReceivedDataFailed(long errorCode) {
        // A failure only hides the list; units keeps the previous data.
        showMaterialListView(false);
    }

    @Override
    public void onFilterResult(List<FilterBean> selectedFilters) {
        // The selection is stored first because filterAndSortUnits reads selectedFilterBeans.
        selectedFilterBeans = selectedFilters;
        syncFilterSelection();
        filterAndSortUnits();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the current filters and sort when the screen returns, but only if units were
        // already loaded.
        if (units != null && units.size() > 0) {
            filterAndSortUnits();
        }
    }

    /**
     * Builds the shown list from units. With exactly three selected filter beans, each bean's
     * selected items become a list of allowed ids, and a unit is kept only if it passes the
     * status, flow and channel checks. With any other selection the full list is kept. The result
     * is sorted by sortIndex and passed to setData. The names of selected items are also appended
     * to a statistics label, joined by "_" inside a group and by "|" between groups. Example:
     * prefix P, status items X and Y, flow item Z and no channel give "PX_Y|Z|".
     */
    private void filterAndSortUnits() {
        if (units == null) {
            showMaterialListView(false);
            return;
        }
        List<FeedUnitInfo> unitList = new ArrayList<FeedUnitInfo>();
        StringBuilder dataItemSuffix = new StringBuilder(getStringSafely(R.string.feed_stat_filter_result_unit));
        if (selectedFilterBeans != null && selectedFilterBeans.size() == 3) {
            List<Integer> statuses = new ArrayList<Integer>();
            List<Integer> ftypes = new ArrayList<Integer>();
            List<Integer> flowTypes = new ArrayList<Integer>();

            FilterBean statusBean = selectedFilterBeans.get(0);
            FilterBean flowTypeBean = selectedFilterBeans.get(1);
            FilterBean ftypeBean = selectedFilterBeans.get(2);
            // status
            String[] itemNames = DataManager.getInstance().getContext().getResources().getStringArray(filterItemsResIds[0]);
            for (FilterItem item : statusBean.items) {
                // Status items count only if they are both selected and enabled; flow and channel
                // items below only need to be selected.
                if (item != null && item.isSelected && item.enable) {
                    if (itemNames != null && itemNames.length > item.itemId) {
                        dataItemSuffix.append(itemNames[item.itemId] + "_");
                    }
                    // Item 0 means every status, so 0, 1 and 2 are all allowed; items 1 to 3 each
                    // allow one of status 0 to 2.
                    switch (item.itemId) {
                        case 0:
                            statuses.add(0);
                            statuses.add(1);
                            statuses.add(2);
                            break;
                        case 1:
                            statuses.add(0);
                            break;
                        case 2:
                            statuses.add(1);
                            break;
                        case 3:
                            statuses.add(2);
                            break;
                        default:
                            break;
                    }
                }
            }
            if ("_".equals(dataItemSuffix.substring(dataItemSuffix.length() - 1))) {
                dataItemSuffix.deleteCharAt(dataItemSuffix.length() - 1);
            }
            dataItemSuffix.append("|");
            // flowType
            itemNames = DataManager.getInstance().getContext().getResources().getStringArray(filterItemsResIds[1]);
            for (FilterItem item : flowTypeBean.items) {
                if (item != null && item.isSelected) {
                    if (itemNames != null && itemNames.length > item.itemId) {
                        dataItemSuffix.append(itemNames[item.itemId] + "_");
                    }
                    // Item 1 adds no id, because matchesFlowFilter checks that item directly to
                    // match units without flow types. Item 0 allows flow types 1 and 2, and items
                    // 2 and 3 allow 1 and 2 one at a time.
                    switch (item.itemId) {
                        // ALL
                        case 0:
                            flowTypes.add(1);
                            flowTypes.add(2);
                            break;
                        case 2:
                            flowTypes.add(1);
                            break;
                        case 3:
                            flowTypes.add(2);
                            break;
                        default:
                            break;
                    }
                }
            }
            if ("_".equals(dataItemSuffix.substring(dataItemSuffix.length() - 1))) {
                dataItemSuffix.deleteCharAt(dataItemSuffix.length() - 1);
            }
            dataItemSuffix.append("|");
            // ftypes
            itemNames = DataManager.getInstance().getContext().getResources().getStringArray(filterItemsResIds[2]);
            for (FilterItem item : ftypeBean.items) {
                if (item != null && item.isSelected) {
                    if (itemNames != null && itemNames.length > item.itemId) {
                        dataItemSuffix.append(itemNames[item.itemId] + "_");
                    }
                    // Channel item 0 allows channels 1 and 2; items 1 and 2 each allow one of
                    // them.
                    switch (item.itemId) {
                        case 0:
                            ftypes.add(1);
                            ftypes.add(2);
                            break;
                        case 1:
                            ftypes.add(1);
                            break;
                        case 2:
                            ftypes.add(2);
                            break;
                        default:
                            break;
                    }
                }
            }
            for (FeedUnitInfo unit : units) {
                if (unit == null) {
                    continue;
                }
                // If no status item counted, the allowed list is empty and every unit is dropped
                // here.
                if (!statuses.contains(unit.status)) {
                    continue;
                }
                if (!matchesFlowFilter(flowTypes, flowTypeBean, unit.flowType)) {
                    continue;
                }
                if (!matchesFtypeFilter(ftypes, unit.ftypes)) {
                    continue;
                }
                unitList.add(unit);
            }
        } else {
            unitList.addAll(units);
        }
        // 统计结束了，去除末尾的_
        if ("_".equals(dataItemSuffix.substring(dataItemSuffix.length() - 1))) {
            dataItemSuffix.deleteCharAt(dataItemSuffix.length() - 1);
        }
        // The event is sent only when the label is not empty.
        if (!TextUtils.isEmpty(dataItemSuffix.toString())) {
            Utils.statEvent(DataManager.getInstance().getContext(), dataItemSuffix.toString());
        }
        // The sort works on the new list, so units keeps the response order.
        Collections.sort(unitList, new FeedSortComparator(sortIndex));
        setData(unitList);
    }

    /**
     * Returns false when the flow bean has fewer than four items. A selected item 0 passes every
     * unit. A selected item 1 passes units whose flowType is null or empty. Otherwise a unit
     * passes when any of its flow types is in the allowed list. Example: allowed [2] from item 3
     * keeps flowType {1, 2}, drops {1}, and drops null.
     */
    private boolean matchesFlowFilter(List<Integer> selectedFlowTypeIds, FilterBean flowTypeFilterBean, int[] unitFlowTypes) {
        if (selectedFlowTypeIds == null || selectedFlowTypeIds.size() < 0 || flowTypeFilterBean == null || flowTypeFilterBean.items == null || flowTypeFilterBean.items.size() < 4) {
            return false;
        }
        List<FilterItem> filterItems = flowTypeFilterBean.items;
        FilterItem allItem = filterItems.get(0);
        if (allItem != null && allItem.isSelected) {
            return true;
        }
        FilterItem fullItem = filterItems.get(1);
        if (fullItem != null && fullItem.isSelected && (unitFlowTypes == null || unitFlowTypes.length == 0)) {
            return true;
        }
        if (unitFlowTypes == null) {
            return false;
        }
        for (int flowTypeId : unitFlowTypes) {
            if (selectedFlowTypeIds.contains(flowTypeId)) {
                return true;
            }
        }

        return false;
    }

    /**
     * An empty allowed list drops every unit. A unit with no channels passes as long as some
     * channel item is selected; otherwise it passes when any of its channels is allowed, so
     * allowed [1] keeps ftypes {1, 2}.
     */
    private boolean matchesFtypeFilter(List<Integer> selectedFtypeIds, int[] unitFtypes) {
        if (selectedFtypeIds == null || selectedFtypeIds.size() <= 0) {
            return false;
        }
        if (unitFtypes == null || unitFtypes.length <= 0) {
            return true;
        }
        for (int ftypeId : unitFtypes) {
            if (selectedFtypeIds.contains(ftypeId)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onSelectorResult(List<SelectorItem> selectedSortItems) {
        if (selectedSortItems == null) {
            return;
        }
        // The first selected item sets sortIndex. If no item is selected, the previous index is
        // kept and the list is still filtered and sorted again; a null list returns before
        // anything happens.
        for (SelectorItem item : selectedSortItems) {
            if (item != null && item.isSelected) {
                sortIndex = item.itemId;
                break;
            }
        }
        statSortResult();
        DebugLog.d("sort Index=" + sortIndex);
        filterAndSortUnits();
    }

    @Override
    protected void setActivePanel(int panelId) {
        // Panel 1 is counted as a filter click and panel 2 as a sort click; any other id records
        // nothing.
        switch (panelId) {
            case 1:
                Utils.statEvent(DataManager.getInstance().getContext(), getStringSafely(R.string.feed_stat_filter_click_unit));
                break;
            case 2:
                Utils.statEvent(DataManager.getInstance().getContext(), getStringSafely(R.string.feed_stat_sort_click_unit));
                break;
        }
    }

    private void statSortResult() {
        String[] names = DataManager.getInstance().getContext().getResources().getStringArray(R.array.feed_sort_data);
        // An index outside the sort names array sends no event, so the lookup below cannot go out
        // of range.
        if (names == null || sortIndex < 0 || sortIndex >= names.length) {
            return;
        }
        Utils.statEvent(DataManager.getInstance().getContext(), getStringSafely(R.string.feed_stat_sort_result_unit) + names[sortIndex]);
    }
}

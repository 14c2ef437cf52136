/*
 * Shows a bottom popup for picking one existing unit, either by browsing by plan or by searching
 * names. FeedUnitListPresenter delivers units to onUnitsLoaded or onEmpty. The units are kept in
 * allUnits and grouped by plan name into unitsByPlan, whose keys become planNames. The result area
 * switches between three states: the plan list with the chosen plan's units, a search result list,
 * or an empty message. A tap in the unit list or the search list stores selectedUnit and enables
 * confirm, and confirm passes that unit to the callback. loadData starts the flow and reuses data
 * that has already loaded.
 */
package com.baidu.feed.widget;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.commonlib.util.WindowDisplay;
import com.baidu.feed.unit.bean.FeedUnitInfoV2;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.fengchao.widget.recycler.BaseListListener;

import feed.search.PlanKeywordAdapter;
import feed.search.UnitNameAdapter;
import feed.search.UnitSearchAdapter;

import feed2.FeedUnitListPresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class UnitSearchPopup extends SearchBoxPopup implements FeedUnitListPresenter.FeedUnitListListener {

    //回调
    public PopupCallback<FeedUnitInfoV2> callback;
    //当前选择的单元
    public FeedUnitInfoV2 selectedUnit;

    public ListView planList;
    public ListView unitListView;
    public ListView searchListView;
    public TextView emptyView;

    public UnitNameAdapter unitAdapter;
    public UnitSearchAdapter searchAdapter;
    public PlanKeywordAdapter planAdapter;

    public FeedUnitListPresenter presenter;

    /**
     * Maps each plan name to its units and is rebuilt on every non-empty load.
     */
    public Map<String, List<FeedUnitInfoV2>> unitsByPlan;
    public List<String> planNames;
    public List<FeedUnitInfoV2> allUnits;
    /**
     * Set from loadData's hasShadeView. When it is true, no loading dialog is shown and a
     * successful load only fills the data, without opening the popup.
     */
    public boolean dataReady;

    public BaseListListener<FeedUnitInfoV2> unitListener;
    public BaseListListener<String> planListener;

    public UnitSearchPopup(Activity activity, PopupCallback<FeedUnitInfoV2> callback) {
        super(activity);
        this.callback = callback;
    }

    /**
     * 没有数据
     */
    @Override
    public void onEmpty() {
        if (!activityActive()) {
            return;
        }
        if (!dataReady) {
            hideLoading();
        }
        // The popup still opens. With no earlier data, showContent shows the 暂无结果 message;
        // otherwise the earlier data stays on screen.
        showContent();
    }

    /**
     * 数据加载完成
     *
     * @param units
     */
    @Override
    public void onUnitsLoaded(HashSet<FeedUnitInfoV2> units) {
        if (!activityActive()) {
            return;
        }

        if (!dataReady) {
            hideLoading();
        }

        // An empty delivery keeps any earlier grouping and opens the popup on it.
        if (EmptyUtils.isEmpty(units)) {
            showContent();
            return;
        }

        allUnits = new ArrayList<>(units);

        // Grouping starts from scratch, so plans missing from this delivery disappear.
        unitsByPlan.clear();
        planNames = null;
        for (FeedUnitInfoV2 unit : allUnits) {
            if (unit == null) {
                continue;
            }
            // Units that share a plan name land in one list, and a unit equal to one already there
            // is added only once. For example, A and B in plan P1 and C in P2 give {P1: [A, B],
            // P2: [C]}.
            List<FeedUnitInfoV2> unitInfoList = unitsByPlan.get(unit.planname);
            if (unitInfoList == null) {
                unitInfoList = new ArrayList<>();
            }
            if (!unitInfoList.contains(unit)) {
                unitInfoList.add(unit);
            }
            unitsByPlan.put(unit.planname, unitInfoList);
        }


        if (EmptyUtils.notEmpty(unitsByPlan)) {
            // planNames follows the HashMap's iteration order, not the order in which units
            // arrived, and Arrays.asList gives a fixed-size list.
            planNames = Arrays.asList(unitsByPlan.keySet().toArray(new String[0]));
        }


        // Only a load started with hasShadeView false opens the popup here.
        if (!dataReady) {
            hideLoading();
            showContent();
        }
    }

    @Override
    public boolean handleCancel() {
        if (null == callback) {
            return false;
        }
        callback.onCancel();
        return false;
    }

    @Override
    public boolean handleConfirm() {
        if (null == callback) {
            return false;
        }

        // Returning true when no unit is chosen keeps the popup open and skips the callback.
        if (null == selectedUnit) {
            return true;
        }

        callback.onSelected2(selectedUnit);
        return false;
    }

    @Override
    public int getPopLayoutId() {
        return R.layout.feed_new_ad_unit_search_pop_layout;
    }

    @Override
    public void initViews(View contentView) {
        title.setText("导入已有单元");
        desc.setText("根据您的计划设置，为您过滤了同推广目标下的单元");
        searchEdit.setHint("搜索计划单元名称");

        planList = (ListView) contentView.findViewById(R.id.unit_search_pop_plan_list);
        unitListView = (ListView) contentView.findViewById(R.id.unit_search_pop_unit_list);
        searchListView = (ListView) contentView.findViewById(R.id.unit_search_pop_search_list);
        emptyView = (TextView) contentView.findViewById(R.id.unit_search_pop_search_no_data);

        // The list area takes 40% of the real screen height; for example, 2000 px gives 800 px.
        initContainerLayout(contentView);
        planAdapter = new PlanKeywordAdapter();
        unitAdapter = new UnitNameAdapter();
        searchAdapter = new UnitSearchAdapter();

        // The listeners must exist before they are handed to the adapters. The unit list and the
        // search list share one listener, so a tap in either sets the same selectedUnit.
        initListeners();
        unitAdapter.setListener(unitListener);
        planAdapter.setListener(planListener);
        searchAdapter.setListener(unitListener);

        planList.setAdapter(planAdapter);
        unitListView.setAdapter(unitAdapter);
        searchListView.setAdapter(searchAdapter);

        // initViews runs inside the super constructor, so unitsByPlan and the presenter are
        // created here before any load can arrive.
        initPresenter();
    }

    @Override
    public void search(String keyword, boolean searchByInput) {
        if (!hasData()) {
            return;
        }
        // An empty keyword, as after clearing the box, returns to plan browsing.
        if (TextUtils.isEmpty(keyword)) {
            showPlanList();
            return;
        }

        if (EmptyUtils.isEmpty(allUnits)) {
            showEmptyResult(true);
            return;
        }

        List<FeedUnitInfoV2> units = new ArrayList<FeedUnitInfoV2>();
        for (FeedUnitInfoV2 unit : allUnits) {
            if (unit == null || TextUtils.isEmpty(unit.planname) || TextUtils.isEmpty(unit.unitname)) {
                continue;
            }
            // A case-insensitive substring match on the plan name or the unit name; for example,
            // keyword "ab" matches a unit whose plan is "xABy". Units missing either name are
            // skipped.
            if ((unit.planname.toUpperCase().contains(keyword.toUpperCase()) || unit.unitname.toUpperCase().contains(keyword.toUpperCase()))
                    && !units.contains(unit)) {
                units.add(unit);
            }
        }
        if (EmptyUtils.isEmpty(units)) {
            showEmptyResult(true);
        } else {
            showSearchResults(keyword, units);
        }
    }

    @Override
    public void onDismiss() {
        // Clears the plan choice and selections, so the next opening starts with no plan picked
        // and the unit list hidden.
        planAdapter.clearKeyword();
        unitAdapter.clearSelection();
        searchAdapter.clearSelection();

        planAdapter.notifyDataSetChanged();
        unitAdapter.notifyDataSetChanged();
        searchAdapter.notifyDataSetChanged();

        super.onDismiss();
    }

    public final void initContainerLayout(View contentView) {
        LinearLayout containLayout = (LinearLayout) contentView.findViewById(R.id.unit_search_contain);
        containLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (WindowDisplay.getRealHeight(contentView.getContext()) * 0.4)));
    }

    public final void initListeners() {

        unitListener = new BaseListListener<FeedUnitInfoV2>() {
            @Override
            public void onItemClick(FeedUnitInfoV2 unit) {
                if (confirmButton != null) {
                    confirmButton.setEnabled(unit != null);
                }
                selectedUnit = unit;
            }
        };

        planListener = new BaseListListener<String>() {
            @Override
            public void onItemClick(String planName) {
                //旗下单元需要更新
                refreshUnitList();
            }
        };
    }

    public void initPresenter() {
        unitsByPlan = new HashMap<>();
        presenter = new FeedUnitListPresenter(this);
    }

    public final void showEmptyResult(boolean isSearchResult) {
        searchListView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);

        planList.setVisibility(View.GONE);
        unitListView.setVisibility(View.GONE);
        searchListView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        if (isSearchResult) {
            emptyView.setText("暂无搜索结果");
        } else {
            emptyView.setText("暂无结果");
        }
    }


    public final void showPlanList() {
        // Drops the previous search results before returning to browsing.
        searchAdapter.setSearchData(null, null);

        searchListView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);

        planList.setVisibility(View.VISIBLE);
        // The unit list shows only once a plan has been chosen.
        unitListView.setVisibility(TextUtils.isEmpty(planAdapter.keyword()) ? View.GONE : View.VISIBLE);
    }

    public final void showSearchResults(String keyword, List<FeedUnitInfoV2> units) {
        searchListView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);

        planList.setVisibility(View.GONE);
        unitListView.setVisibility(View.GONE);
        searchListView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        searchAdapter.setSearchData(keyword, units);
    }

    public final void showContent() {
        // Both branches end by opening the popup, so even the empty state is shown.
        if (!hasData()) {
            showEmptyResult(false);
        } else {
            planAdapter.setListData(planNames);
            refreshUnitList();
            showPlanList();
        }
        super.show();
    }

    public void loadData(boolean hasShadeView) {
        if (!activityActive()) {
            return;
        }

        // With data already loaded, no request is made, and the popup opens at once unless
        // hasShadeView is true.
        this.dataReady = hasShadeView;
        if (hasData()) {
            if (!hasShadeView) {
                showContent();
            }
        } else {
            if (!hasShadeView) {
                showLoading();
            }
            // Without data, a first-page request is sent, with the loading dialog shown only when
            // hasShadeView is false.
            presenter.loadFirstPage();
        }
    }

    public void refreshUnitList() {
        if (TextUtils.isEmpty(planAdapter.keyword())) {
            unitListView.setVisibility(View.GONE);
        } else {
            unitListView.setVisibility(View.VISIBLE);
            List<FeedUnitInfoV2> listData = unitsByPlan.get(planAdapter.keyword());
            if (EmptyUtils.isEmpty(listData)) {
                // A chosen plan with no units falls back to the units of the first plan in
                // planNames.
                listData = unitsByPlan.get(planNames.get(0));
            }
            unitAdapter.setListData(listData);
        }
    }

    public final boolean hasData() {
        // All three must be non-empty, so an empty delivery before any successful load leaves this
        // false.
        return !EmptyUtils.isEmpty(planNames) && !EmptyUtils.isEmpty(unitsByPlan) && !EmptyUtils.isEmpty(allUnits);
    }
}

/*
 * Lets the user pick up to 100 FC plans and send the checked ones to a batch daily-budget screen.
 * The rows live in the list held by FcBudgetPlanListActivity.mPlans, and refresh or load-more here
 * rewrites that list in place. Pull gestures adjust the 50-row offset in request.limit[0] and call
 * PlanListQuery, which answers through onPlanListReceived or onFailed; a failed load-more moves
 * the offset back. Each plan's checked flag holds the selection, and updateSelectionState recounts
 * those flags to update the title, the select-all toggle (its state is a Boolean tag on the view)
 * and the budget button. loadColumnConfig must create the presenter, and initRequest must build
 * the request, before the first refresh runs.
 */
package com.baidu.melvilix.mobile.ui.fc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.commonlib.datacenter.commom.DataCenterUtils;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.melvilix.util.Pair;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBlueBaseActivity;
import com.baidu.melvilix.bean.FcListRequestV2;
import com.baidu.melvilix.bean.FcPlanInfo;
import com.baidu.melvilix.bean.FcPlanInfoV2;
import com.baidu.melvilix.bean.FcPlanListResponseV2;
import com.baidu.melvilix.mobile.ui.FcPlanBudgetBatchSettingView;
import com.baidu.melvilix.mobile.ui.activity.FcBudgetPlanListActivity;
import com.baidu.melvilix.mobile.ui.adapters.FcPlanBudgetRecyclerViewAdapter;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.common.wight.refresh.footer.BlackTextPtrFooter;
import com.baidu.uilib.common.wight.refresh.header.BlackTextPtrHeader;
import com.baidu.uilib.common.wight.refresh.listview.MPtrRecyclerView;
import com.baidu.uilib.umbrella.widget.RecyclerViewNoBugLinearLayoutManager;
import com.baidu.umbrella.bean.ReportIndexBean;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import in.srain.cube.views.ptr.PtrHandler;

import app.presenter3.PlanListQuery;

import app.util2.FcListFilterUtils;
import app.util2.FeedFilterUtils;

public class FcPlanBudgetBatchEditorActivity extends UmbrellaBlueBaseActivity implements View.OnClickListener, PlanListQuery.PlanListCallback, FcPlanBudgetRecyclerViewAdapter.OnPlanBudgetClickListener {

    /**
     * Request code for the batch setting screen; a RESULT_OK reply with this code reloads the
     * list.
     */
    public static final int REQUEST_CODE_BATCH_SETTING = 7;
    /**
     * Cap on selected plans; select-all, item clicks and the limit hint all use it.
     */
    public static final int MAX_PLAN_COUNT = 100;

    public FcPlanBudgetRecyclerViewAdapter adapter;
    public MPtrRecyclerView planList;
    public FcListRequestV2 request;
    public PlanListQuery presenter;
    public TextView selectAllView, loadedNumView;
    public View budgetView;
    /**
     * The same object as FcBudgetPlanListActivity.mPlans, so every add, set and clear here also
     * changes that list.
     */
    public List<FcPlanInfoV2> plans;
    /**
     * selectedCount is set only by updateSelectionState and is compared against MAX_PLAN_COUNT
     * when an item is clicked.
     */
    public int selectedCount = 0, batchTotal;
    public ReportIndexBean reportIndex;
    public Map<String, String> columnMap;
    public boolean fromOptCenter = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras fall back to 0 and false, which gives the default cost-descending
            // request with no status filter.
            batchTotal = intent.getIntExtra("key_batch_total", 0);
            fromOptCenter = intent.getBooleanExtra("key_is_from_opt_center", false);
        }
        loadColumnConfig();
        initView();
        Utils.statEvent2(this, "预算中心-FC计划预算批量修改页面");
    }

    public final void loadColumnConfig() {
        // Must run before initView, because the pull handlers set up there call presenter.
        presenter = new PlanListQuery(this);
        reportIndex = presenter.getReportBean();
        if (reportIndex != null) {
            // With no report bean, columnMap stays null and the adapter is handed null labels.
            columnMap = FeedFilterUtils.getColumnTextMap(reportIndex.columnConfigs, reportIndex.customColumns);
        }
    }

    public final void initRequest() {
        request = new FcListRequestV2();
        request.materialsFieldList = FcListRequestV2.planFieldList;
        request.idType = 2;
        // The only id in ids is the uid that DataManager supplies for request bodies.
        request.ids.add(DataManager.getInstance().getUidShouldBeInRequestBody());
        request.clientSortIndex = -1;
        // One sort key: cost, descending, unless the opt-center branch below replaces it.
        request.sort = new FcListRequestV2.Sort[1];
        request.sort[0] = new FcListRequestV2.Sort();
        request.sort[0].column = "cost";
        request.sort[0].sortRule = "DESC";
        // From the opt center the sort becomes addPlanTime descending, and a filter keeps only
        // rows whose status is IN the single listed value.
        if (fromOptCenter) {
            request.sort[0].column = "addPlanTime";
            request.sort[0].sortRule = "DESC";
            FcListRequestV2.FieldFilter status = new FcListRequestV2.FieldFilter();
            status.column = "status";
            status.operator = "IN";
            status.values = new ArrayList();
            status.values.add(String.valueOf(24));
            request.fieldFilters.add(status);
        }
    }

    public final void initView() {
        selectAllView = (TextView) findViewById(R.id.all_selected);
        loadedNumView = (TextView) findViewById(R.id.loaded_item_num);
        selectAllView.setOnClickListener(this);
        budgetView = findViewById(R.id.plan_budget);
        budgetView.setOnClickListener(this);

        adapter =new FcPlanBudgetRecyclerViewAdapter(this, true);
        // Shares the list, so rows loaded by the previous screen show before the first response
        // arrives.
        plans = FcBudgetPlanListActivity.mPlans;
        adapter.setColumnLabels(columnMap);
        adapter.setModels(plans);
        adapter.setItemClickListener(this);
        planList = (MPtrRecyclerView) findViewById(R.id.prt_refresh_list);
        // Starts as refresh-only; onPlanListReceived switches to BOTH once the server total
        // exceeds 50.
        planList.setMode(PtrFrameLayout.Mode.REFRESH);
        planList.setAdapter(adapter);
        planList.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this));
        planList.setPtrHeaderViewHandler(new BlackTextPtrHeader(this));
        planList.setPtrFooterViewHandler(new BlackTextPtrFooter(this));
        planList.setPtrHandler(new PtrHandler() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // The offset must change before the call, because the presenter reads it from the
                // request.
                updateRequestRange(false);
                presenter.loadMore(request);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                updateRequestRange(true);
                presenter.load(request);
            }
        });
        // The request must exist before postRefreshAction leads to onRefreshBegin, which writes
        // request.limit and the time range.
        initRequest();
        planList.postRefreshAction();
        getTitleView().setText(String.format(Locale.getDefault(), "已选择%d个计划", 0));
        // Shows the "max 100" hint only when the shared list already holds more than 100 rows.
        updateLimitHint(plans != null && plans.size() > MAX_PLAN_COUNT, MAX_PLAN_COUNT);
        // onClick and updateSelectAllButton unbox this tag, so it must hold a Boolean before
        // either of them runs.
        selectAllView.setTag(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads after the settings screen reports success, so the list shows the new budgets.
        if (requestCode == REQUEST_CODE_BATCH_SETTING && resultCode == RESULT_OK) {
            planList.postRefreshAction();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.all_selected) {
            // A tag of false means the next tap selects all, and true means it clears all.
            boolean selectAll = !(Boolean) v.getTag();
            setAllChecked(selectAll);
            Utils.statEvent2(this,
                    selectAll ? "FC计划预算批量修改页面-全选"
                            : "FC计划预算批量修改页面-取消全选");
        } else if (id == R.id.plan_budget) {
            Intent intent = new Intent(this, FcPlanBudgetBatchSettingView.class);
            intent.putExtra("key_plan_from_type", 1);
            // getCheckedPlans returns a new ArrayList, which is Serializable, holding only the
            // checked rows.
            intent.putExtra("key_plan_infos_key", (Serializable) getCheckedPlans());
            intent.putExtra("key_is_from_opt_center", fromOptCenter);
            startActivityForResult(intent, REQUEST_CODE_BATCH_SETTING);
            Utils.statEvent2(this, "FC计划预算批量修改页面-修改日预算");
        }
    }

    /**
     * Keeps list order and skips null rows; returns an empty list when nothing is checked.
     */
    public final List<FcPlanInfoV2> getCheckedPlans() {
        List<FcPlanInfoV2> checkedPlans = new ArrayList<>();
        for (FcPlanInfoV2 plan : plans) {
            if (plan != null && plan.checked) {
                checkedPlans.add(plan);
            }
        }

        return checkedPlans;
    }


    @Override
    public int getContentResId() {
        return R.layout.activity_plan_batch_editor;
    }

    @Override
    public String getTitleString() {
        // There is no fixed title; initView and updateSelectionState write the selected count into
        // the title view.
        return null;
    }

    @Override
    public void onPlanListReceived(FcPlanListResponseV2 response, ReportIndexBean reportIndex, boolean loaded) {
        // Callbacks that arrive after the activity is destroyed are ignored.
        if (isDestroyedCompat()) {
            return;
        }
        // Pages are 50 rows, so load-more is offered only when the server reports more rows than one
        // page holds.
        if (response != null && response.getTotal() > 50) {
            planList.setMode(PtrFrameLayout.Mode.BOTH);
        } else {
            planList.setMode(PtrFrameLayout.Mode.REFRESH);
        }
        // A null or empty response leaves plans untouched; the empty state is shown only for a
        // refresh, not for load-more.
        if (response == null || response.isEmptyList()) {
            if (!loaded) {
                planList.showEmpty();
            }
            finishRefresh();
            return;
        }

        // With a report bean, the column labels are rebuilt and the rows go through
        // applyPlanReportData, whose result replaces the response list.
        if (reportIndex != null) {
            columnMap = FeedFilterUtils.getColumnTextMap(reportIndex.columnConfigs, reportIndex.customColumns);
            if (adapter != null) {
                adapter.setColumnLabels(columnMap);
            }
            List<FcPlanInfoV2> list = response.getList();
            response.setList(FcListFilterUtils.applyPlanReportData(reportIndex.columnConfigs, list));
        }
        // loaded true marks a load-more page, which is appended after the rows already held.
        if (loaded) {
            plans.addAll(response.getList());
        } else {
            // A refresh that returns fewer rows than are loaded overwrites the head and drops the
            // later pages. Example: 120 loaded, refresh returns 50, so rows 0-49 are replaced and
            // 50-119 are removed.
            if (plans.size() <= response.getList().size()) {
                planList.showList();
                plans.clear();
                plans.addAll(response.getList());
            } else {
                for (int i = 0; i < response.getList().size(); i++) {
                    plans.set(i, response.getList().get(i));
                }
                plans.subList(response.getList().size(), plans.size()).clear();
            }
        }
        // isAllSelected is read on every pass. While it is on, rows 0-99 are checked; otherwise a
        // refresh unchecks every row and load-more keeps the existing flags.
        for (int i = 0; i < plans.size(); i++) {
            FcPlanInfo plan = plans.get(i);
            if (isAllSelected() && i < MAX_PLAN_COUNT) {
                plan.checked = true;
            } else if (!loaded) {
                plan.checked = false;
            }
        }

        // Passing false makes it count the flags set above instead of forcing zero.
        updateSelectionState(false);
        updateLimitHint(plans != null && plans.size() > MAX_PLAN_COUNT, MAX_PLAN_COUNT);
        finishRefresh();
    }

    @Override
    public void onFailed(boolean loaded) {
        finishRefresh();
        if (!loaded) {
            // A failed refresh shows the empty state; a failed load-more keeps the rows already
            // shown.
            planList.showEmpty();
        } else {
            // roll back the offset of the failed page
            if (request.limit[0] >= 50) {
                // Example: a failed load-more at offset 100 goes back to 50, so the next load-more
                // asks for 100 again. The guard keeps the offset from going below 0.
                request.limit[0] -= 50;
            }
        }
    }

    public final boolean isAllSelected() {
        // False when the view is missing or its tag is not a Boolean.
        return selectAllView != null && selectAllView.getTag() instanceof Boolean && (Boolean)selectAllView.getTag();
    }

    public void finishRefresh() {
        if (planList != null) {
            planList.postRefreshComplete();
        }
    }

    public void updateRequestRange(boolean isForceRefresh) {
        if (isForceRefresh) {
            // Refresh starts from row 0 and load-more moves ahead one 50-row page. The time range
            // is fetched again on each call.
            request.limit[0] = 0;
        } else {
            request.limit[0] += 50;
        }

        Pair dateTimeByString = DataCenterUtils.getDateByTimeType(2);
        // Pair is used raw here, so both ends are cast to String.
        request.startTime = (String) dateTimeByString.first;
        request.endTime = (String) dateTimeByString.second;
    }

    public final void setAllChecked(boolean isChecked) {
        int limit = MAX_PLAN_COUNT;
        // Checking stops after index 99, while unchecking clears every row. Example: with 150
        // rows, select-all checks 0-99 and leaves 100-149 as they were.
        for (int i = 0; i < plans.size(); i++) {
            plans.get(i).checked = isChecked;
            if (isChecked && i == limit - 1) {
                break;
            }
        }
        // The deselect path sets the count to 0 without scanning the rows; the select path counts
        // the flags.
        updateSelectionState(!isChecked);
    }

    public final void updateLimitHint(boolean isVisible, int maxCount) {
        if (isVisible) {
            loadedNumView.setVisibility(View.VISIBLE);
            loadedNumView.setText(String.format(Locale.getDefault(), "最多仅支持选%d个", maxCount));
        } else {
            loadedNumView.setVisibility(View.GONE);
        }
    }

    public final void updateSelectionState(boolean isAllDeselected) {
        int totalCount = plans.size();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        boolean noneUnselected;
        // When everything is deselected the count is 0, and noneUnselected is true only for an
        // empty list.
        if (isAllDeselected) {
            selectedCount = 0;
            noneUnselected = totalCount <= 0;
        } else {
            int unselectedCount = 0;
            for (FcPlanInfoV2 plan : plans) {
                if (!plan.checked) {
                    unselectedCount++;
                }
            }
            // Example: 120 plans with 20 unchecked gives selectedCount 100.
            selectedCount = Math.max(0, totalCount - unselectedCount);
            noneUnselected = unselectedCount <= 0;
        }
        // The toggle shows "cancel all" when no row is unchecked or the cap is reached. Example:
        // 150 rows with 100 checked still shows "cancel all".
        updateSelectAllButton(noneUnselected || selectedCount == MAX_PLAN_COUNT);
        getTitleView().setText(String.format(Locale.getDefault(), "已选择%d个计划", selectedCount));
        // The budget button is disabled while nothing is selected.
        budgetView.setEnabled(selectedCount > 0);
    }

    public final void updateSelectAllButton(boolean isAllSelected) {
        // An unchanged state skips the redraw. The unboxing needs the Boolean tag set in initView.
        if ((boolean)selectAllView.getTag() == isAllSelected) {
            return;
        }

        selectAllView.setTag(isAllSelected);
        selectAllView.setCompoundDrawablesWithIntrinsicBounds(isAllSelected ? R.drawable.icon_batch_op_selected
                : R.drawable.icon_batch_op_unselected, 0, 0, 0);
        selectAllView.setText(isAllSelected ? "取消全选" : "全选");
    }


    @Override
    public void onItemClick(FcPlanInfoV2 plan, int position) {
        boolean isChecked = plan.checked;
        // Unchecking is always allowed. Checking is refused with a toast once 100 plans are
        // selected.
        if (!isChecked && selectedCount >= MAX_PLAN_COUNT) {
            setToastMessage("最多选择" + MAX_PLAN_COUNT + "个");
            return;
        }
        plan.checked = !isChecked;
        updateSelectionState(false);
    }
}

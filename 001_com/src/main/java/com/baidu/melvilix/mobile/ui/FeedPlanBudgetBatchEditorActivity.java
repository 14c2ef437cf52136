/*
 * Lists feed plans for multi-selecting up to 100 and opens the batch daily-budget screen with the
 * checked plans. onCreate runs initPresenter and then initView, because initView hands the column
 * names that initPresenter builds to the adapter. The pull-to-refresh handlers move the paging
 * offset in request.limit[0] and call the presenter, which answers through onListLoaded or
 * onFailed. Those callbacks merge rows into the list that this screen shares with
 * FeedBudgetPlanListActivity, set the checked flags again and call refreshSelectionState to update
 * the title, the select-all button and the budget button. A RESULT_OK from the budget screen
 * starts another refresh.
 */
package com.baidu.melvilix.mobile.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.commonlib.datacenter.commom.DataCenterUtils;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.melvilix.util.Pair;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBlueBaseActivity;
import com.baidu.feed.bean.FeedListRequestV2;
import com.baidu.feed.plan.bean.FeedPlanInfoV2;
import com.baidu.feed.plan.bean.FeedPlanInfoV3;
import com.baidu.feed.plan.bean.FeedPlanListResponseV3;
import com.baidu.melvilix.mobile.ui.adapters.FeedPlanBudgetRecyclerViewAdapter;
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

import app.feed.plan.ReportPlanListPresenter;

import in.srain.cube.views.ptr.PtrHandler;

import app.util2.FeedFilterUtils;

/**
 * feed计划预算-批量修改计划日预算页面
 */
public class FeedPlanBudgetBatchEditorActivity extends UmbrellaBlueBaseActivity implements View.OnClickListener, ReportPlanListPresenter.ReportListCallback, FeedPlanBudgetRecyclerViewAdapter.FeedPlanItemClickListener {
        /**
     * 计划批量最大勾选数
     */
    public static final int MAX_SELECT_PLAN_COUNT = 100;
    /**
     * 切换到设置日预算页面的请求码
     */
    public static final int REQ_PLAN_FOR_BUDGET = 2;
    public static final String BATCH_REPORT_FROM_SOURCE = "batch_report_from_source";
    /**
     * 全选按钮
     */
    public TextView allSelected;
    /**
     * feed计划列表
     */
    public MPtrRecyclerView planListView;
    /**
     * 计划列表数据，与FeedBudgetPlanListActivity共用
     */
    public List<FeedPlanInfoV3> planList;
    /**
     * 计划列表adapter
     */
    public FeedPlanBudgetRecyclerViewAdapter adapter;
    /**
     * 计划列表请求
     */
    public FeedListRequestV2 request;
    /**
     * Loads plan pages for request. It is created in initPresenter and called from the pull
     * handlers, and it reports back through this activity's onListLoaded and onFailed.
     */
    public ReportPlanListPresenter planPresenter;
    /**
     * 已选计划个数限制提示语
     */
    public TextView limitHint;
    /**
     * 报表头部数据
     **/
    public ReportIndexBean reportBean;
    /**
     * 表头列名映射
     */
    public Map<String, String> reportColumnNames;
    /**
     * 设定日预算按钮
     */
    public View planBudgetView;
    // 已选中个数
    public int selectedCount = 0;

    /**
     * 计划列表数据获取成功
     *
     * @param response   请求成功后的计划列表数据
     * @param reportBean 报表头部数据
     * @param loadMore   是否加载更多操作 true:加载更多,false为刷新操作
     */
    @Override
    public void onListLoaded(FeedPlanListResponseV3 response, ReportIndexBean reportBean, boolean loadMore) {
        // The total is compared with 50, which is the page step used by updatePageOffset, so the
        // load-more footer is only enabled when there is more than one page.
        if (response != null && response.getTotal() > 50) {
            planListView.setMode(PtrFrameLayout.Mode.BOTH);
        } else {
            planListView.setMode(PtrFrameLayout.Mode.REFRESH);
        }
                // An empty refresh shows the empty view, but an empty load-more page leaves the
                // rows already shown in place.
                if (response == null || response.isEmptyList()) {
            if (!loadMore) {
                                planListView.showEmpty();
            }
            finishRefresh();
        } else {
            // Materials from the first data entry are reformatted with the report columns only
            // when a header is present; without one, the response list is used as it came.
            if (reportBean != null) {
                this.reportColumnNames = FeedFilterUtils.getColumnTextMap(reportBean.columnConfigs, reportBean.customColumns);
                if (adapter != null) {
                    adapter.setReportColumnNames(this.reportColumnNames);
                }
                                // 将所需要使用的表头转化为key-value形式，方便后续数据填充组装使用
                response.setList(FeedFilterUtils.formatPlanReports(reportBean.columnConfigs, response.data.get(0).materialsList));
            }
                        // 判断是加载更多还是刷新操作
            if (loadMore) {
                // Load-more appends the new page to the shared list.
                planList.addAll(response.getList());
            } else {
                                // 刷新操作，且当前列表不多于刷新后数据集，直接替换
                if (planList.size() <= response.getList().size()) {
                    // The refreshed page is at least as long as the current list, so the whole
                    // list is replaced.
                    planListView.showList();
                    planList.clear();
                    planList.addAll(response.getList());
                } else {
                                        // 非以上结果则以index为基准替换数据
                    for (int i = 0; i < response.getList().size(); i++) {
                        // The refreshed page is shorter than the list, for example 50 rows against
                        // 100 after one load-more. Rows 0–49 are overwritten in place and rows
                        // 50–99 from earlier pages are kept, so the list never shrinks on refresh.
                        planList.set(i, response.getList().get(i));
                    }
                }
            }
                        // 刷新后统一进行选中处理
            for (int index = 0; index < planList.size(); index++) {
                // In select-all state the first 100 rows are forced on. Otherwise a refresh clears
                // every flag, while load-more leaves each row's flag as it is. With 150 rows on
                // refresh, rows 0–99 become checked and rows 100–149 are cleared.
                FeedPlanInfoV2 planInfo = planList.get(index);
                                // 当为全选状态时，如果index小于100，强制进行选中操作
                if (isAllSelected() && index < MAX_SELECT_PLAN_COUNT) {
                    planInfo.checked = true;
                } else if (!loadMore) {
                    // 刷新状态下则重置勾选状态
                    planInfo.checked = false;
                }
            }
            // false makes the count be taken from the flags set above rather than reset to zero.
            refreshSelectionState(false);
                        // 设置超过100个不允许全选提示
            updateLimitHint(planList != null && planList.size() > MAX_SELECT_PLAN_COUNT);
            finishRefresh();
        }
    }

    /**
     * 获取已勾选的计划列表
     *
     * @return 筛选后的列表
     */
    public final List<FeedPlanInfoV3> getCheckedPlans() {
        // Builds a new list of the checked, non-null rows in list order; onClick sends it to the
        // budget screen.
        List<FeedPlanInfoV3> list = new ArrayList<>();
        for (FeedPlanInfoV3 plan: planList) {
            if (plan != null && plan.checked) {
                list.add(plan);
            }
        }
        return list;
    }

    public final void initPresenter() {
        this.planPresenter = new ReportPlanListPresenter(this);
        // The report header is read when the activity is created, so the column map exists before
        // initView passes it to the adapter.
        this.reportBean = this.planPresenter.getReportBean();
        if (reportBean != null) {
            this.reportColumnNames = FeedFilterUtils.getColumnTextMap(reportBean.columnConfigs, reportBean.customColumns);
        }
    }

    /**
     * 初始化列表数据请求
     */
    public final void initRequest() {
        request = new FeedListRequestV2();
        request.clientSortIndex = -1; //初始不按照操作栏下拉排序
        request.materialsFieldList = FeedListRequestV2.planFieldList;
        // The date range comes from DataCenterUtils as a Pair of start and end values, which are
        // cast to String.
        Pair dateDurationFromDataCenter2 = DataCenterUtils.getDateByTimeType(2);
        request.startTime = (String) dateDurationFromDataCenter2.first;
        request.endTime = (String) dateDurationFromDataCenter2.second;
        FeedListRequestV2.Sort sort = new FeedListRequestV2.Sort();
        // Plans are ordered by cost, highest first, so the first 100 rows that select-all reaches
        // are the highest-cost ones.
        sort.sortRule = "DESC";
        sort.column = "cost";
        request.sort = new ArrayList<>();
        request.sort.add(sort);
        // The request is scoped to one account by the single id taken from DataManager.
        request.idType = FeedListRequestV2.ACCOUNT_TYPE_ID;
        request.ids = new ArrayList<>();
        request.ids.add(DataManager.getInstance().getUidShouldBeInRequestBody());
    }

    public final boolean isAllSelected() {
        // The select-all state is stored in the button's tag; a missing or non-Boolean tag reads
        // as false.
        return allSelected != null && allSelected.getTag() instanceof Boolean && (boolean) allSelected.getTag();
    }

    /**
     * 全选操作
     *
     * @param selectAll 是否为全选操作
     */
    public final void selectAll(boolean selectAll) {
        // true checks rows from index 0 and stops after index 99; false clears every row. With 130
        // rows, select-all checks 0–99 and leaves 100–129 untouched.
        for (int index = 0; index < planList.size(); index++) {
            planList.get(index).checked = selectAll;
            if(selectAll && index == MAX_SELECT_PLAN_COUNT - 1) {
                break;
            }
        }
        // Deselecting passes true, so the count is zeroed without scanning the rows.
        refreshSelectionState(!selectAll);
    }

    /**
     * 修改分页设置
     *
     * @param refresh 是否为刷新操作，true 刷新 false 追加
     */
    public void updatePageOffset(boolean refresh) {
        if (refresh) {
            // limit[0] is the paging offset. A refresh resets it to 0 and each load-more adds 50
            // (0, 50, 100…); onFailed steps it back.
            request.limit[0] = 0;
        } else {
            request.limit[0] = request.limit[0] + 50;
        }
    }

    /**
     * 刷新已选个数、全选按钮与标题
     *
     * @param clearSelection 是否为取消全部勾选
     */
    public final void refreshSelectionState(boolean clearSelection) {
        int dataCount = planList.size();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
                // Unchecked rows are only counted when the selection is not being cleared.
                int uncheckedCount = 0;
        if (!clearSelection) {
            for (FeedPlanInfoV2 planInfoV1 : planList) {
                if (!planInfoV1.checked) {
                    uncheckedCount++;
                }
            }
        }
        if (clearSelection) {
            this.selectedCount = 0;
        } else {
            // The selected count is total minus unchecked, and dataCount is then reused to hold
            // the unchecked count. With 120 rows and 100 checked, 20 are unchecked and 100 are
            // selected, so the button shows the select-all state.
            this.selectedCount = Math.max(0, dataCount - uncheckedCount);
            dataCount = uncheckedCount;
        }
        // The button shows the select-all state when no loaded row is left unchecked or when the
        // 100 cap is reached. When clearing, it shows that state only if the list is empty.
        updateAllSelectedButton(dataCount <= 0 || this.selectedCount == MAX_SELECT_PLAN_COUNT);
        getTitleView().setText(String.format(Locale.getDefault(), "已选择%d个计划", this.selectedCount));
        // The budget button works only with at least one plan selected.
        planBudgetView.setEnabled(this.selectedCount > 0);
    }

    public final void updateAllSelectedButton(boolean isSelectAll) {
        // The tag is unboxed, so it must already hold a Boolean; initView sets it at its end. The
        // drawable and text only change when the state changes.
        if ((boolean) allSelected.getTag() != isSelectAll) {
            allSelected.setTag(isSelectAll);
            allSelected.setCompoundDrawablesWithIntrinsicBounds(isSelectAll ? R.drawable.icon_batch_op_selected : R.drawable.icon_batch_op_unselected, 0, 0, 0);
            // The label names the action a click would take: deselect when all are selected.
            allSelected.setText(isSelectAll ? "取消全选" : "全选");
        }
    }

    /**
     * 追加已选计划个数上限说明
     * @param isMoreThanTotal 当前数据是否大于允许最大的限制
     */
    public final void updateLimitHint(boolean isMoreThanTotal) {
        // The hint text is built from the same MAX_SELECT_PLAN_COUNT used by the select-all loop.
        if (isMoreThanTotal) {
            limitHint.setVisibility(View.VISIBLE);
            limitHint.setText(String.format(Locale.getDefault(), "最多仅支持选%d个", MAX_SELECT_PLAN_COUNT));
        } else {
            limitHint.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(FeedPlanInfoV3 planInfo, int position) {
        // 当当前点击状态不为选中，且已选中状态大于最大限制状态，则不允许操作
        if (!planInfo.checked && selectedCount >= MAX_SELECT_PLAN_COUNT) {
            setToastMessage("最多选择100个");
            return;
        }

        // Unchecking is always allowed; only a new check is blocked at the cap.
        planInfo.checked = !planInfo.checked;
        refreshSelectionState(false);
    }

    /**
     * 计划列表刷新完成后调用，主要用获取到数据后取消刷新状态
     */
    public void finishRefresh() {
        if (planListView != null) {
            // Ends the header or footer progress after both success and failure.
            planListView.postRefreshComplete();
        }
    }

    /**
     * 初始化操作
     */
    public final void initView() {
        allSelected = (TextView) findViewById(R.id.all_selected);
        limitHint = (TextView) findViewById(R.id.loaded_item_num);
        allSelected.setOnClickListener(this);
        planBudgetView = findViewById(R.id.plan_budget);
        planBudgetView.setOnClickListener(this);
        adapter = new FeedPlanBudgetRecyclerViewAdapter(this, true);
        // The list object is FeedBudgetPlanListActivity's static list, so flags and rows changed
        // here are also seen there. It must be assigned before adapter.setModels.
        planList = FeedBudgetPlanListActivity.planList;
                adapter.setReportColumnNames(this.reportColumnNames);
        adapter.setModels(this.planList);
        adapter.setListener(this);
        planListView = (MPtrRecyclerView) findViewById(R.id.prt_refresh_list);
                planListView.setMode(PtrFrameLayout.Mode.REFRESH);
                planListView.setAdapter(adapter);
        planListView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this));
                planListView.setPtrHeaderViewHandler(new BlackTextPtrHeader(this));
        planListView.setPtrFooterViewHandler(new BlackTextPtrFooter(this));
        // Load-more advances the offset and then calls presenter.refresh; pull-down resets the
        // offset to 0 and then calls presenter.load.
        planListView.setPtrHandler(new PtrHandler() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                updatePageOffset(false);
                planPresenter.refresh(request);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                updatePageOffset(true);
                planPresenter.load(request);
            }
        });
        // The request has to exist before the posted refresh runs the handler that uses it.
        initRequest();
        planListView.postRefreshAction();
                getTitleView().setText(String.format(Locale.getDefault(), "已选择%d个计划", 0));
        updateLimitHint(planList != null && planList.size() > MAX_SELECT_PLAN_COUNT);
        // Sets the Boolean tag that isAllSelected and updateAllSelectedButton read.
        allSelected.setTag(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // After a saved budget the list is pulled again. This resets the offset to 0 and clears
        // the flags, unless select-all is on.
        if (requestCode == REQ_PLAN_FOR_BUDGET && resultCode == RESULT_OK) {
            planListView.postRefreshAction();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.all_selected) {
            // The new action is the opposite of the state held in the tag.
            boolean selectAll = !(Boolean) view.getTag();
            selectAll(selectAll);
                        Utils.statEvent2(FeedPlanBudgetBatchEditorActivity.this, selectAll ? "Feed计划预算批量修改页面-全选" : "Feed计划预算批量修改页面-取消全选");
        } else if (view.getId() == R.id.plan_budget) {
                        Intent intent = new Intent(FeedPlanBudgetBatchEditorActivity.this, FeedPlanBudgetBatchSettingView.class);
            // The checked plans go under the key the budget screen reads. No key_day_budget is
            // sent, so that screen opens in batch mode.
            intent.putExtra("key_plan_infos_key", (Serializable) getCheckedPlans());
            startActivityForResult(intent, REQ_PLAN_FOR_BUDGET);
            Utils.statEvent2(FeedPlanBudgetBatchEditorActivity.this, "Feed计划预算批量修改页面-修改日预算");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initView; see the reportBean comment above.
        initPresenter();
        initView();
        Utils.statEvent2(FeedPlanBudgetBatchEditorActivity.this, "预算中心-Feed计划预算批量修改页面");
            }

    @Override
    public void onFailed(boolean loadMore) {
        finishRefresh();
        // A failed refresh shows the empty view. A failed load-more moves the offset back 50, but
        // never below 0, so the next load-more asks for the same page again.
        if (!loadMore) {
            planListView.showEmpty();
        } else {
            // 请求失败进行limit修改
            if (request.limit[0] >= 50) {
                request.limit[0] -= 50;
            }
        }
        }

    @Override
    public int getContentResId() {
        return R.layout.activity_plan_batch_editor;
    }

    @Override
    public String getTitleString() {
        // No fixed title; refreshSelectionState and initView write the selection count into the
        // title view.
        return null;
    }
}

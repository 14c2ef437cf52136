/*
 * Lists the account's feed promotion plans sorted by cost, highest first, with pull-to-refresh and
 * paged loading 50 rows per step, and opens a budget editor for a tapped plan. One request object,
 * built in initRequest, is reused for every call; updatePageOffset moves its offset before each
 * refresh or load. Loaded rows build up in the static planList, which the adapter displays and
 * which is cleared on refresh and in onDestroy. When the editor returns RESULT_OK, the returned
 * budget is written into the row at selectedPosition and that row is redrawn.
 */
package com.baidu.melvilix.mobile.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.commonlib.datacenter.commom.DataCenterUtils;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.melvilix.util.Pair;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBlueBaseActivity;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.commonlib.util.Navigator;
import com.baidu.commonlib.util.UIUtils;
import com.baidu.feed.bean.FeedListRequestV2;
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

import app.feed.plan.ReportPlanListPresenter;

import in.srain.cube.views.ptr.PtrHandler;

import app.util2.FeedFilterUtils;

public class FeedBudgetPlanListActivity extends UmbrellaBlueBaseActivity
        implements ReportPlanListPresenter.ReportListCallback, FeedPlanBudgetRecyclerViewAdapter.FeedPlanItemClickListener {

    public MPtrRecyclerView planListView;
    public FeedPlanBudgetRecyclerViewAdapter adapter;
    public ReportPlanListPresenter planPresenter;
    /**
     * Static, so every instance of this activity shares it and its contents outlive one screen
     * until onDestroy clears it; the adapter is given this same list.
     */
    public static List<FeedPlanInfoV3> planList = new ArrayList<FeedPlanInfoV3>();
    public FeedListRequestV2 request;
    /**
     * onActivityResult acts only on results carrying this code.
     */
    public static final int REQUEST_CODE_EDIT_BUDGET = 2;
    /**
     * Index of the last tapped row, read back in onActivityResult to place the returned budget.
     */
    public int selectedPosition;

    @Override
    public int getContentResId() {
        return R.layout.plan_budget_list;
    }

    @Override
    public String getTitleString() {
        return "信息流推广计划预算";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.statEvent2(this, "进入预算中心-Feed计划预算列表页");
        setTitleRightIcon();
        initPresenter();
        initView();
    }

    public final void initRequest() {
        request = new FeedListRequestV2();
        request.clientSortIndex = -1;
        request.materialsFieldList = FeedListRequestV2.planFieldList;

        // Report window comes from DataCenterUtils time type 2 and is fixed when the request is
        // built.
        Pair<String, String> date = DataCenterUtils.getDateByTimeType(2);
        request.startTime = date.first;
        request.endTime = date.second;


        FeedListRequestV2.Sort sort = new FeedListRequestV2.Sort();
        sort.sortRule = "DESC";
        sort.column = "cost";
        request.sort = new ArrayList<FeedListRequestV2.Sort>();
        request.sort.add(sort);

        // Scopes the query to the account, with the current user id as the only id.
        request.idType = FeedListRequestV2.ACCOUNT_TYPE_ID;
        request.ids = new ArrayList<Long>();
        request.ids.add(DataManager.getInstance().getUidShouldBeInRequestBody());
    }

    public final void initPresenter() {
        // The request must exist before initView, because the refresh handler passes it on every
        // pull.
        initRequest();
        planPresenter = new ReportPlanListPresenter(this);
    }

    public final void initView() {
        adapter = new FeedPlanBudgetRecyclerViewAdapter(this, false);
        adapter.setModels(planList);
        adapter.setListener(this);
        this.planListView = (MPtrRecyclerView) this.findViewById(R.id.plan_budget_list_refresh);
        planListView.setMode(PtrFrameLayout.Mode.REFRESH);
        planListView.setAdapter(adapter);
        planListView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this));
        planListView.setPtrHeaderViewHandler(new BlackTextPtrHeader(this));
        planListView.setPtrFooterViewHandler(new BlackTextPtrFooter(this));
        planListView.setPtrHandler(new PtrHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                updatePageOffset(true);
                planPresenter.refresh(request);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                updatePageOffset(false);
                planPresenter.load(request);
            }
        });
        // Starts the first refresh through onRefreshBegin, so the initial load goes through the
        // same path as a pull.
        planListView.postRefreshAction();
    }

    /**
     * The page offset lives in limit[0]: refresh resets it to 0, and each load-more adds one page
     * of 50, giving 0, 50, 100 and so on.
     */
    public void updatePageOffset(boolean refresh) {
        if (refresh) {
            request.limit[0] = 0;
        } else {
            request.limit[0] = request.limit[0] + 50;
        }
    }

    @Override
    public void onListLoaded(FeedPlanListResponseV3 response, ReportIndexBean reportIndexBean,
                             boolean reFresh) {
        // Load-more is enabled only when the first data entry reports a total of at least 50; for
        // example, a total of 30 leaves refresh-only mode.
        this.finishRefresh();
        if (response == null || EmptyUtils.isEmpty(response.data) || response.data.get(0) == null ||
                response.data.get(0).total < 50) {
            this.planListView.setMode(PtrFrameLayout.Mode.REFRESH);
        } else {
            this.planListView.setMode(PtrFrameLayout.Mode.BOTH);
        }
        if (response == null || response.isEmptyList()) {
            if (reFresh) {
                this.planListView.showEmpty();
            }
        } else {
            // A refresh replaces the list: old rows are cleared before the new page is appended.
            if (reFresh) {
                this.planListView.showList();
                this.planList.clear();
                this.adapter.notifyDataSetChanged();
            }
            // With column config present, rows are reformatted from the first entry's
            // materialsList before being added, and the adapter receives matching column names.
            if (reportIndexBean != null) {
                 adapter.setReportColumnNames(FeedFilterUtils.getColumnTextMap(reportIndexBean.columnConfigs,
                        reportIndexBean.customColumns));
                response.setList(FeedFilterUtils.formatPlanReports(reportIndexBean.columnConfigs,
                        response.data.get(0).materialsList));
            }
            this.planList.addAll(response.getList());
            this.adapter.notifyDataSetChanged();
            // In BOTH mode the next page is requested right away, so each response that keeps the
            // mode at BOTH triggers another load.
            if (this.planListView.getMode() == PtrFrameLayout.Mode.BOTH) {
                updatePageOffset(false);
                planPresenter.load(request);
            }
        }
    }

    @Override
    public void onFailed(boolean reFresh) {
        this.finishRefresh();
        // A failed refresh shows the empty state. A failed load-more steps the offset back one
        // page so that a retry asks for the same rows, for example 100 back to 50.
        if (reFresh) {
            this.planListView.showEmpty();
        } else {
            if (request.limit[0] >= 50) {
                request.limit[0] = request.limit[0] - 50;
            }
        }

    }

    public void finishRefresh() {
        // Guards against callbacks that arrive before initView has assigned the list view.
        if (planListView == null)
            return;
        this.planListView.postRefreshComplete();
    }

    @Override
    public void onItemClick(FeedPlanInfoV3 item, int position) {
        // Recorded before launch so the result can be matched back to this row.
        selectedPosition = position;
        Intent intent = new Intent(FeedBudgetPlanListActivity.this, FeedPlanBudgetBatchSettingView
                .class);
        List<FeedPlanInfoV3> list = new ArrayList<FeedPlanInfoV3>();
        list.add(item);
        // Wraps the item in a one-element ArrayList, which is Serializable, to fit the plan-infos
        // extra; the budget extra is added only for a non-null item.
        intent.putExtra("key_plan_infos_key", (Serializable) list);
        if (item != null) {
            intent.putExtra("key_day_budget", item.budget);
        }
        startActivityForResult(intent, REQUEST_CODE_EDIT_BUDGET);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_EDIT_BUDGET && resultCode == RESULT_OK) {
            if (data != null && data.getExtras() != null) {
                // Bundle.getDouble yields 0.0 when the key is absent, and that value is then
                // written into the row at selectedPosition.
                Double budget = data.getExtras().getDouble("key_day_budget");
                planList.get(selectedPosition).budget = budget;
                adapter.refreshModels(selectedPosition, planList);
            }
        }

    }

    public final void setTitleRightIcon() {

        // The edit icon has no art: the button says what it opens.
        TextView editIcon = new TextView(this);
        editIcon.setText(R.string.ctl_batch);
        editIcon.setTextColor(Color.WHITE);
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        editIcon.setPadding(UIUtils.dp2px(this, 20), UIUtils.dp2px(this, 20), UIUtils.dp2px(this,
                20), UIUtils.dp2px(this, 20));
        getRightLayout().addView(editIcon, p);
        // The whole right title area is clickable and opens the batch budget editor.
        getRightLayout().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FeedBudgetPlanListActivity.this, FeedPlanBudgetBatchEditorActivity.class);
                Navigator.startActivity(FeedBudgetPlanListActivity.this, intent);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Clearing the shared static list here keeps stale rows from appearing when the screen is
        // next opened.
        planList.clear();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws from planList on return, picking up any changes made to the shared rows while
        // away.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }

}

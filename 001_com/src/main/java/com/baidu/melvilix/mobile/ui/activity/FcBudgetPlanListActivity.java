/*
 * Shows the account's search-promotion plans with their daily budgets in a pull-to-refresh list,
 * and opens editors for one plan or for all of them. initView builds a single FcListRequestV2 that
 * every load reuses. updatePagingAndDate moves its offset and date range, PlanListQuery fetches,
 * and the PlanListCallback methods fill the static mPlans list that the adapter draws. When opened
 * with key_is_from_opt_center, the request sorts by addPlanTime and filters on status, and both
 * editors receive that flag. A single-plan edit comes back through onActivityResult, which patches
 * the tapped row in place.
 */
package com.baidu.melvilix.mobile.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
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
import com.baidu.melvilix.bean.FcListRequestV2;
import com.baidu.melvilix.bean.FcPlanInfoV2;
import com.baidu.melvilix.bean.FcPlanListResponseV2;
import com.baidu.melvilix.mobile.ui.FcPlanBudgetBatchSettingView;
import com.baidu.melvilix.mobile.ui.adapters.FcPlanBudgetRecyclerViewAdapter;
import com.baidu.melvilix.mobile.ui.fc.FcPlanBudgetBatchEditorActivity;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.common.wight.refresh.footer.BlackTextPtrFooter;
import com.baidu.uilib.common.wight.refresh.header.BlackTextPtrHeader;
import com.baidu.uilib.common.wight.refresh.listview.MPtrRecyclerView;
import com.baidu.uilib.umbrella.widget.RecyclerViewNoBugLinearLayoutManager;
import com.baidu.umbrella.bean.ReportIndexBean;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import in.srain.cube.views.ptr.PtrHandler;

import app.presenter3.PlanListQuery;

import app.util2.FcListFilterUtils;
import app.util2.FeedFilterUtils;

/**
 * 预算中心-FC计划预算列表页
 */
public class FcBudgetPlanListActivity extends UmbrellaBlueBaseActivity implements PlanListQuery.PlanListCallback,
        FcPlanBudgetRecyclerViewAdapter.OnPlanBudgetClickListener {

    /**
     * Request code for the single-plan budget editor; onActivityResult only acts on results
     * carrying this code.
     */
    public static final int REQUEST_CODE_BUDGET = 2;

    /**
     * Static, so every instance of this activity shares one list. initView hands this same list to
     * the adapter, so rows change by mutating it and calling notifyDataSetChanged.
     */
    public static List<FcPlanInfoV2> mPlans = new ArrayList<>();
    public MPtrRecyclerView mPlanListView;
    public FcPlanBudgetRecyclerViewAdapter mBudgetAdapter;
    public PlanListQuery mPresenter;
    public FcListRequestV2 mListRequest;
    /**
     * Adapter position of the plan last opened in the single-plan editor, used to find the row to
     * patch when the result returns.
     */
    public int mEditingPosition;
    /**
     * Read from the launching intent in onCreate; it must be set before buildListRequest runs,
     * because it changes the sort and filter.
     */
    public boolean fromOptCenter = false;

    /**
     * Builds the request once; later loads change only its offset and dates through
     * updatePagingAndDate. The default order is cost descending. The opt-center branch overwrites
     * the column with addPlanTime and adds one status IN filter.
     */
    public final void buildListRequest() {
        mListRequest = new FcListRequestV2();
        mListRequest.materialsFieldList = FcListRequestV2.planFieldList;
        mListRequest.idType = 2;
        mListRequest.ids.add(DataManager.getInstance().getUidShouldBeInRequestBody());
        mListRequest.clientSortIndex = (-1);
        mListRequest.sort = new FcListRequestV2.Sort[1];
        mListRequest.sort[0] = new FcListRequestV2.Sort();
        mListRequest.sort[0].column = "cost";
        mListRequest.sort[0].sortRule = "DESC";
        if (fromOptCenter) {
            mListRequest.sort[0].column = "addPlanTime";
            mListRequest.sort[0].sortRule = "DESC";
            final FcListRequestV2.FieldFilter filter = new FcListRequestV2.FieldFilter();
            filter.column = "status";
            filter.operator = "IN";
            filter.values = new ArrayList<>();
            filter.values.add(String.valueOf(24));
            mListRequest.fieldFilters.add(filter);
        }
    }

    /**
     * limit[0] works as the row offset in steps of 50: a refresh resets it to 0 and each load-more
     * adds 50, so after two load-mores it is 100. The date range is fetched again on every call.
     */
    public void updatePagingAndDate(final boolean isRefresh) {
        if (isRefresh) {
            mListRequest.limit[0] = 0;
        } else {
            mListRequest.limit[0] += 50;
        }
        final Pair<String, String> date = DataCenterUtils.getDateByTimeType(2);
        mListRequest.startTime = date.first;
        mListRequest.endTime = date.second;
    }

    @Override
    public void onPlanListReceived(final FcPlanListResponseV2 response, final ReportIndexBean reportIndexBean,
                                   final boolean isRefresh) {
        // Stops the pull indicator first so it clears on every path, including the early return
        // below.
        finishRefresh();
        // Footer loading is enabled only when the first data element reports a total of at least
        // 50; otherwise only pull-down refresh remains.
        if (response != null && !EmptyUtils.isEmpty(response.data) && response.data.get(0) != null
                && response.data.get(0).total >= 50) {
            mPlanListView.setMode(PtrFrameLayout.Mode.BOTH);
        } else {
            mPlanListView.setMode(PtrFrameLayout.Mode.REFRESH);
        }
        // A null or empty response leaves mPlans unchanged; the empty view is shown only when
        // isRefresh is false.
        if (response == null || response.isEmptyList()) {
            if (!isRefresh) {
                mPlanListView.showEmpty();
            }
            return;
        }
        // When isRefresh is false, the shared list is emptied and the adapter notified before this
        // page is appended below.
        if (!isRefresh) {
            mPlanListView.showList();
            mPlans.clear();
            mBudgetAdapter.notifyDataSetChanged();
        }
        // When column config is present, the adapter gets the column labels, and FcListFilterUtils
        // merges each plan's report values before the plans are stored.
        if (reportIndexBean != null) {
            mBudgetAdapter.setColumnLabels(FeedFilterUtils.getColumnTextMap(
                    reportIndexBean.columnConfigs, reportIndexBean.customColumns));
            response.setList(FcListFilterUtils.applyPlanReportData(reportIndexBean.columnConfigs,
                    response.getList()));
        }
        mPlans.addAll(response.getList());
        mBudgetAdapter.notifyDataSetChanged();
        // The mode was set above from this response, so every non-empty page whose total is 50 or
        // more immediately requests the next page at offset plus 50. Loading therefore chains
        // until a response is empty, fails, or reports a total under 50.
        if (mPlanListView.getMode() == PtrFrameLayout.Mode.BOTH) {
            // 总数不少于50条时继续加载下一页
            updatePagingAndDate(false);
            mPresenter.loadMore(mListRequest);
        }
    }

    /**
     * The null check covers a callback arriving before initView has found the list view.
     */
    public void finishRefresh() {
        if (mPlanListView == null) {
            return;
        }
        mPlanListView.postRefreshComplete();
    }

    @Override
    public void onItemClick(final FcPlanInfoV2 planBean, final int position) {
        // Remembered so onActivityResult knows which row the returned budget belongs to.
        mEditingPosition = position;
        Intent intent = new Intent(this, FcPlanBudgetBatchSettingView.class);
        // The editor takes a list of plans even for a single tap, so the one plan is wrapped in a
        // one-element list.
        ArrayList<FcPlanInfoV2> plans = new ArrayList<>();
        plans.add(planBean);
        intent.putExtra("key_plan_infos_key", plans);
        intent.putExtra("key_plan_from_type", 0);
        if (planBean != null) {
            intent.putExtra("key_day_budget", planBean.budget);
        }
        intent.putExtra("key_is_click_plan_item", true);
        intent.putExtra("key_is_from_opt_center", fromOptCenter);
        startActivityForResult(intent, REQUEST_CODE_BUDGET);
    }

    @Override
    public int getContentResId() {
        return R.layout.plan_budget_list;
    }

    @Override
    public String getTitleString() {
        return "搜索推广计划预算";
    }

    /**
     * Wires the adapter, layout manager, header, footer and pull handlers, then builds the request
     * and triggers the first refresh. buildListRequest must come before postRefreshAction, because
     * onRefreshBegin dereferences mListRequest.
     */
    public final void initView() {
        mPresenter = new PlanListQuery(this);
        mBudgetAdapter = new FcPlanBudgetRecyclerViewAdapter(this, false);
        mBudgetAdapter.setModels(mPlans);
        mBudgetAdapter.setItemClickListener(this);

        mPlanListView = (MPtrRecyclerView) findViewById(R.id.plan_budget_list_refresh);
        mPlanListView.setMode(PtrFrameLayout.Mode.REFRESH);
        mPlanListView.setAdapter(mBudgetAdapter);
        mPlanListView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this));
        mPlanListView.setPtrHeaderViewHandler(new BlackTextPtrHeader(this));
        mPlanListView.setPtrFooterViewHandler(new BlackTextPtrFooter(this));
        mPlanListView.setPtrHandler(new PtrHandler() {
            // Pull-down restarts from offset 0 through load; pull-up advances the offset by 50
            // through loadMore.
            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                updatePagingAndDate(true);
                mPresenter.load(mListRequest);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                updatePagingAndDate(false);
                mPresenter.loadMore(mListRequest);
            }
        });
        buildListRequest();
        mPlanListView.postRefreshAction();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.statEvent2(this, "进入预算中心-FC计划预算列表页");
        if (getIntent() != null) {
            // Read before initView so buildListRequest sees the flag.
            fromOptCenter = getIntent().getBooleanExtra("key_is_from_opt_center", false);
        }
        setTitleRightIcon();
        initView();
    }

    @Override
    public void onFailed(final boolean isRefresh) {
        finishRefresh();
        if (!isRefresh) {
            mPlanListView.showEmpty();
        } else {
            if (mListRequest.limit[0] >= 50) {
                mListRequest.limit[0] -= 50;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_BUDGET) {
            // Bundle.getDouble yields 0.0 when the key is absent. The position saved in
            // onItemClick must still index the same plan in mPlans, since only that row is patched
            // and redrawn.
            if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {
                Bundle bundle = data.getExtras();
                Double budget = bundle.getDouble("key_day_budget");
                mPlans.get(mEditingPosition).budget = budget;
                mBudgetAdapter.refreshItemAt(mEditingPosition, mPlans);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Result code 2 is set only when the screen was opened from the opt center; finish() then
        // runs directly instead of the default back handling.
        if (fromOptCenter) {
            setResult(2, null);
        }
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Redraws from the shared static list each time the screen returns, so any change made to
        // mPlans while another screen was on top is shown.
        if (mBudgetAdapter != null) {
            mBudgetAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Adds a padded white text button to the title bar's right area. The click listener sits on
     * the whole right layout, not on the text view, and opens the batch editor with the current
     * plan count and the opt-center flag.
     */
    public final void setTitleRightIcon() {
        // The edit icon has no art: the button says what it opens.
        TextView image = new TextView(this);
        image.setText(R.string.ctl_batch);
        image.setTextColor(Color.WHITE);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        image.setPadding(UIUtils.dp2px(this, 20), UIUtils.dp2px(this, 20),
                UIUtils.dp2px(this, 20), UIUtils.dp2px(this, 20));
        getRightLayout().addView(image, params);
        getRightLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FcBudgetPlanListActivity.this,
                        FcPlanBudgetBatchEditorActivity.class);
                // Passes only the count; this intent carries no plan list to the batch editor.
                intent.putExtra("key_batch_total", mPlans.size());
                intent.putExtra("key_is_from_opt_center", fromOptCenter);
                Navigator.startActivity(FcBudgetPlanListActivity.this, intent);
            }
        });
    }
}

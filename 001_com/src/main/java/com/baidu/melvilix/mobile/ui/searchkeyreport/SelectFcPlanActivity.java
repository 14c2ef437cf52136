/*
 * Shows the account's plans (campaigns) for picking one, or for drilling down into units and
 * keywords for a search-term report. Plans load in pages of 50 through FcPlanPresenter, with
 * pull-to-refresh and load-more, and request.limit[0] serves as the page offset. Tapping a plan
 * either returns it (step 0) or opens SelectFcUnitActivity with request code 1. The search button
 * opens SelectKeyFcSearchActivity with request code 2, and onActivityResult routes the results of
 * both child pages. A nested map of selected keyword ids (plan id → unit id → keyword ids) travels
 * in and out through intent extras, and per-plan counts are recomputed from it after each load and
 * after each child result.
 */
package com.baidu.melvilix.mobile.ui.searchkeyreport;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.util.DateUtil;
import com.baidu.melvilix.util.Pair;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBlueBaseActivity;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.commonlib.util.Navigator;
import com.baidu.commonlib.util.UIUtils;
import com.baidu.melvilix.bean.FcListRequestV2;
import com.baidu.melvilix.bean.FcPlanInfoV2;
import com.baidu.melvilix.bean.FcPlanListResponseV2;
import com.baidu.melvilix.mobile.ui.adapters.SelectPlanAdapterV2;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.common.wight.refresh.footer.BlackTextPtrFooter;
import com.baidu.uilib.common.wight.refresh.header.BlackTextPtrHeader;
import com.baidu.uilib.common.wight.refresh.listview.MPtrRecyclerView;
import com.baidu.feed.base.RecyclerViewDivider;
import com.baidu.uilib.umbrella.widget.RecyclerViewNoBugLinearLayoutManager;
import com.baidu.wolf.sdk.common.util.ToastUtil;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import in.srain.cube.views.ptr.PtrHandler;

import app.presenter3.FcPlanPresenter;

import app.util2.FcListFilterUtils;

/**
 * 搜索词报告选择计划
 */
public class SelectFcPlanActivity extends UmbrellaBlueBaseActivity implements View.OnClickListener, NetCallBack<FcPlanListResponseV2>, SelectPlanAdapterV2.OnPlanSelectListener
{
    // 0:表示只选择计划
    // 1:表示选择计划,单元
    // 2:表示选择计划,单元和关键词.
    public int step;
    /**
     * When true, the bottom confirm bar is shown and leaving by back press still reports RESULT_OK
     * with the keyword selection.
     */
    public boolean generateReport;
    public boolean fromAddNegativePage = false;

    /**
     * Current selection, keyed plan id → unit id → keyword ids. It may be null when the caller
     * passed no map, and it is replaced whenever a step-2 unit page returns a new map.
     */
    public Map<Long, Map<Long, List<Long>>> selectedKeywordIds;
    /**
     * Set only in readIntentExtras, so a back press returns the selection the page started with,
     * even after selectedKeywordIds has been replaced by a child result.
     */
    public Map<Long, Map<Long, List<Long>>> resultKeywordIds;

    public View searchView;
    public MPtrRecyclerView planRefreshList;
    public SelectPlanAdapterV2 planAdapter;
    public FcPlanPresenter presenter;
    public FcListRequestV2 request;
    /**
     * Set by updatePageOffset; tells onReceivedData whether to append a page or replace the list.
     */
    public boolean loadingMore = false;
    /**
     * Given to the adapter in onCreate; it is cleared or appended in place, and the adapter is
     * notified after each change.
     */
    public List<FcPlanInfoV2> plans = new ArrayList<>();

    public RelativeLayout bottomLayout;
    public CheckBox allKeywordsCheck;
    public TextView generateReportBtn;

    public static final String KEY_IS_GENERATE_REPORT = "isGenerateReport";

    /**
     * When an extra is missing, step defaults to 0 and generateReport to false, and the keyword
     * map is left null.
     */
    public final void readIntentExtras() {
        if (getIntent() != null) {
            step = getIntent().getIntExtra("intent_key_select_step", 0);
            generateReport = getIntent().getBooleanExtra(KEY_IS_GENERATE_REPORT, false);

            selectedKeywordIds = (Map<Long, Map<Long, List<Long>>>) getIntent().getSerializableExtra
                    ("keywordIds_result");
            // Both fields start as the same map instance.
            resultKeywordIds = selectedKeywordIds;
            fromAddNegativePage = getIntent().getBooleanExtra("is_from_add_negative_page", false);

        }
    }

    /**
     * Builds the single request object that every refresh and load-more reuses; only the offset in
     * limit[0] changes afterwards.
     */
    public final void buildPlanRequest()
    {
        request = new FcListRequestV2();
        request.materialsFieldList = FcListRequestV2.planFieldListSimple2;
        request.reportFieldList = new ArrayList<String>();
        request.reportFieldList.add("cost");
        request.idType = 2;
        String staff = DataManager.getInstance().getTargetUserName();
        // A non-empty target user name switches the queried id from the account's UCID to the
        // sub-account UCID.
        request.ids.add(TextUtils.isEmpty(staff) ? DataManager.getInstance().getUCID()
                : DataManager.getInstance().getSubAcountUcid());
        request.sort = new FcListRequestV2.Sort[0];

        // The date range covers only today; calcToday returns the start and end strings as a pair.
        Pair<String, String> id = DateUtil.calcToday(false);
        request.startTime = id.first;
        request.endTime = id.second;
        // Clearing first keeps repeated builds from stacking duplicate filters.
        request.fieldFilters.clear();
        request.fieldFilters.add(FcListFilterUtils.buildSemiManagedFilter(null));
    }

    @Override
    public void onReceivedData(FcPlanListResponseV2 data)
    {
        planRefreshList.postRefreshComplete();
        // Load-more is enabled only when the first element reports a total of 50 or more. For
        // example, a total of 120 gives BOTH, and 30 gives REFRESH only.
        if (data != null && !EmptyUtils.isEmpty(data.data)
                && data.data.get(0) != null
                && data.data.get(0).total >= 50) {
            planRefreshList.setMode(PtrFrameLayout.Mode.BOTH);
        } else {
            planRefreshList.setMode(PtrFrameLayout.Mode.REFRESH);
        }

        if (data == null || data.isEmptyList())
        {
            // An empty page during load-more leaves the rows already shown; only an empty refresh
            // shows the empty view.
            if (!loadingMore)
            {
                planRefreshList.showEmpty();
                planAdapter.notifyDataSetChanged();
            }
        }
        else
        {
            if (!loadingMore)
            {
                plans.clear();
            }
            // The list is hidden in onCreate and becomes visible with the first non-empty
            // response.
            planRefreshList.getRecyclerView().setVisibility(View.VISIBLE);
            plans.addAll(data.getList());
            // Counts are recomputed for all rows, including the ones just appended.
            updateSelectNumbers();
            planAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onReceivedDataFailed(long errorCode)
    {
        planRefreshList.postRefreshComplete();
        // Undoes the offset step made by load-more so the next attempt asks for the same page. For
        // example, 100 goes back to 50; the guard keeps the offset from going below 0.
        if (loadingMore && request.limit[0] >= 50)
        {
            request.limit[0] -= 50;
        }
    }

    /**
     * Reuses the shared title layout, hiding its batch-editor button so only the search entry
     * remains.
     */
    public final void initRightTitle() {
        getRightLayout().removeAllViews();

        View rightTitleView = getLayoutInflater().inflate(R.layout.account_tree_title_right, getRightLayout(), true);
        View editorView = rightTitleView.findViewById(R.id.account_tree_batch_editor);
        editorView.setVisibility(View.GONE);

        searchView = rightTitleView.findViewById(R.id.account_tree_feed_search);
        searchView.setOnClickListener(this);
    }

    @Override
    public int getContentResId()
    {
        return R.layout.select_fc_keyword_layout;
    }

    @Override
    public String getTitleString()
    {
        return "选择计划";
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        readIntentExtras();

        initRightTitle();

        bottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
        // The confirm bar appears only in report mode; the select-all checkbox below is always
        // hidden.
        bottomLayout.setVisibility(generateReport ? View.VISIBLE : View.GONE);

        allKeywordsCheck = (CheckBox) findViewById(R.id.all_keywords_check);
        allKeywordsCheck.setVisibility(View.GONE);
        generateReportBtn = (TextView) findViewById(R.id.generate_report_btn);
        generateReportBtn.setOnClickListener(this);

        presenter = new FcPlanPresenter(this);
        planAdapter = new SelectPlanAdapterV2();
        planAdapter.setModels(plans);
        planAdapter.setListener(this);
        // Arrows are shown only when tapping a plan leads to a deeper page.
        planAdapter.setArrowVisible(step != 0);

        planRefreshList = (MPtrRecyclerView) findViewById(R.id.keyword_prt_refresh_list);
        planRefreshList.getRecyclerView().setVisibility(View.GONE);
        planRefreshList.setMode(PtrFrameLayout.Mode.REFRESH);
        planRefreshList.setAdapter(planAdapter);

        planRefreshList.addItemDecoration(new RecyclerViewDivider(this, 0, UIUtils
                .dp2px(this, 0.67f), ContextCompat.getColor(this, R.color.color_e2e2e2)));
        planRefreshList.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this));
        planRefreshList.setPtrHeaderViewHandler(new BlackTextPtrHeader(this));
        planRefreshList.setPtrFooterViewHandler(new BlackTextPtrFooter(this));

        // Both callbacks adjust the offset first and then send the same request object.
        planRefreshList.setPtrHandler(new PtrHandler() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                updatePageOffset(false);
                presenter.requestPlans(request);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                updatePageOffset(true);
                presenter.requestPlans(request);
            }
        });

        // The request must exist before postRefreshAction, because the refresh handler reads and
        // changes it.
        buildPlanRequest();
        planRefreshList.postRefreshAction();

        Utils.statEvent2(getApplicationContext(), "进入_FC_搜索词报告_选择计划页面");
    }

    /**
     * 更新获取下一页的offset
     */
    public void updatePageOffset(boolean isRefresh)
    {
        if (isRefresh)
        {
            loadingMore = false;
            request.limit[0] = 0;
        }
        else
        {
            loadingMore = true;
            request.limit[0] += 50;
        }
    }

    /**
     * 更新选择的关键词数字
     */
    public final void updateSelectNumbers() {
        for (FcPlanInfoV2 plan : plans) {
            if (plan == null) {
                continue;
            }
            int selectNumber = 0;
            if (selectedKeywordIds != null && selectedKeywordIds.size() != 0 &&
                    selectedKeywordIds.get(plan.campaignId) != null) {
                if (selectedKeywordIds.get(plan.campaignId) == null) {
                    continue;
                }
                for (Long unitId : selectedKeywordIds.get(plan.campaignId).keySet()) {
                    if (unitId == null) {
                        continue;
                    }
                    if (selectedKeywordIds.get(plan.campaignId).get(unitId) == null) {
                        continue;
                    }
                    selectNumber += selectedKeywordIds.get(plan.campaignId).get(unitId).size();
                }
                plan.selectNumber = selectNumber;
            } else {
                plan.selectNumber = 0;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled child pages change nothing here.
        if (resultCode != RESULT_OK) {
            return;
        }

        // Request code 1 comes from the unit page, and request code 2 comes from the search page.
        if (requestCode == 1) {
            // With step 1, the unit page's choice is the final answer, so it is passed straight to
            // this page's caller.
            if (step == 1) {
                setResult(RESULT_OK, data);
                this.finish();
            } else if (step == 2) {
                //结构ids的其中一条记录的格式:Map<planId,Map<unitId,List<keywordId>>>
                if (data == null) {
                    return;
                }
                selectedKeywordIds = (Map<Long, Map<Long, List<Long>>>)data
                        .getSerializableExtra("intent_key_keyword");
                if (selectedKeywordIds == null) {
                    setResult(RESULT_OK, data);
                    this.finish();
                    return;
                }
                updateSelectNumbers();
                if (planAdapter != null){
                    planAdapter.notifyDataSetChanged();
                }
            }
        } else if (requestCode == 2) {
            // With step 0, a plan picked in search is the final answer. Otherwise the plan
            // returned by search opens the unit page as if it had been tapped here.
            if (step == 0)
            {
                setResult(RESULT_OK, data);
                this.finish();
            }
            else
            {
                FcPlanInfoV2 fcPlanInfo = null;
                if (data.getExtras() != null) {
                    fcPlanInfo = (FcPlanInfoV2) data.getExtras().getSerializable("intent_key_select_plan_info");
                }
                if (fcPlanInfo == null) {
                    return;
                }
                final Intent intent = new Intent();
                // The keyword map is passed along only in report mode, so the unit page can show
                // existing selections.
                if (generateReport && selectedKeywordIds != null) {
                    intent.putExtra("intent_key_select_plan_unit_keyword", (Serializable) selectedKeywordIds);
                }
                intent.putExtra("intent_key_select_plan_info", fcPlanInfo);
                intent.putExtra("intent_key_select_step", step);
                intent.setClass(SelectFcPlanActivity.this, SelectFcUnitActivity.class);
                Navigator.startActivityForResult(SelectFcPlanActivity.this, intent, 1);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // In report mode, a back press still counts as RESULT_OK. The keyword map is attached only
        // when it is non-empty, so the caller may receive no keyword extra at all.
        if (generateReport) {
            Intent intent = new Intent();
            if (resultKeywordIds != null && resultKeywordIds.size() > 0) {
                intent.putExtra("keywordIds_result", (Serializable) resultKeywordIds);
            }
            setResult(RESULT_OK, intent);
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.account_tree_feed_search) {
            Utils.statEvent2(getApplicationContext(), "操作_物料_FC_搜索词报告_选择计划页面_点击搜索");
            Intent searchIntent = new Intent(this, SelectKeyFcSearchActivity.class);
            searchIntent.putExtra("is_from_add_negative_page", fromAddNegativePage);
            searchIntent.putExtra("fc_material_type", 0);
            searchIntent.putExtra("intent_key_select_step", step);
            // The search page's report flag comes from step == 2, not from the generateReport
            // field.
            searchIntent.putExtra("is_generate_report", step == 2);
            // Passes the current selection, which may be null.
            searchIntent.putExtra("params_generate_report", (Serializable) selectedKeywordIds);
            Navigator.startActivityForResult(this, searchIntent, 2);
        } else if (v.getId() == R.id.generate_report_btn) {
            Utils.statEvent2(this, "操作_物料_FC_搜索词报告_选择计划页_点击确定");
            // Counts every keyword id across all plans and units; more than 500 (for example, 501)
            // shows a toast and keeps the page open.
            int selectNum = FcListFilterUtils.countNestedItems(selectedKeywordIds);

            if (500 < selectNum) {
                ToastUtil.showToast(SelectFcPlanActivity.this, "最多不超过500个");
                return;
            }
            Intent intent = new Intent();
            // With zero selected, a new empty map is returned instead of the current one.
            intent.putExtra("keywordIds_result", selectNum == 0 ? new HashMap<Long, Map<Long, List<Long>>>() :
                    (Serializable) selectedKeywordIds);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onPlanSelected(FcPlanInfoV2 plan) {
        Utils.statEvent2(getApplicationContext(), "操作_物料_FC_搜索词报告_选择计划页面_点击计划");
        final Intent intent = new Intent();
        intent.putExtra("intent_key_select_plan_info", plan);
        // With step 0, the tapped plan itself is the result.
        if (step == 0)//判断是否需要进入下一层
        {
            setResult(RESULT_OK, intent);
            this.finish();
        }
        else
        {
            intent.putExtra("intent_key_select_step", step);
            intent.setClass(this, SelectFcUnitActivity.class);

            if (generateReport && selectedKeywordIds != null && plan != null) {
                //结构的格式:Map<planId,Map<unitId,List<keywordId>>>
                intent.putExtra("intent_key_select_plan_info", plan);
                intent.putExtra("intent_key_select_plan_unit_keyword", (Serializable) selectedKeywordIds);
            }
            // The report flag and the add-negative flag are forwarded so the unit page behaves the
            // same way this page does.
            intent.putExtra(KEY_IS_GENERATE_REPORT, generateReport);
            intent.putExtra("is_from_add_negative_page", fromAddNegativePage);

            Navigator.startActivityForResult(this, intent, 1);
        }
    }
}

/*
 * Shows a pull-to-refresh, pageable list of units for the current account, narrowed by filters
 * built from the passed-in plan, and lets the user pick one. At step 1 the picked unit is returned
 * at once; at other steps it is handed to SelectFcKeywordsActivity to choose keywords. Keyword
 * choices are held in planUnitKeywords (plan id to unit id to keyword ids) and in
 * selectedKeywordIds (the current plan's slice). Both travel between this screen, the keyword
 * screen and the search screen as Serializable extras and come back through onActivityResult.
 * onCreate reads the extras, builds the request and starts a refresh; updatePaging sets the offset
 * before UnitListPresenter loads, and the NetCallBack methods consume the answer.
 */
package com.baidu.melvilix.mobile.ui.searchkeyreport;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import com.baidu.melvilix.bean.FcUnitInfoV2;
import com.baidu.melvilix.bean.FcUnitListResponseV2;
import com.baidu.melvilix.mobile.ui.adapters.SelectUnitAdapter;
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

import app.presenter3.UnitListPresenter;

import app.util2.FcListFilterUtils;

public class SelectFcUnitActivity extends UmbrellaBlueBaseActivity implements
        View.OnClickListener, NetCallBack<FcUnitListResponseV2>, SelectUnitAdapter.OnUnitSelectListener {

    /**
     * Flow step read from the intent, default 0. A value of 1 returns the tapped unit directly.
     * Any other value opens the keyword screen, and only 2 also returns the keyword map on back or
     * on a keyword-screen result.
     */
    public int selectStep;
    public FcPlanInfoV2 planInfo;
    public MPtrRecyclerView refreshList;
    public UnitListPresenter presenter;
    public SelectUnitAdapter adapter;
    /**
     * The same list instance is handed to the adapter in onCreate, so it must be changed in place
     * (clear/addAll) and never reassigned, or the adapter would keep showing the old list.
     */
    public List<FcUnitInfoV2> units = new ArrayList<FcUnitInfoV2>();
    public FcListRequestV2 request;
    public View feedSearchView;
    /**
     * Set only by updatePaging: true means the next response is appended to units, false means it
     * replaces them.
     */
    public boolean loadingMore = false;

    /**
     * Plan id to unit id to keyword ids; stays null when the intent carries no map, and is
     * replaced wholesale by the map the keyword screen returns.
     */
    public Map<Long, Map<Long, List<Long>>> planUnitKeywords;
    /**
     * Unit id to keyword ids for planInfo.campaignId only; saveSelectedKeywords and the generate
     * button copy it back into planUnitKeywords.
     */
    public Map<Long, List<Long>> selectedKeywordIds;
    public static final String IS_GENERATE_REPORT_KEY = "isGenerateReport";
    public boolean generateReportMode;
    public boolean fromAddNegativePage = false;
    public RelativeLayout bottomLayout;
    public CheckBox allKeywordsCheck;
    public TextView generateReportBtn;

    @Override
    public int getContentResId() {
        return R.layout.select_fc_keyword_layout;
    }

    /**
     * Unchecked casts of the Serializable extras; selectedKeywordIds is taken only when both the
     * map and the plan are present, otherwise it stays null until a keyword result arrives.
     */
    public final void readIntentExtras() {
        if (this.getIntent() != null) {
            selectStep = this.getIntent().getIntExtra("intent_key_select_step", 0);
            planInfo = (FcPlanInfoV2) this.getIntent()
                    .getSerializableExtra("intent_key_select_plan_info");

            planUnitKeywords = (Map<Long, Map<Long, List<Long>>>)this.getIntent().getSerializableExtra(
                    "intent_key_select_plan_unit_keyword");
            if (planUnitKeywords != null && planInfo != null) {
                selectedKeywordIds = planUnitKeywords.get(planInfo.campaignId);
            }
            generateReportMode = this.getIntent().getBooleanExtra(IS_GENERATE_REPORT_KEY, false);
            fromAddNegativePage = this.getIntent().getBooleanExtra("is_from_add_negative_page",
                    false);
        }
    }

    @Override
    public void onReceivedData(FcUnitListResponseV2 data) {
        // Stops the refresh/load indicator first, so empty and non-empty responses both end it.
        refreshList.postRefreshComplete();
        // Load-more is enabled only when the first entry reports a total of at least 50, the page
        // step used by updatePaging; e.g. total 120 gives BOTH, total 30 gives REFRESH only.
        if (data != null && !EmptyUtils.isEmpty(data.data) && data.data.get(0) != null
                && data.data.get(0).total >= 50) {
            refreshList.setMode(PtrFrameLayout.Mode.BOTH);
        } else {
            refreshList.setMode(PtrFrameLayout.Mode.REFRESH);
        }
        // An empty refresh shows the empty view, while an empty load-more keeps the rows already
        // shown.
        if (data == null || data.isEmptyList()) {
            if (!loadingMore) {
                refreshList.showEmpty();
                adapter.notifyDataSetChanged();
            }
            return;
        }

        refreshList.getRecyclerView().setVisibility(View.VISIBLE);
        if (!loadingMore) {
            units.clear();
        }
        units.addAll(data.getList());
        // Recomputes counts after appending so new rows also show how many keywords are selected.
        updateSelectNumbers();
        adapter.notifyDataSetChanged();
    }

    public final void setupTitleBar() {
        this.getRightLayout().removeAllViews();
        LayoutInflater inflater = getLayoutInflater();
        View headerView = inflater.inflate(R.layout.account_tree_title_right, getRightLayout(),
                true);
        headerView.findViewById(R.id.account_tree_batch_editor).setVisibility(View.GONE);
        feedSearchView = headerView.findViewById(R.id.account_tree_feed_search);
        feedSearchView.setOnClickListener(this);
    }

    @Override
    public String getTitleString() {
        return "选择单元";
    }

    @Override
    public void onReceivedDataFailed(long l) {
        refreshList.postRefreshComplete();
        // Rolls back the 50 added by updatePaging(false) so the next load-more asks for the same
        // page again, e.g. offset 100 goes back to 50; the check keeps it from going below 0.
        if (loadingMore && request.limit[0] >= 50) {
            request.limit[0] -= 50;
        }
    }

    /**
     * Must run after readIntentExtras, which supplies planInfo, and before the first refresh,
     * because the refresh handler passes request to the presenter. The id is the UCID when no
     * target user name is set, otherwise the sub-account UCID, and the time range is today's start
     * and end from DateUtil.calcToday.
     */
    public final void initRequest() {
        request = new FcListRequestV2();
        request.materialsFieldList = (request.unitFieldListSimple2);
        request.reportFieldList = new ArrayList<String>();
        request.reportFieldList.add("cost");
        request.idType = 2;
        request.ids.add(Long.valueOf(TextUtils.isEmpty(DataManager.getInstance().getTargetUserName()) ? DataManager
                .getInstance().getUCID() : DataManager.getInstance().getSubAcountUcid()));
        request.sort = new FcListRequestV2.Sort[] {};
        Pair time = DateUtil.calcToday(false);
        request.startTime = (String) time.first;
        request.endTime = (String) time.second;
        if (planInfo != null) {
            request.fieldFilters.clear();
            request.fieldFilters.addAll(FcListFilterUtils.buildPlanSemiFilters(planInfo.campaignId ,
                    null));
        }
    }

    /**
     * limit[0] works as a row offset: a refresh resets it to 0, and each load-more adds 50, giving
     * 0, 50, 100 and so on.
     */
    public void updatePaging(boolean isRefresh) {
        if (isRefresh) {
            loadingMore = false;
            request.limit[0] = 0;
        } else {
            loadingMore = true;
            request.limit[0] = request.limit[0] + 50;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentExtras();
        setupTitleBar();
        bottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
        // The bottom bar with the generate button is shown only in generate-report mode.
        bottomLayout.setVisibility(generateReportMode ? View.VISIBLE : View.GONE);
        allKeywordsCheck = (CheckBox) findViewById(R.id.all_keywords_check);
        allKeywordsCheck.setVisibility(View.GONE);
        generateReportBtn = (TextView) findViewById(R.id.generate_report_btn);
        generateReportBtn.setOnClickListener(this);
        presenter = new UnitListPresenter(this);
        adapter = new SelectUnitAdapter();
        adapter.setModels(units);
        adapter.setListener(this);
        // At step 1 a tap returns immediately, so the row arrow that suggests a further screen is
        // hidden.
        adapter.setArrowVisible(selectStep != 1);
        refreshList = (MPtrRecyclerView) this.findViewById(R.id.keyword_prt_refresh_list);
        // Stays hidden until onReceivedData gets a non-empty response and makes it visible.
        refreshList.getRecyclerView().setVisibility(View.GONE);
        refreshList.addItemDecoration(new RecyclerViewDivider(this, 0,
                UIUtils.dp2px(this, 0.67f), ContextCompat.getColor(this, R.color.color_e2e2e2)));
        refreshList.setMode(PtrFrameLayout.Mode.REFRESH);
        refreshList.setAdapter(adapter);
        refreshList.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this));
        refreshList.setPtrHeaderViewHandler(new BlackTextPtrHeader(this));
        refreshList.setPtrFooterViewHandler(new BlackTextPtrFooter(this));
        refreshList.setPtrHandler(new PtrHandler() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                SelectFcUnitActivity.this.updatePaging(false);
                SelectFcUnitActivity.this.presenter.loadUnits(request);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                SelectFcUnitActivity.this.updatePaging(true);
                SelectFcUnitActivity.this.presenter.loadUnits(request);
            }
        });
        // The request is built here, after the handler is set, because postRefreshAction triggers
        // onRefreshBegin, which reads request.
        initRequest();
        refreshList.postRefreshAction();
        Utils.statEvent2(this.getApplicationContext(), "\u8fdb\u5165_FC_\u641c\u7d22\u8bcd\u62a5\u544a_\u9009\u62e9\u5355\u5143\u9875\u9762");

    }

    /**
     * Returns null when the map is missing, either id is not positive, or no entry exists for the
     * plan or unit.
     */
    public final List<Long> getUnitKeywordIds(long planId, long unitId) {
        if (planUnitKeywords == null || unitId <= 0 || planId <= 0) {
            return null;
        }
        return planUnitKeywords.get(planId) == null ? null : planUnitKeywords.get(planId).get(unitId);
    }

    /**
     * An absent or empty selection leaves planUnitKeywords untouched, so an entry already stored
     * for the plan is not cleared; otherwise the outer map is created if needed and the plan's
     * slice is written back.
     */
    public final void saveSelectedKeywords() {
        if (planInfo == null || selectedKeywordIds == null || selectedKeywordIds.size() == 0) {
            return;
        }

        if (planUnitKeywords == null) {
            planUnitKeywords = new HashMap<Long, Map<Long, List<Long>>>();
        }
        planUnitKeywords.put(planInfo.campaignId, selectedKeywordIds);
    }

    /**
     * selectNumber is the size of the keyword list stored under the unit's adgroupId, e.g. 3 ids
     * give 3; units with no entry get 0.
     */
    public final void updateSelectNumbers() {
        for (FcUnitInfoV2 unit : units) {
            if (unit == null) {
                continue;
            }
            if (selectedKeywordIds == null || selectedKeywordIds.size() == 0 || selectedKeywordIds.get(unit.adgroupId) == null) {
                unit.selectNumber = 0;
            } else {
                unit.selectNumber = selectedKeywordIds.get(unit.adgroupId).size();
            }
        }
    }

    @Override
    public void onUnitSelected(FcUnitInfoV2 unitInfo) {
        Utils.statEvent2(this.getApplicationContext(), "\u64cd\u4f5c_\u7269\u6599_FC_\u641c\u7d22\u8bcd\u62a5\u544a_\u9009\u62e9\u5355\u5143\u9875\u9762_\u70b9\u51fb\u5355\u5143");

        Intent intent = new Intent();
        intent.putExtra("intent_key_select_unit_info", unitInfo);
        if (selectStep == 1) {
            this.setResult(RESULT_OK, intent);
            this.finish();
        } else {
            intent.putExtra("intent_key_select_step", selectStep);
            intent.setClass(this, SelectFcKeywordsActivity.class);
            saveSelectedKeywords();
            intent.putExtra("intent_key_select_plan_unit_keyword", (Serializable)planUnitKeywords);
            if (unitInfo != null && planInfo != null) {
                intent.putExtra("intent_key_select_unit_info", unitInfo);
                intent.putExtra("plan_id", planInfo.campaignId);
            }
            Navigator.startActivityForResult(this, intent, 1);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results change nothing here.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 1) { // return from SelectFcKeywordsActivity
            if (selectStep == 2) {
                if (data == null) {
                    return;
                }
                Long unitId = data.getLongExtra("unit_id", 0);
                Long planId = data.getLongExtra("plan_id", 0);
                // A result without a unit or plan id is passed up unchanged and this screen
                // closes, ending the flow.
                if (unitId == 0 || planId == 0) {
                    setResult(RESULT_OK, data);
                    finish();
                } else {
                    // The returned map replaces the local one, then that unit's keyword list is
                    // copied into selectedKeywordIds so the row counts refresh.
                    planUnitKeywords = (Map<Long, Map<Long, List<Long>>>)data.getSerializableExtra(
                            "intent_key_keyword");
                    List<Long> keywordIds = getUnitKeywordIds(planId, unitId);
                    if (keywordIds == null) {
                        return;
                    }
                    if (selectedKeywordIds == null) {
                        selectedKeywordIds = new HashMap<Long, List<Long>>();
                    }
                    selectedKeywordIds.put(unitId, keywordIds);
                    updateSelectNumbers();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        } else if (requestCode == 2) {  // return from SelectKeyFcSearchActivity
            // The search screen's result is forwarded as is when units are only being picked.
            if (selectStep == 1) {
                setResult(RESULT_OK, data);
                finish();
            } else {
                // Otherwise the unit chosen on the search screen opens the keyword screen with the
                // same extras as onUnitSelected, but saveSelectedKeywords is not called first.
                FcUnitInfoV2 unitInfo = null;
                if (data.getExtras() != null) {
                    unitInfo = (FcUnitInfoV2)data.getExtras().getSerializable(
                            "intent_key_select_unit_info");
                }
                if (unitInfo == null) {
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("intent_key_select_unit_info", unitInfo);
                intent.putExtra("intent_key_select_step", selectStep);
                intent.putExtra("intent_key_select_plan_unit_keyword", (Serializable)planUnitKeywords);
                if (this.planInfo != null) {
                    intent.putExtra("intent_key_select_unit_info", unitInfo);
                    intent.putExtra("plan_id", this.planInfo.campaignId);
                }
                intent.setClass(this, SelectFcKeywordsActivity.class);
                Navigator.startActivityForResult(this, intent, 1);
            }
        }
    }

    /**
     * At step 2, back returns the merged map as RESULT_OK so selections made on this screen reach
     * the caller; with no map at all it falls back to a normal back.
     */
    @Override
    public void onBackPressed() {
        if (selectStep == 2) {
            saveSelectedKeywords();
            if (planUnitKeywords == null) {
                super.onBackPressed();
            } else {
                Intent intent = new Intent();
                intent.putExtra("intent_key_keyword", (Serializable)planUnitKeywords);
                setResult(RESULT_OK, intent);
                finish();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        // Opens the search screen with request code 2, passing -1 as the plan id when no plan was
        // given.
        if (view.getId() == R.id.account_tree_feed_search) {
            Intent intent = new Intent(this, SelectKeyFcSearchActivity.class);

            intent.putExtra("fc_material_type", 1);
            intent.putExtra("intent_key_select_plan_info", planInfo);
            intent.putExtra("intent_key_select_step", selectStep);
            intent.putExtra("is_generate_report", selectStep == 2);
            intent.putExtra("params_generate_report",
                    (Serializable)planUnitKeywords);
            intent.putExtra("select_key_fc_plan_id",
                    planInfo == null ? -1L : planInfo.campaignId);
            intent.putExtra("is_from_add_negative_page", fromAddNegativePage);
            Navigator.startActivityForResult(this, intent, 2);
            Utils.statEvent2(this.getApplicationContext(), "\u64cd\u4f5c_\u7269\u6599_FC_\u641c\u7d22\u8bcd\u62a5\u544a_\u9009\u62e9\u5355\u5143\u9875\u9762_\u70b9\u51fb\u641c\u7d22");
        } else if (view.getId() == R.id.generate_report_btn) {
            Utils.statEvent2(this, "\u64cd\u4f5c_\u7269\u6599_FC_\u641c\u7d22\u8bcd\u62a5\u544a_\u9009\u62e9\u5355\u5143\u9875_\u70b9\u51fb\u786e\u5b9a");
            // Merges the current plan's selection only into an existing outer map; unlike
            // saveSelectedKeywords it does not create one.
            if (planUnitKeywords != null && selectedKeywordIds != null &&
                    selectedKeywordIds.size() > 0 && planInfo != null) {
                planUnitKeywords.put(planInfo.campaignId, selectedKeywordIds);
            }

            // Counts keyword ids across all plans; above 500 a toast is shown and the screen stays
            // open, so 500 passes and 501 does not.
            int keywordCount = FcListFilterUtils.countNestedItems(planUnitKeywords);
            if (500 < keywordCount) {
                ToastUtil.showToast(this, "最多不超过500个");
                return;
            }
            Intent intent = new Intent();
            // With no keywords at all an empty map is returned instead of planUnitKeywords.
            intent.putExtra("keywordIds_result",
                    keywordCount == 0 ? new HashMap<Long, List<Long>>() : (Serializable)planUnitKeywords);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}

/*
 * Lets the user pick keywords of one ad unit for a search-term report. onCreate reads the plan id,
 * the unit and an earlier plan→unit→keyword selection map from the intent, builds one
 * FcListRequestV2 and starts a refresh. The pull-to-refresh handler pages that request through
 * KeywordListPresenter, whose callbacks fill the shared keywords list. The selection lives in
 * selectedKeywordIds, which the adapter, the select-all box and the item callback all edit. On
 * confirm or back, the selection is written into the nested map under the current plan and unit
 * and returned as the activity result.
 */
package com.baidu.melvilix.mobile.ui.searchkeyreport;

import android.app.Activity;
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
import com.baidu.melvilix.bean.FcUnitInfoV2;
import com.baidu.melvilix.mobile.ui.adapters.SelectKeywordAdapter;
import com.baidu.melvilix.mobile.ui.fc.keyword.bean.FcKeywordInfo;
import com.baidu.melvilix.mobile.ui.fc.keyword.bean.FcKeywordInfoV2;
import com.baidu.melvilix.mobile.ui.fc.keyword.bean.FcKeywordListResponseV2;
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

import app.presenter3.KeywordListPresenter;

import app.util2.FcListFilterUtils;

public class SelectFcKeywordsActivity extends UmbrellaBlueBaseActivity implements View.OnClickListener,
        NetCallBack<FcKeywordListResponseV2>, SelectKeywordAdapter.OnKeywordSelectListener {

    /**
     * These keys are also used for the result extras in onBackPressed.
     */
    public static final String UNIT_ID_EXTRA = "unit_id";
    public static final String PLAN_ID_EXTRA = "plan_id";

    public int selectStep;

    public View emptyView;

    public MPtrRecyclerView refreshList;
    public FcUnitInfoV2 unitInfo;
    public SelectKeywordAdapter adapter;
    public List<FcKeywordInfoV2> keywords = new ArrayList<>();
    public KeywordListPresenter presenter;
    /**
     * Ids of the checked keywords; this list object is passed to the adapter in onCreate and is
     * then edited in place.
     */
    public List<Long> selectedKeywordIds;
    /**
     * Selections keyed by plan id, then unit (adgroup) id, giving keyword ids; stays null if the
     * caller sent none and nothing is saved.
     */
    public Map<Long, Map<Long, List<Long>>> planUnitKeywords;
    public long planId;

    /**
     * One request is reused for every page; only limit[0], the row offset, changes between
     * fetches.
     */
    public FcListRequestV2 request;

    public RelativeLayout bottomLayout;
    public CheckBox allKeywordsCheck;
    public TextView generateReportBtn;

    /**
     * True while the last fetch was a load-more page; it decides whether results append or
     * replace, and whether a failure rolls the offset back.
     */
    public boolean loadingMore = false;

    public boolean initialized = true;

    /**
     * Must run before the adapter is set up, because it produces the selection list the adapter
     * receives. planId defaults to -1, which counts as no plan; a failed lookup becomes an empty
     * list, so later add and remove calls have a list to work on.
     */
    public final void loadIntentExtras() {
        if (getIntent() != null) {
            selectStep = getIntent().getIntExtra("intent_key_select_step", 0);
            unitInfo = (FcUnitInfoV2) getIntent().getSerializableExtra("intent_key_select_unit_info");
            planUnitKeywords = (Map<Long, Map<Long, List<Long>>>) getIntent().getSerializableExtra("intent_key_select_plan_unit_keyword");
            planId = getIntent().getLongExtra(PLAN_ID_EXTRA, -1);
            selectedKeywordIds = findSelectedKeywordIds();
            if (null == selectedKeywordIds) {
                selectedKeywordIds = new ArrayList<>();
            }
        }
    }

    /**
     * Returns planUnitKeywords[planId][unitInfo.adgroupId], or null if there is no unit, planId is
     * not positive, or either map level lacks the key. E.g. plan 7, adgroup 42 and map {7: {42:
     * [1, 2]}} give [1, 2].
     */
    public final List<Long> findSelectedKeywordIds() {
        List<Long> result = null;
        if (null != unitInfo && planId > 0) {
            if (null != planUnitKeywords && null != planUnitKeywords.get(planId) && null != planUnitKeywords.get(planId).get(unitInfo.adgroupId)) {
                result = planUnitKeywords.get(planId).get(unitInfo.adgroupId);
            }
        }
        return result;
    }

    /**
     * Asks for the simple keyword fields plus the cost column, for one UCID with id type 2,
     * unsorted, over today's range taken from DateUtil's pair. The sub-account UCID is used
     * whenever a target user name is set, otherwise the account's own.
     */
    public final void buildKeywordRequest() {
        request = new FcListRequestV2();
        request.materialsFieldList = FcListRequestV2.keywordFieldListSimple;
        request.reportFieldList = new ArrayList<>();
        request.reportFieldList.add("cost");

        request.idType = 2;
        request.ids.add(TextUtils.isEmpty(DataManager.getInstance().getTargetUserName()) ? DataManager.getInstance()
                .getUCID() : DataManager.getInstance().getSubAcountUcid());
        request.sort = new FcListRequestV2.Sort[0];

        Pair datePair = DateUtil.calcToday(false);
        request.startTime = (String) datePair.first;
        request.endTime = (String) datePair.second;

        // Limits results to the current unit; with no unit, the filters keep whatever
        // FcListRequestV2 starts with.
        if (null != unitInfo) {
            request.fieldFilters.clear();
            request.fieldFilters.addAll(FcListFilterUtils.buildPlanUnitFilters(0L, unitInfo.adgroupId, null));
        }

    }

    /**
     * Adds the id of each loaded keyword not already selected, so calling it again after each page
     * adds no duplicates.
     */
    public final void selectAllKeywords() {
        if (null == keywords) {
            return;
        }
        for (FcKeywordInfo keyword : keywords) {
            if (null != keyword && !selectedKeywordIds.contains(keyword.getKeywordId())) {
                selectedKeywordIds.add(keyword.getKeywordId());
            }
        }
    }

    /**
     * Checks the select-all box only when the selection size equals the number of loaded keywords;
     * it never unchecks it, so onKeywordSelected clears it itself.
     */
    public final void updateAllCheckState() {
        if (null != selectedKeywordIds && null != keywords && keywords.size() == selectedKeywordIds.size()) {
            allKeywordsCheck.setChecked(true);
            return;
        }
    }

    /**
     * Offset paging in steps of 50: a refresh resets limit[0] to 0, and each load-more moves it
     * on, e.g. 0 → 50 → 100.
     */
    public void updateRequestPage(boolean refresh) {
        if (refresh) {
            loadingMore = false;
            request.limit[0] = 0;
        } else {
            loadingMore = true;
            request.limit[0] += 50;
        }
    }

    @Override
    public int getContentResId() {
        return R.layout.select_fc_keyword_layout;
    }

    @Override
    public String getTitleString() {
        return "选择关键词";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.statEvent2(this,"进入_FC_搜索词报告_选择关键词页");
        // Extras come first, because the adapter set up below takes the selection list this
        // produces.
        loadIntentExtras();
        bottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
        bottomLayout.setVisibility(View.VISIBLE);
        allKeywordsCheck = (CheckBox) findViewById(R.id.all_keywords_check);
        allKeywordsCheck.setOnClickListener(this);
        generateReportBtn = (TextView) findViewById(R.id.generate_report_btn);
        generateReportBtn.setOnClickListener(this);
        presenter = new KeywordListPresenter(this);
        adapter = new SelectKeywordAdapter();
        adapter.setModels(keywords);
        adapter.init(this, this, selectedKeywordIds);
        refreshList = (MPtrRecyclerView) findViewById(R.id.keyword_prt_refresh_list);
        // 关键词列表初始隐藏
        refreshList.getRecyclerView().setVisibility(View.GONE);
        // 添加分隔条
        refreshList.addItemDecoration(
                new RecyclerViewDivider(this, 0, UIUtils.dp2px(this, 0.67f),
                        ContextCompat.getColor(this, R.color.color_e2e2e2)));
        // 设置只允许下拉刷新
        refreshList.setMode(PtrFrameLayout.Mode.REFRESH);
        refreshList.setAdapter(adapter);
        refreshList.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this));
        refreshList.setPtrHeaderViewHandler(new BlackTextPtrHeader(this));
        refreshList.setPtrFooterViewHandler(new BlackTextPtrFooter(this));
        // Both directions send the same request; updateRequestPage only sets loadingMore and moves
        // the offset before the presenter fetch.
        refreshList.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                updateRequestPage(true);
                presenter.fetchKeywords(request);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                updateRequestPage(false);
                presenter.fetchKeywords(request);
            }
        });
        // 设置关键词请求
        buildKeywordRequest();
        // The request is built just before this refresh is posted, since the handler's first fetch
        // reads it.
        refreshList.postRefreshAction();
    }

    @Override
    public void onReceivedDataFailed(long errorCode) {
        // A failed load-more steps the offset back, e.g. from 100 to 50, so the next attempt asks
        // for the same page again; a failed refresh leaves it at 0.
        refreshList.postRefreshComplete();
        if (loadingMore && request.limit[0] >= 50) {
            request.limit[0] -= 50;
        }
    }

    @Override
    public void onReceivedData(FcKeywordListResponseV2 response) {
        refreshList.postRefreshComplete();
        // 首先处理分页控制。
        if (response != null && !EmptyUtils.isEmpty(response.data)
                && response.data.get(0) != null && response.data.get(0).total >= 50) {
            // Load-more is offered only when the first data entry reports a total of at least 50,
            // one full page; otherwise the list only allows pull-to-refresh.
            refreshList.setMode(PtrFrameLayout.Mode.BOTH);
        } else {
            refreshList.setMode(PtrFrameLayout.Mode.REFRESH);
        }
        if (null != response && !response.isEmptyList()) {
            // 显示关键词列表
            refreshList.getRecyclerView().setVisibility(View.VISIBLE);
            // A refresh replaces the loaded keywords; a load-more appends to them.
            if (!loadingMore) {
                keywords.clear();
            }
            keywords.addAll(response.getList());
            // While select-all is on, keywords from each new page are selected too.
            if (allKeywordsCheck.isChecked()) {
                selectAllKeywords();
            }
            updateAllCheckState();
            adapter.notifyDataSetChanged();
            return;
        }
        // An empty refresh shows the empty view; an empty load-more page leaves the list as it is.
        if (!loadingMore) {
            refreshList.showEmpty();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onKeywordSelected(CheckBox checkBox, FcKeywordInfoV2 keyword, int position) {
        // The box's state is read before it is flipped below, so a checked box here means the user
        // is deselecting. The id is removed as a Long object, not as an index.
        if (checkBox.isChecked()) {
            selectedKeywordIds.remove(Long.valueOf(keyword.getKeywordId()));
        } else {
            selectedKeywordIds.add(keyword.getKeywordId());
        }
        checkBox.setChecked(!checkBox.isChecked());
        // Any deselection clears select-all; a new selection may make it complete.
        if (!checkBox.isChecked()) {
            allKeywordsCheck.setChecked(false);
        } else {
            updateAllCheckState();
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // The current unit's choices are merged into the map before it is returned; the unit id is
        // 0 when no unit was given.
        saveSelectedKeywords();
        intent.putExtra("intent_key_keyword", (Serializable) planUnitKeywords);
        intent.putExtra(UNIT_ID_EXTRA, unitInfo == null ? 0L : unitInfo.adgroupId);
        intent.putExtra(PLAN_ID_EXTRA, planId);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    public final void saveSelectedKeywords() {
        // Only a non-empty selection for a known unit and a positive plan is stored, so an empty
        // selection leaves any earlier entry for this unit unchanged.
        if (null != unitInfo && planId > 0 && null != selectedKeywordIds && selectedKeywordIds.size() != 0) {
            if (null == planUnitKeywords) {
                planUnitKeywords = new HashMap<>();
            }
            // Creates the inner map on the plan's first save; otherwise it replaces only this
            // unit's entry and keeps the plan's other units.
            if (null == planUnitKeywords.get(planId)) {
                Map<Long, List<Long>> unitKeyword = new HashMap<>();
                unitKeyword.put(unitInfo.adgroupId, selectedKeywordIds);
                planUnitKeywords.put(planId, unitKeyword);
            } else {
                planUnitKeywords.get(planId).put(unitInfo.adgroupId, selectedKeywordIds);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.generate_report_btn) {
            Utils.statEvent2(this,"操作_物料_FC_搜索词报告_选择关键词页_点击确定");
            saveSelectedKeywords();
            // The 500 limit is checked against the count derived from the whole planUnitKeywords
            // map; e.g. 501 shows a toast and keeps the screen open.
            int selectedKeywordCount = FcListFilterUtils.countNestedItems(planUnitKeywords);
            if (500 < selectedKeywordCount) {
                ToastUtil.showToast(this, "最多不超过500个");
                return;
            }
            Intent intent = new Intent();
            if (null != selectedKeywordIds) {
                // A zero count returns a new empty map instead of planUnitKeywords.
                intent.putExtra("keywordIds_result", selectedKeywordCount == 0 ? new HashMap<Long, Map<Long, List<Long>>>() : (Serializable) planUnitKeywords);
            }
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else if (v.getId() == R.id.account_tree_feed_search) {
            // Opens the keyword search screen for the same unit, with material type 2 and the
            // report flag set.
            Intent intent = new Intent(this, SelectKeyFcSearchActivity.class);
            intent.putExtra("intent_key_select_unit_info", unitInfo);
            intent.putExtra("fc_material_type", 2);
            intent.putExtra("is_generate_report", true);
            Navigator.startActivity(this, intent);
        } else if (v.getId() == R.id.all_keywords_check) {
            // The CheckBox has already toggled itself when onClick runs, so isChecked is the new
            // state: unchecked clears the whole selection, and checked selects every loaded
            // keyword.
            if (!allKeywordsCheck.isChecked()) {
                selectedKeywordIds.clear();
            } else {
                selectAllKeywords();
            }
            adapter.notifyDataSetChanged();
        }
    }
}

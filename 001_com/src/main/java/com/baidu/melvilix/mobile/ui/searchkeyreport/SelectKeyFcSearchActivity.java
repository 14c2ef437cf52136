/*
 * Shows a searchable, pull-to-refresh list of plans, units or keywords and lets the user pick from
 * it; the material type in the launching intent decides which. onCreate reads the intent extras,
 * builds the view and one adapter, then builds one list request and one presenter for that same
 * type. A search-key press or a pull then calls loadData, which pages the shared request fifty
 * rows at a time and hands it to that presenter. Each presenter callback either replaces or
 * appends to the backing list, depending on the loadingMore flag, and then refreshes the adapter.
 * Picking a plan or unit returns it to the caller as the activity result, while keyword taps only
 * toggle ids in selectedKeywordIds.
 */
package com.baidu.melvilix.mobile.ui.searchkeyreport;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.util.DateUtil;
import com.baidu.melvilix.util.Pair;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.commonlib.util.UIUtils;
import com.baidu.melvilix.bean.FcListRequestV2;
import com.baidu.melvilix.bean.FcPlanInfoV2;
import com.baidu.melvilix.bean.FcPlanListResponseV2;
import com.baidu.melvilix.bean.FcUnitInfoV2;
import com.baidu.melvilix.bean.FcUnitListResponseV2;
import com.baidu.melvilix.mobile.ui.adapters.SelectKeywordAdapter;
import com.baidu.melvilix.mobile.ui.adapters.SelectPlanAdapterV2;
import com.baidu.melvilix.mobile.ui.adapters.SelectUnitAdapter;
import com.baidu.melvilix.mobile.ui.fc.keyword.bean.FcKeywordInfoV2;
import com.baidu.melvilix.mobile.ui.fc.keyword.bean.FcKeywordListResponseV2;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.common.wight.refresh.footer.BlackTextPtrFooter;
import com.baidu.uilib.common.wight.refresh.header.BlackTextPtrHeader;
import com.baidu.uilib.common.wight.refresh.listview.MPtrRecyclerView;
import com.baidu.feed.base.RecyclerViewDivider;
import com.baidu.uilib.umbrella.widget.RecyclerViewNoBugLinearLayoutManager;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import in.srain.cube.views.ptr.PtrHandler;

import app.presenter3.KeywordListPresenter;
import app.presenter3.FcPlanPresenter;
import app.presenter3.UnitListPresenter;

import app.util2.FcListFilterUtils;

public class SelectKeyFcSearchActivity extends UmbrellaBaseActiviy implements View.OnClickListener {

    /**
     * Material types read from the intent. createAdapter treats any other value as TYPE_PLAN, but
     * the request, presenter and loadData switches do nothing for it.
     */
    public static final int TYPE_PLAN = 0;
    public static final int TYPE_UNIT = 1;
    public static final int TYPE_KEYWORD = 2;

    /**
     * Intent extra keys that initIntent reads.
     */
    public static final String KEY_MATERIAL_TYPE = "fc_material_type";
    public static final String KEY_IS_GENERATE_REPORT = "is_generate_report";
    public static final String KEY_PARAMS_GENERATE_REPORT = "params_generate_report";
    public static final String KEY_SELECT_PLAN_ID = "select_key_fc_plan_id";

    private MPtrRecyclerView ptrRecyclerView;
    private EditText searchEdit;
    private TextView cancelTitle;
    private View closeView;

    private SelectKeywordAdapter keywordAdapter;
    private SelectPlanAdapterV2 planAdapter;
    private SelectUnitAdapter unitAdapter;

    private KeywordListPresenter keywordPresenter;
    private FcPlanPresenter planPresenter;
    private UnitListPresenter unitPresenter;

    /**
     * One of the TYPE_ constants, assigned only in initIntent and read by every switch in the
     * class.
     */
    private int materialType;
    private boolean isGenerateReport;
    /**
     * The single request reused for every load. limit[0] holds the paging offset: loadData moves
     * it, and a failed load-more callback moves it back.
     */
    private FcListRequestV2 request;
    /**
     * Compared with the list type to decide whether adapter rows show an arrow.
     */
    private int step;
    private FcPlanInfoV2 selectedPlan;
    private FcUnitInfoV2 selectedUnit;
    /**
     * Selected keyword ids, nested as plan id to unit id to a list of keyword ids. Only used to
     * fill the selectNumber counts on plans and units.
     */
    private Map<Long, Map<Long, List<Long>>> generateReportParams;

    private List<FcKeywordInfoV2> keywords = new ArrayList<>();
    private List<FcPlanInfoV2> plans = new ArrayList<>();
    private List<FcUnitInfoV2> units = new ArrayList<>();
    /**
     * True while the request in flight is a load-more, so the callbacks append instead of
     * replacing. loadData sets it before each request.
     */
    private boolean loadingMore = false;
    /**
     * The plan whose units are counted in updateUnitSelectNumbers. It is 0 when the extra is
     * missing, and 0 skips the counting.
     */
    private long planId;

    /**
     * Keyword ids the user has ticked; this same list instance is passed to the keyword adapter's
     * init.
     */
    private List<Long> selectedKeywordIds = new ArrayList<>();

    private boolean fromAddNegative = false;

    /**
     * Builds the adapter for materialType, hands it the matching list field and stores it in the
     * field that the presenter callbacks notify.
     */
    private RecyclerView.Adapter createAdapter() {
        switch (materialType) {
            case TYPE_PLAN:
            default: {
                planAdapter = new SelectPlanAdapterV2();
                // The arrow shows when step differs from the list type. For example, step 1 on a
                // plan list shows it and step 0 hides it.
                planAdapter.setArrowVisible(step != TYPE_PLAN);
                planAdapter.setModels(plans);
                planAdapter.setListener(new SelectPlanAdapterV2.OnPlanSelectListener() {
                    @Override
                    public void onPlanSelected(FcPlanInfoV2 info) {
                        Utils.statEvent2(getApplicationContext(),
                                "操作_物料_FC_搜索词报告_计划搜索页面_点击计划");
                        // The chosen plan goes back to the caller under
                        // intent_key_select_plan_info with RESULT_OK, and the activity closes.
                        Intent intent = new Intent();
                        intent.putExtra("intent_key_select_plan_info", info);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                });
                return planAdapter;
            }
            case TYPE_UNIT: {
                unitAdapter = new SelectUnitAdapter();
                unitAdapter.setArrowVisible(step != TYPE_UNIT);
                unitAdapter.setModels(units);
                unitAdapter.setListener(new SelectUnitAdapter.OnUnitSelectListener() {
                    @Override
                    public void onUnitSelected(FcUnitInfoV2 info) {
                        Utils.statEvent2(getApplicationContext(),
                                "操作_物料_FC_搜索词报告_单元搜索页面_点击单元");
                        // The chosen unit goes back under intent_key_select_unit_info in the same
                        // way.
                        Intent intent = new Intent();
                        intent.putExtra("intent_key_select_unit_info", info);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                });
                return unitAdapter;
            }
            case TYPE_KEYWORD: {
                keywordAdapter = new SelectKeywordAdapter();
                keywordAdapter.setModels(keywords);
                keywordAdapter.init(this, new SelectKeywordAdapter.OnKeywordSelectListener() {
                    @Override
                    public void onKeywordSelected(CheckBox cb, FcKeywordInfoV2 info, int position) {
                        // The box still shows its old state here. A ticked box means the id is
                        // being removed and an unticked one means it is being added; the box is
                        // flipped only afterwards. The boxed Long makes remove match the id by
                        // value rather than treat it as an index.
                        if (cb.isChecked()) {
                            selectedKeywordIds.remove(Long.valueOf(info.getKeywordId()));
                        } else {
                            selectedKeywordIds.add(Long.valueOf(info.getKeywordId()));
                        }
                        cb.setChecked(!cb.isChecked());
                    }
                }, selectedKeywordIds);
                return keywordAdapter;
            }
        }
    }

    /**
     * Starts a page load. A refresh resets the offset to 0 and shows the loading dialog, while a
     * load-more moves the offset forward by 50, so three pulls after a refresh ask from offset
     * 150. It reads request and a presenter, which onCreate builds after initView has wired the
     * controls that call it.
     */
    private void loadData(boolean refresh) {
        if (refresh) {
            loadingMore = false;
            request.limit[0] = 0;
            loadingProgress(this);
        } else {
            loadingMore = true;
            request.limit[0] += 50;
        }

        // The current search text is sent as the query on every load, including load-more pages.
        request.query = searchEdit.getText().toString();
        // initPresenter built only the presenter matching materialType, so the same switch picks
        // it here.
        switch (materialType) {
            case TYPE_PLAN:
                planPresenter.requestPlans(request);
                break;
            case TYPE_UNIT:
                unitPresenter.loadUnits(request);
                break;
            case TYPE_KEYWORD:
                keywordPresenter.fetchKeywords(request);
                break;
        }
    }

    /**
     * Builds the one request all loads reuse. It asks for cost as the report field, sorted by cost
     * descending, over the range DateUtil.calcToday(false) returns, for the current account. It
     * must run after initIntent, because the material type and the selected plan or unit decide
     * the fields and filters.
     */
    private void initRequest() {
        request = new FcListRequestV2();
        request.reportFieldList = new ArrayList<>();
        request.reportFieldList.add("cost");
        request.idType = 2;
        // With no target user name the logged-in account's UCID is used; otherwise the sub-account
        // UCID is used.
        request.ids.add(
                Long.valueOf(TextUtils.isEmpty(DataManager.getInstance().getTargetUserName()) ?
                        DataManager.getInstance().getUCID() :
                        DataManager.getInstance().getSubAcountUcid()));
        FcListRequestV2.Sort sort = new FcListRequestV2.Sort();
        sort.sortRule = "DESC";
        sort.column = "cost";
        request.sort = new FcListRequestV2.Sort[1];
        request.sort[0] = sort;

        Pair defaultTimeRange = DateUtil.calcToday(false);
        request.startTime = (String) defaultTimeRange.first;
        request.endTime = (String) defaultTimeRange.second;

        switch (materialType) {
            case TYPE_PLAN:
                request.materialsFieldList = FcListRequestV2.planFieldListSimple;
                break;
            case TYPE_UNIT:
                request.materialsFieldList = FcListRequestV2.unitFieldListSimple;
                // Unit lists are narrowed to the plan passed in. With no plan, the filters stay as
                // the new request has them.
                if(selectedPlan!=null){
                    request.fieldFilters.clear();
                    request.fieldFilters.addAll(FcListFilterUtils.buildPlanStatusFilters(selectedPlan.campaignId,null));
                }
                break;
            case TYPE_KEYWORD:
                request.materialsFieldList = FcListRequestV2.keywordFieldListSimple;
                // Keyword lists are narrowed to the passed unit's adgroupId, with 0 given as the
                // plan id.
                if(selectedUnit!=null){
                    request.fieldFilters.clear();
                    request.fieldFilters.addAll(FcListFilterUtils.buildPlanUnitFilters(0L, selectedUnit.adgroupId,null));
                }
                break;
        }
    }

    /**
     * Closes the loading dialog and ends the pull animation. Every presenter callback calls this
     * first, on success and on failure.
     */
    private void finishRefresh() {
        hideWaitingDialog();
        ptrRecyclerView.refreshComplete();
    }

    // Counts the keywords selected under each plan
    private void updatePlanSelectNumbers(){
        // Nothing is counted without the selection map or the units list, and plans then keep the
        // counts they arrived with.
        if(generateReportParams==null || units == null){
            return;
        }
        // Sums keyword ids over all units of each plan. For example, plan 7 mapped to units {11:
        // [a, b], 12: [c]} gets selectNumber 3, and a plan missing from the map gets 0. Null unit
        // keys or null lists are skipped.
        for(FcPlanInfoV2 plan:plans){
            if(plan == null){
                continue;
            }
            if(generateReportParams==null || generateReportParams.size() == 0 || generateReportParams.get(plan.campaignId)==null){
                plan.selectNumber = 0;
            }else{
                int number = 0;
                Map<Long,List<Long>> unitMap =generateReportParams.get(plan.campaignId);
                if(unitMap==null){
                    continue;
                }
                Set<Long> unitIds = unitMap.keySet();
                for(Long key:unitIds){
                    if(key== null || unitMap.get(key)==null){
                        continue;
                    }
                    number += unitMap.get(key).size();
                }
                plan.selectNumber = number;
            }
        }
    }

    /**
     * Sets each unit's selectNumber to the number of keyword ids stored for it under planId, or to
     * 0 if it has none; for example, unit 11 with [a, b] gets 2. Does nothing when planId is 0 or
     * when either the map or the units list is null.
     */
    private void updateUnitSelectNumbers(){
        if(planId==0 || generateReportParams == null || units == null){
            return;
        }
        Map<Long,List<Long>> unitMap =generateReportParams.get(planId);
        for(FcUnitInfoV2 unit:units){
            if(unit == null){
                continue;
            }
            if(unitMap==null || unitMap.size()==0 || unitMap.get(unit.adgroupId)==null){
                unit.selectNumber = 0;
            }else{
                List<Long> keywordIds = unitMap.get(unit.adgroupId);
                unit.selectNumber = keywordIds.size();
            }
        }
    }

    /**
     * Copies the launch extras into fields. Missing extras give TYPE_PLAN, step 0, planId 0, false
     * flags and nulls for the serializable values, and a null intent leaves all fields at their
     * defaults.
     */
    public void initIntent() {
        if (getIntent() == null) {
            return;
        }

        materialType = getIntent().getIntExtra(KEY_MATERIAL_TYPE, TYPE_PLAN);
        isGenerateReport = getIntent().getBooleanExtra(KEY_IS_GENERATE_REPORT,false);
        step = getIntent().getIntExtra("intent_key_select_step", 0);
        selectedPlan = (FcPlanInfoV2) getIntent().getSerializableExtra("intent_key_select_plan_info");
        selectedUnit = (FcUnitInfoV2) getIntent().getSerializableExtra("intent_key_select_unit_info");
        // The cast is unchecked, so the counting methods rely on the extra being nested as plan id
        // to unit id to keyword ids.
        generateReportParams = (Map<Long, Map<Long, List<Long>>>)getIntent().getSerializableExtra(KEY_PARAMS_GENERATE_REPORT);
        planId = getIntent().getLongExtra(KEY_SELECT_PLAN_ID,0L);

        fromAddNegative = getIntent().getBooleanExtra("is_from_add_negative_page",false);

    }

    /**
     * Builds only the presenter for materialType, each with a callback of the same shape. The plan
     * and unit cases also send a page-view stat event.
     */
    private void initPresenter() {
        switch (materialType) {
            case TYPE_PLAN: {
                Utils.statEvent2(getApplicationContext(),
                        "进入_FC_搜索词报告_计划搜索页面");
                planPresenter = new FcPlanPresenter(new NetCallBack<FcPlanListResponseV2>() {
                    @Override
                    public void onReceivedData(FcPlanListResponseV2 response) {
                        finishRefresh();

                        // Pulling stays off unless the first data entry reports 50 or more rows in
                        // total: a total of 30 gives NONE and a total of 120 gives BOTH.
                        if (response == null || EmptyUtils.isEmpty(response.data) || response.data.get(0) == null || response.data.get(0).total < 50) {
                            ptrRecyclerView.setMode(PtrFrameLayout.Mode.NONE);
                        } else {
                            ptrRecyclerView.setMode(PtrFrameLayout.Mode.BOTH);
                        }

                        // An empty page after a refresh shows the empty view, but an empty page
                        // after a load-more leaves the list as it is.
                        if (response == null || response.isEmptyList()) {
                            if (!loadingMore) {
                                ptrRecyclerView.showEmpty();
                                if (planAdapter == null) {
                                    return;
                                }
                                planAdapter.notifyDataSetChanged();
                            }
                        } else {
                            ptrRecyclerView.showList();
                            // A refresh replaces the list and a load-more appends the new page.
                            if (!loadingMore) {
                                plans.clear();
                            }
                            plans.addAll(response.getList());
                            if (planAdapter == null) {
                                return;
                            }
                            // Counts are recomputed after the new rows are added, so the fresh
                            // rows get them too.
                            updatePlanSelectNumbers();
                            planAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onReceivedDataFailed(long errcode) {
                        finishRefresh();
                        // Steps the offset back after a failed load-more, so the next pull asks
                        // for the same page again; the >= 50 check keeps it from dropping below 0.
                        if (loadingMore && request.limit[0] >= 50) {
                            request.limit[0] -= 50;
                        }
                    }
                });
                break;
            }
            case TYPE_UNIT: {
                Utils.statEvent2(getApplicationContext(),
                        "进入_FC_搜索词报告_单元搜索页面");
                unitPresenter = new UnitListPresenter(new NetCallBack<FcUnitListResponseV2>() {
                    @Override
                    public void onReceivedData(FcUnitListResponseV2 response) {
                        finishRefresh();

                        if (response == null || EmptyUtils.isEmpty(response.data) || response.data.get(0) == null || response.data.get(0).total < 50) {
                            ptrRecyclerView.setMode(PtrFrameLayout.Mode.NONE);
                        } else {
                            ptrRecyclerView.setMode(PtrFrameLayout.Mode.BOTH);
                        }

                        if (response == null || response.isEmptyList()) {
                            if (!loadingMore) {
                                ptrRecyclerView.showEmpty();
                                if (unitAdapter == null) {
                                    return;
                                }
                                unitAdapter.notifyDataSetChanged();
                            }
                        } else {
                            ptrRecyclerView.showList();

                            if (!loadingMore) {
                                units.clear();
                            }
                            units.addAll(response.getList());
                            if (unitAdapter == null) {
                                return;
                            }
                            // Units take their counts from the planId entry of the selection map.
                            updateUnitSelectNumbers();
                            unitAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onReceivedDataFailed(long errcode) {
                        finishRefresh();
                        if (loadingMore && request.limit[0] >= 50) {
                            request.limit[0] -= 50;
                        }
                    }
                });
                break;
            }
            case TYPE_KEYWORD: {
                keywordPresenter = new KeywordListPresenter(new NetCallBack<FcKeywordListResponseV2>() {
                    @Override
                    public void onReceivedData(FcKeywordListResponseV2 response) {
                        finishRefresh();

                        if (response == null || EmptyUtils.isEmpty(response.data) || response.data.get(0) == null || response.data.get(0).total < 50) {
                            ptrRecyclerView.setMode(PtrFrameLayout.Mode.NONE);
                        } else {
                            ptrRecyclerView.setMode(PtrFrameLayout.Mode.BOTH);
                        }

                        if (response == null || response.isEmptyList()) {
                            if (!loadingMore) {
                                ptrRecyclerView.showEmpty();
                                if (keywordAdapter == null) {
                                    return;
                                }
                                keywordAdapter.notifyDataSetChanged();
                            }
                        } else {
                            ptrRecyclerView.showList();
                            if (!loadingMore) {
                                keywords.clear();
                            }
                            // Keyword rows carry no selection counts, so nothing is recomputed
                            // before notifying.
                            keywords.addAll(response.getList());
                            if (keywordAdapter == null) {
                                return;
                            }
                            keywordAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onReceivedDataFailed(long errcode) {
                        finishRefresh();
                        if (loadingMore && request.limit[0] >= 50) {
                            request.limit[0] -= 50;
                        }
                    }
                });
                break;
            }
        }
    }

    /**
     * Wires the search box, the close and cancel controls and the pull-to-refresh list. No load
     * starts here; the first request waits for the search key or a pull.
     */
    private void initView() {
        hideActionBar();

        searchEdit = findViewById(R.id.activity_feed_search_edit);
        searchEdit.setHint("搜索");

        cancelTitle = findViewById(R.id.activity_feed_search_cancel_title);
        closeView = findViewById(R.id.activity_feed_search_close_iv);

        closeView.setOnClickListener(this);
        cancelTitle.setOnClickListener(this);

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The close icon is shown only while the box has text.
                closeView.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action triggers a refresh load. Returning false lets the editor
                // handle the action as well.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    loadData(true);
                }
                return false;
            }
        });

        ptrRecyclerView = findViewById(R.id.refresh_list);
        // The list starts hidden, with pulling off until the first response sets the mode.
        ptrRecyclerView.getRecyclerView().setVisibility(View.GONE);
        ptrRecyclerView.setMode(PtrFrameLayout.Mode.NONE);
        // createAdapter builds a new adapter on each call. The adapter attached here comes from
        // the second call and replaces the field set by the first.
        if (createAdapter() != null) {
            ptrRecyclerView.setAdapter(createAdapter());
        }
        // Draws a 0.67dp divider line between rows.
        ptrRecyclerView.addItemDecoration(new RecyclerViewDivider(
                this, 0,
                UIUtils.dp2px(this, 0.67f),
                ContextCompat.getColor(this, R.color.color_e2e2e2)));
        ptrRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this));

        ptrRecyclerView.setPtrHeaderViewHandler(new BlackTextPtrHeader(this));

        ptrRecyclerView.setPtrFooterViewHandler(new BlackTextPtrFooter(this));

        // Pulling down refreshes from offset 0, and pulling up loads the next 50 rows.
        PtrHandler handler = new PtrHandler() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout ptrFrameLayout) {
                loadData(false);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                loadData(true);
            }
        };

        ptrRecyclerView.setPtrHandler(handler);
    }

    /**
     * Cancel closes without setting a result. Close clears the query and shows the empty view
     * without sending a new request.
     */
    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.activity_feed_search_cancel_title) {
            finish();
        } else if (view.getId() == R.id.activity_feed_search_close_iv) {
            closeView.setVisibility(View.GONE);
            ptrRecyclerView.showEmpty();
            // Clearing the text also fires onTextChanged with length 0, which hides the close icon
            // a second time.
            searchEdit.setText("");
        }
    }

    /**
     * Order matters here: initIntent fills the type, step and selection that initView, initRequest
     * and initPresenter then read.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fc_materail_searchword_search_layout);
        initIntent();
        initView();
        initRequest();
        initPresenter();
    }
}

/*
 * Searches feed plans, units or creatives. Which of the three kinds is searched comes from the
 * search_index extra, and that value decides which adapter, list presenter and update presenter
 * are built; every later switch on searchIndex uses only those. Submitting the search box or
 * pulling down calls refreshList, which rebuilds the shared listRequest from offset 0, and pulling
 * up calls loadMoreList with the current row count as the offset. Presenter callbacks reformat
 * rows using the report columns cached in pendingReportIndex, then replace or append to the
 * backing list and turn load-more on or off. Row switches send pause or launch updates whose
 * results are patched into the list and kept in lastUpdateInfo, which onBackPressed hands back to
 * the caller; a local broadcast clears the cached columns and runs the search again.
 */
package com.baidu.melvilix.mobile.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import app.feed.IdeaUpdatePresenter;

import com.baidu.commonlib.datacenter.commom.DataCenterUtils;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.melvilix.util.Pair;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.commonlib.umbrella.widget.SwitchButtonNew;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.commonlib.util.Navigator;
import com.baidu.commonlib.util.UIUtils;
import com.baidu.feed.bean.FeedListRequestV2;
import com.baidu.feed.creative.FeedCreativeDetailActivity;
import com.baidu.feed.creative.bean.FeedCreativeInfoV3;
import com.baidu.feed.creative.bean.FeedCreativeListResponseV3;
import com.baidu.feed.creative.bean.FeedCreativeUpdateRequestV2;
import com.baidu.feed.creative.bean.FeedCreativeUpdateResponseV2;
import com.baidu.feed.plan.bean.FeedPlanInfoV3;
import com.baidu.feed.plan.bean.FeedPlanListResponseV3;
import com.baidu.feed.plan.bean.FeedPlanUpdateRequest;
import com.baidu.feed.plan.bean.FeedPlanUpdateResponse;
import com.baidu.feed.unit.FeedUnitDetailActivity;
import com.baidu.feed.unit.bean.FeedUnitInfoV3;
import com.baidu.feed.unit.bean.FeedUnitListResponseV3;
import com.baidu.melvilix.adapter.FeedCreativeTabAdapter;
import com.baidu.melvilix.adapter.FeedUnitTabAdapter;
import com.baidu.melvilix.mobile.ui.activity.FeedPlanDetailActivity;
import com.baidu.melvilix.mobile.ui.adapters.FeedPlanRecyclerViewAdapter;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.common.wight.refresh.footer.BlackTextPtrFooter;
import com.baidu.uilib.common.wight.refresh.header.BlackTextPtrHeader;
import com.baidu.uilib.common.wight.refresh.listview.MPtrRecyclerView;
import com.baidu.uilib.fengchao.widget.recycler.BaseRecyclerListener;
import com.baidu.uilib.umbrella.widget.RecyclerViewNoBugLinearLayoutManager;
import com.baidu.umbrella.bean.ReportIndexBean;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import app.feed.plan.FeedPlanUpdatePresenter;
import app.feed.plan.ReportPlanListPresenter;

import in.srain.cube.views.ptr.PtrHandler;

import app.feed.FeedIdeaMaterialsPresenter;
import feed2.FeedUnitModifyPresenter;
import feed2.MaterialsPresenter;

import app.util2.FeedFilterUtils;

/**
 * 信息流推广搜索activity
 */
public class FeedSearchActivity extends UmbrellaBaseActiviy implements View.OnClickListener {

    /**
     * Intent extra keys read in readIntentExtras; callers put the kind to search, an optional plan
     * or unit scope and a ReportIndexBean under these keys.
     */
    public static final String SEARCH_INDEX_EXTRA = "search_index";
    public static final String PLAN_ID_EXTRA = "plan_id_key";
    public static final String UNIT_ID_EXTRA = "unit_id_key";
    public static final String REPORT_EXTRA = "report_key";
    /**
     * Values of searchIndex; any other value leaves the adapter, presenters and requests unset, so
     * nothing is loaded.
     */
    public static final int SEARCH_PLAN = 1;
    public static final int SEARCH_UNIT = 2;
    public static final int SEARCH_CREATIVE = 3;

    public MPtrRecyclerView recyclerView; // 列表
    public TextView cancelTitle; // 取消按钮
    public EditText searchEdit; // 搜索编辑框
    public View closeView; // 编辑框关闭按钮

    public int searchIndex = SEARCH_PLAN; // 搜索的指标，没有传默认为计划
    public FeedPlanRecyclerViewAdapter planAdapter; // 计划列表adapter
    public List<FeedPlanInfoV3> planList = new ArrayList<>(); // 信息流计划列表
    public FeedUnitTabAdapter unitAdapter; // 单元列表页adapter
    public List<FeedUnitInfoV3> unitList = new ArrayList<>(); // 信息流单元列表
    public FeedCreativeTabAdapter creativeAdapter; // 创意列表adapter
    public List<FeedCreativeInfoV3> creativeList = new ArrayList<>(); // 信息流创意列表

    /**
     * Both scopes count only when greater than 0. Without an intent they keep the field default 0
     * rather than -1, and buildListRequest treats that the same as "no scope".
     */
    public long planId; // 计划id，默认为-1
    public long unitId; // 单元id，默认为-1
    /**
     * Forwarded to the plan detail screen as key_plan_time_index.
     */
    public int timeIndex; // 时间范围索引
    /**
     * Sent as clientSortIndex on every list request.
     */
    public int sortIndex; // 排序索引
    public int pageOffset = 0;
    public ReportIndexBean reportIndex; // 页面传入的报告指标

    public ReportIndexBean pendingReportIndex; // 最近一次返回的指标，为空时刷新会重新拉取
    /**
     * Row index of the plan whose switch was last toggled; handlePlanUpdateResponse reads the row
     * at this index when the response arrives.
     */
    public int selectedPosition; // 记录当前选择的position
    /**
     * Holds the newest FeedUnitInfoV3 or FeedCreativeInfoV3 returned by an update, or null. Plan
     * updates do not set it. It is returned as key_update_info when the screen closes.
     */
    public Object lastUpdateInfo; // 记录更新后的结果
    /**
     * Registered in registerUpdateReceiver and unregistered in onDestroy.
     */
    public BroadcastReceiver receiver;

    // 网络请求
    public FeedListRequestV2 listRequest;
    public ReportPlanListPresenter planPresenter; // 计划列表
    public FeedPlanUpdatePresenter planUpdatePresenter; // 修改计划
    public MaterialsPresenter unitPresenter; // 单元列表
    public FeedUnitModifyPresenter unitUpdatePresenter; // 单元修改
    public FeedIdeaMaterialsPresenter creativePresenter; // 创意列表
    public IdeaUpdatePresenter creativeUpdatePresenter; // 创意修改

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters: the extras must be read first, because initSearchViews,
        // createTabAdapter and setupPresenters all branch on searchIndex.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_summary);

        readIntentExtras();
        initSearchViews();
        initViews();
        setupPresenters();
        registerUpdateReceiver();
    }

    /**
     * If there is no intent, every field keeps its initializer, so the screen searches plans
     * across the whole account.
     */
    public final void readIntentExtras() {
        Intent intent = getIntent();
        if (null == intent) {
            return;
        }

        searchIndex = intent.getIntExtra(SEARCH_INDEX_EXTRA, SEARCH_PLAN);
        planId = intent.getLongExtra(PLAN_ID_EXTRA, -1); // 默认值为-1
        unitId = intent.getLongExtra(UNIT_ID_EXTRA, -1); // 默认值为-1
        reportIndex = (ReportIndexBean) intent.getSerializableExtra(REPORT_EXTRA);
    }

    public final void initSearchViews() {
        // 隐藏ActionBar
        hideActionBar();

        // 列表
        recyclerView = findViewById(R.id.refresh_list);
        // 搜索编辑框
        searchEdit = findViewById(R.id.activity_feed_search_edit);
        // 标题搜索取消按钮
        cancelTitle = findViewById(R.id.activity_feed_search_cancel_title);
        // 编辑框关闭按钮
        closeView = findViewById(R.id.activity_feed_search_close_iv);
        closeView.setOnClickListener(this);

        cancelTitle.setOnClickListener(this);

        // Only the keyboard's search action starts a query. Returning false lets the editor also
        // run its default handling for the action.
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    refreshList();

                    Utils.statEvent2(FeedSearchActivity.this.getApplicationContext(),
                            "Feed-点击搜索按钮");
                }
                return false;
            }
        });

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is shown only while the box has text. Clearing the text through
                // onClick also passes through here and hides it again.
                closeView.setVisibility(s.toString().isEmpty() ? View.GONE : View.VISIBLE);
            }
        });

        // 单元列表两侧留出margin
        if (searchIndex == SEARCH_UNIT) {
            // The cast assumes the list's parent is a LinearLayout, as in activity_search_summary;
            // the unit list gets a 12dp margin on the left and right.
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) recyclerView
                    .getLayoutParams();
            param.setMargins(UIUtils.dp2px(this, 12), 0, UIUtils.dp2px
                    (this, 12), 0);
        }
    }

    public final void initViews() {
        // 设置上拉加载事件
        recyclerView.setMode(PtrFrameLayout.Mode.LOAD_MORE);

        // The result is null when searchIndex is not one of the three kinds, and then no adapter
        // is attached.
        RecyclerView.Adapter tabAdapter = createTabAdapter();
        if (null != tabAdapter) {
            recyclerView.setAdapter(createTabAdapter());
        }
        recyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this));
        recyclerView.setPtrHeaderViewHandler(new BlackTextPtrHeader(this));
        recyclerView.setPtrFooterViewHandler(new BlackTextPtrFooter(this));
        recyclerView.setPtrHandler(new PtrHandler() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                loadMoreList();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshList();
            }
        });
    }

    /**
     * Builds the adapter for the current kind, stores it in the matching field so callbacks can
     * reach it, and wires its item and switch listeners. For example, searchIndex 2 builds
     * unitAdapter over unitList.
     */
    public final RecyclerView.Adapter createTabAdapter() {
        RecyclerView.Adapter adapter = null;
        switch (searchIndex) {
            case SEARCH_PLAN:
                // 计划列表页
                planAdapter = new FeedPlanRecyclerViewAdapter(false);
                planAdapter.setModels(planList);
                planAdapter.setItemClickListener(new FeedPlanRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(FeedPlanInfoV3 info, int position) {
                        // Opens plan detail with the row's id, name, status, subject type and a
                        // boolean that is true only when pausestat is 1, together with the current
                        // timeIndex.
                        Intent intent = new Intent(DataManager.getInstance().getContext(), FeedPlanDetailActivity.class);
                        intent.putExtra("feed_plan_id", info.planid);
                        intent.putExtra("feed_plan_title", info.planname);
                        intent.putExtra("feed_plan_status", info.planstat);
                        intent.putExtra("feed_plan_object", info.subjectType);
                        intent.putExtra("feed_plan_pause", info.pausestat == 1);
                        intent.putExtra("key_plan_time_index", timeIndex);
                        startActivityForResult(intent, 0);

                        Utils.statEvent2(DataManager.getInstance().getContext(), getString(R.string
                                .feed_plan_list_goto_detail));
                    }
                });
                planAdapter.setCheckedChangeListener(new SwitchButtonNew.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(SwitchButtonNew button, boolean isChecked) {
                        // 设置当前checked的position，在网络返回后重置列表状态
                        selectedPosition = (int) button.getTag(R.id.feed_plan_switch);
                        FeedPlanInfoV3 info = planAdapter.getModels().get(selectedPosition);
                        requestPlanUpdate(info);
                    }
                });
                adapter = planAdapter;
                break;
            case SEARCH_UNIT:
                // 单元页
                unitAdapter = new FeedUnitTabAdapter(false);
                unitAdapter.setModels(unitList);
                unitAdapter.setCheckedListener(new SwitchButtonNew.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(SwitchButtonNew button, boolean isChecked) {
                        int position = (int) button.getTag(R.id.feed_plan_switch);
                        // Ignores a toggle whose tagged position is outside the current models.
                        // For example, position 5 with only 5 rows returns without sending
                        // anything.
                        if (EmptyUtils.isEmpty(unitAdapter.getModels()) || unitAdapter.getModels().size() <= position) {
                            return;
                        }
                        FeedUnitInfoV3 info = unitAdapter.getModels().get(position);
                        requestUnitUpdate(isChecked, info);
                    }
                });
                unitAdapter.setListener(new BaseRecyclerListener<FeedUnitInfoV3>() {
                    @Override
                    public void onRecyclerItemClick(FeedUnitInfoV3 entity) {
                        Intent intent = new Intent(FeedSearchActivity.this, FeedUnitDetailActivity.class);
                        intent.putExtra("feed_unit_id", entity.unitid);
                        intent.putExtra("feed_plan_name", entity.planname);
                        intent.putExtra("range_type", 0);
                        // Request code 1001 marks results coming back from unit detail.
                        Navigator.startActivityForResult(FeedSearchActivity.this, intent, 1001);
                        Utils.statEvent2(FeedSearchActivity.this, getString(R.string
                                .event_feed_unit_list_item_click_unit));
                    }
                });
                adapter = unitAdapter;
                break;
            case SEARCH_CREATIVE:
                // 创意列表页
                creativeAdapter = new FeedCreativeTabAdapter(this, creativeList, new FeedCreativeTabAdapter.CreativeActionListener() {
                    @Override
                    public void onCreativeClicked(FeedCreativeInfoV3 info, int position) {
                        Intent intent = new Intent(FeedSearchActivity.this, FeedCreativeDetailActivity.class);
                        intent.putExtra("key_creative_to_feed_detail_page", info);
                        intent.putExtra("key_creative_date_position", 0);
                        startActivity(intent);
                    }

                    @Override
                    public void onCreativeSwitchChanged(SwitchButtonNew sbn, boolean isLaunch, FeedCreativeInfoV3 info) {
                        // A toggle with no creative attached sends no update.
                        if (null == info) {
                            return;
                        }

                        requestCreativeUpdate(info);
                    }
                }, false);
                adapter = creativeAdapter;
                break;
            default:
                break;
        }
        return adapter;
    }

    /**
     * 初始化三个列表的presenter
     */
    public final void setupPresenters() {
        listRequest = new FeedListRequestV2();
        switch (searchIndex) {
            case SEARCH_PLAN: {
                // Each kind asks the server for its own field list; these lists are fixed here for
                // the life of the screen.
                listRequest.materialsFieldList = FeedListRequestV2.planFieldList;
                planPresenter = new ReportPlanListPresenter(new ReportPlanListPresenter.ReportListCallback() {
                    @Override
                    public void onListLoaded(FeedPlanListResponseV3 response, ReportIndexBean index,
                                             boolean isLoadMore) {
                        finishRefresh();
                        hideWaitingDialog();

                        // Load-more stays on only when the first data block reports a total of 50
                        // or more. For example, a total of 30 switches it off and a total of 120
                        // keeps it on. A null or empty response also switches it off.
                        if (null == response || EmptyUtils.isEmpty(response.data) || null == response.data.get(0) || response.data.get(0).total < 50) {
                            recyclerView.setMode(PtrFrameLayout.Mode.NONE);
                        } else {
                            recyclerView.setMode(PtrFrameLayout.Mode.LOAD_MORE);
                        }

                        // An empty first page shows the empty view and logs an empty-result event.
                        // An empty later page changes nothing, so rows already loaded stay on
                        // screen.
                        if (null == response || response.isEmptyList()) {
                            if (!isLoadMore) {
                                recyclerView.showEmpty();

                                Utils.statEvent2(FeedSearchActivity.this.getApplicationContext(),
                                        "Feed-搜索结果为空",
                                        Utils.getSingleStatEventMap("actionTargetProps",
                                                String.valueOf(searchIndex)));
                            }
                        } else {
                            Utils.statEvent2(FeedSearchActivity.this.getApplicationContext(),
                                    "Feed-有搜索结果",
                                    Utils.getSingleStatEventMap("actionTargetProps",
                                            String.valueOf(searchIndex)));

                            // The index comes back only when refreshList asked for it. Caching it
                            // here means later refreshes skip fetching it. The rows are rebuilt
                            // from materialsList so the report columns match the labels just set
                            // on the adapter.
                            if (null != index) {
                                pendingReportIndex = index;
                                planAdapter.setReportColumns(FeedFilterUtils.getColumnTextMap(index.columnConfigs, index.customColumns));
                                response.setList(FeedFilterUtils.formatPlanReports(index.columnConfigs,
                                        response.data.get(0).materialsList));
                            }

                            // A first page replaces the list and a later page is appended.
                            // Clearing happens only after a non-empty response, so an empty search
                            // leaves the old rows behind the empty view.
                            if (!isLoadMore) {
                                recyclerView.showList();

                                planList.clear();
                            }
                            planList.addAll(response.getList());
                            planAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailed(boolean isLoadMore) {
                        finishRefresh();
                        hideWaitingDialog();

                        if (!isLoadMore) {
                            recyclerView.showEmpty();

                            Utils.statEvent2(FeedSearchActivity.this.getApplicationContext(),
                                    "Feed-搜索结果为空",
                                    Utils.getSingleStatEventMap("actionTargetProps",
                                            String.valueOf(searchIndex)));
                        }
                    }
                });
                break;
            }
            case SEARCH_UNIT: {
                // Unit search follows the same flow as plan search; only the field list, the
                // adapter method that takes the column labels and the report formatter differ.
                listRequest.materialsFieldList = FeedListRequestV2.unitNameFieldList;
                unitPresenter = new MaterialsPresenter(new MaterialsPresenter.MaterialsListener() {
                    @Override
                    public void onMaterialsLoaded(FeedUnitListResponseV3 response, ReportIndexBean index, boolean isLoadMore) {
                        finishRefresh();
                        hideWaitingDialog();

                        if (null == response || EmptyUtils.isEmpty(response.data) || null == response.data.get(0) || response.data.get(0).total < 50) {
                            recyclerView.setMode(PtrFrameLayout.Mode.NONE);
                        } else {
                            recyclerView.setMode(PtrFrameLayout.Mode.LOAD_MORE);
                        }

                        if (null == response || response.isEmptyList()) {
                            if (!isLoadMore) {
                                recyclerView.showEmpty();

                                Utils.statEvent2(FeedSearchActivity.this.getApplicationContext(),
                                        "Feed-搜索结果为空",
                                        Utils.getSingleStatEventMap("actionTargetProps",
                                                String.valueOf(searchIndex)));
                            }
                        } else {
                            Utils.statEvent2(FeedSearchActivity.this.getApplicationContext(),
                                    "Feed-有搜索结果",
                                    Utils.getSingleStatEventMap("actionTargetProps",
                                            String.valueOf(searchIndex)));

                            if (null != index) {
                                pendingReportIndex = index;
                                unitAdapter.setColumnLabels(FeedFilterUtils.getColumnTextMap(index.columnConfigs, index.customColumns));
                                response.setList(FeedFilterUtils.formatUnitReports(index.columnConfigs,
                                        response.data.get(0).materialsList));
                            }

                            if (!isLoadMore) {
                                recyclerView.showList();

                                unitList.clear();
                            }
                            unitList.addAll(response.getList());
                            unitAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailed(boolean isLoadMore) {
                        finishRefresh();
                        hideWaitingDialog();

                        if (!isLoadMore) {
                            recyclerView.showEmpty();

                            Utils.statEvent2(FeedSearchActivity.this.getApplicationContext(),
                                    "Feed-搜索结果为空",
                                    Utils.getSingleStatEventMap("actionTargetProps",
                                            String.valueOf(searchIndex)));
                        }
                    }
                });
                break;
            }
            case SEARCH_CREATIVE: {
                // Creative search follows the same flow, using the creative field list and
                // formatter and setting the labels through setReportFields.
                listRequest.materialsFieldList = FeedListRequestV2.iDeaFieldList;
                creativePresenter = new FeedIdeaMaterialsPresenter(new FeedIdeaMaterialsPresenter.FeedIdeaMaterialsListener() {
                    @Override
                    public void onMaterialsReceived(FeedCreativeListResponseV3 response, ReportIndexBean index, boolean isLoadMore) {
                        finishRefresh();
                        hideWaitingDialog();

                        if (null == response || EmptyUtils.isEmpty(response.data) || null == response.data.get(0) || response.data.get(0).total < 50) {
                            recyclerView.setMode(PtrFrameLayout.Mode.NONE);
                        } else {
                            recyclerView.setMode(PtrFrameLayout.Mode.LOAD_MORE);
                        }

                        if (null == response || response.isEmptyList()) {
                            if (!isLoadMore) {
                                recyclerView.showEmpty();

                                Utils.statEvent2(FeedSearchActivity.this.getApplicationContext(),
                                        "Feed-搜索结果为空",
                                        Utils.getSingleStatEventMap("actionTargetProps",
                                                String.valueOf(searchIndex)));
                            }
                        } else {
                            Utils.statEvent2(FeedSearchActivity.this.getApplicationContext(),
                                    "Feed-有搜索结果",
                                    Utils.getSingleStatEventMap("actionTargetProps",
                                            String.valueOf(searchIndex)));
                            if (null != index) {
                                pendingReportIndex = index;
                                creativeAdapter.setReportFields(FeedFilterUtils.getColumnTextMap(index.columnConfigs, index.customColumns));
                                response.setList(FeedFilterUtils.formatCreativeReports(index.columnConfigs,
                                        response.data.get(0).materialsList));
                            }

                            if (!isLoadMore) {
                                recyclerView.showList();

                                creativeList.clear();
                            }
                            creativeList.addAll(response.getList());
                            creativeAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailed(boolean isLoadMore) {
                        finishRefresh();
                        hideWaitingDialog();

                        if (!isLoadMore) {
                            recyclerView.showEmpty();

                            Utils.statEvent2(FeedSearchActivity.this.getApplicationContext(),
                                    "Feed-搜索结果为空",
                                    Utils.getSingleStatEventMap("actionTargetProps",
                                            String.valueOf(searchIndex)));
                        }
                    }
                });
                break;
            }
            default:
                break;
        }
    }

    /**
     * 加载下一页
     */
    public final void loadMoreList() {
        switch (searchIndex) {
            case SEARCH_PLAN:
                planPresenter.refresh(buildListRequest(false, searchIndex));
                break;
            case SEARCH_UNIT:
                unitPresenter.refresh(buildListRequest(false, searchIndex));
                break;
            case SEARCH_CREATIVE:
                creativePresenter.refresh(buildListRequest(false, searchIndex));
                break;
            default:
                break;
        }
    }

    /**
     * 根据当前搜索的指标构造列表请求
     *
     * @param shouldRefresh 是否从第一条开始请求
     * @param searchType    当前搜索的指标索引
     */
    public final FeedListRequestV2 buildListRequest(boolean shouldRefresh, int searchType) {
        if (shouldRefresh) {
            listRequest.limit[0] = 0;
        } else {
            listRequest.limit[0] = getCurrentItemCount();
        }

        // Filters are cleared or created on every call, so scope filters from earlier searches do
        // not pile up.
        List<FeedListRequestV2.FieldFilters> filters = listRequest.fieldFilters;
        if (filters != null) {
            filters.clear();
        } else {
            listRequest.fieldFilters = new ArrayList<>();
        }

        switch (searchType) {
            case SEARCH_PLAN: {
                // Plan search always runs at account level, even when a plan id was passed in.
                listRequest.idType = FeedListRequestV2.ACCOUNT_TYPE_ID;
            }
            break;

            case SEARCH_UNIT: {
                // 添加过滤计划状态
                listRequest.idType = planId > 0 ? FeedListRequestV2.PLAN_TYPE_ID : FeedListRequestV2.ACCOUNT_TYPE_ID;
                FeedListRequestV2.FieldFilters planDelFilter = new FeedListRequestV2.FieldFilters();
                planDelFilter.column = "planIsDel";
                planDelFilter.operator = "IN";
                planDelFilter.values = Collections.singletonList("0");
                listRequest.fieldFilters.add(planDelFilter);
            }
            break;

            case SEARCH_CREATIVE: {
                // A unit scope takes precedence over a plan scope, matching the id sent below.
                listRequest.idType = unitId > 0 ? FeedListRequestV2.UNIT_TYPE_ID :
                        (planId > 0 ? FeedListRequestV2.PLAN_TYPE_ID : FeedListRequestV2.ACCOUNT_TYPE_ID);
            }
            break;

            default:
                break;
        }

        // Exactly one id is sent. It is the request-body user id by default; a unit scope replaces
        // it and adds a unitId filter, otherwise a plan scope replaces it and adds a planId
        // filter. For example, unitId 0 and planId 88 send ids [88] and the filter planId IN
        // ["88"].
        listRequest.ids = new ArrayList<>();
        long id = DataManager.getInstance().getUidShouldBeInRequestBody();
        if (unitId > 0) {
            FeedListRequestV2.FieldFilters unitFilter = new FeedListRequestV2.FieldFilters();
            unitFilter.column = "unitId";
            unitFilter.operator = "IN";
            unitFilter.values = new ArrayList<>();
            unitFilter.values.add(String.valueOf(unitId));
            listRequest.fieldFilters.add(unitFilter);
            id = unitId;
        } else if (planId > 0) {
            FeedListRequestV2.FieldFilters planFilter = new FeedListRequestV2.FieldFilters();
            planFilter.column = "planId";
            planFilter.operator = "IN";
            planFilter.values = new ArrayList<>();
            planFilter.values.add(String.valueOf(planId));
            listRequest.fieldFilters.add(planFilter);
            id = planId;
        }
        listRequest.ids.add(id);
        listRequest.clientSortIndex = sortIndex;
        // The query is whatever the box holds, and an empty box sends an empty string.
        listRequest.query = searchEdit.getText().toString();

        // 添加搜索时间范围
        Pair<String, String> dateTimeRange = DataCenterUtils.getDateByTimeType(2);
        listRequest.startTime = dateTimeRange.first;
        listRequest.endTime = dateTimeRange.second;

        return listRequest;
    }

    /**
     * 判断列表当前的条目数量
     *
     * @return int
     */
    public final int getCurrentItemCount() {
        int count = 0;

        switch (searchIndex) {
            case SEARCH_PLAN:
                count = null == planList ? 0 : planList.size();
                break;

            case SEARCH_UNIT:
                count = null == unitList ? 0 : unitList.size();
                break;

            case SEARCH_CREATIVE:
                count = null == creativeList ? 0 : creativeList.size();
                break;

            default:
                break;
        }

        return count;
    }

    /**
     * Shows the waiting dialog and requests the first page. The second argument is true only while
     * no report index is cached, so the column setup is fetched again after startup or after a
     * broadcast clears it.
     */
    public final void refreshList() {
        loadingProgress(this);
        switch (searchIndex) {
            case SEARCH_PLAN:
                planPresenter.loadPage(buildListRequest(true, searchIndex), null == pendingReportIndex);
                break;

            case SEARCH_UNIT:
                unitPresenter.loadPage(buildListRequest(true, searchIndex), null == pendingReportIndex);
                break;

            case SEARCH_CREATIVE:
                creativePresenter.loadPage(buildListRequest(true, searchIndex), null == pendingReportIndex);
                break;

            default:
                break;
        }
    }

    public final void requestPlanUpdate(final FeedPlanInfoV3 info) {
        // The update presenter and its callback are created on the first toggle and reused for
        // every later one.
        if (null == planUpdatePresenter) {
            NetCallBack<FeedPlanUpdateResponse> callback = new NetCallBack<FeedPlanUpdateResponse>() {
                @Override
                public void onReceivedData(FeedPlanUpdateResponse response) {
                    hideWaitingDialog();

                    if (null != response) {
                        handlePlanUpdateResponse(response);
                    } else {
                        onPlanUpdateFailed(info);
                    }
                }

                @Override
                public void onReceivedDataFailed(long netFlag) {
                    hideWaitingDialog();

                    onPlanUpdateFailed(info);
                }
            };

            planUpdatePresenter = new FeedPlanUpdatePresenter(callback);
        }
        // The request is built from the row as it is now; the server response, not the switch,
        // decides the final pause state.
        FeedPlanUpdateRequest request = FeedPlanUpdateRequest.createPlanPauseRequest(info);
        planUpdatePresenter.updatePlan(request);
        loadingProgress(this);
    }

    /**
     * Reads the row saved in selectedPosition, copies the returned pause and plan status into it,
     * shows a pause or launch toast and redraws the list. A response with no first plan is treated
     * as a failure.
     */
    public final void handlePlanUpdateResponse(FeedPlanUpdateResponse response) {
        FeedPlanInfoV3 info = planAdapter.getModels().get(selectedPosition);
        List<FeedPlanInfoV3> planInfo = response.data;
        if (null == planInfo || planInfo.size() <= 0 || null == planInfo.get(0)) {
            onPlanUpdateFailed(info);
            return;
        }

        // A returned pausestat of 1 means paused; any other value is stored as 0 and reported as
        // launched.
        int planPause = planInfo.get(0).pausestat;
        boolean pause = planPause == 1;
        int planStatus = planInfo.get(0).planstat;
        if (pause) {
            setToastMessage(R.string.pause_success);
        } else {
            setToastMessage(R.string.launchSuccess);
        }

        if (null != info) {
            info.pausestat = pause ? 1 : 0;
            info.planstat = planStatus;
        }
        planAdapter.notifyDataSetChanged();
    }

    public final void onPlanUpdateFailed(FeedPlanInfoV3 info) {
        // The row model was not changed, so redrawing puts the toggled switch back to its stored
        // state before the failure toast is shown.
        planAdapter.notifyDataSetChanged();
        setToastMessage(R.string.operation_fail);
    }

    /**
     * Sends the new pause state for one unit; a null unit returns before any presenter or dialog
     * is created.
     */
    public final void requestUnitUpdate(boolean isChecked, FeedUnitInfoV3 info) {
        if (null == info) {
            return;
        }

        if (null == unitUpdatePresenter) {
            FeedUnitModifyPresenter.UnitUpdateListener callback = new FeedUnitModifyPresenter.UnitUpdateListener() {
                @Override
                public void onUpdated(long id, FeedUnitInfoV3 info) {
                    hideWaitingDialog();

                    // A successful call with no unit returns after closing the dialog and shows no
                    // toast.
                    if (null == info) {
                        return;
                    }

                    setToastMessage(R.string.operation_success);
                    if (null == unitAdapter || EmptyUtils.isEmpty(unitAdapter.getModels())) {
                        return;
                    }

                    updateUnitInList(id, info);
                }

                @Override
                public void onUpdateFailed(long id) {
                    hideWaitingDialog();

                    // The failure path shows no toast; it only redraws so switches match the
                    // unchanged models again.
                    unitAdapter.notifyDataSetChanged();
                }
            };
            unitUpdatePresenter = new FeedUnitModifyPresenter(callback);
        }

        unitUpdatePresenter.updatePauseStatus(info, isChecked);
        loadingProgress(this);
    }

    /**
     * Copies the returned pause and unit status into every row whose unitid matches, so duplicate
     * rows are updated too, and refreshes each changed row with the item as payload.
     */
    public final void updateUnitInList(long unitId, FeedUnitInfoV3 info) {
        List<FeedUnitInfoV3> unitInfoList = unitAdapter.getModels();

        for (int i = 0; i < unitInfoList.size(); i++) {
            FeedUnitInfoV3 item = unitInfoList.get(i);

            if (null != item && unitId == item.unitid) {
                item.pausestat = info.pausestat;
                item.unitstat = info.unitstat;

                unitAdapter.notifyItemChanged(i, item);
            }
        }
        // Saved so the caller can apply the same change when this screen closes.
        lastUpdateInfo = info;
    }

    public final void requestCreativeUpdate(FeedCreativeInfoV3 info) {
        if (null == creativeUpdatePresenter) {
            NetCallBack callback = new NetCallBack<FeedCreativeUpdateResponseV2>() {
                @Override
                public void onReceivedData(FeedCreativeUpdateResponseV2 result) {
                    hideWaitingDialog();

                    // Only the first returned creative is applied. A null result or empty data
                    // only closes the dialog.
                    if (null != result && null != result.data && result.data.size() > 0) {
                        FeedCreativeInfoV3 responseInfo = result.data.get(0);
                        updateCreativeInList(responseInfo);
                        showCreativeUpdateResult(responseInfo);
                    }

                }

                @Override
                public void onReceivedDataFailed(long netFlag) {
                    hideWaitingDialog();

                    creativeAdapter.notifyDataSetChanged();
                    setToastMessage(R.string.operation_fail);
                }
            };

            creativeUpdatePresenter = new IdeaUpdatePresenter(callback);
        }
        FeedCreativeUpdateRequestV2 request = new FeedCreativeUpdateRequestV2();
        request.ideaid = info.ideaid;
        // Requests the opposite of the creative's current state: a paused creative sends 0 and a
        // running one sends 1.
        request.pausestatus = info.isPauseStatus() ? 0 : 1;
        creativeUpdatePresenter.updateIdea(request);

        loadingProgress(this);
    }

    /**
     * 实时更新结果给列表数据
     */
    public final void updateCreativeInList(FeedCreativeInfoV3 info) {
        if (null == info || null == creativeList || creativeList.size() == 0) {
            return;
        }

        Iterator<FeedCreativeInfoV3> iterator = creativeList.iterator();
        while (iterator.hasNext()) {
            FeedCreativeInfoV3 item = iterator.next();
            if (null != item && item.ideaid == info.ideaid) {
                item.pausestatus = info.pausestatus;
                item.ideastatus = info.ideastatus;
            }
        }
        creativeAdapter.notifyDataSetChanged();
        lastUpdateInfo = info;
    }

    /**
     * A null creative redraws the list and shows the failure toast; otherwise the toast follows
     * the returned state, pause for paused and launch for running.
     */
    public final void showCreativeUpdateResult(FeedCreativeInfoV3 info) {
        if (null == info) {
            creativeAdapter.notifyDataSetChanged();
            setToastMessage(R.string.operation_fail);
        } else {
            if (info.isPauseStatus()) {
                setToastMessage(R.string.pause_success);
            } else {
                setToastMessage(R.string.launchSuccess);
            }
        }
    }

    /**
     * Stops the pull animation; the null check covers callbacks that arrive before the list view
     * has been found.
     */
    public void finishRefresh() {
        if (null != recyclerView) {
            recyclerView.postRefreshComplete();
        }
    }

    @Override
    public void onClick(View v) {
        // Cancel goes through onBackPressed so any update result is still returned to the caller.
        if (v.getId() == R.id.activity_feed_search_cancel_title) {
            onBackPressed();

            Utils.statEvent2(getApplicationContext(),
                    "Feed-点击搜索取消按钮");
        } else if (v.getId() == R.id.activity_feed_search_close_iv) {
            // Clearing the search shows the empty view but keeps the loaded rows in the backing
            // list until the next search replaces them.
            closeView.setVisibility(View.GONE);
            recyclerView.showEmpty();

            searchEdit.setText("");
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver that registerUpdateReceiver set up in onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);

        super.onDestroy();
    }

    @Override
    public void onTitlebarLeftButtonClick(View v) {
        super.onTitlebarLeftButtonClick(v);

        // The title bar back button takes the same result-returning path as the system back key.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        data.putExtra("key_update_info", (Serializable) lastUpdateInfo);
        setResult(RESULT_OK, data);
        finish();
        // The fade transition replaces the default animation for closing this screen.
        overridePendingTransition(R.anim.anim_fade_an_in, R.anim.anim_fade_an_out);
    }

    public final void registerUpdateReceiver() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Broadcasts for other report types are ignored. An intent without report_type
                // reads -1, which matches none of the values in getReportType.
                long reportType = intent.getLongExtra("report_type", -1);
                if (reportType != getReportType()) {
                    return;
                }

                // Clearing the cached index makes refreshList request the column setup again along
                // with the first page.
                pendingReportIndex = null; // 收到通知重新拉取指标数据
                FeedSearchActivity.this.refreshList();
            }

        };
        // Listens only for local broadcasts within this app, under action_data_props_update.
        IntentFilter filter = new IntentFilter("action_data_props_update");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
    }

    /**
     * Maps the current kind to the report type compared against incoming broadcasts; plan search
     * and any unknown kind share the default value.
     */
    public final long getReportType() {
        long reportType;
        switch (searchIndex) {
            case SEARCH_UNIT:
                reportType = 196139L;
                break;
            case SEARCH_CREATIVE:
                reportType = 2094816L;
                break;
            default:
                reportType = 2276038L;
                break;
        }
        return reportType;
    }
}

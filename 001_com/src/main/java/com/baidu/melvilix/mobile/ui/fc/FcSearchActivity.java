/*
 * Runs a search screen that lists one kind of item (plans, units, keywords, ideas, OCPC packages
 * or projects), picked by the tab code in the launching intent and filtered by the text in the
 * search box. onCreate reads the extras, wires the search field, and builds only the adapter and
 * loader for that tab, so every later switch on tabIndex reaches just one branch. Pressing the
 * search key or pulling to refresh runs reloadList, and reaching the list end runs loadMoreData.
 * Both fill a reused request object; the loader callbacks then replace or append rows and decide
 * whether paging stays on. Switch toggles and edit screens opened for a result send updates, and
 * the returned pause, status or bid is written into the visible row and the matching entry of the
 * static lists held by FcBaseTabFragment.
 */
package com.baidu.melvilix.mobile.ui.fc;

import callback.ResponseCallback2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.commonlib.datacenter.commom.DataCenterUtils;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.melvilix.util.Pair;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.commonlib.umbrella.widget.SwitchButtonNew;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.commonlib.util.Navigator;
import com.baidu.commonlib.util.UIUtils;
import com.baidu.melvilix.adapter.FcUnitTabAdapter;
import com.baidu.melvilix.bean.FcListRequestV2;
import com.baidu.melvilix.bean.FcOCPCInfo;
import com.baidu.melvilix.bean.FcOCPCListRequest;
import com.baidu.melvilix.bean.FcOCPCListResponse;
import com.baidu.melvilix.bean.FcPlanInfo;
import com.baidu.melvilix.bean.FcPlanInfoV2;
import com.baidu.melvilix.bean.FcPlanListResponse;
import com.baidu.melvilix.bean.FcPlanListResponseV2;
import com.baidu.melvilix.bean.FcProjectListRequest;
import com.baidu.melvilix.bean.FcProjectListResponse;
import com.baidu.melvilix.bean.FcUnitInfo;
import com.baidu.melvilix.bean.FcUnitInfoV2;
import com.baidu.melvilix.bean.FcUnitListResponse;
import com.baidu.melvilix.bean.FcUnitListResponseV2;
import com.baidu.melvilix.bean.FcUpdateOcpcBidResponse;
import com.baidu.melvilix.idea.FcIdeaDetailActivity;
import com.baidu.melvilix.idea.FcIdeaInfoV2;
import com.baidu.melvilix.idea.FcIdeaListResponseV2;
import com.baidu.melvilix.idea.IdeaInfo;
import com.baidu.melvilix.idea.IdeaListAdapter;
import com.baidu.melvilix.idea.IdeaUpdateRequest;
import com.baidu.melvilix.idea.IdeaUpdateResponse;
import com.baidu.melvilix.idea.IdeaListRequest;
import com.baidu.melvilix.idea.IdeaUpdatePresenter;
import com.baidu.melvilix.mobile.ui.adapters.FcOCPCRecyclerViewAdapter;
import com.baidu.melvilix.mobile.ui.adapters.FcPlanRecyclerViewAdapter;
import com.baidu.melvilix.mobile.ui.adapters.FcProjectRecyclerViewAdapter;
import com.baidu.melvilix.mobile.ui.fc.keyword.FcKeywordDetailActivity;
import com.baidu.melvilix.mobile.ui.fc.keyword.adapter.FcKeywordTabAdapter;
import com.baidu.melvilix.mobile.ui.fc.keyword.bean.FcKeywordInfo;
import com.baidu.melvilix.mobile.ui.fc.keyword.bean.FcKeywordInfoV2;
import com.baidu.melvilix.mobile.ui.fc.keyword.bean.FcKeywordListResponse;
import com.baidu.melvilix.mobile.ui.fc.keyword.bean.FcKeywordListResponseV2;
import com.baidu.melvilix.mobile.ui.fc.keyword.bean.FcKeywordUpdateBatchRequest;
import com.baidu.melvilix.mobile.ui.fc.keyword.bean.FcUpdateKeywordRequest;
import com.baidu.melvilix.mobile.ui.kwexpansion.KeywordExpansionActivity;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.common.wight.refresh.footer.BlackTextPtrFooter;
import com.baidu.uilib.common.wight.refresh.header.BlackTextPtrHeader;
import com.baidu.uilib.common.wight.refresh.listview.MPtrRecyclerView;
import com.baidu.uilib.fengchao.widget.recycler.BaseRecyclerListener;
import com.baidu.uilib.fengchao.widget.recycler.BaseRecyclerViewAdapter;
import com.baidu.uilib.umbrella.widget.RecyclerViewNoBugLinearLayoutManager;
import com.baidu.umbrella.bean.ReportIndexBean;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import presenter.KeywordListLoader;
import presenter.KeywordUpdater;

import app.presenter3.DeepTransManager;
import app.presenter3.OcpcPackageListPresenter;
import app.presenter3.PlanListQuery;
import app.presenter3.CampaignPlanPresenter;
import app.presenter3.ProjectListPresent;
import app.presenter3.UnitListRequest;
import app.presenter3.UnitUpdatePresenter;

import app.util2.FcListFilterUtils;
import app.util2.FeedFilterUtils;

import in.srain.cube.views.ptr.PtrHandler;

public class FcSearchActivity extends UmbrellaBaseActiviy implements View.OnClickListener {
    /**
     * Tab codes that every switch in this class dispatches on; a value outside 1 to 6 leaves the
     * adapter and loaders unset and makes reloadList and loadMoreData do nothing.
     */
    public static final int TAB_PLAN = 1;
    public static final int TAB_UNIT = 2;
    public static final int TAB_KEYWORD = 3;
    public static final int TAB_IDEA = 4;
    public static final int TAB_OCPC = 5;
    /**
     * A result for this code only triggers reloadList; the project detail screen's returned data
     * is not read.
     */
    public static final int REQUEST_CODE_PROJECT_DETAIL = 1008;
    public static final int TAB_PROJECT = 6;

    /**
     * Intent extra keys read once in readIntentExtras; the three id extras default to -1 when
     * absent.
     */
    public static final String EXTRA_SEARCH_INDEX = "search_index";
    public static final String EXTRA_PLAN_ID = "plan_id_key";
    public static final String EXTRA_UNIT_ID = "unit_id_key";
    public static final String EXTRA_PROJECT_ID = "project_id_key";

    /**
     * Must be set before initSearchViews, initViews and setupLoaders run, because each of them
     * switches on it; onCreate keeps that order.
     */
    public int tabIndex = TAB_PLAN;
    /**
     * An id equal to -1 means "not given"; buildPlanRequest checks plan, then unit, then project,
     * so if several are set the plan id wins.
     */
    public long planId;
    public long unitId;
    public long projectId;

    public MPtrRecyclerView recyclerView;
    /**
     * Created in registerDataPropsReceiver and unregistered in onDestroy; holding it in a field is
     * what lets onDestroy unregister the same instance.
     */
    public BroadcastReceiver dataPropsReceiver;
    public PlanListQuery planLoader;
    public FcPlanRecyclerViewAdapter planAdapter;
    public UnitListRequest unitLoader;
    public FcUnitTabAdapter unitAdapter;
    public FcKeywordTabAdapter keywordAdapter;
    public IdeaListRequest ideaLoader;
    public IdeaListAdapter ideaAdapter;
    /**
     * A single request object that is refilled on every plan, unit, keyword or idea load instead
     * of being rebuilt, so buildPlanRequest must clear its lists each time.
     */
    public FcListRequestV2 listRequest;
    /**
     * Copied into every request as the client sort index; nothing in this class changes it from 0.
     */
    public int sortIndex;
    /**
     * Column configuration from the last load. Its nullness becomes the second argument of each
     * loader call in reloadList, so clearing it asks for the configuration again.
     */
    public ReportIndexBean reportIndexBean;
    /**
     * Row lists for each tab, filled by the loader callbacks: cleared and refilled on a first-page
     * load, appended to on a later page.
     */
    public List<FcPlanInfoV2> plans = new ArrayList<>();
    public List<FcUnitInfoV2> units = new ArrayList<>();
    public List<FcIdeaInfoV2> ideas = new ArrayList<>();
    public List<FcKeywordInfoV2> keywords = new ArrayList<>();
    public KeywordListLoader keywordLoader;
    public EditText searchEditText;
    public View closeIcon;
    public TextView cancelTitle;
    public CampaignPlanPresenter planUpdater;

    /**
     * Position of the plan row whose switch was toggled last, taken from the switch's view tag.
     */
    public int selectedIndex;
    public int planTimeIndex;
    public int ideaMode;
    public IdeaUpdatePresenter ideaUpdater;

    public KeywordUpdater keywordUpdater;

    public OcpcPackageListPresenter ocpcLoader;
    /**
     * OCPC rows; paging for this tab uses ocpcRequest.pageInfo.index instead of the list size.
     */
    public List<FcOCPCInfo> ocpcInfos = new ArrayList<>();
    public FcOCPCRecyclerViewAdapter ocpcAdapter;
    public ProjectListPresent projectLoader;
    /**
     * Project rows are plain maps; the id is read through parseProjectId and the bids under
     * "ocpcBid" and "ocpcDeepBid".
     */
    public List<HashMap<String, Object>> projects = new ArrayList<>();
    public FcProjectRecyclerViewAdapter projectAdapter;
    /**
     * Created only for their own tab in setupLoaders; the date range is set once there and kept
     * for all later pages.
     */
    public FcOCPCListRequest ocpcRequest;
    public FcProjectListRequest projectRequest;
    public int pendingCount = 0;
    public UnitUpdatePresenter unitUpdater;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK
                && data != null
                && data.getExtras() != null) {
            // Code 1001 is used both by unit item clicks and by plan item clicks, and either
            // result is read as a unit bean under "feed_unit_bean"; a missing bean ends handling.
            if (requestCode == 1001) {
                FcUnitInfo unitInfo = (FcUnitInfo) data.getExtras().getSerializable("feed_unit_bean");
                if (unitInfo == null) {
                    return;
                }
                applyUnitUpdate(unitInfo);
            } else if (requestCode == 1005) {
                FcUpdateOcpcBidResponse.PackageBid packageBid = (FcUpdateOcpcBidResponse.PackageBid) data.getSerializableExtra("data_ocpc_info");
                int level = data.getIntExtra("ocpc_bid_edit_mode", -1);
                applyOcpcBidUpdate(packageBid, level);
            } else if (requestCode == 1006) {
                // The unchecked map cast and the updates below run inside this catch, so any
                // exception they raise drops the update and leaves the rows unchanged.
                try {
                    HashMap<String, Object> projectInfo = (HashMap<String, Object>) data.getSerializableExtra("data_project_info");
                    int level = data.getIntExtra("data_project_is_deep_bid", -1);
                    // When the edit returns only a plain bid (mode 0) without a map, a minimal map
                    // is built with the bid and id so applyProjectBidUpdate can match the row by
                    // "projectId" and copy "ocpcBid".
                    if (level == 0 && projectInfo == null) {
                        Double bidValue = data.getDoubleExtra("data_key_bid_value", 0.0);
                        Long pid = data.getLongExtra("data_key_id_value", 0L);
                        projectInfo = new HashMap<>();
                        projectInfo.put("ocpcBid", bidValue);
                        projectInfo.put("projectId", pid);
                    }
                    applyProjectBidUpdate(projectInfo, level);
                } catch (Exception ignored) {
                }
            } else if (requestCode == REQUEST_CODE_PROJECT_DETAIL) {
                reloadList();
            }
        }
    }

    /**
     * Copies the returned pause flag and status onto unit rows with the same adgroupId, then onto
     * the cached unit list; a null bean changes nothing.
     */
    public final void applyUnitUpdate(FcUnitInfo unitInfo) {
        if (unitInfo == null) {
            return;
        }
        //update adapter
        List<FcUnitInfoV2> models = unitAdapter.getModels();
        // This loop has no break, so every visible row with the id is updated; the cache loop
        // below stops at the first match.
        for (int i = 0; i < models.size(); i++) {
            FcUnitInfo bean = models.get(i);
            if (bean != null && unitInfo.adgroupId == bean.adgroupId) {
                bean.pause = unitInfo.pause;
                bean.status = unitInfo.status;
                unitAdapter.notifyItemChanged(i, bean);
            }
        }
        //update cache
        List<FcUnitInfoV2> cache = FcBaseTabFragment.unitList;
        if (EmptyUtils.isEmpty(cache)) {
            return;
        }
        for (FcUnitInfo bean : cache) {
            if (bean != null && bean.adgroupId == unitInfo.adgroupId) {
                bean.pause = unitInfo.pause;
                bean.status = unitInfo.status;
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The fade transition is set after super so it applies to the finish that
        // super.onBackPressed starts.
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_fade_an_in, R.anim.anim_fade_an_out);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.activity_feed_search_cancel_title) {
            onBackPressed();
            Utils.statEvent2(getApplicationContext(), "FC-NEW-点击搜索取消按钮");
        } else if (v.getId() == R.id.activity_feed_search_close_iv) {
            /*
             * 点击"X"关闭按钮，情况输入框内容
             */
            closeIcon.setVisibility(View.GONE);
            // Clearing the text also fires the watcher in initSearchViews, which hides the close
            // icon again; the list is shown as empty without any request.
            recyclerView.showEmpty();
            searchEditText.setText("");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters: extras give tabIndex, initSearchViews assigns recyclerView, initViews
        // then configures it and builds the adapter, and setupLoaders creates the loaders that the
        // refresh handlers call.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_summary);
        readIntentExtras();
        initSearchViews();
        initViews();
        setupLoaders();
        registerDataPropsReceiver();
    }

    @Override
    public void onDestroy() {
        // Unregistered before super so no broadcast reaches the receiver while the activity is
        // torn down.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(dataPropsReceiver);
        super.onDestroy();
    }

    /**
     * Finds the search bar views, hooks the search key and text watcher, sets unit-tab margins,
     * and gives the field focus with the keyboard shown.
     */
    public final void initSearchViews() {
        hideActionBar();

        recyclerView = findViewById(R.id.refresh_list);

        searchEditText = (EditText) findViewById(R.id.activity_feed_search_edit);
        cancelTitle = (TextView) findViewById(R.id.activity_feed_search_cancel_title);
        closeIcon = findViewById(R.id.activity_feed_search_close_iv);

        cancelTitle.setOnClickListener(this);
        closeIcon.setOnClickListener(this);

        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    reloadList();
                    Utils.statEvent2(getApplicationContext(), "FC-NEW-点击搜索按钮");
                }
                // Returning false lets the default editor action handling run after the reload
                // starts.
                return false;
            }
        });

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The close icon is visible only while the field holds text.
                closeIcon.setVisibility(s.toString().isEmpty() ? View.GONE : View.VISIBLE);
            }
        });
        // Only the unit tab gets 12dp side margins on the list; the other tabs keep the layout's
        // own params.
        if (tabIndex == TAB_UNIT) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
            layoutParams.setMargins(UIUtils.dp2px(this, 12), 0, UIUtils.dp2px(this, 12), 0);
        }

        // Focus is requested and the keyboard shown at once, so the user can type without tapping
        // the field.
        searchEditText.setCursorVisible(true);
        searchEditText.setFocusable(true);
        searchEditText.setFocusableInTouchMode(true);
        searchEditText.requestFocus();
        searchEditText.findFocus();
        showSoftInput(searchEditText);
        searchEditText.setCursorVisible(true);
    }

    /**
     * If the activity has no intent, the defaults assigned in the field declarations stay:
     * TAB_PLAN and ids of 0.
     */
    public final void readIntentExtras() {
        Intent data = getIntent();
        if (data != null) {
            tabIndex = data.getIntExtra(EXTRA_SEARCH_INDEX, TAB_PLAN);
            planId = data.getLongExtra(EXTRA_PLAN_ID, -1);
            unitId = data.getLongExtra(EXTRA_UNIT_ID, -1);
            projectId = data.getLongExtra(EXTRA_PROJECT_ID, -1);
        }
    }

    public final void initViews() {
        // Must run before createAdapter, because the idea adapter takes this value through
        // setStyle.
        ideaMode = FcListFilterUtils.getBrandUserPermission();

        // Starts in load-more mode; each loader callback then sets LOAD_MORE or NONE depending on
        // whether more pages may exist.
        recyclerView.setMode(PtrFrameLayout.Mode.LOAD_MORE);
        // createAdapter builds a new adapter and reassigns the tab's field on each call, so after
        // this line the field refers to the adapter passed to setAdapter.
        if (createAdapter() != null) {
            recyclerView.setAdapter(createAdapter());
        }
        recyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this));
        recyclerView.setPtrHeaderViewHandler(new BlackTextPtrHeader(this));
        recyclerView.setPtrFooterViewHandler(new BlackTextPtrFooter(this));
        // Pull-down refresh reloads page one and reaching the end requests the next page; both
        // read the current search text.
        recyclerView.setPtrHandler(new PtrHandler() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                loadMoreData();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                reloadList();
            }
        });
    }

    /**
     * Builds the adapter for tabIndex and wires its item clicks, switches and bid buttons to this
     * activity; returns null for an unknown tab.
     */
    public final RecyclerView.Adapter createAdapter() {
        RecyclerView.Adapter adapter = null;
        switch (tabIndex) {
            case TAB_OCPC:
                ocpcAdapter = new FcOCPCRecyclerViewAdapter();
                ocpcAdapter.setModels(ocpcInfos);
                // The change-bid button opens a bid editor whose result returns through request
                // code 1005; a plain item tap does nothing.
                ocpcAdapter.setListener3(new FcOCPCRecyclerViewAdapter.OcpcActionListener() {
                    @Override
                    public void onChangeBidClick(FcOCPCInfo ocpcInfo, int position) {
                        openOcpcBidEdit(ocpcInfo);
                    }

                    @Override
                    public void onItemClick(FcOCPCInfo ocpcInfo, int position) {
                    }
                });
                adapter = ocpcAdapter;
                break;
            case TAB_PROJECT:
                projectAdapter = new FcProjectRecyclerViewAdapter();
                projectAdapter.setModels(projects);
                projectAdapter.setListener(new FcProjectRecyclerViewAdapter.FcProjectItemClickListener() {
                    @Override
                    public void onItemClick(HashMap<String, Object> map, int position) {
                        // The clicked row's map is passed whole to the detail screen, and on
                        // return the list is reloaded under REQUEST_CODE_PROJECT_DETAIL.
                        Intent intent = new Intent(FcSearchActivity.this, FcProjectDetailActivity.class);
                        if (map != null) {
                            intent.putExtra("DATA_MAP_KEY", map);
                        }
                        intent.putExtra("KEY_PLAN_TIME_INDEX", planTimeIndex);
                        startActivityForResult(intent, REQUEST_CODE_PROJECT_DETAIL);
                    }
                });
                adapter = projectAdapter;
                break;

            case TAB_IDEA:
                // Tapping an idea opens its detail without waiting for a result; toggling its
                // switch sends an update through applyIdeaToggle.
                ideaAdapter = new IdeaListAdapter(getApplicationContext(), ideas, new IdeaListAdapter.ItemActionListener() {
                    @Override
                    public void onItemClick(IdeaInfo ideaInfo, int position) {
                        //点击创意，进入创意详情
                        Intent intent = new Intent(FcSearchActivity.this, FcIdeaDetailActivity.class);
                        intent.putExtra("key_fc_idea_list_bean", ideaInfo);
                        intent.putExtra("key_creative_date_position", 0);
                        startActivity(intent);
                    }

                    @Override
                    public void onSwitchChanged(SwitchButtonNew switchButton, boolean isOpen, IdeaInfo ideaInfo) {
                        if (ideaInfo == null) {
                            return;
                        }
                        applyIdeaToggle(ideaInfo);
                    }
                }, false);
                ideaAdapter.setStyle(ideaMode);
                adapter = ideaAdapter;
                break;
            case TAB_KEYWORD:
                keywordAdapter = new FcKeywordTabAdapter(false);
                keywordAdapter.setModels(keywords);
                keywordAdapter.setCheckedListener(new SwitchButtonNew.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(SwitchButtonNew switchButton, boolean isOpen) {
                        // The row position is read back from the switch's view tag and checked
                        // against the model list size before use, so a stale tag beyond the list
                        // is ignored.
                        int position = (Integer) switchButton.getTag(R.id.feed_plan_switch);
                        if (!EmptyUtils.isEmpty(keywordAdapter.getModels()) && keywordAdapter.getModels().size() > position) {
                            FcKeywordInfo bean = keywordAdapter.getModels().get(position);
                            applyKeywordToggle(isOpen, bean);
                        }
                    }
                });
                //点击关键词项，进入关键词详情页
                keywordAdapter.setListener(new BaseRecyclerListener<FcKeywordInfoV2>() {
                    @Override
                    public void onRecyclerItemClick(FcKeywordInfoV2 model) {
                        Intent intent = new Intent(FcSearchActivity.this, FcKeywordDetailActivity.class);
                        intent.putExtra("data", model);
                        intent.putExtra("key_creative_date_position", 0);
                        startActivity(intent);
                    }
                });
                //跳转至推词
                keywordAdapter.setTuoClickListener(keywordInfo -> {
                    openKeywordExpansion(keywordInfo);
                });
                adapter = keywordAdapter;
                break;
            case TAB_UNIT:
                // Unit switches send updates through applyUnitToggle; tapping a unit opens its
                // detail for result code 1001, whose result applyUnitUpdate applies.
                unitAdapter = new FcUnitTabAdapter(false, this);
                unitAdapter.setModels(units);
                unitAdapter.setCheckedChangeListener(new SwitchButtonNew.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(SwitchButtonNew switchButton, boolean isOpen) {
                        int position = (Integer) switchButton.getTag(R.id.feed_plan_switch);
                        if (!EmptyUtils.isEmpty(unitAdapter.getModels()) && unitAdapter.getModels().size() > position) {
                            FcUnitInfo bean = unitAdapter.getModels().get(position);
                            applyUnitToggle(isOpen, bean);
                        }
                    }
                });

                // 跳转至单元详情
                unitAdapter.setListener(new BaseRecyclerListener<FcUnitInfoV2>() {
                    @Override
                    public void onRecyclerItemClick(FcUnitInfoV2 model) {
                        Intent intent = new Intent(FcSearchActivity.this, FcUnitDetailActivity.class);
                        intent.putExtra("feed_unit_id", model.adgroupId);
                        intent.putExtra("range_type", 0);
                        Navigator.startActivityForResult(FcSearchActivity.this, intent, 1001);
                        Utils.statEvent2(FcSearchActivity.this, getString(R.string.event_fc_unit_list_item_click_unit));
                    }
                });
                adapter = unitAdapter;
                break;
            case TAB_PLAN:
                planAdapter = new FcPlanRecyclerViewAdapter(false);
                planAdapter.setModels(plans);
                planAdapter.setItemClickListener(new FcPlanRecyclerViewAdapter.OnPlanItemClickListener() {
                    @Override
                    public void onItemClick(FcPlanInfoV2 fcPlanInfo, int position) {
                        // The plan's id, name, status and pause flag are sent as extras together
                        // with planTimeIndex; the result comes back under code 1001.
                        Intent intent = new Intent(DataManager.getInstance().getContext(), FcPlanDetailActivity.class);
                        intent.putExtra("fc_plan_id", fcPlanInfo.campaignId);
                        intent.putExtra("fc_plan_title", fcPlanInfo.campaignName);
                        intent.putExtra("fc_plan_status", fcPlanInfo.status);
                        intent.putExtra("fc_plan_pause", fcPlanInfo.pause);
                        intent.putExtra("key_plan_time_index", planTimeIndex);
                        startActivityForResult(intent, 1001);
                        Utils.statEvent2(DataManager.getInstance().getContext(), getString(R.string.fc_plan_list_goto_detail));
                    }
                });
                planAdapter.setCheckedChangeListener(new SwitchButtonNew.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(SwitchButtonNew switchButton, boolean isOpen) {
                        // The position comes from the switch tag and indexes the plan adapter's
                        // models directly.
                        selectedIndex = (Integer) switchButton.getTag(R.id.fc_plan_switch);
                        FcPlanInfoV2 planBean = planAdapter.getModels().get(selectedIndex);

                        applyPlanToggle(planBean, isOpen);
                    }
                });
                adapter = planAdapter;
                break;
            default:
                break;
        }
        return adapter;
    }

    /**
     * Creates the plan update presenter on first use and reuses it; the toggle sends the campaign
     * id with the switch state and shows a launching or pausing toast at once.
     */
    public final void applyPlanToggle(FcPlanInfoV2 planBean, boolean isOpen) {
        if (planUpdater == null) {
            planUpdater = new CampaignPlanPresenter(new CampaignPlanPresenter.CampaignPlanListener() {
                @Override
                public void onUpdateSuccess(FcPlanListResponse planListResponse) {
                    // Only the first plan in the response is applied; an empty or null reply is
                    // treated as a failure and redraws the list.
                    if (planListResponse != null && EmptyUtils.notEmpty(planListResponse.getList()) && planListResponse.getList().get(0) != null) {
                        applyPlanUpdate(planListResponse.getList().get(0));
                    } else {
                        showUpdateFailure();
                    }
                }

                @Override
                public void onUpdateError(ResHeader resHeader) {
                    showUpdateFailure();
                }
            });
        }
        planUpdater.setCampaignPaused(planBean.campaignId, isOpen);
        showToggleToast(isOpen);
    }

    /**
     * Shows a paused or launched toast from the returned flag, then copies pause and status onto
     * the first matching visible row and the first matching cached plan.
     */
    public final void applyPlanUpdate(FcPlanInfo fcPlanInfo) {
        BaseRecyclerViewAdapter adapter = planAdapter;
        if (fcPlanInfo == null || adapter == null || adapter.getModels() == null) {
            return;
        }
        if (fcPlanInfo.pause) {
            setToastMessage(R.string.pause_success);
        } else {
            setToastMessage(R.string.launchSuccess);
        }

        //先找到对应的planbean
        List<FcPlanInfoV2> models = planAdapter.getModels();
        FcPlanInfo planInfo;
        for (int i = 0; i < models.size(); i++) {
            planInfo = models.get(i);
            if (planInfo != null && planInfo.campaignId == fcPlanInfo.campaignId) {
                planInfo.pause = fcPlanInfo.pause;
                planInfo.status = fcPlanInfo.status;
                planAdapter.notifyItemChanged(i, planInfo);
                break;
            }
        }

        List<FcPlanInfoV2> planList = FcBaseTabFragment.planList;
        if (EmptyUtils.isEmpty(planList)) {
            return;
        }
        for (FcPlanInfo planBean : planList) {
            if (planBean != null && planBean.campaignId == fcPlanInfo.campaignId) {
                planBean.pause = fcPlanInfo.pause;
                planBean.status = fcPlanInfo.status;
                break;
            }
        }
    }

    /**
     * Creates the unit update presenter once and reuses it; the pending toast is shown before the
     * server replies.
     */
    public final void applyUnitToggle(boolean isOpen, FcUnitInfo unitInfo) {
        if (unitInfo == null) {
            return;
        }

        if (unitUpdater == null) {
            unitUpdater = new UnitUpdatePresenter(new UnitUpdatePresenter.UnitUpdateListener() {
                @Override
                public void onUnitsUpdated(FcUnitListResponse fcUnitListResponse) {
                    // The success toast is chosen from the first returned unit's pause flag; the
                    // rows are updated only while the unit adapter still has models.
                    if (fcUnitListResponse != null
                            && !fcUnitListResponse.isEmptyList()) {
                        FcUnitInfo bean = fcUnitListResponse.getList().get(0);
                        if (bean.pause) {
                            setToastMessage(R.string.pause_success);
                        } else {
                            setToastMessage(R.string.launchSuccess);
                        }
                        if (unitAdapter == null || EmptyUtils.isEmpty(unitAdapter.getModels())) {
                            return;
                        }
                        applyUnitUpdate(fcUnitListResponse.getList().get(0));
                    }
                }

                @Override
                public void onUpdateError(ResHeader resHeader) {
                    // A failed update rebinds every row, so each switch is redrawn from its
                    // unchanged model state.
                    unitAdapter.notifyDataSetChanged();
                }
            });
        }
        unitUpdater.updatePauseStatus(unitInfo, isOpen);
        showToggleToast(isOpen);
    }

    /**
     * Creates the idea update presenter once; a successful reply updates the row and shows a
     * result toast, a failure redraws the list and shows an error.
     */
    public final void applyIdeaToggle(IdeaInfo info) {
        if (ideaUpdater == null) {
            ideaUpdater = new IdeaUpdatePresenter(new IdeaUpdatePresenter.IdeaUpdateCallback<IdeaUpdateResponse>() {
                @Override
                public void onUpdateFailed(long userid, ResHeader resHeader) {
                    ideaAdapter.notifyDataSetChanged();
                    setToastMessage(R.string.operation_fail);
                }

                @Override
                public void onUpdated(long userid, IdeaUpdateResponse response) {
                    if (response != null && !response.isEmptyList()) {
                        IdeaInfo info = response.getList().get(0);
                        applyIdeaUpdate(info);
                        showIdeaToggleResult(info);
                    }
                }
            });
        }
        // The request carries the inverse of the idea's current pause flag, e.g. a paused idea
        // (pause true) is sent false.
        IdeaUpdateRequest request = IdeaUpdateRequest.createUpdateRequest(info.creativeId, !info.pause);
        ideaUpdater.update(request);
        // The toast argument is the current pause flag, so a paused idea shows the launching
        // message and a running one the pausing message.
        showToggleToast(info.pause);
    }

    /**
     * Copies pause and status onto the first idea with the same creativeId, redraws that row, then
     * mirrors the values into the cached idea list.
     */
    public final void applyIdeaUpdate(IdeaInfo info) {
        if (info == null || ideas == null || ideas.size() == 0) {
            return;
        }
        for (int i = 0; i < ideas.size(); i++) {
            IdeaInfo sourceInfo = ideas.get(i);
            if (sourceInfo != null && sourceInfo.creativeId == info.creativeId) {
                sourceInfo.pause = info.pause;
                sourceInfo.status = info.status;
                ideaAdapter.notifyItemChanged(i);
                break;
            }
        }
        //更新缓存中的状态
        List<FcIdeaInfoV2> ideaInfoList = FcBaseTabFragment.ideaList;
        // The cached list is iterated without an emptiness check; only its first entry with the
        // same creativeId is changed.
        for (IdeaInfo cacheInfo : ideaInfoList) {
            if (cacheInfo == null || cacheInfo.creativeId != info.creativeId) {
                continue;
            }
            cacheInfo.pause = info.pause;
            cacheInfo.status = info.status;
            break;
        }
    }

    /**
     * A null idea redraws all rows and shows a failure toast; otherwise the toast follows the
     * returned pause flag.
     */
    public final void showIdeaToggleResult(IdeaInfo ideaInfo) {
        if (ideaInfo == null) {
            ideaAdapter.notifyDataSetChanged();
            setToastMessage(R.string.operation_fail);
        } else if (ideaInfo.pause) {
            setToastMessage(R.string.pause_success);
        } else {
            setToastMessage(R.string.launchSuccess);
        }
    }

    /**
     * Builds a batch request holding one keyword, with pause set to the inverse of the switch
     * state, and sends it through a keyword updater created on first use.
     */
    public final void applyKeywordToggle(boolean isOpen, FcKeywordInfo keywordInfo) {
        if (keywordUpdater == null) {
            keywordUpdater = new KeywordUpdater();
            keywordUpdater.setCallback(new ResponseCallback2<FcKeywordListResponse>() {
                @Override
                public void onReceivedData(FcKeywordListResponse keywordInfoListResponse) {
                    if (keywordInfoListResponse != null && !keywordInfoListResponse.isEmptyList()) {
                        FcKeywordInfo info = keywordInfoListResponse.getList().get(0);
                        applyKeywordUpdate(info);
                        showKeywordToggleResult(info);
                    }
                }

                @Override
                public void onReceivedDataFailed(long l, ResHeader resHeader) {
                    keywordAdapter.notifyDataSetChanged();
                    setToastMessage(R.string.operation_fail);
                }
            });
        }
        FcKeywordUpdateBatchRequest request = new FcKeywordUpdateBatchRequest();
        List<FcUpdateKeywordRequest> list = new ArrayList<>();
        FcUpdateKeywordRequest request1 = new FcUpdateKeywordRequest();
        request1.keywordId = keywordInfo.getKeywordId();
        // A switch turned on (isOpen true) sends pause false, and a switch turned off sends pause
        // true.
        request1.pause = !isOpen;
        list.add(request1);
        request.keyWordModels = list;
        keywordUpdater.updateKeywords(request);
        showToggleToast(isOpen);
    }

    /**
     * Copies pause and status onto the first keyword row with the same id, redraws it, and mirrors
     * the values into the cached keyword list when that list is not empty.
     */
    public final void applyKeywordUpdate(FcKeywordInfo keywordInfo) {
        if (keywordInfo == null || keywords == null || keywords.size() == 0) {
            return;
        }
        for (int i = 0; i < keywords.size(); i++) {
            FcKeywordInfo info = keywords.get(i);
            if (info != null && keywordInfo.getKeywordId() == info.getKeywordId()) {
                info.setPause(keywordInfo.isPause());
                info.setStatus(keywordInfo.getStatus());
                keywordAdapter.notifyItemChanged(i);
                break;
            }
        }

        //更新缓存中的状态
        List<FcKeywordInfoV2> keywordInfoList = FcBaseTabFragment.keywordList;
        if (EmptyUtils.isEmpty(keywordInfoList)) {
            return;
        }
        for (FcKeywordInfo keywordBean : keywordInfoList) {
            if (keywordBean != null && keywordBean.getKeywordId() == keywordInfo.getKeywordId()) {
                keywordBean.setPause(keywordInfo.isPause());
                keywordBean.setStatus(keywordInfo.getStatus());
                break;
            }
        }

    }

    /**
     * A null keyword redraws all rows with a failure toast; otherwise the toast reports paused or
     * launched from the returned flag.
     */
    public final void showKeywordToggleResult(FcKeywordInfo info) {
        if (info == null) {
            keywordAdapter.notifyDataSetChanged();
            setToastMessage(R.string.operation_fail);
        } else if (info.isPause()) {
            setToastMessage(R.string.pause_success);
        } else {
            setToastMessage(R.string.launchSuccess);
        }
    }

    /**
     * Shown when an update is sent, before any reply; the success or failure toast replaces it
     * later.
     */
    public final void showToggleToast(boolean isOpen) {
        if (isOpen) {
            setToastMessage(R.string.launching);
        } else {
            setToastMessage(R.string.pausing);
        }
    }

    /**
     * Records a stat event, then opens keyword expansion; the keyword text is added only when the
     * keyword and its text are non-null.
     */
    private void openKeywordExpansion(FcKeywordInfoV2 keywordInfo) {
        Utils.statEvent2(this, "FC_关键词列表_点击拓词");
        Intent intent = new Intent(this, KeywordExpansionActivity.class);
        intent.putExtra("from", "关键词列表");
        if (keywordInfo != null && keywordInfo.getKeyword() != null) {
            intent.putExtra("filter_word_intent", keywordInfo.getKeyword());
        }
        startActivity(intent);
    }

    /**
     * Requests the next page for the current tab: OCPC and project advance their own page
     * counters, and the other tabs use the row count as the offset.
     */
    public final void loadMoreData() {
        switch (tabIndex) {
            case TAB_OCPC:
                fillOcpcRequest(false);
                ocpcLoader.refresh(ocpcRequest);
                break;
            case FcSearchActivity.TAB_PROJECT:
                fillProjectRequest(false);
                projectLoader.loadProjects(projectRequest);
                break;
            case TAB_PLAN:
                // buildPlanRequest(false) sets the offset from getCurrentCount, so the next page
                // starts after the rows already held.
                planLoader.loadMore(buildPlanRequest(false));
                break;
            case TAB_UNIT:
                unitLoader.loadMore(buildPlanRequest(false));
                break;
            case TAB_KEYWORD:
                keywordLoader.loadMore(buildPlanRequest(false));
                break;
            case TAB_IDEA:
                ideaLoader.loadMore(buildPlanRequest(false));
                break;
            default:
                break;
        }
    }

    /**
     * Starts a progress indicator and loads page one; every success and failure callback set up in
     * setupLoaders calls hideWaitingDialog to close it.
     */
    public final void reloadList() {
        loadingProgress(this);
        switch (tabIndex) {
            case TAB_PLAN:
                // The second argument is true only while no column configuration is held, e.g. on
                // the first search or after the data-props receiver clears it.
                planLoader.load(buildPlanRequest(true), reportIndexBean == null);
                break;
            case TAB_UNIT:
                unitLoader.load(buildPlanRequest(true), reportIndexBean == null);
                break;
            case TAB_KEYWORD:
                keywordLoader.load(buildPlanRequest(true), reportIndexBean == null);
                break;
            case TAB_IDEA:
                ideaLoader.load(buildPlanRequest(true), reportIndexBean == null);
                break;
            case TAB_OCPC:
                fillOcpcRequest(true);
                ocpcLoader.requestPackageList(ocpcRequest, reportIndexBean == null);
                break;
            case TAB_PROJECT:
                fillProjectRequest(true);
                projectLoader.reloadProjects(projectRequest, reportIndexBean == null);
                break;
            default:
                break;
        }
    }

    /**
     * Creates the shared list request and the one loader for the current tab; each callback stops
     * the refresh spinner and dialog first, so every branch that follows ends the loading state.
     */
    public final void setupLoaders() {
        listRequest = new FcListRequestV2();
        switch (tabIndex) {
            case TAB_OCPC:
                ocpcRequest = new FcOCPCListRequest();
                // The date range from DataCenterUtils is set once here and reused for every OCPC
                // page.
                Pair<String, String> fcOCPCRange = DataCenterUtils.getDateByTimeType(2);
                ocpcRequest.dateRange.begin = fcOCPCRange.first;
                ocpcRequest.dateRange.end = fcOCPCRange.second;
                ocpcLoader = new OcpcPackageListPresenter(new OcpcPackageListPresenter.OcpcPackageListCallback() {
                    @Override
                    public void onPackageListLoaded(FcOCPCListResponse response, ReportIndexBean indexBeans, boolean refresh) {
                        finishRefresh();
                        FcSearchActivity.this.hideWaitingDialog();
                        // Paging stays on while the total exceeds the rows held after this page.
                        // E.g. total 120: a first page of 50 gives 120 > 50, a later page of 50
                        // after 50 held gives 120 > 100, and a final 20 after 100 held gives 120 >
                        // 120, false, so paging stops.
                        if (response != null && !response.isEmptyList() && response.getTotal() > (refresh ? (ocpcInfos.size() + response.getList().size()) : response.getList().size())) {
                            recyclerView.setMode(PtrFrameLayout.Mode.LOAD_MORE);
                        } else {
                            recyclerView.setMode(PtrFrameLayout.Mode.NONE);
                        }
                        // An empty result shows the empty view only on a first-page load; an empty
                        // later page keeps the rows already shown.
                        if (response == null || response.isEmptyList()) {
                            if (!refresh) {
                                recyclerView.showEmpty();
                                Utils.statEvent2(getApplicationContext(), "FC-NEW-搜索结果为空", Utils.getSingleStatEventMap("actionTargetProps", String.valueOf(tabIndex)));
                            }
                            return;
                        }
                        Utils.statEvent2(getApplicationContext(), "FC-NEW-有搜索结果", Utils.getSingleStatEventMap("actionTargetProps", String.valueOf(tabIndex)));
                        // New column configuration is stored for later reloads and rows are
                        // formatted with it; without it the raw list is added.
                        if (indexBeans != null) {
                            reportIndexBean = indexBeans;
                            ocpcAdapter.setColumnInfos(FeedFilterUtils.selectColumnInfos(indexBeans.columnConfigs, indexBeans.customColumns));
                        }
                        // The deep-conversion switch from each OCPC response is stored in
                        // DeepTransManager before the rows are added.
                        DeepTransManager.getInstance().setDeepTransEnabled(response.getDeepTransEnabled());
                        // The list view is shown again here because an earlier search may have
                        // left the empty view displayed.
                        if (!refresh) {
                            recyclerView.showList();
                            ocpcInfos.clear();
                        }
                        ocpcInfos.addAll(indexBeans == null ? response.getList() : FcListFilterUtils.formatOcpcReportValues(indexBeans.columnConfigs, response.getList()));
                        ocpcAdapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onFailed(boolean fromLoadMore) {
                        finishRefresh();
                        FcSearchActivity.this.hideWaitingDialog();
                        if (!fromLoadMore) {
                            recyclerView.showEmpty();
                            Utils.statEvent2(getApplicationContext(), "FC-NEW-搜索结果为空", Utils.getSingleStatEventMap("actionTargetProps", String.valueOf(tabIndex)));
                            return;
                        }
                        // E.g. if page 3 fails, the index returns to 2 and the next load-more
                        // increments it to 3 again; index 0 is never decremented.
                        if (ocpcRequest.pageInfo.index > 0) {
                            ocpcRequest.pageInfo.index--;
                        }
                    }
                });
                break;
            case FcSearchActivity.TAB_PROJECT:
                projectRequest = new FcProjectListRequest();
                Pair<String, String> fcProjectRange = DataCenterUtils.getDateByTimeType(2);
                projectRequest.startTime = fcProjectRange.first;
                projectRequest.endTime = fcProjectRange.second;
                projectLoader = new ProjectListPresent(new ProjectListPresent.ProjectListCallback() {
                    @Override
                    public void onProjectsLoaded(FcProjectListResponse response, ReportIndexBean indexBeans, boolean refresh) {
                        finishRefresh();
                        FcSearchActivity.this.hideWaitingDialog();
                        // E.g. total 75 with a first page of 50 gives 75 > 50 and keeps paging;
                        // after 50 held plus 25 more, 75 > 75 is false and paging stops.
                        if (response != null && !response.isEmptyList() && response.getTotal() > (refresh ? (projects.size() + response.getList().size()) : response.getList().size())) {
                            recyclerView.setMode(PtrFrameLayout.Mode.LOAD_MORE);
                        } else {
                            recyclerView.setMode(PtrFrameLayout.Mode.NONE);
                        }
                        if (response == null || response.isEmptyList()) {
                            if (!refresh) {
                                recyclerView.showEmpty();
                                Utils.statEvent2(getApplicationContext(), "FC-NEW-搜索结果为空", Utils.getSingleStatEventMap("actionTargetProps", String.valueOf(tabIndex)));
                            }
                            return;
                        }
                        Utils.statEvent2(getApplicationContext(), "FC-NEW-有搜索结果", Utils.getSingleStatEventMap("actionTargetProps", String.valueOf(tabIndex)));
                        if (indexBeans != null) {
                            reportIndexBean = indexBeans;
                            projectAdapter.setColumnInfos(FeedFilterUtils.selectColumnInfos(indexBeans.columnConfigs, indexBeans.customColumns));
                        }
                        if (!refresh) {
                            recyclerView.showList();
                            projects.clear();
                        }
                        projects.addAll(indexBeans == null ? response.getList() : FcListFilterUtils.formatMapReportData(indexBeans.columnConfigs, indexBeans.customColumns, response.getList()));
                        projectAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailed(boolean fromLoadMore) {
                        finishRefresh();
                        FcSearchActivity.this.hideWaitingDialog();
                        if (!fromLoadMore) {
                            recyclerView.showEmpty();
                            Utils.statEvent2(getApplicationContext(), "FC-NEW-搜索结果为空", Utils.getSingleStatEventMap("actionTargetProps", String.valueOf(tabIndex)));
                            return;
                        }
                        // The offset grows by 50 per page in fillProjectRequest, so a failed page
                        // removes those 50, e.g. 100 back to 50, and the next load-more retries
                        // it.
                        if (projectRequest.limit[0] > 0) {
                            projectRequest.limit[0] = projectRequest.limit[0] - 50;
                        }
                    }
                });
                break;
            case TAB_PLAN:
                listRequest.materialsFieldList = FcListRequestV2.planFieldList;
                planLoader = new PlanListQuery(new PlanListQuery.PlanListCallback() {
                    @Override
                    public void onPlanListReceived(FcPlanListResponseV2 fcPlanListResponse, ReportIndexBean indexBeans, boolean fromLoadMore) {
                        finishRefresh();
                        FcSearchActivity.this.hideWaitingDialog();
                        // Paging stays on only when the first data entry reports a total of at
                        // least 50, e.g. 49 turns paging off and 50 keeps it on.
                        if (fcPlanListResponse != null && !EmptyUtils.isEmpty(fcPlanListResponse.data) && fcPlanListResponse.data.get(0)!=null && fcPlanListResponse.data.get(0).total >= 50) {
                            recyclerView.setMode(PtrFrameLayout.Mode.LOAD_MORE);
                        } else {
                            recyclerView.setMode(PtrFrameLayout.Mode.NONE);
                        }
                        if (fcPlanListResponse == null || fcPlanListResponse.isEmptyList()) {
                            if (!fromLoadMore) {
                                recyclerView.showEmpty();
                                Utils.statEvent2(getApplicationContext(), "FC-NEW-搜索结果为空", Utils.getSingleStatEventMap("actionTargetProps", String.valueOf(tabIndex)));
                            }
                            return;
                        }
                        Utils.statEvent2(getApplicationContext(), "FC-NEW-有搜索结果", Utils.getSingleStatEventMap("actionTargetProps", String.valueOf(tabIndex)));
                        if (indexBeans != null) {
                            reportIndexBean = indexBeans;
                            planAdapter.setColumnLabels(FeedFilterUtils.getColumnTextMap(indexBeans.columnConfigs, indexBeans.customColumns));
                            // Report column values are merged into the rows before they are added,
                            // and the adapter receives the column labels.
                            fcPlanListResponse.setList(FcListFilterUtils.applyPlanReportData(indexBeans.columnConfigs, fcPlanListResponse.getList()));
                        }
                        if (!fromLoadMore) {
                            recyclerView.showList();
                            plans.clear();
                        }
                        plans.addAll(fcPlanListResponse.getList());
                        planAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailed(boolean fromLoadMore) {
                        finishRefresh();
                        FcSearchActivity.this.hideWaitingDialog();
                        if (!fromLoadMore) {
                            recyclerView.showEmpty();
                            Utils.statEvent2(getApplicationContext(), "FC-NEW-搜索结果为空", Utils.getSingleStatEventMap("actionTargetProps", String.valueOf(tabIndex)));
                        }
                    }
                });
                break;
            case TAB_UNIT:
                unitLoader = new UnitListRequest(new UnitListRequest.UnitListListener() {
                    @Override
                    public void onListLoaded(FcUnitListResponseV2 response, ReportIndexBean indexBeans, boolean refresh) {
                        finishRefresh();
                        FcSearchActivity.this.hideWaitingDialog();
                        if (response != null && !EmptyUtils.isEmpty(response.data) && response.data.get(0)!=null && response.data.get(0).total >= 50) {
                            recyclerView.setMode(PtrFrameLayout.Mode.LOAD_MORE);
                        } else {
                            recyclerView.setMode(PtrFrameLayout.Mode.NONE);
                        }
                        if (response == null || response.isEmptyList()) {
                            if (!refresh) {
                                recyclerView.showEmpty();
                                Utils.statEvent2(getApplicationContext(), "FC-NEW-搜索结果为空", Utils.getSingleStatEventMap("actionTargetProps", String.valueOf(tabIndex)));
                            }
                            return;
                        }
                        Utils.statEvent2(getApplicationContext(), "FC-NEW-有搜索结果", Utils.getSingleStatEventMap("actionTargetProps", String.valueOf(tabIndex)));
                        if (indexBeans != null) {
                            reportIndexBean = indexBeans;
                            unitAdapter.setReportLabels(FeedFilterUtils.getColumnTextMap(indexBeans.columnConfigs, indexBeans.customColumns));
                            response.setList(FcListFilterUtils.applyUnitReportData(indexBeans.columnConfigs, response.getList()));
                        }
                        if (!refresh) {
                            recyclerView.showList();
                            units.clear();
                        }
                        units.addAll(response.getList());
                        unitAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailed(boolean fromLoadMore) {
                        finishRefresh();
                        FcSearchActivity.this.hideWaitingDialog();
                        if (!fromLoadMore) {
                            recyclerView.showEmpty();
                            Utils.statEvent2(getApplicationContext(), "FC-NEW-搜索结果为空", Utils.getSingleStatEventMap("actionTargetProps", String.valueOf(tabIndex)));
                        }
                    }
                });
                break;
            case TAB_KEYWORD:
                keywordLoader = new KeywordListLoader(new KeywordListLoader.KeywordListCallback() {
                    @Override
                    public void onKeywordListLoaded(FcKeywordListResponseV2 response, ReportIndexBean indexBeans, boolean refresh) {
                        finishRefresh();
                        FcSearchActivity.this.hideWaitingDialog();
                        if (response != null && !EmptyUtils.isEmpty(response.data) && response.data.get(0)!=null && response.data.get(0).total >= 50) {
                            recyclerView.setMode(PtrFrameLayout.Mode.LOAD_MORE);
                        } else {
                            recyclerView.setMode(PtrFrameLayout.Mode.NONE);
                        }
                        if (response == null || response.isEmptyList()) {
                            if (!refresh) {
                                recyclerView.showEmpty();
                            }
                            return;
                        }
                        if (indexBeans != null) {
                            reportIndexBean = indexBeans;
                            keywordAdapter.setReportData(FeedFilterUtils.getColumnTextMap(indexBeans.columnConfigs, indexBeans.customColumns));
                            response.setList(FcListFilterUtils.applyKeywordReportData(indexBeans.columnConfigs, response.getList()));
                        }

                        if (!refresh) {
                            recyclerView.showList();
                            keywords.clear();
                        }
                        keywords.addAll(response.getList());
                        keywordAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailed(boolean fromLoadMore) {
                        finishRefresh();
                        FcSearchActivity.this.hideWaitingDialog();
                        if (!fromLoadMore) {
                            recyclerView.showEmpty();
                            Utils.statEvent2(getApplicationContext(), "FC-NEW-搜索结果为空", Utils.getSingleStatEventMap("actionTargetProps", String.valueOf(tabIndex)));
                        }
                    }
                });
                break;
            case TAB_IDEA:
                ideaLoader = new IdeaListRequest(new IdeaListRequest.IdeaListCallback() {
                    @Override
                    public void onListLoaded(FcIdeaListResponseV2 ideaListResponse, ReportIndexBean indexBeans, boolean refresh) {
                        finishRefresh();
                        FcSearchActivity.this.hideWaitingDialog();
                        if (ideaListResponse != null && !EmptyUtils.isEmpty(ideaListResponse.data) && ideaListResponse.data.get(0)!=null && ideaListResponse.data.get(0).total >= 50) {
                            recyclerView.setMode(PtrFrameLayout.Mode.LOAD_MORE);
                        } else {
                            recyclerView.setMode(PtrFrameLayout.Mode.NONE);
                        }
                        if (ideaListResponse == null || ideaListResponse.isEmptyList()) {
                            if (!refresh) {
                                recyclerView.showEmpty();
                                Utils.statEvent2(getApplicationContext(), "FC-NEW-搜索结果为空", Utils.getSingleStatEventMap("actionTargetProps", String.valueOf(tabIndex)));
                            }
                            return;
                        }
                        Utils.statEvent2(getApplicationContext(), "FC-NEW-有搜索结果", Utils.getSingleStatEventMap("actionTargetProps", String.valueOf(tabIndex)));
                        if (indexBeans != null) {
                            reportIndexBean = indexBeans;
                            ideaAdapter.setLabels(FeedFilterUtils.getColumnTextMap(indexBeans.columnConfigs, indexBeans.customColumns));
                            ideaListResponse.setList(FcListFilterUtils.applyIdeaReportData(indexBeans.columnConfigs, ideaListResponse.getList()));
                        }
                        if (!refresh) {
                            recyclerView.showList();
                            ideas.clear();
                        }
                        ideas.addAll(ideaListResponse.getList());
                        ideaAdapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onFailed(boolean fromLoadMore) {
                        finishRefresh();
                        FcSearchActivity.this.hideWaitingDialog();
                        if (!fromLoadMore) {
                            recyclerView.showEmpty();
                            Utils.statEvent2(getApplicationContext(), "FC-NEW-搜索结果为空", Utils.getSingleStatEventMap("actionTargetProps", String.valueOf(tabIndex)));
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Chooses which bid editor to open for an OCPC row; both editors return under code 1005, which
     * applyOcpcBidUpdate handles.
     */
    public final void openOcpcBidEdit(FcOCPCInfo ocpcInfo) {
        if (ocpcInfo == null) {
            return;
        }


        // Both values are parsed from their string form; a missing or unparseable value stays 0,
        // which sends the user to the plain bid editor.
        Object deepTransTypeModeObj = ocpcInfo.getObject("deepTransTypeMode");
        int deepTransTypeMode = 0;
        if (deepTransTypeModeObj != null) {
            try {
                String deepTransTypeModeStr = String.valueOf(deepTransTypeModeObj);
                deepTransTypeMode = Integer.valueOf(deepTransTypeModeStr);
            } catch (Exception e) {

            }
        }
        Object deepBidObj = ocpcInfo.get("ocpcDeepCpa");
        double deepBid = 0;
        if (deepBidObj != null) {
            try {
                String deepBidStr = String.valueOf(deepBidObj);
                deepBid = Double.valueOf(deepBidStr);
            } catch (Exception e) {

            }
        }
        // E.g. mode "1" with deep bid "12.5" opens the strategy page, while mode 1 with a deep bid
        // of 0 or mode 0 opens the direct bid editor.
        if (deepTransTypeMode == 1 && deepBid > 0) {//显示策略选择页面
            Intent intent = new Intent(DataManager.getInstance().getContext(), FcOcpcPriceStrategyActivity.class);
            intent.putExtra("data_ocpc_info",ocpcInfo);
            startActivityForResult(intent, 1005);
            Utils.statEvent2(DataManager.getInstance().getContext(), "进入oCPC出价策略选择页面");
        } else {
            Intent intent = new Intent(DataManager.getInstance().getContext(), FcUpdateOCPCBidActivity.class);
            intent.putExtra("data_ocpc_info", ocpcInfo);
            startActivityForResult(intent, 1005);
            Utils.statEvent2(DataManager.getInstance().getContext(), "进入修改oCPC转化出价页面");
        }
    }

    /**
     * Chooses the project bid editor; both editors return under code 1006, which onActivityResult
     * passes to applyProjectBidUpdate.
     */
    public final void openProjectBidEdit(HashMap<String, Object> projectInfo) {
        if (projectInfo == null) {
            return;
        }

        boolean hasDeepAssist = false;
        Object assist = projectInfo.get("assistTransTypes");
        // Only a non-empty List under "assistTransTypes" counts as having assist types; any other
        // type or an empty list leads to the plain editor.
        if (assist != null && assist instanceof List && ((List) assist).size() > 0) {
            hasDeepAssist = true;
        }
        if (hasDeepAssist) {//显示策略选择页面
            Intent intent = new Intent(DataManager.getInstance().getContext(), FcProjectPriceStrategyActivity.class);
            intent.putExtra("data_project_info", projectInfo);
            startActivityForResult(intent, 1006);
            Utils.statEvent2(DataManager.getInstance().getContext(), "进入Project出价选择页面");
        } else {
            Intent intent = new Intent(DataManager.getInstance().getContext(), FcUpdateProjectBidActivity.class);
            intent.putExtra("data_project_info", projectInfo);
            intent.putExtra("data_project_is_deep_bid", false);
            startActivityForResult(intent, 1006);
            Utils.statEvent2(DataManager.getInstance().getContext(), "进入Project修改目标转化出价页面");
        }

    }

    /**
     * Listens on the local broadcast bus for column changes and reloads the list with fresh column
     * configuration when the broadcast is for this tab's report type.
     */
    public final void registerDataPropsReceiver() {
        dataPropsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                long inReportType = intent.getLongExtra("report_type", -1);
                // Broadcasts for another report type, or without one (default -1), are ignored.
                if (inReportType != getReportType()) {
                    return;
                }
                intent.getStringArrayListExtra("data_props_list");
                reportIndexBean = null; // 必须要这么回收掉，否则下面的reloadList不会刷新表格字段
                reloadList();
            }
        };

        IntentFilter filter = new IntentFilter("action_data_props_update");
        LocalBroadcastManager.getInstance(this).registerReceiver(dataPropsReceiver, filter);
    }

    /**
     * Maps the tab to the report type compared with incoming broadcasts; an unknown tab gets the
     * plan tab's value.
     */
    public final long getReportType() {
        switch (tabIndex) {
            case TAB_PLAN:
                return 155050L;
            case TAB_UNIT:
                return 162019L;
            case TAB_KEYWORD:
                return 180363L;
            case FcSearchActivity.TAB_IDEA:
                return 172966L;
            case FcSearchActivity.TAB_OCPC:
                return 2208157L;
            case FcSearchActivity.TAB_PROJECT:
                return 970338L;
            default:
                break;
        }
        return 155050L;
    }

    /**
     * Sets the OCPC page index (0 for a new search, otherwise one more) and rebuilds the name
     * filter from the current search text.
     */
    public void fillOcpcRequest(boolean requestNew) {
        if (requestNew) {
            ocpcRequest.pageInfo.index = 0;
        } else {
            ocpcRequest.pageInfo.index++;
        }
        // Filters are cleared first because the request object is reused; an empty search text
        // leaves no filter, so all packages are requested.
        ocpcRequest.filters.clear();
        String filterKeyWord = searchEditText.getText().toString();
        if (!TextUtils.isEmpty(filterKeyWord)) {
            //模糊搜索的key均为targetPackageName
            FcOCPCListRequest.Filter filter = new FcOCPCListRequest.Filter();
            filter.field = "targetPackageName";
            filter.op = "like";
            filter.values = new ArrayList<>();
            filter.values.add(filterKeyWord);
            ocpcRequest.filters.add(filter);
        }
        ocpcRequest.setClientSortIndex(sortIndex);
    }

    /**
     * Sets the project offset and rebuilds the name filter from the current search text, in the
     * same way as fillOcpcRequest.
     */
    public void fillProjectRequest(boolean isRefresh) {
        if (isRefresh) {
            projectRequest.limit[0] = 0;
        } else {
            // The offset grows in fixed steps of 50, e.g. 0, 50, 100, whatever the number of rows
            // actually received.
            projectRequest.limit[0] = projectRequest.limit[0] + 50;
        }
        projectRequest.fieldFilters.clear();
        String filterKeyWord = searchEditText.getText().toString();
        if (!TextUtils.isEmpty(filterKeyWord)) {
            //模糊搜索的key均为projectName
            FcProjectListRequest.Filter filter = new FcProjectListRequest.Filter();
            filter.field = "projectName";
            filter.op = "like";
            filter.values = new ArrayList<>();
            filter.values.add(filterKeyWord);
            projectRequest.fieldFilters.add(filter);
        }
        projectRequest.setClientSortIndex(sortIndex);
    }

    /**
     * Finds the first visible OCPC row with the returned package id, copies the bid fields for the
     * edit mode and redraws that row, then repeats the copy on the cached OCPC list.
     */
    public final void applyOcpcBidUpdate(FcUpdateOcpcBidResponse.PackageBid packageBid, int level) {
        long targetPackageId = packageBid.targetPackageId;
        List<FcOCPCInfo> list = ocpcAdapter.getModels();
        FcOCPCInfo ocpcInfo = null;
        int pos = -1;
        for (int i = 0; i < list.size(); i++) {
            FcOCPCInfo one = list.get(i);
            if (one != null && one.targetPackageId() == targetPackageId) {
                ocpcInfo = one;
                pos = i;
                break;
            }
        }
        // The redraw is sent only when a matching row was found; a missing row still lets the
        // cache update run.
        if (ocpcInfo != null && pos != -1) {
            copyOcpcBid(ocpcInfo, packageBid, level);
            ocpcAdapter.notifyItemChanged(pos, ocpcInfo);
        }
        // Mirrors the new bid into the static OCPC list held by FcBaseTabFragment so both lists
        // show the same values.
        List<FcOCPCInfo> cacheTemp = FcBaseTabFragment.ocpcList;
        if (EmptyUtils.isEmpty(cacheTemp)) {
            return;
        }
        ocpcInfo = null;
        for (FcOCPCInfo one : cacheTemp) {
            if (one != null && one.targetPackageId() == targetPackageId) {
                ocpcInfo = one;
                break;
            }
        }
        if (ocpcInfo != null) {
            copyOcpcBid(ocpcInfo, packageBid, level);
        }
    }

    /**
     * Mode 0 copies the conversion bid, its display text and adoptOcpcBid; mode 1 copies only
     * ocpcDeepCpa; mode 2 copies all of them; other modes and a null bid change nothing.
     */
    public final void copyOcpcBid(FcOCPCInfo ocpcInfo, FcUpdateOcpcBidResponse.PackageBid packageBid, int level) {
        if (packageBid == null) {
            return;
        }
        if (level == 0) {
            ocpcInfo.setOcpcBid(packageBid.ocpcBid, packageBid.bidDisplay);
            ocpcInfo.put("adoptOcpcBid", packageBid.adoptOcpcBid);
        } else if (level == 1) {
            ocpcInfo.put("ocpcDeepCpa", packageBid.ocpcDeepCpa);
        } else if (level == 2) {
            ocpcInfo.setOcpcBid(packageBid.ocpcBid, packageBid.bidDisplay);
            ocpcInfo.put("adoptOcpcBid", packageBid.adoptOcpcBid);
            ocpcInfo.put("ocpcDeepCpa", packageBid.ocpcDeepCpa);
        }
    }

    /**
     * Matches rows by the id parsed with parseProjectId, copies the bids for the given mode onto
     * the first matching visible row and redraws it, then does the same on the cached map list.
     */
    public final void applyProjectBidUpdate(HashMap<String, Object> projectInfo, int level) {
        long packageId = parseProjectId(projectInfo);
        List<HashMap<String, Object>> dataList = projectAdapter.getModels();
        int position = -1;
        //更新ocpcbid
        HashMap<String, Object> data = null;
        for (int i = 0; i < dataList.size(); i++) {
            HashMap<String, Object> one = dataList.get(i);
            if (one != null && parseProjectId(one) == packageId) {
                data = one;
                position = i;
                break;
            }
        }
        if (data != null && position != -1) {
            copyProjectBid(data, projectInfo, level);
            projectAdapter.notifyItemChanged(position, data);
        }

        List<HashMap<String, Object>> cacheTemp = FcBaseTabFragment.dataMaps;
        if (EmptyUtils.isEmpty(cacheTemp)) {
            return;
        }
        data = null;
        for (HashMap<String, Object> one : cacheTemp) {
            if (one != null && parseProjectId(one) == packageId) {
                data = one;
                break;
            }
        }
        if (data != null) {
            copyProjectBid(data, projectInfo, level);
        }
    }

    /**
     * Mode 0 copies "ocpcBid", mode 1 copies "ocpcDeepBid", mode 2 copies both; any other mode,
     * e.g. the -1 default, copies nothing.
     */
    public final void copyProjectBid(HashMap<String, Object> projectInfo, HashMap<String, Object> packageBid, int level) {
        if (packageBid == null) {
            return;
        }
        if (level == 0) {
            projectInfo.put("ocpcBid", packageBid.get("ocpcBid"));
        } else if (level == 1) {
            projectInfo.put("ocpcDeepBid", packageBid.get("ocpcDeepBid"));
        } else if (level == 2) {
            projectInfo.put("ocpcBid", packageBid.get("ocpcBid"));
            projectInfo.put("ocpcDeepBid", packageBid.get("ocpcDeepBid"));
        }
    }

    /**
     * Returns -1 when the map is null, has no "projectId", or its value can't be parsed as a long.
     */
    public final long parseProjectId(HashMap<String, Object> projectInfo) {
        long packageId = -1;
        if (projectInfo == null || !projectInfo.containsKey("projectId")) {
            return packageId;
        }
        try {
            // The value is parsed from its text, e.g. a Long 42 or the String "42" gives 42, while
            // a Double prints as "42.0", fails to parse and gives -1.
            packageId = Long.parseLong(projectInfo.get("projectId").toString());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return packageId;
    }

    /**
     * Rebinding every plan row redraws each switch from its unchanged model, then a failure toast
     * is shown.
     */
    public final void showUpdateFailure() {
        planAdapter.notifyDataSetChanged();
        setToastMessage(R.string.operation_fail);
    }

    /**
     * Ends the pull-to-refresh or load-more animation; the null check allows calls before
     * initSearchViews has assigned the list.
     */
    public void finishRefresh() {
        if(recyclerView != null){
            recyclerView.postRefreshComplete();
        }
    }

    //展示当前tab的数量，分页查询时作为偏移值
    public final int getCurrentCount() {
        // OCPC and project tabs return 0 here because they page by their own counters in
        // fillOcpcRequest and fillProjectRequest.
        switch (tabIndex) {
            case TAB_PLAN:
                return plans != null ? plans.size() : 0;
            case TAB_UNIT:
                return units != null ? units.size() : 0;
            case TAB_KEYWORD:
                return keywords != null ? keywords.size() : 0;
            case TAB_IDEA:
                return ideas != null ? ideas.size() : 0;
            default:
                break;
        }
        return 0;
    }

    /**
     * Refills the shared list request for the plan, unit, keyword or idea tab: date range, offset,
     * query text, field list, id scope and sort index.
     */
    public final FcListRequestV2 buildPlanRequest(boolean init) {
        Pair<String, String> range7 = DataCenterUtils.getDateByTimeType(2);
        listRequest.startTime = range7.first;
        listRequest.endTime = range7.second;

        // Cleared on each call because the request object is reused; without clearing, ids from
        // earlier calls would pile up in the request.
        listRequest.fieldFilters.clear();
        listRequest.materialsFieldList = null;
        listRequest.ids.clear();

        // A new search starts at offset 0; a later page uses the row count, e.g. with 50 plans
        // held the next request asks from offset 50.
        if (init) {
            listRequest.limit[0] = 0;
        } else {
            listRequest.limit[0] = getCurrentCount();
        }

        // The raw field text is sent as the query, so an empty field searches with an empty query.
        listRequest.query = searchEditText.getText().toString();

        switch (tabIndex) {
            case TAB_PLAN:
                listRequest.materialsFieldList = FcListRequestV2.planFieldList;
                break;
            case TAB_UNIT:
                listRequest.materialsFieldList = FcListRequestV2.unitFieldList;
                break;
            case TAB_KEYWORD:
                listRequest.materialsFieldList = FcListRequestV2.keywordFieldList;
                break;
            case TAB_IDEA:
                listRequest.materialsFieldList = FcListRequestV2.ideaFieldList;
                break;
            default:
                break;
        }

        // Scopes the search to one parent: the plan id, else the unit id, else the project id
        // under type 215, else the whole account by its user id.
        if (planId != -1) {
            listRequest.idType = 3;  //idtype
            listRequest.ids.add(planId);  //plan id
        } else if (unitId != -1) {
            listRequest.idType = 5;  //idtype
            listRequest.ids.add(unitId);  //unit id
        } else if (projectId != -1) {
            listRequest.idType = 215;
            listRequest.ids.add(projectId);
        } else {
            listRequest.idType = 2;  //idtype
            listRequest.ids.add(DataManager.getInstance().getUidShouldBeInRequestBody());  //uid
        }
        listRequest.clientSortIndex = sortIndex;
        return listRequest;
    }

}

/*
 * Runs a batch-selection screen for one level of feed material (plans, units or creatives), chosen
 * by the level code read from the launching intent. Rows live in static lists owned by
 * FeedBaseTabFragment, which this activity aliases. A per-level presenter fills those lists in
 * pages of 50, and its callbacks merge each page in and then recount the selection. Each row's
 * checked flag is the selection state. refreshSelection turns those flags into the title count,
 * the all-selected icon and the enabled state of the action buttons, with at most 100 rows
 * selectable. Batch actions open other activities or a status dialog, while a row's own switch
 * sends a single update whose reply patches that row.
 */
package com.baidu.melvilix.mobile.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.feed.FeedIdeaMaterialsPresenter;
import app.feed.IdeaUpdatePresenter;
import app.feed.plan.FeedPlanUpdatePresenter;
import app.feed.plan.ReportPlanListPresenter;
import app.feed.status.FeedStatusBatchOperator;
import app.ui.DropdownTabPopup;
import app.util2.FeedFilterUtils;
import feed2.FeedUnitModifyPresenter;
import feed2.MaterialsPresenter;
import in.srain.cube.views.ptr.PtrHandler;
import popup.startpause.StartPausePopup;

import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBlueBaseActivity;
import com.baidu.commonlib.umbrella.widget.SwitchButtonNew;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.commonlib.util.Navigator;
import com.baidu.commonlib.util.UIUtils;
import com.baidu.feed.base.FeedBaseTabFragment;
import com.baidu.feed.bean.FeedListRequestV2;
import com.baidu.feed.creative.bean.FeedCreativeInfoV3;
import com.baidu.feed.creative.bean.FeedCreativeListResponseV3;
import com.baidu.feed.creative.bean.FeedCreativeUpdateRequestV2;
import com.baidu.feed.creative.bean.FeedCreativeUpdateResponseV2;
import com.baidu.feed.plan.FeedPlanBudgetBatchActivity;
import com.baidu.feed.plan.FeedTimeScheduleSettingActivity;
import com.baidu.feed.plan.bean.FeedPlanInfoV3;
import com.baidu.feed.plan.bean.FeedPlanListResponseV3;
import com.baidu.feed.plan.bean.FeedPlanUpdateRequest;
import com.baidu.feed.plan.bean.FeedPlanUpdateResponse;
import com.baidu.feed.unit.FeedUnitOrderBatchActivity;
import com.baidu.feed.unit.bean.FeedUnitInfoV3;
import com.baidu.feed.unit.bean.FeedUnitListResponseV3;
import com.baidu.melvilix.adapter.FeedCreativeTabAdapter;
import com.baidu.melvilix.adapter.FeedUnitTabAdapter;
import com.baidu.melvilix.mobile.ui.adapters.FeedPlanRecyclerViewAdapter;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.common.wight.refresh.footer.BlackTextPtrFooter;
import com.baidu.uilib.common.wight.refresh.header.BlackTextPtrHeader;
import com.baidu.uilib.common.wight.refresh.listview.MPtrRecyclerView;
import com.baidu.uilib.fengchao.widget.recycler.BaseRecyclerListener;
import com.baidu.umbrella.bean.ReportIndexBean;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * FEED批量编辑页面
 */
public class FeedBatchEditorActivity extends UmbrellaBlueBaseActivity
        implements View.OnClickListener, ReportPlanListPresenter.ReportListCallback, MaterialsPresenter.MaterialsListener, FeedIdeaMaterialsPresenter.FeedIdeaMaterialsListener, StartPausePopup.ActionListener {

    /**
     * Request codes for startActivityForResult. onActivityResult does not tell them apart, so any
     * child screen that returns RESULT_OK clears the whole selection. REQUEST_PLAN_BID is also
     * sent as the batch_editor_type extra.
     */
    public static final int REQUEST_TIME_SCHEDULE = 4;
    public static final int REQUEST_UNIT_BID = 5;
    public static final int REQUEST_BUDGET_BATCH = 6;
    public static final int REQUEST_PLAN_BID = 7;

    /**
     * Keys read by readIntentExtras. The index extra picks the level code stored in batchType, and
     * the filter extra is a text shown above the list when it is non-empty.
     */
    public static final String EXTRA_BATCH_INDEX = "batch_editor_index";
    public static final String EXTRA_BATCH_FILTER = "batch_editor_filter";

    /**
     * Holds a serialized FeedListRequestV2 that is reused for every page request. Without it,
     * initViews turns pull-to-refresh and load-more off, and reloadData and loadMore only end the
     * refresh.
     */
    public static final String EXTRA_REQUEST_FROM_SOURCE = "batch_request_from_source";

    public static final String EXTRA_TOTAL_FROM_SOURCE = "batch_total_from_source";

    public static final String EXTRA_IS_TREE_FROM_SOURCE = "batch_is_tree_from_source";

    /**
     * Holds the caller's ReportIndexBean, stored in sourceReport. The column labels themselves
     * come from the presenters through refreshReportColumns.
     */
    public static final String EXTRA_REPORT_FROM_SOURCE = "batch_report_from_source";

    /**
     * Level codes held in batchType. Every switch in the class branches on them, and createAdapter
     * returns null for any other value.
     */
    public static final int TYPE_PLAN = 1;
    public static final int TYPE_UNIT = 2;
    public static final int TYPE_IDEA = 3;

    /**
     * Stays TYPE_PLAN when there is no intent or the index extra is missing.
     */
    public int batchType = 1;
    /**
     * Only the list for the current level is assigned. It is the same object as the matching
     * static list in FeedBaseTabFragment, not a copy, so loading pages or toggling checked flags
     * changes that list too.
     */
    public List<FeedPlanInfoV3> plans;
    public List<FeedUnitInfoV3> units;
    public List<FeedCreativeInfoV3> ideas;
    public String filter;

    /**
     * limit[0] acts as the paging offset. reloadData sets it to 0, loadMore adds 50, and a failed
     * load-more takes the 50 back.
     */
    public FeedListRequestV2 request;

    /* 数据获取逻辑 */
    public ReportPlanListPresenter planPresenter;
    /**
     * Only the presenter for the current level is created in initPresenters, and the others stay
     * null.
     */
    public MaterialsPresenter unitPresenter;
    public FeedIdeaMaterialsPresenter ideaPresenter;

    /**
     * Each update presenter is created on the first switch toggle for its level and reused for
     * every later toggle.
     */
    public FeedPlanUpdatePresenter planUpdater;
    public IdeaUpdatePresenter ideaUpdater;
    public FeedUnitModifyPresenter unitUpdater;

    /* 基础布局 */
    public DropdownTabPopup moreDialog;
    /**
     * Rebuilt on every showPauseDialog call, so it always carries the current selected count and
     * level.
     */
    public FeedStatusBatchOperator pauseDialog;
    public MPtrRecyclerView refreshList;
    /**
     * The Boolean tag on allSelectedView is the all-selected state. onClick, isAllSelected and
     * updateAllSelectedIcon read it, initViews seeds it with false, and refreshSelection rewrites
     * it.
     */
    public TextView allSelectedView;
    /**
     * Shows the limit hint once more rows are loaded than can be selected.
     */
    public TextView loadedItemNumView;

    /* 计划层级 */
    public View planBatchOp;
    public View planBid;
    public TextView planBatchMore;
    public FeedPlanRecyclerViewAdapter planAdapter;
    public int selectedIndex; // 被操作项在列表中的位置

    /* 单元层级 */
    public View unitBatchOp;
    public View unitPause;
    public View unitBid;
    public FeedUnitTabAdapter unitAdapter;

    /* 创意层级 */
    public View ideaBatchOp;
    public View ideaPause;
    public FeedCreativeTabAdapter ideaAdapter;

    // 初始化时会更新该值
    public ReportIndexBean sourceReport;
    /**
     * Set by refreshReportColumns from the current presenter. columnMap is the label map built
     * from it and handed to the adapter on every refreshSelection.
     */
    public ReportIndexBean reportIndex;
    public Map<String, String> columnMap;
    /**
     * Recomputed by refreshSelection from the checked flags. The tap handlers compare it with
     * MAX_SELECT_COUNT before allowing a new selection, and selectAll checks at most that many
     * rows.
     */
    public int selectedCount = 0;
    public static final int MAX_SELECT_COUNT = 100;
    /**
     * Mirrors the enabled state of planBid so the more dialog can be shown with the same state.
     */
    public boolean planBidEnabled;

    /**
     * Returns an empty title because updateTitle later writes the selected count into the title
     * view.
     */
    @Override
    public String getTitleString() {
        return "";
    }

    @Override
    public int getContentResId() {
        return R.layout.activity_batch_editor;
    }

    /**
     * The steps depend on each other. readIntentExtras must come first because batchType and
     * request drive every later step. findViewRefs must come before initViews, which uses the view
     * fields. refreshReportColumns runs before initPresenters, so at that point the presenters are
     * null and columnMap stays null until a page has loaded.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        readIntentExtras();

        this.refreshReportColumns();
        this.initPresenters();
        this.findViewRefs();
        this.initViews();
        this.refreshData();
    }

    /**
     * Resets the checked flags on the shared static list so that this screen's selection does not
     * remain on those row objects.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // 清空选中内容
        this.clearChecked();
    }

    /**
     * Swaps the default exit transition for a fade once the activity has finished.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.overridePendingTransition(R.anim.anim_fade_an_in, R.anim.anim_fade_an_out);
    }

    /**
     * Binds this screen to the static list for its level and creates the loading presenter that
     * calls back into this activity. For an unknown batchType none of the lists or presenters is
     * set.
     */
    public final void initPresenters() {
        switch (this.batchType) {
            case TYPE_PLAN:
                this.plans = FeedBaseTabFragment.planInfoList;
                // An empty list is written back to the static field so that this activity and
                // FeedBaseTabFragment share one instance from here on.
                if (this.plans == null) {
                    this.plans = FeedBaseTabFragment.planInfoList = new ArrayList<>();
                }
                this.planPresenter = new ReportPlanListPresenter(this);
                break;

            case TYPE_UNIT:
                this.units = FeedBaseTabFragment.unitInfoList;
                if (this.units == null) {
                    this.units = FeedBaseTabFragment.unitInfoList = new ArrayList<>();
                }
                this.unitPresenter = new MaterialsPresenter(this);
                break;

            case TYPE_IDEA:
                this.ideas = FeedBaseTabFragment.creativeInfoList;
                if (this.ideas == null) {
                    this.ideas = FeedBaseTabFragment.creativeInfoList = new ArrayList<>();
                }
                this.ideaPresenter = new FeedIdeaMaterialsPresenter(this);
        }
    }

    /**
     * Copies the launch parameters into fields. Both serializable extras may be absent, which
     * leaves request and sourceReport null.
     */
    public final void readIntentExtras() {
        Intent intent = this.getIntent();
        // With no intent, the defaults stay: plan level, no filter and no request.
        if (intent == null) return;

        this.batchType = intent.getIntExtra(EXTRA_BATCH_INDEX, 1);
        this.filter = intent.getStringExtra(EXTRA_BATCH_FILTER);

        this.request = (FeedListRequestV2) intent.getSerializableExtra(EXTRA_REQUEST_FROM_SOURCE);

        this.sourceReport = (ReportIndexBean) intent.getSerializableExtra(EXTRA_REPORT_FROM_SOURCE);
    }

    /**
     * Looks up the views for all three levels and attaches this activity as their click listener.
     * initViews later hides the containers that do not match batchType.
     */
    public final void findViewRefs() {
        this.refreshList = (MPtrRecyclerView) this.findViewById(R.id.prt_refresh_list);

        // The filter label takes space only when a non-empty filter text was passed in.
        TextView filterView = (TextView) this.findViewById(R.id.batch_filter);
        if (!TextUtils.isEmpty(this.filter)) {
            filterView.setText(this.filter);
            filterView.setVisibility(View.VISIBLE);
        } else {
            filterView.setVisibility(View.GONE);
        }

        this.allSelectedView = (TextView) this.findViewById(R.id.all_selected);
        this.loadedItemNumView = (TextView) this.findViewById(R.id.loaded_item_num);
        this.allSelectedView.setOnClickListener(this);

        // 计划
        this.planBatchOp = this.findViewById(R.id.plan_batch_op);
        this.planBid = this.findViewById(R.id.plan_bid);
        this.planBid.setVisibility(View.VISIBLE);
        this.planBid.setOnClickListener(this);
        this.planBatchMore = (TextView) this.findViewById(R.id.plan_batch_more);
        this.planBatchMore.setVisibility(View.VISIBLE);
        this.planBatchMore.setOnClickListener(this);

        // 单元
        this.unitBatchOp = this.findViewById(R.id.unit_batch_op);
        this.unitPause = this.findViewById(R.id.unit_pause);
        this.unitPause.setOnClickListener(this);
        this.unitBid = this.findViewById(R.id.unit_bid);
        this.unitBid.setOnClickListener(this);

        // 创意
        this.ideaBatchOp = this.findViewById(R.id.idea_batch_op);
        this.ideaPause = this.findViewById(R.id.idea_pause);
        this.ideaPause.setOnClickListener(this);
    }

    /**
     * Keeps planBidEnabled in step with the button so that getMoreDialog can pass the same state
     * to the popup.
     */
    public final void setPlanBidEnabled(boolean enable) {
        this.planBid.setEnabled(enable);
        this.planBidEnabled = enable;
    }

    /**
     * Enables or disables the pause and bid buttons together.
     */
    public final void setUnitButtonsEnabled(boolean enable) {
        this.unitPause.setEnabled(enable);
        this.unitBid.setEnabled(enable);
    }

    public final void setIdeaButtonsEnabled(boolean enable) {
        this.ideaPause.setEnabled(enable);
    }

    /**
     * Sets up the empty state of the screen: a zero count in the title, the limit hint, only the
     * current level's button bar, the list adapter and the refresh handlers. It does not load
     * data, which refreshData starts next.
     */
    public final void initViews() {
        this.updateTitle(0);
        this.updateLimitHint();
        this.planBatchOp.setVisibility(this.batchType == TYPE_PLAN ? View.VISIBLE : View.GONE);
        this.unitBatchOp.setVisibility(this.batchType == TYPE_UNIT ? View.VISIBLE : View.GONE);
        this.ideaBatchOp.setVisibility(this.batchType == TYPE_IDEA ? View.VISIBLE : View.GONE);

        // With a request the list allows both pull-to-refresh and load-more. Without one, both
        // gestures are off. The load callbacks set the mode again once the server total is known.
        this.refreshList.setMode(this.request != null ? PtrFrameLayout.Mode.BOTH : PtrFrameLayout.Mode.NONE);

        // A null result from createAdapter, which happens for an unknown batchType, leaves the
        // list without an adapter.
        if (this.createAdapter() != null) {
            this.refreshList.setAdapter(this.createAdapter());
        }
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        this.refreshList.setLayoutManager(layoutManager);
        this.refreshList.setPtrHeaderViewHandler(new BlackTextPtrHeader(this));
        this.refreshList.setPtrFooterViewHandler(new BlackTextPtrFooter(this));
        this.refreshList.setPtrHandler(this.refreshListener);

        // Sets a 9dp top inset on the inner RecyclerView. With clipToPadding off, rows scroll up
        // through that gap instead of being cut at it.
        RecyclerView contentView = (RecyclerView) this.refreshList.findViewById(R.id.ptr_recyclerview);
        contentView.setPadding(0, UIUtils.dp2px(this.getApplicationContext(), 9.0F), 0, 0);
        contentView.setClipToPadding(false);

        // Seeds the Boolean tag before any click or refresh reads it. onClick and
        // updateAllSelectedIcon cast this tag straight to boolean.
        this.allSelectedView.setTag(false);
    }

    /**
     * Builds the adapter for the current level, stores it in that level's field, and wires the row
     * callbacks. A row tap toggles selection, and a row switch sends a single pause or start
     * update. Each adapter gets the shared row list and the current columnMap.
     */
    public final RecyclerView.Adapter createAdapter() {
        switch (this.batchType) {
            case TYPE_PLAN:
                this.planAdapter = new FeedPlanRecyclerViewAdapter(true);
                this.planAdapter.setReportColumns(this.columnMap);
                this.planAdapter.setModels(this.plans);
                this.planAdapter.setItemClickListener(new FeedPlanRecyclerViewAdapter.OnItemClickListener() {

                    @Override
                    public void onItemClick(FeedPlanInfoV3 plan, int pos) {
                        // A tap may always uncheck a row. It may check a row only while the
                        // all-selected tag is false and fewer than 100 rows are selected. For
                        // example, with 100 rows already checked, tapping an unchecked row only
                        // shows the toast.
                        if (!plan.checked && (isAllSelected() || selectedCount >= MAX_SELECT_COUNT)) {
                            setToastMessage("最多选择" + MAX_SELECT_COUNT + "个");
                            return;
                        }
                        plan.checked = !plan.checked;
                        refreshSelection(false);
                    }
                });

                this.planAdapter.setCheckedChangeListener(
                        new SwitchButtonNew.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(final SwitchButtonNew buttonView,
                                                         boolean isChecked) {
                                // The row position is read from the switch tag and kept in
                                // selectedIndex. onPlanUpdateResponse later reads the row at
                                // selectedIndex as it stands when the reply arrives.
                                selectedIndex = (Integer) buttonView.getTag(R.id.feed_plan_switch);
                                final FeedPlanInfoV3 plan =
                                        planAdapter.getModels().get(selectedIndex);
                                FeedBatchEditorActivity.this.pausePlan(plan);
                            }
                        });
                return this.planAdapter;
            case TYPE_UNIT:
                this.unitAdapter = new FeedUnitTabAdapter(true);
                this.unitAdapter.setColumnLabels(this.columnMap);
                this.unitAdapter.setModels(this.units);
                this.unitAdapter.setCheckedListener(
                        new SwitchButtonNew.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(SwitchButtonNew buttonView,
                                                         boolean isChecked) {
                                // The tag is checked against the current model size before use, so
                                // a tag left over from a longer list is ignored.
                                int tag = (int) buttonView
                                        .getTag(R.id.feed_plan_switch);
                                if (!EmptyUtils.isEmpty(unitAdapter.getModels())
                                        && unitAdapter.getModels().size() > tag) {
                                    FeedUnitInfoV3 unitInfo =
                                            unitAdapter.getModels().get(tag);
                                    updateUnit(isChecked, unitInfo);
                                }
                            }
                        });
                this.unitAdapter.setListener(
                        new BaseRecyclerListener<FeedUnitInfoV3>() {
                            @Override
                            public void onRecyclerItemClick(FeedUnitInfoV3 data) {
                                if (!data.checked && (isAllSelected() || selectedCount >= MAX_SELECT_COUNT)) {
                                    setToastMessage("最多选择" + MAX_SELECT_COUNT + "个");
                                    return;
                                }
                                data.checked = !data.checked;
                                refreshSelection(false);
                            }
                        });
                return this.unitAdapter;
            case TYPE_IDEA:
                // The boolean argument true is passed in the same place as for the other two
                // adapters. The click callback applies the same 100-row rule as the plan and unit
                // taps.
                this.ideaAdapter = new FeedCreativeTabAdapter(
                        this, this.ideas, new FeedCreativeTabAdapter.CreativeActionListener() {

                    @Override
                    public void onCreativeSwitchChanged(SwitchButtonNew buttonView,
                                                        boolean isChecked, FeedCreativeInfoV3 info) {
                        if (info == null) {
                            return;
                        }
                        FeedBatchEditorActivity.this.updateIdeaPause(info);
                    }

                    @Override
                    public void onCreativeClicked(FeedCreativeInfoV3 info, int pos) {
                        if (!info.checked && (isAllSelected() || selectedCount >= MAX_SELECT_COUNT)) {
                            setToastMessage("最多选择" + MAX_SELECT_COUNT + "个");
                            return;
                        }
                        // Records the tapped position in the shared selectedIndex, the same field
                        // the plan switch uses.
                        FeedBatchEditorActivity.this.selectedIndex = pos;
                        info.checked = !info.checked;
                        refreshSelection(false);
                    }
                }, true);
                this.ideaAdapter.setReportFields(this.columnMap);
                return this.ideaAdapter;
        }

        return null;
    }

    /**
     * Handles the all-selected toggle and the level buttons. The all-selected toggle flips the
     * Boolean tag and applies the new value to every row. The bid buttons first check the selected
     * rows and open the batch bid screen only when at least one row qualifies, otherwise they show
     * a toast.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.all_selected) {
            // The new state is the opposite of the current tag, which refreshSelection also
            // rewrites. So the toggle deselects after the cap is reached, even when some rows are
            // still unchecked.
            boolean checked = !(boolean) view.getTag();
            this.selectAll(checked);
            if (checked) {
                Utils.statEvent2(this.getApplicationContext(), "Feed-批量-全选", Utils.getSingleStatEventMap("actionTargetProps", String.valueOf(this.batchType)));
            } else {
                Utils.statEvent2(this.getApplicationContext(), "Feed-批量-取消全选", Utils.getSingleStatEventMap("actionTargetProps", String.valueOf(this.batchType)));
            }
        } else if (id == R.id.unit_pause) {
            this.showPauseDialog(TYPE_UNIT);
            Utils.statEvent2(this.getApplicationContext(), "Feed-单元-启停");
        } else if (id == R.id.idea_pause) {
            this.showPauseDialog(TYPE_IDEA);
            Utils.statEvent2(this.getApplicationContext(), "Feed-创意-启停");
        } else if (id == R.id.unit_bid) { // 单元出价
            // Scans the static unit list, which is the same object as units. The scan stops at the
            // first checked unit that is either not a new ad group or has bidSource 1.
            boolean hasGroup2Unit = false;
            // 判断是否使用计划层级出价
            for (FeedUnitInfoV3 unitInfoV3 : FeedBaseTabFragment.unitInfoList) {
                if (unitInfoV3.checked && (!unitInfoV3.newAdgroup || unitInfoV3.bidSource == 1)) {
                    hasGroup2Unit = true;
                    break;
                }
            }

            if (hasGroup2Unit) {
                Intent intent = new Intent();
                intent.setClass(this, FeedUnitOrderBatchActivity.class);
                Navigator.startActivityForResult(this, intent, REQUEST_UNIT_BID);
                Utils.statEvent2(this.getApplicationContext(), "Feed-单元-出价");
            } else {
                this.setToastMessage("所选单元均使用计划层级出价，不允许修改单元层级出价");
            }
        } else if (id == R.id.plan_bid) { // 计划出价
            // Here a checked plan qualifies only when it is a new campaign and its bidtype is
            // non-zero. For example, if every checked plan has bidtype 0, the toast is shown
            // instead of the bid screen.
            boolean hasGroup2Plan = false;
            // 判断是否使用计划层级出价
            for (FeedPlanInfoV3 planInfo : FeedBaseTabFragment.planInfoList) {
                if (planInfo.checked && planInfo.newCampaign && planInfo.bidtype != 0) {
                    hasGroup2Plan = true;
                    break;
                }
            }

            if (hasGroup2Plan) {
                Intent intent = new Intent();
                intent.setClass(this, FeedUnitOrderBatchActivity.class);
                intent.putExtra("batch_editor_type", REQUEST_PLAN_BID);
                Navigator.startActivityForResult(this, intent, REQUEST_PLAN_BID);
                Utils.statEvent2(this.getApplicationContext(), "FEED-NEW-计划批量-出价");
            } else {
                this.setToastMessage("存量计划不支持计划层级修改出价");
            }

        } else if (id == R.id.plan_batch_more) {
            Utils.statEvent2(this.getApplicationContext(), "FEED-NEW-计划批量-更多");
            // Passes the current bid-enabled state to the popup each time it is shown.
            this.getMoreDialog().show(this, planBidEnabled);
        }
    }

    /**
     * The popup is built only on the first call and reused after that. Its three entries map to
     * positions 0, 1 and 2 in the listener: the status dialog, the budget batch screen and the
     * time schedule screen.
     */
    public final DropdownTabPopup getMoreDialog() {
        if (this.moreDialog == null) {
            ArrayList<String> options = new ArrayList<>();
            options.add("启动/暂停");
            options.add("修改日预算");
            options.add("推广时段");

            this.moreDialog =
                    new DropdownTabPopup(
                            options,
                            new DropdownTabPopup.OnTabSelectListener() {
                                @Override
                                public void onTabSelected(String tabName, final int position) {
                                    if (position == 0) {
                                        showPauseDialog(TYPE_PLAN);
                                        Utils.statEvent2(
                                                getApplicationContext(), "Feed-计划-启停");
                                    } else if (position == 1) {
                                        Intent intent = new Intent();
                                        intent.setClass(FeedBatchEditorActivity.this, FeedPlanBudgetBatchActivity.class);
                                        Navigator.startActivityForResult(FeedBatchEditorActivity.this, intent, REQUEST_BUDGET_BATCH);

                                        Utils.statEvent2(
                                                FeedBatchEditorActivity.this.getApplicationContext(),
                                                "Feed-计划-预算");
                                    } else if (position == 2) {
                                        Intent intent = new Intent();
                                        intent.setClass(
                                                FeedBatchEditorActivity.this,
                                                FeedTimeScheduleSettingActivity.class);
                                        // The batchView extra is set to true when opening the time
                                        // schedule screen from this page.
                                        intent.putExtra("batchView", true);
                                        FeedBatchEditorActivity.this.startActivityForResult(intent, REQUEST_TIME_SCHEDULE);
                                        Utils.statEvent2(
                                                FeedBatchEditorActivity.this.getApplicationContext(),
                                                "Feed-计划-时段");
                                    }
                                }

                                @Override
                                public void onDismiss2() {
                                }
                            });
        }

        return this.moreDialog;
    }

    /**
     * Any child screen that reports RESULT_OK deselects every row and resets the counters through
     * selectAll(false). Other result codes leave the selection as it is.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            this.selectAll(false);
        }
    }

    /**
     * Deselects every row when the popup reports that an item was chosen.
     */
    @Override
    public void onSelect(int itemPosition) {
        this.selectAll(false);
    }

    /**
     * Only records a statistics event. The event name depends on batchType, and an unknown
     * batchType records nothing.
     */
    @Override
    public void onStart(int itemPosition) {
        switch (this.batchType) {
            case TYPE_PLAN:
                Utils.statEvent2(this.getApplicationContext(), "操作_物料_FEED_计划_批量_暂停");
                break;

            case TYPE_UNIT:
                Utils.statEvent2(this.getApplicationContext(), "操作_物料_FEED_单元_批量_暂停");
                break;

            case TYPE_IDEA:
                Utils.statEvent2(this.getApplicationContext(), "操作_物料_FEED_创意_批量_暂停");
                break;
        }
    }

    /**
     * Only records a statistics event keyed on batchType, like onStart.
     */
    @Override
    public void onPause(int itemPosition) {
        switch (this.batchType) {
            case TYPE_PLAN:
                Utils.statEvent2(this.getApplicationContext(), "操作_物料_FEED_计划_批量_开启");
                break;

            case TYPE_UNIT:
                Utils.statEvent2(this.getApplicationContext(), "操作_物料_FEED_单元_批量_开启");
                break;

            case TYPE_IDEA:
                Utils.statEvent2(this.getApplicationContext(), "操作_物料_FEED_创意_批量_开启");
                break;
        }
    }

    /**
     * Sets every row's checked flag to false for the level that batchType selects. Values 5, 6 and
     * 7 are matched here as well, with 5 mapped to units and 6 and 7 mapped to plans.
     */
    public final void clearChecked() {
        switch (this.batchType) {
            case TYPE_UNIT:
            case REQUEST_UNIT_BID:
                for (FeedUnitInfoV3 unit : this.units) {
                    unit.checked = false;
                }
                break;

            case REQUEST_PLAN_BID:
            case REQUEST_BUDGET_BATCH:
            case TYPE_PLAN:
                for (FeedPlanInfoV3 plan : this.plans) {
                    plan.checked = false;
                }
                break;

            case TYPE_IDEA:
                for (FeedCreativeInfoV3 idea : this.ideas) {
                    idea.checked = false;
                }
                break;
        }
    }

    /**
     * Sends a pull-down gesture to reloadData and a pull-up gesture to loadMore. initViews
     * installs this handler on the list.
     */
    public PtrHandler refreshListener = new PtrHandler() {
        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            reloadData();
        }

        @Override
        public void onLoadMoreBegin(PtrFrameLayout frame) {
            loadMore();
        }
    };

    /**
     * Ends the header or footer animation. Every load path calls it, including early exits, so the
     * list never stays in the loading state.
     */
    public void finishRefresh() {
        if (this.refreshList != null) {
            this.refreshList.postRefreshComplete();
        }
    }

    /**
     * A failed first page shows the empty view. A failed later page keeps the rows already loaded.
     */
    @Override
    public void onFailed(boolean isLoadMore) {
        this.finishRefresh();
        if (!isLoadMore) {
            this.refreshList.showEmpty();
        } else {
            // A failed load-more steps limit[0] back by the 50 that loadMore added. For example,
            // 100 becomes 50, and 50 becomes 0.
            if (this.request.limit[0] >= 50) {
                this.request.limit[0] -= 50;
            }
        }
    }

    /**
     * Merges one page of plans into the shared list and then updates every derived view. The
     * columns are formatted with the reportIndex parameter passed in here, not the field of the
     * same name.
     */
    @Override
    public void onListLoaded(FeedPlanListResponseV3 response, ReportIndexBean reportIndex, boolean isLoadMore) {
        // Ignores replies that arrive after the activity is destroyed, which would otherwise touch
        // views that are gone.
        if (this.isDestroyedCompat()) return;

        // Paging stays enabled only when the server reports more than 50 items, one page, in total.
        // Otherwise only pull-to-refresh is kept.
        if (response != null && response.getTotal() > 50) {
            this.refreshList.setMode(PtrFrameLayout.Mode.BOTH);
        } else {
            this.refreshList.setMode(PtrFrameLayout.Mode.REFRESH);
        }

        // An empty page during load-more leaves the current rows and view as they are. An empty
        // first page shows the empty view.
        if (response == null || response.isEmptyList()) {
            if (!isLoadMore) {
                this.refreshList.showEmpty();
            }

            this.finishRefresh();
            return;
        }

        // Replaces the response list with the first data entry's materials, formatted against the
        // column configuration.
        response.setList(FeedFilterUtils.formatPlanReports(reportIndex.columnConfigs, response.data.get(0).materialsList));

        // A load-more appends the page. A reload replaces the whole list only when the old list is
        // not longer than the new page. Otherwise the first n rows are overwritten in place and
        // the tail is dropped. For example, with 120 rows held and 50 returned, rows 0 to 49 are
        // replaced and rows 50 to 119 are removed.
        if (isLoadMore) {
            this.plans.addAll(response.getList());
        } else {
            if (this.plans.size() <= response.getList().size()) {
                this.refreshList.showList();
                this.plans.clear();
                this.plans.addAll(response.getList());
            } else {
                for (int i = 0; i < response.getList().size(); i++) {
                    this.plans.set(i, response.getList().get(i));
                }
                this.plans.subList(response.getList().size(), this.plans.size()).clear();
            }
        }

        // Rows with an index below 100 are forced on while the all-selected tag is true. Otherwise
        // a reload clears every flag, and a load-more keeps the flags each row already has.
        for (int i = 0; i < this.plans.size(); i++) {
            FeedPlanInfoV3 item = this.plans.get(i);

            if (this.isAllSelected() && i < MAX_SELECT_COUNT) {
                item.checked = true;
            } else if (!isLoadMore) {
                item.checked = false;
            }
        }

        // The columns must be refreshed before refreshSelection, because refreshSelection passes
        // columnMap to the adapter before notifying it. The limit hint depends on the new list
        // size.
        this.refreshReportColumns();
        this.refreshSelection(false);
        this.updateLimitHint();
        this.finishRefresh();
    }

    /**
     * Applies the same paging mode, merge, check-flag and refresh steps as onListLoaded, for unit
     * rows.
     */
    @Override
    public void onMaterialsLoaded(FeedUnitListResponseV3 response, ReportIndexBean reportIndex, boolean isLoadMore) {
        if (this.isDestroyedCompat()) return;

        if (response != null && response.getTotal() > 50) {
            this.refreshList.setMode(PtrFrameLayout.Mode.BOTH);
        } else {
            this.refreshList.setMode(PtrFrameLayout.Mode.REFRESH);
        }

        if (response == null || response.isEmptyList()) {
            if (!isLoadMore) {
                this.refreshList.showEmpty();
            }

            this.finishRefresh();
            return;
        }

        response.setList(FeedFilterUtils.formatUnitReports(reportIndex.columnConfigs, response.data.get(0).materialsList));

        if (isLoadMore) {
            this.units.addAll(response.getList());
        } else {
            if (this.units.size() <= response.getList().size()) {
                this.refreshList.showList();
                this.units.clear();
                this.units.addAll(response.getList());
            } else {
                for (int i = 0; i < response.getList().size(); i++) {
                    this.units.set(i, response.getList().get(i));
                }
                this.units.subList(response.getList().size(), this.units.size()).clear();
            }
        }

        for (int i = 0; i < this.units.size(); i++) {
            FeedUnitInfoV3 item = this.units.get(i);
            if (this.isAllSelected() && i < MAX_SELECT_COUNT) {
                item.checked = true;
            } else if (!isLoadMore) {
                item.checked = false;
            }
        }

        this.refreshReportColumns();
        this.refreshSelection(false);
        this.updateLimitHint();
        this.finishRefresh();
    }

    /**
     * Applies the same steps as onListLoaded, for creative rows.
     */
    @Override
    public void onMaterialsReceived(FeedCreativeListResponseV3 response, ReportIndexBean reportIndex, boolean isLoadMore) {
        if (this.isDestroyedCompat()) return;

        if (response != null && response.getTotal() > 50) {
            this.refreshList.setMode(PtrFrameLayout.Mode.BOTH);
        } else {
            this.refreshList.setMode(PtrFrameLayout.Mode.REFRESH);
        }

        if (response == null || response.isEmptyList()) {
            if (!isLoadMore) {
                this.refreshList.showEmpty();
            }

            this.finishRefresh();
            return;
        }

        response.setList(FeedFilterUtils.formatCreativeReports(reportIndex.columnConfigs, response.data.get(0).materialsList));

        if (isLoadMore) {
            this.ideas.addAll(response.getList());
        } else {
            if (this.ideas.size() <= response.getList().size()) {
                this.refreshList.showList();
                this.ideas.clear();
                this.ideas.addAll(response.getList());
            } else {
                for (int i = 0; i < response.getList().size(); i++) {
                    this.ideas.set(i, response.getList().get(i));
                }
                this.ideas.subList(response.getList().size(), this.ideas.size()).clear();
            }
        }

            for (int i = 0; i < this.ideas.size(); i++) {
                FeedCreativeInfoV3 item = this.ideas.get(i);

                if (this.isAllSelected() && i < MAX_SELECT_COUNT) {
                    item.checked = true;
                } else if (!isLoadMore) {
                    item.checked = false;
                }
            }

        this.refreshReportColumns();
        this.refreshSelection(false);
        this.updateLimitHint();
        this.finishRefresh();
    }

    /**
     * Writes the count into the title view with the level's noun, formatted with the default
     * locale. An unknown batchType leaves the title unchanged.
     */
    public final void updateTitle(int selectedCount) {
        TextView title = this.getTitleView();
        switch (this.batchType) {
            case TYPE_PLAN:
                title.setText(String.format(Locale.getDefault(), "已选择%d个计划", selectedCount));
                break;
            case TYPE_UNIT:
                title.setText(String.format(Locale.getDefault(), "已选择%d个单元", selectedCount));
                break;
            case TYPE_IDEA:
                title.setText(String.format(Locale.getDefault(), "已选择%d个创意", selectedCount));
                break;
        }
    }

    /**
     * Reads the all-selected tag defensively and treats a missing or non-Boolean tag as false.
     */
    public final boolean isAllSelected() {
        if (this.allSelectedView != null && this.allSelectedView.getTag() instanceof Boolean) {
            return (boolean) this.allSelectedView.getTag();
        } else {
            return false;
        }
    }

    /**
     * Clears every row first, then sets the new state on rows from index 0. When selecting, the
     * loop stops after index 99. For example, with 150 rows, rows 0 to 99 end up checked and rows
     * 100 to 149 stay false from the first pass.
     */
    public final void selectAll(boolean select) {
        int i;

        if (this.batchType == TYPE_PLAN) {
            for (FeedPlanInfoV3 plan : this.plans) {
                plan.checked = false;
            }
            for (i = 0; i < this.plans.size(); i++) {
                this.plans.get(i).checked = select;

                if (select && i == MAX_SELECT_COUNT - 1) break;
            }
        } else if (this.batchType == TYPE_UNIT) {
            for (FeedUnitInfoV3 unit : this.units) {
                unit.checked = false;
            }
            for (i = 0; i < this.units.size(); i++) {
                this.units.get(i).checked = select;

                if (select && i == MAX_SELECT_COUNT - 1) break;
            }
        } else if (this.batchType == TYPE_IDEA) {
            for (FeedCreativeInfoV3 idea : this.ideas) {
                idea.checked = false;
            }
            for (i = 0; i < this.ideas.size(); i++) {
                this.ideas.get(i).checked = select;

                if (select && i == MAX_SELECT_COUNT - 1) break;
            }
        }

        // Deselecting passes clear as true, so refreshSelection sets the count straight to 0
        // without scanning the rows.
        this.refreshSelection(!select);
    }

    /**
     * Recounts the selection from the checked flags, pushes the column labels to the adapter and
     * redraws the list. It then updates the all-selected icon, the title and the action buttons.
     * With clear set to true, the count is set to 0 without a scan.
     */
    public final void refreshSelection(boolean clear) {
        int total = 0;
        int unChecked = 0;
        switch (this.batchType) {
            case TYPE_PLAN:
                total = this.plans.size();

                if (this.planAdapter != null) {
                    this.planAdapter.setReportColumns(this.columnMap);
                    this.planAdapter.notifyDataSetChanged();
                }

                if (clear) {
                    unChecked = 0;
                    this.selectedCount = 0;
                } else {
                    for (FeedPlanInfoV3 info : this.plans) {
                        if (!info.checked) {
                            ++unChecked;
                        }
                    }

                    // After this, total holds the number of unchecked rows for the icon test
                    // below. For example, with 30 rows and 28 checked, selectedCount becomes 28
                    // and total becomes 2.
                    this.selectedCount = Math.max(0, total - unChecked);
                    total = unChecked;
                }
                break;

            case TYPE_UNIT:
                total = this.units.size();
                if (this.unitAdapter != null) {
                    this.unitAdapter.setColumnLabels(this.columnMap);
                    this.unitAdapter.notifyDataSetChanged();
                }

                if (clear) {
                    unChecked = 0;
                    this.selectedCount = 0;
                } else {
                    for (FeedUnitInfoV3 info : this.units) {
                        if (!info.checked) {
                            ++unChecked;
                        }
                    }

                    this.selectedCount = Math.max(0, total - unChecked);
                    total = unChecked;
                }
                break;

            case TYPE_IDEA:
                total = this.ideas.size();
                if (this.ideaAdapter != null) {
                    this.ideaAdapter.setReportFields(this.columnMap);
                    this.ideaAdapter.notifyDataSetChanged();
                }

                if (clear) {
                    unChecked = 0;
                    this.selectedCount = 0;
                } else {
                    for (FeedCreativeInfoV3 info : this.ideas) {
                        if (!info.checked) {
                            ++unChecked;
                        }
                    }

                    this.selectedCount = Math.max(0, total - unChecked);
                    total = unChecked;
                }
                break;

            default:
                this.selectedCount = 0;
                break;
        }

        // The icon shows as all-selected when 100 rows are checked or no row is left unchecked.
        // For example, 30 of 30 checked gives total 0 and the checked icon. On the clear path
        // total is still the list size, so this test is true only for an empty list.
        this.updateAllSelectedIcon(this.selectedCount >= MAX_SELECT_COUNT || total <= 0);
        this.updateTitle(this.selectedCount);
        // The level's buttons are enabled only while at least one row is selected.
        this.setBidEnabled(this.selectedCount > 0);
    }

    /**
     * Changes the tag and the drawable only when the state differs, which avoids reloading the
     * same drawable.
     */
    public final void updateAllSelectedIcon(boolean checked) {
        boolean oldChecked = (boolean) this.allSelectedView.getTag();
        if (oldChecked != checked) {
            this.allSelectedView.setTag(checked);
            this.allSelectedView.setCompoundDrawablesWithIntrinsicBounds(checked ? R.drawable.icon_batch_op_selected : R.drawable.icon_batch_op_unselected, 0, 0, 0);
        }
    }

    /**
     * Routes the enabled state to the current level's buttons.
     */
    public final void setBidEnabled(boolean enable) {
        switch (this.batchType) {
            case TYPE_PLAN:
                this.setPlanBidEnabled(enable);
                break;

            case TYPE_UNIT:
                this.setUnitButtonsEnabled(enable);
                break;

            case TYPE_IDEA:
                this.setIdeaButtonsEnabled(enable);
                break;
        }
    }

    /**
     * Asks for the next page by moving the offset forward by 50 before calling refresh. The
     * matching callback then appends the page, and onFailed moves the offset back if the page
     * fails.
     */
    public void loadMore() {
        if (this.request == null) {
            this.finishRefresh();
            return;
        }

        this.request.limit[0] += 50;

        switch (this.batchType) {
            case TYPE_PLAN:
                this.planPresenter.refresh(this.request);
                break;

            case TYPE_UNIT:
                this.unitPresenter.refresh(this.request);
                break;

            case TYPE_IDEA:
                this.ideaPresenter.refresh(this.request);
                break;

            default:
                this.finishRefresh();
        }
    }

    /**
     * Resets the offset to the first page and calls load, so the load callback gets a
     * non-load-more reply and replaces the rows.
     */
    public final void reloadData() {
        if (this.request == null) {
            this.finishRefresh();
            return;
        }

        this.request.limit[0] = 0;

        switch (this.batchType) {
            case TYPE_PLAN:
                this.planPresenter.load(this.request);
                break;

            case TYPE_UNIT:
                this.unitPresenter.load(this.request);
                break;

            case TYPE_IDEA:
                this.ideaPresenter.load(this.request);
                break;

            default:
                this.finishRefresh();
        }
    }

    /**
     * Asks the list to start a refresh. This is the first load that onCreate starts.
     */
    public final void refreshData() {
        this.refreshList.postRefreshAction();
    }

    /**
     * 计划层级
     */

    public final void pausePlan(final FeedPlanInfoV3 plan) {
        // Sends a pause or start toggle for one plan. The presenter and its callback are created
        // only once, so the plan captured for the failure path is the one from the first call. The
        // row shown in the success path is found again through selectedIndex.
        if (this.planUpdater == null) {
            this.planUpdater = new FeedPlanUpdatePresenter(new NetCallBack<FeedPlanUpdateResponse>() {
                @Override
                public void onReceivedData(FeedPlanUpdateResponse response) {
                    if (isDestroyedCompat()) return;
                    if(response!=null){
                        FeedBatchEditorActivity.this.onPlanUpdateResponse(response);
                    } else {
                        FeedBatchEditorActivity.this.onPlanUpdateFailed(plan);
                    }
                }

                @Override
                public void onReceivedDataFailed(long code) {
                    if (isDestroyedCompat()) return;
                    FeedBatchEditorActivity.this.onPlanUpdateFailed(plan);
                }
            });
        }

        // The request comes from FeedPlanUpdateRequest.createPlanPauseRequest, built from the plan
        // passed in.
        this.planUpdater.updatePlan(FeedPlanUpdateRequest.createPlanPauseRequest(plan));
    }

    /**
     * Applies the first plan in the reply to the row at selectedIndex and shows a toast that
     * matches the new state. A reply with no plan is treated as a failure.
     */
    public final void onPlanUpdateResponse(FeedPlanUpdateResponse response) {
        FeedPlanInfoV3 plan = this.planAdapter.getModels().get(this.selectedIndex);

        List<FeedPlanInfoV3> data = response.data;
        if (data != null && data.size() > 0 && data.get(0) != null) {
            int status = data.get(0).pausestat;
            // A pausestat of 1 is shown as a successful pause, and any other value as a successful
            // launch. The row stores it back as 1 or 0 together with the new planstat.
            boolean pause = status == 1;

            int planStatus = data.get(0).planstat;
            if(pause){
                this.setToastMessage(R.string.pause_success);
            }
            else{
                this.setToastMessage(R.string.launchSuccess);
            }
            if (plan != null) {
                plan.pausestat = pause ? 1 : 0;
                plan.planstat = planStatus;
            }

            this.planAdapter.notifyDataSetChanged();
        } else {
            this.onPlanUpdateFailed(plan);
        }
    }

    /**
     * Redraws the list so each switch again shows its row's stored state, then shows the failure
     * toast. The plan argument is not used.
     */
    public final void onPlanUpdateFailed(FeedPlanInfoV3 plan) {
        this.planAdapter.notifyDataSetChanged();
        this.setToastMessage(R.string.operation_fail);
    }

    /**
     * 单元层级
     */
    public final void showPauseDialog(int batchType) {
        // The dialog is built on each call with the current count and type.
        this.pauseDialog = new FeedStatusBatchOperator(this, batchType, this.selectedCount, this);

        // The dialog receives this activity as its listener, so its choices call back into
        // onSelect, onStart and onPause.
        this.pauseDialog.show();
    }

    /**
     * Sends the switch's new state for one unit. The presenter is created on the first call. A
     * success updates every row with the same unit id, and a failure redraws the list so the
     * switch again shows the stored state.
     */
    public final void updateUnit(boolean isChecked, FeedUnitInfoV3 info) {
        FeedUnitInfoV3 unitInfoV3 = info;
        if (unitInfoV3 == null) {
            return;
        }

        if (this.unitUpdater == null) {
            this.unitUpdater =
                    new FeedUnitModifyPresenter(
                            new FeedUnitModifyPresenter.UnitUpdateListener() {
                                @Override
                                public void onUpdateFailed(long unitId) {
                                    if (isDestroyedCompat()) return;

                                    // 修改失败
                                    unitAdapter.notifyDataSetChanged();
                                }

                                @Override
                                public void onUpdated(long unitId, FeedUnitInfoV3 info) {
                                    if (info == null||isDestroyedCompat()) {
                                        return;
                                    }

                                    setToastMessage(R.string.operation_success);
                                    if (unitAdapter != null
                                            && !EmptyUtils.isEmpty(unitAdapter.getModels())) {
                                        FeedBatchEditorActivity.this.updateUnitStatus(unitId, info);
                                    }
                                }
                            });
        }

        this.unitUpdater.updatePauseStatus(unitInfoV3, isChecked);
    }

    /**
     * Copies the pause and unit status into every row whose unitid matches. Each matching row is
     * redrawn on its own, with the row passed as the change payload.
     */
    public final void updateUnitStatus(long unitId, FeedUnitInfoV3 info) {
        List<FeedUnitInfoV3> units = this.unitAdapter.getModels();
        for (int i = 0; i < units.size(); i++) {
            FeedUnitInfoV3 unit = units.get(i);
            if (unit != null && unitId == unit.unitid) {
                unit.pausestat = info.pausestat;
                unit.unitstat = info.unitstat;

                this.unitAdapter.notifyItemChanged(i, unit);
            }
        }
    }

    /**
     * 创意层级
     */
    public final void updateIdeaPause(FeedCreativeInfoV3 idea) {
        // Sends a toggle for one creative and shows a progress toast at once. The presenter is
        // created on the first call. A reply with data patches the matching rows through
        // updateIdeaStatus and then shows the outcome through onIdeaUpdated.
        if (this.ideaUpdater == null) {
            this.ideaUpdater = new IdeaUpdatePresenter(new NetCallBack<FeedCreativeUpdateResponseV2>() {
                @Override
                public void onReceivedData(FeedCreativeUpdateResponseV2 response) {
                    // Only a reply with at least one creative updates the rows. Other replies are
                    // reported as a failure.
                    if (response != null && response.data != null && response.data.size() > 0) {
                        FeedCreativeInfoV3 idea = response.data.get(0);
                        FeedBatchEditorActivity.this.updateIdeaStatus(idea);
                        FeedBatchEditorActivity.this.onIdeaUpdated(idea);
                    } else {
                        FeedBatchEditorActivity.this.onIdeaUpdated(null);
                    }
                }

                @Override
                public void onReceivedDataFailed(long code) {
                    if (isDestroyedCompat()) return;

                    ideaAdapter.notifyDataSetChanged();
                    setToastMessage(R.string.operation_fail);
                }
            });
        }

        FeedCreativeUpdateRequestV2 request = new FeedCreativeUpdateRequestV2();
        request.ideaid = idea.ideaid;
        // Sends the opposite of the current state: a creative for which isPauseStatus() returns
        // true is sent 0, and any other creative is sent 1.
        request.pausestatus = idea.isPauseStatus() ? 0 : 1;
        this.ideaUpdater.updateIdea(request);
        // Shows the progress toast before the reply arrives. The choice of text depends only on
        // pausestatus being 1.
        this.setToastMessage(idea.pausestatus == 1 ? R.string.launching : R.string.pausing);
    }

    // 更新创意的状态
    public final void updateIdeaStatus(FeedCreativeInfoV3 info) {
        // Finds rows by ideaid, not by position, so a matching row is updated even after the list
        // has been reordered or reloaded.
        if (info == null || this.ideas == null || this.ideas.size() == 0)
            return;

        for (FeedCreativeInfoV3 localData : this.ideas) {
            if (localData != null && localData.ideaid == info.ideaid) {
                localData.pausestatus = info.pausestatus;
                localData.ideastatus = info.ideastatus;
            }
        }

        this.ideaAdapter.notifyDataSetChanged();
    }

    /**
     * A null creative means the reply had no data. The list is redrawn so each switch again shows
     * its row's stored state, and a failure toast is shown. Otherwise the toast follows the
     * creative's new pause state.
     */
    public final void onIdeaUpdated(FeedCreativeInfoV3 idea) {
        if (idea == null) {
            this.ideaAdapter.notifyDataSetChanged();
            this.setToastMessage(R.string.operation_fail);
            return;
        }

        if (idea.isPauseStatus()) {
            this.setToastMessage(R.string.pause_success);
        } else {
            this.setToastMessage(R.string.launchSuccess);
        }
    }

    /**
     * The hint is shown only when more rows are loaded than can be selected. For example, 101
     * loaded rows show it and 100 rows do not.
     */
    public final void updateLimitHint() {
        boolean visible = false;
        switch (this.batchType) {
            case TYPE_PLAN:
                visible = this.plans != null && this.plans.size() > MAX_SELECT_COUNT;
                break;

            case TYPE_UNIT:
                visible = this.units != null && this.units.size() > MAX_SELECT_COUNT;
                break;

            case TYPE_IDEA:
                visible = this.ideas != null && this.ideas.size() > MAX_SELECT_COUNT;
                break;
        }

        this.setLimitHintVisible(visible);
    }

    public final void setLimitHintVisible(boolean visible) {
        if (visible) {
            this.loadedItemNumView.setVisibility(View.VISIBLE);
            // The hint text includes the limit number itself, formatted with the default locale.
            this.loadedItemNumView.setText(String.format(Locale.getDefault(), "最多仅支持选%d个", MAX_SELECT_COUNT));
        } else {
            this.loadedItemNumView.setVisibility(View.GONE);
        }
    }

    /**
     * Takes the report bean from the current level's presenter and rebuilds the column label map
     * from its column configs and custom columns.
     */
    public final void refreshReportColumns() {
        // 获取配置和相应报表
        if (this.batchType == TYPE_PLAN) {
            this.reportIndex = this.planPresenter != null ? this.planPresenter.getReportBean() : null;
        } else if (this.batchType == TYPE_UNIT) {
            this.reportIndex = this.unitPresenter != null ? this.unitPresenter.getReportBean() : null;
        } else if (this.batchType == TYPE_IDEA) {
            this.reportIndex = this.ideaPresenter != null ? this.ideaPresenter.getReportBean() : null;
        }

        // When no bean is available, for example before the presenters exist, the previous
        // columnMap is kept unchanged.
        if (this.reportIndex != null) {
            this.columnMap = FeedFilterUtils.getColumnTextMap(this.reportIndex.columnConfigs, this.reportIndex.customColumns);
        }
    }
}

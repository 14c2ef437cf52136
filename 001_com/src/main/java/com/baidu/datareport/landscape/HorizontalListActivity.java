/*
 * Shows a list of one material type, picked by an intent extra, as a landscape report table. The
 * table has a fixed header row, a fixed total row and a ListView of rows, and all three scroll
 * sideways together, following the header's SyncHScrollView. The list request object taken from
 * the intent is shared state: sort, date range, filters, visible columns and paging are written
 * into it in place, and then refreshLayout.postRefreshAction starts a load whose PtrHandler passes
 * that request to ReportDataPresenter. Results come back through onTableReady or onFailed, which
 * size the columns, bind the header and rows, and set the paging offset for the next load-more.
 * Touch listeners on the header, the total row and the list tell a tap from a horizontal drag by
 * touch slop and hand each tap to the cell under the finger. onCreate's call order matters: the
 * extras must be read before configs, filters and sort are derived, and the views must exist
 * before the presenter posts the first refresh.
 */
package com.baidu.datareport.landscape;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.MotionEventCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.baidu.commonlib.datacenter.commom.DataCenterUtils;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.wolf.sdk.common.util.DensityUtil;
import com.baidu.melvilix.util.Pair;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.commonlib.util.Navigator;
import com.baidu.commonlib.widget.dropdownmenu.DropDownMenu.FilterData;
import com.baidu.commonlib.widget.dropdownmenu.DropDownMenu.FilterItem;
import com.baidu.commonlib.widget.rightsidemenu.RightSideMenu;
import com.baidu.commonlib.widget.rightsidemenu.RightSideMenu.ListItemData;
import com.baidu.datareport.CustomDataPropsActivity;
import com.baidu.datareport.landscape.view.CustomMPtrFrameLayout;
import com.baidu.datareport.landscape.view.InterceptScrollFrameLayout;
import com.baidu.datareport.landscape.view.SyncHScrollView;
import com.baidu.datareport.landscape.view.SyncHScrollView.OnScrollChangedListener;
import com.baidu.feed.bean.FeedListRequestV2;
import com.baidu.feed.creative.FeedCreativeDetailActivity;
import com.baidu.feed.creative.bean.FeedCreativeInfoV2;
import com.baidu.feed.creative.bean.FeedCreativeInfoV3;
import com.baidu.feed.unit.FeedUnitDetailActivity;
import com.baidu.melvilix.bean.FcListRequestV2;
import com.baidu.melvilix.bean.FcOCPCListRequest;
import com.baidu.melvilix.bean.FcProjectListRequest;
import com.baidu.melvilix.bean.base.BaseListRequest;
import com.baidu.melvilix.idea.FcIdeaDetailActivity;
import com.baidu.melvilix.idea.IdeaFilters;
import com.baidu.melvilix.idea.IdeaInfo;
import com.baidu.melvilix.mobile.ui.activity.FeedPlanDetailActivity;
import com.baidu.melvilix.mobile.ui.fc.FcPlanDetailActivity;
import com.baidu.melvilix.mobile.ui.fc.FcProjectDetailActivity;
import com.baidu.melvilix.mobile.ui.fc.FcUnitDetailActivity;
import com.baidu.melvilix.mobile.ui.fc.keyword.FcKeywordDetailActivity;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.common.wight.refresh.footer.BlackTextPtrFooter;
import com.baidu.uilib.common.wight.refresh.header.BlackTextPtrHeader;
import com.baidu.umbrella.bean.ReportIndexRequest;
import com.baidu.umbrella.bean.ReportIndexResponse;
import com.baidu.umbrella.bean.ReportIndexResponse.ColumnInfo;
import com.baidu.umbrella.widget.HorizontalReportItemWidget;

import in.srain.cube.views.ptr.PtrFrameLayout;

import report.table.ReportRow;
import app.presenter3.DeepTransManager;
import com.baidu.commonlib.util.UIUtils;
import app.util2.FcListFilterUtils;
import app.util2.FeedFilterUtils;
import app.batchedit.HorizontalDataGuidePopup;
import report.table.ReportDataPresenter;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implements TableCallback to receive loaded tables, OnClickListener for header-cell sort taps,
 * and the RightSideMenu listeners for the date drop-down, filter completion and menu-open events.
 */
public class HorizontalListActivity extends UmbrellaBaseActiviy implements ReportDataPresenter.TableCallback, View.OnClickListener, RightSideMenu.OnDropDownItemClickListener, RightSideMenu.OnFilterCompletedListener, RightSideMenu.OnMenuOpenListener {

    /**
     * Material type codes, read from EXTRA_MTRL_TYPE. getReportType maps each one to a report
     * type, and openDetail maps each one to a detail screen, except MTRL_TYPE_OCPC, which opens
     * nothing.
     */
    public static final int MTRL_TYPE_PLAN = 0;
    public static final int MTRL_TYPE_UNIT = 1;
    public static final int MTRL_TYPE_KEYWORD = 2;
    public static final int MTRL_TYPE_IDEA = 3;
    public static final int MTRL_TYPE_FEED_PLAN  = 4;
    public static final int MTRL_TYPE_FEED_UNIT = 5;
    public static final int MTRL_TYPE_FEED_CREATIVE = 6;
    public static final int MTRL_TYPE_OCPC = 7;
    public static final int MTRL_TYPE_PROJECT = 8;

    public static final String EXTRA_MTRL_TYPE = "key_mtrl_type";

    /**
     * readIntentExtras reads the request under the literal "key_mtrl_request", which has the same
     * value as this constant; the object must be one of the four request classes handled below, or
     * sort, filters and paging are left untouched.
     */
    public static final String EXTRA_MTRL_REQUEST = "key_mtrl_request";

    public static final int SORT_NONE_FLAG = 0;
    /**
     * Values stored in a header cell's R.id.key_sort tag: onClick flips a cell between DESC and
     * ASC, and clearSortIndicators marks every other sortable cell UNSORTED.
     */
    public static final int SORT_DESC_FLAG = 1;
    public static final int SORT_ASC_FLAG = 2;
    public static final int SORT_UNSORTED_FLAG = 3;

    public static final int DEFAULT_SORT_FLAG = 1;

    /**
     * Shared by the header touch listener and ListTouchListener: a gesture becomes DRAGGING once
     * its horizontal travel exceeds the touch slop, and it stays DRAGGING until the next
     * ACTION_DOWN.
     */
    public static final int TOUCH_STATE_IDLE = 0;
    public static final int TOUCH_STATE_DRAGGING = 1;

    public static final int DEFAULT_MTRL_SIZE = 1;

    public static final String EXTRA_SELECTED_PLANS = "selectedplans";

    /**
     * Time type passed to DataCenterUtils.getDateByTimeType. setRangeType derives it from the
     * drop-down index, e.g. index 2 gives 3; its default of 2 is what index 0 also gives.
     */
    public int dateType = 2;

    /**
     * From the intent's "range_type" extra (default 2). It is on the same scale as dateType, and
     * setRangeIndex turns it into a drop-down index.
     */
    public int rangeType;

    /**
     * Selected item of the date drop-down, 0 to 5. It is also forwarded to the detail screens
     * under their own extra keys.
     */
    public int rangeTypeIndex = 0;

    public int unusedIndex = 0;

    public long[] selectedPlanIds;

    /**
     * Column key to ColumnInfo (display text, category, enum values), taken from the cached report
     * index. It stays null when no cache exists, and then getColumnText falls back to raw keys and
     * resolveClientSort finds no sortable column.
     */
    public Map<String, ColumnInfo> columnConfigs;


    //For Visual List View
    public ReportDataPresenter presenter;
    /**
     * Mutated in place by applySort, applyDateRange, applyFieldFilters, resetPaging, onTableReady,
     * onFailed and the column broadcast; the presenter receives this same object on every load.
     */
    public BaseListRequest listRequest;

    public View headLayout, bottomLayout;


    /**
     * 筛选
     */
    public int filterSelectedIndex = -1; // 0代表无限制
    public RightSideMenu filterMenu;
    public List<FilterData> filterDataList;
    /**
     * Points to the same list as filterDataList after initOcpcFilters or syncFilterSelection;
     * onFilterCompleted replaces it with the menu's result, and applyFieldFilters builds request
     * filters from it.
     */
    public List<FilterData> currentFilterList; // current filter state of the filter list

    public SyncHScrollView headScrollView, bottomScrollView;
    public ListView listView;
    public CustomMPtrFrameLayout refreshLayout;
    public ReportAdapter listAdapter;
    /**
     * Width in dp of each table column: index 0 is the name column, fixed at 118, and index i is
     * cell i of a row. updateColumnWidths rebuilds it on each non-append load.
     */
    public List<Integer> columnWidths;
    public View backButton;
    public int materialType = MTRL_TYPE_PLAN;
    /**
     * True only until the first refresh starts; onRefreshBegin passes it to fetchPage and then
     * clears it.
     */
    public boolean autoRefresh = true;

    public boolean loadingMore = false;

    public Handler handler = new Handler();
    public View errorLayout;
    public TextView errorTips;
    public View retryButton;

    public boolean initialized = false;

    public int touchState = TOUCH_STATE_IDLE;
    /**
     * X of the last DOWN, rounded by +0.5F; once a drag starts it follows the finger, so later
     * deltas are measured from the latest position.
     */
    public int lastTouchX;

    /**
     * Set by the header touch listener when a drag passes the slop; on ACTION_UP it blocks the tap
     * from reaching a header cell.
     */
    public boolean scrollReady;

    /**
     * Records the header's latest scroll offset so that rows inflated later can be moved to it by
     * bindItemScrollSync.
     */
    public HeaderScrollPosition headerScrollPosition;

    /**
     * Set by ListTouchListener during a horizontal drag. A row's name-cell click consumes it once,
     * and itemTouchListener skips tap dispatch while it is set.
     */
    public boolean horizontalScrolling;

    /**
     * Keyed by display text, with values in dp already capped at 118; it saves measuring the same
     * label or cell text again across rows and loads.
     */
    public LruCache<String, Integer> widthCache;

    /**
     * Set when the visible columns change; for one header bind it makes every sortable column show
     * the unsorted icon before the active column gets its arrow.
     */
    public boolean sortPending;

    /**
     * "DESC", "ASC", empty or null; together with sortColumn it drives the header arrows in
     * bindHeaderColumns.
     */
    public String sortRule;

    /**
     * Column key of the active sort, or null when none applies or when the key is not among the
     * request's columns.
     */
    public String sortColumn;

    public HorizontalDataGuidePopup overlayHelper;

    public BroadcastReceiver dataPropsReceiver;
    public BroadcastReceiver ocpcFilterReceiver;

    public View dataPropsButton;

    /**
     * Mirrors every scroll of the view it is registered on onto target with smoothScrollTo; the
     * header uses one instance per row and one for the total row.
     */
    public static class ScrollSyncListener implements OnScrollChangedListener {
        public SyncHScrollView target = null;
        public ScrollSyncListener(SyncHScrollView target) {
            this.target = target;
        }

        @Override
        public void onScrollChanged(int x, int y, int oldX, int oldY) {
            if(target!=null) {
                target.smoothScrollTo(x, y);
            }
        }
    }

    /**
     * Kept on the header so that bindItemScrollSync can read the current offset without asking the
     * header view.
     */
    public static class HeaderScrollPosition implements OnScrollChangedListener{

        public int scrollX;
        public int scrollY;

        @Override
        public void onScrollChanged(int x, int y, int oldX, int oldY) {
            scrollX = x;
            scrollY = y;
        }
    }

    /**
     * Slot 0 holds a row's name TextView, and slots 1 to 15 hold the HorizontalReportItemWidgets
     * of its props container. getView casts and reads slots 1 to 15 on every bind, so the
     * container has to supply all 15 widgets.
     */
    public class ItemViewHolder {
        public Object[] views;
        public ItemViewHolder() {
            views = new Object[16];
        }
    }

    /**
     * Rows are ReportRows whose cell 0 is the name and whose cells 1 and up are the values; column
     * widths and scroll position come from the enclosing activity.
     */
    public class ReportAdapter extends BaseAdapter {
        public static final int TYPE_HEADER = 0;
        public static final int TYPE_ITEM = 1;
        public List<ReportRow> items;

        //0 - normal columns; 1 - ocpc columns
        public int col_mode = 0;

        /**
         * Every newly inflated row adds a ScrollSyncListener here, so header scrolls move all
         * rows; recycled rows keep the listener they registered when first inflated.
         */
        public SyncHScrollView headerScroll;

        public ReportAdapter(SyncHScrollView headerScroll) {
            items = new ArrayList<ReportRow>();
            this.headerScroll = headerScroll;
        }

        public void addItems(List<ReportRow> items) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        public void clearItems() {
            this.items.clear();
            notifyDataSetChanged();
        }


        @Override
        public int getCount() {
            return null == items ? 0 : items.size();
        }

        @Override
        public ReportRow getItem(int position) {
            return items != null ? items.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ItemViewHolder holder;
            if (convertView == null) {
                // Inflated without a parent, so ListView sizes the row when it adds it.
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_horizontal_data_report, null);
                holder = new ItemViewHolder();

                //for dispatching event
                convertView.setClickable(true);
                // Taps on the row are dispatched by hand in itemTouchListener, which clicks the
                // widget under the finger, since a horizontal scroll container lies between the
                // row and its cells.
                convertView.setOnTouchListener(itemTouchListener);

                InterceptScrollFrameLayout intercept = (InterceptScrollFrameLayout) convertView.findViewById(R.id.scroollContainter);
                // The intercepting frame receives the report type of the current material.
                intercept.reportType = getReportType(materialType);

                SyncHScrollView scrollView = (SyncHScrollView) convertView.findViewById(R.id.horizontalScrollView1);

                // First jumps the new row to the header's current offset, then keeps it in step
                // with later header scrolls through the listener added next.
                bindItemScrollSync(scrollView);

                headerScroll.addOnScrollChangedListener(new ScrollSyncListener(scrollView));

                ViewGroup container = (ViewGroup)convertView.findViewById(R.id.props_container);

                TextView attrView = (TextView)convertView.findViewById(R.id.textView0);
                if (col_mode == 1) {
                    attrView.setTextColor(Color.parseColor("#333333"));
                }

                holder.views[0] = attrView;

                // Hides the widgets past the first item's column count: with 5 cells there are 4
                // value columns, so children 0 to 3 stay visible and child 4 and up are GONE. The
                // bind loop below corrects this for each row.
                for (int i = 0; i < container.getChildCount(); i++) {
                    holder.views[i + 1] = container.getChildAt(i);
                    if (i >= (items.get(0).cells.size() - 1)) {
                        ((HorizontalReportItemWidget) holder.views[i + 1]).setVisibility(View.GONE);
                    }
                }

                convertView.setTag(holder);
            }
            else {
                holder = (ItemViewHolder)convertView.getTag();
            }

            final TextView attrView = (TextView)(holder.views[0]);
            attrView.setText(items.get(position).cells.get(0));

            int height = UIUtils.dp2px(DataManager.getInstance().getContext(), 48);

            // Widget i shows cell i; slots past the row's cell count are hidden, and a hidden slot
            // is shown again when a later row has more cells.
            for (int i = 1; i < holder.views.length; i++) {

                HorizontalReportItemWidget text = (HorizontalReportItemWidget)holder.views[i];

                if (i >= items.get(position).cells.size()) {
                    if (text.getVisibility() == View.VISIBLE) {
                        text.setVisibility(View.GONE);
                    }
                    continue;
                }

                if (text.getVisibility() == View.GONE) {
                    text.setVisibility(View.VISIBLE);
                }

                final ReportRow dataRow = items.get(position);

                // keys runs in parallel to cells. A cell whose key maps to a transTypeMap entry of
                // type 1 shows that entry's labels at a fixed 118 dp instead of text and gets no
                // per-column width or gravity.
                if (EmptyUtils.notEmpty(dataRow.keys)) {
                    String key = dataRow.keys.get(i);
                    if (!TextUtils.isEmpty(key)) {
                        ReportRow.ReportCell transType = dataRow.transTypeMap.get(key);
                        if (transType != null && transType.type == 1) {
                            // Margins in dp: 10 on the left of the first value column, 10 on the
                            // right of the last one, 15 elsewhere, matching what bindHeaderColumns
                            // sets on the header.
                            text.setColumnLayout(UIUtils.dp2px(DataManager.getInstance().getContext(), i == 1 ? 10 : 15), UIUtils.dp2px(DataManager.getInstance().getContext(), i == items.get(position).cells.size()-1 ? 10 : 15), UIUtils.dp2px(DataManager.getInstance().getContext(), 118));
                            text.setDialogTitle(transType.title);
                            text.setTransType(transType.labels);
                            // More than one label needs a taller row, so the row height goes from
                            // 48 to 54 dp; it is applied to the name view below and sets the whole
                            // row's height.
                            if (transType.labels.length > 1) {
                                height = UIUtils.dp2px(DataManager.getInstance().getContext(), 54);
                            }
                            continue;
                        }
                    }
                }

                // The width comes from columnWidths, so each row needs no more cells than the
                // header that built that list.
                int width = columnWidths.get(i);
                text.setColumnLayout(UIUtils.dp2px(DataManager.getInstance().getContext(), i == 1 ? 10 : 15), UIUtils.dp2px(DataManager.getInstance().getContext(), i == items.get(position).cells.size()-1 ? 10 : 15), UIUtils.dp2px(DataManager.getInstance().getContext(), width));

                text.setText(items.get(position).cells.get(i));
                if (items.get(position).types != null) {
                    // types holds Gravity flag values as strings.
                    text.setTextViewGravity(Integer.valueOf(items.get(position).types.get(i)));
                }
                else {
                    text.setTextViewGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                }
            }

            // Height is reset on each bind so that a recycled row that was 54 dp returns to 48
            // when it has no multi-label cell.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) attrView.getLayoutParams();
            params.height = height;
            attrView.setLayoutParams(params);

            // Set again on each bind so that the click uses this call's position, not the one the
            // view was first made for.
            attrView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A tap that ends a horizontal drag is swallowed once here, and the flag is
                    // cleared so the next real tap opens the detail.
                    if (horizontalScrolling) {
                        horizontalScrolling = false;
                        return;
                    }

                    if (getItem(position) != null) {
                        ReportAdapter adapter = ReportAdapter.this;
                        // semiManaged of 1 becomes the flag passed as sxtFlag; parentId is used
                        // only for creatives.
                        HorizontalListActivity.this.openDetail(adapter.getItem(position).id, adapter.getItem(position).parentId, adapter.getItem(position).semiManaged == 1);
                        Utils.statEvent2(HorizontalListActivity.this, "horizontal_materials_list_page_list_item_click", Utils.getSingleStatEventMap("actionTargetProps", "" + getReportType(materialType)));
                    }
                }
            });

            return convertView;
        }
    }

    /**
     * Maps the row id to the detail screen of the current material type, adding the date index
     * under the key that screen reads. OCPC returns before any intent is built, and the project
     * screen gets no date index.
     */
    public final void openDetail(long id, long adgroupId, boolean sxtFlag) {

        if (materialType == MTRL_TYPE_OCPC) {
            return;
        }

        Intent intent = new Intent();

        switch (materialType) {
            case MTRL_TYPE_PLAN:
                intent.setClass(this, FcPlanDetailActivity.class);
                intent.putExtra("fc_plan_id", id);
                intent.putExtra("fc_sxt_tag", sxtFlag);
                intent.putExtra("key_plan_time_index", rangeTypeIndex);
                break;
            case MTRL_TYPE_UNIT:
                intent.setClass(this, FcUnitDetailActivity.class);
                intent.putExtra("feed_unit_id", id);
                intent.putExtra("fc_sxt_tag", sxtFlag);
                intent.putExtra("range_type", rangeTypeIndex);
                break;
            case MTRL_TYPE_KEYWORD:
                intent.setClass(this, FcKeywordDetailActivity.class);
                intent.putExtra("keyword_id", id);
                intent.putExtra("fc_sxt_tag", sxtFlag);
                intent.putExtra("range_type", rangeTypeIndex);
                break;
            case MTRL_TYPE_IDEA:
                intent.setClass(this, FcIdeaDetailActivity.class);
                intent.putExtra("key_creative_date_position", rangeTypeIndex);
                IdeaInfo idea = new IdeaInfo();
                idea.creativeId = id;
                idea.adgroupId = adgroupId;
                intent.putExtra("key_fc_idea_list_bean", idea);
                break;
            case MTRL_TYPE_FEED_PLAN:
                intent.setClass(this, FeedPlanDetailActivity.class);
                intent.putExtra("feed_plan_id", id);
                intent.putExtra("key_plan_time_index", rangeTypeIndex);
                break;
            case MTRL_TYPE_FEED_UNIT:
                intent.setClass(this, FeedUnitDetailActivity.class);
                intent.putExtra("feed_unit_id", id);
                intent.putExtra("range_type", rangeTypeIndex);
                break;
            case MTRL_TYPE_FEED_CREATIVE:
                intent.setClass(this, FeedCreativeDetailActivity.class);
                intent.putExtra("key_creative_date_position", rangeTypeIndex);
                // The V3 subclass is created but stored through the V2 type, and only the creative
                // id is filled before it is sent as a Serializable/Parcelable extra.
                FeedCreativeInfoV2 creativeInfoV2 = new FeedCreativeInfoV3();
                creativeInfoV2.ideaid = id;
                intent.putExtra("key_creative_to_feed_detail_page", creativeInfoV2);
                break;
            case MTRL_TYPE_OCPC:
                break;
            case MTRL_TYPE_PROJECT:
                intent.setClass(this, FcProjectDetailActivity.class);
                intent.putExtra("project_id", id);
                break;
            default:
                break;
        }
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportOrientation(true);
        setContentView(R.layout.activity_horizontal_list);
        hideActionBar();
        this.readIntentExtras();
        loadColumnConfigs();
        initOcpcFilters();
        initBroadcastReceiver();
        initView();
        resolveSortFromRequest();
        initPresenter();
        initFilterMenu();
    }

    /**
     * Takes columnConfigs from the first entry of the cached report index for this material's
     * report type; a missing or empty response leaves it null.
     */
    public final void loadColumnConfigs() {

        ReportIndexResponse response = FeedFilterUtils.loadCachedReportIndex(getReportType(materialType));

        if (response != null) {
            if (response.data != null && response.data.size() > 0) {
                columnConfigs = response.data.get(0).columnConfigs;
            }
        }
    }

    /**
     * setRangeIndex must run first, because setRangeType and the drop-down selection below both
     * read rangeTypeIndex. Example: range_type 3 gives index 2, which gives dateType 3.
     */
    public final void initFilterMenu() {

        setRangeIndex(rangeType);

        filterMenu = (RightSideMenu) findViewById(R.id.horizontal_overview_drop);
        setRangeType(rangeTypeIndex);
        filterMenu.setDropDownListItemSelected(0, rangeTypeIndex);

        List<Pair<String, Integer>> dateItems = new ArrayList<Pair<String, Integer>>();

        dateItems.add(new Pair<String, Integer>("今日", 0));
        dateItems.add(new Pair<String, Integer>("昨日", 1));
        dateItems.add(new Pair<String, Integer>("最近7天", 2));
        dateItems.add(new Pair<String, Integer>("上周", 3));
        dateItems.add(new Pair<String, Integer>("本月", 4));
        dateItems.add(new Pair<String, Integer>("上个月", 5));
        // Added first, so the date list is menu 0 in onDropDownItemClick and onOpen;
        // createDateListItems receives the selected index.
        this.filterMenu.addListMenu(filterMenu.createDateListItems(dateItems, rangeTypeIndex));

        int filterCategoryResourceId = 0;
        int[] filterSubCategoryResourceIds = new int[]{};
        // OCPC and project have no case, so they keep resource id 0 and no sub-categories; OCPC
        // already has its filterDataList from initOcpcFilters.
        switch (materialType) {
            case MTRL_TYPE_PLAN:
                filterCategoryResourceId = R.array.fcplan_filter_category;
                filterSubCategoryResourceIds = new int[] {
                        R.array.fcplan_filter_category_tou,
                        R.array.fcplan_filter_category_status,
                        R.array.fcplan_filter_category_target,
                        R.array.fcplan_filter_category_bid_type,
                        R.array.fcplan_filter_category_device};
                break;
            case MTRL_TYPE_UNIT:
                filterCategoryResourceId = R.array.fc_unit_filter_category;
                filterSubCategoryResourceIds = new int[] {
                        R.array.fc_unit_filter_mode,
                        R.array.fc_unit_filter_category_status};
                break;
            case MTRL_TYPE_KEYWORD:
                filterCategoryResourceId = R.array.fc_keyword_filter_category;
                filterSubCategoryResourceIds = new int[] {
                        R.array.search_keyword_filter_mode,
                        R.array.search_keyword_filter_status
                };
                break;
            case MTRL_TYPE_IDEA:
                filterCategoryResourceId = R.array.search_idea_filter_category;
                filterSubCategoryResourceIds = new int[] {
                        R.array.search_idea_filter_mode,
                        R.array.search_idea_filter_status
                };
                break;
            case MTRL_TYPE_FEED_PLAN:
                filterCategoryResourceId = R.array.feedplan_filter_category;
                filterSubCategoryResourceIds = new int[] {
                        R.array.feedplan_filter_category_status,
                        R.array.feedplan_filter_category_object,
                        R.array.feedplan_filter_category_campaign_ype,
                        R.array.feedplan_filter_category_unefficient_campaign
                };
                break;
            case MTRL_TYPE_FEED_UNIT:
                filterCategoryResourceId = R.array.feed_unit_filter_category;
                filterSubCategoryResourceIds = new int[] {
                        R.array.feed_unit_filter_category_status,
                        R.array.feed_unit_filter_category_payment_mode,
                        R.array.feed_unit_filter_category_unefficient_adgroup
                };
                break;
            case MTRL_TYPE_FEED_CREATIVE:
                filterCategoryResourceId = R.array.feed_creative_filter_category;
                filterSubCategoryResourceIds = new int[] {
                        R.array.feed_creative_filter_status,
                        R.array.feed_creative_filter_generate_style
                };
                break;

        }

        // A list from the intent's "plan_status_filter" extra or from initOcpcFilters is kept; the
        // resources are read only when neither supplied one.
        if (filterDataList == null) {
            filterDataList = filterMenu.createFilterData(filterCategoryResourceId, filterSubCategoryResourceIds);
        }

        enableFilterItems();

        if (filterSelectedIndex != -1) {
            // select filter according pre-config
            syncFilterSelection();
        }

        // The last flag is true only for OCPC and project, the same two types for which onKeyDown
        // closes the filter popup on back.
        filterMenu.addFilterMenu(getFilterTitle(), filterDataList, false, materialType == MTRL_TYPE_OCPC || materialType == MTRL_TYPE_PROJECT);
        filterMenu.setFilterTabTitle(filterDataList);

        filterMenu.setOnDropDownItemClickListener(this);
        filterMenu.setOnFilterCompletedListener(this);
        filterMenu.setOnMenuOpenListeners(this);

    }

    public final void readIntentExtras() {

        // range_type defaults to 2, on the dateType scale. The filter list and the request are
        // cast without a check, so the extras must hold those types.
        rangeType = getIntent().getIntExtra("range_type", 2);
        filterDataList = (List<FilterData>) getIntent().getSerializableExtra("plan_status_filter");

        materialType = getIntent().getIntExtra("key_mtrl_type", MTRL_TYPE_PLAN);
        listRequest = (BaseListRequest) getIntent().getSerializableExtra("key_mtrl_request");
    }

    /**
     * Fills sortRule and sortColumn from the request. A negative clientSortIndex means the request
     * already carries a server sort, which is copied; zero or more is an index decoded by
     * resolveClientSort. The column is then dropped if the request does not ask for it, and OCPC
     * and project requests lose their sort when no column is left.
     */
    public final void resolveSortFromRequest() {
        List<String> columns = null;
        int sortIndex = -1;
        if (listRequest instanceof FeedListRequestV2) {
            sortIndex = ((FeedListRequestV2)listRequest).clientSortIndex;
            columns = ((FeedListRequestV2)listRequest).reportFieldList;
            if (sortIndex < 0) {
                List<FeedListRequestV2.Sort> sorts = ((FeedListRequestV2)listRequest).sort;
                if (sorts != null && sorts.size() > 0) {
                    FeedListRequestV2.Sort sort = sorts.get(0);
                    if (sort != null) {
                        sortRule = sort.sortRule;
                        sortColumn = sort.column;
                    }
                }
            }
            else {
                // With a client index the request's own sort entries are left as they are; only
                // the activity's fields change.
                resolveClientSort(sortIndex, columns);
            }
        }
        else if (listRequest instanceof FcListRequestV2) {

            sortIndex = ((FcListRequestV2)listRequest).clientSortIndex;
            columns = ((FcListRequestV2)listRequest).reportFieldList;
            if (sortIndex < 0) {
                FcListRequestV2.Sort[] sort = ((FcListRequestV2) listRequest).sort;
                if (sort != null && sort.length > 0) {
                    FcListRequestV2.Sort sort1 = sort[0];
                    if (sort1 != null) {
                        sortRule = sort1.sortRule;
                        sortColumn = sort1.column;
                    }
                }
            }
            else {
                resolveClientSort(sortIndex, columns);
            }
        }
        else if (listRequest instanceof FcOCPCListRequest) {

            sortIndex = ((FcOCPCListRequest) listRequest).clientSortIndex();
            columns = ((FcOCPCListRequest) listRequest).columns;

            if (sortIndex < 0) {

                FcOCPCListRequest.Sort sort = ((FcOCPCListRequest) listRequest).sortInfo;
                if (sort != null) {
                    sortRule = sort.sortRule;
                    sortColumn = sort.column;
                }
            }
            else {

                resolveClientSort(sortIndex, columns);

                if (TextUtils.isEmpty(sortColumn)) {
                    ((FcOCPCListRequest) listRequest).sortInfo = null;
                }
            }
        }
        else if (listRequest instanceof FcProjectListRequest) {

            sortIndex = ((FcProjectListRequest) listRequest).clientSortIndex();
            columns = ((FcProjectListRequest) listRequest).fields;

            if (sortIndex < 0) {

                FcProjectListRequest request = (FcProjectListRequest) listRequest;
                // Project requests keep a boolean instead of a rule string, so it is turned into
                // "DESC" or "ASC" to match the other request types.
                sortRule = request.isDesc ? "DESC" : "ASC";
                sortColumn = request.sortField;
            }
            else {

                resolveClientSort(sortIndex, columns);

                if (TextUtils.isEmpty(sortColumn)) {
                    ((FcProjectListRequest) listRequest).sortField = null;
                }
            }
        }

        // A sort on a column no longer shown (e.g. after the column broadcast removed it) is
        // cleared so that no header arrow points at a missing column.
        if (!TextUtils.isEmpty(sortColumn) && columns != null && !columns.contains(sortColumn)) {
            sortColumn = null;
        }

        if (TextUtils.isEmpty(sortColumn)) {

            if (listRequest instanceof FcOCPCListRequest) {
                ((FcOCPCListRequest) listRequest).sortInfo = null;
            }
        }

        if (TextUtils.isEmpty(sortColumn)) {

            if (listRequest instanceof FcProjectListRequest) {
                ((FcProjectListRequest) listRequest).sortField = null;
            }
        }
    }


    /**
     * Notice that the sortRule is supposed to be empty or DESC or ASC here.
     * @param columnName
     * @param sortRule
     */
    public final void applySort(String columnName, String sortRule) {
        // An empty rule sets clientSortIndex to 0 and leaves any earlier sort entries in the
        // request; a rule replaces them with one entry and sets the index to -1, the value
        // resolveSortFromRequest reads as a server sort.
        this.sortColumn = columnName;
        this.sortRule = sortRule;

        if (listRequest instanceof FcListRequestV2) {

            FcListRequestV2 request = (FcListRequestV2) listRequest;
            if (TextUtils.isEmpty(sortRule)) {
                request.clientSortIndex = 0;
            }
            else {
                FcListRequestV2.Sort sort = new FcListRequestV2.Sort();
                sort.column = columnName;
                sort.sortRule = sortRule;

                request.sort = new FcListRequestV2.Sort[]{sort};
                request.clientSortIndex = -1;
            }
        }
        else if (listRequest instanceof FeedListRequestV2) {

            FeedListRequestV2 request = (FeedListRequestV2) listRequest;
            if (TextUtils.isEmpty(sortRule)) {
                request.clientSortIndex = 0;
            }
            else {
                FeedListRequestV2.Sort sort = new FeedListRequestV2.Sort();
                sort.column = columnName;
                sort.sortRule = sortRule;

                List<FeedListRequestV2.Sort> sorts = new ArrayList<>();
                sorts.add(sort);
                request.sort = sorts;

                request.clientSortIndex = -1;
            }
        }
        else if (listRequest instanceof FcOCPCListRequest) {

            FcOCPCListRequest request = (FcOCPCListRequest) listRequest;
            if (TextUtils.isEmpty(sortRule)) {
                request.setClientSortIndex(0);
            }
            else {

                if (request.sortInfo == null) {
                    request.sortInfo = new FcOCPCListRequest.Sort();
                }
                request.sortInfo.sortRule = sortRule;
                request.sortInfo.column = columnName;
                request.setClientSortIndex(-1);
            }
        }
        else if (listRequest instanceof FcProjectListRequest) {

            FcProjectListRequest request = (FcProjectListRequest) listRequest;
            if (TextUtils.isEmpty(sortRule)) {
                request.setClientSortIndex(0);
            }
            else {
                // Project requests store the direction as a boolean, so any rule other than
                // "DESC", ignoring case, sorts ascending.
                request.isDesc = sortRule.equalsIgnoreCase("DESC");
                request.sortField = columnName;
                request.setClientSortIndex(-1);
            }
        }

        // Scrolls back to the top before the refresh, since the new order replaces all rows.
        listView.setSelection(0);

        refreshLayout.postRefreshAction();
    }



    /**
     * Clears the request's filters and rebuilds them from currentFilterList with the builder for
     * this material type, passing 0L for the id arguments; a material type with no case under its
     * request class leaves the filters empty. Then it scrolls up and refreshes.
     */
    public final void applyFieldFilters() {

        if (listRequest instanceof FcListRequestV2) {
            FcListRequestV2 req = (FcListRequestV2) listRequest;
            req.fieldFilters.clear();

            switch (materialType) {
                case MTRL_TYPE_PLAN:
                    req.fieldFilters.addAll(FcListFilterUtils.buildAdFilters(currentFilterList));
                    break;
                case MTRL_TYPE_UNIT:
                    req.fieldFilters.addAll(FcListFilterUtils.buildPlanSemiFilters(0L, currentFilterList));
                    break;
                case MTRL_TYPE_KEYWORD:
                    req.fieldFilters.addAll(FcListFilterUtils.buildSemiManagedFilters(0L, 0L, currentFilterList));
                    break;
                case MTRL_TYPE_IDEA:
                    req.fieldFilters.addAll(IdeaFilters.buildFilterList(0L, 0L, 0L, currentFilterList));
                    break;
            }
        }
        else if (listRequest instanceof FeedListRequestV2) {

            FeedListRequestV2 req = (FeedListRequestV2) listRequest;
            req.fieldFilters.clear();

            switch (materialType) {
                case MTRL_TYPE_FEED_PLAN:
                    req.fieldFilters.addAll(FeedFilterUtils.buildCampaignFilters(currentFilterList));
                    break;
                case MTRL_TYPE_FEED_UNIT:
                    req.fieldFilters.addAll(FeedFilterUtils.buildUnitFilters(0L, currentFilterList));
                    break;
                case MTRL_TYPE_FEED_CREATIVE:
                    req.fieldFilters.addAll(FeedFilterUtils.buildCreativeFilters(0L, 0L, currentFilterList));
                    break;
            }

        }
        else if (listRequest instanceof FcOCPCListRequest) {

            FcOCPCListRequest req = (FcOCPCListRequest) listRequest;
            req.filters.clear();
            req.filters.addAll(FcListFilterUtils.buildOcpcFilters(currentFilterList));
        }
        else if (listRequest instanceof FcProjectListRequest) {

            FcProjectListRequest req = (FcProjectListRequest) listRequest;
            req.fieldFilters.clear();
            req.fieldFilters.addAll(FcListFilterUtils.buildProjectFilters(currentFilterList));
        }

        listView.setSelection(0);
        refreshLayout.postRefreshAction();
    }


    /**
     * Turns dateType into start and end strings and writes them into whichever date fields the
     * request class has, then reloads from the top.
     */
    public final void applyDateRange() {

        if (listRequest instanceof FcListRequestV2) {

            FcListRequestV2 req = (FcListRequestV2) listRequest;
            Pair<String, String> range = DataCenterUtils.getDateByTimeType(dateType);
            req.startTime = range.first;
            req.endTime = range.second;
        }
        else if (listRequest instanceof FeedListRequestV2) {

            FeedListRequestV2 req = (FeedListRequestV2) listRequest;
            Pair<String, String> range = DataCenterUtils.getDateByTimeType(dateType);
            req.startTime = range.first;
            req.endTime = range.second;
        }
        else if (listRequest instanceof FcOCPCListRequest) {

            FcOCPCListRequest req = (FcOCPCListRequest) listRequest;
            Pair<String, String> range = DataCenterUtils.getDateByTimeType(dateType);
            req.dateRange.begin = range.first;
            req.dateRange.end = range.second;
        }
        else if (listRequest instanceof FcProjectListRequest) {

            FcProjectListRequest req = (FcProjectListRequest) listRequest;
            Pair<String, String> range = DataCenterUtils.getDateByTimeType(dateType);
            req.startTime = range.first;
            req.endTime = range.second;
        }

        listView.setSelection(0);
        refreshLayout.postRefreshAction();
    }

    /**
     * A refresh restarts at offset 0 or page 0. A load-more steps by one page: the offset grows by
     * 50 rows, while OCPC uses a page index and grows by 1.
     */
    public final void resetPaging(boolean refresh) {

        if (refresh) {

            if (listRequest instanceof FeedListRequestV2) {
                ((FeedListRequestV2) listRequest).limit[0] = 0;
            }
            else if (listRequest instanceof FcListRequestV2) {
                ((FcListRequestV2) listRequest).limit[0] = 0;
            }
            else if (listRequest instanceof FcOCPCListRequest) {
                ((FcOCPCListRequest) listRequest).pageInfo.index = 0;
            }
            else if (listRequest instanceof FcProjectListRequest) {
                ((FcProjectListRequest) listRequest).limit[0] = 0;
            }
        }
        else {

            if (listRequest instanceof FeedListRequestV2) {
                ((FeedListRequestV2) listRequest).limit[0] += 50;
            }
            else if (listRequest instanceof FcListRequestV2) {
                ((FcListRequestV2) listRequest).limit[0] += 50;
            }
            else if (listRequest instanceof FcOCPCListRequest) {
                ((FcOCPCListRequest) listRequest).pageInfo.index += 1;
            }
            else if (listRequest instanceof FcProjectListRequest) {
                ((FcProjectListRequest) listRequest).limit[0] += 50;
            }
        }
    }

    /**
     * Valid columns are the requested ones that have a config whose category is not 属性. The index
     * encodes two choices per column: even means DESC, odd means ASC, and column = index / 2.
     * Example: valid [a, b, c] and index 3 give ASC on b; an index of 6 or more falls back to 0,
     * DESC on a. With no valid column both fields become null.
     */
    public final void resolveClientSort(int sortIndex, List<String> columns) {

        // A negative index returns without touching sortRule or sortColumn.
        if (sortIndex < 0) return;

        List<String> validColumns = new ArrayList<>();
        if (columnConfigs != null && columns != null) {
            for (String column : columns) {
                ColumnInfo info = columnConfigs.get(column);
                if (info != null && !"属性".equals(info.category)) {
                    validColumns.add(column);
                }
            }
        }

        if (validColumns.size() > 0) {

            if (sortIndex >= validColumns.size() * 2) {
                sortIndex = 0;
            }

            if (sortIndex < validColumns.size() * 2) {

                sortRule = sortIndex % 2 == 0 ? "DESC" : "ASC";
                sortColumn = validColumns.get(sortIndex / 2);
                return;
            }
        }

        sortRule = null;
        sortColumn = null;
    }


    @Override
    public void onTableReady(ReportRow header, ArrayList<ReportRow> body, boolean refresh, boolean loadingMore) {

        refreshLayout.postRefreshComplete();

        if (!loadingMore) {
            if (body == null || body.size() == 0) {
                showErrorState(View.VISIBLE, "暂无数据", true);
            } else {
                showErrorMessage(View.GONE, "");
            }
        }

        if (body != null) {

            int page_size = 50;
            boolean isOCPC = listRequest instanceof FcOCPCListRequest;
            // A result of 50 rows or more may have another page, so load-more is enabled
            // (Mode.BOTH); a shorter or null result allows refresh only.
            if (body.size() >= page_size) {
                refreshLayout.setMode(PtrFrameLayout.Mode.BOTH);
            }
            else {
                refreshLayout.setMode(PtrFrameLayout.Mode.REFRESH);
            }
        }
        else {
            refreshLayout.setMode(PtrFrameLayout.Mode.REFRESH);
        }

        // A load-more only appends rows; widths, header and total row are rebuilt only on a full
        // load.
        if (loadingMore) {
            appendData(body);
        }
        else {
            updateColumnWidths(header, body);
            bindHeaderColumns(header, refresh);
            updateTotalRow(header.cells.size());
            updateAdapterData(body);
        }

        // After a refresh the offset is set so that the next load-more (+50 in resetPaging) starts
        // right after the loaded rows. Example: 120 rows give offset 70, and the load-more
        // requests from 120.
        if (refresh && body != null && body.size() != 0) {

            int idx = body.size() - 50;
            if (listRequest instanceof FeedListRequestV2) {
                ((FeedListRequestV2) listRequest).limit[0] = Math.max(idx, 0);
            }
            else if (listRequest instanceof FcListRequestV2) {
                ((FcListRequestV2) listRequest).limit[0] = Math.max(idx, 0);
            }
            else if (listRequest instanceof FcOCPCListRequest) {

                FcOCPCListRequest req = (FcOCPCListRequest) listRequest;
                // Same idea in pages: 100 rows with a page size of 50 give index 1, so the next
                // load-more asks for page 2.
                int pageOffset = body.size() - req.pageInfo.size;
                ((FcOCPCListRequest) listRequest).pageInfo.index = Math.max(pageOffset, 0) / req.pageInfo.size;
            }
            else if (listRequest instanceof FcProjectListRequest) {
                ((FcProjectListRequest) listRequest).limit[0] = Math.max(idx, 0);
            }
        }
    }

    /**
     * An empty or null page changes nothing, so the rows already shown stay.
     */
    public final void appendData(List<ReportRow> data) {

        if (data == null || data.size() == 0) return;

        listAdapter.items.addAll(data);
        listAdapter.notifyDataSetChanged();
    }

    /**
     * An empty result returns without clearing. onTableReady has already cleared the rows through
     * showErrorState before this, unless a load-more is in progress.
     */
    public final void updateAdapterData(List<ReportRow> data) {

        if (data == null || data.size() == 0) return;

        listAdapter.items.clear();
        listAdapter.items.addAll(data);
        listAdapter.notifyDataSetChanged();
    }

    /**
     * Widths are in dp and capped at 118. Header pass: measured label plus 18 padding (2 for 属性),
     * with transType and dataFlow forced to 118. Body pass: widens a column to its widest cell
     * text plus 18 (0 for 属性). Example: a label of 40 dp gives 58, and a cell of 70 dp then widens
     * it to 88.
     */
    public final void updateColumnWidths(ReportRow header, ArrayList<ReportRow> body) {

        if (header != null) {

            columnWidths.clear();
            // Column 0 is the name column and always starts at 118.
            columnWidths.add(118);

            for (int i = 1; i < header.cells.size(); i++) {

                String column = header.cells.get(i);

                String display = getColumnText(column);
                // The cache is keyed by display text, so a label that was measured before reuses
                // its capped width.
                Integer width = widthCache.get(display);

                if (width != null) {
                    columnWidths.add(width);
                }
                else {

                    String group = header.categories != null ? header.categories.get(i) : "";
                    width = measureTextWidth(display) + ("属性".equals(group) ? 2 : 18);

                    if (width > 118 || "transType".equals(column) || "dataFlow".equals(column)) {
                        width = 118;
                    }

                    widthCache.put(display, width);
                    columnWidths.add(width);
                }
            }
        }

        if (body != null) {

            for (ReportRow row: body) {

                if (!EmptyUtils.notEmpty(row.cells)) continue;

                for (int i = 1; i < row.cells.size(); i++) {

                    int val = columnWidths.get(i);
                    // A column already at the cap cannot grow, so its cells are not measured.
                    if (val >= 118) continue;

                    String column = row.cells.get(i);
                    Integer width = widthCache.get(column);

                    if (width != null) {
                        if (width > val) {
                            columnWidths.set(i, width);
                        }
                    }
                    else {

                        String group = row.categories != null ? row.categories.get(i) : "";
                        width = measureTextWidth(column) + ("属性".equals(group) ? 0 : 18);

                        if (width > 118) {

                            width = 118;
                        }

                        // A measured width is cached only when it widens the column; narrower
                        // texts are measured again next time.
                        if (width > val) {
                            columnWidths.set(i, width);
                            widthCache.put(column, width);
                        }
                    }
                }
            }
        }
    }

    /**
     * Labels the bold name cell of the bottom row, then shows header and total widgets for the
     * first columns - 1 value columns (column 0 is the name) and hides the rest. It does not set
     * the total values.
     */
    public final void updateTotalRow(int columns) {

        ViewGroup headRow = (ViewGroup) headLayout.findViewById(R.id.props_container);
        ViewGroup bottomRow = (ViewGroup) bottomLayout.findViewById(R.id.props_container);
        TextView metricName = (TextView) bottomLayout.findViewById(R.id.textView0);
        metricName.setTypeface(null, Typeface.BOLD);
        metricName.setTextColor(Color.parseColor("#333333"));
        metricName.setText("总计：");

        for (int i = 0; i < headRow.getChildCount(); i++) {

            View headerColumn = headRow.getChildAt(i);
            HorizontalReportItemWidget metricValue = (HorizontalReportItemWidget) bottomRow.getChildAt(i);
            metricValue.setTextTypeface(null, Typeface.BOLD);
            if (i >= columns - 1) {
                headerColumn.setVisibility(View.GONE);
                metricValue.setVisibility(View.GONE);
            } else {
                headerColumn.setVisibility(View.VISIBLE);
                metricValue.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Header child i - 1 shows header cell i. Each gets its width from columnWidths (118 added if
     * missing), the same margins as the rows, gravity, tags holding the column key and group, and
     * this activity as its click listener. Children past the cell count are left alone;
     * updateTotalRow hides them.
     */
    public final void bindHeaderColumns(ReportRow header, boolean refresh) {

        if (header == null) return;
        if (header.cells == null) return;

        TextView metricName = (TextView) headLayout.findViewById(R.id.textView0);
        metricName.setText(getColumnText(header.cells.get(0)));

        if (columnWidths.size() <= 0) {
           columnWidths.add(118);
        }

        ViewGroup headRow = (ViewGroup) headLayout.findViewById(R.id.props_container);
        for (int i = 1; i <= headRow.getChildCount(); i++) {

            if (i >= header.cells.size()) break;

            View headerColumn = headRow.getChildAt(i - 1);

            int width;
            if (columnWidths.size() <= i) {
                columnWidths.add(118);
                width = 118;
            }
            else {
                width = columnWidths.get(i);
            }

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerColumn.getLayoutParams();
            params.leftMargin = UIUtils.dp2px(this, i == 1 ? 10 : 15);
            params.rightMargin = UIUtils.dp2px(this, i == header.cells.size()-1 ? 10 : 15);
            params.width = UIUtils.dp2px(this, width);
            headerColumn.setLayoutParams(params);

            if (header.types != null) {
                ((LinearLayout)headerColumn).setGravity(Integer.valueOf(header.types.get(i)));
            }
            else {
                ((LinearLayout)headerColumn).setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            }

            String column = header.cells.get(i);
            String group = header.categories != null ? header.categories.get(i) : "";

            headerColumn.setTag(column);
            headerColumn.setTag(R.id.key_column_group, group);
            headerColumn.setOnClickListener(this);

            TextView name = (TextView) headerColumn.findViewById(R.id.text_view);
            name.setText(getColumnText(column));

            if (TextUtils.isEmpty(group) || !"属性".equals(group)){

                // On a refresh with a sort set, only the matching column gets an arrow and a
                // key_sort tag; other columns keep whatever icon they had.
                if (refresh && !TextUtils.isEmpty(sortRule) && !TextUtils.isEmpty(sortColumn)) {

                    if (sortColumn.equalsIgnoreCase(column)) {
                        name.setCompoundDrawablesWithIntrinsicBounds(0, 0, "DESC".equalsIgnoreCase(sortRule) ? R.drawable.icon_desc : R.drawable.icon_asc, 0);
                        headerColumn.setTag(R.id.key_sort, "DESC".equalsIgnoreCase(sortRule) ? SORT_DESC_FLAG : SORT_ASC_FLAG);
                    }
                }
                else if (sortPending) {

                    name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_unsort, 0);

                    if (!TextUtils.isEmpty(sortRule) && !TextUtils.isEmpty(sortColumn)) {
                        if (sortColumn.equalsIgnoreCase(column)) {
                            name.setCompoundDrawablesWithIntrinsicBounds(0, 0, "DESC".equalsIgnoreCase(sortRule) ? R.drawable.icon_desc : R.drawable.icon_asc, 0);
                            headerColumn.setTag(R.id.key_sort, "DESC".equalsIgnoreCase(sortRule) ? SORT_DESC_FLAG : SORT_ASC_FLAG);
                        }
                    }
                }
            }
            else {
                // Columns in the 属性 category cannot be sorted, so they get no sort icon at all.
                name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }

        if (sortPending) sortPending = false;
    }

    @Override
    public void onFailed(boolean refresh) {

        refreshLayout.postRefreshComplete();

        if (refresh) {

            if (listRequest instanceof FeedListRequestV2) {
                int[] offset = ((FeedListRequestV2) listRequest).limit;
                if (offset[0] >= 50) {
                    offset[0] -= 50;
                }
            }
            else if (listRequest instanceof FcListRequestV2) {
                int[] offset = ((FcListRequestV2) listRequest).limit;
                if (offset[0] >= 50) {
                    offset[0] -= 50;
                }
            }
            else if (listRequest instanceof FcOCPCListRequest) {
                FcOCPCListRequest.PageInfo pageInfo = ((FcOCPCListRequest) listRequest).pageInfo;
                if (pageInfo.index > 0) {
                    pageInfo.index -= 1;
                }
            }
            else if (listRequest instanceof FcProjectListRequest) {
                int[] offset = ((FcProjectListRequest) listRequest).limit;
                if (offset[0] >= 50) {
                    offset[0] -= 50;
                }
            }
        }
        else {
            showErrorMessage(View.VISIBLE, "页面加载失败");
        }
    }


    @Override
    public void onDropDownItemClick(int index, ListItemData item) {

        if(item == null) {
            return;
        }

        if (index == 0 && rangeTypeIndex != item.index) {

            rangeTypeIndex = item.index;

            setRangeType(rangeTypeIndex);
            applyDateRange();
        }
    }


    /**
     * The column receiver reacts only to broadcasts whose report_type equals this material's. A
     * non-empty list clears the rows, replaces the request's columns, rebuilds OCPC filters,
     * resolves the sort again and refreshes. OCPC screens also rebuild their filters on a separate
     * action. Both receivers are registered locally and removed in onDestroy.
     */
    public final void initBroadcastReceiver() {

        dataPropsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                long reportType = intent.getLongExtra("report_type", -1);
                if (reportType != getReportType(materialType)) {
                    return;
                }

                ArrayList<String> props = intent.getStringArrayListExtra("data_props_list");

                if (props != null && props.size() > 0) {

                    // Set before the reload so that the next header bind redraws every sort icon
                    // for the new column set.
                    sortPending = true;

                    listAdapter.items.clear();
                    listAdapter.notifyDataSetChanged();

                    if (listRequest instanceof FeedListRequestV2) {
                        ((FeedListRequestV2) listRequest).reportFieldList = props;
                    }
                    else if (listRequest instanceof FcListRequestV2) {
                        ((FcListRequestV2) listRequest).reportFieldList = props;
                    }
                    else if (listRequest instanceof FcOCPCListRequest) {
                        ((FcOCPCListRequest) listRequest).columns = props;
                        initOcpcFilters();
                    }
                    else if (listRequest instanceof FcProjectListRequest) {
                        ((FcProjectListRequest) listRequest).fields = props;
                    }

                    resolveSortFromRequest();
                    refreshLayout.postRefreshAction();
                }
            }
        };

        IntentFilter filter = new IntentFilter("action_data_props_update");
        LocalBroadcastManager.getInstance(this).registerReceiver(dataPropsReceiver, filter);

        if (materialType == MTRL_TYPE_OCPC) {

            ocpcFilterReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    initOcpcFilters();
                }
            };

            filter = new IntentFilter("action_request_ocpc_filter");
            LocalBroadcastManager.getInstance(this).registerReceiver(ocpcFilterReceiver, filter);
        }
    }


    /**
     * Starts the first load, which goes through onRefreshBegin with autoRefresh still true.
     */
    public final void initPresenter() {

        this.presenter = new ReportDataPresenter(materialType, this);
        refreshLayout.postRefreshAction();
    }

    public final void initView() {

        columnWidths = new ArrayList<Integer>();

        // maxMemory is in bytes, so this is an eighth of the heap in KB, capped at 5120. LruCache
        // counts each entry as 1 by default, so this is an entry limit: a 256 MB heap gives 32768,
        // capped to 5120 entries.
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024) / 8;
        int lruSize = maxMemory > 5 * 1024 ? 5 * 1024 : maxMemory;
        widthCache = new LruCache<>(lruSize);

        backButton = findViewById(R.id.back_btn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        dataPropsButton = findViewById(R.id.custom_data_props_setting_btn);
        dataPropsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Utils.statEvent2(HorizontalListActivity.this, "horizontal_materials_list_data_props_click");

                Intent intent = new Intent();
                intent.putExtra("report_type", getReportType(materialType));
                intent.setClass(HorizontalListActivity.this, CustomDataPropsActivity.class);
                Navigator.startActivity(HorizontalListActivity.this, intent);
            }
        });

        headLayout = findViewById(R.id.layout_head);
        headScrollView = (SyncHScrollView) headLayout.findViewById(R.id.horizontalScrollView1);
        headLayout.setClickable(true);
        headerScrollPosition = new HeaderScrollPosition();
        headScrollView.addOnScrollChangedListener(headerScrollPosition);//记录Header的滚动状态

        bottomLayout = findViewById(R.id.layout_bottom);
        bottomScrollView = (SyncHScrollView) bottomLayout.findViewById(R.id.horizontalScrollView1);
        bottomLayout.setClickable(true);

        // The total row only follows the header; it never scrolls by itself.
        headScrollView.addOnScrollChangedListener(new ScrollSyncListener(bottomScrollView));

        // Uses the same slop-based drag detection as the list, tracked in scrollReady. On up, the
        // header cell under the finger is clicked unless a drag happened, which toggles its sort.
        headLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Every header touch is also passed to the header's scroll view, so dragging
                // anywhere on the header scrolls it and, through the listeners, the rows and the
                // total row. Returning false leaves the event to the view.
                headScrollView.onTouchEvent(event);
                int touchSlop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                int action = MotionEventCompat.getActionMasked(event);
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        scrollReady = false;
                        touchState = TOUCH_STATE_IDLE;
                        lastTouchX = (int) (event.getX() + 0.5F);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int curX = (int) (event.getX() + 0.5F);
                        int deltaX = lastTouchX - curX;
                        if (touchState != TOUCH_STATE_DRAGGING) {

                            scrollReady = false;
                            if (Math.abs(deltaX) > touchSlop) {
                                scrollReady = true;
                            }

                            if (scrollReady) {
                                touchState = TOUCH_STATE_DRAGGING;
                            }
                        }
                        if (touchState == TOUCH_STATE_DRAGGING) {
                            lastTouchX = curX;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (!scrollReady) {
                            ViewGroup container = (ViewGroup) v.findViewById(R.id.props_container);
                            clickChildAtPoint(container, event); //分发事件给Item
                        }
                        break;
                }
                return false;
            }
        });

        // Drags on the total row are also passed to the header scroll view, so they scroll the
        // whole table.
        bottomLayout.setOnTouchListener(new ListTouchListener());

        listView = (ListView) findViewById(R.id.rv_list_product);
        listAdapter = new ReportAdapter(headScrollView);
        // Must be set before any row is inflated, because getView reads it only when it creates a
        // view.
        listAdapter.col_mode = materialType == MTRL_TYPE_OCPC ? 1 : 0;
        listView.setAdapter(listAdapter);

        refreshLayout = (CustomMPtrFrameLayout) findViewById(R.id.ptr_frame_layout);
        refreshLayout.setMode(PtrFrameLayout.Mode.REFRESH);
        refreshLayout.setPtrHeaderViewHandler(new BlackTextPtrHeader(this));
        refreshLayout.setPtrFooterViewHandler(new BlackTextPtrFooter(this));
        refreshLayout.setPtrHandler(new PtrHandler() {

            // Advances the request by one page before loading, and sets loadingMore so that errors
            // and empty results keep the rows already shown.
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                loadingMore = true;

                resetPaging(false);
                presenter.loadList(listRequest);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadingMore = false;

                // Resets paging to the first page; autoRefresh goes to the presenter only on the
                // first refresh and is then false for good.
                resetPaging(true);
                presenter.fetchPage(listRequest, autoRefresh);
                autoRefresh = false;
            }
        });

        // Touches on the refresh frame go through the same slop detection, so a horizontal drag
        // over the list scrolls the header and, through it, every row.
        refreshLayout.setOnTouchListener(new ListTouchListener());

        // Attached to each row in getView. On ACTION_UP without a horizontal drag it clicks the
        // value cell under the finger; returning false still lets the row handle the event.
        itemTouchListener = new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                int action = MotionEventCompat.getActionMasked(event);
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                        if (!horizontalScrolling) {
                            ViewGroup container = (ViewGroup) v.findViewById(R.id.props_container);
                            clickChildAtPoint(container, event); //分发事件给Item
                        }
                        break;
                }

                return false;
            }
        };

        errorLayout = findViewById(R.id.error_layout);
        errorTips = (TextView) findViewById(R.id.error_tips);
        retryButton = findViewById(R.id.retry_btn);
        // Hides the error and reloads through the normal refresh path.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showErrorMessage(View.GONE, "");
                refreshLayout.postRefreshAction();
            }
        });
    }

    /**
     * Same slop detection as the header listener, but it writes horizontalScrolling. On ACTION_UP
     * without a drag it finds the list row under the point and passes the event to it. Views that
     * contain no rv_list_product (the total row) stop there.
     */
    public class ListTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            headScrollView.onTouchEvent(event);
            int touchSlop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
            int action = MotionEventCompat.getActionMasked(event);
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    horizontalScrolling = false;
                    touchState = TOUCH_STATE_IDLE;
                    lastTouchX = (int) (event.getX() + 0.5F);
                    break;
                case MotionEvent.ACTION_MOVE:
                    int curX = (int) (event.getX() + 0.5F);
                    int deltaX = lastTouchX - curX;
                    if (touchState != TOUCH_STATE_DRAGGING) {

                        horizontalScrolling = false;
                        if (Math.abs(deltaX) > touchSlop) {
                            horizontalScrolling = true;
                        }

                        if (horizontalScrolling) {
                            touchState = TOUCH_STATE_DRAGGING;
                        }
                    }
                    if (touchState == TOUCH_STATE_DRAGGING) {
                        lastTouchX = curX;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (!horizontalScrolling) {
                        ListView listView = (ListView) v.findViewById(R.id.rv_list_product);
                        if (listView == null) break;
                        // pointToPosition gives an adapter position, so the first visible position
                        // is subtracted to get the child index; a miss gives a negative index,
                        // getChildAt returns null and nothing is dispatched.
                        int position = listView.pointToPosition((int) event.getX(), (int) event.getY()) - listView.getFirstVisiblePosition();
                        View targetView = listView.getChildAt(position);
                        if (targetView != null) {
                            targetView.onTouchEvent(event);
                        }
                    }
                    break;
            }

            return false;
        }
    }

    public View.OnTouchListener itemTouchListener;

    /**
     * Marks every sortable header cell except reservedView as UNSORTED and gives it the unsorted
     * icon; 属性 cells are skipped because they have no sort.
     */
    public final void clearSortIndicators(View reservedView) {

        ViewGroup headerContainer = (ViewGroup) headLayout.findViewById(R.id.props_container);
        for (int i = 0; i < headerContainer.getChildCount(); i++) {

            View view = headerContainer.getChildAt(i);
            if (view == reservedView) continue;

            String group = (String) view.getTag(R.id.key_column_group);
            if (TextUtils.isEmpty(group) || !"属性".equals(group)) {
                view.setTag(R.id.key_sort, SORT_UNSORTED_FLAG);
                TextView text = (TextView) view.findViewById(R.id.text_view);
                text.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_unsort, 0);
            }
        }
    }

    @Override
    public void onClick(View v) {

        String group = (String) v.getTag(R.id.key_column_group);
        if (!TextUtils.isEmpty(group) && "属性".equals(group)) return;

        clearSortIndicators(v);

        // A key_sort tag that is not an Integer leaves -1, which sortRuleFor turns into "", and
        // applySort treats that as no sort.
        int sortFlag = -1;
        String column = (String) v.getTag();
        Object tag = v.getTag(R.id.key_sort);
        if (tag == null) {
            v.setTag(R.id.key_sort, SORT_DESC_FLAG);
            sortFlag = SORT_DESC_FLAG;
        }
        else if (tag instanceof Integer) {
            if ((Integer) tag == SORT_DESC_FLAG) {
                v.setTag(R.id.key_sort, SORT_ASC_FLAG);
                sortFlag = SORT_ASC_FLAG;
            }
            else {
                v.setTag(R.id.key_sort, SORT_DESC_FLAG);
                sortFlag = SORT_DESC_FLAG;
            }
        }

        int drawableResource = sortFlag == SORT_DESC_FLAG ? R.drawable.icon_desc : R.drawable.icon_asc;
        TextView text = (TextView) v.findViewById(R.id.text_view);
        text.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableResource, 0);

        applySort(column, sortRuleFor(sortFlag));
        Utils.statEvent2(this, "horizontal_materials_list_page_sort_click", Utils.getSingleStatEventMap("actionTargetProps", column));
    }

    /**
     * OCPC only. Builds the filter categories from the requested columns in a fixed order:
     * packageStatus, bidType, equipmentType, deepTypeStat (only with deep conversion on),
     * dataFlow, transType. Each reuses the existing category with its selections, or builds a new
     * one; bidType and equipmentType are never built new. With null columns nothing changes.
     */
    public final void initOcpcFilters() {

        if (materialType != MTRL_TYPE_OCPC) return;

        List<FilterData> ocpcFilters = new ArrayList<>();
        List<String> columns = ((FcOCPCListRequest)listRequest).columns;

        if (columns == null) {

            return;
        }

        if (columns.contains("packageStatus")) {

            FilterData filterData = findFilterData("packageStatus");
            if (filterData == null) {filterData = buildEnumFilterData(0, "状态", "packageStatus");}

            if (filterData != null) {

                ocpcFilters.add(filterData);
            }
        }

        if (columns.contains("bidType")) {

            FilterData filterData = findFilterData("bidType");
            if (filterData != null) {
                // Each category's index is set to its position in the new list, so indices stay 0,
                // 1, 2 and so on when categories are added or removed.
                filterData.index = ocpcFilters.size();
                ocpcFilters.add(filterData);
            }
        }

        if (columns.contains("equipmentType")) {

            FilterData filterData = findFilterData("equipmentType");
            if (filterData != null) {
                filterData.index = ocpcFilters.size();
                ocpcFilters.add(filterData);
            }
        }

        if (columns.contains("deepTypeStat") && DeepTransManager.getInstance().isDeepTransEnabled()) {

            FilterData filterData = findFilterData("deepTypeStat");
            if (filterData == null) {filterData = buildEnumFilterData(ocpcFilters.size(), "深度转化状态", "deepTypeStat");}

            if (filterData != null) {

                filterData.index = ocpcFilters.size();
                ocpcFilters.add(filterData);
            }
        }

        if (columns.contains("dataFlow")) {

            FilterData filterData = findFilterData("dataFlow");
            if (filterData == null) {filterData = DeepTransManager.getInstance().getDataFlowFilterData();}
            if (filterData != null) {
                filterData.index = ocpcFilters.size();
                ocpcFilters.add(filterData);
            }
        }

        if (columns.contains("transType")) {

            FilterData filterData = findFilterData("transType");
            if (filterData == null) {filterData = DeepTransManager.getInstance().getTransTypeFilterData();}
            if (filterData != null) {
                filterData.index = ocpcFilters.size();
                ocpcFilters.add(filterData);
            }
        }

        filterDataList = ocpcFilters;
        // Both lists point to the same object, so a later findFilterData finds the categories with
        // their current selections.
        currentFilterList = ocpcFilters;

        // On the first call from onCreate the menu does not exist yet, and initFilterMenu then
        // uses filterDataList; later calls reset the menu already shown.
        if (filterMenu != null) {
            filterMenu.resetOCPCFilterMenu(ocpcFilters, false);
        }
    }

    /**
     * Prefers currentFilterList, which holds the user's latest selections, and matches a category
     * by its value, the column key; null when none matches.
     */
    public final FilterData findFilterData(String value) {

        List<FilterData> data = currentFilterList != null ? currentFilterList : filterDataList;
        if (data != null) {
            for (FilterData filterData : data) {
                if (value.equals(filterData.value)) {
                    return filterData;
                }
            }
        }

        return null;
    }

    /**
     * Builds a category from the column's enum values: item 0 is the "-1" entry shown as 全部 and is
     * selected, followed by each enum key in the map's order. Example: {1: A, 2: B} gives values
     * [-1, 1, 2]. Null when the column has no config or no enums.
     */
    public final FilterData buildEnumFilterData(int index, String column, String value) {

        if (columnConfigs == null || columnConfigs.get(value) == null) {
            return null;
        }

        ColumnInfo info = columnConfigs.get(value);
        Map<String, String> enums = info != null ? info.enumValues : null;
        if (enums != null) {

            List<String> expand = new ArrayList<>();
            List<String> display = new ArrayList<>();

            expand.toArray(new String[0]);
            expand.add("-1");
            display.add("全部");

            for (String key: enums.keySet()) {
                expand.add(key);
                display.add(enums.get(key));
            }

            return createFilterData(index, column, value, display.toArray(new String[0]), expand.toArray(new String[0]));
        }

        return null;
    }

    /**
     * display and expand are paired by index, so expand needs at least as many entries as display;
     * only the first item starts selected.
     */
    public final FilterData createFilterData(int index, String column, String field, String[] display, String[] expand) {

        FilterData filterData = new FilterData();
        filterData.index = index;
        filterData.title = column;
        filterData.value = field;

        for (int i = 0; i < display.length; i ++){
            filterData.items.add(createFilterItem(i, display[i], expand[i], i == 0));
        }

        return filterData;
    }

    public final FilterItem createFilterItem(int index, String title, String value, boolean selected) {

        FilterItem filterItem = new FilterItem();
        filterItem.enable = true;
        filterItem.index = index;
        filterItem.title = title;
        filterItem.value = value;
        filterItem.selected = selected;

        return filterItem;
    }

    // Enables every item of every filter category.
    public final void enableFilterItems() {

        // Requires filterDataList to be non-null; initFilterMenu calls it after filling the list.
        for (int i = 0, n = filterDataList.size(); i < n; i ++) {

            for (FilterItem filterItem : filterDataList.get(i).items) {
                filterItem.enable = true;
            }
        }
    }

    // select filter according pre-config
    public final void syncFilterSelection() {

        // Only the first category is changed: the item whose index equals filterSelectedIndex is
        // selected and all others are cleared. Example: 2 selects only item 2.
        if (filterDataList != null && filterDataList.size() != 0) {

            FilterData filterData = filterDataList.get(0);
            for (FilterItem item : filterData.items) {
                if (item.index == filterSelectedIndex) {
                    item.selected = true;

                    if (filterSelectedIndex != 0) {
                        filterData.items.get(0).selected = false;
                    }
                } else {
                    item.selected = false;
                }
            }

            currentFilterList = filterDataList;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For OCPC and project, back while the filter popup (menu 1) is open only closes the popup
        // and is consumed; otherwise normal back handling runs.
        if ((materialType == MTRL_TYPE_OCPC || materialType == MTRL_TYPE_PROJECT) && keyCode == KeyEvent.KEYCODE_BACK &&
                filterMenu.isShowing() && filterMenu.currentShowIndex() == 1) {
            filterMenu.dismissCurrentPopupWindow();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reports a stat event for the date menu (0) or the filter menu (1); other menus are ignored.
     */
    @Override
    public void onOpen(View v, int openIndex) {
        if (openIndex == 0) {
            Utils.statEvent2(this, "horizontal_materials_list_filter_time_click");
        }
        else if (openIndex == 1) {
            Utils.statEvent2(this, "horizontal_materials_list_filter_status_click");
        }
    }


    @Override
    public void onFilterCompleted(int index, List<FilterData> filterList) {
        currentFilterList = filterList;
        applyFieldFilters();
    }


    @Override
    public void onDestroy() {
        // Both receivers are removed from the local broadcast manager, and the guide popup is
        // dismissed if it was created.
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(dataPropsReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(ocpcFilterReceiver);

        if (overlayHelper != null) {
            overlayHelper.dismiss();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The guide is shown on the first focus gain where it is not yet marked shown, and it is
        // marked right away so it appears once.
        if (hasFocus) {
            if (!HorizontalDataGuidePopup.isHorizontalDataGuideShown(this)) {

                if (overlayHelper == null) {
                    overlayHelper = new HorizontalDataGuidePopup(this);
                }

                overlayHelper.show();
                HorizontalDataGuidePopup.markHorizontalDataGuideShown(this);
            }
        }
    }

    /**
     * Measures with the paint of the header's name TextView and returns dp, the unit of
     * columnWidths and its 118 cap.
     */
    public final int measureTextWidth(String text) {
        TextView textView = (TextView) headLayout.findViewById(R.id.textView0);
        textView.getTextSize();
        textView.getPaint();

        float length = textView.getPaint().measureText(text);
        return DensityUtil.px2dip(this, length);
    }

    /**
     * Hit-tests in screen coordinates (getLocationOnScreen against getRawX/getRawY), so it works
     * however far the row is scrolled. The first child containing the point is clicked. GONE
     * children have zero size, and RectF.contains is false for an empty rect, so they never match.
     */
    public final void clickChildAtPoint(ViewGroup container, MotionEvent event) {

        for (int i = 0; i < container.getChildCount(); i++) {

            View child = container.getChildAt(i);
            int loc[] = new int[2];
            child.getLocationOnScreen(loc);
            int x = loc[0], y = loc[1];
            RectF rect = new RectF(x, y, x + child.getWidth(), y + child.getHeight());
            if (rect.contains(event.getRawX(), event.getRawY())) {
                child.performClick();
                break;
            }
        }
    }

    public final void showErrorMessage(int visibility, String message) {
        showErrorState(visibility, message, false);
    }

    /**
     * While a load-more runs, a request to show the error is ignored so the rows already loaded
     * stay; showing the error otherwise clears all rows.
     */
    public final void showErrorState(int visibility, String message, boolean showRetry) {

        // a failed load-more keeps the loaded rows on screen
        if (loadingMore && visibility == View.VISIBLE) {
            return;
        }

        if (visibility == View.VISIBLE) {
            listAdapter.clearItems();
        }

        errorLayout.setVisibility(visibility);
        errorTips.setText(message);
        retryButton.setVisibility(showRetry ? View.GONE : View.VISIBLE);
    }

    public final int getHeaderScrollX() {
        return headerScrollPosition.scrollX;
    }

    public final int getHeaderScrollY() {
        return headerScrollPosition.scrollY;
    }

    /**
     * The scroll is posted 5 ms later rather than done inline, so it runs after the current
     * getView call returns; it reads the header offset at the time it runs.
     */
    public final void bindItemScrollSync(final SyncHScrollView scrollView) {

        //处理到上次滚动到位置
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(getHeaderScrollX(),getHeaderScrollY());
            }
        },5);
    }

    /**
     * Unknown material types give 0L, so the column broadcast check and the cached index lookup
     * use 0 for them.
     */
    public final long getReportType(int materialType) {

        switch (materialType) {

            case MTRL_TYPE_PLAN:
                return ReportIndexRequest.FC_PLAN_REPORT_TYPE;
            case MTRL_TYPE_UNIT:
                return ReportIndexRequest.FC_UNIT_REPORT_TYPE;
            case MTRL_TYPE_KEYWORD:
                return ReportIndexRequest.FC_KEYWORD_REPORT_TYPE;
            case MTRL_TYPE_IDEA:
                return ReportIndexRequest.FC_CREATIVE_REPORT_TYPE;
            case MTRL_TYPE_FEED_PLAN:
                return ReportIndexRequest.FEED_PLAN_REPORT_TYPE;
            case MTRL_TYPE_FEED_UNIT:
                return ReportIndexRequest.FEED_UNIT_REPORT_TYPE;
            case MTRL_TYPE_FEED_CREATIVE:
                return ReportIndexRequest.FEED_CREATIVE_REPORT_TYPE;
            case MTRL_TYPE_PROJECT:
                return ReportIndexRequest.FC_PROJECT_REPORT_TYPE;
            case MTRL_TYPE_OCPC:
                return ReportIndexRequest.FC_OCPC_REPORT_TYPE;
            default: return 0L;
        }
    }

    /**
     * Any flag other than DESC or ASC gives "", which applySort treats as no sort.
     */
    public final String sortRuleFor(int sortFlag) {

        switch (sortFlag) {

            case SORT_DESC_FLAG:
                return "DESC";
            case SORT_ASC_FLAG:
                return "ASC";
            default:
                return "";
        }
    }

    /**
     * Maps the drop-down index to dateType: 0 gives 2, 1 gives 1, and 2 to 5 give 3 to 6; any
     * other index gives 2.
     */
    public void setRangeType(int rangeType) {

        switch (rangeType) {

            case 0:
                this.dateType = 2;
                break;
            case 1:
                this.dateType = 1;
                break;
            case 2:
                this.dateType = 3;
                break;
            case 3:
                this.dateType = 4;
                break;
            case 4:
                this.dateType = 5;
                break;
            case 5:
                this.dateType = 6;
                break;
            default:
                this.dateType = 2;
        }
    }


    /**
     * Falls back to the raw column key when there is no config or no entry for it.
     */
    public final String getColumnText(String column) {

        if (columnConfigs != null) {
            ColumnInfo info = columnConfigs.get(column);
            if (info != null) {
                return info.columnText;
            }
        }

        return column;
    }

    /**
     * Uses the plan status array for every material type; only an index above 0 and inside the
     * array gives its entry, otherwise the default title is used.
     */
    public final String getFilterTitle() {

        if (filterSelectedIndex > 0) {
            String[] array = getResources().getStringArray(R.array.fcplan_filter_category_status);
            if (filterSelectedIndex < array.length) {
                return array[filterSelectedIndex];
            }
        }

        return "筛选";
    }

    /**
     * Reverses setRangeType: a dateType-scale value of 2 gives 0, 1 gives 1, 3 to 6 give 2 to 5,
     * and 0 or anything else gives 0.
     */
    public final void setRangeIndex(int rangeType) {

        switch (rangeType) {

            case 0:
                rangeTypeIndex = 0;
                break;
            case 1:
                rangeTypeIndex = 1;
                break;
            case 2:
                rangeTypeIndex = 0;
                break;
            case 3:
                rangeTypeIndex = 2;
                break;
            case 4:
                rangeTypeIndex = 3;
                break;
            case 5:
                rangeTypeIndex = 4;
                break;
            case 6:
                rangeTypeIndex = 5;
                break;
            default:
                rangeTypeIndex = 0;

        }
    }
}

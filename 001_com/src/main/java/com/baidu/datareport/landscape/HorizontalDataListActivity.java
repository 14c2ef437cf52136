/*
 * Shows a report in landscape as a table: a fixed header row of column titles, a pull-to-refresh
 * list of detail rows, and a footer of summary values. Each of the header, footer and rows has its
 * own horizontal scroll view, and the header's scroll view drives the others through
 * ScrollSyncListener. Data comes in one of two ways: transfer data from the intent is filled into
 * a ReportPresenter straight away, or a refresh calls requestData. Either way the presenter
 * answers through onDataReady or onFailure. The right-side drop-down menu and a local broadcast
 * change the range, device scope, plan filter or columns and then start a new refresh. onCreate
 * must read the intent extras before building views and menus, and must call initView before
 * initPresenter, which uses refreshLayout.
 */
package com.baidu.datareport.landscape;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.MotionEventCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.baidu.commonlib.datacenter.commom.DataCenterConstants;
import com.baidu.melvilix.util.Pair;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.commonlib.util.Navigator;
import com.baidu.commonlib.util.UIUtils;
import com.baidu.commonlib.widget.rightsidemenu.RightSideMenu;
import com.baidu.datareport.CustomDataPropsActivity;
import com.baidu.datareport.landscape.view.CustomMPtrFrameLayout;
import com.baidu.datareport.landscape.view.SyncHScrollView;
import com.baidu.feed.unit.bean.BaseTransferData;
import com.baidu.feed.unit.bean.ReportAllTransferData;
import com.baidu.feed.unit.bean.ReportDeviceTransferData;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.common.wight.refresh.footer.BlackTextPtrFooter;
import com.baidu.uilib.common.wight.refresh.header.BlackTextPtrHeader;
import com.baidu.umbrella.bean.ReportIndexRequest;
import com.baidu.umbrella.bean.ReportIndexResponse;

import app.util2.FeedFilterUtils;

import app.batchedit.HorizontalDataGuidePopup;

import in.srain.cube.views.ptr.PtrFrameLayout;

import report.table.ReportPresenter;

import in.srain.cube.views.ptr.PtrHandler;

import report.table.ReportRow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class HorizontalDataListActivity extends UmbrellaBaseActiviy implements
        ReportPresenter.ResultListener, View.OnClickListener, RightSideMenu.OnDropDownItemClickListener,
        RightSideMenu.OnIdsSelectedListener, RightSideMenu.OnMenuOpenListener {

    /**
     * Sort states are kept as the R.id.key_sort tag on each header item, and onClick cycles them
     * DESC, ASC, NONE.
     */
    public static final int SORT_STATE_DESC = 1;
    public static final int SORT_STATE_ASC = 2;
    public static final int SORT_STATE_NONE = 3;
    /**
     * States for the header touch listener: IDLE until a horizontal move passes the touch slop,
     * then SCROLLING until the next ACTION_DOWN.
     */
    public static final int TOUCH_STATE_IDLE = 0;
    public static final int TOUCH_STATE_SCROLLING = 1;
    public static final int VIEW_TYPE_HEADER = 0;
    public static final int VIEW_TYPE_SUMMARY = 2;
    public static final int VIEW_TYPE_DETAIL = 1;

    /**
     * These fields are filled from intent extras in readIntentExtras. The menu handlers and the
     * broadcast receiver later change them, and every request is built from their current values.
     */
    public long reportType;
    public long mtlId;
    public int mtlDimension;
    public int rangeType;
    public long[] planIds;
    public List<String> columns;
    public BaseTransferData transferData;

    /**
     * When true the table shows one combined value per cell with sorting enabled. When false it
     * shows PC and mobile values side by side and header taps do nothing.
     */
    public boolean allDevices;
    public SyncHScrollView bottomScrollView;
    public SyncHScrollView headScrollView;
    public CustomMPtrFrameLayout refreshLayout;
    public ListView listView;
    public View errorLayout;
    public TextView errorTips;
    public View retryButton;
    public RowAdapter adapter;
    public RightSideMenu dropDownMenu;
    public ReportPresenter presenter;
    public View settingsButton;
    public View backButton;

    /**
     * Maps a column key to its display text. It comes from the cached report index and may stay
     * null, in which case getColumnText shows the raw keys.
     */
    public Map<String, ReportIndexResponse.ColumnInfo> columnInfos;

    /**
     * Selected item in each drop-down menu, numbered from 0 as the menu lists them. They are
     * compared with the new selection so that re-picking the same item does not refresh.
     */
    public int rangeIndex = 0;
    public int deviceFilterIndex = 0;
    public int planFilterIndex = 0;

    public View headView;
    public View bottomLayout;
    public BroadcastReceiver dataPropsReceiver;
    public HorizontalDataGuidePopup focusTipHelper;
    /**
     * Last rounded x of the finger on the header. touchMoved records whether this gesture passed
     * the slop, which decides whether ACTION_UP counts as a tap.
     */
    public int touchX;
    public boolean touchMoved;

    public int touchState = 0;
    public int defaultRangeType = 2;

    public HorizontalDataListActivity() {
    }

    /**
     * Returns the column's configured display text, or the key itself when no config is loaded or
     * the key has no entry.
     */
    public final String getColumnText(String column) {

        if (columnInfos != null) {
            ReportIndexResponse.ColumnInfo columnInfo = columnInfos.get(column);
            if (columnInfo != null) {
                return columnInfo.columnText;
            }
        }

        return column;
    }

    /**
     * Takes the column configs from the first entry of the cached report index for this report
     * type. If the cache is missing or empty, columnInfos is left as it was.
     */
    public final void loadColumnConfigs() {
        ReportIndexResponse response = FeedFilterUtils.loadCachedReportIndex(getReportType());
        if (response != null && response.data != null && response.data.size() > 0) {
            columnInfos = response.data.get(0).columnConfigs;
        }
    }

    @Override
    public void onFailure() {
        // Ends the pull-to-refresh animation first so the spinner never stays on. The error state
        // then clears the table and shows the retry button.
        refreshLayout.postRefreshComplete();
        showError(View.VISIBLE, "页面加载失败");
    }

    public final void initDropDownMenu() {
        // Turns the intent range type into a menu index, then maps it back with setRangeType so
        // rangeType always holds a DataCenterConstants value. For example, an unknown range type
        // of 7 becomes index 0, which gives RANGE_TYPE_TODAY.
        mapRangeType(rangeType);
        // Scope index 0 means the summary view (all devices). Plan index 0 means the whole account
        // and is chosen when mtlDimension is 2.
        deviceFilterIndex = allDevices ? 0 : 1;
        planFilterIndex = mtlDimension == 2 ? 0 : 1;

        dropDownMenu = (RightSideMenu) findViewById(R.id.horizontal_overview_drop);
        setRangeType(rangeIndex);
        dropDownMenu.setDropDownListItemSelected(0, rangeIndex);

        // Menu 0 is the time range. The Integer in each pair is the item index that
        // onDropDownItemClick later reads as data.index, so it must match the order used by
        // mapRangeType and setRangeType.
        List<Pair<String, Integer>> time = new ArrayList<>();
        time.add(new Pair<>("今日", 0));
        time.add(new Pair<>("昨日", 1));
        time.add(new Pair<>("最近7天", 2));
        time.add(new Pair<>("上周", 3));
        time.add(new Pair<>("本月", 4));
        time.add(new Pair<>("上个月", 5));
        List<RightSideMenu.ListItemData> datas = dropDownMenu.createDateListItems(time, rangeIndex);
        dropDownMenu.addListMenu(datas);

        // Report types that get the summary / per-device menu
        if (getReportType() == ReportIndexRequest.FC_OVERVIEW_REPORT_TYPE || getReportType() == ReportIndexRequest.FC_PLAN_REPORT_TYPE
                || getReportType() == ReportIndexRequest.FC_UNIT_REPORT_TYPE || getReportType() == ReportIndexRequest.FC_CREATIVE_REPORT_TYPE
                || getReportType() == ReportIndexRequest.FC_KEYWORD_REPORT_TYPE) {
            // This becomes menu 1, the device scope; index 0 maps to allDevices = true in
            // onDropDownItemClick.
            List<Pair<String, Integer>> scope = new ArrayList<>();
            scope.add(new Pair<>("汇总", 0));
            scope.add(new Pair<>("分设备", 1));
            List<RightSideMenu.ListItemData> scopes = dropDownMenu.createDateListItems(scope, deviceFilterIndex);
            dropDownMenu.addListMenu(scopes);
        }

        // Only this report type gets the account / plan menu
        if (getReportType() == ReportIndexRequest.FC_OVERVIEW_REPORT_TYPE) {
            // This becomes menu 2, account versus chosen plans. It comes only after menu 1, and
            // the overview type also gets menu 1, so parent positions 1 and 2 keep the same
            // meaning in onDropDownItemClick.
            List<Pair<String, Integer>> account = new ArrayList<>();
            account.add(new Pair<>("账户", 0));
            account.add(new Pair<>("选择计划", 1));
            dropDownMenu.setPlanIds(planIds);
            List<RightSideMenu.ListItemData> accounts = dropDownMenu.createDateListItems(account, planFilterIndex);
            dropDownMenu.addListMenu(accounts);
        }

        dropDownMenu.setOnDropDownItemClickListener(this);
        dropDownMenu.setOnMenuOpenListeners(this);
        dropDownMenu.setOnIdsSelectedListener(this);
    }

    public final void readIntentExtras() {
        // Defaults when an extra is absent: report type -1, range type 2, all devices true.
        // Columns and plan IDs stay null.
        transferData = (BaseTransferData) getIntent().getSerializableExtra("transfer_data");
        reportType = getIntent().getLongExtra("report_type", -1L);
        rangeType = getIntent().getIntExtra("range_type", 2);
        columns = getIntent().getStringArrayListExtra("columns");
        mtlDimension = getIntent().getIntExtra("mtlDim", 0);
        mtlId = getIntent().getLongExtra("mtlid", 0L);
        planIds = getIntent().getLongArrayExtra("plan_ids");
        allDevices = getIntent().getBooleanExtra("all_devices", true);
    }

    /**
     * Returns true when every summary cell is empty or "--" (case-insensitive), and also when
     * there are no summary cells. onDataReady uses this to show the no-data state even when detail
     * rows exist.
     */
    public final boolean isAllEmpty(ReportRow row) {
        for (String item : row.summaryCells) {
            if (TextUtils.isEmpty(item) || "--".equalsIgnoreCase(item)) {
                continue;
            }

            return false;
        }

        return true;
    }

    /**
     * Sorts the adapter's rows in place and redraws the list. Nothing happens before the first
     * data arrives, because the adapter does not exist yet.
     */
    public final void sortRows(int sortState, int column) {
        if (adapter == null) {
            return;
        }
        Collections.sort(adapter.rows, new SortComparator(sortState, column));
        adapter.notifyDataSetChanged();
    }

    /**
     * Resets every header item except currentView to the unsorted state and icon, so only one
     * column shows a sort at a time. Passing null resets all of them.
     */
    public final void resetSortIcons(View currentView) {
        ViewGroup headerContainer = (ViewGroup) headView.findViewById(R.id.props_container);
        for (int i = 0; i < headerContainer.getChildCount(); i++) {
            View headerItem = headerContainer.getChildAt(i);
            if (headerItem != currentView) {
                headerItem.setTag(R.id.key_sort, SORT_STATE_NONE);
                ((TextView) headerItem.findViewById(R.id.text_view))
                        .setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_unsort, 0);
            }
        }
    }

    /**
     * Resets every footer cell to "--". Each child of the footer container must be a TextView.
     */
    public final void clearPropValues() {
        ViewGroup footerContainer = (ViewGroup) bottomLayout.findViewById(R.id.props_container);
        for (int i = 0; i < footerContainer.getChildCount(); i++) {
            TextView footerItem = (TextView) footerContainer.getChildAt(i);
            footerItem.setText("--");
        }
    }

    public final void requestData() {
        // A new presenter is built for each request so it carries the current device scope (0 for
        // all devices, 1 per device) and report type. The current range, columns, dimension,
        // material id and plan IDs are passed in.
        presenter = new ReportPresenter(allDevices ? 0 : 1, getReportType(), this);
        if (allDevices) {
            presenter.queryDetail(rangeType, columns, mtlDimension, mtlId, planIds);
        } else {
            presenter.querySummary(rangeType, columns, mtlDimension, mtlId, planIds);
        }
    }

    /**
     * An empty or null list returns early and keeps the old adapter. The no-data path in
     * onDataReady clears that adapter separately. Otherwise a fresh adapter replaces the old one,
     * which also drops any sort order the user applied.
     */
    public final void showData(List<ReportRow> list) {

        if (list == null || list.size() == 0) {
            return;
        }

        adapter = new RowAdapter(headScrollView);
        listView.setAdapter(adapter);
        adapter.addRows(list);
    }

    // Maps the range type to the drop-down index
    public final void mapRangeType(int rangeType) {
        // Intent range type to menu index. For example, 2 gives index 0 (first menu item), 1 gives
        // index 1, and 3 to 6 give indices 2 to 5. Anything else gives 0.
        switch (rangeType) {
            case 1:
                rangeIndex = 1;
                break;
            case 2:
                rangeIndex = 0;
                break;
            case 3:
                rangeIndex = 2;
                break;
            case 4:
                rangeIndex = 3;
                break;
            case 5:
                rangeIndex = 4;
                break;
            case 6:
                rangeIndex = 5;
                break;
            default:
                rangeIndex = 0;
                break;
        }
    }

    // Maps the drop-down index back to the range type
    public void setRangeType(int rangeIndex) {
        // Menu index to DataCenterConstants range type, following the order of the time menu
        // items. Any index outside 0..5 falls back to today.
        switch (rangeIndex) {
            case 0:
                rangeType = DataCenterConstants.RANGE_TYPE_TODAY;
                break;
            case 1:
                rangeType = DataCenterConstants.RANGE_TYPE_YESTERDAY;
                break;
            case 2:
                rangeType = DataCenterConstants.RANGE_TYPE_LAST_7_DAYS;
                break;
            case 3:
                rangeType = DataCenterConstants.RANGE_TYPE_LAST_WEEK;
                break;
            case 4:
                rangeType = DataCenterConstants.RANGE_TYPE_THIS_MONTH;
                break;
            case 5:
                rangeType = DataCenterConstants.RANGE_TYPE_LAST_MONTH;
                break;
            default:
                rangeType = DataCenterConstants.RANGE_TYPE_TODAY;
                break;
        }
    }

    /**
     * Listens for column changes made on the custom data-props screen. A broadcast is ignored
     * unless it is for this report type and carries a non-empty list. An accepted one replaces
     * columns and starts a refresh, whose handler calls requestData with the new columns. It is
     * unregistered in onDestroy.
     */
    public final void initBroadcastReceiver() {
        dataPropsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                long reportType;
                reportType = intent.getLongExtra("report_type", -1L);
                if (reportType != getReportType()) {
                    return;
                }

                ArrayList<String> dataPropsList = intent.getStringArrayListExtra("data_props_list");
                if (dataPropsList != null && dataPropsList.size() > 0) {
                    columns = dataPropsList;
                    refreshLayout.postRefreshAction();
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter("action_data_props_update");
        LocalBroadcastManager.getInstance(this).registerReceiver(dataPropsReceiver, intentFilter);

    }

    public final void initPresenter() {
        // With transfer data the table is built from data already fetched by the caller and no
        // request is sent. ReportAllTransferData supplies one detail map, while
        // ReportDeviceTransferData supplies separate PC and mobile maps. Any other subtype fills
        // nothing.
        if (transferData != null) {
            presenter = new ReportPresenter(allDevices ? 0 : 1, getReportType(), this);
            presenter.setIndexBean(transferData.reportIndexBean);
            if (transferData instanceof ReportAllTransferData) {
                ReportAllTransferData data = (ReportAllTransferData) transferData;
                presenter.fillReport(data.sumData, data.detailMap, null, true);
            } else if (transferData instanceof ReportDeviceTransferData) {
                ReportDeviceTransferData data = (ReportDeviceTransferData) transferData;
                presenter.fillReport(data.sumData, data.pcDetailMap, data.mobileDetailMap, true);
            }
        } else {
            // Without transfer data, starting the refresh animation runs the PtrHandler, which
            // calls requestData.
            refreshLayout.postRefreshAction();
        }
    }

    public final void initView() {
        backButton = findViewById(R.id.back_btn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        settingsButton = findViewById(R.id.custom_data_props_setting_btn);
        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the column customization screen for this report type. Its result comes
                // back through the local broadcast set up in initBroadcastReceiver, not through an
                // activity result.
                Utils.statEvent2(HorizontalDataListActivity.this, "horizontal_data_list_data_props_click");
                Intent intent = new Intent();
                intent.putExtra("report_type", getReportType());
                intent.setClass(HorizontalDataListActivity.this, CustomDataPropsActivity.class);
                Navigator.startActivity(HorizontalDataListActivity.this, intent);
            }
        });

        headView = findViewById(R.id.layout_head);
        headScrollView = (SyncHScrollView) headView.findViewById(R.id.horizontalScrollView1);
        headView.setClickable(true);
        bottomLayout = findViewById(R.id.layout_bottom);
        bottomScrollView = (SyncHScrollView) bottomLayout.findViewById(R.id.horizontalScrollView1);
        bottomLayout.setClickable(true);
        // Only the header's scroll view has listeners. The footer here and every row in RowAdapter
        // follow it, which is why touches elsewhere are forwarded to the header's scroll view.
        headScrollView.addOnScrollChangedListener(new ScrollSyncListener(bottomScrollView));

        headView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every event goes to the header's scroll view so it still scrolls. The rest of
                // this listener only tells taps from swipes.
                headScrollView.onTouchEvent(event);
                int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                int action = MotionEventCompat.getActionMasked(event);
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        touchMoved = false;
                        touchState = 0;
                        // Rounds to the nearest pixel; for example, x = 10.6 gives 11.
                        touchX = (int) (event.getX() + 0.5f);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int moveX = (int) (event.getX() + 0.5f);
                        int deltaX = touchX - moveX;
                        // Once a gesture becomes a scroll it stays one until the next ACTION_DOWN.
                        // That keeps touchMoved true, so lifting the finger after a swipe never
                        // triggers a sort.
                        if (touchState != TOUCH_STATE_SCROLLING) {
                            touchMoved = false;
                            if (Math.abs(deltaX) > slop) {
                                touchMoved = true;
                            }
                            if (touchMoved) {
                                touchState = 1;
                            }
                        }

                        // While scrolling, the reference point follows the finger, so deltaX is
                        // measured from the last move rather than the start.
                        if (touchState == TOUCH_STATE_SCROLLING) {
                            touchX = moveX;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // For a tap, finds the header item whose on-screen rectangle contains the
                        // raw touch point and clicks it, which ends up in onClick for sorting. At
                        // most one item is clicked.
                        ViewGroup container = (ViewGroup) v.findViewById(R.id.props_container);
                        for (int i = 0; i < container.getChildCount(); i++) {
                            View child = container.getChildAt(i);
                            int[] position = new int[2];
                            child.getLocationOnScreen(position);
                            RectF rectF = new RectF(position[0], position[1], position[0] + child.getWidth(),
                                    position[1] + child.getHeight());
                            if (!touchMoved && rectF.contains(event.getRawX(), event.getRawY())) {
                                child.performClick();
                                break;
                            }
                        }
                        break;
                    default:
                }

                // Returning false leaves the event unconsumed.
                return false;
            }
        });

        // Swipes on the footer and the list body are also sent to the header's scroll view, which
        // then moves every synced row.
        bottomLayout.setOnTouchListener(new HeaderTouchListener());

        listView = (ListView) findViewById(R.id.rv_list_product);

        refreshLayout = (CustomMPtrFrameLayout) findViewById(R.id.ptr_frame_layout);
        // REFRESH mode only. onLoadMoreBegin is left empty because all rows arrive in one
        // response.
        refreshLayout.setMode(PtrFrameLayout.Mode.REFRESH);
        refreshLayout.setPtrHeaderViewHandler(new BlackTextPtrHeader(this));
        refreshLayout.setPtrFooterViewHandler(new BlackTextPtrFooter(this));
        refreshLayout.setPtrHandler(
                new PtrHandler() {
                    @Override
                    public void onRefreshBegin(PtrFrameLayout view) {
                        requestData();
                    }

                    @Override
                    public void onLoadMoreBegin(PtrFrameLayout view) {

                    }
                }
        );

        errorLayout = findViewById(R.id.error_layout);
        errorTips = (TextView) findViewById(R.id.error_tips);
        retryButton = findViewById(R.id.retry_btn);
        retryButton.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Hides the error view before refreshing so the table area is visible
                        // while the new request runs.
                        showError(View.GONE, "");
                        refreshLayout.postRefreshAction();
                    }
                }
        );

        refreshLayout.setOnTouchListener(new HeaderTouchListener());
    }

    public final void showError(int visibility, String tips) {
        // Always shows the retry button. Use showState with isHide = true to hide it.
        showState(visibility, tips, false);
    }

    public final long getReportType() {
        return reportType;
    }

    public final void showState(int visibility, String tips, boolean isHide) {
        // Making the overlay visible also resets sort icons, blanks the footer and empties the
        // list, so stale values never show beside an error or empty message.
        if (visibility == View.VISIBLE) {
            resetSortIcons(null);
            clearPropValues();
        }

        if (visibility == View.VISIBLE) {
            if (adapter != null) {
                adapter.clearRows();
            }
        }

        errorLayout.setVisibility(visibility);
        errorTips.setText(tips);
        retryButton.setVisibility(isHide ? View.GONE : View.VISIBLE);
    }

    /**
     * For menu indices 0 and 1 (today and yesterday), keeps the part of the first cell after the
     * first space; for example, "x 10" becomes "10". A cell without a space throws inside the try,
     * which is printed, and the cell is left unchanged. For other ranges the first header title is
     * replaced by the date label, but only when columns is non-empty.
     */
    public final void formatDateColumn(ReportRow headerRow, ArrayList<ReportRow> data) {
        if (rangeIndex == 0 || rangeIndex == 1) {
            for (ReportRow row : data) {
                try {
                    String[] split = row.cells.get(0).split(" ");
                    row.cells.set(0, split[1]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (headerRow != null && headerRow.cells != null && columns.size() > 0) {
                headerRow.cells.set(0, "日期");
            }
        }
    }

    /**
     * columnCount includes the first, fixed column, so header item i shows cell i + 1. Items from
     * columnCount - 1 onward are hidden; for example, 4 header cells leave items 0 to 2 visible.
     * The footer is hidden the same way, item by item.
     */
    public final void updateColumnVisibility(int columnCount) {
        ViewGroup containerHeader = (ViewGroup) headView.findViewById(R.id.props_container);
        View tag = headView.findViewById(R.id.device_tag_title);
        tag.setVisibility(allDevices ? View.GONE : View.VISIBLE);
        View attr = bottomLayout.findViewById(R.id.textView0);
        ViewGroup.LayoutParams layoutParams = attr.getLayoutParams();
        // The fixed first footer cell is twice as wide per device so it lines up with the header,
        // which then shows the extra device tag column.
        layoutParams.width = UIUtils.dp2px(this, allDevices ? 71f : 142f);
        bottomLayout.requestLayout();
        ViewGroup containerBottom = (ViewGroup) bottomLayout.findViewById(R.id.props_container);
        for (int i = 0; i < containerHeader.getChildCount(); i++) {
            int visibility = i >= columnCount - 1 ? View.GONE : View.VISIBLE;
            View childHeader = containerHeader.getChildAt(i);
            childHeader.setVisibility(visibility);
            ((TextView) childHeader.findViewById(R.id.text_view))
                    .setCompoundDrawablesWithIntrinsicBounds(0, 0, allDevices ? R.drawable.icon_unsort : 0, 0);
            containerBottom.getChildAt(i).setVisibility(visibility);
        }
    }

    public final void bindHeader(ReportRow headerRow) {
        if (headerRow == null || headerRow.cells == null) {
            return;
        }

        ((TextView) headView.findViewById(R.id.textView0)).setText(getColumnText(headerRow.cells.get(0)));
        ViewGroup containerHeader = (ViewGroup) headView.findViewById(R.id.props_container);

        for (int i = 1;
             i <= containerHeader.getChildCount() && i < headerRow.cells.size(); i++) {
            View child = containerHeader.getChildAt(i - 1);
            // The tag holds the item's cell index. onClick reads it back as the sort column for
            // SortComparator and the 1-based column for getColumnName.
            child.setTag(i);
            child.setOnClickListener(this);
            ((TextView) child.findViewById(R.id.text_view)).setText(getColumnText(headerRow.cells.get(i)));
        }

        // Summary cells are written with no offset, so summaryCells[0] fills the first scrollable
        // footer item.
        if (headerRow.summaryCells != null) {
            ViewGroup containerBottom = (ViewGroup) bottomLayout.findViewById(R.id.props_container);
            for (int i = 0;
                 i < containerBottom.getChildCount() && i < headerRow.summaryCells.size(); i++) {
                ((TextView) containerBottom.getChildAt(i)).setText(headerRow.summaryCells.get(i));
            }
        }
    }

    @Override
    public void onDataReady(ReportRow headerRow, ArrayList<ReportRow> data, boolean readFromCache) {
        // Steps run in this order: end the refresh, shorten date cells, put rows in first-column
        // order, bind titles, set column visibility, then replace the list. The visibility count
        // comes from headerRow.cells, so headerRow must not be null here.
        refreshLayout.postRefreshComplete();
        formatDateColumn(headerRow, data);
        Collections.sort(data, new SortComparator(SORT_STATE_NONE, 0));
        bindHeader(headerRow);
        updateColumnVisibility(headerRow.cells.size());
        showData(data);
        // Rows alone are not enough: if every summary cell is blank or "--", the no-data state is
        // shown without a retry button, and it clears the rows just bound.
        if (data != null && data.size() != 0 && !isAllEmpty(headerRow)) {
            showError(View.GONE, "");
        } else {
            showState(View.VISIBLE, "暂无数据", true);
        }
    }

    @Override
    public void onClick(View v) {
        // Sorting is only offered in the all-devices view. Per-device header items do not show
        // sort icons either.
        if (!allDevices) {
            return;
        }

        resetSortIcons(v);

        int currentColumn = (int) v.getTag();
        Object preTag = v.getTag(R.id.key_sort);
        int nextSortState = -1;
        // A header item with no sort tag has never been clicked, so it starts at descending.
        // resetSortIcons tags the other items as NONE, and NONE also leads to descending.
        if (preTag == null) {
            // First click sorts descending
            nextSortState = SORT_STATE_DESC;
            v.setTag(R.id.key_sort, nextSortState);
        } else {
            if (preTag instanceof Integer) {
                // Each click cycles descending -> ascending -> unsorted
                int preTagInt = (int) preTag;
                if (preTagInt == SORT_STATE_DESC) {
                    nextSortState = SORT_STATE_ASC;
                    v.setTag(R.id.key_sort, nextSortState);
                } else if (preTagInt == SORT_STATE_ASC) {
                    nextSortState = SORT_STATE_NONE;
                    v.setTag(R.id.key_sort, nextSortState);
                } else {
                    nextSortState = SORT_STATE_DESC;
                    v.setTag(R.id.key_sort, nextSortState);
                }
            }
        }

        int resId;
        if (nextSortState == SORT_STATE_DESC) {
            resId = R.drawable.icon_desc;
        } else if (nextSortState == SORT_STATE_ASC) {
            resId = R.drawable.icon_asc;
        } else {
            resId = R.drawable.icon_unsort;
        }

        ((TextView) v.findViewById(R.id.text_view))
                .setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);

        // Sorting with NONE makes SortComparator fall back to column 0, which puts rows back in
        // the same order onDataReady used.
        sortRows(nextSortState, currentColumn);
        Utils.statEvent2(this, "horizontal_data_list_page_sort_click", Utils.getSingleStatEventMap
                ("actionTargetProps", getColumnName(currentColumn)));

    }

    /**
     * The header tag counts from 1 because cell 0 is the fixed column, while columns counts from
     * 0. For example, tag 3 reads columns[2]. A missing list or an index past the end returns an
     * empty string.
     */
    public final String getColumnName(int currentColumn) {
        try {
            if (columns != null && currentColumn - 1 < columns.size()) {
                return columns.get(currentColumn - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each step reads state set by the one before: extras are needed by the receiver and the
        // presenter, views by initPresenter's refresh, and column configs by bindHeader.
        // initDropDownMenu runs last and recomputes rangeIndex and rangeType from the extras.
        setSupportOrientation(true);
        setContentView(R.layout.activity_horizontal_data_list);
        hideActionBar();
        readIntentExtras();
        initBroadcastReceiver();
        initView();
        loadColumnConfigs();
        initPresenter();
        initDropDownMenu();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (focusTipHelper != null) {
            focusTipHelper.dismiss();
        }
        // Pairs with the registration in initBroadcastReceiver, so no broadcast reaches this
        // activity after it is destroyed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(dataPropsReceiver);
    }

    @Override
    public void onDropDownItemClick(int parentPosition, RightSideMenu.ListItemData data) {
        if (data == null) {
            return;
        }

        // Position 0 (time range): only a different item changes rangeType and refreshes.
        if (parentPosition == 0) {
            int position = data.index;
            if (position != rangeIndex) {
                rangeIndex = position;
                setRangeType(rangeIndex);
                refreshLayout.postRefreshAction();
            }
        } else if (parentPosition == 1) {
            // Position 1 (scope): index 0 means all devices. requestData reads allDevices when
            // building the next presenter.
            int position = data.index;
            if (position != deviceFilterIndex) {
                deviceFilterIndex = position;
                allDevices = deviceFilterIndex == 0;
                refreshLayout.postRefreshAction();
            }
        } else if (parentPosition == 2) {
            // Position 2 (account or plans): re-picking the account item does nothing. Picking it
            // after plans were chosen clears planIds and the plan count subtitle. Any other pick
            // keeps the existing planIds. Every accepted pick sets mtlDimension to 2 and
            // refreshes.
            int position = data.index;
            if (position == planFilterIndex && planFilterIndex == 0) {
                return;
            }
            planFilterIndex = position;
            if (planFilterIndex == 0) {
                planIds = null;
                dropDownMenu.updateDropDownListSubTitle(2, 1, "");
            }
            mtlDimension = 2;
            refreshLayout.postRefreshAction();
        }
    }

    @Override
    public void onIdsSelected(long[] planIds) {
        this.planIds = planIds;
        planFilterIndex = 1;
        String sel = getString(R.string.rankbid_strategy_keyword_sel_format_simple, planIds.length);
        dropDownMenu.updateDropDownListSubTitle(2, 1, sel);
        mtlDimension = 3;
        refreshLayout.postRefreshAction();
    }

    @Override
    public void onOpen(View view, int position) {
        if (position == 0) {
            Utils.statEvent2(this, "horizontal_data_list_filter_time_click");
        } else if (position == 1) {
            Utils.statEvent2(this, "horizontal_data_list_filter_device_click");
        } else if (position == 2) {
            Utils.statEvent2(this, "horizontal_data_list_filter_account_click");
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // The guide popup appears at most once per install state. It is marked shown right
            // after showing, so later focus changes skip it. The helper is kept so onDestroy can
            // dismiss it.
            if (!HorizontalDataGuidePopup.isHorizontalDataGuideShown(this)) {
                if (focusTipHelper == null) {
                    focusTipHelper = new HorizontalDataGuidePopup(this);
                }
                focusTipHelper.show();
                HorizontalDataGuidePopup.markHorizontalDataGuideShown(HorizontalDataListActivity.this);
            }
        }
    }

    /**
     * Holds the detail rows for the list. Each row holds its own horizontal scroll view that
     * follows the header's scroll view.
     */
    public class RowAdapter extends BaseAdapter {

        public List<ReportRow> rows = new ArrayList<>();
        public SyncHScrollView headScrollView;

        /**
         * The header's scroll view that every inflated row registers with.
         */
        public RowAdapter(SyncHScrollView headScrollView) {
            this.headScrollView = headScrollView;
        }

        /**
         * Appends rows instead of replacing them. showData always calls this on a new adapter, so
         * nothing is duplicated.
         */
        public void addRows(List<ReportRow> rows) {
            this.rows.addAll(rows);
            notifyDataSetChanged();
        }

        public void clearRows() {
            rows.clear();
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return rows != null ? rows.size() : 0;
        }

        @Override
        public ReportRow getItem(int position) {
            return rows != null ? rows.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // Every item reports id 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_layout_horizontal_data_report_for_devices, null);
                holder = new ViewHolder();

                View tag = convertView.findViewById(R.id.device_tag);
                // The per-row device tag is shown only in the per-device view, matching the
                // header's device tag title.
                tag.setVisibility(allDevices ? View.GONE : View.VISIBLE);

                final SyncHScrollView ds = (SyncHScrollView) convertView.findViewById(R.id.horizontalScrollView1);
                // Each newly inflated row registers its own listener on the header, so scrolling
                // the header moves this row even after the view is recycled.
                this.headScrollView.addOnScrollChangedListener(new ScrollSyncListener(ds));
                // A new row starts where the header stands, once it is laid out.
                ds.post(new Runnable() {
                    @Override
                    public void run() {
                        ds.scrollTo(headScrollView.getScrollX(), 0);
                    }
                });

                // childViews[0] is the fixed first cell and childViews[i + 1] is scrollable item
                // i, so the container may hold at most 15 items to fit ViewHolder's 16 slots.
                ViewGroup container = (ViewGroup) convertView.findViewById(R.id.props_container);

                holder.childViews[0] = convertView.findViewById(R.id.textView0);
                for (int i = 0; i < container.getChildCount(); i++) {
                    View v = container.getChildAt(i);
                    holder.childViews[i + 1] = v;
                    v.findViewById(R.id.divider).setVisibility(allDevices ? View.GONE : View.VISIBLE);
                    v.findViewById(R.id.mobile).setVisibility(allDevices ? View.GONE : View.VISIBLE);
                    // Uses the same rule as updateColumnVisibility. The cell count is taken from
                    // the first row, so every row is assumed to have the same number of cells.
                    holder.childViews[i + 1].setVisibility(i >= rows.get(0).cells.size() - 1 ? View.GONE : View.VISIBLE);
                }

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Cell 0 goes straight into the fixed TextView. For other slots, cells[i] fills the
            // "pc" text and sideCells[i] fills the "mobile" text; each is skipped when its list is
            // null or too short, so shorter rows keep the old text.
            for (int i = 0; i < holder.childViews.length; i++) {
                if (i == 0) {
                    TextView tv = (TextView) holder.childViews[i];
                    tv.setText(rows.get(position).cells.get(i));
                } else {
                    if (rows.get(position).cells != null && i < rows.get(position).cells.size()) {
                        TextView tv = (TextView) holder.childViews[i].findViewById(R.id.pc);
                        tv.setText(rows.get(position).cells.get(i));
                    }
                    if (rows.get(position).sideCells != null && i < rows.get(position).sideCells.size()) {
                        TextView tv = (TextView) holder.childViews[i].findViewById(R.id.mobile);
                        tv.setText(rows.get(position).sideCells.get(i));
                    }
                }
            }
            return convertView;
        }
    }

    /**
     * Slot 0 holds the fixed first cell and slots 1 and up hold the scrollable items, in the same
     * order as ReportRow.cells.
     */
    public class ViewHolder {
        public View[] childViews = new View[16];
    }

    /**
     * Orders rows by one cell. sortColumn is a ReportRow.cells index, taken from the header item
     * tag.
     */
    public static class SortComparator implements Comparator<ReportRow> {

        public final int sortColumn;
        public final int sortOrder;

        public SortComparator(int sortOrder, int sortColumn) {
            // Unsorted always means column 0, so clearing a sort puts rows back in first-column
            // order.
            if (sortOrder == SORT_STATE_NONE) {
                this.sortColumn = 0;
            } else {
                this.sortColumn = sortColumn;
            }
            this.sortOrder = sortOrder;
        }

        @Override
        public int compare(ReportRow lhs, ReportRow rhs) {
            String s1 = lhs.cells.get(sortColumn);
            String s2 = rhs.cells.get(sortColumn);

            // Column 0 and the unsorted state compare the raw strings lexically. A null left cell
            // throws inside the try, and the pair is then treated as equal.
            if (sortColumn == 0 || sortOrder == SORT_STATE_NONE) {
                try {
                    return s1.compareTo(s2);
                } catch (Exception e) {
                    e.printStackTrace();
                    return 0;
                }
            }

            // Other columns compare as numbers after removing "%". For example, "12.5%" becomes
            // 12.5, while "--" or "" cannot be parsed and counts as 0.
            double left = 0;
            try {
                if (!TextUtils.isEmpty(s1)) {
                    s1 = s1.replace("%", "");
                }
                left = Double.parseDouble(s1);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            double right = 0;
            try {
                if (!TextUtils.isEmpty(s2)) {
                    s2 = s2.replace("%", "");
                }
                right = Double.parseDouble(s2);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            // Descending swaps the arguments; for example, with left 3 and right 7 it returns a
            // positive value, so 7 sorts first.
            if (sortOrder == SORT_STATE_DESC) {
                return Double.compare(right, left);
            } else {
                return Double.compare(left, right);
            }
        }
    }

    /**
     * Sends touches on the footer and the list to the header's scroll view so a swipe anywhere
     * scrolls the whole table. Returning false leaves the event for the touched view.
     */
    public class HeaderTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            headScrollView.onTouchEvent(event);
            return false;
        }
    }

    /**
     * Copies a scroll of the header onto one other scroll view. The vertical offset is passed
     * through unchanged.
     */
    public static class ScrollSyncListener implements SyncHScrollView.OnScrollChangedListener {

        public SyncHScrollView scrollView;

        public ScrollSyncListener(SyncHScrollView scrollView) {
            this.scrollView = scrollView;
        }

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            // A null target is ignored. smoothScrollTo animates the follower instead of jumping.
            if (scrollView != null) {
                scrollView.smoothScrollTo(l, t);
            }
        }
    }
}

/*
 * Shows a pull-to-refresh list of projects with a date menu, a multi-level filter menu and a sort
 * menu, and loads pages through ProjectListPresent into FcProjectRecyclerViewAdapter.
 * onInflateLayoutFinish builds the menus and the list and registers a local broadcast receiver,
 * and onFirstVisible starts the first load. Each refresh or load-more goes through the PtrHandler,
 * which fills the shared request from planTimeIndex, currentFilters and sortIndex before calling
 * the presenter. The presenter answers through onProjectsLoaded or onFailed, which update models,
 * the list's pull mode and the refresh indicator. When DataManager.sxtUser is set, a guide popup
 * is shown over the build entry icon once per user; it waits until the icon stops moving, and a
 * flag in SharedPreferences records that it was shown.
 */
package com.baidu.melvilix.mobile.ui.fc;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.baidu.commonlib.datacenter.commom.DataCenterUtils;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.melvilix.util.Pair;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.widget.dropdownmenu.DropDownMenu;
import com.baidu.melvilix.bean.FcProjectListRequest;
import com.baidu.melvilix.bean.FcProjectListResponse;
import com.baidu.melvilix.mobile.ui.adapters.FcProjectRecyclerViewAdapter;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.common.wight.refresh.footer.BlackTextPtrFooter;
import com.baidu.uilib.common.wight.refresh.header.BlackTextPtrHeader;
import com.baidu.uilib.common.wight.refresh.listview.MPtrRecyclerView;
import com.baidu.uilib.umbrella.widget.RecyclerViewNoBugLinearLayoutManager;
import com.baidu.umbrella.bean.ReportIndexBean;
import com.baidu.umbrella.bean.ReportIndexResponse;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.presenter3.DeepTransManager;
import app.presenter3.ProjectListPresent;

import in.srain.cube.views.ptr.PtrHandler;

import app.util2.ReportNavigator;
import app.util2.FcListFilterUtils;
import app.util2.FeedFilterUtils;

/**
 * 项目列表Fragment.
 */
public class FcProjectTabFragment extends FcBaseTabFragment implements DropDownMenu.OnFilterCompletedListener,
        DropDownMenu.OnDropDownItemClickListener, DropDownMenu.OnMenuOpenListener,
        ProjectListPresent.ProjectListCallback, FcProjectRecyclerViewAdapter.FcProjectItemClickListener,
        View.OnClickListener {

    /**
     * Returned by getPlanTimeType as time types for DataCenterUtils.getDateByTimeType.
     */
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;

    public static final int REQUEST_CODE_BUILD_SETTINGS = 1006;
    /**
     * onActivityResult checks this code and reloads the list when the detail screen returns
     * RESULT_OK.
     */
    public static final int REQUEST_CODE_PROJECT_DETAIL = 1007;

    /**
     * Name of the preferences file that holds the guide-shown flags; getHintKey adds the user to
     * KEY_BUILD_ENTRY_HINT_SHOWED to form each flag key.
     */
    public static final String PREFS_BUILD_ENTRY_HINT = "sxt_build_entry_hint";
    public static final String KEY_BUILD_ENTRY_HINT_SHOWED = "key_showed_build_entry_hint";

    /**
     * Not null only while a guide popup exists; hideBuildGuide dismisses it and sets it back to
     * null.
     */
    public PopupWindow guidePopup;
    public ImageView buildEntryView;

    /**
     * Created in onCreate, before any view exists; it reports back through onProjectsLoaded and
     * onFailed.
     */
    public ProjectListPresent presenter;

    public MPtrRecyclerView listView;
    public FcProjectRecyclerViewAdapter adapter;
    /**
     * One request object is reused for every load, and setRequestParams overwrites its offset,
     * dates, filters and sort each time. It is created at the end of onInflateLayoutFinish, so
     * loads can only run after the view is built.
     */
    public FcProjectListRequest request;
    /**
     * The adapter gets this same list in onCreate and dataMaps gets it in onResume. The list is
     * only cleared or appended to and never reassigned, so all three always see the same rows.
     */
    public List<HashMap<String, Object>> models = new ArrayList<>();
    public DropDownMenu dropDownMenu;
    public RelativeLayout ocpcEntryLayout;
    public BroadcastReceiver filterReceiver;
    /**
     * Built once by getFilterData; the broadcast receiver later swaps its "transTypes" entry in
     * place.
     */
    public List<DropDownMenu.FilterData> initialFilters;
    /**
     * Null until the user completes a filter; setRequestParams turns it into request.fieldFilters.
     */
    public List<DropDownMenu.FilterData> currentFilters;
    /**
     * Position chosen in the date menu, 0 by default; getPlanTimeType converts it to a time type.
     */
    public int planTimeIndex = FIRST_INDEX;
    /**
     * Position chosen in the sort menu; it goes back to 0 when the first report index arrives in
     * onProjectsLoaded.
     */
    public int sortIndex = 0;
    public int pendingIndex;

    public static final int FIRST_INDEX = 0;

    /**
     * The bundle is stored through setExtra and read back through getExtra in onHiddenChanged.
     */
    public static FcProjectTabFragment newInstance(Bundle extra) {
        FcProjectTabFragment fragment = new FcProjectTabFragment();
        fragment.setExtra(extra);
        return fragment;
    }

    /**
     * Opens the detail screen for a result and passes the row map, when there is one, along with
     * planTimeIndex so the detail can use the same date range. The isAdded check keeps getActivity
     * from being used after the fragment is detached.
     */
    @Override
    public void onItemClick(HashMap dataItem, int position) {
        if (isAdded()) {
            Intent intent = new Intent(getActivity(), FcProjectDetailActivity.class);
            if (dataItem != null) {
                intent.putExtra("DATA_MAP_KEY", dataItem);
            }
            intent.putExtra("KEY_PLAN_TIME_INDEX", planTimeIndex);
            startActivityForResult(intent, REQUEST_CODE_PROJECT_DETAIL);
        }
    }

    /**
     * 构建OCPC的多级筛选
     */
    public final List<DropDownMenu.FilterData> getFilterData() {
        // Built only on the first call; later calls return the same list object, which the
        // receiver changes. Enum values come from the column configs of the first entry in the
        // cached report index, and the hard-coded pairs are used when a column or its enums are
        // missing.
        if (initialFilters == null) {
            ReportIndexResponse reportIndexResponse = FeedFilterUtils
                    .loadCachedReportIndex(getReportType());
            Map<String, ReportIndexResponse.ColumnInfo> columnInfoMap = null;

            if (reportIndexResponse != null
                    && reportIndexResponse.data != null && reportIndexResponse.data.size() > 0) {
                columnInfoMap = reportIndexResponse.data.get(0).columnConfigs;
            }

            // Maps each menu name to the request field it filters; LinkedHashMap keeps the
            // insertion order for the menu.
            LinkedHashMap<String, String> nameMap = new LinkedHashMap<>();
            nameMap.put("投放模式", "semiManaged");
            nameMap.put("营销目标", "marketingTargetId");
            nameMap.put("出价模式", "ocpcBidType");
            LinkedHashMap<String, String> planMap = new LinkedHashMap<>();
            // Each value map puts "-1" first, before putAll, so the all option is always the first
            // entry of every group.
            planMap.put("-1", "全部");
            planMap.put("1", "省心投");
            planMap.put("0", "标准投放");
            LinkedHashMap<String, String> targetMap = new LinkedHashMap<>();
            targetMap.put("-1", "全部");

            if (columnInfoMap != null && columnInfoMap.get("marketingTargetId") != null
                    && columnInfoMap.get("marketingTargetId").enumValues != null) {
                targetMap.putAll(columnInfoMap.get("marketingTargetId").enumValues);
            } else {
                targetMap.put("2", "本地推广");
                targetMap.put("7", "销售线索");
            }
            Map<String, LinkedHashMap<String, String>> valueMap = new HashMap<>();
            LinkedHashMap<String, String> statusMap = new LinkedHashMap<>();
            statusMap.put("-1", "全部");
            if (columnInfoMap != null
                    && columnInfoMap.get("projectBudgetStatus") != null
                    && columnInfoMap.get("projectBudgetStatus").enumValues != null) {
                statusMap.putAll(columnInfoMap.get("projectBudgetStatus").enumValues);
            } else {
                statusMap.put("0", "账户预算不足");
                statusMap.put("1", "项目预算不足");
                statusMap.put("2", "投放中");
            }
            LinkedHashMap<String, String> itemList = new LinkedHashMap<>();
            itemList.put("-1", "全部");
            if (columnInfoMap != null && columnInfoMap.get("ocpcBidType") != null
                    && columnInfoMap.get("ocpcBidType").enumValues != null) {
                itemList.putAll(columnInfoMap.get("ocpcBidType").enumValues);
            } else {
                itemList.put("1", "目标转化成本");
                itemList.put("2", "增强模式");
                itemList.put("3", "放量模式");
            }
            valueMap.put("投放模式", planMap);
            valueMap.put("营销目标", targetMap);
            valueMap.put("出价模式", itemList);
            // Needs dropDownMenu already found, which is why onInflateLayoutFinish looks it up
            // before adding the filter menu.
            initialFilters = dropDownMenu.createOCPCFilterData(nameMap, valueMap);
            // The deep conversion entry is added only if its data is already available. Its value
            // is set to "transTypes" so the broadcast receiver can find and replace it later.
            DropDownMenu.FilterData deeptrans = DeepTransManager.getInstance().getTransTypeFilterData();
            if (null != deeptrans) {
                deeptrans.value = "transTypes";
                initialFilters.add(deeptrans);
            }
        }
        return initialFilters;
    }

    /**
     * Returns the screen rectangle of the image actually drawn rather than of the view. With no
     * drawable, the view bounds at its screen location are used. Otherwise the intrinsic size is
     * mapped through the image matrix, which covers scaling and centering, and then moved by the
     * screen location plus padding. Example: a view at (100,200) with padding 10 and a 48x48
     * drawable under an identity matrix gives (110,210,158,258).
     */
    public final RectF measureViewRect(ImageView imageView) {
        int[] location = new int[2];
        imageView.getLocationOnScreen(location);
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            return new RectF(location[0], location[1],
                    location[0] + imageView.getWidth(),
                    location[1] + imageView.getHeight());
        }

        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        imageView.getImageMatrix().mapRect(rect);
        rect.offset(location[0] + imageView.getPaddingLeft(),
                location[1] + imageView.getPaddingTop());
        return rect;
    }

    /**
     * 接收深度转化筛选
     */
    public final void registerFilterReceiver() {
        filterReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                DropDownMenu.FilterData filterData = (DropDownMenu.FilterData) intent
                        .getSerializableExtra("data_ocpc_trans_type_filter");
                // The received filter replaces the entry whose value is "transTypes". Items keep
                // their enable and selected state by matching item value against the old entry.
                // The new entry is appended at the end, so its position in the list can change.
                // Broadcasts that arrive before initialFilters is built are dropped.
                if (null != filterData) {
                    filterData.value = "transTypes";
                    if (null != initialFilters) {
                        // Linear search for the entry whose value matches; -1 means no old entry
                        // exists yet.
                        int index = -1;
                        for (int j = 0; j < initialFilters.size(); j++) {
                            if (initialFilters.get(j).value.equals(filterData.value)) {
                                index = j;
                                break;
                            }
                        }
                        if (index != -1) {

                            DropDownMenu.FilterData filterPre = initialFilters
                                    .get(index);
                            for (DropDownMenu.FilterItem item : filterData.items) {
                                for (DropDownMenu.FilterItem itemPre : filterPre.items) {
                                    if (item.value.equals(itemPre.value)) {
                                        item.enable = itemPre.enable;
                                        item.selected = itemPre.selected;
                                    }
                                }

                            }


                            initialFilters.remove(index);
                        }
                        initialFilters.add(filterData);
                        // resetFilterMenu redraws the menu from the updated list; the adapter is
                        // refreshed only when rows are already shown.
                        dropDownMenu.resetFilterMenu(initialFilters, false);
                        if (adapter.getModels().size() > 0) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        };
        // Broadcasts with any other action never reach this receiver.
        IntentFilter intentFilter = new IntentFilter("action_request_ocpc_filter");
        // Registered in onInflateLayoutFinish and unregistered in onDestroyView.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(
                filterReceiver, intentFilter);

    }

    @Override
    public void onDataPropsUpdate(ArrayList<String> props) {
        // With reportIndex cleared, the next onRefreshBegin passes true to reloadProjects, and
        // onProjectsLoaded then re-applies the column infos and rebuilds the sort menu.
        reportIndex = null;
        refreshList();
    }

    /**
     * Does nothing without an activity. The "1" marks this entry point in both the intent extra
     * and the stat event.
     */
    public final void openBuildSettingsPage() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        Intent buildIntent = new Intent(activity, FcSxtBuildBasicSettingsActivity.class);
        buildIntent.putExtra("key_sxt_build_from", "1");
        ReportNavigator.startActivitySafely(activity, buildIntent);
        Utils.statEvent2(activity, "智能搭建-项目列表入口-点击", Utils.getSingleStatEventMap("fromType",
                "1"));
    }

    /**
     * 刷新列表
     */
    public void refreshList() {
        if (isFragmentDestroy()) {
            return;
        }
        // This starts the pull-to-refresh, which calls onRefreshBegin in the PtrHandler set in
        // onInflateLayoutFinish.
        listView.postRefreshAction();
    }

    public final void showBuildEntryHint() {
        // Skipped for non-sxt users, when the entry icon is missing, and when this user's flag is
        // already stored.
        if (!DataManager.sxtUser) {
            return;
        }
        if (buildEntryView == null) {
            return;
        }
        final String hintKey = getHintKey();
        final SharedPreferences prefs = getSaveContext().getSharedPreferences(PREFS_BUILD_ENTRY_HINT,
                Context.MODE_PRIVATE);
        if (prefs.getBoolean(hintKey, false)) {
            return;
        }
        // Starting with Integer.MIN_VALUE as the last position means the first check can never
        // count as stable, so at least two readings are always compared.
        scheduleGuideCheck(prefs, hintKey, FIRST_INDEX, Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    /**
     * Gives the guide's copy of the icon the same size as the real entry so their centers can be
     * matched. If layout has not run yet and the width or height is 0, the measured size is used
     * instead. Alignment then starts at pass 0.
     */
    public final void syncGuideSize(View guideRoot, ImageView imageView) {
        int width = buildEntryView.getWidth();
        int height = buildEntryView.getHeight();
        if (width <= 0 || height <= 0) {
            width = buildEntryView.getMeasuredWidth();
            height = buildEntryView.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = width;
        params.height = height;
        imageView.setLayoutParams(params);
        animateGuideToEntry(guideRoot, imageView, 0);
    }

    /**
     * 平移引导视图，使其中的入口图标与真实入口重合
     */
    public final void animateGuideToEntry(final View guideRoot,
                                          final ImageView arrowIv,
                                          final int repeatCount) {
        // Every 16 ms the offset between the two icon centers is measured and added to the guide's
        // translation. Another pass runs while the offset is not zero and repeatCount is below 5,
        // so there are at most six passes. Example: entry center (300,120) and arrow center
        // (280,100) give dx=20, dy=20, the guide moves by 20 on each axis, and the next pass
        // checks again.
        arrowIv.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Stops the passes once the fragment is destroyed, the entry is hidden, or the
                // popup has been dismissed.
                if (isFragmentDestroy()) {
                    return;
                }
                if (buildEntryView == null || buildEntryView.getVisibility() != View.VISIBLE) {
                    return;
                }
                if (guidePopup == null || !guidePopup.isShowing()) {
                    return;
                }

                RectF entryRect = measureViewRect(buildEntryView);
                RectF arrowRect = measureViewRect(arrowIv);
                int dx = Math.round(entryRect.centerX() - arrowRect.centerX());
                int dy = Math.round(entryRect.centerY() - arrowRect.centerY());
                if (dx != 0 || dy != 0) {
                    guideRoot.setTranslationX(guideRoot.getTranslationX() + dx);
                    guideRoot.setTranslationY(guideRoot.getTranslationY() + dy);
                }
                if ((dx != 0 || dy != 0) && repeatCount < 5) {
                    animateGuideToEntry(guideRoot, arrowIv, repeatCount + 1);
                }
            }
        }, 16);
    }

    public final void showBuildGuidePopup() {
        // Keeps a second popup from stacking on top of one that is already showing.
        if (guidePopup != null && guidePopup.isShowing()) {
            return;
        }

        Activity activity = getActivity();
        // A finishing or destroyed activity has no usable window to attach the popup to.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        View guideView = getLayoutInflater().inflate(R.layout.popup_sxt_build_entry_guide, null);
        final View guideRoot = guideView.findViewById(R.id.fc_project_build_guide_hint);
        // The background image is painted over an opaque white ARGB_8888 bitmap, so transparent
        // areas turn white, and its corners are then rounded by 8 dp. Example: density 3 gives a
        // radius of 24 px. If decoding fails, the layout's own background is kept.
        Bitmap rawBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sxt_build_entry_guide_bg);
        if (rawBitmap != null) {
            float density = getResources().getDisplayMetrics().density;
            float radius = 8 * density;
            Bitmap roundedBitmap = Bitmap.createBitmap(rawBitmap.getWidth(), rawBitmap.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(roundedBitmap);
            Paint whitePaint = new Paint();
            whitePaint.setColor(Color.WHITE);
            canvas.drawRect(0, 0, rawBitmap.getWidth(), rawBitmap.getHeight(), whitePaint);
            canvas.drawBitmap(rawBitmap, 0, 0, null);

            RoundedBitmapDrawable roundedDrawable = RoundedBitmapDrawableFactory.create(getResources(),
                    roundedBitmap);
            roundedDrawable.setCornerRadius(radius);
            guideRoot.setBackground(roundedDrawable);
        }
        final View guideGroup = guideView.findViewById(R.id.fc_project_build_guide_group);
        final ImageView entryView = guideView.findViewById(R.id.fc_project_build_guide_entry);

        // The confirm button and taps on the backdrop both close the guide and mark it shown.
        guideView.findViewById(R.id.fc_project_build_guide_confirm).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideBuildGuide(true);
                    }
                });
        guideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideBuildGuide(true);
            }
        });
        guideView.setClickable(true);
        // The empty listener makes the card consume its own taps, so tapping the card does not
        // reach guideView and close the guide.
        guideGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        guideGroup.setClickable(true);
        // Tapping the guide's copy of the icon acts like tapping the real entry.
        entryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideBuildGuide(true);
                openBuildSettingsPage();
            }
        });

        View decorView = activity.getWindow().getDecorView();
        // The popup is sized to the whole decor view and placed at (0,0), so it covers the window
        // and outside touches are off.
        guidePopup = new PopupWindow(guideView, decorView.getWidth(), decorView.getHeight());
        guidePopup.setOutsideTouchable(false);
        guidePopup.showAtLocation(decorView, Gravity.NO_GRAVITY, 0, 0);
        // Posted so the popup is laid out before the sizes and positions are read.
        guideView.post(new Runnable() {
            @Override
            public void run() {
                syncGuideSize(guideGroup, entryView);
            }
        });

    }

    /**
     * markShown is false only from onDestroyView, which closes the guide without storing the flag.
     * scheduleGuideCheck has already stored the flag at the moment the guide was shown.
     */
    public final void hideBuildGuide(boolean markShown) {
        if (guidePopup != null && guidePopup.isShowing()) {
            guidePopup.dismiss();
        }
        guidePopup = null;
        if (markShown) {
            SharedPreferences prefs = getSaveContext().getSharedPreferences(PREFS_BUILD_ENTRY_HINT,
                    Context.MODE_PRIVATE);
            prefs.edit().putBoolean(getHintKey(), true).apply();
        }
    }

    /**
     * Position 0 and any position not listed give TYPE_TWO (2); position 1 gives TYPE_ONE;
     * positions 2 to 5 give position+1. Example: planTimeIndex 3 gives type 4.
     */
    public int getPlanTimeType(int position) {
        int type = TYPE_TWO;
        switch (position) {
            case 1:
                type = TYPE_ONE;
                break;
            case 2:
                type = 3;
                break;
            case 3:
                type = 4;
                break;
            case 4:
                type = 5;
                break;
            case 5:
                type = 6;
                break;
        }

        return type;
    }

    @Override
    public void onOpen(View menuView, int menuIndex) {
    }

    @Override
    public void onFilterCompleted(int requestCode, List<DropDownMenu.FilterData> filterData) {
        // Saves the new selection, scrolls to the top and reloads from the first page.
        currentFilters = filterData;
        listView.scrollToPosition(0);
        listView.postRefreshAction();
        statFilterSelected();
    }

    /**
     * 选中投放模式筛选项时上报统计
     */
    public final void statFilterSelected() {
        // Looks only at the first filter entry; the stat is sent when its second item is selected.
        if (currentFilters == null || currentFilters.get(0) == null) {
            return;
        }
        DropDownMenu.FilterData filter = currentFilters.get(0);
        List<DropDownMenu.FilterItem> items = filter.items;
        // 投放模式3个选项
        if (items == null || items.size() < 3) {
            return;
        }
        // 投放模式-省心投
        DropDownMenu.FilterItem saveWorryItem = filter.items.get(1);
        if (saveWorryItem != null && saveWorryItem.selected) {
            Utils.statEvent2(getSaveContext(), "fc项目_投放模式_点击省心投");
        }
    }

    @Override
    public void onDropDownItemClick(int requestCode, DropDownMenu.ListItemData itemData) {
        // Case 0 stores the chosen index as planTimeIndex and case 2 stores it as sortIndex, and
        // both reload from the top. An index of 6 in case 0 changes nothing.
        listView.scrollToPosition(0);
        switch (requestCode) {
            case 0:
                if (itemData.index != 6) {
                    planTimeIndex = itemData.index;
                    listView.postRefreshAction();
                }
                break;
            case 2:
                // Clearing this flag lets setRequestParams apply the sort on the next refresh.
                DataManager.getInstance().isFromFcSxtBuild = false;
                sortIndex = itemData.index;
                listView.postRefreshAction();
                break;
            default:
                break;
        }
    }

    @Override
    public void refreshData() {
        if (dropDownMenu != null) {
            dropDownMenu.dismissCurrentPopupWindow();
        }
    }

    @Override
    public int onLayoutResId() {
        return R.layout.fragment_fc_tab_ocpc;
    }

    /**
     * Offset, dates, filters and sort are rewritten on every call, so no value from an earlier
     * load carries over.
     */
    public void setRequestParams(boolean isRefresh) {
        // A refresh always restarts the offset at 0. Load-more sets it to the number of
        // rows already held.
        if (isRefresh) {
            // Example: with 40 rows held, a load-more asks for rows starting at offset 40.
            request.limit[0] = FIRST_INDEX;
        } else {
            request.limit[0] = models.size();
        }
        // The date range follows the current date menu position through getPlanTimeType.
        Pair<String, String> pair = DataCenterUtils.getDateByTimeType(getPlanTimeType(planTimeIndex));
        request.startTime = pair.first;
        request.endTime = pair.second;
        request.fieldFilters.clear();
        request.fieldFilters.addAll(FcListFilterUtils.buildProjectFilters(currentFilters));
        // 从智能搭建跳转过来的刷新请求不排序
        if (isRefresh && DataManager.getInstance().isFromFcSxtBuild) {
            request.setClientSortIndex(-1);
        } else {
            request.setClientSortIndex(sortIndex);
        }
    }

    @Override
    public long getReportType() {
        // Used as the key for the cached report index that getFilterData reads.
        return 970338L;
    }

    public void onExtraUpdated(Bundle extra) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter and adapter are created before the view, so the adapter already holds the
        // models list when the list view gets it.
        initPresenter();
        adapter = new FcProjectRecyclerViewAdapter();
        adapter.setModels(models);
        adapter.setListener(this);
    }

    @Override
    public void onInflateLayoutFinish(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Date menu items; the numbers are the positions that onDropDownItemClick stores as
        // planTimeIndex.
        List<Pair<String, Integer>> timeList = new ArrayList<>();
        timeList.add(new Pair<>("今日", 0));
        timeList.add(new Pair<>("昨日", 1));
        timeList.add(new Pair<>("最近7天", 2));
        timeList.add(new Pair<>("上周", 3));
        timeList.add(new Pair<>("本月", 4));
        timeList.add(new Pair<>("上个月", 5));
        dropDownMenu = (DropDownMenu) rootView.findViewById(R.id.dropdown_menu);
        dropDownMenu.addListMenu(dropDownMenu.createDateListItems(timeList));
        // getFilterData must run after dropDownMenu is assigned on the line above.
        dropDownMenu.addFilterMenu(getFilterTitle(), getFilterData(), false);
        // The receiver is registered before requestFilterData, so it is ready for any broadcast
        // that the request produces.
        registerFilterReceiver();
        DeepTransManager.getInstance().requestFilterData();
        List<Pair<String, Integer>> sortList = new ArrayList<>();
        String[] sortNames = getSaveContext().getResources().getStringArray(R.array.fc_sort_data);
        String[] selectedSort = getSaveContext().getResources().getStringArray(R.array.fc_sort_data_show_in_tab);
        /* 排序 */
        for (String sort : sortNames) {
            sortList.add(new Pair<>(sort, -1));
        }
        dropDownMenu.addListMenu("排序", dropDownMenu.createDateListItems(sortList, selectedSort));
        dropDownMenu.setOnDropDownItemClickListener(this);
        dropDownMenu.setOnFilterCompletedListener(this);
        dropDownMenu.setOnMenuOpenListeners(this);
        buildEntryView = (ImageView) rootView.findViewById(R.id.fc_project_build_entry);
        if (DataManager.sxtUser) {
            buildEntryView.setVisibility(View.VISIBLE);
            Utils.statEvent2(getActivity(), "智能搭建-项目列表入口-展现", Utils.getSingleStatEventMap("fromType",
                    "1"));
        } else {
            buildEntryView.setVisibility(View.GONE);
        }
        buildEntryView.setOnClickListener(this);
        listView = (MPtrRecyclerView) rootView.findViewById(R.id.prt_refresh_list);
        // Starts in refresh-only mode; onProjectsLoaded switches to BOTH while more rows remain on
        // the server.
        listView.setMode(PtrFrameLayout.Mode.REFRESH);
        listView.setAdapter(adapter);
        listView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getSaveContext()));
        listView.setPtrHeaderViewHandler(new BlackTextPtrHeader(getSaveContext()));
        listView.setPtrFooterViewHandler(new BlackTextPtrFooter(getSaveContext()));
        listView.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (isFragmentDestroy()) {
                    return;
                }
                setRequestParams(true);
                // The second argument is true while no report index is held, which asks the
                // presenter to include it.
                presenter.reloadProjects(request, reportIndex == null);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                if (isFragmentDestroy()) {
                    return;
                }
                setRequestParams(false);
                presenter.loadProjects(request);
            }
        });
        ocpcEntryLayout = (RelativeLayout) rootView.findViewById(R.id.horizontal_ocpc_list);
        ocpcEntryLayout.setOnClickListener(this);
        // The request exists only from here on; the first load waits for onFirstVisible.
        initRequest();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_PROJECT_DETAIL) {
            refreshList();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Points the inherited dataMaps at the same list the adapter shows.
        dataMaps = models;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
        // The first time the tab becomes visible it loads the list and may start the guide.
        refreshList();
        showBuildEntryHint();
    }

    /**
     * 等入口位置稳定后再显示引导，最多重试10次
     */
    public final void scheduleGuideCheck(final SharedPreferences prefs,
                                         final String hintKey,
                                         final int attempt,
                                         final int lastLeft,
                                         final int lastTop) {
        // Every 16 ms the entry's screen position is read and compared with the previous reading.
        // The guide is shown when two readings match or when attempt reaches 10, so there are at
        // most 11 readings. The flag is stored as soon as the popup is requested. Example: attempt
        // 0 reads (500,80) and cannot match MIN_VALUE, and attempt 1 reads (500,80) again and
        // shows the guide.
        buildEntryView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFragmentDestroy()) {
                    return;
                }
                if (buildEntryView == null || buildEntryView.getVisibility() != View.VISIBLE) {
                    return;
                }
                int[] location = new int[2];
                buildEntryView.getLocationOnScreen(location);
                boolean stable = location[0] == lastLeft && location[1] == lastTop;
                if (!stable && attempt < 10) {
                    scheduleGuideCheck(prefs, hintKey, attempt + 1, location[0], location[1]);
                    return;
                }
                showBuildGuidePopup();
                prefs.edit().putBoolean(hintKey, true).apply();
            }
        }, 16);
    }

    @Override
    public void onClick(View view) {
        // The landscape list gets the live request, the current time type and initialFilters, so
        // it opens with the same conditions. Tapping the build entry also closes any open guide.
        if (view == null) {
            return;
        }
        if (view.getId() == R.id.horizontal_ocpc_list) {
            ReportNavigator.startHorizontalListActivity(getActivity(), 8, request,
                    getPlanTimeType(planTimeIndex), initialFilters);
            Utils.statEvent2(getSaveContext(), "fc_project列表_进入横屏");
        } else if (view.getId() == R.id.fc_project_build_entry) {
            hideBuildGuide(true);
            openBuildSettingsPage();
        }
    }

    /**
     * The key is per user, with the UCID used when no user name is stored. Example: an empty name
     * with UCID 12345 gives key_showed_build_entry_hint_12345.
     */
    public final String getHintKey() {
        String username = Utils.getUserName(getSaveContext());
        if (username == null || username.length() == 0) {
            username = String.valueOf(DataManager.getInstance().getUCID());
        }
        return KEY_BUILD_ENTRY_HINT_SHOWED + "_" + username;
    }

    public final String getFilterTitle() {
        return "筛选";
    }

    /**
     * Clears the selections of the first filter entry only. currentFilters then points at the same
     * list as initialFilters, so later changes to one show in the other.
     */
    public final void resetFilterSelection() {
        if (initialFilters == null || initialFilters.size() == 0) {
            return;
        }

        for (DropDownMenu.FilterItem item : initialFilters.get(0).items) {
            item.selected = false;
        }
        currentFilters = initialFilters;
    }

    public final void initPresenter() {
        presenter = new ProjectListPresent(this);
    }

    public final void initRequest() {
        request = new FcProjectListRequest();
    }

    @Override
    public void onFailed(boolean isLoadMore) {
        finishRefresh();
        if (!isLoadMore) {
            listView.showEmpty();
        } else {
            if (request.limit[0] > FIRST_INDEX) {
                request.limit[0] -= 50;
            }
        }
    }

    public void finishRefresh() {
        // Skipped once the fragment is destroyed; listView can also be null before the view is
        // inflated.
        if (isFragmentDestroy()) {
            return;
        }
        if (listView != null) {
            listView.postRefreshComplete();
        }
    }

    @Override
    public void onProjectsLoaded(FcProjectListResponse response, ReportIndexBean reportIndexBean, boolean isLoadMore) {
        if (isFragmentDestroy()) {
            return;
        }
        finishRefresh();
        // Load-more stays on only while the server total is above the rows held after this page.
        // models.size() is read before this page is added. Example: total 120 and a first page of
        // 50 give BOTH; 100 held plus 20 new reaches 120 and gives REFRESH.
        PtrFrameLayout.Mode mode = PtrFrameLayout.Mode.BOTH;
        if (response == null || response.isEmptyList() || response.getTotal() <=
                (isLoadMore ? models.size() + response.getList().size() : response.getList().size())) {
            mode = PtrFrameLayout.Mode.REFRESH;
        }
        listView.setMode(mode);

        // Only the first report index is applied: it sets the adapter's columns, resets sortIndex
        // and rebuilds the sort menu. After that, only onDataPropsUpdate clearing reportIndex lets
        // a new one in.
        if (reportIndexBean != null && reportIndex == null) {
            reportIndex = reportIndexBean;
            Map<String, ReportIndexResponse.ColumnInfo> columnNames = FeedFilterUtils.selectColumnInfos(reportIndexBean.columnConfigs,
                    reportIndexBean.customColumns);
            adapter.setColumnInfos(columnNames);

            sortIndex = 0;
            setupSortMenu(dropDownMenu, reportIndexBean);
        }

        if (response != null && !response.isEmptyList()) {
            // A refresh clears the old rows before adding the new page; a load-more appends to
            // them.
            if (!isLoadMore) {
                listView.showList();
                models.clear();
                adapter.notifyDataSetChanged();
            }
            // Rows are formatted against the report columns when an index came with this response,
            // and used as returned otherwise.
            List<HashMap<String, Object>> list = reportIndexBean == null ? response.getList()
                    : FcListFilterUtils.formatMapReportData(reportIndexBean.columnConfigs, reportIndexBean.customColumns,
                            response.getList());
            models.addAll(list);
            adapter.notifyDataSetChanged();
        } else {
            // An empty first page clears the list and shows the empty state; an empty load-more
            // leaves the current rows in place.
            if (!isLoadMore) {
                listView.showEmpty();
                if (models != null) {
                    models.clear();
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the tab is shown again, the extras are re-read and the list reloads.
        if (!hidden) {
            onExtraUpdated(getExtra());
            refreshList();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Closes an open menu popup when the tab stops being visible.
        if (!isVisibleToUser && dropDownMenu != null) {
            dropDownMenu.dismissCurrentPopupWindow();
        }
    }

    @Override
    public void onDestroyView() {
        // Closes the guide without storing the flag, clears the rows, and unregisters the receiver
        // that onInflateLayoutFinish registered, so it gets no broadcasts once the view is gone.
        hideBuildGuide(false);
        super.onDestroyView();
        models.clear();
        LocalBroadcastManager
                .getInstance(getContext())
                .unregisterReceiver(filterReceiver);
    }
}

/*
 * Shows the detail page for one feed creative and lets the user pause or launch it. The creative
 * passed in the intent fills the first view; then a pull-to-refresh cycle asks FeedIdeaPresenter
 * for fresh creative data and ReportAllPresenter for report data, and their callbacks redraw the
 * page and the ChartReportFragment. The first refresh starts only after ReportIndexPresent
 * finishes loading the report columns. A switch toggle goes through IdeaUpdatePresenter; its
 * result patches the shared creative list in FeedBaseTabFragment and sets statusChanged, which
 * decides whether a local broadcast goes out when the user leaves with Back.
 */
package com.baidu.feed.creative;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.feed.FeedIdeaPresenter;
import app.feed.IdeaUpdatePresenter;

import com.baidu.commonlib.datacenter.fragment.ChartReportFragment;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.DateUtil;
import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.melvilix.util.Pair;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.picture.ImageLoader;
import com.baidu.commonlib.umbrella.widget.SwitchButtonNew;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.commonlib.util.Navigator;
import com.baidu.commonlib.widget.dropdownmenu.DropDownMenu;
import com.baidu.datareport.CustomDataPropsActivity;
import com.baidu.feed.base.FeedBaseTabFragment;
import com.baidu.feed.creative.bean.FeedCreativeInfoV3;
import com.baidu.feed.creative.bean.FeedCreativeListResponse;
import com.baidu.feed.creative.bean.FeedCreativeUpdateRequestV2;
import com.baidu.feed.creative.bean.FeedCreativeUpdateResponseV2;
import com.baidu.feed.creative.bean.FeedMaterialStrBean;
import com.baidu.feed.unit.FeedUnitDetailActivity;
import com.baidu.feed.unit.bean.FeedListRequest;
import com.baidu.feed.unit.bean.ReportAllResponse;
import com.baidu.feed.unit.bean.ReportAllTransferData;
import com.baidu.melvilix.mobile.ui.activity.FeedPlanDetailActivity;
import com.baidu.melvilix.mobile.ui.fc.BaseFcFeedDetailActivity;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.common.wight.refresh.container.MPtrFrameLayout;
import com.baidu.uilib.common.wight.refresh.header.BlackTextPtrHeader;
import com.baidu.umbrella.bean.ReportIndexBean;
import com.baidu.umbrella.bean.ReportIndexRequest;
import com.baidu.umbrella.bean.ReportIndexResponse;
import com.baidu.wolf.sdk.common.util.ToastUtil;

import materialview.FeedMaterialViewFactory;

import app.display.DateDisplayUtils;

import app.presenter.ReportIndexPresent;

import in.srain.cube.views.ptr.PtrFrameLayout;

import feed.creative.view.BaseCreativeView;
import feed.creative.view.BigVideoCreativeView;
import feed.creative.view.NewVideoCreativeView;

import java.util.ArrayList;
import java.util.List;

import app.presenter2.ReportAllPresenter;

import app.misc.TextSizeUtils;

import in.srain.cube.views.ptr.PtrDefaultHandler;

import app.targeting.ReportNavigator;

import app.util2.FcListFilterUtils;
import app.util2.FeedFilterUtils;

public class FeedCreativeDetailActivity extends BaseFcFeedDetailActivity implements DropDownMenu.OnDropDownItemClickListener, SwitchButtonNew.OnCheckedChangeListener, ReportAllPresenter.ReportAllCallback, FeedIdeaPresenter.FeedIdeaListener {
    public static final String TAG = "FeedCreativeDetailActivity";
    /**
     * Latest creative from the server, set in onListReceived. It stays null until the first list
     * arrives, so the switch handler and the overview click do nothing before then.
     */
    public FeedCreativeInfoV3 creativeInfo;
    /**
     * Snapshot handed in by the caller. It supplies the idea id for every request and the first
     * view, and later serves as the baseline for statusChanged.
     */
    public FeedCreativeInfoV3 intentCreativeInfo;
    public FeedIdeaPresenter creativePresenter;
    /**
     * Parsed from the creative's material JSON in showCreativeView; getBrand reads it.
     */
    public FeedMaterialStrBean material;
    /**
     * Filled from creativeInfo in onListReceived and zero until then; passed on to the plan and
     * unit pages.
     */
    public long planId;
    public long unitId;
    /**
     * Only when true does sendStatusBroadcast send anything.
     */
    public boolean statusChanged = false;
    public ImageLoader imageLoader;
    /**
     * Index of the selected drop-down item, 0 to 5, mapped to a report date type by
     * getReportDateType.
     */
    public int datePosition;
    /**
     * Starts at today and is recomputed whenever datePosition changes.
     */
    public Pair<String, String> dateRange = DateUtil.calcToday(false);
    /**
     * Holds the report columns. It stays null until a column load succeeds, and until then
     * refreshes request the report with null columns.
     */
    public ReportIndexBean reportIndex;
    /**
     * Width left for the plan and unit names; stays 0 if no WindowManager is available.
     */
    public int contentMaxWidth;
    public ReportAllPresenter reportManager;
    public ReportIndexPresent reportIndexPresenter;
    /**
     * Metric the trend chart plots; replaced by the first custom column once columns load.
     */
    public String metricType = "cost";
    public FeedListRequest listRequest;
    /**
     * Single slot holding the idea id, filled in parseIntent.
     */
    public long[] ideaIdArray = new long[1];

    @BindView(R.id.feed_detail_swipe_refresh_layout)
    public MPtrFrameLayout mPtrFrameLayout;

    @BindView(R.id.feed_creative_detail_chart_tab)
    public DropDownMenu dropDownMenu;

    @BindView(R.id.feed_detail_creatives_screen_button)
    public ImageView reportSwitchScreen;

    @BindView(R.id.feed_detail_creatives_setting_button)
    public ImageView reportSetting;

    @BindView(R.id.feed_detail_creative_overview)
    public TextView overviewInfo;

    @BindView(R.id.feed_creative_detail_tendency_view)
    public FrameLayout tendencyView;

    @BindView(R.id.creative_view)
    public FrameLayout creativeView;

    @BindView(R.id.status_view)
    public TextView statusView;

    @BindView(R.id.belong_of_plan_rl)
    public RelativeLayout belongOfPlan;

    @BindView(R.id.plan_num)
    public TextView planNumView;

    @BindView(R.id.belong_of_unit_rl)
    public RelativeLayout belongOfUnit;

    @BindView(R.id.unit_num)
    public TextView unitNumView;

    @BindView(R.id.feed_detail_belongs_arrow)
    public ImageView arrowView;

    @BindView(R.id.plan_txt)
    public TextView planTxt;

    @BindView(R.id.feed_detail_creative_name)
    public TextView feedName;
    public IdeaUpdatePresenter updatePresenter;
    public SwitchButtonNew creativeSwitch;
    public ChartReportFragment chartFragment;

    /**
     * Runs on each pull and on each autoRefresh from refreshAction. It fires two independent
     * requests, and each result callback calls finishRefresh.
     */
    public PtrDefaultHandler refreshHandler = new PtrDefaultHandler() {
        @Override
        public void onRefreshBegin(PtrFrameLayout mPtrFrameLayout) {
            if (intentCreativeInfo != null) {
                creativePresenter.refresh(FeedListRequest.createIdeaDetailRequest(intentCreativeInfo.ideaid));
                List<String> customColumns = null;
                if (reportIndex != null) {
                    customColumns = reportIndex.customColumns;
                }
                // The date type comes from the current drop-down position, e.g. position 2 sends
                // type 3.
                reportManager.requestReport(getReportDateType(datePosition), customColumns);
            }
        }
    };

    @OnClick(R.id.feed_detail_creatives_setting_button)
    public void jumpToReportSetting() {
        // Opens the column settings page for this page's report type.
        Intent intent = new Intent();
        intent.putExtra("report_type", getReportType());
        intent.setClass(this, CustomDataPropsActivity.class);
        Navigator.startActivity(this, intent);

        Utils.statEvent2(this, "feed_创意详情_指标设置点击");


    }

    @OnClick(R.id.feed_detail_creatives_screen_button)
    public void jumpToReportSwitchScreen() {
        // Hands the report data last stored by onReportAllSuccess, plus the current date type and
        // columns, to the landscape data list.
        ReportNavigator.startDataList(this, transferData, getReportType(), getReportDateType(datePosition), reportIndex, 7, intentCreativeInfo.ideaid);

        Utils.statEvent2(this, "feed_创意详情_进入横屏");
    }

    @Override
    public int getContentResId() {
        return R.layout.activity_feed_creative_detail;
    }

    @Override
    public long getReportType() {
        // Every report and column request on this page uses this same type constant.
        return ReportIndexRequest.FEED_CREATIVE_REPORT_TYPE;
    }

    @Override
    public String getTitleString() {
        return getString(R.string.creative_detail_title);
    }

    @Override
    public void onBackPressed() {
        // The broadcast is sent before super finishes the activity, so listening lists can update
        // their rows.
        sendStatusBroadcast();
        super.onBackPressed();
    }

    @Override
    public void onCheckedChanged(SwitchButtonNew idSwitchButton, boolean isChecked) {
        // Both the presenter and server data must exist. Because of this guard, a programmatic
        // setChecked made before the first list arrives sends no update.
        if (updatePresenter == null || creativeInfo == null) {
            return;
        }
        Utils.statEvent2(this, "信息流推广-创意详情页开关切换");

        FeedCreativeUpdateRequestV2 feedCreativeItemInfo = new FeedCreativeUpdateRequestV2();
        feedCreativeItemInfo.ideaid = creativeInfo.ideaid;
        // The request flips the server state rather than using isChecked: a paused creative gets
        // pausestatus 0 (launch), a running one gets 1 (pause).
        feedCreativeItemInfo.pausestatus = creativeInfo.isPauseStatus() ? 0 : 1;

        updatePresenter.updateIdea(feedCreativeItemInfo);

        // This toast only announces the pending action; the final result toast comes from
        // updateCreativeStatus.
        if (creativeInfo.isPauseStatus()) {
            setToastMessage(R.string.launching);
        } else {
            setToastMessage(R.string.pausing);
        }

        Utils.statEvent2(DataManager.getInstance().getContext(), isChecked ? "操作_物料_FEED_创意_开启" : "操作_物料_FEED_创意_暂停", Utils.getSingleStatEventMap("id", intentCreativeInfo == null ? "" : String.valueOf(intentCreativeInfo.ideaid)));
    }

    @OnClick(R.id.feed_detail_creative_overview)
    public void onClickEnterOverview(View view) {
        if (creativeInfo == null) {
            return;
        }
        Utils.statEvent2(this, "信息流推广-创意详情页点击概览信息");

        Intent intent = new Intent(FeedCreativeDetailActivity.this, FeedCreativeOverviewActivity.class);
        // The overview page gets ready-made display strings rather than raw codes.
        intent.putExtra("keyFeedID", "" + creativeInfo.ideaid);
        intent.putExtra("keyFeedName", creativeInfo.ideaname);
        intent.putExtra("keyFeedStatus", getStatusText(creativeInfo.ideastatus));
        intent.putExtra("keyFeedType", getSubjectTypeName(creativeInfo.subjecttype));
        intent.putExtra("keyFeedFlowType", formatFlowTypes(creativeInfo.ftype));
        intent.putExtra("keyFeedBrand", getBrand());
        // An ideatype of 1 picks the first label and any other value the second.
        intent.putExtra("keyFeedGenerateStyle", creativeInfo.ideatype == 1 ? "程序化" : "自定义");

        startActivity(intent);

    }

    /**
     * 流量类型，格式化字符串
     */
    public final String formatFlowTypes(List<Integer> flowTypeList) {
        // Joins the flow type names with commas and no trailing comma: [1, 8] gives the two names
        // separated by one comma. A null or empty list gives the fallback label.
        if (flowTypeList != null && flowTypeList.size() != 0) {
            StringBuffer buffer = new StringBuffer("");
            // The break on the last index is what stops a comma from being added after the final
            // name.
            for (int i = 0; i < flowTypeList.size(); i++) {
                buffer.append(getFlowTypeName(flowTypeList.get(i)));
                if (i == flowTypeList.size() - 1) {
                    break;
                } else {
                    buffer.append(",");
                }
            }
            return buffer.toString();

        } else {
            return "优选流量";
        }
    }


    /**
     * Each code is a single power of two and is matched whole. A combined value such as 3 is not
     * split into bits, so it returns "--".
     */
    public final String getFlowTypeName(int flowType) {
        switch (flowType) {
            case 1:
                return "百度信息流";
            case 2:
                return "贴吧信息流";
            case 4:
                return "百青藤";
            case 8:
                return "好看视频";
            case 32:
                return "爱奇艺";
            case 65536:
                return "信息流";
            case 131072:
                return "插屏和横幅";
            case 262144:
                return "app开屏";
            case 524288:
                return "激励视频";
            default:
                return "--";
        }
    }

    /**
     * Known subject types are 1 to 7; any other value shows "--".
     */
    public final String getSubjectTypeName(int subjectType) {
        switch (subjectType) {
            case 1:
                return "网站链接";
            case 2:
                return "应用下载（IOS）";
            case 3:
                return "应用下载（Android）";
            case 4:
                return "百度小程序";
            case 5:
                return "线下";
            case 6:
                return "门店";
            case 7:
                return "电商";
            default:
                return "--";
        }
    }

    public final String getBrand() {
        // Returns an empty string until showCreativeView has parsed a material.
        if (material != null) {
            return material.brand;
        }
        return "";
    }

    @OnClick(R.id.belong_of_plan_rl)
    public void onClickEnterPlan(View view) {
        Utils.statEvent2(this, "信息流推广-创意详情页点击所属计划");

        Intent intent = new Intent(FeedCreativeDetailActivity.this, FeedPlanDetailActivity.class);
        intent.putExtra("feed_plan_id", planId);
        startActivity(intent);
    }

    @OnClick(R.id.belong_of_unit_rl)
    public void onClickEnterUnit(View view) {
        Utils.statEvent2(this, "信息流推广-创意详情页点击所属单元");

        Intent intent = new Intent(FeedCreativeDetailActivity.this, FeedUnitDetailActivity.class);
        intent.putExtra("feed_unit_id", unitId);
        // The plan name is added only when the server data has a non-empty one.
        if (creativeInfo != null && !TextUtils.isEmpty(creativeInfo.planname)) {
            intent.putExtra("feed_plan_name", creativeInfo.planname);
        }
        startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //页面统计（埋点）
        Utils.statEvent2(this, "信息流推广-进入创意详情页");

        // Views must be bound before any init step touches them.
        ButterKnife.bind(this);
        // parseIntent has to run first: initDropDownMenu reads datePosition and initPresenter
        // reads the idea id.
        parseIntent();
        imageLoader = new ImageLoader(this);
        initDropDownMenu();
        initPtrFrame();
        // Starts the column load, whose callback calls refreshAction; that is what triggers the
        // first data request.
        initPresenter();
        initView();
        // contentMaxWidth is only read in onListReceived, which runs after a network response, so
        // computing it here is early enough.
        computeContentWidth();
        Utils.statEvent2(this, "feed_ideaReport_detail");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the video players of the creative preview.
        releaseCreativeView();
    }

    @Override
    public void onDropDownItemClick(int pos, DropDownMenu.ListItemData itemData) {
        // Picking the item that is already selected does nothing, so no duplicate request is made.
        if (itemData != null && itemData.index != datePosition) {
            Utils.statEvent2(this, "信息流推广-创意详情页切换时间",
                    Utils.getSingleStatEventMap("actionTargetProps", DateDisplayUtils.getDateRangeLabel(itemData.index)));
            dateRange = DateDisplayUtils.calcDateRange(itemData.index);
            datePosition = itemData.index;
            // The new datePosition is picked up by refreshHandler when the refresh starts.
            refreshAction();
        }
    }

    @Override
    public void onDataPropsUpdate(ArrayList<String> columns) {
        // Reloads the column set. Its callback stores the new columns and refreshes the page.
        reportIndexPresenter.loadColumnsWithCache(ReportIndexRequest.FEED_CREATIVE_REPORT_TYPE, true);
    }

    @Override
    public void onReportAllSuccess(ReportAllTransferData data) {
        // The pull indicator is stopped even when the chart cannot be filled.
        finishRefresh();
        if (chartFragment == null || data == null) {
            return;
        }
        transferData = data;
        int dateType = getReportDateType(datePosition);
        // Only date types 1 and 2 come with previous-period data. Positions 0 and 1 map there;
        // position 2 maps to type 3, which gives false.
        boolean hasPreData = dateType == 2 || dateType == 1;
        chartFragment.setDataTypeInfo(FcListFilterUtils.buildDataTypeInfo(getReportType()));
        // If the totals are empty, placeholder columns are shown instead of compare items.
        if (data.sumData != null && data.sumData.getData() != null && data.sumData.getData().size() != 0) {
            chartFragment.setConsumeViewData(FcListFilterUtils.buildCompareItems(data.sumData, data.ratioData, hasPreData, getReportType()));
        } else {
            chartFragment.setConsumeViewData(FcListFilterUtils.buildColumnItems(getReportType()));
        }
        chartFragment.setDataAndRefreshTendencyChart(dateType, data.detailMap, metricType);
    }

    @Override
    public void onReportError() {
        finishRefresh();
        if (chartFragment == null) {
            return;
        }
        int dateType = getReportDateType(datePosition);
        chartFragment.setConsumeViewData(FcListFilterUtils.buildColumnItems(getReportType()));
        chartFragment.setDataAndRefreshTendencyChart(dateType, null, metricType);
    }


    @Override
    public void onStop() {
        // The popup is dismissed before the activity stops so it does not outlive the visible
        // page.
        if (dropDownMenu != null) {
            dropDownMenu.dismissCurrentPopupWindow();
        }
        super.onStop();
    }

    @Override
    public void onFailed(boolean isNoData) {
        finishRefresh();
    }


    public final void updateCreativeStatus(FeedCreativeInfoV3 info) {
        // A null result counts as a failed update.
        if (info == null) {
            ToastUtil.showToast(this, getString(R.string.operation_fail));
            return;
        }

        //更新创意缓存
        List<FeedCreativeInfoV3> creativeInfoList = FeedBaseTabFragment.creativeInfoList;
        if (EmptyUtils.notEmpty(creativeInfoList)) {
            // Only the first entry with a matching ideaid is patched.
            for (FeedCreativeInfoV3 creativeInfo : creativeInfoList) {
                if (creativeInfo.ideaid == info.ideaid) {
                    creativeInfo.pausestatus = info.pausestatus;
                    creativeInfo.ideastatus = info.ideastatus;
                    break;
                }
            }
        }
        //通知列表刷新状态
        statusChanged = intentCreativeInfo == null || info.pausestatus != intentCreativeInfo.pausestatus;

        //更新创意详情状态
        creativeInfo.pausestatus = info.pausestatus;
        creativeInfo.ideastatus = info.ideastatus;
        setStatusStyle(statusView, creativeInfo.ideastatus);

        if (info.isPauseStatus()) {
            setToastMessage(getString(R.string.pause_success));
        } else {
            setToastMessage(getString(R.string.launchSuccess));
        }
    }

    public final void parseIntent() {
        // With no intent, every intent field keeps its default.
        if (this.getIntent() == null) {
            return;
        }

        Intent intent = getIntent();
        intentCreativeInfo = (FeedCreativeInfoV3) intent.getSerializableExtra("key_creative_to_feed_detail_page");
        // A missing position defaults to 0, the first menu entry.
        datePosition = intent.getIntExtra("key_creative_date_position", 0);
        dateRange = DateDisplayUtils.calcDateRange(datePosition);

        if (intentCreativeInfo != null) {
            // The array is left unchanged when the intent carries no creative.
            ideaIdArray[0] = intentCreativeInfo.ideaid;
        }
    }

    public final String getStatusText(int status) {
        // Codes 0 to 4 are mapped; 5 and 6, which setStatusStyle draws, show "--" here.
        switch (status) {
            case 0:
                return getString(R.string.feed_material_status_on);
            case 3:
                return getString(R.string.feed_material_status_pause);
            case 2:
                return getString(R.string.feed_material_status_reviewing);
            case 1:
                return getString(R.string.feed_material_status_reject);
            case 4:
                return getString(R.string.feed_material_status_invalid);
            default:
                return "--";
        }
    }

    public final void initDropDownMenu() {
        // The second value of each pair comes back as itemData.index. It must match the positions
        // getReportDateType maps.
        List<Pair<String, Integer>> dateList = new ArrayList<>();
        dateList.add(new Pair<>("今日", 0));
        dateList.add(new Pair<>("昨日", 1));
        dateList.add(new Pair<>("最近7天", 2));
        dateList.add(new Pair<>("上周", 3));
        dateList.add(new Pair<>("本月", 4));
        dateList.add(new Pair<>("上个月", 5));
        // datePosition preselects the entry the caller passed in.
        dropDownMenu.addListMenu(dropDownMenu.createDateListItems(dateList, datePosition));
        dropDownMenu.setOnDropDownItemClickListener(this);
    }

    public final void initPtrFrame() {
        mPtrFrameLayout.setPtrHeaderViewHandler(new BlackTextPtrHeader(this));
        mPtrFrameLayout.setPtrHandler(refreshHandler);
        // Horizontal swipes do not start a pull-to-refresh.
        mPtrFrameLayout.disableWhenHorizontalMove(true);
    }

    // 下拉菜单位置转换为报表日期类型
    public final int getReportDateType(int index) {
        // Mapping from position to date type: 1 gives 1, 2 to 5 give 3 to 6, and 0 or any unknown
        // index gives 2.
        switch (index) {
            case 1:
                return 1;
            case 2:
                return 3;
            case 3:
                return 4;
            case 4:
                return 5;
            case 5:
                return 6;
            default:
                return 2;
        }
    }

    public final void initPresenter() {
        creativePresenter = new FeedIdeaPresenter(this);
        // The report presenter is tied to this one idea id, so the id must come from the intent
        // before this line runs.
        reportManager = new ReportAllPresenter(ReportIndexRequest.FEED_CREATIVE_REPORT_TYPE, 7, intentCreativeInfo.ideaid, this);
        reportIndexPresenter = new ReportIndexPresent(new NetCallBack<ReportIndexResponse>() {
            @Override
            public void onReceivedData(ReportIndexResponse response) {
                // A null or invalid column response returns without calling refreshAction.
                if (response == null || !response.validForDataProps()) {
                    return;
                }
                reportIndex = FeedFilterUtils.toReportIndexBean(response);
                if (reportIndex != null && reportIndex.customColumns != null && reportIndex.customColumns.size() > 0) {
                    // The chart follows the first custom column instead of the default "cost".
                    metricType = reportIndex.customColumns.get(0);
                }
                refreshAction();
            }

            @Override
            public void onReceivedDataFailed(long logId) {
                // A failed column load still triggers a refresh, which then uses any columns
                // already stored.
                refreshAction();
            }
        });
        reportIndexPresenter.loadColumnsWithCache(ReportIndexRequest.FEED_CREATIVE_REPORT_TYPE, false);
        updatePresenter = new IdeaUpdatePresenter(new NetCallBack<FeedCreativeUpdateResponseV2>() {
            @Override
            public void onReceivedData(FeedCreativeUpdateResponseV2 response) {
                // An empty update response is ignored without a toast.
                if (response == null || response.data == null || response.data.size() <= 0) {
                    return;
                }

                // Only the first returned creative is applied.
                FeedCreativeInfoV3 creativeInfo = response.data.get(0);
                updateCreativeStatus(creativeInfo);

            }

            @Override
            public void onReceivedDataFailed(long logId) {
                ToastUtil.showToast(FeedCreativeDetailActivity.this, getString(R.string.operation_fail));
            }
        });
    }

    public final void computeContentWidth() {
        int screenWidth = 0;

        WindowManager wm = null;
        try {
            // A failed lookup is only logged, and contentMaxWidth then stays 0.
            wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (null != wm) {
            if (wm.getDefaultDisplay() != null) {
                screenWidth = wm.getDefaultDisplay().getWidth();
                LogUtil.D(TAG, "screenWidth=" + screenWidth);
            }

            // Subtracts four times one dimension and one other from the screen width. For a 1080
            // px screen where they resolve to 51 and 75 px: 1080 - 204 - 75 = 801.
            contentMaxWidth = screenWidth - getResources().getDimensionPixelSize(R.dimen.param_17_dp) * 4 - getResources().getDimensionPixelSize(R.dimen.param_25_dp);

            LogUtil.D(TAG, "contentMaxWidth=" + contentMaxWidth);
        }
    }

    public final void initView() {
        Bundle bundle = new Bundle();
        bundle.putInt("product_code", 422);
        chartFragment = ChartReportFragment.newInstance(bundle);
        // The chart fragment is placed into data_container before any report result needs it;
        // commitAllowingStateLoss also allows the commit after state is saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.data_container, chartFragment).commitAllowingStateLoss();

        creativeSwitch = (SwitchButtonNew) this.findViewById(R.id.feed_detail_creative_switch);
        // The listener is set before setChecked. creativeInfo is still null here, so
        // onCheckedChanged returns early if the listener fires.
        creativeSwitch.setOnCheckedChangeListener(this);
        creativeSwitch.setChecked(intentCreativeInfo == null ? false : !intentCreativeInfo.isPauseStatus());

        // -1 hides the status label when no creative was passed in.
        setStatusStyle(statusView, intentCreativeInfo == null ? -1 : intentCreativeInfo.ideastatus);
        showCreativeView(intentCreativeInfo);

        planNumView.setText(intentCreativeInfo == null ? "--" : intentCreativeInfo.planname);
        unitNumView.setText(intentCreativeInfo == null ? "--" : intentCreativeInfo.unitname);
        feedName.setText(intentCreativeInfo == null || intentCreativeInfo.ideaname == null ? "--" : intentCreativeInfo.ideaname);
    }

    public final void setStatusStyle(TextView statusView, int status) {
        // Codes 0 to 6 each set text, color and background; any other value hides the label.
        if (statusView == null) {
            return;
        }
        switch (status) {
            case 0:
                statusView.setText(getText(R.string.feed_material_status_on));
                statusView.setVisibility(View.VISIBLE);
                statusView.setTextColor(ContextCompat.getColor(this, R.color.color_ff00cc75));
                statusView.setBackgroundResource(R.drawable.feed_plan_status_on_bg);
                break;
            case 3:
                statusView.setText(getText(R.string.feed_material_status_pause));
                statusView.setVisibility(View.VISIBLE);
                statusView.setTextColor(ContextCompat.getColor(this, R.color.color_fffe9532));
                statusView.setBackgroundResource(R.drawable.feed_plan_status_pause_bg);
                break;
            case 2:
                statusView.setText(getText(R.string.feed_material_status_reviewing));
                statusView.setVisibility(View.VISIBLE);
                statusView.setTextColor(ContextCompat.getColor(this, R.color.color_fffe9532));
                statusView.setBackgroundResource(R.drawable.feed_plan_status_pause_bg);
                break;
            case 1:
                statusView.setText(getText(R.string.feed_material_status_reject));
                statusView.setVisibility(View.VISIBLE);
                statusView.setTextColor(ContextCompat.getColor(this, R.color.color_ffe87188));
                statusView.setBackgroundResource(R.drawable.feed_plan_status_pause_bg);
                break;
            case 4:
                statusView.setText(getText(R.string.feed_material_status_invalid));
                statusView.setVisibility(View.VISIBLE);
                statusView.setTextColor(ContextCompat.getColor(this, R.color.color_ffe87188));
                statusView.setBackgroundResource(R.drawable.feed_plan_status_pause_bg);
                break;
            // Code 5 uses the same green style as code 0.
            case 5:
                statusView.setText("部分有效");
                statusView.setVisibility(View.VISIBLE);
                statusView.setTextColor(ContextCompat.getColor(this, R.color.color_ff00cc75));
                statusView.setBackgroundResource(R.drawable.feed_plan_status_on_bg);
                break;
            case 6:
                statusView.setText("未审核");
                statusView.setVisibility(View.VISIBLE);
                statusView.setTextColor(ContextCompat.getColor(this, R.color.color_fffe9532));
                statusView.setBackgroundResource(R.drawable.feed_plan_status_pause_bg);
                break;
            default:
                statusView.setVisibility(View.GONE);
                break;
        }

    }

    public final void showCreativeView(FeedCreativeInfoV3 creativeInfo) {


        FeedMaterialViewFactory creativeViewFactory = new FeedMaterialViewFactory(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        BaseCreativeView creativeViews = null;
        // With no creative or an empty material string, the factory is asked for a default view
        // instead.
        if (creativeInfo != null && !TextUtils.isEmpty(creativeInfo.material)) {
            try {
                // A parse failure is only logged, and the factory then gets whatever material
                // currently holds.
                material = JacksonUtil.str2Obj(creativeInfo.material, FeedMaterialStrBean.class);
                material.setIdeaType(creativeInfo.ideatype);
            } catch (Exception e) {
                e.printStackTrace();
            }
            creativeViews = creativeViewFactory.createView(material, creativeInfo.materialStyle, imageLoader);
        } else {
            creativeViews = creativeViewFactory.createView(null, -1, imageLoader);
        }
        // The old preview is kept if the factory returns null. Otherwise its videos are released
        // before the views are removed.
        if (creativeViews != null) {
            releaseCreativeView();
            creativeView.removeAllViews();
            creativeView.addView(creativeViews, params);
        }
    }

    public final void finishRefresh() {
        if (mPtrFrameLayout == null) {
            return;
        }
        // Ends the pull indicator after the layout's own delay rather than at once.
        mPtrFrameLayout.refreshCompleteDelay();
    }

    public final void releaseCreativeView() {
        if (creativeView != null && creativeView.getChildCount() > 0) {
            // Each child is checked; only the two video view types need their players freed.
            for (int i = 0; i < creativeView.getChildCount(); i++) {
                View view = creativeView.getChildAt(i);
                if (view instanceof NewVideoCreativeView) {
                    NewVideoCreativeView videoView = (NewVideoCreativeView) view;
                    videoView.release();
                } else if (view instanceof BigVideoCreativeView) {
                    BigVideoCreativeView bigVideoView = (BigVideoCreativeView) view;
                    bigVideoView.releaseVideo();
                }
            }
        }
    }

    public final void sendStatusBroadcast() {

        // Nothing is sent unless the pause state differs from the state passed in by the caller.
        if (!statusChanged) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction("from_feed_detail_page");
        // Sends the latest server copy, not the intent snapshot.
        intent.putExtra("from_feed_detail_params", creativeInfo);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void onReportAllSuccess(ReportAllResponse response) {

    }

    @Override
    public void onListReceived(FeedCreativeListResponse creativeListResponse, boolean isSearch) {
        finishRefresh();
        // An empty list keeps the intent-based view and leaves planId and unitId unchanged.
        if (creativeListResponse.isEmptyList()) {
            return;
        }
        creativeInfo = creativeListResponse.getList().get(0);
        planId = creativeInfo.planid;
        unitId = creativeInfo.unitid;
        //计算输出，自适应字号大小
        int contentWidth = contentMaxWidth - planTxt.getMeasuredWidth() - arrowView.getMeasuredWidth();
        LogUtil.D(TAG, "width=" + contentWidth);

        // The name sizes start at 16 and are fitted to contentWidth.
        setAutoSizeText(this.planNumView, creativeInfo.planname, 16, contentWidth);
        setAutoSizeText(this.unitNumView, creativeInfo.unitname, 16, contentWidth);
        showCreativeView(creativeInfo);
        // Sets the switch to match the server state. The new value comes from creativeInfo, which
        // onCheckedChanged reads.
        this.creativeSwitch.setChecked(!creativeInfo.isPauseStatus());
        setStatusStyle(this.statusView, creativeInfo.ideastatus);
        this.feedName.setText(creativeInfo.ideaname == null ? "--" : creativeInfo.ideaname);
    }

    public final void setAutoSizeText(TextView textView, String text, int maxSize, int maxWidth) {
        // A null name leaves the text view unchanged.
        if (textView == null || text == null) {
            return;
        }

        int txtSize = TextSizeUtils.fitTextSize(text, maxSize, maxWidth, this);

        LogUtil.D(TAG, "txtSize=" + txtSize);

        // The fitted size is applied in sp to match the maximum size given.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, txtSize);
        textView.setText(text);
    }

    public final void refreshAction() {
        // Skips the call if a refresh is already running, so the column load and a menu change do
        // not stack requests.
        if (mPtrFrameLayout.isRefreshing()) {
            return;
        }
        // Posting defers autoRefresh to the view's message queue; autoRefresh then calls
        // refreshHandler.onRefreshBegin.
        mPtrFrameLayout.post(new Runnable() {
            @Override
            public void run() {
                mPtrFrameLayout.autoRefresh();
            }
        });
    }

}

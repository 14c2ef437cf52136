/*
 * Shows one creative with its text, image, display URL, status and pause switch, the campaign and
 * ad group it belongs to, and a report chart for a chosen date range and device split. Startup
 * first loads the report column settings. Their callback starts a pull-to-refresh, which requests
 * the creative detail and the report at the same time. The detail reply reaches onSuccess or
 * onFailed, where two atomic counters decide whether the waiting dialog is hidden and the page is
 * bound; that reply may also trigger a segment-list request for a brand name and icon. Report
 * replies feed the chart fragment, the switch sends update requests, and going back broadcasts the
 * creative after a status change or a successful edit.
 */
package com.baidu.melvilix.idea;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.commonlib.datacenter.fragment.ChartReportFragment;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.CreativeInfo;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.melvilix.util.Pair;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.picture.ImageLoader;
import com.baidu.commonlib.umbrella.widget.SwitchButtonNew;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.commonlib.util.Navigator;
import com.baidu.commonlib.util.UIUtils;
import com.baidu.commonlib.widget.dropdownmenu.DropDownMenu;
import com.baidu.datareport.CustomDataPropsActivity;
import com.baidu.feed.unit.bean.ReportAllResponse;
import com.baidu.feed.unit.bean.ReportAllTransferData;
import com.baidu.feed.unit.bean.ReportDeviceTransferData;
import com.baidu.melvilix.bean.GetSegmentListResponse;
import com.baidu.melvilix.mobile.ui.IdeaEditActivity;
import com.baidu.melvilix.mobile.ui.IdeaPreviewActivity;
import com.baidu.melvilix.mobile.ui.fc.BaseFcFeedDetailActivity;
import com.baidu.melvilix.mobile.ui.fc.FcBaseTabFragment;
import com.baidu.melvilix.mobile.ui.fc.FcPlanDetailActivity;
import com.baidu.melvilix.mobile.ui.fc.FcUnitDetailActivity;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.common.wight.refresh.container.MPtrFrameLayout;
import com.baidu.uilib.common.wight.refresh.header.BlackTextPtrHeader;
import com.baidu.umbrella.bean.ReportIndexBean;
import com.baidu.umbrella.bean.ReportIndexResponse;
import com.baidu.wolf.sdk.common.util.ToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import app.presenter.ReportIndexPresent;
import app.presenter2.ReportAllPresenter;
import app.presenter2.ReportDevicePresenter;
import app.presenter3.SegmentListPresenter;
import app.net.SmsServiceSimplePresenter;
import app.util2.FcListFilterUtils;
import app.util2.FeedFilterUtils;
import app.util2.ReportNavigator;
import app.misc.TextSizeUtils;
import in.srain.cube.views.ptr.PtrDefaultHandler;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Acts as the listener for its own drop-down menu, pause switch, both report presenters, the
 * detail request and the segment-list request, so every reply lands in a method of this class and
 * works on its shared fields.
 */
public class FcIdeaDetailActivity extends BaseFcFeedDetailActivity implements DropDownMenu.OnDropDownItemClickListener, SwitchButtonNew.OnCheckedChangeListener, ReportAllPresenter.ReportAllCallback,
        ReportDevicePresenter.ReportDeviceCallback, SmsServiceSimplePresenter.SmsSimpleCallback, NetCallBack<GetSegmentListResponse> {

    public static final String TAG = FcIdeaDetailActivity.class.getSimpleName();

    /**
     * Index values of the date menu; mapDateTypeToReportType turns them into report time types, so
     * today (0) becomes 2 and yesterday (1) stays 1.
     */
    public static final int DATE_TYPE_TODAY = 0;
    public static final int DATE_TYPE_YESTERDAY = 1;
    /**
     * Index values of the device menu; summary reloads go to dayReportPresenter and detail reloads
     * go to devicePresenter.
     */
    public static final int DEVICE_TYPE_SUMMARY = 0;
    public static final int DEVICE_TYPE_DETAIL = 1;
    /**
     * Extra key under which onClickEdit passes the CreativeInfo to the edit screen.
     */
    public static final String KEY_CREATIVE = "key_creative";

    /**
     * Retry view; handleReloadClick is bound to the same id and restarts the full refresh.
     */
    @BindView(8899)
    View reload;
    /**
     * Failure view; showLoadFailedState shows it and hides the refresh layout, and
     * bindResponseData reverses that on a good reply.
     */
    @BindView(R.id.empty_view)
    View emptyView;
    @BindView(R.id.creative_title)
    TextView ideaName;
    /**
     * Label shown only for semi-managed creatives; both updateModeLabel and bindResponseData set
     * its visibility.
     */
    @BindView(R.id.mode)
    TextView mode;
    /**
     * Tapping opens the campaign detail for planId, which is filled from the detail reply.
     */
    @BindView(R.id.belong_of_plan)
    RelativeLayout belongOfPlan;
    @BindView(R.id.plan_num)
    TextView planNumView;
    /**
     * Tapping opens the ad group detail for unitId, which is filled from the detail reply.
     */
    @BindView(R.id.belong_of_unit)
    RelativeLayout belongOfUnit;
    @BindView(R.id.unit_num)
    TextView unitNumView;

    @BindView(R.id.fc_detail_creative_layout)
    LinearLayout creativeView;
    @BindView(R.id.arrow_img)
    ImageView arrowView;
    @BindView(R.id.state_view)
    TextView statusView;
    @BindView(R.id.overview_info)
    TextView overviewInfo;
    @BindView(R.id.tendency_view)
    FrameLayout tendencyView;

    /**
     * Added in initView; each report callback checks it for null before pushing data.
     */
    private ChartReportFragment chartFragment;
    @BindView(R.id.drop_down_menu)
    DropDownMenu dropDownMenu;
    @BindView(R.id.pull_to_refresh)
    MPtrFrameLayout mPtrFrameLayout;
    /**
     * Selected date menu index, 0 to 5, seeded from the intent and always changed together with
     * reportDataType.
     */
    private int datePosition;
    /**
     * Selects which presenter reloadReportData calls; btnDataShowH also passes whether it equals
     * summary.
     */
    private int devicePosition = DEVICE_TYPE_SUMMARY;//默认切换到汇总；
    /**
     * Report time type for the current date choice; 2 is what mapDateTypeToReportType returns for
     * today, the default date.
     */
    private int reportDataType = 2;
    /**
     * Recomputed by each confirmed status update; together with hasEditResult it decides whether
     * going back sends the change broadcast.
     */
    private boolean shouldNotifyChange = false;  // 是否刷新创意列表

    /**
     * Last detail reply; read by bindResponseData, the preview and edit launches, and
     * bindIdeaDetailViews.
     */
    private FCIdeaDetailResponse detailResponse;
    /**
     * Creative data from the detail reply; it stays null until the first bind, which is why the
     * click handlers and the switch listener check it.
     */
    private FCIdeaDetailResponse.IdeaInfo ideaDetail;
    private SwitchButtonNew creativeSwitch;
    private IdeaUpdatePresenter updatePresenter;
    private ReportAllPresenter dayReportPresenter;
    private ReportDevicePresenter devicePresenter;
    private IdeaSegmentRequest detailPresenter;
    private SegmentListPresenter guideHelper;
    /**
     * Custom column settings set by columnCallBack; while null, reports are requested with null
     * columns.
     */
    private ReportIndexBean reportIndex;
    private ReportIndexPresent reportIndexPresenter;
    /**
     * List-row bean from the intent; it supplies the initial values and is then mutated to mirror
     * later replies before it is broadcast.
     */
    private IdeaInfo ideaInfo;

    private ImageLoader imageLoader;
    /**
     * Brand name taken from the detail reply or, failing that, from the segment list; while empty,
     * bindResponseData may query the segment list.
     */
    private String merchantName;
    private String brandIconUrl;
    /**
     * Segment data from the segment-list reply, passed on to the edit screen when present.
     */
    private GetSegmentListResponse.Field segmentField;
    private String sortKey = "cost";//为了排序使用，默认消费

    /**
     * Counters for the current refresh cycle, reset at each pull; responseCount counts finished
     * detail requests and errorCount counts failed ones.
     */
    private final AtomicInteger responseCount = new AtomicInteger(0);
    private final AtomicInteger errorCount = new AtomicInteger(0);
    /**
     * Parent ids taken from the detail reply and used by the plan and unit navigation; both are 0
     * until a reply is bound.
     */
    private long unitId, planId;
    /**
     * Pixel width available to the plan and unit name rows, computed once in
     * computeContentMaxWidth.
     */
    private int contentMaxWidth;
    /**
     * Placeholder only; parseIntent replaces it with FcListFilterUtils.getBrandUserPermission().
     */
    private int userType = 4;
    /**
     * Set when the edit screen returns RESULT_OK, so going back sends the change broadcast even
     * without a status change.
     */
    private boolean hasEditResult = false;
    @BindView(R.id.name_txt)
    TextView planTxt;

    @Override
    public int getContentResId() {
        return R.layout.activity_fc_idea_detail;
    }

    @Override
    public String getTitleString() {
        return getString(R.string.creative_detail_title);
    }

    /**
     * Report type used for the column settings, both presenters, the landscape data list and the
     * chart item builders; initPresenter repeats the same literal.
     */
    @Override
    public long getReportType() {
        return 172966L;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must come before the init steps because they touch bound views, and
        // parseIntent must run before initDropDownMenu and initPresenter, which read datePosition
        // and ideaInfo.
        super.onCreate(savedInstanceState);
        Utils.statEvent2(this, "FC-NEW-进入创意详情页");
        imageLoader = new ImageLoader(this);
        // 绑定布局
        ButterKnife.bind(this);
        // 初始化参数
        parseIntent();
        // 初始化筛选器
        initDropDownMenu();
        //初始化下拉刷新
        initRefreshLayout();
        //初始化请求
        initPresenter();
        // 初始化控件
        initView();
        // Needed before the first detail reply, since bindResponseData subtracts measured widths
        // from contentMaxWidth.
        computeContentMaxWidth();
        Utils.statEvent2(this, "fc_ideaReport_detail");
    }

    /**
     * Receives the custom report columns; this callback starts the first data load at startup and
     * again after the column settings change.
     */
    private final NetCallBack<ReportIndexResponse> columnCallBack = new NetCallBack<ReportIndexResponse>() {
        @Override
        public void onReceivedData(ReportIndexResponse replyObj) {
            // An absent or invalid reply returns before refreshAction, so this call starts no
            // refresh.
            if (replyObj == null || !replyObj.validForDataProps()) {
                return;
            }
            reportIndex = FeedFilterUtils.toReportIndexBean(replyObj);
            // The first custom column becomes the chart sort key; with no custom columns sortKey
            // keeps its previous value, which starts as cost.
            if (null != reportIndex && null != reportIndex.customColumns && reportIndex.customColumns.size() > 0) {
                sortKey = reportIndex.customColumns.get(0);
            }

            refreshAction();
        }

        @Override
        public void onReceivedDataFailed(long reportType) {
            // A failed column load still refreshes; if reportIndex was never set, reloadReportData
            // then sends null columns.
            refreshAction();
        }
    };

    @Override
    public void onDataPropsUpdate(ArrayList<String> allList) {
        // Called when the column settings change; the columns are loaded again with true as the
        // second argument instead of the false used at startup, and the reply goes through
        // columnCallBack, which refreshes.
        reportIndexPresenter.loadColumnsWithCache(getReportType(), true);
    }

    /**
     * Runs when a pull or autoRefresh starts. It clears the counters so the next detail reply
     * counts as the first, then requests the detail and the report together. Without ideaInfo
     * nothing is requested.
     */
    private final PtrDefaultHandler refreshHandler = new PtrDefaultHandler() {
        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            if (ideaInfo != null) {
                resetLoadCounters();
                requestIdeaDetail();
                reloadReportData();
            }
        }
    };

    /**
     * Builds two menus. Menu 0 has six date entries whose values are the datePosition indexes 0 to
     * 5, and menu 1 has summary and per-device. The initial selections come from datePosition and
     * devicePosition, so parseIntent must already have run.
     */
    private void initDropDownMenu() {
        List dateDatas = new ArrayList<>();
        dateDatas.add(new Pair("今日", DATE_TYPE_TODAY));
        dateDatas.add(new Pair("昨日", DATE_TYPE_YESTERDAY));
        dateDatas.add(new Pair("最近7天", 2));
        dateDatas.add(new Pair("上周", 3));
        dateDatas.add(new Pair("本月", 4));
        dateDatas.add(new Pair("上个月", 5));
        dropDownMenu.addListMenu(dropDownMenu.createDateListItems(dateDatas, datePosition));
        List deviceData = new ArrayList<>();
        deviceData.add(new Pair("汇总", DEVICE_TYPE_SUMMARY));
        deviceData.add(new Pair("分设备", DEVICE_TYPE_DETAIL));
        dropDownMenu.addListMenu(dropDownMenu.createDateListItems(deviceData, devicePosition));
        dropDownMenu.setOnDropDownItemClickListener(this);
        dropDownMenu.refreshBothGravity();
    }

    /**
     * Installs the header and refreshHandler; disableWhenHorizontalMove stops sideways swipes from
     * starting a pull.
     */
    private void initRefreshLayout() {
        mPtrFrameLayout.setPtrHeaderViewHandler(new BlackTextPtrHeader(this));
        mPtrFrameLayout.setPtrHandler(refreshHandler);
        mPtrFrameLayout.disableWhenHorizontalMove(true);
    }

    @OnClick(6449)
    public void btnDataShowH() {
        // Opens the data list with the last report data, the current column settings and the
        // creative id, or 0 before detail is bound; the last argument is true in summary mode.
        ReportNavigator.startDataListActivity(this, transferData, getReportType(), reportDataType, reportIndex, 7,
                ideaDetail != null ? ideaDetail.creativeId : 0L, null, devicePosition == DEVICE_TYPE_SUMMARY);
        Utils.statEvent2(this, "fc_创意详情_进入横屏");
    }

    @OnClick(6450)
    public void btnDataShowSetting() {
        // The settings screen is told which report type to edit; changes come back through
        // onDataPropsUpdate.
        Intent intent = new Intent();
        intent.putExtra("report_type", getReportType());
        intent.setClass(this, CustomDataPropsActivity.class);
        Navigator.startActivity(this, intent);
        Utils.statEvent2(this, "fc_创意详情_指标设置点击");
    }

    private void initPresenter() {
        // ideaInfo must be non-null here because its creativeId is read directly; the column load
        // started below ends in columnCallBack, which starts the first refresh.
        long reportType = 172966L;
        dayReportPresenter = new ReportAllPresenter(reportType, 7, ideaInfo.creativeId, this);
        devicePresenter = new ReportDevicePresenter(reportType, 7, ideaInfo.creativeId, this);
        reportIndexPresenter = new ReportIndexPresent(columnCallBack);
        reportIndexPresenter.loadColumnsWithCache(reportType, false);

        updatePresenter = new IdeaUpdatePresenter(new IdeaUpdatePresenter.IdeaUpdateCallback<IdeaUpdateResponse>() {
            @Override
            public void onUpdated(long id, IdeaUpdateResponse response) {
                // Only the first entry of a non-empty reply is applied; an empty reply changes
                // nothing.
                if (!response.isEmptyList()) {
                    applyUpdatedIdea(response.getList().get(0));
                }
            }

            // 更新失败时重置动作
            @Override
            public void onUpdateFailed(long id, ResHeader reh) {
                ToastUtil.showToast(FcIdeaDetailActivity.this, getString(R.string.operation_fail));
                if (ideaInfo != null) {
                    // Puts the switch back to the pause flag stored in ideaInfo, which
                    // applyUpdatedIdea keeps in line with the last confirmed update.
                    creativeSwitch.setChecked(!ideaInfo.pause);
                }
            }
        });
        detailPresenter = new IdeaSegmentRequest();
    }

    private void initView() {
        // The chart fragment gets product code 422 in its arguments; commitAllowingStateLoss lets
        // the transaction go through even after state was saved.
        Bundle bundle = new Bundle();
        bundle.putInt("product_code", 422);
        chartFragment = ChartReportFragment.newInstance(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.data_container, chartFragment).commitAllowingStateLoss();
        // The switch is looked up by id rather than bound; its starting state mirrors the list
        // bean and is overwritten when detail arrives.
        creativeSwitch = (SwitchButtonNew) findViewById(R.id.fc_detail_creative_switch);
        creativeSwitch.setOnCheckedChangeListener(this);
        creativeSwitch.setChecked(ideaInfo != null && !ideaInfo.pause);

        // -1 is passed as the status when there is no list bean.
        setStatusView(statusView, ideaInfo == null ? -1 : ideaInfo.status);

        // bindIdeaInfoViews reads info fields directly, so this call also relies on ideaInfo being
        // non-null.
        bindIdeaInfoViews(ideaInfo);
        planNumView.setText(ideaInfo == null ? "--" : ideaInfo.campaignName);
        unitNumView.setText(ideaInfo == null ? "--" : ideaInfo.adgroupName);
        ideaName.setText(ideaInfo == null || ideaInfo.title == null ? "--" : Utils.adjustColor(this, ideaInfo.title));

        updateModeLabel();
    }

    /**
     * Hides the label for semiManaged 0 and shows it for 1; any other value leaves its visibility
     * unchanged, whereas bindResponseData shows it for every non-zero value.
     */
    private void updateModeLabel() {
        if (ideaInfo == null || ideaInfo.semiManaged == 0) {
            mode.setVisibility(View.GONE);
        } else if (ideaInfo != null && ideaInfo.semiManaged == 1) {
            mode.setVisibility(View.VISIBLE);
            mode.setText("省心投");
        }
    }

    /**
     * Sets the size that fitTextSize returns for content, with maxSp as the upper limit and
     * targetWidth in pixels; a null view or null text leaves the view untouched.
     */
    private void setAutoTextSize(TextView tv, String content, int maxSp, int targetWidth) {
        if (null == tv || null == content) {
            return;
        }
        int txtSize = TextSizeUtils.fitTextSize(content, maxSp, targetWidth, this);
        LogUtil.D(TAG, "txtSize=" + txtSize);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, txtSize);
        tv.setText(content);
    }

    @SuppressWarnings("deprecation")
    private void computeContentMaxWidth() {
        WindowManager wm = null;
        try {
            wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (wm != null) {
            int screenWidth = 0;
            if (wm.getDefaultDisplay() != null) {
                screenWidth = wm.getDefaultDisplay().getWidth();
                LogUtil.D(TAG, "screenWidth=" + screenWidth);
            }
            contentMaxWidth = screenWidth - getResources().getDimensionPixelSize(R.dimen.param_17_dp) * 4
                    - getResources().getDimensionPixelSize(R.dimen.param_25_dp);
            LogUtil.D(TAG, "contentMaxWidth=" + contentMaxWidth);
        }
    }

    /**
     * Binds the detail reply only when it is the first completed request of the cycle and none
     * failed. onSuccess increments responseCount before calling here, so the first reply after a
     * reset arrives with the count at 1, and later replies in the same cycle are ignored.
     */
    private void bindResponseData() {
        boolean queryManager = false;
        if (responseCount.get() == 1 && 0 == errorCount.get()) {
            mPtrFrameLayout.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            if (null != detailResponse && !detailResponse.isEmptyList() && null != detailResponse.getSimpleBean()) {
                FCIdeaDetailResponse.IdeaDetailInfo detailInfo = detailResponse.getSimpleBean();
                // ideaDetail is replaced on each bind, so the click handlers and the switch
                // listener work from the latest reply.
                ideaDetail = detailInfo.creativeType;
                if (ideaDetail != null) {
                    if (ideaDetail.semiManaged == 0) {
                        mode.setVisibility(View.GONE);
                    } else {
                        mode.setVisibility(View.VISIBLE);
                        mode.setText("省心投");
                    }
                    planId = ideaDetail.campaignId;
                    unitId = ideaDetail.adgroupId;
                    //动态设置计划和单元名称的布局
                    int nameMaxWidth = contentMaxWidth - planTxt.getMeasuredWidth() - arrowView.getMeasuredWidth();
                    setAutoTextSize(planNumView, ideaDetail.campaignName, 16, nameMaxWidth);
                    setAutoTextSize(unitNumView, ideaDetail.adgroupName, 16, nameMaxWidth);
                    // Switch state, status and title now follow the reply, overriding the
                    // list-bean values set in initView.
                    creativeSwitch.setChecked(!ideaDetail.pause);
                    setStatusView(statusView, ideaDetail.status);
                    ideaName.setText(ideaDetail.title == null ? "--" : Utils.adjustColor(this, ideaDetail.title));
                    bindIdeaDetailViews(detailResponse.getSimpleBean());
                }

                // 尚无商家名称时需要拉取分段信息
                if ((userType == 1 || userType == 2) && TextUtils.isEmpty(merchantName)) {
                    queryManager = true;
                }

                // Type 5 queries only when the reply also has no app name, since
                // bindIdeaDetailViews shows the app name first.
                if (userType == 5 && detailResponse != null && TextUtils.isEmpty(detailResponse.getAppName()) && TextUtils.isEmpty(merchantName)) {
                    queryManager = true;
                }

                if (queryManager) {
                    // The presenter is created once and reused across refreshes; its reply arrives
                    // in onReceivedData or onReceivedDataFailed.
                    if (null == guideHelper) {
                        guideHelper = new SegmentListPresenter(this);
                    }
                    guideHelper.loadSegments();
                }
            }
        }
    }

    private void showLoadFailedState() {
        // Counting the failure stops bindResponseData from binding until refreshHandler resets the
        // counters.
        errorCount.incrementAndGet();
        emptyView.setVisibility(View.VISIBLE);
        mPtrFrameLayout.setVisibility(View.GONE);
    }

    private void resetLoadCounters() {
        responseCount.set(0);
        errorCount.set(0);
    }

    private void checkLoadFinished() {
        // Only the first completion after a reset hides the dialog and ends the refresh indicator;
        // responseCount keeps rising after that, so later calls do nothing.
        if (responseCount.incrementAndGet() == 1) {
            // For userType 1 the dialog stays up when the merchant name is still empty or a
            // failure was counted. In that case the segment-list callbacks (onReceivedData /
            // onReceivedDataFailed) or onFailed hide it.
            if ((userType != 1) || (errorCount.get() == 0 && !TextUtils.isEmpty(merchantName))) {
                hideWaitingDialog();
            }
            finishRefresh();
        }
    }

    private void sendDetailChangedBroadcast() {
        // Sends a local broadcast carrying ideaInfo, whose pause and status applyUpdatedIdea has
        // already synced, and only after a status change or a successful edit.
        if (shouldNotifyChange || hasEditResult) {
            Intent intentDetail = new Intent();
            intentDetail.setAction("from_fc_detail_page");
            intentDetail.putExtra("from_fc_detail_params", ideaInfo);
            LocalBroadcastManager.getInstance(FcIdeaDetailActivity.this).sendBroadcast(intentDetail);
        }
    }

    public void refreshAction() {
        // Ignored while a refresh is running, so repeated triggers do not stack. autoRefresh is
        // posted to the layout's queue, so it runs after the current callback and reaches
        // refreshHandler through the handler set in initRefreshLayout.
        if (mPtrFrameLayout.isRefreshing()) {
            return;
        }
        showWaitingDialog();
        mPtrFrameLayout.post(new Runnable() {
            @Override
            public void run() {
                mPtrFrameLayout.autoRefresh();
            }
        });
    }


    private void finishRefresh() {
        if (mPtrFrameLayout == null) {
            return;
        }
        // Ends the pull indicator; both the detail path and the report paths call this, whichever
        // finishes first.
        mPtrFrameLayout.refreshCompleteDelay();
    }

    /**
     * 创意请求
     */
    private void requestIdeaDetail() {
        // Requests the creative by id, filtered by its ad group id and its own id; the reply comes
        // back to this activity's onSuccess or onFailed.
        FCIdeaDetailRequest.IdeaDetailRequestBuilder builder = new FCIdeaDetailRequest.IdeaDetailRequestBuilder();
        builder.withCreativeId(String.valueOf(ideaInfo.creativeId));
        builder.withBindFilter(String.valueOf(ideaInfo.adgroupId), String.valueOf(ideaInfo.creativeId));
        detailPresenter.request(builder.build(), this);
    }

    private void reloadReportData() {
        // Guard for calls made before initPresenter has built both presenters.
        if (dayReportPresenter == null || devicePresenter == null) {
            return;
        }

        ReportIndexBean indexs = reportIndex;
        List<String> columns = null;

        if (indexs != null) {
            columns = indexs.customColumns;
        }

        // Summary and per-device modes use different presenters, so their replies arrive in
        // onReportAllSuccess and onReportDeviceSuccess respectively.
        if (devicePosition == DEVICE_TYPE_SUMMARY) {
            dayReportPresenter.requestReport(reportDataType, columns);
        } else {
            devicePresenter.requestReport(reportDataType, columns);
        }
    }


    @Override
    public void onReportAllSuccess(ReportAllResponse replyObj) {

    }


    @Override
    public void onReportAllSuccess(ReportAllTransferData transferData) {
        // Stores the data for btnDataShowH, then fills the chart's summary cards and trend chart.
        // Comparison data is shown only for report types 2 and 1, which are the today and
        // yesterday choices.
        finishRefresh();
        if (chartFragment == null) {
            return;
        }
        this.transferData = transferData;
        boolean showCompareData = (reportDataType == 2 || reportDataType == 1);
        chartFragment.setDataTypeInfo(FcListFilterUtils.buildDataTypeInfo(getReportType()));
        // Empty or missing sums fall back to the bare column items.
        if (transferData == null || transferData.sumData == null
                || transferData.sumData.getData() == null || transferData.sumData.getData().size() == 0) {
            chartFragment.setConsumeViewData(FcListFilterUtils.buildColumnItems(getReportType()));
        } else {
            chartFragment.setConsumeViewData(FcListFilterUtils.buildCompareItems(transferData.sumData, transferData.ratioData, showCompareData, getReportType()));
        }
        // mapDateTypeToReportType(datePosition) equals reportDataType because the two always
        // change together; a null transferData sends a null detail map.
        chartFragment.setDataAndRefreshTendencyChart(mapDateTypeToReportType(datePosition), transferData == null ? null : transferData.detailMap, sortKey);
    }

    @Override
    public void onReportError() {
        // On failure the refresh indicator is ended first, then the chart is reset to the bare
        // column items and an empty trend.
        finishRefresh();
        if (chartFragment == null) {
            return;
        }
        chartFragment.setConsumeViewData(FcListFilterUtils.buildColumnItems(getReportType()));
        chartFragment.setDataAndRefreshTendencyChart(reportDataType, null, sortKey);
    }

    /**
     * 切换创意启停状态
     */
    @Override
    public void onCheckedChanged(SwitchButtonNew sbn, boolean isChecked) {
        // Ignored until detail is bound. The request flips ideaDetail.pause instead of using
        // isChecked, and the toast is chosen from the current pause flag, so a paused creative
        // shows launching. The stored state changes only when applyUpdatedIdea receives the reply.
        if (updatePresenter != null && ideaDetail != null) {
            Utils.statEvent2(this, "FC-NEW-创意详情-启停");
            IdeaUpdateRequest request = IdeaUpdateRequest.createUpdateRequest(ideaDetail.creativeId, !ideaDetail.pause);
            updatePresenter.update(request);
            setToastMessage(ideaDetail.pause ? R.string.launching : R.string.pausing);
            Utils.statEvent2(DataManager.getInstance().getContext(), isChecked ? "操作_物料_FC_创意_开启" : "操作_物料_FC_创意_暂停", Utils.getSingleStatEventMap("id", String.valueOf(ideaDetail.creativeId)));
        }
    }

    /**
     * 更新状态
     */
    private void applyUpdatedIdea(IdeaInfo info) {
        // A null entry counts as a failed operation and leaves all state unchanged.
        if (info == null) {
            ToastUtil.showToast(this, getString(R.string.operation_fail));
            return;
        }
        // Updates the matching bean in the static list shared with FcBaseTabFragment, stopping at
        // the first id match.
        if (EmptyUtils.notEmpty(FcBaseTabFragment.ideaList)) {
            for (IdeaInfo bean : FcBaseTabFragment.ideaList) {
                if (bean.creativeId == info.creativeId) {
                    bean.pause = info.pause;
                    bean.status = info.status;
                    break;
                }
            }
        }

        // Must run before ideaDetail.pause is overwritten below, otherwise the comparison would
        // always see equal values; having no bound detail also counts as a change.
        shouldNotifyChange = ideaDetail == null || (info.pause != ideaDetail.pause);

        // 更新状态信息
        if (ideaDetail != null) {
            ideaDetail.pause = info.pause;
            ideaDetail.status = info.status;
        }
        if (ideaInfo != null) {
            ideaInfo.pause = info.pause;
            ideaInfo.status = info.status;
        }
        setStatusView(statusView, info.status);
        // The toast follows the confirmed pause flag, not the requested one.
        if (info.pause) {
            setToastMessage(getString(R.string.pause_success));
        } else {
            setToastMessage(getString(R.string.launchSuccess));
        }
    }

    @OnClick(R.id.fc_detail_creative_preview_layout)
    public void onClickPreview(View v) {
        // Preview and edit need a bound ideaDetail because buildCreativeInfo reads it.
        if (ideaDetail == null) {
            return;
        }
        Utils.statEvent2(this, "FC-NEW-创意详情-预览");
        Intent intent = new Intent();
        intent.setClass(this, IdeaPreviewActivity.class);
        intent.putExtra("KEY_CREATIVE_INFO", buildCreativeInfo());
        intent.putExtra("KEY_IS_FROM_CREATIVE_DETAIL", true);
        intent.putExtra("intent_key_user_type", userType);
        // An app name takes the place of the brand name; only the brand branch also passes the
        // icon URL.
        if (null != detailResponse && !TextUtils.isEmpty(detailResponse.getAppName())) {
            intent.putExtra("chinese_domain_name", detailResponse.getAppName());
        } else {
            intent.putExtra("chinese_domain_name", merchantName);
            intent.putExtra("brand_icon_url", brandIconUrl);
        }

        startActivity(intent);
    }

    @OnClick(R.id.fc_detail_creative_edit_layout)
    public void onClickEdit(View v) {
        if (ideaDetail == null) {
            return;
        }
        Utils.statEvent2(this, "FC-NEW-创意详情-编辑");
        Intent intent = new Intent(getApplicationContext(), IdeaEditActivity.class);
        CreativeInfo creativeInfo = buildCreativeInfo();

        intent.putExtra(KEY_CREATIVE, creativeInfo);
        intent.putExtra("intent_key_user_type", userType);
        intent.putExtra("chinese_domain_name", merchantName);
        intent.putExtra("brand_icon_url", brandIconUrl);
        if (null != detailResponse) {
            intent.putExtra("chinese_domain_bind_id", detailResponse.getChineseDomainBindId());
            intent.putExtra("segment_from_idea_detail", detailResponse.getSegment());
            // With an app name the brand icon extra is removed again, so the editor gets the app
            // name alone.
            if (!TextUtils.isEmpty(detailResponse.getAppName())) {
                intent.putExtra("idea_detail_app_name", detailResponse.getAppName());
                intent.removeExtra("brand_icon_url");
            }
        }
        if (null != segmentField) {
            intent.putExtra("segment_from_segment_list", segmentField);
        }

        // Request code 0 is the one onActivityResult checks before refreshing after a successful
        // edit.
        startActivityForResult(intent, 0);
    }

    private CreativeInfo buildCreativeInfo() {
        // Copies ideaDetail into a CreativeInfo, taking shadow values where pickShadowValue
        // allows. description2 is left out when fcIdeaDesc2RemoveUser is set, and the images come
        // from the detail reply when there is one.
        CreativeInfo creativeInfo = new CreativeInfo();
        creativeInfo.setId(ideaDetail.creativeId);
        creativeInfo.setTitle(pickShadowValue(ideaDetail.title, ideaDetail.shadowTitle));
        creativeInfo.setPlanId(ideaDetail.campaignId);
        creativeInfo.setUnitId(ideaDetail.adgroupId);
        creativeInfo.setDescription1(pickShadowValue(ideaDetail.description1, ideaDetail.shadowDescription1));
        if (!DataManager.fcIdeaDesc2RemoveUser) {
            creativeInfo.setDescription2(pickShadowValue(ideaDetail.description2, ideaDetail.shadowDescription2));
        }
        creativeInfo.setPcDisplayUrl(pickShadowValue(ideaDetail.pcDisplayUrl, ideaDetail.shadowPcDisplayUrl));
        creativeInfo.setPcDestinationUrl(pickShadowValue(ideaDetail.pcDestinationUrl, ideaDetail.shadowPcDestinationUrl));
        creativeInfo.setMobileDisplayUrl(pickShadowValue(ideaDetail.mobileDisplayUrl, ideaDetail.shadowMobileDisplayUrl));
        creativeInfo.setMobileDestinationUrl(pickShadowValue(ideaDetail.mobileDestinationUrl, ideaDetail.shadowMobileDestinationUrl));
        creativeInfo.setDevice(ideaDetail.device);
        creativeInfo.setCreativePreference(ideaDetail.creativePreference);

        if (detailResponse != null && detailResponse.getSimpleBean() != null) {
            creativeInfo.mobileImageUrl = detailResponse.getSimpleBean().getMobileIdeaImage();
            creativeInfo.pcImageUrl = detailResponse.getSimpleBean().getPCIdeaImage();
        }
        creativeInfo.adType = ideaDetail.adType;
        creativeInfo.marketingTargetId = ideaDetail.marketingTargetId;

        return creativeInfo;
    }

    private String pickShadowValue(String original, String shadowValue) {
        // A shadow value wins only when either shadow flag is set and the value is non-empty. For
        // example, title A with shadowTitle B gives B when hasShadowStatus is true, and gives A
        // when shadowTitle is empty or both flags are false.
        boolean useShadow = (ideaDetail.hasShadowStatus || ideaDetail.hasMobileShadowStatus);
        if (useShadow && !TextUtils.isEmpty(shadowValue)) {
            return shadowValue;
        }
        return original;
    }

    @Override
    public void onSuccess(int id, Object object, boolean isCached) {
        if (object instanceof FCIdeaDetailResponse) {

            // Handles the detail reply; any other object skips straight to the counter.
            detailResponse = (FCIdeaDetailResponse) object;
            FCIdeaDetailResponse.BrandContent brandContent = detailResponse.getBrandContent();
            if (null != brandContent) {
                this.merchantName = brandContent.merchantName;
                this.brandIconUrl = brandContent.picUrl;
            } else {
                // Without brand content the name becomes empty rather than null, and the icon is
                // cleared.
                this.merchantName = "";
                this.brandIconUrl = null;
            }

            // 同步列表传入的创意数据
            if (ideaInfo != null) {
                String mobileDisplayUrl = detailResponse.getMobileDisplayName();
                String pcDisplayUrl = detailResponse.getPcDisplayName();
                // 域名
                if (!merchantName.equalsIgnoreCase(ideaInfo.getChineseDomain())) {
                    ideaInfo.setChineseDomain(detailResponse.getDomainContent());
                }
                if (!mobileDisplayUrl.equalsIgnoreCase(ideaInfo.mobileDisplayUrl)) {
                    ideaInfo.mobileDisplayUrl = mobileDisplayUrl;
                }
                // The PC display URL is synced only for PC-first creatives.
                if (ideaInfo.isPCFirst() && !pcDisplayUrl.equalsIgnoreCase(ideaInfo.pcDisplayUrl)) {
                    ideaInfo.pcDisplayUrl = pcDisplayUrl;
                }
            }

        }
        // Counting first lets bindResponseData see responseCount at 1 for the first reply of the
        // cycle.
        checkLoadFinished();
        bindResponseData();
    }

    @Override
    public void onFailed(int id, int ret, boolean isCached) {
        // The failure is counted only after checkLoadFinished, so that call still hides the dialog
        // for user types other than 1; the explicit hide below covers type 1.
        checkLoadFinished();
        finishRefresh();
        hideWaitingDialog();
        showLoadFailedState();
    }

    @Override
    public void onReceivedDataFailed(long reportType) {
        // The segment list failed; this only closes the dialog that may still be open for user
        // type 1.
        hideWaitingDialog();
    }

    @Override
    public void onReceivedData(GetSegmentListResponse replyObj) {

        // The dialog is hidden before the null check so that an empty reply still closes it.
        hideWaitingDialog();
        if (null == replyObj) {
            return;
        }
        // Kept for the edit screen even when it has no content.
        segmentField = replyObj.getFiled();
        if (null != segmentField && null != segmentField.content) {
            merchantName = segmentField.content.merchantName;
            brandIconUrl = segmentField.content.picUrl;
            // The URL row is rewritten only when no app name takes precedence, matching the choice
            // made in bindIdeaDetailViews.
            if (null != detailResponse && TextUtils.isEmpty(detailResponse.getAppName())) {
                setUrlText(merchantName);
                loadUrlImage(brandIconUrl);
            }
        }
    }

    /**
     * 解析intent
     */
    private void parseIntent() {
        // The permission is read before the intent check, so userType is set even without an
        // intent.
        userType = FcListFilterUtils.getBrandUserPermission();
        if (getIntent() == null) {
            return;
        }
        Intent intent = getIntent();
        // Missing extras leave ideaInfo null and the date at today.
        ideaInfo = (IdeaInfo) intent.getSerializableExtra("key_fc_idea_list_bean");
        datePosition = intent.getIntExtra("key_creative_date_position", DATE_TYPE_TODAY);
        reportDataType = mapDateTypeToReportType(datePosition);
    }

    /**
     * 根据用户选择的日期位置获取对应的报表时间类型
     */
    private int mapDateTypeToReportType(int dateType) {
        // Date index 1 maps to 1, indexes 2 to 5 map to 3 to 6, and 0 or any other value maps to
        // 2; for example, index 2 gives 3.
        switch (dateType) {

            case DATE_TYPE_YESTERDAY:
                return 1;

            case 2:
                return 3;

            case 3:
                return 4;

            case 4:
                return 5;

            case 5:
                return 6;
        }
        return 2;
    }

    @Override
    public void onDropDownItemClick(int dropDownMenuIndex, DropDownMenu.ListItemData itemData) {
        if (null == itemData) {
            return;
        }
        // Menu 0 is the date menu and menu 1 the device menu, in the order initDropDownMenu added
        // them; re-selecting the current entry returns without a reload.
        if (dropDownMenuIndex == 0) {
            if (datePosition == itemData.index) {  // 没有发生变化时不进行刷新
                return;
            }
            datePosition = itemData.index;
            reportDataType = mapDateTypeToReportType(datePosition);
            Utils.statEvent2(this, "FC-NEW-创意详情页切换时间", Utils.getSingleStatEventMap("actionTargetProps", itemData.title));
        } else if (dropDownMenuIndex == 1) {
            if (devicePosition == itemData.index) {
                return;
            }
            devicePosition = itemData.index;
            Utils.statEvent2(this, "FC-NEW-创意详情设备选择操作", Utils.getSingleStatEventMap("actionTargetProps", itemData.title));
        }
        // Only the report is reloaded, leaving the creative detail and the counters as they are;
        // any other menu index also reaches this line.
        reloadReportData();

    }

    @OnClick(8899)
    public void handleReloadClick() {
        refreshAction();
    }

    @Override
    public void onStop() {
        if (dropDownMenu != null) {
            // Closes any open menu popup before the activity stops.
            dropDownMenu.dismissCurrentPopupWindow();
        }
        super.onStop();
    }

    /**
     * 更新投放状态
     */
    private void setStatusView(TextView view, int status) {
        // A null view is skipped; the rest of the binding is done by IdeaFilters.
        if (view == null) {
            return;
        }
        IdeaFilters.bindStatusView(view, status);
    }

    /**
     * 创意投放层级查看
     */
    @OnClick(R.id.overview_info)
    public void onClickEnterOverview(View view) {
        if (ideaDetail == null) {
            return;
        }
        Utils.statEvent2(this, "FC-NEW-创意详情-进入概览");
        Intent intent = new Intent(this, FcIdeaOverviewActivity.class);
        // Passes the id as a string, the title as currently displayed, and the status text from
        // IdeaFilters.
        intent.putExtra("keyFcID", "" + ideaDetail.creativeId);
        intent.putExtra("keyFcName", ideaName.getText().toString());
        intent.putExtra("keyFcStatus", IdeaFilters.getStatusText(ideaDetail.status));
        startActivity(intent);
    }

    @OnClick(R.id.belong_of_plan)
    public void onClickEnterPlan(View view) {
        Utils.statEvent2(this, "FC-NEW-创意详情-账户树-计划");
        Intent intent = new Intent(this, FcPlanDetailActivity.class);
        // planId is 0 until a detail reply has been bound.
        intent.putExtra("fc_plan_id", planId);
        startActivity(intent);
    }

    @OnClick(R.id.belong_of_unit)
    public void onClickEnterUnit(View view) {
        Utils.statEvent2(this, "FC-NEW-创意详情-账户树-单元");
        Intent intent = new Intent(this, FcUnitDetailActivity.class);
        // unitId is 0 until a detail reply has been bound.
        intent.putExtra("feed_unit_id", unitId);
        startActivity(intent);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the edit screen opened with request code 0 refreshes the
        // page and marks it for the change broadcast.
        if (requestCode == 0 && resultCode == RESULT_OK && detailPresenter != null && ideaInfo != null) {
            hasEditResult = true;
            refreshAction();
        }
    }

    @Override
    public void onClickBack() {
        // The broadcast is sent before the base class handles the back action.
        sendDetailChangedBroadcast();
        super.onClickBack();
    }

    @Override
    public void onBackPressed() {
        sendDetailChangedBroadcast();
        super.onBackPressed();
    }

    /**
     * 绑定创意数据
     */
    private void bindIdeaInfoViews(IdeaInfo info) {
        // 创意标题
        TextView title = findViewById(R.id.title);
        // Fills the creative card from the list bean until detail arrives; the title, image,
        // description and URL views are looked up by id.
        title.setText(Utils.adjustColor(this, info.title));

        // 创意图片
        ImageView image = findViewById(R.id.image);
        if (!TextUtils.isEmpty(info.getIdeaImage())) {
            image.setVisibility(View.VISIBLE);
            imageLoader.displayImage(this, info.getIdeaImage(), image);
        } else {
            image.setVisibility(View.GONE);
        }

        // 创意描述1、2
        TextView desc = findViewById(R.id.desc);
        if (!DataManager.fcIdeaDesc2RemoveUser) {
            // Both descriptions are joined with no separator, so A and B give AB and an empty one
            // adds nothing; when fcIdeaDesc2RemoveUser is set, only description1 is shown.
            if (TextUtils.isEmpty(info.description1) && TextUtils.isEmpty(info.description2)) {
                desc.setVisibility(View.GONE);
            } else {
                desc.setVisibility(View.VISIBLE);
                desc.setText(Utils.adjustColor(this, String.format("%s%s", TextUtils.isEmpty(info.description1)
                        ? "" : info.description1, (TextUtils.isEmpty(info.description2) ? "" : info.description2))));
            }
        } else {
            if (!TextUtils.isEmpty(info.description1)) {
                desc.setVisibility(View.VISIBLE);
                desc.setText(Utils.adjustColor(this, String.format("%s", TextUtils.isEmpty(info.description1)
                        ? "" : info.description1)));
            } else {
                desc.setVisibility(View.GONE);
            }
        }

        // URL

        TextView url = findViewById(R.id.url);
        if (TextUtils.isEmpty(info.mobileDisplayUrl)
                && TextUtils.isEmpty(info.pcDisplayUrl)) {

            url.setVisibility(View.GONE);

        } else {

            // PC-first creatives show the PC URL and all others the mobile URL.
            if (info.isPCFirst()) {
                url.setText(info.pcDisplayUrl);
            } else {
                url.setText(info.mobileDisplayUrl);
            }
            url.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 绑定创意数据
     */
    private void bindIdeaDetailViews(FCIdeaDetailResponse.IdeaDetailInfo info) {
        // 创意标题
        TextView title = findViewById(R.id.title);
        // Same card as bindIdeaInfoViews but filled from the detail reply; it relies on
        // creativeType being non-null, and the mobile image wins over the PC image.
        FCIdeaDetailResponse.IdeaInfo ideaInfo = info.creativeType;
        title.setText(Utils.adjustColor(this, ideaInfo.title));

        // 创意图片
        ImageView image = findViewById(R.id.image);
        if (!TextUtils.isEmpty(info.getMobileIdeaImage())) {
            image.setVisibility(View.VISIBLE);
            imageLoader.displayImage(this, info.getMobileIdeaImage(), image);
        } else if (!TextUtils.isEmpty(info.getPCIdeaImage())) {
            image.setVisibility(View.VISIBLE);
            imageLoader.displayImage(this, info.getPCIdeaImage(), image);
        } else {
            image.setVisibility(View.GONE);
        }

        // 创意描述1、2
        TextView desc = findViewById(R.id.desc);
        if (!DataManager.fcIdeaDesc2RemoveUser) {
            if (TextUtils.isEmpty(ideaInfo.description1) && TextUtils.isEmpty(ideaInfo.description2)) {
                desc.setVisibility(View.GONE);
            } else {
                desc.setVisibility(View.VISIBLE);
                desc.setText(Utils.adjustColor(this, String.format("%s%s", TextUtils.isEmpty(ideaInfo.description1)
                        ? "" : ideaInfo.description1, (TextUtils.isEmpty(ideaInfo.description2) ? "" : ideaInfo.description2))));
            }
        } else {
            if (!TextUtils.isEmpty(ideaInfo.description1)) {
                desc.setVisibility(View.VISIBLE);
                desc.setText(Utils.adjustColor(this, String.format("%s", TextUtils.isEmpty(ideaInfo.description1)
                        ? "" : ideaInfo.description1)));
            } else {
                desc.setVisibility(View.GONE);
            }
        }

        // URL 区域
        LinearLayout urlLayout = findViewById(R.id.url_layout);
        TextView url = findViewById(R.id.url);
        ImageView brandIcon = findViewById(R.id.url_image);
        // Hides the whole URL row when both URLs are empty; a brand or app name found below can
        // show it again.
        if (TextUtils.isEmpty(ideaInfo.mobileDisplayUrl)
                && TextUtils.isEmpty(ideaInfo.pcDisplayUrl)) {
            // 推广链接为空，不显示URL 区域
            urlLayout.setVisibility(View.GONE);
        } else {
            if (ideaInfo.isPCFirst()) {
                url.setText(ideaInfo.pcDisplayUrl);
            } else {
                url.setText(ideaInfo.mobileDisplayUrl);
            }
            urlLayout.setVisibility(View.VISIBLE);
        }


        // 获取中文域名，优先使用应用名称
        String chineseDomain = "";
        String iconUrl = "";
        if (null != detailResponse && !TextUtils.isEmpty(detailResponse.getAppName())) {
            chineseDomain = detailResponse.getAppName();
        } else {
            if (userType == 1 ||
                    userType == 2 || userType == 5) {

                if (null != detailResponse) {
                    FCIdeaDetailResponse.BrandContent brandContent = detailResponse.getBrandContent();
                    if (null != brandContent) {
                        if (!TextUtils.isEmpty(brandContent.merchantName)) {
                            chineseDomain = brandContent.merchantName;
                        }

                        if (!TextUtils.isEmpty(brandContent.picUrl)) {
                            iconUrl = brandContent.picUrl;
                        }

                    } else {
                        chineseDomain = merchantName;
                        iconUrl = brandIconUrl;
                    }
                }
            }
        }
        // A name that was found replaces the URL text and makes sure the row is visible.
        if (!TextUtils.isEmpty(chineseDomain)) {
            url.setText(chineseDomain);
            if (urlLayout.getVisibility() != View.VISIBLE) {
                urlLayout.setVisibility(View.VISIBLE);
            }
        }

        // Only user type 5 shows the brand icon, and only with a non-empty URL; otherwise the icon
        // is hidden.
        if (userType == 5 && !TextUtils.isEmpty(iconUrl)) {
            // Glide.with refuses a destroyed activity, so a closing page returns here without
            // touching the icon.
            if (isFinishing() || isDestroyed()) {
                return;
            }
            // Loads the icon at 18dp with a corner radius of 9dp, which is half the size.
            Glide.with(this)
                    .load(iconUrl)
                    .apply(new RequestOptions()
                            .override(UIUtils.dp2px(this, 18f)).transform(new RoundedCorners(UIUtils.dp2px(this, 9f))))
                    .into(brandIcon);
            if (brandIcon.getVisibility() != View.VISIBLE) {
                brandIcon.setVisibility(View.VISIBLE);
            }
        } else {
            brandIcon.setVisibility(View.GONE);
        }
    }

    /**
     * 设置URL文字
     */
    private void setUrlText(String headerText) {
        // Sets the URL row text if the view exists; called after the segment list supplies a brand
        // name.
        TextView viewById = this.findViewById(R.id.url);
        if (null != viewById) {
            viewById.setText(headerText);
        }
    }

    private void loadUrlImage(String imageUrl) {
        // Shows the icon in the same 18dp size with a 9dp radius as bindIdeaDetailViews, or hides
        // it for a null or empty URL.
        ImageView viewById = this.findViewById(R.id.url_image);
        if (null != viewById) {
            if (imageUrl != null && !TextUtils.isEmpty(imageUrl)) {
                Glide.with(this).load(imageUrl)
                        .apply(new RequestOptions().override(UIUtils.dp2px(this, 18f)).
                                transform(new RoundedCorners(UIUtils.dp2px(this, 9f))))
                        .into(viewById);
                viewById.setVisibility(View.VISIBLE);
            } else {
                viewById.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onReportDeviceSuccess(ReportDeviceTransferData transferData) {
        // Per-device version of onReportAllSuccess. A null result only ends the refresh and leaves
        // the chart as it was; otherwise the PC and mobile detail maps are drawn separately.
        finishRefresh();
        if (chartFragment == null || transferData == null) {
            return;
        }

        this.transferData = transferData;
        boolean showCompareData = (reportDataType == 2 || reportDataType == 1);
        chartFragment.setDataTypeInfo(FcListFilterUtils.buildDataTypeInfo(getReportType()));
        if (transferData.sumData == null || transferData.sumData.getData() == null || transferData.sumData.getData().size() == 0) {
            chartFragment.setConsumeViewData(FcListFilterUtils.buildColumnItems(getReportType()));
        } else {
            chartFragment.setConsumeViewData(FcListFilterUtils.buildCompareItems(transferData.sumData, transferData.ratioData, showCompareData, getReportType()));
        }
        chartFragment.setDataAndRefreshTendencyChartInDevice(mapDateTypeToReportType(datePosition), transferData.pcDetailMap, transferData.mobileDetailMap, sortKey);
    }

    @Override
    public void onReportDeviceError() {
        // Resets the per-device chart to the bare column items and empty PC and mobile maps.
        finishRefresh();
        if (chartFragment == null) {
            return;
        }
        chartFragment.setConsumeViewData(FcListFilterUtils.buildColumnItems(getReportType()));
        chartFragment.setDataAndRefreshTendencyChartInDevice(reportDataType, null, null, sortKey);
    }
}

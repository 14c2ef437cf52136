/*
 * Shows one keyword's detail screen: its name, status and on/off switch, info rows for plan, unit,
 * bid, match type, live view and idea count, and an embedded chart report. Pull-to-refresh drives
 * loading. onRefreshBegin asks KeywordDetailPresenter for the keyword, ContainNumPresenter for the
 * idea count, and either the summary or the per-device report presenter, chosen by the second
 * drop-down. Their callbacks bind results into the views. keywordInfo is shared state: it is set
 * from the intent or the detail response, patched by the switch and by result screens, copied into
 * FcBaseTabFragment.keywordList, and returned on back press.
 */
package com.baidu.melvilix.mobile.ui.fc.keyword;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.commonlib.datacenter.fragment.ChartReportFragment;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.melvilix.util.Pair;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.StringUtils;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.widget.SwitchButtonNew;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.commonlib.util.Navigator;
import com.baidu.commonlib.widget.dropdownmenu.DropDownMenu;
import com.baidu.datareport.CustomDataPropsActivity;
import com.baidu.feed.unit.bean.ContainNumResponse;
import com.baidu.feed.unit.bean.ReportAllResponse;
import com.baidu.feed.unit.bean.ReportAllTransferData;
import com.baidu.feed.unit.bean.ReportDeviceTransferData;
import com.baidu.melvilix.bean.FcListRequest;
import com.baidu.melvilix.mobile.ui.ChoiceMatchPatternView;
import com.baidu.melvilix.mobile.ui.KeywordUpdateBidView;
import com.baidu.melvilix.mobile.ui.LivePromotionDetailView;
import com.baidu.melvilix.mobile.ui.fc.BaseFcFeedDetailActivity;
import com.baidu.melvilix.mobile.ui.fc.FcAccountTreeActivity;
import com.baidu.melvilix.mobile.ui.fc.FcBaseTabFragment;
import com.baidu.melvilix.mobile.ui.fc.FcPlanDetailActivity;
import com.baidu.melvilix.mobile.ui.fc.FcUnitDetailActivity;
import com.baidu.melvilix.mobile.ui.fc.keyword.bean.FcKeywordInfo;
import com.baidu.melvilix.mobile.ui.fc.keyword.bean.FcKeywordListResponse;
import com.baidu.melvilix.mobile.ui.fc.keyword.bean.FcKeywordUpdateBatchRequest;
import com.baidu.melvilix.mobile.ui.fc.keyword.bean.FcUpdateKeywordRequest;
import com.baidu.melvilix.widget.QualityTenWidget;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.common.wight.refresh.container.MPtrFrameLayout;
import com.baidu.uilib.common.wight.refresh.footer.BlackTextPtrFooter;
import com.baidu.uilib.common.wight.refresh.header.BlackTextPtrHeader;
import com.baidu.umbrella.bean.ReportIndexBean;
import com.baidu.umbrella.bean.ReportIndexResponse;

import app.presenter.ReportIndexPresent;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import presenter.KeywordDetailPresenter;
import presenter.KeywordUpdater;

import app.presenter2.ReportAllPresenter;
import app.presenter2.ReportDevicePresenter;

import app.util2.FcListFilterUtils;
import app.util2.FeedFilterUtils;
import app.util2.ReportNavigator;

import feed2.ContainNumPresenter;

import callback.ResponseCallback2;

import in.srain.cube.views.ptr.PtrHandler;

/**
 * Acts as the listener for every presenter and the drop-down menu it creates, so all network
 * results land back on this activity.
 */
public class FcKeywordDetailActivity extends BaseFcFeedDetailActivity implements KeywordDetailPresenter.KeywordDetailListener,
        ReportAllPresenter.ReportAllCallback, ReportDevicePresenter.ReportDeviceCallback, DropDownMenu.OnDropDownItemClickListener,
        ContainNumPresenter.ContainNumListener {
    public static final String EXTRA_KEYWORD_BEAN = "keyword_bean";
    public static final String EXTRA_KEYWORD_BID = "keyword_bid";
    public static final String EXTRA_ACCEPT_UNIT_BID = "keyword_accept_unit_bid";
    public static final String EXTRA_KEYWORD_ID = "keyword_id";
    public static final String EXTRA_FROM_FLAG = "fromFlag";
    public static final String EXTRA_DATA = "data";
    public static final String EXTRA_IS_UNITBID = "is_unitbid";
    /**
     * Default for keywordId before the intent supplies one, and the fallback bid when a result
     * screen returns no bid extra.
     */
    public static final int INVALID_VALUE = -1;
    /**
     * Request codes for startActivityForResult; onActivityResult matches on them, and
     * REQUEST_ORDER and REQUEST_LIVE_PROMOTION are handled the same way.
     */
    public static final int REQUEST_ORDER = 101;
    public static final int REQUEST_MATCH = 102;
    public static final int REQUEST_LIVE_PROMOTION = 103;
    /**
     * parentPosition values passed to onDropDownItemClick; they match the order in which initData
     * adds the two menus.
     */
    public static final int MENU_TIME_GROUP = 0;
    public static final int MENU_TOTAL_GROUP = 1;
    public static final String EXTRA_MATCH_PATTERN = "match_pattern";
    public static final String EXTRA_PHRASE_PATTERN = "phrase_pattern";

    @BindView(R.id.plan_status)
    public TextView planStatus;

    @BindView(R.id.plan_title)
    public TextView planTitle;

    @BindView(R.id.switch_btn)
    public SwitchButtonNew switchBtn;

    @BindView(R.id.drop_down_menu)
    public DropDownMenu dropDownMenu;

    @BindView(R.id.ptr_keyword_detail_frame)
    public MPtrFrameLayout mPtrFrameLayout;

    @BindView(R.id.line1)
    public View line1;

    @BindView(R.id.line1_title)
    public TextView line1Title;

    @BindView(R.id.line2)
    public View line2;

    @BindView(R.id.line2_title)
    public TextView line2Title;

    @BindView(R.id.line3)
    public View line3;

    @BindView(R.id.line3_divider)
    public View line3Divider;

    @BindView(R.id.line3_title)
    public TextView line3Title;

    @BindView(R.id.line4)
    public View line4;

    @BindView(R.id.line4_divider)
    public View line4Divider;

    @BindView(R.id.line4_title)
    public TextView line4Title;

    @BindView(R.id.line5)
    public View line5;

    @BindView(R.id.line5_title)
    public TextView line5Title;

    @BindView(R.id.line6)
    public View line6;

    @BindView(R.id.line7)
    public View line7;

    @BindView(R.id.line7_title)
    public TextView line7Title;

    @BindView(R.id.line8)
    public View line8;

    @BindView(R.id.line8_title)
    public TextView line8Title;

    @BindView(R.id.line_line8)
    public View lineLine8;

    @BindView(R.id.line10)
    public View line10;

    @BindView(R.id.line1_name)
    public TextView line1Name;

    @BindView(R.id.line2_name)
    public TextView line2Name;

    @BindView(R.id.line3_name)
    public TextView line3Name;

    @BindView(R.id.line4_name)
    public TextView line4Name;

    @BindView(R.id.line5_name)
    public TextView line5Name;

    @BindView(R.id.line6_name)
    public TextView line6Name;

    @BindView(R.id.mode)
    public TextView mode;

    @BindView(R.id.overview)
    public TextView overview;

    @BindView(R.id.line10_name)
    public TextView line10Name;

    @BindView(R.id.line10_arrow)
    public View line10Arrow;

    /**
     * Passed by value into both report presenters when initData constructs them, so the id must be
     * final once initIntent has run.
     */
    public long keywordId = INVALID_VALUE;
    public String emptyText = "--";
    /**
     * Index into the time menu (0 to 5); rangeType is always derived from it through setRangeType.
     */
    public int timeRangeIndex = 0;
    /**
     * 0 selects the summary report and 1 the per-device report; it also tells the landscape screen
     * which mode is shown.
     */
    public int totalRangeIndex = 0;
    /**
     * Starts at 2, the same value setRangeType gives for index 0, so an intent without
     * "range_type" stays consistent with timeRangeIndex 0.
     */
    public int rangeType = 2;
    public ChartReportFragment reportFragment;
    public ReportAllPresenter totalPresenter;
    public ReportDevicePresenter devicePresenter;
    public ReportIndexBean reportIndex;
    public ReportIndexPresent reportIndexPresenter;
    public int pendingCount = 0;
    public int retryCount = 0;

    public FcKeywordInfo keywordInfo;

    /**
     * Sort column for the tendency chart; replaced by the first custom column once the report
     * index loads.
     */
    public String sortField = "cost";

    @BindView(R.id.quality_ten_widget_pc)
    public QualityTenWidget qualityTenWidgetPc;

    @BindView(R.id.quality_ten_widget_mobile)
    public QualityTenWidget qualityTenWidgetMobile;

    public KeywordDetailPresenter detailPresenter;

    public ContainNumPresenter ideaPresenter;

    /**
     * Shows the mode label, and hides the bid and match rows unless DataManager.semiWordBidUser is
     * set.
     */
    public boolean semiManaged = false;

    public KeywordUpdater updatePresenter;

    /**
     * Order matters: views must be bound before initIntent and initView touch them, and initIntent
     * must set keywordId before initData hands it to the report presenters.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ButterKnife.bind(this);
        initIntent();
        initView();
        initData();
        initRefresh();
        Utils.statEvent2(this, "fc_keywordReport_detail");
    }

    @Override
    public int getContentResId() {
        return R.layout.fc_keyword_detail_layout;
    }

    /**
     * The same number is hard-coded in initData and onDataPropsUpdate, so all places must change
     * together.
     */
    @Override
    public long getReportType() {
        return 180363L;
    }

    @Override
    public String getTitleString() {
        return getString(R.string.fc_keyword_detail_title);
    }

    /**
     * Skipped after destruction because network callbacks can arrive after the activity is gone.
     */
    public void finishRefresh() {
        if (isDestroyedCompat()) {
            return;
        }
        mPtrFrameLayout.postRefreshComplete();
    }

    /**
     * Posting a refresh runs refreshHandler.onRefreshBegin, which reloads the detail, the idea
     * count and the report together.
     */
    public void refreshAction() {
        if (isDestroyedCompat()) {
            return;
        }
        mPtrFrameLayout.postRefreshAction();
    }

    @Override
    public void onReportAllSuccess(ReportAllResponse data) {

    }

    /**
     * Stores the data in transferData so the landscape screen reuses it. A null or empty sum falls
     * back to plain column items, and the chart receives a null map.
     */
    @Override
    public void onReportAllSuccess(ReportAllTransferData data) {
        finishRefresh();
        if(reportFragment == null){
            return;
        }
        transferData = data;
        // Comparison figures apply only for rangeType 2 or 1, that is time indexes 0 and 1; for
        // example, index 2 gives rangeType 3, so there is no comparison.
        boolean hasComparison = (rangeType == 2 || rangeType == 1);
        reportFragment.setDataTypeInfo(FcListFilterUtils.buildDataTypeInfo(getReportType()));
        if (data == null || data.sumData == null || data.sumData.getData() == null || data.sumData.getData().size() == 0) {
            reportFragment.setConsumeViewData(FcListFilterUtils.buildColumnItems(getReportType()));
        } else {
            reportFragment.setConsumeViewData(FcListFilterUtils.buildCompareItems(data.sumData,data.ratioData,
                    hasComparison, getReportType()));
        }
        reportFragment.setDataAndRefreshTendencyChart(rangeType,data == null ? null : data.detailMap, sortField);
    }

    /**
     * Unlike the summary variant, a null payload returns early and leaves the previous chart in
     * place.
     */
    @Override
    public void onReportDeviceSuccess(ReportDeviceTransferData data) {
        finishRefresh();
        if (reportFragment==null || data == null){
            return;
        }
        transferData = data;
        boolean hasComparison = (rangeType == 2 || rangeType == 1);
        reportFragment.setDataTypeInfo(FcListFilterUtils.buildDataTypeInfo(getReportType()));
        if (data.sumData == null || data.sumData.getData() == null || data.sumData.getData().size() == 0) {
            reportFragment.setConsumeViewData(FcListFilterUtils.buildColumnItems(getReportType()));
        } else {
            reportFragment.setConsumeViewData(FcListFilterUtils.buildCompareItems(data.sumData,data.ratioData,
                    hasComparison, getReportType()));
        }
        reportFragment.setDataAndRefreshTendencyChartInDevice(rangeType,data.pcDetailMap, data.mobileDetailMap,sortField);
    }

    /**
     * On failure the fragment is reset to empty column items and an empty per-device chart, so
     * stale numbers are not left on screen.
     */
    @Override
    public void onReportDeviceError() {
        finishRefresh();
        reportFragment.setConsumeViewData(FcListFilterUtils.buildColumnItems(getReportType()));
        reportFragment.setDataAndRefreshTendencyChartInDevice(rangeType,null, null,sortField);
    }

    @Override
    public void onReportError() {
        finishRefresh();
        reportFragment.setConsumeViewData(FcListFilterUtils.buildColumnItems(getReportType()));
        reportFragment.setDataAndRefreshTendencyChart(rangeType,null, sortField);
    }

    /**
     * Reloads the column set after the metric settings change; its success path calls
     * refreshAction, which reloads the report with the new columns.
     */
    @Override
    public void onDataPropsUpdate(ArrayList<String> columns) {
        reportIndexPresenter.loadColumnsWithCache(180363L, true);
    }
    @Override
    public void onNoData() {

    }

    /**
     * Ignores horizontal moves so sideways drags do not start a pull-to-refresh.
     */
    public final void initRefresh() {
        mPtrFrameLayout.setPtrHeaderViewHandler(new BlackTextPtrHeader(this));
        mPtrFrameLayout.setPtrFooterViewHandler(new BlackTextPtrFooter(this));
        mPtrFrameLayout.setPtrHandler(refreshHandler);
        mPtrFrameLayout.disableWhenHorizontalMove(true);
    }

    /**
     * Single entry point for reloading; refreshAction and the user's pull both end here.
     */
    public PtrHandler refreshHandler = new PtrHandler() {

        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            if (isDestroyedCompat()) {
                return;
            }
            //requestDetail
            detailPresenter.requestDetail(FcListRequest.createKeywordDetailRequest(
                    keywordId,semiManaged));

            // The idea count needs the adgroup id. When the screen opens with only a keyword id,
            // keywordInfo is still null here, and the count is requested later from
            // onKeywordListLoaded.
            if (null != keywordInfo){
                ideaPresenter.requestCount(keywordInfo.getAdgroupId(),7);
            }

            //requestReport
            requestReport();

        }

        @Override
        public void onLoadMoreBegin(PtrFrameLayout frame) {

        }
    };

    /**
     * The arrow is shown only for a nonzero count, and goKeywordeToIdea checks the arrow's
     * visibility, so a count of 0 makes the row non-navigable. A null count leaves the row
     * unchanged.
     */
    @Override
    public void onCountLoaded(ContainNumResponse.Count count) {
        if (null == count){
            return;
        }
        if (count.fcidea == 0){
            line10Arrow.setVisibility(View.GONE);
        }else {
            line10Arrow.setVisibility(View.VISIBLE);
        }
        line10.setVisibility(View.VISIBLE);

        line10Name.setText(String.format("%s",
                        StringUtils.isEmpty(String.valueOf(count.fcidea)) ? "0" : String.valueOf(count.fcidea)));
    }

    /**
     * Does nothing until initData has built both presenters. Columns are null until the report
     * index has loaded, which leaves the column choice to the presenter.
     */
    public final void requestReport() {
        if (totalPresenter == null || devicePresenter == null) {
            return;
        }
        List<String> columns = reportIndex == null ? null : reportIndex.customColumns;
        if (totalRangeIndex == 0) {
            totalPresenter.requestReport(rangeType, columns);
        } else {
            devicePresenter.requestReport(rangeType,columns);
        }
    }

    /**
     * Later keys override earlier ones: a keywordInfo under EXTRA_DATA replaces the plain
     * EXTRA_KEYWORD_ID. An explicit "fc_sxt_tag" boolean replaces the semiManaged flag taken from
     * the bean. For example, a bean with semiManaged 1 plus fc_sxt_tag false ends with semiManaged
     * false.
     */
    public final void initIntent() {
        if (intentContainsKey("range_type")) {
            timeRangeIndex = getExtras().getInt("range_type");
            setRangeType(timeRangeIndex);
        }
        if (intentContainsKey(EXTRA_KEYWORD_ID)) {
            keywordId = getExtras().getLong(EXTRA_KEYWORD_ID, -1L);
        }
        if (intentContainsKey(EXTRA_DATA)) {
            keywordInfo = (FcKeywordInfo) getExtras().getSerializable(EXTRA_DATA);
            keywordId = keywordInfo != null ? keywordInfo.getKeywordId() : keywordId;
            semiManaged = keywordInfo != null && keywordInfo.semiManaged == 1;
        }
        if (intentContainsKey("fc_sxt_tag")) {
            semiManaged = getExtras().getBoolean("fc_sxt_tag");
        }
    }

    /**
     * Builds every presenter, the chart fragment and the two drop-down menus. Only the
     * report-index load is started here, and it triggers the first refresh when it finishes.
     */
    public final void initData() {
        detailPresenter = new KeywordDetailPresenter(this);

        Bundle bundle = new Bundle();
        bundle.putInt("product_code", 422);
        reportFragment = ChartReportFragment.newInstance(bundle);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.data_container, reportFragment)
                .commitAllowingStateLoss();

        totalPresenter = new ReportAllPresenter(180363L, 6, keywordId, this);
        devicePresenter = new ReportDevicePresenter(180363L, 6, keywordId, this);

        // The failure callback also refreshes, so the report still loads with default columns when
        // the index cannot be fetched.
        reportIndexPresenter = new ReportIndexPresent(new NetCallBack<ReportIndexResponse>() {

            @Override
            public void onReceivedDataFailed(long requestCode) {
                refreshAction();
            }

            @Override
            public void onReceivedData(ReportIndexResponse reportIndexBean) {
                //仅判断返回数据合法性
                if (reportIndexBean == null || !reportIndexBean.validForDataProps()) {
                    return;
                }

                reportIndex = FeedFilterUtils.toReportIndexBean(reportIndexBean);
                if (reportIndex != null && reportIndex.customColumns != null && reportIndex.customColumns.size() > 0) {
                    sortField = reportIndex.customColumns.get(0);
                }
                refreshAction();

            }
        });
        reportIndexPresenter.loadColumnsWithCache(180363L, false);
        updatePresenter = new KeywordUpdater();
        // Receives the result of the batch update sent by the switch in initView.
        updatePresenter.loadKeywords(new ResponseCallback2<FcKeywordListResponse>() {
            @Override
            public void onReceivedData(FcKeywordListResponse response) {
                // The loop stops at the first null entry or once the activity is destroyed.
                for (FcKeywordInfo keywordInfo : response.getList()) {
                    if(null == keywordInfo){
                        break;
                    }
                    if (isDestroyedCompat()) {
                        break;
                    }
                    // Entries with status -1 are not copied into keywordInfo. The toast appears
                    // only when the pause state actually changed against the current keywordInfo.
                    if (keywordInfo.getStatus() != -1) {
                        if (keywordInfo.isPause() != FcKeywordDetailActivity.this.keywordInfo.isPause()) {
                            if (keywordInfo.isPause()) {
                                setToastMessage(getString(R.string.pause_success));
                            } else {
                                setToastMessage(getString(R.string.launchSuccess));
                            }
                        }
                        FcKeywordInfo currentInfo = FcKeywordDetailActivity.this.keywordInfo;
                        currentInfo.setStatus(keywordInfo.getStatus());
                        currentInfo.setPause(keywordInfo.isPause());
                        currentInfo.setMatchType(keywordInfo.getMatchType());
                        currentInfo.setPhraseType(keywordInfo.getPhraseType());
                    }
                    // Binds the response entry itself, which also refreshes the matching entry in
                    // FcBaseTabFragment.keywordList.
                    bindKeywordInfo(keywordInfo);
                }
            }

            // keywordInfo is updated only on success, so its isPause still reflects the state
            // before the toggle.
            @Override
            public void onReceivedDataFailed(long requestCode, ResHeader resHeader) {
                if (isDestroyedCompat()) {
                    return;
                }
                //失败的时候 需要修改switch在原有开关上
                switchBtn.setChecked(!FcKeywordDetailActivity.this.keywordInfo.isPause());
            }
        });
        ideaPresenter = new ContainNumPresenter(this);

        // 时间和汇总下拉菜单
        List<Pair<String, Integer>> timeList = new ArrayList<>();
        timeList.add(new Pair<>("今日", 0));
        timeList.add(new Pair<>("昨日", 1));
        timeList.add(new Pair<>("最近7天", 2));
        timeList.add(new Pair<>("上周", 3));
        timeList.add(new Pair<>("本月", 4));
        timeList.add(new Pair<>("上个月", 5));
        dropDownMenu.addListMenu(dropDownMenu.createDateListItems(timeList, timeRangeIndex));

        // Summary maps to totalRangeIndex 0 and per-device to 1; this menu is added second, so it
        // is MENU_TOTAL_GROUP.
        List<Pair<String, Integer>> totalList = new ArrayList<>();
        totalList.add(new Pair<>("汇总", 0));
        totalList.add(new Pair<>("分设备", 1));
        dropDownMenu.addListMenu(dropDownMenu.createDateListItems(totalList, totalRangeIndex));
        dropDownMenu.setOnDropDownItemClickListener(this);
        dropDownMenu.refreshBothGravity();
    }

    /**
     * Ignored until keywordInfo is known. A checked switch means running, so the request sends
     * pause = !checked. For example, switching on sends pause false.
     */
    public final void initView() {
        switchBtn.setOnCheckedChangeListener(new SwitchButtonNew.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButtonNew sbn, boolean checked) {
                if (null == keywordInfo){
                    return;
                }
                if (checked) {
                    setToastMessage(R.string.launching);
                } else {
                    setToastMessage(R.string.pausing);
                }
                // Wraps the single keyword in a one-element batch request; the outcome comes back
                // through the loadKeywords callback in initData.
                FcKeywordUpdateBatchRequest request = new FcKeywordUpdateBatchRequest();
                List<FcUpdateKeywordRequest> keywordRequests = new ArrayList<>();
                FcUpdateKeywordRequest keywordRequest = new FcUpdateKeywordRequest();
                keywordRequest.keywordId = keywordInfo.getKeywordId();
                keywordRequest.pause = !checked;
                keywordRequests.add(keywordRequest);
                request.keyWordModels = keywordRequests;
                updatePresenter.updateKeywords(request);
                Utils.statEvent2(FcKeywordDetailActivity.this,getString(R.string.fc_keyword_detail_pause_click));
                Utils.statEvent2(DataManager.getInstance().getContext(), checked?"操作_物料_FC_关键词_开启":"操作_物料_FC_关键词_暂停",
                        Utils.getSingleStatEventMap("id", String.valueOf(keywordInfo.getKeywordId())));
            }
        });
        Utils.statEvent2(getApplicationContext(),R.string.fc_keyword_detail_show);
    }

    /**
     * Takes the first entry of the response, which supersedes any bean from the intent. An empty
     * list leaves the current keywordInfo and the views as they are.
     */
    @Override
    public void onKeywordListLoaded(FcKeywordListResponse response, boolean isLoadMore) {
        if (isDestroyedCompat()) {
            return;
        }
        finishRefresh();
        if (response.isEmptyList()){
            return;
        }
        keywordInfo = response.getList().get(0);
        bindKeywordInfo(keywordInfo);
        if (null != keywordInfo && null != ideaPresenter){
            ideaPresenter.requestCount(keywordInfo.getAdgroupId(),7);
        }
    }

    @Override
    public void onFailed(boolean isLoadMore) {
    }

    /**
     * Passes the last report payload and whether summary mode is active, so the landscape screen
     * shows the same data without refetching.
     */
    @OnClick(R.id.btn_data_show_h)
    public void btnDataShowH() {
        ReportNavigator.startDataListActivity(this, transferData, getReportType(), rangeType, reportIndex, 6, keywordId ,null,totalRangeIndex == 0);
        Utils.statEvent2(this, "fc_关键词详情_进入横屏");
    }

    @OnClick(R.id.btn_data_show_setting)
    public void btnDataShowSetting() {
        Intent intent = new Intent();
        intent.putExtra("report_type",getReportType());
        intent.setClass(this, CustomDataPropsActivity.class);
        Navigator.startActivity(this, intent);
        Utils.statEvent2(this, "fc_关键词详情_指标设置点击");
    }

    /**
     * Converts a menu index to the report's range code: 0→2, 1→1, 2→3, 3→4, 4→5, 5→6. Any other
     * index falls back to 2, the same as index 0.
     */
    public void setRangeType(int timeRangeIndex) {
        switch (timeRangeIndex) {
            case 0: this.rangeType = 2; break;
            case 1: this.rangeType = 1; break;
            case 2: this.rangeType = 3; break;
            case 3: this.rangeType = 4; break;
            case 4: this.rangeType = 5; break;
            case 5: this.rangeType = 6; break;
            default: this.rangeType = 2; break;
        }
    }

    /**
     * After updating the views, copies price, match, phrase, pause and status into the equal entry
     * of the static FcBaseTabFragment.keywordList, so the list screen reflects edits without
     * reloading. Only the first match is updated.
     */
    public final void bindKeywordInfo(FcKeywordInfo keywordInfo) {
        if (keywordInfo == null) {
            return;
        }
        planTitle.setText(keywordInfo.getKeyword());
        switchBtn.setChecked(!keywordInfo.isPause());
        bindStatus(keywordInfo.getStatus());
        bindModeView();
        bindKeywordLines(keywordInfo);
        if (EmptyUtils.isEmpty(FcBaseTabFragment.keywordList)){
            return;
        }
        for (FcKeywordInfo listInfo : FcBaseTabFragment.keywordList) {
            if (!listInfo.equals(keywordInfo)){
                continue;
            }
            listInfo.setPrice(keywordInfo.getPrice());
            listInfo.setMatchType(keywordInfo.getMatchType());
            listInfo.setPhraseType(keywordInfo.getPhraseType());
            listInfo.setPause(keywordInfo.isPause());
            listInfo.setStatus(keywordInfo.getStatus());
            break;
        }
    }

    /**
     * Row numbers are fixed layout slots. Rows 6 to 8 are always hidden, and row 10 is shown only
     * after the idea count arrives.
     */
    public final void bindKeywordLines(FcKeywordInfo keywordInfo) {
        //计划
        line1.setVisibility(View.VISIBLE);
        line1Name.setText(keywordInfo.getCampaignName());
        line1Title.setText("所属计划");
        //单元
        line2.setVisibility(View.VISIBLE);
        line2Name.setText(keywordInfo.getAdgroupName());
        line2Title.setText("所属单元");
        //关键词出价
        if (semiManaged && !DataManager.semiWordBidUser) {
            line3.setVisibility(View.GONE);
            line3Divider.setVisibility(View.GONE);
        } else {
            line3.setVisibility(View.VISIBLE);
            line3Divider.setVisibility(View.VISIBLE);
            line3Title.setText(R.string.adgroup_detail_bid);
            double realPrice ;
            // A zero keyword price means the unit bid applies, so the adgroup price is shown. For
            // example, price 0 with adgroup price 1.5 shows the formatted 1.5. A negative value,
            // such as -1 from a result screen that returned no bid, shows "¥--".
            if (keywordInfo.getPrice() != 0){
                realPrice = keywordInfo.getPrice();
            }else {
                realPrice = keywordInfo.getAdgroupPrice();
            }
            line3Name.setText(String.format(Locale.getDefault(), "¥%s", realPrice < 0 ? emptyText : "" + Utils.getMoneyNumber(realPrice)));
        }
        //匹配方式
        if (semiManaged && !DataManager.semiWordBidUser) {
            line4.setVisibility(View.GONE);
            line4Divider.setVisibility(View.GONE);
        } else {
            line4.setVisibility(View.VISIBLE);
            line4Divider.setVisibility(View.VISIBLE);
            // Match type 1 is exact. Type 2 is phrase for phrase types 1 or 2 and smart for phrase
            // type 3. Type 3 is smart. Any other combination leaves the row empty.
            String matchType = "";
            if (keywordInfo.getMatchType() == 1) {
                matchType = "精确匹配";
            } else if (keywordInfo.getMatchType() == 2) {
                if (keywordInfo.getPhraseType() == 1 || keywordInfo.getPhraseType() == 2) {
                    matchType = "短语匹配";
                } else if (keywordInfo.getPhraseType() == 3){
                    matchType = "智能匹配";
                }
            } else if (keywordInfo.getMatchType() == 3){
                matchType = "智能匹配";
            }

            line4Name.setText(matchType);
            line4Title.setText("匹配方式");
        }

        //推广实况
        line5Name.setText("");
        line5Title.setText("推广实况");
        // The live-view row is shown only when DataManager has no target user name.
        if (TextUtils.isEmpty(DataManager.getInstance().getTargetUserName())){
            line5.setVisibility(View.VISIBLE);
        }else {
            line5.setVisibility(View.GONE);
        }
        line6.setVisibility(View.GONE);
        line7.setVisibility(View.GONE);
        line8.setVisibility(View.GONE);
    }

    /**
     * Results update keywordInfo in place and rebind it, so the switch, the rows and the shared
     * list entry all reflect the change.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_ORDER || requestCode == REQUEST_LIVE_PROMOTION) {
            if (data == null) {
                return;
            }
            // The live-promotion screen returns its bid under the same key as the bid editor. A
            // missing extra yields -1, which bindKeywordLines shows as "--".
            double keywordBid = data.getDoubleExtra(EXTRA_KEYWORD_BID, INVALID_VALUE);
            keywordInfo.setPrice(keywordBid);
            bindKeywordInfo(keywordInfo);
        } else if (requestCode == REQUEST_MATCH) {
            if (data == null) {
                return;
            }
            // Missing extras default to 0, which matches no match type and leaves the match row
            // blank.
            int updateMatchPattern = data.getIntExtra("updae_match_pattern", 0);
            int updatePhrasePattern = data.getIntExtra("updae_phrase_pattern", 0);
            keywordInfo.setMatchType(updateMatchPattern);
            keywordInfo.setPhraseType(updatePhrasePattern);
            bindKeywordInfo(keywordInfo);
        }
    }

    /**
     * Returns the possibly edited keywordInfo to the caller under "feed_unit_bean"; it can be null
     * if no detail ever loaded.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("feed_unit_bean", keywordInfo);
        setResult(Activity.RESULT_OK, intent);
        super.onBackPressed();
    }

    @OnClick(R.id.line2)
    public void goUnit(View view) {
        if (keywordInfo == null) {
            return;
        }
        Intent intent = new Intent(this, FcUnitDetailActivity.class);
        intent.putExtra("feed_unit_id", keywordInfo.getAdgroupId());
        startActivity(intent);
        Utils.statEvent2(getApplicationContext(),R.string.fc_keyword_detail_adgroup_click);
    }

    @OnClick(R.id.line1)
    public void goPlan(View view) {
        if (keywordInfo == null) {
            return;
        }
        Intent intent = new Intent(this, FcPlanDetailActivity.class);
        intent.putExtra("fc_plan_id", keywordInfo.getCampaignId());
        startActivity(intent);
        Utils.statEvent2(getApplicationContext(),R.string.fc_keyword_detail_campaign_click);
    }

    /**
     * Semi-managed keywords cannot open the bid editor; the new bid comes back through
     * REQUEST_ORDER.
     */
    @OnClick(R.id.line3)
    public void goOrder(View view) {
        if (keywordInfo == null){
            return;
        }
        if (keywordInfo.semiManaged == 1){
            return;
        }
        Intent adgroupIntent = new Intent();
        adgroupIntent.putExtra(EXTRA_KEYWORD_ID, keywordInfo.getKeywordId());
        adgroupIntent.putExtra("keyword_name", keywordInfo.getKeyword());
        adgroupIntent.putExtra(EXTRA_KEYWORD_BEAN, keywordInfo);
        adgroupIntent.setClass(getApplicationContext(), KeywordUpdateBidView.class);
        startActivityForResult(adgroupIntent, REQUEST_ORDER);
        Utils.statEvent2(getApplicationContext(),R.string.fc_keyword_detail_order_click);
    }

    /**
     * Sends the current match, phrase and wmatchprefer values; the chosen pattern returns through
     * REQUEST_MATCH.
     */
    @OnClick(R.id.line4)
    public void goMatch(View view) {
        if (keywordInfo == null){
            return;
        }
        if (keywordInfo.semiManaged == 1){
            return;
        }
        Intent adgroupIntent = new Intent();
        adgroupIntent.putExtra(EXTRA_MATCH_PATTERN, keywordInfo.getMatchType());
        adgroupIntent.putExtra(EXTRA_PHRASE_PATTERN, keywordInfo.getPhraseType());
        adgroupIntent.putExtra(EXTRA_KEYWORD_ID, keywordInfo.getKeywordId());
        adgroupIntent.putExtra(EXTRA_ACCEPT_UNIT_BID, keywordInfo.wmatchprefer);
        adgroupIntent.setClass(getApplicationContext(), ChoiceMatchPatternView.class);
        startActivityForResult(adgroupIntent, REQUEST_MATCH);
        Utils.statEvent2(getApplicationContext(),R.string.fc_keyword_detail_match_click);
    }

    /**
     * Uses startActivityForResult so that a bid changed on the live view flows back like an edit
     * in the bid editor.
     */
    @OnClick(R.id.line5)
    public void goLivePromotion(View view) {
        if (keywordInfo == null){
            return;
        }
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), LivePromotionDetailView.class);
        intent.putExtra("key_keyword", keywordInfo.getKeyword());
        startActivityForResult(intent, REQUEST_LIVE_PROMOTION);
        StatWrapper.onEvent(this, getString(R.string.live_promotion_statistics_click_in_keyword_id), getString(R.string.mobile_statistics_click_label_default), 1);

        Utils.statEvent2(getApplicationContext(),R.string.fc_keyword_detail_live_click);
    }

    /**
     * Reselecting the current item is still logged but does not reload. A new time index also
     * updates rangeType. Either change reloads only the report, not the keyword detail or the idea
     * count.
     */
    @Override
    public void onDropDownItemClick(int parentPosition, DropDownMenu.ListItemData listItemData) {
        if (listItemData == null) {
            return;
        }
        if (parentPosition == MENU_TIME_GROUP) {
            Utils.statEvent2(getApplicationContext(),R.string.fc_keyword_detail_switch_time_click);
            if (listItemData.index == timeRangeIndex) {
                return;
            }
            timeRangeIndex = listItemData.index;
            setRangeType(timeRangeIndex);

        } else if (parentPosition == MENU_TOTAL_GROUP) {
            Utils.statEvent2(getApplicationContext(),R.string.fc_keyword_detail_switch_total_click);
            if (listItemData.index == totalRangeIndex) {
                return;
            }
            totalRangeIndex = listItemData.index;
        }
        requestReport();
    }

    /**
     * Closes any open drop-down popup before the activity stops, so it is not left attached.
     */
    @Override
    public void onStop(){
        if (dropDownMenu != null){
            dropDownMenu.dismissCurrentPopupWindow();
        }
        super.onStop();
    }

    /**
     * Depends only on semiManaged, so it must run after initIntent has settled that flag.
     */
    public final void bindModeView() {
        //省心投账户显示省心投 其他情况隐藏
        if (semiManaged) {
            mode.setVisibility(View.VISIBLE);
            mode.setText("省心投");
        } else {
            mode.setVisibility(View.GONE);
        }
    }
    /**
     * Passes the status text as currently displayed, so the overview shows the same label as the
     * header.
     */
    @OnClick(R.id.overview)
    public void goOverview(View view) {
        if (null == keywordInfo){
            return;
        }
        Intent intent = new Intent(this,FcKeywordOverViewActivity.class);
        intent.putExtra("keyFcData", keywordInfo);
        intent.putExtra("keyFcStatus",planStatus.getText().toString());
        startActivity(intent);
        Utils.statEvent2(getApplicationContext(),R.string.fc_keyword_detail_overview_click);
    }

    /**
     * FcListFilterUtils.applyUnitStatusView sets the label for the status code; the view is made
     * visible first because it can start hidden.
     */
    public final void bindStatus(int status) {
        planStatus.setVisibility(View.VISIBLE);
        FcListFilterUtils.applyUnitStatusView(planStatus, status);
    }

    /**
     * Navigable only when onCountLoaded has shown the arrow, that is when at least one idea
     * exists. It opens the account tree on page 6 for the keyword's adgroup.
     */
    @OnClick(R.id.line10)
    public void goKeywordeToIdea(View view) {
        if (keywordInfo == null || line10Arrow.getVisibility() != View.VISIBLE) {
            return;
        }
        Intent intent = new Intent(this,FcAccountTreeActivity.class);
        intent.putExtra("keyPage", 6);
        intent.putExtra("keyFeedID", keywordInfo.getAdgroupId());
        intent.putExtra("keyFeedName", keywordInfo.getAdgroupName());
        Navigator.startActivity(this,intent);
        Utils.statEvent2(getApplicationContext(),R.string.fc_keyword_detail_account_tree_click);
    }
}

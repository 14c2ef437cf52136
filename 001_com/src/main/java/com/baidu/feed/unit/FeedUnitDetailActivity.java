/*
 * Shows the detail screen for one feed ad unit: its name, on/off switch, status tags, bid rows,
 * creative count and a report chart for a chosen date range. onCreate binds the views, reads the
 * unit id, date range and conversion type from the intent, creates the presenters, and requests
 * the report. When the report column settings arrive, refreshAction posts a refresh to the
 * pull-to-refresh container, whose handler reloads the unit, the creative count and the report.
 * Each callback updates its own part of the screen. Every change to the unit is written back as
 * the activity result under "feed_unit_bean", so the caller gets the latest bean.
 */
package com.baidu.feed.unit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.commonlib.datacenter.commom.DataCenterUtils;
import com.baidu.commonlib.datacenter.fragment.ChartReportFragment;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.melvilix.util.Pair;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.widget.SwitchButtonNew;
import com.baidu.commonlib.util.Navigator;
import com.baidu.commonlib.widget.dropdownmenu.DropDownMenu;
import com.baidu.datareport.CustomDataPropsActivity;
import com.baidu.feed.unit.bean.ContainNumResponse;
import com.baidu.feed.unit.bean.FeedListRequest;
import com.baidu.feed.unit.bean.FeedUnitInfoV3;
import com.baidu.feed.unit.bean.FeedUnitListResponse;
import com.baidu.feed.unit.bean.ReportAllResponse;
import com.baidu.feed.unit.bean.ReportAllTransferData;
import com.baidu.melvilix.mobile.ui.activity.FeedAccountTreeActivity;
import com.baidu.melvilix.mobile.ui.activity.FeedPlanDetailActivity;
import com.baidu.melvilix.mobile.ui.activity.FeedUnitOverViewActivity;
import com.baidu.melvilix.mobile.ui.fc.BaseFcFeedDetailActivity;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.common.wight.refresh.container.MPtrFrameLayout;
import com.baidu.uilib.common.wight.refresh.footer.BlackTextPtrFooter;
import com.baidu.uilib.common.wight.refresh.header.BlackTextPtrHeader;
import com.baidu.umbrella.bean.ReportIndexBean;
import com.baidu.umbrella.bean.ReportIndexResponse;
import com.baidu.umbrella.bean.ReportIndexRequest;
import com.baidu.wolf.sdk.common.util.ToastUtil;

import app.presenter.ReportIndexPresent;

import app.presenter2.ReportAllPresenter;

import in.srain.cube.views.ptr.PtrHandler;

import app.targeting.ReportNavigator;

import app.util2.FcListFilterUtils;
import app.util2.FeedFilterUtils;

import feed2.ContainNumPresenter;
import feed2.FeedUnitModifyPresenter;
import feed2.UnitListPresenter2;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FeedUnitDetailActivity extends BaseFcFeedDetailActivity implements FeedUnitModifyPresenter.UnitUpdateListener,
        UnitListPresenter2.UnitListCallback, ReportAllPresenter.ReportAllCallback,
        DropDownMenu.OnDropDownItemClickListener, ContainNumPresenter.ContainNumListener {

    /**
     * Intent extra key for the conversion type. initIntent reads it, and onUnitsLoaded copies it
     * onto every loaded unit.
     */
    public static final String ocpcTransTypeKey   = "feedUnitOCPCTransTypeKey";
    /**
     * Stays null until onUnitsLoaded delivers the first unit. Every click handler and onUpdated
     * return early while it is null.
     */
    public FeedUnitInfoV3 unitInfo;
    public long   unitId    = -1;
    /**
     * "--" marks a count that has not loaded yet. Both "--" and "0" hide the creative row's arrow
     * and make goCreativeList do nothing.
     */
    public String ideaCount = "--";
    public String planName  = "";
    /**
     * rangeType and dropDownIndex are drop-down positions (0 to 5). dateRange is the report value
     * that setRangeType maps them to. Its default of 2 matches position 0, so the first report
     * request agrees with the first menu item.
     */
    public int rangeType = 0;
    public int dateRange = 2;
    public int dropDownIndex = 0;

    public  int pendingFlag = 0;

    /**
     * The metric the trend chart plots. The reportIndexLoader callback replaces this default with
     * the first custom column once the column settings load.
     */
    public String dataType = "cost";

    public UnitListPresenter2 detailPresenter;
    public ReportAllPresenter reportLoader;
    public FeedUnitModifyPresenter switchPresenter;
    public ReportIndexPresent reportIndexLoader;
    /**
     * Custom report column settings. While this is null, report requests are sent with null column
     * names.
     */
    public ReportIndexBean reportIndex;
    public ContainNumPresenter creativeLoader;

    @BindView(R.id.feed_detail_plan_name)
    public TextView planTitle;
    @BindView(R.id.feed_detail_switch_status)
    public SwitchButtonNew switchBtn;
    @BindView(R.id.data_line_1_name)
    public TextView line1Name;
    @BindView(R.id.data_line_2)
    public View line2;
    @BindView(R.id.data_line_2_name)
    public TextView line2Name;

    @BindView(R.id.data_line_3)
    public View line3;
    @BindView(R.id.data_line_3_name)
    public TextView line3Name;
    @BindView(R.id.data_line_3_title)
    public TextView line3Title;

    @BindView(R.id.data_line_4)
    public View line4;
    @BindView(R.id.data_line_4_name)
    public TextView line4Name;
    @BindView(R.id.data_line_4_title)
    public TextView line4Title;

    @BindView(R.id.osd_bair_container)
    public View bindSourceContainer;
    @BindView(R.id.osd_bair_container_line_id)
    public View bindSourceContainerLine;
    @BindView(R.id.osd_bair_name)
    public TextView bidSource;

    @BindView(R.id.data_line_5)
    public View line5;
    @BindView(R.id.data_line_5_name)
    public TextView line5Title;
    @BindView(R.id.data_line_5_switch_ocpc)
    public SwitchButtonNew line5SwitchBtn;

    @BindView(R.id.data_line_6_arrow)
    public View line6Arrow;
    @BindView(R.id.data_line_6_name)
    public TextView line6Name;

    @BindView(R.id.feed_detail_action_overview)
    public TextView overview;

    /**
     * Chart fragment created in initData. The report callbacks fill it, and onReportAllSuccess
     * skips updates while it is null.
     */
    public ChartReportFragment reportFragment;
    @BindView(R.id.feed_detail_plan_unit_type)
    public TextView unitType;
    @BindView(R.id.feed_detail_plan_object)
    public TextView planObject;
    @BindView(R.id.feed_detail_plan_status)
    public TextView planStatus;
    @BindView(R.id.feed_detail_ocpc_deep_trans_type)
    public TextView deepTransType;
    @BindView(R.id.feed_detail_ocpc_status)
    public TextView ocpxStatus;
    @BindView(R.id.feed_detail_unit_unefficient)
    public TextView unitUnefficient;

    @BindView(R.id.detail_data_line_deep_trans)
    public View deepTransTypeLine;
    @BindView(R.id.deep_trans_name)
    public TextView deepTransTypeName;
    @BindView(R.id.ptr_container)
    public MPtrFrameLayout mPtrFrameLayout;

    @BindView(R.id.drop_menu)
    public DropDownMenu dropDownMenu;

    @BindView(R.id.action_report_setting)
    public ImageView reportSetting;
    @BindView(R.id.action_report_switch_screen)
    public ImageView reportSwitchScreen;

    /**
     * Stays null unless the intent carries ocpcTransTypeKey. When the key is present but its value
     * is null, the fallback is the empty string.
     */
    public String ocpcTransType = null;

    @Override
    public void onCountLoaded(ContainNumResponse.Count count) {
        if(count==null){
            return;
        }
        ideaCount = String.valueOf(count.feed_IDEA);
        line6Name.setText(String.format("%s个", ideaCount));
        line6Arrow.setVisibility(TextUtils.equals(ideaCount,"0")?View.INVISIBLE:View.VISIBLE);
    }


    /**
     * True only for a unit that is not a scene plan (planType 4) and has an ocpc block with a
     * non-null, non-zero deepTransType. It reads unitInfo directly, so callers must run after a
     * unit has loaded.
     */
    public final boolean hasDeepTransType(){
        return !(unitInfo.planType == 4 || unitInfo.ocpc == null ||
                unitInfo.ocpc.deepTransType == null || unitInfo.ocpc.deepTransType == 0);
    }

    /**
     * Each pull-down refresh reloads three things in parallel: the unit detail by id, the creative
     * count, and the report for the current dateRange. Their results return through onUnitsLoaded,
     * onCountLoaded and onReportAllSuccess.
     */
    public PtrHandler refreshHandler = new PtrHandler() {
        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            // A refresh can be posted after the activity is torn down. The destroyed check stops
            // presenter calls at that point.
            if(isDestroyedCompat()){
                return;
            }
            detailPresenter.loadMore(FeedListRequest.createUnitDetailRequest(unitId));
            creativeLoader.requestCount(unitId,2);
            getData();

        }
        @Override
        public void onLoadMoreBegin(PtrFrameLayout frame) {
        }

    };

    /**
     * Must run after ButterKnife.bind, because it uses the bound mPtrFrameLayout. It must also run
     * after initData, because a refresh calls the presenters created there.
     */
    public final void initPtrFrame() {
        mPtrFrameLayout.setPtrHeaderViewHandler(new BlackTextPtrHeader(this));
        mPtrFrameLayout.setPtrFooterViewHandler(new BlackTextPtrFooter(this));
        mPtrFrameLayout.setPtrHandler(refreshHandler);
        // disable pull-to-refresh when move horizontally
        mPtrFrameLayout.disableWhenHorizontalMove(true);
    }

    /**
     * Hides the given inner view of a bid row when the deep-conversion row will not be shown
     * beneath it.
     */
    public final void hideIfNotOcpc(View child) {
        if(!hasDeepTransType()) {
            child.setVisibility(View.GONE);
        }
    }

    public final boolean isScenePlan() {
        return unitInfo.planType == 4;
    }

    /**
     * Uses the name that DataCenterUtils returns for the type. An empty name hides the tag, which
     * is what refreshUnitInfo gets by passing 0 when there is no ocpc block or no deep type.
     */
    public final void showDeepTransType(int deepTransType) {
        String deepTransString = DataCenterUtils.getDeepTransTypeName(deepTransType);
        if(TextUtils.isEmpty(deepTransString)){
            this.deepTransType.setVisibility(View.GONE);
        }else{
            this.deepTransType.setVisibility(View.VISIBLE);
            this.deepTransType.setText(deepTransString);
        }
    }

    /**
     * The bid-source row is shown only when all of these hold: the global feedPlanBidUser flag is
     * set, the unit is not a scene plan, bstype is not 3, and subjecttype is 1, 2, 3 or 7. For
     * example, subjecttype 5 hides the row even for a bid user.
     */
    public final boolean isBidEditable(FeedUnitInfoV3 unitInfo) {
        return DataManager.feedPlanBidUser && unitInfo.planType != 4
                && unitInfo.bstype != 3 && (1 == unitInfo.subjecttype ||
                        2 == unitInfo.subjecttype ||
                        3 == unitInfo.subjecttype ||
                        7 == unitInfo.subjecttype);
    }

    public final void refreshLines(FeedUnitInfoV3 unitInfo) {
        // Prefers the plan name from the unit and falls back to the name passed in the intent.
        line1Name.setText(TextUtils.isEmpty(unitInfo.planname) ? planName : unitInfo.planname);
        if (unitInfo.targeting != null) {
            line2.setVisibility(View.VISIBLE);
            line2Name.setText("年龄、性别、学历、用户意图");
        } else {
            line2.setVisibility(View.GONE);
        }

        // "--" is shown as "0个", so an unloaded count reads as zero, but the arrow stays hidden in
        // both cases.
        line6Name.setText(String.format("%s个", ideaCount.equals("--") ? "0" : ideaCount));
        line6Arrow.setVisibility(TextUtils.equals(ideaCount, "0")||TextUtils.equals(this.ideaCount,"--")?
                View.INVISIBLE:View.VISIBLE);
        boolean isBidEditable = isBidEditable(unitInfo);
        boolean lineEnabled = true;
        bindSourceContainer.setVisibility(isBidEditable?View.VISIBLE:View.GONE);
        bindSourceContainerLine.setVisibility(isBidEditable?View.VISIBLE:View.GONE);

        // A new ad group whose bidSource is 2 shows "否" and turns lineEnabled off. That removes
        // the arrows and disables the click on the bid rows and the deep-conversion row below.
        bidSource.setText((unitInfo.newAdgroup&& unitInfo.bidSource == 2)?"否":"是");
        line4.setEnabled(true);
        if(unitInfo.newAdgroup&& unitInfo.bidSource == 2){
            lineEnabled = false;
        }

        switch (unitInfo.bidtype) {
            case 1:
            case 5:
            case 2:
                line3.setVisibility(View.VISIBLE);
                hideIfNotOcpc(line3.findViewById(R.id.detail_data_line_3_line));
                line4.setVisibility(View.GONE);
                line3Title.setText("出价");
                line3Name.setText(String.format(Locale.getDefault(),
                        unitInfo.bidtype == 1 ||
                                unitInfo.bidtype == 5? "¥%s/点击" : "¥%s/曝光",
                        unitInfo.bid < 0 ? "--" : Utils.getMoneyNumber(unitInfo.bid)+""));
                break;
            case 3:
                showOcpcBid(unitInfo);
                break;
            default:
                break;
        }
        // The deep-conversion bid row appears only when hasDeepTransType holds. A negative
        // deepOcpcBid, such as the -1 default from onActivityResult, shows "--".
        if(!hasDeepTransType()) {
            deepTransTypeLine.setVisibility(View.GONE);
        }else{
            deepTransTypeLine.setVisibility(View.VISIBLE);
            String deepTransCpa;
            try {
                deepTransCpa = unitInfo.ocpc.deepOcpcBid < 0 ? "--" : Utils.getMoneyNumber(unitInfo.ocpc.deepOcpcBid)+"";
            }catch (Exception e){
                // Any exception while formatting the deep bid also shows "--", so the row never
                // fails to render.
                deepTransCpa = "--";
            }
            deepTransTypeName.setText(String.format(Locale.getDefault(), "¥%s/转化", deepTransCpa));
        }

        // Applied after the bidtype switch, so the enabled state and arrow visibility hold
        // whichever row the switch showed.
        line3.setEnabled(lineEnabled);
        line3.findViewById(R.id.data_line_3_right_arrow).
                setVisibility(lineEnabled ? View.VISIBLE : View.GONE);

        line4.setEnabled(lineEnabled);
        line4.findViewById(R.id.data_line_4_right_arrow).
                setVisibility(lineEnabled ? View.VISIBLE : View.GONE);

        deepTransTypeLine.setEnabled(lineEnabled);
        deepTransTypeLine.findViewById(R.id.detail_data_line_deep_trans_right_arrow).
                setVisibility(lineEnabled ? View.VISIBLE : View.GONE);


    }

    /**
     * The conversion-target tag appears only for bidtype 3 with a non-empty conversion type. Every
     * other bidtype hides it.
     */
    public final void showPlanObject(int bidType, String transType) {
        if(bidType != 3 || TextUtils.isEmpty(transType)) {
            planObject.setVisibility(View.GONE);
        } else {
            planObject.setVisibility(View.VISIBLE);
            planObject.setText(transType);
        }
    }

    public final void showOcpcBid(FeedUnitInfoV3 unitInfo) {
        if(unitInfo.ocpc == null) {
            line3Title.setText("出价");
            line3Name.setText("--");
            line3.setVisibility(View.VISIBLE);
            hideIfNotOcpc(line3.findViewById(R.id.detail_data_line_3_line));
            line4.setVisibility(View.GONE);
        } else {
            line3.setVisibility(View.GONE);
            line4.setVisibility(View.VISIBLE);
            hideIfNotOcpc(line4.findViewById(R.id.detail_data_line_4_line));
            line4Title.setText(isScenePlan() ? "投放场景" : "目标转化出价");
            line4Name.setText(isScenePlan() ? "放量模式" : String.format(Locale.getDefault(), "¥%s/转化",
                            unitInfo.ocpc.ocpcBid < 0 ? "--" : Utils.getMoneyNumber(unitInfo.ocpc.ocpcBid)+""));
            line4.findViewById(R.id.data_line_4_right_arrow).
                    setVisibility(isScenePlan() ? View.GONE : View.VISIBLE);
        }
    }


    /**
     * Handles the result of the refresh's detail request. It ends the refresh spinner even when
     * the list is empty. An empty list keeps the previously shown unit.
     */
    @Override
    public void onUnitsLoaded(FeedUnitListResponse list, boolean toRefresh) {
        if(isDestroyedCompat()){
            return;
        }
        finishRefresh();
        if (list.isEmptyList()) {
            return;
        }
        // The request is made for a single unit id, so only the first entry is used. The intent's
        // conversion type overwrites whatever the loaded bean holds in that field.
        unitInfo = list.getList().get(0);
        unitInfo.ocpctranstype = ocpcTransType;
        refreshUnitInfo(unitInfo);
        returnResult(unitInfo);
    }

    /**
     * A mode resource id of 0 means no mode text exists for this bidtype and pay mode, so the tag
     * is hidden.
     */
    public final void showUnitType(int bidType, int ocpcPayMode) {
        int modeResId = DataCenterUtils.getModeByBidtype(bidType, ocpcPayMode);
        if(modeResId == 0) {
            unitType.setVisibility(View.GONE);
        } else {
            unitType.setVisibility(View.VISIBLE);
            unitType.setText(modeResId);
        }
    }

    /**
     * Overwrites the activity result each time it is called, so the caller receives the most
     * recent bean when this screen closes.
     */
    public final void returnResult(FeedUnitInfoV3 unitInfo) {
        Intent intent = new Intent();
        intent.putExtra("feed_unit_bean", unitInfo);
        setResult(Activity.RESULT_OK, intent);
    }


    /**
     * Only status values 0, 1 and 2 get a tag. 0 is drawn green, while 1 and 2 share the orange
     * style. Any other value hides the tag.
     */
    public final void showPlanStatus(int planStat) {
        if(planStat != 0 && planStat != 1 && planStat != 2) {
            planStatus.setVisibility(View.GONE);
        } else {
            planStatus.setVisibility(View.VISIBLE);
            if (planStat == 0){
                planStatus.setTextColor(ContextCompat.getColor(this,R.color.color_00bf5c));
                planStatus.setBackgroundResource(R.drawable.feed_plan_tag_green_bg);
            }else {
                planStatus.setBackgroundResource(R.drawable.fc_ocpc_bg_type_1);
                planStatus.setTextColor(ContextCompat.getColor(this,R.color.color_ff9000));
            }
            planStatus.setText(FeedFilterUtils.getPlanStatusText(planStat));
        }
    }

    public void finishRefresh() {
        if(isDestroyedCompat()){
            return;
        }
        mPtrFrameLayout.postRefreshComplete();
    }

    /**
     * unitOcpxStatus 1, 2 and 3 map to the learning, success and failure tags. Any other value
     * hides the tag. The low-efficiency tag is independent of that and shows only when
     * unefficientAdgroup equals 1.
     */
    public final void showOcpxStatus(FeedUnitInfoV3 unitInfo) {
        ocpxStatus.setVisibility(View.VISIBLE);
        switch (unitInfo.unitOcpxStatus) {
            case 1:
                ocpxStatus.setText("有效（正在学习）");
                ocpxStatus.setBackgroundResource(R.drawable.fc_ocpc_bg_type_2);
                ocpxStatus.setTextColor(ContextCompat.getColor(this,R.color.color_0052cc));
                break;
            case 2:
                ocpxStatus.setText("有效（学习成功）");
                ocpxStatus.setTextColor(ContextCompat.getColor(this,R.color.color_00bf5c));
                ocpxStatus.setBackgroundResource(R.drawable.feed_plan_tag_green_bg);
                break;
            case 3:
                ocpxStatus.setText("有效（学习失败）");
                ocpxStatus.setBackgroundResource(R.drawable.fc_ocpc_bg_type_1);
                ocpxStatus.setTextColor(ContextCompat.getColor(this,R.color.color_ff9000));
                break;
            default:
                ocpxStatus.setVisibility(View.GONE);
                break;
        }

        unitUnefficient.setVisibility(unitInfo.unefficientAdgroup != 1?View.GONE:View.VISIBLE);
        unitUnefficient.setText("低效单元");
        unitUnefficient.setBackgroundResource(R.drawable.feed_plan_tag_gray_bg);
        unitUnefficient.setTextColor(ContextCompat.getColor(this,R.color.color_282c33));

    }

    /**
     * Requests the report for the current dateRange with the custom columns, or with null columns
     * before the column settings have loaded.
     */
    public final void getData() {
        List<String> columnNames = reportIndex != null ? reportIndex.customColumns : null;
        reportLoader.requestReport(dateRange, columnNames);
    }

    /**
     * The three bid editors share FeedUpdateBidActivity. They are told apart by bid type 1, 2 or 3
     * and by request codes 1002, 1003 and 1004, and onActivityResult uses those codes to decide
     * which bid field to update.
     */
    @OnClick(R.id.data_line_3)
    public void goChangeBid(View view) {
        if(unitInfo==null){
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("feed_unit_bid_type", 1);
        intent.putExtra("feed_unit_bean", unitInfo);
        intent.setClass(this, FeedUpdateBidActivity.class);
        startActivityForResult(intent, 1002);
        Utils.statEvent2(this, getString(R.string.event_feed_unit_detail_click_change_bid));
    }

    @OnClick(R.id.data_line_4)
    public void goSecondBid(View view) {
        if(unitInfo == null) {
            return;
        }

        // A scene plan shows a fixed mode text on this row instead of a bid, so there is nothing
        // to edit.
        if(isScenePlan()) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("feed_unit_bid_type",
                2);
        intent.putExtra("feed_unit_bean", unitInfo);
        intent.setClass(this, FeedUpdateBidActivity.class);
        startActivityForResult(intent, 1003);
        Utils.statEvent2(this, "FEED-NEW-单元详情页-点击修改目标转化出价");
    }

    @OnClick(R.id.detail_data_line_deep_trans)
    public void goToDeepTransBid(View view) {
        if(unitInfo == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("feed_unit_bid_type",
                3);
        intent.putExtra("feed_unit_bean", unitInfo);
        intent.setClass(this, FeedUpdateBidActivity.class);
        startActivityForResult(intent, 1004);
        Utils.statEvent2(this, "FEED-NEW-单元详情页-点击修改深度转化出价");
    }

    @OnClick(R.id.data_line_2)
    public void goDirectionalSetting(View view) {
        if(unitInfo == null || unitInfo.targeting == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, FeedDirectionalSettingView.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("feed_audience_type", FeedFilterUtils.toAudienceType(unitInfo.targeting));
        intent.putExtras(bundle);
        Navigator.startActivity(this,intent);
        Utils.statEvent2(this,getString(R.string.event_feed_unit_detail_click_go_directional));
    }

    @OnClick(R.id.data_line_6)
    public void goCreativeList(View v){
        // Does nothing until a real, non-zero creative count has loaded.
        if(unitInfo==null || TextUtils.equals(this.ideaCount,"0") || TextUtils.equals(this.ideaCount,"--")){
            return;
        }
        Intent intent = new Intent(this, FeedAccountTreeActivity.class);
        intent.putExtra("keyPage", 3);
        intent.putExtra("keyFeedID", unitInfo.unitid);
        intent.putExtra("keyFeedName", unitInfo.unitname);
        Navigator.startActivity(this, intent);
        Utils.statEvent2(this,getString(R.string.event_feed_unit_detail_click_go_creative));
    }


    @OnClick(R.id.feed_detail_action_overview)
    public void goOverview(View view) {
        if(unitInfo == null) {
            return;
        }
        Intent intent = new Intent(this, FeedUnitOverViewActivity.class);
        intent.putExtra("feed_unit_bean", unitInfo);
        Navigator.startActivity(this, intent);
        Utils.statEvent2(this,getString(R.string.event_feed_unit_detail_click_overview));
    }

    @OnClick(R.id.data_line_1)
    public void goPlanDetail(View view) {
        if(unitInfo == null) {
            return;
        }
        // Uses the application context from DataManager to build the intent, while the start
        // itself goes through this activity.
        Intent intent = new Intent(DataManager.getInstance().getContext(), FeedPlanDetailActivity.class);
        intent.putExtra("feed_plan_id", unitInfo.planid);
        intent.putExtra("feed_plan_title", unitInfo.planname);
        intent.putExtra("feed_plan_object", unitInfo.subjecttype);
        Navigator.startActivity(this, intent);Utils.statEvent2(this,getString(R.string.event_feed_unit_detail_click_go_plan));
    }

    @Override
    public void onUpdated(long l, FeedUnitInfoV3 unitInfo) {
        if(unitInfo==null || this.unitInfo == null||isDestroyedCompat()){
            return ;
        }
        setToastMessage(getString(R.string.operation_success));
        if(unitInfo.pausestat != -1) {
            this.unitInfo.pausestat = unitInfo.pausestat;
            this.unitInfo.unitstat = unitInfo.unitstat;
            switchBtn.setChecked(unitInfo.pausestat == 0);
            showPlanStatus(this.unitInfo.unitstat);
        }

        // A local unit without ocpc adopts the returned ocpc block whole. An existing block takes
        // only isOpenOcpcLab, so locally edited bids are kept.
        if(unitInfo.ocpc != null) {
            if(this.unitInfo.ocpc == null) {
                this.unitInfo.ocpc = unitInfo.ocpc;
            } else {
                this.unitInfo.ocpc.isOpenOcpcLab = unitInfo.ocpc.isOpenOcpcLab;
            }
        }

        returnResult(this.unitInfo);
    }


    @Override
    public void onUpdateFailed(long l) {
        if(isDestroyedCompat()){
            return ;
        }
        switchBtn.setChecked(unitInfo.pausestat == 0);
    }

    @Override
    public int getContentResId() {
        return R.layout.feed_unit_detail_layout;
    }

    /**
     * The order of steps matters. Views must be bound before initIntent and initView touch them,
     * initIntent must set unitId and dateRange before initData builds the report loader, and
     * initData must create the presenters before initPtrFrame and getData use them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initIntent();
        initView();
        initData();
        initPtrFrame();
        getData();
        Utils.statEvent2(this,"feed_unitReport_detail");
    }


    public final void initData() {
        detailPresenter = new UnitListPresenter2(this);
        // The report loader is bound to this unit id for its whole life, so unitId must already be
        // read from the intent.
        reportLoader = new ReportAllPresenter(ReportIndexRequest.FEED_UNIT_REPORT_TYPE, 5, unitId, this);
        switchPresenter = new FeedUnitModifyPresenter(this);
        creativeLoader = new ContainNumPresenter(this);

        // Both a successful load and a failed one call refreshAction, so the first full refresh
        // starts either way. Invalid data still triggers no refresh.
        reportIndexLoader = new ReportIndexPresent(new NetCallBack<ReportIndexResponse>() {
            @Override
            public void onReceivedData(ReportIndexResponse data) {
                if (data != null && data.validForDataProps()) {
                    reportIndex = FeedFilterUtils.toReportIndexBean(data);
                    if (reportIndex != null && reportIndex.customColumns != null && reportIndex.customColumns.size() > 0) {
                        dataType = reportIndex.customColumns.get(0);
                    }
                    refreshAction();
                }
            }

            @Override
            public void onReceivedDataFailed(long unit) {
                refreshAction();
            }
        });
        reportIndexLoader.loadColumnsWithCache(ReportIndexRequest.FEED_UNIT_REPORT_TYPE, false);

        // The menu items carry indexes 0 to 5, which match the positions that setRangeType maps.
        // rangeType picks the item that starts out selected.
        List<Pair<String, Integer>> pairs = new ArrayList<>();
        pairs.add(new Pair<String, Integer>("今日", 0));
        pairs.add(new Pair<String, Integer>("昨日", 1));
        pairs.add(new Pair<String, Integer>("最近7天", 2));
        pairs.add(new Pair<String, Integer>("上周", 3));
        pairs.add(new Pair<String, Integer>("本月", 4));
        pairs.add(new Pair<String, Integer>("上个月", 5));
        dropDownMenu.addListMenu(dropDownMenu.createDateListItems(pairs, rangeType));
        dropDownMenu.setOnDropDownItemClickListener(this);



        Bundle bundle = new Bundle();
        bundle.putInt("product_code", 422);
        reportFragment = ChartReportFragment.newInstance(bundle);
        // commitAllowingStateLoss lets the fragment be added even if the activity state has
        // already been saved, at the cost of that transaction possibly being lost on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.data_container, reportFragment).
                commitAllowingStateLoss();
    }

    public final void initIntent() {
        // dropDownIndex is set to match rangeType, so that choosing the already-selected item in
        // onDropDownItemClick does not reload the report.
        if(intentContainsKey("range_type")) {
            rangeType = getExtras().getInt("range_type");
            dropDownIndex = rangeType;
            setRangeType(rangeType);
        }
        if(intentContainsKey("feed_unit_id")) {
            // Keeps -1 when the extra is missing.
            unitId = getExtras().getLong("feed_unit_id", -1);
        }
        planName = getExtras().getString("feed_plan_name");
        Bundle bundle = getExtras();
        if (bundle != null && bundle.containsKey(ocpcTransTypeKey)) {
            ocpcTransType = bundle.getString(ocpcTransTypeKey, "");
        }


    }

    public final void initView() {
        unitType.setBackgroundResource(R.drawable.feed_plan_tag_gray_bg);
        unitType.setTextColor(ContextCompat.getColor(this,R.color.color_282c33));

        planObject.setBackgroundResource(R.drawable.feed_plan_tag_gray_bg);
        planObject.setTextColor(ContextCompat.getColor(this,R.color.color_282c33));

        deepTransType.setBackgroundResource(R.drawable.feed_plan_tag_gray_bg);
        deepTransType.setTextColor(ContextCompat.getColor(this,R.color.color_282c33));

        // The toast text depends on the pause state before the change: 1 shows the launching
        // message, anything else the pausing message. The presenter's answer arrives in onUpdated
        // or onUpdateFailed.
        switchBtn.setOnCheckedChangeListener(new SwitchButtonNew.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButtonNew view, boolean isChecked) {
                if (unitInfo == null) {
                    return;
                }
                if(unitInfo.pausestat == 1){
                    setToastMessage(R.string.launching);
                }else{
                    setToastMessage(R.string.pausing);
                }
                switchPresenter.updatePauseStatus(unitInfo,isChecked);
                Utils.statEvent2(FeedUnitDetailActivity.this, getString(R.string.event_feed_unit_detail_click_switch));
                Utils.statEvent2(DataManager.getInstance().getContext(), isChecked ? "操作_物料_FEED_单元_开启"
                        : "操作_物料_FEED_单元_暂停", Utils.getSingleStatEventMap("id",
                        null == unitInfo ? "" : String.valueOf(unitInfo.unitid)));
            }
        });
    }

    /**
     * Redraws every part of the header and the data rows from one bean. A null bean leaves the
     * screen untouched.
     */
    public final void refreshUnitInfo(FeedUnitInfoV3 unitInfo) {
        if(unitInfo == null) {
            return;
        }
        planTitle.setText(unitInfo.unitname);
        switchBtn.setChecked(unitInfo.pausestat == 0);
        showPlanStatus(unitInfo.unitstat);
        // A missing ocpc block is passed as pay mode 0 and deep type 0. For showDeepTransType,
        // that hides its tag when the name lookup comes back empty.
        showUnitType(unitInfo.bidtype, unitInfo.ocpc == null ? 0 : unitInfo.ocpc.payMode);
        showPlanObject(unitInfo.bidtype,unitInfo.ocpctranstype);
        showDeepTransType(unitInfo.ocpc == null || unitInfo.ocpc.deepTransType == null ? 0 : unitInfo.ocpc.deepTransType);
        showOcpxStatus(unitInfo);
        refreshLines(unitInfo);
    }

    @Override
    public void onReportAllSuccess(ReportAllTransferData reportData) {
        finishRefresh();
        if (reportFragment == null || reportData == null) {
            return;
        }
        transferData = reportData;
        boolean showRatio = (dateRange == 2 ||
                dateRange == 1);
        reportFragment.setDataTypeInfo(FcListFilterUtils.buildDataTypeInfo(getReportType()));

        // When the summary is missing or empty, the chart gets the plain column items instead of
        // comparison figures.
        if(reportData.sumData != null && reportData.sumData.getData() != null
                && reportData.sumData.getData().size() != 0 ) {
            reportFragment.setConsumeViewData(FcListFilterUtils.buildCompareItems(
                    reportData.sumData, reportData.ratioData, showRatio, getReportType()));
        }else{
            reportFragment
                    .setConsumeViewData(FcListFilterUtils.buildColumnItems(getReportType()));
        }
        reportFragment.setDataAndRefreshTendencyChart(dateRange, reportData.detailMap, dataType);

    }

    @OnClick(R.id.action_report_setting)
    public void jumpToReportSetting(){
        Intent intent = new Intent();
        intent.putExtra("report_type",getReportType());
        intent.setClass(this, CustomDataPropsActivity.class);
        Navigator.startActivity(this,intent);
        Utils.statEvent2(this,"feed_单元详情_指标设置点击");
    }


    @OnClick(R.id.action_report_switch_screen)
    public void jumpToReportSwitchScreen(){
        ReportNavigator.startDataList(this, transferData,
                getReportType(), dateRange, reportIndex, 5, unitId);
        Utils.statEvent2(this,"feed_单元详情_进入横屏");
    }


    @Override
    public String getTitleString() {
        return "单元详情";
    }

    /**
     * This overload takes no action, because this screen is driven by the ReportAllTransferData
     * overload.
     */
    @Override
    public void onReportAllSuccess(ReportAllResponse reportData) {

    }

    @Override
    public void onFailed(boolean init) {

    }

    @Override
    public void onNoData() {

    }

    @Override
    public long getReportType() {
        return ReportIndexRequest.FEED_UNIT_REPORT_TYPE;
    }

    @Override
    public void onDataPropsUpdate(ArrayList<String> arrayList) {
        reportIndexLoader.loadColumnsWithCache(ReportIndexRequest.FEED_UNIT_REPORT_TYPE, true);
    }

    @Override
    public void onDropDownItemClick(int position, DropDownMenu.ListItemData data) {
        if (data != null && data.index != dropDownIndex) {
            dropDownIndex = data.index;
            setRangeType(dropDownIndex);
            List<String> columnNames = reportIndex != null ? reportIndex.customColumns : null;
            reportLoader.requestReport(dateRange, columnNames);
            Utils.statEvent2(this, getString(R.string.event_feed_unit_detail_click_time_filter));
        }
    }

    // Maps the drop-down position to the report date range
    public void setRangeType(int position) {
        switch (position) {
            case 0:
                dateRange = 2;
                break;
            case 1:
                dateRange = 1;
                break;
            case 2:
                dateRange =  3;
                break;
            case 3:
                dateRange = 4;
                break;
            case 4:
                dateRange = 5;
                break;
            case 5:
                dateRange = 6;
                break;
            default:
                dateRange = 2;
                break;
        }
    }


    @Override
    public void onReportError() {
        finishRefresh();
        reportFragment.setConsumeViewData(FcListFilterUtils.buildColumnItems(getReportType()));
        reportFragment.setDataAndRefreshTendencyChart(dateRange, null, dataType);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each request code updates its own bid field and redraws the rows. A missing
        // "feed_unit_bid" extra stores -1, which displays as "--". The success toast is shown for
        // every OK result.
        if (resultCode == RESULT_OK) {
            if(requestCode == 1002){
                if(data != null && unitInfo != null) {
                    unitInfo.bid = data.getDoubleExtra("feed_unit_bid", -1);
                    refreshLines(unitInfo);
                }
            }else if(requestCode == 1003){
                // The target and deep bids live inside the ocpc block, so these results are
                // dropped when the unit has none.
                if(data != null && unitInfo != null && unitInfo.ocpc != null) {
                    unitInfo.ocpc.ocpcBid = data.getDoubleExtra("feed_unit_bid", -1);
                    refreshLines(unitInfo);
                }
            } else if(requestCode == 1004) {
                if(data != null && unitInfo != null && unitInfo.ocpc != null) {
                    unitInfo.ocpc.deepOcpcBid = data.getDoubleExtra("feed_unit_bid", -1);
                    refreshLines(unitInfo);
                }
            }

            ToastUtil.showToast(this, R.string.adgroup_bid_update_success);
        }
    }

    @Override
    public void onStop() {
        // Closes any open drop-down popup before the activity stops, so it does not stay attached
        // to a window that is no longer visible.
        if(dropDownMenu != null) {
            dropDownMenu.dismissCurrentPopupWindow();
        }
        super.onStop();
    }

    /**
     * Posts a refresh to the pull-to-refresh container. This is how the column-settings callback
     * starts the reload that refreshHandler performs, and it is skipped once the activity is
     * destroyed.
     */
    public void refreshAction() {
        if(isDestroyedCompat()){
            return;
        }
        mPtrFrameLayout.postRefreshAction();
    }
}

/*
 * Shows one search ad unit's details and lets the user edit it. A pull-to-refresh loads the unit
 * through a list request filtered to this unitId, fetches keyword and creative counts, and
 * requests a summary or per-device report for the chart fragment. The report column setup is
 * loaded first, and its callback starts that refresh. Pause and auto-targeting switches go through
 * UnitUpdatePresenter. Bid, name, negative words and brand are edited in child activities whose
 * results come back through onActivityResult. Each fresh unit is stored as this activity's result,
 * so the caller receives the latest copy.
 */
package com.baidu.melvilix.mobile.ui.fc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.commonlib.datacenter.commom.DataCenterUtils;
import com.baidu.commonlib.datacenter.fragment.ChartReportFragment;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.melvilix.util.Pair;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.widget.SwitchButtonNew;
import com.baidu.commonlib.util.Navigator;
import com.baidu.commonlib.widget.dropdownmenu.DropDownMenu;
import com.baidu.datareport.CustomDataPropsActivity;
import com.baidu.feed.unit.bean.ContainNumResponse;
import com.baidu.feed.unit.bean.ReportAllResponse;
import com.baidu.feed.unit.bean.ReportAllTransferData;
import com.baidu.feed.unit.bean.ReportDeviceTransferData;
import com.baidu.melvilix.bean.ChineseDomainPermissionRequest;
import com.baidu.melvilix.bean.ChineseDomainPermissionResponse;
import com.baidu.melvilix.bean.FcListRequestV2;
import com.baidu.melvilix.bean.FcUnitInfo;
import com.baidu.melvilix.bean.FcUnitListResponse;
import com.baidu.melvilix.bean.FcUnitListResponseV2;
import com.baidu.melvilix.bean.GetSegmentListResponse;
import com.baidu.melvilix.mobile.ui.AdgroupUpdateBidView;
import com.baidu.melvilix.mobile.ui.AdgroupUpdateNameView;
import com.baidu.melvilix.mobile.ui.NegativeWordActivity;
import com.baidu.melvilix.mobile.ui.activity.SelectBrandInfoActivity;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.common.wight.refresh.container.MPtrFrameLayout;
import com.baidu.uilib.common.wight.refresh.footer.BlackTextPtrFooter;
import com.baidu.uilib.common.wight.refresh.header.BlackTextPtrHeader;
import com.baidu.umbrella.bean.ReportIndexBean;
import com.baidu.umbrella.bean.ReportIndexResponse;
import com.baidu.wolf.sdk.common.util.ToastUtil;

import app.net.SmsServiceSimplePresenter;
import app.presenter.ReportIndexPresent;
import app.presenter2.ReportAllPresenter;
import app.presenter2.ReportDevicePresenter;
import app.presenter3.ChineseDomainPermissionFunction;
import app.presenter3.UnitListRequest;
import app.presenter3.UnitUpdatePresenter;
import app.util2.FcListFilterUtils;
import app.util2.FeedFilterUtils;
import app.util2.ReportNavigator;

import feed2.ContainNumPresenter;

import in.srain.cube.views.ptr.PtrHandler;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Receives callbacks from the unit update, unit list, summary report, device report, count and
 * permission presenters, plus date and device menu selections; each callback updates unitInfo or
 * the views.
 */
public class FcUnitDetailActivity extends BaseFcFeedDetailActivity
        implements UnitUpdatePresenter.UnitUpdateListener,
        UnitListRequest.UnitListListener,
        ReportAllPresenter.ReportAllCallback,
        ReportDevicePresenter.ReportDeviceCallback,
        DropDownMenu.OnDropDownItemClickListener,
        ContainNumPresenter.ContainNumListener,
        SmsServiceSimplePresenter.SmsSimpleCallback {

    /**
     * Request codes passed to startActivityForResult by the row click handlers and matched in
     * onActivityResult to decide how to read the returned Intent.
     */
    public static final int REQUEST_CODE_BID = 0x01;
    public static final int REQUEST_CODE_NAME = 0x02;
    public static final int REQUEST_CODE_UNUSED = 0x03;
    public static final int REQUEST_CODE_NEGATIVE_WORDS = 0x04;
    public static final int REQUEST_CODE_BRAND_INFO = 0x05;

    /**
     * The name and bid keys are used both to send the current value to the edit screen and to read
     * the edited value back from its result.
     */
    public static String EXTRA_ADGROUP_NAME_KEY = "adgroup_name";
    public static String EXTRA_PRICE_RATIO_KEY = "adgroup_price_ratio";
    public static String EXTRA_PLAN_PRICE_RATIO_KEY = "adgroup_plan_price_ratio";
    public static String EXTRA_BID_PREFER_KEY = "adgroup_bidprefer";
    public static String EXTRA_BID_KEY = "adgroup_bid";
    /**
     * Returned by getMaxPrice and getBidPriceRatio while unitInfo is still null, so the bid screen
     * gets a negative value rather than a real price.
     */
    public static final int DEFAULT_PRICE = -2;

    public static final int RESULT_ACTION_UPDATE = 1;
    /**
     * Returned by calcBidPriceRatio when there is no unit or no recognised bid preference.
     */
    public static final int DEFAULT_VALUE = 0;

    /**
     * Latest unit from the server or from local edits; it stays null until the first list load,
     * and most click and switch handlers return early while it is null.
     */
    public FcUnitInfo unitInfo;

    /**
     * Recomputed from both negative word lists on every showUnitInfo call, then shown as the count
     * in the negative word row.
     */
    public int negativeWordCount = 0;
    public List<String> negativeWords;
    public List<String> exactNegativeWords;

    /**
     * Stays -1 when the intent has no unit id; the list filter, count request and report
     * presenters all use this value.
     */
    public long unitId = -1L;
    /**
     * timeRangeIndex is the selected date menu item, and setRangeType turns it into timeType. The
     * default timeType 2 is what index 0 maps to.
     */
    public int timeRangeIndex = 0;
    public int deviceFilterIndex = 0;
    public int timeType = 2;

    /**
     * All presenters are created in initData; refreshReportTrend checks the two report presenters
     * for null before using them.
     */
    public ReportAllPresenter summaryPresenter;
    public ReportDevicePresenter devicePresenter;
    public UnitUpdatePresenter unitOperatePresenter;
    public ContainNumPresenter auxPresenter;
    public ReportIndexPresent reportIndexPresenter;

    public ChartReportFragment chartFragment;

    /**
     * Null until the column setup loads. Until then, reports are requested with null columns and
     * the list load is told that no index is available yet.
     */
    public ReportIndexBean reportIndex;
    public int pageIndex = 0;

    /**
     * Metric drawn by the trend chart. It starts as cost and is replaced by the first custom
     * column once the column setup arrives.
     */
    public String trendMetric = "cost";
    public FcListRequestV2 listRequest;
    public UnitListRequest listPresenter;
    /**
     * Last keyword and creative counts; the keyword and creative row clicks do nothing until this
     * is set and the matching count is above zero.
     */
    public ContainNumResponse.Count containCount;
    public ChineseDomainPermissionFunction permissionPresenter;

    @BindView(R.id.unit_detail_plan_status)
    public TextView planStatus;
    @BindView(R.id.unit_detail_plan_title)
    public TextView planTitle;
    @BindView(R.id.unit_detail_switch)
    public SwitchButtonNew switchBtn;
    @BindView(R.id.data_menus)
    public DropDownMenu dropDownMenu;
    @BindView(R.id.line1_name)
    public TextView line1Name;
    @BindView(R.id.line2_name)
    public TextView line2Name;
    @BindView(R.id.line3_name)
    public TextView line3Name;
    @BindView(R.id.line3_title)
    public TextView line3Title;
    @BindView(R.id.line5_name)
    public TextView line5Name;
    @BindView(R.id.line5_bottom_line)
    public View line5BottomLine;
    @BindView(R.id.mPtrFrameLayout)
    public MPtrFrameLayout mPtrFrameLayout;
    @BindView(R.id.line6_name)
    public TextView line6Name;
    @BindView(R.id.line7_name)
    public TextView line7Name;
    @BindView(R.id.line_6)
    public View line6;
    @BindView(R.id.line_7)
    public View line7;
    @BindView(R.id.line6_arrow)
    public View line6Arrow;
    @BindView(R.id.line7_arrow)
    public View line7Arrow;
    @BindView(R.id.tv_overview)
    public TextView overview;
    @BindView(R.id.brand_info_name_layout)
    public LinearLayout brandInfoNameLayout;
    @BindView(R.id.brand_info_name)
    public TextView brandInfoName;
    @BindView(R.id.brand_info_name_arrow)
    public ImageView brandInfoNameArrow;
    @BindView(R.id.tv_red_dot_brand)
    public ImageView brandRedDot;


    @BindView(R.id.btn_mode)
    public TextView mode;
    /**
     * Set from the intent; bindUnitInfo shows the mode label only when this is true.
     */
    public boolean isSxtMode = false;

    @BindView(R.id.autoTargetingContainer)
    public View autoTargetingContainer;
    @BindView(R.id.autoTargetingSwitchBtn)
    public SwitchButtonNew autoTargetingSwitchBtn;

    /**
     * Must run after ButterKnife.bind, because mPtrFrameLayout is a bound view; it installs
     * ptrHandler as the refresh handler.
     */
    public final void initRefreshView() {
        mPtrFrameLayout.setPtrHeaderViewHandler(new BlackTextPtrHeader(this));
        mPtrFrameLayout.setPtrFooterViewHandler(new BlackTextPtrFooter(this));
        mPtrFrameLayout.setPtrHandler(ptrHandler);
        mPtrFrameLayout.disableWhenHorizontalMove(true);
    }

    /**
     * 列表的处理方式，还是请求一次
     */
    public PtrHandler ptrHandler = new PtrHandler() {
        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            // Refresh callbacks can arrive after the activity is closed; touching the presenters
            // or views then is skipped.
            if (isDestroyedCompat()) {
                return;
            }

            // Rebuilds the filters and time range on listRequest. This requires listRequest to
            // exist already; requestPermissionInfo creates it.
            fillListRequest();
            // The second argument is true only while the column setup has not loaded.
            listPresenter.load(listRequest, reportIndex == null);

            auxPresenter.requestCount(unitId, 5);

            // Uses the current time and device selection, so a pull also refreshes the chart.
            refreshReportTrend();
        }

        // Nothing to page, because the request is filtered to a single unit.
        @Override
        public void onLoadMoreBegin(PtrFrameLayout frame) {

        }
    };

    /**
     * 发送刷新指令
     */
    public void refreshAction() {
        // Called from both callbacks of the column setup load; once the activity is destroyed the
        // request is dropped.
        if (isDestroyedCompat()) {
            return;
        }

        mPtrFrameLayout.postRefreshAction();
    }

    @Override
    public int getContentResId() {
        return R.layout.fc_unit_detail_layout;
    }

    @Override
    public long getReportType() {
        // The same report type is hardcoded in initData and onDataPropsUpdate; all of them must
        // change together.
        return 162019L;
    }

    @Override
    public String getTitleString() {
        return getString(R.string.adgroup_detail_title);
    }

    /**
     * Keys missing from the intent leave the field defaults. range_type also sets timeType here,
     * before initData builds the date menu with this index selected.
     */
    public final void initIntent() {
        if (intentContainsKey("range_type")) {
            timeRangeIndex = getExtras().getInt("range_type");
            setRangeType(timeRangeIndex);
        }
        if (intentContainsKey("feed_unit_id")) {
            unitId = getExtras().getLong("feed_unit_id", -1);
        }
        if(intentContainsKey("fc_sxt_tag")){
            isSxtMode = getExtras().getBoolean("fc_sxt_tag", false);
        }
    }

    public final void initView() {
        // The switch shows running as checked (bindUnitInfo sets it to !pause), so isChecked true
        // asks to start the unit and false asks to pause it.
        switchBtn.setOnCheckedChangeListener(new SwitchButtonNew.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButtonNew arg0, boolean isChecked) {
                if (unitInfo == null) {
                    return;
                }
                // The outcome arrives in onUnitsUpdated, which rebinds and shows a toast, or in
                // onUpdateError, which rebinds the old unit to undo the switch position.
                unitOperatePresenter.updatePauseStatus(unitInfo, isChecked);
                Utils.statEvent2(FcUnitDetailActivity.this, getString(R.string.event_fc_unit_detail_click_switch));
                setToastMessage(getString(isChecked ? R.string.launching : R.string.pausing));
                if (isChecked) {
                    Utils.statEvent2(DataManager.getInstance().getContext(),
                            "操作_物料_FC_单元_开启"
                            , Utils.getSingleStatEventMap("id", String.valueOf(unitInfo.adgroupId)));
                } else {
                    Utils.statEvent2(DataManager.getInstance().getContext(),
                            "操作_物料_FC_单元_暂停"
                            , Utils.getSingleStatEventMap("id", String.valueOf(unitInfo.adgroupId)));
                }
            }
        });

        autoTargetingSwitchBtn.setOnCheckedChangeListener(new SwitchButtonNew.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButtonNew arg0, boolean isOpen) {
                if (unitInfo == null) {
                    return;
                }
                // Works like the pause switch: success is reported through onUnitsUpdated and
                // failure through onUpdateError.
                unitOperatePresenter.updateAutoTargeting(unitInfo, isOpen);
                setToastMessage(isOpen ? "正在开启..." : "正在关闭...");
                if (isOpen) {
                    Utils.statEvent2(DataManager.getInstance().getContext(),
                            "操作_物料_FC_单元_自动定向_开启"
                            , Utils.getSingleStatEventMap("id", String.valueOf(unitInfo.adgroupId)));
                } else {
                    Utils.statEvent2(DataManager.getInstance().getContext(),
                            "操作_物料_FC_单元_自动定向_暂停"
                            , Utils.getSingleStatEventMap("id", String.valueOf(unitInfo.adgroupId)));
                }
            }
        });
        // userType still holds its default of 4 here, so the brand row starts hidden until the
        // permission response in onSuccess sets it.
        setBrandInfoVisible(userType);

    }

    /**
     * Decides which toast to show by comparing the stored unit with the server's copy. The pause
     * status is checked first, so if both pause and auto-targeting changed, only the pause toast
     * appears. For example, with old pause false and new pause true, updateStatus is 1 and the
     * pause-success text is shown.
     */
    @Override
    public void onUnitsUpdated(final FcUnitListResponse unitResponse) {
        int UPDATE_STATUS_UNCHANGE_STATUS = 0;
        int UPDATE_STATUS_CHANGE_PAUSE_STATUS = 1;
        int UPDATE_STATUS_CHANGE_AUTO_TARGETING_STATUS = 2;
        if (unitResponse == null || unitResponse.isEmptyList() || unitInfo == null
                || isDestroyedCompat()) {
            return;
        }

        List<FcUnitInfo> updateUnitBeanList = unitResponse.getList();
        // Only the first unit in the response is used; the update concerns a single unit.
        FcUnitInfo updateUnitBean = updateUnitBeanList.get(0);
        if (updateUnitBean == null) {
            return;
        }

        int updateStatus=UPDATE_STATUS_UNCHANGE_STATUS;
        if (unitInfo.pause != updateUnitBean.pause) {
            updateStatus=UPDATE_STATUS_CHANGE_PAUSE_STATUS;
        }else if(unitInfo.adgroupAutoTargetingStatus != updateUnitBean.adgroupAutoTargetingStatus){
            updateStatus=UPDATE_STATUS_CHANGE_AUTO_TARGETING_STATUS;
        }
        // The server copy replaces the local one before binding, so every row reflects what the
        // server returned.
        unitInfo = updateUnitBean;
        bindUnitInfo(unitInfo);

        if (updateStatus == UPDATE_STATUS_CHANGE_PAUSE_STATUS) {
            ToastUtil.showToast(this, getString(unitInfo.pause?R.string.pause_success:R.string.launchSuccess));
        } else if (updateStatus == UPDATE_STATUS_CHANGE_AUTO_TARGETING_STATUS) {
            ToastUtil.showToast(this, (unitInfo.adgroupAutoTargetingStatus ? "开启" : "关闭") + "成功");
        }

        // Updates the activity result so the caller's list gets the new state, even if no toast
        // was shown.
        returnUnitResult(unitInfo);

    }

    @Override
    public void onListLoaded(FcUnitListResponseV2 unitResponse, ReportIndexBean reportIndexBean, boolean hasMore) {
        if (isDestroyedCompat()) {
            return;
        }
        // The refresh indicator is stopped before the empty check, so an empty response still ends
        // the pull.
        finishRefresh();
        if (unitResponse.isEmptyList()) {
            return;
        }
        // The list is filtered to one unit id, so the first entry is the unit shown here. The cast
        // assumes the list holds FcUnitInfo items.
        unitInfo = (FcUnitInfo) unitResponse.getList().get(0);
        bindUnitInfo(unitInfo);
        returnUnitResult(unitInfo);
    }

    @Override
    public void onUpdateError(ResHeader header) {
        if (isDestroyedCompat()) {
            return;
        }

        // Rebinding the unchanged unitInfo puts both switches back to the stored state after a
        // failed toggle.
        bindUnitInfo(unitInfo);
    }

    @OnClick(R.id.tv_overview)
    public void goOverview(View view) {
        if (unitInfo == null) {
            return;
        }
        Intent intent = new Intent(this, FcUnitOverViewActivity.class);
        intent.putExtra("feed_unit_bean", unitInfo);
        Navigator.startActivity(FcUnitDetailActivity.this, intent);
        Utils.statEvent2(this, getString(R.string.event_fc_unit_detail_click_overview));
    }

    @OnClick(R.id.brand_info_name_layout)
    public void goBrandInfo(View view) {
        // 跳到品牌选择页
        if (unitInfo == null || unitInfo.brandInfo == null || unitInfo.brandInfo.size() == 0) {
            return;
        }

        // Records the click and hides the red dot right away.
        FcListFilterUtils.markUnitBrandClicked(unitInfo.adgroupId);
        brandRedDot.setVisibility(View.GONE);

        Intent intent = new Intent(FcUnitDetailActivity.this, SelectBrandInfoActivity.class);
        intent.putExtra("adgroup_id", unitInfo.adgroupId);
        if (unitInfo.brandInfo != null && unitInfo.brandInfo.size() > 0) {
            // The first brand's segmentId tells the selection screen which entry to mark as
            // selected.
            intent.putExtra("intent_key_select_index", Long.valueOf(unitInfo.brandInfo.get(0).segmentId));
        }
        startActivityForResult(intent, REQUEST_CODE_BRAND_INFO);
        Utils.statEvent2(this, getString(R.string.event_fc_unit_detail_click_change_brand));
    }

    @OnClick(R.id.line_6)
    public void goContainWords(View view) {
        // Matches onCountLoaded, which makes this row clickable only when the keyword count is
        // above zero.
        if (unitInfo == null || containCount == null || containCount.fckeyword <= 0) {
            return;
        }
        Intent intent = new Intent(FcUnitDetailActivity.this, FcAccountTreeActivity.class);
        intent.putExtra("keyPage", 4);
        intent.putExtra("keyFeedID", unitInfo.adgroupId);
        intent.putExtra("keyFeedName", unitInfo.adgroupName);
        Navigator.startActivity(FcUnitDetailActivity.this, intent);
        Utils.statEvent2(this, getString(R.string.event_fc_unit_detail_click_go_creative));
    }

    @OnClick(R.id.line_7)
    public void goContainCreative(View view) {
        // Same gate as the keyword row, here using the creative count.
        if (unitInfo == null || containCount == null || containCount.fcidea <= 0) {
            return;
        }
        Intent intent = new Intent(FcUnitDetailActivity.this, FcAccountTreeActivity.class);
        intent.putExtra("keyPage", 5);
        intent.putExtra("keyFeedID", unitInfo.adgroupId);
        intent.putExtra("keyFeedName", unitInfo.adgroupName);
        Navigator.startActivity(FcUnitDetailActivity.this, intent);
        Utils.statEvent2(this, getString(R.string.event_fc_unit_detail_click_go_creative));
    }

    @OnClick(R.id.line_3)
    public void goChangeBid(View view) {
        // For campaignBidType 1 the bid row shows "--" and cannot be edited.
        if (unitInfo == null || unitInfo.campaignBidType == 1) {
            return;
        }
        Intent intent = new Intent();
        // Sends the current max price, or DEFAULT_PRICE if there is no unit; the edited value
        // returns under the same key in onActivityResult.
        intent.putExtra(EXTRA_BID_KEY, getMaxPrice());
        intent.putExtra("unit_id", unitInfo.adgroupId);
        intent.putExtra("unit_name", unitInfo.adgroupName);
        intent.setClass(getApplicationContext(), AdgroupUpdateBidView.class);
        startActivityForResult(intent, REQUEST_CODE_BID);
        Utils.statEvent2(this, getString(R.string.event_fc_unit_detail_click_change_bid));
    }

    @OnClick(R.id.line_2)
    public void goChangeName(View view) {
        if (unitInfo == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra(EXTRA_ADGROUP_NAME_KEY, unitInfo.adgroupName);
        intent.putExtra("unit_id", unitInfo.adgroupId);
        intent.setClass(this, AdgroupUpdateNameView.class);
        startActivityForResult(intent, REQUEST_CODE_NAME);
        Utils.statEvent2(this, getString(R.string.event_fc_unit_detail_click_go_name));
    }

    @OnClick(R.id.line_5)
    public void goNegativeWords(View view) {
        if (unitInfo == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), NegativeWordActivity.class);
        intent.putExtra("adgroup_id", unitInfo.adgroupId);
        // Each list is added only when present; the negative word screen gets both the phrase and
        // the exact lists.
        if (unitInfo.negativeWords != null) {
            intent.putStringArrayListExtra(
                    "negativeWord", (ArrayList<String>) unitInfo.negativeWords);
        }
        if (unitInfo.exactNegativeWords != null) {
            intent.putStringArrayListExtra(
                    "exactNegativeWord", (ArrayList<String>) unitInfo.exactNegativeWords);
        }
        startActivityForResult(intent, REQUEST_CODE_NEGATIVE_WORDS);
        StatWrapper.onEvent(this, getString(R.string.event_fc_negative_minitor_adgroup_enter));
    }

    @OnClick(R.id.layout_plan)
    public void goPlanDetail(View view) {
        if (unitInfo == null) {
            return;
        }
        Intent intent = new Intent(this, FcPlanDetailActivity.class);
        intent.putExtra("fc_plan_id", unitInfo.campaignId);
        intent.putExtra("fc_plan_title", unitInfo.campaignName);
        Navigator.startActivity(this, intent);
        Utils.statEvent2(this, getString(R.string.event_fc_unit_detail_click_go_plan));
    }

    /**
     * Fills the header (name, switch, status badge, mode label) and all detail rows from one unit.
     * It is called after every load, update and failed update.
     */
    public final void bindUnitInfo(FcUnitInfo unitInfo) {
        if (unitInfo == null) {
            return;
        }
        planTitle.setText(unitInfo.adgroupName);
        // Checked means running, which is the inverse of pause.
        switchBtn.setChecked(!unitInfo.pause);
        updatePlanStatus(unitInfo.status);

        showUnitInfo(unitInfo);
        autoTargetingSwitchBtn.setChecked(unitInfo.adgroupAutoTargetingStatus);

        if (isSxtMode) {
            mode.setVisibility(View.VISIBLE);
            mode.setText("省心投");
        }else {
            mode.setVisibility(View.GONE);
        }

    }

    /**
     * Fills only the detail rows. It is also used alone after the negative word and brand edits,
     * so it must not depend on the header.
     */
    public final void showUnitInfo(FcUnitInfo unitInfo) {
        line1Name.setText(unitInfo.campaignName);
        line2Name.setText(unitInfo.adgroupName);
        // With bid type 1 or a negative maxPrice the row shows "--". Otherwise maxPrice 1.5 shows
        // as "¥" followed by Utils.getMoneyNumber(1.5).
        if (unitInfo.campaignBidType == 1) {
            line3Name.setText("--");
        } else {
            line3Name.setText(unitInfo.maxPrice < 0 ? "--" :
                    "¥" + Utils.getMoneyNumber(unitInfo.maxPrice));
        }
        // Reset before adding, so repeated calls do not stack counts. For example, 3 phrase words
        // and 2 exact words give "5个".
        negativeWordCount = 0;
        if (unitInfo.negativeWords != null) {
            // The stored lists are replaced only when the unit carries them, so a null list keeps
            // the previous field value.
            negativeWords = unitInfo.negativeWords;
            negativeWordCount += unitInfo.negativeWords.size();
        }
        if (unitInfo.exactNegativeWords != null) {
            exactNegativeWords = unitInfo.exactNegativeWords;
            negativeWordCount += unitInfo.exactNegativeWords.size();

        }
        line5Name.setText(String.format(Locale.getDefault(), "%d个", negativeWordCount));
        line3Title.setText(R.string.adgroup_detail_bid);

        String brandNameText = getBrandNameText(unitInfo);
        // An empty name, or the "--" placeholder, means there is no brand to open, so the arrow
        // and red dot are hidden.
        if (TextUtils.isEmpty(brandNameText) || "--".equals(brandNameText)) {
            brandInfoNameArrow.setVisibility(View.GONE);
            brandRedDot.setVisibility(View.GONE);
        } else {
            brandInfoNameArrow.setVisibility(View.VISIBLE);
            // The red dot stays hidden once this unit's brand row has been recorded as clicked.
            brandRedDot.setVisibility(FcListFilterUtils.isUnitBrandClicked(unitId)?View.GONE:View.VISIBLE);
        }
        brandInfoName.setText(brandNameText);
    }

    /**
     * Returns the first brand's merchant name, cut to 8 characters plus "..." when longer. For
     * example, a 10-character name becomes its first 8 characters followed by "...". It returns
     * "--" when there is no brand, content or merchant name. An empty merchantName is returned as
     * "", which showUnitInfo also treats as having no brand.
     */
    public final String getBrandNameText(FcUnitInfo unitInfo) {
        String brandNameText = "";
        if (unitInfo.brandInfo != null && unitInfo.brandInfo.size() > 0 && unitInfo.brandInfo.get(0).content != null &&
                unitInfo.brandInfo.get(0).content.merchantName != null) {
            brandNameText = unitInfo.brandInfo.get(0).content.merchantName;
            if (brandNameText.length() > 8) {
                brandNameText = brandNameText.substring(0, 8) + "...";
            }
        }else{
            brandNameText = "--";
        }
        return brandNameText;
    }

    public final void updatePlanStatus(int status) {
        // Only the listed status codes get a badge, with colour, background and text from
        // FcListFilterUtils; any other code hides the badge.
        if (status == 31
                || status == 32
                || status == 33
                || status == 34
                || status == 35
                || status == 36
                || status == 43
                || status == 45
                || status == 47
                || status == 48
                || status == 49) {
            planStatus.setVisibility(View.VISIBLE);
            planStatus.setTextColor(ContextCompat.getColor(this, FcListFilterUtils
                    .getStatusColor(status)));
            planStatus.setBackgroundResource(FcListFilterUtils
                    .getStatusBackground(status));
            planStatus.setText(FcListFilterUtils
                    .getPlanStatusText(status));
        } else {
            planStatus.setVisibility(View.GONE);
        }
    }

    /**
     * 实际数据的填充
     */
    public void fillListRequest() {
        // Rebuilds the request for a single-unit lookup on every refresh. The first entry of limit
        // is set back to 0 each time.
        listRequest.limit[0] = 0;

        Pair<String, String> timeRange;
        // The range follows the current timeType, so a pull after changing the date menu fetches
        // the unit for the new period.
        timeRange = DataCenterUtils.getDateByTimeType(timeType);

        listRequest.startTime = timeRange.first;
        listRequest.endTime = timeRange.second;

        // Cleared first so filters from earlier refreshes do not pile up.
        listRequest.fieldFilters.clear();

        FcListRequestV2.FieldFilter filter;

        filter = new FcListRequestV2.FieldFilter();
        filter.column = "unitId";
        filter.operator = "eq";
        filter.values = new ArrayList<>();
        // If the intent had no id, this filters on -1.
        filter.values.add(String.valueOf(unitId));
        listRequest.fieldFilters.add(filter);

        filter = new FcListRequestV2.FieldFilter();
        filter.column = "semiManaged";
        filter.operator = "IN";
        filter.values = new ArrayList<>();
        // Both 0 and 1 are listed so the unit is found with either semiManaged value.
        filter.values.add("0");
        filter.values.add("1");
        listRequest.fieldFilters.add(filter);
        listRequest.clientSortIndex = -1;
    }

    public final void returnUnitResult(FcUnitInfo unitInfo) {
        // Each call overwrites the previous result, so the caller always receives the most recent
        // unit when this screen closes.
        Intent intent = new Intent();
        intent.putExtra("feed_unit_bean", unitInfo);
        setResult(Activity.RESULT_OK, intent);
    }

    /**
     * Needs initIntent to have run first: the report presenters capture unitId when built, and the
     * date menu preselects timeRangeIndex.
     */
    public final void initData() {
        listPresenter = new UnitListRequest(this);

        summaryPresenter = new ReportAllPresenter(162019L,
                5, unitId, this);
        devicePresenter = new ReportDevicePresenter(162019L,
                5, unitId, this);

        unitOperatePresenter = new UnitUpdatePresenter(this);
        auxPresenter = new ContainNumPresenter(this);
        reportIndexPresenter = new ReportIndexPresent(new NetCallBack<ReportIndexResponse>() {
            @Override
            public void onReceivedData(ReportIndexResponse response) {
                // Response data that fails validForDataProps is ignored, and no refresh is started
                // for it; only the failure callback below also refreshes.
                if (response != null && response.validForDataProps()) {
                    reportIndex = FeedFilterUtils.toReportIndexBean(response);
                    if (reportIndex != null && reportIndex.customColumns != null && reportIndex.customColumns.size() > 0) {
                        // The trend chart follows the first custom column, so its metric matches
                        // the user's column order.
                        trendMetric = reportIndex.customColumns.get(0);
                    }

                    refreshAction();
                }
            }

            @Override
            public void onReceivedDataFailed(long reportType) {
                refreshAction();
            }
        });

        // Nothing else in onCreate starts a refresh; if this load fails, its failure callback
        // starts it. onDataPropsUpdate repeats the call with true.
        reportIndexPresenter.loadColumnsWithCache(162019L, false);

        // The value of each entry is the index that setRangeType maps. For example, 最近7天 has index
        // 2 and gives timeType 3.
        List<Pair<String, Integer>> dateMenuItems = new ArrayList<>();
        dateMenuItems.add(new Pair<>("今日", 0));
        dateMenuItems.add(new Pair<>("昨日", 1));
        dateMenuItems.add(new Pair<>("最近7天", 2));
        dateMenuItems.add(new Pair<>("上周", 3));
        dateMenuItems.add(new Pair<>("本月", 4));
        dateMenuItems.add(new Pair<>("上个月", 5));

        dropDownMenu.addListMenu(dropDownMenu.createDateListItems(dateMenuItems, timeRangeIndex));

        List<Pair<String, Integer>> deviceMenuItems = new ArrayList<>();
        deviceMenuItems.add(new Pair<>("汇总", 0));
        deviceMenuItems.add(new Pair<>("分设备", 1));
        // The device menu uses index 0 for the summary report and 1 for per-device reports, as
        // refreshReportTrend expects.
        dropDownMenu.addListMenu(dropDownMenu.createDateListItems(deviceMenuItems, deviceFilterIndex));

        dropDownMenu.setOnDropDownItemClickListener(this);
        dropDownMenu.refreshBothGravity();

        Bundle bundle = new Bundle();
        bundle.putInt("product_code", 422);
        // chartFragment is set here; the report callbacks write into it, and the error callbacks
        // use it without a null check.
        chartFragment = ChartReportFragment.newInstance(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.data_container, chartFragment)
                .commitAllowingStateLoss();
    }

    /**
     * 时间范围下标转换为时间类型
     */
    public void setRangeType(int rangeType) {
        // Maps menu indexes to time types: 0→2, 1→1, 2→3, 3→4, 4→5, 5→6. The mapping is not
        // ordered for the first two. Any other index falls back to 2, the same as index 0.
        switch (rangeType) {
            case 0:
                timeType = 2;
                break;
            case 1:
                timeType = 1;
                break;
            case 2:
                timeType = 3;
                break;
            case 3:
                timeType = 4;
                break;
            case 4:
                timeType = 5;
                break;
            case 5:
                timeType = 6;
                break;
            default:
                timeType = 2;
                break;
        }
    }

    /**
     * 展示方式改变
     */
    @Override
    public void onDropDownItemClick(int menuIndex, DropDownMenu.ListItemData item) {
        // Choosing the current item again does nothing. A change only reloads the report; the unit
        // record and counts wait for the next pull.
        if (item == null) {
            return;
        }
        if (menuIndex == 0) {
            if (item.index == timeRangeIndex) {
                return;
            }
            timeRangeIndex = item.index;
            setRangeType(timeRangeIndex);
            Utils.statEvent2(this, getString(R.string.event_fc_unit_detail_click_time_filter));
        } else if (menuIndex == 1) {
            if (item.index == deviceFilterIndex) {
                return;
            }
            deviceFilterIndex = item.index;
            Utils.statEvent2(this, getString(R.string.event_fc_unit_detail_click_device_filter));
        }
        refreshReportTrend();

    }

    /**
     * 按设备筛选请求汇总或分设备报表
     */
    public final void refreshReportTrend() {
        // Columns stay null until the column setup loads. The device index picks which presenter
        // runs, and its callback draws the chart.
        if (summaryPresenter != null && devicePresenter != null) {
            List<String> columns = null;
            if (reportIndex != null) {
                columns = reportIndex.customColumns;
            }
            if (deviceFilterIndex == 0) {
                summaryPresenter.requestReport(timeType, columns);
            } else {
                devicePresenter.requestReport(timeType, columns);
            }
        }
    }

    @Override
    public void onReportAllSuccess(ReportAllTransferData transferData) {
        finishRefresh();
        if ((chartFragment == null)) {
            return;
        }
        // Stored for btnDataShowH, which passes the last report to the landscape screen.
        this.transferData = transferData;
        // True for timeType 2 or 1, which are menu indexes 0 and 1; this flag is passed into the
        // comparison items.
        boolean isPrevious = (timeType == 2
                || timeType == 1);
        chartFragment.setDataTypeInfo(FcListFilterUtils.buildDataTypeInfo(getReportType()));

        // With no summary rows, plain column items without comparison values are shown instead.
        if (transferData == null || transferData.sumData == null
                || transferData.sumData.getData() == null
                || transferData.sumData.getData().size() == 0) {
            chartFragment.setConsumeViewData(FcListFilterUtils.buildColumnItems(getReportType()));
        } else {
            chartFragment.setConsumeViewData(FcListFilterUtils
                    .buildCompareItems(transferData.sumData, transferData.ratioData,
                            isPrevious, getReportType()));
        }
        chartFragment.setDataAndRefreshTendencyChart(timeType,
                        transferData == null ? null : transferData.detailMap, trendMetric);
    }

    @Override
    public void onReportAllSuccess(ReportAllResponse response) {

    }

    @Override
    public void onReportError() {
        finishRefresh();
        // Resets the numbers and clears the trend line, so stale data from the previous range is
        // not left on screen.
        chartFragment.setConsumeViewData(FcListFilterUtils.buildColumnItems(getReportType()));
        chartFragment.setDataAndRefreshTendencyChart(timeType, null, trendMetric);

    }

    /**
     * Ends the pull animation. It is called by both the list and report callbacks, whichever
     * finishes first.
     */
    public void finishRefresh() {
        if (isDestroyedCompat()) {
            return;
        }

        mPtrFrameLayout.postRefreshComplete();

    }

    @Override
    public void onReportDeviceSuccess(ReportDeviceTransferData transferData) {
        finishRefresh();
        // A null device result stops the refresh indicator but leaves the chart as it was.
        if ((chartFragment == null) || transferData == null) {
            return;
        }
        this.transferData = transferData;
        boolean isPrevious = (timeType == 2
                || timeType == 1);
        chartFragment.setDataTypeInfo(FcListFilterUtils.buildDataTypeInfo(getReportType()));
        if (transferData.sumData == null || transferData.sumData.getData() == null
                || transferData.sumData.getData().size() == 0) {
            chartFragment.setConsumeViewData(FcListFilterUtils.buildColumnItems(getReportType()));
        } else {
            chartFragment.setConsumeViewData(FcListFilterUtils
                    .buildCompareItems(transferData.sumData, transferData.ratioData,
                            isPrevious, getReportType()));
        }
        // Draws separate PC and mobile trend lines rather than a single summed line.
        chartFragment.setDataAndRefreshTendencyChartInDevice(timeType,
                transferData.pcDetailMap, transferData.mobileDetailMap, trendMetric);
    }

    @Override
    public void onReportDeviceError() {
        finishRefresh();
        chartFragment.setConsumeViewData(FcListFilterUtils.buildColumnItems(getReportType()));
        // Clears both device lines and resets the numbers.
        chartFragment.setDataAndRefreshTendencyChartInDevice(timeType, null, null, trendMetric);
    }

    @Override
    public void onNoData() {

    }

    @Override
    public void onStop() {
        if (dropDownMenu != null) {
            // Closes any open menu popup before the activity stops.
            dropDownMenu.dismissCurrentPopupWindow();
        }
        super.onStop();
    }

    @Override
    public void onDataPropsUpdate(ArrayList<String> allDataProps) {
        // Reloads the column setup when the data properties change; its callback stores the new
        // columns and starts a full refresh.
        reportIndexPresenter.loadColumnsWithCache(162019L, true);
    }

    @Override
    public void onCountLoaded(ContainNumResponse.Count count) {
        // A null result keeps the earlier counts and row states.
        if(count==null){
            return;
        }
        containCount=count;
        // A negative count shows "--", and zero shows "0" with the arrow hidden and the row not
        // clickable. For example, fckeyword 12 shows "12" with the arrow visible.
        line6Name.setText(containCount.fckeyword >= 0 ? String.valueOf(containCount.fckeyword) : "--");
        line6Arrow.setVisibility(containCount.fckeyword > 0 ? View.VISIBLE : View.INVISIBLE);
        line6.setClickable(containCount.fckeyword > 0);
        line7Name.setText(containCount.fcidea >= 0 ? String.valueOf(containCount.fcidea) : "--");
        line7Arrow.setVisibility(containCount.fcidea > 0 ? View.VISIBLE : View.INVISIBLE);
        line7.setClickable(containCount.fcidea > 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful edits that return data change anything, and only while a unit is loaded.
        if (resultCode != RESULT_OK || unitInfo == null || data == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_BID:
                // Defaults to -1 when the extra is missing. Zero or below shows "--"; the value is
                // stored as a float maxPrice.
                double updateBidValue = data.getDoubleExtra(EXTRA_BID_KEY, -1);
                line3Name.setText(updateBidValue <= 0 ? "--" : "¥" + Utils.getMoneyNumber(updateBidValue));
                setMaxPrice((float) updateBidValue);
                ConstantFunctions.setToastMessage(this, R.string.adgroup_bid_update_success);
                break;
            case REQUEST_CODE_NAME:
                String updateName = data.getStringExtra(EXTRA_ADGROUP_NAME_KEY);
                // The name is written into unitInfo, the title and the name row, so later rebinds
                // keep it.
                unitInfo.adgroupName = updateName;
                planTitle.setText(updateName);
                line2Name.setText(unitInfo.adgroupName);
                setToastMessage(R.string.adgroup_name_update_success);
                break;
            case REQUEST_CODE_NEGATIVE_WORDS:
                Bundle mBundle = data.getExtras();
                if (mBundle != null) {
                    // Both lists are written back into unitInfo, then showUnitInfo recounts them
                    // into the row.
                    negativeWords = mBundle.getStringArrayList("negativeWord");
                    exactNegativeWords = mBundle.getStringArrayList("exactNegativeWord");
                    unitInfo.negativeWords = negativeWords;
                    unitInfo.exactNegativeWords = exactNegativeWords;
                    negativeWordCount = 0;
                    showUnitInfo(unitInfo);
                }
                break;
            case REQUEST_CODE_BRAND_INFO: {
                Bundle extras = data.getExtras();
                GetSegmentListResponse.Field field =
                        (GetSegmentListResponse.Field) extras.get("keyFcUnitSelectedBrandInfo");
                if (unitInfo != null && field != null) {
                    // Replaces the first brand if there is one, otherwise creates a one-element
                    // list, so getBrandNameText reads the new choice.
                    if (unitInfo.brandInfo != null && unitInfo.brandInfo.size() > 0) {
                        unitInfo.brandInfo.set(0, field);
                    } else {
                        List<GetSegmentListResponse.Field> brandInfo = new ArrayList<>();
                        brandInfo.add(field);
                        unitInfo.brandInfo = brandInfo;
                    }
                    showUnitInfo(unitInfo);
                }
            }
            break;
            default:
                break;
        }

    }

    /**
     * Has no effect while unitInfo is null; the edited bid is then not kept.
     */
    public void setMaxPrice(float maxPrice) {
        if (unitInfo != null) {
            unitInfo.maxPrice = maxPrice;
        }
    }


    /**
     * Returns DEFAULT_PRICE without a unit, otherwise the campaign ratio chosen by
     * calcBidPriceRatio.
     */
    public double getBidPriceRatio() {
        if (unitInfo != null) {
            return calcBidPriceRatio(unitInfo);
        } else {
            return DEFAULT_PRICE;
        }
    }

    public double getMaxPrice() {
        if (unitInfo != null) {
            return unitInfo.maxPrice;
        }
        return DEFAULT_PRICE;
    }

    /**
     * Chooses the campaign ratio by bidPrefer: 1 gives campaignPriceRatio, 2 gives
     * campaignPcPriceRatio, and any other value gives 0.
     */
    public final double calcBidPriceRatio(FcUnitInfo unit) {
        if (unit == null) {
            return DEFAULT_VALUE;
        }
        int bidPrefer = unit.bidPrefer;
        if (bidPrefer == 1) {
            return unit.campaignPriceRatio;
        } else if (bidPrefer == 2) {
            return unit.campaignPcPriceRatio;
        } else {
            return DEFAULT_VALUE;
        }
    }

    //================================数据中心换属性实现方案===============================
    @OnClick(R.id.btn_data_props_setting)
    public void btnDataShowSetting() {
        // Opens the column settings for this report type.
        Intent intent = new Intent();
        intent.putExtra("report_type", getReportType());
        intent.setClass(this, CustomDataPropsActivity.class);
        Navigator.startActivity(this, intent);
        Utils.statEvent2(this, "fc_单元详情_指标设置点击");
    }

    @OnClick(R.id.btn_data_props_h)
    public void btnDataShowH() {
        // 折线图横屏展示
        ReportNavigator.startDataListActivity(this, this.transferData, getReportType(), timeType, reportIndex, 5, unitId, null, this.deviceFilterIndex == 0);
        Utils.statEvent2(this, "fc_单元详情_进入横屏");
    }

    public final void setBrandInfoVisible(int userType){//当userType等于5时展示展示品牌
        // Only userType 5 shows the brand row and its separator line; any other value hides the
        // brand row.
        if(userType==5){
            brandInfoNameLayout.setVisibility(View.VISIBLE);
            line5BottomLine.setVisibility(View.VISIBLE);
        }else{
            brandInfoNameLayout.setVisibility(View.GONE);
        }
    }

    public final void requestPermissionInfo(){
        // Also creates listRequest with this activity's field list, id type 2 and the current user
        // id; fillListRequest and the refresh depend on this object existing.
        listRequest=new FcListRequestV2();
        listRequest.materialsFieldList=FcListRequestV2.unitDetailFieldList;
        listRequest.idType= 2;
        listRequest.ids.add(DataManager.getInstance().getUidShouldBeInRequestBody());

        permissionPresenter=new ChineseDomainPermissionFunction();
        // The response arrives in onSuccess, which updates userType and the brand row.
        permissionPresenter.request(new ChineseDomainPermissionRequest(),this);
    }

    @Override
    public void onSuccess(int type, Object data, boolean hasMore) {
        // Only a permission response is handled; the type argument is not checked.
        if(data instanceof ChineseDomainPermissionResponse){
            userType=((ChineseDomainPermissionResponse) data).getUserType();
            setBrandInfoVisible(userType);
        }
    }

    /**
     * On failure userType stays at 4, so the brand row stays hidden.
     */
    @Override
    public void onFailed(boolean hasMore) {

    }

    @Override
    public void onFailed(int type, int errorCode, boolean hasMore) {

    }

    /**
     * The default of 4 keeps the brand row hidden until the server returns 5.
     */
    public int userType=4;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before initView, initData and initRefreshView touch them.
        ButterKnife.bind(this);
        // Runs before initData because the presenters and menus read unitId and timeRangeIndex
        // when they are created.
        initIntent();
        initView();
        initData();
        //品牌接口功能
        requestPermissionInfo();
        // Installs the refresh handler that the column setup callback relies on when it calls
        // refreshAction.
        initRefreshView();
        Utils.statEvent2(FcUnitDetailActivity.this,
                getString(R.string.event_fc_enter_unit_detail));

        Utils.statEvent2(this, "fc_unitReport_detail");
    }
}

/*
 * Shows the details of one advertising keyword, whose id comes from the launch intent, and lets
 * the user pause it, open other screens to edit its bid or match type, and pull to reload it. A
 * KeywordInfoPresenter built in onCreate loads the data and calls back into the view methods here:
 * updateKeywordInfo fills every section, onToggleKeywordPauseStatus and toggleFailed keep the
 * pause switch in step, and onError can replace the whole content with a deleted-material layout.
 * New bid values arrive either as activity results or as a local broadcast, and both paths end in
 * updateKeywordPrice. The next successful load swaps the details layout back in.
 */
package com.baidu.melvilix.mobile.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.baidu.commonlib.businessbridge.bean.EmptyForTrackerRequest;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.melvilix.api.MelvilixAPIRequest;
import com.baidu.commonlib.melvilix.bean.Failure;
import com.baidu.melvilix.bean.KeywordInfo;
import com.baidu.melvilix.bean.QualityTen;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.fengchao.iview.IFcProduct;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.enums.QualityType;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.commonlib.umbrella.widget.PullRefreshContainer;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.melvilix.iview.IKeywordInfoView;
import com.baidu.melvilix.presenter.KeywordInfoPresenter;
import com.baidu.melvilix.widget.QualityTenWidget;
import com.baidu.melvilix.widget.generalreport.GeneralReportV2Fragment;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.melvilix.widget.SwitchButton;

import java.util.List;

/**
 * Acts as the view for KeywordInfoPresenter and listens for clicks and pull-to-refresh on its own
 * views; the presenter is created only when a non-zero keyword id is supplied.
 */
public class KeywordDetailView extends UmbrellaBaseActiviy implements View.OnClickListener, IFcProduct,
        PullRefreshContainer.RefreshListener, IKeywordInfoView {

    /**
     * Boolean extra, read in updateKeywordPrice, that is passed to the presenter together with the
     * returned bid.
     */
    public static final String IS_UNITBID = "is_unitbid";

    public static final String KEYWORD_ACCEPT_UNIT_BID = "keyword_accept_unit_bid";

    /**
     * Double extra carrying a new bid, read from activity results and from the bid broadcast; it
     * defaults to -1 when absent.
     */
    public static final String KEYWORD_BID = "keyword_bid";

    /**
     * Long extra holding the keyword id on the launch intent; outgoing intents reuse the same key,
     * and for the creatives screen it carries the unit id.
     */
    public static final String KEYWORD_ID = "keyword_id";

    public static final String KEYWORD_NAME = "keyword_name";

    public static final String KEYWORD_BEAN = "keyword_bean";

    public static final String KEYWORD_MATCH_PATTERN = "match_pattern";

    public static final String KEYWORD_PHRASE_PATTERN = "phrase_pattern";

    /**
     * Sentinel for a missing match-pattern extra in a result; when it is returned, the shown
     * pattern is left unchanged.
     */
    public static final int MATCH_PATTERN_DEFAULT = -1;

    private static final String TAG = "KeywordDetailView";

    /**
     * Request code for the match-pattern screen; its result is told apart from the bid and live
     * results in onActivityResult.
     */
    private static final int REQUEST_CODE = 0;

    /**
     * Request code for the bid screen; its result is handled in the same way as REQUEST_LIVE_CODE.
     */
    public static final int REQUEST_BID_CODE = 1;

    /**
     * 启动直播主推流程界面请求码
     */
    private static final int REQUEST_LIVE_CODE = 2;

    /**
     * 直播主推点击进入单元
     */
    public static final String LIVE_CLICK_TRUE = "true";

    /**
     * Extra key set to 1 when opening the creatives screen from here.
     */
    public static final String FROM_FLAG = "fromFlag";

    private ImageView keywordStatusIconImageView;

    private TextView keywordNameTitleTextView;

    private TextView keywordStatusTextView;

    private TextView keywordStatusMobileURLAuditing;

    private SwitchButton keywordStatusToggle;

    private TextView keywordBidTextView;

    private TextView keywordMatchPatternTextView;

    private TextView keywordPlanTextView;

    private TextView keywordUnitTextView;

    private PullRefreshContainer pullRefreshContainer;

    /**
     * Report fragment added in onCreate; its consumption data is pushed to it on each keyword
     * load.
     */
    private GeneralReportV2Fragment generalReportFragment;

    private View creativesInKeyword;

    private ImageView flagImageView;
    
    private LinearLayout deviceTypeLayout;

    private TextView creativesInKeywordValue;

    private View keywordTopContent;

    private View keywordModifyMatchPattern;

    private View keywordModifyBid;

    private View keywordSuggestionLayout;

    private QualityTenWidget qualityTenPc = null;

    /**
     * Shows the mobile score, or the combined score inside the white list, where it falls back to
     * the PC value.
     */
    private QualityTenWidget qualityTenMobileOrAll = null;

    private View qualityTenPcSplit;

    /**
     * Stays null when no keyword id is given, so the click and refresh handlers check it before
     * use.
     */
    private KeywordInfoPresenter keywordInfoPresenter;

    /* 关键词当前是否处于暂停状态 */
    private boolean isKeywordPaused = false;

    /**
     * Details layout inflated once and kept, so that after the deleted view has been shown the
     * same instance with all bound fields can be set back.
     */
    private View detailsView;

    private View deletedView;

    /**
     * True while the deleted-material layout is the content view; setMaterialDetailsView reads it
     * to decide whether to swap back.
     */
    private boolean isShowDeletedView = false;

    private TextView deviceType;

    private TextView keywordPriceType;

    /**
     * 直播主推点击入口
     */
    private RelativeLayout liveLinear;

    /**
     * Listens for local bid-update broadcasts; it is registered in onCreate and unregistered in
     * onDestroy.
     */
    private BroadcastReceiver receiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is inflated into detailsView instead of passing a resource id, so the same
        // view tree can be restored after showDeletedView.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        detailsView = getLayoutInflater().inflate(R.layout.keyword_detail, null);
        setContentView(detailsView);
        keywordNameTitleTextView = (TextView) findViewById(R.id.keyword_detail_keyword_name);
        keywordStatusIconImageView = (ImageView) findViewById(R.id.keyword_detail_keyword_status_icon);
        keywordStatusTextView = (TextView) findViewById(R.id.keyword_detail_keyword_status);
        keywordStatusMobileURLAuditing = (TextView) findViewById(R.id.keyword_detail_keyword_status_mobile_url_auditing);
        qualityTenPcSplit = findViewById(R.id.quality_ten_pc_split);
        qualityTenPc = (QualityTenWidget) findViewById(R.id.quality_ten_pc);
        qualityTenPc.setType(QualityType.TYPE_PC);
        qualityTenMobileOrAll = (QualityTenWidget) findViewById(R.id.quality_ten_mobile);
        // The mobile widget is set to the mobile type here, and the white-list branch below
        // changes it to the combined type.
        qualityTenMobileOrAll.setType(QualityType.TYPE_MOBILE);
        // Inside the white list the PC score is hidden and the mobile widget is switched to the
        // combined type. The device check in the detail update hides the PC widget for device 1
        // with bid preference 1 and shows it again otherwise, outside the white list only.
        if (DataManager.isInWhiteListOfFcNewShowQ) {
            // 白名单内不显示PC端信息，统一使用mobile
            qualityTenPc.setVisibility(View.GONE);
            qualityTenPcSplit.setVisibility(View.GONE);
            qualityTenMobileOrAll.setType(QualityType.TYPE_ALL);
        }
        pullRefreshContainer = (PullRefreshContainer) findViewById(R.id.pull_refresh_container);
        pullRefreshContainer.setRefreshListener(this);
        keywordStatusToggle = (SwitchButton) findViewById(R.id.keyword_detail_keyword_status_toggle);
        keywordStatusToggle.setOnTouchListenerForAdjustScrollView();
        keywordStatusToggle.setOnChangedListener(new SwitchButton.OnChangedListener() {

            @Override
            public void onChanged(boolean checkState) {
                // The switch is checked when the keyword runs, so a change is real only when the
                // new state equals the paused flag; for example, paused true and the user turns it
                // on gives true == true, which sends a toggle request.
                if (checkState == isKeywordPaused) { // 开关状态与当前暂停状态不一致，切换暂停状态
                    if (keywordInfoPresenter != null) {
                        keywordInfoPresenter.toggleKeywordPauseStatus();
                    }
                }
            }
        });

        creativesInKeyword = findViewById(R.id.creatives_in_keyword);
        creativesInKeyword.setOnClickListener(this);
        keywordBidTextView = (TextView) findViewById(R.id.keyword_detail_bid_value);
        keywordPriceType = (TextView) findViewById(R.id.price);
        keywordMatchPatternTextView = (TextView) findViewById(R.id.keyword_detail_match_pattern_value);
        keywordPlanTextView = (TextView) findViewById(R.id.keyword_detail_plan_value);
        keywordUnitTextView = (TextView) findViewById(R.id.keyword_detail_unit_value);
        creativesInKeywordValue = (TextView) findViewById(R.id.creatives_in_keyword_value);
        keywordTopContent = findViewById(R.id.keyword_detail_top_content);

        keywordModifyBid = findViewById(R.id.keyword_detail_bid_modify);
        keywordModifyBid.setOnClickListener(this);
        keywordModifyMatchPattern = findViewById(R.id.keyword_detail_match_pattern_modify);
        keywordModifyMatchPattern.setOnClickListener(this);
        keywordSuggestionLayout = findViewById(R.id.keyword_suggestion_layout);

        liveLinear = (RelativeLayout) findViewById(R.id.keyword_detail_live_linear);
        liveLinear.setOnClickListener(this);
        // 没有目标用户名时才显示直播主推入口
        if (TextUtils.isEmpty(DataManager.getInstance().getTargetUserName())) {
            liveLinear.setVisibility(View.VISIBLE);
        } else {
            liveLinear.setVisibility(View.GONE);
        }

        flagImageView = (ImageView) findViewById(R.id.image_flag_keyword);
        deviceTypeLayout = (LinearLayout) findViewById(R.id.keyword_device_area);
        deviceType = (TextView) findViewById(R.id.keyword_detail_type_value);

        generalReportFragment = new GeneralReportV2Fragment();
        Bundle args = new Bundle();
        // Arguments read by the report fragment; the values are passed through as they stand.
        args.putInt("product_code" , 3);
        args.putBoolean("ui_type" , false);
        generalReportFragment.setArguments(args);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.general_report_fragment, generalReportFragment);
        // The commit is wrapped so that a failed commit is logged instead of ending onCreate
        // early.
        try {
            ft.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = getIntent();
        // Without an intent the screen closes before the title and the broadcast receiver are set
        // up.
        if (intent == null) {
            finish();
            return;
        }

        long keywordId = intent.getLongExtra(KEYWORD_ID, 0L);
        // 来自报告
        intent.getBooleanExtra("isFromReport", false);
        // A zero id means the extra was missing: a toast is shown and the activity finishes,
        // although the title and the receiver are still set up below.
        if (keywordId != 0L) {
            keywordInfoPresenter = new KeywordInfoPresenter(this, keywordId);
            // The first load passes "182", while reloads after a refresh or a bid change pass
            // "183".
            keywordInfoPresenter.getKeywordInfoRequest("182", true);
        } else {
            setToastMessage(R.string.keyword_null);
            finish();
        }
        setTitle();
        handleBroadCast();
    }

    private void handleBroadCast()
    {
        // A broadcast goes through the same path as a bid result from KeywordUpdateBidView, so the
        // shown bid and the presenter stay in step.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context
                    context, Intent intent) {
                updateKeywordPrice(intent);
            }
        };
        IntentFilter intentFilter = new IntentFilter("keyword.update.bid.broadcast.action");
        LocalBroadcastManager.getInstance(this).registerReceiver(
                receiver,
                intentFilter);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        //注意onDestroy方法中也必须添加
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }
    /**
     * The right title button reads as the home outline tab only when the "isGoingIn" extra is
     * true; otherwise it is disabled.
     */
    private void setTitle() {
        getTitleContext();
        setTitleText(getString(R.string.keyword_detail_title));
        setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
        boolean isFromHome = getIntent() != null && getIntent().getBooleanExtra("isGoingIn", false);
        if (isFromHome) {
            setRightButtonText(R.string.homepageOutlineTab);
        } else {
            setRightButtonEnable(false);
        }
    }

    /**
     * Back from the title bar returns RESULT_OK, while the right button below finishes without
     * setting a result.
     */
    @Override
    public void onTitlebarLeftButtonClick(View v) {
        super.onTitlebarLeftButtonClick(v);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onTitleBarRightButtonClick(View v) {
        super.onTitleBarRightButtonClick(v);
        finish();
    }

    /**
     * Called by the presenter with loaded data; a null info returns before the refresh spinner is
     * stopped.
     */
    @Override
    public void updateKeywordInfo(KeywordInfo info) {
        if (null == info) {
            return;
        }
        if (pullRefreshContainer != null) {
            pullRefreshContainer.finishRefresh();
        }
        // Only the first tab value picks the flag image.
        if (info.getTabs() != null && info.getTabs().length > 0) {
            setImageOfFlagKeyword(info.getTabs()[0]);
        }
        // 点击提交正常返回信息还原界面
        setMaterialDetailsView();
        keywordNameTitleTextView.setText(info.getName());
        updateKeywordStatus(info.getStatus());
        updateKeywordPauseStatus(info.isPause());
        // A negative bid is shown as "--"; otherwise it is shown after a yuan sign, formatted by
        // Utils.getMoneyNumber.
        keywordBidTextView.setText(info.getBid() < 0 ? "--" : ("\u00A5" + Utils.getMoneyNumber(info.getBid())));

        updateKeywordMatchPattern(info.getMatchMode(), info.getPhraseType());
        Integer canChangeMatch = info.getDisableChangeMatchMode();
        // Editing the match type is disabled only when the flag equals 1; null or any other value
        // keeps it enabled.
        keywordModifyMatchPattern.setEnabled(!((canChangeMatch != null && canChangeMatch == 1)));

        keywordPlanTextView.setText(info.getPlan());
        keywordUnitTextView.setText(info.getUnit());

        QualityTen qualityTen = info.getQualityTen();
        if (qualityTen != null) {
            // A null score leaves the widget at its previous count.
            if (qualityTen.getPcQuality() != null) {
                qualityTenPc.setCount(qualityTen.getPcQuality());
            }

            if (DataManager.isInWhiteListOfFcNewShowQ) {
                // 白名单内显示mobileQuality时，如果mobileQuality为null，则显示pcQuality的值
                Integer mobileQ;
                if (qualityTen.getMobileQuality() != null) {
                    mobileQ = qualityTen.getMobileQuality();
                } else {
                    mobileQ = qualityTen.getPcQuality();
                }
                qualityTenMobileOrAll.setCount(mobileQ);
            } else if (qualityTen.getMobileQuality() != null) {
                qualityTenMobileOrAll.setCount(qualityTen.getMobileQuality());
            }
        }

        updateCreativeInfo(info.getCreativeCount());
        updateKeywordSuggestion(info);
        if (generalReportFragment != null) {
            generalReportFragment.updateConsumeData(info.getConsume());
        }
        // 设备为1且出价偏好为1时隐藏设备类型和PC质量度部分
        if ((info.getDevice() == 1) && (info.getBidPrefer() == 1)) {
            deviceTypeLayout.setVisibility(View.GONE);
            qualityTenPc.setVisibility(View.GONE);
            qualityTenPcSplit.setVisibility(View.GONE);

        } else {
            deviceTypeLayout.setVisibility(View.VISIBLE);
            if (!DataManager.isInWhiteListOfFcNewShowQ) {
                qualityTenPc.setVisibility(View.VISIBLE);
                qualityTenPcSplit.setVisibility(View.VISIBLE);
            }
            // 展示出价偏好
            if (info.getBidPrefer() == 1) {
                deviceType.setText(R.string.mobile_first_computer);
                keywordPriceType.setText(R.string.pc_bid);
            } else if (info.getBidPrefer() == 2) {
                deviceType.setText(R.string.mobile_first_mobile);
                keywordPriceType.setText(R.string.mobile_bid);
            }
        }
    }

    /**
     * Values 0 to 5 each pick their own flag colour, and any other value uses the same grey as 0.
     */
    private void setImageOfFlagKeyword(int flagType) {
        if (flagImageView != null) {
            switch (flagType) {
                case 0:
                    flagImageView.setImageResource(R.drawable.flag_gray);
                    break;
                case 1:
                    flagImageView.setImageResource(R.drawable.flag_blue);
                    break;
                case 2:
                    flagImageView.setImageResource(R.drawable.flag_green);
                    break;
                case 3:
                    flagImageView.setImageResource(R.drawable.flag_yellow);
                    break;
                case 4:
                    flagImageView.setImageResource(R.drawable.flag_orange);
                    break;
                case 5:
                    flagImageView.setImageResource(R.drawable.flag_red);
                    break;
                default:
                    flagImageView.setImageResource(R.drawable.flag_gray);
                    break;
            }
        }

    }

    /**
     * Used both for loaded data and for the result of the match-pattern screen. Mode 2 depends on
     * the phrase type: 3 shows the same label as mode 3, 1 shows the short-phrase label, and any
     * other type shows "--", as does an unknown mode.
     */
    private void updateKeywordMatchPattern(int matchMode, int phraseType) {
        switch (matchMode) {
            case 1: // 精确
                keywordMatchPatternTextView.setText(getString(R.string.home_match_type_exact2));
                break;
            case 2: // 广泛
                if (phraseType == 3) {
                    keywordMatchPatternTextView.setText(getString(R.string.match_type_intell2));
                } else if (phraseType == 1) {
                    keywordMatchPatternTextView.setText(getString(R.string.match_type_short_phrase2));
                } else {
                    keywordMatchPatternTextView.setText("--");
                }
                break;
            case 3: // 智能
                keywordMatchPatternTextView.setText(getString(R.string.match_type_intell2));
                break;
            default:
                keywordMatchPatternTextView.setText("--");
                break;
        }

    }

    /**
     * The flag is set before the switch is moved, so any change callback from setChecked already
     * sees matching states and does not send another toggle request.
     */
    private void updateKeywordPauseStatus(boolean isPause) {
        isKeywordPaused = isPause;
        keywordStatusToggle.setChecked(!isPause);
    }

    private void updateKeywordStatus(int keywordStatus) {
        // Reset first so that only status 40 shows the mobile URL auditing line; otherwise a
        // leftover from an earlier status would stay visible.
        keywordStatusMobileURLAuditing.setVisibility(View.GONE);
        // 状态 秀Q/推广中/移动URL审核/暂停推广/提交审核/不宜推广/待激活/平台期/搜索无效/搜索部分无效/搜索PC无效/搜索移动无效
        switch (keywordStatus) {
            // 审核通过但移动URL审核中
            case 40:
                keywordStatusTextView.setText(R.string.keyword_detail_status_on);
                keywordStatusMobileURLAuditing.setVisibility(View.VISIBLE);
                break;
            // 推广中（审核通过）
            case 41:
                keywordStatusTextView.setText(R.string.keyword_detail_status_on);
                break;
            // 暂停推广
            case 42:
                keywordStatusTextView.setText(R.string.keyword_detail_status_paused);
                break;
            // 不宜推广
            case 43:
                keywordStatusTextView.setText(R.string.keyword_detail_status_unfavorable_promotion);
                break;
            // 搜索无效
            case 44:
                keywordStatusTextView.setText(R.string.keyword_detail_status_search_invalid);
                break;
            // 待激活
            case 45:
                keywordStatusTextView.setText(R.string.keyword_detail_status_to_be_activated);
                break;
            // 提交审核
            case 46:
                keywordStatusTextView.setText(R.string.keyword_detail_status_audit);
                break;
            // 平台期(展现量过低)
            case 47:
                keywordStatusTextView.setText(R.string.keyword_detail_status_search_volume_too_low);
                break;
            // 搜索部分无效
            case 48:
                keywordStatusTextView.setText(R.string.keyword_detail_status_search_partly_invalid);
                break;
            // 搜索PC无效
            case 49:
                keywordStatusTextView.setText(R.string.keyword_detail_status_search_pc_invalid);
                break;
            // 搜索移动无效
            case 50:
                keywordStatusTextView.setText(R.string.keyword_detail_status_search_mobile_invalid);
                break;
            // 秀Q
            case 58:
                keywordStatusTextView.setText(R.string.keyword_detail_status_show_q);
                break;

            default:
                keywordStatusTextView.setText(R.string.no_data_str);
                break;
        }

        // A second switch sorts the same codes into three style groups for
        // updateKeywordStatusImage; any unlisted code gets -1, which hides the icon.
        switch (keywordStatus) {
            // 推广中、移动URL审核中
            case 40:
            case 41:
                updateKeywordStatusImage(0);
                break;
            // 秀Q、暂停推广、提交审核、平台期、搜索PC无效、搜索移动无效
            case 58:
            case 42:
            case 46:
            case 47:
            case 49:
            case 50:
                updateKeywordStatusImage(1);
                break;
            // 不宜推广、搜索无效、待激活、搜索部分无效
            case 43:
            case 44:
            case 45:
            case 48:
                updateKeywordStatusImage(2);
                break;
            default:
                updateKeywordStatusImage(-1);
                break;
        }
    }

    /**
     * 展示出价建议的提示文字
     */
    public void updateKeywordSuggestion(KeywordInfo info){
        // The tip is hidden when there is no suggestion, and also when the reason code is not 401,
        // 403 or 407, because the text then stays empty.
        if (!info.hasPriceSuggestion()){
            keywordSuggestionLayout.setVisibility(View.GONE);
            return;
        }
        KeywordInfo.FuseResItem priceSuggest = info.getPriceSuggest();
        String suggest = "";
        // Any exception, such as from a null suggestion or from formatting, is logged and leaves
        // the tip layout's visibility as it was.
        try {
            switch (priceSuggest.reason){
                case 401:
                    suggest = getString(R.string.keyword_reason_401);
                    break;
                case 403:
                    // The show ratio is inserted into the format string from resources for reasons
                    // 403 and 407.
                    suggest = String.format(getString(R.string.keyword_reason_403) , priceSuggest.getShowRatio());
                    break;
                case 407:
                    suggest = String.format(getString(R.string.keyword_reason_407) , priceSuggest.getShowRatio());
                    break;
                    default:
                        break;
            }
            if (!TextUtils.isEmpty(suggest)) {
                keywordSuggestionLayout.setVisibility(View.VISIBLE);
                TextView suggestTw = (TextView) findViewById(R.id.tv_keyword_suggestion);
                suggestTw.setText(suggest);
            } else {
                keywordSuggestionLayout.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 展示状态底部颜色的变化
     */
    private void updateKeywordStatusImage(int index) {
        // The icon is made visible first, and only the default branch hides it again.
        keywordStatusIconImageView.setVisibility(View.VISIBLE);
        switch (index) {
            case 0:
                keywordStatusTextView.setTextColor(getResources().getColor(R.color.color_449345));
                keywordStatusIconImageView.setImageResource(R.drawable.plan_status_on);
                keywordTopContent.setBackgroundColor(getResources().getColor(R.color.color_F5FCF5));
                break;
            case 1:
                keywordStatusTextView.setTextColor(getResources().getColor(R.color.color_F49302));
                keywordStatusIconImageView.setImageResource(R.drawable.plan_status_pause);
                keywordTopContent.setBackgroundColor(getResources().getColor(R.color.color_FFF6E9));
                break;
            case 2:
                keywordStatusTextView.setTextColor(getResources().getColor(R.color.color_C8483D));
                keywordStatusIconImageView.setImageResource(R.drawable.plan_status_not_enough);
                keywordTopContent.setBackgroundColor(getResources().getColor(R.color.color_FCF1EE));
                break;
            // The default sets only the grey text colour and hides the icon, so the top background
            // keeps the colour from the last status shown.
            default:
                keywordStatusTextView.setTextColor(getResources().getColor(R.color.color_8C9398));
                keywordStatusIconImageView.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.keyword_detail_bid_modify) {
            if (keywordInfoPresenter != null) {
                Intent intent = new Intent();
                // Passes the whole loaded bean as well as the id and name to the bid screen; the
                // result comes back in onActivityResult under REQUEST_BID_CODE.
                intent.putExtra(KEYWORD_BEAN, keywordInfoPresenter.getKeywordInfo());
                intent.putExtra(KEYWORD_ID, keywordInfoPresenter.keywordId);
                intent.putExtra(KEYWORD_NAME, keywordInfoPresenter.getKeywordInfo().getName());
                intent.setClass(getApplicationContext(), KeywordUpdateBidView.class);
                startActivityForResult(intent, REQUEST_BID_CODE);
            }
        } else if (id == R.id.keyword_detail_match_pattern_modify) {
            if (keywordInfoPresenter != null) {
                Intent intent = new Intent();
                // The match and phrase values come from the presenter, which setMatchPattern
                // updates after each successful edit.
                intent.putExtra(KEYWORD_MATCH_PATTERN, keywordInfoPresenter.getKeywordMatchPatternValue());
                intent.putExtra(KEYWORD_PHRASE_PATTERN, keywordInfoPresenter.getKeywordPhrasePatternValue());
                intent.putExtra(KEYWORD_ID, keywordInfoPresenter.keywordId);
                intent.setClass(getApplicationContext(), ChoiceMatchPatternView.class);
                startActivityForResult(intent, REQUEST_CODE);
            }
        } else if (id == R.id.creatives_in_keyword) {
            // 跳到创意界面
            if (keywordInfoPresenter != null && keywordInfoPresenter.getKeywordInfo() != null) {
                StatWrapper.onEvent(this, getString(R.string.creatives_in_keyword_click_id),
                        getString(R.string.creatives_in_keyword_click_id) , 1);
                Intent intent = new Intent(KeywordDetailView.this, CreativesInUnitActivity.class);
                intent.putExtra(CreativesInUnitActivity.KEYWORD_NAME, keywordInfoPresenter.getKeywordInfo().getName());
                // The unit id is sent under the keyword id key, as the creatives screen expects.
                intent.putExtra(KEYWORD_ID, keywordInfoPresenter.getKeywordInfo().getUnitId());
                intent.putExtra(FROM_FLAG, 1);
                startActivity(intent);
            }
        } else if (id == R.id.keyword_detail_live_linear) {
            // 启动进入直播主推界面入口，将关键字下发给主推页面
            Intent intent = new Intent();
            intent.setClass(getApplicationContext(), LivePromotionDetailView.class);
            // The keyword name is taken from the title text view, not from the presenter, so this
            // entry works even before any data has loaded.
            intent.putExtra("key_keyword",
                    keywordNameTitleTextView != null ? keywordNameTitleTextView.getText().toString() : "");
            // Its result is treated like a bid result in onActivityResult.
            startActivityForResult(intent, REQUEST_LIVE_CODE);

            StatWrapper.onEvent(this, getString(R.string.live_promotion_statistics_click_in_keyword_id),
                    getString(R.string.mobile_statistics_click_label_default), 1);
            // 跟踪提交code，不需要返回信息
            new MelvilixAPIRequest(this).umbrellaRequestForTracker(
                    "LivePromotionClickInKeyword", new EmptyForTrackerRequest(), null);
        }
    }

    /**
     * Called by the presenter after a pause toggle succeeds, with the new pause flag and status
     * code to redraw.
     */
    @Override
    public void onToggleKeywordPauseStatus(boolean isPause, int keywordStatus) {
        updateKeywordPauseStatus(isPause);
        updateKeywordStatus(keywordStatus);
    }

    @Override
    public void resetState() {
        // The progress dialog is dismissed only while the activity is not finishing, and dismissal
        // errors are only logged.
        if (!isFinishing()) {
            try {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void hideWaitingDialog() {
        // Also stops the pull-to-refresh animation, so a failed or finished request does not leave
        // it spinning.
        super.hideWaitingDialog();
        if (pullRefreshContainer != null) {
            pullRefreshContainer.finishRefresh();
        }
    }

    /**
     * The presenter calls this to show the pull-to-refresh animation as its loading indicator.
     */
    @Override
    public void loadingProgress() {
        if (pullRefreshContainer != null) {
            pullRefreshContainer.refreshAction();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The extra keys are read exactly as they are spelled. When the pattern comes back as -1
        // nothing changes, yet the success toast still shows.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
            int matchPattern = data.getIntExtra("updae_match_pattern", MATCH_PATTERN_DEFAULT);
            int phrasePattern = data.getIntExtra("updae_phrase_pattern", MATCH_PATTERN_DEFAULT);
            if (matchPattern != MATCH_PATTERN_DEFAULT) {
                updateKeywordMatchPattern(matchPattern, phrasePattern);
                // Keeps the presenter's values current, so the next match-pattern edit opens with
                // the new choice.
                keywordInfoPresenter.setMatchPattern(matchPattern, phrasePattern);
            }
            ConstantFunctions.setToastMessage(this, R.string.keyword_matchmode_update_success);
        } else if (resultCode == RESULT_OK && (requestCode == REQUEST_BID_CODE || requestCode == REQUEST_LIVE_CODE)) {
            // 修改出价成功后数据返回
            updateKeywordPrice(data);
            ConstantFunctions.setToastMessage(this, R.string.adgroup_bid_update_success);
        }
    }

    /**
     * Shared by bid results and the broadcast receiver; a null intent does nothing.
     */
    private void updateKeywordPrice(Intent data) {
        if (data == null) {
            return;
        }
        // A missing bid extra arrives as -1. The presenter decides the stored value with the
        // unit-bid flag, and the text is then built from what the presenter returns, not from the
        // raw extra.
        double keywordBid = data.getDoubleExtra(KEYWORD_BID, -1);
        boolean isUnitBid = data.getBooleanExtra(IS_UNITBID, false);
        keywordInfoPresenter.setKeywordBidValue(keywordBid, isUnitBid);
        double keyword_bid = keywordInfoPresenter.getKeywordBidValue();
        LogUtil.I(TAG, "get back price===" + keyword_bid);
        // A negative value shows "--", and zero or more shows the yuan sign and the formatted
        // amount.
        if (keyword_bid < 0) {
            keywordBidTextView.setText("--");
        } else if (keyword_bid > 0) {
            keywordBidTextView.setText("\u00A5" + Utils.getMoneyNumber(keyword_bid));
        } else {
            keywordBidTextView.setText("\u00A5" + Utils.getMoneyNumber(keyword_bid));
        }
        // Only when "modifyed" is true is the keyword reloaded with "183" and the intent passed
        // back to the caller as this screen's RESULT_OK data.
        if (data.getBooleanExtra("modifyed", false)) {
            keywordInfoPresenter.getKeywordInfoRequest("183", true);
            setResult(RESULT_OK, data);
        }
    }

    /**
     * A count of 0 shows "0", hides the arrow and disables the row. A positive count shows the
     * number and enables the row, and a negative count shows "--" with the row disabled.
     */
    private void updateCreativeInfo(long count) {
        ImageButton btn = (ImageButton) findViewById(R.id.creatives_in_keyword_bt);
        String text = "" + count;
        if (count == 0L) {
            btn.setVisibility(View.GONE);
            creativesInKeyword.setClickable(false);
            creativesInKeywordValue.setText(text);
        } else if (count > 0) {
            btn.setVisibility(View.VISIBLE);
            creativesInKeyword.setClickable(true);
            creativesInKeywordValue.setText(text);
        } else {
            btn.setVisibility(View.GONE);
            creativesInKeyword.setClickable(false);
            creativesInKeywordValue.setText("--");
        }
    }

    @Override
    public void toggleFailed() {
        // Moves the switch back to match the unchanged paused flag after a toggle request fails.
        keywordStatusToggle.setChecked(!isKeywordPaused);
    }

    @Override
    public void onError(int statusCode, ResHeader header) {
        // Only the first failure's code is used; with no failures the code stays -1 and the error
        // is neither shown nor passed to the base class.
        long errorCode = -1;
        List<Failure> failures = header.getFailures();
        if(EmptyUtils.notEmpty(failures)){
            errorCode = failures.get(0).getCode();
        }
        LogUtil.D(TAG, "onError, statusCode = " + errorCode);
        if(errorCode != -1){
            // These two codes replace the content with the deleted-material layout; any other code
            // goes to the base class's error handling.
            if (errorCode == 90113 || errorCode == 90990113) {
                showMaterialDeletedView();
            } else {
                super.onError(statusCode, header);
            }
        }

    }

    @Override
    public void showMaterialDeletedView() {
        // The deleted layout is inflated once and reused. The title text and back button are set
        // again after swapping it in, but the right button is not.
        if (deletedView == null) {
            deletedView = getLayoutInflater().inflate(R.layout.material_deleted_layout, null);
        }
        isShowDeletedView = true;
        setContentView(deletedView);
        getTitleContext();
        setTitleText(getString(R.string.keyword_detail_title));
        setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
    }

    /**
     * 切换回正常返回信息的界面
     */
    public void setMaterialDetailsView() {
        // Swapping in the saved detailsView instance keeps every field found in onCreate valid, so
        // loaded data can be shown again.
        if (isShowDeletedView) {
            setContentView(detailsView);
        }
        isShowDeletedView = false;
    }

    @Override
    public void onRefresh(PullRefreshContainer view) {
        // Reloads with "183" and starts the refresh animation, which updateKeywordInfo or
        // hideWaitingDialog stops; without a presenter the pull does nothing.
        if (keywordInfoPresenter != null && pullRefreshContainer != null) {
            pullRefreshContainer.refreshAction();
            keywordInfoPresenter.getKeywordInfoRequest("183", true);
        }
    }
}

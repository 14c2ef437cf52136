/*
 * Shows one promotional event's details and offers its enroll or charge action. The event arrives
 * as a SaleEventsData intent extra along with a timestamp in seconds, and bindSaleEventData fills
 * the views from it. The bottom button's label decides its action: enroll opens one of two screens
 * for a result, and charge launches a pay screen through PluginManager. An intent carrying
 * should_refresh makes onResume reload through SaleEventDetailPresenter by feedId, restoring
 * feedId and timestamp from static fields saved before charging; the presenter then calls
 * onDataLoaded, which rebinds. onDestroy broadcasts "enrollSaleEvent" if an enrollment returned
 * RESULT_OK.
 */
package com.baidu.salesarea.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.plugin.PluginManager;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.picture.ImageLoader;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.commonlib.umbrella.widget.PullRefreshContainer;
import com.baidu.onesitelib.R;
import com.baidu.salesarea.iview.ISaleEventListFragment;
import com.baidu.salesarea.presenter.SaleEventDetailPresenter;
import com.baidu.salesarea.bean.SaleEventsData;

import java.io.Serializable;
import java.text.ParseException;

/**
 * 促销活动详情视图，负责查看活动详情，并提供报名和充值操作入口
 */
public class SaleEventDetailActivity extends UmbrellaBaseActiviy implements View.OnClickListener,
        PullRefreshContainer.RefreshListener, ISaleEventListFragment {


    /**
     * Both enroll screens are started with this code, and onActivityResult only reacts to results
     * that carry it.
     */
    private static final int REQUEST_CODE = 1;
    private SaleEventsData saleEventData;
    /**
     * Seconds since the epoch, compared against sign and effect dates parsed to seconds; it comes
     * from the "saleEventTimeStamp" extra, a saved value or the device clock.
     */
    private long timeStamp;

    private TextView titleView;
    private TextView timeView;
    private ImageView newLabelView;
    private ImageView picView;
    private TextView deadlineView;
    private TextView tipContentView;
    private TextView targetPlanTitleView;
    private TextView targetPlanContentView;
    private TextView detailContentView;
    private TextView productsContentView;
    private LinearLayout bottomButtonLayout;
    private TextView enrollTextView;
    private ImageView splitLineView;

    private PullRefreshContainer refreshContainer;

    /**
     * Boxed so that null can mean no feed id is known yet.
     */
    private Long feedId;
    /**
     * Set from the should_refresh extra at creation or in onNewIntent, and cleared by onResume
     * once it has acted on it.
     */
    private boolean shouldRefresh = false;
    private SaleEventDetailPresenter detailPresenter;

    private ImageLoader imageLoader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFromIntent();
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (shouldRefresh) {
            shouldRefresh = false; // only refresh once, prevent from resume multiple times
            // restore the values saved before leaving for the charge page
            feedId = savedFeedId;
            // savedTimeStamp starts at -1, so a value of zero or below means nothing was saved;
            // the device clock is used instead and a stat event is logged.
            if(savedTimeStamp <= 0){
                useCurrentTimeStamp();
            }else {
                timeStamp = savedTimeStamp;
            }

            // Checks run in order: event data with a feed id refreshes through onRefresh, which
            // uses that id; a missing or non-positive id only logs when it is null or -1; any
            // other id is loaded directly.
            if (saleEventData != null && saleEventData.feedId != null) {
                onRefresh(null);
            } else if (feedId == null || feedId <= 0) {
                if(feedId == null || feedId == -1){
                    // feed id was lost, report it
                    StatWrapper.onEvent(this,getString(R.string.sale_event_detail_feedid_lost));
                }
            } else {
                loadSaleEventDetail();
            }
        }
    }

    @Override
    public void onDestroy() {
        // enrolled is only set true by a RESULT_OK enroll result, so the listener hears of
        // enrollments, not of cancelled ones.
        if (enrolled) {
            // notify that a sale event was enrolled
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("enrollSaleEvent"));
        }

        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (null != intent) {
            // Only the flag is stored here; onResume, which runs after a new intent, does the
            // reload.
            shouldRefresh = intent.getBooleanExtra("should_refresh", false);
        }
    }

    private void useCurrentTimeStamp(){
        StatWrapper.onEvent(this, getString(R.string.sale_event_detail_timestamp_lost));
        // Divided by 1000 so it matches the parsed dates, which are also turned into seconds.
        timeStamp = System.currentTimeMillis()/1000L;
    }

    /**
     * Missing extras, a data extra that is not SaleEventsData, or a timestamp left at -1 all toast
     * and finish. finish() does not return early, so initViews still runs and skips binding when
     * the data is null. With should_refresh true nothing else is read, and onResume loads by the
     * saved feed id.
     */
    private void initFromIntent() {
        Intent intent = getIntent();
        if (null != intent && intent.getExtras() != null) {
            shouldRefresh = intent.getBooleanExtra("should_refresh", false);

            if (!shouldRefresh) {
                Serializable saleEventInfo = intent.getSerializableExtra("saleEventData");
                if (saleEventInfo instanceof SaleEventsData) {
                    saleEventData = (SaleEventsData) saleEventInfo;
                    timeStamp = intent.getLongExtra("saleEventTimeStamp", -1L);
                    if(timeStamp == -1){
                        ConstantFunctions.setToastMessage(DataManager.getInstance().getContext(),
                                getString(R.string.system_errror));
                        finish();
                    }
                } else {
                    ConstantFunctions.setToastMessage(DataManager.getInstance().getContext(),
                            getString(R.string.system_errror));
                    finish();
                }
            }
        } else {
            ConstantFunctions.setToastMessage(DataManager.getInstance().getContext(),
                    getString(R.string.system_errror));
            finish();
        }
    }


    /**
     * Every view must be looked up before bindSaleEventData runs, because it writes to all of
     * them; the new label stays hidden until data is bound.
     */
    private void initViews() {
        setContentView(R.layout.sale_event_detail_layout);
        initTitleBar();

        refreshContainer = (PullRefreshContainer) findViewById(R.id.pull_refresh_container);
        refreshContainer.setRefreshListener(this);

        titleView = (TextView) findViewById(R.id.sale_event_title);
        timeView = (TextView) findViewById(R.id.sale_event_time);
        newLabelView = (ImageView) findViewById(R.id.sale_event_label_new);
        newLabelView.setVisibility(View.GONE);
        picView = (ImageView) findViewById(R.id.sale_event_pic);

        deadlineView = (TextView) findViewById(R.id.sale_event_deadline);
        tipContentView = (TextView) findViewById(R.id.sale_event_tip_content);
        targetPlanTitleView = (TextView) findViewById(R.id.sale_event_target_plan_title);
        targetPlanContentView = (TextView) findViewById(R.id.sale_event_target_plan_content);
        detailContentView = (TextView) findViewById(R.id.sale_event_detail_content);
        productsContentView = (TextView) findViewById(R.id.sale_event_products_content);

        bottomButtonLayout = (LinearLayout) findViewById(R.id.sale_event_list_bottom_btn);
        enrollTextView = (TextView) findViewById(R.id.sale_event_enroll_text);
        bottomButtonLayout.setOnClickListener(this);

        splitLineView = (ImageView) findViewById(R.id.split_line_plan);

        if (null != saleEventData) {
            bindSaleEventData();
        }
    }

    /**
     * Runs at creation and again after each load, so it first hides the button and shows the
     * deadline, resetting state left by the previous bind.
     */
    private void bindSaleEventData() {
        bottomButtonLayout.setVisibility(View.GONE);
        deadlineView.setVisibility(View.VISIBLE);
        titleView.setText(saleEventData.getRuleTitle());
        final String timeTo = getString(R.string.time_to);
        StringBuilder timeBuilder = new StringBuilder();
        timeBuilder.append(getString(R.string.sale_event_item_time)).append(" ");
        timeBuilder.append(saleEventData.getEffectBeginDate()).append(timeTo)
                .append(saleEventData.getEffectEndDate());
        timeView.setText(timeBuilder);

        // Stays 0 when the rule type is null, and 0 is one of the two values that later let the
        // plan name show.
        int ruleType = 0;
        if (saleEventData.getRuleType() != null) {
            ruleType = saleEventData.getRuleType();
            switch (ruleType) {
                case 2:
                case 1006:
                    picView.setImageResource(R.drawable.sale_event_bg_2);
                    break;
                case 4:
                    picView.setImageResource(R.drawable.sale_event_bg_4);
                    break;
                case 5:
                    picView.setImageResource(R.drawable.sale_event_bg_5);
                    break;
                case 6:
                    picView.setImageResource(R.drawable.sale_event_bg_6);
                    break;
                case 8:
                    picView.setImageResource(R.drawable.sale_event_bg_8);
                    break;
                case 10:
                    picView.setImageResource(R.drawable.sale_event_bg_10);
                    break;
                default:
                    picView.setImageResource(R.drawable.sale_event_bg_10);
                    break;
            }
        }

        if (null == imageLoader) {
            imageLoader = new ImageLoader(DataManager.getInstance().getContext());
        }
        // The resource chosen above is set first, and then the loader is asked to show picUrl in
        // the same view.
        imageLoader.displayImage(saleEventData.getPicUrl(),picView);

        if (TextUtils.isEmpty(saleEventData.getShowInfo())) {
            tipContentView.setText(getString(R.string.default_data));
        } else {
            // with html tags, middle colored words, and remove link, bold words
            String showInfo = saleEventData.getShowInfo();
            // Tags are rewritten before Html.fromHtml parses the text, so links and bold never
            // reach the span.
            SpannableString sp = new SpannableString(Html.fromHtml(stripLinkTags(showInfo)));
            tipContentView.setText(sp);
        }

        newLabelView.setVisibility(View.VISIBLE);

        if (null != saleEventData.status) {
            if (saleEventData.status == 1) { // 可报名
                newLabelView.setBackgroundResource(R.drawable.sale_event_new);
                enrollTextView.setText(getString(R.string.sale_event_enroll));

                String signBeginDate = saleEventData.getSignBeginDate();
                String signEndDate = saleEventData.getSignEndDate();
                // An empty begin date falls back to the epoch's first day, so only the end date
                // limits enrollment.
                if (TextUtils.isEmpty(signBeginDate)) {
                    signBeginDate = "1970-01-01";
                }
                long signBeginTime = 0;
                long signEndTime = 0;

                // Without an end date, no countdown text is set and the button stays hidden from
                // the reset at the start of binding.
                if (!TextUtils.isEmpty(signEndDate)) {
                    try {
                        // dates are compared at the end of the day, in seconds
                        signBeginDate = signBeginDate + " 23:59:59";
                        signEndDate = signEndDate + " 23:59:59";
                        signBeginTime = Utils.DATA_FORMAT_YYYYMMDDHHMMSS
                                .parse(signBeginDate).getTime() / 1000L;
                        signEndTime = Utils.DATA_FORMAT_YYYYMMDDHHMMSS
                                .parse(signEndDate).getTime() / 1000L;
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // There are three windows: after the end, the deadline is hidden; before the
                    // begin, days until the start are shown; in between, days until the end are
                    // shown and the button appears.
                    if(timeStamp > signEndTime){
                        deadlineView.setVisibility(View.GONE);
                    }else if (timeStamp < signBeginTime) {
                        // Whole days are truncated. For example, 100000 seconds left gives
                        // 100000/86400 = 1, shown as 1 day; 50000 seconds gives 0, which switches
                        // to the less-than-a-day text and shows 1.
                        long signTimeDiff = signBeginTime - timeStamp;
                        long checkInDayValue = signTimeDiff / 86400L;
                        String timeValue = null;
                        // for less than 1 day showing 1 day
                        if (checkInDayValue < 1) {
                            timeValue = getString(R.string.sale_event_sign_time_start_less_1day);
                            checkInDayValue = 1;
                        } else {
                            timeValue = getString(R.string.sale_event_sign_time_start);
                        }

                        timeValue += Long.toString(checkInDayValue);
                        timeValue += getString(R.string.check_in_day_text);

                        deadlineView.setText(timeValue);
                    } else {
                        long signTimeDiff = signEndTime - timeStamp;
                        long checkInDayValue = signTimeDiff / 86400L;
                        String timeValue = null;
                        if (checkInDayValue < 1) {
                            timeValue = getString(R.string.sale_event_sign_time_end_less_1day);
                            checkInDayValue = 1;
                        } else {
                            timeValue = getString(R.string.sale_event_sign_time_end);
                        }

                        timeValue += Long.toString(checkInDayValue);
                        timeValue += getString(R.string.check_in_day_text);

                        deadlineView.setText(timeValue);
                        // This is the only branch that shows the button with the enroll label.
                        bottomButtonLayout.setVisibility(View.VISIBLE);
                    }
                }
            } else if (saleEventData.status == 2) { // 进行中
                newLabelView.setBackgroundResource(R.drawable.sale_event_ongoing);
                long effcontnTime = 0;

                String effectEndDate = saleEventData.getEffectEndDate();

                if (!TextUtils.isEmpty(effectEndDate)) {
                    try {
                        effectEndDate = effectEndDate + " 23:59:59";
                        effcontnTime = Utils.DATA_FORMAT_YYYYMMDDHHMMSS
                                .parse(effectEndDate).getTime() / 1000L;
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // Same truncation as above. A time past the end gives a negative value, and a
                    // parse failure leaves 0 and also gives a negative value; both are clamped to
                    // the less-than-a-day text with 1.
                    long remainDay = (effcontnTime - timeStamp) / 86400L;
                    String showRemainDay = null;

                    if (remainDay < 1) {
                        showRemainDay = getString(R.string.sale_event_valid_time_end_less_1day);
                        remainDay = 1;
                    } else {
                        showRemainDay = getString(R.string.sale_event_valid_time_end);
                    }
                    showRemainDay += Long.toString(remainDay);
                    showRemainDay += getString(R.string.check_in_day_text);

                    deadlineView.setText(showRemainDay);
                }
            } else if (saleEventData.status == 3) { // 已结束
                newLabelView.setBackgroundResource(R.drawable.sale_event_finished);
                deadlineView.setText(getString(R.string.sale_event_finished));
                // Finished and expired events dim the picture to half opacity.
                picView.setAlpha(0.5f);
            } else if (saleEventData.status == 4) { // 已过期
                newLabelView.setBackgroundResource(R.drawable.sale_event_expired);
                deadlineView.setText(getString(R.string.sale_event_expired));
                picView.setAlpha(0.5f);
            }
        }

        // Checked after status, so it can replace the enroll label with the charge label; because
        // onClick chooses its action by the label text, this also changes what the button does.
        if (isChargeRequired()) {
            bottomButtonLayout.setVisibility(View.VISIBLE);
            enrollTextView.setText(getString(R.string.main_charge));
        }

        if (TextUtils.isEmpty(saleEventData.getRuleDesc())) {
            detailContentView.setText(getString(R.string.default_data));
        } else {
            detailContentView.setText(saleEventData.getRuleDesc());
        }

        // A null product type and any code not listed here both show the default text.
        if (null == saleEventData.getProductType()) {
            productsContentView.setText(getString(R.string.default_data));
        } else {
            switch (saleEventData.getProductType()) {
                case 0:
                    productsContentView.setText(getString(R.string.sale_event_product_all));
                    break;

                case 1:
                    productsContentView.setText(getString(R.string.sale_event_product_fc));
                    break;

                case 2:
                    productsContentView.setText(getString(R.string.sale_event_product_wm));
                    break;

                case 8:
                    productsContentView.setText(getString(R.string.sale_event_product_mobile_wm));
                    break;

                case 32:
                    productsContentView.setText(getString(R.string.sale_event_product_mobile_fc));
                    break;

                case 64:
                    productsContentView.setText(getString(R.string.sale_event_product_zhixin));
                    break;

                case 2048:
                    productsContentView.setText(getString(R.string.sale_event_product_enterprise));
                    break;

                case 4096:
                    productsContentView.setText(getString(R.string.sale_event_product_knowledge));
                    break;

                case 8192:
                    productsContentView.setText(getString(R.string.sale_event_product_sinan));
                    break;

                case 4:
                    productsContentView.setText(getString(R.string.sale_event_product_captcha));
                    break;

                default:
                    productsContentView.setText(getString(R.string.default_data));
                    break;
            }
        }

        // A rule type of 0 also covers a null rule type, because ruleType keeps its initial 0 in
        // that case.
        if (TextUtils.isEmpty(saleEventData.getPlanName())
                || (ruleType != 0
                && ruleType != 8)) {
            // plan name is only shown for events without rule type and precision marketing events
            targetPlanContentView.setVisibility(View.GONE);
            targetPlanTitleView.setVisibility(View.GONE);
            splitLineView.setVisibility(View.GONE);
        } else {
            targetPlanContentView.setText(saleEventData.getPlanName());
        }
    }

    /**
     * whether the charge button should be shown
     *
     * @return true for show, false for hide
     */
    private boolean isChargeRequired() {
        // Returns true in just two cases: rule type 4 with status 2 and payCashTask 1, or status 3
        // with a rule type other than 2, 4 and 1006 and payCashBeforeIssue 1. For example, rule
        // type 4, status 2 and payCashTask 0 skip both returns and end at false.
        if (saleEventData != null && saleEventData.getRuleType() != null && saleEventData.status != null) {
            int ruleType = saleEventData.getRuleType();
            int status = saleEventData.status;

            if (ruleType != 2
                    && ruleType != 1006) {
                if (status == 2
                        && ruleType == 4) {
                    if (saleEventData.payCashTask == null) {
                        return false;
                    } else if (saleEventData.payCashTask == 1) {
                        return true;
                    }
                }

                if (status == 3
                        && ruleType != 4
                        && saleEventData.getPayCashBeforeIssue() != null
                        && saleEventData.getPayCashBeforeIssue() == 1) {
                    return true;
                }
            }
        }
        return false;
    }

    private void initTitleBar() {
        getTitleContext();
        setTitleText(R.string.sale_event_detail_title);
        setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
    }

    @Override
    public void onTitlebarLeftButtonClick(View view) {
        finish();
    }

    @Override
    public void onClick(View view) {
        // The action is chosen by comparing the current label text with the enroll and charge
        // strings.
        if (null != view && view.getId() == R.id.sale_event_list_bottom_btn) {
            String enrollText = getString(R.string.sale_event_enroll);
            String chargeText = getString(R.string.main_charge);
            if (enrollText.equals(enrollTextView.getText())) {
                StatWrapper.onEvent(getApplicationContext(), getString(R.string.sale_event_event_detail_enroll_btn));

                // With a null rule type the stat event is still logged but no screen opens.
                if (saleEventData.getRuleType() != null) {
                    if (saleEventData.getRuleType() == 8) {
                        // special handling for precision marketing
                        Intent mintent = new Intent(getApplicationContext(),
                                SaleEventPrecisionMarketActivity.class);
                        // The precision-market screen gets the whole event object, while the other
                        // screen gets only the task id.
                        mintent.putExtra("saleServiceEventData", saleEventData);
                        startActivityForResult(mintent, REQUEST_CODE);
                    } else {
                        // normal process
                        Intent intent = new Intent(this, SaleEventChooseBagActivity.class);
                        intent.putExtra("taskId", saleEventData.getId());
                        startActivityForResult(intent, REQUEST_CODE);
                    }
                }
            } else if (chargeText.equals(enrollTextView.getText())) {
                StatWrapper.onEvent(getApplicationContext(), getString(R.string.sale_event_event_detail_charge_btn));
                // The static fields outlive this instance, so an instance started later with
                // should_refresh and no event data can restore them in onResume.
                savedTimeStamp = timeStamp;
                if(saleEventData != null && saleEventData.feedId != null){
                    feedId = saleEventData.feedId;
                    savedFeedId = feedId;
                }
                Intent intent = new Intent();
                intent.setClassName(DataManager.getInstance().getContext(),
                        "com.baidu.umbrella.ui.activity.UnionPayEntranceView");
                intent.putExtra("payFromExtra", "saleServiceEventDetail");
                PluginManager.getInstance().startActivity(intent);
            }
        }
    }

    /**
     * Read in onDestroy to decide whether to broadcast the enrollment.
     */
    private boolean enrolled = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE) {
            // Result codes other than cancelled and OK leave enrolled unchanged; OK also reloads
            // the details to show the new state.
            if (resultCode == Activity.RESULT_CANCELED) {
                enrolled = false;
            } else if (resultCode == Activity.RESULT_OK) {
                enrolled = true;
                onRefresh(null);
            }
        }
    }

    /**
     * Removes anchor and bold tags and turns each span into red font. The lazy pattern stops at
     * the first '>', so <span style="x">hi</span> becomes <font color='red'>hi</font>. The only
     * caller here passes non-empty text.
     */
    public static String stripLinkTags(String html) {
        String strName = html.replaceAll("<a href.*?>+?", "").replaceAll("</a>", "")
                .replaceAll("<span.*?>+?", "<font color='red'>")
                .replaceAll("</span>", "</font>")
                .replaceAll("<b>", "").replaceAll("</b>", "");
        return strName;
    }

    @Override
    public void onDataLoaded() {
        // All three callbacks close the dialog and end the pull refresh, but only this one
        // rebinds.
        hideWaitingDialog();
        if (refreshContainer != null) {
            refreshContainer.finishRefresh();
        }

        if (detailPresenter != null) {
            // The presenter's data replaces whatever came in the intent, so later refreshes use
            // its feedId.
            saleEventData = detailPresenter.getData();
            bindSaleEventData();
        }
    }

    @Override
    public void onDataLoadFailed() {
        hideWaitingDialog();
        if (refreshContainer != null) {
            refreshContainer.finishRefresh();
        }
    }

    @Override
    public void onLoadException() {
        hideWaitingDialog();
        if (refreshContainer != null) {
            refreshContainer.finishRefresh();
        }
    }

    /**
     * Static so they survive the move to the charge screen and back into a new instance; -1 marks
     * no saved value.
     */
    private static long savedFeedId = -1;
    private static long savedTimeStamp = -1;

    @Override
    public void onRefresh(PullRefreshContainer container) {
        // A pull refresh does nothing unless the bound event has a feed id.
        if(saleEventData != null && saleEventData.feedId != null) {
            feedId = saleEventData.feedId;
            loadSaleEventDetail();
        }
    }

    private void loadSaleEventDetail() {
        // Created lazily and kept, so onDataLoaded can read the result from the same instance.
        if (detailPresenter == null) {
            detailPresenter = new SaleEventDetailPresenter(this);
        }
        showWaitingDialog();
        // The result comes back through onDataLoaded, onDataLoadFailed or onLoadException, each of
        // which closes the dialog shown above.
        detailPresenter.refresh(feedId);
    }
}

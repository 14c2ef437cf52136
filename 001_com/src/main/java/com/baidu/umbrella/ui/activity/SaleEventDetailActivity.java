/*
 * Shows the details of one sale event and lets the user enroll in it or go to recharge. The event
 * arrives either as a serialized SaleEventsData plus a seconds timestamp in the launching intent,
 * or, when the intent carries should_refresh, is reloaded in onResume from a feed id and timestamp
 * kept in static fields. makeView draws every widget from the current data; a pull or a return
 * with should_refresh goes onRefresh, then refresh, then
 * SaleEventDetailPresenter.loadActivityInfo, then onDataLoaded, then makeView again. The bottom
 * button either starts an enroll activity for a result or stores state in the statics and opens
 * recharge, and onDestroy broadcasts "enrollSaleEvent" after a successful enrollment.
 */
package com.baidu.umbrella.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.plugin.PluginManager;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.onesite.bean.SaleEventsData;
import com.baidu.commonlib.onesite.iview.ISaleEventListFragment;
import com.baidu.commonlib.umbrella.picture.ImageLoader;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.commonlib.umbrella.widget.PullRefreshContainer;
import com.baidu.commonlib.util.permission.PermissionUtil;
import com.baidu.mainuilib.R;

import app.presenter.SaleEventDetailPresenter;

import java.io.Serializable;
import java.text.ParseException;

/**
 * Acts as its own click listener, presenter view (onDataLoaded, onDataLoadFailed, onLoadException)
 * and pull-to-refresh listener.
 */
public class SaleEventDetailActivity extends UmbrellaBaseActiviy implements View.OnClickListener,
        ISaleEventListFragment, PullRefreshContainer.RefreshListener {

    private TextView targetPlanTextView;
    private TextView targetPlanTitleTextView;
    private ImageView eventPicView;
    private TextView titleTextView;
    private TextView timeTextView;
    private ImageView eventLabelNew;
    private TextView deadlineTextView;
    private TextView tipTextView;
    private TextView detailTextView;

    private TextView productTextView;

    private LinearLayout enrollBottomBtn;
    private TextView enrollTextView;

    /**
     * Null when launched with should_refresh, until the presenter delivers data; makeView must
     * only run while this is set.
     */
    private SaleEventsData data;
    /**
     * Seconds, not milliseconds: it is compared with parsed dates divided by 1000. The intent
     * default -1 is treated as an error.
     */
    private long timeStamp;
    // 监听下拉刷新
    private PullRefreshContainer container;

    private ImageLoader imageLoader;

    private ImageView splitLinePlan;

    /**
     * Set from the intent in initData and onNewIntent, and consumed exactly once in onResume,
     * which clears it before reloading.
     */
    private boolean shouldRefresh = false;

    /**
     * Boxed feed id passed to the presenter; copied from data.feedId or from storeFeedId just
     * before a load.
     */
    private Long feedId;

    /**
     * Static so they outlive this instance: written just before recharge is opened and read back
     * in onResume of the instance that handles should_refresh; -1 means nothing stored.
     */
    private static long storeFeedId = -1;
    private static long storeTimeStamp = -1;

    private SaleEventDetailPresenter presenter;

    private PermissionUtil.Requester requester;

    /**
     * Shared by both enroll targets, so onActivityResult handles their results the same way.
     */
    private static final int REQUEST_PRECISION_MARKET_CODE = 1;
    /**
     * Becomes true only when an enroll activity returns RESULT_OK, and decides whether onDestroy
     * broadcasts.
     */
    private boolean hasEnrolledEvent = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initData must run before initView, because initView draws only when data is already set.
        // initData may call finish(), but onCreate still goes on; the views are bound and makeView
        // is skipped while data is null.
        initData();

        initView();

        // 申请权限
        requestPermission();
    }

    /**
     * Reads the launch intent. A missing intent, missing extras, a wrong data type or a missing
     * timestamp each show a toast and finish. With should_refresh it returns early, leaving data
     * null and timeStamp 0 for onResume to fill.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent == null || intent.getExtras() == null) {
            ConstantFunctions.setToastMessage(DataManager.getInstance().getContext(), getString(R.string.system_errror));
            finish();
            return;
        }
        shouldRefresh = intent.getBooleanExtra("should_refresh", false);
        if (shouldRefresh) {
            return;
        }
        // The instanceof test also fails on a null extra, so a missing event goes to the error
        // branch.
        Serializable serializableExtra = intent.getSerializableExtra("saleEventData");
        if (serializableExtra instanceof SaleEventsData) {
            data = (SaleEventsData) serializableExtra;
        } else {
            ConstantFunctions.setToastMessage(DataManager.getInstance().getContext(), getString(R.string.system_errror));
            finish();
            return;
        }
        timeStamp = intent.getLongExtra("saleEventTimeStamp", -1);
        if (timeStamp == -1) {
            ConstantFunctions.setToastMessage(DataManager.getInstance().getContext(), getString(R.string.system_errror));
            finish();
        }
    }

    /**
     * Reduces server HTML to what Html.fromHtml should render: links and bold tags are dropped and
     * spans become red font tags. Example: "<span class='x'>50%</span> off <a href='u'>here</a>"
     * becomes "<font color='red'>50%</font> off here". Each lazy ".*?>" stops at the first closing
     * bracket after the tag name.
     */
    public static String handleHTML(String content) {
        content = content.replaceAll("<a href.*?>+?", "");
        content = content.replaceAll("</a>", "");
        content = content.replaceAll("<span.*?>+?", "<font color='red'>");
        content = content.replaceAll("</span>", "</font>");
        content = content.replaceAll("<b>", "");
        content = content.replaceAll("</b>", "");
        return content;
    }


    /**
     * Binds the views and hooks up the pull container and the bottom button before any data is
     * shown; the status label starts hidden and makeView shows it.
     */
    private void initView() {
        setContentView(R.layout.sale_event_detail_layout);
        //设置标题
        resetTitle();
        // 下拉监听
        container = findViewById(R.id.pull_refresh_container);
        container.setRefreshListener(this);
        titleTextView = findViewById(R.id.sale_event_title);
        timeTextView = findViewById(R.id.sale_event_time);
        eventLabelNew = findViewById(R.id.sale_event_label_new);
        eventLabelNew.setVisibility(View.GONE);
        eventPicView = findViewById(R.id.sale_event_pic);
        deadlineTextView = findViewById(R.id.sale_event_deadline);
        tipTextView = findViewById(R.id.sale_event_tip_content);
        targetPlanTitleTextView =  findViewById(R.id.sale_event_target_plan_title);
        targetPlanTextView = findViewById(R.id.sale_event_target_plan_content);
        detailTextView = findViewById(R.id.sale_event_detail_content);
        productTextView = findViewById(R.id.sale_event_products_content);
        enrollBottomBtn = findViewById(R.id.sale_event_list_bottom_btn);
        enrollTextView = findViewById(R.id.sale_event_enroll_text);
        enrollBottomBtn.setOnClickListener(this);
        splitLinePlan = findViewById(R.id.split_line_plan);
        // Happens on the should_refresh path; the screen stays empty until onDataLoaded calls
        // makeView.
        if (data == null) { // 不会展示
            return;
        }
        makeView();
    }

    /**
     * Only the refresh flag is taken from the new intent; data and timestamp stay as they were,
     * and the onResume that follows acts on the flag.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            shouldRefresh = intent.getBooleanExtra("should_refresh", false);
        }
    }

    /**
     * Decides whether the bottom button becomes a recharge button. Rule types 2 and 1006 never
     * show it. Status 2 needs type 4 and payCashTask 1; status 3 needs a type other than 4 and
     * payCashBeforeIssue 1. Example: status 3, type 5, payCashBeforeIssue 1 gives true; status 3,
     * type 4 gives false. Status 1 never reaches true, so it cannot clash with the enroll text.
     */
    private boolean isBtnShowOrNot() {
        if (data == null || data.getRuleType() == null || data.status == null) {
            return false;
        }
        int type = data.getRuleType();
        int status = data.status;
        if (type == 2 || type == 1006) {
            return false;
        }
        if (status == 2 && type == 4) {
            if (data.payCashTask == null) {
                return false;
            } else if (data.payCashTask == 1) {
                return true;
            }
        }
        if (status == 3 && type != 4) {
            if (data.getPayCashBeforeIssue() == null) {
                return false;
            } else if (data.getPayCashBeforeIssue() == 1) {
                return true;
            }
        }
        return false;
    }


    /**
     * Rebuilds the whole screen from data and is called again after each reload. It first resets
     * the visibilities and alpha that later branches change, so no state is left over from the
     * last run.
     */
    private void makeView() {
        enrollBottomBtn.setVisibility(View.GONE);
        deadlineTextView.setVisibility(View.VISIBLE);
        eventPicView.setAlpha(1f);
        targetPlanTextView.setVisibility(View.VISIBLE);
        targetPlanTitleTextView.setVisibility(View.VISIBLE);
        splitLinePlan.setVisibility(View.VISIBLE);
        titleTextView.setText(data.getRuleTitle());
        StringBuilder time = new StringBuilder();
        String timeTo = getString(R.string.time_to);
        time.append(getString(R.string.sale_event_item_time)).append(" ").append(data.getEffectBeginDate())
                .append(timeTo).append(data.getEffectEndDate());
        timeTextView.setText(time);
        // Stays 0 when the rule type is null, and 0 still counts as a plan-showing type in the
        // check at the end.
        int ruleType = 0;
        if (data.getRuleType() != null) {
            ruleType = data.getRuleType();
            switch (ruleType) {
                case 2:
                case 1006:
                    eventPicView.setImageResource(R.drawable.sale_event_bg_2);
                    break;
                case 4:
                    eventPicView.setImageResource(R.drawable.sale_event_bg_4);
                    break;
                case 5:
                    eventPicView.setImageResource(R.drawable.sale_event_bg_5);
                    break;
                case 6:
                    eventPicView.setImageResource(R.drawable.sale_event_bg_6);
                    break;
                case 8:
                    eventPicView.setImageResource(R.drawable.sale_event_bg_8);
                    break;
                case 10:
                    eventPicView.setImageResource(R.drawable.sale_event_bg_10);
                    break;
                // Unknown types use the same background as type 10; with a null type no resource
                // is set and only the URL image below applies.
                default:
                    eventPicView.setImageResource(R.drawable.sale_event_bg_10);
            }
        }
        // Created once and reused across refreshes.
        if (imageLoader == null) {
            imageLoader = new ImageLoader(DataManager.getInstance().getContext());
        }
        imageLoader.displayImage(this, data.getPicUrl(), eventPicView);
        if (TextUtils.isEmpty(data.getShowInfo())) {
            tipTextView.setText(getString(R.string.default_data));
        } else {
            String tip = data.getShowInfo();
            Spanned spanned = Html.fromHtml(handleHTML(tip));
            SpannableString spannableString = new SpannableString(spanned);
            tipTextView.setText(spannableString);
        }
        // Shown for every status; a status outside 1 to 4 keeps whatever background the layout or
        // an earlier run set.
        eventLabelNew.setVisibility(View.VISIBLE);
        if (data.status != null) {
            if (data.status == 1) { // 报名中，新建
                eventLabelNew.setBackgroundResource(R.drawable.sale_event_new);
                enrollTextView.setText(getString(R.string.sale_event_enroll));
                String signBeginDateStr = data.getSignBeginDate();
                String signEndDateStr = data.getSignEndDate();
                // A missing begin date is read as the epoch, so only the end date limits the
                // signup window.
                if (TextUtils.isEmpty(signBeginDateStr)) {
                    signBeginDateStr = "1970-01-01";
                }
                if (!TextUtils.isEmpty(signEndDateStr)) {
                    long signBeginDate = 0;
                    long signEndDate = 0;
                    // The begin date starts at 00:00:00 and the end date runs to 23:59:59 so each
                    // day counts as a whole. If parsing fails, the value stays 0; signEndDate 0
                    // makes the timestamp later than the end, so the deadline line is hidden.
                    String signBeginDateString = signBeginDateStr + " 00:00:00";
                    String signEndDateString = signEndDateStr + " 23:59:59";
                    try {
                        signBeginDate = Utils.DATA_FORMAT_YYYYMMDDHHMMSS.parse(signBeginDateString).getTime() / 1000;
                        signEndDate = Utils.DATA_FORMAT_YYYYMMDDHHMMSS.parse(signEndDateString).getTime() / 1000;
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // Three windows: past the end hides the deadline, before the begin counts days
                    // until signup opens, and otherwise counts days until signup closes and shows
                    // the enroll button.
                    if (timeStamp > signEndDate) {
                        deadlineTextView.setVisibility(View.GONE);
                    } else if (timeStamp < signBeginDate) {
                        // Whole days, truncated: 129600 s (1.5 days) gives 1 and 80000 s gives 0,
                        // which is raised to 1 and shown with the less-than-a-day text.
                        long day = (signBeginDate - timeStamp) / (24*60*60);
                        if (day < 1) {
                            day = 1;
                            String start = getString(R.string.sale_event_sign_time_start_less_1day);
                            start += Long.toString(day);
                            start += getString(R.string.check_in_day_text);
                            deadlineTextView.setText(start);
                        } else {
                            String start = getString(R.string.sale_event_sign_time_start);
                            start += Long.toString(day);
                            start += getString(R.string.check_in_day_text);
                            deadlineTextView.setText(start);
                        }
                    } else {
                        // Same truncation: 200000 s before the end gives 2 days left.
                        long day = (signEndDate - timeStamp) / (24*60*60);
                        if (day < 1) {
                            day = 1;
                            String end = getString(R.string.sale_event_sign_time_end_less_1day);
                            end += Long.toString(day);
                            end += getString(R.string.check_in_day_text);
                            deadlineTextView.setText(end);
                        } else {
                            String end = getString(R.string.sale_event_sign_time_end);
                            end += Long.toString(day);
                            end += getString(R.string.check_in_day_text);
                            deadlineTextView.setText(end);
                        }
                        //可以报名时显示下方按钮
                        enrollBottomBtn.setVisibility(View.VISIBLE);
                    }
                }

            } else if (data.status == 2) { // 进行中
                eventLabelNew.setBackgroundResource(R.drawable.sale_event_ongoing);
                // The effective end counts to the last second of its day. If parsing fails the end
                // stays 0, the difference is negative, and the text shows the less-than-a-day form
                // with 1; an end already past behaves the same.
                String effectEndDateAfter = data.getEffectEndDate();
                if (!TextUtils.isEmpty(effectEndDateAfter)) {
                    long effectEndDateAfterTime = 0;
                    effectEndDateAfter += " 23:59:59";
                    try {
                        effectEndDateAfterTime = Utils.DATA_FORMAT_YYYYMMDDHHMMSS.parse(effectEndDateAfter)
                                .getTime() / 1000;
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    long day = (effectEndDateAfterTime - timeStamp) / (24 * 60 * 60);
                    if (day < 1) {
                        day = 1;
                        String end = getString(R.string.sale_event_valid_time_end_less_1day);
                        end += Long.toString(day);
                        end += getString(R.string.check_in_day_text);
                        deadlineTextView.setText(end);
                    } else {
                        String end = getString(R.string.sale_event_valid_time_end);
                        end += Long.toString(day);
                        end += getString(R.string.check_in_day_text);
                        deadlineTextView.setText(end);
                    }
                }

            } else if (data.status == 3) { // 已结束
                // Finished and expired events show a fixed text and a faded picture.
                eventLabelNew.setBackgroundResource(R.drawable.sale_event_finished);
                deadlineTextView.setText(getString(R.string.sale_event_finished));
                eventPicView.setAlpha(0.5f);
            } else if (data.status == 4) { // 已过期
                eventLabelNew.setBackgroundResource(R.drawable.sale_event_expired);
                deadlineTextView.setText(getString(R.string.sale_event_expired));
                eventPicView.setAlpha(0.5f);
            }
        }

        // 是否需要去点击充值
        if (isBtnShowOrNot()) {
            enrollBottomBtn.setVisibility(View.VISIBLE);
            enrollTextView.setText(getString(R.string.main_charge));
        }

        if (TextUtils.isEmpty(data.getRuleDesc())) {
            detailTextView.setText(getString(R.string.default_data));
        } else {
            detailTextView.setText(data.getRuleDesc());
        }
        // Codes are matched one by one, so a value that is not in the list, such as 3, falls to
        // the default text.
        if (data.getProductType() == null) {
            productTextView.setText(getString(R.string.default_data));
        } else {
            int type = data.getProductType();
            switch (type) {
                case 0:
                    productTextView.setText(getString(R.string.sale_event_product_all));
                    break;
                case 1:
                    productTextView.setText(getString(R.string.sale_event_product_fc));
                    break;
                case 2:
                    productTextView.setText(getString(R.string.sale_event_product_wm));
                    break;
                case 4:
                    productTextView.setText(getString(R.string.sale_event_product_captcha));
                    break;
                case 8:
                    productTextView.setText(getString(R.string.sale_event_product_mobile_wm));
                    break;
                case 32:
                    productTextView.setText(getString(R.string.sale_event_product_mobile_fc));
                    break;
                case 64:
                    productTextView.setText(getString(R.string.sale_event_product_zhixin));
                    break;
                case 2048:
                    productTextView.setText(getString(R.string.sale_event_product_enterprise));
                    break;
                case 4096:
                    productTextView.setText(getString(R.string.sale_event_product_knowledge));
                    break;
                case 8192:
                    productTextView.setText(getString(R.string.sale_event_product_sinan));
                    break;
                default:
                    productTextView.setText(getString(R.string.default_data));
            }

        }

        // The plan section is shown only with a non-empty plan name and a rule type of 0
        // (including a null type) or 8.
        if (TextUtils.isEmpty(data.getPlanName()) || (ruleType != 0 && ruleType != 8)) {
            targetPlanTextView.setVisibility(View.GONE);
            targetPlanTitleTextView.setVisibility(View.GONE);
            splitLinePlan.setVisibility(View.GONE);
        } else {
            targetPlanTextView.setText(data.getPlanName());
        }
    }

    /**
     * The presenter is created once. The waiting dialog shown here is hidden by whichever of the
     * three presenter callbacks comes back; feedId must be set before the call.
     */
    private void refresh() {
        if (presenter == null) {
            presenter = new SaleEventDetailPresenter(this);
        }
        showWaitingDialog();
        presenter.loadActivityInfo(feedId);
    }

    /**
     * Hands the result to the requester kept from requestPermission so it can finish its request.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requester != null) {
            requester.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Asks for storage read and write at startup; the returned requester is kept for the
     * permission callback.
     */
    private void requestPermission() {
        requester = PermissionUtil.with(this).request(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE).apply();

    }

    private void resetTitle() { // 处理标题栏
        getTitleContext();
        setTitleText(R.string.sale_event_detail_title);
        setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
    }

    @Override
    public void onTitlebarLeftButtonClick(View v) {
        finish();
    }

    /**
     * Reloads only when the current event has a feed id; otherwise nothing is started. The
     * container argument is not read, so callers pass null.
     */
    @Override
    public void onRefresh(PullRefreshContainer container) {
        if (data != null && data.feedId != null) {
            feedId = data.feedId;
            refresh();
        }
    }

    /**
     * Handles results from both enroll activities. OK marks the event enrolled and reloads; cancel
     * clears the mark. The Intent parameter hides the data field but is not read.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_PRECISION_MARKET_CODE) {
            switch (resultCode) {
                case RESULT_OK:
                    hasEnrolledEvent = true;
                    onRefresh(null);
                    return;
                case RESULT_CANCELED:
                    hasEnrolledEvent = false;
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * The action is chosen by comparing the button's current text with the enroll and recharge
     * strings set in makeView.
     */
    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.sale_event_list_bottom_btn) {
            String enrollText = getString(R.string.sale_event_enroll);
            String chargeText = getString(R.string.main_charge);
            CharSequence temp = enrollTextView.getText();
            if (enrollText.equals(temp)) {
                StatWrapper.onEvent(getApplicationContext(), getString(R.string.sale_event_event_detail_enroll_btn));
                // Type 8 gets the whole event in a precision-market screen; other types get only
                // the task id in the choose-bag screen.
                if (data.getRuleType() == null) {
                    return;
                } else if (data.getRuleType() == 8) {
                    Intent intent = new Intent(getApplicationContext(), SaleEventPrecisionMarketActivity.class);
                    intent.putExtra("saleServiceEventData", data);
                    startActivityForResult(intent, REQUEST_PRECISION_MARKET_CODE);
                } else {
                    Intent intent = new Intent(this, SaleEventChooseBagActivity.class);
                    intent.putExtra("taskId", data.getId());
                    startActivityForResult(intent, REQUEST_PRECISION_MARKET_CODE);
                }
            } else if (chargeText.equals(temp)) {
                StatWrapper.onEvent(getApplicationContext(), getString(R.string.sale_event_event_detail_charge_btn));
                // The timestamp and feed id are stored statically so that the instance resumed
                // with should_refresh can reload this event. Recharge is started by class name
                // through PluginManager, with payFromExtra naming this screen as the origin.
                storeTimeStamp = timeStamp;
                if (data != null && data.feedId != null) {
                    feedId = data.feedId;
                    storeFeedId = feedId;
                }
                Intent intent = new Intent();
                intent.setClassName(DataManager.getInstance().getContext(),
                        "com.baidu.umbrella.ui.activity.AccountRechargeActivity");
                intent.putExtra("payFromExtra", "saleServiceEventDetail");
                PluginManager.getInstance().startActivity(intent);
            }
        }
    }

    /**
     * Takes the event from the presenter and redraws the screen; the pull indicator and dialog are
     * closed first whether or not a presenter exists.
     */
    @Override
    public void onDataLoaded() {
        hideWaitingDialog();
        if (container != null) {
            container.finishRefresh();
        }
        if (presenter == null) {
            return;
        }
        data = presenter.getSaleEvent();
        makeView();
    }

    /**
     * On failure the spinner and pull indicator stop and the old view stays unchanged.
     */
    @Override
    public void onDataLoadFailed() {
        hideWaitingDialog();
        if (container != null) {
            container.finishRefresh();
        }

    }

    @Override
    public void onLoadException() {
        hideWaitingDialog();
        if (container != null) {
            container.finishRefresh();
        }
    }

    /**
     * Acts only once per flag. feedId comes from the static, so it is -1 when nothing was stored;
     * timeStamp comes from the static, or from now when none was stored. Existing data with a feed
     * id reloads through onRefresh, which uses data.feedId; otherwise a positive stored id loads
     * directly, for example 123 loads event 123; a missing id only logs a stat event.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (shouldRefresh) {
            shouldRefresh = false;
            feedId = storeFeedId;
            if (storeTimeStamp <= 0) {
                setDefaultTimeStamp();
            } else {
                timeStamp = storeTimeStamp;
            }
            if (data != null && data.feedId != null) {
                onRefresh(null);
            } else if (feedId != null && feedId > 0) {
                refresh();
            } else if (feedId == null || feedId == -1) {
                StatWrapper.onEvent(this, getString(R.string.sale_event_detail_feedid_lost));
            }
        }
    }

    /**
     * The broadcast goes out before super.onDestroy, and only when enrollment returned OK.
     */
    @Override
    public void onDestroy() {
        if (hasEnrolledEvent) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("enrollSaleEvent"));
        }
        super.onDestroy();
    }

    /**
     * Logs the missing timestamp and uses the current time in seconds, matching the units of the
     * parsed dates.
     */
    private void setDefaultTimeStamp() {
        StatWrapper.onEvent(this, getString(R.string.sale_event_detail_timestamp_lost));
        timeStamp = System.currentTimeMillis()/1000;
    }
}

/*
 * Shows the full detail of one coupon passed in through the intent and lets the user take it or go
 * to charging. onCreate reads the coupon, binds the views and draws them with refreshCouponViews.
 * A tap on the bottom bar sends an accept request through takePresenter, and its answer arrives in
 * onReceivedData. That method then starts a pull refresh, which reloads the coupon through
 * detailPresenter into onCouponLoaded and redraws it. A successful take is handed to
 * CouponsListFragment through its static needsRefresh and pendingCoupon fields, and an extra
 * delivered to onNewIntent can ask for one reload on the next onResume.
 */
package com.baidu.salesarea.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.plugin.PluginManager;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.commonlib.umbrella.widget.PullRefreshContainer;
import com.baidu.onesitelib.R;
import com.baidu.salesarea.presenter.CouponDetailPresenter;
import com.baidu.salesarea.presenter.CouponRefreshPresenter;
import com.baidu.salesarea.bean.CouponsListResponse;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class CouponDetailActivity extends UmbrellaBaseActiviy implements View.OnClickListener,
        PullRefreshContainer.RefreshListener, CouponDetailPresenter.ICouponDetailView,
        CouponRefreshPresenter.ICouponRefreshView {

    private static final String TAG = "CouponDetailActivity";

    /**
     * Key under which callers must put the coupon as a Serializable CouponItemBean;
     * loadCouponFromIntent reads only this key.
     */
    public static final String EXTRA_COUPON_ITEM = TAG;
    public static final String EXTRA_COUPON_DATA = TAG + "Coupon";

    private TextView confirmButton;
    private TextView titleText;
    private TextView timeText;
    private TextView rmbSymbol;
    private TextView amountText;
    private TextView rightSymbol;
    private TextView productText;
    private TextView consumeEndText;
    private TextView addDateText;
    private TextView addDateLabel;
    private TextView takeTimeText;
    private TextView ruleInfoText;
    private TextView cancelDescText;
    private TextView ruleDescText;
    private TextView acceptEndText;
    private ImageView sealImage;
    private RelativeLayout couponLayout;
    private LinearLayout bottomLayout;
    private LinearLayout cancelArea;
    private LinearLayout acceptEndArea;
    private LinearLayout acceptTimeArea;
    private PullRefreshContainer refreshContainer;

    /**
     * Sends the take request for the current coupon; its answer comes back through onReceivedData.
     */
    private CouponDetailPresenter takePresenter;
    /**
     * Reloads the current coupon by id and couponType; its answer comes back through
     * onCouponLoaded.
     */
    private CouponRefreshPresenter detailPresenter;
    /**
     * The coupon being drawn: first the intent's copy, then whatever each non-null reload
     * delivers. Its couponKind (0 to 3) picks the look in refreshCouponViews: kind 0 draws the red
     * coupon with the take or charge bar, and kinds 1 to 3 draw a seal and hide the bar.
     */
    private CouponsListResponse.CouponItemBean coupon;
    /**
     * Set by onNewIntent from the CouponDetailActivityRefresh extra and consumed by the next
     * onResume, so one request causes at most one reload.
     */
    private boolean needRefresh = false;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The coupon must be read before the first draw. If it is missing, finish() only schedules
        // closing, so onCreate carries on with coupon null and refreshCouponViews draws nothing.
        loadCouponFromIntent();
        setContentView(R.layout.coupon_detail_layout);
        // Views must be bound before refreshCouponViews, which writes to them as soon as a coupon
        // is present.
        initViews();
        refreshCouponViews();
        takePresenter = new CouponDetailPresenter(this);
        detailPresenter = new CouponRefreshPresenter(this);
    }

    private void initViews() {
        confirmButton = (TextView) findViewById(R.id.coupon_confirm);
        titleText = (TextView) findViewById(R.id.coupon_title);
        timeText = (TextView) findViewById(R.id.coupon_time);
        rmbSymbol = (TextView) findViewById(R.id.rmb_symbol);
        amountText = (TextView) findViewById(R.id.coupon_amount);
        rightSymbol = (TextView) findViewById(R.id.coupon_right_symbol);
        sealImage = (ImageView) findViewById(R.id.coupon_seal);
        productText = (TextView) findViewById(R.id.coupon_product_txt);
        consumeEndText = (TextView) findViewById(R.id.consume_end_txt);
        addDateText = (TextView) findViewById(R.id.add_date_txt);
        addDateLabel = (TextView) findViewById(R.id.add_date);
        takeTimeText = (TextView) findViewById(R.id.coupon_take_time);
        ruleInfoText = (TextView) findViewById(R.id.rule_info_txt);
        cancelDescText = (TextView) findViewById(R.id.cacel_desc_txt);
        ruleDescText = (TextView) findViewById(R.id.take_activity_txt);
        acceptEndText = (TextView) findViewById(R.id.coupon_acceptend_txt);
        couponLayout = (RelativeLayout) findViewById(R.id.coupon);
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
        cancelArea = (LinearLayout) findViewById(R.id.cancel_area);
        acceptEndArea = (LinearLayout) findViewById(R.id.coupon_accenptend);
        acceptTimeArea = (LinearLayout) findViewById(R.id.coupon_accepttime_area);
        refreshContainer = (PullRefreshContainer) findViewById(R.id.pull_refresh_container);
        // Pulling the container calls onRefresh here, which reloads the coupon; onReceivedData
        // also starts this same refresh after a take.
        refreshContainer.setRefreshListener(this);
        // The whole bottom bar is the tap target for both take and charge; onClick filters on its
        // id.
        bottomLayout.setOnClickListener(this);
    }

    /**
     * Called on create and after each reload, and does nothing when coupon or couponKind is null.
     * A field that is null is skipped, so its view keeps the text from the previous draw instead
     * of being cleared.
     */
    private void refreshCouponViews() {
        if (coupon != null && coupon.couponKind != null) {
            switch (coupon.couponKind) {
                case 0:
                    sealImage.setVisibility(View.GONE);
                    couponLayout.setBackgroundResource(R.drawable.red_coupon);
                    acceptEndArea.setVisibility(View.VISIBLE);
                    acceptTimeArea.setVisibility(View.GONE);
                    if (coupon.acceptEnd != null) {
                        acceptEndText.setText(coupon.acceptEnd);
                    }
                    // When canAccept or couponType is null, the bar keeps its previous state.
                    // canAccept 0 offers taking, with a label chosen by couponType; 1 offers
                    // charging; any other value hides the bar. The listener is attached again here
                    // because a successful take in onReceivedData removed it.
                    if (coupon.canAccept != null && coupon.couponType != null) {
                        bottomLayout.setOnClickListener(this);
                        if (coupon.canAccept == 0) {
                            bottomLayout.setVisibility(View.VISIBLE);
                            switch (coupon.couponType) {
                                case 2:
                                    confirmButton.setText(R.string.coupon_take_coupon);
                                    break;
                                case 3:
                                    confirmButton.setText(R.string.take_discount);
                                    break;
                                case 4:
                                    confirmButton.setText(R.string.take_credit);
                                    break;
                                default:
                                    confirmButton.setText(R.string.coupon_take_coupon);
                                    break;
                            }
                            confirmButton.setEnabled(true);

                        } else if (coupon.canAccept == 1) {
                            bottomLayout.setVisibility(View.VISIBLE);
                            confirmButton.setText(R.string.main_charge);
                            confirmButton.setEnabled(true);
                        } else {
                            bottomLayout.setVisibility(View.GONE);
                        }
                    }
                    break;
                case 1:
                    acceptEndArea.setVisibility(View.GONE);
                    acceptTimeArea.setVisibility(View.VISIBLE);
                    sealImage.setVisibility(View.VISIBLE);
                    sealImage.setBackgroundResource(R.drawable.taken_coupon_white);
                    couponLayout.setBackgroundResource(R.drawable.blue_coupon);
                    // A taken type 2 coupon whose remaining balance is under 0.001 is drawn as
                    // used. Amount 100 with consumed 100 gives 0 and turns grey, while consumed
                    // 99.5 leaves 0.5 and keeps the blue taken look. The tolerance absorbs
                    // floating-point leftovers from the subtraction.
                    if (coupon.amount != null && coupon.consumed != null &&
                            coupon.couponType != null &&
                            coupon.couponType == 2 &&
                            coupon.amount - coupon.consumed < 0.001) {
                        sealImage.setBackgroundResource(R.drawable.used_coupon_grey);
                        couponLayout.setBackgroundResource(R.drawable.grey_coupon);
                    }
                    bottomLayout.setVisibility(View.GONE);
                    break;
                case 2:
                    acceptEndArea.setVisibility(View.GONE);
                    acceptTimeArea.setVisibility(View.VISIBLE);
                    sealImage.setVisibility(View.VISIBLE);
                    sealImage.setBackgroundResource(R.drawable.out_of_date_coupon_grey);
                    couponLayout.setBackgroundResource(R.drawable.grey_coupon);
                    bottomLayout.setVisibility(View.GONE);
                    break;
                case 3:
                    acceptEndArea.setVisibility(View.GONE);
                    acceptTimeArea.setVisibility(View.VISIBLE);
                    sealImage.setVisibility(View.VISIBLE);
                    sealImage.setBackgroundResource(R.drawable.canceled_coupon);
                    couponLayout.setBackgroundResource(R.drawable.grey_coupon);
                    bottomLayout.setVisibility(View.GONE);
                    break;
            }
            // The end-time line is written for every kind, before and apart from the null checks
            // that guard the rest of the fields.
            timeText.setText(getString(R.string.coupon_end_time, coupon.consumeEnd));
            // Everything below needs couponType, title, amount and consumed to be present. If any
            // of them is missing, the amount, product, dates, rules and cancel area are all left
            // as they were.
            if (coupon.couponType != null && coupon.title != null && coupon.amount != null &&
                    coupon.consumed != null) {
                switch (coupon.couponType) {
                    case 2:
                        rmbSymbol.setVisibility(View.VISIBLE);
                        rightSymbol.setVisibility(View.GONE);
                        // Type 2 shows the remaining balance, for example amount 50 minus consumed
                        // 20 shows 30.
                        amountText
                                .setText(
                                        Utils.getMoneyNumber(coupon.amount - coupon.consumed));
                        titleText.setText(coupon.title);
                        break;
                    case 3:
                        rmbSymbol.setVisibility(View.GONE);
                        rightSymbol.setVisibility(View.VISIBLE);
                        rightSymbol.setText(R.string.coupons_percentage);
                        // consumeRate is scaled by 100 and then shown divided by 10. If the
                        // product is 80, (long) 80 % 10 is 0, so the whole number 8 is shown. If
                        // it is 85, the remainder is 5, so the one-decimal formatter receives 8.5.
                        double discount = coupon.consumeRate * 100;
                        if ((long) discount % 10 == 0) {
                            amountText.setText(String.valueOf(
                                    (long) (discount / 10)));
                        } else {
                            amountText.setText(
                                    Utils.getMoneyNumberOneDecimal(discount / 10));
                        }
                        titleText.setText(coupon.title);
                        break;
                    case 4:
                        rmbSymbol.setVisibility(View.GONE);
                        rightSymbol.setVisibility(View.VISIBLE);
                        rightSymbol.setText(R.string.coupons_credits);
                        // intValue drops any fraction, so an amount of 12.7 shows as 12; this type
                        // uses a fixed title string instead of coupon.title.
                        amountText.setText(String.valueOf(coupon.amount.intValue()));
                        titleText.setText(R.string.coupons_credits_title);
                        break;
                }

                if (coupon.productType != null) {
                    productText.setText(getProductTypeName(coupon.productType));
                }

                if (coupon.consumeEnd != null && coupon.consumeEnd.length() != 0) {
                    consumeEndText.setText(coupon.consumeEnd);
                }
                // Taken coupons (kind 1) show the days left until consumeEnd; every other kind
                // shows the add date under a different label.
                if (coupon.couponKind == 1) {
                    addDateLabel.setText(R.string.coupon_date_ramaining);
                    if (coupon.consumeEnd != null) {
                        // Both calendars are cut to local midnight, so the difference counts whole
                        // calendar days rather than the hours left today.
                        Calendar today = Calendar.getInstance();
                        today.set(Calendar.HOUR_OF_DAY, 0);
                        today.set(Calendar.MINUTE, 0);
                        today.set(Calendar.SECOND, 0);
                        today.set(Calendar.MILLISECOND, 0);

                        Date consumeEnd = null;
                        try {
                            consumeEnd = Utils.DATA_FORMAT_YYYYMMDD.parse(coupon.consumeEnd);
                        } catch (ParseException e) {
                            e.printStackTrace();
                            return;
                        }
                        Calendar endCalendar = Calendar.getInstance();
                        endCalendar.setTime(consumeEnd);
                        endCalendar.set(Calendar.HOUR_OF_DAY, 0);
                        endCalendar.set(Calendar.MINUTE, 0);
                        endCalendar.set(Calendar.SECOND, 0);
                        endCalendar.set(Calendar.MILLISECOND, 0);

                        // An end date three days after today gives 259,200,000 ms and days 3. The
                        // same date gives diff 0 and the less-than-a-day text, and a past date
                        // gives a negative diff and the error text. The divisor 86,400,000 fits in
                        // an int.
                        long diff = endCalendar.getTime().getTime() - today.getTime().getTime();
                        long days = diff / (24 * 60 * 60 * 1000);
                        if (diff < 0) {
                            addDateText.setText(R.string.coupon_consume_error);

                        } else if (days < 1) {
                            addDateText.setText(R.string.coupon_days_less_1day);
                        } else {
                            addDateText.setText(getString(R.string.coupon_days, String.valueOf(days)));

                        }
                    }

                } else {
                    addDateLabel.setText(R.string.coupon_add_date);
                    if (coupon.addDate != null) {
                        addDateText.setText(coupon.addDate);
                    }
                }

                // Untaken coupons (kind 0) never show a take time, and the literal 0000-00-00 is
                // also shown as no data.
                if (coupon.acceptTime == null || coupon.couponKind == 0) {
                    takeTimeText.setText(R.string.no_data_str);
                } else {
                    if ("0000-00-00".equals(coupon.acceptTime)) {
                        takeTimeText.setText(R.string.no_data_str);
                    } else {
                        takeTimeText.setText(coupon.acceptTime);
                    }
                }

                if (coupon.ruleInfo != null && coupon.ruleInfo.length() != 0) {
                    ruleInfoText.setText(coupon.ruleInfo);
                }

                // The cancel area appears only for kind 3 with a non-null cancelDesc; an empty
                // description shows the no-data text.
                if (coupon.cancelDesc != null && coupon.couponKind == 3) {
                    cancelArea.setVisibility(View.VISIBLE);
                    if (coupon.cancelDesc.length() == 0) {
                        cancelDescText.setText(R.string.no_data_str);
                    } else {
                        cancelDescText.setText(coupon.cancelDesc);
                    }
                } else {
                    cancelArea.setVisibility(View.GONE);
                }

                if (coupon.ruleDesc != null && coupon.ruleDesc.length() != 0) {
                    ruleDescText.setText(coupon.ruleDesc);
                }
            }
        }
    }

    /**
     * Maps a product code to its display name. Only exact codes match, and every listed code apart
     * from 0 is a single bit, so a combined value such as 3 (1 and 2) falls through to the no-data
     * text.
     */
    private String getProductTypeName(int productType) {
        String typeName;
        switch (productType) {
            case 64:
                typeName = getString(R.string.sale_event_product_zhixin);
                break;
            case 2048:
                typeName = getString(R.string.sale_event_product_enterprise);
                break;
            case 4096:
                typeName = getString(R.string.sale_event_product_knowledge);
                break;
            case 32:
                typeName = getString(R.string.sale_event_product_mobile_fc);
                break;
            case 2:
                typeName = getString(R.string.sale_event_product_wm);
                break;
            case 0:
                typeName = getString(R.string.sale_event_product_all);
                break;
            case 1:
                typeName = getString(R.string.sale_event_product_fc);
                break;
            case 4:
                typeName = getString(R.string.sale_event_product_captcha);
                break;
            case 8:
                typeName = getString(R.string.sale_event_product_mobile_wm);
                break;
            case 8192:
                typeName = getString(R.string.sale_event_product_sinan);
                break;
            default:
                typeName = getString(R.string.no_data_str);
                break;
        }
        return typeName;
    }

    /**
     * Handles the answer to the take request: status 0 means success, and any other status
     * restores the bottom bar for another try. Either way it ends by calling refresh() on the
     * container whose listener is this activity's onRefresh, which reloads the coupon.
     */
    @Override
    public void onReceivedData(int statusCode) {
        hideWaitingDialog();
        if (statusCode == 0) {
            // Marks the list as stale; onCouponLoaded then hands the reloaded coupon to the list
            // through pendingCoupon.
            CouponsListFragment.needsRefresh = true;
            sealImage.setVisibility(View.VISIBLE);
            sealImage.setBackgroundResource(R.drawable.taken_coupon_white);
            couponLayout.setBackgroundResource(R.drawable.blue_coupon);
            timeText.setText(getString(R.string.coupon_end_time, coupon.consumeEnd));
            // Dropping the listener stops further taps from sending a second request;
            // refreshCouponViews attaches it again for kind 0 coupons.
            bottomLayout.setOnClickListener(null);
            confirmButton.setText(R.string.coupon_taken);
            StatWrapper.onEvent(this, getString(R.string.sale_event_coupon_detail_get_success));
        } else {
            // Uses the same label rules as refreshCouponViews, because onClick replaced the button
            // text with the taking text.
            if (coupon.canAccept != null && coupon.couponType != null) {
                if (coupon.canAccept == 0) {
                    bottomLayout.setVisibility(View.VISIBLE);
                    switch (coupon.couponType) {
                        case 2:
                            confirmButton.setText(R.string.coupon_take_coupon);
                            break;
                        case 3:
                            confirmButton.setText(R.string.take_discount);
                            break;
                        case 4:
                            confirmButton.setText(R.string.take_credit);
                            break;
                        default:
                            confirmButton.setText(R.string.coupon_take_coupon);
                            break;
                    }
                    confirmButton.setEnabled(true);

                } else if (coupon.canAccept == 1) {
                    bottomLayout.setVisibility(View.VISIBLE);
                    confirmButton.setText(R.string.main_charge);
                    confirmButton.setEnabled(true);
                } else {
                    bottomLayout.setVisibility(View.GONE);
                }
            }
        }
        refreshContainer.refresh();
    }

    @Override
    public void onCouponLoaded(CouponsListResponse.CouponItemBean data) {
        // The pull animation and wait dialog end even when data is null; in that case the current
        // coupon and views stay as they were.
        refreshContainer.finishRefresh();
        hideWaitingDialog();
        if (data != null) {
            if (data.status != null) {
                // The server's status is one higher than couponKind, so status 2 becomes kind 1.
                // When status is null, couponKind stays as delivered.
                data.couponKind = new Integer(data.status - 1);
            }
            coupon = data;
            // The reloaded coupon goes to the list only after a successful take has set
            // needsRefresh; the list applies it in its own onResume.
            if (CouponsListFragment.needsRefresh) {
                CouponsListFragment.pendingCoupon = coupon;
            }
            refreshCouponViews();
        }

    }

    /**
     * Sets the title bar text and the back-arrow left button; a tap on that button closes the
     * activity.
     */
    @Override
    public void onTitleAttach() {
        getTitleContext();
        setTitleText(R.string.coupon_detail);
        setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
    }

    @Override
    public void onTitlebarLeftButtonClick(View v) {
        super.onTitlebarLeftButtonClick(v);
        finish();
    }

    /**
     * Closes the activity when there is no intent, no extras, or when the EXTRA_COUPON_ITEM extra
     * is absent or not a CouponItemBean. Otherwise it stores that extra as coupon.
     */
    private void loadCouponFromIntent() {
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            Serializable data = intent.getSerializableExtra(EXTRA_COUPON_ITEM);
            if (data != null && data instanceof CouponsListResponse.CouponItemBean) {
                coupon = (CouponsListResponse.CouponItemBean) data;
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * Only taps on the bottom bar count. canAccept 0 with an id and couponType present sends the
     * take request. canAccept 1 starts the UnionPayEntranceView screen through PluginManager, with
     * payFromExtra set to saleServiceCouponDetail.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bottom_layout && coupon.canAccept != null) {
            if (coupon.canAccept == 0 && coupon.id !=
                    null && coupon.couponType != null && takePresenter != null) {
                showWaitingDialog();
                StatWrapper.onEvent(getApplicationContext(), getString(R.string.sale_event_coupon_detail_get));
                // onReceivedData later replaces this text with either the taken text or the rebuilt
                // button text.
                confirmButton.setText(R.string.coupon_taking);
                takePresenter.sendAcceptRequest(coupon.id, coupon.couponType);
            } else if (coupon.canAccept == 1) {
                StatWrapper.onEvent(getApplicationContext(), getString(R.string.sale_event_coupon_detail_charge));
                Intent intent = new Intent();
                intent.setClassName(DataManager.getInstance().getContext(),
                        "com.baidu.umbrella.ui.activity.UnionPayEntranceView");
                intent.putExtra("payFromExtra", "saleServiceCouponDetail");
                PluginManager.getInstance().startActivity(intent);
            }
        }
    }

    @Override
    public void onRefresh(PullRefreshContainer container) {
        refreshCoupon();
    }

    /**
     * Shows the wait dialog and reloads the current coupon, creating the presenter if needed. The
     * request is sent only when coupon, its id and couponType are all present.
     */
    private void refreshCoupon() {
        showWaitingDialog();
        if (detailPresenter == null) {
            detailPresenter = new CouponRefreshPresenter(this);
        }
        if (coupon != null && coupon.id != null && coupon.couponType != null) {
            detailPresenter.loadCouponDetail(coupon.id, coupon.couponType);
        }
    }

    /**
     * Only records the request from a new intent delivered to this running activity; the reload
     * itself waits for onResume.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            needRefresh = intent.getBooleanExtra("CouponDetailActivityRefresh",
                    false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before refreshing, so later resumes do not reload again.
        if (needRefresh && refreshContainer != null) {
            needRefresh = false;
            refreshContainer.refresh();
        }
    }
}

/*
 * Shows one coupon's details from a parcelable in the launching intent, lets the user accept it or
 * go to recharge, and reloads its detail by pull-to-refresh. onCreate reads the coupon into
 * couponInfo, binds the views and draws them through initView, which picks the seal, background,
 * labels and button from couponKind, couponType and canAccept. A tap on the bottom bar sends an
 * accept request through CouponDetailPresenter, after an agreement dialog for some titles. The
 * answer arrives in onReceivedData, which updates the view and starts a refresh. A refresh sends a
 * detail request through CouponRefreshPresenter, and onRefreshData replaces couponInfo and
 * redraws, also passing the item to CouponsListFragment's static pending fields once an accept has
 * succeeded.
 */
package com.baidu.umbrella.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.commonlib.businessbridge.utils.StringUtil;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.plugin.PluginManager;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.onesite.bean.CouponsListResponse;
import com.baidu.commonlib.onesite.presenter.CouponDetailPresenter;
import com.baidu.commonlib.onesite.presenter.CouponRefreshPresenter;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.commonlib.umbrella.widget.PullRefreshContainer;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.commonlib.util.Navigator;
import com.baidu.mainuilib.R;
import com.baidu.umbrella.ui.fragment.CouponsListFragment;
import com.baidu.wolf.sdk.common.util.ToastUtil;

import app.payment.CouponAgreementDialog;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class CouponDetailActivity extends UmbrellaBaseActiviy implements CouponDetailPresenter.ICouponDetailView, View.OnClickListener, PullRefreshContainer.RefreshListener {
    /**
     * Extra key under which the caller puts the CouponItemBean parcelable that parseIntent reads.
     */
    public static final String INTENT_COUPON = "CouponDetailActivity";
    public static final String COUPON_CHANGE = "CouponDetailActivityCoupon";
    private static final String TAG = "CouponDetailActivity";
    private TextView couponText;
    private TextView couponButton;
    private TextView rmbSymbol;
    private TextView couponAmount;
    private TextView couponRightSymbol;
    private TextView couponTime;
    private ImageView couponSeal;
    private TextView couponProduct;
    private TextView couponConsumeEnd;
    private TextView couponAddDate;
    private TextView couponAddDateTitle;
    private TextView couponAcceptTime;
    private TextView couponRuleInfo;
    private TextView couponCancelDesc;
    private LinearLayout cancelDesc;
    private TextView couponRuleDesc;
    private TextView couponAcceptEnd;
    private LinearLayout bottomLayout;
    private RelativeLayout couponInfoContent;
    /**
     * Coupon now shown. It is set from the intent in parseIntent and replaced by each non-null
     * refresh result in onRefreshData, then read by initView and by the click and result handlers.
     */
    private CouponsListResponse.CouponItemBean couponInfo;
    /**
     * Sends the accept request, whose result arrives in onReceivedData. It stays null until
     * onCreate creates it, so onClick checks it before accepting.
     */
    private CouponDetailPresenter presenter;
    private PullRefreshContainer pullRefreshContainer;
    private LinearLayout acceptEnd;
    private LinearLayout acceptTime;
    /**
     * Set in onNewIntent from a boolean extra and consumed once in onResume, which resets it
     * before starting a refresh.
     */
    private boolean refresh = false;
    /**
     * Fetches a fresh copy of the coupon; its answers arrive in onRefreshData.
     */
    private CouponRefreshPresenter couponPresenter;

    /**
     * Shows the waiting dialog and the in-progress label before sending. onReceivedData hides the
     * dialog and sets the final label on both success and failure.
     */
    private void acceptCoupon(CouponsListResponse.CouponItemBean item) {
        showWaitingDialog();
        couponButton.setText(R.string.coupon_taking);
        presenter.sendAcceptRequest(item.id, item.couponType);
    }

    /**
     * Called from onRefresh. The presenter is created here if it is still null, so a refresh can
     * send a request even before onCreate has set it.
     */
    private void getCouponDetail() {
        showWaitingDialog();
        if (couponPresenter == null) {
            couponPresenter = new CouponRefreshPresenter(this);
        }
        // A detail request is sent only when id and couponType are both present. Otherwise the
        // waiting dialog and refresh indicator are ended at once.
        if (couponInfo != null && couponInfo.id != null && couponInfo.couponType != null) {
            couponPresenter.couponRefreshRequest(couponInfo.id, couponInfo.couponType);
        } else {
            pullRefreshContainer.finishRefresh();
            hideWaitingDialog();
        }
    }

    /**
     * Looks up every view used by initView and the handlers. It must run after setContentView and
     * before initView, which uses these fields. Only the bottom bar gets a click listener, so
     * onClick reacts to that view alone.
     */
    private void initComponent() {
        couponButton = (TextView) findViewById(R.id.coupon_confirm);
        couponText = (TextView) findViewById(R.id.coupon_title);
        couponTime = (TextView) findViewById(R.id.coupon_time);
        rmbSymbol = (TextView) findViewById(R.id.rmb_symbol);
        couponAmount = (TextView) findViewById(R.id.coupon_amount);
        couponRightSymbol = (TextView) findViewById(R.id.coupon_right_symbol);
        couponSeal = (ImageView) findViewById(R.id.coupon_seal);
        couponProduct = (TextView) findViewById(R.id.coupon_product_txt);
        couponConsumeEnd = (TextView) findViewById(R.id.consume_end_txt);
        couponAddDate = (TextView) findViewById(R.id.add_date_txt);
        couponAddDateTitle = (TextView) findViewById(R.id.add_date);
        couponAcceptTime = (TextView) findViewById(R.id.coupon_take_time);
        couponRuleInfo = (TextView) findViewById(R.id.rule_info_txt);
        couponCancelDesc = (TextView) findViewById(R.id.cacel_desc_txt);
        couponRuleDesc = (TextView) findViewById(R.id.take_activity_txt);
        couponAcceptEnd = (TextView) findViewById(R.id.coupon_acceptend_txt);
        couponInfoContent = (RelativeLayout) findViewById(R.id.coupon);
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
        cancelDesc = (LinearLayout) findViewById(R.id.cancel_area);
        acceptEnd = (LinearLayout) findViewById(R.id.coupon_accenptend);
        acceptTime = (LinearLayout) findViewById(R.id.coupon_accepttime_area);

        pullRefreshContainer = (PullRefreshContainer) findViewById(R.id.pull_refresh_container);
        pullRefreshContainer.setRefreshListener(this);
        bottomLayout.setOnClickListener(this);
    }

    /**
     * Records a page-entry statistic with the coupon title, or with an empty string when no coupon
     * was parsed.
     */
    private void initEvent() {
        Utils.statEvent2(DataManager.getInstance().getContext(), DataManager.getInstance().getContext().getString(R.string.sale_event_enter_coupon_detail), Utils.getSingleStatEventMap(
                "actionTargetProps" , couponInfo==null? "" :StringUtil.getSafeString(couponInfo.title)));
    }

    /**
     * Redraws the views from couponInfo and runs again on each refresh result. Nothing is drawn
     * when couponInfo or couponKind is null. A couponKind outside 0 to 3 leaves the seal,
     * background and bottom bar as they were, but the text fields below are still filled.
     */
    private void initView() {
        if (couponInfo == null || couponInfo.couponKind == null) {
            return;
        }
        // couponKind 0 uses a red background, no seal, and the acceptance deadline row instead of
        // the accept time row. The bottom bar's label depends on canAccept and couponType.
        switch (couponInfo.couponKind) {
            case 0:
                couponSeal.setVisibility(View.GONE);
                couponInfoContent.setBackgroundResource(R.drawable.red_coupon);
                acceptEnd.setVisibility(View.VISIBLE);
                acceptTime.setVisibility(View.GONE);

                if (couponInfo.acceptEnd != null) {
                    couponAcceptEnd.setText(couponInfo.acceptEnd);
                }

                // canAccept 0 shows a take button labeled by couponType (2, 3 and 4 each have a
                // label, others use the generic one), 1 shows a recharge button, and any other
                // value hides the bar. If either field is null, the bar is left as it is.
                if (couponInfo.canAccept != null && couponInfo.couponType != null) {
                    if (couponInfo.canAccept == 0) {
                        bottomLayout.setVisibility(View.VISIBLE);
                        switch (couponInfo.couponType) {
                            case 2:
                                couponButton.setText(R.string.coupon_take_coupon);
                                break;
                            case 3:
                                couponButton.setText(R.string.take_discount);
                                break;
                            case 4:
                                couponButton.setText(R.string.take_credit);
                                break;
                            default:
                                couponButton.setText(R.string.coupon_take_coupon);
                        }
                        couponButton.setEnabled(true);
                    } else if (couponInfo.canAccept == 1) {
                        bottomLayout.setVisibility(View.VISIBLE);
                        couponButton.setText(R.string.main_charge);
                        couponButton.setEnabled(true);
                    } else {
                        bottomLayout.setVisibility(View.GONE);
                    }
                }
                break;
            // couponKind 1 gets a blue background with the taken seal. The exception is couponType
            // 2 with a remaining amount below 0.001, which is drawn grey with the used seal.
            // Example: amount 100 and consumed 99.9995 leave 0.0005, so it counts as used.
            case 1:
                acceptEnd.setVisibility(View.GONE);
                acceptTime.setVisibility(View.VISIBLE);
                couponSeal.setVisibility(View.VISIBLE);
                couponSeal.setBackgroundResource(R.drawable.taken_coupon_white);
                couponInfoContent.setBackgroundResource(R.drawable.blue_coupon);
                bottomLayout.setVisibility(View.GONE);
                if (couponInfo.amount != null && couponInfo.consumed != null) {
                    if (couponInfo.couponType != null && couponInfo.couponType == 2 && couponInfo.amount - couponInfo.consumed < 1e-3) {
                        couponSeal.setBackgroundResource(R.drawable.used_coupon_grey);
                        couponInfoContent.setBackgroundResource(R.drawable.grey_coupon);
                    }
                }
                break;
            // Kinds 2 and 3 differ only in the seal image; both are grey and hide the bottom bar.
            case 2:
                acceptEnd.setVisibility(View.GONE);
                acceptTime.setVisibility(View.VISIBLE);
                couponSeal.setVisibility(View.VISIBLE);
                couponSeal.setBackgroundResource(R.drawable.out_of_date_coupon_grey);
                couponInfoContent.setBackgroundResource(R.drawable.grey_coupon);
                bottomLayout.setVisibility(View.GONE);
                break;
            case 3:
                acceptEnd.setVisibility(View.GONE);
                acceptTime.setVisibility(View.VISIBLE);
                couponSeal.setVisibility(View.VISIBLE);
                couponSeal.setBackgroundResource(R.drawable.canceled_coupon);
                couponInfoContent.setBackgroundResource(R.drawable.grey_coupon);
                bottomLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // The expiry line is set for every kind, before the null checks below.
        couponTime.setText(getString(R.string.coupon_end_time, couponInfo.consumeEnd));

        // All remaining fields, including the amount, product, dates, rules and cancel text, are
        // skipped when any of these four values is null, so their previous text stays.
        if (couponInfo.couponType == null || couponInfo.title == null || couponInfo.amount == null || couponInfo.consumed == null)
            return;
        // couponType 2 shows the unused balance (amount minus consumed) with a currency sign. Type
        // 4 shows amount as a whole number with a credits suffix and a fixed title. Type 3 shows a
        // discount figure with a percentage suffix.
        switch (couponInfo.couponType) {
            case 2:
                rmbSymbol.setVisibility(View.VISIBLE);
                couponRightSymbol.setVisibility(View.GONE);
                couponAmount.setText(Utils.getMoneyNumber(couponInfo.amount - couponInfo.consumed));
                couponText.setText(couponInfo.title);
                break;
            case 4:
                rmbSymbol.setVisibility(View.GONE);
                couponRightSymbol.setVisibility(View.VISIBLE);
                couponRightSymbol.setText(R.string.coupons_credits);
                couponAmount.setText(String.valueOf(couponInfo.amount.intValue()));
                couponText.setText(R.string.coupons_credits_title);
                break;
            case 3:
                rmbSymbol.setVisibility(View.GONE);
                couponRightSymbol.setVisibility(View.VISIBLE);
                couponRightSymbol.setText(R.string.coupons_percentage);
                // consumeRate is scaled to a figure out of ten. Example: 0.8 gives 80, and 80 % 10
                // is 0, so 8 is shown with no decimals. 0.85 gives 85, the remainder is 5, so 8.5
                // goes through the one-decimal formatter.
                double number = couponInfo.consumeRate * 100;
                if ((long) number % 10 == 0)
                    couponAmount.setText(String.valueOf((long) (number / 10)));
                else
                    couponAmount.setText(Utils.getMoneyNumberOneDecimal(number / 10));
                couponText.setText(couponInfo.title);
                break;
            default:
                break;
        }

        if (couponInfo.productNames != null) {
            couponProduct.setText(couponInfo.productNames);
        }

        if (couponInfo.consumeEnd != null && couponInfo.consumeEnd.length() != 0) {
            couponConsumeEnd.setText(couponInfo.consumeEnd);
        }
        // Kind 1 shows days left instead of the add date. Today and the expiry date are both cut
        // to midnight, so their difference is whole days. Example: an expiry three days after
        // today gives 259200000 ms, which is 3 days. An expiry of today gives 0, shown as less
        // than a day, and a past date shows the error text.
        if (couponInfo.couponKind == 1) {
            couponAddDateTitle.setText(R.string.coupon_date_ramaining);
            if (couponInfo.consumeEnd != null) {
                Calendar now = Calendar.getInstance();// 当前时间
                now.set(Calendar.HOUR_OF_DAY, 0);
                now.set(Calendar.MINUTE, 0);
                now.set(Calendar.SECOND, 0);
                now.set(Calendar.MILLISECOND, 0);
                Date EndDate = null;
                // If consumeEnd cannot be parsed, the method returns here, so accept time, cancel
                // reason and rule text keep their previous values.
                try {
                    EndDate = Utils.DATA_FORMAT_YYYYMMDD.parse(couponInfo.consumeEnd);
                } catch (ParseException e) {
                    e.printStackTrace();
                    return;
                }
                Calendar end = Calendar.getInstance();
                end.setTime(EndDate);
                end.set(Calendar.HOUR_OF_DAY, 0);
                end.set(Calendar.MINUTE, 0);
                end.set(Calendar.SECOND, 0);
                end.set(Calendar.MILLISECOND, 0);
                long endTime = end.getTime().getTime();
                long nowTime = now.getTime().getTime();
                long diff = endTime - nowTime;
                if (diff < 0) {
                    couponAddDate.setText(R.string.coupon_consume_error);
                } else {
                    long days = diff / 86400000; // （毫秒/天）为单位
                    if (days < 1) {
                        couponAddDate.setText(R.string.coupon_days_less_1day);
                    } else {
                        couponAddDate.setText(getString(R.string.coupon_days, String.valueOf(days)));
                    }
                }
            }
        } else {
            couponAddDateTitle.setText(R.string.coupon_add_date);
            if (null != couponInfo.addDate) {
                couponAddDate.setText(couponInfo.addDate);
            }
        }

        // Accept time is shown only for kinds other than 0. A null value, the placeholder date
        // string or kind 0 all show the no-data text.
        if ((couponInfo.acceptTime != null) && couponInfo.couponKind != 0) {
            if ("0000-00-00".equals(couponInfo.acceptTime)) {
                couponAcceptTime.setText(R.string.no_data_str);
            } else {
                couponAcceptTime.setText(couponInfo.acceptTime);
            }
        } else {
            couponAcceptTime.setText(R.string.no_data_str);
        }
        if (couponInfo.ruleInfo != null && couponInfo.ruleInfo.length() != 0) {
            couponRuleInfo.setText(couponInfo.ruleInfo);
        }
        // The cancel reason row appears only for kind 3, the kind drawn with the cancelled seal,
        // and only with a non-null reason. An empty reason shows the no-data text.
        if (couponInfo.cancelDesc != null && couponInfo.couponKind == 3) {
            cancelDesc.setVisibility(View.VISIBLE);
            if (couponInfo.cancelDesc.length() == 0) {
                couponCancelDesc.setText(R.string.no_data_str);
            } else {
                couponCancelDesc.setText(couponInfo.cancelDesc);
            }
        } else {
            cancelDesc.setVisibility(View.GONE);
        }
        //优惠券规则
        if (couponInfo.ruleDesc != null && couponInfo.ruleDesc.length() != 0) {
            couponRuleDesc.setText(couponInfo.ruleDesc);
        }
    }

    /**
     * Finishes the activity when there are no extras or the extra is not a CouponItemBean.
     * finish() does not stop onCreate, so the rest of onCreate still runs with couponInfo null,
     * which initView and initEvent tolerate.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        if (intent == null || intent.getExtras() == null) {
            finish();
            return;
        }

        Parcelable parcelable = intent.getParcelableExtra(INTENT_COUPON);
        if (parcelable instanceof CouponsListResponse.CouponItemBean) {
            couponInfo = (CouponsListResponse.CouponItemBean) parcelable;
        } else {
            finish();
        }
    }

    /**
     * The dialog's own listener opens the bundled agreement page. Only the right button accepts
     * the coupon; the left one records a statistic.
     */
    private void showAgreementDialog(final CouponsListResponse.CouponItemBean item) {
        CouponAgreementDialog dialog = new CouponAgreementDialog(CouponDetailActivity.this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.toAgreementActivity(CouponDetailActivity.this, "file:////android_asset/app_20_coupon_agreement.html");
            }
        });

        dialog.setLeftBtnText("取消");
        dialog.setRightBtnText("同意");

        dialog.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.statEvent2(CouponDetailActivity.this, getString(R.string.sale_event_coupon_agreement_click_left));
            }
        });
        dialog.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                acceptCoupon(item);
                Utils.statEvent2(CouponDetailActivity.this, getString(R.string.sale_event_coupon_agreement_click_right));
            }
        });
        dialog.show();
    }

    /**
     * Only the bottom bar is handled. canAccept 0 accepts the coupon when id, couponType and
     * presenter are all present, going through the agreement dialog when the title contains the
     * marker text. canAccept 1 opens the recharge screen. After a successful accept canAccept is
     * null, so further taps return at once.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bottom_layout) {
            if (couponInfo.canAccept == null) {
                return;
            }
            // If id, couponType or presenter is missing, control falls through to the canAccept 1
            // check, which is false here, so nothing happens.
            if (couponInfo.canAccept == 0) {
                if (couponInfo.id != null && couponInfo.couponType != null && presenter != null) {
                    if (EmptyUtils.notEmpty(couponInfo.title) && couponInfo.title.contains("共度计划")) {
                        showAgreementDialog(couponInfo);
                    } else {
                        acceptCoupon(couponInfo);
                    }
                    Utils.statEvent2(DataManager.getInstance().getContext(), DataManager.getInstance().getContext().getString(R.string.sale_event_coupon_detail_get), Utils.getSingleStatEventMap(
                            "actionTargetProps" , StringUtil.getSafeString(couponInfo.title)));
                    return;
                }
            }
            if (couponInfo.canAccept == 1) {
                Utils.statEvent2(DataManager.getInstance().getContext(), DataManager.getInstance().getContext().getString(R.string.sale_event_coupon_detail_charge), Utils.getSingleStatEventMap(
                        "actionTargetProps" , StringUtil.getSafeString(couponInfo.title)));
                Intent intent = new Intent();
                // The recharge screen is named by a class string and launched through the plugin
                // manager; the extra tells it where the payment came from.
                intent.setClassName(DataManager.getInstance().getContext(), "com.baidu.umbrella.ui.activity.AccountRechargeActivity");
                intent.putExtra("payFromExtra", "saleServiceCouponDetail");
                PluginManager.getInstance().startActivity(intent);
            }
        }
    }

    /**
     * Order matters. The coupon must be parsed before initView and initEvent read it, and the
     * layout must be set before initComponent looks up views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseIntent();
        setContentView(R.layout.coupon_detail_layout);
        initComponent();
        initView();
        presenter = new CouponDetailPresenter(this);
        couponPresenter = new CouponRefreshPresenter(this);
        initEvent();
    }

    @Override
    public void onTitleAttach() {
        getTitleContext();
        setTitleText(R.string.coupon_detail);
        setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
    }

    @Override
    public void onTitlebarLeftButtonClick(View view) {
        super.onTitlebarLeftButtonClick(view);
        finish();
    }

    /**
     * Result of the accept request. errNo 0 marks a pending coupon, redraws the coupon as taken
     * and clears canAccept. Any other code restores the button label that acceptCoupon replaced,
     * with a toast for code 909001. Both paths end by starting a refresh so the detail is
     * reloaded.
     */
    @Override
    public void onReceivedData(int errNo, long couponId) {
        hideWaitingDialog();
        if (errNo == 0) {
            // Static flag also read in onRefreshData; while it is set, each refresh result is
            // stored as the list fragment's pending coupon.
            CouponsListFragment.hasPendingCoupon = true;
            couponSeal.setVisibility(View.VISIBLE);
            couponSeal.setBackgroundResource(R.drawable.taken_coupon_white);
            couponInfoContent.setBackgroundResource(R.drawable.blue_coupon);
            couponTime.setText(getString(R.string.coupon_end_time, couponInfo.consumeEnd));
            couponButton.setOnClickListener(null);
            // A null canAccept makes onClick ignore further taps on the bottom bar.
            couponInfo.canAccept = null;
            couponButton.setText(R.string.coupon_taken);
            Utils.statEvent2(DataManager.getInstance().getContext(), DataManager.getInstance().getContext().getString(R.string.sale_event_coupon_detail_get_success), Utils.getSingleStatEventMap(
                    "actionTargetProps" , couponInfo==null ? "" :StringUtil.getSafeString(couponInfo.title)));
        } else {
            if (couponInfo.canAccept != null && couponInfo.couponType != null) {
                if (couponInfo.canAccept == 0) {
                    bottomLayout.setVisibility(View.VISIBLE);
                    switch (couponInfo.couponType) {
                        case 2:
                            couponButton.setText(R.string.coupon_take_coupon);
                            break;
                        case 3:
                            couponButton.setText(R.string.take_discount);
                            break;
                        case 4:
                            couponButton.setText(R.string.take_credit);
                            break;
                        default:
                            couponButton.setText(R.string.coupon_take_coupon);
                    }
                    couponButton.setEnabled(true);
                } else if (couponInfo.canAccept == 1) {
                    bottomLayout.setVisibility(View.VISIBLE);
                    couponButton.setText(R.string.main_charge);
                    couponButton.setEnabled(true);
                } else {
                    bottomLayout.setVisibility(View.GONE);
                }
                if (errNo == 909001) {
                    ToastUtil.showToast(this, getString(R.string.coupon_accepting));
                }
            }
        }
        // This activity is the container's RefreshListener, so the refresh leads to onRefresh and
        // a new detail request.
        pullRefreshContainer.refresh();
    }

    /**
     * Only records whether a refresh was asked for; the refresh itself waits for onResume.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            refresh = intent.getBooleanExtra("CouponDetailActivityRefresh", false);
        }
    }

    /**
     * Ends the refresh indicator and dialog first, so they stop even when item is null. In that
     * case the old coupon stays shown.
     */
    @Override
    public void onRefreshData(CouponsListResponse.CouponItemBean item) {
        pullRefreshContainer.finishRefresh();
        hideWaitingDialog();
        if (item == null) {
            return;
        }

        if (item.status != null) {
            item.couponKind = item.status - 1; //优惠券界面展示的优惠券类型值对应的是不同的优惠券状态，需要减一
        }

        couponInfo = item;

        // Only while the flag set by a successful accept is on is the refreshed item handed to the
        // list fragment through its static field.
        if (CouponsListFragment.hasPendingCoupon) {
            CouponsListFragment.pendingCoupon = item;
        }

        initView();
    }


    /**
     * Refresh callback from the container; it sends the detail request through getCouponDetail.
     */
    @Override
    public void onRefresh(PullRefreshContainer container) {
        getCouponDetail();
    }

    /**
     * Consumes the flag from onNewIntent. It is cleared before refreshing so a later resume does
     * not refresh again.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (refresh && pullRefreshContainer != null) {
            refresh = false;
            pullRefreshContainer.refresh();
        }
    }

}

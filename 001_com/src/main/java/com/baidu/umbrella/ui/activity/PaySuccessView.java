/*
 * Shows the outcome of a payment, which can be success, failure or still charging, and decides
 * whether to offer an invoice application. onCreate reads intent extras into fields, then sets the
 * result icon, the title text and the confirm button from isPaySuccess and isCharging. When the
 * invoice status is exactly "false" and payment is not charging, a VAT-info request runs behind a
 * waiting dialog. The activity, as its NetCallBack, then sets the apply-receipt button itself. In
 * every other case changeUI sets those controls at once. Every way out goes through finish, which
 * records a statistic keyed by payFromExtra.
 */
package com.baidu.umbrella.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.commonlib.aiapps.AiAppsLauncher;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.plugin.PluginManager;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.onesite.bean.FestivalResponse;
import com.baidu.commonlib.onesite.presenter.FestivalPresenter;
import com.baidu.commonlib.umbrella.bean.GetUserVatInfoResponse;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.GetUserVatInfoPresenter;
import com.baidu.commonlib.util.PluginNavigator;
import com.baidu.mainuilib.R;

public class PaySuccessView extends PayBaseActivity implements NetCallBack<GetUserVatInfoResponse.Data> {
    public static final String KEY_PAY_SUCCESS = "isPaySuccess";
    public static final String KEY_SHOW_TXT = "showTxt";
    private String payFromExtra = "";
    private String showTxt;
    private TextView paySuccessTxt;
    private FestivalPresenter festivalPresenter;
    // 申请发票状态（true：成功；false：失败）
    private String isApplyInvoiceSuccess;
    private boolean isCharging;
    private boolean isPaySuccess;
    private Button confirmButton;
    private Button applyReceipt;
    private TextView receiptHint;
    private GetUserVatInfoPresenter getUserVatInfoPresenter;
    private ImageView resultImageView;
    private TextView payResultText;
    /**
     * True only while the VAT-info request is pending; it stops onCreate from calling changeUI, so
     * the callback decides the receipt controls instead.
     */
    private boolean isRequesttingUaseVatInfo = false;
    /**
     * Status value that, on either the normal or the spec VAT entry, means an invoice may be
     * applied for.
     */
    private static final int VAT_STATUS = 1;

    /**
     * Since onCreate skips this while a VAT request is pending, the "false" branch is reached here
     * only when charging, which hides the button. An empty status while not charging shows
     * apply-receipt and greys the confirm button.
     */
    private void changeUI() {
        if (TextUtils.isEmpty(isApplyInvoiceSuccess) || "false".equals(isApplyInvoiceSuccess)) {
            receiptHint.setVisibility(View.GONE);
            applyReceipt.setVisibility(isCharging ? View.GONE : View.VISIBLE);
            if (!isCharging) {
                confirmButton.setBackground(getResources().getDrawable(R.drawable.account_pay_select_grap_shape));
                confirmButton.setTextColor(Color.parseColor("#999999"));
            }
        } else if ("true".equals(isApplyInvoiceSuccess)) {
            applyReceipt.setVisibility(View.GONE);
            receiptHint.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void finish() {
        // Both button handlers end in finish(), so this statistic is recorded on those exits as
        // well as on back navigation.
        ChargeSuccessActivity.addChargeSuccessStatistics(payFromExtra);
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (getIntent() != null && getIntent().getExtras() != null) {
            payFromExtra = getIntent().getExtras().getString("payFromExtra");
            showTxt = getIntent().getStringExtra(KEY_SHOW_TXT);
            // Defaults to "", but the field stays null when the intent has no extras; the checks
            // below use TextUtils.isEmpty, which covers both.
            isApplyInvoiceSuccess = getIntent().getExtras().getString("key_apply_invoice_is_success", "");
            isCharging = getIntent().getExtras().getBoolean("key_is_charging_status", false);
            // A missing key counts as success, so only an explicit false shows the failure icon
            // and the "重新支付" button.
            isPaySuccess = getIntent().getExtras().getBoolean(KEY_PAY_SUCCESS, true);
        }
        super.onCreate(savedInstanceState);

        getUserVatInfoPresenter = new GetUserVatInfoPresenter(this);
        // Only the literal "false" starts the lookup; an empty or missing status goes straight to
        // changeUI instead.
        if ("false".equals(isApplyInvoiceSuccess) && !isCharging) {
            isRequesttingUaseVatInfo = true;
            showWaitingDialog();
            getUserVatInfoPresenter.getUserVatInfo();
        }

        sendTask();
        Utils.statEvent(this, getString(R.string.charge_success));
        if (TextUtils.equals(payFromExtra, "emi")) {
            Utils.statEventWithCallCenterUser(this, R.string.statistics_emi_go_recharge_success);
        }

        paySuccessTxt = (TextView) findViewById(R.id.pay_success_text);
        if (!TextUtils.isEmpty(showTxt)) {
            setTextClick(showTxt);
        }

        confirmButton = (Button) findViewById(R.id.add_keyword_confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A failed, non-charging payment just closes the screen. Otherwise the follow-up
                // activity for payFromExtra is started, and a null intent means there is none for
                // that source.
                if (isPaySuccess || isCharging) {
                    Intent i = ChargeSuccessActivity.getIntentByFrom(payFromExtra);
                    if (i != null) {
                        PluginManager.getInstance().startActivity(i);
                    }
                }
                finish();
            }
        });

        applyReceipt = findViewById(R.id.apply_receipt_btn);
        applyReceipt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only while no invoice has been applied for; once the status is "true" the
                // button is hidden anyway.
                if (TextUtils.isEmpty(isApplyInvoiceSuccess) || "false".equals(isApplyInvoiceSuccess)) {
                    StatWrapper.onEvent(PaySuccessView.this, getString(R.string.charge_success_apply_receipt));
                    AiAppsLauncher.launchFcSwan("SWAN_APP_KEY_PLACEHOLDER/subPackage/invoice/pages/invoice/invoice");
                    finish();
                }
            }
        });
        receiptHint = findViewById(R.id.receipt_hint);
        // The views used by changeUI and the VAT callbacks are all looked up above this point.
        if (!isRequesttingUaseVatInfo)
            changeUI();


        // 定向回传充值成功率转化
        if (DataManager.isLoginByCallbackSms && DataManager.sceneTypeByCallbackSms == 1) {
            // Value 2 and value 1 pick different event names; any other value records nothing,
            // though the block still runs.
            if (DataManager.sendFromByCallbackSms == 2) {
                Utils.statEvent(this, getString(R.string.callback_charge_success_auto));
            } else if (DataManager.sendFromByCallbackSms == 1) {
                Utils.statEvent(this, getString(R.string.callback_charge_success_cs));
            }
            if ("true".equals(isApplyInvoiceSuccess)) {
                if (DataManager.sendFromByCallbackSms == 2) {
                    Utils.statEvent(this, getString(R.string.callback_apply_receipt_auto_charge));
                } else if (DataManager.sendFromByCallbackSms == 1) {
                    Utils.statEvent(this, getString(R.string.callback_apply_receipt_cs_charge));
                }
            }
        }

        resultImageView = findViewById(R.id.pay_success_image);
        resultImageView.setImageResource(isPaySuccess ? R.drawable.account_pay_result_succ_icon : R.drawable.account_pay_result_fail_icon);

        payResultText = findViewById(R.id.pay_result_text);
        // Charging takes precedence, so a charging payment reads "支付中" even when isPaySuccess is
        // false.
        payResultText.setText(isCharging ? "支付中" : (isPaySuccess ? "支付成功" : "抱歉，支付失败"));

        if (!isPaySuccess) {
            confirmButton.setText("重新支付");
        }
    }

    /**
     * Creates the presenter once and reuses it; its callbacks are empty, so the task's result is
     * not used on this screen.
     */
    private void sendTask() {
        if (festivalPresenter == null) {
            festivalPresenter = new FestivalPresenter(
                    new NetCallBack<FestivalResponse>() {
                        @Override
                        public void onReceivedData(FestivalResponse response) {

                        }

                        @Override
                        public void onReceivedDataFailed(long reason) {

                        }
                    }
            );
        }
        festivalPresenter.doTask(5);
    }

    /**
     * When the text holds "[充值记录]", only its first occurrence becomes a link to the pay-record
     * list. For "查看[充值记录]" the span runs from index 2 to 8, since the marker is 6 characters long.
     * Text without the marker is shown plain.
     */
    private void setTextClick(String bs) {
        if (TextUtils.isEmpty(bs)) {
            return;
        }
        String txt = "[充值记录]";
        if (!bs.contains(txt)) {
            paySuccessTxt.setText(bs);
            return;
        }
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                PluginNavigator.startActivityByPluginManager("com.baidu.umbrella.ui.payrecord.PayRecordListActivity");
            }
        };
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append(bs);
        spannableString.setSpan(clickableSpan, bs.indexOf(txt), bs.indexOf(txt) + txt.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // LinkMovementMethod is what lets the span receive clicks; without it the text shows but
        // does nothing on tap.
        paySuccessTxt.setMovementMethod(LinkMovementMethod.getInstance());//使span能响应点击
        paySuccessTxt.setText(spannableString);
    }

    @Override
    public void onReceivedDataFailed(long reason) {
        // A failed lookup hides both the hint and the apply button, so no invoice option is
        // offered.
        hideWaitingDialog();
        receiptHint.setVisibility(View.GONE);
        applyReceipt.setVisibility(View.GONE);
        isRequesttingUaseVatInfo = false;
    }

    @Override
    public void onReceivedData(GetUserVatInfoResponse.Data data) {
        hideWaitingDialog();
        receiptHint.setVisibility(View.GONE);
        isRequesttingUaseVatInfo = false;
        // A null result, or one with neither entry, hides the button.
        if (data == null) {
            applyReceipt.setVisibility(View.GONE);
            return;
        }
        if (data.normal == null && data.spec == null) {
            applyReceipt.setVisibility(View.GONE);
            return;
        }
        // 只要有一个是1，就代表可以申请发票
        if ((data.normal == null || data.normal.status != VAT_STATUS) && (data.spec == null || data.spec.status != VAT_STATUS)) {
            applyReceipt.setVisibility(View.GONE);
            return;
        }
        applyReceipt.setVisibility(View.VISIBLE);
        // The confirm button is greyed only when apply-receipt is shown, matching changeUI's
        // visible case.
        confirmButton.setBackground(getResources().getDrawable(R.drawable.account_pay_select_grap_shape));
        confirmButton.setTextColor(Color.parseColor("#999999"));
    }

    @Override
    public int getContentResId() {
        return R.layout.pay_shortcut_detail_layout;
    }

    @Override
    public String getTitleString() {
        return "充值";
    }
}

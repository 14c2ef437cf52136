/*
 * Runs a quick top-up screen that takes an amount, starts a UnionPay payment, verifies the result,
 * and can request an electronic invoice for the order. The flow starts in onCreate, which calls
 * initView; that binds the views and asks CanApplyInvoiceWhilePayingPresenter whether the invoice
 * row should be shown. The confirm button leads to submitPayment, which sends the amount to
 * unionPayPresenter; the activity's own NetCallBack methods receive the transaction number and
 * order id and launch UPPayAssistEx. The payment outcome comes back through onActivityResult,
 * which hands a successful result to checkPayResult. checkPayResult then either opens the success
 * screen or shows the failure dialog. The fields submitting, orderId and payFrom carry state
 * between these steps.
 */
package com.baidu.melvilix.mobile.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.NumberKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.SubmitUnionpayResponse;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.plugin.PluginManager;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.bean.CanApplyInvoiceWhilePayingResponse;
import com.baidu.commonlib.umbrella.bean.GetApplyInvoiceByPaymentResponse;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogManager;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogParameter;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.ApplyInvoiceByPaymentPresenter;
import com.baidu.commonlib.umbrella.presenter.CanApplyInvoiceWhilePayingPresenter;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.melvilix.ui.R;
import com.baidu.uilib.melvilix.widget.EditTextWithDelBt;
import com.baidu.umbrella.ui.activity.DialogAcpActivity;
import com.baidu.wolf.sdk.fengxi.statsfengxi.StatsFengxi;
import com.unionpay.UPPayAssistEx;

import app.presenter.CheckUnionWidgetPresenter;
import app.presenter.UnionWidgetPayPresenter;

/**
 * 类名称：PayConvenientView
 * 类描述：便捷充值页面
 */
public class PayConvenientView extends UmbrellaBaseActiviy implements View.OnClickListener,
        NetCallBack<SubmitUnionpayResponse.Data> {

    public static final String TAG = "PayConvenientView";
    public View contentView = null;
    public TextView userNameView;
    public EditTextWithDelBt moneyEditText;
    public ImageView payMethodHelpView;
    public TextView payMethodView;
    public Button confirmButton;
    public boolean submitting = false;
    /**
     * Starts empty, but initView replaces it with the "payFromExtra" extra, which may be null;
     * every later check goes through TextUtils, which accepts null.
     */
    public String payFrom = "";
    public CheckUnionWidgetPresenter checkPresenter;
    public CanApplyInvoiceWhilePayingPresenter canApplyInvoicePresenter;
    public LinearLayout applyInvoiceLayout;
    public CheckBox applyInvoiceCheckBox;
    /**
     * Request code for the help dialog started from onClick; onActivityResult matches it before
     * reading the "checked" extra.
     */
    public static final int DEFAULT_REQUEST_CODE = 0;

    public Animation slideInAnimation = null;

    public ImageView applyInvoiceTipsView;
    public TextView applyInvoiceView;
    /**
     * Filled by onReceivedData from the submit response and read later by checkPayResult when it
     * requests an invoice for this order.
     */
    public String orderId;
    public ApplyInvoiceByPaymentPresenter applyInvoicePresenter;

    /**
     * Built with this activity, which implements the NetCallBack for SubmitUnionpayResponse.Data
     * through onReceivedData and onReceivedDataFailed below.
     */
    public final UnionWidgetPayPresenter unionPayPresenter = new UnionWidgetPayPresenter(this);

    /**
     * Verifies a payment result string through CheckUnionWidgetPresenter; an empty string is
     * ignored and no loading dialog appears.
     */
    public void checkPayResult(String payResult) {
        if (TextUtils.isEmpty(payResult)) {
            return;
        }
        // The presenter and its callback are created once and reused on later checks; the callback
        // reads fields such as payFrom and orderId at the time the response arrives.
        if (checkPresenter == null) {
            checkPresenter = new CheckUnionWidgetPresenter(new NetCallBack<Integer>() {
                @Override
                public void onReceivedData(Integer data) {
                    // A result of 1 means the payment checked out, 0 means it did not, and any
                    // other value leaves the loading dialog showing with no further action.
                    if (data == 1) {// 状态正常，跳转
                        Intent intent = new Intent();
                        intent.setClassName(DataManager.getInstance().getContext(),
                                "com.baidu.umbrella.ui.activity.PaySuccessView");
                        // The success screen receives the same payFrom the page was opened with,
                        // plus the help flag.
                        intent.putExtra("payFromExtra", payFrom);
                        intent.putExtra("help", 1);

                        // Invoice choice statistics are only recorded when the invoice row was
                        // shown, which happens only if the earlier eligibility request returned
                        // canApply.
                        if (applyInvoiceLayout.getVisibility() == View.VISIBLE) {
                            if (!applyInvoiceCheckBox.isChecked()) {
                                StatWrapper.onEvent(getApplicationContext(),
                                        PayConvenientView.this.getString(R.string.unionpay_cancel_apply_invoice));
                                StatsFengxi.getInstance().onManualEvent(
                                        PayConvenientView.this.getString(R.string.unionpay_cancel_apply_invoice), null,
                                        null);
                            } else {
                                StatWrapper.onEvent(getApplicationContext(),
                                        PayConvenientView.this.getString(R.string.unionpay_apply_invoice));
                                StatsFengxi.getInstance().onManualEvent(
                                        PayConvenientView.this.getString(R.string.unionpay_apply_invoice), null, null);
                            }

                        }

                        // 不在可选电子发票范围或未勾选申请发票
                        if (applyInvoiceLayout.getVisibility() == View.GONE || !applyInvoiceCheckBox.isChecked()) {
                            // With no invoice wanted, the success screen opens right away and this
                            // page closes; its overridden finish adds the slide-out animation.
                            hideWaitingDialog();
                            PluginManager.getInstance().startActivity(intent);
                            finish();
                        } else {
                            // An invoice needs the orderId from the submit response; without it
                            // the success screen is told the invoice failed, and no request is
                            // sent.
                            if (!TextUtils.isEmpty(orderId)) {
                                applyInvoicePresenter = new ApplyInvoiceByPaymentPresenter(
                                        new NetCallBack<GetApplyInvoiceByPaymentResponse.Data>() {

                                            @Override
                                            public void onReceivedData(GetApplyInvoiceByPaymentResponse.Data data) {
                                                hideWaitingDialog();
                                                // The success screen gets the outcome as the string
                                                // "true" or "false" in key_apply_invoice_is_success,
                                                // not as a boolean.
                                                intent.putExtra("key_apply_invoice_is_success", "true");
                                                PluginManager.getInstance().startActivity(intent);
                                                finish();
                                            }

                                            @Override
                                            public void onReceivedDataFailed(long errorCode) {
                                                hideWaitingDialog();
                                                intent.putExtra("key_apply_invoice_is_success", "false");
                                                PluginManager.getInstance().startActivity(intent);
                                                finish();
                                            }
                                        });
                                applyInvoicePresenter.applyInvoiceByPayment(orderId);
                            } else {
                                hideWaitingDialog();
                                intent.putExtra("key_apply_invoice_is_success", "false");
                                PluginManager.getInstance().startActivity(intent);
                                finish();
                            }

                        }

                    } else if (data == 0) {// 有异常，弹框
                        hideWaitingDialog();
                        showPayFailDialog();

                        // The "emi" source has its own failure statistic; any other non-empty
                        // source logs an event built from payFrom plus a fixed suffix, and an
                        // empty source logs nothing.
                        if (TextUtils.equals(payFrom, "emi")) {
                            Utils.statEventWithCallCenterUser(PayConvenientView.this,
                                    com.baidu.commonlib.R.string.statistics_emi_go_recharge_failed);
                        } else if (!TextUtils.isEmpty(payFrom)) {
                            StatWrapper.onEvent(PayConvenientView.this, payFrom + "跳转到充值页充值失败");
                        }
                    }
                }

                @Override
                public void onReceivedDataFailed(long error) {
                    hideWaitingDialog();
                    showPayFailDialog();

                    if (TextUtils.equals(payFrom, "emi")) {
                        Utils.statEventWithCallCenterUser(PayConvenientView.this,
                                com.baidu.commonlib.R.string.statistics_emi_go_recharge_failed);
                    } else if (!TextUtils.isEmpty(payFrom)) {
                        StatWrapper.onEvent(PayConvenientView.this, payFrom + "跳转到充值页充值失败");
                    }
                }
            });

        }

        // The loading dialog shown here is hidden in every branch of the callback above except a
        // result other than 0 or 1.
        loadingProgress(R.string.pay_result_check_loading);
        checkPresenter.checkResult(payResult);

    }

    /**
     * Reads and validates the amount, then starts the submit request; onClick calls it only while
     * submitting is false.
     */
    public final void submitPayment() {
        String temp = null;
        try {
            // Any failure while reading the text leaves temp null, which the empty check below
            // turns into the "amount is empty" toast.
            temp = moneyEditText.mEditText.getText().toString().trim();
        } catch (Exception ex) {
            LogUtil.D(TAG, "get money has wrong!", ex);
        }
        if (TextUtils.isEmpty(temp)) {
            setToastMessage(com.baidu.commonlib.R.string.pay_num_is_null);
            return;
        }
        float amount = 0;
        try {
            // The key listener allows only digits and dots, so input such as "1.2.3" or "." still
            // reaches this point and is rejected by the parse; "100.50" becomes 100.5f.
            amount = Float.parseFloat(temp);
        } catch (NumberFormatException e) {
            setToastMessage("输入格式错误");
            return;
        }

        StatWrapper.onEvent(
                this,
                getString(com.baidu.commonlib.R.string.firstChargeConfirmID),
                getString(com.baidu.commonlib.R.string.pay_convenient_click_label),
                1);
        loadingProgress(PayConvenientView.this);
        // Set before the request so that extra confirm taps are ignored; both submit callbacks
        // clear it.
        submitting = true;
        unionPayPresenter.submitUnionpay(amount);
        if (TextUtils.equals(payFrom, "emi")) {
            Utils.statEventWithCallCenterUser(PayConvenientView.this,
                    com.baidu.commonlib.R.string.statistics_emi_go_recharge_submit);
        } else if (!TextUtils.isEmpty(payFrom)) {
            StatWrapper.onEvent(PayConvenientView.this, payFrom + "跳转到充值页充值提交");
        }
    }

    @Override
    public void onReceivedData(SubmitUnionpayResponse.Data data) {
        hideWaitingDialog();
        submitting = false;
        if (data != null) {
            String mode = "00";
            String tn = data.tn;
            // Stored even when tn is empty, so a later invoice request uses the latest response's
            // order id.
            orderId = data.orderId;
            if (!TextUtils.isEmpty(tn)) {
                // LogUtil.isOnline selects the mode passed to startPay: "00" when it is true and
                // "01" otherwise.
                if (LogUtil.isOnline) {// 如果处于线上生产环境
                    mode = "00";
                } else {// 本地测试环境、公测环境
                    mode = "01";
                }
                try {
                    // A failure to start the plugin is only printed; the enter statistic below is
                    // still recorded.
                    UPPayAssistEx.startPay(PayConvenientView.this, null, null, tn, mode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                StatWrapper.onEvent(this, getString(com.baidu.commonlib.R.string.statistics_new_unionpay_info),
                        getString(com.baidu.commonlib.R.string.statistics_new_unionpay_enter));
            }
        }
    }

    /**
     * Tells the user the payment could not be confirmed; the left button closes this page and the
     * right button only dismisses the dialog.
     */
    public void showPayFailDialog() {
        UmbrellaDialogParameter dialogParam = new UmbrellaDialogParameter();
        dialogParam.title = getString(com.baidu.emishulib.R.string.suggestion);
        dialogParam.content = getString(R.string.pay_result_check_fail);
        dialogParam.setLeftButton(getString(R.string.pay_result_check_fail_dialog_affirm),
                (button, obj) -> this.onFailDialogConfirm(button, obj));
        dialogParam.setRightButton(getString(R.string.pay_result_check_fail_dialog_cancel), null);
        UmbrellaDialogManager.showDialogInActivity(this, dialogParam);
    }

    private void onFailDialogConfirm(int button, Object obj) {
        finish();
    }

    /**
     * Only positive resource ids are applied, so passing -1, as the invoice tips click does,
     * leaves that part of the dialog unset.
     */
    public final void showDialog(int title, int message, int image) {
        UmbrellaDialogParameter dialogParameter = new UmbrellaDialogParameter();
        if (title > 0) {
            dialogParameter.title = getString(title);
        }
        if (message > 0) {
            dialogParameter.content = getString(message);
        }

        if (image > 0) {
            dialogParameter.imageContent = image;
        }

        dialogParameter.setLeftButton(getString(com.baidu.commonlib.R.string.commit), null);
        UmbrellaDialogManager.showDialogInActivity(this, dialogParameter);
    }

    @Override
    public void onReceivedDataFailed(long error) {
        hideWaitingDialog();
        submitting = false;
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(com.baidu.emishulib.R.anim.stay, com.baidu.commonlib.R.anim.slide_right_out);
    }

    @Override
    public void onTitlebarLeftButtonClick(View view) {
        finish();
    }

    public final void setTitle() {
        getTitleContext();
        setTitle(getString(com.baidu.commonlib.R.string.unionpay_fast_payment));
        setLeftButtonDrawable(com.baidu.emishulib.R.drawable.topbar_arrow_return_selector);
    }

    /**
     * Must run after setContentView, because each lookup below expects its view in the inflated
     * layout.
     */
    public final void initView() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            payFrom = getIntent().getExtras().getString("payFromExtra");
        }
        applyInvoiceLayout = (LinearLayout) findViewById(com.baidu.mainuilib.R.id.apply_elec_invoice_layout);
        applyInvoiceCheckBox = (CheckBox) findViewById(com.baidu.mainuilib.R.id.kuai_qian_apply_receipt_check_box);
        applyInvoiceTipsView = (ImageView) findViewById(com.baidu.mainuilib.R.id.kuai_qian_apply_receipt_tips);
        applyInvoiceTipsView.setOnClickListener(this);
        applyInvoiceView = (TextView) findViewById(com.baidu.mainuilib.R.id.kuai_qian_apply_receipt);
        applyInvoiceView.setOnClickListener(this);
        moneyEditText = (EditTextWithDelBt) findViewById(com.baidu.mainuilib.R.id.shortcut_pay_number_et);
        moneyEditText.mEditText.setHint("请输入充值金额");
        // Restricts typing to digits and a dot; submitPayment still has to reject malformed
        // numbers such as several dots.
        moneyEditText.mEditText.setKeyListener(new NumberKeyListener() {
            @Override
            public char[] getAcceptedChars() {
                return new char[] {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '.'};
            }

            @Override
            public int getInputType() {
                String manufacturer = Build.MANUFACTURER;
                // Devices reporting the manufacturer "samsung" get a text input type and all
                // others a number type; the accepted characters are the same in both cases.
                if (manufacturer != null && manufacturer.equals("samsung")) {
                    return android.text.InputType.TYPE_CLASS_TEXT;
                } else {
                    return android.text.InputType.TYPE_CLASS_NUMBER;
                }
            }
        });

        confirmButton = (Button) findViewById(com.baidu.mainuilib.R.id.shortcut_top_confirm);
        confirmButton.setOnClickListener(this);
        payMethodView = (TextView) findViewById(com.baidu.mainuilib.R.id.shortcut_pay_method);
        payMethodView.setOnClickListener(this);
        payMethodHelpView = (ImageView) findViewById(com.baidu.mainuilib.R.id.shortcut_pay_method_help);
        payMethodHelpView.setOnClickListener(this);
        userNameView = (TextView) findViewById(com.baidu.mainuilib.R.id.shortcut_pay_user_name);
        userNameView.setText(DataManager.getInstance().getUserName());
        // The help icon stays hidden once onActivityResult has stored the key as its own value in
        // shared preferences.
        if (Utils.getSharedPreferencesValue(this, "payconvenient_help_key") != null) {
            if ("payconvenient_help_key".equals(Utils.getSharedPreferencesValue(this, "payconvenient_help_key"))) {
                payMethodHelpView.setVisibility(View.GONE);
            }
        }

        canApplyInvoicePresenter = new CanApplyInvoiceWhilePayingPresenter(
                new NetCallBack<CanApplyInvoiceWhilePayingResponse.Data>() {

                    @Override
                    public void onReceivedData(CanApplyInvoiceWhilePayingResponse.Data data) {
                        hideWaitingDialog();
                        // A null response, a canApply of false, or a failed request all hide the
                        // invoice row; when it is eligible, the row appears with the box already
                        // checked.
                        if (data == null) {
                            applyInvoiceLayout.setVisibility(View.GONE);
                        } else {
                            if (data.canApply) {
                                applyInvoiceLayout.setVisibility(View.VISIBLE);
                                applyInvoiceCheckBox.setChecked(true);
                            } else {
                                applyInvoiceLayout.setVisibility(View.GONE);
                            }
                        }

                    }

                    @Override
                    public void onReceivedDataFailed(long error) {
                        hideWaitingDialog();
                        applyInvoiceLayout.setVisibility(View.GONE);
                    }
                });
        // This waiting dialog is closed by either callback of the eligibility request.
        showWaitingDialog();
        canApplyInvoicePresenter.getCanApplyInvoice();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 获得常见交易异常帮助界面设置项的值
        if (data != null && data.getExtras() != null) {
            if (resultCode == RESULT_OK && requestCode == DEFAULT_REQUEST_CODE) {
                // The help dialog returns "checked"; when true, the icon is hidden now and the
                // preference that initView reads later is saved.
                DataManager.CHARGE_HELP = data.getExtras().getBoolean("checked");
                if (DataManager.CHARGE_HELP) {
                    payMethodHelpView.setVisibility(View.GONE);
                    Utils.saveSharedPreferencesValue(getApplicationContext(), "payconvenient_help_key",
                            "payconvenient_help_key");
                }
            }
            String str = data.getStringExtra("pay_result");
            if (TextUtils.isEmpty(str)) {
                return;
            }
            LogUtil.D(TAG, "onActivityResult:" + str);
            if (str.equalsIgnoreCase("success")) {
                // 交易成功
                StatWrapper.onEvent(this, getString(com.baidu.commonlib.R.string.statistics_new_unionpay_info),
                        getString(com.baidu.commonlib.R.string.statistics_new_unionpay_success));
                StatWrapper.onEvent(this, getString(com.baidu.commonlib.R.string.statistics_unionpay_success));
                // A success without result_data cannot be verified, so it is treated as a failure
                // and the dialog appears without a server check.
                if (data.hasExtra("result_data")) {
                    checkPayResult(data.getStringExtra("result_data"));
                } else {
                    showPayFailDialog();
                }
            } else if (str.equalsIgnoreCase("cancel")) {
                // 交易取消
                StatWrapper.onEvent(this, getString(com.baidu.commonlib.R.string.statistics_new_unionpay_info),
                        getString(com.baidu.commonlib.R.string.statistics_new_unionpay_cancel));
            } else {
                // 交易失败
                StatWrapper.onEvent(this, getString(com.baidu.commonlib.R.string.statistics_new_unionpay_info),
                        getString(com.baidu.commonlib.R.string.statistics_new_unionpay_fail) + str);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.baidu.mainuilib.R.id.shortcut_top_confirm) {
            // Ignores taps while a submit request is pending.
            if (!submitting) {
                this.submitPayment();
            }
        } else if (id == com.baidu.mainuilib.R.id.shortcut_pay_method
                || id == com.baidu.mainuilib.R.id.shortcut_pay_method_help) {
            // 便捷充值帮助页面
            if (!"PayConvenientView".equals(
                    Utils.getSharedPreferencesValue(getApplicationContext(), "PayConvenientView"))) {
                // The help dialog opens only when the shared preference "PayConvenientView" does
                // not hold that same string; its result returns with DEFAULT_REQUEST_CODE.
                Intent intent = new Intent();
                intent.putExtra("help", 1);
                intent.putExtra("convenient", "convenient");
                intent.setClass(getApplicationContext(), DialogAcpActivity.class);
                startActivityForResult(intent, DEFAULT_REQUEST_CODE);
            }
        } else if (id == com.baidu.mainuilib.R.id.kuai_qian_apply_receipt) {
            // Tapping the invoice label flips the checkbox, giving the label the same effect as
            // the box itself.
            applyInvoiceCheckBox.setChecked(!applyInvoiceCheckBox.isChecked());
        } else if (id == com.baidu.mainuilib.R.id.kuai_qian_apply_receipt_tips) {
            showDialog(R.string.applay_receipt_tip_title, R.string.applay_receipt_tip_content, -1);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the enter transition to slide-left-in for the new page and stay for the page below,
        // the reverse of the exit in finish.
        overridePendingTransition(com.baidu.commonlib.R.anim.slide_left_in, com.baidu.emishulib.R.anim.stay);
        // requestWindowFeature must be called before setContentView below, or Android rejects it.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        slideInAnimation = AnimationUtils.loadAnimation(this, com.baidu.commonlib.R.anim.slide_left_in);

        // The layout is inflated by hand so that the slide-in animation can be started on the root
        // view before it is installed.
        contentView = LayoutInflater.from(this).inflate(com.baidu.mainuilib.R.layout.pay_shortcut_layout, null);
        contentView.startAnimation(slideInAnimation);
        setContentView(contentView);
        // The title bar is set up before initView, which then binds the content views and starts
        // the invoice eligibility request.
        setTitle();
        this.initView();
    }
}

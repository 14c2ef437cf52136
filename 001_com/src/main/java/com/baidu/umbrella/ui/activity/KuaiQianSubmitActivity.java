/*
 * Collects an SMS verification code for a card payment whose request arrives in the launching
 * Intent, submits it, and routes the user to PaySuccessView. onCreate reads the Intent extras (the
 * request, the pay source tag, the card source type and the invoice flag) before init binds the
 * views, so the amount and phone shown come from that request. The countdown button starts on
 * entry and again on each resend, and the submit button is enabled only while the code field is
 * non-empty. A submit sends the code through KuaiQianSubmitPresenter. On success it logs a stat
 * for the card source and, when an invoice was asked for and an order number exists, applies for
 * the invoice before opening the success screen with the outcome. A rejected code sets a
 * ten-second lockout that the failure callback and the next submit tap share through isErrorOfCode
 * and startTime.
 */
package com.baidu.umbrella.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.bean.GetApplyInvoiceByPaymentResponse;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.ApplyInvoiceByPaymentPresenter;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.commonlib.umbrella.widget.CountDownButton;
import com.baidu.commonlib.umbrella.widget.CustomButton;
import com.baidu.mainuilib.R;
import com.baidu.umbrella.bean.KuaiQianSubmitRequest;
import com.baidu.umbrella.bean.KuaiQianSubmitResponse;
import com.baidu.umbrella.util.PhoneFormatUtil;

import app.presenter.KuaiQianGetDynNumPresenter;
import app.presenter.KuaiQianSubmitPresenter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class KuaiQianSubmitActivity extends UmbrellaBaseActiviy implements
        View.OnClickListener {

    /**
     * Seconds the user must wait after a rejected code before submitting again. It is compared
     * with whole seconds elapsed since startTime.
     */
    private static final int TIME_ERROR_VALID_CODE = 10;

    public static final String KUAIQIAN_SUBMIT_EXTRA = "kuaiqian_submit_extra";
    /**
     * Values for the "key_source_type" extra. They are used only to choose which success stat
     * event is logged.
     */
    public static final int KEY_SOURCE_FROM_OLD_CARD = 0x0001;
    public static final int KEY_SOURCE_FROM_NEW_CARD = 0x0002;

    /**
     * Intent extra key. When true, a successful payment is followed by an invoice application for
     * orderNo before the success screen opens.
     */
    public static final String KEY_IS_APPLY_INVOICE = "key_is_apply_invoice";

    private TextView amountValue;

    private CustomButton submitButton;

    private CountDownButton countDownButton;

    private TextView phoneNum;
    private EditText verifyNumEdt;

    /**
     * Parcelable request taken from the launching Intent. It supplies the amount, phone, card and
     * identity, and receives the typed code just before submit. It stays null when the extras are
     * missing.
     */
    private KuaiQianSubmitRequest submitRequest;
    /**
     * Source tag forwarded to PaySuccessView and used to pick stat events. "emi" goes through the
     * call-center stat helper, and any other non-empty value becomes the prefix of an event name.
     */
    private String payFromExtra;
    private int sourceType = KEY_SOURCE_FROM_OLD_CARD;

    /**
     * Set together with startTime when the server rejects the code. Nothing clears it, but the
     * lockout lapses once TIME_ERROR_VALID_CODE seconds have passed.
     */
    private boolean isErrorOfCode;

    private long startTime = 0;
    /**
     * Copied from submitRequest in getIntentData. It stays null when there is no request, and that
     * sends the invoice branch to its "false" outcome.
     */
    private String orderNo;

    /**
     * Kept in a field while the invoice application is in flight after a successful payment.
     */
    private  ApplyInvoiceByPaymentPresenter applyInvoiceByPaymentPresenter;
    private boolean isApplyInvoice;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isErrorOfCode = false;
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.kuaiqian_submit);
        // Must run before init, because initPhoneNum and initAmount read submitRequest.
        getIntentData();
        init();
    }

    private void init() {
        amountValue = (TextView) findViewById(R.id.kuaiqian_submit_amount_value_tv);
        phoneNum = (TextView) findViewById(R.id.kuaiqian_submit_phonenum);
        verifyNumEdt = (EditText) findViewById(R.id.kuaiqian_submint_edt);
        countDownButton = (CountDownButton) findViewById(R.id.kuaiqian_submit_resent_btn);
        submitButton = (CustomButton) findViewById(R.id.kuaiqian_submit_btn);
        countDownButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // Stays disabled until the text watcher sees a non-empty code.
        submitButton.setEnabled(false);

        setTitle();
        initPhoneNum();
        initAmount();
        initCountDownButton();
        initTextWatcher();
    }

    private void setTitle() {
        getTitleContext();
        setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
        setRightButtonVisibility(View.GONE);
        setTitleText(R.string.kuai_qian_title_name);
    }

    @Override
    public void onTitlebarLeftButtonClick(View v) {
        super.onTitlebarLeftButtonClick(v);
        finish();
    }

    private void initTextWatcher() {
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any character, whitespace included, enables the button. Trimming happens only in
                // onClick, so whitespace-only input is rejected there.
                if (!"".equalsIgnoreCase(s.toString())) {
                    submitButton.setEnabled(true);
                } else {
                    submitButton.setEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        verifyNumEdt.addTextChangedListener(textWatcher);
    }

    private void initAmount() {
        if (submitRequest != null && !"".equals(submitRequest)) {
            amountValue.setText(String.valueOf(submitRequest.getAmount()));
        } else {
            amountValue.setText(null);
        }
    }

    private void getIntentData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            submitRequest = getIntent().getExtras().getParcelable(KUAIQIAN_SUBMIT_EXTRA);
            payFromExtra = getIntent().getExtras().getString("payFromExtra");
            // Falls back to the old-card source when the extra is absent.
            sourceType = getIntent().getIntExtra("key_source_type", KEY_SOURCE_FROM_OLD_CARD);
            isApplyInvoice = getIntent().getBooleanExtra(KEY_IS_APPLY_INVOICE,false);
            if(null != submitRequest){
                orderNo = submitRequest.getOrderNo();
            }
        }
    }

    private void initPhoneNum() {
        if (submitRequest != null && !"".equals(submitRequest)) {
            // Phone precedence: a full phone is formatted. Otherwise the card's short phone is
            // masked by maskSegment with "****" and 3. Otherwise the text is left empty.
            if (submitRequest.getPhone() != null) {
                phoneNum.setText(PhoneFormatUtil.formatPhone(submitRequest.getPhone()));
            } else if (submitRequest.getCard().getShortPhone() != null) {
                phoneNum.setText(PhoneFormatUtil.maskSegment(submitRequest.getCard().getShortPhone(), "****", 3));
            } else {
                phoneNum.setText("");
            }
        } else {
            phoneNum.setText("");
        }
    }

    private void initCountDownButton() {
        // The countdown starts as soon as the screen is built, and the listener below does nothing
        // on tick or finish.
        countDownButton.start();
        countDownButton.setOnCountLisener(new CountDownButton.OnCountLisener() {

            @Override
            public void onTick() {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.kuaiqian_submit_resent_btn) {
            // A resend needs the request's uid, amount, order, phone, card and identity, so it is
            // refused without a request.
            if (submitRequest == null || "".equals(submitRequest)) {
                ConstantFunctions.setToastMessage(this, getString(R.string.kuai_qian_request_null_tip));
                return;
            }
            // The countdown restarts before the code is requested. KuaiQianGetDynNumPresenter gets a null
            // callback, so the resend result is not handled on this screen.
            countDownButton.start();
            KuaiQianGetDynNumPresenter presenter = new KuaiQianGetDynNumPresenter(null);
            presenter.getDynNum(submitRequest.getUid(), submitRequest.getAmount(),
                    submitRequest.getOrderNo(), submitRequest.getPhone(),
                    submitRequest.getCard(), submitRequest.getIdentity());
        } else if (id == R.id.kuaiqian_submit_btn) {
            // Lockout example: a code rejected at startTime and a tap 9.9 s later give 9900/1000 =
            // 9, which is below 10, so the tap is blocked. A tap at 10.2 s gives 10 and goes
            // through.
            if (isErrorOfCode && startTime != 0 && ((System.currentTimeMillis() - startTime) / 1000) < TIME_ERROR_VALID_CODE) {
                ConstantFunctions.setToastMessage(this, getString(R.string.kuai_qian_verfify_code_not_input_again_tip));
                return;
            }
            // The code is trimmed first. An empty code and one with non-digits show the same tip.
            String validNum = verifyNumEdt.getText().toString().trim();
            if (TextUtils.isEmpty(validNum)) {
                ConstantFunctions.setToastMessage(this, getString(R.string.kuai_qian_verfify_code_null_tip));
                return;
            } else if (!isNumeric(validNum)) {
                ConstantFunctions.setToastMessage(this, getString(R.string.kuai_qian_verfify_code_null_tip));
                return;
            }

            if (submitRequest == null || "".equals(submitRequest)) {
                ConstantFunctions.setToastMessage(this, getString(R.string.kuai_qian_request_null_tip));
                return;
            }

            // The progress dialog stays up until one of the callbacks below hides it.
            loadingProgress(getString(R.string.kuai_qian_loading));
            KuaiQianSubmitPresenter submitPresenter = new KuaiQianSubmitPresenter(
                    new NetCallBack<KuaiQianSubmitResponse>() {

                        @Override
                        public void onReceivedData(final KuaiQianSubmitResponse data) {
                            // The success stat depends only on the card source type, not on the
                            // invoice outcome.
                            if (KEY_SOURCE_FROM_OLD_CARD == sourceType) {
                                StatWrapper.onEvent(KuaiQianSubmitActivity.this, getString(R.string.cw_kuaiqian_oldcardpay));
                            } else {
                                StatWrapper.onEvent(KuaiQianSubmitActivity.this, getString(R.string.cw_kuaiqian_newcardpay));
                            }
                            // The intent is built before branching, so every outcome carries
                            // payFromExtra to PaySuccessView.
                            final Intent intent = new Intent(KuaiQianSubmitActivity.this,
                                    PaySuccessView.class);
                            intent.putExtra("payFromExtra", payFromExtra);
                            if(!isApplyInvoice){
                                // Without an invoice this screen is not finished, so it stays
                                // under the success screen.
                                hideWaitingDialog();
                                startActivity(intent);
                            }else {
                                // Invoice flow needs orderNo. Each outcome puts
                                // "key_apply_invoice_is_success" as the string "true" or "false",
                                // not a boolean, and then finishes.
                                if (!TextUtils.isEmpty(orderNo)) {
                                    applyInvoiceByPaymentPresenter = new ApplyInvoiceByPaymentPresenter(new NetCallBack<GetApplyInvoiceByPaymentResponse.Data>() {
                                        @Override
                                        public void onReceivedData(GetApplyInvoiceByPaymentResponse.Data data) {
                                            hideWaitingDialog();
                                            intent.putExtra("key_apply_invoice_is_success", "true");
                                            startActivity(intent);
                                            finish();
                                        }

                                        @Override
                                        public void onReceivedDataFailed(long errno) {
                                            hideWaitingDialog();
                                            intent.putExtra("key_apply_invoice_is_success", "false");
                                            startActivity(intent);
                                            finish();
                                        }
                                    });
                                    applyInvoiceByPaymentPresenter.applyInvoiceByPayment(orderNo);
                                } else {
                                    hideWaitingDialog();
                                    intent.putExtra("key_apply_invoice_is_success", "false");
                                    startActivity(intent);
                                    finish();
                                }
                            }

                        }

                        @Override
                        public void onReceivedDataFailed(long res) {
                            hideWaitingDialog();
                            // Error 92010109 still opens PaySuccessView, with the pay-delay text
                            // taken from the DataManager context, and then closes this screen.
                            if (92010109 == res) {
                                final Intent intent = new Intent(KuaiQianSubmitActivity.this,
                                        PaySuccessView.class);
                                intent.putExtra("payFromExtra", payFromExtra);
                                intent.putExtra(
                                        "showTxt",
                                        DataManager.getInstance().getContext()
                                                .getString(R.string.kuai_qian_pay_delay_text));
                                startActivity(intent);
                                KuaiQianSubmitActivity.this.finish();
                            } else if (92010117 == res) {
                                // Error 92010117 arms the lockout checked at the top of the submit
                                // branch and keeps the screen open for another attempt.
                                isErrorOfCode = true;
                                startTime = System.currentTimeMillis();
                                ConstantFunctions.setToastMessage(getApplicationContext(),
                                        R.string.forget_password_security_code_verify_error);
                            } else {
                                // Any other error code closes the screen.
                                KuaiQianSubmitActivity.this.finish();
                            }
                            // The failure stat is logged after whichever branch above ran,
                            // including the one that opened the success screen.
                            if (TextUtils.equals(payFromExtra, "emi")) {
                                Utils.statEventWithCallCenterUser(KuaiQianSubmitActivity.this,
                                        R.string.statistics_emi_go_recharge_failed);
                            } else if (!TextUtils.isEmpty(payFromExtra)) {
                                StatWrapper.onEvent(KuaiQianSubmitActivity.this,
                                        payFromExtra + "跳转到充值页充值失败");
                            }

                        }
                    });

            // The code is written into the shared request object just before submit, so a later
            // resend sends the same object.
            submitRequest.setValidCode(validNum);
            submitPresenter.submitPayRequest(submitRequest);
            // The submit stat is logged as soon as the request is sent, whatever the server
            // replies.
            if (TextUtils.equals(payFromExtra, "emi")) {
                Utils.statEventWithCallCenterUser(KuaiQianSubmitActivity.this,
                        R.string.statistics_emi_go_recharge_submit);
            } else if (!TextUtils.isEmpty(payFromExtra)) {
                StatWrapper.onEvent(KuaiQianSubmitActivity.this,
                        payFromExtra + "跳转到充值页充值提交");
            }
        }
    }

    /**
     * matches() needs the whole string to be digits, so "1234" passes and "12a4" fails. The
     * pattern also accepts "", which is why callers check for empty first.
     */
    public boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

}

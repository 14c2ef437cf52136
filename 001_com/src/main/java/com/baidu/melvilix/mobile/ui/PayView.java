/*
 * Collects a first top-up (amount, card kind, bank, card number and bank-registered phone), passes
 * it to PayPresenter.tryToPay and reacts to the presenter's callbacks through IPayView. onCreate
 * builds the form and then asks the presenter for the saved card, whose fields
 * onReceiveUserCardInfo copies in. Card kind and bank come from separate activities started for
 * result, and onActivityResult writes their answers back. onClick and resetState share the
 * submitting flag and the progress dialog, so further confirm taps are ignored until a failed
 * validation, an error or an I/O failure clears them.
 */
package com.baidu.melvilix.mobile.ui;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.NumberKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.Failure;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.fengchao.mobile.ui.ChargeMoreActivity;
import com.baidu.fengchao.mobile.ui.ChargeSuccessActivity;
import com.baidu.fengchao.mobile.ui.PaySecondView;
import com.baidu.melvilix.iview.IPayView;
import com.baidu.melvilix.presenter.PayPresenter;
import com.baidu.mainuilib.R;
import com.baidu.uilib.melvilix.widget.EditTextWithDelBt;
import com.baidu.umbrella.ui.activity.VoicePayBankCardManagerActivity;

import java.util.List;

/**
 * 描述：首次充值
 * 
 */

public class PayView extends UmbrellaBaseActiviy implements View.OnClickListener, IPayView {

    private static final String TAG = "PayActivity";

    /**
     * Request codes passed to startActivityForResult. onActivityResult switches on them, so each
     * must stay distinct.
     */
    private static final int REQUEST_CHOICE_CARD = 0;

    private static final int REQUEST_CHOICE_BANK = 1;

    private static final int REQUEST_HELP = 2;

    private static final int REQUEST_BANKCARD_MANAGER = 3;

    /** 缴费帮助 */
    private ImageView payMethodHelpImage;

    /** 确定 */
    private Button confirmButton;

    /**
     * Card kind last returned by ChoiceCardActivity: 1 selects debit and 2 credit. Any other value
     * leaves the form unchanged.
     */
    private int cardKind;

    /** 银行信息 */

    private TextView cardBarkNameText;

    /**
     * Bank name returned by ChoiceBankActivity and shown in cardBarkText.
     */
    private String barkName;

    /**
     * Bank text at the moment the bank chooser opens, sent to it as the "barkNamePass" extra.
     */
    private String barkNamePass;

    private TextView userNameText;

    private TextView cardKindText;

    private TextView payMethodText;

    private TextView cardBarkText;

    /** 银行预留手机号 */
    private EditTextWithDelBt phoneNoInput;

    private PayPresenter presenter = null;

    /**
     * True from a confirm tap until resetState runs. While it is set, confirm taps do nothing.
     */
    private boolean submitting = false;

    /** 支付来源标识 */
    private String payFrom = "";

    private View contentView = null;

    private Animation slideInAnimation = null;

    private EditTextWithDelBt payNumberInput;

    private EditTextWithDelBt cardNoInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Entry animation: this screen slides in from the left while the previous one stays.
        // finish() plays the reverse.
        overridePendingTransition(R.anim.slide_left_in, R.anim.stay);

        // 不显示标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // This reads the extra through the intent, which gives null when there are no extras; the
        // type check below also tests getExtras() for null.
        payFrom = getIntent().getStringExtra("payFromExtra");
        // The layout is inflated by hand so the slide-in animation can start on its root before it
        // becomes the content view. requestWindowFeature above must run before setContentView.
        contentView = LayoutInflater.from(this).inflate(R.layout.pay_layout, null);
        slideInAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_left_in);
        contentView.startAnimation(slideInAnimation);
        setContentView(contentView);
        // The presenter is created before any view is wired, so the getUserCardInfo call at the
        // end of onCreate has it.
        presenter = new PayPresenter(this);
        // 清除通知
        NotificationManager notificationManager = (NotificationManager) this
                .getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(3);
        // 用户名
        userNameText = (TextView) findViewById(R.id.pay_user_name);
        userNameText.setText(DataManager.getInstance().getUserName());
        // 帮助
        payMethodText = (TextView) findViewById(R.id.pay_method);
        payMethodText.setOnClickListener(this);
        // 确定
        confirmButton = (Button) findViewById(R.id.bottom_confirm);
        confirmButton.setOnClickListener(this);
        // 卡种提示条
        cardKindText = (TextView) findViewById(R.id.card_kind_et);
        findViewById(R.id.card_kind_layout).setOnClickListener(this);
        findViewById(R.id.card_bark_layout).setOnClickListener(this);

        payNumberInput = (EditTextWithDelBt) findViewById(R.id.pay_number_et);
        payNumberInput.mEditText.setHint("请输入充值金额");
        payNumberInput.mEditText.setInputType(InputType.TYPE_CLASS_PHONE);
        // Limits the amount to digits and '.'. getInputType reports plain text when
        // Build.MANUFACTURER is exactly "samsung" and a decimal number type elsewhere, which
        // decides the keyboard shown. The accepted characters apply in both cases.
        payNumberInput.mEditText.setKeyListener(new NumberKeyListener() {

            @Override
            protected char[] getAcceptedChars() {
                return new char[] {
                        '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '.'
                };
            }

            @Override
            public int getInputType() {
                if (Build.MANUFACTURER != null && Build.MANUFACTURER.equals("samsung")) {
                    return InputType.TYPE_CLASS_TEXT;
                } else {
                    return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
                }
            }

        });

        // 卡号
        cardNoInput = (EditTextWithDelBt) findViewById(R.id.card_no_et);
        cardNoInput.mEditText.setInputType(InputType.TYPE_CLASS_PHONE);

        // Card numbers are capped at 19 characters. setFilters replaces any filters the widget
        // already had.
        InputFilter[] inputFilters = {
            new InputFilter.LengthFilter(19)
        };
        cardNoInput.mEditText.setFilters(inputFilters);
        // Same character set as the amount, '.' included, but the non-samsung input type has no
        // decimal flag.
        cardNoInput.mEditText.setKeyListener(new NumberKeyListener() {

            @Override
            protected char[] getAcceptedChars() {
                return new char[] {
                        '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '.'
                };
            }

            @Override
            public int getInputType() {
                if (Build.MANUFACTURER != null && Build.MANUFACTURER.equals("samsung")) {
                    return InputType.TYPE_CLASS_TEXT;
                } else {
                    return InputType.TYPE_CLASS_NUMBER;
                }
            }

        });
        // 银行预留手机号
        phoneNoInput = (EditTextWithDelBt) findViewById(R.id.phone_no_et);
        phoneNoInput.mEditText.setInputType(InputType.TYPE_CLASS_PHONE);
        phoneNoInput.mEditText.setKeyListener(new NumberKeyListener() {

            @Override
            protected char[] getAcceptedChars() {
                return new char[] {
                        '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '.'
                };
            }

            @Override
            public int getInputType() {
                if (Build.MANUFACTURER != null && Build.MANUFACTURER.equals("samsung")) {
                    return InputType.TYPE_CLASS_TEXT;
                } else {
                    return InputType.TYPE_CLASS_NUMBER;
                }
            }

        });

        // Phone numbers are capped at 11 characters.
        InputFilter[] inputFilters1 = {
            new InputFilter.LengthFilter(11)
        };
        phoneNoInput.mEditText.setFilters(inputFilters1);

        // 银行条
        cardBarkText = (TextView) findViewById(R.id.card_bark_et);
        // 银行信息
        cardBarkNameText = (TextView) findViewById(R.id.card_bark_et);
        // 缴费帮助
        payMethodHelpImage = (ImageView) findViewById(R.id.pay_method_help);
        payMethodHelpImage.setOnClickListener(this);

        // The help image is hidden once DataManager.CHARGE_HELP is true, which the help dialog's
        // "checked" result sets. The flag is static, so it also holds for later openings of this
        // screen.
        if (DataManager.CHARGE_HELP) {
            payMethodHelpImage.setVisibility(View.GONE);
        }

        // An extra "type" of 1 sets both static flags. Nothing here sets them back to false, so
        // they stay true afterwards.
        if ( getIntent().getExtras() != null && getIntent().getExtras().getInt("type", 0) == 1
                ) {
            DataManager.isAccountBanlance = true;
            DataManager.isClickNoAccountMes = true;
        }
        if (DataManager.isClickNoAccountMes) {
            StatWrapper.onEvent(PayView.this, getString(R.string.account_balance_mesID),
                    getString(R.string.account_balance_mesLabel), 1);
        }

        // Loads the saved card. The answer arrives in onReceiveUserCardInfo, or in
        // onUpdateCardFail when loading fails.
        presenter.getUserCardInfo(DataManager.isClickNoAccountMes);

        setupTitleBar();
    }

    /**
     * @Description: 设置标题栏
     */
    private void setupTitleBar() {
        getTitleContext();
        setTitleText(getString(R.string.unionpay_voice_payment));
        setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
        setRightButtonText(R.string.unionpay_voice_bankcard);
    }

    @Override
    public void onTitlebarLeftButtonClick(View view) {
        super.onTitlebarLeftButtonClick(view);
        finish();
    }

    @Override
    public void onTitleBarRightButtonClick(View view) {
        // Started for result so that, on RESULT_OK, the form is cleared and the saved card is
        // reloaded.
        StatWrapper.onEvent(PayView.this, getString(R.string.payview_voicepay_bankcardmanager));
        startActivityForResult(new Intent(this, VoicePayBankCardManagerActivity.class),
                REQUEST_BANKCARD_MANAGER);
    }

    @Override
    public void onError(int requestType, ResHeader resHeader) {
        // Clears submitting and the progress dialog first, so the user can resubmit whichever
        // branch follows.
        resetState();
        int errorCode = -1;
        String errorMessage = "";
        // Only the first failure is used. With no failures, errorCode stays -1 and nothing is
        // shown. The code is narrowed to int by a cast.
        List<Failure> failures = resHeader.getFailures();
        if (0 < failures.size()) {
            Failure failure = failures.get(0);
            errorCode = (int) failure.getCode();
            errorMessage = failure.getContent();
        }
        switch (errorCode) {
            case -1:
                // 无错误信息
                break;
            case 908400:
                // 用户所属公司充值金额设置了最大值和最小值
                ConstantFunctions.setToastMessage(this, getString(R.string.pay_num_is_less)
                        + errorMessage + getString(R.string.rmb));
                break;
            // Codes 908430, 908431, 908432 and 908440 each open ChargeMoreActivity, with
            // payNumType 2, 1, 0 and 3 respectively.
            case 908430: {
                Intent chargeMoreIntent = new Intent();
                chargeMoreIntent.putExtra("payNumType", 2);
                chargeMoreIntent.setClass(getApplicationContext(), ChargeMoreActivity.class);
                startActivity(chargeMoreIntent);
                break;
            }
            case 908431: {
                Intent chargeMoreIntent = new Intent();
                chargeMoreIntent.putExtra("payNumType", 1);
                chargeMoreIntent.setClass(getApplicationContext(), ChargeMoreActivity.class);
                startActivity(chargeMoreIntent);
                break;
            }
            case 908432: {
                Intent chargeMoreIntent = new Intent();
                chargeMoreIntent.putExtra("payNumType", 0);
                chargeMoreIntent.setClass(getApplicationContext(), ChargeMoreActivity.class);
                startActivity(chargeMoreIntent);
                break;
            }
            case 908440: {
                Intent chargeMoreIntent = new Intent();
                chargeMoreIntent.putExtra("payNumType", 3);
                chargeMoreIntent.setClass(getApplicationContext(), ChargeMoreActivity.class);
                startActivity(chargeMoreIntent);
                break;
            }
            // This code still moves forward: after the toast, the second pay step opens with the
            // values the presenter kept from tryToPay.
            case 908450:
                // 提示后进入下一步支付页
                ConstantFunctions.setToastMessage(this, getString(R.string.pay_instruction));
                openPaySecondView();
                break;
            // Unlisted codes fall back to the base activity's error handling.
            default:
                super.onError(requestType, resHeader);
                break;
        }
    }

    @Override
    public void onIOException(int requestType, int exceptionType) {
        // Resets before delegating, so a failed request never leaves the confirm button locked.
        resetState();
        super.onIOException(requestType, exceptionType);
    }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View clickView) {
        int idInt = clickView.getId();
        if (R.id.bottom_confirm == idInt) {
            // The flag is set before tryToPay, so a tap during the request is ignored.
            if (!submitting) {
                StatWrapper.onEvent(PayView.this, getString(R.string.firstChargeConfirmID),
                        getString(R.string.firstChargeConfirmLabel), 1);
                submitting = true;
                mProgressDialog = loadingProgress(this);
                // A result of 0 means the checks passed, and the dialog and flag then stay until
                // resetState runs. Any other code is shown by showValidationError and reset at
                // once; for example, code 1 shows pay_num_is_null.
                int validationResult = presenter.tryToPay(payNumberInput.mEditText.getText().toString(), cardKindText
                                .getText().toString(), cardBarkNameText.getText().toString(),
                        cardNoInput.mEditText.getText().toString() , phoneNoInput.mEditText.getText()
                                .toString());
                // 0 表示校验通过
                if (0 != validationResult) {
                    showValidationError(validationResult);
                    resetState();
                }
            }

        } else if (R.id.card_kind_layout == idInt || R.id.card_kind_et == idInt) {
            openChoiceCard();

        } else if (R.id.card_bark_layout == idInt || R.id.card_bark_et == idInt) {
            openChoiceBank();

        } else if (R.id.pay_method_help == idInt) {
            Intent helpIntent = new Intent();
            helpIntent.putExtra("help", 1);
            helpIntent.setClass(getApplicationContext(), DialogAcpActivity.class);
            startActivityForResult(helpIntent, REQUEST_HELP);
            StatWrapper.onEvent(PayView.this, getString(R.string.helpID),
                    getString(R.string.payHelpLabel), 1);
        } else if (R.id.pay_method == idInt) {
            // The method text opens help only while CHARGE_HELP is false, whereas the help image
            // opens it in every case.
            if (!DataManager.CHARGE_HELP) {
                Intent helpIntent = new Intent();
                helpIntent.putExtra("help", 1);
                helpIntent.setClass(getApplicationContext(), DialogAcpActivity.class);
                startActivityForResult(helpIntent, REQUEST_HELP);
            }
        }
    }

    /**
     * Maps tryToPay's codes 1 to 8 to toasts. 0 and any other value show nothing.
     */
    private void showValidationError(int validationCode) {
        switch (validationCode) {
            case 1:
                ConstantFunctions.setToastMessage(this, getResources().getString(
                        R.string.pay_num_is_null));
                break;
            case 2:
                ConstantFunctions.setToastMessage(this, "输入格式错误");
                break;
            case 3:
                ConstantFunctions.setToastMessage(this, "卡类型错误");
                break;
            case 4:
                ConstantFunctions.setToastMessage(this, getResources().getString(
                        R.string.card_type_is_null));
                break;
            case 5:
                ConstantFunctions.setToastMessage(this, "不支持该银行");
                break;
            case 6:
                ConstantFunctions.setToastMessage(this, getResources().getString(
                        R.string.card_bank_is_null));
                break;
            case 7:
                ConstantFunctions.setToastMessage(this, getResources().getString(
                        R.string.card_no_is_null));
                break;
            case 8:
                ConstantFunctions.setToastMessage(this, getResources().getString(
                        R.string.mobile_no_is_null));
                break;
            default:
                break;
        }
    }

    /**
     * Forwards the presenter's stored payment fields and payFrom to PaySecondView. It is called
     * only from the 908450 branch of onError.
     */
    private void openPaySecondView() {
        Intent paySecondViewIntent = new Intent();
        paySecondViewIntent.putExtra("id_UC", presenter.getUCId());
        paySecondViewIntent.putExtra("payNumber", presenter.getPayNumber());
        paySecondViewIntent.putExtra("cardTypeCode", presenter.getCardTypeCode());
        paySecondViewIntent.putExtra("bankCode", presenter.getBankCode());
        paySecondViewIntent.putExtra("cardNo", presenter.getCardNumber());
        paySecondViewIntent.putExtra("phoneNum", presenter.getPhoneNumber());
        paySecondViewIntent.putExtra("payFromExtra", payFrom);
        paySecondViewIntent.setClass(getApplicationContext(), PaySecondView.class);
        startActivity(paySecondViewIntent);
    }

    /**
     * 
     * 描述：选择卡种
     * 
     */
    private void openChoiceCard() {
        // Sends the card-kind label currently shown as "cardTypeCode".
        Intent choiceCardIntent = new Intent();
        choiceCardIntent.putExtra("cardTypeCode", cardKindText.getText().toString());
        choiceCardIntent.setClass(getApplicationContext(), ChoiceCardActivity.class);
        startActivityForResult(choiceCardIntent, REQUEST_CHOICE_CARD);
    }

    /**
     * 
     * 描述：选择银行
     * 
     */
    private void openChoiceBank() {
        Intent choiceBankIntent = new Intent();
        // The "card" extra is "0" only when the label is exactly "借记卡", and "1" for any other
        // text.
        if ("借记卡".equals(cardKindText.getText().toString())) {
            choiceBankIntent.putExtra("card", "0");

        } else {
            choiceBankIntent.putExtra("card", "1");
        }
        barkNamePass = cardBarkText.getText().toString();
        choiceBankIntent.putExtra("barkNamePass", barkNamePass);
        // With no card kind chosen, the bank chooser is not opened.
        if (!"".equals(cardKindText.getText().toString())) {
            choiceBankIntent.setClass(getApplicationContext(), ChoiceBankActivity.class);
            startActivityForResult(choiceBankIntent, REQUEST_CHOICE_BANK);

        }
    }

    /**
     * @see android.app.Activity#onActivityResult(int, int,
     *      android.content.Intent)
     * @param requestCode
     *            requestCode
     * @param resultCode
     *            resultCode
     * @param data
     *            data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled. Any other result leaves the form as it was.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_CHOICE_CARD:
                    cardKind = data.getExtras().getInt("cardKind");
                    // Changing the card kind also clears the chosen bank and swaps the phone hint.
                    if (cardKind == 1) {
                        cardKindText.setText(R.string.debit_card);
                        phoneNoInput.mEditText.setHint(R.string.phone_number_hit_second);
                        cardBarkText.setText("");

                    } else if (cardKind == 2) {
                        cardKindText.setText(R.string.credit_card);
                        phoneNoInput.mEditText.setHint(R.string.phone_number_hit);
                        cardBarkText.setText("");
                    }
                    break;
                case REQUEST_CHOICE_BANK:
                    barkName = data.getExtras().getString("barkName");
                    cardBarkText.setText(barkName);
                    break;
                case REQUEST_HELP:
                    // A false result updates the flag but does not make an already hidden image
                    // visible again.
                    DataManager.CHARGE_HELP = data.getExtras().getBoolean("checked");
                    if (DataManager.CHARGE_HELP) {
                        payMethodHelpImage.setVisibility(View.GONE);
                    }
                    break;
                case REQUEST_BANKCARD_MANAGER:
                    // After the bank card manager returns, the form is emptied and refilled from
                    // the saved card.
                    if (presenter != null) {
                        cardKindText.setText(null);
                        cardBarkNameText.setText(null);
                        cardNoInput.setText(null);
                        phoneNoInput.setText(null);
                        presenter.getUserCardInfo(DataManager.isClickNoAccountMes);
                    }
                    break;
            }
        }
    }

    /**
     * @Description: 重置提交状态
     */
    @Override
    public void resetState() {
        // The flag is cleared even when the activity is finishing; only the dialog dismissal is
        // skipped then. Any exception from the dismissal is printed rather than thrown.
        submitting = false;
        if (this != null && !isFinishing()) {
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
    public void onReceiveUserCardInfo(String cardTypeName, String issuerName, String cardExpired,
            String holderCertificationNumber) {
        // A null argument leaves its field as it is. cardExpired goes into the card number input
        // and holderCertificationNumber into the phone input, and both still pass through the
        // length filters set in onCreate.
        if (null != cardTypeName) {
            cardKindText.setText(cardTypeName);
        }
        if (null != issuerName) {
            cardBarkNameText.setText(issuerName);
        }
        if (null != cardExpired) {
            cardNoInput.mEditText.setText(cardExpired);
        }
        if (null != holderCertificationNumber) {
            phoneNoInput.mEditText.setText(holderCertificationNumber);
        }
    }

    @Override
    public void onUpdateCardFail() {
        ConstantFunctions.setToastMessage(this, getString(R.string.update_user_card_is_fail));
    }

    @Override
    public void onMobileNetPaySuccess(Long orderId) {
        // Passes the order id and payFrom to ChargeSuccessActivity. This screen is not finished
        // here.
        Intent success = new Intent();
        success.putExtra("orderID", orderId);
        success.putExtra("payFromExtra", payFrom);
        success.setClass(getApplicationContext(), ChargeSuccessActivity.class);
        startActivity(success);
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#finish()
     */
    @Override
    public void finish() {
        // Runs for every finish, including the title back button, so the exit always slides out to
        // the right.
        super.finish();
        overridePendingTransition(R.anim.stay, R.anim.slide_right_out);
    }

}

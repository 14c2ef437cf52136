/*
 * Collects a new bank card's details for a quick payment and sends the prepay request. Intent
 * extras supply the amount, the funds use and the receipt flag. The form fields, a server card
 * lookup and two picker screens fill in the bank, the card type and the expiry. Every field edit,
 * checkbox toggle, lookup result and picker result reruns the check that enables the next button,
 * and editing the card number after a lookup clears the bank and card type found for it. Pressing
 * next copies the form into amount, phone, card and identity, which the prepay success callback
 * packs into the request it hands to KuaiQianSubmitActivity.
 */
package com.baidu.umbrella.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogManager;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogParameter;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.ui.activity.NumberPickerActivity;
import com.baidu.commonlib.umbrella.widget.CustomButton;
import com.baidu.umbrella.widget.picker.WheelData;
import com.baidu.mainuilib.R;
import com.baidu.umbrella.bean.KuaiQianALLBank;
import com.baidu.umbrella.bean.KuaiQianBank;
import com.baidu.umbrella.bean.KuaiQianCard;
import com.baidu.umbrella.bean.KuaiQianCardType;
import com.baidu.umbrella.bean.KuaiQianGetCardResponse;
import com.baidu.umbrella.bean.KuaiQianIdentity;
import com.baidu.umbrella.bean.KuaiQianPrePayResponse;
import com.baidu.umbrella.bean.KuaiQianSubmitRequest;

import app.presenter.KuaiQianBankManager;
import app.presenter.KuaiQianGetCardPresenter;
import app.presenter.KuaiQianPrePayPresenter;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * The activity is its own listener for clicks and for the agreement checkbox, so onClick
 * dispatches on the view id.
 */
public class KuaiQianNewCardActivity extends PayBaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    private static final String TAG = "KuaiQianNewCardActivity";

    /**
     * Boolean extra. When true, only the title changes to the new-card title; the rest of the flow
     * is the same.
     */
    public static final String KEY_FORCE_NEW_CARD = "key_force_new_card";

    /**
     * These request codes tell onActivityResult which picker returned. Any code other than
     * REQUEST_CODE_CHOOSE_CARD_INFO is handled as the expiry picker.
     */
    private static final int REQUEST_CODE_CHOOSE_CARD_INFO = 1;
    private static final int REQUEST_CODE_CHOOSE_TIME = 2;

    /**
     * prepayPresenter sends the prepay request built from the form. queryCardPresenter looks up
     * the bank and card type for a typed card number.
     */
    private KuaiQianPrePayPresenter prepayPresenter;
    private KuaiQianGetCardPresenter queryCardPresenter;

    private TextView accountName;
    private TextView money;
    private TextView fundsUseValue;
    private EditText cardNO;
    private TextView cardInfo;
    private RelativeLayout creditCardLayout;
    private TextView validPeriod;
    private ImageView validPeriodTips;
    private EditText securityCode;
    private ImageView securityCodeTips;
    private EditText cardholderName;
    private EditText idCardNO;
    private EditText phoneNO;
    private ImageView phoneNOTips;
    private TextView agreement;
    private CheckBox checkBox;
    private TextView agreeText;
    private CustomButton nextBtn;

    /**
     * prepay() fills these from the form and the prepay success callback reads them back, so they
     * must be set before submitPrePay is called.
     */
    private String phone;
    private KuaiQianCard card;
    private KuaiQianIdentity identity;

    /**
     * prepay() parses this from the money view and resets it to 0 before each parse.
     */
    private float amount;

    /**
     * Stays -1 until the first prepay() reads it from Utils.getUcid; any value above 0 is reused
     * after that.
     */
    private long userid = -1;

    /**
     * The expiry picker sets these only as a pair, and they are cleared together when its result
     * is not two ValidPeriodTimeItem objects.
     */
    private ValidPeriodTimeItem currentMonth;// 月份时间
    private ValidPeriodTimeItem currentYear;// 年份时间
    /**
     * Set by the server lookup or the card picker, and cleared by the watcher when the card number
     * changes. The next button stays disabled while either is null or has an empty bank id or card
     * type code.
     */
    private KuaiQianBank currentBank;
    private KuaiQianCardType currentCardType;

    /**
     * Bank and card-type lists read once in initData. They fill the two wheels of the card picker.
     */
    private KuaiQianALLBank bankAndCardInfo;

    /**
     * One watcher is shared by six input views, and any edit in them reruns the enable check.
     */
    private TextWatcher textWatcher;

    private String accountMoney; // 帐户资金

    private DuPayMainActivity.UseOfFundsItem accountFundsUse; // 资金用途

    private boolean hasApplyReceipt; // 是否申请发票

    /**
     * The card number as it was at the last card-type click. When it is empty or null, there is no
     * lookup result for the watcher to clear.
     */
    private String lastCardNo;

    /**
     * Forwarded unchanged to the submit screen, and only when present.
     */
    private String payFromExtra;

    /**
     * One row of the expiry picker. id equals the row's position in its wheel list, so it can be
     * sent back as the picker's current index. date is the text used in the expiry, and name is
     * the label shown on the wheel.
     */
    public static class ValidPeriodTimeItem implements WheelData {
        private static final long serialVersionUID = 1L;

        public String name;
        public int id;
        public String date;

        public ValidPeriodTimeItem(int id, String date, String name) {
            this.id = id;
            this.date = date;
            this.name = name;
        }

        @Override
        public int getId() {
            return id;
        }

        @Override
        public String getName() {
            return name;
        }

        public String getDate() {
            return date;
        }
    }

    @Override
    public int getContentResId() {
        return R.layout.kuai_qian_new_card_layout;
    }

    @Override
    public String getTitleString() {
        return getString(R.string.kuai_qian_kuaijiezhifu);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();

        initPresenter();

        initData();
    }

    private void initData() {
        Intent intent = getIntent();

        if (intent == null) {
            LogUtil.D(TAG, "intent is null, finish");
            finish();
            return;
        }

        payFromExtra = getIntent().getStringExtra("payFromExtra");

        boolean forceNewCard = intent.getBooleanExtra(KEY_FORCE_NEW_CARD, false);

        if (forceNewCard) {
            setTitleText(R.string.kuai_qian_xinkazhifu);
        }

        // Read once here. showCardInfoChoiceWheelView takes both wheel lists from it.
        bankAndCardInfo = KuaiQianBankManager.getAllBanks();

        accountMoney = intent.getStringExtra("account_pay_money");
        accountFundsUse = (DuPayMainActivity.UseOfFundsItem) intent.getSerializableExtra("account_funds_use");
        hasApplyReceipt = intent.getBooleanExtra("account_apply_receipt", false);

        // A missing funds use shows empty text. The amount is written only into the money view,
        // and prepay() later parses it back from there, so a missing or non-numeric extra only
        // shows up when next is pressed.
        fundsUseValue.setText(accountFundsUse != null ? accountFundsUse.name : "");
        money.setText(accountMoney);

    }

    private void initView() {
        setAutoHideKeyBoard(true);

        setTitleBarRightTipButton();

        accountName = (TextView) findViewById(R.id.kuai_qian_account_name);
        money = (TextView) findViewById(R.id.kuai_qian_money);
        fundsUseValue = (TextView) findViewById(R.id.kuai_qian_funds_use_vaule);
        cardNO = (EditText) findViewById(R.id.kuai_qian_card_number);
        cardInfo = (TextView) findViewById(R.id.kuai_qian_card_type);
        creditCardLayout = (RelativeLayout) findViewById(R.id.kuai_qian_credit_card_part);
        validPeriod = (TextView) findViewById(R.id.kuai_qian_valid_period);
        validPeriodTips = (ImageView) findViewById(R.id.kuai_qian_valid_period_tips);
        securityCode = (EditText) findViewById(R.id.kuai_qian_security_code);
        securityCodeTips = (ImageView) findViewById(R.id.kuai_qian_security_code_tips);
        cardholderName = (EditText) findViewById(R.id.kuai_qian_cardholder_name);
        idCardNO = (EditText) findViewById(R.id.kuai_qian_id_card_number);
        phoneNO = (EditText) findViewById(R.id.kuai_qian_phone_number);
        phoneNOTips = (ImageView) findViewById(R.id.kuai_qian_phone_number_tips);
        agreement = (TextView) findViewById(R.id.kuai_qian_agreement);
        checkBox = (CheckBox) findViewById(R.id.kuai_qian_check_box);
        agreeText = (TextView) findViewById(R.id.kuai_qian_agree);
        nextBtn = (CustomButton) findViewById(R.id.kuai_qian_next_btn);

        // Disabled until checkNextBtnCanEnabled finds every required field filled.
        nextBtn.setEnabled(false);

        cardInfo.setOnClickListener(this);
        validPeriod.setOnClickListener(this);
        validPeriodTips.setOnClickListener(this);
        securityCodeTips.setOnClickListener(this);
        phoneNOTips.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
        agreeText.setOnClickListener(this);
        agreement.setOnClickListener(this);
        checkBox.setOnCheckedChangeListener(this);

        textWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A card number changed after a lookup or pick drops the bank and card type found
                // for the old one.
                if (!TextUtils.isEmpty(lastCardNo) && !lastCardNo.equals(cardNO.getText().toString())) {
                    lastCardNo = null;
                    currentBank = null;
                    currentCardType = null;
                    cardInfo.setText("");
                    creditCardLayout.setVisibility(View.GONE);
                }
                // Runs on every change to any watched field, not only the card number.
                checkNextBtnCanEnabled();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };

        cardNO.addTextChangedListener(textWatcher);
        // validPeriod is a TextView that the expiry picker fills. Watching it lets a picked expiry
        // count toward the enable check.
        validPeriod.addTextChangedListener(textWatcher);
        securityCode.addTextChangedListener(textWatcher);
        cardholderName.addTextChangedListener(textWatcher);
        idCardNO.addTextChangedListener(textWatcher);
        phoneNO.addTextChangedListener(textWatcher);

        // Without a user name the activity shows an error and calls finish(). onCreate still goes
        // on to initPresenter and initData, because finish() does not end the current method.
        String userName = Utils.getUserName(this);
        if (!TextUtils.isEmpty(userName)) {
            accountName.setText(userName);
        } else {
            LogUtil.E(TAG, "Can NOT getUserName when initView!");
            ConstantFunctions.setToastMessage(this, getString(R.string.system_errror));
            finish();
        }

    }

    private void initPresenter() {
        prepayPresenter = new KuaiQianPrePayPresenter(new NetCallBack<KuaiQianPrePayResponse>() {

            @Override
            public void onReceivedData(KuaiQianPrePayResponse data) {
                hideWaitingDialog();

                // Success needs a first element with a non-empty order number. Anything less shows
                // a generic error and leaves the form open.
                if (data == null || data.getData() == null || data.getData().isEmpty()
                        || data.getData().get(0) == null
                        || TextUtils.isEmpty(data.getData().get(0).getOrderNo())) {
                    LogUtil.E(TAG, "onReceivedData, but orderNo is null!");
                    ConstantFunctions.setToastMessage(KuaiQianNewCardActivity.this,
                            getString(R.string.system_errror));
                } else {
                    String orderNo = data.getData().get(0).getOrderNo();

                    // Uses the values copied by prepay(), not the current form, so edits made
                    // while waiting do not reach the request. The uid is read again from
                    // Utils.getUcid rather than taken from userid.
                    KuaiQianSubmitRequest submit = new KuaiQianSubmitRequest();
                    submit.setUid(Utils.getUcid(KuaiQianNewCardActivity.this));
                    submit.setAmount(amount);
                    submit.setOrderNo(orderNo);
                    submit.setPhone(phone);
                    submit.setCard(card);
                    submit.setIdentity(identity);

                    Intent intent = new Intent(getApplicationContext(), KuaiQianSubmitActivity.class);
                    intent.putExtra("key_is_apply_invoice", hasApplyReceipt);
                    intent.putExtra("kuaiqian_submit_extra", submit);
                    intent.putExtra("key_source_type", 2);
                    if (payFromExtra != null) {
                        intent.putExtra("payFromExtra", payFromExtra);
                    }
                    startActivity(intent);
                    // Finishing removes this form from the back stack once the submit screen is
                    // started.
                    finish();
                }
            }

            @Override
            public void onReceivedDataFailed(long errno) {
                hideWaitingDialog();

                // 该卡已绑定过，提示用户
                if (errno == 92030001L) {
                    // The dialog names the bank and the card type. Without both names nothing is
                    // shown, and this return also skips the log line below.
                    if (currentBank == null || currentCardType == null
                            || TextUtils.isEmpty(currentBank.getName())
                            || TextUtils.isEmpty(currentCardType.getName())) {
                        return;
                    }

                    UmbrellaDialogParameter parameter = new UmbrellaDialogParameter();
                    parameter.title = getString(R.string.kuai_qian_xinkazhifu);
                    parameter.content = getString(R.string.kuai_qian_same_card,
                            currentBank.getName(), currentCardType.getName());
                    parameter.setLeftButton(getString(R.string.commit), null);
                    UmbrellaDialogManager.showDialogInActivity(KuaiQianNewCardActivity.this,
                            parameter);
                }

                // Every other error code is only logged; the form stays as it was.
                LogUtil.D(TAG, "prepayPresenter onReceivedDataFailed, statusCode=" + errno);
            }

        });

        queryCardPresenter = new KuaiQianGetCardPresenter(new NetCallBack<KuaiQianGetCardResponse>() {
            @Override
            public void onReceivedData(KuaiQianGetCardResponse data) {
                // An empty or incomplete answer goes to onReceivedDataFailed, which hides the wait
                // dialog and opens the picker so the user can choose by hand.
                if (data == null || data.getData() == null || data.getData().isEmpty()) {
                    onReceivedDataFailed(-1);
                    return;
                }

                KuaiQianCard card = data.getData().get(0);

                if (card == null || TextUtils.isEmpty(card.getBankName())
                        || TextUtils.isEmpty(card.getBankId())
                        || TextUtils.isEmpty(card.getCardTypeName())
                        || TextUtils.isEmpty(card.getCardType())) {
                    onReceivedDataFailed(-1);
                    return;
                }

                // The dialog is hidden here only on the success path; failure paths hide it inside
                // onReceivedDataFailed.
                hideWaitingDialog();

                // New bank and card-type objects are built from the card's fields, so the picker
                // can later preselect by bank id and card type code.
                currentBank = new KuaiQianBank();
                currentBank.setBankId(card.getBankId());
                currentBank.setBankName(card.getBankName());

                currentCardType = new KuaiQianCardType();
                currentCardType.setCardType(card.getCardType());
                currentCardType.setCardTypeName(card.getCardTypeName());

                cardInfo.setText(card.getBankName() + " " + card.getCardTypeName());

                // The expiry and security code part shows only for a credit card, matching the
                // fields that checkNextBtnCanEnabled requires.
                if (isCreditCard(currentCardType)) {
                    creditCardLayout.setVisibility(View.VISIBLE);
                } else {
                    creditCardLayout.setVisibility(View.GONE);
                }

                checkNextBtnCanEnabled();
            }

            @Override
            public void onReceivedDataFailed(long errno) {
                LogUtil.D(TAG, "queryCardPresenter onReceivedDataFailed, statusCode=" + errno);

                hideWaitingDialog();

                showCardInfoChoiceWheelView();
            }
        });
    }

    /**
     * The card type code "0001" is the only one treated as a credit card. It shows the expiry and
     * security code part and makes both fields required. A null type gives false.
     */
    private boolean isCreditCard(KuaiQianCardType cardType) {
        return cardType != null && "0001".equals(cardType.getCardType());
    }

    /**
     * A non-empty number that differs from lastCardNo starts a server lookup; the same number, or
     * an empty one, opens the picker directly. Example: type 123 and click, and the lookup runs.
     * Click again without editing, and the picker opens with the found bank preselected.
     */
    private void onCardTypeClick() {
        String newNo = cardNO.getText().toString();

        if (!TextUtils.isEmpty(newNo) && (TextUtils.isEmpty(lastCardNo) || !lastCardNo.equals(newNo))) {
            queryCardPresenter.getCard(Utils.getUcid(this), newNo);
            // Stored before the answer arrives, so the watcher can tell later edits apart from the
            // number that was looked up.
            lastCardNo = newNo;

            showWaitingDialog();
        } else {
            lastCardNo = newNo;

            showCardInfoChoiceWheelView();
        }

    }

    private void prepay() {
        if (userid <= 0) {
            userid = Utils.getUcid(this);
        }

        String moneyString = money.getText().toString();
        // Reset first, so a failed parse leaves 0 rather than the previous amount.
        amount = 0;
        try {
            amount = Float.parseFloat(moneyString);
            // Zero or negative amounts stop here with a toast, and no request is sent.
            if (amount <= 0) {
                LogUtil.D(TAG, "amount < 0" + amount);
                ConstantFunctions.setToastMessage(this, getString(R.string.kuai_qian_jinexuyaodayu0));

                return;
            }
        } catch (Exception e) {
            LogUtil.E(TAG, "Can NOT parseFloat:" + moneyString);
            ConstantFunctions.setToastMessage(this, getString(R.string.system_errror));

            return;
        }

        // These values become the request the success callback forwards, so each press of next
        // replaces them.
        phone = phoneNO.getText().toString();

        card = new KuaiQianCard();
        card.setCardNo(cardNO.getText().toString());
        // The expiry and security code are added only for a credit card with a picked expiry. The
        // expiry is the month followed by the year; for example, month "03" and year "27" give
        // "0327".
        if (isCreditCard(currentCardType) && currentMonth != null && currentYear != null &&
                securityCode != null) {
            card.setExpiredDate(currentMonth.getDate() + currentYear.getDate());
            card.setCvv2(securityCode.getText().toString());
        }
        if (currentCardType != null) {
            card.setCardType(currentCardType.getCardType());
        }
        if (currentBank != null) {
            card.setBankId(currentBank.getBankId());
        }

        identity = new KuaiQianIdentity();
        identity.setCardHolderId(idCardNO.getText().toString());
        identity.setCardHolderName(cardholderName.getText().toString());

        // The success callback reads phone, card, identity and amount, and all of them are set
        // above. The wait dialog is hidden in both prepay callbacks.
        prepayPresenter.submitPrePay(userid, amount, phone, card, identity);

        showWaitingDialog();
    }

    private void showCardInfoChoiceWheelView() {
        NumberPickerActivity.Data displayData1 = new NumberPickerActivity.Data();
        displayData1.listData = bankAndCardInfo.getBankWheelData();
        // If either list is missing, no picker opens and no message is shown.
        if (displayData1.listData == null) {
            return;
        }

        NumberPickerActivity.Data displayData2 = new NumberPickerActivity.Data();
        displayData2.listData = bankAndCardInfo.getCardWheelData();
        if (displayData2.listData == null) {
            return;
        }

        Intent mintent = new Intent(getApplicationContext(), NumberPickerActivity.class);
        mintent.putExtra("type", 2);
        mintent.putExtra("display_data1", displayData1);
        mintent.putExtra("KEY_TYPE_SHOW_PICKER_TITLE", "卡类型");

        // Preselects the row whose bank id matches the current bank. If no row matches, the index
        // extra is left out.
        if (currentBank == null || currentBank.getBankId() == null) {
            mintent.putExtra("current_index1", 0);
        } else {
            for (int i = 0; i < displayData1.listData.size(); i++) {
                KuaiQianBank bank = (KuaiQianBank) displayData1.listData.get(i);
                if (bank != null && bank.getBankId() != null
                        && currentBank.getBankId().equals(bank.getBankId())) {
                    mintent.putExtra("current_index1", i);
                    break;
                }
            }
        }

        mintent.putExtra("display_data2", displayData2);
        // Same preselection for the card type, matched on the card type code.
        if (currentCardType == null || currentCardType.getCardType() == null) {
            mintent.putExtra("current_index2", 0);
        } else {
            for (int i = 0; i < displayData2.listData.size(); i++) {
                KuaiQianCardType cardType = (KuaiQianCardType) displayData2.listData.get(i);
                if (cardType != null && cardType.getCardType() != null
                        && currentCardType.getCardType().equals(cardType.getCardType())) {
                    mintent.putExtra("current_index2",
                            i);
                    break;
                }
            }
        }

        startActivityForResult(mintent, REQUEST_CODE_CHOOSE_CARD_INFO);
    }

    private void showTimeChoiceWheelView() {

        NumberPickerActivity.Data displayData1 = new NumberPickerActivity.Data();
        displayData1.listData = new ArrayList<WheelData>();

        // 月添加
        int a = 1;
        // Months 1 to 12 get ids 0 to 11, zero-padded dates "01" to "12", and labels such as "3月".
        for (int i = 1; i <= 12; i++) {
            ValidPeriodTimeItem item = new ValidPeriodTimeItem((a - 1), (i < 10 ? "0" + i : i + ""),
                    i + "月");
            displayData1.listData.add(item);
            a++;
        }

        NumberPickerActivity.Data displayData2 = new NumberPickerActivity.Data();
        displayData2.listData = new ArrayList<WheelData>();

        // 年添加：先是今年起的40年，再是之前的40年
        Calendar today = Calendar.getInstance();
        // If the current year is Y, rows 0 to 39 hold Y through Y+39, and after the loop the
        // calendar stands at Y+40.
        for (int i = 0; i < 40; i++) {
            int year = today.get(Calendar.YEAR);
            ValidPeriodTimeItem item = new ValidPeriodTimeItem(i, (year % 100) + "", year + "年");
            displayData2.listData.add(item);
            today.add(Calendar.YEAR, 1);
        }

        // Going back 80 years lands on Y-40, so rows 40 to 79 hold Y-40 through Y-1. Row ids stay
        // equal to their positions, and each date is the year modulo 100 as text.
        today.add(Calendar.YEAR, -80);

        for (int i = 0; i < 40; i++) {
            int year = today.get(Calendar.YEAR);
            ValidPeriodTimeItem item = new ValidPeriodTimeItem((i + 40), (year % 100) + "", year + "年");
            displayData2.listData.add(item);
            today.add(Calendar.YEAR, 1);
        }

        Intent mintent = new Intent(getApplicationContext(), NumberPickerActivity.class);
        mintent.putExtra("type", 2);
        mintent.putExtra("display_data1", displayData1);
        mintent.putExtra("KEY_TYPE_SHOW_PICKER_TITLE", "有效期");
        // Because ids equal list positions, the saved item's id reopens the wheel on the same row.
        if (currentMonth == null) {
            mintent.putExtra("current_index1", 0);
        } else {
            mintent.putExtra("current_index1",
                    currentMonth.getId());
        }

        mintent.putExtra("display_data2", displayData2);
        if (currentYear == null) {
            mintent.putExtra("current_index2", 0);
        } else {
            mintent.putExtra("current_index2",
                    currentYear.getId());
        }

        startActivityForResult(mintent, REQUEST_CODE_CHOOSE_TIME);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker, or one that returns no data, changes nothing.
        if (data != null && resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_CHOOSE_CARD_INFO) {
                Object bankObject = data
                        .getSerializableExtra("return_selected1");
                Object cardObject = data
                        .getSerializableExtra("return_selected2");

                // A result of any other type leaves the earlier choice in place.
                if (bankObject instanceof KuaiQianBank) {
                    currentBank = (KuaiQianBank) bankObject;
                }
                if (cardObject instanceof KuaiQianCardType) {
                    currentCardType = (KuaiQianCardType) cardObject;
                }

                // A missing name is replaced by the please-choose text. checkNextBtnCanEnabled
                // still needs a real bank id and card type code, so the placeholder alone does not
                // enable next.
                StringBuffer buffer = new StringBuffer();
                if (currentBank == null || TextUtils.isEmpty(currentBank.getName())) {
                    buffer.append(getString(R.string.kuai_qian_qingxuanze));
                    buffer.append(" ");
                } else {
                    buffer.append(currentBank.getName());
                    buffer.append(" ");
                }
                if (currentCardType == null || TextUtils.isEmpty(currentCardType.getName())) {
                    buffer.append(getString(R.string.kuai_qian_qingxuanze));
                } else {
                    buffer.append(currentCardType.getName());
                }
                cardInfo.setText(buffer);

                if (isCreditCard(currentCardType)) {
                    creditCardLayout.setVisibility(View.VISIBLE);
                } else {
                    creditCardLayout.setVisibility(View.GONE);
                }
            } else {
                Object monthObject = data
                        .getSerializableExtra("return_selected1");
                Object yearObject = data
                        .getSerializableExtra("return_selected2");

                // Both are cleared first, so a result that lacks two items drops the earlier
                // expiry.
                currentMonth = null;
                currentYear = null;

                if (monthObject instanceof ValidPeriodTimeItem
                        && yearObject instanceof ValidPeriodTimeItem) {
                    currentMonth = (ValidPeriodTimeItem) monthObject;
                    currentYear = (ValidPeriodTimeItem) yearObject;
                }

                if (currentMonth == null || currentYear == null) {
                    return;
                }

                // Shown as month/year, for example "03/27".
                StringBuffer buffer = new StringBuffer();
                buffer.append(currentMonth.getDate());
                buffer.append("/");
                buffer.append(currentYear.getDate());

                validPeriod.setText(buffer);
            }

            // Runs after either picker, so the button reflects the new choice.
            checkNextBtnCanEnabled();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.kuai_qian_card_type) {
            onCardTypeClick();
        } else if (id == R.id.kuai_qian_valid_period) {
            showTimeChoiceWheelView();
        } else if (id == R.id.kuai_qian_next_btn) {
            prepay();
        } else if (id == R.id.kuai_qian_agree) {
            // Tapping the agree label toggles the checkbox, and its listener then reruns the
            // enable check.
            checkBox.setChecked(!checkBox.isChecked());
        } else if (id == R.id.kuai_qian_valid_period_tips) {
            showNewTipDialog(R.string.kuai_qian_youxiaoqi, -1, R.drawable.kuai_qian_valid_period);
        } else if (id == R.id.kuai_qian_security_code_tips) {
            showNewTipDialog(R.string.kuai_qian_anquanma, -1, R.drawable.kuai_qian_security_code);
        } else if (id == R.id.kuai_qian_phone_number_tips) {
            showNewTipDialog(R.string.kuai_qian_shoujihaoshuoming,
                    R.string.kuai_qian_shoujihaoshuoming_content, -1);
        } else if (id == R.id.kuai_qian_agreement) {
            // Opens the agreement text as a separate screen; the checkbox is not changed by
            // reading it.
            Intent intent = new Intent(getApplicationContext(), SimpleTextActivity.class);
            intent.putExtra("key_title_src", R.string.kuai_qian_xieyi);
            intent.putExtra("key_content_src", R.string.kuai_qian_xieyi_content);

            startActivity(intent);
        }
    }

    /**
     * Enables next only when all of these hold: the bank id and card type code are set; a credit
     * card also has an expiry and a security code; every other field is non-empty; and the
     * agreement box is checked. Only emptiness is checked, not format; prepay() validates the
     * amount.
     */
    private void checkNextBtnCanEnabled() {
        if (currentBank == null || currentCardType == null
                || TextUtils.isEmpty(currentBank.getBankId())
                || TextUtils.isEmpty(currentCardType.getCardType())) {
            nextBtn.setEnabled(false);
            return;
        }

        boolean needCheckValidPeriodAndSecurityCode = isCreditCard(currentCardType);

        if (needCheckValidPeriodAndSecurityCode) {
            if (TextUtils.isEmpty(validPeriod.getText())
                    || TextUtils.isEmpty(securityCode.getText())) {
                nextBtn.setEnabled(false);
                return;
            }
        }

        // cardInfo can hold placeholder text, but the id checks above already rule out an
        // unfinished card choice.
        if (TextUtils.isEmpty(money.getText()) || TextUtils.isEmpty(cardNO.getText())
                || TextUtils.isEmpty(cardInfo.getText())
                || TextUtils.isEmpty(cardholderName.getText())
                || TextUtils.isEmpty(idCardNO.getText()) || TextUtils.isEmpty(phoneNO.getText())
                || !checkBox.isChecked()) {
            nextBtn.setEnabled(false);
        } else {
            nextBtn.setEnabled(true);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Toggling the agreement box alone can enable or disable next.
        checkNextBtnCanEnabled();
    }

    @Override
    public void onTitleBarRightButtonClick(View v) {
        // The title bar's right button opens a tip dialog about quick payment.
        showNewTipDialog(R.string.kuai_qian_kuaijiezhifu, R.string.kuai_qian_top_tips, -1);
    }
}

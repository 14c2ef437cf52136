/*
 * Runs a bank-card recharge: it shows the account, the amount and the fund use, then either a list
 * of saved (bound) cards or a form for a new card, and drives the payment through pre-pay, an SMS
 * verification code and a submit call. onCreate builds the views, reads the intent extras and
 * then, in initData, creates every presenter and starts the fund-use query and, unless new-card
 * mode was requested, the bound-card query. The next button calls prePay, whose response supplies
 * orderId and a send_sms flag that decides whether this screen first asks for a code or opens the
 * code dialog at once. The dialog's next button calls submitPayOrder, and its success,
 * already-paid or still-processing outcomes open PaySuccessView, in some cases after an invoice
 * request. isBindCard picks which request type each of these steps builds, the current* fields
 * hold the chosen card, and netNumber counts open waits so the spinner hides only when all of them
 * finish.
 */
package com.baidu.umbrella.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.plugin.PluginManager;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.bean.GetApplyInvoiceByPaymentResponse;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogManager;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.ApplyInvoiceByPaymentPresenter;
import com.baidu.commonlib.umbrella.ui.activity.NumberPickerActivity;
import com.baidu.commonlib.umbrella.widget.CustomButton;
import com.baidu.umbrella.widget.picker.WheelData;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.commonlib.util.IdentityUtils;
import com.baidu.commonlib.util.Navigator;
import com.baidu.mainuilib.R;
import com.baidu.uilib.melvilix.widget.EditTextWithDelBt;
import com.baidu.umbrella.bean.DxmGetCardInfoResponse;
import com.baidu.umbrella.bean.DxmGetDynNumPlayedRequest;
import com.baidu.umbrella.bean.DxmGetDynNumRequest;
import com.baidu.umbrella.bean.DxmGetDynNumResponse;
import com.baidu.umbrella.bean.GetBindCardOfDuPayResponse;
import com.baidu.umbrella.bean.GetUseOfFundsResponse;
import com.baidu.umbrella.bean.KuaiQianALLBank;
import com.baidu.umbrella.bean.KuaiQianBank;
import com.baidu.umbrella.bean.KuaiQianCardType;
import com.baidu.umbrella.bean.PrePayOfDuPayBindCardRequest;
import com.baidu.umbrella.bean.PrePayOfDuPayRequest;
import com.baidu.umbrella.bean.PrePayOfDuPayResponse;
import com.baidu.umbrella.bean.SubmitPayOfDuPayNoFirstRequest;
import com.baidu.umbrella.bean.SubmitPayOfDuPayRequest;
import com.baidu.umbrella.bean.SubmitPayOfDuPayResponse;
import com.baidu.umbrella.bean.UnbindCardOfDuPayResponse;
import com.baidu.umbrella.widget.QuickBindCardItemView;
import com.baidu.wolf.sdk.common.util.ToastUtil;
import com.baidu.wolf.jsapi.JSApi.JSModel;

import app.pay.PayErrorCallBack;

import app.misc.BankCardUtils;
import payutil.PayInputValidator;
import app.presenter.BindCardOfDuPayPresenter;
import app.presenter.DxmCardBinPresenter;
import app.presenter.DxmDynNumPresenter;
import app.presenter.KuaiQianBankManager;
import app.presenter.PrePayOfDuPayPresenter;
import app.presenter.SubmitPayPresenter;
import app.presenter.UnbindCardOfDuPayPresenter;
import app.presenter.UseOfFundsPresenter;
import app.ui.dialog.VerifyCodeDialog;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DuPayMainActivity extends PayBaseActivity implements View.OnClickListener, QuickBindCardItemView.BindCardClickListener {
    private TextView accountNameView;
    // 充值金额
    private TextView chargeNumber;
    /**
     * Holds the chosen fund use; checkNextBtnCanEnabled treats empty text or text equal to
     * CHOISE_HINT as "nothing chosen".
     */
    private TextView useOfFundsView;
    private LinearLayout bindCardLayout;
    private LinearLayout addBindCardLayout;
    private LinearLayout bindCardContentBg;
    /**
     * True only after the bound-card query returns at least one card; it switches which layout is
     * visible and which request type pre-pay, code resend and submit build.
     */
    private boolean isBindCard = false;
    /**
     * This layout and the next are shown only in new-card mode, and bindCardLayout only in
     * bound-card mode; setBindCardInfoLayoutVisible keeps the three in step with isBindCard.
     */
    private LinearLayout unBindCardLyout;
    private LinearLayout unBindCardLayout1;
    private ImageView fundsHintView;
    private EditTextWithDelBt bankCardNoView;
    private TextView bankCardTypeView;
    private RelativeLayout creditLayout;
    private TextView validDateView;
    private ImageView validDateHintView;
    private EditTextWithDelBt saveCodeView;
    private ImageView saveCodeHintView;
    private EditTextWithDelBt nameOfCard;
    private ImageView nameHintView;
    private EditTextWithDelBt idcard;
    private EditTextWithDelBt phone;
    private ImageView phoneHintView;
    private CheckBox payAgreeCheck;
    private TextView agreeView;
    private TextView agreeContentView;
    private TextView remindView;
    private LinearLayout quotaReminderView;
    private CustomButton nextBtn;
    private TextView bankMoreView;
    /**
     * Saved cards from the server, in server order; the first entry becomes the default card,
     * adding a card is refused at 10 entries, and a successful unbind removes the matching entry.
     */
    private List<GetBindCardOfDuPayResponse.Data> bindCardOfDuPayResponses;
    // 添加新卡支付
    private boolean addNewCardPay = false;
    /**
     * Toggled by the manage button and passed to every card item view in updateBindCardItemView.
     */
    private boolean bindCardEditing = false;

    /**
     * Card type codes as the server sends them; isCreditCard compares the text form "1" with
     * KuaiQianCardType.getCardType().
     */
    private static final int DEBIT_CARD_TYPE = 2;
    private static final int CREDIT_CARD_TYPE = 1;
    private static final String DEBIT_CARD_NAME = "借记卡";
    private static final String CREDIT_CARD_NAME = "信用卡";
    /**
     * Placeholder text; a display field that still equals or contains it counts as not chosen, and
     * transUseOfFundsData puts the same text in front of the fund-use list.
     */
    private static final String CHOISE_HINT = "请选择";
    /**
     * Request codes for startActivityForResult; onActivityResult switches on them to decide which
     * extras to read.
     */
    private static final int REQUEST_CODE_CHOOSE_FUNDS_USE = 3;
    private static final int REQUEST_CODE_CHOOSE_CARD_INFO = 1;
    private static final int REQUEST_CODE_BANK = 4;
    private static final int REQUEST_CODE_CHOOSE_TIME = 2;
    private static final String TAG = "DuPayMainActivity";
    /**
     * Page opened in the web-app activity by both quota reminder views.
     */
    private static final String QUTOA_REMINDER_URL = "https://www.baifubao.com/content/mywallet/h5/wallethelp/#/"
            + "40068/?sp_no=3400000001";

    /**
     * 账户充值钱数
     */
    private String accountMoney;
    /**
     * 充值资金用途id
     */
    private int productId;
    /**
     * 账户充值的资金用途
     */
    private UseOfFundsItem accountFundsUse;
    /**
     * 资金用途
     */
    private List<WheelData> useOfFundsList;

    /**
     * Read from the intent; when true and a pre-pay gave an order id, paySuccessed requests an
     * invoice before leaving this screen.
     */
    private boolean hasApplyReceipt;

    /**
     * Built once in initPopWindow from the bank_delete_popwindow layout.
     */
    private PopupWindow deleteBankPop;
    private View mPopView;
    /**
     * currentBankId, currentBankCardType and currentBankCardNo describe the card used for the next
     * request: a saved card in bound mode, or the card-bin lookup or picker result in new-card
     * mode; currentPhone is only filled from saved cards.
     */
    private String currentBankId;
    private int currentBankCardType;
    private String currentBankCardNo;
    private String currentPhone;

    /**
     * Bank and card-type lists for the manual picker, loaded in initData and again when switching
     * to the new-card form.
     */
    private KuaiQianALLBank bankAndCardInfo;
    private KuaiQianBank currentBank;
    private KuaiQianCardType currentCardType;

    /**
     * Chosen expiry; the id is the picker index and getDate() is the text joined month first, so
     * month "07" and year "29" give validDate "0729".
     */
    private ValidPeriodTimeItem currentMonth;
    private ValidPeriodTimeItem currentYear;
    /**
     * Set from the pre-pay response and sent with the submit call and the invoice request.
     */
    private String orderId;
    /**
     * Source tag from the launching intent; "emi" records call-center statistics, any other
     * non-empty tag records an event with the tag as prefix, and it is forwarded to the result
     * page and to a new-card instance.
     */
    private String payFromExtra;
    /**
     * Number of waits opened by startWaitDialog that have not been closed by finishWaitingDialog.
     */
    private int netNumber = 0;

    // 预支付请求
    private PrePayOfDuPayPresenter prePayOfDuPayPresenter;
    // 提交支付结果请求
    private SubmitPayPresenter submitPayOfDuPayPresenter;
    // 查询银行卡绑定列表请求
    private BindCardOfDuPayPresenter getBindCardOfDuPayPresenter;
    // 资金用途
    private UseOfFundsPresenter getUseOfFundsPresenter;
    /**
     * Created on first use in showVerifyDialog and reused for later codes.
     */
    private VerifyCodeDialog dialog = null;
    private TextWatcher textWatcher;
    private DxmDynNumPresenter dxmGetDynNumPresenter;
    // 获取银行卡类型
    private DxmCardBinPresenter getCardInfoPresenter;
    // 解绑
    private UnbindCardOfDuPayPresenter unbindCardOfDuPayPresenter;
    // 申请发票
    private ApplyInvoiceByPaymentPresenter applyInvoiceByPaymentPresenter;
    // 输入银行卡号
    private String lastCardNo;
    // 需要解绑的卡号
    private String currentUnbindBankCardNo;

    /**
     * Both the submit failure callback and the pay error callback treat this code as paid, so the
     * flow goes on to paySuccessed.
     */
    private static final long ALREADY_PAY_STATUS_CODE = 92010403;

    /**
     * Copy of the pre-pay send_sms value.
     */
    private int sendSms;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (null == data) {
            return;
        }
        if (Activity.RESULT_OK != resultCode) {
            return;
        }

        switch (requestCode) {
            case REQUEST_CODE_CHOOSE_CARD_INFO:
                // The picker returns the bank under return_selected1 and the card type under
                // return_selected2; the instanceof checks keep the old value if an extra is
                // missing or of another type.
                Serializable debitCardType = data.getSerializableExtra("return_selected1");
                Serializable bankType = data.getSerializableExtra("return_selected2");
                if (debitCardType instanceof KuaiQianBank) {
                    currentBank = (KuaiQianBank) debitCardType;
                }
                if (bankType instanceof KuaiQianCardType) {
                    currentCardType = (KuaiQianCardType) bankType;
                }

                // Builds "bank type"; each missing half becomes the hint text, and when both are
                // missing the display shows a single hint, which checkNextBtnCanEnabled reads as
                // not chosen.
                StringBuffer cardInfo = new StringBuffer();
                if (currentBank != null && !TextUtils.isEmpty(currentBank.getName())) {
                    cardInfo.append(currentBank.getName());
                    cardInfo.append(" ");
                }
                else {
                    cardInfo.append(getString(R.string.kuai_qian_qingxuanze));
                    cardInfo.append(" ");
                }
                if (currentCardType != null && !TextUtils.isEmpty(currentCardType.getName())) {
                    cardInfo.append(currentCardType.getName());
                }
                else {
                    cardInfo.append(getString(R.string.kuai_qian_qingxuanze));
                }
                String DEFAULT_CHOOSE_CARD = getString(R.string.kuai_qian_qingxuanze) + " " + getString(R.string.kuai_qian_qingxuanze);
                if (DEFAULT_CHOOSE_CARD.equals(cardInfo.toString())) {
                    bankCardTypeView.setText(getString(R.string.kuai_qian_qingxuanze));
                }
                else {
                    bankCardTypeView.setText(cardInfo);
                }
                // The expiry and security code rows are shown only for the credit type code.
                if (isCreditCard(currentCardType)) {
                    creditLayout.setVisibility(View.VISIBLE);
                }
                else {
                    creditLayout.setVisibility(View.GONE);
                }
                break;
            // Result of the saved-card chooser: the "use new card" entry switches to the new-card
            // form and the "exceeds limit" entry does nothing; both return before the button
            // re-check.
            case REQUEST_CODE_BANK:
                Serializable debitBankCardType = data.getSerializableExtra("return_selected1");
                if (debitBankCardType instanceof BindCardInfoItem) {
                    BindCardInfoItem bindCardInfo = (BindCardInfoItem) debitBankCardType;
                    if (!TextUtils.isEmpty(bindCardInfo.name)) {
                        if (getString(R.string.du_pay_use_new_card).equals(bindCardInfo.name)) {
                            changeUIForFirstPay();
                            return;
                        }
                        else if (getString(R.string.du_pay_use_new_card_exceed_number).equals(bindCardInfo.name)) { // 超过绑卡数量
                            return;
                        }
                    }
                    currentBankId = bindCardInfo.bankId;
                    currentBankCardNo = bindCardInfo.cardNo;
                    currentBankCardType = bindCardInfo.bankCardType;
                }
                break;
            // productId becomes the fund-use id sent in the pre-pay request.
            case REQUEST_CODE_CHOOSE_FUNDS_USE:
                Serializable useOfFunduse = data.getSerializableExtra("return_selected1");
                if (useOfFunduse instanceof UseOfFundsItem) {
                    useOfFundsView.setText(((UseOfFundsItem) useOfFunduse).name);
                    productId = ((UseOfFundsItem) useOfFunduse).id;
                }
                break;
            case REQUEST_CODE_CHOOSE_TIME:
                Serializable month = data.getSerializableExtra("return_selected1");
                Serializable year = data.getSerializableExtra("return_selected2");
                // Both are cleared first, so a result that lacks either half leaves no expiry and
                // returns without re-checking the button.
                currentMonth = null;
                currentYear = null;
                if (month instanceof ValidPeriodTimeItem && year instanceof ValidPeriodTimeItem) {
                    currentMonth = (ValidPeriodTimeItem) month;
                    currentYear = (ValidPeriodTimeItem) year;
                }
                if (currentMonth != null && currentYear != null) {
                    StringBuffer validPeriod = new StringBuffer();
                    validPeriod.append(currentMonth.getDate());
                    validPeriod.append("/");
                    validPeriod.append(currentYear.getDate());
                    validDateView.setText(validPeriod);
                }
                else {
                    return;
                }
                break;
            default:
                break;
        }
        checkNextBtnCanEnabled();
    }

    @Override
    public String getTitleString() {
        return "度小满支付";
    }

    @Override
    public int getContentResId() {
        return R.layout.du_pay_activity_layout;
    }

    @Override
    public void onTitleBarRightButtonClick(View v) {
        showNewTipDialog(R.string.du_pay_hint_title, R.string.du_pay_hint_content,
                -1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initIntent();
        initData();
    }

    @Override
    public void onClick(View v) {
        if (null == v) {
            return;
        }
        if (v.getId() == R.id.du_pay_funduse_tips) {
            showNewTipDialog(R.string.use_funds_hint_title, R.string.use_funds_hint_content,
                    -1);
        }
        else if (v.getId() == R.id.du_pay_card_type) {
            onCardTypeClick();
        }
        else if (v.getId() == R.id.du_pay_valid_period) {
            showTimeChoiceWheelView();
        }
        else if (v.getId() == R.id.du_pay_valid_period_tips) {
            showNewTipDialog(R.string.kuai_qian_youxiaoqi, -1,
                    R.drawable.kuai_qian_valid_period);
        }
        else if (v.getId() == R.id.du_pay_security_code_tips) {
            showNewTipDialog(R.string.kuai_qian_anquanma, -1,
                    R.drawable.kuai_qian_security_code);
        }
        else if (v.getId() == R.id.du_pay_phone_number_tips) {
            showNewTipDialog(R.string.kuai_qian_shoujihaoshuoming, R.string.kuai_qian_shoujihaoshuoming_content,
                    -1);
        }
        else if (v.getId() == R.id.du_pay_agree) {
            // Tapping the text toggles the box; setChecked also fires the box's own listener,
            // which re-checks the button too.
            payAgreeCheck.setChecked(!payAgreeCheck.isChecked());
            checkNextBtnCanEnabled();
        }
        else if (v.getId() == R.id.du_pay_agreement) {
            // 服务协议
            Navigator.toAgreementActivity(this, "file:////android_asset/du_payment_service_agreement.html");
        }
        else if (v.getId() == R.id.du_pay_quota_reminder) {
            // 额度提醒
            Intent intent = new Intent();
            // The web page activity is named by a class name string and started through
            // PluginManager, not through this activity's own startActivity.
            intent.setClassName(DuPayMainActivity.this, "com.baidu.webapp.activity.WebAppDetailActivity");
            JSModel jsModel = new JSModel(QUTOA_REMINDER_URL, "", null);
            intent.putExtra("flag", jsModel);
            PluginManager.getInstance().startActivity(intent);
        }
        else if (v.getId() == R.id.du_pay_name_tips) {
            showNewTipDialog(R.string.du_pay_card_name_hint_title, R.string.du_pay_card_name_hint_content,
                    -1);
        }
        else if (v.getId() == R.id.du_pay_next_btn) {
            // 下一步 预充值
            prePay();
        }
        else if (v.getId() == R.id.du_bind_card_add_layout) {
            // 添加卡片 并判断数量是否超过限制
            if (EmptyUtils.notEmpty(bindCardOfDuPayResponses) && bindCardOfDuPayResponses.size() >= 10) {
                showDialogError("超出绑卡数量，请先删除旧卡");
            }
            else {
                // Opens a second instance of this activity in new-card mode with the same amount,
                // fund use and receipt flag.
                jumpToAddNewCardPayActivity();
            }
        }
        else if (v.getId() == R.id.du_bank_more) {
            // 管理卡片
            bindCardEditing = !bindCardEditing;
            bankMoreView.setText(bindCardEditing ? "完成" : "管理");
            updateBindCardItemView();
        }
        else if (v.getId() == R.id.du_pay_bind_quota_reminder) {
            // 额度提醒
            Intent intent = new Intent();
            intent.setClassName(DuPayMainActivity.this, "com.baidu.webapp.activity.WebAppDetailActivity");
            JSModel jsModel = new JSModel(QUTOA_REMINDER_URL, "", null);
            intent.putExtra("flag", jsModel);
            PluginManager.getInstance().startActivity(intent);
        }
    }

    /**
     * Opens a two-column picker of banks and card types and returns without opening it if either
     * list is null. Each column is preset to the entry whose id equals the current bank id or card
     * type; with no current value it starts at 0, and if a current value is not in the list no
     * index extra is sent.
     */
    private void showCardInfoChoiceWheelView() {
        NumberPickerActivity.Data pickerData1 = new NumberPickerActivity.Data();
        pickerData1.listData = bankAndCardInfo.getBankWheelData();
        if (pickerData1.listData == null) {
            return;
        }
        NumberPickerActivity.Data pickerData2 = new NumberPickerActivity.Data();
        pickerData2.listData = bankAndCardInfo.getCardWheelData();
        if (pickerData2.listData == null) {
            return;
        }
        Intent intent = new Intent(getApplicationContext(), NumberPickerActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("display_data1", pickerData1);
        intent.putExtra("SHOW_DU_PAY_BANK_CARD", 1);
        intent.putExtra("KEY_TYPE_SHOW_PICKER_TITLE", "卡类型");
        if (currentBank != null && currentBank.getBankId() != null) {
            // Linear search by bank id; if the current bank is the third entry, current_index1
            // becomes 2.
            for (int i = 0; i < pickerData1.listData.size(); i++) {
                KuaiQianBank bankItem = (KuaiQianBank) pickerData1.listData.get(i);
                if (bankItem != null && bankItem.getBankId() != null && currentBank.getBankId().equals(bankItem.getBankId())) {
                    intent.putExtra("current_index1", i);
                    break;
                }
            }
        }
        else {
            intent.putExtra("current_index1", 0);
        }
        intent.putExtra("display_data2", pickerData2);
        if (currentCardType != null && currentCardType.getCardType() != null) {
            for (int i = 0; i < pickerData2.listData.size(); i++) {
                KuaiQianCardType cardTypeItem = (KuaiQianCardType) pickerData2.listData.get(i);
                if (cardTypeItem != null && cardTypeItem.getCardType() != null && currentCardType.getCardType().equals(cardTypeItem.getCardType())) {
                    intent.putExtra("current_index2", i);
                    break;
                }
            }
        }
        else {
            intent.putExtra("current_index2", 0);
        }
        startActivityForResult(intent, REQUEST_CODE_CHOOSE_CARD_INFO);
    }

    /**
     * Opens a two-column expiry picker. Months 1 to 12 get ids 0 to 11 and zero-padded text "01"
     * to "12". Years are built from the current year Y: ids 0 to 39 cover Y to Y+39; after that
     * loop the calendar stands at Y+40, minus 80 gives Y-40, so ids 40 to 79 cover Y-40 to Y-1.
     */
    private void showTimeChoiceWheelView() {
        NumberPickerActivity.Data pickerData1 = new NumberPickerActivity.Data();
        pickerData1.listData = new ArrayList<>();
        for (int i = 1; i <= 12; ++i) {
            ValidPeriodTimeItem validPeriodTimeItem = new ValidPeriodTimeItem(i - 1, (i < 10 ? "0" : "") + i, i + "月");
            pickerData1.listData.add(validPeriodTimeItem);
        }
        NumberPickerActivity.Data pickerData2 = new NumberPickerActivity.Data();
        pickerData2.listData = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        for (int i = 0; i < 40; ++i) {
            int year = calendar.get(Calendar.YEAR);
            // The year text is year % 100 as a string, which getDate() returns for validDate.
            ValidPeriodTimeItem validPeriodTimeItem = new ValidPeriodTimeItem(i, year % 100 + "", year + "年");
            pickerData2.listData.add(validPeriodTimeItem);
            calendar.add(Calendar.YEAR, 1);
        }
        calendar.add(Calendar.YEAR, -80);
        for (int i = 0; i < 40; ++i) {
            int year = calendar.get(Calendar.YEAR);
            ValidPeriodTimeItem validPeriodTimeItem = new ValidPeriodTimeItem(i + 40, year % 100 + "", year + "年");
            pickerData2.listData.add(validPeriodTimeItem);
            calendar.add(Calendar.YEAR, 1);
        }
        Intent intent = new Intent(getApplicationContext(), NumberPickerActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("display_data1", pickerData1);
        intent.putExtra("KEY_TYPE_SHOW_PICKER_TITLE", "有效期");
        // The stored ids equal list positions because they are assigned in list order, so they can
        // be sent directly as the preset index.
        if (currentMonth == null) {
            intent.putExtra("current_index1", 0);
        }
        else {
            intent.putExtra("current_index1", currentMonth.getId());
        }
        intent.putExtra("display_data2", pickerData2);
        if (currentYear == null) {
            intent.putExtra("current_index2", 0);
        }
        else {
            intent.putExtra("current_index2", currentYear.getId());
        }
        startActivityForResult(intent, REQUEST_CODE_CHOOSE_TIME);
    }

    /**
     * Runs its checks in order and disables the button at the first failure. Account name, amount,
     * a real fund use and the agreement box are always required; bound mode then needs only a card
     * number, bank id and phone, while new-card mode needs every form field and, for credit, the
     * expiry and the security code.
     */
    private void checkNextBtnCanEnabled() {
        if (TextUtils.isEmpty(accountNameView.getText())) {
            nextBtn.setEnabled(false);
            return;
        }
        if (TextUtils.isEmpty(chargeNumber.getText())) {
            nextBtn.setEnabled(false);
            return;
        }
        if (TextUtils.isEmpty(useOfFundsView.getText()) || CHOISE_HINT.equals(useOfFundsView.getText())) {
            nextBtn.setEnabled(false);
            return;
        }
        if (!payAgreeCheck.isChecked()) {
            nextBtn.setEnabled(false);
            return;
        }
        // Returns before the form checks, so the hidden new-card fields have no effect in bound
        // mode.
        if (isBindCard) {
            if (TextUtils.isEmpty(currentBankCardNo) || TextUtils.isEmpty(currentBankId) || TextUtils.isEmpty(currentPhone)) {
                nextBtn.setEnabled(false);
                return;
            }
            else {
                nextBtn.setEnabled(true);
                return;
            }
        }
        if (TextUtils.isEmpty(bankCardNoView.getEditText().getText())) {
            nextBtn.setEnabled(false);
            return;
        }
        if (TextUtils.isEmpty(bankCardTypeView.getText()) || bankCardTypeView.getText().toString().contains(CHOISE_HINT)) {
            nextBtn.setEnabled(false);
            return;
        }
        if (TextUtils.isEmpty(nameOfCard.getEditText().getText())) {
            nextBtn.setEnabled(false);
            return;
        }
        if (TextUtils.isEmpty(idcard.getEditText().getText())) {
            nextBtn.setEnabled(false);
            return;
        }
        if (TextUtils.isEmpty(phone.getEditText().getText())) {
            nextBtn.setEnabled(false);
            return;
        }
        // Whether a card is credit is read here from the displayed type text containing
        // CREDIT_CARD_NAME, not from currentCardType.
        if (bankCardTypeView.getText().toString().contains(CREDIT_CARD_NAME)) {
            if (TextUtils.isEmpty(validDateView.getText())) {
                nextBtn.setEnabled(false);
                return;
            }
            if (TextUtils.isEmpty(saveCodeView.getEditText().getText())) {
                nextBtn.setEnabled(false);
                return;
            }
        }
        nextBtn.setEnabled(true);
    }

    /**
     * Finds each view and sets its click listener. The card number and phone fields take numeric
     * input, and the delete buttons inside the edit fields are excluded from the auto-hide
     * keyboard so tapping them keeps the keyboard open.
     */
    private void initView() {
        setAutoHideKeyBoard(true);
        setTitleBarRightTipButton();
        payFromExtra = getIntent().getStringExtra("payFromExtra");
        nextBtn = (CustomButton) findViewById(R.id.du_pay_next_btn);
        // Starts disabled; it is enabled only by checkNextBtnCanEnabled.
        nextBtn.setEnabled(false);
        nextBtn.setOnClickListener(this);
        bankMoreView = (TextView) findViewById(R.id.du_bank_more);
        bankMoreView.setOnClickListener(this);
        remindView = (TextView) findViewById(R.id.du_pay_bind_quota_reminder);
        remindView.setOnClickListener(this);
        accountNameView = (TextView) findViewById(R.id.du_pay_account_name);
        // An empty user name leaves the field empty, which keeps the next button disabled.
        accountNameView.setText(TextUtils.isEmpty(DataManager.getInstance().getUserName()) ? ""
                : DataManager.getInstance().getUserName());
        chargeNumber = (TextView) findViewById(R.id.du_pay_money);
        useOfFundsView = (TextView) findViewById(R.id.du_pay_money_type);
        bindCardLayout = (LinearLayout) findViewById(R.id.bind_card_layout);
        bindCardContentBg = (LinearLayout) findViewById(R.id.du_bind_card_bg);
        addBindCardLayout = (LinearLayout) findViewById(R.id.du_bind_card_add_layout);
        addBindCardLayout.setOnClickListener(this);
        unBindCardLyout = (LinearLayout) findViewById(R.id.new_bind_card_layout);
        unBindCardLayout1 = (LinearLayout) findViewById(R.id.new_bind_card_layout_1);
        fundsHintView = (ImageView) findViewById(R.id.du_pay_funduse_tips);

        fundsHintView.setOnClickListener(this);
        bankCardNoView = (EditTextWithDelBt) findViewById(R.id.du_pay_card_number);
        bankCardNoView.setInputType(InputType.TYPE_CLASS_NUMBER);
        bankCardNoView.setEditTextGravity(Gravity.RIGHT);
        addNotAutoHideKeyBoardView(bankCardNoView.mBt);
        bankCardTypeView = (TextView) findViewById(R.id.du_pay_card_type);
        bankCardTypeView.setOnClickListener(this);
        validDateView = (TextView) findViewById(R.id.du_pay_valid_period);
        validDateView.setOnClickListener(this);
        validDateHintView = (ImageView) findViewById(R.id.du_pay_valid_period_tips);
        validDateHintView.setOnClickListener(this);
        saveCodeView = (EditTextWithDelBt) findViewById(R.id.du_pay_security_code);
        saveCodeView.setEditTextGravity(Gravity.RIGHT);
        addNotAutoHideKeyBoardView(saveCodeView.mBt);
        saveCodeHintView = (ImageView) findViewById(R.id.du_pay_security_code_tips);
        saveCodeHintView.setOnClickListener(this);
        creditLayout = (RelativeLayout) findViewById(R.id.du_pay_credit_card_part);
        nameOfCard = (EditTextWithDelBt) findViewById(R.id.du_pay_cardholder_name);
        nameOfCard.setEditTextGravity(Gravity.RIGHT);
        addNotAutoHideKeyBoardView(nameOfCard.mBt);
        nameHintView = (ImageView) findViewById(R.id.du_pay_name_tips);
        nameHintView.setOnClickListener(this);
        idcard = (EditTextWithDelBt) findViewById(R.id.du_pay_id_card_number);
        idcard.setEditTextGravity(Gravity.RIGHT);
        addNotAutoHideKeyBoardView(idcard.mBt);
        phone = (EditTextWithDelBt) findViewById(R.id.du_pay_phone_number);
        phone.setInputType(InputType.TYPE_CLASS_NUMBER);
        phone.setEditTextGravity(Gravity.RIGHT);
        addNotAutoHideKeyBoardView(phone.mBt);
        phoneHintView = (ImageView) findViewById(R.id.du_pay_phone_number_tips);
        phoneHintView.setOnClickListener(this);
        payAgreeCheck = (CheckBox) findViewById(R.id.du_pay_check_box);
        // Any change to the agreement box re-checks the next button.
        payAgreeCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkNextBtnCanEnabled();
            }

        });
        agreeView = (TextView) findViewById(R.id.du_pay_agree);
        agreeView.setOnClickListener(this);
        agreeContentView = (TextView) findViewById(R.id.du_pay_agreement);
        agreeContentView.setOnClickListener(this);
        quotaReminderView = (LinearLayout) findViewById(R.id.du_pay_quota_reminder);
        quotaReminderView.setOnClickListener(this);

        // One watcher is shared by all five text fields, so any edit re-checks the button.
        // Emptying the card number, or changing it after a lookup, also clears the detected type
        // and hides the credit section, so the number must be looked up again.
        textWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                if (TextUtils.isEmpty(bankCardNoView.mEditText.getText())) {
                    bankCardTypeView.setText("");
                    creditLayout.setVisibility(View.GONE);
                }
                else if (!TextUtils.isEmpty(lastCardNo)
                        && !lastCardNo.equals(bankCardNoView.mEditText.getText().toString())) {
                    lastCardNo = null;
                    currentBank = null;
                    currentCardType = null;
                    currentBankId = null;
                    bankCardTypeView.setText("");
                    creditLayout.setVisibility(View.GONE);
                }
                checkNextBtnCanEnabled();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        bankCardNoView.setHint(getString(R.string.kuai_qian_yinhangkahao));
        bankCardNoView.setmEditTextSize(14);
        bankCardNoView.mEditText.addTextChangedListener(textWatcher);
        saveCodeView.setHint(getString(R.string.kuai_qian_kabeimiansanweishuzi));
        saveCodeView.setmEditTextSize(14);
        saveCodeView.setInputType(InputType.TYPE_CLASS_NUMBER);
        saveCodeView.mEditText.addTextChangedListener(textWatcher);
        nameOfCard.setHint(getString(R.string.kuai_qian_chikarenxingming));
        nameOfCard.setmEditTextSize(14);
        nameOfCard.setInputType(InputType.TYPE_CLASS_TEXT);
        nameOfCard.mEditText.addTextChangedListener(textWatcher);
        idcard.setHint(getString(R.string.kuai_qian_shenfenzhenghaoma));
        idcard.setmEditTextSize(14);
        idcard.mEditText.addTextChangedListener(textWatcher);
        phone.setHint(getString(R.string.kuai_qian_yinhangyuliushoujihaoma));
        phone.setmEditTextSize(14);
        phone.mEditText.addTextChangedListener(textWatcher);

        initPopWindow();
    }

    /**
     * Builds the delete-card popup; giving it a background drawable along with
     * setOutsideTouchable(true) lets a touch outside the popup dismiss it.
     */
    private void initPopWindow() {
        mPopView = getLayoutInflater().inflate(R.layout.bank_delete_popwindow, null);
        View mPopDeletedView = mPopView.findViewById(R.id.delete_bank);
        mPopDeletedView.setOnClickListener(this);
        deleteBankPop = new PopupWindow(mPopView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        deleteBankPop.setBackgroundDrawable(new BitmapDrawable());
        deleteBankPop.setOutsideTouchable(true);
    }

    private void initIntent() {
        // A missing amount or fund-use extra leaves the field null; missing booleans default to
        // false, so bound-card mode is used unless the new-card flag is passed.
        Intent intent = getIntent();
        accountMoney = intent.getStringExtra("account_pay_money");
        accountFundsUse = (UseOfFundsItem) intent.getSerializableExtra("account_funds_use");
        hasApplyReceipt = intent.getBooleanExtra("account_apply_receipt", false);
        addNewCardPay = intent.getBooleanExtra("account_pay_add_new_card", false);
    }

    /**
     * Loads the bank lists, fills the amount and fund use, then creates one presenter per server
     * call. The fund-use query always starts here; the bound-card query starts only outside
     * new-card mode. Every query started with startWaitDialog has callbacks that end with
     * finishWaitingDialog.
     */
    private void initData() {
        bankAndCardInfo = KuaiQianBankManager.loadNumericBanks();
        chargeNumber.setText(accountMoney);
        if (accountFundsUse != null) {
            useOfFundsView.setText(accountFundsUse.name);
            productId = accountFundsUse.id;
        }
        // 预支付
        prePayOfDuPayPresenter = new PrePayOfDuPayPresenter(new NetCallBack<PrePayOfDuPayResponse>() {
            @Override
            public void onReceivedDataFailed(long statusCode) {
                finishWaitingDialog();
                if (isBindCard) {
                    StatWrapper.onEvent(DuPayMainActivity.this, getString(R.string.statistics_click_pay_bind_card_fail));
                }
                else {
                    StatWrapper.onEvent(DuPayMainActivity.this, getString(R.string.statistics_click_pay_new_card_fail));
                }
            }

            @Override
            public void onReceivedData(PrePayOfDuPayResponse response) {
                finishWaitingDialog();
                if (response != null) {
                    // An empty data list returns without storing an order id or opening the code
                    // dialog.
                    if (response.data == null || response.data.size() == 0 || response.data.get(0) == null) {
                        return;
                    }
                    PrePayOfDuPayResponse.Data data = response.data.get(0);
                    orderId = data.orderId;
                    sendSms = data.send_sms;

                    // Value 0 asks for a code first and opens the dialog when it arrives; value 1
                    // opens the dialog at once; any other value does neither.
                    switch (data.send_sms) {
                        case 0:
                            resendValidCode();
                            break;
                        case 1:
                            // The dialog shows the saved card's phone in bound mode, otherwise the
                            // typed phone or an empty string.
                            showVerifyDialog(isBindCard ? currentPhone : TextUtils.isEmpty(phone.mEditText.getText()) ? ""
                                    : phone.mEditText.getText().toString());
                            break;
                    }
                    if (isBindCard) {
                        StatWrapper.onEvent(DuPayMainActivity.this, getString(R.string.statistics_click_pay_bind_card_success));
                    }
                    else {
                        StatWrapper.onEvent(DuPayMainActivity.this, getString(R.string.statistics_click_pay_new_card_success));
                    }
                }
            }
        }, new PayErrorCallBack() {
            @Override
            public void onReceivedPayError(String errMsg, long errNo) {
                showDialogError(errMsg);
            }
        });

        // 用途
        getUseOfFundsPresenter = new UseOfFundsPresenter(new NetCallBack<GetUseOfFundsResponse>() {
            @Override
            public void onReceivedData(GetUseOfFundsResponse response) {
                finishWaitingDialog();
                if (response != null) {
                    if (response.data == null || response.data.size() == 0 || response.data.get(0) == null
                            || response.data.get(0).productIdList == null || response.data.get(0).productIdList.size() == 0) {
                        return;
                    }
                    // The list keeps the placeholder entry first, followed by one entry per fund.
                    useOfFundsList = transUseOfFundsData(response.data.get(0).productIdList);
                }
            }

            @Override
            public void onReceivedDataFailed(long statusCode) {
                finishWaitingDialog();
                ToastUtil.showToast(DuPayMainActivity.this, "系统获取资金包失败，请稍候重试");
            }
        });
        // Both startup queries open a wait, so the counter can reach 2 and the spinner stays until
        // both callbacks finish.
        startWaitDialog();
        getUseOfFundsPresenter.requestUseOfFunds();

        // 获取已绑定卡列表
        getBindCardOfDuPayPresenter = new BindCardOfDuPayPresenter(new NetCallBack<GetBindCardOfDuPayResponse>() {
            @Override
            public void onReceivedDataFailed(long statusCode) {
                finishWaitingDialog();
                isBindCard = false;
                setBindCardInfoLayoutVisible();
            }

            @Override
            public void onReceivedData(GetBindCardOfDuPayResponse response) {
                finishWaitingDialog();
                if (response != null) {
                    if (response.data == null || response.data.size() == 0 || response.data.get(0) == null
                            || response.data.get(0).cardList == null || response.data.get(0).cardList.size() == 0) {
                        isBindCard = false;
                        setBindCardInfoLayoutVisible();
                        return;
                    }
                    // The first saved card becomes the default before the item views are rebuilt,
                    // so the rebuilt items can mark it as selected.
                    bindCardOfDuPayResponses = response.data.get(0).cardList;
                    isBindCard = EmptyUtils.notEmpty(bindCardOfDuPayResponses);
                    setBindCardInfoLayoutVisible();

                    setDefaultBindCard();
                    resetBindCardContent();
                    checkNextBtnCanEnabled();
                }
                else {
                    isBindCard = false;
                    setBindCardInfoLayoutVisible();
                }
            }
        });
        if (!addNewCardPay) {
            startWaitDialog();
            getBindCardOfDuPayPresenter.queryBindCard();
        }

        // A code arriving opens or refreshes the dialog; a failure stops the dialog's countdown.
        dxmGetDynNumPresenter = new DxmDynNumPresenter(new NetCallBack<DxmGetDynNumResponse>() {
            @Override
            public void onReceivedDataFailed(long statusCode) {
                stopDialogCountDown();
                finishWaitingDialog();
            }

            @Override
            public void onReceivedData(DxmGetDynNumResponse response) {
                finishWaitingDialog();
                showVerifyDialog(isBindCard ? currentPhone : TextUtils.isEmpty(phone.mEditText.getText()) ? ""
                        : phone.mEditText.getText().toString());
            }
        });
        // 解绑
        unbindCardOfDuPayPresenter = new UnbindCardOfDuPayPresenter(new NetCallBack<UnbindCardOfDuPayResponse>() {
            @Override
            public void onReceivedData(UnbindCardOfDuPayResponse response) {
                finishWaitingDialog();
                // The unbound card is removed from the list first, so if it was the selected card
                // setDefaultBindCard picks the first remaining one.
                bindCardOfDuPayResponses = BankCardUtils.removeBindCard(bindCardOfDuPayResponses, currentUnbindBankCardNo);
                if (currentUnbindBankCardNo.equalsIgnoreCase(currentBankCardNo)) {
                    setDefaultBindCard();
                }
                deleteBindCardItemView(currentUnbindBankCardNo);
                currentUnbindBankCardNo = null;
                checkNextBtnCanEnabled();
            }

            @Override
            public void onReceivedDataFailed(long statusCode) {
                finishWaitingDialog();
                ToastUtil.showToast(getBaseContext(), "解绑失败：" + statusCode);
                currentUnbindBankCardNo = null;
            }
        });
        // Card-bin lookup for the typed number. On success it fills currentBank and
        // currentCardType with new objects so later code reads them the same way as picker
        // results, and clears any shown expiry and security code; on failure the manual picker
        // opens instead.
        getCardInfoPresenter = new DxmCardBinPresenter(new NetCallBack<DxmGetCardInfoResponse>() {
            @Override
            public void onReceivedData(DxmGetCardInfoResponse response) {
                finishWaitingDialog();
                if (response != null) {
                    if (response.data == null || response.data.size() == 0 || response.data.get(0) == null) {
                        return;
                    }
                    currentBankId = response.data.get(0).bankId;
                    currentBankCardType = response.data.get(0).cardType;
                    String name = response.data.get(0).bankName;
                    KuaiQianCardType cardType = new KuaiQianCardType();
                    cardType.setCardType(currentBankCardType + "");
                    cardType.setCardTypeName(getBankTypeName(currentBankCardType));
                    currentCardType = cardType;

                    KuaiQianBank bank = new KuaiQianBank();
                    bank.setBankId(currentBankId);
                    bank.setBankName(name);
                    currentBank = bank;

                    bankCardTypeView.setText(name + "  " + getBankTypeName(currentBankCardType));
                    // Type code 1 equals CREDIT_CARD_TYPE, so only credit cards show the expiry
                    // and security code rows.
                    creditLayout.setVisibility(currentBankCardType == 1 ? View.VISIBLE : View.GONE);
                    validDateView.setText("");
                    saveCodeView.mEditText.setText("");
                }
            }

            @Override
            public void onReceivedDataFailed(long statusCode) {
                finishWaitingDialog();

                showCardInfoChoiceWheelView();
            }
        });
        // A success response goes straight to paySuccessed. On failure the already-paid code also
        // counts as success, codes listed in isPaying open the result page in its processing state
        // and close this screen, and any other code records failure statistics.
        submitPayOfDuPayPresenter = new SubmitPayPresenter(new NetCallBack<SubmitPayOfDuPayResponse>() {
            @Override
            public void onReceivedData(SubmitPayOfDuPayResponse response) { // 支付成功
                paySuccessed();
            }

            @Override
            public void onReceivedDataFailed(long statusCode) {
                finishWaitingDialog();
                if (statusCode == ALREADY_PAY_STATUS_CODE) { // 92010403 代表已付款(支付成功)
                    paySuccessed();
                }
                else if (isPaying(statusCode)) {
                    if (isBindCard) {
                        StatWrapper.onEvent(DuPayMainActivity.this,
                                getString(R.string.statistics_click_bind_card_next_processed));
                    }
                    else {
                        StatWrapper.onEvent(DuPayMainActivity.this,
                                getString(R.string.statistics_click_new_card_next_processed));
                    }
                    closeVerifyDialog();
                    Intent intent = new Intent();
                    intent.setClassName(DuPayMainActivity.this, "com.baidu.umbrella.ui.activity.PaySuccessView");
                    // The processing text includes the status code so the user can look up the
                    // recharge record later.
                    intent.putExtra("showTxt", "支付处理中，状态码(" + statusCode + ")，请稍候查看充值记录确认是否充值成功");
                    intent.putExtra("key_apply_invoice_is_success", "false");
                    intent.putExtra("key_is_charging_status", true);
                    startActivity(intent);
                    finish();
                }
                else {
                    if (isBindCard) {
                        StatWrapper.onEvent(DuPayMainActivity.this,
                                getString(R.string.statistics_click_bind_card_next_fail));
                    }
                    else {
                        StatWrapper.onEvent(DuPayMainActivity.this,
                                getString(R.string.statistics_click_new_card_next_fail));
                    }
                    // 统计emi跳转到充值页 充值失败
                    if(TextUtils.equals(payFromExtra, "emi")) {
                        Utils.statEventWithCallCenterUser(DuPayMainActivity.this, R.string.statistics_emi_go_recharge_failed);
                    } else if(!TextUtils.isEmpty(payFromExtra)) {
                        StatWrapper.onEvent(DuPayMainActivity.this, payFromExtra + "跳转到充值页充值失败");
                    }
                }
            }
        }, new PayErrorCallBack() {
            @Override
            public void onReceivedPayError(String errMsg, long errNo) {
                // Codes that the failure callback turns into a result page get no error dialog
                // here.
                if (isPaying(errNo) || errNo == ALREADY_PAY_STATUS_CODE) {
                    return;
                }
                showDialogError("支付失败，原因：" + errMsg + "，状态码(" + errNo + ")");
            }
        });
    }

    /**
     * Returns true for the status codes treated as still processing. The long argument is boxed to
     * Long, and Long.equals compares values, so contains matches by number; the list is rebuilt on
     * each call.
     */
    private boolean isPaying(long statusCode) {
        List<Long> payStatusCodeList = new ArrayList<>();
        payStatusCodeList.add(92060400L);
        payStatusCodeList.add(92069299L);
        payStatusCodeList.add(92069251L);
        payStatusCodeList.add(92069244L);
        payStatusCodeList.add(92069227L);
        payStatusCodeList.add(9205001L);
        payStatusCodeList.add(92069252L);
        payStatusCodeList.add(92060415L);
        payStatusCodeList.add(92069252L);
        return payStatusCodeList.contains(statusCode);
    }

    private void setBindCardInfoLayoutVisible() {
        // Both new-card layouts follow one rule and the saved-card layout the opposite one, so
        // only one mode is visible at a time.
        unBindCardLyout.setVisibility(isBindCard ? View.GONE : View.VISIBLE);
        unBindCardLayout1.setVisibility(isBindCard ? View.GONE : View.VISIBLE);
        bindCardLayout.setVisibility(isBindCard ? View.VISIBLE : View.GONE);
    }

    // 弹出提示框
    private void showDialogError(String content) {
        UmbrellaDialogManager.showNormalImageDialog(this, "提示", -1, content,
                null, getString(R.string.yes), null, null);
    }

    /**
     * Creates the dialog on first use. The countdown starts only when the dialog is not yet
     * showing; when it is already showing, only the phone text is refreshed, because the resend
     * path starts its own countdown.
     */
    private void showVerifyDialog(String phone) {
        if (dialog == null) {
            dialog = new VerifyCodeDialog(this);
            dialog.setListener(verifyListener);
        }
        if (!dialog.isShowing()) {
            dialog.showForPhone(phone);
            dialog.startCountDown();
        }
        else {
            dialog.showForPhone(phone);
        }
    }

    private void closeVerifyDialog() {
        if (dialog == null) {
            return;
        }
        dialog.dismiss();
    }

    /* 重新发短信 */
    private void resendValidCode() {
        if (!isBindCard) {
            DxmGetDynNumRequest request = new DxmGetDynNumRequest();
            int cardType = 0;
            try {
                // If currentCardType is null or its code is not numeric, the exception is caught
                // and card type 0 is sent.
                cardType = Integer.valueOf(currentCardType.getCardType());
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            request.cardType = cardType;
            request.cardNo = bankCardNoView.mEditText.getText().toString();
            request.bankId = currentBank == null ? "" : currentBank.getBankId();
            request.cvv2 = saveCodeView.mEditText.getText().toString();
            // The expiry is sent only when both halves are chosen, as month text followed by year
            // text.
            if (currentMonth == null || currentYear == null) {
                request.validDate = "";
            }
            else {
                request.validDate = currentMonth.getDate() + currentYear.getDate();
            }
            request.cardName = nameOfCard.mEditText.getText().toString();
            request.idNo = idcard.mEditText.getText().toString();
            request.phone = phone.mEditText.getText().toString();
            request.isPayed = 0;
            dxmGetDynNumPresenter.queryDynNum(request);
        }
        else {
            DxmGetDynNumPlayedRequest request = new DxmGetDynNumPlayedRequest();
            request.isPayed = 1;
            request.cardNo = currentBankCardNo;
            dxmGetDynNumPresenter.queryDynNum(request);

        }
    }

    /**
     * Start and stop act only on a dialog that exists and is showing.
     */
    private void startDialogCountDown() {
        if (dialog != null && dialog.isShowing()) {
            dialog.startCountDown();
        }
    }

    private void stopDialogCountDown() {
        if (dialog != null && dialog.isShowing()) {
            dialog.stopCountDown();
        }
    }

    /**
     * 支付成功
     */
    private void paySuccessed() {
        closeVerifyDialog();
        final Intent intent = new Intent();
        intent.setClassName(DuPayMainActivity.this, "com.baidu.umbrella.ui.activity.PaySuccessView");
        intent.putExtra("showTxt", "查看[充值记录]");
        intent.putExtra("payFromExtra", payFromExtra);
        if (!TextUtils.isEmpty(orderId) && hasApplyReceipt) {
            if (applyInvoiceByPaymentPresenter == null) {
                applyInvoiceByPaymentPresenter = new ApplyInvoiceByPaymentPresenter(new NetCallBack<GetApplyInvoiceByPaymentResponse.Data>
                        () {
                    @Override
                    public void onReceivedData(GetApplyInvoiceByPaymentResponse.Data response) {
                        finishWaitingDialog();
                        intent.putExtra("key_apply_invoice_is_success", "true");
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onReceivedDataFailed(long statusCode) {
                        finishWaitingDialog();
                        intent.putExtra("key_apply_invoice_is_success", "false");
                        startActivity(intent);
                        finish();
                    }
                });
            }
            applyInvoiceByPaymentPresenter.applyInvoiceByPayment(orderId);
            StatWrapper.onEvent(this, getString(R.string.statistics_du_pay_has_receipt_success));
            // Card statistics here are split by isCreditCard on currentCardType.
            if (isCreditCard(currentCardType)) {
                StatWrapper.onEvent(this, getString(R.string.statistics_du_pay_credit_card_success));
            }
            else {
                StatWrapper.onEvent(this, getString(R.string.statistics_du_pay_debit_card_success));
            }
        }
        else {
            if (!hasApplyReceipt) {
                StatWrapper.onEvent(this, getString(R.string.statistics_du_pay_no_receipt_success));
            }
            if (isCreditCard(currentCardType)) {
                StatWrapper.onEvent(this, getString(R.string.statistics_du_pay_credit_card_fail));
            }
            else {
                StatWrapper.onEvent(this, getString(R.string.statistics_du_pay_debit_card_fail));
            }
            finishWaitingDialog();
            intent.putExtra("key_apply_invoice_is_success", "false");
            startActivity(intent);
            finish();
        }
        if (isBindCard) {
            StatWrapper.onEvent(this, getString(R.string.statistics_click_bind_card_next_success));
        }
        else {
            StatWrapper.onEvent(this, getString(R.string.statistics_click_new_card_next_success));
        }
    }

    /**
     * Next submits the typed code; get code restarts the countdown and asks for a new SMS.
     */
    private VerifyCodeDialog.VerifyCodeListener verifyListener = new VerifyCodeDialog.VerifyCodeListener() {
        @Override
        public void onClickNext(String verifyCode) {
            // The wait counter clamps at zero, so an extra finish only hides the spinner.
            finishWaitingDialog();
            submitPayOrder(verifyCode);
        }

        @Override
        public void onClickGetCode() {
            startDialogCountDown();
            resendValidCode();
            StatWrapper.onEvent(DuPayMainActivity.this, getString(R.string.statistics_click_resend_code));

        }
    };

    /**
     * An empty code does nothing. Bound mode sends the saved card number, order id and code;
     * new-card mode sends the full card details, and only credit cards carry the security code and
     * expiry, while debit cards send empty strings.
     */
    private void submitPayOrder(String validCode) {
        if (TextUtils.isEmpty(validCode)) {
            return;
        }
        if (isBindCard) {
            SubmitPayOfDuPayNoFirstRequest request = new SubmitPayOfDuPayNoFirstRequest();
            request.cardNo = currentBankCardNo;
            request.isPayed = 1;
            request.orderId = orderId;
            request.validCode = validCode;
            // This wait is shown directly, not counted in netNumber, and the submit callbacks
            // close it through finishWaitingDialog.
            showWaitingDialog();
            submitPayOfDuPayPresenter.submitPayNoFirst(request);
        }
        else {
            SubmitPayOfDuPayRequest request = new SubmitPayOfDuPayRequest();
            request.cardNo = TextUtils.isEmpty(bankCardNoView.mEditText.getText()) ? ""
                    : bankCardNoView.mEditText.getText().toString();
            request.isPayed = 0;
            request.orderId = orderId;
            request.validCode = validCode;
            request.bankId = currentBank == null ? "" : currentBank.getBankId();
            if (isCreditCard(currentCardType)) {
                request.cvv2 = TextUtils.isEmpty(saveCodeView.mEditText.getText()) ? ""
                        : saveCodeView.mEditText.getText().toString();
                if (currentMonth == null || currentYear == null) {
                    request.validDate = "";
                }
                else {
                    request.validDate = currentMonth.getDate() + currentYear.getDate();
                }
            }
            else {
                request.cvv2 = "";
                request.validDate = "";
            }
            request.cardName = TextUtils.isEmpty(nameOfCard.mEditText.getText()) ? ""
                    : nameOfCard.mEditText.getText().toString();
            request.idNo = TextUtils.isEmpty(idcard.mEditText.getText()) ? ""
                    : idcard.mEditText.getText().toString();
            request.phone = TextUtils.isEmpty(phone.mEditText.getText()) ? ""
                    : phone.mEditText.getText().toString();
            try {
                // If the type cannot be parsed, the exception is caught and cardType keeps its
                // default.
                request.cardType = Integer.valueOf(currentCardType.getCardType());
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            showWaitingDialog();
            submitPayOfDuPayPresenter.submitPay(request);
        }
        //emi跳转到充值页面后 发送充值 统计
        if(TextUtils.equals(payFromExtra, "emi")) {
            Utils.statEventWithCallCenterUser(DuPayMainActivity.this, R.string.statistics_emi_go_recharge_submit);
        } else if(!TextUtils.isEmpty(payFromExtra)) {
            StatWrapper.onEvent(this, payFromExtra + "跳转到充值页充值提交");
        }
    }

    /**
     * Parses the amount, rejects zero, negative or unparsable values with a toast, then builds the
     * bound or new-card pre-pay request. New-card input is checked after the request is filled,
     * field by field in form order, and the first failing field shows its toast and stops.
     */
    private void prePay() {
        final BigDecimal amount;
        try {
            // "0" or "-5" give signum 0 or -1 and show the must-be-positive toast; "abc" throws
            // NumberFormatException, which is caught and shows a system error.
            amount = new BigDecimal(chargeNumber.getText().toString().trim());
            if (amount.signum() <= 0) {
                LogUtil.D(TAG, "amount < 0" + amount);
                ConstantFunctions.setToastMessage(this, getString(R.string.kuai_qian_jinexuyaodayu0));
                return;
            }
        }
        catch (Exception exception) {
            LogUtil.E(TAG, "Can NOT parseFloat:" + chargeNumber.getText().toString());
            ConstantFunctions.setToastMessage(this, getString(R.string.system_errror));
            return;
        }
        if (isBindCard) {
            PrePayOfDuPayBindCardRequest request = new PrePayOfDuPayBindCardRequest();
            request.productId = productId;
            // The amount is parsed as a BigDecimal so it keeps its decimal digits exactly.
            // ROUND_DOWN then cuts it to two places: "12.345" becomes 12.34, never 12.35.
            request.amount = amount.setScale(2,
                    BigDecimal.ROUND_DOWN).doubleValue();
            request.cardNo = currentBankCardNo;
            request.isPayed = 1;
            startWaitDialog();
            prePayOfDuPayPresenter.prePay(request);
        }
        else {
            PrePayOfDuPayRequest request = new PrePayOfDuPayRequest();
            request.productId = productId;
            request.amount = amount.setScale(2,
                    BigDecimal.ROUND_DOWN).doubleValue();
            request.cardNo = bankCardNoView.mEditText.getText().toString();
            request.cardType = Integer.valueOf(currentCardType.getCardType());
            request.bankId = currentBank.getBankId();
            if (isCreditCard(currentCardType)) {
                request.cvv2 = saveCodeView.getEditText().getText().toString();
                if (currentMonth == null || currentYear == null) {
                    request.validDate = "";
                }
                else {
                    request.validDate = currentMonth.getDate() + currentYear.getDate();
                }
            }
            else {
                request.cvv2 = "";
                request.validDate = "";
            }
            request.cardName = nameOfCard.getEditText().getText().toString();
            request.idNo = idcard.getEditText().getText().toString();
            request.phone = phone.getEditText().getText().toString();
            // Order of checks: card number, then for credit the expiry and security code, then
            // name, ID number and phone.
            if (TextUtils.isEmpty(request.cardNo) || !PayInputValidator.isValidCardNo(request.cardNo)) {
                ConstantFunctions.setToastMessage(this, getString(R.string.du_valid_card_num));
                return;
            }
            if (isCreditCard(currentCardType)) {
                if (TextUtils.isEmpty(request.validDate) || !PayInputValidator.isValidCardDate(request.validDate)) { // 信用卡
                    ConstantFunctions.setToastMessage(this, getString(R.string.du_valid_card_date_num));
                    return;
                }
            }
            if (isCreditCard(currentCardType)) {
                if (TextUtils.isEmpty(request.cvv2) || !PayInputValidator.isValidCvv2(request.cvv2)) {
                    ConstantFunctions.setToastMessage(this, getString(R.string.du_valid_card_cvv2_num));
                    return;
                }
            }
            if (TextUtils.isEmpty(request.cardName) || !PayInputValidator.isValidCardName(request.cardName)) {
                ConstantFunctions.setToastMessage(this, getString(R.string.du_valid_card_name_num));
                return;
            }
            // The ID number must pass both the input validator and the identity pattern check.
            if (TextUtils.isEmpty(request.idNo) || !PayInputValidator.isValidIdNo(request.idNo)
                    || !IdentityUtils.isLegalPattern(request.idNo)) {
                ConstantFunctions.setToastMessage(this, getString(R.string.du_valid_id_num));
                return;
            }
            if (TextUtils.isEmpty(request.phone) || !PayInputValidator.isValidPhone(request.phone)) {
                ConstantFunctions.setToastMessage(this, getString(R.string.du_valid_phone_num));
                return;
            }
            startWaitDialog();
            prePayOfDuPayPresenter.prePay(request);
        }
    }

    /**
     * Converts the server's fund list for the picker: a placeholder with id -1 and the hint text
     * comes first, null funds are skipped, and a null or empty list gives null.
     */
    private List<WheelData> transUseOfFundsData(List<GetUseOfFundsResponse.ProductIdFund> useOfFundsList) {
        if (useOfFundsList != null && useOfFundsList.size() > 0) {
            List<WheelData> data = new ArrayList<>();
            data.add(new UseOfFundsItem(-1, "请选择"));
            for (GetUseOfFundsResponse.ProductIdFund fund : useOfFundsList) {
                if (fund == null) {
                    continue;
                }
                data.add(new UseOfFundsItem(fund.id, fund.title));
            }
            return data;
        }
        else {
            return null;
        }
    }

    /**
     * Picker entry for a fund use; it travels in Intent extras and is read back with
     * getSerializableExtra, hence the serialVersionUID.
     */
    public static class UseOfFundsItem implements WheelData, INonProguard {
        private static final long serialVersionUID = 1L;
        public int id; // 用途id
        public String name; // 用途名称

        public UseOfFundsItem(int id, String name) {
            this.id = id;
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
    }

    /**
     * Entry returned by the saved-card chooser; its name is compared with the "use new card" and
     * "exceeds limit" strings before its card fields are used.
     */
    public static class BindCardInfoItem implements WheelData, INonProguard {
        private static final long serialVersionUID = 1L;
        public int id;
        public String bankId;
        public String name;
        public int bankCardType;
        public String cardNo;

        public BindCardInfoItem(String bankId, String name, int bankCardType, String cardNo) {
            this.bankId = bankId;
            this.name = name;
            this.bankCardType = bankCardType;
            this.cardNo = cardNo;
        }

        @Override
        public int getId() {
            return id;
        }

        @Override
        public String getName() {
            return name;
        }
    }

    /**
     * Expiry picker entry: id is its list position, date is the text joined into validDate, name
     * is the label shown in the picker.
     */
    public static class ValidPeriodTimeItem implements WheelData, INonProguard {
        private static final long serialVersionUID = 1L;
        public int id;
        public String date;
        public String name;

        public ValidPeriodTimeItem(int id, String date, String name) {
            this.id = id;
            this.date = date;
            this.name = name;
        }

        public String getDate() {
            return date;
        }

        @Override
        public int getId() {
            return id;
        }

        @Override
        public String getName() {
            return name;
        }
    }

    /**
     * A null type or any code other than "1" counts as not credit.
     */
    private boolean isCreditCard(KuaiQianCardType cardType) {
        return cardType != null && String.valueOf(CREDIT_CARD_TYPE).equals(cardType.getCardType());
    }

    /**
     * A non-empty number that differs from lastCardNo starts a card-bin lookup; a repeated or
     * empty number opens the manual picker. Either way lastCardNo is updated, so a second tap on
     * the same number opens the picker.
     */
    private void onCardTypeClick() {
        Editable input = bankCardNoView.mEditText.getText();
        if (!TextUtils.isEmpty(input) && (TextUtils.isEmpty(lastCardNo) || !lastCardNo.equals(input.toString()))) { // 第一次输入卡号且卡号不为空或者与上次输入不同
            lastCardNo = input.toString();
            showWaitingDialog();
            getCardInfoPresenter.queryCardBin(input.toString());
        }
        else {
            lastCardNo = input.toString();
            showCardInfoChoiceWheelView();
        }
    };

    /**
     * Passes the amount, fund use, receipt flag and source tag so the new instance starts the same
     * recharge in new-card mode.
     */
    private void jumpToAddNewCardPayActivity() {
        Intent intent = new Intent();
        intent.putExtra("payFromExtra", payFromExtra);
        intent.putExtra("account_pay_money", String.valueOf(accountMoney));
        intent.putExtra("account_funds_use", accountFundsUse);
        intent.putExtra("account_apply_receipt", hasApplyReceipt);
        intent.putExtra("account_pay_add_new_card", true);
        intent.setClass(this, DuPayMainActivity.class);
        Navigator.startActivity(this, intent);
    }

    /**
     * The item view's tag holds its card number; any exception, such as a tag of another type, is
     * swallowed and no dialog is shown.
     */
    @Override
    public void onBindCardClickDeleted(View view) {
        StatWrapper.onEvent(this, getString(R.string.statistics_click_deleted_card));
        try {
            currentUnbindBankCardNo = (String) view.getTag();
            showDeleteBindDialog();
        }
        catch (Exception e) {
        }
    }

    /**
     * Confirming sends the unbind call for the card number stored when delete was pressed.
     */
    private void showDeleteBindDialog() {
        showNormalAutoDismissDialog(getString(R.string.du_pay_delete_bank),
                getString(R.string.du_pay_delete_bank_content), getString(R.string.cancle),
                getString(R.string.commit), null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showWaitingDialog();
                        unbindCardOfDuPayPresenter.unbindCard(currentUnbindBankCardNo);
                    }
                });
    }

    /**
     * Tapping the selected card does nothing (numbers compared ignoring case); otherwise the
     * matching saved card's id, number, type and phone become current, and every item is refreshed
     * to show the new selection.
     */
    @Override
    public void onBindCardClickSelected(View view) {
        try {
            String cardNoForSelected = (String) view.getTag();
            if (!TextUtils.isEmpty(currentBankCardNo) && cardNoForSelected.equalsIgnoreCase(currentBankCardNo)) {
                return;
            }
            GetBindCardOfDuPayResponse.Data data = BankCardUtils.findBindCard(cardNoForSelected, bindCardOfDuPayResponses);
            if (data != null) {
                currentBankId = data.bankId;
                currentBankCardNo = data.cardNo;
                currentBankCardType = data.cardType;
                currentPhone = data.phone;
            }
            updateBindCardItemView();
        }
        catch (Exception e) {
        }
    }

    /**
     * Expects each child of the card container to be a QuickBindCardItemView, as added by
     * resetBindCardContent.
     */
    private void updateBindCardItemView() {
        for (int i = 0; i < bindCardContentBg.getChildCount(); i++) {
            QuickBindCardItemView quickBindCardItemView = (QuickBindCardItemView) bindCardContentBg.getChildAt(i);
            quickBindCardItemView.setSelectedCardNo(currentBankCardNo);
            quickBindCardItemView.setEditing(bindCardEditing);
        }
    }

    /**
     * Clears and re-adds one item view per saved card, each marked against currentBankCardNo.
     */
    private void resetBindCardContent() {
        bindCardContentBg.removeAllViews();
        if (bindCardOfDuPayResponses != null && bindCardOfDuPayResponses.get(0) != null) {
            for (GetBindCardOfDuPayResponse.Data data : bindCardOfDuPayResponses) {
                QuickBindCardItemView quickBindCardItemView = new QuickBindCardItemView(this);
                quickBindCardItemView.setClickListener(this);
                bindCardContentBg.addView(quickBindCardItemView);
                quickBindCardItemView.bindData(data, currentBankCardNo);
            }
        }
    }

    /**
     * 从带绑卡信息的界面，到只有第一次支付的界面
     */
    private void changeUIForFirstPay() {
        isBindCard = false;
        setBindCardInfoLayoutVisible();
        currentBankId = "";
        currentBankCardType = -1;
        currentBankCardNo = "";
        bankCardNoView.mEditText.setText("");
        bankCardTypeView.setText("");
        nameOfCard.setText("");
        idcard.setText("");
        phone.setText("");
        creditLayout.setVisibility(View.GONE);
        validDateView.setText("");
        saveCodeView.mEditText.setText("");
        bankAndCardInfo = KuaiQianBankManager.loadNumericBanks();
    }

    /**
     * With no saved cards the current card fields are emptied and the container is cleared;
     * otherwise the first saved card becomes current.
     */
    private void setDefaultBindCard() {
        if (EmptyUtils.isEmpty(bindCardOfDuPayResponses)) {
            currentBankId = "";
            currentBankCardNo = "";
            currentBankCardType = 0;
            currentPhone = "";
            bindCardContentBg.removeAllViews();
        }
        else {
            GetBindCardOfDuPayResponse.Data data = bindCardOfDuPayResponses.get(0);
            if (data != null) {
                currentBankId = data.bankId;
                currentBankCardNo = data.cardNo;
                currentBankCardType = data.cardType;
                currentPhone = data.phone;
            }
        }
    }

    /**
     * Finds the item whose tag matches the deleted number (ignoring case) and removes it, and on
     * the way tells every item the current selection, since the unbind may have moved it.
     */
    private void deleteBindCardItemView(String deletedCardNo) {
        if (TextUtils.isEmpty(deletedCardNo)) {
            return;
        }
        QuickBindCardItemView view = null;
        for (int i = 0; i < bindCardContentBg.getChildCount(); i++) {
            QuickBindCardItemView	quickBindCardItemView = (QuickBindCardItemView) bindCardContentBg.getChildAt(i);
            if (quickBindCardItemView.getTag() != null) {
                try {
                    String noToDeleted = (String) quickBindCardItemView.getTag();
                    if (noToDeleted.equalsIgnoreCase(deletedCardNo)) {
                        view = quickBindCardItemView;
                    }
                }
                catch (Exception e) {
                }
            }
            quickBindCardItemView.setSelectedCardNo(currentBankCardNo);
        }
        bindCardContentBg.removeView(view);
    }

    // -------------dialog---------------
    private void startWaitDialog() {
        netNumber++;
        showWaitingDialog();
    }

    /**
     * The counter never drops below zero; the spinner hides when it reaches zero.
     */
    private void finishWaitingDialog() {
        netNumber--;
        if (netNumber <= 0) {
            netNumber = 0;
            hideWaitingDialog();
        }
    }

    /**
     * Maps type code 2 to the debit label and 1 to the credit label; any other code shows "-".
     */
    private String getBankTypeName(int type) {
        switch (type) {
            case DEBIT_CARD_TYPE:
                return DEBIT_CARD_NAME;
            case CREDIT_CARD_TYPE:
                return CREDIT_CARD_NAME;
            default: return "-";
        }
    }

}

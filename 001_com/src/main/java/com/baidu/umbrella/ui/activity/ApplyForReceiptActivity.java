/*
 * Drives the screen where a user applies for an invoice: it loads the invoice data and the saved
 * mailing address in parallel, fills the views, and keeps the apply button in step with what has
 * been entered. onCreate builds the title bar, reads the intent and binds views before initData
 * fires the two queries. Their callbacks set the two loaded flags and write the shared state
 * (receiptVat, receiptBody, receiptType, fund, isFirstTimeApply). setApplyEnable and the waiting
 * dialog act only once both flags are set. Applying either starts the submit screen directly or
 * first saves a changed address.
 */
package com.baidu.umbrella.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.commonlib.zenvedor.bean.ReceiptBean;
import com.baidu.commonlib.zenvedor.presenter.GetReceiptInfoPresenter;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.plugin.PluginManager;
import com.baidu.commonlib.melvilix.push.MelviLixPushManager;
import com.baidu.wolf.sdk.common.util.DensityUtil;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.StringUtils;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.lixianbao.bean.SerializableMap;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogManager;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogOnClickListener;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogParameter;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.mainuilib.R;
import com.baidu.uilib.melvilix.widget.HorizontalSelector;
import com.baidu.umbrella.bean.ConsigneeInfoResponse;
import com.baidu.umbrella.bean.GetConsigneeInfoResponse;
import com.baidu.umbrella.presenter.ConsigneeQueryPresenter;
import com.baidu.umbrella.presenter.ModifyConsigneeInfoPresenter;
import com.baidu.wolf.sdk.common.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Also serves as the click listener for the title bar buttons and the invoice hint row, all routed
 * through onClick by view id.
 */
public class ApplyForReceiptActivity extends UmbrellaBaseActiviy implements OnClickListener {

    private static final String TAG = ApplyForReceiptActivity.class.getSimpleName();

    /**
     * Intent extra keys read by the submit screen; startApplyForReceiptSubmitActivity fills each
     * one.
     */
    public static final String RECEIPT_TYPE = "receipt_type";
    public static final String RECEIPT_VAT_INT = "receipt_vat_int";
    public static final String RECEIPT_TYPE_INT = "receipt_type_int";
    public static final String RECEIPT_BODY_INT = "receipt_body_int";
    public static final String RECEIPT_TITLE = "receipt_title";
    public static final String RECEIPT_CHILD_ITEM = "receipt_child_item";
    public static final String RECEIPT_ITEM = "receipt_item";
    public static final String RECEIPT_FUND = "receipt_fund";
    public static final String RECEIPT_FUND_DOUBLE = "receipt_fund_double";
    public static final String RECEIPT_RECIPIENT = "receipt_recipient";
    public static final String RECEIPT_PHONE = "receipt_phone";
    public static final String RECEIPT_POSTCODE = "receipt_postcode";
    public static final String RECEIPT_ADDRESS = "receipt_address";
    public static final String RECEIPT_VAT_NUMBER = "receipt_vat_number";
    public static final String RECEIPT_VAT_ADDRESS = "receipt_vat_address";
    public static final String RECEIPT_VAT_PHONE = "receipt_vat_phone";
    public static final String RECEIPT_VAT_BANK = "receipt_vat_bank";
    public static final String RECEIPT_VAT_BANKNUMBER = "receipt_vat_banknumber";
    public static final String RECEIPT_EMAILADDRESS = "receipt_emailAddress";

    /**
     * Codes compared against receiptBody in switchPage and isApplyValid; the first group selects
     * the postal or email layout and required fields.
     */
    public static final int RECEIPTBODY_PAGE = 2;
    public static final int RECEIPTBODY_ZHUANYONG = 3;
    public static final int RECEIPTBODY_ELE = 5;
    /**
     * Values of receiptType. They are mapped to cost labels by getSelectedReceiptItemName and to
     * money rows by switchPage.
     */
    public static final int RECEIPTTYPE_TEC = 1;
    public static final int RECEIPTTYPE_AD = 2;
    public static final int RECEIPTTYPE_TUI = 3;
    /**
     * Values of receiptVat taken from the invoice response; the no-number value makes the apply
     * button ask for confirmation first.
     */
    public static final int RECEIPTVAT_NO = 0;
    public static final int RECEIPTVAT_NOR = 1;
    public static final int RECEIPTVAT_SPE = 2;

    /**
     * Request code for the submit screen; a RESULT_OK answer to it closes this screen as well.
     */
    public static final int REQUEST_FOR_RECEIPT_SUBMIT = 1;

    /**
     * Smallest amount that may be applied for: a lower fund shows costHint100 and keeps the apply
     * button disabled.
     */
    private static final float cost100 = 100.0f;

    private static final String WEEX_PAGE_RECEIPT = "FCReceiptRecordListPage";


    /**
     * The first two presenters run once from initData; the modify presenter is only called from
     * realApplyForReceipt when the address differs from the cached one.
     */
    private ConsigneeQueryPresenter getConsigneeInfoPresenter;
    private GetReceiptInfoPresenter getReceiptInfoPresenter;
    private ModifyConsigneeInfoPresenter presenter;
    /**
     * Cached address: filled by the query callback and overwritten by a successful modify, so an
     * unchanged address can skip the modify request.
     */
    private GetConsigneeInfoResponse getConsigneeInfoResponse;
    private ReceiptBean receiptResponse;
    private static final String METHOD_NAME = "modConsigneeInfo";


    private TextView backTitle;
    private TextView recordTitle;
    private TextView callbackTitle;
    private TextView title;
    private TextView receiptUsername;
    private TextView receiptName;
    private TextView receiptTechnologyCost;
    private TextView receiptChildItem;
    private TextView vatNumber;
    private TextView vatAddress;
    private TextView vatPhone;
    private TextView vatBank;
    private TextView vatBankNumber;
    private TextView firstApplyHint;
    private TextView postTitle;
    private TextView costHint100;
    private TextView receiptTypeSelectorTxt;
    private EditText receiptRecipient;
    private EditText receiptTelephone;
    private EditText receiptPostcode;
    private EditText receiptAddress;
    private EditText receiptEmail;
    private Button receiptApply;
    private LinearLayout receiptItemContainer;
    private HorizontalSelector receiptTypeSelector;
    private RelativeLayout receiptItemHint;

    private View postLayout;
    private View emailLayout;
    private View vatTitle;
    private View vatLayout;
    private View vatLayoutAddress;
    private View vatLayoutPhone;
    private View vatLayoutBank;
    private View vatLayoutBankNumber;
    private View receiptTypeLayout;

    /**
     * Each flag is set once its query answers, with success or failure; both must be true before
     * the waiting dialog closes and before the apply button is evaluated.
     */
    private boolean isGetConsigneeInfoFlag = false;
    private boolean isGetReceiptInfoFlag = false;
    /**
     * Stops a second error dialog when both queries fail; cleared again in onStart.
     */
    private boolean isShowErrorDailog = false;

    /**
     * Invoice choices shown on screen; switchPage and the two query callbacks keep these in step
     * with the views.
     */
    private int receiptVat = RECEIPTVAT_NO;
    private int receiptType;
    private int receiptBody;
    private String receiptHint;
    /**
     * Amount still open for the chosen cost type, written by setMoneyText and reset to 0 by
     * switchPage before it searches the receipts.
     */
    private double fund = 0.0;
    /**
     * Starts as true, so the button stays disabled and the first-apply hint shows unless the
     * invoice response says otherwise.
     */
    private boolean isFirstTimeApply = true;

    /**
     * Caller tag from the intent, passed on unchanged to the submit screen.
     */
    private String fromType = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setTitleBar must run before initData, which shows or hides callbackTitle, and initView
        // must run before initData because its callbacks write into the bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apply_for_receipt_layout);
        setTitleBar();

        parseIntent();
        initView();
        initData();
    }

    /**
     * A missing intent keeps fromType as the empty string; a missing extra makes it null, which
     * TextUtils.equals handles.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        fromType = intent.getStringExtra("key_from_extra");

        if(TextUtils.equals(fromType,"value_from_emi")) {
            //统计emi点击申请开发票的人数
            Utils.statEventWithCallCenterUser(this, R.string.statistics_emi_go_apply_invoice);
        }
    }

    /**
     * Used when only one delivery form is available: the selector is hidden and the fixed label
     * shown instead, while the selector's index still records the choice.
     */
    private void switchSelectorToTxt(HorizontalSelector selector, TextView txtSelector,
            int resId) {
        selector.setVisibility(View.GONE);
        txtSelector.setVisibility(View.VISIBLE);
        txtSelector.setText(resId);
    }

    /**
     * Keeps the shown amount and fund together, so the limit check in isApplyValid sees the same
     * value as the text. With 250.5 the text becomes the formatted number plus the currency sign
     * and fund becomes 250.5.
     */
    private void setMoneyText(double money) {
        receiptTechnologyCost.setText(Utils.getMoneyNumber(money) + "元");
        fund = money;
    }

    private void initData() {
        // The waiting dialog is closed by isCloseWaitDialog only after both queries below have
        // answered.
        showWaitingDialog();

        // Logins from a callback SMS of scene 2 are counted by sender and get the callback button
        // in the title bar.
        if (DataManager.getInstance().isLoginByCallbackSms && DataManager.getInstance()
                .sceneTypeByCallbackSms == 2) {

            int sendFrom = DataManager.getInstance().sendFromByCallbackSms;

            if (sendFrom == 2) {
                Utils.statEvent(this, getString(R.string.callback_receipt_auto));
            } else if (sendFrom == 1) {
                Utils.statEvent(this, getString(R.string.callback_receipt_cs));


            }

            callbackTitle.setVisibility(View.VISIBLE);
        } else {
            callbackTitle.setVisibility(View.GONE);
        }

        getReceiptInfoPresenter = new GetReceiptInfoPresenter(new NetCallBack<ReceiptBean>() {

            @Override
            public void onReceivedData(final ReceiptBean data) {

                // Marked loaded even on null data, so the other query alone can still close the
                // waiting dialog.
                isGetReceiptInfoFlag = true;

                if (data == null) {
                    isCloseWaitDialog();
                    return;
                }
                receiptResponse = data;

                // The hint text comes from the tips block; with no tips it stays empty and the
                // hint row does nothing.
                receiptHint =
                        (receiptResponse.tips == null) ? "" : receiptResponse.tips.invType;

                receiptUsername.setText(DataManager.getInstance().getUserName());
                if (data.title != null) {
                    receiptName.setText(data.title.trim());
                }


                isFirstTimeApply = data.firstTimeApply;

                // With no receipt rows the VAT and body setup is skipped; setApplyEnable then
                // finds fund at 0 below the limit and keeps the button disabled.
                if (receiptResponse.receipts == null || receiptResponse.receipts.size() == 0) {
                    setApplyEnable();
                    isCloseWaitDialog();
                    return;
                }

                receiptVat = data.vat_type;
                // Ordinary VAT shows only the tax number; special VAT fills the address, phone,
                // bank and account rows too; no number hides the whole VAT block.
                switch (data.vat_type) {
                    case RECEIPTVAT_NO:
                        vatLayout.setVisibility(View.GONE);
                        vatTitle.setVisibility(View.GONE);
                        break;
                    case RECEIPTVAT_NOR:
                        if (receiptResponse != null) {
                            vatNumber.setText(receiptResponse.vat_code);
                        }
                        vatLayoutAddress.setVisibility(View.GONE);
                        vatLayoutPhone.setVisibility(View.GONE);
                        vatLayoutBank.setVisibility(View.GONE);
                        vatLayoutBankNumber.setVisibility(View.GONE);
                        break;
                    case RECEIPTVAT_SPE:
                        if (receiptResponse != null) {
                            vatNumber.setText(receiptResponse.vat_code);
                            vatAddress.setText(receiptResponse.vat_address);
                            vatPhone.setText(receiptResponse.vat_phone);
                            vatBank.setText(receiptResponse.vat_bank);
                            vatBankNumber.setText(receiptResponse.vat_bank_acct);
                        }

                        break;
                }


                // Builds a bit set of the invoice kinds offered: 4 for special VAT, 2 for paper
                // ordinary VAT, 1 for electronic ordinary VAT.
                int result = 0;
                for (ReceiptBean.ReceiptItem item : receiptResponse.receipts) {
                    if (item == null) {
                        continue;
                    }
                    if (item.subtype == ReceiptBean.ReceiptSubType.ZENGZHISHUI_ZHUANGYONG
                            .getValue()) {
                        result |= 4;
                    }
                    if (item.subtype
                            == ReceiptBean.ReceiptSubType.ZENGZHISHUI_PUTONG.getValue()) {
                        result |= 2;
                    }
                    if (item.subtype == ReceiptBean.ReceiptSubType.ZENGZHISHUI_PUTONGELE
                            .getValue()) {
                        result |= 1;
                    }
                }
                // One kind offered replaces the selector by a fixed label; both ordinary kinds
                // (2|1 = 3) keep the selector so the user can switch, preset to the second item.
                // Other sums, such as 6 or 0, match no case and leave receiptBody and the labels
                // unchanged.
                switch (result) {
                    case 4:
                        receiptBody = ReceiptBean.ReceiptSubType.ZENGZHISHUI_ZHUANGYONG.getValue();
                        receiptChildItem.setText(R.string.zengzhishui_zhuanyong);
                        receiptTypeLayout.setVisibility(View.GONE);
                        break;
                    case 2:
                        receiptBody = ReceiptBean.ReceiptSubType.ZENGZHISHUI_PUTONG.getValue();
                        receiptChildItem.setText(R.string.zengzhishui_putong);

                        receiptTypeSelector.setSelectedIndex(0);
                        switchSelectorToTxt(receiptTypeSelector, receiptTypeSelectorTxt,
                                R.string.apply_receipt_type_page);
                        break;
                    case 3:
                        receiptBody = ReceiptBean.ReceiptSubType.ZENGZHISHUI_PUTONGELE.getValue();

                        receiptTypeSelector.setSelectedIndex(1);
                        receiptChildItem.setText(R.string.zengzhishui_putong);

                        break;
                    case 1:
                        receiptBody = ReceiptBean.ReceiptSubType.ZENGZHISHUI_PUTONGELE.getValue();

                        receiptTypeSelector.setSelectedIndex(1);
                        switchSelectorToTxt(receiptTypeSelector, receiptTypeSelectorTxt,
                                R.string.apply_receipt_type_ele);
                        receiptChildItem.setText(R.string.zengzhishui_putong);

                        break;
                }

                // Runs after receiptBody is set, because it ends with switchPage, which picks the
                // address or email layout from that value.
                setReceiptItemLayout(receiptResponse.display, receiptResponse.selected);

                setApplyEnable();

                isCloseWaitDialog();
            }

            @Override
            public void onReceivedDataFailed(long errorno) {
                isGetReceiptInfoFlag = true;
                isCloseWaitDialog();
                showErrorDialog();
            }
        });
        getReceiptInfoPresenter.getReceiptInfo();

        getConsigneeInfoPresenter = new ConsigneeQueryPresenter(
                new NetCallBack<GetConsigneeInfoResponse>() {
                    @Override
                    public void onReceivedData(GetConsigneeInfoResponse response) {
                        isGetConsigneeInfoFlag = true;

                        // Only the first address of the first data entry is used; any missing
                        // level counts as having no saved address.
                        if (response == null || response.data == null
                                || response.data.size() == 0
                                || response.data.get(0).ret_data == null
                                || response.data.get(0).ret_data.size() == 0) {
                            // Even without an address the flag is set and the button re-evaluated,
                            // so paper invoices then wait for the user to type the fields.
                            setApplyEnable();
                            isCloseWaitDialog();
                            return;
                        }
                        getConsigneeInfoResponse = response;
                        GetConsigneeInfoResponse.AddressInfo addressInfo = response.data.get(0).ret_data.get(0);
                        if (addressInfo.name != null) {
                            receiptRecipient.setText(addressInfo.name.trim());
                        }
                        if (addressInfo.phone != null) {
                            receiptTelephone.setText(addressInfo.phone.trim());
                        }
                        if (addressInfo.postcode != null) {
                            receiptPostcode.setText(addressInfo.postcode.trim());
                        }
                        if (addressInfo.address != null) {
                            receiptAddress.setText(addressInfo.address.trim());
                        }

                        setApplyEnable();
                        isCloseWaitDialog();
                    }

                    @Override
                    public void onReceivedDataFailed(long errorno) {
                        isGetConsigneeInfoFlag = true;
                        isCloseWaitDialog();
                        showErrorDialog();
                    }
                });

        // Push tracking data is read from the same launching intent.
        getConsigneeInfoPresenter.queryConsigneeInfo();

        MelviLixPushManager.getInstance().sendTracker(getIntent());


        presenter = new ModifyConsigneeInfoPresenter(
                new NetCallBack<ConsigneeInfoResponse>() {
                    @Override
                    public void onReceivedData(ConsigneeInfoResponse data) {
                        // Empty answers are dropped silently; only an explicit false result shows
                        // the error toast.
                        if (data == null || data.data == null) {
                            return;
                        }
                        if (data.data.size() <= 0) {
                            return;
                        }

                        ConsigneeInfoResponse.ConsigneeInfoResponseData responseData = data.data.get(0);
                        if (responseData == null || !responseData.ret_data) {
                            ToastUtil.showToast(getBaseContext(), getString(R.string.modify_receipt_error));
                            return;
                        }
                        // Builds any missing level of the cached response, so the entered address
                        // can be stored as its first entry. The next apply with the same fields
                        // then skips this request.
                        if (getConsigneeInfoResponse == null) {
                            getConsigneeInfoResponse = new GetConsigneeInfoResponse();
                        }
                        if (getConsigneeInfoResponse.data == null) {
                            getConsigneeInfoResponse.data = new ArrayList<>();
                        }
                        if (getConsigneeInfoResponse.data.size() == 0 || getConsigneeInfoResponse.data.get(0)
                                == null) {
                            getConsigneeInfoResponse.data.clear();
                            getConsigneeInfoResponse.data.add(new GetConsigneeInfoResponse.AddressData());
                        }
                        if (getConsigneeInfoResponse.data.get(0).ret_data == null) {
                            getConsigneeInfoResponse.data.get(0).ret_data = new ArrayList<>();
                        }
                        if (getConsigneeInfoResponse.data.get(0).ret_data.size() == 0
                                || getConsigneeInfoResponse.data.get(0).ret_data.get(0) == null) {
                            getConsigneeInfoResponse.data.get(0).ret_data.clear();
                            getConsigneeInfoResponse.data.get(0).ret_data.add(new GetConsigneeInfoResponse.AddressInfo());
                        }

                        getConsigneeInfoResponse.data.get(0).ret_data
                                .get(0).name = receiptRecipient.getText().toString().trim();
                        getConsigneeInfoResponse.data.get(0).ret_data
                                .get(0).phone = receiptTelephone.getText().toString().trim();
                        getConsigneeInfoResponse.data.get(0).ret_data
                                .get(0).postcode = receiptPostcode.getText().toString().trim();
                        getConsigneeInfoResponse.data.get(0).ret_data
                                .get(0).address = receiptAddress.getText().toString().trim();

                        // The submit screen is opened only after the server confirms the address
                        // change.
                        startApplyForReceiptSubmitActivity();
                    }

                    @Override
                    public void onReceivedDataFailed(long errorno) {
                        ToastUtil.showToast(getBaseContext(), getString(R.string.modify_receipt_error));
                    }
                });

        // Prefills the email last used for an electronic invoice, saved by realApplyForReceipt
        // under the same key. The text watcher fires, but setApplyEnable returns early while a
        // query is still pending.
        receiptEmail.setText(Utils.getSharedPreferencesValue(getApplicationContext(),
                "FCReceiptApplyEmailCacheKey"));
    }

    /**
     * Packs every choice and field for the submit screen. RECEIPT_FUND carries the shown text with
     * its currency sign, and RECEIPT_FUND_DOUBLE carries the raw amount. RECEIPT_TYPE is the
     * selector's current label even when the selector is hidden behind the fixed text.
     */
    private void startApplyForReceiptSubmitActivity() {
        Intent intent = new Intent(ApplyForReceiptActivity.this,
                ApplyForReceiptSubmitActivity.class);

        intent.putExtra(RECEIPT_VAT_INT, receiptVat);
        intent.putExtra(RECEIPT_TYPE_INT, receiptType);
        intent.putExtra(RECEIPT_BODY_INT, receiptBody);
        intent.putExtra("key_from_extra", fromType);

        intent.putExtra(RECEIPT_TITLE, receiptName.getText().toString().trim());
        intent.putExtra(RECEIPT_CHILD_ITEM, receiptChildItem.getText().toString().trim());
        intent.putExtra(RECEIPT_TYPE, receiptTypeSelector.getSelectedItem().getText().toString().trim());
        intent.putExtra(RECEIPT_ITEM, getSelectedReceiptItemName(receiptType));
        intent.putExtra(RECEIPT_FUND, receiptTechnologyCost.getText().toString().trim());
        intent.putExtra(RECEIPT_FUND_DOUBLE, fund);
        intent.putExtra(RECEIPT_VAT_NUMBER, vatNumber.getText().toString().trim());
        intent.putExtra(RECEIPT_VAT_ADDRESS, vatAddress.getText().toString().trim());
        intent.putExtra(RECEIPT_VAT_PHONE, vatPhone.getText().toString().trim());
        intent.putExtra(RECEIPT_VAT_BANK, vatBank.getText().toString().trim());
        intent.putExtra(RECEIPT_VAT_BANKNUMBER, vatBankNumber.getText().toString().trim());
        intent.putExtra(RECEIPT_RECIPIENT, receiptRecipient.getText().toString().trim());
        intent.putExtra(RECEIPT_PHONE, receiptTelephone.getText().toString().trim());
        intent.putExtra(RECEIPT_POSTCODE, receiptPostcode.getText().toString().trim());
        intent.putExtra(RECEIPT_ADDRESS, receiptAddress.getText().toString().trim());
        intent.putExtra(RECEIPT_EMAILADDRESS, receiptEmail.getText().toString().trim());
        startActivityForResult(intent, REQUEST_FOR_RECEIPT_SUBMIT);
    }

    /**
     * A successful submit closes this screen too; cancelling leaves it open with the cached
     * address updated.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FOR_RECEIPT_SUBMIT && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    private void initView() {
        receiptUsername = (TextView) findViewById(R.id.receipt_username);
        receiptName = (TextView) findViewById(R.id.receipt_name);
        receiptChildItem = (TextView) findViewById(R.id.receipt_child_item);
        receiptTypeSelectorTxt = (TextView) findViewById(R.id.apply_receipt_type_widget_txt);
        receiptTypeSelector = (HorizontalSelector) findViewById(R.id.apply_receipt_type_widget);
        firstApplyHint = (TextView) findViewById(R.id.first_apply_receipt_hint);
        receiptItemContainer = (LinearLayout) findViewById(R.id.receipt_item_container);
        receiptItemHint = (RelativeLayout) findViewById(R.id.receipt_item_hint);
        receiptItemHint.setOnClickListener(this);

        // Index 0 is the paper invoice and index 1 the electronic one; the listener and the query
        // callback both depend on that order.
        List<HorizontalSelector.SelectorItem> types = new ArrayList<HorizontalSelector.SelectorItem>();

        types.add(new HorizontalSelector.TextItem("纸质发票"));
        types.add(new HorizontalSelector.TextItem("电子发票"));


        receiptTypeSelector.setItems(types);
        receiptTypeSelector
                .setChangeListener(new HorizontalSelector.OnSelectionChangeListener() {

                    @Override
                    public void onItemSelect(HorizontalSelector selector, int index) {
                        // Changing the delivery form keeps the cost type and refreshes the layout
                        // and amount through switchPage.
                        switch (index) {
                            case 0:
                                switchPage(ReceiptBean.ReceiptSubType.ZENGZHISHUI_PUTONG.getValue(), receiptType);
                                break;
                            case 1:
                                switchPage(ReceiptBean.ReceiptSubType.ZENGZHISHUI_PUTONGELE.getValue(), receiptType);
                                break;
                            default:
                                break;
                        }
                    }
                });

        receiptTechnologyCost = (TextView) findViewById(R.id.apply_receipt_money);

        receiptRecipient = (EditText) findViewById(R.id.receipt_recipient);
        receiptTelephone = (EditText) findViewById(R.id.receipt_telephone);
        receiptPostcode = (EditText) findViewById(R.id.receipt_postcode);
        receiptAddress = (EditText) findViewById(R.id.receipt_address);

        costHint100 = (TextView) findViewById(R.id.cost_hint_100);

        postTitle = (TextView) findViewById(R.id.receive_type);
        postLayout = findViewById(R.id.post_address_layout);
        emailLayout = findViewById(R.id.email_address_layout);
        receiptTypeLayout = findViewById(R.id.receipt_type_layout);
        receiptEmail = (EditText) findViewById(R.id.apply_receipt_email);

        vatLayout = findViewById(R.id.vat_layout);
        vatTitle = findViewById(R.id.zengzhishui_receipt_vat_title);
        vatLayoutAddress = findViewById(R.id.vat_layout_address);
        vatLayoutPhone = findViewById(R.id.vat_layout_phone);
        vatLayoutBank = findViewById(R.id.vat_layout_bank);
        vatLayoutBankNumber = findViewById(R.id.vat_layout_banknumber);
        vatNumber = (TextView) findViewById(R.id.apply_receipt_vat_number);
        vatAddress = (TextView) findViewById(R.id.apply_receipt_vat_address);
        vatPhone = (TextView) findViewById(R.id.apply_receipt_vat_phonenumber);
        vatBank = (TextView) findViewById(R.id.apply_receipt_vat_bank);
        vatBankNumber = (TextView) findViewById(R.id.apply_receipt_vat_banknumber);

        receiptApply = (Button) findViewById(R.id.receipt_apply);

        // With a VAT number the request goes straight on. Without one a dialog asks first: the
        // left button closes the screen and the right button applies anyway.
        receiptApply.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                StatWrapper
                        .onEvent(ApplyForReceiptActivity.this,
                                getString(R.string.account_statistics_apply_for_receipt_button_click));
                if (receiptVat != RECEIPTVAT_NO) {
                    realApplyForReceipt();
                    return;
                }

                Utils.statEvent(ApplyForReceiptActivity.this,
                        getString(R.string.account_statistics_apply_for_receipt_button_click_novat));
                UmbrellaDialogParameter weexDialogParameter = new UmbrellaDialogParameter();
                weexDialogParameter.title = getString(R.string.suggestion);
                weexDialogParameter.content = getString(R.string.receipt_vat_number_hint);
                weexDialogParameter.setLeftButton(getString(R.string.receipt_vat_number_cancle),
                        new UmbrellaDialogOnClickListener() {
                            @Override
                            public void onClick(int which, Object arg1) {
                                finish();
                            }
                        });
                weexDialogParameter.setRightButton(getString(R.string.receipt_vat_number_confirm),
                        new UmbrellaDialogOnClickListener() {
                            @Override
                            public void onClick(int which, Object arg1) {
                                realApplyForReceipt();
                            }
                        });
                UmbrellaDialogManager.showDialogInActivity(
                        ApplyForReceiptActivity.this, weexDialogParameter);
            }
        });

        // Every edit of the address or email fields re-checks whether applying is allowed.
        TextWatcher textWatch = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                setApplyEnable();
            }
        };

        receiptRecipient.addTextChangedListener(textWatch);
        receiptTelephone.addTextChangedListener(textWatch);
        receiptPostcode.addTextChangedListener(textWatch);
        receiptAddress.addTextChangedListener(textWatch);
        receiptEmail.addTextChangedListener(textWatch);
    }

    /**
     * Adds one button per cost type, spread evenly over the row, and preselects the type the
     * server marked as selected. An empty list adds nothing and leaves receiptType unchanged.
     */
    private void setReceiptItemLayout(List<Integer> items, int selected) {
        if (items == null || items.size() <= 0) {
            return;
        }

        for (int i = 0; i < items.size(); i++) {
            final Button btn = new Button(this);
            btn.setText(getSelectedReceiptItemName(items.get(i)));
            setColor(btn, (items.get(i) == selected));
            btn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selection is found by comparing labels, so each cost type needs a distinct
                    // label; the matched label sets receiptType.
                    for (int i = 0; i < receiptItemContainer.getChildCount(); i++) {
                        Button tmp = (Button) receiptItemContainer.getChildAt(i);
                        boolean isSelected = tmp.getText().equals(btn.getText());
                        setColor(tmp, isSelected);
                        if (isSelected) {
                            if (getString(R.string.technology_cost).equals(tmp.getText())) {
                                receiptType = RECEIPTTYPE_TEC;
                            } else if (getString(R.string.ads_cost).equals(tmp.getText())) {
                                receiptType = RECEIPTTYPE_AD;
                            } else if (getString(R.string.tui_cost).equals(tmp.getText())) {
                                receiptType = RECEIPTTYPE_TUI;
                            }

                        }
                    }
                    switchPage(receiptBody, receiptType);
                }
            });
            // Each button gets an equal share of the screen width after two 12-unit side insets
            // and a 15-unit gap between neighbours. If dip2px gives 36 and 45 on a 1080-wide
            // screen with 3 items, each is (1080 - 72 - 90) / 3 = 306.
            btn.setWidth((Utils.getScreenWidth(this) - DensityUtil
                    .dip2px(this, 12) * 2 - DensityUtil
                    .dip2px(this, 15) * (items.size() - 1)) / items
                    .size());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            if (i != 0) {
                params.leftMargin = DensityUtil.dip2px(this, 15);
            }
            receiptItemContainer.addView(btn, params);
        }
        // switchPage then fills the amount for the preselected type and re-checks the button.
        receiptType = selected;
        switchPage(receiptBody, receiptType);

    }

    /**
     * Unknown ids give an empty label; for example the submit intent's RECEIPT_ITEM is empty when
     * receiptType was never set.
     */
    private String getSelectedReceiptItemName(int id) {
        switch (id) {
            case RECEIPTTYPE_TEC:
                return getString(R.string.technology_cost);
            case RECEIPTTYPE_AD:
                return getString(R.string.ads_cost);
            case RECEIPTTYPE_TUI:
                return getString(R.string.tui_cost);
            default:
                return "";
        }
    }

    private void setColor(Button btn, boolean isSelected) {
        if (btn != null) {
            btn.setTextColor(
                    (isSelected) ? ContextCompat.getColor(this, R.color.color_white)
                            : ContextCompat.getColor(this, R.color.color_black));
            btn.setBackgroundResource((isSelected) ? R.drawable.shape_receipt_select_bg
                    : R.drawable.shape_receipt_default_bg);
        }
    }

    /**
     * Paper and special VAT invoices need the mailing address. If the trimmed fields equal the
     * cached address the submit screen opens at once. Otherwise the modify request is sent, and
     * its callback opens the submit screen. Electronic invoices store the email for next time and
     * go on. Any other body value does nothing.
     */
    private void realApplyForReceipt() {
        if (receiptBody == ReceiptBean.ReceiptSubType.ZENGZHISHUI_PUTONG.getValue()
                || receiptBody == ReceiptBean.ReceiptSubType.ZENGZHISHUI_ZHUANGYONG.getValue()) {
            if (getConsigneeInfoResponse != null && getConsigneeInfoResponse.data != null
                    && getConsigneeInfoResponse.data.size() > 0
                    && getConsigneeInfoResponse.data.get(0) != null
                    && getConsigneeInfoResponse.data.get(0).ret_data != null
                    && getConsigneeInfoResponse.data.get(0).ret_data.size() > 0
                    && getConsigneeInfoResponse.data.get(0).ret_data.get(0) != null) {
                GetConsigneeInfoResponse.AddressInfo addressDetail = getConsigneeInfoResponse.data.get(0).ret_data.get(0);
                if (receiptRecipient.getText().toString().trim().equals(addressDetail.name)
                        && receiptTelephone.getText().toString().trim()
                        .equals(addressDetail.phone)
                        && receiptPostcode.getText().toString().trim()
                        .equals(addressDetail.postcode)
                        && receiptAddress.getText().toString().trim()
                        .equals(addressDetail.address)) {
                    startApplyForReceiptSubmitActivity();
                    return;
                }
            }

            if (presenter != null) {
                StatWrapper.onEvent(ApplyForReceiptActivity.this,
                        getString(R.string.account_statistics_update_recipient_info));
                presenter.modifyConsigneeInfo(METHOD_NAME,
                        receiptRecipient.getText().toString().trim(),
                        receiptTelephone.getText().toString().trim(),
                        receiptPostcode.getText().toString().trim(),
                        receiptAddress.getText().toString().trim());
            }

        } else if (receiptBody == ReceiptBean.ReceiptSubType.ZENGZHISHUI_PUTONGELE.getValue()) {
            Utils.saveSharedPreferencesValue(
                    DataManager.getInstance().getContext(),
                    "FCReceiptApplyEmailCacheKey", receiptEmail
                            .getText().toString().trim());
            startApplyForReceiptSubmitActivity();
        }
    }

    /**
     * An empty hint falls back to the default hint text; the single button's handler is empty.
     */
    private void showHintDialog(String hint) {
        UmbrellaDialogParameter dialogParameter = new UmbrellaDialogParameter();
        dialogParameter.title = getString(R.string.receipt_hint_title);
        dialogParameter.content = TextUtils.isEmpty(hint) ? getString(R.string.receipt_item_hint_content) : hint;
        dialogParameter.setMidButton(getString(R.string.commit),
                new UmbrellaDialogOnClickListener() {

                    @Override
                    public void onClick(int which, Object obj) {

                    }

                }
        );
        UmbrellaDialogManager.showDialogInApp(dialogParameter);
    }

    /**
     * The waiting dialog is hidden even when no new error dialog is shown; confirming closes the
     * screen, and the left handler is empty.
     */
    private void showErrorDialog() {
        hideWaitingDialog();
        if (isShowErrorDailog) {
            return;
        }
        UmbrellaDialogParameter weexDialogParameter = new UmbrellaDialogParameter();
        weexDialogParameter.title = getString(R.string.get_content_error_title);
        weexDialogParameter.content = getString(R.string.get_content_error);
        weexDialogParameter.setRightButton(getString(R.string.commit),
                new UmbrellaDialogOnClickListener() {

                    @Override
                    public void onClick(int which, Object obj) {
                        finish();
                    }

                }
        );
        weexDialogParameter.setLeftButton(getString(R.string.cancle),
                new UmbrellaDialogOnClickListener() {

                    @Override
                    public void onClick(int which, Object obj) {

                    }

                }
        );
        UmbrellaDialogManager.showDialogInApp(weexDialogParameter);
        isShowErrorDailog = true;
    }

    /**
     * Re-allows one error dialog each time the screen starts.
     */
    @Override
    protected void onStart() {
        super.onStart();
        isShowErrorDailog = false;
    }

    /**
     * Empty text and the "--" placeholder both count as missing.
     */
    private boolean isValid(String str) {
        return !TextUtils.isEmpty(str) && !str.equals("--");
    }


    /**
     * A first-time applicant can never apply here. Otherwise the title and invoice item must be
     * set and fund at least 100; for example, 99.99 fails. Special VAT and the paper or special
     * bodies also need all four address fields, and electronic invoices need an email that passes
     * StringUtils.isEmail.
     */
    private boolean isApplyValid() {
        if(isFirstTimeApply) return false;

        if (!isValid(receiptName.getText().toString().trim()) || !isValid(
                receiptChildItem.getText().toString().trim()) ||
                fund < cost100) {
            return false;
        }
        switch (receiptVat) {
            case RECEIPTVAT_SPE:
                // These checks use the untrimmed text, unlike the trimmed values sent on.
                if (!isValid(receiptRecipient.getText().toString()) ||
                        !isValid(receiptTelephone.getText().toString()) ||
                        !isValid(receiptPostcode.getText().toString()) ||
                        !isValid(receiptAddress.getText().toString())) {
                    return false;
                }
                break;
        }

        switch (receiptBody) {
            case RECEIPTBODY_PAGE:
            case RECEIPTBODY_ZHUANYONG:
                if (!isValid(receiptRecipient.getText().toString())
                        || !isValid(receiptTelephone.getText().toString())
                        || !isValid(receiptPostcode.getText().toString())
                        || !isValid(receiptAddress.getText().toString())) {
                    return false;
                }
                break;
            case RECEIPTBODY_ELE:
                if (!StringUtils
                        .isEmail(receiptEmail.getText().toString())) {
                    return false;
                }
                break;
        }

        return true;
    }




    /**
     * Called from the query callbacks, switchPage and every text change, but does nothing until
     * both queries have answered. That avoids judging half-loaded data.
     */
    private void setApplyEnable() {
        if (!isGetConsigneeInfoFlag || !isGetReceiptInfoFlag) {
            return;
        }
        boolean isValid = isApplyValid();
        receiptApply.setEnabled(isValid);
        receiptApply.setTextColor(isValid ? Color.WHITE
                : ContextCompat.getColor(this, R.color.color_B8B8B8));
        receiptApply.setBackgroundColor(isValid ? ContextCompat.getColor(this, R.color.color_16a6ff)
                : ContextCompat.getColor(this, R.color.color_EEEEEE));
        firstApplyHint.setVisibility(isFirstTimeApply ? View.VISIBLE : View.GONE);
    }

    private void setTitleBar() {

        // The inflated bar replaces everything in the base activity's title bar; if inflation
        // yields nothing the default bar is kept.
        View titleView = LayoutInflater.from(this).inflate(R.layout.title_bar_layout, null);
        if (titleView == null) {
            return;
        }

        title = (TextView) titleView.findViewById(R.id.title_text_middle);
        backTitle = (TextView) titleView.findViewById(R.id.title_btn_left);
        callbackTitle = (TextView) titleView.findViewById(R.id.title_btn_first_right);
        recordTitle = (TextView) titleView.findViewById(R.id.title_btn_second_right);

        // Hidden here and shown by initData only for callback-SMS logins.
        callbackTitle.setVisibility(View.GONE);
        title.setText(R.string.receipt_apply);
        // The back arrow has no art: the button says Back in its place.
        backTitle.setText(R.string.ctl_back);
        recordTitle.setText(R.string.receipt_record);
        callbackTitle.setText(R.string.callback_titlebar);

        backTitle.setOnClickListener(this);
        callbackTitle.setOnClickListener(this);
        recordTitle.setOnClickListener(this);

        LinearLayout titleLayout = (LinearLayout) getTitleBar();
        titleLayout.removeAllViews();
        titleLayout.addView(titleView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * The record button opens a web page activity by class name through the plugin manager,
     * passing the hint text when there is one. The hint row opens the hint dialog only when there
     * is hint text.
     */
    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }

        int id = v.getId();
        if (id == R.id.title_btn_left) {
            finish();
        } else if (id == R.id.title_btn_first_right) {
            startActivity(new Intent(this, CallbackCenterActivity.class));
        } else if (id == R.id.title_btn_second_right) {
            Utils.statEvent(this,
                    getString(R.string.account_statistics_apply_for_receipt_record));
            Intent intent = new Intent();
            intent.setClassName(this, "com.baidu.weex.BaseNetworkWeexActivity");
            intent.putExtra("INTENT_NETWORK_URL",
                    WEEX_PAGE_RECEIPT);

            if (!TextUtils.isEmpty(receiptHint)) {
                Map<String, Object> map = new HashMap<>();
                map.put("hintData", receiptHint);
                SerializableMap sMap = new SerializableMap();
                sMap.setMapWithObject(map);
                intent.putExtra("INTENT_NETWORK_SERIALIZABLE", sMap);
            }
            PluginManager.getInstance().startActivity(intent);
        } else if (id == R.id.receipt_item_hint) {
            Utils.statEvent(this,
                    getString(R.string.account_statistics_apply_for_receipt_hint));
            if (TextUtils.isEmpty(receiptHint)) {
                return;
            }
            showHintDialog(receiptHint);
        }
    }

    /**
     * Only the second of the two answers closes the dialog, whichever query finishes last.
     */
    private void isCloseWaitDialog() {
        //等待对话框的关闭
        if (isGetConsigneeInfoFlag && isGetReceiptInfoFlag) {
            hideWaitingDialog();
        }
    }

    /**
     * Stores body and type before the null check, so a selector change made before the invoice
     * data arrives is still kept and used later.
     */
    private void switchPage(int body, int type) {
        LogUtil.D(TAG, receiptVat + ":" + body + ":" + type);
        this.receiptBody = body;
        this.receiptType = type;


        if (receiptResponse == null) {
            return;
        }


        // Paper and special bodies show the postal address block; the electronic body shows the
        // email block. Other values keep the current layout.
        switch (body) {
            case RECEIPTBODY_PAGE:
            case RECEIPTBODY_ZHUANYONG:
                postTitle.setText(R.string.apply_receipt_address);
                emailLayout.setVisibility(View.GONE);
                postLayout.setVisibility(View.VISIBLE);
                break;
            case RECEIPTBODY_ELE:
                postTitle.setText(R.string.apply_receipt_address_email);
                postLayout.setVisibility(View.GONE);
                emailLayout.setVisibility(View.VISIBLE);
                break;
            default:
                //对于其它的part不作处理


                break;
        }

        // Shows the placeholder and limit hint until a matching receipt row replaces them; with no
        // match fund stays 0.
        receiptTechnologyCost.setText("--");
        costHint100.setVisibility(View.VISIBLE);

        // For each type the last receipt row of that service type sets the amount. The hint is
        // then shown only below the limit: 80 shows it, 120 hides it.
        switch (type) {
            case RECEIPTTYPE_TEC:
                fund = 0;
                if (receiptResponse != null && receiptResponse.receipts != null) {
                    for (ReceiptBean.ReceiptItem item : receiptResponse.receipts) {
                        if (item != null
                                && item.type == ReceiptBean.ReceiptType.TEC_SERVICE.getValue()) {
                            setMoneyText(item.unopen_fund);
                        }
                    }
                }
                costHint100.setVisibility(fund < cost100 ? View.VISIBLE : View.GONE);


                break;
            case RECEIPTTYPE_AD:
                fund = 0;
                if (receiptResponse != null && receiptResponse.receipts != null) {
                    for (ReceiptBean.ReceiptItem item : receiptResponse.receipts) {
                        if (item != null
                                && item.type == ReceiptBean.ReceiptType.AD_SERVICE.getValue()) {
                            setMoneyText(item.unopen_fund);
                        }
                    }
                }
                costHint100.setVisibility(fund < cost100 ? View.VISIBLE : View.GONE);

                break;
            case RECEIPTTYPE_TUI:
                fund = 0;
                if (receiptResponse != null && receiptResponse.receipts != null) {
                    for (ReceiptBean.ReceiptItem item : receiptResponse.receipts) {
                        if (item != null
                                && item.type == ReceiptBean.ReceiptType.TUI_SERVICE.getValue()) {
                            setMoneyText(item.unopen_fund);
                        }
                    }
                }
                costHint100.setVisibility(fund < cost100 ? View.VISIBLE : View.GONE);

                break;
        }
        // The amount may have changed, so the apply button is re-evaluated.
        setApplyEnable();
    }


}

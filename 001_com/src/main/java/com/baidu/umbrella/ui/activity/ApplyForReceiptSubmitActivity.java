/*
 * Shows a read-only confirmation screen for an invoice request whose values arrive as Intent
 * extras, submits it through ApplyReceiptPresenter, and answers with a success or failure dialog.
 * onCreate binds the views, shows the user name, then parseIntent fills the rows and hides the
 * ones the receipt body and VAT codes do not use. The presenter callback and the submit listener
 * are wired last. The codes and amount kept in fields by parseIntent are read again at submit
 * time, in the success dialog and in the statistics label. Analytics events are logged along the
 * way, with extra ones when the caller passed "value_from_emi".
 */
package com.baidu.umbrella.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.commonlib.zenvedor.bean.ApplyReceiptResult;
import com.baidu.commonlib.zenvedor.presenter.ApplyReceiptPresenter;
import com.baidu.commonlib.zenvedor.utils.ReceiptUtils;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.plugin.PluginManager;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogManager;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogOnClickListener;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogParameter;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.mainuilib.R;

public class ApplyForReceiptSubmitActivity extends UmbrellaBaseActiviy{
    /**
     * Read from "receipt_fund_double" with a default of -1 and passed unchanged to the presenter
     * on submit.
     */
    private double fund;
    /**
     * VAT qualification code: 0 hides all five VAT rows, 1 keeps only the tax-number row, and any
     * other value hides none; it also picks the last part of the statistics label.
     */
    private int receiptVat;
    /**
     * Invoice item code sent to the presenter; 1 and 2 add a label part in addStatistics.
     */
    private int receiptTypeInt;
    /**
     * Receipt body code: 2 or 3 hides the email row, 5 hides the contact rows; it also chooses the
     * success dialog's buttons and the statistics prefix.
     */
    private int receiptBody;
    private String receiptNameStr;
    private ApplyReceiptPresenter presenter;

    /**
     * Starts empty, but parseIntent replaces it with the extra, which may be null; every use goes
     * through TextUtils.equals, which accepts null.
     */
    private String fromType="";

    //------------- header -------------
    private View receiptTypeLayout;
    private TextView receiptUserName;

    private View receiptNameLayout;
    private TextView receiptName;

    private TextView receiptChildItem;
    private TextView receiptType;

    private TextView receiptRecipient;

    private View receiptTelephoneLayout;
    private TextView receiptTelephone;

    private View receiptAddressLayout;
    private TextView receiptAddress;

    private View receiptPostcodeLayout;
    private TextView receiptPostcode;

    private TextView receiptApplySubmit;

    //------------- content -------------
    private TextView receiptItem;
    private TextView receiptMoney;

    private View vatNumberLayout;
    private TextView vatNumber;

    private View vatAddressLayout;
    private TextView vatAddress;

    private View vatPhoneLayout;
    private TextView vatPhone;

    private View vatBankLayout;
    private TextView vatBank;

    private View vatBankNumberLayout;
    private TextView vatBankNumber;

    private View receiptEmailLayout;
    private TextView receiptEmail;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initUI looks up views, and initUI must run before the user
        // name and parseIntent write into those views.
        setContentView(R.layout.apply_for_receipt_submit_layout);
        setTitle();
        initUI();

        receiptUserName.setText(DataManager.getInstance().getUserName());

        parseIntent();

        // Both callbacks first hide the waiting dialog opened by the submit click, so every
        // outcome clears it.
        presenter = new ApplyReceiptPresenter(new NetCallBack<ApplyReceiptResult>() {
            @Override
            public void onReceivedData(ApplyReceiptResult result) {
                hideWaitingDialog();

                // Success needs a non-null result with fail_code 0; a null result or any other
                // code goes to the failure branch.
                if (null != result && 0 == result.fail_code) {
                    Utils.statEvent(ApplyForReceiptSubmitActivity.this, getString(R.string.account_statistics_apply_for_receipt_submit_success));

                    if (TextUtils.equals(fromType, "value_from_emi")) {
                        Utils.statEventWithCallCenterUser(ApplyForReceiptSubmitActivity.this, R.string.statistics_emi_go_apply_invoice_success);
                    }

                    // callback SMS login for the apply-receipt scene: 2 = auto service, 1 = customer manager
                    if (DataManager.isLoginByCallbackSms && DataManager.sceneTypeByCallbackSms == 2) {
                        // Only sendFrom values 2 and 1 log an event; any other value logs nothing
                        // here.
                        if (DataManager.sendFromByCallbackSms == 2) {
                            Utils.statEvent(ApplyForReceiptSubmitActivity.this, getString(R.string.callback_apply_receipt_auto_apply));
                        }
                        else if (DataManager.sendFromByCallbackSms == 1) {
                            Utils.statEvent(ApplyForReceiptSubmitActivity.this, getString(R.string.callback_apply_receipt_cs_apply));
                        }
                    }

                    //申请发票成功
                    showSubmitSuccessDialog();
                }
                else {
                    // A null result is reported as code -1, which ReceiptUtils then maps to a
                    // message.
                    int failCode = -1;
                    if (null != result) {
                        failCode = result.fail_code;
                    }
                    showSubmitFailDialog(failCode);
                    if (TextUtils.equals(fromType, "value_from_emi")) {
                        Utils.statEventWithCallCenterUser(ApplyForReceiptSubmitActivity.this, R.string.statistics_emi_go_apply_invoice_failed);
                    }
                }


            }

            @Override
            public void onReceivedDataFailed(long responseCode) {
                hideWaitingDialog();

                // The long response code is cast to int; values outside the int range wrap around.
                showSubmitFailDialog((int) responseCode);

            }
        });

        receiptApplySubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatWrapper.onEvent(ApplyForReceiptSubmitActivity.this, getString(R.string.account_statistics_apply_for_receipt_submit_button_click));
                // The dialog stays up until one of the presenter callbacks hides it.
                showWaitingDialog();

                String emailAddress = "";
                // The email is sent only when the row is non-empty and its text does not equal the
                // "--" placeholder.
                if (!TextUtils.isEmpty(receiptEmail.getText()) && !"--".equals(receiptEmail.getText())) {
                    emailAddress = receiptEmail.getText().toString();
                }

                // Scene 6 is the default; the EMI entry point sends 5.
                int sceneType=6;
                if(TextUtils.equals(fromType,"value_from_emi")){
                    sceneType=5;
                }


                // Each contact field below follows the same rule: text equal to "--" is sent as an
                // empty string.
                String recipient = receiptRecipient.getText().toString();
                if ("--".equals(receiptRecipient.getText())) {
                    recipient = "";
                }

                String telephone = receiptTelephone.getText().toString();
                if ("--".equals(receiptTelephone.getText())) {
                    telephone = "";
                }

                String address = receiptAddress.getText().toString();
                if ("--".equals(receiptAddress.getText())) {
                    address = "";
                }

                String postcode = receiptPostcode.getText().toString();
                if ("--".equals(receiptPostcode.getText())) {
                    postcode = "";
                }

                // The arguments are positional, so their order must match the presenter's
                // applyReceipt signature.
                presenter.applyReceipt(fund,receiptTypeInt,receiptBody, receiptNameStr, sceneType,emailAddress,recipient,telephone,emailAddress,address,postcode);

                // The EMI submit event is logged as soon as the request is issued, before any
                // result arrives.
                if (TextUtils.equals(fromType, "value_from_emi")) {
                    Utils.statEventWithCallCenterUser(ApplyForReceiptSubmitActivity.this, R.string.statistics_emi_go_apply_invoice_submit);
                }
            }
        });

    }

    /**
     * Copies the extras into fields and views, then hides rows by code; with a null Intent, the
     * fields keep their defaults and nothing is hidden.
     */
    private void parseIntent(){
        Intent intent = getIntent();

        if(intent != null){

            fromType=intent.getStringExtra("key_from_extra");


            // Absent numeric extras become -1, which matches no case in the switches below or in
            // addStatistics.
            fund = intent.getDoubleExtra("receipt_fund_double", -1);
            receiptVat = intent.getIntExtra("receipt_vat_int",-1);
            receiptTypeInt = intent.getIntExtra("receipt_type_int",-1);
            receiptBody=intent.getIntExtra("receipt_body_int",-1);

            receiptNameStr = intent.getStringExtra("receipt_title");
            String childItem = intent.getStringExtra("receipt_child_item");
            String typeStr = intent.getStringExtra("receipt_type");
            String personStr = intent.getStringExtra("receipt_recipient");
            String phoneStr = intent.getStringExtra("receipt_phone");
            String postalStr = intent.getStringExtra("receipt_postcode");
            String addressStr = intent.getStringExtra("receipt_address");

            // A null or empty extra leaves the view with whatever text the layout gives it.
            if(!TextUtils.isEmpty(receiptNameStr))
                receiptName.setText(receiptNameStr);
            if(!TextUtils.isEmpty(childItem))
                receiptChildItem.setText(childItem);
            if(!TextUtils.isEmpty(typeStr))
                receiptType.setText(typeStr);
            if(!TextUtils.isEmpty(personStr))
                receiptRecipient.setText(personStr);
            if(!TextUtils.isEmpty(phoneStr))
                receiptTelephone.setText(phoneStr);
            if(!TextUtils.isEmpty(postalStr))
                receiptPostcode.setText(postalStr);
            if(!TextUtils.isEmpty(addressStr))
                receiptAddress.setText(addressStr);

            String itemStr = intent.getStringExtra("receipt_item");
            String fundStr = intent.getStringExtra("receipt_fund");
            String vatNumberStr = intent.getStringExtra("receipt_vat_number");
            String vatAddressStr = intent.getStringExtra("receipt_vat_address");
            String vatPhoneStr = intent.getStringExtra("receipt_vat_phone");
            String vatBankStr = intent.getStringExtra("receipt_vat_bank");
            String vatBankNumberStr = intent.getStringExtra("receipt_vat_banknumber");
            String emailAddress = intent.getStringExtra("receipt_emailAddress");

            if(!TextUtils.isEmpty(itemStr))
                receiptItem.setText(itemStr);
            if(!TextUtils.isEmpty(fundStr))
                receiptMoney.setText(fundStr);
            if(!TextUtils.isEmpty(vatNumberStr))
                vatNumber.setText(vatNumberStr);
            if(!TextUtils.isEmpty(vatAddressStr))
                vatAddress.setText(vatAddressStr);
            if(!TextUtils.isEmpty(vatPhoneStr))
                vatPhone.setText(vatPhoneStr);
            if(!TextUtils.isEmpty(vatBankStr))
                vatBank.setText(vatBankStr);
            if(!TextUtils.isEmpty(vatBankNumberStr))
                vatBankNumber.setText(vatBankNumberStr);
            if(!TextUtils.isEmpty(emailAddress))
                receiptEmail.setText(emailAddress);

            // Case 0 hides every VAT row, case 1 keeps the tax number; any other code shows all
            // rows.
            switch (receiptVat){
                case 0:
                    vatNumberLayout.setVisibility(View.GONE);
                    vatAddressLayout.setVisibility(View.GONE);
                    vatPhoneLayout.setVisibility(View.GONE);
                    vatBankLayout.setVisibility(View.GONE);
                    vatBankNumberLayout.setVisibility(View.GONE);
                    break;
                case 1:
                    vatAddressLayout.setVisibility(View.GONE);
                    vatPhoneLayout.setVisibility(View.GONE);
                    vatBankLayout.setVisibility(View.GONE);
                    vatBankNumberLayout.setVisibility(View.GONE);
                    break;

            }

            // Bodies 2 and 3 hide the email row; 5 hides the rows held in receiptNameLayout,
            // receiptAddressLayout, receiptTelephoneLayout and receiptPostcodeLayout; other codes
            // hide nothing.
            switch (receiptBody){
                case 2:
                case 3:
                    receiptEmailLayout.setVisibility(View.GONE);
                    break;
                case 5:
                    receiptNameLayout.setVisibility(View.GONE);
                    receiptAddressLayout.setVisibility(View.GONE);
                    receiptTelephoneLayout.setVisibility(View.GONE);
                    receiptPostcodeLayout.setVisibility(View.GONE);
                    break;
            }


        }

    }

    /**
     * Binds every view field by id; it must run after setContentView or findViewById finds
     * nothing.
     */
    private void initUI(){

        receiptUserName = (TextView) findViewById(R.id.receipt_submit_username);
        receiptName = (TextView) findViewById(R.id.receipt_submit_name);
        receiptChildItem = (TextView) findViewById(R.id.receipt_submit_child_item);
        receiptType = (TextView) findViewById(R.id.receipt_submit_type);
        receiptRecipient = (TextView) findViewById(R.id.receipt_submit_recipient);
        receiptTelephone = (TextView) findViewById(R.id.receipt_submit_telephone);
        receiptPostcode = (TextView) findViewById(R.id.receipt_submit_postcode);
        receiptAddress = (TextView) findViewById(R.id.receipt_submit_address);
        receiptApplySubmit = (TextView) findViewById(R.id.receipt_apply_submit);

        receiptItem = (TextView) findViewById(R.id.receipt_submit_item);
        receiptMoney = (TextView) findViewById(R.id.apply_receipt_money);
        vatNumber = (TextView) findViewById(R.id.apply_receipt_vat_number);
        vatAddress = (TextView) findViewById(R.id.apply_receipt_vat_address);
        vatPhone = (TextView) findViewById(R.id.apply_receipt_vat_phonenumber);
        vatBank = (TextView) findViewById(R.id.apply_receipt_vat_bank);
        vatBankNumber = (TextView) findViewById(R.id.apply_receipt_vat_banknumber);
        receiptEmail = (TextView) findViewById(R.id.apply_receipt_email);

        receiptTypeLayout = findViewById(R.id.receipt_submit_type_layout);
        vatNumberLayout = findViewById(R.id.apply_receipt_vat_number_layout);
        vatAddressLayout = findViewById(R.id.apply_receipt_vat_address_layout);
        vatPhoneLayout = findViewById(R.id.apply_receipt_vat_phonenumber_layout);
        vatBankLayout = findViewById(R.id.apply_receipt_vat_bank_layout);
        vatBankNumberLayout = findViewById(R.id.apply_receipt_vat_banknumber_layout);
        receiptEmailLayout = findViewById(R.id.apply_receipt_email_layout);

        // receiptNameLayout is bound to the recipient row's layout id, so hiding it in parseIntent
        // hides that row.
        receiptNameLayout = findViewById(R.id.receipt_submit_recipient_layout);
        receiptTelephoneLayout = findViewById(R.id.receipt_submit_telephone_layout);
        receiptPostcodeLayout = findViewById(R.id.receipt_submit_postcode_layout);
        receiptAddressLayout = findViewById(R.id.receipt_submit_address_layout);

    }

    /**
     * Sets the title bar text and back arrow; getTitleContext is called first, before the title
     * and button are set.
     */
    private void setTitle() {
        getTitleContext();
        setTitle(R.string.apply_receipt_submit_confirm_title);
        setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
    }

    /**
     * Back closes the screen without calling setResult, so the caller receives Android's default
     * RESULT_CANCELED.
     */
    @Override
    public void onTitlebarLeftButtonClick(View v) {
        super.onTitlebarLeftButtonClick(v);
        finish();
    }


    /**
     * Builds the success dialog from receiptBody: bodies 2 and 3 get one button, body 5 gets two,
     * and any other code shows the title only, with no content or buttons.
     */
    private void showSubmitSuccessDialog() {
        UmbrellaDialogParameter parameter = new UmbrellaDialogParameter();
        parameter.title = getString(R.string.commit_success_title);

        switch (receiptBody) {
            case 2:
            case 3:
                parameter.content = getString(R.string.commit_receipt_apply_success_content);
                parameter.setRightButton(getString(R.string.commit), new UmbrellaDialogOnClickListener() {
                    @Override
                    public void onClick(int which, Object obj) {
                        // RESULT_OK tells the calling activity that the request went through.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
                break;
            case 5:
                // 查看记录
                parameter.content = getString(R.string.commit_receipt_success_ele);
                // The left button opens the invoice record list and then finishes, just like the
                // right button.
                parameter.setLeftButton(getString(R.string.receipt_goto_record), new UmbrellaDialogOnClickListener() {
                    @Override
                    public void onClick(int which, Object obj) {
                        Intent intent = new Intent();
                        // The target activity is named by class string and started through
                        // PluginManager rather than this activity's context.
                        intent.setClassName(DataManager.getInstance().getContext(), "com.baidu.weex.BaseNetworkWeexActivity");
                        intent.putExtra("INTENT_NETWORK_URL", "FCReceiptRecordListPage");
                        PluginManager.getInstance().startActivity(intent);
                        setResult(RESULT_OK);
                        finish();
                    }
                });

                parameter.setRightButton(getString(R.string.commit), new UmbrellaDialogOnClickListener() {
                    @Override
                    public void onClick(int which, Object obj) {
                        setResult(RESULT_OK);
                        finish();
                    }
                });
                break;

        }

        // Statistics are logged before the dialog shows, so they are recorded even if the user
        // never taps a button.
        addStatistics();
        UmbrellaDialogManager.showDialogInApp(parameter);
    }

    /**
     * Joins up to three labels, one each from receiptBody, receiptTypeInt and receiptVat, into one
     * event name; for example, body 3, type 2 and vat 1 give "增值税专用_广告费_普票资质". Unknown codes add
     * nothing, so when all three are unknown the event name is empty.
     */
    private void addStatistics(){
        StringBuffer sb = new StringBuffer();
        switch (receiptBody) {
            case 2:
                // 增值税纸质
                sb.append("增值税纸质_");
                break;
            case 3:
                // 增值税专用
                sb.append("增值税专用_");
                break;
            case 5:
                // 增值税电子
                sb.append("增值税电子_");
                break;
        }
        switch (receiptTypeInt) {
            case 1:
                // 技术服务费
                sb.append("技术服务费_");
                break;
            case 2:
                //广告费
                sb.append("广告费_");
                break;
        }
        switch (receiptVat) {
            case 0:
                // 无资质
                sb.append("无资质");
                break;
            case 1:
                // 普票资质
                sb.append("普票资质");
                break;
            case 2:
                // 专票资质
                sb.append("专票资质");
                break;

        }

        StatWrapper.onEvent(ApplyForReceiptSubmitActivity.this, sb.toString());
    }

    /**
     * Shows the message that ReceiptUtils maps from the error code, including -1 for a null result
     * and the cast network response code.
     */
    private void showSubmitFailDialog(int errorCode) {
        UmbrellaDialogParameter parameter = new UmbrellaDialogParameter();
        parameter.title = getString(R.string.commit_fail_title);
        parameter.content = ReceiptUtils.failCodeMapToErrMsg(errorCode);
        // The button's listener is empty and never calls finish, so the screen stays open after a
        // failure and the user can submit again.
        parameter.setRightButton(getString(R.string.commit), new UmbrellaDialogOnClickListener() {
            @Override
            public void onClick(int which, Object obj) {

            }
        });
        UmbrellaDialogManager.showDialogInApp(parameter);
    }


}

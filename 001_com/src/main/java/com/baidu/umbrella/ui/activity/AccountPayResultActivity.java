/*
 * Shows the outcome of a payment from two boolean intent extras, with a close button and, after a
 * success, an optional receipt button. onCreate must run parseIntent, initView and initData in
 * that order, because initData reads both flags and the views that initView found.
 */
package com.baidu.umbrella.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.commonlib.aiapps.AiAppsLauncher;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBlueBaseActivity;
import com.baidu.mainuilib.R;

public class AccountPayResultActivity extends UmbrellaBlueBaseActivity implements View.OnClickListener {

    /**
     * Extra keys read by parseIntent; both extras default to true, so an intent without them
     * renders the success page with the receipt button.
     */
    public static String ACCOUNT_PAY_RESULT = "account_pay_result";
    public static String IS_SHOW_RECEIPT_BUTTON = "is_show_receipt_button";

    private TextView payResultTip;
    private Button payResultOk;
    private Button payResultReceipt;

    private boolean isPayResultSuccess;

    private boolean isShowReceiptBtn;

    /**
     * 初始化页面显示
     */
    private void initData() {
        if (isPayResultSuccess) {
            String tip = "支付成功，稍后系统将为您充值";
            payResultTip.setText(tip);
            payResultOk.setVisibility(View.VISIBLE);
            // When the receipt button is offered, the OK button is switched to a grey shape with
            // #999999 text while the receipt button becomes visible.
            if (isShowReceiptBtn) {
                payResultOk.setBackground(getResources().getDrawable(R.drawable.account_pay_select_grap_shape));
                payResultOk.setTextColor(Color.parseColor("#999999"));
                payResultReceipt.setVisibility(View.VISIBLE);
            } else {
                payResultReceipt.setVisibility(View.GONE);
            }
        } else {
            // On failure only the receipt button is hidden; nothing here changes the OK button, so
            // it keeps its layout visibility.
            String tip = "支付失败，再次支付或选择其他支付方式支付";
            payResultTip.setText(tip);
            payResultReceipt.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化 Views。
     */
    private void initView() {
        payResultTip = (TextView) findViewById(R.id.account_pay_result_tip);
        payResultOk = (Button) findViewById(R.id.account_pay_result_ok);
        payResultReceipt = (Button) findViewById(R.id.account_pay_result_bill);

        payResultOk.setOnClickListener(this);
        payResultReceipt.setOnClickListener(this);

    }

    /**
     * 初始化 intent 参数
     */
    private void parseIntent() {
        Intent intent = getIntent();
        isPayResultSuccess = intent.getBooleanExtra(ACCOUNT_PAY_RESULT, true);
        isShowReceiptBtn = intent.getBooleanExtra(IS_SHOW_RECEIPT_BUTTON, true);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.account_pay_result_ok) {
            finish();
        } else if (id == R.id.account_pay_result_bill) {
            // Opens the invoice page path through AiAppsLauncher, then finishes, so pressing back
            // does not return to this result screen.
            AiAppsLauncher.launchFcSwan("YOUR_SWAN_APP_KEY/subPackage/invoice/pages/invoice/invoice");
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseIntent();
        initView();
        initData();
    }

    @Override
    public int getContentResId() {
        return R.layout.account_pay_result_layout;
    }

    @Override
    public String getTitleString() {
        return "支付成功";
    }
}

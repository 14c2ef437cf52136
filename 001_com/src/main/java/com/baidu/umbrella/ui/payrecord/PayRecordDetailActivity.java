/*
 * Shows one payment record passed in through the intent. onCreate first reads the PayRecordDetail
 * extra, then builds the layout and fills the text fields from the record. A missing extras bundle
 * produces an error toast and finishes the activity. The amount line gets a sign and a value
 * chosen by comparing the record's action with two string resources.
 */
package com.baidu.umbrella.ui.payrecord;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.commonlib.businessbridge.utils.StringUtil;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.commonlib.umbrella.widget.NavigationBarView;
import com.baidu.commonlib.util.ImmersiveUtils;
import com.baidu.melvilix.bean.PayRecordDetail;
import com.baidu.mainuilib.R;

/**
 * 收支详情
 */
public class PayRecordDetailActivity extends UmbrellaBaseActiviy {

    /**
     * Key under which the list screen puts the record as a Serializable.
     */
    public static final String EXTRA_PAY_RECORD_DETAIL = "pay_record_detail";

    public NavigationBarView navigationBar;

    // 用户名
    public TextView nameView;
    // 支付时间
    public TextView timeView;
    // 支付金额标题
    public TextView moneyTitleView;
    // 支付金额
    public TextView moneyAmountView;
    // 交易流水号
    public TextView serialNumView;
    // 账户号
    public TextView accountNumView;
    // 账户类型
    public TextView accountTypeView;
    // 支付方式
    public TextView payTypeView;
    // 金融公司
    public TextView financeCompanyView;

    public PayRecordDetail detail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading the data first lets initView see whether detail is set. finish() does not stop
        // onCreate, so initView still runs after the error path.
        initData();
        initView();
    }



    public final void initData() {

        Intent intent = getIntent();
        if (intent == null || intent.getExtras() == null) {
            ConstantFunctions.setToastMessage(DataManager.getInstance().getContext(),
                    getString(R.string.system_errror));
            finish();
            return;
        }

        // An extra of any other type leaves detail null without a toast, so the screen shows its
        // fields unfilled.
        Object object = intent.getExtras().get(EXTRA_PAY_RECORD_DETAIL);
        if (object instanceof PayRecordDetail) {
            this.detail = (PayRecordDetail) object;
        }
    }

    public final void initView() {
        ImmersiveUtils.enableImmersionStatusBar(getWindow());
        setContentView(R.layout.pay_record_detail_layout);
        hideActionBar();
        navigationBar = (NavigationBarView) findViewById(R.id.navigation_bar);
        if (navigationBar != null) {
            navigationBar.setBackClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            navigationBar.setTitle(getString(R.string.pay_record_detail));
        }

        nameView = (TextView)findViewById(R.id.pay_record_name);
        timeView = (TextView)findViewById(R.id.pay_record_time);
        moneyTitleView = (TextView)findViewById(R.id.pay_record_money_title);
        moneyAmountView = (TextView)findViewById(R.id.pay_record_money_amount);
        serialNumView = (TextView)findViewById(R.id.pay_record_serial_num);
        accountNumView = (TextView)findViewById(R.id.pay_record_account_num);
        accountTypeView = (TextView)findViewById(R.id.pay_record_account_type);
        payTypeView = (TextView)findViewById(R.id.pay_record_pay_type);
        financeCompanyView = (TextView)findViewById(R.id.pay_record_finance_company);

        // Views are looked up before this check, so the fields exist even when no record was
        // loaded.
        if (detail == null) {
            return;
        }

        nameView.setText(detail.getUsername());
        timeView.setText(detail.getPaytime());
        // The title is the action text followed by the money-title string resource.
        moneyTitleView.setText(detail.getPayaction() + getString(R.string.pay_record_money_str));

        String moneyActionAdd = getString(R.string.pay_record_money_add);
        String moneyActionSub = getString(R.string.pay_record_money_sub);

        // An add action shows the add symbol with getPay, and a sub action shows the sub symbol
        // with getRefund. Each value goes through StringUtil.getTwoDecimalPoint. Any other action
        // leaves the amount text as the layout set it.
        if (moneyActionAdd.equals(detail.getPayaction())) {
            moneyAmountView.setText(getString(R.string.pay_record_add_symbol)
                    + StringUtil.getTwoDecimalPoint(detail.getPay()));
        } else if (moneyActionSub.equals(detail.getPayaction())) {
            moneyAmountView.setText(getString(R.string.pay_record_sub_symbol)
                    + StringUtil.getTwoDecimalPoint(detail.getRefund()));
        }
        serialNumView.setText(detail.getIdString());
        accountNumView.setText(detail.getTargetname());
        accountTypeView.setText(detail.getProductName());
        payTypeView.setText(detail.getPaymethodName());
        financeCompanyView.setText(detail.getFinancorp());
    }
}

/*
 * Shows the account balance and links to recharge and payment records. initView sets this activity
 * as the click listener for the navigation bar and two buttons, shows a waiting dialog, and asks
 * UserBalancePresenter for the balance. Both callbacks hide the dialog, and a successful reply
 * with non-null data and pro writes the formatted sum into the balance text. onClick dispatches by
 * view id: recharge opens PayWithoutPermissionView when the stored agent code is "0" and
 * AccountRechargeActivity otherwise, record opens PayRecordListActivity, and the bar's back image
 * goes back.
 */
package com.baidu.umbrella.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.commonlib.umbrella.widget.NavigationBarView;
import com.baidu.commonlib.util.ImmersiveUtils;
import com.baidu.commonlib.util.SpannableStringUtils;
import com.baidu.mainuilib.R;
import com.baidu.umbrella.bean.UserBalanceResponse;
import app.presenter.UserBalancePresenter;
import com.baidu.umbrella.ui.payrecord.PayRecordListActivity;

/**
 * 账户余额页面
 */
public class AccountBalanceNewActivity extends UmbrellaBaseActiviy implements View.OnClickListener {
    /**
     * Found in initView and possibly null; onClick checks it before comparing against the back
     * image id.
     */
    public NavigationBarView navigationBarView;

    /**
     * Preference key that onClick reads to choose the recharge screen.
     */
    private static final String SAVE_AGENT_CODE_KEY = "agent_key";
    /**
     * Stored value that sends recharge to PayWithoutPermissionView instead of the recharge screen.
     */
    private static final String AGENT_PERMISSION_WITHOUT_CODE = "0";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersiveUtils.enableImmersionStatusBar(getWindow());
        setContentView(R.layout.account_balance_new_layout);
        hideActionBar();
        initView();
        Utils.statEvent2(this, R.string.stat_enter_account_balance);
    }

    private void initView() {
        navigationBarView = findViewById(R.id.navigation_bar);
        if (navigationBarView != null) {
            navigationBarView.setBackClickListener(this);
            navigationBarView.setTitle("账户充值");
        }
        findViewById(R.id.balance_recharge).setOnClickListener(this);
        findViewById(R.id.balance_record).setOnClickListener(this);
        final TextView balanceText = findViewById(R.id.account_balance_text);
        // Shown before the request starts so either callback can hide it through finishRefresh.
        showWaitingDialog();
        new UserBalancePresenter(new NetCallBack<UserBalanceResponse.BalanceInfo>() {
            @Override
            public void onReceivedData(UserBalanceResponse.BalanceInfo data) {
                finishRefresh();
                // If data or pro is null, the text keeps whatever the layout already shows; the
                // failure callback also leaves it untouched.
                if (data != null && data.pro != null) {
                    setBalanceData(balanceText, Utils.getMoneyNumber(data.pro.sum), R.string.finance_balance);
                }
            }

            @Override
            public void onReceivedDataFailed(long errorCode) {
                finishRefresh();
            }
        }, null, 0).requestBalance();
    }

    private void finishRefresh() {
        hideWaitingDialog();
    }

    private void setBalanceData(TextView priceTv, String detail, @StringRes int title) {
        SpannableStringUtils.Builder builder = new SpannableStringUtils.Builder(this);
        // Builds two lines, a "¥" sign plus the amount, then the title string. Example: a detail
        // of 1,234.00 gives "¥1,234.00" followed by a newline and the finance_balance text.
        CharSequence price = builder.append(String.format("¥%s", detail)).setForegroundColorResId(R.color.color_FF333333).setFontSize(20, true)
                .append("\n").append(getString(title)).create();
        priceTv.setText(price);
    }

    @Override
    public void onClick(View v) {
        // Ids are compared with if/else rather than switch, because resource ids in a library
        // module are not compile-time constants.
        int i = v.getId();
        if (R.id.balance_recharge == i) {
            // 获取保存本地是否有值
            String agencyCode = Utils.getSharedPreferencesValue(getApplicationContext(), SAVE_AGENT_CODE_KEY);
            // 提示没有无权限账户
            if (AGENT_PERMISSION_WITHOUT_CODE.equals(agencyCode)) {
                Intent intent = new Intent();
                intent.setClass(this, PayWithoutPermissionView.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent();
                // Tags the recharge screen with "finance" as the origin of the payment.
                intent.putExtra("payFromExtra", "finance");
                intent.setClass(this, AccountRechargeActivity.class);
                startActivity(intent);
            }
            // Logged after either recharge branch, so the event counts every recharge tap.
            Utils.statEvent2(this, R.string.stat_click_account_balance_recharge);
        } else if (R.id.balance_record == i) {
            Intent intent = new Intent(this, PayRecordListActivity.class);
            startActivity(intent);
            Utils.statEvent2(this, R.string.stat_click_account_balance_record);
        } else if (navigationBarView != null && navigationBarView.getBackImgViewId() == i) {
            onBackPressed();
        }
    }
}

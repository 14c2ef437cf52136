/*
 * Shows the account balance, the frozen amount and the consumption figure, loaded by two
 * presenters on each refresh. Each presenter callback, success or failure, sets its own bit in
 * finishRefresh. The waiting dialog and the pull-to-refresh end only when both bits are set. The
 * recharge button opens one of two payment screens, chosen by a stored preference; the record
 * button opens the payment record list.
 */
package com.baidu.umbrella.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.AccountInfo;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.commonlib.umbrella.widget.PullRefreshContainer;
import com.baidu.mainuilib.R;
import com.baidu.umbrella.bean.UserBalanceResponse;
import app.presenter.AccountInfoPresent;
import app.presenter.UserBalancePresenter;
import com.baidu.umbrella.ui.payrecord.PayRecordListActivity;

public class AccountBalanceActivity extends UmbrellaBaseActiviy implements View.OnClickListener, PullRefreshContainer.RefreshListener,
        AccountInfoPresent.AccountInfoCallback {
    /**
     * A stored value equal to this under SAVE_AGENT_CODE_KEY sends the recharge button to
     * PayWithoutPermissionView.
     */
    private static final String AGENT_PERMISSION_WITHOUT_CODE = "0";
    private static final String SAVE_AGENT_CODE_KEY = "agent_key";
    private PullRefreshContainer pullRefreshContainer;
    private View rechargeView;
    private TextView balanceTextView;
    private TextView consumeTextView;
    private UserBalancePresenter getUserBalancePresenter;
    private AccountInfoPresent accountInfoPresenter;
    private TextView freezeTextView;
    private ImageView payRecordNewLabel;
    private View payRecordBtn;
    /**
     * Bitmask of finished requests: 1 for balance, 2 for account info; 3 means both are done, and
     * it is reset to 0.
     */
    private int finishRefresh;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        setContentView(R.layout.activity_account_balance);
        setTitle();
        pullRefreshContainer = (PullRefreshContainer) findViewById(R.id.pull_refresh_container);
        pullRefreshContainer.setRefreshListener(this);
        rechargeView  = findViewById(R.id.recharge_btn);
        payRecordBtn = findViewById(R.id.pay_record_btn);
        payRecordNewLabel = (ImageView) findViewById(R.id.pay_record_label_new);
        payRecordNewLabel.setVisibility(View.GONE);
        balanceTextView = (TextView) findViewById(R.id.account_balance_text);
        freezeTextView = (TextView) findViewById(R.id.freeze_money);
        // The frozen amount shows "--" until balance data arrives.
        freezeTextView.setText(getString(R.string.freeze_money, "--"));
        consumeTextView = (TextView) findViewById(R.id.account_consume_text);
        rechargeView.setOnClickListener(this);
        payRecordBtn.setOnClickListener(this);
        // The first load takes the same path as a pull refresh, including the waiting dialog.
        onRefresh(pullRefreshContainer);
    }

    private void setTitle() {
        getTitleContext();
        setTitle(getString(R.string.finance_balance));
        setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
    }

    @Override
    public void onTitlebarLeftButtonClick(View view) {
        this.finish();
    }

    /**
     * 格式化数字显示
     * <p>
     * 一万以下按金额格式显示，负数显示 --，一万及以上显示取整后的数值
     */
    private String formatCost(double num) {
        // Negative values give "--", values below 10000 use the money format, and larger values
        // are rounded to a whole number, e.g. 12345.6 gives "12346".
        if (num < 10000) {
            if (num < 0) {
                return "--";
            }
            return "" + Utils.getMoneyNumber(num);
        }

        return "" + Math.round(num);
    }

    @Override
    public void onClick(View view) {
        int vId = view.getId();
        if (vId == R.id.recharge_btn) {
            StatWrapper.onEvent(this, getString(R.string.account_balance_prefix) +
                    getString(R.string.main_charge));
            StatWrapper.onEvent(DataManager.getInstance().getContext(),
                    getString(R.string.umbrella_recharge_btn_click_id),
                    getString(R.string.umbrella_normal_label), 1);
            // equals is called on the constant, so a missing preference safely takes the else
            // branch to UnionPayEntranceView with a payFromExtra of "finance".
            if (AGENT_PERMISSION_WITHOUT_CODE.equals(Utils.getSharedPreferencesValue(this.getApplicationContext(),
                    SAVE_AGENT_CODE_KEY))) {
                Intent intent = new Intent();
                intent.setClass(this, PayWithoutPermissionView.class);
                this.startActivity(intent);
            } else {
                Intent intent = new Intent();
                intent.putExtra("payFromExtra","finance");
                intent.setClass(this, UnionPayEntranceView.class);
                this.startActivity(intent);
            }
        } else if (vId == R.id.pay_record_btn) {
            Intent intent = new Intent(this, PayRecordListActivity.class);
            this.startActivity(intent);
            StatWrapper.onEvent(this, getString(R.string.account_statistics_check_prefix) +
                    getString(R.string.account_payrecord));
        }
    }

    @Override
    public void onRefresh(PullRefreshContainer container) {
        // Both requests start before the dialog is shown; finishRefresh hides it once both
        // callbacks have run.
        getNetData();
        showWaitingDialog();
    }

    private void getNetData() {
        // Both presenters are created once and reused on later refreshes.
        if (getUserBalancePresenter == null) {
            getUserBalancePresenter = new UserBalancePresenter(new NetCallBack<UserBalanceResponse.BalanceInfo>() {
                @Override
                public void onReceivedData(UserBalanceResponse.BalanceInfo data) {
                    // The bit is set before the null checks, so an empty response still counts as
                    // finished and the refresh can end.
                    finishRefresh |= 1;
                    finishRefresh();
                    if (data == null) {
                        return;
                    }
                    if (data.pro == null) {
                        return;
                    }
                    final UserBalanceResponse.BalanceDetail balanceDetail = data.pro;
                    if (balanceTextView != null) {
                        // Negative sums show "--"; below 10000 getMoneyNumber is used; 10000 and
                        // above use getMoneyNumberDelete00.
                        if (balanceDetail.sum < 0) {
                            balanceTextView.setText("--");
                        } else {
                            if (balanceDetail.sum < 10000) {
                                balanceTextView.setText(Utils.getMoneyNumber(balanceDetail.sum));
                            } else {
                                balanceTextView.setText(Utils.getMoneyNumberDelete00(balanceDetail.sum));
                            }
                        }
                    }
                    if (freezeTextView != null) {
                        freezeTextView.setText(getString(R.string.freeze_money, "\uffe5" +
                                Utils.getMoneyNumber(balanceDetail.freeze)));
                    }
                }

                @Override
                public void onReceivedDataFailed(long errorCode) {
                    // A failed balance request also marks its bit, so the dialog does not stay
                    // open.
                    finishRefresh |= 1;
                    finishRefresh();
                }
            },null,0);
        }

        if (accountInfoPresenter == null) {
            accountInfoPresenter = new AccountInfoPresent(this);
        }

        accountInfoPresenter.requestAccountInfo("263");
        getUserBalancePresenter.requestBalance();
    }

    @Override
    public void onAccountInfoLoaded(AccountInfo info) {
        // Marks the account-info bit before using the data, for the same reason as the balance
        // callback.
        finishRefresh |= 2;
        finishRefresh();
        if (info != null) {
            consumeTextView.setText(formatCost(info.getConsume()));
        }
    }

    @Override
    public void onAccountInfoLoadedFailed() {
        finishRefresh |= 2;
        finishRefresh();
    }


    private void finishRefresh() {
        // Acts only when both bits are set: balance first gives 1 and nothing happens; account
        // info then gives 3, so the dialog is hidden, the pull refresh ends and the mask goes back
        // to 0.
        if (finishRefresh == 3 && pullRefreshContainer != null) {
            finishRefresh = 0;
            hideWaitingDialog();
            pullRefreshContainer.finishRefresh();
        }
    }
}

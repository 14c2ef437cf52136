package com.baidu.melvilix.iview;

import android.content.Context;

import com.baidu.commonlib.melvilix.bean.Activity;

/**
 * The finance screen as its presenter fills it: the money figures, the sale events taken part in,
 * the balance labels of the account's kind, a load error and the waiting dialog.
 */
public interface FinanceCallback {

    Context getApplicationContext();

    /**
     * @param expense today's expected spend, below 0 when unknown
     * @param credit the credit line, below 0 when there is none
     * @param balance the balance
     * @param balanceFlag -2 when the balance is unknown
     */
    void updateAmounts(float expense, int credit, double balance, int balanceFlag);

    void showActivities(Activity[] activities);

    /** null when unknown, true for a universal account. */
    void showBalanceLabels(Boolean isUniversalAccount);

    void showLoadError(String error);

    void dismissProgress();

    void showProgress();
}

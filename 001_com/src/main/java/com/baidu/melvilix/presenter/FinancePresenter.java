package com.baidu.melvilix.presenter;

import com.baidu.commonlib.melvilix.bean.ActivityResponse;
import com.baidu.commonlib.melvilix.bean.CreditResponse;
import com.baidu.melvilix.bean.IsUniversalBindResponse;
import com.baidu.melvilix.api.MelvilixAPIRequest;
import com.baidu.melvilix.bean.Failure;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.common.Constants;
import com.baidu.melvilix.iview.FinanceCallback;
import com.baidu.umbrella.controller.thread.AsyncTaskController;

import java.util.List;

/**
 * Loads the finance screen: the balance, today's expected spend and the credit line
 * (CreditAPI.getCredit), the sale events the account takes part in (CreditAPI.getActivities) and
 * whether it is a universal account (AccountAPI.isUniversalBind), each shown as it comes back.
 * A refresh the user asked for shows the waiting dialog until all three are back.
 */
public class FinancePresenter implements AsyncTaskController.ApiRequestListener {

    private static final String TRACKER = "finance";

    private final FinanceCallback view;
    private final MelvilixAPIRequest apiRequest;
    private boolean manualRefresh;
    /** Requests of the current load not yet back. */
    private int pending;

    public FinancePresenter(FinanceCallback view) {
        this.view = view;
        this.apiRequest = new MelvilixAPIRequest(view.getApplicationContext());
    }

    public void setManualRefresh(boolean manualRefresh) {
        this.manualRefresh = manualRefresh;
    }

    public void loadFinanceData() {
        if (manualRefresh) {
            view.showProgress();
        }
        pending = 3;
        apiRequest.getCredit(TRACKER, this);
        apiRequest.getActivities(TRACKER, this);
        apiRequest.getIsUniversalBindInfo(TRACKER, this);
    }

    private void back() {
        pending--;
        if (pending <= 0) {
            view.dismissProgress();
        }
    }

    @Override
    public void onSuccess(int action, Object response) {
        switch (action) {
            case Constants.ACTION_GET_CREDIT:
                CreditResponse credit = (CreditResponse) response;
                view.updateAmounts(credit.getConsume(), credit.getCredit(), credit.getBalance(), credit.getBalanceError());
                break;
            case Constants.ACTION_GET_ACTIVITIES:
                view.showActivities(((ActivityResponse) response).getActivities());
                break;
            case Constants.ACTION_IS_UNIVERSAL_BIND:
                view.showBalanceLabels(((IsUniversalBindResponse) response).getIsUniversalBind());
                break;
            default:
                return;
        }
        back();
    }

    /** A figure that did not come shows as unknown ("--", no credit line, no labels). */
    private void failed(int action, String message) {
        if (action == Constants.ACTION_GET_CREDIT) {
            view.updateAmounts(-1, -1, 0, -2);
        } else if (action == Constants.ACTION_IS_UNIVERSAL_BIND) {
            view.showBalanceLabels(null);
        }
        view.showLoadError(message);
        back();
    }

    @Override
    public void onError(int action, ResHeader header) {
        String message = null;
        List<Failure> failures = header == null ? null : header.getFailures();
        if (failures != null && !failures.isEmpty()) {
            message = failures.get(0).getMessage();
        }
        failed(action, message);
    }

    @Override
    public void onIOException(int action, int code) {
        failed(action, null);
    }
}

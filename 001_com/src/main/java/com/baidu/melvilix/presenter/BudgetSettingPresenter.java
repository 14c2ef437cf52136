/*
 * Drives a budget-setting screen: it sends an account budget update whose request type and values
 * depend on the chosen budget type and on where the screen was opened. It then reports the
 * returned budget to the view. Callers should set the budget type and the old budget before
 * calling updateBudget, because these fields feed both the request and the SMS report. The
 * custom-scheme constructor also enables an SMS report after each successful update, which carries
 * the old and new budget. Errors and IO failures are passed straight to the view.
 */
package com.baidu.melvilix.presenter;

import android.text.TextUtils;

import com.baidu.melvilix.api.MelvilixAPIRequest;
import com.baidu.commonlib.melvilix.bean.AccountInfoType;
import com.baidu.melvilix.bean.GetAccountInfoResponse;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.bean.SmsReportRequest;
import com.baidu.commonlib.melvilix.bean.SmsReportResponse;
import com.baidu.melvilix.bean.UpdateAccountInfoResponse;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.iview.IBudgetSettingView;
import com.baidu.melvilix.iview.ISubmitSmsReportCallback;
import com.baidu.umbrella.controller.thread.AsyncTaskController;

public class BudgetSettingPresenter implements AsyncTaskController.ApiRequestListener, ISubmitSmsReportCallback {

    public static final int BUDGET_SETTING_TYPE_DAY_BUDGET = 0;

    public static final int BUDGET_SETTING_TYPE_WEEK_BUDGET = 1;

    public static final int BUDGET_SETTING_TYPE_NO_BUDGET = 2;

    private IBudgetSettingView mBudgetSettingView;

    private MelvilixAPIRequest mMelvilixAPIRequest;

    /**
     * -1 matches none of the three type constants, so updateBudget sends nothing until
     * setBudgetType is called.
     */
    private int mCurrentBudgetType = -1;

    private static final int BUDGET_SETTING_SITUATION_OTHER = 0;

    private static final int BUDGET_SETTING_SITUATION_KEYPOINT = 1;

    /**
     * Besides the two named situations, the value 2 is also checked in updateBudget and selects a
     * third set of request codes.
     */
    private int mSetFrom = BUDGET_SETTING_SITUATION_OTHER;

    private boolean isFromCustomScheme = false;

    private double oldBudget = 0.0;

    private double newBudget = 0.0;

    private long typeID = -1L;

    /**
     * The custom-scheme constructor stores an empty string in place of a null or empty key, so the
     * SMS request always gets a non-null key.
     */
    private String randomKey;

    private long appID;

    /**
     * Only created by the custom-scheme constructor. With the other constructor it stays null, and
     * submitSmsReport does nothing.
     */
    private SubmitSmsReportPresenter submitSmsReportPresenter;

    public BudgetSettingPresenter(IBudgetSettingView mBudgetSettingView, int mSetFrom) {
        this.mBudgetSettingView = mBudgetSettingView;
        this.mSetFrom = mSetFrom;
        // The view must be non-null here, because its application context is read right away.
        mMelvilixAPIRequest = new MelvilixAPIRequest(mBudgetSettingView.getApplicationContext());
    }

    public BudgetSettingPresenter(IBudgetSettingView mBudgetSettingView, long typeID, String randomKey, long appID) {
        this.mBudgetSettingView = mBudgetSettingView;
        // mSetFrom keeps its default of BUDGET_SETTING_SITUATION_OTHER, so this path always uses
        // the third code of each pair.
        this.isFromCustomScheme = true;
        mMelvilixAPIRequest = new MelvilixAPIRequest(mBudgetSettingView.getApplicationContext());
        this.typeID = typeID;
        this.randomKey = TextUtils.isEmpty(randomKey) ? "" : randomKey;
        this.appID = appID;
        this.submitSmsReportPresenter = new SubmitSmsReportPresenter(this);
    }

    public void setOldBudget(double oldBudget) {
        this.oldBudget = oldBudget;
    }

    public void setBudgetType(int mBudgetType) {
        this.mCurrentBudgetType = mBudgetType;
    }

    public int getBudgetType() {
        return this.mCurrentBudgetType;
    }

    public void updateBudget(Double budgetValue) {
        // Unboxing means budgetValue must be non-null. The value is recorded before the type
        // check, so it reaches the SMS report even for the no-budget type.
        this.newBudget = budgetValue;
        if (mCurrentBudgetType == BUDGET_SETTING_TYPE_NO_BUDGET) {

            // For the no-budget type, the given value is ignored and 0 and 0.0 are sent instead.
            mMelvilixAPIRequest.getUpdateAccountBudget(
                    (mSetFrom == BUDGET_SETTING_SITUATION_KEYPOINT) ? "131" : (mSetFrom == 2) ? "231" : "25",
                    0,
                    0.0, this);
        } else if (mCurrentBudgetType == BUDGET_SETTING_TYPE_DAY_BUDGET) {

            mMelvilixAPIRequest.getUpdateAccountBudget(
                    (mSetFrom == BUDGET_SETTING_SITUATION_KEYPOINT) ? "130" : (mSetFrom == 2) ? "232" : "24",
                    1,
                    budgetValue, this);
        } else if (mCurrentBudgetType == BUDGET_SETTING_TYPE_WEEK_BUDGET) {

            mMelvilixAPIRequest.getUpdateAccountBudget(
                    (mSetFrom == BUDGET_SETTING_SITUATION_KEYPOINT) ? "129" : (mSetFrom == 2) ? "233" : "23",
                    2,
                    budgetValue, this);
        }
    }

    @Override
    public void onSuccess(int method, Object obj) {
        // resetState runs for every method code, including ones the switch ignores.
        mBudgetSettingView.resetState();
        switch (method) {
        case 7:
            AccountInfoType mAccountInfoType = null;
            GetAccountInfoResponse mGetAccountInfoResponse;
            if (obj instanceof GetAccountInfoResponse) {
                mGetAccountInfoResponse = (GetAccountInfoResponse) obj;
                if (mGetAccountInfoResponse != null) {
                    mAccountInfoType = mGetAccountInfoResponse.getAccountInfoType();
                }
                if (mAccountInfoType != null) {
                    double dayBudgetPass = mAccountInfoType.getBudget();
                    double weekBudgePass[] = mAccountInfoType.getWeeklyBudget();
                    // The boolean is true only when opened from the keypoint situation. The weekly
                    // budget array is passed exactly as returned, even if null.
                    mBudgetSettingView.onSetBudgetSuccess((mSetFrom == BUDGET_SETTING_SITUATION_KEYPOINT ? true
                            : false), dayBudgetPass, weekBudgePass);
                } else {
                    return;
                }
            }
            break;
        case 8:
            if (obj instanceof UpdateAccountInfoResponse) {
                if (isFromCustomScheme) {
                    // The report is sent as soon as the response has the right type, before its
                    // account info is checked, so it goes out even when the view is not updated.
                    submitSmsReport();
                }
                AccountInfoType mAccountInfoType2 = null;
                UpdateAccountInfoResponse mUpdateAccountInfoResponse = (UpdateAccountInfoResponse) obj;
                if (mUpdateAccountInfoResponse != null) {
                    mAccountInfoType2 = mUpdateAccountInfoResponse.getAccountInfoType();
                }
                // A response with no account info returns quietly, without calling the view.
                if (mAccountInfoType2 != null) {
                    // With no budget set, reload the account budget instead of reporting it
                    if (mAccountInfoType2.getBudgetType() == 2) {
                        mMelvilixAPIRequest.getAccountBudget("21", 0, this);
                    } else
                        mBudgetSettingView.onSetBudgetSuccess((mSetFrom ==
                                                                       BUDGET_SETTING_SITUATION_KEYPOINT ? true : false), mAccountInfoType2.getBudget());
                } else {
                    return;
                }
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void onError(int method, ResHeader mReshHeader) {
        mBudgetSettingView.onError(method, mReshHeader);
    }

    @Override
    public void onIOException(int method, int statusCode) {
        mBudgetSettingView.onIOException(method, statusCode);
    }

    @Override
    public void onSubmitCallback(SmsReportResponse response) {
        if (response != null && response.getData() != null && !response.getData().isEmpty()) {
            SmsReportResponse.DataResponse dataResponse = response.getData().get(0);
            // Only the first data entry is checked. A missing status or any status other than 200
            // is logged as a warning, and the view is not told.
            if (dataResponse.getStatus() == null || dataResponse.getStatus() != 200) {
                LogUtil.W("BudgetSettingPresenter", "submitSmsReport failed!");
            }
        }
    }


    private void submitSmsReport() {
        if (submitSmsReportPresenter != null) {
            // oldBudget stays 0.0 unless setOldBudget was called before the update.
            SmsReportRequest request = SmsReportRequest.createRequest(randomKey, typeID,
                                                                      appID, oldBudget, newBudget, mCurrentBudgetType);
            submitSmsReportPresenter.submitSmsReport(request);
        }
    }


}

/*
 * Builds batched report requests and hands each parsed report to an IReportInfoView.
 * sendReportYesterdaryRequest sends four sub-requests in one batch: account, plan, keyword and
 * unit. sendYesterdayAccoutRequest sends only the account request. All replies come back through
 * onSuccess, which picks the response type by method code, formats the report timestamp and
 * forwards the data to the view. The two flag fields are shared state: set by the senders and read
 * when the callbacks fire. Error and IO callbacks reset the view before forwarding the failure.
 */
package com.baidu.melvilix.presenter;

import com.baidu.melvilix.api.MelvilixAPIRequest;
import com.baidu.melvilix.bean.AccountReportRequest;
import com.baidu.commonlib.melvilix.bean.AccountReportResponse;
import com.baidu.melvilix.bean.AdgroupReportResponse;
import com.baidu.commonlib.melvilix.bean.BatchRequest;
import com.baidu.commonlib.melvilix.bean.BatchRequest.Request;
import com.baidu.commonlib.melvilix.bean.ConsumeData;
import com.baidu.commonlib.melvilix.bean.CreativeReportResponse;
import com.baidu.melvilix.bean.KeywordReportResponse;
import com.baidu.melvilix.bean.PlanReportResponse;
import com.baidu.melvilix.bean.ReportRequest;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.iview.IReportInfoView;
import com.baidu.umbrella.controller.thread.AsyncTaskController.ApiRequestListener;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 查看消耗数据列表
 */
public class ReportPresenter implements ApiRequestListener {

    /**
     * Receives every callback result and also supplies the application context used to build the
     * request helper in the constructor.
     */
    private IReportInfoView view = null;
    private MelvilixAPIRequest melvilixAPIRequest = null;
    /**
     * Only sendReportYesterdaryRequest writes this flag. sendYesterdayAccoutRequest and every
     * onSuccess branch read whatever value was stored by the most recent full request.
     */
    private boolean reportIsNotYesterday = false;
    /**
     * Set only by the account-only request and cleared after the account reply (code 75) is
     * delivered. This lets the view tell that reply apart from the account part of a full batch.
     */
    private boolean isHistoryTitle = false;
    /**
     * The pattern gives month, day and hour without leading zeros and minutes as two digits. For
     * example, 9 hours 5 minutes renders as "9:05".
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d H:mm");

    public ReportPresenter(IReportInfoView v) {
        view = v;
        melvilixAPIRequest = new MelvilixAPIRequest(view.getApplicationContext());
    }

    /*
     * 只请求账户报告
     */
    public void sendYesterdayAccoutRequest() {
        // Must be set before the batch goes out, because the flag is only read when the code 75
        // reply arrives in onSuccess.
        isHistoryTitle = true;
        // 组装 batch request
        Request[] mRequests = new Request[4];

        BatchRequest mBatchRequest = new BatchRequest();

        Request mAccountRequest = new Request();
        AccountReportRequest mAccountReportRequest = new AccountReportRequest();

        // The time status here follows the reportIsNotYesterday value left by the last full
        // request. Before any full request it is false, so status 2 is used.
        if (reportIsNotYesterday) {
            mAccountReportRequest.setTimeStatus(1);
        } else {
            mAccountReportRequest.setTimeStatus(2);
        }
        mAccountReportRequest.setWithRatio(1);
        mAccountRequest.setParams(mAccountReportRequest);
        mAccountRequest.setTimeout(60);

        // Code 75 is the value onSuccess switches on to treat the reply as an
        // AccountReportResponse. Changing it here without changing the case there would drop the
        // reply.
        BatchRequest.inflateRequest(75, mAccountRequest);
        mRequests[0] = mAccountRequest;
        // 2.batch
        mBatchRequest.setRequests(mRequests);
        melvilixAPIRequest.batchRequest("IGNORE", mBatchRequest, this);
    }

    /*
     * 账户、计划、关键字、单元报告一起批量请求
     */
    public void sendReportYesterdaryRequest(String tracker, boolean reportIsNotYesterday) {
        // Stored in the field as well as used locally, so that the asynchronous callbacks pass the
        // same flag to the view.
        this.reportIsNotYesterday = reportIsNotYesterday;
        // 组装 batch request
        Request[] mRequests = new Request[4];

        BatchRequest mBatchRequest = new BatchRequest();

        // 1.account
        Request mAccountRequest = new Request();
        AccountReportRequest mAccountReportRequest = new AccountReportRequest();
        // Account and plan requests use time status 1 when the report is not yesterday's, while
        // keyword and unit requests use 0. All four use 2 for yesterday.
        if (reportIsNotYesterday) {
            mAccountReportRequest.setTimeStatus(1);
        } else {
            mAccountReportRequest.setTimeStatus(2);
        }
        mAccountReportRequest.setWithRatio(1);
        mAccountRequest.setParams(mAccountReportRequest);
        mAccountRequest.setTimeout(60);

        BatchRequest.inflateRequest(75, mAccountRequest);
        mRequests[0] = mAccountRequest;

        // 2.plan
        Request mPlanRequest = new Request();
        ReportRequest mPlanReportRequest = new ReportRequest();
        if (reportIsNotYesterday) {
            mPlanReportRequest.setTimeStatus(1);
        } else {
            mPlanReportRequest.setTimeStatus(2);
        }

        mPlanReportRequest.setWithRatio(1);
        // Plan, keyword and unit requests share the same descending flag, order field and
        // start/end bounds of 0 and 2.
        mPlanReportRequest.setDsc(1);
        mPlanReportRequest.setOrderBy(2);
        mPlanReportRequest.setStart(0);
        mPlanReportRequest.setEnd(2);
        mPlanRequest.setParams(mPlanReportRequest);
        mPlanRequest.setTimeout(60);

        BatchRequest.inflateRequest(76, mPlanRequest);
        mRequests[1] = mPlanRequest;

        // 3.keyword
        Request mKeywordRequest = new Request();
        ReportRequest mKeywordReportRequest = new ReportRequest();
        if (reportIsNotYesterday) {
            mKeywordReportRequest.setTimeStatus(0);
        } else {
            mKeywordReportRequest.setTimeStatus(2);
        }
        mKeywordReportRequest.setWithRatio(1);
        mKeywordReportRequest.setDsc(1);
        mKeywordReportRequest.setOrderBy(2);
        mKeywordReportRequest.setStart(0);
        mKeywordReportRequest.setEnd(2);
        // Only the keyword sub-request asks for suggestions.
        mKeywordReportRequest.enableGetSuggestion();
        mKeywordRequest.setParams(mKeywordReportRequest);
        mKeywordRequest.setTimeout(60);

        BatchRequest.inflateRequest(78, mKeywordRequest);
        mRequests[2] = mKeywordRequest;

        // 4.unit
        Request mUnitRequest = new Request();
        ReportRequest mUnitReportRequest = new ReportRequest();
        if (reportIsNotYesterday) {
            mUnitReportRequest.setTimeStatus(0);
        } else {
            mUnitReportRequest.setTimeStatus(2);
        }
        mUnitReportRequest.setWithRatio(1);
        mUnitReportRequest.setDsc(1);
        mUnitReportRequest.setOrderBy(2);
        mUnitReportRequest.setStart(0);
        mUnitReportRequest.setEnd(2);
        mUnitRequest.setParams(mUnitReportRequest);
        mUnitRequest.setTimeout(60);

        BatchRequest.inflateRequest(80, mUnitRequest);
        mRequests[3] = mUnitRequest;

        // 5.batch
        mBatchRequest.setRequests(mRequests);

        // The tracker string from the caller is passed through unchanged. The account-only request
        // passes a fixed tracker instead.
        melvilixAPIRequest.batchRequest(tracker, mBatchRequest, this);
    }

    @Override
    public void onSuccess(int method, Object responseBody) {

        // Each case casts responseBody to the type that matches its code. Codes 80, 78 and 76
        // match requests built above; 104 expects a creative report; unknown codes are ignored.
        switch (method) {
        case 80:
            AdgroupReportResponse mUnitReportResponse = (AdgroupReportResponse) responseBody;
            String dateString = "";
            if (mUnitReportResponse != null) {
                // A date of 0 means no timestamp, so the view gets an empty string instead of a
                // formatted time.
                if (mUnitReportResponse.getDate() != 0) {
                    try {
                        // Any formatting exception is swallowed, leaving the date string empty
                        // while the data is still delivered.
                        dateString = sdf.format(new Date(mUnitReportResponse.getDate()));
                    } catch (Exception e) {
                    }
                }
                view.sendUnitReportInformation(mUnitReportResponse.getData(),
                        reportIsNotYesterday, dateString);
            }
            break;
        case 78:
            KeywordReportResponse mKeywordInfoResponse = (KeywordReportResponse) responseBody;
            String dateKeywordString = "";
            if (mKeywordInfoResponse != null) {
                if (mKeywordInfoResponse.getDate() != 0) {
                    try {
                        dateKeywordString = sdf.format(new Date(mKeywordInfoResponse.getDate()));
                    } catch (Exception e) {
                    }
                }
                view.sendKeywordsReportInformation(mKeywordInfoResponse.getKeywords(),
                        reportIsNotYesterday, dateKeywordString);
            }
            break;
        case 104:
            CreativeReportResponse mCreativeInfoResponse = (CreativeReportResponse) responseBody;
            String dateCreativeString = "";
            if (mCreativeInfoResponse != null) {
                if (mCreativeInfoResponse.getDate() != 0) {
                    try {
                        dateCreativeString = sdf.format(new Date(mCreativeInfoResponse.getDate()));
                    } catch (Exception e) {
                    }
                }
                view.sendCreativesReportInformation(mCreativeInfoResponse.getData(),
                        reportIsNotYesterday, dateCreativeString);
            }
            break;
        case 76:
            PlanReportResponse mPlanReportResponse = (PlanReportResponse) responseBody;
            String planDateString = "";
            if (null != mPlanReportResponse) {
                if (mPlanReportResponse.getDate() != 0) {
                    try {
                        planDateString = sdf.format(new Date(mPlanReportResponse.getDate()));
                    } catch (Exception e) {
                    }
                }
                // The plan branch also skips the view call when the plan list is null, not only
                // when the response is null.
                if (mPlanReportResponse.getPlanInfos() != null) {
                    view.sendPlanReportInformation(mPlanReportResponse.getPlanInfos(),
                            reportIsNotYesterday, planDateString);
                }
            }
            break;
        case 75:
            AccountReportResponse mAccountReportResponse = (AccountReportResponse) responseBody;
            // Unlike the other branches, this one reads the response and formats its date without
            // a null check or try block.
            ConsumeData mConsumeData = mAccountReportResponse.getConsume();
            String dateStr = "";
            if (mAccountReportResponse.getDate() != 0) {
                dateStr = sdf.format(new Date(mAccountReportResponse.getDate()));
            }
            view.sendAccountReportInformation(mConsumeData, reportIsNotYesterday, dateStr,
                    isHistoryTitle);
            // Cleared right after use, so a later full batch reports its account data without the
            // history flag.
            isHistoryTitle = false;
            // Only the account reply resets the view on success. The other report codes leave that
            // state untouched.
            view.resetState();
            break;
        default:
            break;
        }

    }

    @Override
    public void onError(int method, ResHeader mReshHeader) {
        LogUtil.I("=======================onError", "---------------------------");
        // The view is reset before the error is forwarded, so an error handler in the view sees
        // the reset state.
        view.resetState();
        view.onError(method, mReshHeader);
    }

    @Override
    public void onIOException(int method, int statusCode) {
        LogUtil.I("=======================onIOException", "---------------------------");
        view.resetState();
        view.onIOException(method, statusCode);
        // Status -8 gets an extra onFailure call after the usual IO exception handling.
        if (statusCode == -8) {
            view.onFailure();
        }
    }
}

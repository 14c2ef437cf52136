/*
 * Fetches bank collecting info for a uid and saves it through Utils.saveBankInfo, then asks the
 * view to refresh. The isLoading flag allows only one request at a time, and each of the three
 * callbacks clears it. One specific server error code instead causes a placeholder record to be
 * stored, with status -1 and the uid taken from shared preferences. IO failures are forwarded to
 * the view.
 */
package com.baidu.melvilix.presenter;

import android.content.Context;

import com.baidu.commonlib.melvilix.bean.BankCollectingInfo;
import com.baidu.melvilix.bean.Failure;
import com.baidu.commonlib.melvilix.bean.GetBankCollectingInfoRequest;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.iview.IBankCollectingDetailView;
import com.baidu.melvilix.util.Utils;
import com.baidu.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapterForGetBankInfo;
import com.baidu.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.umbrella.controller.thread.AsyncTaskController;
import com.baidu.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.umbrella.controller.thread.ThreadManager;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

import java.util.List;

public class GetBankCollectingInfoPresenter implements AsyncTaskController.ApiRequestListener{

    private IBankCollectingDetailView view;
    /**
     * Action code passed to the task and matched in onSuccess.
     */
    public static final int ACTION_GET_BANK_COLLECTING_INFO = 1;
    private GetBankCollectingInfoRequest getBankCollectingInfoRequest;
    /**
     * True from the moment a request is sent until any callback runs. A call made while it is true
     * is dropped, not queued.
     */
    private boolean isLoading;
    /**
     * The application context taken from the view, used for saving the info and reading shared
     * preferences.
     */
    private Context context;

    public GetBankCollectingInfoPresenter(IBankCollectingDetailView view) {
        this.view = view;
        context = view.getApplicationContext();
    }

    public void getBankCollectingInfo(long uid, String tracker) {
        if (isLoading) {
            return;
        }
        isLoading = true;
        GetBankCollectingInfoRequest request = new GetBankCollectingInfoRequest();
        request.setUid(uid);
        this.getBankCollectingInfoRequest = request;
        ServerPattern patt = ServerPatternFactory.getNoErrorDrapiPattern();
        // The tracker string is passed only to the content adapter, together with the request.
        HttpConnectionStructuredProcesses processes = new HttpConnectionStructuredProcesses(patt,
                new HttpConnectStructProcessContentAdapterForGetBankInfo(request, tracker));
        HttpConnectionThreadTask task = new HttpConnectionThreadTask(processes, this,
                ACTION_GET_BANK_COLLECTING_INFO);
        ThreadManager.runOnNewThread(task);
    }

    @Override
    public void onSuccess(int action, Object response) {
        // Cleared before the action is checked, so a new request can start even for an unknown
        // action.
        isLoading = false;
        switch (action) {
        case ACTION_GET_BANK_COLLECTING_INFO:
            if (response != null) {
                BankCollectingInfo bankCollectingInfo = (BankCollectingInfo) response;
                if (bankCollectingInfo != null) {
                    // The info is saved before the view is told, and the update call carries no
                    // data.
                    Utils.saveBankInfo(bankCollectingInfo, context);
                    view.updateBankCollectingInfo();
                }
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void onError(int action, ResHeader resHeader) {
        isLoading = false;
        // Stays -1 when the header has no failures. The loop reads only the first failure and then
        // breaks.
        int errorCode = -1;
        // resHeader is dereferenced directly, so it must be non-null here.
        List<Failure> failures = resHeader.getFailures();
        for (int i = 0; failures != null && i < failures.size(); i++) {
            Failure mFailure = failures.get(i);
            errorCode = mFailure.getCode();
            break;
        }
        switch (errorCode) {
        case 92010001:
            try {
                BankCollectingInfo bankCollingInfo = new BankCollectingInfo();
                // Parses the uid from the "ucid_key" preference. If that value is not a number,
                // the exception is caught and nothing is saved. The view is not notified in either
                // case.
                bankCollingInfo.setUid(Integer.parseInt(Utils.getSharedPreferencesValue(context, "ucid_key")));
                bankCollingInfo.setStatus(-1);
                Utils.saveBankInfo(bankCollingInfo, context);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            break;
        default:
            break;
        }

    }

    @Override
    public void onIOException(int action, int statusCode) {
        isLoading = false;
        // IO errors are the only failures passed to the view, because onError only stores data.
        view.onIOException(action, statusCode);
    }

}

/*
 * Sends a campaign budget change to the acceptOptAdvice service path and reports the outcome to a
 * NetCallBack. The two request methods differ only in request type and URL prefix, and both return
 * silently on a null request. An error whose first failure has type 1024 and a message is shown
 * directly as a toast, and the base handler is skipped. All errors then reach the callback with a
 * failure code.
 */
package app.presenter;

import android.text.TextUtils;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;
import com.baidu.umbrella.bean.UpdateFcCampaignBudgetRequest;
import com.baidu.umbrella.bean.UpdateFcCampaignBudgetRequestByAll;
import com.baidu.umbrella.bean.UpdateFcCampaignBudgetResponse;

/**
 * 调整推广计划预算的接口Presenter
 */
public class UpdateFcCampaignBudgetPresenter extends UmbrellaBasePresent {

    /**
     * Used as the thread tag for both requests.
     */
    public static final String TAG = "n1";
    public static final String ACCEPT_OPT_ADVICE_URL =
        "http://api.gateway.example:8910/gateway/json/mobile/v1/OptCenterService/acceptOptAdvice";

    public static final String ACCEPT_OPT_ADVICE_PATH = "OptCenterService/acceptOptAdvice";
    /**
     * May be null; each callback checks it before use.
     */
    public NetCallBack<UpdateFcCampaignBudgetResponse> callBack;

    public UpdateFcCampaignBudgetPresenter(NetCallBack<UpdateFcCampaignBudgetResponse> callBack) {
        this.callBack = callBack;
    }

    public void updateCampaignBudget(UpdateFcCampaignBudgetRequest request) {
        if (request == null) {
            // A null request sends nothing and triggers no callback.
            return;
        }

        ServerPattern noErrorDrapiPattern = ServerPatternFactory.getNoErrorDrapiPattern();

        HttpConnectStructProcessContentAdapter<UpdateFcCampaignBudgetResponse> httpContentAdapter =
            new HttpConnectStructProcessContentAdapter<UpdateFcCampaignBudgetResponse>(
                ACCEPT_OPT_ADVICE_PATH, UrlPreType.DRAPISERVICE, request, TAG,
                UpdateFcCampaignBudgetResponse.class, false);

        HttpConnectionStructuredProcesses processes = new HttpConnectionStructuredProcesses(
            noErrorDrapiPattern, httpContentAdapter);

        HttpConnectionThreadTask task = new HttpConnectionThreadTask(processes, this, 0);
        // The unqualified runOnNewThread is not defined in this class, so it comes from the
        // superclass.
        runOnNewThread(task);
    }

    /**
     * Same path as updateCampaignBudget, but for the whole-account request type and under the
     * DR_MOBILE_V1 prefix. Both use result code 0, so the callbacks cannot tell them apart.
     */
    public void updateCampaignBudgetByAll(UpdateFcCampaignBudgetRequestByAll request) {
        if (request == null) {
            return;
        }

        ServerPattern noErrorDrapiPattern = ServerPatternFactory.getNoErrorDrapiPattern();

        HttpConnectStructProcessContentAdapter<UpdateFcCampaignBudgetResponse> httpContentAdapter =
            new HttpConnectStructProcessContentAdapter<UpdateFcCampaignBudgetResponse>(
                ACCEPT_OPT_ADVICE_PATH, UrlPreType.DR_MOBILE_V1, request, TAG,
                UpdateFcCampaignBudgetResponse.class, false);

        HttpConnectionStructuredProcesses processes = new HttpConnectionStructuredProcesses(
            noErrorDrapiPattern, httpContentAdapter);

        HttpConnectionThreadTask task = new HttpConnectionThreadTask(processes, this, 0);
        runOnNewThread(task);
    }

    @Override
    public void onError(int resultCode, ResHeader errorMsg) {
        // A null header goes straight to the base handler and is then reported as -1.
        if (errorMsg == null) {
            super.onError(resultCode, errorMsg);
        } else if (errorMsg.getFailures() != null
                && errorMsg.getFailures().size() > 0
                && errorMsg.getFailures().get(0) != null) {

            // Example: a first failure of type 1024 with message "x" shows the toast "x" and skips
            // the base handler. Type 1024 with an empty message, or any other type, goes to the
            // base handler. If the failure list is null or empty, or its first entry is null,
            // neither runs.
            boolean isGlobalError = false;
            // type 为 1024 时直接提示服务端返回的信息
            if (!TextUtils.isEmpty(errorMsg.getFailures().get(0).getMessage())
                    && errorMsg.getFailures().get(0).type != null
                    && errorMsg.getFailures().get(0).type.intValue() == 1024) {
                ConstantFunctions.setToastMessage(DataManager.getInstance().getContext(),
                        errorMsg.getFailures().get(0).getMessage());
                isGlobalError = true;
            }
            if (!isGlobalError) {
                super.onError(resultCode, errorMsg);
            }
        }
        // Every branch above ends here, so the callback is told of every error that has a callback
        // to receive it.
        if (callBack == null) {
            return;
        }
        // The code comes from the header with -1 as its default.
        callBack.onReceivedDataFailed(errorMsg != null ? errorMsg
                .getFailureCode(-1) : -1L);
    }

    @Override
    public void onIOException(int resultCode, long exception) {
        super.onIOException(resultCode, exception);
        if (callBack == null) {
            return;
        }
        // The exception value is forwarded unchanged.
        callBack.onReceivedDataFailed(exception);
    }

    @Override
    public void onSuccess(int resultCode, Object obj) {
        super.onSuccess(resultCode, obj);
        if (callBack == null) {
            return;
        }
        // Any other object, null included, is reported as failure -1.
        if (obj instanceof UpdateFcCampaignBudgetResponse) {
            callBack.onReceivedData((UpdateFcCampaignBudgetResponse) obj);
        } else {
            callBack.onReceivedDataFailed(-1L);
        }
    }
}

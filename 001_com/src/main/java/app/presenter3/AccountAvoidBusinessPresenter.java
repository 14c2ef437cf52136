/*
 * Fetches the account's avoid-business data from the
 * "SmartAdBuilderService/getAccountAvoidBusiness" path and hands the result to the NetCallBack
 * given at construction. requestAccountAvoidBusiness wraps the request in a content adapter, pairs
 * it with the no-error server pattern and starts the task on a new thread with this presenter as
 * the listener. The three overridden handlers turn the outcome into one onReceivedData or
 * onReceivedDataFailed call.
 */
package app.presenter3;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;
import com.baidu.melvilix.view.bean.GetAccountAvoidBusinessRequest;
import com.baidu.melvilix.view.bean.GetAccountAvoidBusinessResponse;

public class AccountAvoidBusinessPresenter extends UmbrellaBasePresent {
    public static final String PRESENTER_TAG = "r0";
    public static final String ACCOUNT_AVOID_BUSINESS_PATH = "SmartAdBuilderService/getAccountAvoidBusiness";

    /**
     * May be null; each handler checks it first and then reports nothing, so a null callback
     * silently drops every result.
     */
    public final NetCallBack<GetAccountAvoidBusinessResponse> callback;

    public AccountAvoidBusinessPresenter(NetCallBack<GetAccountAvoidBusinessResponse> callback) {
        this.callback = callback;
    }

    public void requestAccountAvoidBusiness(GetAccountAvoidBusinessRequest request) {
        HttpConnectStructProcessContentAdapter<GetAccountAvoidBusinessResponse> content = new HttpConnectStructProcessContentAdapter<>(
                ACCOUNT_AVOID_BUSINESS_PATH,
                UrlPreType.DRAPISERVICE,
                request,
                PRESENTER_TAG,
                GetAccountAvoidBusinessResponse.class,
                false);

        HttpConnectionStructuredProcesses processes =
                new HttpConnectionStructuredProcesses(ServerPatternFactory.getNoErrorDrapiPattern(), content);
        // The presenter is passed as the listener with request code 0, so the outcome returns
        // through the handlers below, and this method returns before any of them runs.
        ThreadManager.runOnNewThread(new HttpConnectionThreadTask(processes, this, 0));
    }

    @Override
    public void onError(int requestCode, ResHeader header) {
        if (null != callback) {
            // -3 is reported when no header arrives, and it is also the fallback handed to
            // getFailureCode.
            long errorCode = -3;
            if (null != header) {
                errorCode = header.getFailureCode(-3);
            }
            callback.onReceivedDataFailed(errorCode);
        }
    }

    @Override
    public void onIOException(int requestCode, long logId) {
        if (null != callback) {
            // The log id is passed in the failure-code slot, so the callback receives one long
            // either way and cannot tell which handler produced it.
            callback.onReceivedDataFailed(logId);
        }
    }

    @Override
    public void onSuccess(int requestCode, Object response) {
        super.onSuccess(requestCode, response);
        if (null == callback) {
            return;
        }

        // A success of any other type reaches neither onReceivedData nor onReceivedDataFailed, so
        // the callback hears nothing for it.
        if (response instanceof GetAccountAvoidBusinessResponse) {
            callback.onReceivedData((GetAccountAvoidBusinessResponse) response);
        }
    }
}

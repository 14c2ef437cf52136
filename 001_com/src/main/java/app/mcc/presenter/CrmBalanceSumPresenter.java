/*
 * Asks ICrmAccountService/getCrmBalance for the total CRM balance and delivers the result to one
 * NetCallBack. fetchBalance builds a content adapter with an empty parameter map and the no-error
 * pattern, then runs it on a new thread with request code 0. Each response handler runs the
 * superclass handler first, then forwards to the callback when one is set: the parsed
 * CrmBalanceResponse on success, or a numeric failure code otherwise.
 */
package app.mcc.presenter;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;
import com.baidu.mccaccount.bean.CrmBalanceResponse;

import java.util.HashMap;

/**
 * CRM 账户的总余额
 */
 public  class CrmBalanceSumPresenter extends UmbrellaBasePresent {

    public static final String PRESENTER_TAG = "CrmBalanceSumPresenter";
    public static final String CRM_BALANCE_PATH = "ICrmAccountService/getCrmBalance";
    /**
     * Public and may be null. All three handlers skip the call when it is null.
     */
    public NetCallBack<CrmBalanceResponse> callback;


    public CrmBalanceSumPresenter(NetCallBack<CrmBalanceResponse> callback) {
        this.callback = callback;
    }

    public void fetchBalance(){
        HttpConnectStructProcessContentAdapter<CrmBalanceResponse> adapterStand =
                new HttpConnectStructProcessContentAdapter<CrmBalanceResponse>(CRM_BALANCE_PATH,
                        UrlPreType.DRAPISERVICE, new HashMap<String, Object>(), PRESENTER_TAG, CrmBalanceResponse.class, false);
        ServerPattern noErrorPattern = ServerPatternFactory.getNoErrorDrapiPattern();
        HttpConnectionStructuredProcesses structuredProcesses =new   HttpConnectionStructuredProcesses(noErrorPattern, adapterStand);
        ThreadManager.runOnNewThread(new HttpConnectionThreadTask(structuredProcesses, this, 0));
    }

    @Override
    public void onError(int requestCode, ResHeader resHeader) {
        super.onError(requestCode, resHeader);
        if (callback != null) {
            // A null header maps to -1, otherwise the header's failure code with -1 given as its
            // default.
            callback.onReceivedDataFailed(resHeader == null ? -1 : resHeader.getFailureCode(-1));
        }
    }

    @Override
    public void onIOException(int requestCode, long arg1) {
        super.onIOException(requestCode, arg1);
        if (callback != null) {
            // The framework's long is passed through unchanged.
            callback.onReceivedDataFailed(arg1);
        }
    }


    @Override
    public void onSuccess(int requestCode, Object retObj) {
        super.onSuccess(requestCode, retObj);
        if (callback != null) {
            // Cast without an instanceof check, so this depends on the adapter's response class
            // being CrmBalanceResponse.
            callback.onReceivedData((CrmBalanceResponse) retObj);
        }
    }
}

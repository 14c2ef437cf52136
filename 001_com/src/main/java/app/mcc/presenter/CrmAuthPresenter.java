/*
 * Sends a CRM account-list query to ICrmAccountService/crmAccountList on a new thread and hands
 * the outcome to one NetCallBack. fetchAuth wraps the caller's request in a content adapter paired
 * with the no-error server pattern. It then starts an HttpConnectionThreadTask with this presenter
 * as receiver and request code 0. The framework answers through onSuccess, onError or
 * onIOException, and each of these runs the superclass handler before forwarding to the callback.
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
import com.baidu.mccaccount.bean.IcrmAuthRequest;
import com.baidu.mccaccount.bean.IcrmAuthResponse;

/**
 * CRM 账户查询
 */
public class CrmAuthPresenter extends UmbrellaBasePresent {

    public static final String PRESENTER_TAG = "CrmAuthPresenter";
    public static final String CRM_AUTH_LIST_PATH = "ICrmAccountService/crmAccountList";
    /**
     * Public and may be null. Every handler checks for null before use, so a null callback
     * silently drops the result.
     */
    public NetCallBack<IcrmAuthResponse> callback;

    public CrmAuthPresenter(NetCallBack<IcrmAuthResponse> callback) {
        this.callback = callback;
    }


    public void fetchAuth(IcrmAuthRequest request){
        HttpConnectStructProcessContentAdapter<IcrmAuthResponse> adapterStand =
                new HttpConnectStructProcessContentAdapter<IcrmAuthResponse>(CRM_AUTH_LIST_PATH,
                        UrlPreType.DRAPISERVICE, request, PRESENTER_TAG, IcrmAuthResponse.class, false);
        ServerPattern noErrorPattern = ServerPatternFactory.getNoErrorDrapiPattern();
        HttpConnectionStructuredProcesses structuredProcesses = new HttpConnectionStructuredProcesses(noErrorPattern, adapterStand);
        // The call returns at once, and the result arrives later through the overridden handlers
        // below.
        ThreadManager.runOnNewThread(new HttpConnectionThreadTask(structuredProcesses, this, 0));

    }

    @Override
    public void onError(int requestCode, ResHeader resHeader) {
        super.onError(requestCode, resHeader);
        if (callback != null) {
            // A missing header becomes -1. Otherwise the header's failure code is read with -1
            // passed as its default.
            callback.onReceivedDataFailed(resHeader == null ? -1 : resHeader.getFailureCode(-1));
        }
    }

    @Override
    public void onIOException(int requestCode, long arg1) {
        super.onIOException(requestCode, arg1);
        if (callback != null) {
            // The long supplied by the framework is forwarded unchanged as the failure code.
            callback.onReceivedDataFailed(arg1);
        }
    }


    @Override
    public void onSuccess(int requestCode, Object retObj) {
        super.onSuccess(requestCode, retObj);
        if (callback != null) {
            // The cast has no type check and relies on the adapter having been built with
            // IcrmAuthResponse.class as its response type.
            callback.onReceivedData((IcrmAuthResponse) retObj);
        }
    }
}

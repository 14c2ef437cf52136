/*
 * Asks the drapi service, in the background, for the account's store auth state and hands the
 * answer to a NetCallBack. getHasAuth sends an empty gzip request on a new thread with this
 * presenter as listener. The response then arrives in one of the three overrides, each of which
 * maps it to onReceivedData or onReceivedDataFailed.
 */
package com.baidu.commonlib.fengchao.presenter;

import com.baidu.commonlib.melvilix.bean.BaseRequest;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.bean.StoreSwanAuthResponse;
import com.baidu.commonlib.melvilix.presenter.AuthPresenter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

public class StoreSwanAuthPresenter extends UmbrellaBasePresent {



    private static final String SUBURL = "AccountShoppingService/getBasicInfo";


    private static final String OFFLINE_URL = "http://api.example:8910/json/sms/service/AccountShoppingService/getBasicInfo";

    private static final String TAG = AuthPresenter.class
            .getSimpleName();


    /**
     * May be null; every callback checks for that and then does nothing.
     */
    private NetCallBack<StoreSwanAuthResponse> callBack;

    public StoreSwanAuthPresenter(NetCallBack<StoreSwanAuthResponse> callBack) {
        this.callBack = callBack;
    }

    /**
     * The request body is an empty BaseRequest, sent to SUBURL with the DRAPISERVICE prefix and
     * decoded as StoreSwanAuthResponse. Request code 0 is passed back in the callbacks and not
     * checked there.
     */
    public void getHasAuth() {
        BaseRequest request = new BaseRequest();

        ServerPattern drapiPattern = ServerPatternFactory.getDrapiPattern();
        HttpConnectStructProcessContentAdapter adapter = new HttpConnectStructProcessContentAdapter(
                SUBURL, UrlPreType.DRAPISERVICE, request, TAG, StoreSwanAuthResponse.class,false);
        adapter.setIsGzip(true);
        HttpConnectionStructuredProcesses processes = new HttpConnectionStructuredProcesses(drapiPattern, adapter);
        ThreadManager.runOnNewThread(new HttpConnectionThreadTask(processes, this, 0));
    }

    @Override
    public void onError(int i, ResHeader resHeader) {
        // A missing header reports -3; otherwise the header's failure code is used, with -3 as its
        // fallback.
        if (callBack != null)
        callBack.onReceivedDataFailed(resHeader == null ? -3L : resHeader.getFailureCode(-3));
    }

    @Override
    public void onIOException(int i, long l) {
        if (callBack != null)
            callBack.onReceivedDataFailed(l);
    }

    @Override
    public void onSuccess(int requestCode, Object object) {
        // The base class handles the response first, and only then is the callback told.
        super.onSuccess(requestCode,object);
        if (callBack == null)
            return;
        // Any other result type, including null, is reported as failure -3.
        if (object instanceof StoreSwanAuthResponse)
            callBack.onReceivedData((StoreSwanAuthResponse) object);
        else
            callBack.onReceivedDataFailed(-3L);
    }
}

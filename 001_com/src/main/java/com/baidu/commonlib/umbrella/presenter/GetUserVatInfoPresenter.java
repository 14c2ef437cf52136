/*
 * Fetches the current user's VAT information and passes the first data item to an optional
 * NetCallBack. getUserVatInfo sends only the DataManager UCID, bound to SUBURL, the DRFP prefix
 * and a server pattern. It runs in an HttpConnectionThreadTask with this presenter as receiver.
 * Only onSuccess calls the base class. The two error handlers go straight to the callback.
 */
package com.baidu.commonlib.umbrella.presenter;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.umbrella.bean.GetUserVatInfoRequst;
import com.baidu.commonlib.umbrella.bean.GetUserVatInfoResponse;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.IThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

/**
 * @file 获取用户增值税信息.
 */

public class GetUserVatInfoPresenter extends UmbrellaBasePresent {
    /**
     * May be null; every handler checks it, so results are dropped when no callback was given.
     */
    private final NetCallBack<GetUserVatInfoResponse.Data> callBack;
    private static final String TAG = GetUserVatInfoPresenter.class.getSimpleName();

    public GetUserVatInfoPresenter(NetCallBack<GetUserVatInfoResponse.Data> callBack){
        this.callBack = callBack;
    }

    /**
     * Relative path combined by the adapter with UrlPreType.DRFP.
     */
    private static final String SUBURL = "InvoiceService/getUserVatInfo";
    private final static String SUBURL_TEST = "http://203.0.113.11:8843/gateway/json/finance/v1/InvoiceService/getUserVatInfo";


    public void getUserVatInfo(){
        GetUserVatInfoRequst requst = new GetUserVatInfoRequst();
        // The UCID must already be set in the DataManager singleton; no parameter overrides it.
        requst.userId = DataManager.getInstance().getUCID();
        UrlPreType urlPreType = UrlPreType.DRFP;
        ServerPattern serverPattern =  ServerPatternFactory.getNoErrorDrapiPattern();
        HttpConnectStructProcessContentAdapter processContentAdapter= new HttpConnectStructProcessContentAdapter(SUBURL,urlPreType, requst,TAG, GetUserVatInfoResponse.class,false);
        HttpConnectionStructuredProcesses processes = new HttpConnectionStructuredProcesses(serverPattern,processContentAdapter);
        // Request id 0; none of the handlers read requestId.
        IThreadTask httpThread = new HttpConnectionThreadTask(processes,this,0);
        ThreadManager.runOnNewThread(httpThread);
    }

    @Override
    public void onError(int requestId, ResHeader header) {
        // The base onError is not called here, so only the callback learns of the error. A null
        // header gives -3, and otherwise getFailureCode falls back to -3.
        if(callBack != null){
            callBack.onReceivedDataFailed(header != null ? header.getFailureCode(-3) : -3);
        }
    }

    @Override
    public void onIOException(int requestId, long respondErrorCode) {
        // Also skips the base class; the callback receives the raw response error code.
        if(callBack != null){
            callBack.onReceivedDataFailed(respondErrorCode);
        }
    }

    @Override
    public void onSuccess(int requestId, Object obj) {
        super.onSuccess(requestId, obj);

        if(callBack == null){
            return;
        }
        // A result of another type gives the callback nothing.
        if(obj instanceof GetUserVatInfoResponse){
            GetUserVatInfoResponse response = (GetUserVatInfoResponse)obj;
            // Only data.get(0) is delivered; a null list, an empty list or a null first element
            // becomes failure code -1.
            if (response.data != null && response.data.size()>0 && response.data.get(0) != null ){
                callBack.onReceivedData(response.data.get(0));
            } else {
                callBack.onReceivedDataFailed(-1);
            }
        }
    }
}

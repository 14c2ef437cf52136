/*
 * Sends an apply-invoice-by-payment request for one order on a background thread and passes the
 * outcome to an optional NetCallBack. applyInvoiceByPayment fills the request with the order id
 * and the user id from DataManager. It binds the request to SUBURL, the DRFP prefix and a server
 * pattern, then hands it to an HttpConnectionThreadTask with this presenter as receiver. The three
 * overridden handlers first run the base class handling. They then turn what reaches them into
 * exactly one callback call, or none when the callback is null.
 */
package com.baidu.commonlib.umbrella.presenter;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.umbrella.bean.GetApplyInvoiceByPaymentRequest;
import com.baidu.commonlib.umbrella.bean.GetApplyInvoiceByPaymentResponse;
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
 * @file 申请开票.
 */

public class ApplyInvoiceByPaymentPresenter extends UmbrellaBasePresent {

    /**
     * May be null; every handler checks it before use, so a presenter built without a callback
     * still sends the request but reports nothing.
     */
    private final NetCallBack<GetApplyInvoiceByPaymentResponse.Data> callBack;
    private static final String TAG = ApplyInvoiceByPaymentPresenter.class.getSimpleName();

    public ApplyInvoiceByPaymentPresenter(NetCallBack<GetApplyInvoiceByPaymentResponse.Data> callBack){
        this.callBack = callBack;
    }

    /**
     * Relative service path; the adapter receives it together with UrlPreType.DRFP rather than as
     * a full address.
     */
    private static final String SUBURL = "InvoiceService/applyInvoiceByPayment";
    private final static String SUBURL_TEST = "http://203.0.113.10:8843/gateway/json/finance/v1/InvoiceService/applyInvoiceByPayment";//test use suburl

    public void applyInvoiceByPayment(String orderId){
        GetApplyInvoiceByPaymentRequest reques = new GetApplyInvoiceByPaymentRequest();
        reques.orderId = orderId;
        // The user id is not a parameter but the UCID held by the DataManager singleton, so it
        // must be set before this call.
        reques.userId = DataManager.getInstance().getUCID();
        UrlPreType urlPreType = UrlPreType.DRFP;
        ServerPattern serverPattern =  ServerPatternFactory.getNoErrorDrapiPattern();
        HttpConnectStructProcessContentAdapter processContentAdapter= new HttpConnectStructProcessContentAdapter(SUBURL,urlPreType, reques,TAG, GetApplyInvoiceByPaymentResponse.class,false);
        HttpConnectionStructuredProcesses processes = new HttpConnectionStructuredProcesses(serverPattern,processContentAdapter);
        // Request id 0 is passed, but none of the handlers here look at requestId.
        IThreadTask httpThread = new HttpConnectionThreadTask(processes,this,0);
        // Returns at once; the result arrives later through onSuccess, onError or onIOException.
        ThreadManager.runOnNewThread(httpThread);
    }

    @Override
    public void onError(int requestId, ResHeader header) {
        super.onError(requestId, header);
        if(callBack != null){
            // With no header the code is -3; otherwise getFailureCode receives -3 as its fallback
            // value.
            callBack.onReceivedDataFailed(header != null ? header.getFailureCode(-3) : -3);
        }
    }

    @Override
    public void onIOException(int requestId, long respondErrorCode) {
        super.onIOException(requestId, respondErrorCode);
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
        // A result of any other type leads to no callback call at all.
        if(obj instanceof GetApplyInvoiceByPaymentResponse){
            GetApplyInvoiceByPaymentResponse response = (GetApplyInvoiceByPaymentResponse)obj;
            // Only the first element of data is delivered; a null list, an empty list or a null
            // first element all become failure code -1.
            if (response.data != null && response.data.size()>0 && response.data.get(0) != null ){
                callBack.onReceivedData(response.data.get(0));
            } else {
                callBack.onReceivedDataFailed(-1);
            }
        }
    }
}

/*
 * Forwards the outcome of a background request to a single NetCallBack after the base class
 * handling, passing success results through unchanged and turning failures into a failure code.
 */
package com.baidu.commonlib.melvilix.presenter;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;

public class NetCallBackPresenter extends UmbrellaBasePresent{
    private NetCallBack<Object> callBack;
    public NetCallBackPresenter(NetCallBack<Object> callBack){
        this.callBack = callBack;
    }

    @Override
    public void onError(int requestId, ResHeader resHeader) {
        super.onError(requestId, resHeader);
        if(callBack!=null){
            // With no response header, -3L is reported; with one, -3 is handed to getFailureCode.
            if(resHeader!=null)
                callBack.onReceivedDataFailed(resHeader.getFailureCode(-3));
            else
                callBack.onReceivedDataFailed(-3L);
        }
    }

    @Override
    public void onIOException(int requestId,long failureCode) {
        super.onIOException(requestId, failureCode);
        if(callBack!=null)
            callBack.onReceivedDataFailed(failureCode);
    }

    @Override
    public void onSuccess(int requestId, Object result) {
        super.onSuccess(requestId, result);
        // Each result reaches the callback as is, with no type check; nothing happens when the
        // callback is null.
        if(callBack!=null)
            callBack.onReceivedData(result);
    }
}

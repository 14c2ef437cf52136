/*
 * Marks messages as read on the server and reports the outcome to one optional NetCallBack. A
 * single id or an id array goes through MelvilixAPIRequest with this presenter as listener. Whole
 * categories go through a structured DRAPI HTTP process run on a new thread. Every reply comes
 * back through the three listener methods below, which first run the base class handling (a toast
 * or a login redirect) and then forward to the callback, so setCallBack must be called before a
 * request for the callback to hear of it.
 */
package com.baidu.umbrella.presenter;

import com.baidu.melvilix.api.MelvilixAPIRequest;
import com.baidu.commonlib.melvilix.bean.ReadingStatusRequest;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.umbrella.bean.MessageResponse;
import com.baidu.umbrella.bean.ReadingStatusBatchSetRequest;
import com.baidu.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.umbrella.controller.thread.ThreadManager;
import com.baidu.umbrella.enums.UrlPreType;
import com.baidu.umbrella.iview.NetCallBack;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

public class MessageCenterSetMessageIsReadPresenter extends UmbrellaBasePresent {
    private static final String TAG = MessageCenterSetMessageIsReadPresenter.class.getSimpleName();

    private MelvilixAPIRequest apiRequest = new MelvilixAPIRequest(
            UmbrellaApplication.getInstance());
    private NetCallBack<MessageResponse> callBack;

    public MessageCenterSetMessageIsReadPresenter() {

    }

    public void setCallBack(NetCallBack<MessageResponse> callBack) {
        this.callBack = callBack;
    }

    /**
     * 设置已读
     * 
     * @param id
     */
    public void setMessageIsRead(long id) {
        ReadingStatusRequest request = new ReadingStatusRequest();
        // A single id is wrapped in a one-element array, so both overloads send the same request
        // shape.
        request.setIds(new long[]{id});
        apiRequest.getReadingStatus("216", request, this);
    }

    public void setMessageIsRead(long[] ids) {
        ReadingStatusRequest request = new ReadingStatusRequest();
        request.setIds(ids);
        apiRequest.getReadingStatus("216", request, this);
    }

    /**
     * 根据消息类型设置已读
     * 
     * @param categoty
     */
    public void setMessageIsReadByCategorys(int[] categoty) {
        ReadingStatusBatchSetRequest request = new ReadingStatusBatchSetRequest();
        request.setCategorys(categoty);
        // The pattern and the content adapter both name batchSyncReadStatus. The adapter also
        // picks the DRAPI URL prefix and sets MessageResponse as the type the reply is parsed
        // into.
        ServerPattern pattern = ServerPatternFactory.getNoErrorDrapiPatternV2("MessageAPI",
                "batchSyncReadStatus");

        HttpConnectStructProcessContentAdapter<MessageResponse> httpContent = new HttpConnectStructProcessContentAdapter<MessageResponse>(
                "json/mobile/v1/ProductService/api", UrlPreType.DRAPI,
                request, "batchSyncReadStatus", MessageResponse.class, true);

        HttpConnectionStructuredProcesses httpConnectionProcess = new HttpConnectionStructuredProcesses(
                pattern, httpContent);
        HttpConnectionThreadTask httpConnectionTask = new HttpConnectionThreadTask(
                httpConnectionProcess, this, 0);
        ThreadManager.runOnNewThread(httpConnectionTask);
    }

    @Override
    public void onSuccess(int method, Object obj) {
        super.onSuccess(method, obj);
        
        if (callBack != null) {
            // Any other payload, including null, reaches the callback as a failure with
            // DEFAULT_CODE (-3).
            if(obj instanceof MessageResponse){
                callBack.onReceivedData((MessageResponse) obj);
            }else{
                callBack.onReceivedDataFailed(DEFAULT_CODE);
            }
        }
    }

    @Override
    public void onError(int method, ResHeader reshHeader) {
        super.onError(method, reshHeader);

        if (callBack != null) {
            // A null header yields DEFAULT_CODE. Otherwise the header supplies the code, with
            // DEFAULT_CODE passed as its fallback argument.
            int errorCode = reshHeader != null ? reshHeader.getFailureCode(DEFAULT_CODE)
                    : DEFAULT_CODE;
            callBack.onReceivedDataFailed(errorCode);
        }
    }

    @Override
    public void onIOException(int method, int statusCode) {
        super.onIOException(method, statusCode);
        if (callBack != null) {
            // The raw status code is forwarded, e.g. -2 after the base class has already shown its
            // network-error toast.
            callBack.onReceivedDataFailed(statusCode);
        }
    }

}

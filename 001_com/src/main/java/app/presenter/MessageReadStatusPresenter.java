/*
 * Updates the read status of messages in two ways. markMessagesRead sends given ids through
 * MelvilixAPIRequest. syncReadStatus sends a set of categories as a structured HTTP request run on
 * a new thread. Both use this presenter as the listener. Outcomes go to a callback that starts
 * null and is set through setCallback, so results are dropped until one is set. Only onSuccess
 * calls the base class.
 */
package app.presenter;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.api.MelvilixAPIRequest;
import com.baidu.commonlib.melvilix.bean.ReadingStatusRequest;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;
import com.baidu.umbrella.bean.MessageResponse;
import com.baidu.umbrella.bean.ReadingStatusBatchSetRequest;

/**
 * 更新某条消息的是否已读状态；
 */
public class MessageReadStatusPresenter extends UmbrellaBasePresent {

    public static final String TAG = "MessageCenterSetMessageIsReadPresenter";
    public static final String SYNC_READ_PATH = "MessageCenterService/batchSyncReadStatus";
    public static final String SYNC_READ_URL = "http://api.example:8910/gateway/json/mobile/v1/MessageCenterService/batchSyncReadStatus";

    public MelvilixAPIRequest api;
    /**
     * Null until setCallback is called; each handler checks it.
     */
    public NetCallBack<MessageResponse> callback;

    public MessageReadStatusPresenter() {
        this.api = new MelvilixAPIRequest(DataManager.getInstance().getContext());
    }

    public void markMessagesRead(long[] messageIds) {
        final ReadingStatusRequest request = new ReadingStatusRequest();
        // All ids go in one request; the array is passed straight to the request.
        request.setIds(messageIds);
        api.getReadingStatus("216", request, this);
    }

    /**
     * 批量设置为已读
     */
    public void syncReadStatus(int[] categoryList) {
        ReadingStatusBatchSetRequest batchRequest = new ReadingStatusBatchSetRequest();
        // Marks messages read by category, not by id; the response is parsed as MessageResponse.
        batchRequest.setCategorys(categoryList);
        ServerPattern serverPattern = ServerPatternFactory.getNoErrorDrapiPattern();
        HttpConnectStructProcessContentAdapter adapter = new HttpConnectStructProcessContentAdapter<MessageResponse>(
                SYNC_READ_PATH, UrlPreType.DR_MOBILE_V1, batchRequest, TAG,
                MessageResponse.class, false);
        HttpConnectionStructuredProcesses structuredProcesses = new HttpConnectionStructuredProcesses(
                serverPattern, adapter);
        HttpConnectionThreadTask thread = new HttpConnectionThreadTask(
                structuredProcesses, this, 0);
        runOnNewThread(thread);
    }

    @Override
    public void onError(int reqCode, ResHeader resHeader) {
        // The base class is not called here, so its error handling is skipped for this presenter.
        if (callback != null) {
            // Passes -3 when there is no header, and -3 as the fallback for getFailureCode.
            callback.onReceivedDataFailed(resHeader != null ? resHeader.getFailureCode(-3) : -3L);
        }
    }

    @Override
    public void onIOException(int reqCode, long netCode) {
        // The base class is also skipped here; the network code goes to the callback unchanged.
        if (callback != null) {
            callback.onReceivedDataFailed(netCode);
        }
    }

    @Override
    public void onSuccess(int reqCodde, Object data) {
        // Here, unlike the two failure handlers, the base class runs first.
        super.onSuccess(reqCodde, data);

        if (callback != null) {
            if (data instanceof MessageResponse) {
                callback.onReceivedData((MessageResponse) data);
            }
            else {
                // Any other object, including null, is reported as -3.
                callback.onReceivedDataFailed(-3L);
            }
        }
    }

    /**
     * Replaces any earlier callback; passing null switches reporting off again.
     */
    public void setCallback(NetCallBack<MessageResponse> callback) {
        this.callback = callback;
    }
}

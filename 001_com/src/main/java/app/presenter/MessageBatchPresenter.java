/*
 * Requests a batch of messages for a set of category ids and a time, and relays the outcome to one
 * NetCallBack. requestMessageBatch builds a MessageBatchRequest and wraps it, with the batch path
 * and a server pattern, into a structured HTTP process. It then runs that process on a new thread
 * with this presenter handed to the task. The result comes back through onSuccess, onError or
 * onIOException. Each of these makes at most one onReceivedData or onReceivedDataFailed call on
 * the listener, and none when the listener is null.
 */
package app.presenter;

import com.baidu.commonlib.melvilix.bean.Failure;
import com.baidu.commonlib.melvilix.bean.MessageResponse;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;
import com.baidu.umbrella.bean.MessageBatchRequest;

public class MessageBatchPresenter extends UmbrellaBasePresent {

    public final static String batchPath = "MessageCenterService/getMessageBatch";
    public final static String batchUrl = "http://api.service.example:8910/gateway/json/mobile/v1/" + batchPath;
    public final static String TAG = "GetMessageBatchPresenter";
    /**
     * May be null; every callback checks it before use, so with a null listener results are simply
     * dropped.
     */
    public final NetCallBack<MessageResponse> listener;

    public MessageBatchPresenter(NetCallBack<MessageResponse> listener) {
        this.listener = listener;
    }

    public void requestMessageBatch(int[] messageCategory, long time) {
        // A null or empty category array returns without a request, reported to the listener
        // as a failure with -3.
        if (messageCategory == null || messageCategory.length == 0) {
            if (listener != null) {
                listener.onReceivedDataFailed(-3);
            }
            return;
        }
        LogUtil.D(TAG, "getMessages");
        MessageBatchRequest messageBatchRequest = new MessageBatchRequest();
        messageBatchRequest.setCategorys(messageCategory);
        messageBatchRequest.setTime(time);
        // The categories and time go out exactly as given, so the caller decides what the time
        // means: MessageListPresenter2 sends 0 after a pull refresh and otherwise the oldest event
        // time it last received.
        ServerPattern pattern = ServerPatternFactory.getNoErrorDrapiPattern();
        final String url = batchPath;
        final UrlPreType urlType = UrlPreType.DR_MOBILE_V1;
        final HttpConnectionStructuredProcesses processes =
                new HttpConnectionStructuredProcesses(
                pattern, new HttpConnectStructProcessContentAdapter<MessageResponse>
                (
                        url, urlType, messageBatchRequest, TAG, MessageResponse.class, false
                )
        );
        // Returns before any result arrives; this presenter is handed to the task so the outcome
        // comes back through the overrides below.
        this.runOnNewThread(new HttpConnectionThreadTask(processes, this, 0));
    }

    @Override
    public void onSuccess(int id, Object obj) {
        // The base handler runs first, even when there is no listener to notify.
        super.onSuccess(id, obj);
        if (listener == null) {
            return;
        }
        // A result of any other type, including null, becomes failure -3 and is logged.
        if (obj instanceof MessageResponse) {
            listener.onReceivedData((MessageResponse) obj);
        } else {
            listener.onReceivedDataFailed(-3);
            LogUtil.E(TAG, "onSuccess, but obj is wrong!");
        }
    }

    @Override
    public void onError(int id, ResHeader resHeader) {
        // A header without failures is reported with -3, so the caller still learns the request failed.
        if (listener == null) {
            return;
        }
        if (resHeader == null || resHeader.getFailures() == null ||
                resHeader.getFailures().isEmpty()) {
            listener.onReceivedDataFailed(-3);
            return;
        }
        // Only the first failure's code is forwarded; if that first entry is null, no callback is
        // made and the listener hears nothing about this request.
        Failure failure = resHeader.getFailures().get(0);
        if (failure != null) {
            listener.onReceivedDataFailed(failure.getCode());
        }
    }

    @Override
    public void onIOException(int id, long status) {
        // The I/O status is passed through unchanged as the failure code.
        if (listener != null) {
            listener.onReceivedDataFailed(status);
        }
    }
}

/*
 * Sends chat messages, text or image, to the human-service pushMsg endpoint and reports each
 * message's outcome keyed by its send time. pushMsg allocates a rising request id, stores the send
 * time under it in the static requestTimes, and runs the HTTP task with that id. onError,
 * onIOException and onSuccess look the send time back up, so the ProgressCallback learns which
 * message succeeded (onChunk) or failed (onProgress with a failure code). pushBase64Image first
 * converts an image on a worker thread and then passes the converted request to pushMsg.
 */
package app.zenvedor;

import android.util.SparseLongArray;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.ApiRequestListener;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;
import com.baidu.emishu.msg.bean.PollPushMsgRequest;
import com.baidu.emishu.msg.bean.PushMsgResponse;

import app.callback5.ProgressCallback;
import app.task.Base64ImageTask;

public class PushMsgPresenter extends UmbrellaBasePresent {
    /**
     * The tag passed with each request is PollMsgPresenter's simple class name.
     */
    public static final String TAG = PollMsgPresenter.class.getSimpleName();

    //*************************** 服务接口 *********************************

    /**
     * 发送消息
     */
    public static final String PUSH_MSG_PATH = "HumanService/pushMsg";


    //*************************** 成员数据 *********************************

    // 返回数据的回调接口
    public final ProgressCallback<PushMsgResponse> listener;

    // 用来记录发送消息的时间，这个值是区分发送的每条消息
    public static final SparseLongArray requestTimes = new SparseLongArray();

    public PushMsgPresenter(ProgressCallback<PushMsgResponse> listener) {
        this.listener = listener;
    }

    /**
     * SparseLongArray keeps its keys in ascending order, so keyAt(size - 1) is the largest id
     * stored, and an empty map yields 0. requestTimes is static, so every instance draws ids from
     * the same sequence.
     */
    public final int nextRequestId() {
        int nexId = 0;
        if (requestTimes.size() > 0) {
            nexId = requestTimes.keyAt(requestTimes.size() - 1);
        }

        return nexId;
    }

    /**
     * 通过服务接口推送消息。
     *
     * @param msgSendTime 消息的发送时间。
     * @param request   消息推送的请求参数信息。
     */
    public void pushMsg(long msgSendTime, PollPushMsgRequest request) {
        // For example, the first push gets id 1, and with ids 1 and 2 already stored the next push
        // gets 3. This class only ever adds entries, so ids keep rising.
        int requestId = nextRequestId() + 1;
        // 将消息发送时间保存起来，防止失败回调时，消息的发送时间拿不到
        requestTimes.put(requestId, msgSendTime);

        ServerPattern patern = ServerPatternFactory.getNoErrorDrapiPattern();
        HttpConnectionStructuredProcesses process =
                new HttpConnectionStructuredProcesses(patern,
                        new HttpConnectStructProcessContentAdapter<>(PUSH_MSG_PATH, UrlPreType.ONESITE,
                                request, TAG, PushMsgResponse.class, false));

        // The task carries requestId so that the callbacks can map each result back to its
        // msgSendTime.
        ThreadManager.runOnNewThread(new HttpConnectionThreadTask(process, this, requestId));
    }


    @Override
    public void onError(int requestId, ResHeader header) {
        if (listener != null) {
            // 默认失败码
            long failureCode = -3L;
            if (header != null) {
                failureCode = header.getFailureCode(-3);
            }
            // SparseLongArray.get returns 0 for an unknown id, so onProgress would then receive
            // send time 0.
            listener.onProgress(requestTimes.get(requestId), failureCode);
        }
    }

    /**
     * The I/O failure code is reported unchanged, together with the stored send time.
     */
    @Override
    public void onIOException(int requestId, long failureCode) {
        if (listener != null) {
            listener.onProgress(requestTimes.get(requestId), failureCode);
        }
    }

    /**
     * A PushMsgResponse goes to onChunk with its send time. Any other result is a failure with
     * code -3.
     */
    @Override
    public void onSuccess(int requestId, Object response) {
        if (listener != null) {
            if (response instanceof PushMsgResponse) {
                listener.onChunk(requestTimes.get(requestId), (PushMsgResponse) response);
            } else {
                listener.onProgress(requestTimes.get(requestId), -3L);
            }
        }
    }

    public void pushBase64Image(final long msgSendTime,
                                final String contentImg, final PollPushMsgRequest pollRequest) {

        // This local variable shadows the listener field, which is why the callbacks reach the
        // field as PushMsgPresenter.this.listener.
        ApiRequestListener listener = new ApiRequestListener() {
            @Override
            public void onSuccess(int actionType, Object response) {
                // Conversion failures are logged and reported to the ProgressCallback with the
                // original send time. No id is allocated, here or in onError and onIOException.
                if (response == null) {
                    LogUtil.D(TAG, "onSuccess Get base64 image fail!");
                    if (PushMsgPresenter.this.listener != null) {
                        PushMsgPresenter.this.listener.onProgress(msgSendTime, -3L);
                    }
                    return;
                }

                // A non-null response is cast to String[], and its first element is taken as the
                // converted image. pollRequest is modified in place before it is pushed.
                String base64img = ((String[]) response)[0];
                pollRequest.content = base64img;
                pushMsg(msgSendTime, pollRequest);
            }

            @Override
            public void onError(int actionType, ResHeader header) {
                LogUtil.D(TAG, "onError Get base64 image fail!");
                if (PushMsgPresenter.this.listener != null) {
                    long failureCode = -3L;
                    if (header != null) {
                        failureCode = header.getFailureCode(-3);
                    }
                    PushMsgPresenter.this.listener.onProgress(msgSendTime, failureCode);
                }
            }

            @Override
            public void onIOException(int actionType, long failCode) {
                LogUtil.D(TAG, "onIOException Get base64 image fail!");
                if (PushMsgPresenter.this.listener != null) {
                    PushMsgPresenter.this.listener.onProgress(msgSendTime, failCode);
                }
            }
        };

        // The conversion runs on its own new thread, and pushMsg then starts another thread for
        // the HTTP request.
        ThreadManager.runOnNewThread(new Base64ImageTask(new String[]{contentImg}, listener));
    }
}

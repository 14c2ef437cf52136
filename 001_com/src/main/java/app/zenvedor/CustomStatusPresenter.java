/*
 * Asks the human-service endpoint for the agent status while a session is connecting, and hands
 * the parsed CustomStatusResponse or a failure code to a NetCallBack. getCustomStatus sends the
 * request on a new thread, with this presenter as the listener. The three listener methods then
 * turn the framework's result into onReceivedData or onReceivedDataFailed. Nothing is reported
 * when the callback is null.
 */
package app.zenvedor;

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
import com.baidu.emishu.msg.bean.CustomStatusResponse;
import com.baidu.emishu.msg.bean.SessionBuildAndCustomStatusRequest;

/**
 * desc:连接过程中，获取客服状态的请求类。
 */
public class CustomStatusPresenter extends UmbrellaBasePresent {
    /**
     * TAG is taken from PollMsgPresenter's class name rather than this class's, and it travels
     * with the request as its tag.
     */
    public static final String TAG = PollMsgPresenter.class.getSimpleName();

    //*************************** 服务接口 *********************************

    /**
     * 获取客服状态
     */
    public static final String CUSTOM_STATUS_PATH = "HumanService/getCustomStatus";

    // 回调接口
    public final NetCallBack<CustomStatusResponse> callback;

    public CustomStatusPresenter(NetCallBack<CustomStatusResponse> callback) {
        this.callback = callback;
    }

    /**
     * 通过服务接口发送 “获取客服状态” 请求。
     *
     * @param request 获取客服状态的请求参数信息。
     */
    public void getCustomStatus(SessionBuildAndCustomStatusRequest request) {
        // The request object is sent as is to CUSTOM_STATUS_PATH, and replies are parsed into
        // CustomStatusResponse.
        ServerPattern patern = ServerPatternFactory.getNoErrorDrapiPattern();
        HttpConnectionStructuredProcesses process =
                new HttpConnectionStructuredProcesses(patern,
                        new HttpConnectStructProcessContentAdapter<>(CUSTOM_STATUS_PATH, UrlPreType.ONESITE,
                                request, TAG, CustomStatusResponse.class, false));


        // Request id 0 is passed, and the callbacks ignore the id, so overlapping calls cannot be
        // told apart.
        ThreadManager.runOnNewThread(new HttpConnectionThreadTask(process, this, 0));
    }


    /**
     * A missing header gives failure code -3. A present header is asked for its code, with -3 as
     * the default.
     */
    @Override
    public void onError(int requestId, ResHeader header) {
        if (callback != null) {
            // 默认失败码
            long failureCode = -3L;
            if (header != null) {
                failureCode = header.getFailureCode(-3);
            }
            callback.onReceivedDataFailed(failureCode);
        }
    }

    /**
     * The failure code from the I/O layer goes to the callback unchanged.
     */
    @Override
    public void onIOException(int requestId, long failureCode) {
        if (callback != null) {
            callback.onReceivedDataFailed(failureCode);
        }
    }

    /**
     * Only a CustomStatusResponse reaches onReceivedData. Anything else, including null, becomes
     * failure -3.
     */
    @Override
    public void onSuccess(int requestId, Object response) {
        if (callback != null) {
            if (response instanceof CustomStatusResponse) {
                callback.onReceivedData((CustomStatusResponse) response);
            } else {
                callback.onReceivedDataFailed(-3L);
            }
        }
    }
}

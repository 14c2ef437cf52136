/*
 * Queries the status of one batch asynchronous task by id and relays the outcome to a NetCallBack
 * given at construction. queryTaskInfo builds the request and runs it on a new thread under
 * request code 0. The HTTP layer then calls back into onError, onIOException or onSuccess. Each
 * handler runs the superclass handler first and then maps the result to the callback; with a null
 * callback, results are dropped.
 */
package app.presenter2;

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
import com.baidu.melvilix.bean.FcBatchAsyncTaskInfoRequest;
import com.baidu.melvilix.bean.FcBatchAsyncTaskInfoResponse;

public class BatchAsyncTaskPresenter extends UmbrellaBasePresent {

    public static final String PRESENTER_TAG = "FcBatchModKeyWordPresenter";
    /**
     * Public and reassignable; every handler null-checks it at call time, so setting it to null
     * stops delivery of later results.
     */
    public NetCallBack<FcBatchAsyncTaskInfoResponse> callback;


    public static final String BATCH_ASYNC_TASK_PATH = "UniversalService/batchAsyncTaskInfo";
    /**
     * 构造函数
     */
    public BatchAsyncTaskPresenter(NetCallBack<FcBatchAsyncTaskInfoResponse> callback) {
        this.callback = callback;
    }

    public void queryTaskInfo(long taskId) {
        FcBatchAsyncTaskInfoRequest taskRequest = new FcBatchAsyncTaskInfoRequest();
        taskRequest.taskId = taskId;

        ServerPattern noErrorDrapiPattern = ServerPatternFactory.getNoErrorDrapiPattern();
        HttpConnectionStructuredProcesses processes =
                new HttpConnectionStructuredProcesses(noErrorDrapiPattern,
                        new HttpConnectStructProcessContentAdapter<>(
                        BATCH_ASYNC_TASK_PATH, UrlPreType.DR_MOBILE_V1, taskRequest,
                        PRESENTER_TAG, FcBatchAsyncTaskInfoResponse.class, false));
        // Request code 0 is what the handlers receive as requestCode; they ignore it, since this
        // presenter sends only one kind of request.
        HttpConnectionThreadTask task = new HttpConnectionThreadTask(processes, this, 0);
        ThreadManager.runOnNewThread(task);
    }

    @Override
    public void onError(int requestCode, ResHeader error) {
        super.onError(requestCode, error);
        if (callback != null) {
            // The header's failure code is used with -3 as its fallback, and a null header also
            // yields -3.
            long ret = error != null ? error.getFailureCode(-3) : -3;
            callback.onReceivedDataFailed(ret);
        }
    }

    @Override
    public void onIOException(int requestCode, long errCode) {
        super.onIOException(requestCode, errCode);
        if (callback != null) {
            callback.onReceivedDataFailed(errCode);
        }
    }

    @Override
    public void onSuccess(int requestCode, Object object) {
        super.onSuccess(requestCode, object);
        if (callback == null) {
            return;
        }
        if (object instanceof FcBatchAsyncTaskInfoResponse) {
            FcBatchAsyncTaskInfoResponse response = (FcBatchAsyncTaskInfoResponse) object;
            callback.onReceivedData(response);
        } else {
            // Any payload that is not the expected response type, null included, is reported as
            // failure code -1.
            callback.onReceivedDataFailed(-1);
        }
    }
}

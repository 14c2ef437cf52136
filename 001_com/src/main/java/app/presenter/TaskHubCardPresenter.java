/*
 * Requests the task-hub card outline from the server and passes either the typed response or a
 * failure code to a callback. requestOutline builds a request and sendRequest wraps it with the
 * query-outline path and the DRAPISERVICE prefix. The task runs on a new thread with this
 * presenter as listener. onError, onIOException and onSuccess then forward the outcome when a
 * callback is set, and some outcomes produce no callback at all.
 */
package app.presenter;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;
import com.baidu.umbrella.bean.TaskHubCardGetTasksRequest;
import com.baidu.umbrella.bean.TaskHubCardGetTasksResponse;

public class TaskHubCardPresenter extends UmbrellaBasePresent {
    public static final String requestTag = "k1";
    public static final String QUERY_OUTLINE_PATH = "InspireTaskService/queryOutline";
    /**
     * Public and not final; while it is null, every outcome is dropped.
     */
    public NetCallBack<TaskHubCardGetTasksResponse> callback;

    public TaskHubCardPresenter(NetCallBack<TaskHubCardGetTasksResponse> callback) {
        this.callback = callback;
    }


    public void requestOutline() {
        // A new request is sent with its default field values.
        TaskHubCardGetTasksRequest request = new TaskHubCardGetTasksRequest();
        sendRequest(request);
    }


    /**
     * 发送网络请求
     *
     * @param request
     */
    public final void sendRequest(TaskHubCardGetTasksRequest request) {
        // A null request returns with no network call and no callback.
        if (request == null) {
            return;
        }

        HttpConnectionStructuredProcesses processes = new HttpConnectionStructuredProcesses(
                ServerPatternFactory.getNoErrorDrapiPattern(),
                new HttpConnectStructProcessContentAdapter(QUERY_OUTLINE_PATH, UrlPreType.DRAPISERVICE, request,
                        requestTag, TaskHubCardGetTasksResponse.class, false));
        HttpConnectionThreadTask task = new HttpConnectionThreadTask(processes, this, 0);
        // Returns at once; the reply arrives on the listener methods below with request code 0.
        runOnNewThread(task);
    }

    @Override
    public void onError(int requestCode, ResHeader header) {
        // A null header gives no callback at all; otherwise the code comes from
        // header.getFailureCode, called with -3.
        if (callback != null && header != null) {
            callback.onReceivedDataFailed(header.getFailureCode(-3));
        }
    }

    @Override
    public void onIOException(int requestCode, long contentLength) {
        if (callback != null) {
            callback.onReceivedDataFailed(contentLength);
        }
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        super.onSuccess(requestCode, result);
        // A null result or a result of another type produces no callback, so the caller never
        // hears about it.
        if (result instanceof TaskHubCardGetTasksResponse && callback != null) {
            callback.onReceivedData((TaskHubCardGetTasksResponse) result);
        }
    }
}

/*
 * Fetches one asynchronous task by id from the task service and hands the result to a NetCallBack.
 * getTask wraps the id in a one-element request and builds an HTTP process with the no-error API
 * server pattern. It runs that process on a new thread with this presenter as listener and request
 * code 0. The outcome returns through onSuccess, onError or onIOException, each of which calls the
 * base class first and does nothing further when callBack is null.
 */
package app.presenter3;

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
import com.baidu.melvilix.view.bean.GetFcTaskRequest;
import com.baidu.melvilix.view.bean.GetFcTaskResponse;

import java.util.ArrayList;

public class GetFcTaskPresenter extends UmbrellaBasePresent {

    //接口地址
    public static final String GET_TASK_PATH = "AixAsyncTaskService/getTask";
    //日志标签
    public static final String GET_TASK_TAG;

    static {
        // Tag passed to the HTTP content adapter together with the request path.
        GET_TASK_TAG = "z0";
    }

    public NetCallBack<GetFcTaskResponse> callBack;

    public GetFcTaskPresenter(NetCallBack<GetFcTaskResponse> callback) {
        this.callBack = callback;
    }

    /**
     * 发起请求
     */
    public void getTask(long taskId) {
        GetFcTaskRequest request = new GetFcTaskRequest();
        // Each call builds a new id list holding exactly one id.
        request.taskIds = new ArrayList<Long>();
        request.taskIds.add(Long.valueOf(taskId));
        ServerPattern pattern = ServerPatternFactory.getNoErrorDrapiPattern();
        HttpConnectStructProcessContentAdapter<GetFcTaskResponse> data = new HttpConnectStructProcessContentAdapter<GetFcTaskResponse>(
                GET_TASK_PATH, UrlPreType.DRAPISERVICE, request,
                GET_TASK_TAG, GetFcTaskResponse.class, false);
        HttpConnectionStructuredProcesses process = new HttpConnectionStructuredProcesses(pattern, data);
        ThreadManager.runOnNewThread(new HttpConnectionThreadTask(process, this, 0));
    }

    /**
     * 网络请求成功回调
     */
    @Override
    public void onSuccess(int requestCode, Object object) {
        super.onSuccess(requestCode, object);
        if (null == callBack) {
            return;
        }
        // Objects of any other type are dropped without a callback, so the caller gets no failure
        // either.
        if (object instanceof GetFcTaskResponse) {
            GetFcTaskResponse response = (GetFcTaskResponse) object;
            callBack.onReceivedData(response);
        }
    }

    @Override
    public void onError(int requestCode, ResHeader responseHeader) {
        super.onError(requestCode, responseHeader);
        if (null != callBack) {
            // A null header reports -3, the same value that getFailureCode is given as its
            // fallback.
            callBack.onReceivedDataFailed(null != responseHeader ?
                    responseHeader.getFailureCode(-3) : -3L);
        }
    }

    /**
     * 出现异常
     */
    @Override
    public void onIOException(int requestCode, long errCode) {
        super.onIOException(requestCode, errCode);
        if (null != callBack) {
            callBack.onReceivedDataFailed(errCode);
        }
    }
}

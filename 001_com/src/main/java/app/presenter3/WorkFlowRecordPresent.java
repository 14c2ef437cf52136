/*
 * Sends workflow record queries on new threads and passes the typed reply to a NetCallBack. Both
 * loaders post to the same service path with the same type tag and response class; only the
 * request object differs. Both also use task id 0, so the single set of handlers cannot tell which
 * loader a reply answers. Overlapping calls report to the same callback in completion order. API
 * errors map to a failure code, -3 without a header, and IO failures keep their own code.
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
import com.baidu.melvilix.view.bean.BackLastStepRequest;
import com.baidu.melvilix.view.bean.SxtHistoryTaskQueryRequest;
import com.baidu.melvilix.view.bean.SxtHistoryTaskQueryResponse;

public class WorkFlowRecordPresent extends UmbrellaBasePresent {

    public static final String WORKFLOW_RECORD_PATH = "SmartAdRecordService/getWorkFlowRecord";

    public static final String RECORD_TYPE = "i0";

    /**
     * May be null; each handler checks it before use.
     */
    public NetCallBack<SxtHistoryTaskQueryResponse> callback;

    public WorkFlowRecordPresent(NetCallBack<SxtHistoryTaskQueryResponse> callback) {
        this.callback = callback;
    }

    /**
     * Sends the given request as is; the result comes back through the shared handlers below.
     */
    public void loadLastStepRecord(BackLastStepRequest request) {

        ServerPattern pattern = ServerPatternFactory.getNoErrorDrapiPattern();
        HttpConnectionStructuredProcesses processes = new HttpConnectionStructuredProcesses(
                pattern,
                new HttpConnectStructProcessContentAdapter<SxtHistoryTaskQueryResponse>(
                        WORKFLOW_RECORD_PATH,
                        UrlPreType.DRAPISERVICE,
                        request,
                        RECORD_TYPE,
                        SxtHistoryTaskQueryResponse.class,
                        false
                )
        );
        HttpConnectionThreadTask task = new HttpConnectionThreadTask(processes, this, 0);
        ThreadManager.runOnNewThread(task);
    }

    /**
     * Identical pipeline to loadLastStepRecord, including path, type tag and task id, with a
     * history request as the body.
     */
    public void loadTaskHistory(SxtHistoryTaskQueryRequest request) {
        ServerPattern pattern = ServerPatternFactory.getNoErrorDrapiPattern();
        HttpConnectionStructuredProcesses processes = new HttpConnectionStructuredProcesses(
                pattern,
                new HttpConnectStructProcessContentAdapter<SxtHistoryTaskQueryResponse>(
                        WORKFLOW_RECORD_PATH,
                        UrlPreType.DRAPISERVICE,
                        request,
                        RECORD_TYPE,
                        SxtHistoryTaskQueryResponse.class,
                        false
                )
        );
        HttpConnectionThreadTask task = new HttpConnectionThreadTask(processes, this, 0);
        ThreadManager.runOnNewThread(task);
    }

    @Override
    public void onError(int taskId, ResHeader errorInfo) {
        super.onError(taskId, errorInfo);

        if(callback != null) {
            // A null header reports -3; otherwise -3 is passed as the argument to getFailureCode.
            callback.onReceivedDataFailed(errorInfo != null ? errorInfo.getFailureCode(-3) : -3L);
        }
    }

    @Override
    public void onIOException(int taskId, long failureCode) {
        super.onIOException(taskId, failureCode);

        if(callback != null) {
            // The transport code is passed through unchanged, with no mapping to -3.
            callback.onReceivedDataFailed(failureCode);
        }
    }

    @Override
    public void onSuccess(int taskId, Object data) {
        super.onSuccess(taskId, data);

        if(callback == null) {
            return;
        }
        // A reply of any other type, including null, ends here without calling the callback, so
        // the caller gets no result for that request.
        if(data instanceof SxtHistoryTaskQueryResponse) {
            callback.onReceivedData((SxtHistoryTaskQueryResponse) data);
        }
    }
}

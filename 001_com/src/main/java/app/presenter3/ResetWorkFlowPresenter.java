/*
 * Asks the service at RESET_WORKFLOW_PATH to reset a workflow record and hands the raw reply,
 * parsed as a Map, to a NetCallBack. resetWorkFlow builds the HTTP process and runs it on a new
 * thread with this presenter as listener. Each callback runs the base presenter's handling first
 * and then forwards to the callback if one is set.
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
import com.baidu.melvilix.view.bean.SxtResetTaskRequest;

import java.util.Map;

/**
 * 重置工作流记录
 */

public class ResetWorkFlowPresenter extends UmbrellaBasePresent {

    public final static String MODULE_NAME = "k0";

    // 重置工作流
    public final static String RESET_WORKFLOW_PATH = "SmartAdRecordService/resetWorkFlowRecord";

    public NetCallBack<Map<String, Object>> callback;

    public ResetWorkFlowPresenter(NetCallBack<Map<String, Object>> callback) {
        this.callback = callback;
    }

    public void resetWorkFlow(SxtResetTaskRequest request) {
        ServerPattern serverPattern = ServerPatternFactory.getNoErrorDrapiPattern();
        HttpConnectionStructuredProcesses structuredProcesses = new HttpConnectionStructuredProcesses(serverPattern,
                new HttpConnectStructProcessContentAdapter(RESET_WORKFLOW_PATH, UrlPreType.DRAPISERVICE, request,
                        MODULE_NAME, Map.class, false));
        HttpConnectionThreadTask threadTask = new HttpConnectionThreadTask(structuredProcesses, this, 0);
        ThreadManager.runOnNewThread(threadTask);

    }

    @Override
    public void onError(int i, ResHeader resHeader) {
        super.onError(i, resHeader);
        if (callback != null) {
            // -3 is reported when no header is present, and it is also the fallback passed to
            // getFailureCode.
            callback.onReceivedDataFailed(resHeader != null ? resHeader.getFailureCode(-3) : -3);
        }
    }

    @Override
    public void onIOException(int i, long l) {
        super.onIOException(i, l);
        if (callback != null) {
            callback.onReceivedDataFailed(l);
        }
    }

    @Override
    public void onSuccess(int i, Object object) {
        super.onSuccess(i, object);
        if (callback == null) {
            return;
        }
        // At run time the cast checks only for Map. A null reply is passed on as null, and any
        // other type throws ClassCastException before the callback runs.
        Map<String, Object> result = (Map<String, Object>) object;
        callback.onReceivedData(result);
    }
}

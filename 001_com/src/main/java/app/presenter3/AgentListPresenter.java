/*
 * Requests the agent list from the AgentService/getAgentList endpoint on a background thread and
 * passes the parsed GetAgentListResponse to a NetCallBack. requestAgentList builds the structured
 * HTTP process and hands it to a thread task with this object as listener. The overrides below
 * receive the outcome and forward it, guarding against a null callback.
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
import com.baidu.melvilix.view.bean.GetAgentListRequest;
import com.baidu.melvilix.view.bean.GetAgentListResponse;

public class AgentListPresenter extends UmbrellaBasePresent {

    public final static String TAG = "u0";

    public NetCallBack<GetAgentListResponse> callback;

    public final static String AGENT_LIST_PATH = "AgentService/getAgentList";

    public AgentListPresenter(NetCallBack<GetAgentListResponse> callback) {
        this.callback = callback;
    }

    public void requestAgentList(GetAgentListRequest request) {
        // The adapter gets the endpoint path, the service URL type, the request body, TAG and the
        // class to parse the reply into; the task then runs on a newly started thread rather than
        // the caller's.
        ServerPattern serverPattern = ServerPatternFactory.getNoErrorDrapiPattern();
        HttpConnectionStructuredProcesses structuredProcesses = new HttpConnectionStructuredProcesses(serverPattern,
                new HttpConnectStructProcessContentAdapter<>(AGENT_LIST_PATH, UrlPreType.DRAPISERVICE, request, TAG, GetAgentListResponse.class, false));
        HttpConnectionThreadTask task = new HttpConnectionThreadTask(structuredProcesses, this, 0);
        ThreadManager.runOnNewThread(task);
    }

    @Override
    public void onError(int statusCode, ResHeader errorMsg) {
        super.onError(statusCode, errorMsg);
        if (callback != null) {
            // A missing header is reported as -3, otherwise the header's failure code with -3 as
            // its default.
            callback.onReceivedDataFailed(errorMsg != null ? errorMsg.getFailureCode(-3) : -3L);
        }
    }

    @Override
    public void onIOException(int statusCode, long errorMsg) {
        super.onIOException(statusCode, errorMsg);
        if (callback != null) {
            callback.onReceivedDataFailed(errorMsg);
        }
    }

    @Override
    public void onSuccess(int statusCode, Object response) {
        super.onSuccess(statusCode, response);
        if (callback == null) {
            return;
        }
        // A response of any other type reaches neither onReceivedData nor onReceivedDataFailed, so
        // the caller hears nothing.
        if (response instanceof GetAgentListResponse) {
            callback.onReceivedData((GetAgentListResponse) response);
        }
    }
}

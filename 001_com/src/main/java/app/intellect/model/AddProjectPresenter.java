/*
 * Submits an add-project request and passes the outcome to the NetCallBack given at construction.
 * addProject wraps the request in an HTTP structured process that uses the no-error drapi server
 * pattern, then runs it on a new thread with this presenter as receiver. That task then calls
 * onSuccess, onError or onIOException. Each of these runs the base handling first, then forwards a
 * response or a failure code when a callback is set.
 */
package app.intellect.model;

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
import com.baidu.melvilix.view.bean.FxSxtBuildAddProjectRequest;
import com.baidu.melvilix.view.bean.FxSxtBuildAddProjectResponse;

/**
 * 添加智能搭建项目
 *
 */
public class AddProjectPresenter extends UmbrellaBasePresent {

    /**
     * This is the service path resolved against UrlPreType.DRAPISERVICE, with MODULE_NAME as the
     * module.
     */
    public static final String ADD_PROJECT_PATH = "SmartAdRecordService/addSemiManagedProjectWithRecord";

    public static final String MODULE_NAME = "c";

    public NetCallBack<FxSxtBuildAddProjectResponse> callback;

    public AddProjectPresenter(NetCallBack<FxSxtBuildAddProjectResponse> callback) {
        super();
        this.callback = callback;
    }

    public void addProject(FxSxtBuildAddProjectRequest request) {
        final ServerPattern serverPattern = ServerPatternFactory.getNoErrorDrapiPattern();
        final HttpConnectionStructuredProcesses structuredProcess = new HttpConnectionStructuredProcesses(
            serverPattern, new HttpConnectStructProcessContentAdapter<FxSxtBuildAddProjectResponse>
            (ADD_PROJECT_PATH, UrlPreType.DRAPISERVICE, request, MODULE_NAME,
                FxSxtBuildAddProjectResponse.class, false));

        // Message id 0 is passed to the task and comes back as the message argument of the
        // callbacks below.
        ThreadManager.runOnNewThread(new HttpConnectionThreadTask(structuredProcess, this, 0));

    }

    /**
     * 网络请求失败回调
     *
     * @param message        消息序号
     * @param responseHeader 响应头
     */
    @Override
    public void onError(int message, ResHeader responseHeader) {
        super.onError(message, responseHeader);
        if (callback != null) {
            // The failure code comes from the response header, with -3 as the fallback. A null
            // header gives -3 directly.
            callback.onReceivedDataFailed(responseHeader != null
                ? responseHeader.getFailureCode(-3) : -3);
        }
    }

    @Override
    public void onIOException(int message, long code) {
        super.onIOException(message, code);
        if (callback != null) {
            // The raw IO error code is forwarded unchanged.
            callback.onReceivedDataFailed(code);
        }
    }

    @Override
    public void onSuccess(int message, Object obj) {
        super.onSuccess(message, obj);
        if (callback == null) {
            return;
        }
        // Only an object of the expected response type reaches onReceivedData. Anything else is
        // dropped without reporting a failure.
        if (obj instanceof FxSxtBuildAddProjectResponse) {
            callback.onReceivedData((FxSxtBuildAddProjectResponse) obj);
        }
    }
}

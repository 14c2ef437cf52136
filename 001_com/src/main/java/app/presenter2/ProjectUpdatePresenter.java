/*
 * Sends project updates on a background thread and passes the result to the one NetCallBack given
 * at construction. Both update methods build the same HTTP process for PROJECT_UPDATE_PATH with
 * request code 0 and pass this presenter as listener, so the outcome comes back through onSuccess,
 * onError or onIOException. Each handler first runs the base presenter's own handling (or a toast
 * for some server failures) and then forwards either the parsed response or a numeric failure
 * code. Null requests are dropped without a callback, and a null callback only skips the
 * forwarding.
 */
package app.presenter2;

import android.text.TextUtils;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.Failure;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;
import com.baidu.melvilix.bean.FcProjectUpdateLiftRequest;
import com.baidu.melvilix.bean.FcProjectUpdateRequest;
import com.baidu.melvilix.bean.FcProjectUpdateResponse;

import java.util.List;

/**
 * Description:修改推广计划Presenter
 */

public class ProjectUpdatePresenter extends UmbrellaBasePresent {

    public static final String tag = "j";

    /**
     * 修改推广计划接口地址
     */
    public static final String PROJECT_UPDATE_PATH = "FcProjectService/updateProject";
    public static final String PROJECT_UPDATE_URL = "http://api.example:8910/json/sms/service/FcProjectService/updateProject";

    /**
     * May be null; every handler checks it before forwarding, while the base handling still runs.
     */
    public NetCallBack<FcProjectUpdateResponse> callback;

    public ProjectUpdatePresenter(NetCallBack<FcProjectUpdateResponse> callback) {
        super();
        this.callback = callback;
    }

    /**
     * 提交 Lift 修改请求
     *
     * @param request 请求
     */
    public void updateLiftProject(FcProjectUpdateLiftRequest request) {
        // A null request sends nothing, so the callback is never told about it.
        if (request == null) {
            return;
        }

        // The reply is parsed into FcProjectUpdateResponse, which onSuccess then checks for.
        HttpConnectionStructuredProcesses structuredProcesses =
                new HttpConnectionStructuredProcesses(ServerPatternFactory.getNoErrorDrapiPattern(),
                        new HttpConnectStructProcessContentAdapter<FcProjectUpdateResponse>
                                (PROJECT_UPDATE_PATH, UrlPreType.DRAPISERVICE, request, tag,
                                        FcProjectUpdateResponse.class, false));
        // Request code 0 is passed, but the handlers here ignore requestCode.
        HttpConnectionThreadTask task = new HttpConnectionThreadTask(structuredProcesses, this, 0);
        runOnNewThread(task);
    }

    /**
     * 修改推广计划
     *
     * @param request 请求
     */
    public void updateProject(FcProjectUpdateRequest request) {
        if (request == null) {
            return;
        }

        // Built exactly as in updateLiftProject; only the request object and its class differ, and
        // both go to the same path.
        HttpConnectionStructuredProcesses structuredProcesses =
                new HttpConnectionStructuredProcesses(ServerPatternFactory.getNoErrorDrapiPattern(),
                        new HttpConnectStructProcessContentAdapter<FcProjectUpdateResponse>
                                (PROJECT_UPDATE_PATH, UrlPreType.DRAPISERVICE, request, tag,
                                        FcProjectUpdateResponse.class, false));
        HttpConnectionThreadTask task = new HttpConnectionThreadTask(structuredProcesses, this, 0);
        runOnNewThread(task);
    }

    /**
     * Shows the server's first failure as a toast or hands the header to the base class, then
     * always reports a failure code to the callback.
     */
    @Override
    public void onError(int requestCode, ResHeader resHeader) {
        if (resHeader == null) {
            //如果 它 为空
            super.onError(requestCode, null);
        } else {
            //如果 它 不为空
            List<Failure> failures = resHeader.getFailures();
            // With a null or empty failure list, or a null first entry, neither a toast nor
            // super.onError runs, but the callback below is still notified.
            if (failures != null && failures.size() > 0) {
                if (failures.get(0) != null) {
                    // A toast needs a non-empty message and a type equal to 0x400; any other first
                    // failure takes the base error handling instead.
                    if (!TextUtils.isEmpty(failures.get(0).getMessage()) && failures.get(0).type != null && failures.get(0).type == 0x400) {
                        ConstantFunctions.setToastMessage(DataManager.getInstance().getContext(),
                                failures.get(0).getMessage());
                    } else {
                        super.onError(requestCode, resHeader);
                    }
                }
            }
        }

        if (callback == null) {
            //如果是空的
            return;
        }

        // A null header reports -1; otherwise getFailureCode is asked with -1 as its fallback.
        callback.onReceivedDataFailed(resHeader == null ? -1 : resHeader.getFailureCode(-1));
    }

    @Override
    public void onIOException(int requestCode, long errorId) {
        // The base handling runs first, then errorId is forwarded unchanged as the failure code.
        super.onIOException(requestCode, errorId);

        if (callback == null) {
            return;
        }

        callback.onReceivedDataFailed(errorId);
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        // The base class handles success even when there is no callback to notify.
        super.onSuccess(requestCode, data);

        if (callback == null) {
            return;
        }

        // A result of any other type, null included, is reported as failure -3 instead of data.
        if (data instanceof FcProjectUpdateResponse)
            callback.onReceivedData((FcProjectUpdateResponse) data);
        else {
            callback.onReceivedDataFailed(-3);
        }
    }

}

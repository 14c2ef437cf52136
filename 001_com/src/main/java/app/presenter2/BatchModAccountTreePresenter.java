/*
 * Sends a batch change request for ideas, units or keywords to a remote service and passes the
 * outcome to one NetCallBack. submitBatchMod picks the service path from the type code and wraps
 * the request in an HTTP process. It runs that process on a new thread with this presenter as
 * listener, so the result comes back through onError, onIOException or onSuccess. Each handler
 * first calls the superclass handler and then converts the outcome for the callback, which may be
 * null.
 */
package app.presenter2;

import android.text.TextUtils;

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
import com.baidu.melvilix.bean.FcBatchModeInAccountTreeRequest;
import com.baidu.melvilix.bean.FcBatchModeInAccountTreeResponse;

public class BatchModAccountTreePresenter extends UmbrellaBasePresent {
    public static final String TAG = "FcBatchModeInAccountTreePresenter";
    // 批量修改创意、单元、关键词结构的接口路径
    public static final String IDEAS_SERVICE_PATH = "UniversalService/batchModIdeas";
    public static final String UNITS_SERVICE_PATH = "UniversalService/batchModUnits";
    public static final String KEYWORDS_SERVICE_PATH = "UniversalService/batchModKeyWords";
    // 批量修改创意、单元、关键词结构的接口类型
    public static final int TYPE_IDEAS = 1;
    public static final int TYPE_UNITS = 2;
    public static final int TYPE_KEYWORDS = 3;
    /**
     * No case in submitBatchMod maps this code to a path, so passing it sends no request and
     * reports nothing to the callback.
     */
    public static final int TYPE_FOURTH = 4;
    // 返回状态为1且带有失败项时回调的错误码
    public static final int ERROR_FAILED_STATUS_CODE = -200400;

    public NetCallBack<FcBatchModeInAccountTreeResponse> callback;

    public BatchModAccountTreePresenter(NetCallBack<FcBatchModeInAccountTreeResponse> callback) {
        this.callback = callback;
    }

    /**
     * Returns quietly, with no callback, when the request is null or the type is not one of the
     * three mapped codes. The type only chooses the service path; the same request object and
     * response class serve all three.
     */
    public void submitBatchMod(int type, FcBatchModeInAccountTreeRequest reqData) {
        if (reqData == null) {
            return;
        }
        String servicePath = "";
        switch (type) {
            case TYPE_IDEAS:
                servicePath = IDEAS_SERVICE_PATH;
                break;
            case TYPE_UNITS:
                servicePath = UNITS_SERVICE_PATH;
                break;
            case TYPE_KEYWORDS:
                servicePath = KEYWORDS_SERVICE_PATH;
                break;
        }
        if (TextUtils.isEmpty(servicePath)) {
            return;
        }
        ServerPattern serverPattern = ServerPatternFactory.getNoErrorDrapiPattern();
        HttpConnectionStructuredProcesses processes = new HttpConnectionStructuredProcesses(serverPattern,
                new HttpConnectStructProcessContentAdapter<>(servicePath,
                        UrlPreType.DR_MOBILE_V1,
                        reqData, TAG, FcBatchModeInAccountTreeResponse.class, false));
        // Method id 0 is passed along and comes back as the method argument of the handlers below,
        // which ignore it.
        ThreadManager.runOnNewThread(new HttpConnectionThreadTask(processes, this, 0));
    }

    @Override
    public void onError(int method, ResHeader resHeader) {
        super.onError(method, resHeader);
        if (callback != null) {
            // Stays -3 when there is no header. A header with status 1 that lists at least one
            // failure maps to ERROR_FAILED_STATUS_CODE. Any other header supplies its own failure
            // code, with -3 as the default.
            long errorCode = -3L;
            if (resHeader != null) {
                if (resHeader.getStatus() == 1 &&
                        resHeader.getFailures() != null && resHeader.getFailures().size() > 0) {
                    errorCode = ERROR_FAILED_STATUS_CODE;
                } else {
                    errorCode = resHeader.getFailureCode(-3);
                }
            }
            callback.onReceivedDataFailed(errorCode);
        }
    }

    @Override
    public void onIOException(int method, long errorCode) {
        super.onIOException(method, errorCode);
        if (callback != null) {
            callback.onReceivedDataFailed(errorCode);
        }
    }

    @Override
    public void onSuccess(int method, Object obj) {
        super.onSuccess(method, obj);
        if (callback == null) {
            return;
        }
        // A success payload of any other type is dropped without calling either callback method.
        if (obj instanceof FcBatchModeInAccountTreeResponse) {
            callback.onReceivedData((FcBatchModeInAccountTreeResponse) obj);
        }
    }
}

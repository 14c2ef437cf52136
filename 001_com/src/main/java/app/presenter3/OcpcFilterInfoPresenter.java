/*
 * Loads the user's OCPC conversion filter info and reports it through an OcpcFilterCallback. Each
 * send calls cancel(), increases requestId and passes it as the request code. Each callback calls
 * the base class first, then ignores any code other than the latest id, so only the newest request
 * can reach the callback.
 */
package app.presenter3;

import androidx.annotation.NonNull;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.presenter.BaseCancellablePresent;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;
import com.baidu.melvilix.bean.FcOCPCFilterInfoResponse;
import com.baidu.melvilix.bean.base.BaseListRequest;

/**
 * 获取OCPC转化过滤信息
 */
public class OcpcFilterInfoPresenter extends BaseCancellablePresent {

    public static final String OCPC_FILTER_TAG = "FcOCPCFilterInfoPresenter";
    //获取用户的OCPC转化过滤信息
    public static final String GET_USER_FILTER_INFO_PATH = "AppFcOcpcService/getUserFilterInfo";
    public static final String GET_USER_FILTER_INFO_URL = "http://api.example:8910/json/sms/service/AppFcOcpcService/getUserFilterInfo";

    @NonNull public OcpcFilterCallback callback;
    /**
     * Created on the first load and reused by every later call to load.
     */
    public BaseListRequest request;

    // 递增的请求序号，只处理最近一次请求的回调
    public int requestId;

    public interface OcpcFilterCallback {
        void onReceived(FcOCPCFilterInfoResponse response);
        void onFailed(long errorCode);
    }

    public OcpcFilterInfoPresenter(@NonNull OcpcFilterCallback callback) {
        this.callback = callback;
    }

    public void load() {
        if (request == null) {
            request = new BaseListRequest();
        }
        sendRequest(request);
    }

    public final void sendRequest(BaseListRequest request) {
        cancel();
        // For example, two loads in a row send codes 1 and 2, so a late reply carrying code 1 is
        // ignored in every callback.
        requestId++;
        ServerPattern pattern = ServerPatternFactory.getNoErrorDrapiPattern();
        HttpConnectionStructuredProcesses process = new HttpConnectionStructuredProcesses(pattern
                , new HttpConnectStructProcessContentAdapter<FcOCPCFilterInfoResponse>(
                GET_USER_FILTER_INFO_PATH, UrlPreType.DRAPISERVICE, request,
                OCPC_FILTER_TAG, FcOCPCFilterInfoResponse.class, false));
        ThreadManager.runOnNewThread(new HttpConnectionThreadTask(process, this, requestId));
    }

    @Override
    public void onError(int requestCode, ResHeader responseHeader) {
        super.onError(requestCode, responseHeader);
        if (requestCode != requestId) {
            return;
        }
        if (callback == null) {
            return;
        }
        // A null header reports -3, the same fallback that getFailureCode is given.
        callback.onFailed(responseHeader != null ? responseHeader.getFailureCode(-3)
                : -3L);
    }

    @Override
    public void onIOException(int requestCode, long errCode) {
        super.onIOException(requestCode, errCode);
        if (requestCode != requestId) {
            return;
        }
        if (callback == null) {
            return;
        }
        callback.onFailed(errCode);
    }

    @Override
    public void onSuccess(int requestCode, Object object) {
        super.onSuccess(requestCode, object);
        if (requestCode != requestId) {
            return;
        }
        if (callback == null) {
            return;
        }
        // A success carrying anything other than the expected response type is reported as a
        // failure with -3 rather than passed on.
        if (!(object instanceof FcOCPCFilterInfoResponse)) {
            callback.onFailed(-3L);
            return;
        }
        callback.onReceived((FcOCPCFilterInfoResponse) object);
    }
}

/*
 * Sends a login-type QR check on a new thread and reports the outcome to its own callback instead
 * of the parent's. request builds a body with the code's id and the type "login", then posts it
 * with the inherited base URL, check path, tag and headers. This object is registered as the
 * listener of the thread task, so the overrides below receive the result. The parent is built with
 * a null callback, so every result reaches the caller only through loginCallback. If loginCallback
 * is null, nothing is reported.
 */
package app.presenters;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapterByExtraHeader;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.umbrella.bean.QrCheckedRequst;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;
import com.baidu.umbrella.zxing.bean.QRResponse;

/**
 * Checks a scanned login QR code (its qrcode id, qr_type login) on QrCheckPresenter's check path
 * with the same session headers; the answer lists the code.
 * Failures pass the server's code, e.g. 923602 for an expired code, or the I/O result.
 */
public class QrCheckLogTag extends QrCheckPresenter {
    public static final String LOGIN_QR_TYPE = "login";

    public final NetCallBack<QRResponse> loginCallback;

    public QrCheckLogTag(NetCallBack<QRResponse> callBack) {
        // The parent gets no callback, so results are routed only through the overrides in this
        // class.
        super(null);
        loginCallback = callBack;
    }

    public void request(String qrId) {
        QrCheckedRequst requestBody = new QrCheckedRequst();
        QrCheckedRequst.Params params = new QrCheckedRequst.Params();
        params.qr_id = qrId;
        params.qr_type = LOGIN_QR_TYPE;
        requestBody.params = params;
        HttpConnectionStructuredProcesses requestExecutor = new HttpConnectionStructuredProcesses(
                ServerPatternFactory.getOriginServerPattern(),
                new HttpConnectStructProcessContentAdapterByExtraHeader<>(
                        BASE_URL + CHECK_PATH, UrlPreType.OFFLINE_TEST, requestBody, TAG,
                        QRResponse.class, false, buildAuthHeaders()));
        // The task is tagged 0; the overrides here ignore the seq they receive.
        ThreadManager.runOnNewThread(new HttpConnectionThreadTask(requestExecutor, this, 0));
    }

    @Override
    public void onError(int seq, ResHeader ret) {
        if (loginCallback != null) {
            // With no header the failure code falls back to -3, the same value passed to
            // getFailureCode as its default.
            loginCallback.onReceivedDataFailed(ret != null ? ret.getFailureCode(-3) : -3L);
        }
    }

    @Override
    public void onIOException(int seq, long result) {
        if (loginCallback != null) {
            loginCallback.onReceivedDataFailed(result);
        }
    }

    @Override
    public void onSuccess(int seq, Object data) {
        // The parent's handling runs first, before the answer is checked and forwarded.
        super.onSuccess(seq, data);
        if (loginCallback == null) {
            return;
        }
        if (data instanceof QRResponse) {
            loginCallback.onReceivedData((QRResponse) data);
        } else {
            loginCallback.onReceivedDataFailed(-3L);
        }
    }
}

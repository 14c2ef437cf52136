/*
 * Checks or accepts a scanned QR code for the logged-in user and passes a QrCheckedResponse to a
 * NetCallBack. requestQrCheck puts the QR id and type in a request body and picks the check or
 * accept path. It attaches auth headers built from the current session and starts the request on a
 * new thread with this presenter as the receiver. Failures carry a code to the callback: the
 * header's failure code, the raw IO result, or -3. The CODE_ constants are defined here but never
 * used in this file.
 */
package app.presenters;

import com.alibaba.fastjson2.JSONObject;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapterByExtraHeader;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;
import com.baidu.ucopen.util.SystemInfoUtil;
import com.baidu.umbrella.bean.QrCheckedRequst;
import com.baidu.umbrella.bean.QrCheckedResponse;

import java.util.HashMap;
import java.util.Map;

public class QrCheckPresenter extends UmbrellaBasePresent {
    public static final String BASE_URL = "https://aq.example";
    public static final String CHECK_PATH = "/new/ajax?path=web-api/GET/qr/check";
    public static final String ACCEPT_PATH = "/new/ajax?path=web-api/GET/qr/accept";
    public static final String TAG = QrCheckPresenter.class.getSimpleName();
    /**
     * Final, set once in the constructor; it may be null, so each handler checks it first.
     */
    public final NetCallBack<QrCheckedResponse> callback;

    public static final int CODE_100002 = 100002;
    public static final int CODE_30007 = 30007;
    public static final int CODE_30006 = 30006;
    public static final int CODE_30005 = 30005;
    public static final int CODE_30003 = 30003;
    public static final int CODE_203 = 203;
    public static final int CODE_30041 = 30041;
    public static final int CODE_30039 = 30039;
    public static final int CODE_30037 = 30037;
    public static final int CODE_30002 = 30002;

    public static final int CODE_0 = 0;

    public static final int CODE_202 = 202;
    public static final int CODE_500 = 500;
    public static final int CODE_102 = 102;
    public static final int CODE_30040 = 30040;

    public QrCheckPresenter(NetCallBack<QrCheckedResponse> callBack) {
        callback = callBack;
    }

    /**
     * isCheck true sends to CHECK_PATH and false to ACCEPT_PATH, both under BASE_URL. This request
     * uses the origin server pattern and UrlPreType.OFFLINE_TEST, unlike the GET requests of the
     * other presenters.
     */
    public void requestQrCheck(String id, String type, boolean isCheck) {
        QrCheckedRequst requestBody = new QrCheckedRequst();
        QrCheckedRequst.Params params = new QrCheckedRequst.Params();
        params.qr_id = id;
        params.qr_type = type;
        requestBody.params = params;
        String url = isCheck ? (BASE_URL + CHECK_PATH) : (BASE_URL + ACCEPT_PATH);
        ServerPattern serverPattern = ServerPatternFactory.getOriginServerPattern();
        HttpConnectionStructuredProcesses requestExecutor = new HttpConnectionStructuredProcesses(
                serverPattern,
                new HttpConnectStructProcessContentAdapterByExtraHeader<>(
                        url,
                        UrlPreType.OFFLINE_TEST,
                        requestBody,
                        TAG,
                        QrCheckedResponse.class,
                        false,
                        buildAuthHeaders()
                )
        );
        ThreadManager.runOnNewThread(new HttpConnectionThreadTask(requestExecutor, this, 0));
    }

    /**
     * Built anew for each request, so the headers carry the UCID, session ID and device ID current
     * at call time; a UCID of 123 is sent as the string "123". The four entries are serialized to
     * one JSON string, and since HashMap is unordered, key order in that string is not fixed.
     */
    public final String buildAuthHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("ucbearer-ucid", String.valueOf(DataManager.getInstance().getUCID()));
        headers.put("ucbearer-token", DataManager.getInstance().getSessionID());
        headers.put("ucbearer-devicecode", SystemInfoUtil.getDeviceId(DataManager.getInstance().getContext()));
        headers.put("ucbearer-clientid", "4");
        return JSONObject.toJSONString(headers);
    }

    @Override
    public void onError(int seq, ResHeader ret) {
        if (callback != null) {
            // A null header falls back to -3; otherwise the header's failure code is used, with -3
            // passed as the default.
            callback.onReceivedDataFailed(ret != null ? ret.getFailureCode(-3) : -3L);
        }
    }

    @Override
    public void onIOException(int seq, long result) {
        if (callback != null) {
            // The IO result code is forwarded unchanged rather than replaced with -3.
            callback.onReceivedDataFailed(result);
        }
    }

    @Override
    public void onSuccess(int seq, Object data) {
        super.onSuccess(seq, data);
        if (callback == null) {
            return;
        }
        if (data instanceof QrCheckedResponse) {
            QrCheckedResponse response = (QrCheckedResponse) data;
            callback.onReceivedData(response);
        } else {
            // Data of any other type counts as a failure here, so the callback always hears back
            // once the handler runs.
            callback.onReceivedDataFailed(-3L);
        }
    }
}

/*
 * Sends a debug action callback for a token and action type to a fixed endpoint and reports the
 * outcome to a NetCallBack. sendActionCallback builds a GET URL with the action type
 * Base64-encoded, wraps it in a request executor with the no-error server pattern and starts it on
 * a new thread. The presenter itself is handed to the task, so its onError, onIOException and
 * onSuccess overrides receive the result and forward it to the callback, which may be null.
 */
package app.presenters;

import android.text.TextUtils;
import android.util.Base64;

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

/**
 * 行为回传调试接口
 */
public class ActionCallbackPresenter extends UmbrellaBasePresent {

    public static final String URL =
            "https://ocpc.example/developer/debug-api?path=POST/OcpcDebugService/debugActionCallback";
    public static final String TEST_URL =
            "http://10.174.34.18:8190/developer/debug-api?path=POST/OcpcDebugService/debugActionCallback";

    public NetCallBack<Object> callback;

    public ActionCallbackPresenter(NetCallBack<Object> callback) {
        this.callback = callback;
    }

    /**
     * Null or empty input gives "". Base64.DEFAULT ends the text with a line break, which trim
     * removes; for example actType 3 becomes "3" and then "Mw==".
     */
    public final String encodeBase64(String str) {
        return TextUtils.isEmpty(str) ? "" : Base64.encodeToString(str.getBytes(), Base64.DEFAULT).trim();
    }

    public void sendActionCallback(String token, int actType) {
        // The token is appended exactly as given, without encoding; only actType is
        // Base64-encoded.
        String url = URL
                + "&token=" + token
                + "&actType=" + encodeBase64(actType + "");

        ServerPattern serverPattern = ServerPatternFactory.getNoErrorDrapiPattern();
        HttpConnectionStructuredProcesses requestExecutor = new HttpConnectionStructuredProcesses(
                serverPattern,
                new HttpConnectStructProcessContentAdapter<>(
                        url,
                        UrlPreType.GET,
                        new Object(),
                        "OcpcApiSendLogPresenter",
                        Object.class,
                        false
                )
        );
        // Passing this lets the overrides below receive the result; seq 0 is the sequence number
        // they get back.
        ThreadManager.runOnNewThread(new HttpConnectionThreadTask(requestExecutor, this, 0));
    }

    @Override
    public void onError(int seq, ResHeader ret) {
        // Any server error is reported as -3, whatever the header holds.
        if (callback != null) {
            callback.onReceivedDataFailed(-3L);
        }
    }

    @Override
    public void onIOException(int seq, long result) {
        if (callback != null) {
            callback.onReceivedDataFailed(-3L);
        }
    }

    @Override
    public void onSuccess(int seq, Object data) {
        super.onSuccess(seq, data);
        if (callback == null) {
            return;
        }
        // The response body is passed on untyped, as Object, with no type check.
        callback.onReceivedData(data);
    }
}

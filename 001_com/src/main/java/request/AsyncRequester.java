/*
 * Runs a request through the shared network dispatcher after preparing it, and wraps the caller's
 * callback in a ForwardingCallback that reposts results to the main thread.
 */
package request;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import core.NetworkManager;
import header.RequestPreparer;
import app.net.request.HttpRequest2;
import response.ResponseCallback2;

/**
 * 通过分发器执行请求, 结果派发到主线程
 *
 */
public class AsyncRequester implements RequestExecutor {

    /**
     * 派发
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(final HttpRequest2 request, ResponseCallback2 callback) {
        RequestPreparer.prepare(request, request.getListener(), true);

        NetworkManager.getInstance().getDispatcher().dispatch(request, new ForwardingCallback(this, callback, request));
    }

    /**
     * Used by SuccessRunnable so that a null or empty response body reaches the callback as an
     * empty string.
     */
    public final String orEmpty(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        return str;
    }
}

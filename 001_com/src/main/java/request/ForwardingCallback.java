/*
 * Receives results from the dispatcher and reposts them to the requester's main-thread handler as
 * a FailureRunnable or SuccessRunnable, which read the wrapped callback, requester and request
 * back from this object.
 */
package request;

import app.net.request.HttpRequest2;
import response.ResponseCallback2;

public class ForwardingCallback extends ResponseCallback2 {
    public final ResponseCallback2 callback;
    public final AsyncRequester requester;
    public final HttpRequest2 request;

    public ForwardingCallback(AsyncRequester requester, ResponseCallback2 callback, HttpRequest2 request) {
        this.requester = requester;
        this.callback = callback;
        this.request = request;
    }

    @Override
    public void onFailure(Throwable exception, int code, String message) {
        // When the wrapped callback is null, results are dropped here, so the runnables never run
        // with a null callback.
        if (callback != null && requester.mainHandler != null) {
            requester.mainHandler.post(new FailureRunnable(this, exception, code, message));
        }
    }

    @Override
    public void onSuccess(String data, int code) {
        if (callback != null && requester.mainHandler != null) {
            requester.mainHandler.post(new SuccessRunnable(ForwardingCallback.this, data, code));
        }
    }
}

/*
 * Delivers a failure on the main thread: it first reports an event tagged with the request URL and
 * the formatted throwable, then passes the exception, code and message unchanged to the wrapped
 * callback.
 */
package request;

import app.net.request.HttpRequest2;
import trace.ThrowableFormatter;

public class FailureRunnable implements Runnable {
    public final ForwardingCallback forwarding;
    public final Throwable exception;
    public final int code;
    public final String message;

    public FailureRunnable(ForwardingCallback forwarding, Throwable exception, int code, String message) {
        this.forwarding = forwarding;
        this.exception = exception;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {

        HttpRequest2.reportEvent(forwarding.request.getUrl(), "onf", new ThrowableFormatter(exception).format());

        forwarding.callback.onFailure(exception, code, message);
    }
}

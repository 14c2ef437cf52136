/*
 * Runs on the main thread and hands the response to the wrapped callback, with null or empty data
 * turned into an empty string by the requester.
 */
package request;

// Runnables
public class SuccessRunnable implements Runnable {
    public final ForwardingCallback forwarding;
    public final String data;
    public final int code;

    public SuccessRunnable(ForwardingCallback forwarding, String data, int code) {
        this.forwarding = forwarding;
        this.data = data;
        this.code = code;
    }

    @Override
    public void run() {
        forwarding.callback.onSuccess(forwarding.requester.orEmpty(data), code);
    }
}

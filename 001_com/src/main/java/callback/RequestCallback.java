package callback;

/**
 * Answer of an asynchronous request. The failure forms differ by caller: the UC API reports a code
 * and an exception, the sign channel a throwable with a code and message, or an error message.
 * Each caller overrides the forms it receives.
 */
public abstract class RequestCallback<T> {
    public abstract void onSuccess(T result);

    public void onFailure(int code, Exception e) {
    }

    public void onFailure(Throwable error, int errorCode, String errMsg) {
    }

    public void onError(Throwable error, String errMsg) {
    }
}

package callback;

/**
 * The answer to an asynchronous question of the mini-app glue; the value may be null (no answer).
 */
public interface ResultCallback<T> {
    void onResult(T value);
}

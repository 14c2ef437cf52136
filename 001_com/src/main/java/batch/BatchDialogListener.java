package batch;

/**
 * Result of a batch operation submitted through BatchOperationPresenter: the id of the batch task
 * the server created, or the error type -200400 when the server refused the batch.
 */
public interface BatchDialogListener {
    void onResult(long taskId);
}

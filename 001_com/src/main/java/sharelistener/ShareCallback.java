package sharelistener;

/**
 * Told how a share ended: done, cancelled, or failed (with the share error's code and message).
 */
public interface ShareCallback extends base.ShareCallback {
    void onSuccess();

    void onCancel();
}

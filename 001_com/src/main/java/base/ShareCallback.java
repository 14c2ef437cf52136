package base;

/**
 * Told when a share can't be done, with the share error's code and message.
 */
public interface ShareCallback {
    void onFailed(int errorCode, String errorMessage);
}

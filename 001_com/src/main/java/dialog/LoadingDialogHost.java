package dialog;

/**
 * Loading dialog of a screen: shown while a request runs and dismissed when it ends.
 */
public interface LoadingDialogHost {

    void showLoadingDialog(String message);

    void dismissLoadingDialog();

    void showWaitingDialog();
}

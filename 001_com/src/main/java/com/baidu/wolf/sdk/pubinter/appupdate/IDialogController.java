package com.baidu.wolf.sdk.pubinter.appupdate;

/**
 * Lets the host app decide about the update and install dialogs. Each method returns 0 to show
 * the built-in dialog, 1 to go on without a dialog, 2 to stop without a dialog.
 */
public interface IDialogController {

    int showUpdateDialog(int versionCode, String versionName, boolean isForce);

    int showInstallDialog(int versionCode, String versionName, boolean isForce);
}

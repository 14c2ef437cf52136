package com.baidu.wolf.sdk.pubinter.appupdate;

import android.app.Activity;

/**
 * The host app's side of an update: the activity that shows the dialogs, and closing the app
 * when a forced update is refused.
 */
public interface IAppController {

    void closeApp();

    /**
     * The activity the dialogs are shown in; null when there is none.
     */
    Activity getDialogActivity();

    default long getUCID() {
        return 0;
    }
}

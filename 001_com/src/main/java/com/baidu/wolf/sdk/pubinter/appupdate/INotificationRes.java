package com.baidu.wolf.sdk.pubinter.appupdate;

import android.content.Intent;

/**
 * Resources of the host app for the download notification and the dialogs.
 */
public interface INotificationRes {

    int getIconId();

    int getAppNameId();

    /**
     * Started when the notification is tapped; null for none.
     */
    Intent getNotificationIntent();
}

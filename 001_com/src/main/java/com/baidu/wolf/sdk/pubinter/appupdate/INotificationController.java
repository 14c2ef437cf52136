package com.baidu.wolf.sdk.pubinter.appupdate;

/**
 * Asked once per download whether its progress notification is shown.
 */
public interface INotificationController {

    boolean showNotification();
}

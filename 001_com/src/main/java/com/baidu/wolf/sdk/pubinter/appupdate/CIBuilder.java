package com.baidu.wolf.sdk.pubinter.appupdate;

import java.util.Map;

/**
 * Builds the update configuration.
 */
public interface CIBuilder {

    /**
     * The folder for downloaded apks; it must end with a separator.
     */
    void setApkFilePath(String path);

    void setChannelKey(String cId);

    void setProductId(int id);

    void setAppController(IAppController appController);

    void setNotificationResource(INotificationRes res);

    void setNotificationController(INotificationController notificationController);

    void addFilter(String key, String value);

    void addFilterSet(Map<String, String> filterSet);

    /**
     * 1 compares version codes, 2 compares version names.
     */
    void setUpdateType(int type);

    void setDialogStyleProvider(IDialogStyleProvider provider);

    void setOnUpdateCompleteListener(OnUpdateCompleteListener listener);

    void setDialogController(IDialogController dialogController);

    void setAppKey(String appKey);

    CIAppUpdateConfiguration build();
}

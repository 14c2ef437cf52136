/*
 * Starts an app from its LocalAppInfo, given either directly or found by uid in a list. It asks
 * AppManagerFactory for the matching manager without a launch event, so the factory's default
 * applies, then calls start as a non-menu launch with no saved state.
 */
package com.baidu.commonlib.controller;

import android.text.TextUtils;

import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.umbrella.controller.AbstractAppManager;
import com.baidu.commonlib.umbrella.controller.LocalAppInfo;

import java.util.List;

public class AppStartManager {

    private static final String TAG = "AppStartManager";

    public static void startApp(LocalAppInfo localAppInfo) {
        try {
            // Any exception is printed and swallowed. That includes IllegalManagerException for an
            // unknown type and a NullPointerException from this log line when localAppInfo is
            // null.
            LogUtil.D(TAG, "startApp: name=" + localAppInfo.appInfo.name + ", id=" + localAppInfo.appInfo.getUid());
            AbstractAppManager appHandler = AppManagerFactory.getManager(localAppInfo, null);
            if (appHandler != null) {
                appHandler.start(false, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void startApp(List<LocalAppInfo> apps, String app_uid) {
        // Null or empty lists and empty uids are rejected with a warning before any lookup.
        if (apps == null || apps.isEmpty() || TextUtils.isEmpty(app_uid)) {
            LogUtil.W(TAG, "startApp, bug something is wrong!");
            return;
        }
        LocalAppInfo localAppInfo = LocalAppInfo.findFromList(apps, app_uid);
        if (localAppInfo == null) {
            LogUtil.W(TAG, "startApp, bug can NOT find the app by uid=" + app_uid);
            return;
        }
        AppStartManager.startApp(localAppInfo);
    }
}

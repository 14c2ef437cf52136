package com.baidu.umbrella.controller;

import android.text.TextUtils;

import com.baidu.melvilix.dao.LogUtil;

import java.util.List;

/**
 * APP start entry class, it will search the app include APP list, and start the APP.
 */
public class AppStartManager {

    private static final String TAG = "AppStartManager";

    /**
     * Start APP
     *
     * @param appInfo if info is not valid, please do some check before call this method
     */
    public static void startApp(LocalAppInfo appInfo) {
        // Every failure, an unknown APP type from the factory included, is printed and swallowed
        // here, so callers get no signal that the start failed.
        try {
            LogUtil.D(TAG,
                    "startApp: name=" + appInfo.appInfo.name + ", id=" + appInfo.appInfo.getUid());

            // A null listener makes the factory use its default one.
            AbstractAppManager startFactory = AppManagerFactory.getManager(appInfo, null);

            if (startFactory != null) {
                startFactory.start(false, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Start APP
     *
     * @param appList whole APP include list
     * @param appUid  APP uid
     */
    public static void startApp(List<LocalAppInfo> appList, String appUid) {
        // A null or empty list or uid only logs a warning; nothing is started.
        if (appList == null || appList.isEmpty() || TextUtils.isEmpty(appUid)) {
            LogUtil.W(TAG, "startApp, bug something is wrong!");
        } else {
            LocalAppInfo appInfo = LocalAppInfo.findFromList(appList, appUid);
            if (appInfo == null) {
                LogUtil.W(TAG, "startApp, bug can NOT find the app by uid=" + appUid);
            } else {
                startApp(appInfo);
            }
        }
    }

}

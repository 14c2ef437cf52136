package com.baidu.umbrella.controller;

import android.os.Bundle;

import com.baidu.melvilix.dao.LogUtil;
import com.baidu.umbrella.iview.ILauncherEvent;

/** APP manager, external type APP, passes the package name to the launcher event **/
public class ExternalAppManager extends AbstractAppManager {
    private final static String TAG = "ExternalAppManager";

    private LocalAppInfo appInfo;
    private ILauncherEvent event;

    /**
     * Constructor
     * @param appInfo Specified local APP information.
     * @param event listener
     */
    public ExternalAppManager(LocalAppInfo appInfo, ILauncherEvent event) {
        this.appInfo = appInfo;
        this.event = event;

    }

    //Default constructor
    public ExternalAppManager() {

    }

    /**
     * Start External APP
     */
    @Override
    public void start(boolean fromMenu, Bundle startupState) {

        // A manager built with the default constructor has no info and returns here without
        // calling the listener.
        if (appInfo == null || appInfo.appInfo == null) {
            return;
        }

        LogUtil.I(TAG, "Start External App ---> " + appInfo.appInfo.name + ", App id === "
                + appInfo.appInfo.getUid());

        // For this type the listener gets the package name, not the home page, in its startPage
        // argument.
        String packageName = appInfo.appInfo.getPackageName();

        event.startFinished(packageName, appInfo.appInfo.getType());

    }

}

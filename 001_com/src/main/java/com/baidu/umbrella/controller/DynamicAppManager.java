package com.baidu.umbrella.controller;

import android.os.Bundle;

import com.baidu.melvilix.dao.LogUtil;
import com.baidu.umbrella.iview.ILauncherEvent;

/** Dynamic type APP start manager, passes the home page to the launcher event **/
public class DynamicAppManager extends AbstractAppManager {

    private final static String TAG = "DynamicAppManager";

    private LocalAppInfo appInfo;
    private ILauncherEvent event;

    /**
     * Constructor
     * @param appInfo Specified local APP information.
     * @param event listener
     */
    public DynamicAppManager(LocalAppInfo appInfo, ILauncherEvent event) {
        this.appInfo = appInfo;
        this.event = event;

    }

    // Default constructor
    public DynamicAppManager() {

    }

    /**
     * Start Dynamic APP
     */
    @Override
    public void start(boolean fromMenu, Bundle startupState) {
        // A manager built with the default constructor has no info and returns here without
        // calling the listener.
        if (appInfo == null || appInfo.appInfo == null) {
            return;
        }

        LogUtil.I(TAG, "Start Dynamic App ---> " + appInfo.appInfo.name + ", App id === "
                + appInfo.appInfo.getUid());

        String startPage = appInfo.appInfo.getHomepage();

        // No Activity is started here; the home page and type go to the listener. The event is
        // used without a null check because the factory always supplies one.
        event.startFinished(startPage, appInfo.appInfo.getType());
    }

}

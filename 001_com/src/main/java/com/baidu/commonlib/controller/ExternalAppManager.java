/*
 * Launcher for apps of type "external". start only passes the app's package name and type to the
 * launch event.
 */
package com.baidu.commonlib.controller;

import android.os.Bundle;

import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.umbrella.controller.AbstractAppManager;
import com.baidu.commonlib.umbrella.controller.LocalAppInfo;
import com.baidu.commonlib.umbrella.iview.ILauncherEvent;

public class ExternalAppManager extends AbstractAppManager {

    private static final String TAG = "ExternalAppManager";
    private LocalAppInfo appInfo;
    private ILauncherEvent event;

    /**
     * Leaves both fields null, so start returns at its first check.
     */
    public ExternalAppManager() {
    }

    public ExternalAppManager(LocalAppInfo localAppInfo, ILauncherEvent event){
        appInfo = localAppInfo;
        this.event = event;
    }
    
    @Override
    public void start(boolean isFromMenu, Bundle savedInstanceState) {
        if (appInfo == null  || appInfo.appInfo== null) {
            return;
        }
        LogUtil.I(TAG, "Start External App ---> "+appInfo.appInfo.name+", App id === "+appInfo.appInfo.getUid());
        // Unlike the dynamic manager, the first argument is the package name, not the homepage;
        // event must be non-null.
        event.startFinished(appInfo.appInfo.getPackageName(), appInfo.appInfo.getType());
    }

}

/*
 * Launcher for apps of type "dynamic". start opens nothing itself; it reports the app's homepage
 * and type to the launch event and leaves the action to the receiver.
 */
package com.baidu.commonlib.controller;

import android.os.Bundle;

import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.umbrella.controller.AbstractAppManager;
import com.baidu.commonlib.umbrella.controller.LocalAppInfo;
import com.baidu.commonlib.umbrella.iview.ILauncherEvent;

public class DynamicAppManager extends AbstractAppManager {

    private static final String TAG = "DynamicAppManager";
    private LocalAppInfo appInfo;
    private ILauncherEvent event;

    /**
     * Leaves both fields null, so start returns at its first check.
     */
    public DynamicAppManager() {
    }

    public DynamicAppManager(LocalAppInfo localAppInfo, ILauncherEvent event){
        appInfo = localAppInfo;
        this.event = event;
    }
    
    @Override
    public void start(boolean isFromMenu, Bundle savedInstanceState) {
        if (appInfo == null  || appInfo.appInfo== null) {
            return;
        }
        LogUtil.I(TAG, "Start Dynamic App ---> "+appInfo.appInfo.name+", App id === "+appInfo.appInfo.getUid());
        // event is not checked for null here; instances built by AppManagerFactory always get one.
        event.startFinished(appInfo.appInfo.getHomepage(), appInfo.appInfo.getType());
    }

}

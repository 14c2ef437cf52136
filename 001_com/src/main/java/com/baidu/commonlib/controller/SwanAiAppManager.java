/*
 * Launches apps of type "aiapps" by handing AiAppsLauncher a URI built from the app's homepage.
 */
package com.baidu.commonlib.controller;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.commonlib.aiapps.AiAppsLauncher;
import com.baidu.commonlib.umbrella.controller.AbstractAppManager;
import com.baidu.commonlib.umbrella.controller.LocalAppInfo;
import com.baidu.commonlib.umbrella.iview.ILauncherEvent;

public class SwanAiAppManager extends AbstractAppManager {

    private static final String TAG = "SwanAiAppManager";
    private LocalAppInfo appInfo;
    private ILauncherEvent event;

    public SwanAiAppManager() {
    }

    public SwanAiAppManager(LocalAppInfo localAppInfo, ILauncherEvent event){
        appInfo = localAppInfo;
        this.event = event;
    }
    
    @Override
    public void start(boolean isFromMenu, Bundle savedInstanceState) {
        if(appInfo != null && appInfo.appInfo != null && !TextUtils.isEmpty(appInfo.appInfo.getHomepage())){
            AiAppsLauncher.launch("fcapp://swan/"+appInfo.appInfo.getHomepage());
        }
    }

}

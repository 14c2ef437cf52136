/*
 * Picks the launcher class for an app from the type string in its app info and builds it with a
 * launch-event callback. A missing callback is replaced with a default that only logs completion
 * and takes the top activity and application context from DataManager. A null LocalAppInfo yields
 * null, and an unrecognised type raises IllegalManagerException carrying that type.
 */
package com.baidu.commonlib.controller;

import android.app.Activity;
import android.content.Context;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.umbrella.controller.AbstractAppManager;
import com.baidu.commonlib.umbrella.controller.LocalAppInfo;
import com.baidu.commonlib.umbrella.controller.WebAppManager;
import com.baidu.commonlib.umbrella.controller.WeexAppManager;
import com.baidu.commonlib.umbrella.iview.ILauncherEvent;

public class AppManagerFactory {

    /*调用方没有传入分发器时（例如后台启动）使用的默认分发器*/
    private static ILauncherEvent defaultEvent = new ILauncherEvent() {
        @Override
        public void startFinished(String launcherString, String appType) {
            LogUtil.D("defaultEvent", "startFinished, startPage=" + launcherString + ", type=" + appType);
        }

        @Override
        public Activity getActivity() {
            return DataManager.getTopActivity();
        }

        @Override
        public Context getApplicationContext() {
            return DataManager.getInstance().getContext();
        }
    };

    public static AbstractAppManager getManager(LocalAppInfo localAppInfo, ILauncherEvent event) throws IllegalManagerException {
        if (localAppInfo == null) {
            return null;
        }
        if (event == null) {
            event = defaultEvent;
        }
        // Comparisons are exact and case-sensitive, and "web" and "webtemplate" share
        // WebAppManager. A null type fails every equals and reaches the exception with a null
        // message. A null localAppInfo.appInfo throws NullPointerException here.
        if ("native".equals(localAppInfo.appInfo.getType())) {
            return new NativeAppManager(localAppInfo, event);
        } else if ("web".equals(localAppInfo.appInfo.getType())
                ||"webtemplate".equals(localAppInfo.appInfo.getType())) {
            return new WebAppManager(localAppInfo, event);
        } else if ("dynamic".equals(localAppInfo.appInfo.getType())) {
            return new DynamicAppManager(localAppInfo, event);
        } else if ("external".equals(localAppInfo.appInfo.getType())) {
            return new ExternalAppManager(localAppInfo, event);
        }else if("aiapps".equals(localAppInfo.appInfo.getType())){
            return new SwanAiAppManager(localAppInfo, event);
        } else if ("weex".equals(localAppInfo.appInfo.getType())) {
            return new WeexAppManager(localAppInfo, event);
        } else {
            throw new IllegalManagerException(localAppInfo.appInfo.getType());
        }
    }
}

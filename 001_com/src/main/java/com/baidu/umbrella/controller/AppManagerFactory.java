package com.baidu.umbrella.controller;

import android.app.Activity;
import android.content.Context;

import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.umbrella.iview.ILauncherEvent;

/**
 * Create the AbstractAppManager object matching the type of the APP.
 **/
public class AppManagerFactory {

    /**
     * Fallback listener for callers that pass none. It only logs the result, and reads the context
     * and top activity from the application each time it is asked.
     */
    private static ILauncherEvent defaultEvent = new ILauncherEvent() {

        public void startFinished(String startPage, String type) {
            LogUtil.D("defaultEvent", "startFinished, startPage=" + startPage + ", type=" + type);
        }

        public Context getApplicationContext() {

            return UmbrellaApplication.getInstance();
        }

        public Activity getActivity() {

            return UmbrellaApplication.getTopActivity();
        }
    };

    /**
     * Get APP manager by local APP information.
     *
     * @param appInfo specified APP information.
     * @param event    start APP listener, the default one is used when null
     * @throws IllegalManagerException if the APP type is unknown
     */
    public static AbstractAppManager getManager(LocalAppInfo appInfo,
                                                ILauncherEvent event) throws IllegalManagerException {
        // A null info gives null rather than an exception, so callers must check the result.
        if (appInfo == null) {
            return null;
        }

        AbstractAppManager manager = null;
        if (event == null) {
            event = defaultEvent;
        }
        // Which kind of APP is this?
        if ("native".equals(appInfo.appInfo.getType())) {
            // Native APP
            manager = new NativeAppManager(appInfo, event);
        } else if ("web".equals(appInfo.appInfo.getType())) {
            // Web APP
            manager = new WebAppManager(appInfo, event);
        } else if ("dynamic".equals(appInfo.appInfo.getType())) {
            // Dynamic APP
            manager = new DynamicAppManager(appInfo, event);
        } else if ("external".equals(appInfo.appInfo.getType())) {
            manager = new ExternalAppManager(appInfo, event);
        } else {
            // Any type other than the four exact, case-sensitive strings ends here, a null type
            // included, with the type as the message.
            throw new IllegalManagerException(appInfo.appInfo.getType());
        }

        return manager;
    }

}

/*
 * Starts a native app by treating its homepage string as an Activity class name and launching it
 * from the top activity supplied by the launcher event. After a launch it clears the app's new
 * flag, persisting that change synchronously, and applies a transition when the app was opened
 * from the menu. The event's startFinished is called last, even when the class was not found.
 */
package com.baidu.umbrella.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.melvilix.common.Constants;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.ui.R;
import com.baidu.umbrella.constant.AppInfoConstants;
import com.baidu.umbrella.iview.ILauncherEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * APP manager, native APP mainly refer to the Activity
 ***/
public class NativeAppManager extends AbstractAppManager {
    private final static String TAG = "NativeAppManager";

    private LocalAppInfo appInfo;
    private ILauncherEvent event;

    /**
     * Default constructor
     */
    public NativeAppManager() {

    }

    public NativeAppManager(LocalAppInfo localAppInfo, ILauncherEvent event) {
        this.appInfo = localAppInfo;
        this.event = event;
    }

    /**
     * Start Native APP
     */
    @Override
    public void start(boolean fromMenu, Bundle startupState) {
        if (appInfo == null || appInfo.appInfo == null) {
            return;
        }

        LogUtil.I(TAG, "Start Native App ---> " + appInfo.appInfo.name + ", App id === "
                + appInfo.appInfo.getUid());

        // Normal activity
        try {
            String type = appInfo.appInfo.getType();
            String startPage = appInfo.appInfo.getHomepage();
            Activity activity =  event.getActivity();

            LogUtil.I(TAG, "Start " + type + " app, open page " + startPage);

            Intent intent = new Intent();
            // Caller-supplied startup values become intent extras. The fromMenu extra is added
            // after them, so it overrides any fromMenu key in the bundle.
            if (startupState != null && !startupState.isEmpty()) {
                intent.putExtras(startupState);
            }
            if (activity != null) {
                // Class.forName throws ClassNotFoundException when the homepage names no loadable
                // class. The catch below then skips the launch but not the final callback.
                intent.setClass(activity, Class.forName(startPage));
            }
            intent.putExtra("fromMenu", fromMenu);

            if (activity != null) {
                activity.startActivity(intent);

                List<String> param = new ArrayList<String>();
                param.add(appInfo.appInfo.getUid());
                List<Object> value = new ArrayList<Object>();
                // Clear the new APP flag once the APP has been opened
                if (appInfo.newApp) {
                    appInfo.newApp = false;
                    value.add(appInfo.newApp);
                    // Runs the update right here on the calling thread, with no context or
                    // listener, storing false in the ae column for this uid under FLAG_NEW.
                    ConfigManagerThreadTask task = new ConfigManagerThreadTask(null,
                            Constants.ACTION_UPDATE_APP_INFO, null, param, "ae", value, AppInfoConstants.FLAG_NEW);
                    task.run();
                }

                // Transition animation when started from the menu
                if (fromMenu) {
                    // overridePendingTransition must come right after startActivity to affect that
                    // transition.
                    activity.overridePendingTransition(R.anim.push_in,
                            R.anim.push_out);
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        if (event != null) {
            event.startFinished(appInfo.appInfo.getHomepage(), appInfo.appInfo.getType());
        }
    }
}

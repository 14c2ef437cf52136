package com.baidu.commonlib.umbrella.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.util.ServiceUtils;

/**
 * Keep-alive service started by the push MsgService: it starts the native app watcher for the
 * logged-in user, which brings the push service back after the app process is killed. Without the
 * app-watcher native library the watcher is not started and the failure is only logged.
 */
public class AppWatcherService extends Service {
    private static final String TAG = "AppWatcherService";

    @Override
    public void onCreate() {
        super.onCreate();
        ServiceUtils.startForegroundForO(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            AppWatcher.createAppMonitor(String.valueOf(DataManager.getInstance().getUCID()));
        } catch (UnsatisfiedLinkError e) {
            LogUtil.E(TAG, "app-watcher library not loaded", e);
        }
        return START_STICKY;
    }
}

/*
 * Bridges to the native app-watcher library to start or stop a watcher, passing a ucid and the
 * fixed component string below. One lazily created instance serves the native instance methods.
 * Each public call runs its native work on a new thread, so callers do not wait and learn the
 * outcome only from the log.
 */
package com.baidu.commonlib.umbrella.service;

import com.baidu.commonlib.melvilix.dao.LogUtil;

public class AppWatcher {
    private static final String PACKAGE = "com.baidu.commonlib.melvilix.service/com.baidu.commonlib.melvilix.service.MsgService";

    static {
        // Runs once when the class is initialized, so the library is loaded before any native
        // method can be called.
        System.loadLibrary("app-watcher");
    }

    private AppWatcher() {
    }

    public static AppWatcher getInstance() {
        return InnerFactory.instance;
    }

    public static void createAppMonitor(final String ucid) {
        new Thread() {
            @Override
            public void run() {
                if (!getInstance().createWatcher(ucid, PACKAGE)) {
                    LogUtil.E("Watcher", "<<Monitor created failed>>");
                } else {
                    LogUtil.D("Watcher", "<<Monitor created success>>");
                }
            }
        }.start();
    }

    public static void stopAppMonitor() {
        new Thread() {
            @Override
            public void run() {
                if (!getInstance().stopWatcher()) {
                    LogUtil.E("Watcher", "<<stopWatcher failed>>");
                } else {
                    LogUtil.D("Watcher", "<<stopWatcher success>>");
                }
            }
        }.start();
    }

    private static class InnerFactory {
        private static AppWatcher instance = new AppWatcher();
    }

    private native boolean createWatcher(String nUcid, String pkg);

    private native boolean stopWatcher();
}

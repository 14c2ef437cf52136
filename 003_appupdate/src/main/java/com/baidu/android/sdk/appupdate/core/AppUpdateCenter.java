/*
 * Process-wide singleton that holds the update configuration and gates update requests. init
 * stores the configuration and hands its dialog style provider to DialogBuilder, and must run
 * before update or updateSilence because both write to and read that configuration. Each request
 * sets the toast and silence flags on the shared configuration, then delegates to a strategy from
 * UpdateStrategyFactory. While startUpdate has marked an update in progress and finishUpdate has
 * not yet cleared it, requests are dropped, with the "already updating" tip throttled to once
 * every 5 seconds.
 */
package com.baidu.android.sdk.appupdate.core;

import android.widget.Toast;

import com.baidu.android.sdk.appupdate.base.DialogBuilder;
import com.baidu.android.sdk.appupdate.bean.AppUpdateInfo;
import com.baidu.android.sdk.appupdate.manager.IUpdateStrategy;
import com.baidu.android.sdk.appupdate.manager.UpdateStrategyFactory;
import com.baidu.wolf.sdk.pri.common.repository.ResourcProxyPri;
import com.baidu.wolf.sdk.pubinter.appupdate.CIAppUpdateCenter;
import com.baidu.wolf.sdk.pubinter.appupdate.CIAppUpdateConfiguration;

import java.io.File;

@SuppressWarnings("unused")
public class AppUpdateCenter implements CIAppUpdateCenter {

    private boolean isUpdating; // 是否正在更新

    private AppUpdateConfiguration config;

    private static AppUpdateCenter instance = new AppUpdateCenter();

    /**
     * Time of the last throttled tip, in milliseconds; it starts at 0, so the first request made
     * during an update always passes the 5-second check.
     */
    private long recentCheckTime;

    private boolean debug;

    private AppUpdateCenter() {
    }

    public static AppUpdateCenter getInstance() {
        if (instance == null) {
            instance = new AppUpdateCenter();
        }
        return instance;
    }

    @Override
    public void init(CIAppUpdateConfiguration config) {
        // The cast requires the caller to pass an AppUpdateConfiguration; any other implementation
        // fails here with ClassCastException.
        this.config = (AppUpdateConfiguration) config;
        DialogBuilder.setDialogStyleProvider(this.config.dialogStyleProvider);
    }

    @Override
    public void update(boolean auto, boolean showToast) {
        if (isUpdating) {
            // Example: a tip recorded at time 10000 lets a request at 12000 pass silently, while
            // one at 15000 shows the tip again and resets the timestamp to 15000.
            if (System.currentTimeMillis() - recentCheckTime >= 5000) {
                if (showToast) {
                    Toast.makeText(this.config.context,
                            ResourcProxyPri.getIdentifier(this.config.context, "string", "sdk_appupdate_is_updating_tip"),
                            Toast.LENGTH_SHORT).show();
                }
                recentCheckTime = System.currentTimeMillis();
            }
        } else {
            this.config.showToast = showToast;
            this.config.silence = false;
            // Flags are written into the shared configuration before the strategy is built, so the
            // strategy and the download it starts see this call's toast and silence choice.
            IUpdateStrategy updateStratage = UpdateStrategyFactory.getUpdateStratage("", this.config);
            updateStratage.update(auto, showToast);
        }
    }

    @Override
    public void updateSilence(boolean auto) {
        // Same gate as update, but it never shows a toast; only the timestamp advances.
        if (isUpdating) {
            if (System.currentTimeMillis() - recentCheckTime >= 5000) {
                recentCheckTime = System.currentTimeMillis();
            }
        } else {
            this.config.showToast = false;
            this.config.silence = true;
            IUpdateStrategy updateStratage = UpdateStrategyFactory.getUpdateStratage("", this.config);
            updateStratage.update(auto, false);
        }
    }

    public void startUpdate() {
        this.isUpdating = true;
    }

    /**
     * The listener runs before the flag is cleared, so isUpdating() still returns true inside
     * onUpdateComplete.
     */
    public void finishUpdate(int status) {
        if (this.config.listener != null) {
            this.config.listener.onUpdateComplete(status);
        }
        this.isUpdating = false;
    }

    public boolean isUpdating() {
        return isUpdating;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public boolean isDebug() {
        return debug;
    }

    public File getUpdteApk(AppUpdateInfo info) {
        // getName keeps only the last path segment, so a versionName of "2.0" gives "2.0.apk" and
        // one of "a/2.0" also gives "2.0.apk". The name is appended to apkFileDir with no
        // separator added, so that directory string must end with one.
        String fileName = new File(info.versionInfo.versionName + ".apk").getName();
        String path = this.config.apkFileDir + fileName;
        return new File(path);
    }

}

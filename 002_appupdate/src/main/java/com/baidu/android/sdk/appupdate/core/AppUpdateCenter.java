/*
 * Acts as the single entry point for app update checks. init stores the configuration and passes
 * its dialog style provider to DialogBuilder, and it must run before update, updateSilence or
 * finishUpdate, which all read the configuration. When no update is running, update and
 * updateSilence set the shared silence flag and hand the request to a strategy from
 * UpdateStrategyFactory. While startUpdate has marked an update as running, they only throttle:
 * update shows at most one "already updating" toast per five seconds. finishUpdate notifies the
 * configured listener and then clears the running flag.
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

public class AppUpdateCenter implements CIAppUpdateCenter {
	private static AppUpdateCenter instance = new AppUpdateCenter();

	private AppUpdateConfiguration config;

	private boolean isUpdating;
	private boolean debug;

	private long recentCheckTime;

	private AppUpdateCenter() {
	}

	public static AppUpdateCenter getInstance() {
		if (instance == null) {
			instance = new AppUpdateCenter();
		}
		return instance;
	}

	@Override
	public void init(CIAppUpdateConfiguration cfg) {
		// Any CIAppUpdateConfiguration that is not an AppUpdateConfiguration fails this cast with
		// a ClassCastException.
		this.config = (AppUpdateConfiguration) cfg;

		DialogBuilder.setDialogStyleProvider(config.dialogStyleProvider);
	}

	@Override
	public void update(boolean isStartUpdate, boolean showToast) {
		if (isUpdating) {
			// 更新进行中时，最多每5秒提示一次
			if (System.currentTimeMillis() - recentCheckTime >= 5 * 1000L) {
				if (showToast) {
					Toast.makeText(
							config.context,
							ResourcProxyPri.getIdentifier(config.context, "string", "sdk_appupdate_is_updating_tip"),
							Toast.LENGTH_SHORT).show();
				}

				recentCheckTime = System.currentTimeMillis();
			}
		} else {
			// The strategy gets this same configuration object, so the flag has to be set before
			// it is created.
			config.silence = false;
			IUpdateStrategy updateStratage = UpdateStrategyFactory.getUpdateStratage(
					"", config);
			updateStratage.update(isStartUpdate, showToast);
		}
	}

	@Override
	public void updateSilence(boolean isStartUpdate) {
		if (isUpdating) {
			// The silent path shows no toast, but it still moves the shared timestamp, which can
			// hold back the toast from a later update call.
			if (System.currentTimeMillis() - recentCheckTime >= 5 * 1000L) {
				recentCheckTime = System.currentTimeMillis();
			}
		} else {
			config.silence = true;
			IUpdateStrategy updateStratage = UpdateStrategyFactory.getUpdateStratage(
					"", config);
			updateStratage.update(isStartUpdate, false);
		}
	}

	@Override
	public void startUpdate() {
		isUpdating = true;
	}

	@Override
	public void finishUpdate(int status) {
		// The listener is called while isUpdating is still true, so it sees the update as running.
		if (config.listener != null) {
			config.listener.onUpdateComplete(status);
		}
		isUpdating = false;
	}

	@Override
	public boolean isUpdating() {
		return isUpdating;
	}

	public void setDebug(boolean debug) {
		this.debug = debug;
	}

	public boolean isDebug() {
		return debug;
	}

	public File getUpdteApk(AppUpdateInfo updteInfo) {
		// The directory is joined directly to the file name, so it must end with a separator; for
		// example "/files/download/" and version "2.0" give "/files/download/2.0.apk".
		String apkFilePath = config.apkFileDir + updteInfo.versionInfo.versionName
				+ ".apk";
		File updteApk = new File(apkFilePath);
		return updteApk;
	}
}

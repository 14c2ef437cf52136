/*
 * Runs one update cycle as a chain of callbacks. update() decides whether to fetch update info;
 * the fetch result goes to onGetUpdateInfoFinish, which hands the info to the install strategy;
 * onInstallApkFinish may show a confirm dialog or start a download; and onDownloadApkFinish passes
 * a finished download back to the install strategy. Each path that starts work calls
 * AppUpdateCenter.startUpdate first, and each path that stops calls finishUpdate with a numeric
 * result code. The fields appUpdateInfo, showToast and silence carry state between these
 * callbacks. SharedPreferences keep the last check time and the latest fetched version across
 * runs.
 */
package com.baidu.android.sdk.appupdate.manager;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.baidu.android.sdk.appupdate.base.BaseTool;
import com.baidu.android.sdk.appupdate.base.DialogBuilder;
import com.baidu.android.sdk.appupdate.bean.AppUpdateInfo;
import com.baidu.android.sdk.appupdate.core.AppUpdateCenter;
import com.baidu.android.sdk.appupdate.core.AppUpdateConfiguration;
import com.baidu.android.sdk.appupdate.strategy.download.DownloadApkStrategyFactory;
import com.baidu.android.sdk.appupdate.strategy.download.IDownloadApkStrategy;
import com.baidu.android.sdk.appupdate.strategy.info.GetUpdateInfoStrategyFactory;
import com.baidu.android.sdk.appupdate.strategy.info.IGetUpdateInfoStrategy;
import com.baidu.android.sdk.appupdate.strategy.install.IInstallApkStrategy;
import com.baidu.android.sdk.appupdate.strategy.install.InstallApkStrategyFactory;
import com.baidu.wolf.sdk.pri.common.repository.ResourcProxyPri;
import com.baidu.wolf.sdk.pubinter.appupdate.IAppController;
import com.baidu.wolf.sdk.pubinter.appupdate.IDialogController;
import com.baidu.wolf.sdk.pubinter.appupdate.INotificationRes;

/**
 * 更新策略管理
 *
 */
class DefaultUpdateStrategy implements IUpdateStrategy, IGetUpdateInfoStrategy.IGetUpdateInfoCallback,
        IInstallApkStrategy.IInstallApkCallback, IDownloadApkStrategy.IDownloadApkCallback {
	private Context context;
	private IAppController appController;
	private INotificationRes notiRes;
	private SharedPreferences sp;
	/**
	 * Selects how checkIsNewVersion compares versions: 1 by version code, 2 by version name, any
	 * other value treats every version as new.
	 */
	private int updateCheckType;
	private static final String SP_NAME = "update";
	private static final String KEY_UPDATE_LAST_UPDATE_CHECK_TIME = "update_last_check_time";
	private static final String KEY_UPDATE_LATEST_VERSION_CODE = "update_latest_version_code";
	private static final String KEY_UPDATE_LATEST_VERSION_NAME = "update_latest_version_name";
	private static final String KEY_UPDATE_LATEST_FORCE = "update_latset_force";
	private IDialogController dialogController;
	private AppUpdateInfo appUpdateInfo;
	/**
	 * Minimum gap between automatic checks: seven days in milliseconds, 604,800,000, which fits in
	 * an int before widening.
	 */
	private static final long DAY = 7 * 24 * 60 * 60 * 1000;
	/**
	 * When true, showUpdateInfoDialog downloads without asking the user. It starts from the
	 * configuration and can be set later by the dialog controller.
	 */
	private boolean silence;

	private IGetUpdateInfoStrategy getUpdateInfoStrategy;
	private IInstallApkStrategy installApkStrategy;
	private IDownloadApkStrategy downloadApkStrategy;
	private boolean showToast;

	public DefaultUpdateStrategy(AppUpdateConfiguration config) {
		this.context = config.context;
		this.appController = config.appController;
		this.notiRes = config.notiRes;
		this.sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		this.updateCheckType = config.updateCheckType;
		this.dialogController = config.dialogController;
		this.silence = config.silence;

		getUpdateInfoStrategy = GetUpdateInfoStrategyFactory.getUpdateInfoStratage("", config);
		downloadApkStrategy = DownloadApkStrategyFactory.getDownloadApkStratage("", config);
		installApkStrategy = InstallApkStrategyFactory.getInstallApkStratage("", config);
	}

	@Override
	public void update(boolean isAuto, boolean showToast) {
		// The stored values come from the last successful fetch; defaults of false, 0 and "0" mean
		// no fetch has been saved yet.
		boolean isForce = sp.getBoolean(KEY_UPDATE_LATEST_FORCE, false);
		int latest = sp.getInt(KEY_UPDATE_LATEST_VERSION_CODE, 0);
		String latestVersionName = sp.getString(KEY_UPDATE_LATEST_VERSION_NAME, "0");
		// A saved forced update that is still newer than the installed app skips the time throttle
		// and fetches again. This path leaves showToast at its previous value.
		if (checkIsNewVersion(latestVersionName, latest) && isForce) {
			AppUpdateCenter.getInstance().startUpdate();
			getUpdateInfoStrategy.getUpdateInfo(this);
			return;
		}

		long now = System.currentTimeMillis();
		// 最后一次检查更新时间
		long last = sp.getLong(KEY_UPDATE_LAST_UPDATE_CHECK_TIME, 0);
		// Only automatic checks are throttled. With no saved time, last is 0 and now - last is far
		// above the gap, so the check goes ahead.
		if (isAuto && (now - last <= DAY)) {
			AppUpdateCenter.getInstance().finishUpdate(2);
			return;
		}
		this.showToast = showToast;
		AppUpdateCenter.getInstance().startUpdate();
		getUpdateInfoStrategy.getUpdateInfo(this);
	}

	@Override
	public void onGetUpdateInfoFinish(int errorCode, AppUpdateInfo appUpdateInfo) {
		switch (errorCode) {
		case 1:
			// Kept for the later install, dialog and download callbacks, which all read this
			// field.
			this.appUpdateInfo = appUpdateInfo;
			// 记录最后一次更新信息
			SharedPreferences.Editor edit = sp.edit();
			// The force flag and version are saved together with the time so the next update() can
			// detect a pending forced update.
			edit.putLong(KEY_UPDATE_LAST_UPDATE_CHECK_TIME, System.currentTimeMillis());
			edit.putBoolean(KEY_UPDATE_LATEST_FORCE, appUpdateInfo.versionInfo.isForce);
			edit.putInt(KEY_UPDATE_LATEST_VERSION_CODE, appUpdateInfo.versionInfo.versionCode);
			edit.putString(KEY_UPDATE_LATEST_VERSION_NAME, appUpdateInfo.versionInfo.versionName);
			edit.commit();
			// The install strategy reports back through onInstallApkFinish, which decides between
			// finishing, prompting and downloading.
			installApkStrategy.installApk(appUpdateInfo, this);
			break;
		case 2:
			if (showToast) {
				Toast.makeText(context, ResourcProxyPri.getIdentifier(context, "string", "sdk_appupdate_no_update_tip"),
						Toast.LENGTH_SHORT).show();
			}
			// 记录最后一次不需要更新信息
			sp.edit().putLong(KEY_UPDATE_LAST_UPDATE_CHECK_TIME, System.currentTimeMillis()).commit();
			AppUpdateCenter.getInstance().finishUpdate(101);
			break;
		case 3:
			if (showToast) {
				Toast.makeText(context, ResourcProxyPri.getIdentifier(context, "string", "sdk_appupdate_net_error_tip"),
				        Toast.LENGTH_SHORT).show();
			}
			// No check time is written on a network error, so the next automatic check is not
			// throttled.
			AppUpdateCenter.getInstance().finishUpdate(102);
			break;
		default:
			AppUpdateCenter.getInstance().finishUpdate(3);
			break;
		}
	}

	@Override
	public void onInstallApkFinish(int errorCode) {
		switch (errorCode) {
		case 1:
			AppUpdateCenter.getInstance().finishUpdate(301);
			break;
		case 2:
			// Declining a forced update ends with a different code (6) than declining an optional
			// one (302).
			if (appUpdateInfo.versionInfo.isForce) {
				AppUpdateCenter.getInstance().finishUpdate(6);
				return;
			}
			AppUpdateCenter.getInstance().finishUpdate(302);
			break;
		case 3:
			// The dialog path needs appController to supply an activity, so without one the cycle
			// ends with code 4.
			if (appController == null) {
				AppUpdateCenter.getInstance().finishUpdate(4);
				return;
			}
			int versionCode = appUpdateInfo.versionInfo.versionCode;
			String versionName = appUpdateInfo.versionInfo.versionName;
			boolean isForce = appUpdateInfo.versionInfo.isForce;
			if (dialogController != null) {
				// 0 shows the dialog, 1 downloads without it, any other value stops here
				int status = dialogController.showUpdateDialog(versionCode, versionName, isForce);
				if (status == 1) {
					// Because silence is not reset, later cycles on this instance also download
					// without the dialog.
					silence = true;
				} else if (status != 0) {
					AppUpdateCenter.getInstance().finishUpdate(5);
					return;
				}
			}
			// With no dialogController, the flow goes straight to the built-in dialog.
			showUpdateInfoDialog(appUpdateInfo);
			break;
		case 4:
			AppUpdateCenter.getInstance().finishUpdate(4);
			break;
		case 5:
			AppUpdateCenter.getInstance().finishUpdate(5);
			break;
		default:
			AppUpdateCenter.getInstance().finishUpdate(3);
			break;
		}
	}

	@Override
	public void onDownloadApkFinish(int errorCode) {
		switch (errorCode) {
		case 1:
			// A finished download goes back through the install strategy, so onInstallApkFinish
			// handles what happens next.
			installApkStrategy.installApk(appUpdateInfo, this);
			break;
		case 2:
			AppUpdateCenter.getInstance().finishUpdate(201);
			break;
		case 3:
			AppUpdateCenter.getInstance().finishUpdate(202);
			break;
		default:
			AppUpdateCenter.getInstance().finishUpdate(3);
			break;
		}
	}

	/**
	 * 展示服务器端获取的更新信息,在这里进行用户是否更新的确认
	 *
	 * @param info
	 */
	private void showUpdateInfoDialog(final AppUpdateInfo info) {
		// The dialog needs a live activity; with none, the cycle ends with code 4 and nothing is
		// shown.
		Activity activity = appController.getDialogActivity();
		if (activity == null) {
			AppUpdateCenter.getInstance().finishUpdate(4);
		} else {
			// 是否是最新的版本,如果经过了检查应该不会走到这边
			if (!checkIsNewVersion(info.versionInfo.versionName, info.versionInfo.versionCode)) {
				if (showToast) {
					Toast.makeText(context, ResourcProxyPri.getIdentifier(context, "string", "no_update_tip"),
							Toast.LENGTH_SHORT).show();
				}
				AppUpdateCenter.getInstance().finishUpdate(101);
				return;
			}

			// In silent mode the download starts at once, and its result arrives in
			// onDownloadApkFinish.
			if (silence) {
				downloadApkStrategy.downloadApk(appUpdateInfo, this);
			} else {
				int updateInfoDialogTitleId = ResourcProxyPri.getIdentifier(context, "string",
						"sdk_appupdate_update_info_dialog_title");
				int updateInfoDialogDownloadId = ResourcProxyPri.getIdentifier(context, "string",
						"sdk_appupdate_dialog_btn_download");
				int updateInfoDialogCancelId = ResourcProxyPri.getIdentifier(context, "string",
						"sdk_appupdate_dialog_btn_cancel");
				DialogBuilder builder = new DialogBuilder(activity);
				builder.setMessage(info.versionInfo.description);
				// The title resource is a format string filled in with the app name taken from
				// notiRes.
				builder.setTitle(context.getString(updateInfoDialogTitleId, context.getString(notiRes.getAppNameId())));
				builder.setPositiveButton(context.getString(updateInfoDialogDownloadId), new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						downloadApkStrategy.downloadApk(appUpdateInfo, DefaultUpdateStrategy.this);
					}
				});
				builder.setNegativeButton(context.getString(updateInfoDialogCancelId), new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Refusing a forced update ends the cycle and closes the app. Refusing an
						// optional one ends with code 1.
						if (info.versionInfo.isForce) {
							AppUpdateCenter.getInstance().finishUpdate(6);
							appController.closeApp();
						} else {
							AppUpdateCenter.getInstance().finishUpdate(1);
						}

					}
				});
				builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {
						AppUpdateCenter.getInstance().finishUpdate(1);
					}
				});
				// Forced updates turn off cancelling, so the dialog can only end through one of
				// its two buttons.
				if (info.versionInfo.isForce) {
					builder.setCancelable(false);
				}
				builder.show();
			}
		}
	}

	/**
	 * Returns the BaseTool comparison for check types 1 and 2, and true for any other type. For
	 * example, with type 1 only compareInt is passed on, and compareString is ignored.
	 */
	private boolean checkIsNewVersion(String compareString, int compareInt) {
		switch (updateCheckType) {
		case 1:
			return BaseTool.checkIsNewVersion(context, compareInt);
		case 2:
			return BaseTool.checkIsNewVersion(context, compareString);
		}
		return true;
	}
}

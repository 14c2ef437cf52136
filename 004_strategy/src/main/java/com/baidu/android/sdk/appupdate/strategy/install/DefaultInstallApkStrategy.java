/*
 * Decides how a downloaded update APK gets installed, and reports the outcome through a numeric
 * callback code. installApk first checks that AppUpdateCenter has a file for the update and that
 * the injected controller can supply an Activity. It then lets an optional dialog controller pick
 * the outcome, and silent mode turns the default choice into an immediate install. On the default
 * path it builds its own dialog on that Activity; its buttons report back, and the install button
 * launches the system package installer through a VIEW intent. A forced update also asks the
 * controller to close the app once the installer is launched.
 */
package com.baidu.android.sdk.appupdate.strategy.install;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.baidu.android.sdk.appupdate.base.DialogBuilder;
import com.baidu.android.sdk.appupdate.bean.AppUpdateInfo;
import com.baidu.android.sdk.appupdate.core.AppUpdateCenter;
import com.baidu.android.sdk.appupdate.core.AppUpdateConfiguration;
import com.baidu.wolf.sdk.pri.common.repository.ResourcProxyPri;
import com.baidu.wolf.sdk.pubinter.appupdate.IAppController;
import com.baidu.wolf.sdk.pubinter.appupdate.IDialogController;
import com.baidu.wolf.sdk.pubinter.appupdate.INotificationRes;

import java.io.File;

class DefaultInstallApkStrategy implements IInstallApkStrategy {
    private Context context;
    private INotificationRes notiRes;
    private IAppController appController;
    private IDialogController dialogController;
    private boolean silence;

    /**
     * Each field is copied once from the configuration here, so it keeps what the configuration
     * held at construction time.
     */
    public DefaultInstallApkStrategy(AppUpdateConfiguration config) {
        this.context = config.context;
        this.notiRes = config.notiRes;
        this.appController = config.appController;
        this.dialogController = config.dialogController;
        this.silence = config.silence;
    }

    @Override
    public void installApk(final AppUpdateInfo info,
                           final IInstallApkCallback callback) {
        // A null result and a path that no longer exists both count as a failed download and end
        // with code 3 before any UI work.
        File apk = AppUpdateCenter.getInstance().getUpdteApk(info);
        // 1 检测APK是否下载成功
        if (apk == null || !apk.exists()) {
            callback.onInstallApkFinish(3);
            return;
        }

        final File fApk = apk;
        // These are captured into finals so the click listeners below can read them after
        // installApk has returned.
        final int versionCode = info.versionInfo.versionCode;
        final String versionName = info.versionInfo.versionName;
        final boolean isForce = info.versionInfo.isForce;

        // 2 检测是否有可用的Activity
        if (this.appController == null) {
            // 如果没有注入appController
            callback.onInstallApkFinish(4);
            return;
        } else {
            // A missing controller and one that returns no Activity both end with code 4, since
            // the built-in dialog needs an Activity to attach to.
            Activity curActivity = appController.getDialogActivity();
            if (curActivity == null) {
                // 如果注入的appController实例有问题
                callback.onInstallApkFinish(4);
                return;
            }
            // 3.1 显示安装对话框
            int status = 0;// 0表示默认，1表示立即更新，2表示暂不更新，其它整型表示错误
            // Without a dialog controller, status stays 0, which selects the built-in dialog
            // unless silence applies. Example: a controller returning 2 skips the dialog and
            // reports 2, while one returning 7 falls through to code 5.
            if (dialogController != null) {
                status = dialogController.showInstallDialog(versionCode, versionName, isForce);
            }
            //如果是静默， 则不弹框，自动安装
            if (silence && status == 0) {
                // Only the default status is overridden, so an explicit 2 from the dialog
                // controller still declines in silent mode.
                status = 1;
            }
            if(status == 0) {
                DialogBuilder builder = new DialogBuilder(curActivity);
                // String IDs are looked up by resource name at run time rather than through R
                // constants.
                int installContextId = ResourcProxyPri.getIdentifier(context, "string", "sdk_appupdate_install_apk_dialog_content");
                int infoTitleId = ResourcProxyPri.getIdentifier(context, "string", "sdk_appupdate_update_info_dialog_title");
                int btnInstallId = ResourcProxyPri.getIdentifier(context, "string", "sdk_appupdate_dialog_btn_install");
                int btnCancelId = ResourcProxyPri.getIdentifier(context, "string", "sdk_appupdate_dialog_btn_cancel");

                String appName = context.getString(notiRes.getAppNameId());

                // A forced update shows a fixed prompt with the app name, while an optional one
                // shows the version description.
                if (info.versionInfo.isForce) {
                    builder.setMessage("\"" + appName + "\"" + context.getString(installContextId));
                } else {
                    builder.setMessage(info.versionInfo.description);
                }
                builder.setTitle(context.getString(infoTitleId)
                        + "\"" + appName + "\"");
                builder.setPositiveButton(context.getString(btnInstallId), new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The callback hears 1 before the installer is started, so it fires even
                        // if startActivity then throws.
                        callback.onInstallApkFinish(1);
                        Intent intent = new Intent("android.intent.action.VIEW");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                            Uri contentUri = FileProvider.getUriForFile(context,"com.baidu.melvilix.ui.fileProvider",fApk);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.setDataAndType(contentUri,"application/vnd.android.package-archive");
                        }else{
                            intent.setDataAndType(Uri.fromFile(fApk),
                                    "application/vnd.android.package-archive");
                            // NEW_TASK is set because the intent is started from context, which
                            // need not be an Activity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        context.startActivity(intent);
                        // Once the installer is handed the APK, a forced update asks the
                        // controller to close the app.
                        if (info.versionInfo.isForce) {
                            appController.closeApp();
                        }
                    }
                });
                // Only optional updates get a cancel button, which leaves install as the sole
                // button on a forced prompt.
                if (!info.versionInfo.isForce) {
                    builder.setNegativeButton(context.getString(btnCancelId), new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (callback != null) {
                                callback.onInstallApkFinish(2);
                            }
                            if (info.versionInfo.isForce && appController != null) {
                                appController.closeApp();
                            }
                        }
                    });
                }
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Cancelling the dialog counts the same as declining and reports 2.
                        callback.onInstallApkFinish
                                (2);
                    }
                });
                builder.setCancelable(false);
                builder.show();
            } else if(status == 1) {
                // This mirrors the positive-button path: it reports 1, launches the installer with
                // the same URI choice by API level, then closes the app on a forced update.
                callback.onInstallApkFinish(1);
                Intent intent = new Intent("android.intent.action.VIEW");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                    Uri contentUri = FileProvider.getUriForFile(context,"com.baidu.melvilix.ui.fileProvider",fApk);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(contentUri,"application/vnd.android.package-archive");
                }else{
                    intent.setDataAndType(Uri.fromFile(fApk),
                            "application/vnd.android.package-archive");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                if (info.versionInfo.isForce) {
                    appController.closeApp();
                }
            } else if(status == 2) {
                // An explicit decline from the dialog controller reports 2 without showing
                // anything.
                callback.onInstallApkFinish
                        (2);
            } else {
                // Any status other than 0, 1 or 2 is treated as an error and reported as 5.
                callback.onInstallApkFinish(5);
            }
        }
    }
}

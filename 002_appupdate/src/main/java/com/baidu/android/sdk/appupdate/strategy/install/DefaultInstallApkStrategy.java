/*
 * Installs a downloaded update APK and reports each outcome through IInstallApkCallback as an
 * integer code. installApk locates the file through AppUpdateCenter and lets an optional host
 * dialogController veto the install. It then requires an appController that supplies an Activity.
 * After that it either launches the system package installer at once when silence is set, or shows
 * a DialogBuilder confirmation first. For forced updates the app is closed after the installer
 * starts or when the user cancels, and the dialog is made non-cancelable.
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

/**
 * 默认的安装策略
 *
 */
class DefaultInstallApkStrategy implements IInstallApkStrategy {

    private Context context;
    private INotificationRes notiRes;

    private IAppController appController;
    private IDialogController dialogController;
    private boolean silence;

    public DefaultInstallApkStrategy(AppUpdateConfiguration configuration) {
        this.context = configuration.context;
        this.notiRes = configuration.notiRes;

        this.appController = configuration.appController;
        this.dialogController = configuration.dialogController;

        this.silence = configuration.silence;
    }

    @Override
    public void installApk(final AppUpdateInfo appUpdateInfo, final IInstallApkCallback callback) {
        // A null or absent APK reports 3 before any UI is shown.
        final File fApk = AppUpdateCenter.getInstance().getUpdteApk(appUpdateInfo);
        if (fApk == null || !fApk.exists()) {
            callback.onInstallApkFinish(3);
            return;
        }

        final int versionCode = appUpdateInfo.versionInfo.versionCode;
        final String versionName = appUpdateInfo.versionInfo.versionName;
        //根据是否强制更新应该按照更新信息中的字段

        final boolean isForce = appUpdateInfo.versionInfo.isForce;
        //优先让主动权给宿主app，如果宿主app选择不做处理的话下面会使用自己的策略
        //如果设置的自己的Controller，那么就交由dialogController来完全的控制是否安装最新的apk
        if (dialogController != null) {
            // The host answers synchronously. When it returns true, this class's own flow
            // continues, so unless silence is set the default dialog is shown after the host's.
            boolean res = dialogController.showInstallDialog(versionCode, versionName, isForce);
            if (res) {
                //如果已经决定要安装，则交由后面的代码继续处理
            } else {
                callback.onInstallApkFinish(5);
                return;
            }
        }

        // Checked after the host veto, so a refusal reports 5 even when no appController was
        // configured.
        if (appController == null) {
            callback.onInstallApkFinish(4);
            return;
        }

        // The Activity is also required in silent mode, even though only the dialog path uses it.
        final Activity activity = appController.getDialogActivity();
        if (activity == null) {
            //如果找不到用于弹框的Activity，回调给用户一个信息，不再弹框
            callback.onInstallApkFinish(4);
            return;
        }

        //如果是静默， 则不弹框，自动安装
        if (silence) {
            // The callback fires before the installer is started, so code 1 is already reported if
            // startActivity then fails.
            callback.onInstallApkFinish(1);
            //自动安装
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                            ? FileProvider.getUriForFile(context, "com.baidu.melvilix.ui.fileProvider", fApk) : Uri.fromFile(fApk),
                    "application/vnd.android.package-archive");
            // 执行动作
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // FLAG_ACTIVITY_NEW_TASK allows starting from a non-Activity context, and the read
            // grant lets the installer open the content URI.
            context.startActivity(intent);
            if (appUpdateInfo.versionInfo.isForce) {
                appController.closeApp();
            }
            return;
        }

        //否则弹出默认的安装确认对话框
        final DialogBuilder dialogBuilder = new DialogBuilder(activity);

        // String resources are looked up by name at runtime through ResourcProxyPri instead of R
        // constants.
        int installDialogContentId = ResourcProxyPri.getIdentifier(context, "string", "sdk_appupdate_install_apk_dialog_content");
        int dialogTitleId = ResourcProxyPri.getIdentifier(context, "string", "sdk_appupdate_update_info_dialog_title");
        int installBtnId = ResourcProxyPri.getIdentifier(context, "string", "sdk_appupdate_dialog_btn_install");
        int cancelBtnId = ResourcProxyPri.getIdentifier(context, "string", "sdk_appupdate_dialog_btn_cancel");

        // notiRes is dereferenced only on this dialog path, so silent installs work without it.
        String appName = context.getString(notiRes.getAppNameId());
        // The app name is wrapped in double quotes and placed before the content text in the
        // message, and after the title text in the title.
        dialogBuilder.setMessage("\"" + appName + "\"" + context.getString(installDialogContentId));
        dialogBuilder.setTitle(context.getString(dialogTitleId) + "\"" + appName + "\"");

        dialogBuilder.setPositiveButton(context.getString(installBtnId), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same launch sequence as the silent path, run only after the user confirms.
                callback.onInstallApkFinish(1);
                //立马开始安装
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                                ? FileProvider.getUriForFile(context, "com.baidu.melvilix.ui.fileProvider", fApk) : Uri.fromFile(fApk),
                        "application/vnd.android.package-archive");
                // 执行动作
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(intent);
                if (appUpdateInfo.versionInfo.isForce) {
                    appController.closeApp();
                }
            }
        });
        dialogBuilder.setNegativeButton(context.getString(cancelBtnId), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports 2, and for a forced update also closes the app, since continuing on the
                // old version is not allowed.
                callback.onInstallApkFinish(2);
                //强制更新时取消安装，那么此时就应该去关闭App
                if (appUpdateInfo.versionInfo.isForce) {
                    appController.closeApp();
                }
            }
        });
        //对话框被取消（如按返回键）时的回调
        dialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                // Reports 2 without closing the app. For forced updates, setCancelable(false) is
                // applied below.
                callback.onInstallApkFinish(2);
            }
        });
        // Set before show() so it applies to the dialog as displayed.
        if (appUpdateInfo.versionInfo.isForce) {
            //强制更新时设置其不可取消
            dialogBuilder.setCancelable(false);
        }

        dialogBuilder.show();
    }
}

/*
 * Drives checks for app updates through an update SDK module and decides, through shared static
 * flags, whether its update and install dialogs are shown or answered silently. initAppUpdateSDK
 * builds the SDK configuration with callbacks into this class. checkByClick, checkBySilence,
 * updateBySilence and updateBySilenceNow each start an update only when the module exists and is
 * not already updating. Before starting, each sets the dialog-status fields that
 * SelfDialogController later returns to the SDK. Outcomes arrive in the complete listener, which
 * records the time a user declined an update under the preference key abandon_unforce_time.
 * checkBySilence later reads that time back to decide whether to keep answering silently.
 */
package com.baidu.commonlib.melvilix.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.baidu.commonlib.R;
import com.baidu.commonlib.aiapps.AiAppsLauncher;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogManager;
import com.baidu.wolf.sdk.common.util.NetworkUtil;
import com.baidu.wolf.sdk.core.ModuleProvider;
import com.baidu.wolf.sdk.pubinter.appupdate.CIAppUpdateConfiguration;
import com.baidu.wolf.sdk.pubinter.appupdate.CIBuilder;
import com.baidu.wolf.sdk.pubinter.appupdate.IAppController;
import com.baidu.wolf.sdk.pubinter.appupdate.IAppupdateModule;
import com.baidu.wolf.sdk.pubinter.appupdate.IDialogController;
import com.baidu.wolf.sdk.pubinter.appupdate.IDialogStyleProvider;
import com.baidu.wolf.sdk.pubinter.appupdate.INotificationController;
import com.baidu.wolf.sdk.pubinter.appupdate.INotificationRes;
import com.baidu.wolf.sdk.pubinter.appupdate.OnUpdateCompleteListener;

import java.io.File;

/**
 * 更新管理类
 *
 */

public class AppUpdateController {

    private static final String TAG = "AppUpdateController";

    /**
     * False only after checkByClick; the result listener shows the already-newest dialog for code
     * 101 only in that case, so silent checks stay quiet.
     */
    private static boolean isCheckSilence = true;
    /**
     * One-shot switch: updateBySilenceNow clears it to hide a single notification, and the
     * notification controller sets it back to true the first time it is asked.
     */
    private static boolean isShowNotification = true;
    /**
     * Milliseconds to wait after the SDK asks for the update dialog before updateBySilenceNow
     * runs.
     */
    private static final long DELAY_TIME = 1000;
    /**
     * Single instance handed to the SDK in initAppUpdateSDK, so the static status fields it reads
     * are what the SDK sees.
     */
    private static final SelfDialogController controller = new SelfDialogController();
    // 弹窗状态：0 默认，1 静默接受，2 静默拒绝
    private static int installDialogStatus = 0;
    /**
     * Same value scheme as installDialogStatus; it is not reset when checkBySilence falls outside
     * the seven-day window, so an earlier value carries over.
     */
    private static int updateDialogStatus = 0;
    /**
     * Set in onUpdateStart and read for result code 203 to time the APK download.
     */
    private static long startDownLoadTime = 0L;

    private AppUpdateController() {
    }

    /**
     * Writing "0" makes isInSevenDay compare against the epoch, so the next checkBySilence falls
     * outside the window and no longer declines silently.
     */
    private static void clearUpdateDate() {
        Utils.saveSharedPreferencesValue(DataManager.getInstance().getContext(),
                "abandon_unforce_time", "0");
    }

    /**
     * Answers the SDK's dialog queries from the static status fields instead of its own state: 0
     * default, 1 silently accept, 2 silently reject.
     */
    public static class SelfDialogController implements IDialogController {

        public SelfDialogController() {
        }

        @Override
        public int showUpdateDialog(int versionCode, String versionName, boolean forceUpdate) {
            LogUtil.D(TAG,
                    "versionCode：" + versionCode + ";" + "versionName:" + versionName + ";force:" + forceUpdate);
            LogUtil.D(TAG, "updateDialogStatus：" + updateDialogStatus);
            // A forced update always gets 0, so the default dialog behaviour applies whatever the
            // silent flags say.
            if (forceUpdate) {
                return 0;
            }
            // A silent reject also schedules updateBySilenceNow; new Handler() binds to the Looper
            // of the thread the SDK calls this on, so that thread must have one.
            if (updateDialogStatus == 2) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateBySilenceNow();
                    }
                }, DELAY_TIME);
            }
            return updateDialogStatus;
        }

        /**
         * Returns 0 for forced installs, otherwise whatever the last check or silent update stored
         * in installDialogStatus.
         */
        @Override
        public int showInstallDialog(int versionCode, String versionName, boolean forceUpdate) {
            if (forceUpdate) {
                return 0;
            }
            return installDialogStatus;
        }

    }

    /**
     * User-triggered check: resets both statuses to 0 so the dialogs appear normally, and marks
     * the check as not silent.
     */
    public static void checkByClick() {
        IAppupdateModule appupdateModule =
                ModuleProvider.getInstance(DataManager.getInstance().getContext()).getAppupdateModule();
        if (appupdateModule != null && !appupdateModule.getAppUpdateCenter().isUpdating()) {
            isCheckSilence = false;
            updateDialogStatus = 0;
            installDialogStatus = 0;
            appupdateModule.getAppUpdateCenter().update(false, true);
        }
    }

    public static void checkBySilence() {
        IAppupdateModule appupdateModule =
                ModuleProvider.getInstance(DataManager.getInstance().getContext()).getAppupdateModule();
        if (appupdateModule != null && !appupdateModule.getAppUpdateCenter().isUpdating()) {
            isCheckSilence = true;
            // Inside the window (a decline stored within the last seven whole days) both dialogs
            // are answered with reject; outside it only the install status is reset.
            if (!isInSevenDay()) {
                installDialogStatus = 0;
            } else {
                updateDialogStatus = 2;
                installDialogStatus = 2;
            }
            appupdateModule.getAppUpdateCenter().update(false, false);
        }
    }

    /**
     * 获取下载文件目录
     */
    private static String getApkDownloadDir(Context context) {
        // App-specific external Downloads directory; this can be null when external storage is
        // unavailable, hence the internal files/download fallback.
        File cacheDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (cacheDir == null) {
            cacheDir = new File(context.getFilesDir(), "download");
        }
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        // The trailing separator is kept so the result names a directory, e.g. ".../download/".
        return cacheDir.getAbsolutePath() + File.separator;
    }

    /**
     * Configures the SDK builder with app, notification, style, result and dialog callbacks, then
     * builds the configuration and passes it to init; this does nothing when the module is absent.
     */
    public static void initAppUpdateSDK() {
        IAppupdateModule appupdateModule =
                ModuleProvider.getInstance(DataManager.getInstance().getContext()).getAppupdateModule();
        if (appupdateModule == null) {
            return;
        }
        CIBuilder builder = appupdateModule.getBuilder(DataManager.getInstance().getContext());
        builder.setApkFilePath(getApkDownloadDir(DataManager.getInstance().getContext()));
        builder.setChannelKey("channel");
        builder.setProductId(3);
        builder.setAppController(new IAppController() {
            @Override
            public void closeApp() {
                DataManager.getInstance().closeApp();
            }

            @Override
            public long getUCID() {
                return DataManager.getInstance().getUCID();
            }

            @Override
            public Activity getDialogActivity() {
                return DataManager.getTopActivity();
            }
        });
        // Returning false suppresses just the next notification after updateBySilenceNow cleared
        // the flag.
        builder.setNotificationController(new INotificationController() {
            @Override
            public boolean showNotification() {
                if (!isShowNotification) {
                    isShowNotification = true;
                    return false;
                } else {
                    return true;
                }
            }
        });
        builder.setNotificationResource(new INotificationRes() {
            @Override
            public int getIconId() {
                return R.drawable.notifaction_logo;
            }

            @Override
            public int getAppNameId() {
                return R.string.app_name;
            }

            @Override
            public Intent getNotificationIntent() {
                return null;
            }
        });
        builder.setUpdateType(2);
        builder.setDialogStyleProvider(new IDialogStyleProvider() {
            @Override
            public int getIconRes() {
                return 0;
            }

            @Override
            public int getTitleStyle() {
                return R.style.app_update_sdk_dialog_title_style;
            }

            @Override
            public int getTitleBackgroundColor() {
                return 0;
            }

            @Override
            public int getButtonStyle() {
                return 0;
            }

            @Override
            public int getButtonBackgroudDrawable() {
                return 0;
            }

            @Override
            public int getButtonBackgroundColor() {
                return 0;
            }

            @Override
            public int getContentBackgroundColor() {
                return 0;
            }

            @Override
            public int getContentStyle() {
                return 0;
            }

            @Override
            public int getDividerColor() {
                return 0;
            }
        });
        // Runs SDK results through the codes below; two of them store a decline time that drives
        // checkBySilence.
        builder.setOnUpdateCompleteListener(new OnUpdateCompleteListener() {
            @Override
            public void onUpdateStart() {
                startDownLoadTime = System.currentTimeMillis();
            }

            @Override
            public void onUpdateComplete(int resultCode) {
                // Without a foreground activity every result is dropped, including the decline
                // time and statistics.
                if (DataManager.getTopActivity() == null) {
                    return;
                }
                switch (resultCode) {
                    case 301:
                        LogUtil.D(TAG, "安装");
                        Utils.statEvent2(DataManager.getInstance().getContext(), "全流量安装");
                        break;
                    case 302:
                        LogUtil.D(TAG, "取消安装");
                        // Declining the install (302) or the update (1) stores the current time,
                        // starting the window that isInSevenDay checks.
                        Utils.saveSharedPreferencesValue(DataManager.getInstance().getContext(),
                                "abandon_unforce_time", String.valueOf(System.currentTimeMillis()));
                        break;
                    case 102:
                        LogUtil.D(TAG, "更新信息错误");
                        break;
                    case 1:
                        LogUtil.D(TAG, "取消更新");
                        Utils.saveSharedPreferencesValue(DataManager.getInstance().getContext(),
                                "abandon_unforce_time", String.valueOf(System.currentTimeMillis()));
                        break;
                    case 101: {
                        // Code 101 shows the already-newest dialog only for manual checks; its
                        // first button opens the feedback page.
                        if (!isCheckSilence) {
                            Context context = DataManager.getInstance().getContext();
                            final String appName = com.baidu.commonlib.businessbridge.utils.Utils.getAppVersionName(
                                    context);
                            UmbrellaDialogManager.showAutoDismissDialog(DataManager.getTopActivity(),
                                    context.getString(R.string.already_newest_version),
                                    context.getString(R.string.already_newest_version_dialog_content, appName),
                                    context.getString(R.string.return_advice),
                                    context.getString(R.string.message_dialog_btn_cancel), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            AiAppsLauncher.launch("fcapp://swan/YOUR_SWAN_APP_KEY/subPackage/userFeedback/pages/index/index");
                                        }
                                    }, null);
                        }
                    }
                    break;
                    case 6:
                        LogUtil.D(TAG, "强制关闭");
                        break;
                    case 4:
                        LogUtil.D(TAG, "UI异常");
                        break;
                    case 5:
                        LogUtil.D(TAG, "UI禁止弹窗");
                        break;
                    case 2:
                        LogUtil.D(TAG, "一天内不能静默更新两次");
                        break;
                    case 201:
                        LogUtil.D(TAG, "异常");
                        break;
                    case 202:
                        LogUtil.D(TAG, "apk异常");
                        break;
                    case 3:
                        LogUtil.D(TAG, "未知错误");
                        break;
                    case 203: {
                        LogUtil.D(TAG, "下载完成");
                        // Whole seconds since onUpdateStart, truncated: a start at 10000 ms and
                        // completion at 25500 ms gives 15.
                        long time = (System.currentTimeMillis() - startDownLoadTime) / 1000;
                        Utils.statEvent2(DataManager.getInstance().getContext(), "Apk下载完成耗时",
                                Utils.getSingleStatEventMap("actionTargetProps", time + ""));
                    }
                    break;
                }
            }
        });
        // The shared controller is attached last, before build; the configuration is only handed
        // over in init after the debug flag is set.
        builder.setDialogController(controller);
        CIAppUpdateConfiguration config = builder.build();
        // Debug mode is on whenever LogUtil is not in its online mode.
        appupdateModule.getAppUpdateCenter().setDebug(!LogUtil.isOnline);
        appupdateModule.getAppUpdateCenter().init(config);
    }

    /**
     * True when the stored decline time is at most seven whole days old by integer division.
     */
    private static boolean isInSevenDay() {
        String time = Utils.getSharedPreferencesValue(DataManager.getInstance().getContext(),
                "abandon_unforce_time");
        long currentTime = System.currentTimeMillis();
        long storedTime = 0;
        try {
            // A missing, empty or unparsable value leaves storedTime at 0, which is many days
            // before now, so the result is false.
            if (!TextUtils.isEmpty(time)) {
                storedTime = Long.parseLong(time);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Truncation widens the window: 7 days 23 hours gives 7, still true; 8 days gives 8,
        // false.
        if ((currentTime - storedTime) / (24 * 60 * 60 * 1000) <= 7) {
            return true;
        }
        return false;
    }

    /**
     * Silently accepts both dialogs and clears the stored decline time before starting the update.
     */
    public static void updateBySilence() {
        IAppupdateModule appupdateModule =
                ModuleProvider.getInstance(DataManager.getInstance().getContext()).getAppupdateModule();
        if (appupdateModule != null && !appupdateModule.getAppUpdateCenter().isUpdating()) {
            updateDialogStatus = 1;
            installDialogStatus = 1;
            clearUpdateDate();
            appupdateModule.getAppUpdateCenter().update(false, false);
        }
    }

    public static void updateBySilenceNow() {
        // Runs only on Wi-Fi; otherwise the scheduled silent update is skipped without changing
        // any status.
        if (!NetworkUtil.isWifiConnected(DataManager.getInstance().getContext())) {
            return;
        }
        IAppupdateModule appupdateModule =
                ModuleProvider.getInstance(DataManager.getInstance().getContext()).getAppupdateModule();
        if (appupdateModule != null && !appupdateModule.getAppUpdateCenter().isUpdating()) {
            updateDialogStatus = 1;
            // Accepts the update silently, hides the next notification and rejects the install
            // dialog.
            isShowNotification = false;
            installDialogStatus = 2;
            clearUpdateDate();
            appupdateModule.getAppUpdateCenter().update(false, false);
        }
    }

}

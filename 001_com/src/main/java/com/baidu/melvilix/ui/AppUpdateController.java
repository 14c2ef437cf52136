/*
 * Configures the app self-update SDK and starts update checks through it, keeping all of its state
 * in static fields. initAppUpdateSDK builds the configuration (download path, app callbacks,
 * notification resources, dialog styles, a completion listener and the dialog controller) and
 * passes it to the update center. The three public check methods set the shared isSilence flag
 * before they ask the center to update. SelfDialogController and the completion listener read that
 * flag later, to decide whether to hold back the update dialog or to show an already-newest
 * dialog. Cancelling a non-forced update stores the time in shared preferences; isInSevenDay reads
 * that time back and updateBySilence resets it.
 */
package com.baidu.melvilix.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;

import com.baidu.melvilix.dao.LogUtil;
import com.baidu.fengchao.mobile.ui.AdviceEditActivity;
import com.baidu.melvilix.util.Utils;
import com.baidu.umbrella.dialog.UmbrellaDialogManager;
import com.baidu.umbrella.dialog.UmbrellaDialogOnClickListener;
import com.baidu.umbrella.dialog.UmbrellaDialogParameter;
import com.baidu.wolf.sdk.core.ModuleProvider;
import com.baidu.wolf.sdk.pubinter.appupdate.CIAppUpdateConfiguration;
import com.baidu.wolf.sdk.pubinter.appupdate.CIBuilder;
import com.baidu.wolf.sdk.pubinter.appupdate.IAppController;
import com.baidu.wolf.sdk.pubinter.appupdate.IAppupdateModule;
import com.baidu.wolf.sdk.pubinter.appupdate.IDialogController;
import com.baidu.wolf.sdk.pubinter.appupdate.IDialogStyleProvider;
import com.baidu.wolf.sdk.pubinter.appupdate.INotificationRes;
import com.baidu.wolf.sdk.pubinter.appupdate.OnUpdateCompleteListener;

import java.io.File;

public class AppUpdateController {
    private static final String TAG = "AppUpdateController";

    /**
     * True for silent checks and false after checkByClick. It keeps the value from the last check
     * method that ran, so the callbacks see the mode of the most recent check.
     */
    private static boolean isSilence = true;
    /**
     * A single dialog controller instance is shared by every configuration that initAppUpdateSDK
     * builds.
     */
    private static final SelfDialogController controller = new SelfDialogController();

    /**
     * 不让实例化
     */
    private AppUpdateController() {
    }

    /**
     * 自升级SDK--初始化配置
     */
    public static void initAppUpdateSDK() {
        IAppupdateModule module = ModuleProvider.getInstance(
                UmbrellaApplication.getInstance()).getAppupdateModule();
        // When no update module is provided, initialisation is skipped and nothing is configured.
        if (module != null) {
            CIBuilder builder = module.getBuilder(UmbrellaApplication
                    .getInstance());
            String filePath = null;
            // Downloads go to a temp folder on external storage when it is mounted, and to the
            // app's cache directory otherwise; both paths end with the file separator.
            boolean sdCardExist = Environment.MEDIA_MOUNTED
                    .equals(Environment.getExternalStorageState());
            if (sdCardExist) {
                String filePathRoot = Environment.getExternalStorageDirectory()
                        + "/temp";
                File f = new File(filePathRoot);
                // mkdir creates only the last path segment, and its result is not checked; the
                // path is set on the builder either way.
                if (!f.exists()) {
                    f.mkdir();
                }
                filePath = Environment.getExternalStorageDirectory()
                        + File.separator + "temp" + File.separator;
            } else {
                filePath = UmbrellaApplication.getInstance().getCacheDir()
                        + File.separator;
            }
            builder.setApkFilePath(filePath);
            builder.setChannelKey("channel");
            builder.setProductId(3);
            // Gives the SDK two hooks into the application: one that closes the app, and one that
            // returns the current top activity as the activity for its dialogs.
            builder.setAppController(new IAppController() {

                @Override
                public void closeApp() {
                    UmbrellaApplication.getInstance().closeApp();
                }

                @Override
                public Activity getDialogActivity() {
                    return UmbrellaApplication.getTopActivity();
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
            // Only the title style is customised; every other style getter returns 0.
            builder.setDialogStyleProvider(new IDialogStyleProvider() {

                @Override
                public int getButtonStyle() {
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
                public int getIconRes() {
                    return 0;
                }

                @Override
                public int getDividerColor() {
                    return 0;
                }

                @Override
                public int getContentStyle() {
                    return 0;
                }

                @Override
                public int getContentBackgroundColor() {
                    return 0;
                }

                @Override
                public int getButtonBackgroundColor() {
                    return 0;
                }

                @Override
                public int getButtonBackgroudDrawable() {
                    return 0;
                }
            });
            builder.setOnUpdateCompleteListener(new OnUpdateCompleteListener() {

                @Override
                public void onUpdateComplete(int code) {
                    // Completion results are acted on only while an activity is on top. With none,
                    // nothing runs, and even the cancel time for code 1 is not saved.
                    if (UmbrellaApplication.getTopActivity() != null) {
                        UmbrellaDialogParameter param = new UmbrellaDialogParameter();
                        // Most codes are only logged. Code 1 also records the cancel time, code
                        // 101 may show a dialog, and unknown codes fall to default and do nothing.
                        switch (code) {
                            case 201:
                                LogUtil.D(TAG, "异常");
                                break;
                            case 202:
                                LogUtil.D(TAG, "apk异常");
                                break;
                            case 3:
                                LogUtil.D(TAG, "未知错误");
                                break;
                            case 2:
                                LogUtil.D(TAG, "一天内不能静默更新两次");
                                break;
                            case 4:
                                LogUtil.D(TAG, "UI异常");
                                break;
                            case 5:
                                LogUtil.D(TAG, "UI禁止弹窗");
                                break;
                            case 6:
                                LogUtil.D(TAG, "强制关闭");
                                break;
                            // Code 1 is logged as a cancelled update. The millisecond time string
                            // stored here is what isInSevenDay later parses to hold back silent
                            // prompts.
                            case 1:
                                LogUtil.D(TAG, "取消更新");
                                // 如果是非强制升级，点击取消后，记录当前时间
                                Utils.saveSharedPreferencesValue(
                                        UmbrellaApplication.getInstance(),
                                        "abandon_unforce_time",
                                        String.valueOf(System
                                                .currentTimeMillis()));
                                break;
                            case 302:
                                LogUtil.D(TAG, "取消安装");
                                break;
                            case 301:
                                LogUtil.D(TAG, "安装");
                                break;
                            case 102:
                                LogUtil.D(TAG, "更新信息错误");
                                break;
                            case 101:
                                // Code 101 shows the already-newest-version dialog, with the
                                // installed version name in its content, only for a check started
                                // by checkByClick. Silent checks end here without any UI.
                                if (!isSilence) {
                                    String version = com.baidu.commonlib.businessbridge.utils.Utils
                                            .getAppVersionName(UmbrellaApplication
                                                    .getInstance());
                                    param.title = UmbrellaApplication
                                            .getInstance().getString(
                                                    R.string.already_newest_version);
                                    param.content = UmbrellaApplication
                                            .getInstance()
                                            .getString(
                                                    R.string.already_newest_version_dialog_content,
                                                    version);
                                    // The left button opens the advice editor with position_advice
                                    // set to 2. The right button has only a cancel label and a
                                    // null listener.
                                    param.setLeftButton(
                                            UmbrellaApplication.getInstance()
                                                    .getString(
                                                            R.string.return_advice),
                                            new UmbrellaDialogOnClickListener() {

                                                @Override
                                                public void onClick(int btnId,
                                                                    Object object) {
                                                    Intent intent = new Intent(
                                                            UmbrellaApplication
                                                                    .getInstance(),
                                                            AdviceEditActivity.class);
                                                    intent.putExtra(
                                                            "position_advice",
                                                            2);
                                                    // The activity is started from the application
                                                    // context rather than from an activity, which
                                                    // Android allows only with FLAG_ACTIVITY_NEW_TASK.
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    UmbrellaApplication
                                                            .getInstance()
                                                            .startActivity(
                                                                    intent);
                                                }
                                            });
                                    param.setRightButton(
                                            UmbrellaApplication.getInstance()
                                                    .getString(
                                                            R.string.message_dialog_btn_cancel),
                                            null);
                                    UmbrellaDialogManager
                                            .showDialogInActivity(
                                                    UmbrellaApplication
                                                            .getTopActivity(),
                                                    param);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
            });
            // The controller set here reads isSilence and the saved cancel time each time the SDK
            // asks whether to show an update dialog.
            builder.setDialogController(controller);

            CIAppUpdateConfiguration configuration = builder.build();
            // Debug mode is on exactly when LogUtil.isOnline is false.
            module.getAppUpdateCenter().setDebug(!LogUtil.isOnline);
            // The built configuration goes to the same update center that the check methods below
            // call.
            module.getAppUpdateCenter().init(configuration);
        }
    }

    /**
     * showUpdateDialog returns 2 (no dialog, stop) only for a silent, non-forced check within the
     * seven-day window after a cancel. Forced updates, clicked checks and install prompts always
     * return 0 (the SDK's dialog).
     */
    static class SelfDialogController implements IDialogController {

        @Override
        public int showUpdateDialog(int versionCode, String versionName, boolean isForce) {
            // Example: after a silent check and a cancel three days ago, a non-forced update gives
            // an interval of 3, so 2 is returned and no dialog appears. The same update after
            // checkByClick, or any forced update, gets 0.
            if (isSilence && !isForce && isInSevenDay()) {
                return 2;
            }
            return 0;
        }

        @Override
        public int showInstallDialog(int versionCode, String versionName, boolean isForce) {
            return 0;
        }
    }

    /**
     * 升级
     */
    public static void checkBySilence() {
        IAppupdateModule module = ModuleProvider.getInstance(
                UmbrellaApplication.getInstance()).getAppupdateModule();
        if (module != null) {
            // While an update is already running the call does nothing and isSilence is left
            // untouched, so the running update keeps its mode.
            if (!module.getAppUpdateCenter().isUpdating()) {
                // Marks this as a silent check. A later already-newest result then shows no
                // dialog, and a recently cancelled non-forced update is not offered again.
                isSilence = true;
                module.getAppUpdateCenter().update(false, false);
            }
        }
    }

    /**
     * 升级
     */
    public static void updateBySilence() {
        IAppupdateModule module = ModuleProvider.getInstance(
                UmbrellaApplication.getInstance()).getAppupdateModule();
        if (module != null) {
            if (!module.getAppUpdateCenter().isUpdating()) {
                isSilence = true;
                // Resetting the cancel time to 0 makes isInSevenDay return false, so an earlier
                // cancel no longer holds back the update dialog check.
                clearUpdateDate();
                module.getAppUpdateCenter().updateSilence(false);
            }
        }
    }

    /**
     * 升级
     */
    public static void checkByClick() {
        IAppupdateModule module = ModuleProvider.getInstance(
                UmbrellaApplication.getInstance()).getAppupdateModule();
        if (module != null) {
            if (!module.getAppUpdateCenter().isUpdating()) {
                // A clicked check sets isSilence to false, so showUpdateDialog returns 0 and
                // result 101 produces the already-newest dialog.
                isSilence = false;
                module.getAppUpdateCenter().update(false, false);
            }
        }
    }

    /**
     * 判断放弃非强制升级的时间是否在七天之内
     */
    private static boolean isInSevenDay() {
        String timeCurrent = "";
        String timeCurrentTemp = Utils.getSharedPreferencesValue(UmbrellaApplication
                .getInstance(), "abandon_unforce_time");
        // A missing, empty or unparsable preference leaves currentTime at 0. That counts as a
        // cancel at the epoch, which lies far outside the window.
        long currentTime = 0;
        try {
            if (!TextUtils.isEmpty(timeCurrentTemp)) {
                timeCurrent = timeCurrentTemp;
                currentTime = Long.parseLong(timeCurrent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        long lastTime = System.currentTimeMillis();
        // Whole days since the cancel, truncated by integer division: 7 days and 23 hours gives 7.
        long interval = (lastTime - currentTime) / (24 * 60 * 60 * 1000);
        // 7 still counts as inside the window, so suppression lasts until 8 full days have passed.
        // A stored time in the future gives an interval of 0 or less and also returns true.
        if (interval <= 7) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 清除放弃非强制升级的时间记录
     */
    private static void clearUpdateDate() {
        // Stores the string 0 rather than removing the key; isInSevenDay parses it to 0 and treats
        // it as if there were no cancel.
        Utils.saveSharedPreferencesValue(UmbrellaApplication.getInstance(),
                "abandon_unforce_time",
                "0");
    }
}

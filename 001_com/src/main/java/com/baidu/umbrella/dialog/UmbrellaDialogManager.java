/*
 * Starts the dialog activity from UmbrellaDialogParameter values and keeps each dialog's callback
 * handler in a static map under a numeric id. The public show methods differ only in when they
 * agree to show: when the given activity is on top, when the app is in the foreground, or always.
 * Each returns the new id, or -1 if nothing was shown. startDialogActivity packs the parameters
 * into intent extras, registers the handler and launches the activity. getCallbackHandler,
 * removeCallbackHandler and isDialogAlive read, clear and test entries by id, and the file also
 * builds the download-failure, logout and password dialogs.
 */
package com.baidu.umbrella.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.baidu.melvilix.common.ConstantFunctions;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.melvilix.util.StatWrapper;
import com.baidu.melvilix.util.Utils;
import com.baidu.umbrella.controller.HomePageDataManager;
import com.baidu.umbrella.controller.LocalAppInfo;
import com.baidu.umbrella.controller.UpdateManager;
import com.baidu.umbrella.ui.dialog.LockGestureSettingDialog;
import com.baidu.umbrella.ui.dialog.Validator;

import java.util.HashMap;

/**
 * Dialog 管理器， 封装了 Dialog 创建和show操作
 */
public class UmbrellaDialogManager {
    private static final String TAG = "UmbrellaDialogManager";
    /**
     * A plain HashMap with no locking; an entry stays until removeCallbackHandler is called for
     * its id.
     */
    private static final HashMap<Long, UmbrellaDialogCallbackHandler> DIALOG_HASH = new HashMap<Long, UmbrellaDialogCallbackHandler>();

    /**
     * 在Activity里面带参数显示dialog。 Render dialog in activity
     * 
     * @param activity Activity Context
     * @param param dialog parameters
     * @return dialog id
     */
    public static long showDialogInActivity(Activity activity, UmbrellaDialogParameter param) {
        // Returns -1 when the app is in the background, the activity is not on top, or param is
        // null.
        if (isTopActivity(activity) && param != null)
            return startDialogActivity(activity, param);
        // Reached only on the -1 path; isTopActivity is evaluated a second time here.
        LogUtil.I(TAG, "isTopActivity" + isTopActivity(activity));
        return -1;
    }

    /**
     * 在应用带参数显示dialog，不用带参数的context Render dialog in app
     * 
     * @param param dialog parameters
     * @return
     */
    public static long showDialogInApp(UmbrellaDialogParameter param) {
        // Unlike showDialogInActivity, this needs only the app to be in the foreground. The
        // application context works because startDialogActivity adds FLAG_ACTIVITY_NEW_TASK.
        if (Utils.isRunningForeground() && param != null)
            return startDialogActivity(UmbrellaApplication.getInstance(), param);
        return -1;
    }

    /**
     * 带参数显示dialog，不用带参数的context，任何状态都可以调用 Render dialog
     * 
     * @param param dialog parameters
     * @return
     */
    public static long showDialog(UmbrellaDialogParameter param) {
        if (param == null) {
            return -1;
        }
        // Shows even when the app is in the background, using the application context.
        return startDialogActivity(UmbrellaApplication.getInstance(), param);
    }

    /**
     * 查看目前栈顶的Activity是否是要自身
     * 
     * @param activity
     * @return 是栈顶返回true，否则返回false， 应用在后台返回false 下同。
     */
    private static boolean isTopActivity(Activity activity) {
        // The foreground check comes first, so a background app returns false before the
        // application is asked about its top activity.
        if (!Utils.isRunningForeground())
            return false;

        return UmbrellaApplication.getInstance().isTopActivity(activity);
    }

    /**
     * 根据id获取dialog自己的回调handler以及填充的所有内容
     * 
     * @param dialogId
     * @return
     */
    static UmbrellaDialogCallbackHandler getCallbackHandler(long dialogId) {
        return DIALOG_HASH.get(dialogId);
    }

    /**
     * 删除回调 hash表
     * 
     * @param dialogId
     */
    static void removeCallbackHandler(long dialogId) {
        DIALOG_HASH.remove(dialogId);
    }

    /**
     * 传递id看当前相应的dialog是否存活
     * 
     * @param dialogId
     * @return
     */
    public static boolean isDialogAlive(long dialogId) {
        // Alive means registered: a returned id counts as alive until removeCallbackHandler drops
        // it.
        return DIALOG_HASH.get(dialogId) != null;
    }

    /**
     * 传递id，更新相应dialog的内容
     * 
     * @param dialogId
     * @param content
     */
    public static void updateDialogContent(long dialogId, String content) {
        // Null content sends nothing; otherwise a local broadcast inside the app process carries
        // the dialog id and the new text.
        if (content != null) {
            LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(UmbrellaApplication.getInstance());
            Intent intent = new Intent("action_update_dialog_content");
            intent.putExtra("dialog_id", dialogId);
            intent.putExtra("dialog_content", content);
            lbm.sendBroadcast(intent);
        }
    }

    /**
     * 由传进来的context（application或activity）打开Activity
     * 
     * @param context
     * @return 返回当前启动的dialog id
     */
    private static long startDialogActivity(Context context, UmbrellaDialogParameter param) {
        if (context == null || param == null) {
            LogUtil.W(TAG, "Input is error, return!");
            return -1;
        }
        Intent intent = new Intent();
        // Targets the dialog activity by explicit component in package com.baidu.melvilix.ui.
        intent.setComponent(new ComponentName("com.baidu.melvilix.ui",
            "com.baidu.umbrella.dialog.UmbrellaDialogActivity"));

        // Optional fields become extras only when set. imageContent counts as set only when
        // positive, so the default 0 means no image.
        if (param.title != null) {
            intent.putExtra("dialog_title", param.title);
        }
        if (param.subTitle != null) {
            intent.putExtra("dialog_sub_title", param.subTitle);
        }
        if (param.content != null) {
            intent.putExtra("dialog_content", param.content);
        }
        if (param.imageContent > 0) {
            intent.putExtra("dialog_image_content", param.imageContent);
        }
        // Must run before the DIALOG_HASH.put below. getBtnTextArrayNotNull creates param.handler
        // if no setter did, so the map is not given a null handler for a shown dialog.
        intent.putExtra("dialog_button_array", param.getBtnTextArrayNotNull());

        // The start time in milliseconds, moved past any id still registered, serves as the dialog
        // id. The same value keys DIALOG_HASH and goes into the intent so the activity can find its
        // handler.
        long id = System.currentTimeMillis();
        // Example: two dialogs started in the same millisecond T get ids T and T + 1.
        while (DIALOG_HASH.containsKey(id)) {
            id++;
        }
        intent.putExtra("dialog_id", id);
        DIALOG_HASH.put(id, param.handler);

        intent.putExtra("dialog_cancelable", param.cancelable);
        intent.putExtra("dialog_updateable", param.updateable);
        // Needed because showDialogInApp and showDialog pass the application rather than an
        // activity as context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return id;
    }

    /**
     * 处理下载app结果
     * 
     * @param intent
     */
    public static void handleAppDownloadResult(Intent intent) {
        // A null intent, or any other action, is ignored.
        if (intent != null) {
            final String action = intent.getAction();
            // 分类处理
            if (action.equals("com.baidu.umbrella.constant.IntentConstant.ACTION_APP_DOWNLOAD_COMPLETED_SUCCESS")) {
                onAppDownloadSuccess(UmbrellaApplication.getInstance(), intent);
                return;
            } else if (action.equals("com.baidu.umbrella.constant.IntentConstant.ACTION_APP_DOWNLOAD_COMPLETED_FAILED")) {
                onAppDownloadFailed(UmbrellaApplication.getInstance(), intent);
                return;
            }
        }
    }

    /**
     * 监听APP下载成功的消息(包括更新成功)
     * 
     * @param context
     * @param intent
     */
    private static void onAppDownloadSuccess(Context context, Intent intent) {
        // 是否为更新
        boolean isUpdate = intent.getBooleanExtra("is_app_updated", false);
        // Both branches log a statistics event with count 1 and toast the quoted app_name followed
        // by an update or download success message.
        if (isUpdate) {
            StatWrapper.onEvent(context, context.getString(R.string.umbrella_update_success_id),
                context.getString(R.string.umbrella_normal_label), 1);
            ConstantFunctions
                .setToastMessage(context, "\"" + intent.getStringExtra("app_name") + "\""
                    + context.getString(R.string.update_success));
        } else {
            StatWrapper.onEvent(context, context.getString(R.string.umbrella_loading_success_id),
                context.getString(R.string.umbrella_normal_label), 1);
            ConstantFunctions.setToastMessage(context, "\"" + intent.getStringExtra("app_name") + "\""
                + context.getString(R.string.loading_success));
        }
    }

    /**
     * 监听APP下载失败的消息
     * 
     * @param context context
     * @param intent 广播内容
     */
    private static void onAppDownloadFailed(Context context, Intent intent) {

        // Without app_info no dialog is shown.
        final LocalAppInfo tempLocalAppInfo = (LocalAppInfo)intent.getSerializableExtra("app_info");
        if (tempLocalAppInfo != null) {
            UmbrellaDialogParameter param = new UmbrellaDialogParameter();
            // The app info travels as the padding object, so the retry listener receives it back
            // as paddingObject instead of capturing it.
            param.setPaddingObject(tempLocalAppInfo);
            param.setRightButton(context.getString(R.string.loading_again), new UmbrellaDialogOnClickListener() {
                @Override
                public void onClick(int btnID, Object paddingObject) {
                    if (paddingObject instanceof LocalAppInfo) {
                        final LocalAppInfo localAppInfo = (LocalAppInfo)paddingObject;
                        final Context appContext = UmbrellaApplication.getInstance();
                        // 重新下载信息
                        UpdateManager.getUpdateManager().updateApp(localAppInfo);

                        // 发送更新进度的广播
                        Intent appUpdateProgerss = new Intent();
                        // This progress broadcast goes through Context.sendBroadcast, unlike
                        // updateDialogContent's local broadcast; app_id is added only when the uid
                        // is known.
                        appUpdateProgerss.setAction("com.baidu.umbrella.constant.IntentConstant.ACTION_APP_UPDATE_PROGRESS");

                        if (localAppInfo.appInfo != null && localAppInfo.appInfo.getUid() != null)
                            appUpdateProgerss.putExtra("app_id", localAppInfo.appInfo.getUid());
                        appUpdateProgerss.putExtra("loading_msg", appContext
                            .getString(R.string.updating_now));
                        appContext.sendBroadcast(appUpdateProgerss);
                    }
                }
            });

            // An app with appInfo that had a normal or forced update counts as an update failure.
            // Every other case, including missing appInfo, is treated as a download failure.
            if (tempLocalAppInfo.appInfo != null && (tempLocalAppInfo.hasUpdate || tempLocalAppInfo.forcedUpdate)) {
                StatWrapper.onEvent(context, context.getString(R.string.umbrella_update_failed_id),
                    context.getString(R.string.umbrella_normal_label), 1);

                param.title = context.getString(R.string.update_failed);
                param.content = (tempLocalAppInfo.appInfo.name == null ? context.getString(R.string.this_app) : "\""
                    + tempLocalAppInfo.appInfo.name + "\"")
                    + context.getString(R.string.update_failed_content);

                // forcedUpdate is checked first, so when both flags are set the left button gets
                // the loading_close text. The left button has a null listener, so a click goes to
                // the cancel listener, which is not set here, and no callback runs.
                if (tempLocalAppInfo.forcedUpdate) {
                    param.setLeftButton(context.getString(R.string.loading_close), null);
                } else if (tempLocalAppInfo.hasUpdate) {
                    param.setLeftButton(context.getString(R.string.directly_use), null);
                }
            } else {
                StatWrapper.onEvent(context, context.getString(R.string.umbrella_loading_failed_id),
                    context.getString(R.string.umbrella_normal_label), 1);

                param.title = context.getString(R.string.loading_failed);
                param.content = (tempLocalAppInfo.appInfo == null || tempLocalAppInfo.appInfo.name == null
                    ? context.getString(R.string.this_app) : "\""
                    + tempLocalAppInfo.appInfo.name + "\"")
                    + context.getString(R.string.loading_failed_content);
                param.setLeftButton(context.getString(R.string.loading_close), null);
            }

            // Only the exact type "2G/3G" adds a subtitle naming the network; any other type
            // leaves subTitle null.
            String mNetType = Utils.getNetWorkType(context);
            // 如果网络走数据流量，则增加提示
            if (mNetType.equals("2G/3G")) {
                param.subTitle = context.getString(R.string.net_env) + mNetType;
            }

            // When the app is in the background, showDialogInApp returns -1 and the failure dialog
            // is dropped.
            showDialogInApp(param);
        }
    }

    /**
     * 注销登出确认
     */
    public static void showLogoutDialog(final Activity activity) {
        final Context context = activity;
        UmbrellaDialogParameter param = new UmbrellaDialogParameter();
        param.title = context.getString(R.string.please_confirm, UmbrellaApplication.USERNAME);
        param.content = context.getString(R.string.please_confirm_dialog);
        // The No button has no listener, so only Yes triggers logout. The activity is also the
        // context that the Yes callback captures.
        param.setLeftButton(context.getString(R.string.no), null);
        param.setRightButton(context.getString(R.string.yes), new UmbrellaDialogOnClickListener() {

            @Override
            public void onClick(int btnID, Object paddingObject) {
                StatWrapper.onEvent(context, context.getString(R.string.exit_menu_click_id),
                    context.getString(R.string.exit_menu_click_label), 1);
                UmbrellaApplication.getInstance().logout(context);
                // 清空首页数据
                HomePageDataManager.clear();
            }
        });
        // Shown only if this activity is on top of a foreground app; otherwise nothing appears and
        // the -1 id is discarded.
        showDialogInActivity(activity, param);

    }

    public static Dialog showPasswordConfirmDialog(Activity context, String title,
                                                   String contentText, String editTextHint, Validator validator,
                                                   int tag) {

        // Bypasses the intent and DIALOG_HASH path: the dialog is built and shown directly in the
        // given activity and returned so the caller can keep or dismiss it.
        final LockGestureSettingDialog lockNumDialog = new LockGestureSettingDialog(context);
        lockNumDialog.setValidator(validator);
        lockNumDialog.setTitle(title);
        lockNumDialog.setContentText(contentText);
        lockNumDialog.setEditTextHint(editTextHint);
        lockNumDialog.setTag(tag);
        lockNumDialog.show();
        return lockNumDialog;
    }

}

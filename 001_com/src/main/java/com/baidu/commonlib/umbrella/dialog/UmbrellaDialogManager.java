/*
 * Shows the app's dialogs in two ways. Static helpers build and style a CenterTextDialog directly
 * on a live Activity. startDialogActivity instead packs an UmbrellaDialogParameter into Intent
 * extras under the KEY_ constants and launches a separate dialog activity through PluginManager.
 * Each launch gets a long id, and its callback handler is kept in DIALOG_HASH under that id until
 * removeCallbackHandler drops it; getCallbackHandler and isDialogAlive read that map, and
 * updateDialogContent sends new text for an id by local broadcast. Download results enter through
 * handleAppDownloadResult, which turns a failure into a retry dialog and a success into a toast.
 */
package com.baidu.commonlib.umbrella.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.baidu.commonlib.R;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.plugin.PluginManager;
import com.baidu.commonlib.melvilix.util.AccountUtils;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.controller.HomePageDataManager;
import com.baidu.commonlib.umbrella.controller.LocalAppInfo;
import com.baidu.commonlib.umbrella.controller.UpdateManager;
import com.baidu.commonlib.umbrella.ui.dialog.LockGestureSettingDialog;
import com.baidu.commonlib.umbrella.ui.dialog.Validator;
import com.baidu.commonlib.util.UIUtils;
import com.baidu.ucopen.UcOpenSdk;
import com.baidu.ucopen.bean.net.CommonResponse;
import com.baidu.ucopen.i.BdUcObjectCallBack;
import com.baidu.uilib.common.wight.dialog.CenterTextDialog;
import com.baidu.wolf.sdk.common.util.ToastUtil;

import java.util.HashMap;

public class UmbrellaDialogManager {
    private static final String TAG = "UmbrellaDialogManager";

    /**
     * Extra keys under which startDialogActivity stores the parameter fields; updateDialogContent
     * reuses KEY_DIALOG_ID and KEY_DIALOG_CONTENT for its broadcast.
     */
    public static final String KEY_DIALOG_TITLE = "dialog_title";

    public static final String KEY_DIALOG_SUB_TITLE = "dialog_sub_title";

    public static final String KEY_DIALOG_CONTENT = "dialog_content";

    public static final String KEY_DIALOG_IMAGE_CONTENT = "dialog_image_content";

    public static final String KEY_DIALOG_BTN_ARRAY = "dialog_button_array";

    public static final String KEY_DIALOG_LEFT_COLOR = "dialog_left_color";

    public static final String KEY_DIALOG_MID_COLOR = "dialog_middle_color";

    public static final String KEY_DIALOG_RIGHT_COLOR = "dialog_right_color";

    public static final String KEY_DIALOG_ID = "dialog_id";

    /**
     * Local broadcast action sent by updateDialogContent.
     */
    public static final String ACTION_UPDATE_DIALOG_CONTENT = "action_update_dialog_content";

    public static final String KEY_DIALOG_BTN_INDEX = "dialog_btn_index";

    public static final String KEY_DIALOG_CANCELABLE = "dialog_cancelable";

    public static final String KEY_DIALOG_UPDATEABLE = "dialog_updateable";

    public static final String KEY_DIALOG_ICON = "dialog_icon";

    /**
     * Maps a dialog id (based on its launch time in ms) to its callback handler. Entries are added only in
     * startDialogActivity and removed only in removeCallbackHandler.
     */
    private static final HashMap<Long, UmbrellaDialogCallbackHandler> DIALOG_HASH =
            new HashMap<Long, UmbrellaDialogCallbackHandler>();

    /**
     * Routes a download-result intent by its action string: the success action leads to a toast,
     * the failed action to a retry dialog, and any other action is ignored. Both branches use the
     * application context from DataManager rather than a caller's context.
     */
    public static void handleAppDownloadResult(Intent intent) {
        if (intent == null) {
            return;
        }

        String action = intent.getAction();
        if (action.equals("com.baidu.commonlib.umbrella.constant.IntentConstant.ACTION_APP_DOWNLOAD_COMPLETED_SUCCESS")) {
            Context context = DataManager.getInstance().getContext();
            onAppDownloadSuccess(context, intent);
        } else if (action.equals("com.baidu.commonlib.umbrella.constant.IntentConstant.ACTION_APP_DOWNLOAD_COMPLETED_FAILED")) {
            onAppDownloadFailed(DataManager.getInstance().getContext(), intent);
        }
    }

    /**
     * True only when the app is in the foreground and DataManager reports this activity as its top
     * one; the foreground check runs first, so a background app never reaches the DataManager
     * lookup.
     */
    private static boolean isTopActivity(Activity activity) {
        if (!Utils.isRunningForeground()) {
            return false;
        }

        return DataManager.getInstance().isTopActivity(activity);
    }

    /**
     * Asks for logout confirmation with the styled dialog from showNormalDialog, with both
     * auto-dismiss flags on. The right button logs a stat event and starts the remote logout.
     */
    public static void showLogoutDialog(final Activity activity) {
        if (activity == null) {
            return;
        }

        showNormalDialog(activity,
                "退出登录",
                activity.getString(R.string.please_confirm_dialog),
                "取消",
                "确定退出",
                true,
                true,
                new OnClickListener() {

                    // The cancel button has no action of its own.
                    @Override
                    public void onClick(View v) {
                    }

                },
                new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        StatWrapper.onEvent(activity, activity.getString(R.string.exit_menu_click_id),
                                activity.getString(R.string.exit_menu_click_label), 1);
                        // Local login state is cleared in both callbacks, so the user is logged
                        // out even when the remote call fails. Only the stat event differs, and
                        // the failure event records the status code and the exception message, or
                        // an empty text for a null exception.
                        UcOpenSdk.logout(DataManager.getInstance().getUCID(),
                                new BdUcObjectCallBack<CommonResponse>() {

                                    @Override
                                    public void onFailure(int statusCode, Exception e) {
                                        Utils.statEvent2(DataManager.getInstance().getContext(),
                                                R.string.uc_stat_validate_fail,
                                                Utils.getSingleStatEventMap("actionTargetProps",
                                                        "status:" + statusCode + " Exception:" + (e == null ? ""
                                                                : e.getMessage())));

                                        // 清除登录态，退出登录
                                        exitLogin();
                                    }

                                    @Override
                                    public void onSuccess(CommonResponse arg0) {
                                        Utils.statEvent2(DataManager.getInstance().getContext(),
                                                R.string.uc_stat_logout_success);
                                        // 清除登录态，退出登录
                                        exitLogin();
                                    }
                                });
                    }

                });
    }

    /**
     * Removes the stored account, then clears cached home page data, then tells DataManager to log
     * out, in that order.
     */
    private static void exitLogin() {
        AccountUtils.delteCurrentAccount();
        HomePageDataManager.clear();
        DataManager.getInstance().logout();
    }

    /**
     * Builds a retry dialog for a failed download or update from the LocalAppInfo in the
     * "app_info" extra; without that extra nothing is shown. The dialog is launched over the whole
     * app, not over a given activity.
     */
    private static void onAppDownloadFailed(Context context, Intent intent) {
        LocalAppInfo localAppInfo = (LocalAppInfo) intent.getSerializableExtra("app_info");
        if (localAppInfo == null) {
            return;
        }

        UmbrellaDialogParameter parameter = new UmbrellaDialogParameter();
        // The app info is stored as the handler's padding object; the retry listener reads it back
        // from its object argument instead of from this method's variables, and returns early if
        // the object is not a LocalAppInfo.
        parameter.setPaddingObject(localAppInfo);

        parameter.setRightButton(context.getString(R.string.loading_again), new UmbrellaDialogOnClickListener() {
            @Override
            public void onClick(int index, Object object) {
                if (!(object instanceof LocalAppInfo)) {
                    return;
                }

                LocalAppInfo localAppInfo = (LocalAppInfo) object;
                Context context = DataManager.getInstance().getContext();
                // Retrying needs permission to install packages. Without it, a hint toast is shown
                // and no update starts.
                if (!context.getPackageManager().canRequestPackageInstalls()) {
                    ToastUtil.showToast(context, context.getString(R.string.auto_install_apk_reject_permission_hint));
                    return;
                }
                UpdateManager.getUpdateManager().updateApp(localAppInfo);

                // Announces the retry with a progress broadcast that carries the app uid, when
                // there is one, and an in-progress message.
                Intent intent = new Intent();
                intent.setAction("com.baidu.commonlib.umbrella.constant.IntentConstant.ACTION_APP_UPDATE_PROGRESS");
                if (localAppInfo.appInfo != null && localAppInfo.appInfo.getUid() != null) {
                    intent.putExtra("app_id", localAppInfo.appInfo.getUid());
                }

                intent.putExtra("loading_msg", context.getString(R.string.updating_now));
                context.sendBroadcast(intent);
            }
        });

        // An app info with either update flag counts as a failed update. Anything else, including
        // a null appInfo, counts as a failed first download.
        if (localAppInfo.appInfo != null && (localAppInfo.hasUpdate || localAppInfo.forcedUpdate)) {
            StatWrapper.onEvent(context, context.getString(R.string.umbrella_update_failed_id),
                    context.getString(R.string.umbrella_normal_label), 1);

            parameter.title = context.getString(R.string.update_failed);
            // The app name is wrapped in double quotes, so a name Foo gives "Foo" followed by the
            // failure text; a null name falls back to the this_app string.
            parameter.content = (localAppInfo.appInfo.name == null ? context.getString(R.string.this_app) : "\"" + localAppInfo.appInfo.name + "\"")
                    + context.getString(R.string.update_failed_content);

            // forcedUpdate is checked before hasUpdate. A forced update gets the loading_close
            // label on the left button, and an optional one gets directly_use; neither left button
            // has a listener.
            if (localAppInfo.forcedUpdate) {
                parameter.setLeftButton(context.getString(R.string.loading_close), null);
            } else if (localAppInfo.hasUpdate) {
                parameter.setLeftButton(context.getString(R.string.directly_use), null);
            }
        } else {
            StatWrapper.onEvent(context, context.getString(R.string.umbrella_loading_failed_id),
                    context.getString(R.string.umbrella_normal_label), 1);

            parameter.title = context.getString(R.string.loading_failed);
            // Unlike the update branch, this branch also handles a null appInfo by using the
            // this_app string.
            parameter.content = (localAppInfo.appInfo == null || localAppInfo.appInfo.name == null ? context.getString(R.string.this_app) : "\"" + localAppInfo.appInfo.name + "\"")
                    + context.getString(R.string.loading_failed_content);
            parameter.setLeftButton(context.getString(R.string.loading_close), null);
        }

        // A subtitle naming the network is set only when Utils reports exactly "2G/3G". Other
        // network types leave subTitle null, so no subtitle extra is sent.
        String networkTypeString = Utils.getNetWorkType(context);
        if (networkTypeString.equals("2G/3G")) {
            parameter.subTitle = context.getString(R.string.net_env_str) + networkTypeString;
        }
        // If the app is in the background, showDialogInApp returns -1 and nothing is shown. The
        // returned id is not kept here.
        showDialogInApp(parameter);
    }

    /**
     * Reports a finished download as a stat event plus a toast message. The is_app_updated extra,
     * false when absent, picks between the update and first-install texts. A missing app_name
     * shows up as the word null inside the quotes.
     */
    private static void onAppDownloadSuccess(Context context, Intent intent) {
        boolean isUpdate = intent.getBooleanExtra("is_app_updated", false);
        if (isUpdate) {
            StatWrapper.onEvent(context, context.getString(R.string.umbrella_update_success_id),
                    context.getString(R.string.umbrella_normal_label), 1);
            ConstantFunctions.setToastMessage(context, "\"" + intent.getStringExtra("app_name") + "\""
                    + context.getString(R.string.update_success));
        } else {
            StatWrapper.onEvent(context, context.getString(R.string.umbrella_loading_success_id),
                    context.getString(R.string.umbrella_normal_label), 1);

            ConstantFunctions.setToastMessage(context, "\"" + intent.getStringExtra("app_name") + "\""
                    + context.getString(R.string.loading_success));
        }
    }

    /**
     * Launches the dialog activity only when the given activity is the foreground top activity.
     * Otherwise, or with a null parameter, it logs and returns -1; a real launch returns its id.
     */
    public static long showDialogInActivity(Activity activity, UmbrellaDialogParameter parameter) {
        if (!isTopActivity(activity) || parameter == null) {
            LogUtil.I("UmbrellaDialogManager", "isTopActivity" + isTopActivity(activity));
            return -1;
        }

        return startDialogActivity(activity, parameter);

    }

    /**
     * Needs only the app to be in the foreground, not a particular activity, and launches from the
     * application context. Returns the dialog id, or -1.
     */
    public static long showDialogInApp(UmbrellaDialogParameter parameter) {
        if (!Utils.isRunningForeground() || parameter == null) {
            return -1;
        }

        Context context = DataManager.getInstance().getContext();
        return startDialogActivity(context, parameter);
    }

    /**
     * Builds and shows a CenterTextDialog only on an activity that is neither finishing nor
     * destroyed, and returns null otherwise. Each wrapper below returns that same dialog, so any
     * of them may return null. The flags and listeners are passed to the dialog per button.
     */
    public static CenterTextDialog showNewDialog(Activity activity, String title, CharSequence content, String btnNo, String btnYes, boolean leftClickAutoDismiss, boolean rightClickAutoDismiss,
                                                 OnClickListener onLeftButtonClickListener,
                                                 OnClickListener onRightButtonClickListener) {
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            CenterTextDialog centerTextDialog = new CenterTextDialog(activity);
            centerTextDialog.setTitleText(title);
            centerTextDialog.setLeftBtnText(btnNo);
            centerTextDialog.setRightBtnText(btnYes);
            centerTextDialog.setClickLeftAutoDismiss(leftClickAutoDismiss);
            centerTextDialog.setClickRightAutoDismiss(rightClickAutoDismiss);
            centerTextDialog.setLeftOnClickListener(onLeftButtonClickListener);
            centerTextDialog.setRightOnClickListener(onRightButtonClickListener);
            centerTextDialog.setContentText(content);
            centerTextDialog.show(activity);
            return centerTextDialog;
        } else {
            return null;
        }
    }

    /**
     * Adds an image only for a positive resource id, so -1 (which showNormalAutoDismissDialog
     * passes) or 0 gives a text-only dialog. Both auto-dismiss flags are on.
     */
    public static CenterTextDialog showNormalImageDialog(Activity activity, String title, int imageResId, CharSequence content, String btnNo, String btnYes, OnClickListener onLeftButtonClickListener, OnClickListener onRightButtonClickListener) {
        CenterTextDialog centerTextDialog = showNormalDialog(activity, title, content, btnNo, btnYes, true, true, onLeftButtonClickListener, onRightButtonClickListener);
        if (imageResId > 0 && centerTextDialog != null) {
            centerTextDialog.setImageContent(imageResId);
        }
        return centerTextDialog;
    }

    /**
     * Applies a fixed style on top of showNewDialog: hidden close image, left-aligned title of
     * size 20, content of size 14, buttons of size 16 with their colour resources, a 52 dp button
     * row, and cancel on outside touch. The dialog is already showing when the style is applied.
     */
    public static CenterTextDialog showNormalDialog(Activity activity, String title, CharSequence content, String btnNo, String btnYes, boolean leftClickAutoDismiss, boolean rightClickAutoDismiss,
                                                    OnClickListener onLeftButtonClickListener,
                                                    OnClickListener onRightButtonClickListener) {
        CenterTextDialog centerTextDialog = showNewDialog(activity, title, content, btnNo, btnYes, leftClickAutoDismiss, rightClickAutoDismiss, onLeftButtonClickListener, onRightButtonClickListener);
        // If showNewDialog returned null, the first styling call throws, the catch ends styling
        // silently, and null is returned. A throw part way through leaves the later style calls
        // unapplied.
        try {
            centerTextDialog.setCloseImageVisibility(View.GONE);
            centerTextDialog.setTitleViewGravity(Gravity.LEFT);
            centerTextDialog.setTitleTextSize(20);
            centerTextDialog.setTitleTextColor(R.color.color_282c33);
            centerTextDialog.setContentTextColor(R.color.color_545b66);
            centerTextDialog.setContentTextSize(14);

            centerTextDialog.setLeftBtnTextColor(R.color.color_848B99);
            centerTextDialog.setLeftBtnTextSize(16);
            centerTextDialog.setRightBtnTextColor(R.color.color_0066ff);
            centerTextDialog.setRightBtnTextSize(16);
            // The 52 dp button height is converted to pixels for this activity's display.
            centerTextDialog.setBottomBtnHeight(UIUtils.dp2px(activity, 52f));
            centerTextDialog.setCanceledOnTouchOutside(true);
        } catch (Exception e) {
        }
        return centerTextDialog;
    }

    /**
     * Shows the unstyled dialog with both auto-dismiss flags on.
     */
    public static CenterTextDialog showAutoDismissDialog(Activity activity, String title, String content, String btnNo, String btnYes, OnClickListener onLeftButtonClickListener, OnClickListener onRightButtonClickListener) {
        return showNewDialog(activity, title, content, btnNo, btnYes, true, true, onLeftButtonClickListener, onRightButtonClickListener);
    }

    /**
     * Passes null for the left button's text and listener.
     */
    public static CenterTextDialog showAutoDismissRightDialog(Activity activity, String title, String content, String btnYes, OnClickListener onRightButtonClickListener) {
        return showAutoDismissDialog(activity, title, content, null, btnYes, null, onRightButtonClickListener);
    }

    /**
     * Same as showNormalImageDialog with no image, because the -1 id fails its positive check.
     */
    public static CenterTextDialog showNormalAutoDismissDialog(Activity activity, String title, CharSequence content, String btnNo, String btnYes, OnClickListener onLeftButtonClickListener, OnClickListener onRightButtonClickListener) {
        return showNormalImageDialog(activity, title, -1, content, btnNo, btnYes, onLeftButtonClickListener, onRightButtonClickListener);
    }


    /**
     * Creates and shows a LockGestureSettingDialog with the given validator, texts and integer
     * tag, and returns it already shown.
     */
    public static Dialog showPasswordConfirmDialog(Activity activity, String title, String content, String hintText, Validator validator, int tag) {
        LockGestureSettingDialog lockGestureDialog = new LockGestureSettingDialog(activity);
        lockGestureDialog.setValidator(validator);
        lockGestureDialog.setTitle(title);
        lockGestureDialog.setContentText(content);
        lockGestureDialog.setEditTextHint(hintText);
        lockGestureDialog.setTag(tag);
        lockGestureDialog.show();
        return lockGestureDialog;
    }

    /**
     * Launches from the application context with no foreground check, so a launch is started even
     * while the app is in the background. Returns -1 for a null parameter or a null application
     * context.
     */
    public static long showDialog(UmbrellaDialogParameter paramMeter) {
        if (paramMeter == null) {
            return -1;
        }

        Context context = DataManager.getInstance().getContext();
        return startDialogActivity(context, paramMeter);
    }

    /**
     * Copies only the fields that are set into extras: null strings, image ids of 0 or below, and
     * zero colours are left out. It always adds the button text array, the id and the two flags.
     * The activity is started in a new task, which Android needs when starting from a non-activity
     * context. The target class is always named against the application context; the context
     * argument is only checked for null.
     */
    private static long startDialogActivity(Context context, UmbrellaDialogParameter paramMeter) {
        if (context == null || paramMeter == null) {
            LogUtil.W(TAG, "Input is error, return!");
            return -1;
        }
        Intent intent = new Intent();
        intent.setClassName(DataManager.getInstance().getContext(),"com.baidu.umbrella.dialog.UmbrellaDialogActivity");
        if (paramMeter.title != null) {
            intent.putExtra(KEY_DIALOG_TITLE, paramMeter.title);
        }

        if (paramMeter.subTitle != null) {
            intent.putExtra(KEY_DIALOG_SUB_TITLE, paramMeter.subTitle);
        }

        if (paramMeter.content != null) {
            intent.putExtra(KEY_DIALOG_CONTENT, paramMeter.content);
        }
        if (paramMeter.imageContent > 0) {
            intent.putExtra(KEY_DIALOG_IMAGE_CONTENT, paramMeter.imageContent);
        }

        if (paramMeter.leftTextColor != 0) {
            intent.putExtra(KEY_DIALOG_LEFT_COLOR, paramMeter.leftTextColor);
        }
        if (paramMeter.rightTextColor != 0) {
            intent.putExtra(KEY_DIALOG_RIGHT_COLOR, paramMeter.rightTextColor);
        }
        if (paramMeter.middleTextColor != 0) {
            intent.putExtra(KEY_DIALOG_MID_COLOR, paramMeter.middleTextColor);
        }

        // Reading the button array creates the handler if no button was set, so the handler put
        // into the map below is never null.
        intent.putExtra(KEY_DIALOG_BTN_ARRAY, paramMeter.getBtnTextArrayNotNull());

        // The launch time in ms, moved past any id still registered, serves as the dialog id, the
        // map key and the return value.
        long timeStamp = System.currentTimeMillis();
        // Two launches in the same millisecond would share a key, so the id steps up until free;
        // for example, if 1000 is taken, the id becomes 1001. Ids are freed only through
        // removeCallbackHandler.
        while (DIALOG_HASH.containsKey(timeStamp)) {
            timeStamp++;
        }
        intent.putExtra(KEY_DIALOG_ID, timeStamp);
        // The map keeps the handler, with its button listeners and padding object, reachable until
        // removeCallbackHandler is called for this id.
        DIALOG_HASH.put(timeStamp, paramMeter.handler);

        intent.putExtra(KEY_DIALOG_CANCELABLE, paramMeter.cancelable);
        intent.putExtra(KEY_DIALOG_UPDATEABLE, paramMeter.updateable);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        PluginManager.getInstance().startActivity(intent);
        return timeStamp;
    }

    /**
     * Sends the new text by local broadcast tagged with the dialog id, so only receivers in this
     * process can get it. A null content sends nothing, and the id is not checked against
     * DIALOG_HASH here.
     */
    public static void updateDialogContent(long dialogID,
                                           String content) {
        if (content == null) {
            return;
        }

        Context context = DataManager.getInstance().getContext();
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);

        Intent intent = new Intent(ACTION_UPDATE_DIALOG_CONTENT);
        intent.putExtra(KEY_DIALOG_ID, dialogID);
        intent.putExtra(KEY_DIALOG_CONTENT, content);

        broadcastManager.sendBroadcast(intent);
    }

    /**
     * Returns null when the id was never issued or has already been removed.
     */
    public static UmbrellaDialogCallbackHandler getCallbackHandler(long dialogID) {
        return DIALOG_HASH.get(dialogID);
    }

    /**
     * A dialog counts as alive exactly while its id has a handler in the map, that is, from
     * startDialogActivity until removeCallbackHandler.
     */
    public static boolean isDialogAlive(long dialogID) {
        UmbrellaDialogCallbackHandler dialogInfo = getCallbackHandler(dialogID);
        if (dialogInfo != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Unknown ids are ignored by HashMap.remove. After removal, isDialogAlive returns false and a
     * later launch at the same millisecond can get this id again.
     */
    public static void removeCallbackHandler(long dialogID) {
        DIALOG_HASH.remove(dialogID);
    }

}

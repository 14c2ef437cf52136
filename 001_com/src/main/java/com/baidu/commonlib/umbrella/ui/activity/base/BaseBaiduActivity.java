/*
 * Base activity that shared screens extend; it manages shared state, dialogs and error handling.
 * onCreate registers a receiver for in-app message broadcasts and starts a background check that
 * can end the process. onResume and onPause keep Constants.current_view and DataManager's activity
 * stack in step, and only the activity in current_view reacts to broadcasts. Network errors become
 * toasts or a re-login. mProgressDialog holds the one loading dialog, and the show, hide and check
 * methods all read it. onDestroy undoes the registration and drops the handler that the check
 * thread posts to.
 */
package com.baidu.commonlib.umbrella.ui.activity.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.baidu.commonlib.R;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.common.Constants;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.fengchao.iview.IBaseView;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogManager;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogParameter;
import com.baidu.commonlib.umbrella.ui.activity.main.BaiduActivity;
import com.baidu.commonlib.util.FridaDetector;
import com.baidu.commonlib.util.KeyboardChecker;
import com.baidu.commonlib.util.RootChecker;
import com.baidu.commonlib.util.SoftKeyboardUtils;
import com.baidu.uilib.common.wight.dialog.CenterTextDialog;
import com.baidu.uilib.common.wight.dialog.loading.UILoadingDialog;
import com.baidu.uilib.common.wight.dialog.loading.UILoadingUtils;

/**
 * @BaseActivity
 *               为每一个Activity继承BaseActivity扩展方法的可操作性
 */
public class BaseBaiduActivity extends BaiduActivity implements IBaseView {

    /**
     * The only loading dialog tracked; each loadingProgress overload overwrites it with a newly
     * shown dialog.
     */
    public UILoadingDialog mProgressDialog = null;
    private DialogReceiver dialogReceiver = null;
    /**
     * False by default, so onResume forces portrait unless a subclass calls
     * setSupportOrientation(true).
     */
    private boolean isSupportOrientation = false;

    private static final String TAG = "BaseBaiduActivity";
    private static final int PAGE_MAIN_UMBRELLA = 0;
    private static final int PAGE_MCC_UMBRELLA = 1;
    private static final int PAGE_CS_UMBRELLA = 2;
    private static final int PAGE_ICRM_UMBRELLA = 3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Utils.addMsgClick(this.getIntent());
        // 注册返回时的消息弹出dialog的接收器
        IntentFilter intentFilter = new IntentFilter(
                "com.baidu.melvilix.dialog.message");
        dialogReceiver = new DialogReceiver();
        try {
            // From API 33 the receiver is registered with RECEIVER_NOT_EXPORTED. Older versions
            // instead require senders to hold the package's
            // DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                this.registerReceiver(dialogReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                this.registerReceiver(dialogReceiver, intentFilter,
                        getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //安全检测
        new Thread(() -> {
            //安全提示：检测是否被注入作弊工具
            if (FridaDetector.isFridaInjected()){
                // The checks run on a new thread, and toasts and posts go back through
                // runOnUiThread. The first two return on a hit, so at most one exit is scheduled
                // per check. For example, on a rooted device a long toast shows, then exitRunnable
                // runs 3000 ms later.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(BaseBaiduActivity.this,"检测到作弊工具，应用将退出",Toast.LENGTH_LONG).show();
                    }
                });
                runOnUiThread(() -> {
                    // handler becomes null in onDestroy, so if the activity is destroyed before
                    // the check finishes, no exit is posted.
                    if (handler != null) handler.postDelayed(exitRunnable, 3000);
                });
                return;
            }

            //安全提示：检测设备是否Root了
            if (RootChecker.isDeviceRooted(BaseBaiduActivity.this) == true){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(BaseBaiduActivity.this,"检测到设备已Root，请更换设备后再重新使用",Toast.LENGTH_LONG).show();
                    }
                });
                runOnUiThread(() -> {
                    if (handler != null) handler.postDelayed(exitRunnable, 3000);
                });
                return;
            }

            //安全提示：检测启动时手机是否使用非系统输入法
            if (KeyboardChecker.isTrustedKeyboardEnabled(BaseBaiduActivity.this) == false){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(BaseBaiduActivity.this,"检测到默认使用的的输入法不安全，请更换输入法后再重新使用！",Toast.LENGTH_LONG).show();
                    }
                });
                runOnUiThread(() -> {
                    if (handler != null) handler.postDelayed(exitRunnable, 3000);
                });
            }
        }).start();


    }

    /**
     * Created when the activity is constructed, before onCreate, so it already exists when the
     * check thread posts. It runs exitRunnable on the main thread.
     */
    private Handler handler = new Handler();
    //退出程序
    private Runnable exitRunnable = new Runnable() {
        @Override
        public void run() {
            // Ends the whole process, not just this activity.
            System.exit(0);
        }
    };

    /**
     * The dialog is shown before it is returned, so callers get a visible dialog.
     */
    public UILoadingDialog createLoadingDialog(String content) {
        final UILoadingDialog dialog = UILoadingUtils
                .createLoadingDialog(this, content);
        dialog.show();
        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialogReceiver != null) {
            // Unregistering matches the registration in onCreate; every instance has its own
            // receiver.
            this.unregisterReceiver(dialogReceiver);
        }
        // Removing the callbacks cancels this activity's pending exit. Setting handler to null
        // makes the check thread skip later posts.
        handler.removeCallbacks(exitRunnable);
        handler = null;
    }

    public void onError(int requestType, ResHeader res) {
        // -1 means no code. A null header or a header without a code does nothing. Code 8206 goes
        // to netFailedGoLogin, and any other code goes to appBaseErrorCode.
        long errorCode = -1L;
        if (res != null) {
            errorCode = res.getFailureCode(-1);
        }
        if (errorCode != -1L) {
            if (errorCode == 8206L) {
                DataManager.getInstance().netFailedGoLogin();
            } else {
                ConstantFunctions.appBaseErrorCode(this, requestType, errorCode);
            }
        }
    }

    /**
     * 网络错误的时候
     */
    @Override
    public void onIOException(int requestType, long arg1) {
        // Only -3 gives the data-error toast; -2 and every other code give the network-error
        // toast.
        if (arg1 == -2L) {
            this.setToastMessage(R.string.net_error);
        } else if (arg1 == -3L) {
            this.setToastMessage(R.string.data_error);
        } else {
            this.setToastMessage(R.string.net_error);
        }
    }

    @Override
    public void onSuccess(int requestType, Object object) {
    }

    /** 标题栏附加方法 **/
    public void onTitleAttach(){

    }

    public boolean isDialogShowing() {
        try {
            // Reports false while finishing even if the dialog is still up. Exceptions are printed
            // and also give false.
            if (!this.isFinishing() && this.mProgressDialog != null && this.mProgressDialog.isShowing()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public UILoadingDialog loadingProgress(Context context) {
        // The context argument is ignored; the dialog always uses this activity and the refreshing
        // string.
        mProgressDialog = this.createLoadingDialog(this.getString(R.string.refreshing));
        return mProgressDialog;
    }

    /**
     * 隐藏输入法
     */
    public void hideKeyboard() {
        SoftKeyboardUtils.hideKeyboard2(this);
    }

    /**
     * 隐藏输入法
     *
     * @param currentFocus
     */
    public void hideSoftInput(View currentFocus) {
        if (currentFocus != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }

    public Bundle getExtras() {
        // Returns null when the activity has no intent or the intent has no extras.
        if (this.getIntent() != null && this.getIntent().getExtras() != null) {
            return this.getIntent().getExtras();
        } else {
            return null;
        }
    }

    @Override
    public void hideWaitingDialog() {
        try {
            // Dismissal is skipped once the activity is finishing; errors are only printed.
            if (!this.isFinishing() && this.mProgressDialog != null && this.mProgressDialog.isShowing()) {
                this.mProgressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isShowSecretaryTouchServiceOnStart() {
        return true;
    }

    public boolean isStartSecretaryTouchServiceOnStart() {
        return true;
    }

    public boolean isSupportOrientation() {
        return this.isSupportOrientation;
    }

    public UILoadingDialog loadingProgress(String title) {
        mProgressDialog = this.createLoadingDialog(title);
        return mProgressDialog;
    }

    public UILoadingDialog loadingProgress(int strId) {
        mProgressDialog = this.createLoadingDialog(this.getString(strId));
        return mProgressDialog;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Utils.addMsgClick(this.getIntent());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with pushActivity in onResume, so DataManager's stack changes on every pause and
        // resume.
        DataManager.getInstance().popActivity(this);
        // getLabel must not return null here, or equals throws.
        if (ConstantFunctions.getLabel(this).equals("1")) {
            StatWrapper.onPause(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set before anything else in onResume, so DialogReceiver treats this activity as the
        // visible one from this point.
        Constants.current_view = this;
        try {
            if (!this.isSupportOrientation) {
                // 1 is ActivityInfo.SCREEN_ORIENTATION_PORTRAIT. It is requested only when the
                // current value differs, to avoid a needless reconfiguration.
                if (this.getRequestedOrientation() != 1) {
                    this.setRequestedOrientation(1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 检查入口失效弹Dialog
        if (DataManager.failedIntents != null) {
            // Queued failed intents are each replayed through handleAppDownloadResult, null
            // entries skipped. The list is then cleared so each shows once, on whichever activity
            // resumes first.
            for (int i = 0; i < DataManager.failedIntents.size(); ++i) {
                Intent intent = DataManager.failedIntents.get(i);
                if (intent != null) {
                    UmbrellaDialogManager.handleAppDownloadResult(intent);
                }
            }
            DataManager.failedIntents.clear();
        }
        //检查是否需要显示Kickout Dialog
        if (DataManager.isShowKickOutDialog) {
            UmbrellaDialogParameter param = new UmbrellaDialogParameter();
            param.title = getString(R.string.title_dialog_title);
            param.content = getString(R.string.dialog_msg_kickout);
            param.setLeftButton(getString(R.string.yes), null);
            UmbrellaDialogManager.showDialogInApp(param);
            // Resetting the flag stops the next resumed activity from showing the kick-out dialog
            // again.
            DataManager.isShowKickOutDialog = false;
        }
        DataManager.getInstance().pushActivity(this);
        DataManager.getInstance().checkPausePeriod();
        if (ConstantFunctions.getLabel(this).equals("1")) {
            StatWrapper.onResume(this);
        }
    }

    @Override
    public void setToastMessage(int message) {
        // Resolves the resource id through getStringInR, then goes through the finishing check of
        // the String overload.
        this.setToastMessage(this.getStringInR(message));
    }

    public void showOneButtonDialog(String title, String content, String leftButtonText) {
        UmbrellaDialogParameter param = new UmbrellaDialogParameter();
        param.title = title;
        param.content = content;
        param.setLeftButton(leftButtonText, null);
        UmbrellaDialogManager.showDialogInActivity(this, param);
    }

    public void showSoftInput(View currentFocus) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly.
        inputMethodManager.showSoftInput(currentFocus, InputMethodManager.SHOW_FORCED);
    }

    public boolean intentContainsKey(String key) {
        return (this.getIntent() != null && this.getIntent().getExtras() != null && this.getIntent().getExtras().containsKey(key));
    }

    @Override
    public void setToastMessage(String message) {
        // Toasts asked for while finishing are dropped.
        if (!this.isFinishing()) {
            ConstantFunctions.setToastMessage(this, message);
        }
    }

    public void showWaitingDialog(String loadingMsg) {
        if (!this.isFinishing()) {
            // A new dialog is made only when none is showing, so two quick calls leave one dialog,
            // not two.
            if (this.mProgressDialog == null || !this.mProgressDialog.isShowing()) {
                this.mProgressDialog = this.loadingProgress(loadingMsg);
            }
        }
    }

    @Override
    public void showWaitingDialog() {
        if (!this.isFinishing()) {
            if (this.mProgressDialog == null || !this.mProgressDialog.isShowing()) {
                this.mProgressDialog = this.loadingProgress(this);
            }
        }
    }

    @Override
    public void sessionFailure() {
        DataManager.getInstance().loginByRaldeRo();
    }

    public void setSupportOrientation(boolean isSupportOrientation) {
        this.isSupportOrientation = isSupportOrientation;
    }

    /**
     * Every live instance registers its own DialogReceiver, so each broadcast reaches all of them;
     * the current_view check lets only the visible page act. A missing category reads as -1 and,
     * like any unlisted category, is ignored.
     */
    public class DialogReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (context != null && intent != null) {
                int category = intent.getIntExtra("category", -1);
                String string = intent.getStringExtra("message");
                LogUtil.I(TAG, "message==" + string);
                LogUtil.I(TAG, "category==" + category);

                // 仅由当前显示的页面弹出消息对话框
                if (Constants.current_view == BaseBaiduActivity.this) {
                    switch (category) {
                        // 2000 opens a confirm dialog and 3100 opens a feedback-reply dialog.
                        // 1000, 1001 and 1002 share the message dialog below.
                        case 2000:
                            ConstantFunctions.createConfirmDialog(context, string);
                            break;
                        case 3100:
                            ConstantFunctions.createAdviceFeedbackNewReplyDialog(
                                    context, string);
                            break;
                        case 1000:
                        case 1001:
                        case 1002:
                            // The flag is set to true before the dialog opens. While it stays
                            // true, later 1000–1002 broadcasts show nothing.
                            if (DataManager.isShowingPaySuccessMsg == false) {
                                DataManager.isShowingPaySuccessMsg = true;
                                ConstantFunctions.createMessageDialog(context, string);
                            }
                            break;
                    }
                }
            }
        }
    }

    /**
     * 显示点击按钮后自动关闭的弹窗
     */
    public CenterTextDialog showAutoDismissDialog(String title, String content, String leftBtnText, String rightBtnText, View.OnClickListener onLeftClickListener, View.OnClickListener onRightClickListener) {
        return UmbrellaDialogManager.showAutoDismissDialog(this, title, content, leftBtnText, rightBtnText, onLeftClickListener, onRightClickListener);
    }

    public CenterTextDialog showAutoDismissRightDialog(String title, String content, String rightBtnText, View.OnClickListener onRightClickListener) {
        return UmbrellaDialogManager.showAutoDismissRightDialog(this, title, content, rightBtnText, onRightClickListener);
    }

    public CenterTextDialog showNormalAutoDismissDialog(String title, CharSequence content, String leftBtnText, String rightBtnText, View.OnClickListener onLeftClickListener, View.OnClickListener onRightClickListener) {
        return UmbrellaDialogManager.showNormalAutoDismissDialog(this, title, content, leftBtnText, rightBtnText, onLeftClickListener, onRightClickListener);
    }

    @Override
    public String getStringInR(int resId) {
        return this.getString(resId);
    }

    @Override
    public void doLogout() {
        UmbrellaDialogManager.showLogoutDialog(this);
    }

    /**
     * The middle version's presenters (com.baidu.melvilix.presenter) report with their own header
     * type; its failure codes are handled as in onError above.
     */
    public void onError(int requestType, com.baidu.melvilix.bean.ResHeader res) {
        // Same mapping as the other onError, for the other header type. A null header gives -1,
        // which does nothing.
        long errorCode = res == null ? -1L : res.getFailureCode(-1);
        if (errorCode == 8206L) {
            DataManager.getInstance().netFailedGoLogin();
        } else if (errorCode != -1L) {
            ConstantFunctions.appBaseErrorCode(this, requestType, errorCode);
        }
    }

    /**
     * The middle version's presenters pass the network error code as an int.
     */
    public void onIOException(int requestType, int errorCode) {
        // Widens the int code to long, so the toast choice above applies unchanged.
        onIOException(requestType, (long) errorCode);
    }
}

/*
 * Provides a base activity that shows error dialogs sent by broadcast, handles server failure
 * codes, and runs the app-update flow from prompt to install. DialogReceiver acts on a broadcast
 * only when this activity is the one stored in AppState.currentView, which onResume sets. The
 * update path runs from handleUpdateResponse to onUpdateResponse to showUpdateDialog, then to
 * startDownload and the presenter's downloadApk. Download progress comes back through
 * sendHandlerMessage to handler, which checks the md5 and calls installApk. The response fills the
 * fields version, updateContent, downloadUrl, md5 and forced, and the dialog buttons read them
 * later. loadingDialog and downloadDialog are the two progress dialogs that dismissDialogs closes.
 */
package com.baidu.fengchao.mobile.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.fengchao.common.AppState;
import com.baidu.fengchao.common.CommonUtil;
import com.baidu.melvilix.bean.Failure;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.bean.UpdateSoftResponse;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.fengchao.callback.ViewCallback;
import com.baidu.fengchao.presenter.BasePresenter;
import com.baidu.fengchao.presenter.UpdatePresenter;
import com.baidu.melvilix.mobile.ui.DialogHelpActivity;
import com.baidu.fengchao.ui.R;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.commonlib.melvilix.util.DateUtil;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.mobstat.StatService;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogManager;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogOnCancelListener;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogOnClickListener;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogParameter;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class FragmentMenuBaseView extends FragmentActivity implements ViewCallback {
    private final static String LOG_TAG = "FragmentMenuBaseView";

    /**
     * Serves forwarded requests, stores the update-prompt date and version, downloads the apk and
     * checks its md5.
     */
    private BasePresenter updatePresenter;

    /**
     * Registered in onCreate and unregistered in onDestroy, so it lives as long as the activity.
     */
    private DialogReceiver dialogReceiver = null;

    private LinearLayout contentLayout;
    private LayoutInflater layoutInflater;

    /**
     * A non-static inner class, so it can compare AppState.currentView with
     * FragmentMenuBaseView.this and call handleUpdateResponse on this instance.
     */
    public class DialogReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (context == null || intent == null)
                return;
            // A missing "category" extra gives -1, which falls to the default branch and does
            // nothing.
            int category = intent.getIntExtra("category", -1);
            String message = intent.getStringExtra("message");

            LogUtil.D(LOG_TAG, "message==" + message);
            LogUtil.D(LOG_TAG, "category==" + category);

            // Many activities of this type can have receivers registered at once, and only the one
            // that was resumed last reacts, so one broadcast gives one dialog.
            if (AppState.currentView == FragmentMenuBaseView.this) {
                switch (category) {
                    case 1000:
                    case 1001:
                        // 1000 and 1001 share the application-wide dialogShown flag, and this code
                        // only sets it, so once it is true later 1000/1001 broadcasts show nothing
                        // here.
                        if (!UmbrellaApplication.dialogShown) {
                            UmbrellaApplication.dialogShown = true;
                            CommonUtil.showErrorDialog(context, message);
                        }
                        break;
                    case 2000:
                        // 2000 shows the system error dialog on every broadcast, with no once-only
                        // flag.
                        CommonUtil.showSystemErrorDialog(context, message);
                        break;
                    case 2500:
                        // The update response arrives as a Serializable extra under "rep"; if the
                        // extra is absent the value is null and handleUpdateResponse ignores it.
                        UpdateSoftResponse response = (UpdateSoftResponse) intent.getSerializableExtra("rep");
                        handleUpdateResponse(response);
                        break;
                    case 3100:
                        // 3100 shows the same error dialog as 1000, but without the dialogShown
                        // check, so it can repeat.
                        CommonUtil.showErrorDialog(context, message);
                        break;
                    default:
                        break;
                }
            }
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatService.setOn(this, 1);
        // requestWindowFeature must run before any content view is set, so subclasses have to call
        // setContentView only after super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        updatePresenter = new BasePresenter(this);

        IntentFilter filter = new IntentFilter("com.baidu.fengchao.dialog.message");
        dialogReceiver = new DialogReceiver();
        // From API 33 a runtime receiver must declare whether it is exported, and
        // RECEIVER_NOT_EXPORTED limits senders to this app. Older versions instead require senders
        // to hold a permission named after the package.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(dialogReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(dialogReceiver, filter,
                    getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }

        layoutInflater = LayoutInflater.from(this);
        UmbrellaApplication.getInstance().addActivity(this);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When an existing instance is reused, onCreate does not run again, so the activity is
        // registered with the application here as well.
        UmbrellaApplication.getInstance().addActivity(this);
    }


    /**
     * 关闭所有对话框
     */
    @Override
    public void dismissDialogs() {
        // Closes both the loading spinner and the download progress dialog, if either is showing.
        dismissLoading();
        if (downloadDialog != null && downloadDialog.isShowing()) {
            downloadDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {

        if (this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Set before the queued intents are replayed, so any broadcasts they trigger find this
        // activity current.
        AppState.currentView = this;
        // Dialog intents the application queued while no activity was in front are started now,
        // then cleared so the next resume does not start them again.
        if (UmbrellaApplication.pendingDialogIntents != null) {
            for (int i = 0; i < UmbrellaApplication.pendingDialogIntents.size(); i++)
                startActivity(UmbrellaApplication.pendingDialogIntents.get(i));
            UmbrellaApplication.pendingDialogIntents.clear();
        }
        super.onResume();
        StatWrapper.onResume(this);
        UmbrellaApplication.getInstance().onActivityResumed();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (dialogReceiver != null) {
            unregisterReceiver(dialogReceiver);
        }
        super.onDestroy();
    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public String getStringRes(int id) {
        return getString(id);
    }

    @Override
    public void showMessageRes(int id) {
        showToast(getStringRes(id));
    }

    @Override
    public void showToast(String message) {
        if (this != null && !isFinishing()) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Empty here, so request results are dropped unless a subclass overrides this.
     */
    @Override
    public void handleResult(int requestCode, Object data) {

    }

    @Override
    public void handleFailures(int requestCode, ResHeader resHeader) {
        // Only the first failure's code is used. An empty list leaves code at -1, and the method
        // returns without showing anything.
        List<Failure> failures = resHeader.getFailures();
        int code = -1;
        if (0 < failures.size()) {
            code = failures.get(0).getCode();
        }
        if (code == -1) {
            return;
        }
        switch (code) {
            // On session timeout the session is cleared, LoginView is opened, and this activity
            // finishes, so Back does not lead to a screen without a session.
            case 8206: // 会话超时
                UmbrellaApplication.getInstance().clearSession();
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), LoginView.class);
                startActivity(intent);
                finish();


                break;

            default:
                // Any other code is passed with its requestCode to CommonUtil.handleErrorCode.
                CommonUtil.handleErrorCode(this, requestCode, code);
                break;
        }


    }

    @Override
    public void forwardRequest(int requestCode, int percentDone) {
        updatePresenter.forwardRequest(requestCode, percentDone);
    }

    @Override
    public void gotoLogin() {
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), LoginView.class);
        startActivity(intent);
        finish();
    }


    /**
     * Shared by the plain and the update loading dialogs. Each show call replaces the reference,
     * so dismissLoading can close only the latest one.
     */
    protected ProgressDialog loadingDialog = null;

    /**
     * The dialog is shown before its window content is replaced, and the layout is then set a
     * second time from an inflated view so its background alpha can be set to 180 out of 255. On
     * any exception it prints the trace and returns null.
     */
    public ProgressDialog showLoadingDialog(Context context) {
        try {
            loadingDialog = new ProgressDialog(context);
            loadingDialog.show();
            loadingDialog.getWindow().setContentView(R.layout.loading);
            View loadingLayout = LayoutInflater.from(context).inflate(R.layout.loading, null);
            loadingLayout.getBackground().setAlpha(180);
            loadingDialog.getWindow().setContentView(loadingLayout);
            return loadingDialog;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Works like showLoadingDialog but uses the updateloading layout.
     */
    public ProgressDialog showUpdateLoadingDialog(Context context) {
        try {
            loadingDialog = new ProgressDialog(context);
            loadingDialog.show();
            loadingDialog.getWindow().setContentView(R.layout.updateloading);
            View loadingLayout = LayoutInflater.from(context).inflate(R.layout.updateloading, null);
            loadingLayout.getBackground().setAlpha(180);
            loadingDialog.getWindow().setContentView(loadingLayout);
            return loadingDialog;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void showLoadingIfNeeded() {
        // Creates a spinner only when none is showing, so repeated download retries do not stack
        // dialogs.
        if (this != null && !isFinishing() && (loadingDialog == null || !loadingDialog.isShowing()))
            loadingDialog = showLoadingDialog(this);
    }

    @Override
    public void dismissLoading() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing())
                loadingDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike showLoadingIfNeeded, this does not check for a dialog that is already showing.
     */
    @Override
    public void showUpdateWaiting() {
        if (this != null && !isFinishing())
            loadingDialog = showUpdateLoadingDialog(this);
    }

    /**
     * Created in onCreateOptionsMenu, so it exists by the time the refresh item can be selected.
     */
    private UpdatePresenter menuPresenter;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common_menus, menu);
        menuPresenter = new UpdatePresenter(FragmentMenuBaseView.this);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent = new Intent();
        switch (item.getItemId()) {
            case R.id.menu_exit:
                try {
                    // Exit goes through a confirmation dialog; showUpdateDialog builds it for
                    // EXIT_DIALOG_CODE.
                    showUpdateDialog(EXIT_DIALOG_CODE);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.menu_loginout:
                // Logout from the menu only records a statistics event and closes the open dialogs
                // here.
                StatWrapper.onEvent(this, getString(R.string.logoutID), getString(R.string.logoutFromMenuLabel),
                        1);
                dismissDialogs();
                break;
            case R.id.menu_contact_service:
                showServiceCallDialog();
                break;
            case R.id.menu_help:
                intent.setClass(this, DialogHelpActivity.class);
                startActivity(intent);
                break;

            case R.id.menu_refresh:
                // Marks the check as manual so that an "already newest" answer still shows a
                // dialog: onUpdateResponse and style 2 both need this flag.
                manualRefresh = true;
                menuPresenter.loadData(manualRefresh, false, true);
                break;
            case R.id.menu_feedback:
                Intent newIntent = new Intent(FragmentMenuBaseView.this, AdviceEditActivity.class);
                // The menu sends position_advice 3, and the newest-version dialog sends 2.
                newIntent.putExtra("position_advice", 3);
                startActivity(newIntent);
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showServiceCallDialog() {

        try {
            // The dialog is shown before setContentView on its window, reusing the update-confirm
            // layout with the service-call hint text.
            final AlertDialog dialog = new AlertDialog.Builder(this).create();
            dialog.show();
            Window window = dialog.getWindow();
            window.setContentView(R.layout.update_confirm_dialog);
            TextView contentEt = (TextView) window.findViewById(R.id.update_confirm_content_et);
            contentEt.setText(R.string.service_call_hint);
            Button update_confirm_btn = (Button) window.findViewById(R.id.update_confirm_btn);
            update_confirm_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // ACTION_CALL places the call directly instead of opening the dialer, which
                    // needs the CALL_PHONE permission.
                    Intent dialIntent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + "4000000000"));
                    startActivity(dialIntent);
                    if (dialog != null && dialog.isShowing())
                        dialog.dismiss();

                }
            });
            Button update_cancle_btn = (Button) window.findViewById(R.id.update_cancle_btn);
            update_cancle_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (dialog != null && dialog.isShowing())
                        dialog.dismiss();
                }
            });
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatWrapper.onPause(this);
        UmbrellaApplication.getInstance().onActivityPaused(this);
    }

    /**
     * Chosen apart from the update styles 0 to 5 that showUpdateDialog also accepts.
     */
    private static final int EXIT_DIALOG_CODE = 100;

    /**
     * Builds one dialog configuration for the given style. Styles are 0 forced update, 1 optional
     * update, 2 manual check, 3 failed forced download, 4 failed download, 5 bad checksum, and 100
     * exit. Any other value leaves needsShow false and shows nothing.
     */
    private void showUpdateDialog(int style) {
        UmbrellaDialogParameter config = new UmbrellaDialogParameter();
        boolean needsShow = false;
        switch (style) {
            case 0: // 强制升级
                updateDialogShowing = true;
                config.title = getString(R.string.update_title, version);
                config.content = getString(R.string.force_update_tip, updateContent);

                config.setLeftButton(getString(R.string.update_instantly), new UmbrellaDialogOnClickListener() {

                    @Override
                    public void onClick(int lastClick, Object data) {
                        // An empty prompt date clears any stored "later" date. The spinner then
                        // stays until handler message 0 replaces it with the progress bar.
                        updatePresenter.saveUpdatePromptDate(FragmentMenuBaseView.this, "");
                        updateDialogShowing = false;
                        showLoadingIfNeeded();
                        startDownload();
                    }
                });
                // Dismissing a forced-update prompt clears the session instead of letting the user
                // go on.
                config.setOnCancelListener(new UmbrellaDialogOnCancelListener() {

                    @Override
                    public void onCancel(Object data) {
                        UmbrellaApplication.getInstance().clearSession();
                    }
                });
                needsShow = true;
                break;
            case 1: // 普通升级
                updateDialogShowing = true;
                config.title = getString(R.string.update_title, version);
                config.content = updateContent;
                config.setLeftButton(getString(R.string.no_instantly), new UmbrellaDialogOnClickListener() {

                    @Override
                    public void onClick(int lastClick, Object data) {
                        // "Not now" stores today's date and the offered version in the presenter's
                        // storage.
                        updatePresenter.saveUpdatePromptDate(FragmentMenuBaseView.this, DateUtil.getCurrentDate());
                        updatePresenter.saveUpdateVersion(FragmentMenuBaseView.this, version);
                        updateDialogShowing = false;
                    }
                });
                config.setRightButton(getString(R.string.update_instantly), new UmbrellaDialogOnClickListener() {

                    @Override
                    public void onClick(int lastClick, Object data) {
                        updateDialogShowing = false;
                        showLoadingIfNeeded();
                        startDownload();
                        updatePresenter.saveUpdatePromptDate(FragmentMenuBaseView.this, "");
                    }
                });
                needsShow = true;
                break;
            case 2: // 手动查询
                // The flag is reset so a later automatic check does not show this dialog again.
                // onUpdateResponse reaches style 2 only when manualRefresh is true, so this branch
                // fills the content.
                if (manualRefresh) { // 手动查询，弹已是最新版本
                    manualRefresh = false;
                    config.title = getString(R.string.already_newest_version);
                    config.content = getString(R.string.already_newest_version_dialog_content, version);

                    config.setLeftButton(getString(R.string.return_advice), new UmbrellaDialogOnClickListener() {

                        @Override
                        public void onClick(int lastClick, Object data) {
                            Intent newIntent = new Intent(FragmentMenuBaseView.this, AdviceEditActivity.class);
                            newIntent.putExtra("position_advice", 2);
                            startActivity(newIntent);
                        }
                    });
                    config.setRightButton(getString(R.string.message_dialog_btn_cancel), null);
                }
                needsShow = true;
                break;
            case 3:// 强制升级并且弹出取消按钮和退出登录，
                // After a forced download fails the dialog cannot be cancelled: Cancel clears the
                // session, and Commit retries the download.
                config.cancelable = false;
                config.title = getString(R.string.cache_title_dialog);
                config.content = getString(R.string.new_app_download_failed);
                config.setLeftButton(getString(R.string.cancle), new UmbrellaDialogOnClickListener() {

                    @Override
                    public void onClick(int lastClick, Object data) {
                        UmbrellaApplication.getInstance().clearSession();
                    }
                });
                config.setRightButton(getString(R.string.commit), new UmbrellaDialogOnClickListener() {

                    @Override
                    public void onClick(int lastClick, Object data) {
                        showLoadingIfNeeded();
                        startDownload();
                    }
                });
                needsShow = true;
                break;
            case 4: // 下载失败
                config.title = getString(R.string.cache_title_dialog);
                config.content = getString(R.string.new_app_download_failed);
                // A null listener means Cancel only closes the dialog.
                config.setLeftButton(getString(R.string.cancle), null);
                config.setRightButton(getString(R.string.commit), new UmbrellaDialogOnClickListener() {

                    @Override
                    public void onClick(int lastClick, Object data) {
                        showLoadingIfNeeded();
                        startDownload();
                    }
                });
                needsShow = true;
                break;

            case 5: // 安装包校验失败
                config.title = getString(R.string.cache_title_dialog);
                config.content = getString(R.string.new_app_downloaded_error);
                // A bad checksum on a forced update blocks cancelling and clears the session on
                // Cancel; an optional update just closes.
                if (forced) {
                    config.cancelable = false;
                    config.setLeftButton(getString(R.string.cancle), new UmbrellaDialogOnClickListener() {

                        @Override
                        public void onClick(int lastClick, Object data) {
                            UmbrellaApplication.getInstance().clearSession();
                        }
                    });
                } else {
                    config.setLeftButton(getString(R.string.cancle), null);
                }
                config.setRightButton(getString(R.string.commit), new UmbrellaDialogOnClickListener() {

                    @Override
                    public void onClick(int lastClick, Object data) {
                        showLoadingIfNeeded();
                        startDownload();
                    }
                });
                needsShow = true;
                break;
            case EXIT_DIALOG_CODE:
                config.title = getString(R.string.exit);
                config.setLeftButton(getString(R.string.no), null);
                config.setRightButton(getString(R.string.yes), new UmbrellaDialogOnClickListener() {

                    @Override
                    public void onClick(int lastClick, Object data) {
                        UmbrellaApplication.getInstance().exitApp();
                    }
                });
                needsShow = true;
                break;
            default:
                break;
        }
        if (needsShow) {
            UmbrellaDialogManager.showDialogInActivity(this, config);
        }
    }


    private void startDownload() {
        if (this != null && !isFinishing()) {
            // The path is computed again here, and the handler checks md5 against this same
            // apkPath. downloadUrl and md5 must already be set by a response.
            apkPath = getApkPath(this);
            updatePresenter.downloadApk(downloadUrl, apkPath, md5);
        }
    }

    private String apkPath;
    private ProgressDialog downloadDialog;

    /**
     * Created while the activity is constructed, so it is bound to the main looper. Messages are 0
     * for start (arg1 is the max), 2 for progress (arg1 is the value), 1 for done and 3 for error.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: // 开始下载
                    // A horizontal bar that cannot be cancelled replaces the loading spinner, and
                    // its max comes from arg1.
                    downloading = true;
                    dismissLoading();
                    downloadDialog = new ProgressDialog(FragmentMenuBaseView.this);
                    downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    downloadDialog.setTitle("下载中");
                    downloadDialog.setIndeterminate(false);
                    downloadDialog.setCancelable(false);
                    downloadDialog.setMax(msg.arg1);
                    downloadDialog.setProgress(0);

                    try {
                        downloadDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 2: // 下载进度
                    try {
                        downloadDialog.setProgress(msg.arg1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1: // 下载完成
                    try {
                        downloading = false;
                        if (downloadDialog != null && downloadDialog.isShowing()) {
                            downloadDialog.cancel();
                        }
                        // The file is installed only if its md5 matches the response; on a
                        // mismatch style 5 offers a retry.
                        if (updatePresenter.checkMd5(apkPath, md5)) {
                            installApk(apkPath);
                        } else {
                            showUpdateDialog(5);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 3: // 下载出错
                    try {
                        downloading = false;
                        if (downloadDialog != null && downloadDialog.isShowing()) {
                            downloadDialog.cancel();
                        }
                        dismissLoading();
                        // A forced update goes to style 3, which cannot be cancelled; an optional
                        // update goes to style 4.
                        if (forced)
                            showUpdateDialog(3);
                        else
                            showUpdateDialog(4);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Set by the refresh menu item and cleared when the style 2 dialog is built.
     */
    protected boolean manualRefresh;

    public void checkUpdate() {
        // A fresh presenter with all flags false, so the check runs as an automatic check, not a
        // manual one.
        new UpdatePresenter(this).loadData(false, false, false);
    }

    private long lastActionTime;

    private String updateContent;// 版本信息记录

    private String downloadUrl;

    private String md5;

    /**
     * A null response is ignored. For example, isNeedUpdate true with isForced false leads to
     * style 1, and isNeedUpdate false leads to style 2.
     */
    public void handleUpdateResponse(UpdateSoftResponse responseData) {
        if (responseData != null) {
            if (responseData.isNeedUpdate()) {
                boolean force = responseData.isForced();
                downloadUrl = responseData.getDownloadUrl();
                md5 = responseData.getMd5();
                version = responseData.getVersion();
                updateContent = responseData.getContent();
                if (force)
                    onUpdateResponse(0, responseData);
                else
                    onUpdateResponse(1, responseData);
            } else {
                onUpdateResponse(2, responseData);
            }
        }
    }

    @Override
    public void sendHandlerMessage(int messageID, int obj) {
        // Passes presenter events to handler, so dialog changes run on the handler's looper; arg1
        // carries the size or progress.
        Message msg = new Message();
        msg.what = messageID;
        msg.arg1 = obj;
        handler.sendMessage(msg);

    }

    @Override
    public void installApk(String apkPath) {
        // 修改文件权限，使安装程序有权限安装apk
        try {
            // An IOException from chmod is only printed, and the install intent is still sent.
            Runtime.getRuntime().exec("chmod 644 " + apkPath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android 7 a file:// uri throws FileUriExposedException: the installer gets a content uri.
            intent.setDataAndType(FileProvider.getUriForFile(this, "com.baidu.melvilix.ui.fileProvider", new File(apkPath)),
                    "application/vnd.android.package-archive");
            // Lets the installer read the content URI; the authority must match a FileProvider
            // declared for the app.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setDataAndType(Uri.parse("file://" + apkPath), "application/vnd.android.package-archive");
        }
        startActivity(intent);
        // The activity finishes right after handing the file to the installer.
        finish();
    }

    @Override
    public String getApkPath(Context context) {
        String filePath;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String apkDirPath = context.getExternalFilesDir(null) + "/temp";
            File dirFile = new File(apkDirPath);
            if (!dirFile.exists()) {
                dirFile.mkdir();
            }
            filePath = context.getExternalFilesDir(null) + "/temp/" + "melvilix.apk";
        } else {
            filePath = context.getCacheDir() + "/" + "melvilix.apk";
        }
        return filePath;
    }

    @Override
    public void onUpdateResponse(int style, UpdateSoftResponse upgradeInfo) {
        try {
            version = upgradeInfo.getVersion();
            updateContent = upgradeInfo.getContent();
            downloadUrl = upgradeInfo.getDownloadUrl();
            md5 = upgradeInfo.getMd5();
            forced = upgradeInfo.isForced();
            if (upgradeInfo.isNeedUpdate() || manualRefresh) {
                showUpdateDialog(style);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used in dialog titles until a response replaces it.
     */
    private String version = "V1.0";

    /**
     * Chooses style 3 or 4 after a download error, and decides whether the style 5 dialog can be
     * cancelled.
     */
    private boolean forced = false;

    /**
     * True from handler message 0 until message 1 or 3.
     */
    private boolean downloading = false;
    private boolean updateDialogShowing = false;

}

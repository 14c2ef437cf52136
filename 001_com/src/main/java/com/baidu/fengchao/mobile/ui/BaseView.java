/*
 * Base activity that its screens inherit for shared dialogs, login handling and the app's
 * self-update flow. A presenter created in onCreate calls back through ViewCallback. An update
 * response, whether passed to onUpdateResponse or arriving as a broadcast at DialogReceiver and
 * routed through checkUpdate, stores version, content, URL, MD5 and the forced flag in fields,
 * then shows a typed dialog. Its buttons call downloadApk, and the presenter reports progress
 * through sendHandlerMessage into the handler. The handler drives a progress bar, checks the MD5
 * when the download ends and installs the file, or shows a retry dialog. onResume marks this
 * activity as current in AppState, and DialogReceiver only acts while that holds.
 */
package com.baidu.fengchao.mobile.ui;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.businessbridge.config.BridgeConfig;
import com.baidu.businessbridge.service.NetworkService;
import com.baidu.businessbridge.ui.activity.BusinessBridgeView;
import com.baidu.fengchao.common.CommonUtil;
import com.baidu.fengchao.common.AppState;
import com.baidu.melvilix.bean.Failure;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.bean.UpdateSoftResponse;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.fengchao.callback.ViewCallback;
import com.baidu.fengchao.presenter.BasePresenter;
import com.baidu.melvilix.service.MsgService;
import com.baidu.fengchao.ui.R;
import com.baidu.umbrella.ui.activity.main.UmbrellaMainActivity;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.commonlib.melvilix.util.DateUtil;
import com.baidu.commonlib.melvilix.util.SharePreferencesUtil;
import com.baidu.mobstat.StatActivity;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogManager;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogOnCancelListener;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogOnClickListener;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogParameter;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Implements ViewCallback so the presenter created in onCreate can call back into this activity
 * for toasts, loading dialogs, failures and download progress.
 */
public class BaseView extends StatActivity implements ViewCallback {

    private static final String TAG = "BaseView";

    /**
     * Set in onCreate, so handler case 1 and forwardRequest need onCreate to have run first.
     */
    private BasePresenter presenter;
    /**
     * Shared by every show*Loading method; each call replaces the reference, so dismissLoading can
     * only dismiss the most recently shown loading dialog.
     */
    protected ProgressDialog progressDialog = null;
    /**
     * When true, onUpdateResponse shows a dialog even if no update is needed, and the type 2
     * dialog consumes it by resetting it to false.
     */
    protected boolean manualCheck; // 标注当前页面是否触发手动检查更新
    /**
     * Recomputed by each downloadApk call and read back by handler case 1, so the MD5 check and
     * the install use the file the presenter was told to write.
     */
    private String apkPath; // apk保存位置
    private String md5; // 更新文件的MD5值
    private String updateContent;
    private String downloadUrl; // 更新文件下载路径
    /**
     * Created anew by every handler message 0; cases 1, 2 and 3 act on whichever instance was
     * created last.
     */
    private ProgressDialog downloadDialog; // 下载进度
    /**
     * Stays "V1.0" until an update response overwrites it; fills the dialog titles and is saved
     * when the user postpones a normal update.
     */
    private String version = "V1.0"; // 版本号
    /**
     * After a failed download, picks dialog type 3 (forced, exit on cancel) or type 4 (cancel just
     * closes); also decides whether type 5's cancel exits the app.
     */
    private boolean forced = false; // 判断是否强制更新
    /**
     * Set when the type 0 or type 1 dialog is built and cleared by their buttons; cancelling the
     * forced dialog exits without clearing it.
     */
    private boolean updatePending = false; // 更新对话框是否显示

    /**
     * Registered in onCreate and unregistered in onDestroy, so its lifetime matches the
     * activity's.
     */
    private DialogReceiver dialogReceiver = null;

    /**
     * Built with the no-argument constructor, so it binds to the looper of the thread creating the
     * activity, normally the main thread. The presenter's download code reaches it through
     * sendHandlerMessage: what 0 starts with arg1 as the maximum, 2 sets progress to arg1, 1 means
     * finished, 3 means failed.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 判断当前Activity是否还在运行，true表示已经结束不再继续Handler消息
            if (BaseView.this == null || BaseView.this.isFinishing()) {
                return;
            }

            switch (msg.what) {
            case 0:
                // Hides the spinner that showLoading put up before downloadApk, so the progress
                // bar replaces it rather than stacking on top.
                dismissLoading();
                downloadDialog = new ProgressDialog(BaseView.this);
                downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                downloadDialog.setTitle("下载中");
                downloadDialog.setIndeterminate(false);
                // Not cancelable, so the user cannot back out of the bar while the download runs.
                downloadDialog.setCancelable(false);
                // The maximum comes from arg1 and case 2 reports progress in the same unit; for
                // example, max 2048 followed by progress 1024 draws the bar half full.
                downloadDialog.setMax(msg.arg1);
                downloadDialog.setProgress(0);
                // If show throws, for example because the window is no longer valid, the exception
                // is only logged and the download continues without a bar.
                try {
                    BaseView.this.downloadDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1: // 下载完成
                // Null-checked because the finish message can arrive without a prior message 0
                // having created the bar.
                if (downloadDialog != null && downloadDialog.isShowing()) {
                    downloadDialog.cancel();
                }

                // 如果MD5值判断通过
                if (presenter.checkMd5(apkPath, md5)) {
                    installApk(apkPath); // 安装新的apk文件
                } else {
                    try {
                        showUpdateDialog(5);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 2: // 设置安装包下载进度
                try {
                    // If a progress message arrives before message 0 has created the bar, the
                    // exception is caught and only logged.
                    downloadDialog.setProgress(msg.arg1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 3: // 下载出现异常
                try {
                    if (downloadDialog != null && downloadDialog.isShowing()) {
                        downloadDialog.cancel();
                    }
                    // Also dismisses the spinner, in case the failure came before message 0
                    // replaced it with the bar.
                    dismissLoading();
                    // 判断是否强制更新
                    if (forced) {
                        showUpdateDialog(3);
                    } else {
                        showUpdateDialog(4);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new BasePresenter(this);
        IntentFilter dialogFilter = new IntentFilter("com.baidu.fengchao.dialog.message");
        dialogReceiver = new DialogReceiver();
        // On Android 13 and later, RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out.
        // Earlier versions instead require senders to hold the permission named from the package
        // name plus the suffix.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(dialogReceiver, dialogFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(dialogReceiver, dialogFilter,
                    getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }

    }

    @Override
    protected void onDestroy() {
        if (dialogReceiver != null) {
            // Unregistered before super.onDestroy; a receiver still registered when the activity
            // is destroyed is reported as leaked by the platform.
            unregisterReceiver(dialogReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with setCurrentActivity in onResume, so the application only holds this activity
        // while it is in the foreground.
        UmbrellaApplication.getInstance().clearCurrentActivity(this);
    }

    @Override
    public void onResume() {
        // Portrait is enforced on every resume, not just on creation.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // DialogReceiver compares against this field, so of all live BaseView instances only the
        // one resumed last reacts to dialog broadcasts.
        AppState.currentView = BaseView.this;
        // Starts each queued intent in list order, skipping null entries, then clears the list so
        // no intent is started twice.
        if (UmbrellaApplication.pendingDialogIntents != null) {
            for (int i = 0; i < UmbrellaApplication.pendingDialogIntents.size(); i++) {
                Intent intent = UmbrellaApplication.pendingDialogIntents.get(i);
                if (intent != null) {
                    startActivity(intent);
                }
            }
            UmbrellaApplication.pendingDialogIntents.clear();
        }
        // Shows the kicked-out notice once, with a single button that has no listener, and resets
        // the flag so later resumes do not repeat it.
        if (UmbrellaApplication.kickedOut) {
            UmbrellaDialogParameter config = new UmbrellaDialogParameter();
            config.title = getString(R.string.title_dialog_title);
            config.content = getString(R.string.dialog_msg_kickout);
            config.setLeftButton(getString(R.string.yes), null);
            UmbrellaDialogManager.showDialog(config);
            UmbrellaApplication.kickedOut = false;
        }
        // super.onResume runs only after the pending intents and notice above have been handled.
        super.onResume();
        UmbrellaApplication.getInstance().setCurrentActivity(this);
        UmbrellaApplication.getInstance().onAppResumed();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public String getStringRes(int strId) {
        return getString(strId);
    }

    @Override
    public void showMessageRes(int strId) {
        showToast(getStringRes(strId));
    }

    @Override
    public void showToast(String content) {
        // Skipped while the activity is finishing.
        if (BaseView.this != null && !BaseView.this.isFinishing()) {
            Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Does nothing here, so results are dropped unless a subclass overrides it.
     */
    @Override
    public void handleResult(int requestCode, Object result) {
    }

    @Override
    public void handleFailures(final int requestCode, ResHeader resHeader) {
        // Only the first failure's code counts; an empty failure list leaves -1, which falls into
        // the do-nothing case. For example, failures [8206, 500] sends the user to login.
        int errorCode = -1;
        List<Failure> failures = resHeader.getFailures();
        if (0 < failures.size()) {
            errorCode = failures.get(0).getCode();
        }
        switch (errorCode) {
        case -1:
            break;
        case 8206:
            // Code 8206 exits the app state, opens LoginView and finishes this activity; gotoLogin
            // does the same without the exit call.
            UmbrellaApplication.getInstance().exit();
            Intent intent = new Intent();
            intent.setClass(getApplicationContext(), LoginView.class);
            startActivity(intent);
            finish();
            break;
        default:
            // Every other code is delegated together with the request code, so the handling can
            // depend on which request failed.
            CommonUtil.handleErrorCode(this, requestCode, errorCode);
            break;
        }
    }

    @Override
    public void forwardRequest(int requestCode, int nextPage) {
        // Only relays the call; the paging logic is in the presenter.
        presenter.forwardRequest(requestCode, nextPage);
    }

    @Override
    public void gotoLogin() {
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), LoginView.class);
        startActivity(intent);
        finish();
    }

    /**
     * The dialog is shown first and its window content then replaced, so the stock progress layout
     * is swapped for the custom loading view. The inflated view's background alpha 180 of 255
     * leaves it about 71% opaque. Returns null if any step throws, and showLoading then stores
     * that null in progressDialog.
     */
    public ProgressDialog showLoadingDialog(Context view) {
        ProgressDialog temp = null;
        try {
            progressDialog = new ProgressDialog(view);
            progressDialog.show();
            progressDialog.getWindow().setContentView(R.layout.loading);
            LayoutInflater factory = LayoutInflater.from(view);
            View v = factory.inflate(R.layout.loading, null);
            v.getBackground().setAlpha(180);
            progressDialog.getWindow().setContentView(v);
            temp = progressDialog;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return temp;
    }

    /**
     * Same as showLoadingDialog, except that the login_txt label in the inflated view shows the
     * given text.
     */
    public ProgressDialog showLoadingDialogWithText(Context view, String text) {
        ProgressDialog temp = null;
        try {
            progressDialog = new ProgressDialog(view);
            progressDialog.show();
            progressDialog.getWindow().setContentView(R.layout.loading);
            LayoutInflater factory = LayoutInflater.from(view);
            View v = factory.inflate(R.layout.loading, null);
            TextView textView = (TextView) v.findViewById(R.id.login_txt);
            textView.setText(text);
            v.getBackground().setAlpha(180);
            progressDialog.getWindow().setContentView(v);
            temp = progressDialog;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return temp;
    }

    /**
     * Same as showLoadingDialogWithText, but the label text comes from a string resource id.
     */
    public ProgressDialog showLoadingDialogWithRes(Context view, int textId) {
        ProgressDialog temp = null;
        try {
            progressDialog = new ProgressDialog(view);
            progressDialog.show();
            progressDialog.getWindow().setContentView(R.layout.loading);
            LayoutInflater factory = LayoutInflater.from(view);
            View v = factory.inflate(R.layout.loading, null);
            TextView textView = (TextView) v.findViewById(R.id.login_txt);
            textView.setText(textId);
            v.getBackground().setAlpha(180);
            progressDialog.getWindow().setContentView(v);
            temp = progressDialog;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return temp;
    }

    /**
     * Uses the loading1 layout and turns off cancel after showing, so Back cannot dismiss it; only
     * dismissLoading can.
     */
    public ProgressDialog showNonCancelableLoading(Context view) {
        ProgressDialog temp = null;
        try {
            progressDialog = new ProgressDialog(view);
            progressDialog.show();
            progressDialog.getWindow().setContentView(R.layout.loading1);
            LayoutInflater factory = LayoutInflater.from(view);
            View v = factory.inflate(R.layout.loading1, null);
            v.getBackground().setAlpha(180);
            progressDialog.getWindow().setContentView(v);
            progressDialog.setCancelable(false);
            temp = progressDialog;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return temp;

    }

    /**
     * Uses the updateloading layout and keeps its background at full opacity, unlike the other
     * loading dialogs.
     */
    public ProgressDialog showUpdateLoading(Context view) {
        ProgressDialog temp = null;
        try {
            progressDialog = new ProgressDialog(view);
            progressDialog.show();
            progressDialog.getWindow().setContentView(R.layout.updateloading);
            LayoutInflater factory = LayoutInflater.from(view);
            View v = factory.inflate(R.layout.updateloading, null);
            progressDialog.getWindow().setContentView(v);
            temp = progressDialog;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return temp;

    }

    /**
     * Single left button with no listener, so pressing it only closes the dialog.
     */
    protected void showConfirmDialog(String title, String msg, String confirmStr) {
        UmbrellaDialogParameter dialogConfig = new UmbrellaDialogParameter();
        dialogConfig.title = title;
        dialogConfig.content = msg;
        dialogConfig.setLeftButton(confirmStr, null);
        UmbrellaDialogManager.showDialogInActivity(this, dialogConfig);
    }

    /**
     * 分类： 0.强制更新 1.普通更新 2.检查版本 3.下载失败(强制更新) 4.下载失败(普通更新) 5.下载后校验失败
     */
    private void showUpdateDialog(int type) {
        // A fresh parameter object is built for each call; the default case returns before
        // anything is shown.
        UmbrellaDialogParameter dialogConfig = new UmbrellaDialogParameter();
        switch (type) {
        case 0:
            updatePending = true;
            // version fills the placeholder in the title string, for example "V2.3" from the last
            // response.
            dialogConfig.title = getString(R.string.update_title, version);
            dialogConfig.content = getString(R.string.force_update_tip, updateContent);
            // The only button clears the saved prompt date to an empty string, then shows the
            // spinner and starts the download.
            dialogConfig.setLeftButton(getString(R.string.update_instantly), new UmbrellaDialogOnClickListener() {
                @Override
                public void onClick(int which, Object tag) {
                    presenter.saveUpdatePromptDate(BaseView.this, "");
                    updatePending = false;
                    showLoading();
                    downloadApk();
                }
            });

            // Cancelling the forced dialog exits the whole app instead of continuing with the old
            // version.
            dialogConfig.setOnCancelListener(new UmbrellaDialogOnCancelListener() {

                @Override
                public void onCancel(Object tag) {
                    UmbrellaApplication.getInstance().exit();
                }
            });
            break;
        case 1:
            updatePending = true;
            dialogConfig.title = getString(R.string.update_title, version);
            dialogConfig.content = updateContent;
            dialogConfig.setLeftButton(getString(R.string.no_instantly), new UmbrellaDialogOnClickListener() {
                @Override
                public void onClick(int which, Object tag) {
                    // Postponing records today's date and the offered version through the
                    // presenter.
                    presenter.saveUpdatePromptDate(BaseView.this, DateUtil.getCurrentDate());
                    presenter.saveUpdateVersion(BaseView.this, version);
                    updatePending = false;
                }
            });
            dialogConfig.setRightButton(getString(R.string.update_instantly), new UmbrellaDialogOnClickListener() {

                @Override
                public void onClick(int which, Object tag) {
                    // Starts the download first, then clears the saved prompt date.
                    updatePending = false;
                    showLoading();
                    downloadApk();
                    presenter.saveUpdatePromptDate(BaseView.this, "");
                }
            });
            break;
        case 2:
            // The manual flag is cleared here, so a later automatic check with no update shows
            // nothing.
            if (manualCheck) {
                manualCheck = false; // 恢复成非手动请求
                dialogConfig.title = getString(R.string.already_newest_version);
                dialogConfig.content = getString(R.string.already_newest_version_dialog_content, version);
                dialogConfig.setLeftButton(getString(R.string.return_advice), new UmbrellaDialogOnClickListener() {
                    @Override
                    public void onClick(int which, Object tag) {
                        // Opens the feedback screen with position_advice 2.
                        Intent intent = new Intent(BaseView.this, AdviceEditActivity.class);
                        intent.putExtra("position_advice", 2);
                        startActivity(intent);
                    }
                });
                dialogConfig.setRightButton(getString(R.string.message_dialog_btn_cancel), null);
            }
            break;
        case 3:
            // Non-cancelable: the user must either retry the forced download or exit through the
            // left button.
            dialogConfig.cancelable = false;
            dialogConfig.title = getString(R.string.cache_title_dialog);
            dialogConfig.content = getString(R.string.new_app_download_failed);
            dialogConfig.setLeftButton(getString(R.string.cancle), new UmbrellaDialogOnClickListener() {
                @Override
                public void onClick(int which, Object tag) {
                    UmbrellaApplication.getInstance().exit();
                }
            });
            dialogConfig.setRightButton(getString(R.string.commit), new UmbrellaDialogOnClickListener() {
                @Override
                public void onClick(int which, Object tag) {
                    showLoading();
                    downloadApk();
                }
            });
            break;
        case 4:
            // For a normal update, cancel just closes, since the old version may keep running.
            dialogConfig.title = getString(R.string.cache_title_dialog);
            dialogConfig.content = getString(R.string.new_app_download_failed);
            dialogConfig.setLeftButton(getString(R.string.cancle), null);
            dialogConfig.setRightButton(getString(R.string.commit), new UmbrellaDialogOnClickListener() {

                @Override
                public void onClick(int which, Object tag) {
                    showLoading();
                    downloadApk();
                }
            });
            break;
        case 5:
            dialogConfig.title = getString(R.string.cache_title_dialog);
            dialogConfig.content = getString(R.string.new_app_downloaded_error);
            // A forced update cannot be dismissed here either; cancel exits the app.
            if (forced) {
                dialogConfig.cancelable = false;
                dialogConfig.setLeftButton(getString(R.string.cancle), new UmbrellaDialogOnClickListener() {

                    @Override
                    public void onClick(int which, Object tag) {
                        UmbrellaApplication.getInstance().exit();
                    }
                });
            } else {
                dialogConfig.setLeftButton(getString(R.string.cancle), null);
            }
            dialogConfig.setRightButton(getString(R.string.commit), new UmbrellaDialogOnClickListener() {

                @Override
                public void onClick(int which, Object tag) {
                    showLoading();
                    downloadApk();
                }
            });
            break;
        default:
            return;
        }
        // Shown in this activity rather than in whichever activity the dialog manager tracks as
        // current.
        UmbrellaDialogManager.showDialogInActivity(this, dialogConfig);
    }

    @Override
    public void onUpdateResponse(int requestCode, UpdateSoftResponse result) {
        try {
            version = result.getVersion();
            // 获取更新内容
            updateContent = result.getContent();
            downloadUrl = result.getDownloadUrl(); // 保存更新文件下载路径
            md5 = result.getMd5(); // 保存文件的md5值
            forced = result.isForced(); // 强制更新
            if (result.isNeedUpdate() || manualCheck) {
                showUpdateDialog(requestCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Stores whatever showLoadingDialog returns, including null when showing failed.
     */
    public void showLoading() {
        if (BaseView.this != null && !BaseView.this.isFinishing()) {
            progressDialog = showLoadingDialog(this);
        }
    }

    @Override
    public void showUpdateWaiting() {
        if (BaseView.this != null && !BaseView.this.isFinishing()) {
            progressDialog = showUpdateLoading(this);
        }
    }

    @Override
    public void sendHandlerMessage(int what, int arg1) {
        Message msg = new Message();
        msg.what = what;
        msg.arg1 = arg1;
        handler.sendMessage(msg);
    }

    @Override
    public void installApk(String apkPath) {
        try {
            // Sets owner read/write and read for everyone else so an installer running as another
            // user can read the file; a failure is only logged.
            Runtime.getRuntime().exec("chmod 644 " + apkPath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android 7 a file:// uri throws FileUriExposedException: the installer gets a content uri.
            intent.setDataAndType(FileProvider.getUriForFile(this, "com.baidu.melvilix.ui.fileProvider", new File(apkPath)),
                    "application/vnd.android.package-archive");
            // Lets the installer open the content uri, which it otherwise could not read.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setDataAndType(Uri.parse("file://" + apkPath),
                    "application/vnd.android.package-archive");
        }
        startActivity(intent);
        // Finishes this activity once the installer has been started.
        finish();
    }

    @Override
    public void dismissLoading() {
        try {
            if (BaseView.this != null && !BaseView.this.isFinishing()) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // 获取 apk所在 apkPath
    @Override
    public String getApkPath(Context context) {
        // Uses the app's external files directory when storage is mounted, giving <external files
        // dir>/temp/melvilix.apk; otherwise the file goes straight into the internal cache
        // directory.
        String SD_PATH = "";
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String tempFile = context.getExternalFilesDir(null) + "/temp";
            File tempFileDir = new File(tempFile);
            if (!tempFileDir.exists()) {
                tempFileDir.mkdir();
            }
            SD_PATH = context.getExternalFilesDir(null) + "/temp/melvilix.apk";
        } else {
            SD_PATH = context.getCacheDir() + "/melvilix.apk";
        }

        return SD_PATH;
    }

    /**
     * Uses the downloadUrl and md5 stored by the last update response; apkPath is set here so
     * handler case 1 checks and installs the same file.
     */
    private void downloadApk() {
        if (this != null && !this.isFinishing()) {
            apkPath = getApkPath(this);
            // 下载apk文件
            presenter.downloadApk(downloadUrl, apkPath, md5);
        }
    }

    /**
     * 隐藏键盘
     */
    protected void hideKeyboard(View view) {
        // A null view is ignored; hiding uses flags 0.
        if (view != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 展示键盘
     */
    protected void showKeyboard(View view) {
        // SHOW_FORCED opens the keyboard even if the user has not asked for it.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    @Override
    public void dismissDialogs() {
        // Closes both the loading spinner and the download bar.
        dismissLoading();
        if (downloadDialog != null && downloadDialog.isShowing()) {
            downloadDialog.dismiss();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Routes by the response: update needed and forced gives type 0, needed and not forced gives
     * type 1, not needed gives type 2. For example, isNeedUpdate true and isForced false shows the
     * two-button dialog. The fields set here are set again by onUpdateResponse.
     */
    public void checkUpdate(UpdateSoftResponse mUpdate) {
        try {
            if (mUpdate.isNeedUpdate()) {

                boolean forceUpdate = mUpdate.isForced();

                downloadUrl = mUpdate.getDownloadUrl();
                md5 = mUpdate.getMd5();
                version = mUpdate.getVersion();

                updateContent = mUpdate.getContent();
                if (forceUpdate) {
                    onUpdateResponse(0, mUpdate);
                } else {
                    LogUtil.D(TAG, "aaaaaaaaaaaaaaaa");
                    onUpdateResponse(1, mUpdate);
                }
            } else {
                onUpdateResponse(2, mUpdate);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * With isLogOut true, starts MsgService with the flag; otherwise broadcasts the msg action
     * with requestNum 1. Either way it then resets islogout, reloads server defaults and finishes.
     * Only when an account name is saved does it possibly start the network service and open the
     * next screen.
     */
    public void onLogout(boolean isLogOut) {
        LogUtil.D(TAG, "isLogout===" + isLogOut);
        if (isLogOut) {
            Intent serviceIntent = new Intent(this, MsgService.class);
            serviceIntent.putExtra("isLogout", isLogOut);
            startService(serviceIntent);
        } else {
            Intent intent = new Intent();
            intent.setAction("com.baidu.fengchao.msg");
            intent.putExtra("requestNum", 1);
            sendBroadcast(intent);
        }

        SharePreferencesUtil.putString(this.getApplicationContext(), "islogout", "false");

        loadDefaultServerConfig();

        String currentUserName = SharePreferencesUtil.getString(UmbrellaApplication.getInstance(),
                "account_key", null);
        if (currentUserName != null) {

            // The service starts when no auto_login value is stored or the trimmed value is
            // "true"; any other stored value, such as "false", keeps it stopped.
            if (!NetworkService.isRunning()) {
                String autoLogin = SharePreferencesUtil.getString(UmbrellaApplication.getInstance(),
                        currentUserName + "-auto_login", null);
                if (autoLogin == null) {
                    NetworkService.startNetworkService("启动商桥长连接服务");
                } else {
                    if ("true".equals(autoLogin.trim())) {
                        NetworkService.startNetworkService("启动商桥长连接服务");
                    }
                }
            }

            UmbrellaApplication.logoutPending = false;
            AppState.accountFlag = false;

            if (BridgeConfig.openBridgeView) {
                Intent intent = new Intent(BaseView.this, BusinessBridgeView.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(BaseView.this, UmbrellaMainActivity.class);
                // CLEAR_TOP reuses an existing main activity in the task and removes the
                // activities above it.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }

        }
        // Runs whether or not an account was found, so with no saved account the user is left on
        // the previous activity in the stack.
        finish();
    }

    /**
     * Copies four manifest meta-data values into shared preferences. Numeric meta-data values come
     * back as Integer, so the two ports are cast and stored as strings; only a missing package is
     * caught.
     */
    public void loadDefaultServerConfig() {
        UmbrellaApplication application = UmbrellaApplication.getInstance();
        try {
            ApplicationInfo app = this.getPackageManager().getApplicationInfo(getPackageName(),
                    PackageManager.GET_META_DATA);
            String webLogin = (String) app.metaData.get("DEFAULT_WEB_LOGIN_URL");
            SharePreferencesUtil.putString(application, "default_web_login_url",
                    webLogin);
            SharePreferencesUtil
                    .putString(application, "default_web_port",
                            ((Integer) app.metaData.get("DEFAULT_WEB_PORT"))
                                    .toString());
            SharePreferencesUtil
                    .putString(application, "default_web_server",
                            (String) app.metaData.get("DEFAULT_WEB_SERVER"));
            SharePreferencesUtil.putString(application, "default_server_port",
                    ((Integer) app.metaData.get("DEFAULT_SERVER_PORT"))
                            .toString());

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * An inner class so it can use this activity's checkUpdate. Category 1000 or 1001 shows an
     * error dialog, 2500 carries a serialized UpdateSoftResponse under "rep" for checkUpdate, and
     * 2000 shows a system error dialog. Other or missing categories, read as -1, are ignored.
     */
    public class DialogReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                int category = intent.getIntExtra("category", -1);
                String message = intent.getStringExtra("message");
                LogUtil.D(TAG, "message==" + message);
                if (AppState.currentView == BaseView.this) {
                    switch (category) {
                    case 1000:
                    case 1001:
                        // This class only sets the flag and never clears it, so further 1000 or
                        // 1001 broadcasts show nothing until it is reset.
                        if (!UmbrellaApplication.errorDialogShown) {
                            UmbrellaApplication.errorDialogShown = true;
                            CommonUtil.showErrorDialog(context, message);
                        }
                        break;
                    case 2500:
                        UpdateSoftResponse mUpdate = (UpdateSoftResponse) intent.getSerializableExtra("rep");
                        checkUpdate(mUpdate);
                        break;
                    case 2000:
                        // Unlike 1000 and 1001, this system error dialog has no once-only flag and
                        // appears for every such broadcast.
                        CommonUtil.showSystemErrorDialog(context, message);
                        break;
                    default:
                        break;
                    }
                }
            }
        }

    }

}

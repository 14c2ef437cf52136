/*
 * Turns network callbacks into toasts, sends the user to LoginView on failure code 8206, shows
 * loading dialogs and runs the in-app update flow. onUpdateResponse records the version,
 * description, download URL, md5 value and forced flag, then uses the request id to pick an update
 * dialog, and that dialog's buttons start a download through ApiClient. messageHandler takes
 * download events sent through sendMessage as what codes 0 to 3. It opens and advances a progress
 * dialog, then either installs the APK once ApiClient accepts it for the stored md5 or offers a
 * retry dialog. onResume forces portrait, registers the activity with the application and checks
 * the session, onPause unregisters it, and clearCaches empties the cache, files and databases
 * directories.
 */
package com.baidu.melvilix.widget;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.melvilix.api.ApiClient;
import com.baidu.melvilix.bean.Failure;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.bean.UpdateSoftResponse;
import com.baidu.fengchao.common.CommonUtil;
import com.baidu.fengchao.mobile.ui.AdviceEditActivity;
import com.baidu.fengchao.mobile.ui.LoginView;
import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.commonlib.businessbridge.utils.MobileUtil;
import com.baidu.mobstat.StatActivity;
import com.baidu.umbrella.dialog.UmbrellaDialogManager;
import com.baidu.umbrella.dialog.UmbrellaDialogOnCancelListener;
import com.baidu.umbrella.dialog.UmbrellaDialogOnClickListener;
import com.baidu.umbrella.dialog.UmbrellaDialogParameter;
import com.baidu.umbrella.net.request.ApiRequest.ResponseCallback;

import java.io.File;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class BaseActivity extends StatActivity implements ResponseCallback, Observer {

    private static final String TAG = "BaseActivity";

    /**
     * Created in onCreate; handler case 1, the update dialog buttons and startDownload all use it,
     * so none of them may run before onCreate.
     */
    private ApiClient sessionManager;

    /**
     * Shared by the three show methods and dismissLoadingDialog. Each show method replaces the
     * reference without closing a dialog that is already open, so only the latest one can be
     * dismissed through it.
     */
    protected ProgressDialog loadingDialog = null;

    private ProgressDialog downloadProgressDialog;

    /**
     * Used in the update dialog titles until onUpdateResponse replaces it with the server's
     * version.
     */
    String latestVersion = "V1.0";

    /**
     * 版本更新信息，弹框提示用户更新时使用。
     */
    String updateDescription;

    /**
     * Set by onUpdateResponse and read by startDownload, so a download depends on an update
     * response having arrived first.
     */
    String downloadUrl;

    /**
     * After a failure, decides between the dialogs that cannot be cancelled (3, and the forced
     * form of 5) and the dialogs that can.
     */
    boolean forceUpdate = false;

    /**
     * True from a what 0 message until a what 1 or what 3 message arrives.
     */
    boolean downloading = false;

    /**
     * Set when dialog 0 or 1 opens, and cleared when one of their buttons is pressed.
     */
    boolean updateDialogShowing = false;

    /**
     * Created without a Looper argument, so it binds to the thread that constructs the activity.
     * sendMessage can then be called from any thread while the dialog work runs on that thread's
     * looper.
     */
    public Handler messageHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Download started: the plain loading dialog is closed, and arg1 becomes the
                // progress bar maximum.
                case 0:
                    downloading = true;
                    dismissLoadingDialog();
                    downloadProgressDialog = new ProgressDialog(BaseActivity.this);
                    downloadProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    downloadProgressDialog.setTitle("下载中");
                    downloadProgressDialog.setIndeterminate(false);
                    downloadProgressDialog.setCancelable(false);
                    downloadProgressDialog.setMax(msg.arg1);
                    downloadProgressDialog.setProgress(0);

                    try {
                        downloadProgressDialog.show();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    break;
                case 1:
                    // Download finished: isApkDownloaded is given the md5 stored by
                    // onUpdateResponse, and if it does not accept the file, dialog 5 offers a
                    // retry.
                    downloading = false;
                    if (downloadProgressDialog != null && downloadProgressDialog.isShowing()) {
                        downloadProgressDialog.cancel();
                    }
                    if (sessionManager.isApkDownloaded(md5)) {
                        sessionManager.installApk(BaseActivity.this);
                    } else {
                        try {
                            showUpdateDialog(5);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 2:
                    // arg1 is the progress within the maximum set by what 0. A what 0 message must
                    // come first; otherwise downloadProgressDialog is null and this throws.
                    downloadProgressDialog.setProgress(msg.arg1);
                    break;
                case 3:
                    // Download failed: both dialogs are closed. A forced update gets dialog 3,
                    // whose cancel button clears the session, and any other update gets dialog 4.
                    downloading = false;
                    if (downloadProgressDialog != null && downloadProgressDialog.isShowing()) {
                        downloadProgressDialog.cancel();
                    }
                    dismissLoadingDialog();
                    try {
                        if (forceUpdate) {
                            showUpdateDialog(3);
                        } else {
                            showUpdateDialog(4);
                        }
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
     * When set, onUpdateResponse shows a dialog even if no update is needed; dialog 2 clears it,
     * so the newest-version message appears once per check.
     */
    protected boolean showNewestDialog;

    /**
     * From the update response; it is passed both to the download and to the completion check in
     * handler case 1.
     */
    String md5;

    /**
     * Wraps what and arg1 in a new Message and queues it on messageHandler; for example,
     * sendMessage(2, 40) moves the progress bar to 40.
     */
    public void sendMessage(int what, int arg1) {
        Message message = new Message();
        message.what = what;
        message.arg1 = arg1;
        messageHandler.sendMessage(message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionManager = new ApiClient(this);
    }

    /**
     * Observer callback with no behaviour here; subclasses override it to react to notifications.
     */
    @Override
    public void update(Observable observable, Object data) {

    }

    @Override
    public void onNetworkError(int id, int code) {
        // Only codes -2 and -3 produce a toast, and any other code is ignored.
        StringBuffer msg = new StringBuffer();
        switch (code) {
            case -2:
                CommonUtil.showToast(
                        BaseActivity.this,
                        msg.append(BaseActivity.this.getApplicationContext().getString(
                                R.string.net_error)).toString());
                break;
            case -3:
                CommonUtil.showToast(
                        BaseActivity.this,
                        msg.append(BaseActivity.this.getApplicationContext().getString(
                                R.string.data_error)).toString());
                break;
            default:
                break;
        }
    }

    @Override
    public void handleFailures(int id, ResHeader res) {
        // Only the first failure's code is examined; an empty list leaves errorCode at -1, and
        // nothing is shown.
        List<Failure> failList = res.getFailures();
        int errorCode = -1;
        if (0 < failList.size()) {
            Failure f = failList.get(0);
            errorCode = f.getCode();
        }
        if (errorCode != -1) {
            switch (errorCode) {

            // session失效，需要让用户重新登录。
                case 8206:
                    // The session is cleared, then LoginView is started and this activity
                    // finished, so back navigation does not return here.
                    CommonUtil.showToast(this, getString(R.string.relogin));
                    UmbrellaApplication.getInstance().clearSession();
                    Intent intent = new Intent();
                    intent.setClass(getApplicationContext(), LoginView.class);
                    startActivity(intent);
                    this.finish();
                    break;

                // 系统错误，提示时附带错误码
                case 8416:
                case 8417:
                case 8418:
                case 8419:
                case 8601:
                    // The code is appended after '#'; for example, 8417 shows the system error
                    // text followed by "#8417". The default branch formats unknown codes the same
                    // way.
                    CommonUtil.showToast(this, getString(R.string.system_errror) + "#" + errorCode);
                    break;

                case 901913:
                    CommonUtil.showToast(this, getString(R.string.err_901913));
                    break;

                case 901914:
                    CommonUtil.showToast(this, getString(R.string.err_901914));
                    break;

                default:
                    CommonUtil.showToast(this, getString(R.string.system_errror) + "#" + errorCode);
                    break;
            }
        }
    }

    @Override
    public void onResponseSuccess(int id, Object obj) {
    }

    /**
     * show() runs before setContentView, so the custom layout replaces the content the
     * ProgressDialog sets up when it is first shown. The layout is applied twice, first by
     * resource id and then as an inflated view, and the second replaces the first. On failure this
     * returns null, which callers store in loadingDialog and dismissLoadingDialog tolerates.
     */
    public ProgressDialog showLoadingDialog(Context c) {
        try {
            loadingDialog = new ProgressDialog(c);
            loadingDialog.show();
            loadingDialog.getWindow().setContentView(R.layout.loading);
            View view = LayoutInflater.from(c).inflate(R.layout.loading, null);
            loadingDialog.getWindow().setContentView(view);
            return loadingDialog;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same steps as showLoadingDialog, using the loading1 layout.
     */
    public ProgressDialog showSimpleLoadingDialog(Context c) {
        try {
            loadingDialog = new ProgressDialog(c);
            loadingDialog.show();
            loadingDialog.getWindow().setContentView(R.layout.loading1);
            View view = LayoutInflater.from(c).inflate(R.layout.loading1, null);
            loadingDialog.getWindow().setContentView(view);
            return loadingDialog;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same steps as showLoadingDialog, using the updateloading layout.
     */
    public ProgressDialog showUpdateLoadingDialog(Context c) {
        try {
            loadingDialog = new ProgressDialog(c);
            loadingDialog.show();
            loadingDialog.getWindow().setContentView(R.layout.updateloading);
            View view = LayoutInflater.from(c).inflate(R.layout.updateloading, null);
            loadingDialog.getWindow().setContentView(view);
            return loadingDialog;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onPause() {
        // Pairs with the registration in onResume, so the application keeps track of the activity
        // only while it is resumed.
        UmbrellaApplication.getInstance().unregisterActivity(this);
        super.onPause();
    }

    @Override
    public void onResume() {

        // 禁止手动横屏，暂时只支持竖屏
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            // Checked first, so portrait is requested only while a different orientation is in
            // force, and before super.onResume runs.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        super.onResume();

        // 注册当前Activity
        UmbrellaApplication.getInstance().registerActivity(this);

        // 检查session状态
        UmbrellaApplication.getInstance().checkSession();
    }

    /**
     * Removes the contents of the cache, files and databases directories, while the top
     * directories themselves stay. The databases path is fixed to the package
     * com.baidu.melvilix.ui.
     */
    protected void clearCaches() {
        String root = getCacheDir().getPath();
        // deleteDirectory2 returns early when a path is missing or is not a directory, so any
        // absent directory among the three is skipped without error.
        deleteDirectory2(root);
        root = getFilesDir().getPath();
        deleteDirectory2(root);
        root = "/data/data/com.baidu.melvilix.ui/databases/";
        deleteDirectory2(root);
    }

    // 删除文件夹和文件夹里面的文件
    public boolean deleteDirectory2(String dir) {
        // Returns true only when at least one subdirectory was found; deleting plain files alone
        // leaves it false, and a missing path returns false. For example, a cache holding "a.txt"
        // and "img/p.png" loses a.txt, then img is emptied and removed, and the result is true.
        Log.d(TAG, " deleteDirectory(String dir) " + dir);
        boolean flag = false;
        File dirFile = new File(dir);
        // 如果目录不存在或者不是文件夹，则不进行操作
        if (!(dirFile.exists()) || !(dirFile.isDirectory())) {
            return flag;
        }

        File temp = null;
        // 获取此目录下的所有文件名与目录名
        String[] fileList = dirFile.list();

        for (int i = 0; i < fileList.length; i++ ) {
            // Avoids a doubled separator when dir already ends with one, as the databases path
            // does.
            if (dir.endsWith(File.separator)) {
                // File separator：分隔符
                temp = new File(dir + fileList[i]);
            } else {
                temp = new File(dir + File.separator + fileList[i]);
            }
            if (temp.isFile()) {
                temp.delete();
                Log.d(TAG, " temp.isFile()==" + temp);
            }
            // File.delete removes a directory only when it is empty, so its contents go first.
            // deleteFolder then runs deleteDirectory2 again on the now-empty folder before
            // deleting it, and no delete result is checked.
            if (temp.isDirectory()) {
                // 先删除文件夹里面的文件
                deleteDirectory2(dir + "/" + fileList[i]);
                // 再删除空文件夹
                deleteFolder(dir + "/" + fileList[i]);
                flag = true;
            }
        }
        return flag;
    }

    /**
     * Any exception from the recursive empty or the delete is printed and swallowed.
     */
    public void deleteFolder(String filePath) {
        try {
            deleteDirectory2(filePath);
            String fileName = filePath.toString();
            File file = new File(fileName);
            file.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 强制更新视窗
     */
    protected void showForceUpdateDialog(String title, String content, String buttonText) {
        // Returns without a dialog when the activity is already finishing.
        if (this == null || this.isFinishing()) {
            return;
        }
        try {
            // The dialog is shown before its window content is replaced with force_update_dialog.
            // Both cancelling and the confirm button only dismiss it.
            final AlertDialog dialog = new AlertDialog.Builder(this).create();
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
            dialog.show();
            android.view.Window window = dialog.getWindow();
            window.setContentView(R.layout.force_update_dialog);
            TextView titleTxt = (TextView)window.findViewById(R.id.update_title_text);
            titleTxt.setText(title);
            TextView contentTxt = (TextView)window.findViewById(R.id.force_update_content_et);
            contentTxt.setText(content);
            Button instantlyCfrButton = (Button)window
                    .findViewById(R.id.force_update_instantly_confirm);
            instantlyCfrButton.setText(buttonText);
            instantlyCfrButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * which selects the variant: 0 forced update, 1 optional update, 2 already newest, 3 and 4
     * download failed with and without a forced update, 5 downloaded file rejected. Any other
     * value returns without a dialog, and every listed case ends in showDialogInActivity.
     */
    private void showUpdateDialog(int which) {
        UmbrellaDialogParameter config = new UmbrellaDialogParameter();
        switch (which) {
            case 0:
                // Only one button is set, so apart from updating, the user can only cancel, and
                // cancelling clears the session.
                updateDialogShowing = true;
                config.title = this.getString(R.string.update_title, latestVersion);
                config.content = this.getString(R.string.force_update_tip, updateDescription);
                config.setLeftButton(this.getString(R.string.update_instantly),
                        new UmbrellaDialogOnClickListener() {

                            @Override
                            public void onClick(int which, Object data) {
                                updateDialogShowing = false;
                                showDefaultLoadingDialog();
                                startDownload();
                            }
                        });
                config.setOnCancelListener(new UmbrellaDialogOnCancelListener() {

                    @Override
                    public void onCancel(Object data) {
                        UmbrellaApplication.getInstance().clearSession();

                    }

                });
                break;
            case 1:
                // The "later" button saves the device id and this version through ApiClient; the
                // "update" button starts the download and saves an empty device id.
                updateDialogShowing = true;
                config.title = this.getString(R.string.update_title, latestVersion);
                config.content = updateDescription;
                config.setLeftButton(this.getString(R.string.no_instantly),
                        new UmbrellaDialogOnClickListener() {

                            @Override
                            public void onClick(int which, Object data) {
                                sessionManager.saveDeviceId(MobileUtil.getDeviceId(BaseActivity.this));
                                sessionManager.saveVersion(latestVersion);
                                updateDialogShowing = false;
                            }
                        });
                config.setRightButton(this.getString(R.string.update_instantly),
                        new UmbrellaDialogOnClickListener() {

                            @Override
                            public void onClick(int which, Object data) {
                                updateDialogShowing = false;
                                showDefaultLoadingDialog();
                                startDownload();
                                sessionManager.saveDeviceId("");
                            }
                        });
                break;
            case 2:
                // Consumed here, so a second call with 2 shows nothing until a caller sets the
                // flag again.
                if (showNewestDialog) {
                    showNewestDialog = false;
                    config.title = this.getString(R.string.already_newest_version);
                    config.content = this.getString(R.string.already_newest_version_dialog_content,
                            latestVersion);
                    config.setLeftButton(this.getString(R.string.return_advice),
                            new UmbrellaDialogOnClickListener() {

                                @Override
                                public void onClick(int which, Object data) {
                                    Intent adviceIntent = new Intent(BaseActivity.this,
                                            AdviceEditActivity.class);
                                    adviceIntent.putExtra("position_advice", 2);
                                    startActivity(adviceIntent);
                                }
                            });
                    config.setRightButton(this.getString(R.string.message_dialog_btn_cancel),
                            null);
                }
                break;
            case 3:
                // The dialog cannot be cancelled. The cancel button clears the session, and
                // confirm retries with the same URL and md5.
                config.cancelable = false;
                config.title = this.getString(R.string.cache_title_dialog);
                config.content = this.getString(R.string.new_app_download_failed);
                config.setLeftButton(this.getString(R.string.cancle), new UmbrellaDialogOnClickListener() {

                    @Override
                    public void onClick(int which, Object data) {
                        UmbrellaApplication.getInstance().clearSession();

                    }
                });
                config.setRightButton(this.getString(R.string.commit), new UmbrellaDialogOnClickListener() {

                    @Override
                    public void onClick(int which, Object data) {
                        showDefaultLoadingDialog();
                        startDownload();
                    }
                });
                break;
            case 4:
                config.title = this.getString(R.string.cache_title_dialog);
                config.content = this.getString(R.string.new_app_download_failed);
                // A null listener means the cancel button only closes the dialog.
                config.setLeftButton(this.getString(R.string.cancle), null);
                config.setRightButton(this.getString(R.string.commit), new UmbrellaDialogOnClickListener() {

                    @Override
                    public void onClick(int which, Object data) {
                        showDefaultLoadingDialog();
                        startDownload();
                    }
                });
                break;
            case 5:
                config.title = this.getString(R.string.cache_title_dialog);
                config.content = this.getString(R.string.new_app_downloaded_error);
                // When the update is forced, this mirrors dialog 3; otherwise it mirrors dialog 4.
                if (forceUpdate) {
                    config.cancelable = false;
                    config.setLeftButton(this.getString(R.string.cancle),
                            new UmbrellaDialogOnClickListener() {

                                @Override
                                public void onClick(int which, Object data) {
                                    UmbrellaApplication.getInstance().clearSession();

                                }
                            });
                } else {
                    config.setLeftButton(this.getString(R.string.cancle), null);
                }
                config.setRightButton(this.getString(R.string.commit), new UmbrellaDialogOnClickListener() {

                    @Override
                    public void onClick(int which, Object data) {
                        showDefaultLoadingDialog();
                        startDownload();
                    }
                });
                break;
            default:
                return;
        }
        UmbrellaDialogManager.showDialogInActivity(BaseActivity.this, config);
    }

    /**
     * requestId doubles as the dialog selector; for example, requestId 1 with isNeedUpdate true
     * shows the optional update dialog. All fields are stored before the dialog opens, because its
     * buttons and later handler messages read them. Any exception, including one from a null
     * response, is printed and swallowed.
     */
    public void onUpdateResponse(int requestId, UpdateSoftResponse responseObj) {
        try {
            latestVersion = responseObj.getVersion();
            updateDescription = responseObj.getContent();
            downloadUrl = responseObj.getDownloadUrl();
            md5 = responseObj.getMd5();
            forceUpdate = responseObj.isForced();
            if (responseObj.isNeedUpdate() || showNewestDialog) {
                showUpdateDialog(requestId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startDownload() {
        // Uses the URL and md5 from the last update response, along with this activity.
        sessionManager.startDownload(downloadUrl, this, md5);
    }

    public void showDefaultLoadingDialog() {
        // Stores whatever showLoadingDialog returns, which may be null.
        loadingDialog = showLoadingDialog(this);
    }

    public void showUpdateLoadingDialogDefault() {
        loadingDialog = showUpdateLoadingDialog(this);
    }

    /**
     * Works when no dialog exists or one is already closed, and it prints rather than throws any
     * exception from dismiss.
     */
    public void dismissLoadingDialog() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

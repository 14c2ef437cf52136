/*
 * Shows a debug landing page that either opens a deep link into another app or downloads an APK
 * and installs it, chosen by the boolean extra read in parseIntent. onCreate fills the sample text
 * views and wires the middle view's click to an ACTION_VIEW intent or to a storage-permission
 * request that leads to startDownload. startDownload prepares a file in the "ocpc" external files
 * directory, posts a progress notification and passes url and apkPath to FileDownload.
 * progressCallback and downloadListener then update the shared notifyWrapper, notifyConfig and
 * downloading fields. On success the install runs at once, or after the unknown-sources settings
 * screen returns through onActivityResult.
 */
package com.baidu.umbrella.zxing.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.securitycenter.utils.UIThreadDispatcher;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.commonlib.util.FileDownload;
import com.baidu.commonlib.util.NotifyWrapper;
import com.baidu.commonlib.util.permission.Func;
import com.baidu.commonlib.util.permission.PermissionUtil;
import com.baidu.mainuilib.R;
import com.baidu.wolf.sdk.common.log.DebugLog;
import com.baidu.wolf.sdk.common.util.ToastUtil;
import com.baidu.wolf.sdk.pubinter.httpproxy.HttpAsyncListener;
import com.baidu.wolf.sdk.pubinter.httpproxy.IProgressCallback;

import java.io.File;
import java.util.List;

import app.presenters.ActionCallbackPresenter;

public class OcpcApiDebugLandingPageActivity extends UmbrellaBaseActiviy {
    /**
     * Intent extra keys read by parseIntent: the target address, the download-mode flag and the
     * token passed to sendActionCallback.
     */
    public static final String URL_EXTRA = "url_flag";
    public static final String IS_DOWNLOAD_EXTRA = "is_download_flag";
    public static final String TOKEN_EXTRA = "token_flag";
    public static final String APK_SUFFIX = ".apk";

    /**
     * Request code for the unknown-sources settings screen, matched again in onActivityResult.
     */
    public static final int INSTALL_PERMISSION_REQUEST_CODE = 2;
    /**
     * Created in showDownloadNotification; the progress and download callbacks use it and
     * notifyConfig, so both must exist before FileDownload starts reporting.
     */
    public NotifyWrapper notifyWrapper;
    public NotifyWrapper.Config notifyConfig;
    public boolean downloadMode;
    /**
     * 当下载模式时，是下载地址
     * 当非下载模式时，是deepLink至应用的地址
     */
    public String url;
    /**
     * Set just before startBackgroundDownload and read by both install paths, in onSuccess and in
     * onActivityResult.
     */
    public String apkPath;
    /**
     * Kept so onRequestPermissionsResult can forward the system's answer to the permission chain
     * built on click.
     */
    public PermissionUtil.Requester requester;
    public String token;
    public ActionCallbackPresenter netRequest;

    /**
     * Last whole percentage shown in the notification; onProgress compares against it to skip
     * repeated updates.
     */
    public int progress = 0;
    /**
     * Set when a download starts and cleared by every downloadListener callback; an existing file
     * found while it is true means a second click is refused.
     */
    public boolean downloading = false;

    public void showDownloadNotification() {
        notifyWrapper = new NotifyWrapper(this);
        notifyConfig = new NotifyWrapper.Config()
                .setTicker("下载中，请稍等")
                .setTitle("应用下载")
                .setContent("正在下载")
                .setProgress(100, 0, false)
                .setWhen(System.currentTimeMillis())
                .setPriority(2)
                .setEnableLights(true)
                .setEnableSound(false)
                .setOngoing(false)
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.notifaction_logo_32)
                .setNotifyId(100000)
                .setChannelId("fc_update_down_channel")
                .setChannelName("下载提醒");
        notifyWrapper.notify(notifyConfig);
    }

    public final void startDownload() {
        // Only addresses starting with "http" are accepted here, so a deep-link style address in
        // download mode is rejected with a toast.
        if (!url.startsWith("http")) {
            ConstantFunctions.setToastMessage(this, "下载地址有误,请检查");
            return;
        }
        String apkName = Uri.parse(url).getLastPathSegment();
        if (!TextUtils.isEmpty(apkName)) {
            if (!apkName.endsWith(APK_SUFFIX)) {
                apkName = apkName + APK_SUFFIX;
            }
        }
        String path = "";
        try {
            // External app storage is used when it is mounted or not removable; otherwise path
            // stays empty and the check below closes the page.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ||
                    !Environment.isExternalStorageRemovable()) {
                path = getExternalFilesDir("ocpc").getAbsolutePath() + "/" + apkName;
            } else {
                path = "";
            }
        } catch (Exception e) {
            // If anything in the try throws, the same ocpc location is built by hand under
            // Android/data/<package name>.
            path = Environment.getExternalStorageDirectory().getPath() + "/Android/data/"
                    + getPackageName() + "/ocpc/" + apkName;
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(path)) {
            ToastUtil.showToast(this, "下载路径为空，下载失败！");
            finish();
            return;
        }
        File objFile = new File(path);
        // A new file is created empty and the download is marked as running.
        if (!objFile.exists()) {
            try {
                objFile.createNewFile();
                downloading = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // An existing file while downloading is true means a download is already in progress,
            // so only a toast is shown.
            if (downloading) {
                ToastUtil.showToast(this, "后台已开始下载，请耐心等候！");
                return;
            }
            // Otherwise the leftover file is deleted and recreated so the new download starts from
            // an empty file.
            downloading = true;
            try {
                objFile.delete();
                objFile.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (TextUtils.isEmpty(objFile.getAbsolutePath())) {
            ToastUtil.showToast(this, "下载路径为空，下载失败！");
            finish();
            return;
        }
        // The notification is posted before the download starts so the callbacks find notifyConfig
        // already set.
        showDownloadNotification();
        DebugLog.d("url=" + url + ", path=" + objFile.getAbsolutePath());
        apkPath = objFile.getAbsolutePath();
        startBackgroundDownload();
    }

    public IProgressCallback progressCallback = new IProgressCallback() {
        @Override
        public void onProgress(int id, Object obj, long transfer, long total) {
            // Percentage by integer division: transfer 512 of total 2048 gives 25, and 2047 of
            // 2048 gives 99.
            int newProgress = (int) (transfer * 100 / total);
            if (newProgress == progress) {
                return;
            }
            progress = newProgress;
            notifyConfig.setProgress(100, progress, false);
            // At 100 the text changes to "about to finish"; onSuccess then removes the
            // notification.
            if (progress == 100) {
                notifyConfig.setContent("即将下载完成");
            }
            notifyWrapper.notify(notifyConfig);
        }
    };

    public HttpAsyncListener downloadListener = new HttpAsyncListener() {
        @Override
        public void onSuccess(int id, Object obj, Object result) {
            // Uses the same notification id set in showDownloadNotification, so the progress
            // notification is removed.
            notifyWrapper.cancel(100000);
            downloading = false;
            Utils.statEvent(getApplicationContext(), getString(R.string.ocpc_statistics_scan_appdownload_success));
            // Without install permission the settings screen opens, and installation continues in
            // onActivityResult.
            if (!getPackageManager().canRequestPackageInstalls()) {
                openUnknownSourcesSettings();
            } else {
                Utils.installAPK(getBaseContext(), apkPath);
            }
        }

        @Override
        public void onException(int id, Object obj, int errCode) {
            DebugLog.d("downLoadOCPCApk onException");
            // Failure resets the notification's progress values and text but keeps it shown,
            // unlike onSuccess, which cancels it.
            notifyConfig.setProgress(0, 0, false);
            notifyConfig.setContent("下载失败");
            notifyWrapper.notify(notifyConfig);
            downloading = false;
            // The toast is posted through UIThreadDispatcher instead of being shown directly.
            UIThreadDispatcher.dispatch(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast(getBaseContext(), "下载失败！");
                }
            });
        }

        @Override
        public void onError(int id, Object obj, Object result) {
            DebugLog.d("downLoadOCPCApk onError");
            notifyConfig.setProgress(0, 0, false);
            notifyConfig.setContent("下载失败");
            notifyWrapper.notify(notifyConfig);
            downloading = false;
            // Same failure handling as onException: the notification shows the failure and the
            // flag is cleared.
            UIThreadDispatcher.dispatch(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast(getBaseContext(), "下载失败！");
                }
            });
        }
    };

    public final void startBackgroundDownload() {
        ToastUtil.showToast(this, "后台下载中...");
        // FileDownload writes the content at url into apkPath and reports through progressCallback
        // and downloadListener.
        FileDownload.getInstance().downloadFile(url, apkPath, progressCallback, downloadListener);
    }

    public final void openUnknownSourcesSettings() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        // The "package:" URI opens this app's own entry in the unknown-app-sources screen.
        Uri uri = Uri.parse("package:" + getPackageName());
        intent.setData(uri);
        startActivityForResult(intent, INSTALL_PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from that screen goes on; permission is checked again, and if it is
        // still missing a hint toast replaces the install.
        if (RESULT_OK == resultCode && INSTALL_PERMISSION_REQUEST_CODE == requestCode) {
            if (!getPackageManager().canRequestPackageInstalls()) {
                ToastUtil.showToast(this, getString(R.string.auto_install_apk_reject_permission_hint));
                return;
            }
            Utils.installAPK(getBaseContext(), apkPath);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_btq_landing_page);
        // Must run before the stat event and text setup below, which all read downloadMode.
        parseIntent();
        Utils.statEvent(this, downloadMode ? "进入下载联调测试页面" : "进入调起联调测试页面");
        setTitleText("测试联调");
        setLeftButtonDrawable(com.baidu.commonlib.R.drawable.topbar_arrow_return_selector);
        // Each section container holds a child with the same id ocpc_first_txt, so it is looked up
        // inside each container.
        TextView first = findViewById(R.id.ocpc_first).findViewById(R.id.ocpc_first_txt);
        applyTitleText(first);
        TextView third = findViewById(R.id.ocpc_third).findViewById(R.id.ocpc_first_txt);
        applyTitleText(third);
        TextView fourth = findViewById(R.id.ocpc_fourth).findViewById(R.id.ocpc_first_txt);
        applyTitleText(fourth);
        TextView fifth = findViewById(R.id.ocpc_fifth).findViewById(R.id.ocpc_first_txt);
        applyTitleText(fifth);
        TextView sixth = findViewById(R.id.ocpc_sixth).findViewById(R.id.ocpc_first_txt);
        applyTitleText(sixth);
        View middle = findViewById(R.id.middle);
        TextView middleTitle = middle.findViewById(R.id.ocpc_middle_title);
        middleTitle.setText(downloadMode ? "应用下载测试专用样式，应用下载测试专用应用下载测试" : "应用调起测试专用样式，应用调起测试专用应用调起测试");
        TextView button = middle.findViewById(R.id.open_app);
        button.setText(downloadMode ? "下载APP" : "打开APP");
        middle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no url the user is told to install the app by hand, and no action callback
                // is sent.
                if (TextUtils.isEmpty(url)) {
                    ToastUtil.showToast(OcpcApiDebugLandingPageActivity.this,
                            "请在手机上自行下载本次联调的应用，并进行激活!");
                    return;
                }
                Utils.statEvent(OcpcApiDebugLandingPageActivity.this, downloadMode ?
                        "下载联调测试页面-点击下载" : "调起联调测试页面-点击调起");
                // Outside download mode the url is treated as a deep link; if no app can handle
                // it, the exception is caught and a toast shows the url.
                if (!downloadMode) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showToast(OcpcApiDebugLandingPageActivity.this,
                                "APP未安装或deepLinkUrl有误: " + url);
                    }
                } else {
                    // Download mode asks for both storage permissions, and startDownload runs only
                    // once all are granted.
                    requester = PermissionUtil.with(OcpcApiDebugLandingPageActivity.this)
                            .request(Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .onAllGranted(new Func.Func1() {
                                @Override
                                public void call() {
                                    startDownload();
                                }
                            })
                            .onItemDenied(new Func.Func3() {
                                @Override
                                public void call(List<String> permissions) {
                                    if (EmptyUtils.notEmpty(permissions)) {
                                        OcpcApiDebugLandingPageActivity.this.setToastMessage("当前无\"存储\"权限，请授权后重试");
                                    }
                                }
                            })
                            .apply();
                }
                // Action code 2 is sent on every click that has a url, right after the branch,
                // without waiting for the permission result or the deep link outcome.
                netRequest.sendActionCallback(token, 2);
            }
        });
        // Created here in onCreate; the click listener above uses it only once a click happens.
        netRequest = new ActionCallbackPresenter(new NetCallBack<Object>() {
            @Override
            public void onReceivedData(Object object) {
                //do nothing
            }

            @Override
            public void onReceivedDataFailed(long status) {
                //do nothing
            }
        });
        // Action code 3 is sent once on entering the page; both result callbacks ignore the
        // response.
        netRequest.sendActionCallback(token, 3);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // requester stays null until the first download click, so earlier permission results are
        // only passed to the base class.
        if (requester != null) {
            requester.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onTitlebarLeftButtonClick(View v) {
        super.onTitlebarLeftButtonClick(v);
        finish();
    }

    public final void parseIntent() {
        Intent intent = getIntent();
        // Without an intent the defaults stay: downloadMode false, url and token null.
        if (intent != null) {
            downloadMode = intent.getBooleanExtra(IS_DOWNLOAD_EXTRA, false);
            url = intent.getStringExtra(URL_EXTRA);
            token = intent.getStringExtra(TOKEN_EXTRA);
        }
    }

    public final void applyTitleText(TextView view) {
        // A null view, when a container lacks the text child, is skipped.
        if (view == null) {
            return;
        }
        view.setText(downloadMode ? "搜索推广标题文字内容示意搜索推广内容标题文字" :
                "信息流标题文字内容示意信息流内容标题文字");
    }
}

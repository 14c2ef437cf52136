/*
 * Shows a PDF inside a WebView, either from an http(s) link or from a file path on the device, as
 * chosen by the intent's open-type extra. parseIntent checks the intent, then asks for storage
 * permissions through permissionRequester. Once they are granted it either loads the local file or
 * calls downloadPdf. downloadPdf reuses a file already in the pdf folder, or queues a download
 * with the system DownloadManager and registers downloadReceiver. When the download completes, the
 * receiver loads the saved file. Every load goes through loadLocalFile, which passes the file URL
 * to an HTML page in the app assets.
 */
package com.baidu.melvilix.mobile.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.commonlib.util.permission.Func;
import com.baidu.commonlib.util.permission.PermissionUtil;
import com.baidu.fengchaolib.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.MalformedURLException;

/**
 * @description 通用PDF查看器
 */
public class PDFWebViewActivity extends UmbrellaBaseActiviy {

    /**
     * 网络打开还是本地打开
     */
    public static final String OPEN_TYPE_KEY = "open_type";
    /**
     * Package whose enabled state is checked before downloading, and whose settings page is opened
     * if it is disabled.
     */
    public static final String DOWNLOADS_PROVIDER_PACKAGE = "com.android.providers.downloads";

    public static final String PDF_SUBDIR = "/pdf/";

    /**
     * Computed once, when the activity is built; downloaded files are stored and looked up here by
     * the last path segment of pdfUri.
     */
    public final String pdfDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + PDF_SUBDIR;

    public Uri pdfUri;
    public WebView webView;

    /**
     * Becomes true only after downloadReceiver has been registered, so onDestroy uses it to decide
     * whether to unregister.
     */
    public boolean downloading = false;
    public DownloadManager downloadManager;
    public long downloadId;

    public PermissionUtil.Requester permissionRequester;
    /**
     * Registered for ACTION_DOWNLOAD_COMPLETE. It looks up the download by downloadId and then
     * loads the file from the pdf folder under the name downloadPdf used.
     */
    public BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Needs the same non-empty last segment that downloadPdf used as the file name, or the
            // saved file could not be found.
            if (downloadManager != null && pdfUri != null && !TextUtils.isEmpty(pdfUri.getLastPathSegment())) {
                // The waiting dialog is hidden on any completion broadcast, before the status is
                // read, so it also closes on failure.
                hideWaitingDialog();
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(downloadId);
                Cursor c = downloadManager.query(query);
                if (c != null && c.moveToFirst()) {
                    int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    switch (status) {
                        // Statuses other than successful or failed do nothing, leaving the page
                        // blank.
                        case DownloadManager.STATUS_SUCCESSFUL:
                            File pdf = new File(pdfDirPath, pdfUri.getLastPathSegment());
                            if (pdf.exists()) {
                                loadLocalFile(pdf);
                            }
                            break;
                        case DownloadManager.STATUS_FAILED:
                            ConstantFunctions.setToastMessage(
                                    DataManager.getInstance().getContext(), "该文件下载失败,请重试!");
                            break;
                        default:
                            break;
                    }
                }
                if (c != null) {
                    c.close();
                }

            }
        }
    };

    /**
     * 读取Uri内容
     */
    public static String readUriAsString(Context context, Uri uriData) {
        String result = "";
        try {
            ContentResolver resolver = context.getContentResolver();
            InputStream stream = resolver.openInputStream(uriData);
            if (stream != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int length = 0;
                while ((length = stream.read(buffer)) != -1) {
                    out.write(buffer, 0, length);
                }
                result = out.toString();
                stream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }

    /**
     * Needs pdfUri to be set. For a URI whose path ends in "/docs/a.pdf", the target is pdfDirPath
     * + "a.pdf", and an existing copy is shown without downloading again.
     */
    public final void downloadPdf() {
        File pdf = new File(pdfDirPath, pdfUri.getLastPathSegment());
        if (pdf.exists()) {
            loadLocalFile(pdf);
        } else {
            DownloadManager.Request request = new DownloadManager.Request(pdfUri);
            // Writes to the same "/pdf/" folder under external storage that pdfDirPath points at,
            // so the receiver and later calls find the file there.
            request.setDestinationInExternalPublicDir(PDF_SUBDIR, pdfUri.getLastPathSegment());
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
            downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            try {
                // If enqueue throws, the method returns before the dialog, the receiver and the
                // downloading flag are set up.
                downloadId = downloadManager.enqueue(request);
            } catch (Exception e) {
                e.printStackTrace();
                ConstantFunctions.setToastMessage(
                        DataManager.getInstance().getContext(), "该文件下载失败,请重试!");
                return;
            }
            showWaitingDialog();
            // The receiver is registered only after a successful enqueue, and downloading is set
            // right after, so it is unregistered exactly when it was registered.
            registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            downloading = true;
        }
    }

    // 通过asset中的pdf_index.html打开本地文件
    public final void loadLocalFile(File path) {
        try {
            // The file's file: URL is appended as the query string of the asset page. If the URL
            // cannot be built, the error is only printed and nothing loads.
            webView.loadUrl("file:///android_asset/pdf_index.html?" + path.toURI().toURL());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the URI's content, read as text, straight into the WebView with a PDF MIME type.
     */
    public final void loadPdfData(Uri pdfUri) {
        try {
            String pdfData = readUriAsString(this, pdfUri);
            webView.loadData(pdfData, "application/pdf", "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * JavaScript and file access from file URLs are turned on so the asset page can run and read
     * the local PDF. Universal access from file URLs stays off.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public final void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(true);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setDisplayZoomControls(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A file: URL outside android_asset is consumed without loading. Any other URL,
                // including the asset page, is loaded in this same WebView.
                if (url != null && url.toLowerCase().startsWith("file:")
                        && !url.startsWith("file:///android_asset/")) {
                    return true;
                }
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initWebView has to run before parseIntent, because the permission callbacks may load a
        // file into the WebView at once.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pdf_webview_activity);
        webView = (WebView) findViewById(R.id.pdf_webview);
        setTitle();
        initWebView();
        parseIntent();
        Utils.statEvent2(this, "进入PDF查看页");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering a receiver that was never registered would throw, so the flag guards the
        // call.
        if (downloading) {
            unregisterReceiver(downloadReceiver);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards results to the current requester so its onAllGranted callback can run.
        if (permissionRequester != null) {
            permissionRequester.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onTitlebarLeftButtonClick(View v) {
        super.onTitlebarLeftButtonClick(v);
        finish();
    }

    public final void parseIntent() {
        Intent intent = getIntent();
        if (null != intent) {
            // An open type of 0, which is also the value when the extra is missing, means download
            // from the network; any other value means open a local path.
            long openType = intent.getLongExtra(OPEN_TYPE_KEY, 0);
            Uri pdfUri = intent.getData();
            intent.getType();
            if (null == pdfUri) {
                finish();
            } else if (openType == 0) {
                // The scheme test is a substring check, so both "http" and "https" pass. A missing
                // last segment is rejected because it becomes the file name.
                if (pdfUri.getLastPathSegment() == null || pdfUri.getScheme() == null || !pdfUri.getScheme().contains("http")) {
                    ConstantFunctions.setToastMessage(DataManager.getInstance().getContext(), R.string.no_data);
                    finish();
                    return;
                }

                // If the lookup throws, setting stays 0, which is not one of the disabled states,
                // so the download path goes on.
                int setting = 0;
                try {
                    setting = getPackageManager().getApplicationEnabledSetting(DOWNLOADS_PROVIDER_PACKAGE);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // If the system downloader is disabled, the user is sent to its app-details screen
                // and this activity closes.
                if (setting == PackageManager.COMPONENT_ENABLED_STATE_DISABLED ||
                        setting == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER ||
                        setting == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED) {

                    try {
                        ConstantFunctions.setToastMessage(getApplicationContext(), R.string.system_downloader_start);
                        Intent downloadSettingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        downloadSettingsIntent.setData(Uri.parse("package:" + DOWNLOADS_PROVIDER_PACKAGE));
                        startActivity(downloadSettingsIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    finish();
                    return;
                }
                // The field is assigned only after validation, because downloadPdf and
                // downloadReceiver both read it.
                this.pdfUri = pdfUri;
                permissionRequester = PermissionUtil.with(this)
                        .request(Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .onAllGranted(new Func.Func1() {
                            @Override
                            public void call() {
                                downloadPdf();
                            }
                        })
                        .apply();

            } else {
                this.pdfUri = pdfUri;
                String path = pdfUri.getPath();
                // A path starting with "/swan_external" is remapped under the external storage
                // root, for example "/swan_external/x/a.pdf" becomes "<external root>/x/a.pdf".
                if (path.startsWith("/swan_external")) {
                    path = path.substring("/swan_external".length());
                    path = Environment.getExternalStorageDirectory().getAbsolutePath() + path;
                }
                final File pdf = new File(path);
                // Existence is checked before asking for permissions, so a missing file closes the
                // activity straight away.
                if (!pdf.exists()) {
                    ConstantFunctions.setToastMessage(
                            DataManager.getInstance().getContext(), "文件不存在");
                    finish();
                    return;
                }

                permissionRequester = PermissionUtil.with(this)
                        .request(Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .onAllGranted(new Func.Func1() {
                            @Override
                            public void call() {
                                loadLocalFile(pdf);
                            }
                        }).apply();
            }
        } else {
            finish();
        }
    }

    /**
     * Sets the title bar text and the back-arrow drawable; onTitlebarLeftButtonClick closes the
     * activity.
     */
    public final void setTitle() {
        getTitleContext();
        setTitle(R.string.receipt_ele);
        setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
    }
}

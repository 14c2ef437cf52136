/*
 * Shows a PDF named by an http or https URI in the launching intent. If a file with the URI's last
 * path segment already exists in the external-storage pdf directory, it is shown at once.
 * Otherwise the system DownloadManager fetches it into that directory, and downloadReceiver shows
 * it when the download finishes. handleIntent, called from onCreate, sets dataUri, downloadManager
 * and downloadId, which the receiver reads. The receiver is registered only after a successful
 * enqueue, and receiverRegistered tells onDestroy whether to unregister it.
 */
package com.baidu.fengchao.mobile.ui;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.fengchaolib.R;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.b.a_2;
import com.github.barteksc.pdfviewer.b.c;
import com.github.barteksc.pdfviewer.b.d;

import java.io.File;
import java.io.IOException;

public class PDFActivity extends UmbrellaBaseActiviy {

    /**
     * setDestinationInExternalPublicDir resolves this name against the external storage root, so a
     * download lands at pdfDirPath plus the last path segment, where the receiver looks for it.
     */
    private static final String PDF_DIR_NAME = "/pdf/";
    private static final String DOWNLOADS_PACKAGE = "com.android.providers.downloads";
    private Uri dataUri;
    private PDFView pdfView;
    /**
     * With the storage root at /storage/emulated/0, this is /storage/emulated/0/pdf/.
     */
    final String pdfDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + PDF_DIR_NAME;
    private DownloadManager downloadManager;
    private long downloadId;
    private boolean receiverRegistered = false;


    /**
     * Registered for ACTION_DOWNLOAD_COMPLETE in handleIntent. It hides the waiting dialog on
     * every broadcast that passes the guard, whatever the status.
     */
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (downloadManager != null && (dataUri != null && !TextUtils.isEmpty(dataUri.getLastPathSegment()))) {
                hideWaitingDialog();
                DownloadManager.Query query = new DownloadManager.Query();
                // The status comes from a query on the id saved at enqueue time, not from the
                // broadcast intent.
                query.setFilterById(downloadId);
                Cursor cursor = downloadManager.query(query);
                if (cursor != null && cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                    int status = cursor.getInt(columnIndex);

                    // Only failure (toast) and success (display) do anything; the other states
                    // leave the screen as it is.
                    switch (status) {
                        case DownloadManager.STATUS_FAILED:
                            ConstantFunctions.setToastMessage(DataManager.getInstance().getContext(), "该文件下载失败,请重试!");
                            break;
                        case DownloadManager.STATUS_PAUSED:
                            break;
                        case DownloadManager.STATUS_PENDING:
                            break;
                        case DownloadManager.STATUS_RUNNING:
                            break;
                        case DownloadManager.STATUS_SUCCESSFUL:
                            File pdfFile = new File(pdfDirPath, dataUri.getLastPathSegment());
                            // The file is displayed only if it is really at the path the download
                            // was sent to.
                            if (pdfFile.exists()) {
                                showPdf(pdfFile);
                            }
                            break;
                    }
                }
                // The cursor is closed whether or not it had a row.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pdf_activity);
        pdfView = (PDFView) findViewById(R.id.pdf_view);
        initTitleBar();
        handleIntent();
    }

    private void initTitleBar() {
        getTitleContext();
        setTitle(R.string.receipt_ele);
        setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
    }

    @Override
    public void onTitlebarLeftButtonClick(View view) {
        super.onTitlebarLeftButtonClick(view);
        finish();
    }

    private void handleIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }

        Uri data = intent.getData();
        // A missing path segment or a scheme without "http" ends the screen, because the segment
        // becomes the local file name and the URI is handed to DownloadManager.
        if (data == null || data.getLastPathSegment() == null || data.getScheme() == null
                || !data.getScheme().contains("http")) {
            ConstantFunctions.setToastMessage(DataManager.getInstance().getContext(), R.string.no_data);
            finish();
            return;
        }

        // 0 is COMPONENT_ENABLED_STATE_DEFAULT, so if the lookup throws, the code goes on as if
        // the downloader were enabled.
        int status = 0;
        PackageManager pkManager = getPackageManager();
        try {
            status = pkManager.getApplicationEnabledSetting(DOWNLOADS_PACKAGE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (status == PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                || status == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
                || status == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED) {
            try {
                ConstantFunctions.setToastMessage(getApplicationContext(), R.string.system_downloader_start);
                // 打开所有的应用页，需要用户强制开启
                Intent startSysDownloader = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // Opens the app-details settings page of the system downloads provider so the user
                // can re-enable it; the activity closes either way.
                startSysDownloader.setData(Uri.parse("package:" + DOWNLOADS_PACKAGE));
                startActivity(startSysDownloader);
            } catch (Exception e) {
                e.printStackTrace();
            }
            finish();
            return;
        }


        // The file name comes from the URI, so a resolved path outside pdfDirPath is refused
        // before anything is read or downloaded.
        File pdfFile = new File(pdfDirPath, data.getLastPathSegment());
        if (!isInPdfDir(pdfFile)) {
            ConstantFunctions.setToastMessage(DataManager.getInstance().getContext(), R.string.no_data);
            finish();
            return;
        }

        // Set only after every check passes; the receiver's guard treats a null dataUri as
        // "nothing to show".
        dataUri = data;

        if (pdfFile.exists()) { // file downloaded
            showPdf(pdfFile);

        } else {
            DownloadManager.Request request = new DownloadManager.Request(data);
            request.setDestinationInExternalPublicDir(PDF_DIR_NAME, data.getLastPathSegment());
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
            downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
            try {
                // If enqueue throws, the activity finishes before the receiver is registered, so
                // onDestroy skips unregistering.
                downloadId = downloadManager.enqueue(request);
            } catch (Exception e) {
                e.printStackTrace();
                ConstantFunctions.setToastMessage(DataManager.getInstance().getContext(), "该文件下载失败,请重试!");
                finish();
                return;
            }

            showWaitingDialog();
            registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            receiverRegistered = true;

        }
    }

    private boolean isInPdfDir(File file) {
        try {
            // The trailing separator stops a sibling such as /…/pdfx/a.pdf from matching /…/pdf.
            // Canonical paths make a segment like ".." resolve to the parent first, which then
            // fails the prefix test. Any IOException counts as outside.
            String dirPath = new File(pdfDirPath).getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(dirPath);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Called both for a file already on disk and from the receiver after a successful download.
     */
    private void showPdf(File pdfFile) {
        pdfView.a(pdfFile)
                .a(0)
                .a((d) null)
                .a((c) null)
                .a((a_2) null)
                .a(true)
                .d(false)
                .a();
    }

    /**
     * 决定onDestroy中是否unregisterReceiver
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering a receiver that was never registered throws IllegalArgumentException, so
        // the flag is checked first.
        if (receiverRegistered) {
            unregisterReceiver(downloadReceiver);
        }
    }
}

/*
 * Shows one custom report file. It reads an execution id from the launching intent, asks
 * CustomReportPresenter for the file's URL, downloads that file into the app's external "report"
 * directory, and then lets the user preview it, open it in another app or share the local copy.
 * The fields fileUrl and filePath are the shared state: fileUrl is set when the presenter reply
 * arrives, and filePath is set when a download starts. The refresh icon in the title bar deletes
 * the cached file and runs the whole request again. The download callbacks post their view changes
 * through runOnUiThread.
 */
package com.baidu.umbrella.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.baidu.commonlib.businessbridge.utils.FileUtil;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBlueBaseActivity;
import com.baidu.commonlib.util.FileDownload;
import com.baidu.commonlib.util.ShareUtil;
import com.baidu.commonlib.util.UIUtils;
import com.baidu.mainuilib.R;
import com.baidu.umbrella.bean.CustomReportResponse;
import com.baidu.wolf.sdk.pubinter.httpproxy.HttpAsyncListener;
import com.baidu.wolf.sdk.pubinter.httpproxy.IProgressCallback;

import app.presenter.CustomReportPresenter;

import java.io.File;

import util.FileTypeUtil;

public class CustomReportActivity extends UmbrellaBlueBaseActivity
        implements View.OnClickListener{

    // 预览
    public final static int PREVIEW_FILE_CODE = 1;
    // 打开
    public final static int OPEN_FILE_CODE = 2;
    // 分享
    public final static int SHARE_FILE_CODE = 3;

    /**
     * Read from the "key_execution_id" extra. When it is null or empty, requestFileUrl sends no
     * query.
     */
    private String executionId;
    /**
     * Remote URL taken from the first entry of the presenter reply. It starts empty, so onClick
     * ignores taps until a reply has arrived.
     */
    private String fileUrl = "";
    // 本地文件路径
    private String filePath;

    /**
     * Created lazily on the first requestFileUrl call and reused by every refresh, so its callback
     * is built only once.
     */
    private CustomReportPresenter presenter;

    private View previewBtn;
    private View openBtn;
    private View shareBtn;
    /**
     * fileSizeText also serves as the status line: showEmpty writes messages into it, and a
     * download writes its progress and then the final size.
     */
    private TextView fileNameText, fileSizeText;
    private ImageView imageView;

    @Override
    public int getContentResId() {
        return R.layout.custom_report_activity;
    }

    @Override
    public String getTitleString() {
        return getString(R.string.custom_report_file_detail);
    }

    /**
     * Shared handler for the three action buttons. Nothing happens until a URL has been received,
     * a local path has been chosen and that file exists on disk.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (TextUtils.isEmpty(fileUrl) || TextUtils.isEmpty(filePath)) {
            return;
        }

        File file = new File(filePath);

        // filePath is assigned before the download starts, and removeFile runs when a download
        // fails, so the file's existence is checked here instead of trusting the path alone.
        if (!file.exists())
            return;

        // 预览
        if (id == R.id.preview_file_btn) {
            handleFile(PREVIEW_FILE_CODE);

            // 打开
        } else if (id == R.id.open_file_btn) {
            handleFile(OPEN_FILE_CODE);

            // 分享
        } else if (id == R.id.share_file_btn) {
            handleFile(SHARE_FILE_CODE);
        }
    }

    /**
     * The order matters: the extra must be read and the views bound before requestFileUrl, which
     * uses executionId and the text views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initIntent();
        initView();
        requestFileUrl();
    }

    private void initIntent() {
        Intent intent = getIntent();

        if (intent != null) {
            executionId = intent.getStringExtra("key_execution_id");
        }
    }

    /**
     * Binds the views and adds a 48x74 dp refresh icon to the base class's right title layout.
     */
    private void initView() {
        previewBtn = findViewById(R.id.preview_file_btn);
        previewBtn.setOnClickListener(this);
        openBtn = findViewById(R.id.open_file_btn);
        openBtn.setOnClickListener(this);
        shareBtn = findViewById(R.id.share_file_btn);
        shareBtn.setOnClickListener(this);
        imageView = findViewById(R.id.file_image);
        imageView.setOnClickListener(this);
        fileNameText = findViewById(R.id.file_name_text);
        fileSizeText = findViewById(R.id.file_size_text);

        ImageView refreshImageView = new ImageView(this);
        refreshImageView.setImageResource(R.drawable.custom_file_refresh);
        refreshImageView.setScaleType(ImageView.ScaleType.CENTER);

        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
                UIUtils.dp2px(CustomReportActivity.this, 48),
                UIUtils.dp2px(CustomReportActivity.this, 74));

        getRightLayout().addView(refreshImageView, param);
        // The whole right layout is the click target, not just the icon. Refresh resets the status
        // text and deletes the cached copy so that downloadFile cannot reuse it, then queries
        // again.
        getRightLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEmpty();
                // 删除本地缓存文件
                if (!TextUtils.isEmpty(filePath)) {
                    removeFile(filePath);
                }

                requestFileUrl();
            }
        });
    }

    // 删除本地缓存文件
    private void removeFile(String filePath) {
        // Called on refresh and after a failed download, so a leftover file is not taken as a
        // finished one by the exists check in downloadFile.
        FileUtil.delete(new File(filePath),true);
    }

    // 请求文件地址
    private void requestFileUrl() {
        // Both callback outcomes close the waiting dialog that is opened further down, before the
        // query is sent.
        if (presenter == null) {
            presenter = new CustomReportPresenter(new NetCallBack<CustomReportResponse>() {
                @Override
                public void onReceivedDataFailed(long errorCode) {
                    hideWaitingDialog();
                    showEmpty(getString(R.string.custom_report_file_url_download_error));
                }

                @Override
                public void onReceivedData(CustomReportResponse data) {
                    hideWaitingDialog();
                    // Only the first entry of data.data is used. A null reply, an empty list or a
                    // null first item falls back to the default empty text.
                    if (data != null
                            && data.data != null
                            && data.data.size() > 0
                            && data.data.get(0) != null) {
                        fileUrl = data.data.get(0).fileUrl;
                        // The name is shown before the cleaned check, so the user still sees which
                        // file is meant.
                        setFileName(fileUrl);
                        // When isCleaned is set, no download is attempted; a toast and the status
                        // text both report it.
                        if (data.data.get(0).isCleaned) {
                            ConstantFunctions.showToastInMainThread(CustomReportActivity.this, getString(R.string.custom_report_file_url_cleaned));
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showEmpty(getString(R.string.custom_report_file_url_cleaned));
                                }
                            });
                            return;
                        }
                        downloadFile(fileUrl);
                    } else {
                        showEmpty();
                    }
                }
            });
        }

        // Without an execution id the presenter is still created, but no query is sent and no
        // dialog is shown.
        if (TextUtils.isEmpty(executionId)) {
            return;
        }

        showWaitingDialog(getString(R.string.custom_report_file_downloading));
        presenter.queryCustomReport(executionId);
    }

    // 下载文件
    private void downloadFile(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        showWaitingDialog(getString(R.string.custom_report_file_downloading));

        // The name is the text after the last slash once any query string is cut off. For example,
        // "a/b/r.xlsx?t=1" gives "r.xlsx"; a URL with no slash keeps its whole text, because
        // lastIndexOf returns -1.
        String fileName = "";
        String temp = "";
        if(url.contains("?")) {
            int index = url.indexOf("?");
            temp = url.substring(0, index);
        } else {
            temp = url;
        }
        int last = temp.lastIndexOf("/");
        fileName = temp.substring(last + 1);
        if(fileName.contains("?")){
            int index = fileName.indexOf("?");
            fileName = fileName.substring(0, index);
        }

        String dir = "";
        try {
            // Prefers the app-specific external directory named "report" when storage is mounted
            // or built in. If that call throws, the same location is built by hand from the
            // storage root.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                    || !Environment.isExternalStorageRemovable()) {
                dir = getExternalFilesDir("report").getAbsolutePath();
            }
        } catch (Exception e) {
            dir = Environment.getExternalStorageDirectory().getPath() + "/Android/data/" + getPackageName() + "/report";
            e.printStackTrace();
        }
        File file = new File(dir);
        // Creates the directory tree on first use; any exception here is swallowed.
        try{
            if (!file.exists()) {
                file.mkdirs();
            }
        }catch (Exception e){

        }

        // Assigned before the download starts, so the listener, the refresh button and later
        // button taps all refer to the same file.
        filePath = dir + "/" + fileName;

        // onError and onException both delete the target file, show a toast and put the reason
        // into the status line.
        HttpAsyncListener listener = new HttpAsyncListener() {
            @Override
            public void onError(int i, Object errNum, Object obj) {
                hideWaitingDialog();
                removeFile(filePath);
                ConstantFunctions.showToastInMainThread(CustomReportActivity.this, getString(R.string.custom_report_file_download_error));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showEmpty(getString(R.string.custom_report_file_download_error));
                    }
                });
            }

            @Override
            public void onException(int i, Object e, int statusCode) {
                hideWaitingDialog();
                removeFile(filePath);
                ConstantFunctions.showToastInMainThread(CustomReportActivity.this, getString(R.string.custom_report_file_download_exception));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showEmpty(getString(R.string.custom_report_file_download_exception));
                    }
                });
            }

            @Override
            public void onSuccess(int statusCode, Object object, Object object1) {
                hideWaitingDialog();
                // A 403 that arrives through onSuccess is reported as a cleaned file, and no size
                // is shown.
                if(statusCode == 403){
                    ConstantFunctions.showToastInMainThread(CustomReportActivity.this, getString(R.string.custom_report_file_cleaned));
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showEmpty(getString(R.string.custom_report_file_cleaned));
                        }
                    });
                }else{
                    ConstantFunctions.showToastInMainThread(CustomReportActivity.this, getString(R.string.custom_report_file_download_done));
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The size is read from disk rather than from the callback arguments,
                            // and it replaces the progress text.
                            File file = new File(filePath);
                            if(file.exists()){
                                setFileSize(FileUtil.formatFileSize(FileUtil.getFileSizes(file)));
                            }
                        }
                    });
                }
            }
        };

        File f = new File(filePath);

        // An existing file with the same name is reused without any network call; refresh removes
        // it first when a new copy is wanted.
        if (!f.exists()) {
            FileDownload.getInstance().downloadFile(url, filePath, new IProgressCallback() {
                @Override
                public void onProgress(int statusCode, Object errMsg, final long progress, final long maxProgress) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Shows downloaded over total, each formatted by
                            // FileUtil.formatFileSize and joined by a slash.
                            setFileSize(FileUtil.formatFileSize(progress) + "/" + FileUtil.formatFileSize(maxProgress));
                        }
                    });
                }
            }, listener);
        } else {
            // The waiting dialog was opened just above, so it is closed here when no download is
            // needed.
            hideWaitingDialog();
            setFileSize(FileUtil.formatFileSize(FileUtil.getFileSizes(f)));
        }


    }

    // 配置文件名称显示
    private void setFileName(String url) {
        // An empty URL resets the status text and leaves the name view unchanged.
        if (TextUtils.isEmpty(url)) {
            showEmpty();
            return;
        }

        // Uses the same cutting rules as downloadFile, so the shown name matches the name of the
        // cached file.
        if(url.contains("?")) {
            int index = url.indexOf("?");
            url = url.substring(0, index);
        }
        int last = url.lastIndexOf("/");
        String fileName = url.substring(last + 1);
        if(fileName.contains("?")){
            int index = fileName.indexOf("?");
            fileName = fileName.substring(0, index);
        }

        fileNameText.setText(fileName);
    }

    private void setFileSize(String fileSize) {
        // Empty text is ignored so that the previous status stays visible.
        if (!TextUtils.isEmpty(fileSize))
            fileSizeText.setText(fileSize);
    }

    // 配置无数据显示
    private void showEmpty() {
        showEmpty(getString(R.string.custom_report_file_to_be_download));
    }

    /**
     * An empty or null message falls back to the default to-be-downloaded text.
     */
    private void showEmpty(String text) {
        if (!TextUtils.isEmpty(text)) {
            fileSizeText.setText(text);
        } else {
            fileSizeText.setText(getString(R.string.custom_report_file_to_be_download));
        }
    }


    // 处理文件
    private void handleFile(int type) {
        // Closes any waiting dialog first, because an action can follow a download that is still
        // showing one.
        hideWaitingDialog();

        if (TextUtils.isEmpty(filePath)) {
            return;
        }

        if (type == PREVIEW_FILE_CODE) {
            // Each branch records an event through Utils.statEvent2 before it acts.
            Utils.statEvent2(this, "excel页面-excel预览");
            File file = new File(filePath);
            // Preview is limited to 1 MiB (1,048,576 bytes). A 2 MB file gets a one-button warning
            // dialog instead of FileDisplayActivity.
            if (FileUtil.getFileSizes(file) > 1024 * 1024) {
                showOneButtonDialog(getString(R.string.custom_report_file_too_big_title),
                        getString(R.string.custom_report_file_too_big_content),
                        getString(R.string.yes));
            } else {
                FileDisplayActivity.show(this, filePath);
            }
        } else if (type == OPEN_FILE_CODE) {
            Utils.statEvent2(this, "excel页面-excel打开");
            // The authority string must match a FileProvider declared for the app, or
            // getUriForFile throws. The read grant lets the receiving app open the content URI.
            Uri uri = FileProvider.getUriForFile(this, "com.baidu.melvilix.ui.fileProvider", new File(filePath));
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            // The MIME type comes from FileTypeUtil, so the system offers apps that can show this
            // kind of file.
            intent.setDataAndType(uri, FileTypeUtil.getMimeType(new File(filePath)));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        } else if (type == SHARE_FILE_CODE) {
            Utils.statEvent2(this, "excel页面-excel分享");
            ShareUtil.shareFile(this, filePath);
        }

    }


}

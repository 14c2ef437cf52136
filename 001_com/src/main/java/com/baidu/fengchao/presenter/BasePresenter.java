package com.baidu.fengchao.presenter;

import android.content.Context;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.util.MD5Util;
import com.baidu.commonlib.melvilix.util.SharePreferencesUtil;
import com.baidu.fengchao.callback.ViewCallback;
import com.baidu.melvilix.common.ErrorToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The old shell's screen presenter: a failed request's error message, and the self-update of the
 * app (download with progress, MD5 check, when the prompt was last shown and for which version).
 */
public class BasePresenter {

    public static final String KEY_UPDATE_PROMPT_DATE = "update_prompt_date";
    public static final String KEY_UPDATE_VERSION = "update_version";

    private final ViewCallback view;

    public BasePresenter(ViewCallback view) {
        this.view = view;
    }

    /** Shows the text of the error code that ended the request; 8206 (session gone) goes to login. */
    public void forwardRequest(int requestCode, int errorCode) {
        if (errorCode == 8206) {
            view.gotoLogin();
            return;
        }
        ErrorToastUtil.toastErrorMessage(DataManager.getInstance().getContext(), errorCode);
    }

    /** Whether the file's MD5 is the expected one (case ignored). */
    public boolean checkMd5(String path, String md5) {
        if (path == null || md5 == null || !new File(path).isFile()) {
            return false;
        }
        String sum = MD5Util.md5sum(path);
        return sum != null && sum.equalsIgnoreCase(md5);
    }

    /** Downloads the app to the path on its own thread and reports the steps to the screen. */
    public void downloadApk(final String url, final String path, String md5) {
        downloadApk(url, path, view::sendHandlerMessage);
    }

    /** Where a download's steps go: 0 started (arg1 = size), 2 progress (arg1 = bytes), 1 done, 3 failed. */
    public interface DownloadSteps {
        void sendHandlerMessage(int what, int arg1);
    }

    /** Downloads the app to the path on its own thread and reports each step to the given place. */
    public static void downloadApk(final String url, final String path, final DownloadSteps view) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    view.sendHandlerMessage(0, connection.getContentLength());
                    InputStream in = connection.getInputStream();
                    OutputStream out = new FileOutputStream(path);
                    try {
                        byte[] buffer = new byte[8192];
                        int done = 0;
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                            done += read;
                            view.sendHandlerMessage(2, done);
                        }
                    } finally {
                        out.close();
                        in.close();
                    }
                    view.sendHandlerMessage(1, 0);
                } catch (Exception e) {
                    view.sendHandlerMessage(3, 0);
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }).start();
    }

    /** The day the update prompt was last put off ("" when the update was taken). */
    public void saveUpdatePromptDate(Context context, String date) {
        SharePreferencesUtil.putString(context, KEY_UPDATE_PROMPT_DATE, date);
    }

    public void saveUpdateVersion(Context context, String version) {
        SharePreferencesUtil.putString(context, KEY_UPDATE_VERSION, version);
    }
}

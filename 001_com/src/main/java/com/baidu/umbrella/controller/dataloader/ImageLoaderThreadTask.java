/*
 * A thread task that downloads an image from a URL into a file path and decodes that file into a
 * Bitmap. run returns the Bitmap, or null when the URL or path is empty, the download fails, or
 * the file cannot be decoded. getCallBack and getAction give the task's runner the listener and
 * action, so that the result can be reported for that action.
 */
package com.baidu.umbrella.controller.dataloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.baidu.melvilix.dao.LogUtil;
import com.baidu.umbrella.controller.thread.AsyncTaskController;
import com.baidu.umbrella.controller.thread.IThreadTask;
import com.baidu.umbrella.net.proxy.ConnectionProxy;

import java.io.File;

public class ImageLoaderThreadTask implements IThreadTask {

    private final AsyncTaskController.ApiRequestListener listener;

    private final String tracker;

    private final int action;

    private final String url;

    private final String path;

    private static final String TAG = "ImageLoaderThreadTask";

    public ImageLoaderThreadTask(String url, String path,
            AsyncTaskController.ApiRequestListener listener, int action, String tracker) {
        this.listener = listener;
        this.tracker = tracker;
        this.action = action;
        this.url = url;
        this.path = path;
    }

    @Override
    public Object run() {
        Bitmap bitmap = getBitmapIconFormNet(url, path);
        return bitmap;
    }

    @Override
    public AsyncTaskController.ApiRequestListener getCallBack() {
        return listener;
    }

    @Override
    public int getAction() {
        return action;
    }

    private Bitmap getBitmapIconFormNet(String url, String filePath) {
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(filePath)) {
            File f = new File(filePath);
            File parent = f.getParentFile();
            // mkdirs returns false when the directory already exists, so only a directory that is
            // still missing afterwards is logged. The download is attempted either way.
            if (null != parent && !parent.mkdirs() && !parent.isDirectory()) {
                LogUtil.E(TAG, "Can NOT mkdirs:" + parent.getAbsolutePath());
            }
            boolean isGetIconSuccess = ConnectionProxy.httpGetFile(url, filePath, null);
            LogUtil.I(TAG, "get image ( " + url + " ) from Net: "
                    + (isGetIconSuccess ? "success!" : "failed"));
            // The file is decoded only after a successful download, so a failed request gives null
            // instead of reading an older file left at the same path.
            bitmap = isGetIconSuccess ? BitmapFactory.decodeFile(filePath) : null;
        } else {
            LogUtil.E(TAG, "getBitmapIconFormNet url or path is empty!");
        }
        return bitmap;
    }
}

/*
 * Downloads images by url into files under preload_images in the app's files folder. One
 * background thread works through each list in order and skips urls whose file already has
 * content. isExist and getFile let callers check for and read those files without the network.
 * Each file name is MD5Util.getMD5 of its url.
 */
package com.baidu.commonlib.umbrella.picture;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.MD5Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片预下载：按地址把图片存为本地文件（如开屏广告图），之后可不经网络直接显示。
 */
public class ImageLoaderV2 {

    private static final String TAG = "ImageLoaderV2";
    private static final String DIR_NAME = "preload_images";
    private static final int TIMEOUT = 30000;

    /**
     * Created eagerly with the class, so every caller shares one executor and one download queue.
     */
    private static final ImageLoaderV2 INSTANCE = new ImageLoaderV2();

    /**
     * With one thread, downloads never overlap. A url listed twice is fetched once if the first
     * download succeeded, because the second check finds the file the first one wrote.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private ImageLoaderV2() {
    }

    public static ImageLoaderV2 getInstance() {
        return INSTANCE;
    }

    /**
     * 在后台下载还没有本地文件的图片
     */
    public void downLoadImage(List<String> urls) {
        if (urls == null || urls.isEmpty()) {
            return;
        }
        // The list is copied, so changes the caller makes after the call do not reach the queued
        // run.
        final List<String> pending = new ArrayList<String>(urls);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                for (String url : pending) {
                    if (!TextUtils.isEmpty(url) && !isExist(url)) {
                        download(url);
                    }
                }
            }
        });
    }

    public boolean isExist(String url) {
        File file = getFile(url);
        // A zero-length file does not count, so an empty file is downloaded again.
        return file != null && file.exists() && file.length() > 0;
    }

    /**
     * 图片的本地文件（可能还不存在）；没有上下文或地址为空时为 null
     */
    public File getFile(String url) {
        Context context = DataManager.getInstance().getContext();
        if (context == null || TextUtils.isEmpty(url)) {
            return null;
        }
        // The system does not clear the files folder under low storage, as it can the cache
        // folder.
        File dir = new File(context.getFilesDir(), DIR_NAME);
        return new File(dir, MD5Util.getMD5(url));
    }

    private void download(String url) {
        File file = getFile(url);
        if (file == null) {
            return;
        }
        File dir = file.getParentFile();
        // If the folder cannot be created, the url is skipped without a log.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        // Written to a temporary file first, so a broken download never counts as existing.
        File temp = new File(dir, file.getName() + ".tmp");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return;
            }
            InputStream in = connection.getInputStream();
            try {
                OutputStream out = new FileOutputStream(temp);
                try {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                } finally {
                    // Output closes before input, each in its own finally, so both close even when
                    // the copy throws.
                    out.close();
                }
            } finally {
                in.close();
            }
            // A failed rename leaves no file behind, so the url is tried again on the next call.
            if (!temp.renameTo(file)) {
                temp.delete();
            }
        } catch (Exception e) {
            LogUtil.W(TAG, "download failed: " + url, e);
            temp.delete();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}

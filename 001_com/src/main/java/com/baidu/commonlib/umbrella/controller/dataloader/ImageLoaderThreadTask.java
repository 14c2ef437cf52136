/*
 * Downloads an image from a URL into a file path and decodes that file into a Bitmap, which run
 * returns as the task result. The caller's action ID and listener are exposed through getAction
 * and getCallBack. The result is null when storage permissions are missing, the URL or path is
 * empty, or the download fails.
 */
package com.baidu.commonlib.umbrella.controller.dataloader;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.umbrella.controller.thread.ApiRequestListener;
import com.baidu.commonlib.umbrella.controller.thread.IThreadTask;
import com.baidu.commonlib.umbrella.net.proxy.ConnectionProxy;
import com.baidu.commonlib.util.permission.PermissionUtil;

import java.io.File;

/**
 * 依据ThreadTask从网络端获取相应的ICON图标
 */

public class ImageLoaderThreadTask implements IThreadTask {

    private final String url;            // ICON图标网络路径
    private final String path;           // 文件保存路径
    private final int action;            // 任务Id
    private final ApiRequestListener listener;  // 回调接口
    private final String tracker;       // 上报关键字

    private static final String TAG = "ImageLoaderThreadTask";

    /**
     * 线程任务
     *
     * @param url      icon图标网络地址
     * @param path     icon图标数据保存路径
     * @param listener 回调
     * @param action   任务ID
     */
    public ImageLoaderThreadTask(String url, String path,
                                 ApiRequestListener listener, int action, String tracker) {
        this.listener = listener;
        this.tracker = tracker;
        this.action = action;
        this.url = url;
        this.path = path;
    }

    /**
     * 从网络获取ICON图标
     *
     * @param url  网络请求地址
     * @param path 数据保存路径
     * @return Bitmap
     */
    private Bitmap getBitmapIconFormNet(String url, String path) {
        // 检查文件读取和写入权限
        if (!PermissionUtil.hasAllPermission(
                DataManager.getInstance().getContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Both read and write storage permissions are required because the file is written and
            // then decoded from the same path. Without them nothing is downloaded.
            return null;
        }

        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(path)) { // 首部判空
            // getParentFile is null for a bare name such as "icon.png", in which case no directory
            // is created.
            File iconPath = (new File(path)).getParentFile(); // 判断目录是否存在
            if (null != iconPath) {
                // mkdirs also returns false when the directory already exists, so the isDirectory
                // check logs only a real failure. The download is attempted either way.
                if (!iconPath.mkdirs()) {
                    if (!iconPath.isDirectory()) {
                        LogUtil.E(TAG,
                                "Can NOT mkdirs:" + iconPath.getAbsolutePath());
                    }
                }
            }
            // 下载图片资源文件
            boolean result = ConnectionProxy.httpGetFile(url, path, null);
            LogUtil.I(TAG, "get image ( " + url + " ) from Net: "
                    + (result ? "success!" : "failed"));
            if (result) { // 状态结果不同返回
                // decodeFile reads back the file just written. It returns null if the file is not
                // a decodable image, so a successful download can still yield null.
                return BitmapFactory.decodeFile(path);
            }
        } else { // 参数为空
            LogUtil.E(TAG, "getBitmapIconFormNet url or path is empty!");
        }
        return null;
    }

    @Override
    public int getAction() {
        return action;
    }

    @Override
    public ApiRequestListener getCallBack() {
        return listener;
    }

    @Override
    public Object run() {
        return getBitmapIconFormNet(url, path);
    }

}

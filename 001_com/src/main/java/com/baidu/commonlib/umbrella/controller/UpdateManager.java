/*
 * Downloads and installs app packages in the background and tracks each app's progress in a static
 * map keyed by app id. updateApp checks the storage and install permissions, puts a 0 entry for
 * the id and starts an UpdateAppThreadTask on a new thread. That entry is what stops a second
 * download of the same id. The task builds the URL, downloads the file while broadcasting
 * progress, and checks its MD5 against the expected checksum. It then opens the package installer
 * for "external" apps or unzips "web"/"dynamic" apps. On success it saves the app's flags through
 * ConfigManagerThreadTask, and on either outcome it removes the map entry and broadcasts the
 * result.
 */
package com.baidu.commonlib.umbrella.controller;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.baidu.commonlib.R;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.common.Constants;
import com.baidu.commonlib.melvilix.dao.FileManager;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.melvilix.util.ConfigEnvironAttributes;
import com.baidu.commonlib.melvilix.util.MD5Util;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.controller.thread.ApiRequestListener;
import com.baidu.commonlib.umbrella.controller.thread.IThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.net.proxy.ConnectionProxy;
import com.baidu.commonlib.util.permission.PermissionUtil;
import com.baidu.wolf.sdk.common.util.ToastUtil;
import com.baidu.wolf.sdk.pubinter.httpproxy.IProgressCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.zip.ZipException;

public class UpdateManager {
    private static final String TAG = "UpdateManager";

    /**
     * Created lazily on the first call to getUpdateManager.
     */
    private static UpdateManager instance = null;
    /**
     * Maps app id to last percent (0 to 100); an entry exists only while a download is in
     * progress, and every access locks on this map.
     */
    private static HashMap<String, Integer> downloadProgressCache = new HashMap<String, Integer>();

    private UpdateManager() {

    }

    public static UpdateManager getUpdateManager() {
        if (instance == null) {
            instance = new UpdateManager();
        }
        return instance;
    }

    /**
     * Returns -1 for an id with no entry, such as one never started or already finished; otherwise
     * it returns the last reported percent.
     */
    public int getAppDownloadProgress(String appId) {
        synchronized (downloadProgressCache) {
            Integer progress = downloadProgressCache.get(appId);
            return (progress != null ? progress : -1);
        }
    }

    /**
     * Does nothing if the id already has an entry, so repeated requests while downloading start no
     * second thread.
     */
    public void updateApp(LocalAppInfo localAppInfo) {
        String app_id = localAppInfo.appInfo.getUid();
        Context context = DataManager.getInstance().getContext();
        synchronized (downloadProgressCache) {
            if (!downloadProgressCache.containsKey(app_id)) {
                // The permission checks come before the entry is inserted, so a refusal leaves no
                // entry and a later call can try again.
                if (!PermissionUtil.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    ToastUtil.showToast(context, context.getString(R.string.write_reject_permission_hint));
                    return;
                }
                if (!context.getPackageManager().canRequestPackageInstalls()) {
                    ToastUtil.showToast(context, context.getString(R.string.auto_install_apk_reject_permission_hint));
                    return;
                }
                // The entry is seeded with 0 before the thread starts, so the progress query
                // reports 0 at once instead of -1.
                downloadProgressCache.put(app_id, 0);
                ThreadManager.runOnNewThread(new UpdateAppThreadTask(localAppInfo));
            }
        }
    }

    public static class UpdateAppThreadTask implements IThreadTask {
        public LocalAppInfo localAppInfo = null;

        public UpdateAppThreadTask(LocalAppInfo localAppInfo) {
            this.localAppInfo = localAppInfo;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public Object run() {
            // With no app info, it returns without sending any broadcast.
            if (localAppInfo == null) {
                return null;
            }
            final String app_id = localAppInfo.appInfo.getUid();
            boolean result_status = true;
            final Context context = DataManager.getInstance().getContext();
            /*
             * build the download url and the local path to save the package.
             */
            StringBuilder app_url = new StringBuilder(ConfigEnvironAttributes.getAppBaseUrl(context));
            // The URL is the base URL, then app id, version and download name joined by '/': for
            // id "a1", version "2.0" and name "pkg.zip" the suffix is "a1/2.0/pkg.zip".
            app_url.append(app_id).append("/").append(localAppInfo.appInfo.getVersion()).append("/")
                    .append(localAppInfo.appInfo.getDownloadURL());

            // The file is named after the app id in FileManager's path of kind 1, with an
            // extension chosen by the app type.
            StringBuilder saved_file_name = new StringBuilder(FileManager.getInstance().getPath(context, 1));
            saved_file_name.append(app_id);
            String app_type = localAppInfo.appInfo.getType();
            if ("external".equals(app_type)) {
                saved_file_name.append(".apk");
            } else if ("web".equals(app_type)
                    || "dynamic".equals(app_type)) {
                saved_file_name.append(".zip");
            } else {
                // For any other type the file is saved without an extension and later falls into
                // the else branch that marks the update as failed.
                LogUtil.E(TAG, "It is not our app type for downloading!");
            }
            LogUtil.D(TAG, "Download app from url = " + app_url.toString() + " and save app to " + saved_file_name);
            /*
             * send out broadcast if start downloading app.
             */
            Intent intent_start_download_app = new Intent(
                    "com.baidu.commonlib.umbrella.constant.IntentConstant.ACTION_START_DOWNLOAD_APP");
            intent_start_download_app.putExtra("app_id", app_id);
            // The start broadcast goes out before the download begins, carrying only the app id.
            context.sendBroadcast(intent_start_download_app);
            /*
             * NOTE: now begin to download file.
             */
            boolean downloaded = ConnectionProxy.httpGetFile(app_url.toString(), saved_file_name.toString(),
                    new IProgressCallback() {
                @Override
                public void onProgress(int nodeId, Object nodeInfo, long cur, long total) {
                    // Multiplying before dividing keeps the fraction: cur 512 and total 2048 give
                    // 51200 / 2048 = 25, while cur / total would give 0.
                    int progress = (int) (cur * 100 / total);

                    // The callback runs on the download thread while progress may be read from
                    // other threads, so the write takes the same lock.
                    synchronized (downloadProgressCache) {
                        downloadProgressCache.put(app_id, progress);
                    }
                    /*
                     * send out download progress.
                     */
                    Intent intent_progress = new Intent(
                            "com.baidu.commonlib.umbrella.constant.IntentConstant.ACTION_APP_UPDATE_PROGRESS");
                    intent_progress.putExtra("app_id", app_id);
                    intent_progress.putExtra("download_progress", progress);
                    /*
                     * add progress for debugging.
                     */
                    LogUtil.D(TAG, "Downloading ****************** " + progress + "%");
                    // A progress broadcast is sent for every callback, even when the percent has
                    // not changed.
                    context.sendBroadcast(intent_progress);
                }
            });
            if (downloaded) {
                /*
                 * downloading is success, check the validation for the file.
                 */
                String current_md5 = MD5Util.md5sum(saved_file_name.toString());
                String target_md5 = localAppInfo.appInfo.getChecksum();
                LogUtil.D(TAG, "Current md5 = " + current_md5 + " --------------- Target md5 = " + target_md5);
                if (current_md5.equals(target_md5)) {

                    if ("external".equals(app_type)) {
                        /*
                         * handle external app file.
                         */
                        Uri uri = Uri.fromFile(new File(saved_file_name.toString()));
                        Intent promptInstall = new Intent(Intent.ACTION_VIEW);
                        // The installer is given a FileProvider content URI whose authority is the
                        // package name plus ".fileProvider".
                        Uri apkUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider",
                                new File(saved_file_name.toString()));
                        // The install permission is checked again because it may have changed
                        // since updateApp; if it is refused, the update counts as failed.
                        if (!context.getPackageManager().canRequestPackageInstalls()) {
                            ToastUtil.showToast(context, context.getString(R.string.auto_install_apk_reject_permission_hint));
                            result_status = false;
                        } else {
                            promptInstall.setDataAndType(apkUri, "application/vnd.android.package-archive");
                            // NEW_TASK is needed to start an activity from a non-activity context,
                            // and the read grant lets the installer open the content URI.
                            promptInstall.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            context.startActivity(promptInstall);
                        }

                    } else if ("web".equals(app_type)
                            || "dynamic".equals(app_type)) {
                        /*
                         * handle web app.
                         */
                        FileManager manager = FileManager.getInstance();

                        try {
                            String app_dir = manager.getAppDir(app_id);
                            // Every "../" sequence is removed from the target directory before
                            // extracting.
                            if (app_dir.contains("../")) {
                                app_dir = app_dir.replace("../", "");
                            }
                            // Either a ZipException or an IOException marks the update as failed,
                            // and the finally block removes the zip in both cases.
                            manager.upZipFile(saved_file_name.toString(), app_dir);
                            LogUtil.D(TAG, "Unzip ****************** successed");
                        } catch (ZipException e) {
                            e.printStackTrace();
                            result_status = false;
                            LogUtil.E(TAG, "Unzip or install failed!");
                        } catch (IOException e) {
                            e.printStackTrace();
                            result_status = false;
                            LogUtil.E(TAG, "Unzip or install failed!");
                        } finally {
                            /*
                             * delete the zip file finally no matter the error happens.
                             */
                            manager.deleteFile(saved_file_name.toString());
                        }
                    } else {
                        // Types other than the three handled above never install.
                        result_status = false;
                    }
                } else {
                    result_status = false;
                    LogUtil.E(TAG, "Downloading md5s are not matched!");
                }
            } else {
                result_status = false;
                LogUtil.E(TAG, "Downloading failed!");
            }

            LogUtil.D("OnReceive", "send");

            if (result_status) {
                /*
                 * delete the local update time for the current updating app.
                 */
                Utils.saveUpdateTime(context, app_id, 0);
                /*
                 * mark the app as ready.
                 */
                localAppInfo.ready = true;
                // Each ConfigManagerThreadTask is run on this thread through run(). Here 8 goes
                // with ready, 32 with hasUpdate, 16 with forcedUpdate and 4 (with "ae") with
                // newApp.
                ArrayList<String> uids = new ArrayList<String>();
                uids.add(app_id);
                ArrayList<Object> values = new ArrayList<Object>();
                values.add(localAppInfo.ready);
                new ConfigManagerThreadTask(null, Constants.ACTION_UPDATE_APP_INFO, null, uids,
                        "z", values, 8).run();
                /*
                 * clear the has-update flag.
                 */
                boolean is_app_updated = false;
                // is_app_updated becomes true only if hasUpdate or forcedUpdate was set; if
                // neither was, the success broadcast carries false.
                if (localAppInfo.hasUpdate) {
                    is_app_updated = true;
                    localAppInfo.hasUpdate = false;
                    // The values list is reused, so it is cleared before each call to hold exactly
                    // one value.
                    values.clear();
                    values.add(localAppInfo.hasUpdate);
                    new ConfigManagerThreadTask(null, Constants.ACTION_UPDATE_APP_INFO, null, uids,
                            "z", values, 32).run();
                }
                /*
                 * delete the forced update key.
                 */
                if (localAppInfo.forcedUpdate) {
                    is_app_updated = true;
                    localAppInfo.forcedUpdate = false;
                    values.clear();
                    values.add(localAppInfo.forcedUpdate);
                    new ConfigManagerThreadTask(null, Constants.ACTION_UPDATE_APP_INFO, null, uids,
                            "z", values, 16).run();
                }
                /*
                 * delete the newApp key.
                 */
                if (localAppInfo.newApp) {
                    localAppInfo.newApp = false;
                    values.clear();
                    values.add(localAppInfo.newApp);
                    new ConfigManagerThreadTask(null, Constants.ACTION_UPDATE_APP_INFO, null, uids,
                            "ae", values, 4).run();
                }
                /*
                 * remove app id from download cache.
                 */
                synchronized (downloadProgressCache) {
                    // The entry is removed before the broadcast, so receivers that query progress
                    // already get -1.
                    downloadProgressCache.remove(app_id);
                }
                /*
                 * send out broadcast on successful update.
                 */
                Intent intent_success_update = new Intent(
                        "com.baidu.commonlib.umbrella.constant.IntentConstant.ACTION_APP_DOWNLOAD_COMPLETED_SUCCESS");
                intent_success_update.putExtra("is_app_updated", is_app_updated);
                intent_success_update.putExtra("app_id", app_id);
                intent_success_update.putExtra("app_name", localAppInfo.appInfo.name);
                context.sendBroadcast(intent_success_update);

            } else {
                /*
                 * mark forced_update for next time if the file was downloaded.
                 */
                if (downloaded && !localAppInfo.forcedUpdate) {
                    localAppInfo.forcedUpdate = true;
                    ArrayList<String> uids = new ArrayList<String>();
                    uids.add(app_id);
                    ArrayList<Object> values = new ArrayList<Object>();
                    values.add(localAppInfo.forcedUpdate);
                    new ConfigManagerThreadTask(null, Constants.ACTION_UPDATE_APP_INFO, null, uids,
                            "z", values, 16)
                            .run();
                }
                /*
                 * remove app id from download cache.
                 */
                synchronized (downloadProgressCache) {
                    downloadProgressCache.remove(app_id);
                }
                /*
                 * send out broadcast on failed update.
                 */
                Intent intent_failed_update = new Intent(
                        "com.baidu.commonlib.umbrella.constant.IntentConstant.ACTION_APP_DOWNLOAD_COMPLETED_FAILED");
                intent_failed_update.putExtra("app_id", app_id);
                // Receivers get the whole LocalAppInfo, including any forcedUpdate value set just
                // above.
                intent_failed_update.putExtra("app_info", localAppInfo);
                context.sendBroadcast(intent_failed_update);
            }
            // Always null; callers learn the outcome only from the broadcasts.
            return null;
        }

        @Override
        public int getAction() {
            return 0;
        }

        @Override
        public ApiRequestListener getCallBack() {
            return null;
        }
    }
}

/*
 * Downloads the update APK on a background AsyncTask with resume support, shows an ongoing
 * progress notification while bytes arrive, then verifies the file's MD5 and reports through the
 * callback with 1 for success and 3 for failure. downloadApk stores the callback and starts the
 * task; doInBackground streams the response into "<apk path>.tmp", appending when the server
 * answers a Range request with 206. onPostExecute runs on the UI thread, cancels the notification,
 * checks the checksum and renames the temporary file to the final APK path from AppUpdateCenter.
 * Configuration values are copied once in the constructor.
 */
package com.baidu.android.sdk.appupdate.strategy.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.baidu.android.sdk.appupdate.base.BaseTool;
import com.baidu.android.sdk.appupdate.bean.AppUpdateInfo;
import com.baidu.android.sdk.appupdate.core.AppUpdateCenter;
import com.baidu.android.sdk.appupdate.core.AppUpdateConfiguration;
import com.baidu.wolf.sdk.pri.common.repository.ResourcProxyPri;
import com.baidu.wolf.sdk.pubinter.appupdate.INotificationController;
import com.baidu.wolf.sdk.pubinter.appupdate.INotificationRes;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class DefaultDownloadApkStrategy implements IDownloadApkStrategy {

    private Context context;

    private INotificationRes notiRes;

    private INotificationController notificationController;
    
    /**
     * A fixed id, so each progress post replaces the same notification and onPostExecute can
     * cancel it.
     */
    private static final int NOTI_ID_DOWNLOAD_UPDATE_APP = 100000;

    /**
     * Starts true and is overwritten at the start of each download when a notification controller
     * is configured.
     */
    private boolean showNotification = true;

    private IDownloadApkStrategy.IDownloadApkCallback downloadApkCallback;
    
    /**
     * Overwritten by the constructor from the configuration; it only gates the failure toasts in
     * onPostExecute.
     */
    private boolean showToast = true;

    public DefaultDownloadApkStrategy(AppUpdateConfiguration updateConfig) {
        this.context = updateConfig.context;
        this.notiRes = updateConfig.notiRes;
        this.showToast = updateConfig.showToast;
        this.notificationController = updateConfig.notificationController;
    }
    
    /**
     * 显示通知，显示下载进度和已下载百分比
     * @param context
     * @param isReplaceAllRemoveMessages
     * @param notifyId
     * @param title
     * @param text
     * @param iconId
     * @param progress 下载百分比
     */
    @SuppressWarnings("deprecation")
    private void showPrograssNotification(Context context, boolean isReplaceAllRemoveMessages, int notifyId, String title, String text, int iconId, int progress) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The only caller in this file passes false, so progress updates redraw the existing
        // notification instead of removing and re-adding it.
        if (isReplaceAllRemoveMessages) {
            // firstly, cancel old notification
            notificationManager.cancel(notifyId);
        }

        // apply progressbar resource in notification
        int layoutId = ResourcProxyPri.getIdentifier(context, "layout", "sdk_appupdate_notification_progressbar");
        RemoteViews rView = new RemoteViews(context.getPackageName(), layoutId);
        int iconViewId = ResourcProxyPri.getIdentifier(context, "id", "icon");
        int titleId = ResourcProxyPri.getIdentifier(context, "id", "title");
        int percentId = ResourcProxyPri.getIdentifier(context, "id", "percent");
        int progressId = ResourcProxyPri.getIdentifier(context, "id", "progress_bar");
        rView.setImageViewResource(iconViewId, iconId);
        rView.setTextViewText(titleId, text);
        rView.setTextViewText(percentId, progress + "%");
        // The bar's maximum is 100, so progress must already be a percentage; the text beside it
        // shows the same number followed by "%".
        rView.setProgressBar(progressId, 100, progress, false);// int max, int progress, boolean indeterminate

        PendingIntent pendingIntent = null;
        // Without notiRes or its intent the notification has no content intent, so tapping it
        // opens nothing.
        if (notiRes != null && notiRes.getNotificationIntent() != null) {
            pendingIntent = PendingIntent.getActivity(context, 0, notiRes.getNotificationIntent(), 1207959552);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(iconId);
        builder.setWhen(0);
        builder.setTicker(text);
        builder.setContentIntent(pendingIntent);
        // Ongoing notifications cannot be swiped away; this one disappears only when onPostExecute
        // cancels it.
        builder.setOngoing(true);
        builder.setContent(rView);
        Notification notification = builder.build();
        notificationManager.notify(notifyId, notification);
    }

    private class DownlaodTask extends AsyncTask<AppUpdateInfo, Void, Boolean> {

        private AppUpdateInfo info;

        @Override
        protected Boolean doInBackground(AppUpdateInfo... params) {
            if (DefaultDownloadApkStrategy.this.notificationController != null) {
                // The controller is asked on the background thread at the start of every run, so
                // its answer can differ per download.
                DefaultDownloadApkStrategy.this.showNotification = DefaultDownloadApkStrategy.this.notificationController.showNotification();
            }
            info = params[0];
            File apkFile = AppUpdateCenter.getInstance().getUpdteApk(info);
            String tmpApkPath = apkFile.getAbsolutePath() + ".tmp";
            // An empty URL fails before any network call or file creation; onPostExecute then
            // reports failure code 3.
            if (TextUtils.isEmpty(info.appInfo.updateUrl)) {
                return false;
            }
            HttpClient httpClient = null;
            try {
                httpClient = new DefaultHttpClient();
                HttpGet httpGet = new HttpGet(info.appInfo.updateUrl);
                File apkTmpFile = new File(tmpApkPath);
                // apkTmpFile最初大小为0，故downloadLen最初为0
                long downloadLen = 0;
                // Resumes a partial download: if the temporary file already holds 1,000,000 bytes,
                // the request carries "Range: bytes=1000000-".
                if (apkTmpFile.exists()) {
                    downloadLen = apkTmpFile.length();
                    httpGet.addHeader("Range", "bytes=" + downloadLen + "-");
                } else {
                    // Creates the download directory if needed and an empty temporary file, which
                    // is why downloadLen stays 0 on this branch.
                    apkTmpFile.getParentFile().mkdirs();
                    apkTmpFile.createNewFile();
                }
                HttpResponse response = httpClient.execute(httpGet);
                int code = response.getStatusLine().getStatusCode();
                if (200 == code || 206 == code) {
                    InputStream inputStream = response.getEntity().getContent();
                    // A 200 means the server sent the whole file and ignored the range, so the
                    // count restarts at 0 and the stream below is opened in overwrite mode; only
                    // 206 appends.
                    if (200 == code) {
                        downloadLen = 0;
                    }
                    // 用来记录总的下载字节数
                    long length = response.getEntity().getContentLength();
                    // Example: a 206 with Content-Length 500,000 after 1,000,000 bytes already
                    // saved gives a total of 1,500,000; an unknown length gives -1, which
                    // onProgress shows as 0%.
                    long totalLen = length < 0 ? -1 : downloadLen + length;
                    if (showNotification) {
                        onProgress(downloadLen, totalLen);
                    }
                    FileOutputStream fOutputStream = null;
                    try {
                        fOutputStream = new FileOutputStream(apkTmpFile, 206 == code);
                        // 采用byte形式的缓冲区来保存收到的数据
                        byte[] buff = new byte[4096];
                        int temp;
                        // The notification is refreshed after every chunk of up to 4096 bytes, so
                        // progress follows each read.
                        while ((temp = inputStream.read(buff)) != -1) {
                            fOutputStream.write(buff, 0, temp);
                            downloadLen += temp;
                            if (showNotification) {
                                onProgress(downloadLen, totalLen);
                            }
                        }
                        // Returning inside the try still runs the finally block, so the file
                        // stream is closed before the result reaches onPostExecute.
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (fOutputStream != null) {
                            fOutputStream.close();
                        }
                    }
                    return false;
                } else {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                if (httpClient != null) {
                    httpClient.getConnectionManager().shutdown();
                }
            }
        }

        @Override
        protected void onPostExecute(Boolean isSuccess) {
            //cancel old one
            NotificationManager notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            // Cancelled before any result handling, so the progress notification is removed
            // whether the download succeeded or failed.
            notificationManager.cancel(NOTI_ID_DOWNLOAD_UPDATE_APP);
            File apkFile = AppUpdateCenter.getInstance()
                    .getUpdteApk(info);
            String tmpApkPath = apkFile.getAbsolutePath() + ".tmp";

            // notiRes must be configured here, since its app name id fills the failure toast.
            String appName = context
                    .getString(notiRes.getAppNameId());
            int download_app_error = ResourcProxyPri.getIdentifier(context, 
                    "string", "sdk_appupdate_download_app_error");
            if (isSuccess) {
                String tmpMd5 = BaseTool.md5sum(tmpApkPath);
                // On a checksum mismatch both files are deleted, so the next attempt downloads
                // from scratch instead of resuming from bad data.
                if(!tmpMd5.equals(info.appInfo.md5)){
                    apkFile.delete();
                    new File(tmpApkPath).delete();
                    if(showToast) {
                        Toast.makeText(context, context.getString(download_app_error) + "\""
                                + appName + "\"", Toast.LENGTH_SHORT).show();
                    }
                    // 下载失败回调
                    downloadApkCallback.onDownloadApkFinish(3);
                    return;
                }
                File tmpApkFile = new File(tmpApkPath);
                // The verified temporary file becomes the final APK only after the MD5 check
                // passes, so the final path never holds an unverified download.
                tmpApkFile.renameTo(apkFile);
                // 下载成功回调
                downloadApkCallback.onDownloadApkFinish(1);
            } else {
                // Only the final APK is deleted on failure; the temporary file stays, so the next
                // attempt resumes from its length with a Range request.
                apkFile.delete();
                if(showToast) {
                    Toast.makeText(context, context.getString(download_app_error) + "\""
                            + appName + "\"", Toast.LENGTH_SHORT).show();
                }
                // 下载失败回调
                downloadApkCallback.onDownloadApkFinish(3);
            }

        }
        
        /**
         * 下载进度回调
         * @param currentNum 当前长度
         * @param maxNum 总长度
         */
        public void onProgress(long currentNum, long maxNum) {
            // Example: 750 of 1000 bytes gives 75; a count above the total is clamped to 100; a
            // total of -1 or 0 gives 0.
            int progress = maxNum > 0 ? (int) (Math.min(currentNum, maxNum) * 100 / maxNum) : 0;
            int sId = 0;
            sId = ResourcProxyPri.getIdentifier(context, "string", "sdk_appupdate_update_download_statusbar_message");
            String title = context.getString(notiRes.getAppNameId());
            String messageBuilder = context.getString(sId) + title;
            showPrograssNotification(context, false, NOTI_ID_DOWNLOAD_UPDATE_APP, title, messageBuilder,
                    notiRes.getIconId(), progress);
        }

    }

    @Override
    public void downloadApk(AppUpdateInfo info, IDownloadApkCallback callback) {
        downloadApkCallback = callback;
        // From API 11 the task runs on the thread-pool executor, so the download is not queued
        // behind other AsyncTasks on the default executor.
        if (Build.VERSION.SDK_INT >= 11) {
            new DownlaodTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, info);
        } else {
            new DownlaodTask().execute(info);
        }
    }

}

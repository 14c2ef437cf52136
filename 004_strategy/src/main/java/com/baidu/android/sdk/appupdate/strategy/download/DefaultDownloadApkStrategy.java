/*
 * Downloads an update APK on a background AsyncTask. If a ".tmp" file is already there, the
 * download resumes from its end with an HTTP Range request, and a progress notification is posted
 * while bytes arrive. Back on the main thread, the temp file's MD5 and signing signature are
 * checked before it is renamed to the final APK path. downloadApk stores the callback and starts
 * the task, doInBackground fills the temp file and returns success, and onPostExecute clears the
 * notification and runs the checks. The callback gets 1 on success and 3 on the failure paths
 * shown.
 */
package com.baidu.android.sdk.appupdate.strategy.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.baidu.android.sdk.appupdate.base.SignUtils;
import com.baidu.android.sdk.appupdate.bean.AppUpdateInfo;
import com.baidu.android.sdk.appupdate.core.AppUpdateCenter;
import com.baidu.android.sdk.appupdate.core.AppUpdateConfiguration;
import com.baidu.wolf.push.MD5Util;
import com.baidu.wolf.sdk.pri.common.repository.ResourcProxyPri;
import com.baidu.wolf.sdk.pubinter.appupdate.INotificationController;
import com.baidu.wolf.sdk.pubinter.appupdate.INotificationRes;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.ProxySelector;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;

class DefaultDownloadApkStrategy implements IDownloadApkStrategy {
    private static final String CHANNEL = "fc_update_down_channel";
    private static final String DOWN_NAME = "下载提醒";
    /**
     * One id is shared by every progress update and by the cancel in onPostExecute, so each update
     * replaces the previous notification.
     */
    private static final int NOTI_ID_DOWNLOAD_UPDATE_APP = 100000;
    private INotificationController notificationController;

    private Context context;
    private IDownloadApkCallback downloadApkCallback;
    private INotificationRes notiRes;
    /**
     * Starts true and is never set from the configuration; only the notification controller, read
     * at the start of each download, can turn it off.
     */
    private boolean showNotification = true;
    private boolean showToast = true;

    public DefaultDownloadApkStrategy(AppUpdateConfiguration config) {
        this.context = config.context;
        this.notiRes = config.notiRes;
        this.showToast = config.showToast;
        this.notificationController = config.notificationController;
    }

    /**
     * Shared failure path: deletes the given file, shows the error text followed by the quoted app
     * name, then reports code 3. A toast failure is caught so the callback still runs.
     */
    private void onVerificationFailed(File file, int errorStringId, String appName) {
        if (file != null) {
            file.delete();
        }
        if (showToast) {
            try {
                Toast.makeText(context, context.getString(errorStringId) + "\"" + appName + "\"", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (downloadApkCallback != null) {
            downloadApkCallback.onDownloadApkFinish(3);
        }
    }

    private class DownlaodTask extends AsyncTask<AppUpdateInfo, Void, Boolean> {
        /**
         * Kept so that onPostExecute can work out the same APK and temp paths that doInBackground
         * used.
         */
        private AppUpdateInfo info;

        @Override
        protected Boolean doInBackground(AppUpdateInfo... params) {
            if (notificationController != null) {
                showNotification = notificationController.showNotification();
            }
            info = params[0];
            File file = AppUpdateCenter.getInstance().getUpdteApk(info);
            // The download only ever writes to the final APK path plus ".tmp", so the final file
            // appears only after verification renames the temp file.
            String apkPath = file.getAbsolutePath() + ".tmp";
            // An empty URL returns false before any network work, which sends onPostExecute down
            // its failure branch.
            if (TextUtils.isEmpty(info.appInfo.updateUrl)) {
                return false;
            }

            boolean suc = true;
            HttpClient client = null;
            try {
                client = new DefaultHttpClient();
                // The JVM's proxy settings apply to it, as to the platform's own DefaultHttpClient.
                ((DefaultHttpClient) client).setRoutePlanner(new ProxySelectorRoutePlanner(
                        client.getConnectionManager().getSchemeRegistry(), ProxySelector.getDefault()));
                HttpGet httpget = new HttpGet(info.appInfo.updateUrl);
                File tmpFile = new File(apkPath);
                long current = 0;
                // For example, a 1000-byte temp file sends "bytes=1000-", asking the server for
                // only the rest.
                if (tmpFile.exists()) {
                    // resume a partial download from where the temp file ends
                    current = tmpFile.length();
                    httpget.addHeader("Range", "bytes=" + current + "-");
                } else {
                    // Parent directories are created first, otherwise createNewFile would fail on
                    // a fresh install directory.
                    tmpFile.getParentFile().mkdirs();
                    tmpFile.createNewFile();
                }
                HttpResponse response = client.execute(httpget);
                int statusCode = response.getStatusLine().getStatusCode();
                // 206 means the server honoured the range, and 200 means it sent the whole file
                // from the start.
                if (200 == statusCode || 206 == statusCode) {
                    InputStream in = response.getEntity().getContent();
                    // Worked example: a 206 reply over a 1000-byte temp file with content length
                    // 4000 gives totalRead 1000 and total 5000. A 200 reply starts totalRead at 0.
                    // An unknown length (-1) makes total -1, so progress shows 0%.
                    long totalRead = 206 == statusCode ? tmpFile.length() : 0;
                    long length = response.getEntity().getContentLength();
                    long total = length < 0 ? -1 : totalRead + length;
                    if (showNotification) {
                        onProgress(totalRead, total);
                    }

                    FileOutputStream out = null;
                    try {
                        // The file is appended to only for 206; a 200 reply truncates it so the
                        // full body is not stacked on top of old bytes.
                        out = new FileOutputStream(tmpFile, 206 == statusCode);
                        byte[] b = new byte[4096];
                        int read = 0;
                        // Progress is reported after every 4 KB chunk, so the notification is
                        // rebuilt once per chunk.
                        while ((read = in.read(b)) != -1) {
                            out.write(b, 0, read);
                            totalRead += read;
                            if (showNotification) {
                                onProgress(totalRead, total);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        suc = false;
                    } finally {
                        if (out != null) {
                            out.close();
                        }
                    }
                } else if (416 == statusCode) {
                    // requested range not satisfiable: drop the stale temp file
                    if (tmpFile != null && tmpFile.exists()) {
                        tmpFile.delete();
                    }
                    suc = false;
                } else {
                    suc = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                suc = false;
            } finally {
                // Connections are released on every path, including exceptions and non-success
                // status codes.
                if (client != null) {
                    client.getConnectionManager().shutdown();
                }
            }
            return suc;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The progress notification is removed whatever the outcome.
            notificationManager.cancel(NOTI_ID_DOWNLOAD_UPDATE_APP);

            File file = AppUpdateCenter.getInstance().getUpdteApk(info);
            if (file != null) {
                String apkPath = file.getAbsolutePath() + ".tmp";

                String appName = "";
                try {
                    appName = context.getString(notiRes.getAppNameId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                int errorStringId = ResourcProxyPri.getIdentifier(
                        context, "string", "sdk_appupdate_download_app_error");

                // The temp file's MD5 must equal the expected value in the update info before any
                // signature work is done.
                if (result) {
                    String md5 = MD5Util.md5sum(apkPath);
                    if (!md5.equals(info.appInfo.md5)) {
                        onVerificationFailed(new File(apkPath), errorStringId, appName);
                    } else {
                        File tmpFile = new File(apkPath);
                        String unInstalledApkSignature = "";
                        // On Lollipop and newer the signature is read from the File; older
                        // releases pass the path string.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            unInstalledApkSignature = SignUtils.getUnInstalledApkSignature(tmpFile);
                        } else {
                            unInstalledApkSignature = SignUtils.getUnInstalledApkSignature(apkPath);
                        }
                        String installedApkSignature = SignUtils.getInstalledApkSignature(context, context.getPackageName());
                        // A missing signature on either side counts as a failure.
                        if (TextUtils.isEmpty(unInstalledApkSignature) || TextUtils.isEmpty(installedApkSignature)) {
                            onVerificationFailed(file, errorStringId, appName);
                            return;
                        }
                        // This exact string is what SignUtils returns when reading the downloaded
                        // APK fails.
                        if ("Get Uninstalled APK Sig Exception".equals(unInstalledApkSignature)) {
                            onVerificationFailed(file, errorStringId, appName);
                            return;
                        }
                        // A failure reading the installed app's signature is let through like a
                        // match. The temp file is renamed to the final path and success is
                        // reported with code 1.
                        if ("Get Installed APK Sig Exception".equals(installedApkSignature)
                                || installedApkSignature.equals(unInstalledApkSignature)) {
                            tmpFile.renameTo(file);
                            downloadApkCallback.onDownloadApkFinish(1);
                        } else {
                            onVerificationFailed(file, errorStringId, appName);
                        }
                    }
                } else {
                    // Download failure: deletes the final-path file, shows the toast without a
                    // catch, and reports code 3.
                    file.delete();
                    if (showToast) {
                        Toast.makeText(context, context.getString(errorStringId) + "\"" + appName + "\"", Toast.LENGTH_SHORT).show();
                    }
                    downloadApkCallback.onDownloadApkFinish(3);
                }
            }
        }

        public void onProgress(long progress, long total) {
            // The percentage is clamped to the total. For example, 2500 of 5000 gives 50, a
            // progress above total gives 100, and a total of zero or less gives 0. The 100l
            // literal keeps the multiply in long.
            int n = total > 0 ? (int) (100l * Math.min(progress, total) / total) : 0;
            try {
                int message_id = ResourcProxyPri.getIdentifier(
                        context, "string", "sdk_appupdate_update_download_statusbar_message");
                String appName = context.getString(notiRes.getAppNameId());
                String msg = context.getString(message_id) + appName;
                // isOngoing is false, so no cancel happens before the repost; the shared id makes
                // each post replace the last.
                showPrograssNotification(context, false, NOTI_ID_DOWNLOAD_UPDATE_APP, appName, msg, notiRes.getIconId(), n);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void downloadApk(AppUpdateInfo info, IDownloadApkCallback listener) {
        // The callback is held in a shared field, so a second call before the first task finishes
        // replaces the callback that the first task will report to.
        downloadApkCallback = listener;
        DownlaodTask downlaodTask = new DownlaodTask();
        // On Honeycomb and newer, THREAD_POOL_EXECUTOR lets the download run alongside other
        // AsyncTasks instead of queuing behind them on the serial default executor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            downlaodTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, info);
        } else {
            downlaodTask.execute(info);
        }
    }


    /**
     * Builds a custom RemoteViews layout whose layout and view ids (icon, title, percent,
     * progress_bar) are looked up by name through ResourcProxyPri.
     */
    private void showPrograssNotification(Context context, boolean isOngoing,
                                          int id, String tickerText, String contentTitle, int iconId, int percentage) {
        if (context != null) {
            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // When isOngoing is true, any existing notification with this id is cancelled before
            // reposting.
            if (isOngoing) {
                notificationManager.cancel(id);
            }
            int layoutId = ResourcProxyPri.getIdentifier(context, "layout", "sdk_appupdate_notification_progressbar");
            RemoteViews rv = new RemoteViews(context.getPackageName(), layoutId);
            int iconResId = ResourcProxyPri.getIdentifier(context, "id", "icon");
            int titileResId = ResourcProxyPri.getIdentifier(context, "id", "title");
            int percentRedId = ResourcProxyPri.getIdentifier(context, "id", "percent");
            int progressBarResid = ResourcProxyPri.getIdentifier(context, "id", "progress_bar");
            rv.setImageViewResource(iconResId, iconId);
            rv.setTextViewText(titileResId, contentTitle);
            rv.setTextViewText(percentRedId, percentage + "%");
            rv.setProgressBar(progressBarResid, 100, percentage, false);

            PendingIntent pendingIntent = null;
            // A tap intent is attached only if notiRes supplies one; otherwise the content intent
            // stays null.
            if (notiRes != null && notiRes.getNotificationIntent() != null) {
                pendingIntent = PendingIntent.getActivity(
                        context, 0, notiRes.getNotificationIntent(),
                        PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
            }
            Notification mNotification = null;
            // Android O and newer need a channel. It is created on every update with vibration and
            // sound off, and setOnlyAlertOnce keeps repeated updates from alerting again.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(CHANNEL, DOWN_NAME, NotificationManager.IMPORTANCE_HIGH);
                channel.enableVibration(false);
                channel.setSound(null, null);
                notificationManager.createNotificationChannel(channel);
                mNotification = new Notification.Builder(context, CHANNEL)
                        .setTicker(contentTitle)
                        .setWhen(0)
                        .setContent(rv)
                        .setContentIntent(pendingIntent)
                        .setSmallIcon(iconId)
                        .setOngoing(true)
                        .setOnlyAlertOnce(true)
                        .build();
            } else {
                // Before Android O, no channel is involved and NotificationCompat builds the same
                // ongoing, custom-view notification.
                mNotification =
                        new NotificationCompat.Builder(context).setSmallIcon(iconId)
                                .setWhen(0).setTicker(contentTitle).setContentIntent(pendingIntent).setOngoing(true)
                                .setContent(rv).build();
            }

            notificationManager.notify(id, mNotification);
        }
    }
}

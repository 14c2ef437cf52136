/*
 * Downloads the update APK on a background AsyncTask into a ".tmp" file beside the target APK
 * path. If a temp file already exists, it asks the server to resume from that file's length.
 * Progress is shown in an ongoing notification with a fixed id. On the main thread, onPostExecute
 * cancels that notification and checks the temp file's MD5 against the expected value. It then
 * renames the file to the APK and reports 1, or deletes files, shows a toast and reports 3 to the
 * callback.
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
import com.baidu.wolf.sdk.pubinter.appupdate.INotificationRes;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 下载策略
 */
class DefaultDownloadApkStrategy implements IDownloadApkStrategy {
	private Context context;
	private INotificationRes notiRes;
	private IDownloadApkCallback downloadApkCallback;
	/**
	 * One id is shared by every progress update and by the cancel in onPostExecute, so each update
	 * replaces the previous notification.
	 */
	private static final int NOTI_ID_DOWNLOAD_UPDATE_APP = 100000;

	public DefaultDownloadApkStrategy(AppUpdateConfiguration config) {
		this.context = config.context;
		this.notiRes = config.notiRes;
	}

	/**
	 * Shows or updates the download progress notification.
	 *
	 * @param reMopen
	 *            true: cancel any notification with the same id before
	 *            showing the new one.
	 */
	private void showPrograssNotification(Context context, boolean reMopen, int notificationId, String tickText,
			String contentTitle, int iconId, int progress) {
		NotificationManager notiMgr = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		// Cancelling first forces a fresh notification instead of updating the existing one in
		// place.
		if (reMopen) {
			notiMgr.cancel(notificationId);
		}

		int downloadProgressViewId = ResourcProxyPri.getIdentifier(context, "layout", "sdk_appupdate_notification_progressbar");
		RemoteViews downloadProgressView = new RemoteViews(context.getPackageName(), downloadProgressViewId);

		int iconIdId = ResourcProxyPri.getIdentifier(context, "id", "icon");
		int titleId = ResourcProxyPri.getIdentifier(context, "id", "title");
		int percentId = ResourcProxyPri.getIdentifier(context, "id", "percent");
		int progressBarId = ResourcProxyPri.getIdentifier(context, "id", "progress_bar");
		downloadProgressView.setImageViewResource(iconIdId, iconId);
		downloadProgressView.setTextViewText(titleId, contentTitle);
		downloadProgressView.setTextViewText(percentId, progress + "%");
		// The maximum is fixed at 100 because progress is already a percentage.
		downloadProgressView.setProgressBar(progressBarId, 100, progress, false);

		PendingIntent pIntent = null;
		// A tap target is only set when notiRes supplies an intent; otherwise the content intent
		// stays null.
		if (notiRes != null && notiRes.getNotificationIntent() != null) {
			pIntent = PendingIntent.getActivity(context, 0, notiRes.getNotificationIntent(),
					PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
		}
		NotificationCompat.Builder notifyBuilder = new NotificationCompat.Builder(context);
		notifyBuilder.setSmallIcon(iconId);
		notifyBuilder.setWhen(0);

		notifyBuilder.setTicker(contentTitle);
		notifyBuilder.setContentIntent(pIntent);
		notifyBuilder.setOngoing(true);
		notifyBuilder.setContent(downloadProgressView);
		Notification build = notifyBuilder.build();

		notiMgr.notify(notificationId, build);
	}

	@Override
	public void downloadApk(AppUpdateInfo info, IDownloadApkCallback downloadApkCallback) {
		// Kept in a field for onPostExecute; each call replaces the callback from the previous
		// call.
		this.downloadApkCallback = downloadApkCallback;
		// From Honeycomb on, execute() runs tasks one at a time on a single thread, so the thread
		// pool executor is chosen explicitly.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			new DownlaodTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, info);
		} else {
			new DownlaodTask().execute(info);
		}
	}

	/**
	 * 下载更新内容
	 *
	 */
	private class DownlaodTask extends AsyncTask<AppUpdateInfo, Void, Boolean> {
		private AppUpdateInfo info;

		/**
		 * 方法中已经处理了断点续传问题...
		 */
		@Override
		protected Boolean doInBackground(AppUpdateInfo... params) {
			info = params[0];
			File apk = AppUpdateCenter.getInstance().getUpdteApk(info);

			// The partial download is kept under the APK path plus ".tmp" until the MD5 check
			// passes.
			String apkTempPath = apk.getAbsolutePath() + ".tmp";
			// An empty update URL skips the network and reports failure.
			if (!TextUtils.isEmpty(info.appInfo.updateUrl)) {
				HttpClient httpclient = null;
				try {
					httpclient = new DefaultHttpClient();
					HttpGet httpget = new HttpGet(info.appInfo.updateUrl);
					File file = new File(apkTempPath);
					// An existing temp file is resumed from its length, for example 1000 bytes
					// gives "bytes=1000-".
					if (file.exists()) {
						long id = file.length();
						// set breakpoint download
						httpget.addHeader("Range", "bytes=" + id + "-");
					} else {
						// On a first download the parent directories are created before the empty
						// temp file.
						file.getParentFile().mkdirs();
						file.createNewFile();
					}
					HttpResponse response = httpclient.execute(httpget);

					int code = response.getStatusLine().getStatusCode();
					// Any status other than 200 or 206 falls through to return false.
					if (200 == code || 206 == code)
					{
						InputStream in = response.getEntity().getContent();
						// A 206 reply appends to the existing bytes. A 200 reply restarts at zero
						// and overwrites the temp file, because append is only true for 206.
						long curSize = (206 == code) ? file.length() : 0;
						long length = response.getEntity().getContentLength();
						// An unknown length (-1) gives a total of -1, which onProgress shows as
						// 0%. For example, 1000 bytes on disk plus a 4000-byte 206 reply gives a
						// total of 5000.
						long totalSize = length < 0 ? -1 : curSize + length;
						// Progress notifications are posted from the background thread, once
						// before the loop and once per 4096-byte read.
						onProgress(curSize, totalSize);

						FileOutputStream out = null;
						try {
							out = new FileOutputStream(file, 206 == code);
							byte[] buffer = new byte[4096];
							int i;
							while ((i = in.read(buffer)) != -1) {
								out.write(buffer, 0, i);
								curSize += i;
								onProgress(curSize, totalSize);
							}
							// The finally block still closes the output stream before this true
							// value is returned.
							return true;
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							if (out != null) {
								out.close();
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (httpclient != null) {
						httpclient.getConnectionManager().shutdown();
					}
				}
			}

			return false;
		}

		@Override
		protected void onPostExecute(Boolean success) {
			NotificationManager notiMgr = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			// Removes the ongoing progress notification before any result is reported.
			notiMgr.cancel(NOTI_ID_DOWNLOAD_UPDATE_APP);
			File apk = AppUpdateCenter.getInstance().getUpdteApk(info);
			String apkTempPath = apk.getAbsolutePath() + ".tmp";
			String appName = context.getString(notiRes.getAppNameId());
			int errorId = ResourcProxyPri.getIdentifier(context, "string", "sdk_appupdate_download_app_error");
			if (success) {
				String ab = BaseTool.md5sum(apkTempPath);
				// The whole temp file is hashed, so resumed bytes are checked as well.
				if (!ab.equals(info.appInfo.md5)) {
					apk.delete();
					// a corrupt temp file must not be resumed on the next attempt
					new File(apkTempPath).delete();
					Toast.makeText(context, context.getString(errorId)+"\""+appName+"\"", Toast.LENGTH_SHORT).show();
					downloadApkCallback.onDownloadApkFinish(3);
				} else {
					File temp = new File(apkTempPath);
					// move the completed temp file to the apk path
					temp.renameTo(apk);
					downloadApkCallback.onDownloadApkFinish(1);
				}

			} else {
				// On failure only the APK is deleted; the temp file stays so the next attempt can
				// resume.
				apk.delete();
				Toast.makeText(context, context.getString(errorId)+"\""+appName+"\"", Toast.LENGTH_SHORT).show();
				downloadApkCallback.onDownloadApkFinish(3);
			}

		};

		public void onProgress(long curr, long max) {
			// The current size is capped at the maximum before scaling, so the value stays within
			// 0 to 100. For example, 2500 of 5000 bytes gives 50.
			int progress = max > 0 ? (int) (100L * Math.min(curr, max) / max) : 0;
			int downloadAppStatusbarMessageId = ResourcProxyPri.getIdentifier(context, "string",
					"sdk_appupdate_update_download_statusbar_message");
			String appName = context.getString(notiRes.getAppNameId());
			String message = context.getString(downloadAppStatusbarMessageId) + appName;
			showPrograssNotification(context, false,
					NOTI_ID_DOWNLOAD_UPDATE_APP, appName, message, notiRes.getIconId(), progress);
		}
	}
}

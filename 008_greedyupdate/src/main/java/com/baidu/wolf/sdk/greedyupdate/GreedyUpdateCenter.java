/*
 * Keeps a configured set of plugin APKs up to date. Each update() call first installs any APKs
 * already downloaded, then, on Wi-Fi, starts a background thread that asks the update server which
 * ids have newer versions and downloads them. Without Wi-Fi it registers a connectivity receiver
 * that calls update() again on the next network change. A download goes into the tmp folder, is
 * resumed with a Range header, is checked against the server MD5 and copied into apks, and is then
 * installed on the main thread by verifyAndInstallApkFile. The isUpdating, isWaitingUpdate and
 * isRegistered flags are shared between update(), the receiver and the worker thread.
 */
package com.baidu.wolf.sdk.greedyupdate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.android.gporter.pm.GPTPackageInfo;
import com.baidu.android.gporter.pm.GPTPackageManager;
import com.baidu.android.sdk.appupdate.base.BaseTool;
import com.baidu.wolf.push.MD5Util;
import com.baidu.wolf.sdk.pubinter.greedyupdate.CIGreedyUpdateCenter;
import com.baidu.wolf.sdk.pubinter.greedyupdate.CIGreedyUpdateConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.ProxySelector;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GreedyUpdateCenter implements CIGreedyUpdateCenter {

	/**
	 * Fallback servers, used only when the manifest meta-data gives no URL; isDebug chooses
	 * between them.
	 */
	private static final String ONLINE_UPDATE_SERVER = "http://update.example";
	private static final String OFFLINE_UPDATE_SERVER = "http://update-dev.example";
	private static final String UPDATE_PATH = "/json/updateService/getDexUpdateInfo";
	/**
	 * Sent as sdkVersionCode in every update request.
	 */
	private static final int WOLF_SDK_VERSION = 1;

	/**
	 * True while the receiver is waiting for a network change; onReceive calls update() only while
	 * it is set.
	 */
	private boolean isWaitingUpdate = false;
	private NetworkBroadcastReceiver receiver = new NetworkBroadcastReceiver();
	/**
	 * Set for the length of a run, and cleared by the worker thread or by update() itself when
	 * there is no Wi-Fi; update() returns at once while it is set.
	 */
	private AtomicBoolean isUpdating = new AtomicBoolean(false);
	private boolean isDebug = false;
	/**
	 * Tracks registration so the receiver is never registered or unregistered twice.
	 */
	private boolean isRegistered = false;
	private Handler handler;
	
	private File tempFilePath;
	private File outFilePath;
	private GreedyUpdateConfig config;

	/**
	 * Fires on every connectivity broadcast. update() checks Wi-Fi again itself, so a change to
	 * mobile data just leaves the wait in place.
	 */
	private class NetworkBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (isWaitingUpdate) {
				update();
			}
		}

	}

	/**
	 * The argument must be a GreedyUpdateConfig with its context set, or the cast or getFilesDir
	 * fails. Partial downloads live in files/greedyupdate/tmp and verified ones in
	 * files/greedyupdate/apks. The handler is bound to the main looper so that installs posted
	 * from the download thread run on the main thread.
	 */
	public GreedyUpdateCenter(CIGreedyUpdateConfig unPackagedConfig) {
		config = (GreedyUpdateConfig) unPackagedConfig;
		String parentFilePath = config.context.getFilesDir().getAbsolutePath() + File.separator + "greedyupdate";
		tempFilePath = new File(parentFilePath, "tmp");
		outFilePath = new File(parentFilePath ,"apks");
		handler = new Handler(Looper.getMainLooper());
		try {
			if (!tempFilePath.exists()) {
				tempFilePath.mkdirs();
			}
			if (!outFilePath.exists()) {
				outFilePath.mkdirs();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setDebug(boolean isDebug) {
		this.isDebug = isDebug;
	}

	@Override
	public void update() {
		if (!isUpdating.get()) {
			isUpdating.set(true);
			checkAndInstallApks();
			// Example: on mobile data, the first call registers the receiver and sets
			// isWaitingUpdate. A second call finds isWaitingUpdate true and only clears
			// isUpdating, so the receiver stays registered once.
			if (Utils.isWifiConnected(config.context)) {
				isWaitingUpdate = false;
				if (isRegistered) {
					config.context.unregisterReceiver(receiver);
					isRegistered = false;
				}
				new Thread(new Runnable() {
					@Override
					public void run() {
						updateFromNet();
						isUpdating.set(false);
					}
				}).start();
			} else {
				if (!isWaitingUpdate) {
					IntentFilter filter = new IntentFilter();
					filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
					filter.setPriority(1000);
					if (!isRegistered) {
						config.context.registerReceiver(receiver, filter);
						isRegistered = true;
					}
					isWaitingUpdate = true;
				}
				isUpdating.set(false);
			}
		}
	}

	/**
	 * Looks for leftover files named packageName.apk in the apks folder. verifyAndInstallApkFile
	 * installs them or deletes them if they are stale.
	 */
	private void checkAndInstallApks() {
		int len = config.apks.size();
		for (int i = 0; i < len; i++) {
			int apkId = config.apks.keyAt(i);
			String packageName = config.apks.get(apkId);
			File file = new File(outFilePath , packageName + ".apk");
			if (file.exists()) {
				verifyAndInstallApkFile(file, config.context, packageName);
			}
		}
	}

	/**
	 * Posts JSON such as {"appKey":wolfKey,"sdkVersionCode":1,"dexVersionInfo":{"10001":3}} and
	 * downloads every APK the reply lists as newer. The connection manager is shut down on every
	 * exit path.
	 */
	private void updateFromNet() {
		// the server can be set by the manifest meta-data UPDATE_SERVER_URL / UPDATE_SERVER_DEV_URL
		String updateUrl = BaseTool.getMetaValue(config.context, isDebug ? "UPDATE_SERVER_DEV_URL" : "UPDATE_SERVER_URL");
		if (TextUtils.isEmpty(updateUrl)) {
			updateUrl = isDebug ? OFFLINE_UPDATE_SERVER : ONLINE_UPDATE_SERVER;
		}
		updateUrl += UPDATE_PATH;
		HttpClient client = new DefaultHttpClient();
		// The JVM's proxy settings apply to it, as to the platform's own DefaultHttpClient.
		((DefaultHttpClient) client).setRoutePlanner(new ProxySelectorRoutePlanner(
		        client.getConnectionManager().getSchemeRegistry(), ProxySelector.getDefault()));
		HttpPost post = new HttpPost(updateUrl);
		post.addHeader("Content-Type", "text/json; charset=utf-8");

		JSONObject object = new JSONObject();
		try {
			object.put("appKey", config.wolfKey);
			object.put("sdkVersionCode", WOLF_SDK_VERSION);

			JSONObject dexObject = new JSONObject();
			for (int i = 0; i < config.apks.size(); i++) {
				int apkId = config.apks.keyAt(i);
				String packageName = config.apks.get(apkId);
				GPTPackageInfo info = GPTPackageManager.getInstance(config.context).getPackageInfo(packageName);
				// A plugin that is absent and not being installed reports version 0. A plugin that
				// is absent but still installing stops the whole request.
				if (info == null && !GPTPackageManager.getInstance(config.context).isPackageInstalling(packageName)) {
					dexObject.put(apkId + "", 0);
				} else {
					if (info == null) {
						return;
					}
					dexObject.put(apkId + "", info.versionCode);
				}
			}
			object.put("dexVersionInfo", dexObject);

			StringEntity entity = new StringEntity(object.toString(), "utf-8");
			post.setEntity(entity);
			HttpResponse response = client.execute(post);
			InputStream inStream = response.getEntity().getContent();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] buff = new byte[2048];
			int len = 0;
			// The loop runs until read returns -1 at the end of the stream.
			while ((len = inStream.read(buff)) >= 0) {
				baos.write(buff, 0, len);
				baos.flush();
			}
			String receivedString = new String(baos.toByteArray(), "utf-8");
			JSONObject returnObject = new JSONObject(receivedString);
			// The reply is acted on only when status is 0. A missing dexUpdateInfos key throws a
			// JSONException, which is caught below.
			if (returnObject.getInt("status") == 0) {
				JSONArray array = returnObject.getJSONArray("dexUpdateInfos");
				if (array == null) {
					return;
				}
				int len1 = array.length();
				if (len1 == 0) {
					return;
				}
				int[] dexids = new int[len1];
				for (int i = 0; i < len1; i++) {
					JSONObject object1 = array.getJSONObject(i);
					String url = object1.getString("url");
					String md5 = object1.getString("md5");
					int id = object1.getInt("dexId");
					int versioncode = object1.getInt("dexVersionCode");
					dexids[i] = id;
					String packageName = config.apks.get(id);
					GPTPackageInfo info = GPTPackageManager.getInstance(config.context).getPackageInfo(packageName);
					// Downloads only when the plugin is not installed or the server version is
					// higher. For example, installed 3 and server 4 gives a download; installed 4
					// and server 4 gives none.
					if (info == null || info.versionCode < versioncode) {
						downloadAPk(url, md5, config.apks.get(id));
					}
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			client.getConnectionManager().shutdown();
		}
	}

	private void downloadAPk(String url, String md5, final String packageName) {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		HttpClient client = null;
		try {
			client = new DefaultHttpClient();
			// The JVM's proxy settings apply to it, as to the platform's own DefaultHttpClient.
			((DefaultHttpClient) client).setRoutePlanner(new ProxySelectorRoutePlanner(
			        client.getConnectionManager().getSchemeRegistry(), ProxySelector.getDefault()));
			HttpGet get = new HttpGet(url);

			final File fileOut = new File(tempFilePath , packageName + ".apk");
			// resume a partial download from where the temp file ends
			if (fileOut.exists()) {
				long position = fileOut.length();
				get.addHeader("Range", "bytes=" + position + "-");
			} else {
				fileOut.getParentFile().mkdirs();
				fileOut.createNewFile();
			}
			HttpResponse response = client.execute(get);
			int code = response.getStatusLine().getStatusCode();
			// Any other status leaves the temp file as it is for a later attempt.
			if (HttpURLConnection.HTTP_OK == code || HttpURLConnection.HTTP_PARTIAL == code) {
				HttpEntity entity = response.getEntity();
				InputStream inStream = entity.getContent();

				FileOutputStream tempOs = null;
				FileOutputStream os = null;
				try {
					tempOs = new FileOutputStream(fileOut, HttpURLConnection.HTTP_PARTIAL == code);
					byte[] bytes = new byte[4096];
					int len = 0;
					while ((len = inStream.read(bytes)) != -1) {
						tempOs.write(bytes, 0, len);
					}
					tempOs.flush();

					// The MD5 covers the whole temp file. On a mismatch the file is deleted so the
					// next attempt starts from zero instead of resuming corrupt data.
					String cmd5 = MD5Util.md5sum(fileOut.getAbsolutePath());
					if (!cmd5.equals(md5)) {
						fileOut.delete();
						return;
					}
					// The verified file overwrites any older copy in apks, and the temp file is
					// removed only after the copy.
					final File destFile = new File(outFilePath , packageName + ".apk");
					os = new FileOutputStream(destFile, false);
					FileInputStream tempIs = new FileInputStream(fileOut);
					while ((len = tempIs.read(bytes)) != -1) {
						os.write(bytes, 0, len);
					}
					tempIs.close();
					os.flush();
					fileOut.delete();
					
					handler.post(new Runnable() {
						@Override
						public void run() {
							verifyAndInstallApkFile(destFile, config.context, packageName);
						}
					});

				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (tempOs != null) {
						tempOs.close();
					}
					if (os != null) {
						os.close();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (client != null) {
				client.getConnectionManager().shutdown();
			}
		}

	}

	/**
	 * If a plugin is installed, the file is deleted when the archive can't be read, isn't newer,
	 * or the package is mid-install. Otherwise the old plugin is removed and the file installed.
	 * Example: installed 5 and archive 5 gives a delete; archive 6 gives an uninstall, then an
	 * install. A plugin that isn't installed is installed without any version check.
	 */
	private void verifyAndInstallApkFile(File file, Context context, String packageName) {
		GPTPackageInfo info = GPTPackageManager.getInstance(context).getPackageInfo(packageName);
		PackageManager pm = context.getPackageManager();
		PackageInfo uninstallInfo = pm.getPackageArchiveInfo(file.getAbsolutePath(), 0);
		if (info != null && (uninstallInfo == null || !info.packageName.equals(packageName) || uninstallInfo.versionCode <= info.versionCode || GPTPackageManager
				.getInstance(context).isPackageInstalling(packageName))) {
			file.delete();
		} else {
			if (info != null) {
				boolean succ = GPTPackageManager.getInstance(context).deletePackage(packageName, null, true);
				Log.d("delete plugin", succ + ":" + file.exists() + ":" + file.getAbsoluteFile() + ":" + uninstallInfo);
				GPTPackageManager.getInstance(context).installApkFile(file.getAbsolutePath());
			} else {
				GPTPackageManager.getInstance(context).installApkFile(file.getAbsolutePath());
			}
		}
	}

}

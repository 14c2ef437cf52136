/*
 * Keeps a usage log for each app session on disk, then passes older logs to PerformanceThreadTask
 * and deletes them. Each log is one JSON line in a private directory, named by the millisecond it
 * was started. It holds the app start time, a last-seen time and a list of network
 * connect/disconnect intervals. Start, alarm and network-change intents become messages on the
 * monitor handler thread, which creates or edits the newest file. Those handlers then post an
 * update message to a second thread, which hands older files on when the device is online.
 */
package com.baidu.commonlib.umbrella.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.umbrella.controller.PerformanceThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.util.ServiceUtils;
import com.baidu.wolf.sdk.common.util.NetworkUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Arrays;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 记录应用启动、运行及网络连接时间，并上报旧记录
 */
public class PushMonitorService extends Service implements Handler.Callback {

	/**
	 * A caller must set one of these actions on the start intent; onStartCommand ignores any other
	 * action.
	 */
	public static final String ACTION_APP_START = "PushMonitorService_action_app_start";
	public static final String ACTION_ALARM = "PushMonitorService_action_alarm";
	public static final String ACTION_NET_CHANGED = "PushMonitorService_action_net_changed";

	private static final String MONITOR_DIR_NAME = "pushMonitor";

	private static final String KEY_APP_START_TIME = "app_start";
	private static final String KEY_APP_END_TIME = "app_end";
	/**
	 * Entries of the net_montitor array hold net_start and, once the network drops, net_end.
	 */
	private static final String KEY_NET_MONITOR = "net_montitor";
	private static final String KEY_NET_START_TIME = "net_start";
	private static final String KEY_NET_END_TIME = "net_end";

	/**
	 * The first three codes carry the event time as a Long in obj. MSG_UPDATE_LOG carries in arg1
	 * how many old files may be handled off Wi-Fi.
	 */
	private static final int MSG_APP_START = 1;
	private static final int MSG_ALARM = 2;
	private static final int MSG_NET_CHANGED = 3;
	private static final int MSG_UPDATE_LOG = 4;

	private Handler moitorHandler;
	private Handler updateHandler;
	private File monitorDir;
	public static final String TAG="PushMonitorService";

	@Override
	public void onCreate() {
		super.onCreate();
		ServiceUtils.startForegroundForO(this);
		ThreadManager.stopHandlerThread(TAG);
		ThreadManager.stopHandlerThread(TAG+"update");
		// Both handlers use this service as their callback, so handleMessage serves both threads.
		// Log files are written on the monitor thread, and old logs are handed on from the update
		// thread.
		moitorHandler = ThreadManager.startHandlerThread(TAG, this);
		updateHandler = ThreadManager.startHandlerThread(TAG+"update", this);

		// init monitor dir
		monitorDir = getDir(MONITOR_DIR_NAME, Context.MODE_PRIVATE);
		if (!monitorDir.exists()) {
			monitorDir.mkdirs();
		}

		try {
			AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
			Intent intent = new Intent(getApplicationContext(), PushMonitorService.class);
			intent.setAction(ACTION_ALARM);
			// Request code 0 with the same component and action lets onDestroy rebuild a matching
			// PendingIntent to cancel.
			PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(), 0, intent,
			                                                       PendingIntent.FLAG_UPDATE_CURRENT);
			am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()+ 5 * 60 * 1000,
			                5 * 60 * 1000, pendingIntent); // 5min后触发，5min一次
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		ServiceUtils.startForegroundForO(this); // android 8.0 兼容
		// A null intent carries no action, so nothing is queued.
		if (intent == null) {
			return Service.START_NOT_STICKY;
		}
		String action = intent.getAction();
		Message msg;
		if (ACTION_APP_START.equals(action)) {
			// The timestamp is taken when the intent arrives, not when the handler thread reaches
			// the message, so a backed-up queue does not shift recorded times.
			msg = moitorHandler.obtainMessage(MSG_APP_START, Long.valueOf(System.currentTimeMillis()));
			moitorHandler.sendMessage(msg);
		} else if (ACTION_ALARM.equals(action)) {
			msg = moitorHandler.obtainMessage(MSG_ALARM, Long.valueOf(System.currentTimeMillis()));
			moitorHandler.sendMessage(msg);
		} else if (ACTION_NET_CHANGED.equals(action)) {
			msg = moitorHandler.obtainMessage(MSG_NET_CHANGED, Long.valueOf(System.currentTimeMillis()));
			moitorHandler.sendMessage(msg);
		}
		return Service.START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			AlarmManager am = (AlarmManager) DataManager.getInstance().getContext().getSystemService(Context.ALARM_SERVICE);
			Intent intent = new Intent(getApplicationContext(), PushMonitorService.class);
			intent.setAction(ACTION_ALARM);
			am.cancel(PendingIntent.getService(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
		} catch (Exception e) {
			e.printStackTrace();
		}
		ThreadManager.stopHandlerThread(TAG);
		ThreadManager.stopHandlerThread(TAG+"update");
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_APP_START:
			this.onAppStart((Long) msg.obj);
			break;
		case MSG_ALARM:
			this.onAppAlarm((Long) msg.obj);
			break;
		case MSG_NET_CHANGED:
			this.onNetChanged((Long) msg.obj);
			break;
		// A count of -1 means old logs are handed on only over Wi-Fi.
		case MSG_UPDATE_LOG:
			this.onUpdateLog(msg.arg1);
		default:
			break;
		}
		return false;
	}

	/**
	 * APP 启动
	 */
	private void onAppStart(long time) {
		// The new file becomes the newest one, so later alarm and network events edit it rather
		// than the previous session's file.
		this.createNewLog(time);

		File[] files = monitorDir.listFiles();
		// More than one file means the new one plus at least one older. Count -1 lets onUpdateLog
		// handle them only over Wi-Fi.
		if (files != null && files.length > 1) { // 有保存旧log
			Message msg = updateHandler.obtainMessage(MSG_UPDATE_LOG, -1, 0);
			updateHandler.sendMessage(msg);
		}
	}

	private void createNewLog(long time) {
		JSONObject json = new JSONObject();
		try {
			// Both times start equal, and onAppAlarm later moves app_end forward.
			json.put(KEY_APP_START_TIME, time); // 启动时间
			json.put(KEY_APP_END_TIME, time);
			// If already online, an open interval with only net_start is started, so onNetChanged
			// can close it later.
			if (NetworkUtil.isConnected(this)) {
				JSONArray netArray = new JSONArray();
				JSONObject netObject = new JSONObject();
				netObject.put(KEY_NET_START_TIME, time);
				netArray.put(netObject);

				json.put(KEY_NET_MONITOR, netArray);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Two logs created in the same millisecond share a name, and FileOutputStream overwrites
		// the earlier one.
		File file = new File(monitorDir, String.valueOf(time)); // 时间作为文件名
		BufferedWriter writer = null;
		try {
			writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file)));
			writer.write(json.toString());
			writer.flush();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Stamps the current time as app_end in the newest log, starts a new log when that one is over
	 * a day old, and asks for up to two old logs to be handed on.
	 */
	private void onAppAlarm(long time) {
		if (monitorDir == null) {
			return;
		}

		File[] files = monitorDir.listFiles();
		if (files == null || files.length == 0) {
			return;
		}

		File current = null;
		for (File file : files) {
			if (file == null) {
				continue;
			}
			if (current == null) {
				current = file;
			} else {
				// Names compare as strings, which matches time order while every name has the same
				// number of digits.
				if (current.getName().compareTo(file.getName()) < 0) {
					current = file;
				}
			}
		}
		if (current == null) {
			return;
		}

		BufferedReader reader = null;
		BufferedWriter writer = null;
		try {
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(current)));
			String content = reader.readLine();
			reader.close();
			// An empty file is replaced by a fresh log. Returning here skips both the age check
			// and the update request.
			if (content == null) {
				current.delete();
				this.createNewLog(time);
				return;
			}

			JSONObject json = new JSONObject(content);
			json.put(KEY_APP_END_TIME, time);
			writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(current)));
			writer.write(json.toString());
			writer.flush();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			// The reader was already closed after readLine, so this close matters only if reading
			// threw. A second close on a BufferedReader does nothing.
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		try {
			// 1000 * 60 * 60 * 24 = 86,400,000 ms. A new log starts once the newest stored file is
			// more than a day old by its name.
			if (System.currentTimeMillis() - Long.valueOf(current.getName()) > 1000 * 60 * 60 * 24) { // 超过24小时
				this.createNewLog(time);
			}
		} catch (Exception e) {
			this.createNewLog(time); // 文件名无法解析
		}

		Message msg = updateHandler.obtainMessage(MSG_UPDATE_LOG, 2, 0); // 最多处理2个旧记录
		updateHandler.sendMessage(msg);
	}

	/**
	 * Opens or closes the last network interval of the newest log to match the current connection
	 * state.
	 */
	private void onNetChanged(long time) {
		boolean isConnected = NetworkUtil.isConnected(this);
		if (monitorDir == null) {
			return;
		}

		File[] files = monitorDir.listFiles();
		if (files == null || files.length == 0) {
			return;
		}

		File current = this.getLatestFile(files);
		BufferedReader reader = null;
		BufferedWriter writer = null;
		try {
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(current)));
			String content = reader.readLine();
			reader.close();

			if (content == null) {
				current.delete();
				this.createNewLog(time);
				return;
			}

			JSONObject json = new JSONObject(content);
			JSONArray netArray = json.optJSONArray(KEY_NET_MONITOR);
			if (netArray == null) {
				if (isConnected) { // 没取到网络记录，且当前有网，说明没有保存建立网络记录
					netArray = new JSONArray();
					JSONObject netObject = new JSONObject();
					netObject.put(KEY_NET_START_TIME, time); // 记录建立网络时间
					netArray.put(netObject);

					json.put(KEY_NET_MONITOR, netArray);
				} else { // 无网，且无记录
					// Returning here skips both the write and the update request.
					return;
				}
			} else {
				// optLong gives 0 when net_end is absent, so endTime 0 means the last interval is
				// still open. Example: with [{net_start:100, net_end:200}], a connect at 300
				// appends {net_start:300}. A later disconnect at 400 sets net_end 400 on that
				// entry. Connected-and-open or disconnected-and-closed change nothing but still
				// rewrite the file.
				JSONObject netInfo = netArray.getJSONObject(netArray.length() - 1);
				long endTime = netInfo.optLong(KEY_NET_END_TIME);
				if (isConnected && endTime > 0) { // 建立网络
					netInfo = new JSONObject();
					netInfo.put(KEY_NET_START_TIME, time);
					netArray.put(netInfo);

					json.put(KEY_NET_MONITOR, netArray);
				}
				if (!isConnected) {
					if (endTime == 0) { // 断开网络
						netInfo.put(KEY_NET_END_TIME, time);
					}
				}
			}

			writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(current)));
			writer.write(json.toString());
			writer.flush();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// The listing was taken before any rewrite, so a file made by createNewLog above is not
		// counted.
		if (files.length > 1) { // 有保存旧log
			Message msg = updateHandler.obtainMessage(MSG_UPDATE_LOG, -1, 0);
			updateHandler.sendMessage(msg);
		}
	}

	/**
	 * Returns the file with the largest name, skipping nulls. It returns null only if the array is
	 * empty or every entry is null.
	 */
	private File getLatestFile(File[] files){
		File latest = null;
		int i = 0;
		for (; i < files.length; i++){
			File file = files[i];
			if (file != null){
				latest = file;
				break;
			}
		}
		while (++i < files.length){
			File file = files[i];
			if (file == null){
				continue;
			}
			if (latest.getName().compareTo(file.getName()) < 0){
				latest = file;
			}
		}
		return latest;
	}

	/**
	 * Picks the smallest name, starting from the first non-null entry.
	 */
	private File getOldestFile(File[] files){
		File oldest = null;
		int i = 0;
		for (; i < files.length; i++){
			File file = files[i];
			if (file != null){
				oldest = file;
				break;
			}
		}
		while (++i < files.length){
			File file = files[i];
			if (oldest.getName().compareTo(file.getName()) > 0){
				oldest = file;
			}
		}
		return oldest;
	}

	/**
	 * Runs on the update thread. It hands finished logs, oldest first, to updateLog and deletes
	 * each one, but only while a network is connected.
	 */
	private void onUpdateLog(final int count) {
		boolean isConnected = false;
		try {
			isConnected = NetworkUtil.isConnected(this);
		} catch (Exception exception) {
			return;
		}
		if (!isConnected) {
			return;
		}

		if (monitorDir == null) {
			return;
		}

		File[] files = monitorDir.listFiles();
		if (files == null) {
			return;
		}

		// Sorting by name puts files oldest first and nulls at the front. The last slot then holds
		// the newest log, which alarm and network events still edit, so it is never handed on.
		Arrays.sort(files, new Comparator<File>() { // 递增
			@Override
			public int compare(File lhs, File rhs) {
				if (lhs == null) {
					return -1;
				}
				if (rhs == null) {
					return 1;
				}
				return lhs.getName().compareTo(rhs.getName());
			}
		});

		int last = files.length - 1;

		// On Wi-Fi the count is ignored and every older log is handled.
		if (NetworkUtil.isWifiConnected(this)) { // 更新除最新外的所有log
			for (int i = 0; i < last; i++) {
				File file = files[i];
				if (file == null) {
					continue;
				}
				this.updateLog(file);
				// The file is deleted even when updateLog sent nothing, because updateLog catches
				// its own exceptions.
				file.delete();
			}
		} else { // 更新count个旧log
			if (count < 0) {
				return;
			}
			// Example: 5 files give last 4, and count 2 handles files[0] and files[1]. With 2
			// files, last 1 caps count 2 down to 1.
			last = last <= count ? last : count;
			for (int i = 0; i < last; i++) {
				File file = files[i];
				if (file == null) {
					continue;
				}
				this.updateLog(file);
				file.delete();
			}
		}
	}

	/**
	 * Reads the single JSON line of a log and hands it, re-serialized, to PerformanceThreadTask
	 * with the label PushMonitor. run() is called directly, so this happens on the update thread
	 * before the caller deletes the file.
	 */
	private void updateLog(File file) {
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
			String content = reader.readLine();
			reader.close();
			// An empty file gives nothing to send, and the caller still deletes it.
			if (content == null) {
				return;
			}

			// Parsing first means a corrupt file throws JSONException and is dropped without being
			// sent.
			JSONObject json = new JSONObject(content);
			new PerformanceThreadTask(json.toString(), "PushMonitor").run();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

}

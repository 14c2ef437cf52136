/*
 * Holds the process-wide daemon settings and starts, binds, restarts and stops the daemon service.
 * initialize must run first: until it sets sApp, sServiceClass and sInitialized, most methods
 * return without acting. The daemon counts as enabled only when the multi-process preference
 * resident_notify_run_enable is true and initialization has happened. startServiceMayBind starts
 * the service if it is not running and binds it, recording the connection per class in
 * BIND_STATE_MAP. When that binding drops or dies, it restarts and rebinds while the daemon stays
 * enabled.
 */
package com.baidu.commonlib.service.notify;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.Utils;

import java.util.HashMap;
import java.util.Map;

public final class DaemonEnv {

	private static final int MINIMAL_WAKE_UP_INTERVAL = 10 * 1000;
	/**
	 * Stored as given by initialize; getWakeUpInterval raises any value below 10 s to 10 s.
	 */
	private static int sWakeUpInterval = MINIMAL_WAKE_UP_INTERVAL;

	public static final int WATCH_JOB_ID_NOTIFY = 2;

	/** Application Context */
	public static Context sApp;

	/** Daemon service class */
	public static Class<? extends Service> sServiceClass;

	/** If initialized */
	public static boolean sInitialized;

	/** Bind-states of services */
	public static final Map<Class<? extends Service>, ServiceConnection> BIND_STATE_MAP = new HashMap<>();

	public static void initialize(@NonNull Context app,
			@NonNull Class<? extends Service> serviceClass,
			@Nullable Integer wakeUpInterval) {
		sApp = app;
		sServiceClass = serviceClass;
		// A null interval keeps the previous value, which is 10 s unless set before.
		if (wakeUpInterval != null)
			sWakeUpInterval = wakeUpInterval;
		sInitialized = true;
	}

	/** Start daemon service */
	public static void startDaemonService() {
		if (!sInitialized) return;
		startServiceMayBind(sServiceClass);
	}

	/** Start service if not running, and make sure bound */
	public static void startServiceMayBind(
			@NonNull final Class<? extends Service> serviceClass) {
		try {
			LogUtil.E("Watcher", "DaemonEnv.startServiceMayBind.startServiceMayBind");

			if(!daemonEnable()) {
				LogUtil.E("Watcher", "DaemonEnv.startServiceMayBind.!daemonEnable()");
				return;
			}

			// The connection below captures this same intent and reuses it for the restart.
			final Intent intent = new Intent(sApp, serviceClass);

			///////////  确保都能运行开启的Service  ///////////
			if (!ServiceAliveUtils.isRunService(sApp, serviceClass)) {
				startServiceSafely(intent);
				LogUtil.E("Watcher", "DaemonEnv.startServiceMayBind.isRunService");
			}

			//////////  确保能够绑定开启的Service  ////////////
			ServiceConnection conn = BIND_STATE_MAP.get(serviceClass);
			// The map gains an entry only in onServiceConnected, so this check skips binding only
			// after a connection has been established.
			if (conn != null) {
				LogUtil.E("Watcher", "DaemonEnv.startServiceMayBind.bound");
				return;
			}

			// BIND_AUTO_CREATE creates the service for the binding if needed, and BIND_IMPORTANT
			// marks it as important to the binding app.
			sApp.bindService(intent, new ServiceConnection() {
				@Override
				public void onServiceConnected(ComponentName name,
											   IBinder service) {
					BIND_STATE_MAP.put(serviceClass, this);
					LogUtil.E("Watcher", "DaemonEnv.startServiceMayBind.onServiceConnected");
				}

				@Override
				public void onServiceDisconnected(ComponentName name) {
					// The entry is removed first, so the stale connection is not taken for a live
					// binding.
					BIND_STATE_MAP.remove(serviceClass);
					if (!daemonEnable()) {
						LogUtil.E("Watcher", "DaemonEnv.onServiceDisconnected.!daemonEnable()");
						return;
					}
					startServiceSafely(intent);
					// Rebinds with this same connection object, which is stored again once the
					// connection comes back.
					sApp.bindService(intent, this, Context.BIND_AUTO_CREATE | Context.BIND_IMPORTANT);
					LogUtil.E("Watcher", "DaemonEnv.startServiceMayBind.onServiceDisconnected");
				}

				@Override
				public void onBindingDied(ComponentName name) {
					// A dead binding is handled as a disconnect: remove, restart and rebind.
					onServiceDisconnected(name);
				}
			}, Context.BIND_AUTO_CREATE | Context.BIND_IMPORTANT);

		} catch (Exception e) {

		}
	}

	public static void startServiceSafely(Intent intent) {
		if (!sInitialized) return;
		try {
			sApp.startService(intent);
		} catch (Exception ignore) {}
	}

	/** Stop daemon service */
	public static void stopDaemonService() {
		if (!sInitialized) return;
		stopServiceSafely(sServiceClass);
	}

	/** Stop service and unbind it */
	public static void stopServiceSafely(Class<? extends Service> serviceClass) {
		if (!sInitialized) return;

		final Intent intent = new Intent(sApp, serviceClass);
		// Try to unbind
		try {
			// Removing before unbinding means the map no longer reports a binding even if
			// unbindService throws.
			ServiceConnection conn = BIND_STATE_MAP.remove(serviceClass);
			if (conn != null) sApp.unbindService(conn);
		} catch (Exception ignored) {
			ignored.printStackTrace();
		}
		// Try to stop service
		try {
			sApp.stopService(intent);
		} catch (Exception ignored) {
			ignored.printStackTrace();
		}
	}

	/** Stop watcher */
	public static void stopWatch() {
		if (!sInitialized) return;
		// WakeUpReceiver ignores this action, so the broadcast does not itself restart the
		// service.
		sApp.sendBroadcast(new Intent(WakeUpReceiver.ACTION_CANCEL_JOB_ALARM_SUB));
	}

	/** If daemon is enabled and initialized */
	public static boolean daemonEnable() {
       return DaemonEnv.isServiceEnable() && DaemonEnv.sInitialized;
	}

	public static int getWakeUpInterval() {
		// Example: an interval of 5000 yields 10000, while 30000 is returned unchanged.
		return Math.max(sWakeUpInterval, MINIMAL_WAKE_UP_INTERVAL);
	}

	/** Determine if the service is turned on */
	public static boolean isServiceEnable() {
		// Defaults to false, so the daemon stays off until the preference is written as true.
		return Utils.getMultProcessBooleanSharedPreferencesValue("resident_notify_run_enable", false);
	}
}

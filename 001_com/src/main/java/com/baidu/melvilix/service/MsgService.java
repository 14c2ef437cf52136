/*
 * Runs a background Android service that keeps an AsyncMelvilixRunner and passes start commands to
 * it. A register or unregister action calls the matching runner method. Any other start, including
 * a sticky restart with a null intent, makes the runner connect and register. Every start returns
 * START_STICKY, and onDestroy starts the service again.
 */
package com.baidu.melvilix.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.baidu.melvilix.api.AsyncMelvilixRunner;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.iview.IPushMessagesService;
import com.baidu.commonlib.umbrella.service.AppWatcherService;

public class MsgService extends Service implements IPushMessagesService {
	private static final String TAG = "MsgService";
	public static final String ACTION_REGISTE_USER = "action_registe_user";
	public static final String ACTION_UNREGISTE_USER = "action_unregiste_user";
	private AsyncMelvilixRunner mAsyncMelvilixRunner = null;

	@Override
	public void onCreate() {
		super.onCreate();
		// The runner is created lazily here and again in onStartCommand, so whichever callback
		// runs first sets it up and the other reuses it.
		if (mAsyncMelvilixRunner == null)
			mAsyncMelvilixRunner = new AsyncMelvilixRunner(this);
		LogUtil.I(TAG, "======MsgService onCreate=========");
		startService(new Intent(MsgService.this, AppWatcherService.class));
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		LogUtil.I(TAG, "onDestroy=====================");
		super.onDestroy();
		// 服务被销毁后重新启动自身
		Intent localIntent = new Intent();
		localIntent.setClass(this, MsgService.class);
		this.startService(localIntent);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (mAsyncMelvilixRunner == null)
			mAsyncMelvilixRunner = new AsyncMelvilixRunner(this);
		if (intent != null) {
			String cmd = intent.getAction();
			if (ACTION_UNREGISTE_USER.equals(cmd)) {
				mAsyncMelvilixRunner.unregisteUser();
				return START_STICKY;
			} else if (ACTION_REGISTE_USER.equals(cmd)) {
				LogUtil.I(TAG, "==========send registerUseridAfterSuccessLogin=======");
				mAsyncMelvilixRunner.registerUseridAfterSuccessLogin();
				return START_STICKY;
			}
		}
		mAsyncMelvilixRunner.connectAndRegInRun();
		return START_STICKY;
	}
}

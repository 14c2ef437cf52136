/*
 * Runs push work through an AsyncMelvilixRunner, but only while the push manager reports push type
 * 0. Each start command picks one action from the intent: unregister the user, register the user
 * id after login, or, for any other or missing action, connect and register. The service enters
 * the foreground on create and on each start, and every path returns START_STICKY. It sets the
 * manager's server-push-started flag on handled starts and clears it on destroy. When the type is
 * 0, it starts AppWatcherService on create and starts itself again from onDestroy.
 */
package com.baidu.commonlib.fengchao.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.baidu.commonlib.fengchao.api.AsyncMelvilixRunner;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.melvilix.iview.IPushMessagesService;
import com.baidu.commonlib.melvilix.push.MelviLixPushManager;
import com.baidu.commonlib.umbrella.controller.PerformanceThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.service.AppWatcherService;
import com.baidu.commonlib.util.ServiceUtils;

public class MsgService extends Service implements IPushMessagesService {

	private static final String TAG = "MsgService";

	public static final String ACTION_UNREGISTE_USER = "action_unregiste_user";
	public static final String ACTION_REGISTE_USER = "action_registe_user";

	/**
	 * Created in onCreate, or lazily in onStartCommand, only when the push type is 0. Otherwise it
	 * stays null, and onStartCommand returns before it is used.
	 */
	private AsyncMelvilixRunner mAsyncMelvilixRunner = null;

	/**
	 * Returning null means clients can start this service but never bind to it.
	 */
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		//添加兼容O8.0，通知栏显示
		ServiceUtils.startForegroundForO(this);
		LogUtil.D(TAG, "onCreate pushType:" + MelviLixPushManager.getInstance().getPushType());
		if (MelviLixPushManager.getInstance().getPushType() == 0) {
			mAsyncMelvilixRunner = new AsyncMelvilixRunner(this);
			LogUtil.I(TAG, "======MsgService onCreate=========");
			//启动拉活服务
			ServiceUtils.startServiceCompat(this, AppWatcherService.class);
		}
	}

	@Override
	public void onDestroy() {
		LogUtil.I(TAG, "onDestroy pushType:" + MelviLixPushManager.getInstance().getPushType());
		super.onDestroy();
		// The flag is cleared before the restart, so the manager sees the service as stopped until
		// a handled onStartCommand sets it again.
		MelviLixPushManager.getInstance().setIsServerPushServiceStart(false);
		if (MelviLixPushManager.getInstance().getPushType() == 0) {
			//销毁后立即重新启动
			ServiceUtils.startServiceCompat(this, MsgService.class);;
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		//添加兼容O8.0，通知栏显示
		ServiceUtils.startForegroundForO(this);
		LogUtil.D(TAG, "onStartCommand pushType:" + MelviLixPushManager.getInstance().getPushType());
		if (MelviLixPushManager.getInstance().getPushType() != 0) {
			// 不使用服务推送
			return START_STICKY;
		}
		MelviLixPushManager.getInstance().setIsServerPushServiceStart(true);
		// onCreate normally builds the runner already when the type is 0, so this branch and its
		// performance task run only if the runner is still null here.
		if (mAsyncMelvilixRunner == null) {
			mAsyncMelvilixRunner = new AsyncMelvilixRunner(this);
			// The task label carries the action, e.g. "serviceOnStart:action_registe_user". A null
			// intent gives "intentnull", and an empty action gives "null".
			String serviceName = intent != null ? intent.getAction() : "intentnull";
			if (TextUtils.isEmpty(serviceName)) {
				serviceName = "null";
			}
			ThreadManager.runOnNewThread(new PerformanceThreadTask("serviceOnStart:" + serviceName,"LogServiceTypeAPN"));
		}
		
		// A null intent, as from a sticky restart by the system, skips action dispatch and falls
		// through to connectAndRegInRun.
		if (intent != null) {
			String action = intent.getAction();
			if (ACTION_UNREGISTE_USER.equals(action)) {
				mAsyncMelvilixRunner.unregisteUser();
				// Each user action returns here without calling connectAndRegInRun.
				return START_STICKY;
			} else if(ACTION_REGISTE_USER.equals(action)){
				LogUtil.I(TAG, "==========send registerUseridAfterSuccessLogin=======");
				// 发送registerUserId
				mAsyncMelvilixRunner.registerUseridAfterSuccessLogin();
				return START_STICKY;
			}
		}
		mAsyncMelvilixRunner.connectAndRegInRun();

		return START_STICKY;
	}

}

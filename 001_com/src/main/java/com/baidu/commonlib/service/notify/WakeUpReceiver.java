/*
 * Receiver that starts and binds the daemon service through DaemonEnv for any broadcast except its
 * own cancel action, which it ignores so that stopWatch does not cause a restart.
 */
package com.baidu.commonlib.service.notify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.commonlib.melvilix.dao.LogUtil;

public class WakeUpReceiver extends BroadcastReceiver {

	public static final String ACTION_CANCEL_JOB_ALARM_SUB = "com.baidu.commonlib.service.daemon.CANCEL_JOB_ALARM_SUB";

	@Override
	public void onReceive(Context context, Intent i) {
		LogUtil.E("Watcher", "WakeUpReceiver.onReceive");
		if (i != null && ACTION_CANCEL_JOB_ALARM_SUB.equals(i.getAction())) {
			return;
		}
		DaemonEnv.startServiceMayBind(DaemonEnv.sServiceClass);
	}
}

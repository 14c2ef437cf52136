/*
 * Runs the bind check once the binding SMS has been sent: an ACTION_CHECK_BIND intent reads the
 * stored name and SMS send time from AppInfo and starts CheckBindAccountTask on a new thread.
 * bindListener turns the task's result into a toast and an ACTION_BIND_RESULT broadcast whose
 * EXTRA_BIND_RESULT is RESULT_SUCCESS or the task's error code. Intents with other actions are
 * ignored.
 */
package com.baidu.securitycenter.service;

import android.app.IntentService;
import android.content.Intent;

import com.baidu.melvilix.common.ConstantFunctions;
import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.util.StatWrapper;
import com.baidu.securitycenter.bean.CheckBindRequest;
import com.baidu.securitycenter.controller.task.CheckBindAccountTask;
import com.baidu.securitycenter.controller.task.TaskListener;
import com.baidu.securitycenter.model.AppInfo;
import com.baidu.securitycenter.utils.Common;
import com.baidu.securitycenter.utils.ErrorCode;
import com.baidu.umbrella.controller.thread.ThreadManager;

public class WorkerService extends IntentService {

	private final static String TAG = "WorkerService";

	/**
	 * Callbacks may arrive after onHandleIntent has returned, since the task runs on its own
	 * thread rather than on the service's worker thread.
	 */
	private TaskListener bindListener = new TaskListener() {

		@Override
		public void onSuccess(int request, Object resultBean) {
			// success
			StatWrapper.onEvent(WorkerService.this, getString(R.string.sc_statistics_bind_success),
					getString(R.string.sc_statistics_bind_success), 1);
			ConstantFunctions.setToastMessage(WorkerService.this, getString(R.string.sc_bind_success));

			Intent i = new Intent(Common.ACTION_BIND_RESULT);
			i.putExtra(Common.EXTRA_BIND_RESULT, ErrorCode.RESULT_SUCCESS);
			sendBroadcast(i);
		}

		@Override
		public void onError(int request, int errorCode) {
			// Only check-cell and network failures get their own message; every other code shows
			// the generic data error.
			switch (errorCode) {
			case ErrorCode.RESULT_FAILED_CHECK_CELL:
				ConstantFunctions.setToastMessage(WorkerService.this, getString(R.string.sc_bind_failed_msg));
				break;
			case ErrorCode.RESULT_FAILED_NETWORK:
				ConstantFunctions.setToastMessage(WorkerService.this, getString(R.string.net_error));
				break;
			default:
				ConstantFunctions.setToastMessage(WorkerService.this, getString(R.string.data_error));
				break;
			}

			Intent i = new Intent(Common.ACTION_BIND_RESULT);
			// The raw error code is forwarded so that listeners can tell the kinds of failure
			// apart.
			i.putExtra(Common.EXTRA_BIND_RESULT, errorCode);
			sendBroadcast(i);
		}
	};

	public WorkerService() {
		super(TAG);
	}

	public WorkerService(String name) {
		super(name);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent == null) {
			return;
		}

		String action = intent.getAction();
		if (Common.ACTION_CHECK_BIND.equalsIgnoreCase(action)) {
			AppInfo info = AppInfo.getInstance(this);

			String ucname = info.getUcName();
			long time = info.getStime();

			// start check bind task
			ThreadManager.runOnNewThread(new CheckBindAccountTask(bindListener, getApplicationContext(),
					new CheckBindRequest(ucname, time)));
		}

	}
}

/*
 * Runs the server check that confirms an SMS account binding and reports the outcome. SmsReceiver
 * starts it with ACTION_CHECK_BIND. onHandleIntent then reads the user name and send time that
 * BindAccountPresenter stored in AppInfo and launches CheckBindAccountTask on a new thread. The
 * task reports to bindListener, which shows a toast and broadcasts ACTION_BIND_RESULT with the
 * result code in EXTRA_BIND_RESULT.
 */
package com.baidu.commonlib.securitycenter.service;

import android.app.IntentService;
import android.content.Intent;

import com.baidu.commonlib.R;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.securitycenter.bean.CheckBindRequest;
import com.baidu.commonlib.securitycenter.controller.task.CheckBindAccountTask;
import com.baidu.commonlib.securitycenter.controller.task.TaskListener;
import com.baidu.commonlib.securitycenter.model.AppInfo;
import com.baidu.commonlib.securitycenter.utils.Common;
import com.baidu.commonlib.securitycenter.utils.ErrorCode;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;

/**
 * An {@link IntentService} subclass for handing asynchronous task requests in
 * a service on a separate handler thread.
 */
public class WorkerService extends IntentService {
	
	private static final String TAG = "WorkerService";

	/**
	 * One listener is shared by every check this service instance starts, and both callbacks
	 * ignore taskFlag.
	 */
	private TaskListener bindListener = new TaskListener() {

		@Override
		public void onSuccess(int taskFlag, Object result) {
			StatWrapper.onEvent(WorkerService.this, getString(R.string.sc_statistics_bind_success), getString(R.string.sc_statistics_bind_success), 1);
			ConstantFunctions.setToastMessage(WorkerService.this, getString(R.string.sc_bind_success));
			Intent data = new Intent(Common.ACTION_BIND_RESULT);
			// Success uses the same extra key as failures, with ErrorCode.RESULT_SUCCESS (0), so
			// receivers branch on the value alone.
			data.putExtra(Common.EXTRA_BIND_RESULT, ErrorCode.RESULT_SUCCESS);
			sendBroadcast(data);
		}

		@Override
		public void onError(int taskFlag, int error) {
			// Only the cell-check and network codes get their own message. Any other code,
			// including RESULT_FAILED_EXCEPTION, gets the generic data error toast.
			switch(error){
			case ErrorCode.RESULT_FAILED_CHECK_CELL:
				ConstantFunctions.setToastMessage(WorkerService.this, getString(R.string.sc_bind_failed_msg));
				break;
			case ErrorCode.RESULT_FAILED_NETWORK:
				//网络问题
				ConstantFunctions.setToastMessage(WorkerService.this, getString(R.string.net_error));
				break;
			default:
				// 未能识别的exception
				ConstantFunctions.setToastMessage(WorkerService.this, getString(R.string.data_error));
				break;
			}
			
			// The raw error code is broadcast unchanged, whichever toast was shown.
			Intent data = new Intent(Common.ACTION_BIND_RESULT);
			data.putExtra(Common.EXTRA_BIND_RESULT, error);
			sendBroadcast(data);
		}
		
	};

	public WorkerService() {
		super("WorkerService");
	}

	/**
	 * Creates an IntentService.  Invoked by your subclass's constructor.
	 * @param name Used to name the worker thread, important only for debugging.
	 */
	public WorkerService(String name) {
		super(name);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent != null) {
			String action = intent.getAction();
			// A null intent, or an intent with any other action, does nothing.
			if (Common.ACTION_CHECK_BIND.equalsIgnoreCase(action)) {
				AppInfo appInfo = AppInfo.getInstance(this);
				String ucName = appInfo.getUcName();
				long stime = appInfo.getStime();
				CheckBindAccountTask task = new CheckBindAccountTask(bindListener, getApplicationContext(), new CheckBindRequest(ucName, stime));
				ThreadManager.runOnNewThread(task);
			}
		}
	}

}

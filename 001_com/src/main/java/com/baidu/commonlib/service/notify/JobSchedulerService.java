/*
 * Job service whose job, once DaemonEnv is initialized, starts and binds the daemon service and
 * returns false, marking the job finished at once; onStopJob asks for no rescheduling.
 */
package com.baidu.commonlib.service.notify;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;

import com.baidu.commonlib.melvilix.dao.LogUtil;

@TargetApi(21)
public class JobSchedulerService extends JobService {

	@Override
	public boolean onStartJob(JobParameters params) {
		if (!DaemonEnv.sInitialized) return false;
		LogUtil.E("Watcher", "JobSchedulerService.onStartJob");
		DaemonEnv.startServiceMayBind(DaemonEnv.sServiceClass);
		return false;
	}

	@Override
	public boolean onStopJob(JobParameters params) {
		return false;
	}
}

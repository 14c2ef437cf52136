/*
 * Drives the account-binding screen: it runs the activation check on a new thread, sends the
 * binding SMS through Common.sendSms, and routes task callbacks to the view by request code.
 * Callbacks with TASK_CHECK_ACTIVATION go to the activation methods of IBindAccountView, and those
 * with TASK_CHECK_BIND_RESULT go to its bind methods.
 */
package com.baidu.securitycenter.presenter;

import android.content.Context;
import androidx.fragment.app.Fragment;

import com.baidu.securitycenter.bean.ActivateAccountResult;
import com.baidu.securitycenter.controller.task.ActivateAccountTask;
import com.baidu.securitycenter.controller.task.TaskListener;
import com.baidu.securitycenter.model.AppInfo;
import com.baidu.securitycenter.ui.iview.IBindAccountView;
import com.baidu.securitycenter.utils.Common;
import com.baidu.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.presenter.BaseFragmentPresenter;

public class BindAccountPresenter extends BaseFragmentPresenter implements TaskListener {
	public final static int TASK_CHECK_ACTIVATION = 0;
	public final static int TASK_CHECK_BIND_RESULT = 1;

	private IBindAccountView iview;
	private Context context;

	public BindAccountPresenter(IBindAccountView iview, Context context) {
		super();
		this.iview = iview;
		this.context = context;
	}

	@Override
	public boolean isActivityNull() {
		// Only a Fragment view can count as detached; other view types are treated as always
		// attached.
		if (iview instanceof Fragment) {
			return ((Fragment) iview).getActivity() == null;
		}
		return false;
	}

	public void checkActivation() {
		ThreadManager.runOnNewThread(new ActivateAccountTask(this, context));
	}

	/**
	 * Returns the millisecond timestamp that was embedded in the SMS.
	 */
	public long bindAccount(String ucid) {
		long stime = Common.sendSms(context, ucid);

		AppInfo info = AppInfo.getInstance(context);
		// Stores the send time so that WorkerService can put it into its CheckBindRequest later.
		info.saveStime(stime);

		return stime;
	}

	@Override
	public void onSuccess(int request, Object resultBean) {
		switch (request) {
		case TASK_CHECK_ACTIVATION:
			// Results of any other type are dropped without notifying the view.
			if (resultBean != null && resultBean instanceof ActivateAccountResult) {
				iview.onActivateAccount((ActivateAccountResult) resultBean);
			}
			break;
		case TASK_CHECK_BIND_RESULT:
			iview.onAccountBinded();
		default:
			break;
		}

	}

	@Override
	public void onError(int request, int errorCode) {
		switch (request) {
		case TASK_CHECK_ACTIVATION:
			iview.onFailedActivateAccount(errorCode);
			break;
		case TASK_CHECK_BIND_RESULT:
			iview.onFailedBindAccount(errorCode);
		default:
			break;
		}

	}
}

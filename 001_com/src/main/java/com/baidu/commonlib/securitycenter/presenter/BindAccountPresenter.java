/*
 * Connects an IBindAccountView to the account activation and SMS binding steps. checkActivation
 * runs ActivateAccountTask on a new thread with this presenter as its listener. bindAccount sends
 * the binding SMS and saves its send time in AppInfo so the later bind check can use it. onSuccess
 * and onError route each result to the view by task flag.
 */
package com.baidu.commonlib.securitycenter.presenter;

import android.content.Context;
import androidx.fragment.app.Fragment;

import com.baidu.securitycenter.bean.ActivateAccountResult;
import com.baidu.commonlib.securitycenter.controller.task.ActivateAccountTask;
import com.baidu.commonlib.securitycenter.controller.task.TaskListener;
import com.baidu.commonlib.securitycenter.model.AppInfo;
import com.baidu.commonlib.securitycenter.ui.iview.IBindAccountView;
import com.baidu.commonlib.securitycenter.utils.Common;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.presenter.BaseFragmentPresenter;

public class BindAccountPresenter extends BaseFragmentPresenter implements TaskListener {
	
/**
 * Task flags that onSuccess and onError switch on; any other flag is ignored by both.
 */
public static final int TASK_CHECK_ACTIVATION = 0;
	
	public static final int TASK_CHECK_BIND_RESULT = 1;
	
	private IBindAccountView iview;
	
	private Context context;
	
	public BindAccountPresenter(IBindAccountView view, Context context) {
		iview = view;
		this.context = context;
	}
	
	@Override
	public boolean isActivityNull(){
		// A view that is not a Fragment always reports false, so only a Fragment without an
		// activity counts as null.
		if(iview instanceof Fragment){
			return ((Fragment)iview).getActivity() == null;
		}
		return false;
	}
	
	public void checkActivation() {
		ActivateAccountTask task = new ActivateAccountTask(this, context);
		ThreadManager.runOnNewThread(task);
	}
	
	public long bindAccount(String ucName) {
		long stime = Common.sendSms(context, ucName);
		AppInfo.getInstance(context).saveStime(stime);
		return stime;
	}

	@Override
	public void onSuccess(int taskFlag, Object result) {
		switch(taskFlag){
		case TASK_CHECK_ACTIVATION:
			// A null result, or one of another type, is dropped without calling the view.
			if(result != null && result instanceof ActivateAccountResult){
				iview.onActivateAccount((ActivateAccountResult) result);
			}
			
			break;
		case TASK_CHECK_BIND_RESULT:		//用户绑定成功的回调
			iview.onAccountBinded();
			break;
		}	
	}

	@Override
	public void onError(int taskFlag, int error) {
		switch(taskFlag){
		case TASK_CHECK_ACTIVATION:
			iview.onFailedActivateAccount(error);
			break;
		case TASK_CHECK_BIND_RESULT:
			iview.onFailedBindAccount(error);
			break;
		}
	}

}

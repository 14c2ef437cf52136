/*
 * Loads the user's app list for the left menu and hands it to ILeftMenuView. findAppList starts a
 * ConfigManager lookup with this presenter as its listener. onSuccess passes a non-empty list to
 * the view, while onError and onIOException show error messages through shared helpers and leave
 * the view alone.
 */
package com.baidu.umbrella.presenter;

import com.baidu.melvilix.bean.Failure;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.common.ConstantFunctions;
import com.baidu.melvilix.common.Constants;
import com.baidu.melvilix.common.ErrorToastUtil;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.umbrella.controller.ConfigManager;
import com.baidu.umbrella.controller.LocalAppInfo;
import com.baidu.umbrella.controller.thread.AsyncTaskController;
import com.baidu.umbrella.iview.ILeftMenuView;

import java.util.List;

public class LeftMenuPresenter implements AsyncTaskController.ApiRequestListener{
	private ILeftMenuView menuView;
	
	public LeftMenuPresenter(ILeftMenuView menuView) {
		this.menuView = menuView;
	}
	
	public void findAppList(){
		ConfigManager configMgr = new ConfigManager(
				UmbrellaApplication.getInstance(), this);
		// The result arrives through the ApiRequestListener callbacks below, not as a return
		// value.
		configMgr.findMyApps(null, -1);
	}

	@Override
	public void onSuccess(int method, Object response) {
		switch (method) {
		// result of findMyApps
		case Constants.ACTION_GET_MY_APPS_FROM_LOCAL:
			// A null, non-list or empty result leaves the menu as it is.
			if (response == null ||
					!(response instanceof List<?>) ||
					((List<?>)response).isEmpty()) {
				break;
			}
			// The check above covers only the container type, so the elements are assumed to be
			// LocalAppInfo.
			@SuppressWarnings("unchecked")
			List<LocalAppInfo> list = (List<LocalAppInfo>)response;
			menuView.setData(list);
			break;
		}
		
	}

	@Override
	public void onError(int method, ResHeader reshHeader) {
		// Stays -1 when the header has no failures, and that value is still passed to the toast
		// helper.
		int errCode = -1;
		List<Failure> failures = reshHeader.getFailures();
		// only the first failure is reported
		if (failures.size() > 0) {
			Failure mFailure = failures.get(0);
			errCode = mFailure.getCode();
		}
		ErrorToastUtil.toastErrorMessage(UmbrellaApplication.getInstance(), errCode);		
	}

	@Override
	public void onIOException(int method, int errCode) {
		// Forwards the method and error code unchanged to the shared handler.
		ConstantFunctions.onIOException(
				UmbrellaApplication.getInstance(), method, errCode);
	}

}

/*
 * Bridges the public IAppupdateModule interface to the update SDK. Builders come from
 * AppUpdateConfiguration.Builder, and the update center is the AppUpdateCenter singleton.
 */
package com.baidu.android.sdk.appupdate;

import android.content.Context;

import com.baidu.android.sdk.appupdate.core.AppUpdateCenter;
import com.baidu.android.sdk.appupdate.core.AppUpdateConfiguration;
import com.baidu.wolf.sdk.pubinter.appupdate.CIAppUpdateCenter;
import com.baidu.wolf.sdk.pubinter.appupdate.CIBuilder;
import com.baidu.wolf.sdk.pubinter.appupdate.IAppupdateModule;

/**
 * 自升级模块：the builder makes an AppUpdateConfiguration for the AppUpdateCenter singleton.
 */
public class AppupdateModule implements IAppupdateModule {

	/**
	 * Context given at construction; it is used only when getBuilder receives null.
	 */
	private Context context;

	public AppupdateModule(Context context) {
		this.context = context;
	}

	@Override
	public CIBuilder getBuilder(Context ctx) {
		// A null ctx falls back to the constructor's context; if both are null, null is passed to
		// the Builder.
		return new AppUpdateConfiguration.Builder(ctx != null ? ctx : context);
	}

	@Override
	public CIAppUpdateCenter getAppUpdateCenter() {
		return AppUpdateCenter.getInstance();
	}
}

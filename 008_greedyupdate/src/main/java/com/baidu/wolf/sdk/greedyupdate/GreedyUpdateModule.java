package com.baidu.wolf.sdk.greedyupdate;

import android.content.Context;

import com.baidu.wolf.sdk.pubinter.greedyupdate.CIGreedyUpdateCenter;
import com.baidu.wolf.sdk.pubinter.greedyupdate.CIGreedyUpdateConfig;
import com.baidu.wolf.sdk.pubinter.greedyupdate.CIGreedyUpdateModule;

/**
 * 插件更新模块：a GreedyUpdateConfig, filled by the caller, makes a GreedyUpdateCenter.
 */
public class GreedyUpdateModule implements CIGreedyUpdateModule {

	private Context context;

	public GreedyUpdateModule(Context context) {
		this.context = context;
	}

	@Override
	public CIGreedyUpdateConfig getUpdateConfig() {
		// The module's context serves until the caller sets its own.
		return new GreedyUpdateConfig().setContext(context);
	}

	@Override
	public CIGreedyUpdateCenter getUpdateCenter(CIGreedyUpdateConfig config) {
		return new GreedyUpdateCenter(config);
	}
}

/*
 * Single hook for showing a loading progress indicator for an activity.
 */
package com.baidu.commonlib.securitycenter.ui.iview;

import android.app.Activity;

public interface ISecurityCenterActivity {
	/**
	 * 加载进度条
	 * @param activity
	 */
	void loadingProgress(Activity activity);
}

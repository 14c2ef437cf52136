/*
 * Detail view for one AdgroupInfo that receives refreshed info, pause-toggle success (the new
 * status plus the id) or failure, and progress and reset signals.
 */
package com.baidu.melvilix.iview;

import com.baidu.melvilix.bean.AdgroupInfo;

public interface IAdgroupInfoView extends IBaseView {

	void updateAdgroupInfo(AdgroupInfo adgroupInfo);

	void onToggleAdgroupPauseStatus(boolean newStatus, int adgroupId);

	void resetState();

	void toggleFailed();

	void loadingProgress();
}

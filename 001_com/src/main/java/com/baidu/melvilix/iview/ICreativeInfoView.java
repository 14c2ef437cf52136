/*
 * Creative detail view that receives CreativeInfo for both a main and a shadow copy, the
 * pause-toggle outcome with the new status and id, and loading, reset and top-data hooks.
 */
package com.baidu.melvilix.iview;

import com.baidu.commonlib.melvilix.bean.CreativeInfo;

public interface ICreativeInfoView extends IBaseView {

	void updateCreativeInfo(CreativeInfo creativeInfo);
	
	void updateShadowCreativeInfo(CreativeInfo creativeInfo);

	void onToggleCreativePauseStatus(boolean newStatus, int CreativeId);

	void resetState();
	
	void toggleFailed();

	void loadingProgress();

	void setTopCreativeData();
}

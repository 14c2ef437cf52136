/*
 * Region picker view that builds its city list from a GetSettingsResponse.
 */
package com.baidu.melvilix.iview;

import com.baidu.commonlib.melvilix.bean.GetSettingsResponse;

public interface IChooseRegionView extends IBaseView {

	public void initCitiesList(GetSettingsResponse response);
}

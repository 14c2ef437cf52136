/*
 * Two-level picker view that is given CampaignType arrays for the campaign list and AdgroupType
 * arrays for one campaign's groups, or is told that no campaigns exist.
 */
package com.baidu.melvilix.iview;

import com.baidu.commonlib.melvilix.bean.AdgroupType;
import com.baidu.commonlib.melvilix.bean.CampaignType;

public interface IGetAllCampaignView extends IBaseView {
	/**
	 * 当ConciseCampaigns不存在的时候
	 */
	public void setAllCampaignEmpty();

	/**
	 * 设置所有的Campaign名称列表
	 */
	public void setAllCampaignNames(CampaignType[] name);

	/**
	 * 设置Campaign下的Group名称列表
	 * 
	 * @param adgroupName
	 */
	public void setAdgroupByCampaignId(AdgroupType[] adgroupName);

}

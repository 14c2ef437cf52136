/*
 * Keyword-adding view that receives a default unit name and id, unit names and campaign names as
 * string arrays, plus loading and reset hooks.
 */
package com.baidu.melvilix.iview;

public interface IIntellectAddKeywordView extends IBaseView {

	public void loadingProgress();

	public void resetState();

	public void defaultUnitName(String accountChooseAdgroupObjectName,
			long accountChooseAdgroupObjectUnitId);

	public void campainUnitByIdArray(String[] adgroupChooseArr);

	public void campainNameArray(String[] campaignInAccountsStrs);
	
	
}

/*
 * Ao campaign detail view that is handed its AoCampaignDetailListAdapter and campAoCompDatas as a
 * list of string-to-string maps, with a boolean that chooses the right button background.
 */
package com.baidu.melvilix.iview;

import com.baidu.melvilix.adapter.AoCampaignDetailListAdapter;

import java.util.List;
import java.util.Map;

public interface IOptimizeCampaignDetailView extends IBaseView{

	public void sendAoCampaignDetailListAdapter(
			AoCampaignDetailListAdapter aoCampaignDetailListAdapter);

	public void resetState();

	public void sendCompDatas(List<Map<String, String>> campAoCompDatas);

	public void setRightBtBackgroundResource(boolean forRightBt);
}

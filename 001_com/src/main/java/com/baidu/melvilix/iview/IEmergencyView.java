/*
 * Ao emergency list view that receives AbsResItem lists and an AoEmergencyListAdapter to refresh,
 * plus the apply-button state as a string. It also has hooks to clear the position and
 * apply-request map and to reset flags and state.
 */
package com.baidu.melvilix.iview;

import com.baidu.melvilix.adapter.AoEmergencyListAdapter;
import com.baidu.melvilix.bean.ao.AbsResItem;

import java.util.List;

public interface IEmergencyView extends IBaseView {

	public void applyButtonState(String currentState);

	public void resetState();

	public void resetFlag();

	public void adapterNotifyDataSetChanged(
			AoEmergencyListAdapter aoEmergencyListAdapter);

	public void sendListAbsResItems(List<AbsResItem> listWrapper);

	public void clearPosAndApplyReqItemMap();

	public void addStatWrapper();

}

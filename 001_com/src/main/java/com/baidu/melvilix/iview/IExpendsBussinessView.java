/*
 * View hooks keyed by an int optimize type: presenters push titles, descriptions and special
 * strings for each type, hide items by type, pass a list of plans and set four int flags in one
 * call.
 */
package com.baidu.melvilix.iview;

import java.util.List;

/**
 * 界面的view,里面有一些通用的方法抽出来
 * 
 *
 */
public interface IExpendsBussinessView extends IBaseView {

	public void othersFlagViewVisible(String rightInfo);
	
	public void isAoEffectStatus();
	
	/**
	 * Takes a boxed Boolean, which can be null, alongside three strings.
	 */
	public void modelCountIsOrNotEmpty(Boolean isNotEmpty, String datArrZeroStr,
			String datArrZeroJson, String fengCBModel);

	public void optimizeDesc(int oPtimizeType, String title, String leftSpecialContent);

	public void setTotalclklostTitle();

	public void onSuccessByOpttyeid(int oPtimizeType, String specialStr);

	public void onInVisibleByOpttyeid(int oPtimizeType);

	/**
	 * The List is raw, with no element type, so implementers must cast its items.
	 */
	public void sendPlanIdIs202List(List planIdBusOffHot);
	
	public void resetFlag();
	
	public void resetState();
	
	public void setFlag(int biddredHer, int mobiLoser,
			int targetStrategy, int suggesTPlanBusGet);

}

/*
 * Message settings view with three setToggleButton overloads (a SubStatus, a single int, or an
 * action and item type pair), plus msg Dnd start and end times as ints.
 */
package com.baidu.melvilix.iview;

import com.baidu.commonlib.melvilix.bean.SubStatus;

public interface IMessageSetView extends IBaseView {

	public void loadingProgress();

	public void resetState();

	public void setToggleButton(SubStatus subStatus);

	public void setToggleButton(int value);

	public void setToggleButton(int actionType, int itemType);

	public void setMsgDndTime(int startTime, int endTime);

	public void setFailed();

}

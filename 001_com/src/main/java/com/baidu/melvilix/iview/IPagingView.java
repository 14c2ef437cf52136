/*
 * Title bar hooks: text by resource id, a height query, a clickable toggle and a state-change
 * notice.
 */
package com.baidu.melvilix.iview;

public interface IPagingView {
	/**
	 * 设置Caption
	 */
	public void setTitleText(int resId);

	public int getTitleBarHeight();

	public void onTitleBarStateChanged();
	
	void setTitleBarClickable(boolean clickable);
}

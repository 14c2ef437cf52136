/*
 * Callback contract for receiving view size values and global layout notifications.
 */
package com.baidu.uilib.melvilix.widget;

public interface SizeCallBack {

	void getViewSize(int w, int h, int oldw, int[] oldh);
	
	void onGlobalLayout();
}

/*
 * Layout that takes touch events from its children in two cases: when the last down touch began
 * within 50 raw pixels of the screen's left edge, and while MenuHorizontalScrollView's static
 * menuOut flag is true. Because lastMotionX starts at -1, it also intercepts before any down event
 * has been seen.
 */
package com.baidu.commonlib.melvilix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.baidu.melvilix.widget.MenuHorizontalScrollView;

public class SlidingLinearLayout extends LinearLayout{
	
	public MenuHorizontalScrollView me;
	public SlidingLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		me = new MenuHorizontalScrollView(context);
	}
	
	
	
	private float lastMotionX = -1; 
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		super.onInterceptTouchEvent(ev);
		if (ev.getAction() == MotionEvent.ACTION_DOWN) 
			lastMotionX = (int)ev.getRawX();
		if(lastMotionX<50)
		{
			return true;
		}
		if(MenuHorizontalScrollView.menuOut)
			return true;
		return super.onInterceptTouchEvent(ev);
	}
	
}

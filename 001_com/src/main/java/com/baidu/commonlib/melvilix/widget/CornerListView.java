/*
 * A ListView with a rounded-corner background that picks a press selector on each touch-down from
 * the touched row's place: first, middle, last, or a single row that is both. The selector is set
 * before the event goes to ListView, so the press shows the new drawable.
 */
package com.baidu.commonlib.melvilix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import com.baidu.commonlib.R;

/**
 * 拐角ListView
 *
 */
public class CornerListView extends ListView{
	public CornerListView(Context context) {
		this(context, null);
	}

	public CornerListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setBackgroundResource(R.drawable.corner_list_bg);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			int position = this.pointToPosition((int) event.getX(), (int) event.getY());
			// A touch outside any row leaves the current selector unchanged.
			if (position != INVALID_POSITION) {
				if (position == 0) {
					// With one row, position 0 is also the last position, so the default selector
					// applies.
					if (position == getAdapter().getCount() - 1) {
						this.setSelector(R.drawable.item_press_default_selector);
					} else {
						this.setSelector(R.drawable.item_press_top_selector);
					}
				} else {
					if (position == getAdapter().getCount() - 1) {
						this.setSelector(R.drawable.item_press_bottom_selector);
					} else {
						this.setSelector(R.drawable.item_press_middle_selector);
					}
				}
			}
		}
		return super.onInterceptTouchEvent(event);
	}
}

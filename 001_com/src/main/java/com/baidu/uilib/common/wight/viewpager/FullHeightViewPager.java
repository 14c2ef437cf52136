/*
 * Sizes the pager to its tallest child: every child is measured with an unbounded height, and the
 * largest result becomes an exact height spec for the normal pager measure. With no children, or
 * when all children report zero height, the parent's height spec is passed on unchanged.
 */
package com.baidu.uilib.common.wight.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewPager as tall as its tallest page, so it can sit inside a scrolling view.
 */
public class FullHeightViewPager extends BaseCommonViewPager {

    public FullHeightViewPager(Context context) {
        super(context);
    }

    public FullHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // An unspecified height lets each page report its full content height instead of what
            // the parent offers.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = Math.max(height, child.getMeasuredHeight());
        }
        if (height > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

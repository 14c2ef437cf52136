/*
 * Caches a page height for the pager. The first measure with children, and the first one after
 * setResetHeight(true), measures every child with an unbounded height and stores the tallest in
 * pageHeight; later passes reuse that value as an exact height, so swiping does not resize the
 * pager. Until a positive height is cached, the parent's height spec is used.
 */
package com.baidu.uilib.common.wight.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Pager of the home "more services" card. Its height is that of its tallest page, measured again
 * after setResetHeight(true) (new pages) and kept while the user swipes.
 */
public class HomeMainMoreServiceViewPager extends BaseCommonViewPager {

    /**
     * Starts true so the first measure that finds children computes the height.
     */
    private boolean resetHeight = true;

    private int pageHeight;

    public HomeMainMoreServiceViewPager(Context context) {
        super(context);
    }

    public HomeMainMoreServiceViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setResetHeight(boolean resetHeight) {
        this.resetHeight = resetHeight;
        // Requests a new layout so that onMeasure runs and the flag takes effect.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no children the flag stays set, so the height is measured once pages are added.
        if (resetHeight && getChildCount() > 0) {
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            pageHeight = height;
            // Cleared even when the tallest page is 0; pageHeight 0 then falls back to the
            // parent's spec until another reset.
            resetHeight = false;
        }
        if (pageHeight > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(pageHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

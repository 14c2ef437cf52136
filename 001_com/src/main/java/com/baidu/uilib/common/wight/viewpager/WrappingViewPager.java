/*
 * A ViewPager whose height follows the page view last passed to measureCurrentView rather than the
 * height its parent offers.
 */
package com.baidu.uilib.common.wight.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * view自适应高度
 */
public class WrappingViewPager extends BaseCommonViewPager {

    private View mCurrentView;

    public WrappingViewPager(Context context) {
        super(context);
    }

    public WrappingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void measureCurrentView(View currentView) {
        mCurrentView = currentView;
        // Makes onMeasure run again for the new page.
        requestLayout();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int pagerHeightMeasureSpec = heightMeasureSpec;
        if (mCurrentView != null) {
            // An unspecified height gives the page's natural height, so a page measuring 480px
            // makes the pager exactly 480px tall; before any page is set, the parent's spec is
            // used.
            mCurrentView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int childHeight = Math.max(0, mCurrentView.getMeasuredHeight());
            pagerHeightMeasureSpec = MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, pagerHeightMeasureSpec);
    }
}

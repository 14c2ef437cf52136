/*
 * Stand-in for the Swan mini-app runtime's scroll view of a dialog's message (vendor SDK, not
 * served by any registry): a ScrollView that grows with its content up to a maximum height.
 */
package com.baidu.swan.apps.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class SwanAppScrollView extends ScrollView {
    /** 0 means no maximum. */
    private int maxHeight;

    public SwanAppScrollView(Context context) {
        super(context);
    }

    public SwanAppScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (maxHeight > 0 && getMeasuredHeight() > maxHeight) {
            super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST));
        }
    }
}

/*
 * Lets a GridView grow to fit its content, but never taller than the screen. The first measure
 * pass builds a height limit from the display metrics and stores it in a field. Every later pass
 * hands that stored limit to GridView in place of the height limit the parent offered.
 */
package com.baidu.commonlib.umbrella.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.GridView;

/**
 * 高度最多按屏幕高度展开的GridView
 */
public class ExpandableGridView extends GridView {
    /**
     * Cached height measure spec, where -1 means it has not been computed yet.
     */
    private int expandSpec = -1;

    public ExpandableGridView(Context context) {
        super(context);
    }



    public ExpandableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (expandSpec == -1) {
            //全面展开
            DisplayMetrics displayMetrics = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            // AT_MOST lets the grid measure all its rows up to the limit; for example, a
            // 1920-pixel-high display caps the grid at 1920 pixels whatever the parent offers.
            expandSpec = MeasureSpec.makeMeasureSpec(displayMetrics.heightPixels, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}

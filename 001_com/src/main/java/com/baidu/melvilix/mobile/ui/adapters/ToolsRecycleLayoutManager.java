/*
 * A grid layout manager that measures every item itself so the list can size itself to its
 * content. onMeasure walks all positions, measures each one through measureChild into the shared
 * childSize buffer, and sums row heights (vertical) or column widths (horizontal) from the first
 * item of each row or column. A dimension whose spec is EXACTLY keeps the given size; otherwise
 * the summed size becomes the measured dimension.
 */
package com.baidu.melvilix.mobile.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 解决工具列表高度可以自适应布局
 */
public class ToolsRecycleLayoutManager extends GridLayoutManager {

    /**
     * Scratch buffer holding width and height including margins; each measureChild call overwrites
     * it, and when a measurement fails the previous item's values remain.
     */
    public int[] childSize = new int[2];


    public ToolsRecycleLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    /**
     * Takes the view for the position from the recycler, measures it against the parent spec minus
     * this manager's padding, writes the size plus margins into mInto, and hands the view back.
     * Positions at or past getItemCount(), and any exception, leave mInto untouched.
     */
    public final void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] mInto) {
        if (position < getItemCount()) {
            try {
                View view = recycler.getViewForPosition(position);
                if (view != null) {
                    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
                    int wSpec = ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(),
                            layoutParams.width);
                    int hSpec = ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(),
                            layoutParams.height);
                    view.measure(wSpec, hSpec);
                    mInto[0] = view.getMeasuredWidth() + layoutParams.leftMargin + layoutParams.rightMargin;
                    mInto[1] = view.getMeasuredHeight() + layoutParams.bottomMargin + layoutParams.topMargin;
                    // Returning the view to the recycler lets normal layout reuse it.
                    recycler.recycleView(view);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);
        int width = 0;
        int height = 0;

        final int itemCount = getItemCount();
        final int spanCount = getSpanCount();

        GridLayoutManager.SpanSizeLookup lookup = getSpanSizeLookup();
        int spanSize = 0;
        for (int i = 0; i < itemCount; i++) {
            measureChild(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), childSize);
            if (getOrientation() == LinearLayoutManager.HORIZONTAL) {
                // Horizontal: a column starts at each index that is a multiple of spanCount, and
                // only that item's width is added; the height comes from item 0 alone.
                if (i % spanCount == 0) {
                    width = width + childSize[0];
                }
                if (i == 0) {
                    height = childSize[1];
                }
            } else {
                // Vertical: the width comes from item 0 alone.
                if (i == 0) {
                    width = childSize[0];
                }
                // A full-span item adds its own height and restarts span counting; other items add
                // height only when they start a new row. For example, with spanCount 3 and items
                // spanning 1, 1, 3, 1: item 0 adds a row, item 1 does not, item 2 adds a row and
                // resets, and item 3 adds a row, giving three rows. Each row's height is that of
                // its first item, and with no lookup the height stays 0.
                if (lookup != null) {
                    int lookupSize = lookup.getSpanSize(i);
                    if (lookupSize == getSpanCount()) {  // 是否独占一行
                        height = height + childSize[1];
                        spanSize = 0;
                    } else {
                        if (spanSize % spanCount == 0) { // 第一列
                            height = height + childSize[1];
                        }
                        spanSize++;
                    }

                }
            }
        }

        // set mMeasuredWidth，mMeasuredHeight
        setMeasuredDimension((widthMode == View.MeasureSpec.EXACTLY) ? widthSize : width,
                (heightMode == View.MeasureSpec.EXACTLY) ? heightSize : height
        );

    }

}

/*
 * Measures a grid RecyclerView so it can wrap its content. It measures every item through the
 * recycler and adds the item sizes into a total width and height. Horizontal grids add one item
 * width per group of spanCount items and take the height from the first item. Vertical grids take
 * the width from the first item and add a row height at each full-span item or at the start of
 * each new run of spanCount items. A dimension the parent fixes with EXACTLY replaces the computed
 * one.
 */
package com.baidu.umbrella.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class HomeProductRecycleLayoutManager extends GridLayoutManager {

    /**
     * Scratch buffer measureChild writes into, holding width and height including margins. When
     * measureChild returns early, it keeps the previous item's values.
     */
    public int[] sizes = new int[2];

    public HomeProductRecycleLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int originWidthMode = View.MeasureSpec.getMode(widthSpec);
        int originHeightMode = View.MeasureSpec.getMode(heightSpec);
        int originWidthSize = View.MeasureSpec.getSize(widthSpec);
        int originHeightSize = View.MeasureSpec.getSize(heightSpec);
        int totalSize = getItemCount();
        int spanCount = getSpanCount();
        int totalWidth = 0;
        int totalHeight = 0;
        int lastBottom = 0;
        SpanSizeLookup spanSizeLookup = getSpanSizeLookup();
        for (int i = 0; i < totalSize; i++) {
            // Children are measured under UNSPECIFIED parent specs, so their own layout params
            // mostly decide the size.
            measureChild(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), sizes);
            if (getOrientation() == HORIZONTAL) {
                if (i % spanCount == 0) {
                    totalWidth += sizes[0];
                }
                if (i == 0) {
                    totalHeight = sizes[1];
                }
            } else {
                // In vertical mode only the first item's width is used.
                if (i == 0) totalWidth = sizes[0];

                // Without a span lookup no height is added in vertical mode.
                if (spanSizeLookup == null) {
                    continue;
                }


                // Full-span items, such as headers, start a row and reset the run counter. With
                // spanCount 4: a header adds one row, then 5 items add rows at counts 0 and 4, for
                // 3 row heights in total.
                int cSpanSize = spanSizeLookup.getSpanSize(i);
                if (cSpanSize == getSpanCount()) {
                    lastBottom = 0;
                    totalHeight += sizes[1];
                } else {
                    if (lastBottom % spanCount == 0) {
                        totalHeight += sizes[1];
                    }
                    lastBottom++;
                }
            }
        }

        // EXACTLY specs from the parent win over the measured sums.
        if (originWidthMode == View.MeasureSpec.EXACTLY) {
            totalWidth = originWidthSize;
        }
        if (originHeightMode == View.MeasureSpec.EXACTLY) {
            totalHeight = originHeightSize;
        }

        setMeasuredDimension(totalWidth, totalHeight);
    }

    /**
     * Fills measuredSize for the item at pos. If pos is out of range or measuring throws, it
     * leaves measuredSize unchanged.
     */
    public final void measureChild(RecyclerView.Recycler recycler, int pos, int widthSpec,
                                   int heightSpec, int[] measuredSize) {
        if (pos >= getItemCount()) {
            return;
        }
        try {
            View view = recycler.getViewForPosition(pos);
            if (view != null) {
                RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();

                // Padding is subtracted from the parent spec before the child's own width and
                // height params are applied.
                int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                        getPaddingLeft() + getPaddingRight(), p.width);
                int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                        getPaddingTop() + getPaddingBottom(), p.height);
                view.measure(childWidthSpec, childHeightSpec);

                // Margins are added so that row and column sums include the spacing around each
                // item.
                measuredSize[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                measuredSize[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                // The measured view goes back to the recycler so the later layout pass can reuse
                // it.
                recycler.recycleView(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

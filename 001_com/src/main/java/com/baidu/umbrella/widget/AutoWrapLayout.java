/*
 * Flows the visible children left to right in rows. A child moves to a new row when it would pass
 * the width limit or when columnCount children already fill the row. onMeasure measures each
 * child, groups the children into rows and sums the row widths and heights with the spacing
 * fields. onLayout repeats the same row breaks to place the children. In the trimmed mode set by
 * setTrimedRefresh, both passes stop once maxRows rows are used, and onMeasure then calls the
 * OverMaxRowsListener.
 */
package com.baidu.umbrella.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.commonlib.util.UIUtils;

/**
 * Lays children out left to right and starts a new row when the next child would pass the
 * available width. In trimmed mode at most maxRows (2) rows are shown.
 */
public class AutoWrapLayout extends ViewGroup {
    /**
     * Gap in pixels between neighbouring children of a row, set to 16dp in the constructor.
     */
    private int mViewSpacingHorizontal = 0;
    /**
     * Gap in pixels between rows, set to 13dp in the constructor. It is added only between rows,
     * never above the first row.
     */
    private int mViewSpacingVertical = 0;
    private OverMaxRowsListener overMaxRowsListener;
    /**
     * Row limit, applied only while enableMaxRows is true.
     */
    private int maxRows = 2;
    private boolean enableMaxRows = false;
    /**
     * Most children in one row; 0 leaves rows limited by width only.
     */
    private int columnCount = 0;

    public AutoWrapLayout(Context context) {
        this(context, null);
    }

    public AutoWrapLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoWrapLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewSpacingHorizontal = UIUtils.dp2px(getContext(), 16.0F);
        mViewSpacingVertical = UIUtils.dp2px(getContext(), 13.0F);
    }

    private int getDimenPixelSize(int resId) {
        return getResources().getDimensionPixelSize(resId);
    }

    /**
     * Reads a dimension resource as pixels. Like the other spacing setters, it requests no layout,
     * so the new value is used on the next measure and layout pass.
     */
    public void setViewSpacingHorizontalResId(int resId) {
        mViewSpacingHorizontal = getDimenPixelSize(resId);
    }

    public void setViewSpacingVerticalResId(int resId) {
        mViewSpacingVertical = getDimenPixelSize(resId);
    }

    public void setViewSpacingHorizontal(int viewSpacingHorizontal) {
        mViewSpacingHorizontal = viewSpacingHorizontal;
    }

    public void setViewSpacingVertical(int viewSpacingVertical) {
        mViewSpacingVertical = viewSpacingVertical;
    }

    /**
     * A value of 0 or less turns the column limit off, since both passes test columnCount > 0.
     */
    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
        requestLayout();
    }

    public void setExpandRefresh() {
        enableMaxRows = false;
        requestLayout();
    }

    /**
     * Turns the row limit on; setExpandRefresh turns it off again so that every row is shown.
     */
    public void setTrimedRefresh() {
        enableMaxRows = true;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int count = getChildCount();
        int lineHeight = 0;
        int lineNum = 0;
        // number of rows counted so far
        int rowCount = 0;
        int lineWidth = 0;
        int width = 0;
        int height = 0;

        // UNSPECIFIED means no limit, so all children share one row unless columnCount breaks it.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : widthSize;
        int maxHeight = heightMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : heightSize;

        int parentLeft = getPaddingLeft();
        int parentRight = getPaddingRight();
        int parentTop = getPaddingTop();
        int parentBottom = getPaddingBottom();

        // lineWidth starts at the horizontal padding, so every row width, and the final width,
        // includes padding. height likewise starts from the vertical padding.
        lineWidth = parentLeft + parentRight;
        height = parentTop + parentBottom;

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE)
                continue;
            int childWidth = 0;
            int childHeight = 0;
            LayoutParams params = child.getLayoutParams();
            if (params instanceof MarginLayoutParams) {
                MarginLayoutParams marginParams = (MarginLayoutParams) params;
                // Margins are added to a child's size only when its params carry them.
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
                childWidth = child.getMeasuredWidth() + marginParams.leftMargin + marginParams.rightMargin;
                childHeight = child.getMeasuredHeight() + marginParams.topMargin + marginParams.bottomMargin;
            } else {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                childWidth = child.getMeasuredWidth();
                childHeight = child.getMeasuredHeight();
            }
            // lineNum counts the children already in the row, and spacing goes before every child
            // except the first.
            lineWidth = (lineNum == 0) ? (lineWidth + childWidth) : (lineWidth + mViewSpacingHorizontal + childWidth);
            // A row is closed only when it already holds a child, so a child wider than maxWidth
            // still gets a row of its own.
            if ((lineWidth > maxWidth || (columnCount > 0 && lineNum >= columnCount)) && lineNum != 0) {

                // The closed row's width is lineWidth minus the child that did not fit and its
                // spacing. Take padding 0, spacing 16, maxWidth 300 and children 120 and 200 wide:
                // lineWidth reaches 336, so the first row counts as 120 and the next row starts at
                // 200.
                width = Math.max(width, lineWidth - ((lineNum == 0) ? (childWidth) : (childWidth + mViewSpacingHorizontal)));
                // rowCount counts closed rows, and vertical spacing is added before every row
                // after the first.
                height += lineHeight + ((++rowCount > 1) ? (mViewSpacingVertical) : 0);

                lineNum = 1;

                lineWidth = parentLeft + parentRight + childWidth;
                lineHeight = childHeight;

                // In trimmed mode the loop stops when maxRows rows are closed and another row
                // would begin. The height then covers only those rows, and the listener runs on
                // each measure pass that reaches this point.
                if (enableMaxRows && rowCount >= maxRows) {
                    if (this.overMaxRowsListener != null) {
                        overMaxRowsListener.onOverMaxRows();
                    }
                    break;
                }
                // The last visible child opens a row that no later step will close, so that row is
                // counted here.
                if (isLastVisible(i)) {
                    height += childHeight + (++rowCount > 1 ? mViewSpacingVertical : 0);
                    width = lineWidth > width ? lineWidth : width;
                }


            } else {
                lineNum++;
                lineHeight = lineHeight > childHeight ? lineHeight : childHeight;
                // Closes the final row when no visible child follows, because rows are otherwise
                // counted only when the next child breaks them.
                if (isLastVisible(i)) {
                    height += lineHeight + ((++rowCount > 1) ? (mViewSpacingVertical) : 0);
                    width = lineWidth > width ? lineWidth : width;
                }


            }


        }

        // The widest row is used unless the parent fixes the width. With no visible child, width
        // stays 0 while height is the vertical padding.
        width = widthMode == MeasureSpec.EXACTLY ? widthSize : width;

        switch (heightMode) {
            case MeasureSpec.EXACTLY:
                height = heightSize;
                break;
            case MeasureSpec.AT_MOST:
                // UNSPECIFIED keeps the summed content height.
                height = Math.min(height, maxHeight);
                break;

        }

        setMeasuredDimension(width, height);

    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {

        int count = getChildCount();
        // l and t are this layout's own position in its parent. Positions are computed in the
        // parent's coordinates, and l and t are subtracted again in child.layout.
        int parentLeft = l + getPaddingLeft();
        int parentTop = t + getPaddingTop();
        int parentRight = r - getPaddingRight();

        // Counts row breaks. With maxRows 2 the second break stops the loop, so only two rows are
        // placed, matching onMeasure.
        int overRowCount = 0;

        int currentRight = parentLeft;
        int currentTop = parentTop;
        int lineHeight = 0;
        int col = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE)
                continue;
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            // currentRight equal to parentLeft marks an empty row, and the first child of a row
            // gets no leading spacing.
            if (currentRight == parentLeft) {
                currentRight += width;
            } else {
                currentRight += width + mViewSpacingHorizontal;
            }
            // As in onMeasure, the first child of a row stays on it even when it is too wide.
            if ((currentRight > parentRight || (columnCount > 0 && col >= columnCount)) && col != 0) {
                // The child opens the next row at the left edge. col is reset so that the
                // increment below makes it the row's first entry.
                currentRight = parentLeft + width;
                overRowCount++;
                col = 0;
                currentTop += lineHeight + mViewSpacingVertical;
                lineHeight = 0;
            }
            col++;
            if (enableMaxRows && overRowCount >= maxRows) {
                break;
            }

            // Children of a row share its top; each row starts below the tallest child of the row
            // before it plus the vertical spacing, as onMeasure counts it.
            lineHeight = Math.max(lineHeight, height);
            int currentBottom = currentTop + height;
            // Bounds use the measured size without margins, and each child is placed so that its
            // right edge is at currentRight.
            child.layout(currentRight - width - l, currentBottom - height - t, currentRight - l, currentBottom - t);
        }

    }

    /**
     * True when every child after index is GONE, which means the child at index is the last one
     * onMeasure places.
     */
    private boolean isLastVisible(int index) {
        for (int j = index + 1; j < getChildCount(); j++) {
            if (getChildAt(j).getVisibility() != View.GONE) {
                return false;
            }
        }
        return true;
    }

    /**
     * Measuring can run many times, so the listener may be called once per pass that hits the row
     * limit.
     */
    public void setOverMaxRowsListener(OverMaxRowsListener overMaxRowsListener) {
        this.overMaxRowsListener = overMaxRowsListener;
    }

    public interface OverMaxRowsListener {
        void onOverMaxRows();
    }

}

/*
 * Lays out visible children left to right in rows, starting a new row when the next child would
 * pass the right padding edge. onMeasure walks the children to add up row heights and find the
 * widest row. onLayout repeats the walk to place each child at the top of its row. Both use the
 * shared horizontal and vertical spacing. While enableMaxRows is set, both stop at maxRows rows,
 * and onMeasure also notifies the OverMaxRowsListener. setTrimedRefresh and setExpandRefresh
 * switch that limit and request a new pass.
 */
package com.baidu.commonlib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.commonlib.util.UIUtils;

/**
 * 子View按行排列、超出宽度自动换行的布局.
 */
public class AutoWrapLayout extends ViewGroup {
    /**
     * Pixel gaps between neighbours in a row and between rows. Every constructor chains to the
     * three-argument one, which sets both to 15dp.
     */
    private int mViewSpacingHorizontal = 0;
    private int mViewSpacingVertical = 0;
    /**
     * Applies only while enableMaxRows is true: setTrimedRefresh turns the limit on and
     * setExpandRefresh turns it off.
     */
    private int maxRows = 2;
    private boolean enableMaxRows = false;

    public AutoWrapLayout(Context context) {
        this(context, null);
    }

    public AutoWrapLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoWrapLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewSpacingHorizontal = UIUtils.dp2px(getContext(), 15.0f);
        mViewSpacingVertical = UIUtils.dp2px(getContext(), 15.0f);
    }

    /**
     * Converts a dimension resource to whole pixels for the ResId spacing setters.
     */
    private int getDimenPixelSize(int resId) {
        return getResources().getDimensionPixelSize(resId);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int childNum = getChildCount();
        int row = 0;// 数组下标同时也是行号
        int paddingTop = getPaddingTop();
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        // l, t and r are in the parent's coordinates, so the walk tracks positions there and
        // subtracts l and t again when calling child.layout.
        int mPaddingLeft = paddingLeft + l;
        int currentL = mPaddingLeft, currentT = paddingTop + t;
        int maxRight = r - paddingRight;
        int rowMaxH = 0;
        int viewSpacingHorizontal = mViewSpacingHorizontal;
        int viewSpacingVertical = mViewSpacingVertical;
        for (int i = 0; i < childNum; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childMeasuredWidth = child.getMeasuredWidth();
            int childMeasuredHeight = child.getMeasuredHeight();
            //判断是否同行
            if (currentL == mPaddingLeft) {
                // The first child of a row sits right at the left padding, with no leading gap.
                currentL += childMeasuredWidth;
            } else {
                currentL += childMeasuredWidth + viewSpacingHorizontal;
            }
            // A child that does not fit moves to the next row, starting at the left padding,
            // unless it already starts its row.
            if (currentL > maxRight && currentL - childMeasuredWidth != mPaddingLeft) {
                // Example: with 300px between paddings, 15px spacing and three 100px children, the
                // right edges run 100, 215, then 330. 330 passes 300, so the third child restarts
                // at 100 on row 1, below the first row's tallest child.
                currentL = mPaddingLeft + childMeasuredWidth;
                row++;
                currentT += rowMaxH + viewSpacingVertical;
                rowMaxH = 0;
            }

            // Once the row index reaches maxRows under the limit the loop stops, so later children
            // are not placed in this pass.
            if (enableMaxRows && row >= maxRows) {
                break;
            }
            // Children in a row share the row's top; each row starts below the tallest child of
            // the previous row plus the vertical spacing.
            rowMaxH = Math.max(rowMaxH, childMeasuredHeight);
            int y = childMeasuredHeight + currentT;

            // Left is the right edge minus the width and top works out to currentT, both shifted
            // back into this view's own coordinates.
            child.layout(currentL - childMeasuredWidth - l, y - childMeasuredHeight - t, currentL  - l, y - t);
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int viewCount = getChildCount();
        // An UNSPECIFIED mode counts as unlimited, so with no width limit every child stays on one
        // row.
        int measureWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : widthSize;
        int measureHeight = heightMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : heightSize;

        int paddingLeftAndRight = getPaddingLeft() + getPaddingRight();
        int paddingTopAndBottom = getPaddingTop() + getPaddingBottom();

        // totalW is the current row's width including horizontal padding; totalH adds up finished
        // rows plus vertical padding.
        int totalW = paddingLeftAndRight;
        int totalH = paddingTopAndBottom;

        int rowH = 0;// 当前行的高度
        int maxW = 0;//最大的宽度
        int row = 0;// 数组下标同时也是行号
        int col = 0;// 列号
        int viewSpacingHorizontal = mViewSpacingHorizontal;
        int viewSpacingVertical = mViewSpacingVertical;

        for (int i = 0; i < viewCount; i++) {
            View child = getChildAt(i);

            if (child.getVisibility() == GONE) {// 处理不显示的情况
                continue;
            }

            // lastRowH keeps the current row's running tallest height before rowH is overwritten
            // with this child's height.
            int lastRowH = rowH;
            int childMeasuredWidth = 0;

            ViewGroup.LayoutParams params = child.getLayoutParams();
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) params;
                // Margins are measured in and added to the width and height used for wrapping.
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
                childMeasuredWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                rowH = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            } else {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                childMeasuredWidth = child.getMeasuredWidth();
                rowH = child.getMeasuredHeight();
            }


            //如果不是第一列则需要加上viewSpacingHorizontal
            if (col == 0) {
                totalW += childMeasuredWidth;
            } else {
                totalW += childMeasuredWidth + viewSpacingHorizontal;
            }

            // An overflowing child wraps only if it is not first in its row, so a single too-wide
            // child still gets a row of its own.
            if (totalW >= measureWidth && col != 0) {//超过屏幕宽度,换行
                // col is never 0 here, so this removes the child's width plus one gap, leaving the
                // finished row's width.
                int lastRowW = totalW - (col == 0 ? childMeasuredWidth : childMeasuredWidth + viewSpacingHorizontal);
                if (lastRowW > maxW) {
                    maxW = lastRowW;
                }
                row++;
                // row counts finished rows. The first adds no gap; each later one adds the
                // vertical gap before its height.
                totalH += lastRowH + (row == 1 ? 0 : viewSpacingVertical);
                totalW = paddingLeftAndRight + childMeasuredWidth;
                //是否达到允许的最大行数
                if (enableMaxRows && row >= maxRows) {
                    if (overMaxRowsListener != null) {
                        overMaxRowsListener.onOverMaxRows();
                    }
                    break;
                }
                //如果已经获取到最后一个view,那么此时行号也自增一下
                if (i == viewCount - 1) {
                    row++;
                    totalH += rowH + (row == 1 ? 0 : viewSpacingVertical);
                    if (totalW > maxW) {
                        maxW = totalW;
                    }
                }
                col = 1;
            } else {
                col++;
                // Otherwise rowH becomes the running maximum height of the current row.
                rowH = rowH > lastRowH ? rowH : lastRowH;
                //如果已经获取到最后一个view,那么此时行号也自增一下
                if (i == viewCount - 1) {
                    row++;
                    totalH += rowH + (row == 1 ? 0 : viewSpacingVertical);
                    if (totalW > maxW) {
                        maxW = totalW;
                    }
                }
            }

        }
        //设置最终View的宽高
        setMeasuredDimension((widthMode == MeasureSpec.EXACTLY) ? widthSize : maxW,
                (heightMode == MeasureSpec.EXACTLY) ? heightSize : heightMode == MeasureSpec.AT_MOST ? Math.min(totalH, measureHeight) : totalH);

    }

    /**
     * Called from onMeasure whenever the row limit cuts children off, so it can fire on each
     * measure pass.
     */
    public interface OverMaxRowsListener {
        /**
         * 当显示行超过maxRow时的回调
         */
        void onOverMaxRows();
    }

    private OverMaxRowsListener overMaxRowsListener;

    /**
     * Replaces any earlier listener; null turns the callback off.
     */
    public void setOverMaxRowsListener(OverMaxRowsListener listener) {
        this.overMaxRowsListener = listener;
    }

    /**
     * 设置是否限制最大行数
     * 收起状态，enableMaxRows = true
     * 展开状态，enableMaxRows = false
     */
    public void setExpandRefresh() {
        // Lifting the limit changes row count and height, so a new measure and layout is
        // requested.
        enableMaxRows = false;
        requestLayout();
    }

    /**
     * Enables the maxRows cap and requests a new pass so the extra rows drop out.
     */
    public void setTrimedRefresh() {
        enableMaxRows = true;
        requestLayout();
    }

    /**
     * The spacing setters only store the value, which takes effect on the next measure and layout
     * pass.
     */
    public void setViewSpacingHorizontal(int viewSpacingHorizontal) {
        mViewSpacingHorizontal = viewSpacingHorizontal;
    }

    public void setViewSpacingHorizontalResId(int resId) {
        mViewSpacingHorizontal = getDimenPixelSize(resId);
    }

    public void setViewSpacingVertical(int viewSpacingVertical) {
        mViewSpacingVertical = viewSpacingVertical;
    }

    public void setViewSpacingVerticalResId(int resId) {
        mViewSpacingVertical = getDimenPixelSize(resId);
    }
}

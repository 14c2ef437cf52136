/*
 * Item decoration that reserves dividerSize pixels below every child and paints a strip into that
 * gap. The strip can come from the theme's listDivider drawable, from a drawable resource, or from
 * a solid colour paint. When both a divider drawable and a paint are present, both are drawn.
 * setLR insets the strip from the padded edges, and setDividerBackgroundColor fills those inset
 * parts with a second colour.
 */
package com.baidu.feed.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewDivider extends RecyclerView.ItemDecoration {
    /**
     * Theme attribute the constructors read at index 0 to get the default divider drawable.
     */
    public static final int[] ATTRS = new int[]{android.R.attr.listDivider};
    /**
     * Thickness in pixels of both the gap and the strip; it stays 2 unless a constructor sets it.
     */
    public int dividerSize = 2;
    public Drawable divider;
    public int orientation = LinearLayoutManager.VERTICAL;

    public Paint paint;
    /** Insets of the horizontal dividers from the left and right padded edges. */
    public int marginLeft;
    public int marginRight;

    public RecyclerViewDivider(Context context) {
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        a.recycle();
    }

    public RecyclerViewDivider(Context context, int orientation) {
        // Only the two LinearLayoutManager orientations are accepted; any other value throws
        // before anything is loaded.
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("请输入正确的参数！");
        }
        this.orientation = orientation;

        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        a.recycle();
    }

    public RecyclerViewDivider(Context context, int orientation, int drawableId) {
        this(context, orientation);
        divider = ContextCompat.getDrawable(context, drawableId);
        // The strip thickness follows the drawable's intrinsic height instead of the default 2.
        dividerSize = divider.getIntrinsicHeight();
    }

    public RecyclerViewDivider(Context context, int orientation, int dividerSize, int dividerColor) {
        // The delegated constructor already loaded the theme drawable and this one keeps it, so
        // that drawable and the colour paint are both drawn over the same bounds.
        this(context, orientation);
        this.dividerSize = dividerSize;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(dividerColor);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setLR(int left, int right) {
        this.marginLeft = left;
        this.marginRight = right;
    }

    /** Colour of the inset parts (marginLeft / marginRight) of the horizontal dividers. */
    public Paint marginPaint;

    public void setDividerBackgroundColor(int color) {
        marginPaint = new Paint();
        marginPaint.setColor(color);
        marginPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Only the bottom offset is set, and it is set for every child including the last.
        outRect.set(0, 0, 0, dividerSize);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawHorizontal(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    public final void drawVertical(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The strip starts at the child's right edge plus its right margin and spans the
            // padded height. For example, right 300, margin 8 and size 2 give x from 308 to 310.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + dividerSize;
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }

            if (paint != null) {
                c.drawRect(left, top, right, bottom, paint);
            }
        }
    }

    public final void drawHorizontal(Canvas c, RecyclerView parent) {
        // For example, width 1080, padding 16 on each side, marginLeft 40 and marginRight 20 give
        // a strip from x 56 to 1044.
        final int left = parent.getPaddingLeft() + marginLeft;
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight() - marginRight;
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + dividerSize;
            // The inset parts run from the padded left edge to left and from right to the padded
            // right edge, so with zero margins they are empty rectangles.
            if (marginPaint != null) {
                c.drawRect(parent.getPaddingLeft(), top, left, bottom, marginPaint);
                c.drawRect(right, top, parent.getMeasuredWidth() - parent.getPaddingRight(), bottom, marginPaint);
            }
            // Drawn after the margin fill and before the paint, so the paint lies on top where
            // both are present.
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }

            if (paint != null) {
                c.drawRect(left, top, right, bottom, paint);
            }
        }
    }
}

/*
 * Draws a fixed 3 by 3 grid of small circle bitmaps, and draws the selected bitmap over each
 * circle whose index was passed to setDataSeq. The grid positions are computed once in
 * onFinishInflate after the bitmaps and spacing have loaded, so only an inflated view has points
 * to draw. The view always measures itself as a square of the computed grid size.
 */
package com.baidu.umbrella.gesturelock;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.mainuilib.R;

import poly.widget.touch.TouchTarget;

/**
 * Thumbnail of the gesture lock pattern.
 */
public class GestureLockThumbnailView extends View {

    /**
     * Static, so every instance shares these values; gridSpacing is overwritten with the dimension
     * resource each time the bitmaps are loaded.
     */
    private static double originX = 0;
    private static double gridSpacing = 20;

    private Bitmap normalBitmap;
    private Bitmap selectedBitmap;

    private TouchTarget[] points;

    private int[] selectedIndices;

    /**
     * Side length in pixels used by onMeasure; it stays 110 until onFinishInflate computes it from
     * the bitmap.
     */
    private int size = 110;

    private Context context;

    public GestureLockThumbnailView(Context context) {
        super(context);
        this.context = context;
    }

    public GestureLockThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public GestureLockThumbnailView(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    private boolean getBitmapFromRes() {
        if (context == null) {
            return false;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        normalBitmap = BitmapFactory.decodeResource(
                context.getResources(), R.drawable.gesture_lock_normal_thumbnail_circle);
        selectedBitmap = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.gesture_lock_selected_thumbnail_circle);
        gridSpacing = context.getResources().getDimension(R.dimen.gesture_lock_thumb_view_between_distance);
        return normalBitmap != null && selectedBitmap != null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (points == null || normalBitmap == null || selectedBitmap == null) {
            return;
        }
        for (int i = 0; i < points.length; i++) {
            // getAlpha and getScale hold the circle's left and top edges as set in
            // onFinishInflate, and they serve here as the draw position.
            canvas.drawBitmap(normalBitmap,
                    points[i].getAlpha(),
                    points[i].getScale(), null);
        }
        if (selectedIndices == null) {
            return;
        }
        // Each selected index must be from 0 to 8, or the array access throws; a repeated index
        // just redraws the same circle.
        for (int i = 0; i < selectedIndices.length; i++) {
            canvas.drawBitmap(selectedBitmap,
                    points[selectedIndices[i]].getAlpha(),
                    points[selectedIndices[i]].getScale(), null);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getBitmapFromRes() && points == null) {
            points = new TouchTarget[9];
            for (int row = 0; row < 3; row++) {
                for (int col = 0; col < 3; col++) {
                    TouchTarget point = new TouchTarget();
                    int index = row * 3 + col;
                    point.setTag(index);
                    // The radius r is half the bitmap width, and a centre lies at r*(2*col+1) plus
                    // one spacing per earlier column: with a 20 px bitmap and 20 px spacing,
                    // column 2 has its centre at 40+50=90 and its left edge at 80.
                    point.setRadius(normalBitmap.getWidth() / 2);
                    point.setX((int) (originX + gridSpacing * col + point.getRadius() * (2 * col + 1)));
                    point.setY((int) (gridSpacing * row + point.getRadius() * (2 * row + 1)));
                    point.setAlpha(point.getX() - point.getRadius());
                    point.setScale(point.getY() - point.getRadius());
                    points[index] = point;
                }
            }
            if (normalBitmap != null) {
                // Three bitmap widths plus two spacings, e.g. 3*20+2*20 = 100 px, so the grid
                // fills the square exactly.
                size = (int) (normalBitmap.getWidth() * 3 + gridSpacing * 2);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The parent's measure specs are ignored and the view is always size by size.
        setMeasuredDimension(size, size);
    }

    public void setDataSeq(int[] seq) {
        // null clears the selection, and invalidate schedules a redraw with the new indices.
        this.selectedIndices = seq;
        invalidate();
    }
}

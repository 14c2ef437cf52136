/*
 * Clips the image to a rounded rectangle before drawing. Each corner is a quadratic curve set in
 * from the edges by cornerWidth, and the clip uses the size recorded at layout time.
 */
package com.baidu.uilib.umbrella.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class RoundImageView extends AppCompatImageView {

    private int cornerWidth;
    private static final int CORNER_WIDTH_DEFAULT = 25;
    private float width, height;

    /**
     * The delegated constructor chain sets the default inset twice, and the init call here then
     * replaces it. So in this constructor defStyle becomes the corner inset in pixels, not a
     * style.
     */
    public RoundImageView(Context context, int defStyle) {
        this(context, null);
        init(context, null, defStyle);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Before the first layout both sizes are 0, so a positive inset skips the clip. For
        // example, at 100x80 with inset 25 the top edge runs from x=25 to x=75, and each corner
        // curves through the view's real corner point.
        if (width >= cornerWidth && height > cornerWidth) {
            Path path = new Path();
            // 左上角
            path.moveTo(cornerWidth, 0);
            // 上边
            path.lineTo(width - cornerWidth, 0);
            // 右上角
            path.quadTo(width, 0, width, cornerWidth);
            // 右边
            path.lineTo(width, height - cornerWidth);
            // 右下角
            path.quadTo(width, height, width - cornerWidth, height);
            // 下边
            path.lineTo(cornerWidth, height);
            // 左下角
            path.quadTo(0, height, 0, height - cornerWidth);
            // 左边
            path.lineTo(0, cornerWidth);
            // 左上角收尾
            path.quadTo(0, 0, cornerWidth, 0);
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // onDraw reads these cached fields rather than querying the view, so the clip follows the
        // size from the latest layout.
        width = this.getWidth();
        height = this.getHeight();
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context, attrs, CORNER_WIDTH_DEFAULT);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, CORNER_WIDTH_DEFAULT);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        cornerWidth = defStyle;
    }
}

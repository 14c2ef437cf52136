/*
 * Draws the image view's content clipped to a circle by clipping the canvas before the normal
 * image drawing runs.
 */
package com.baidu.commonlib.umbrella.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 *  圆形图
 *  实现方式:直接使用canvas方法裁剪
 */
public class CircleImageView extends AppCompatImageView {

    public CircleImageView(Context context) {
        this(context, null);
        init(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyceAttr) {
        super(context, attrs, defStyceAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {

    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

    }

    @Override
    public void onDraw(Canvas canvas) {
        // A new path is built on each draw so it follows the current size.
        Path path = new Path();
        // The circle is centred and its radius is half the width, so only a square view shows a
        // full circle. On a view 100 wide and 60 high the circle spans y from -20 to 80, so the
        // top and bottom stay straight.
        path.addCircle(getWidth()/2, getHeight()/2, getWidth()/2, Path.Direction.CW);
        // The clip has to come before super.onDraw so that the drawable is painted only inside the
        // circle.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}

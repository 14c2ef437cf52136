/*
 * Sizes the image to the full width the parent offers and derives the height from the drawable's
 * own aspect ratio.
 */
package com.baidu.feed.homepage.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * @className ResizableImageView
 */
public class ResizableImageView extends ImageView {
    public ResizableImageView(Context context) {
        super(context);
    }

    public ResizableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ResizableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();
        // With no drawable, or a non-positive intrinsic size, there is no ratio to apply, so the
        // default measurement is used.
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // The spec size is used whatever its mode. For a width of 300 and a 200x100 drawable,
            // the height is ceil(300 * 100 / 200) = 150.
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            int height = (int) Math.ceil(width * ((float) d.getIntrinsicHeight()) / d.getIntrinsicWidth());
            setMeasuredDimension(width, height);
        }

    }
}

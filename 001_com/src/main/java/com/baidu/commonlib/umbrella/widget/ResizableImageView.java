package com.baidu.commonlib.umbrella.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * 按宽度等比计算高度的ImageView
 * 
 */
public class ResizableImageView extends ImageView {
    public ResizableImageView(final Context context) {
        super(context);
    }

    /**
     * constructor
     * @param context 上下文
     * @param attrs 属性集合
     */
    public ResizableImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * constructor
     * @param context 上下文
     * @param attrs 属性集合
     * @param defStyleAttr 默认样式
     */
    public ResizableImageView(final Context context, final AttributeSet attrs,
            final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // Width is the spec size whatever the mode. Height is ceil(width * intrinsicHeight /
        // intrinsicWidth). Example: width 720 with a 400x300 drawable gives 540.
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = (int) Math
                .ceil((float) width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth());
        setMeasuredDimension(width, height);
    }
}

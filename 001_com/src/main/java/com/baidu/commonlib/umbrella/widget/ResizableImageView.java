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
    public ResizableImageView(final Context paramContext) {
        super(paramContext);
    }

    /**
     * constructor
     * @param paramContext 上下文
     * @param paramAttributeSet 属性集合
     */
    public ResizableImageView(final Context paramContext, final AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    /**
     * constructor
     * @param paramContext 上下文
     * @param paramAttributeSet 属性集合
     * @param paramInt 默认样式
     */
    public ResizableImageView(final Context paramContext, final AttributeSet paramAttributeSet,
            final int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
    }

    @Override
    public void onMeasure(final int paramInt1, final int paramInt2) {
        Drawable localDrawable = getDrawable();
        if (localDrawable == null || localDrawable.getIntrinsicWidth() <= 0 || localDrawable.getIntrinsicHeight() <= 0) {
            super.onMeasure(paramInt1, paramInt2);
            return;
        }
        // Width is the spec size whatever the mode. Height is ceil(width * intrinsicHeight /
        // intrinsicWidth). Example: width 720 with a 400x300 drawable gives 540.
        int i = View.MeasureSpec.getSize(paramInt1);
        int j = (int) Math
                .ceil((float) i * localDrawable.getIntrinsicHeight() / localDrawable.getIntrinsicWidth());
        setMeasuredDimension(i, j);
    }
}

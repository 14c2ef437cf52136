/*
 * An image view whose height follows its drawable's aspect ratio at the width the parent offers.
 */
package com.baidu.umbrella.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ResizableImageView extends ImageView {

  public ResizableImageView(final Context context) {
    super(context);
  }

  public ResizableImageView(final Context context, final AttributeSet attrs) {
    super(context, attrs);
  }

  public ResizableImageView(final Context context, final AttributeSet attrs, final int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
    final Drawable drawable = getDrawable();
    if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    } else {
      // The spec's size is used whatever its mode, and the height is rounded up. A width of 300
      // with a 400 by 300 drawable gives a height of 225. Without a drawable, or with a
      // non-positive intrinsic size, the default measuring applies.
      final int width = MeasureSpec.getSize(widthMeasureSpec);
      final int height = (int) Math.ceil((float) width * (float) drawable.getIntrinsicHeight() / (float) drawable.getIntrinsicWidth());
      setMeasuredDimension(width, height);
    }
  }
}

/*
 * Centres a TextView's left compound drawable and its text together as one block by shifting the
 * canvas before the normal draw; without a left drawable it draws as an ordinary TextView.
 */
package com.baidu.melvilix.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 文字居中显示DrawableLeft 和文本Text
 */
public class DrawableCenterTextView extends TextView {

    public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableCenterTextView(Context context) {
        super(context);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        if (drawables != null) {
            // Index 0 of the compound drawables array is the left one.
            Drawable drawableLeft = drawables[0];
            if (drawableLeft != null) {
                // The text is measured as one unbroken line.
                float textWidth = this.getPaint().measureText(getText().toString());
                int drawablePadding = this.getCompoundDrawablePadding();
                float drawableWidth = drawableLeft.getIntrinsicWidth();
                float bodyWidth = textWidth + drawableWidth + drawablePadding;
                // The shift uses the drawable, padding and text width. Example: view
                // width 300 and body width 100 give (300 - 100) / 2 = 100.
                canvas.translate((this.getWidth() - bodyWidth) / 2, 0);
            }
        }
        // The drawable and text are drawn after the shift, so both move together.
        super.onDraw(canvas);
    }

}

/*
 * A TextView that thickens its glyphs by both filling and stroking them. The stroke width can be
 * changed and is applied to the view's paint just before each draw.
 */
package com.baidu.uilib.common.wight.textview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

public class CustomMediumTextView extends TextView {
    private float mStrokeWidth = 0.5f;
    public CustomMediumTextView(Context context) {
        super(context);
    }

    public CustomMediumTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomMediumTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        // Set here, before super.onDraw, so the stroke applies to the text drawn in this pass.
        paint.setStrokeWidth(mStrokeWidth);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        super.onDraw(canvas);
    }

    public void setTextWidth(float width) {
        mStrokeWidth = width;
        invalidate();
    }

    /**
     * Maps a type code to a stroke width: 1 gives 0.5, 2 gives 1.3, and 0 or any other value gives
     * 0; invalidate then redraws with the new width.
     */
    public void setTextWidthType(int width) {
        switch (width) {
            case 1:
                mStrokeWidth = 0.5f;
                break;
            case 2:
                mStrokeWidth = 1.3f;
                break;
            case 0:
            default:
                mStrokeWidth = 0f;
                break;
        }
        invalidate();
    }

}

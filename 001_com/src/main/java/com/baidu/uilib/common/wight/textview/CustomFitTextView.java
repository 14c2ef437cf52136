/*
 * A TextView that shrinks its text size so the trimmed text fits the width left after padding,
 * never going below a minimum size. onMeasure records that width and onDraw compares it with the
 * measured text width, so the check only means something after a measure pass.
 */
package com.baidu.uilib.common.wight.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.baidu.uilib.R;

public class CustomFitTextView extends AppCompatTextView {
    /**
     * In pixels; replaced by the customMinTextSize attribute when it is set.
     */
    private float mMinTextSize = 10;
    private int mViewWidth;

    public CustomFitTextView(Context context) {
        this(context, null);
    }

    public CustomFitTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomFitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        final TypedArray mta = context.obtainStyledAttributes(attrs, R.styleable.CustomFitTextView);
        mMinTextSize = mta.getDimension(R.styleable.CustomFitTextView_customMinTextSize, mMinTextSize);
        mta.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        ////缩放字体大小
        final TextPaint paint = getPaint();
        final float textSize = getTextSize();
        final float willDrawTextWidth = paint.measureText(getText().toString().trim());

        // Scales the size by the ratio of available to needed width: size 40px, text 300px wide
        // and 200px available give 200 / (300 / 40) ≈ 26.7px, which is then clamped up to the
        // minimum.
        if (willDrawTextWidth > mViewWidth) {
            ///重新设置字体大小
            float textSizeFilted = mViewWidth / (willDrawTextWidth / textSize);
            // The new size triggers another layout and draw; this code only ever reduces the size.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeFilted < mMinTextSize ? mMinTextSize : textSizeFilted);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mViewWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
    }
}

/*
 * Works out how far the font must shrink for the current text to fit on one line inside the
 * measured width minus padding. It reports that size through a listener but does not apply it to
 * the view. Every onMeasure pass runs the measurement, and every text change first restores the
 * size captured on the first measurement.
 */
package com.baidu.uilib.umbrella.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

/**
 * 根据宽度计算自适应字体大小的TextView。
 * 在自适应字体大小之后会调用回调方法（设置textViewSizeChangeEvent）。
 */
public class SelfAdaptTextView extends TextView {

    private static final String TAG = "SelfAdaptTextView";
    private ITextViewSizeChangeEvent textViewSizeChangeEvent;

    private float lastAdaptTextSize;
    /**
     * -1 means not yet captured. readjustText replaces it with the view's text size on the first
     * measurement that has a positive width.
     */
    public float rawTextSize = -1;
    private float adaptTextSize;
    private Paint textPaint;

    /**
     * 根据当前TextView的宽度，计算合适的字体大小。
     *
     * @param text  text内容
     * @param tvWidth 目标TextView的宽度。
     */
    private void readjustText(String text, int tvWidth) {
        if (tvWidth > 0) {
            // Works on a copy of the view's paint, so stepping the size down never changes what
            // the view itself draws.
            textPaint = new Paint();
            textPaint.set(this.getPaint());
            if (textPaint == null) {
                return;
            }
            float tvInnerWidth = tvWidth - this.getPaddingLeft() - this.getPaddingRight();
            float textWidth = textPaint.measureText(text);
            adaptTextSize = this.getTextSize();
            if (-1 >= rawTextSize) {
                rawTextSize = adaptTextSize;
            }
            //字体大小非法
            if (adaptTextSize <= 0) {
                return;
            }
            // No width is left inside the padding, so no size can fit.
            if (tvInnerWidth <= 0) {
                return;
            }
            boolean adjusted = false;
            // Steps down one pixel at a time. For example, text measuring 120px at 14px in a 100px
            // inner width is remeasured at 13, 12 and so on until it measures at most 100.
            while (textWidth > tvInnerWidth) {
                adaptTextSize--;
                textPaint.setTextSize(adaptTextSize);
                textWidth = textPaint.measureText(text);
                adjusted = true;
            }
            // Only a real shrink to a non-zero size is stored and reported. Text that already fits
            // leaves lastAdaptTextSize and the listener untouched.
            if (adjusted && adaptTextSize != 0) {
                lastAdaptTextSize = adaptTextSize;
                if (textViewSizeChangeEvent != null) {// 回调
                    textViewSizeChangeEvent.textViewSizechanged(adaptTextSize);
                }
            }
        }
    }


    private void resetAdaptViewTextSize() {
        // Does nothing until a measurement has captured rawTextSize, because it stays -1 before
        // that.
        if (0 < rawTextSize) {
            lastAdaptTextSize = rawTextSize;
            setAdaptViewTextSize(rawTextSize);
        }
    }


    public SelfAdaptTextView(Context context) {
        super(context);
    }

    public SelfAdaptTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measureWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        readjustText(this.getText().toString(), measureWidth);
    }


    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        resetAdaptViewTextSize();
    }


    public float getLastAdaptTextSize() {
        return lastAdaptTextSize;
    }

    public void setAdaptViewTextSize(float textSize) {
        // Takes the value as pixels, the same unit readjustText reports.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    public void setLastAdaptTextSize(float lastAdaptTextSize) {
        this.lastAdaptTextSize = lastAdaptTextSize;
    }


    public void setTextViewSizeChangeEvent(ITextViewSizeChangeEvent textViewSizeChangeEvent) {
        this.textViewSizeChangeEvent = textViewSizeChangeEvent;
    }


    /**
     * 当TextView调整完字体尺寸时会回调这个接口
     */
    public interface ITextViewSizeChangeEvent {
        /**
         * 字号变更事件
         *
         * @param newSizePx 新字号大小（px）
         */
        void textViewSizechanged(float newSizePx);
    }

}

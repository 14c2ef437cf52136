/*
 * Extends a TextView to find the font size at which its text fits the measured width. Each
 * onMeasure measures the current text with a copy of the view's paint and lowers the size one
 * pixel at a time. A changed size is stored in lastAdaptTextSize and reported to the optional
 * listener, but it is not applied to the view here. rawTextSize keeps the first size seen, and
 * every text change restores that size.
 */
package com.baidu.umbrella.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.baidu.melvilix.dao.LogUtil;

/**
 * 自适应文本的TextView
 */
public class SelfAdaptTextView extends TextView {

    private static final String TAG = "SelfAdaptTextView";

    private float lastAdaptTextSize;

    private float adaptTextSize;

    private Paint textPaint;

    /**
     * -1 marks it as unset; it is filled from the first measured text size and used to restore the
     * size on text changes.
     */
    public float rawTextSize = -1;

    public float getLastAdaptTextSize() {
        return lastAdaptTextSize;
    }

    public void setLastAdaptTextSize(float lastAdaptTextSize) {
        this.lastAdaptTextSize = lastAdaptTextSize;
    }

    public SelfAdaptTextView(Context context) {
        super(context);
    }

    public SelfAdaptTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 根据文字跟宽度调整文字大小，目前调整粒度为1像素
     * 
     * @param textContent
     * @param textViewWidth
     */
    private void readjustText(String textContent, int textViewWidth) {
        // A zero width, as an unspecified measure spec can give, skips adjustment.
        if (textViewWidth > 0) {
            textPaint = new Paint();
            textPaint.set(this.getPaint());
            if (textPaint != null) {
                // The width available for text after horizontal padding.
                float mTextViewWidth = textViewWidth - getPaddingLeft() - getPaddingRight();
                float textWidths;
                boolean isSizeChanged = false;

                textWidths = textPaint.measureText(textContent);
                adaptTextSize = getTextSize();
                if (rawTextSize <= -1) {
                    rawTextSize = adaptTextSize;
                }
                // A non-positive size cannot shrink, so nothing is reported.
                if (adaptTextSize <= 0) {
                    return;
                }
                // Steps down one pixel until the text fits; e.g. text at 40 px measuring 220 in a
                // 200 px space tries 39, 38 and so on until its width is at most 200. The > 0
                // bound stops at 0 if nothing fits.
                while (textWidths > mTextViewWidth && adaptTextSize > 0) {
                    isSizeChanged = true;
                    adaptTextSize = adaptTextSize - 1;
                    textPaint.setTextSize(adaptTextSize);
                    textWidths = textPaint.measureText(textContent);
                }

                // Only a shrink that ended above zero is recorded and reported.
                if (isSizeChanged && adaptTextSize != 0) {
                    lastAdaptTextSize = adaptTextSize;
                    if (textViewSizeChangeEvent != null) {
                        textViewSizeChangeEvent.textViewSizechanged(lastAdaptTextSize);
                    }
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Uses the spec size even in unspecified mode, where it may be 0 and so skip adjustment.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        readjustText(this.getText().toString(), width);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
        // Each text change returns to the raw size, so the next measure starts shrinking from
        // there.
        resetAdaptViewTextSize();
    }

    /**
     * 重置自适应标签的字号
     * 
     */
    private void resetAdaptViewTextSize() {
        LogUtil.D(TAG, "rawTextSize:" + rawTextSize);
        // Does nothing before the first measure has set rawTextSize.
        if (rawTextSize > 0) {
            lastAdaptTextSize = rawTextSize;
            setAdaptViewTextSize(rawTextSize);
        }
    }

    public void setAdaptViewTextSize(float textSize) {
        // Pixel units, so sizes taken from getTextSize, which are in pixels, are reapplied
        // unchanged.
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    /**
     * Receives each shrunk size in pixels, e.g. so the listener can apply it or match other views
     * to it.
     */
    public interface ITextViewSizeChangeEvent {
        public void textViewSizechanged(float textSize);
    }

    private ITextViewSizeChangeEvent textViewSizeChangeEvent;

    public void setTextViewSizeChangeEvent(ITextViewSizeChangeEvent textViewSizeChangeEvent) {
        this.textViewSizeChangeEvent = textViewSizeChangeEvent;
    }
}

package com.baidu.commonlib.umbrella.widget.picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * The platform wheel picker with what the picker screens add to it: a fixed width (by value or as
 * a share of the screen), text shrunk to fit that width, a hint drawn beside the selected value, a
 * switch for the pressed highlight, and a value listener that is handed this picker.
 */
public class NumberPicker extends android.widget.NumberPicker {

    public interface OnValueChangeListener {
        void onValueChange(NumberPicker picker, int oldVal, int newVal);
    }

    private int widthByValue;
    private boolean isChangeTxtSize;
    private boolean pressedStateEnable = true;
    private String hintStr;
    private int textGap;
    private final Paint hintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NumberPicker(Context context) {
        super(context);
        init();
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        hintPaint.setTextAlign(Paint.Align.LEFT);
        hintPaint.setColor(0xff999999);
        setWillNotDraw(false);
    }

    public void setOnValueChangedListener(final OnValueChangeListener listener) {
        if (listener == null) {
            super.setOnValueChangedListener(null);
            return;
        }
        super.setOnValueChangedListener(new android.widget.NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(android.widget.NumberPicker picker, int oldVal, int newVal) {
                listener.onValueChange(NumberPicker.this, oldVal, newVal);
            }
        });
    }

    /**
     * Width in px the picker takes (0: as its layout says).
     */
    public void setWidthByValue(int width) {
        widthByValue = width;
        requestLayout();
    }

    /**
     * The picker takes the screen width divided by the number of wheels shown side by side
     * (1: the whole width, 2: half of it).
     */
    public void setWidthType(Context context, int type) {
        if (type < 1) {
            return;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        setWidthByValue(metrics.widthPixels / type);
    }

    /**
     * When on, the text is made smaller where the longest value would not fit the picker's width.
     */
    public void setIsChangeTxtSize(boolean isChangeTxtSize) {
        this.isChangeTxtSize = isChangeTxtSize;
        requestLayout();
    }

    public void setHintColor(int color) {
        hintPaint.setColor(color);
        invalidate();
    }

    /**
     * Text drawn to the right of the selected value, e.g. a unit.
     */
    public void setHintStr(String hintStr) {
        this.hintStr = hintStr;
        invalidate();
    }

    /**
     * Space in px between the selected value and the hint.
     */
    public void setTextGap(int textGap) {
        this.textGap = textGap;
        invalidate();
    }

    public void setPressedStateEnable(boolean enable) {
        pressedStateEnable = enable;
        if (!enable) {
            setPressed(false);
        }
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed && pressedStateEnable);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (widthByValue > 0) {
            int width = widthByValue;
            if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                width = Math.min(width, MeasureSpec.getSize(widthMeasureSpec));
            }
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitTextSize(w);
    }

    @Override
    public void setDisplayedValues(String[] displayedValues) {
        super.setDisplayedValues(displayedValues);
        fitTextSize(getWidth());
    }

    private void fitTextSize(int width) {
        String[] values = getDisplayedValues();
        if (!isChangeTxtSize || values == null || width <= 0 || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return;
        }
        Paint paint = new Paint();
        paint.setTextSize(getTextSize());
        float longest = 0;
        for (String value : values) {
            if (value != null) {
                longest = Math.max(longest, paint.measureText(value));
            }
        }
        float room = width - getPaddingLeft() - getPaddingRight();
        if (longest > room && room > 0) {
            setTextSize(getTextSize() * room / longest);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (hintStr == null || hintStr.length() == 0) {
            return;
        }
        float textSize = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? getTextSize()
                : TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        hintPaint.setTextSize(textSize);
        String[] values = getDisplayedValues();
        int index = getValue() - getMinValue();
        String selected = values != null && index >= 0 && index < values.length ? values[index] : String.valueOf(getValue());
        float x = getWidth() / 2f + hintPaint.measureText(selected == null ? "" : selected) / 2f + textGap;
        float y = getHeight() / 2f - (hintPaint.descent() + hintPaint.ascent()) / 2f;
        canvas.drawText(hintStr, x, y, hintPaint);
    }
}

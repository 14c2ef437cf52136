package com.baidu.commonlib.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.Locale;

/**
 * The wheel of the wheel and date pickers: the platform NumberPicker, drawn flat; the curved-arc
 * settings are kept but not drawn.
 */
public class WheelView extends NumberPicker {
    private int curvedArcDirection;
    private float curvedArcDirectionFactor;

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows each integer item through the format, e.g. "%d年" shows 2020 as "2020年". */
    public void setIntegerNeedFormat(final String format) {
        setFormatter(new Formatter() {
            @Override
            public String format(int value) {
                return String.format(Locale.getDefault(), format, value);
            }
        });
    }

    /** 0 left, 1 center, 2 right. */
    public void setCurvedArcDirection(int curvedArcDirection) {
        this.curvedArcDirection = curvedArcDirection;
    }

    public void setCurvedArcDirectionFactor(float curvedArcDirectionFactor) {
        this.curvedArcDirectionFactor = curvedArcDirectionFactor;
    }
}

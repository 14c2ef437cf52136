package com.baidu.commonlib.umbrella.widget.picker;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The wheel picker of the budget schedule screen (declared in its layout); it is the picker
 * beside it, with the value range and the displayed labels set by the screen.
 */
public class NumberPickerV2 extends NumberPicker {

    public NumberPickerV2(Context context) {
        super(context);
    }

    public NumberPickerV2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

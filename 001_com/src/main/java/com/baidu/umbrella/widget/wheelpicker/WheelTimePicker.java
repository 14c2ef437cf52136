/*
 * Builds an hour wheel and a minute wheel of equal width and reports the full time whenever either
 * wheel's index changes. Both wheels share one listener that reads both current items, so a move
 * of the minute wheel still reports the hour. init moves the hour first and then the minute, and
 * each change fires on its own.
 */
package com.baidu.umbrella.widget.wheelpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.baidu.umbrella.widget.wheelview.OnWheelChangedListener;
import com.baidu.umbrella.widget.wheelview.WheelView;
import com.baidu.umbrella.widget.wheelview.adapters.AbstractWheelTextAdapter;

/**
 * Time picker made of an hour wheel (0-23) and a minute wheel (0-59) side by side.
 */
public class WheelTimePicker extends LinearLayout {
    private final WheelView hourWheel;
    private final WheelView minuteWheel;
    private TimeChangedListener timeListener;

    public WheelTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        hourWheel = new WheelView(context);
        minuteWheel = new WheelView(context);
        // Both ranges start at 0, so a wheel's item index equals its value, and getCurrentItem can
        // be reported directly as the hour or minute.
        hourWheel.setViewAdapter(new NumberAdapter(context, 0, 23));
        minuteWheel.setViewAdapter(new NumberAdapter(context, 0, 59));
        addView(hourWheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(minuteWheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        OnWheelChangedListener changedListener = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (timeListener != null) {
                    // Example: if only the minute wheel moves from 5 to 6 while the hour is 9,
                    // this reports (9, 6).
                    timeListener.onTimeChanged(hourWheel.getCurrentItem(), minuteWheel.getCurrentItem());
                }
            }
        };
        hourWheel.addChangingListener(changedListener);
        minuteWheel.addChangingListener(changedListener);
    }

    public void init(int hourOfDay, int minute) {
        // WheelView drops out-of-range values such as minute 60, and that wheel stays unchanged;
        // animated true redraws the rows even when the index is already the same.
        hourWheel.setCurrentItem(hourOfDay, true);
        minuteWheel.setCurrentItem(minute, true);
    }

    public void setOnTimeChangedListener(TimeChangedListener listener) {
        this.timeListener = listener;
    }

    private static class NumberAdapter extends AbstractWheelTextAdapter {
        NumberAdapter(Context context, int minValue, int maxValue) {
            // Passing the range to the base class lets its default getItemText show minValue +
            // index.
            super(context, minValue, maxValue);
            setTextSize(15);
        }
    }

    public interface TimeChangedListener {
        void onTimeChanged(int hourOfDay, int minute);
    }
}

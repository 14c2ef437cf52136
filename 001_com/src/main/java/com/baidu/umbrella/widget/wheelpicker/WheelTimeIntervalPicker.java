/*
 * Lays out two hour wheels side by side and reports the pair of selected hours whenever either
 * wheel changes. init moves the from wheel first and then the to wheel. Each move that changes an
 * index fires the shared listener, so one init call can report twice, the first time with the new
 * from hour and the old to hour.
 */
package com.baidu.umbrella.widget.wheelpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.baidu.umbrella.widget.wheelview.OnWheelChangedListener;
import com.baidu.umbrella.widget.wheelview.WheelView;
import com.baidu.umbrella.widget.wheelview.adapters.AbstractWheelTextAdapter;

/**
 * Picker of an interval of hours: a "from" hour wheel and a "to" hour wheel (both 0-23) side by
 * side.
 */
public class WheelTimeIntervalPicker extends LinearLayout {
    private final WheelView fromWheel;
    private final WheelView toWheel;
    private TimeIntervalChangedListener intervalListener;

    public WheelTimeIntervalPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        fromWheel = new WheelView(context);
        toWheel = new WheelView(context);
        fromWheel.setViewAdapter(new HourAdapter(context));
        toWheel.setViewAdapter(new HourAdapter(context));
        // Width 0 with weight 1 splits the row evenly between the two wheels.
        addView(fromWheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(toWheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        OnWheelChangedListener changedListener = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Reads both wheels rather than using newValue, so every callback carries the
                // whole interval, whichever wheel moved.
                if (intervalListener != null) {
                    intervalListener.onTimeIntervalChanged(fromWheel.getCurrentItem(), toWheel.getCurrentItem());
                }
            }
        };
        fromWheel.addChangingListener(changedListener);
        toWheel.addChangingListener(changedListener);
    }

    public void init(int fromHourOfDay, int toHourOfDay) {
        // WheelView ignores hours outside 0-23, which leaves that wheel where it was.
        fromWheel.setCurrentItem(fromHourOfDay, true);
        toWheel.setCurrentItem(toHourOfDay, true);
    }

    public void setOnTimeChangedListener(TimeIntervalChangedListener listener) {
        this.intervalListener = listener;
    }

    private static class HourAdapter extends AbstractWheelTextAdapter {
        HourAdapter(Context context) {
            // The range 0 to 23 gives 24 items, and item i shows the number i.
            super(context, 0, 23);
            setTextSize(15);
        }
    }

    public interface TimeIntervalChangedListener {
        /**
         * Receives the from wheel's hour and then the to wheel's hour, each 0-23.
         */
        void onTimeIntervalChanged(int fromHourOfDay, int toMinuted);
    }
}

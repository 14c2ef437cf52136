/*
 * Builds a three-wheel date picker for year, month and day from a layout, and keeps the day wheel
 * consistent with the chosen month. setDate fills the month and year wheels and then calls
 * updateDayWheel, which every wheel change also calls. updateDayWheel rebuilds the day range,
 * clamps the selected day, and reports the year, zero-based month and day to the
 * OnDateChangedListener. The two inner adapters only style their text views.
 */
package com.baidu.umbrella.widget.wheelpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.fengchaolib.R;
import com.baidu.umbrella.widget.wheelview.OnWheelChangedListener;
import com.baidu.umbrella.widget.wheelview.WheelView;
import com.baidu.umbrella.widget.wheelview.adapters.AbstractWheelTextAdapter;
import com.baidu.umbrella.widget.wheelview.adapters.ArrayWheelAdapter;

import java.util.Calendar;

public class WheelDatePicker extends LinearLayout {
    private Context mContext;
    private WheelView dayWheel;
    private WheelView monthWheel;
    private WheelView yearWheel;

    private OnDateChangedListener dateListener;

    public void setOnDateChangedListener(OnDateChangedListener dateListener) {
        this.dateListener = dateListener;
    }

    /**
     * This is the only constructor, the one used for XML inflation; the wheels hold no adapters
     * until setDate is called.
     */
    public WheelDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        LayoutInflater layoutInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        // Forces match-parent size on this view, replacing any layout params set before.
        setLayoutParams(layoutParams);

        View rootView = layoutInflater.inflate(
                R.layout.widget_wheel_date_picker, this, true);

        monthWheel = (WheelView) rootView.findViewById(R.id.wheel_month);
        yearWheel = (WheelView) rootView.findViewById(R.id.wheel_year);
        dayWheel = (WheelView) rootView.findViewById(R.id.wheel_day);

        // One listener serves all three wheels, so changing the day also rebuilds the day adapter
        // and reports the date.
        OnWheelChangedListener changedListener = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateDayWheel(yearWheel, monthWheel, dayWheel);
            }
        };

        monthWheel.addChangingListener(changedListener);
        yearWheel.addChangingListener(changedListener);
        dayWheel.addChangingListener(changedListener);
    }

    public void setDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // Calendar is lenient by default, so an out-of-range day such as 31 in a 30-day month
        // rolls into the next month, and the wheels show the normalised date.
        calendar.set(year, month, day);
        monthWheel.setViewAdapter(new MonthNameAdapter(mContext, new String[]{
                "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11",
                "12"
        }, calendar.get(Calendar.MONTH)));
        monthWheel.setCurrentItem(calendar.get(Calendar.MONTH));

        int year_num = calendar.get(Calendar.YEAR);
        // Years run from 1970 to ten years past the given year; year Y sits at index Y − 1970, and
        // updateDayWheel reverses this by adding 1970.
        yearWheel.setViewAdapter(new DateNumberAdapter(mContext, 1970,
                year_num + 10, year_num));
        yearWheel.setCurrentItem(year_num - 1970);

        // Must run before the day is selected, because it installs a day adapter whose length fits
        // this month.
        updateDayWheel(yearWheel, monthWheel, dayWheel);
        dayWheel.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
    }

    /**
     * Updates day wheel. Sets max days according to selected month and year
     */
    void updateDayWheel(WheelView yearWheel, WheelView monthWheel, WheelView dayWheel) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, yearWheel.getCurrentItem() + 1970);
        calendar.set(Calendar.MONTH, monthWheel.getCurrentItem());
        // Setting the day to 1 keeps the calendar from rolling into the next month while the year
        // and month change, so the maximum is taken for the chosen month.
        calendar.set(Calendar.DATE, 1);

        // For example, month index 1 (February) gives 29 in a leap year and 28 otherwise.
        int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // The selected index passed here is always 0, because the calendar's day is 1 at this
        // point.
        dayWheel.setViewAdapter(new DateNumberAdapter(mContext, 1, maxDays,
                calendar.get(Calendar.DAY_OF_MONTH) - 1));
        // Clamps the old selection: day item 30 (the 31st) in a 30-day month becomes day 30, which
        // is item 29.
        int curDay = Math.min(maxDays, dayWheel.getCurrentItem() + 1);
        dayWheel.setCurrentItem(curDay - 1, true);// true保证对控件的刷新
        if (dateListener != null) {
            // Reports the clamped day, not the calendar's day 1; this fires on every wheel change,
            // and also during setDate if a listener is already set.
            dateListener.onDateChanged(calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH), curDay);
        }

    }

    /**
     * 月份适配器
     */
    private class MonthNameAdapter extends ArrayWheelAdapter<String> {
        int selectedIndex;
        int position;

        public MonthNameAdapter(Context context, String[] items,
                                int selectedIndex) {
            super(context, items);
            this.selectedIndex = selectedIndex;
            setTextSize(15);
        }

        @Override
        protected void configureTextView(
                TextView view
        ) {// 更改item样式
            super.configureTextView(view);
            view.setTextColor(WheelDatePicker.this.getResources().getColor(R.color.black2));
            // Adds 5 pixels of padding above and below each item.
            view.setPadding(0, 5, 0, 5);
        }

        @Override
        public View getItem(int index,
                      View cachedView, ViewGroup parent) {
            this.position = index;
            return super.getItem(index, cachedView, parent);
        }
    }

    /**
     * 数字适配器，用于年和日
     */
    private class DateNumberAdapter extends AbstractWheelTextAdapter {
        int selectedIndex;
        int position;

        public DateNumberAdapter(Context context, int startValue,
                                 int endValue, int selectedIndex) {
            super(context, startValue, endValue);
            this.selectedIndex = selectedIndex;
            setTextSize(15);
        }

        @Override
        protected void configureTextView(
                TextView view
        ) {
            super.configureTextView(view);
            view.setTextColor(WheelDatePicker.this.getResources().getColor(R.color.black2));
            view.setPadding(0, 5, 0, 5);
        }

        @Override
        public View getItem(int index,
                      View cachedView, ViewGroup parent) {
            this.position = index;
            return super.getItem(index, cachedView, parent);
        }
    }

    public interface OnDateChangedListener {

        /**
         * WheelPicker has changed.
         *
         * @param year       The year that was set.
         * @param monthOfYear The month that was set (0-11) for compatibility
         *                   with {@link Calendar}.
         * @param dayOfMonth The day of the month that was set.
         */
        void onDateChanged(int year, int monthOfYear, int dayOfMonth);

    }
}

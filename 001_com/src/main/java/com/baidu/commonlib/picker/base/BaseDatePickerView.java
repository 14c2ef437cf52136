/*
 * Holds three wheels for year, month (1 to 12) and day, and keeps them consistent. updateRanges
 * recomputes every wheel's limits from the year range, the optional min and max dates and the
 * chosen month, and clamps each value into its new limits. It runs after each user change, each
 * setter and construction. onValueChange always reports the clamped date to the listener.
 */
package com.baidu.commonlib.picker.base;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.baidu.commonlib.picker.listener.OnDateSelectedListener;
import com.baidu.commonlib.wheel.WheelView;

import java.util.Calendar;

/**
 * The base of the date picker: three wheels (year, month 1-12, day) kept inside the year range and
 * the min/max dates; every change is reported to the listener.
 */
public abstract class BaseDatePickerView extends LinearLayout implements NumberPicker.OnValueChangeListener {
    private final WheelView yearWv;
    private final WheelView monthWv;
    private final WheelView dayWv;
    private int startYear = 1900;
    private int endYear = 2100;
    /**
     * A null minDate or maxDate means no bound beyond startYear and endYear.
     */
    private Calendar minDate;
    private Calendar maxDate;
    private OnDateSelectedListener listener;

    public BaseDatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        yearWv = addWheel(context);
        monthWv = addWheel(context);
        dayWv = addWheel(context);
        Calendar now = Calendar.getInstance();
        setRange(yearWv, startYear, endYear);
        setRange(monthWv, 1, 12);
        // Days 1 to 31 is provisional; updateRanges at the end of the constructor trims it to the
        // current month and the bounds.
        setRange(dayWv, 1, 31);
        yearWv.setValue(now.get(Calendar.YEAR));
        monthWv.setValue(now.get(Calendar.MONTH) + 1);
        dayWv.setValue(now.get(Calendar.DAY_OF_MONTH));
        updateRanges();
    }

    private WheelView addWheel(Context context) {
        WheelView wheel = new WheelView(context);
        // Without wrapping, a wheel stops at its ends rather than jumping from its maximum back to
        // its minimum.
        wheel.setWrapSelectorWheel(false);
        wheel.setOnValueChangedListener(this);
        // Zero width with weight 1 makes the three wheels share the width equally.
        addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Ranges are fixed before reporting, so the listener never sees an impossible date. For
        // example, with day 31, turning the month to 4 narrows days to 1..30 and the listener gets
        // day 30.
        updateRanges();
        if (listener != null) {
            listener.onDateSelected(this, yearWv.getValue(), monthWv.getValue(), dayWv.getValue(), getSelectedDate().getTime());
        }
    }

    /** Narrows each wheel to the dates allowed for the wheels before it; values move inside. */
    private void updateRanges() {
        int minYear = minDate == null ? startYear : Math.max(startYear, minDate.get(Calendar.YEAR));
        int maxYear = maxDate == null ? endYear : Math.min(endYear, maxDate.get(Calendar.YEAR));
        // Math.max keeps the maximum at least the minimum. If the min date's year lies past the
        // max year, the wheel collapses to that single year.
        setRange(yearWv, minYear, Math.max(minYear, maxYear));
        int year = yearWv.getValue();
        // Months are narrowed only in a boundary year. With minDate 15 March 2020 and year 2020,
        // months become 3..12, and in March the days become 15..31.
        boolean atMinYear = minDate != null && year == minDate.get(Calendar.YEAR);
        boolean atMaxYear = maxDate != null && year == maxDate.get(Calendar.YEAR);
        setRange(monthWv, atMinYear ? minDate.get(Calendar.MONTH) + 1 : 1, atMaxYear ? maxDate.get(Calendar.MONTH) + 1 : 12);
        int month = monthWv.getValue();
        Calendar first = Calendar.getInstance();
        // clear() drops the time and other fields, so the first of the month yields the month's
        // real length, for example 29 for February 2024.
        first.clear();
        first.set(year, month - 1, 1);
        boolean atMinMonth = atMinYear && month == minDate.get(Calendar.MONTH) + 1;
        boolean atMaxMonth = atMaxYear && month == maxDate.get(Calendar.MONTH) + 1;
        setRange(dayWv, atMinMonth ? minDate.get(Calendar.DAY_OF_MONTH) : 1,
                atMaxMonth ? maxDate.get(Calendar.DAY_OF_MONTH) : first.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /**
     * The value is read before the limits change and then clamped explicitly. For example, value
     * 31 with new range 1..30 becomes 30, and value 1 with range 15..31 becomes 15.
     */
    private static void setRange(WheelView wheel, int min, int max) {
        int value = wheel.getValue();
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setValue(Math.max(min, Math.min(max, value)));
    }

    private Calendar getSelectedDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Calendar months start at 0, hence the minus one; clear() makes the time midnight with no
        // leftover milliseconds.
        calendar.set(yearWv.getValue(), monthWv.getValue() - 1, dayWv.getValue());
        return calendar;
    }

    public WheelView getYearWv() {
        return yearWv;
    }

    public WheelView getMonthWv() {
        return monthWv;
    }

    public WheelView getDayWv() {
        return dayWv;
    }

    /**
     * These setters call updateRanges directly rather than onValueChange, so they do not call the
     * listener themselves; the chosen value may still be clamped afterwards.
     */
    public void setSelectedYear(int year) {
        yearWv.setValue(year);
        updateRanges();
    }

    /** month is 1 to 12. */
    public void setSelectedMonth(int month) {
        monthWv.setValue(month);
        updateRanges();
    }

    public void setSelectedDay(int day) {
        dayWv.setValue(day);
        updateRanges();
    }

    public void setMinDate(Calendar minDate) {
        this.minDate = minDate;
        updateRanges();
    }

    public void setMaxDate(Calendar maxDate) {
        this.maxDate = maxDate;
        updateRanges();
    }

    /**
     * The year wheel's range becomes the overlap of this range with the min and max years.
     */
    public void setYearRange(int startYear, int endYear) {
        this.startYear = startYear;
        this.endYear = endYear;
        updateRanges();
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    public void setTextSize(float textSize, boolean isSp) {
        // Before Android Q this does nothing. With isSp false the size is taken as pixels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            float px = TypedValue.applyDimension(isSp ? TypedValue.COMPLEX_UNIT_SP : TypedValue.COMPLEX_UNIT_PX,
                    textSize, getResources().getDisplayMetrics());
            yearWv.setTextSize(px);
            monthWv.setTextSize(px);
            dayWv.setTextSize(px);
        }
    }

    public void setShowDivider(boolean showDivider) {
        // Only hiding is done; passing true leaves the dividers as they are.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !showDivider) {
            yearWv.setSelectionDividerHeight(0);
            monthWv.setSelectionDividerHeight(0);
            dayWv.setSelectionDividerHeight(0);
        }
    }
}

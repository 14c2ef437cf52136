package com.baidu.commonlib.picker.listener;

import androidx.annotation.Nullable;

import com.baidu.commonlib.picker.base.BaseDatePickerView;

import java.util.Date;

/**
 * What the date picker reports on each change.
 */
public interface OnDateSelectedListener {

    /** month is 1 to 12. */
    void onDateSelected(BaseDatePickerView view, int year, int month, int day, @Nullable Date date);
}

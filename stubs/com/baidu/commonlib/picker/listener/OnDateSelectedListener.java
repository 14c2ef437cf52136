/*
 * Stand-in for the date-selected callback of the wheel/date-picker widget library that the app
 * bundles renamed under com.baidu.commonlib (vendor code; no registry serves it under these names).
 */
package com.baidu.commonlib.picker.listener;

import androidx.annotation.Nullable;

import com.baidu.commonlib.picker.base.BaseDatePickerView;

import java.util.Date;

public interface OnDateSelectedListener {

    /** month is 1 to 12. */
    void onDateSelected(BaseDatePickerView view, int year, int month, int day, @Nullable Date date);
}

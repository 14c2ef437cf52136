/*
 * Time picker dialog that keeps its settings in fields and builds the BdTimePicker widget only in
 * onCreate, then hands it to the builder as the content view. TimePickerDialogBuilder collects the
 * title, disabled flag, initial time and date bounds. It copies them onto the dialog in build,
 * after the base build has attached listeners and sized it. Values set before creation reach the
 * widget through initTimePicker, and show re-applies hour and minute when the dialog is displayed
 * again.
 */
package app.alertdialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.baidu.swan.apps.res.ui.BdTimePicker;
import com.baidu.swan.apps.ui.R;

import java.util.Date;

public class TimePickerDialog extends PickerDialog {
    public String title;
    public boolean disabled;
    public int hour, minute;
    public Date startDate;
    public Date endDate;
    /**
     * When true, onCreate adds window flags that let the dialog show over the lock screen and
     * dismiss the keyguard.
     */
    public boolean fullscreen = false;

    public BdTimePicker timePicker;

    public TimePickerDialog(Context context) {
        super(context, R.style.SwanAppNoTitleDialog);
    }

    /**
     * Applies cyclic scrolling, the stored date range, hour and minute, and refreshes the widget
     * before setting the disabled state; null dates are passed through unchanged.
     */
    public final void initTimePicker() {
        timePicker = new BdTimePicker(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        timePicker.setLayoutParams(layoutParams);

        timePicker.setScrollCycle(true);
        timePicker.setStartDate(startDate);
        timePicker.setmEndDate(endDate);
        timePicker.setHour(hour);
        timePicker.setMinute(minute);
        timePicker.refresh();

        timePicker.setDisabled(disabled);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (fullscreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                    | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }

        initTimePicker();
        // Relies on the builder being registered as config listener, which the PickerDialogBuilder
        // constructor does; the picker replaces anything already in the content frame.
        getConfigListener().setContentView(timePicker);
    }

    @Override
    public void show() {
        // On a repeat show, this resets the widget to the stored hour and minute if the user
        // scrolled it. On the first show the widget does not exist yet, and onCreate applies the
        // values instead.
        if (timePicker != null) {
            if (hour != timePicker.getHour())
                timePicker.setHour(hour);
            if (minute != timePicker.getMinute())
                timePicker.setMinute(minute);
        }
        super.show();
    }

    public TimePickerDialog(Context context, boolean cancelable, OnCancelListener
            cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Reads the live widget, so it needs onCreate to have created the picker first.
     */
    public int getHour() {
        return timePicker.getHour();
    }

    public int getMinute() {
        return timePicker.getMinute();
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    public static class TimePickerDialogBuilder extends PickerDialogBuilder {
        public String title;
        public boolean disabled;
        public Date initialTime;
        public Date startDate;
        public Date endDate;

        public TimePickerDialogBuilder(Context context) {
            super(context);
        }

        @Override
        public PickerDialog createDialog(Context context) {
            return new TimePickerDialog(context);
        }

        public TimePickerDialogBuilder setDisabled(boolean disabled) {
            this.disabled = disabled;
            return this;
        }

        public TimePickerDialogBuilder setEndDate(Date endDate) {
            this.endDate = endDate;
            return this;
        }

        public TimePickerDialogBuilder setPickerTitle(String title) {
            this.title = title;
            return this;
        }

        public TimePickerDialogBuilder setInitialTime(Date initialTime) {
            this.initialTime = initialTime;
            return this;
        }

        public TimePickerDialogBuilder setStartDate(Date startDate) {
            this.startDate = startDate;
            return this;
        }

        @Override
        public PickerDialog build() {
            // The base build runs first so listeners and width are in place. The cast holds
            // because createDialog returns a TimePickerDialog.
            TimePickerDialog dialog = (TimePickerDialog) super.build();
            dialog.setTitle(title);
            dialog.setDisabled(disabled);
            if (initialTime != null) {
                // Hour and minute come from the Date in the default time zone, so 14:05 gives hour
                // 14 and minute 5. Without an initial time, both keep their default of 0.
                dialog.setHour(initialTime.getHours());
                dialog.setMinute(initialTime.getMinutes());
            }

            // The bounds are copied only when set, leaving any value already on the dialog.
            if (startDate != null)
                dialog.setStartDate(startDate);
            if (endDate != null)
                dialog.setEndDate(endDate);
            return dialog;
        }
    }
}

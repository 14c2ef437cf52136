/*
 * Lets the user pick a date and time, or a time interval, and returns the result to the caller.
 * onCreate reads the starting time and mode flags from the intent, primes the wheel pickers and
 * two tab-like buttons, and registers the activity for all picker changes. The change callbacks
 * copy the picked values into fields and refresh the button or title text. The OK click rebuilds a
 * timestamp from those fields and rejects a past time unless no-limit was requested. It then
 * returns the timestamp, plus the title text in interval mode, with RESULT_OK; cancel and back
 * close the screen with no result set.
 */
package com.baidu.umbrella.widget.wheelpicker;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.fengchaolib.R;

import java.util.Calendar;

/**
 * 日期时间选择器
 */
public class PickDateAndTimeActivity extends UmbrellaBaseActiviy implements
        View.OnClickListener, View.OnTouchListener, WheelDatePicker.OnDateChangedListener,
        WheelTimeIntervalPicker.TimeIntervalChangedListener,
        WheelTimePicker.TimeChangedListener {
    /**
     * Used in both directions: it holds epoch milliseconds in the starting intent and in the
     * result intent.
     */
    public static final String EXTRA_SET_AT_TIME_DATA = "set_at_time_data";
    public static final String EXTRA_SET_AT_TIME_TITLE = "set_at_time_title";
    public static final String EXTRA_PICK_DATE_ONLY = "pick_date_only";
    public static final String EXTRA_PICK_NO_LIMIT = "pick_no_limit";

    public static final String EXTRA_PICK_TIME_INTERVAL = "pick_time_interval";
    /**
     * Result extra that holds the title text, which in interval mode shows the formatted interval.
     */
    public static final String EXTRA_PICK_TIME_INTERVAL_RESULT = "pick_time_interval_result";
	private TextView mTitle;

    private WheelDatePicker datePicker;

    private WheelTimePicker timePicker;

    private WheelTimeIntervalPicker timeIntervalPicker;

	private LinearLayout pickPanel;

    /**
     * The picked date and time fields, with the month zero-based as in Calendar; onClick combines
     * them into the result.
     */
    private int mYear;

    private int mMonth;

    private int day;

    private int hour;

    private int minute;

    /**
     * Filled only by onTimeIntervalChanged and used only for the title text.
     */
    private int intervalStartHour;
    private int intervalEndMinute;
    
    private long timeValue;

    private Button dateButton;

    private Button timeButton;

    private Button okButton;

    private Button cancelButton;

    private boolean dateOnly;

    private boolean noLimit;

    private boolean intervalMode;

    /**
     * Holds the start time; its seconds and milliseconds survive the set call in onClick.
     */
    private Calendar mCalendar;

    private boolean yearOpen = false; // 是否带年显示

    private CheckBox yearCheckBox;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_date_and_time);
        hideActionBar();

        Intent intent = getIntent();
        // -1 marks that no starting time was passed.
        long time = intent.getLongExtra(EXTRA_SET_AT_TIME_DATA, -1);
        String title = intent.getStringExtra(EXTRA_SET_AT_TIME_TITLE);
        dateOnly = intent.getBooleanExtra(EXTRA_PICK_DATE_ONLY, false);
        noLimit = intent.getBooleanExtra(EXTRA_PICK_NO_LIMIT, false);
        intervalMode = intent.getBooleanExtra(EXTRA_PICK_TIME_INTERVAL, false);

        mTitle = (TextView) findViewById(R.id.pick_date_and_time_title);
        if (!TextUtils.isEmpty(title)) {
        	mTitle.setText(title);
        }


        datePicker = (WheelDatePicker) findViewById(R.id.date_picker);
        timePicker = (WheelTimePicker) findViewById(R.id.time_picker);
        timeIntervalPicker = (WheelTimeIntervalPicker) findViewById(R.id.time_interval_picker);
        pickPanel = (LinearLayout)findViewById(R.id.pick_panel);
        mCalendar = Calendar.getInstance();
        // For example, at 10:03:45 the integer division floors the time to 10:03:00, and adding
        // ten minutes gives 10:13:00 with zero seconds and milliseconds.
        if (time == -1) {
            // 默认为当前时间（取整到分钟）后十分钟
            time = System.currentTimeMillis() / 60000 * 60000 + 10 * 60000;
        }
        mCalendar.setTimeInMillis(time);

        mYear = mCalendar.get(Calendar.YEAR);
        mMonth = mCalendar.get(Calendar.MONTH);
        day = mCalendar.get(Calendar.DAY_OF_MONTH);
		hour = mCalendar.get(Calendar.HOUR_OF_DAY);
		minute = mCalendar.get(Calendar.MINUTE);
		// The listeners are attached only after these init calls, so priming the wheels does not
		// call back into this activity.
		datePicker.setDate(mYear, mMonth, day);
		timePicker.init(hour, minute);
        // Both ends of the interval start at the current hour.
        timeIntervalPicker.init(hour, hour);

        datePicker.setOnDateChangedListener(this);
        timePicker.setOnTimeChangedListener(this);
        timeIntervalPicker.setOnTimeChangedListener(this);

        dateButton = (Button) findViewById(R.id.btn_pick_date);
        timeButton = (Button) findViewById(R.id.btn_pick_time);
        okButton = (Button) findViewById(R.id.pick_ok);
        cancelButton = (Button) findViewById(R.id.pick_cancel);

        dateButton.setOnTouchListener(this);
        timeButton.setOnTouchListener(this);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // The month is shown one-based, so Calendar month 0 appears as 1.
        dateButton.setText(getString(R.string.format_pick_date, mYear,
                mMonth + 1, day));
        timeButton.setText(getString(R.string.format_pick_time, hour, minute));
        // If both the date-only and interval flags are set, the interval block below runs last and
        // wins; in either mode the hidden time fields still go into the result.
        if (dateOnly) { // 仅显示date picker
            timeButton.setVisibility(View.GONE);
            dateButton.setVisibility(View.GONE);
            datePicker.setVisibility(View.VISIBLE);
            timePicker.setVisibility(View.GONE);
            timeIntervalPicker.setVisibility(View.GONE);
        }
        if (this.intervalMode) {
            timeButton.setVisibility(View.GONE);
            dateButton.setVisibility(View.GONE);
            datePicker.setVisibility(View.GONE);
            timePicker.setVisibility(View.GONE);
            timeIntervalPicker.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDateChanged(int year, int month, int day) {
        this.mYear = year;
        this.mMonth = month;
        this.day = day;

        dateButton.setText(getString(R.string.format_pick_date, mYear,
                mMonth + 1, this.day));
    }

    @Override
    public void onTimeChanged(int hourOfDay, int minute) {
        this.hour = hourOfDay;
        this.minute = minute;

        timeButton.setText(getString(R.string.format_pick_time, hour, this.minute));
    }

    @Override
    public void onTimeIntervalChanged(int fromHourOfDay, int toMinuted) {
        this.intervalStartHour = fromHourOfDay;
        this.intervalEndMinute = toMinuted;

        // The title also serves as the interval result, so the text left by the last change is
        // what OK returns.
        mTitle.setText(getString(R.string.format_pick_time_interval,
                this.intervalStartHour, this.intervalEndMinute));

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.pick_ok) {
            // Seconds and milliseconds are not reset here, so they come from the start time; they
            // are zero for the default start time.
            mCalendar.set(mYear, mMonth, day, hour, minute);
            long time = mCalendar.getTimeInMillis();

            // If the picked minute has already passed, OK only shows a toast and keeps the screen
            // open.
            if (!noLimit && time < System.currentTimeMillis()) {
                ConstantFunctions.setToastMessage(PickDateAndTimeActivity.this, R.string.error_pick_early);
                return;
            }

            Intent intent = new Intent();
            intent.putExtra(EXTRA_SET_AT_TIME_DATA, time);

            if (this.intervalMode) {
                intent.putExtra(EXTRA_PICK_TIME_INTERVAL_RESULT, this.mTitle
                        .getText().toString());
            }

            setResult(RESULT_OK, intent);
            finish();
            // Zero animations close the screen without a transition; cancel and back do the same.
            overridePendingTransition(0, 0);
        } else if (v.getId() == R.id.checkbox_year_open) {
            if (yearCheckBox != null && yearCheckBox.isChecked()) {
                yearOpen = true;
            } else if (yearCheckBox != null && !yearCheckBox.isChecked()) {
                yearOpen = false;
            }

        } else if (v.getId() == R.id.pick_cancel) {
            finish();
            overridePendingTransition(0, 0);
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Acts on the press rather than on a click, so the panels switch at once; returning true
        // consumes every event, so the buttons get no click callbacks.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int id = v.getId();
            if (id == R.id.btn_pick_date) {
                datePicker.setVisibility(View.VISIBLE);
                timePicker.setVisibility(View.GONE);

                dateButton.setBackgroundResource(R.drawable.bg_list_item_bottom_pressed);
                timeButton.setBackgroundResource(R.drawable.bg_list_item_top_normal);

                timeButton.setEnabled(true);
                // The active tab's button is disabled, and Android does not pass touches to the
                // OnTouchListener of a disabled view, so pressing it again does nothing until the
                // other tab is chosen.
                dateButton.setEnabled(false);
            } else if (id == R.id.btn_pick_time) {
                datePicker.setVisibility(View.GONE);
                timePicker.setVisibility(View.VISIBLE);

                dateButton.setBackgroundResource(R.drawable.bg_list_item_bottom_normal);
                timeButton.setBackgroundResource(R.drawable.bg_list_item_top_pressed);

                timeButton.setEnabled(false);
                dateButton.setEnabled(true);
            }
        }
        return true;
    }

    @Override
    public void onBackPressed() {
    	// Finishing without setResult leaves the result as RESULT_CANCELED.
    	finish();
        overridePendingTransition(0, 0);
    }
}

/*
 * Lets the user change a plan's start and end dates, or choose no end date, with one DatePicker
 * shared by the date fields. Focus decides which field the picker writes to: focusing a field
 * moves the picker to that field's date and sets endDateMode, and focusing the no-end-date field
 * hides the picker. The right title button parses the field texts and checks them in
 * validateDateRange against today and against each other. It then sends them through
 * WangMengUpdateCampaignPresenter, putting the epoch date in the end slot when no end date is
 * chosen. A start on or before today is locked and sent as null.
 */
package com.baidu.wangmeng.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.onesitelib.R;
import com.baidu.wangmeng.iview.IWangMengUpdateCampaignCallback;
import com.baidu.wangmeng.presenter.WangMengUpdateCampaignPresenter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class WangMengDateSetActivity extends UmbrellaBaseActiviy implements View.OnFocusChangeListener, IWangMengUpdateCampaignCallback {
    private WangMengUpdateCampaignPresenter campaignUpdatePresenter;
    /**
     * Read from the plan_id extra with -1 as the default.
     */
    private Long campaignId;
    private LinearLayout startDateContainer;
    private RelativeLayout endDateContainer;
    private EditText startDateEdit;
    private EditText endDateEdit;
    private EditText noEndDateEdit;

    private DatePicker datePicker;

    /**
     * parseIntent sets this from the extras, the picker updates it while the start field has
     * focus, and the right button parses it again from the field text.
     */
    private Date startDate;
    private Date endDate;
    /**
     * Parsed from EPOCH_DATE_STRING in parseIntent and sent as the end date whenever no end date
     * is chosen.
     */
    private Date epochDate;
    private SimpleDateFormat dateFormat;
    private int endDateMode = 0; //0: has end date;1: no end date
    private int startDateMode = 0;  //0: could set start date;1: could not set start date
    /**
     * The current day cut to midnight in onCreate; every comparison with today uses this value, so
     * any time later in the current day counts as after today.
     */
    private Date today;

    private static String EPOCH_DATE_STRING = "1970-01-01";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.push_in_from_bottom_up, R.anim.stay);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.wangmeng_date_set);
        // Created before parseIntent, because parseIntent parses EPOCH_DATE_STRING with it.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        parseIntent();
        today = new Date();
        try {
            // Formatting and then parsing again drops the time of day, leaving midnight of the
            // current day.
            today = dateFormat.parse(dateFormat.format(today));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // initViews runs last because it reads startDate, endDate and today.
        initViews();
    }

    public void initViews() {
        setTitle();
        campaignUpdatePresenter = new WangMengUpdateCampaignPresenter(this);
        startDateContainer = (LinearLayout) findViewById(R.id.start_date_content);
        // Both containers start disabled and are enabled only while their own field has focus, as
        // onFocusChange does.
        startDateContainer.setEnabled(false);
        endDateContainer = (RelativeLayout) findViewById(R.id.end_date_content);
        endDateContainer.setEnabled(false);

        datePicker = (DatePicker) findViewById(R.id.date_picker);

        startDateEdit = (EditText) findViewById(R.id.start_date);
        if (startDate != null) {
            startDateEdit.setText(dateFormat.format(startDate));
        }
        // TYPE_NULL keeps the soft keyboard away, so these fields change only through the picker.
        startDateEdit.setInputType(InputType.TYPE_NULL);
        startDateEdit.setOnFocusChangeListener(this);
        endDateEdit = (EditText) findViewById(R.id.end_date);
        if (endDate != null) {
            endDateEdit.setText(dateFormat.format(endDate));
        } else {
            // With no end date in the extras, the end field shows today, so a date is ready if the
            // user switches to having an end date.
            endDateEdit.setText(dateFormat.format(today));
        }
        endDateEdit.setInputType(InputType.TYPE_NULL);
        endDateEdit.setOnFocusChangeListener(this);

        noEndDateEdit = (EditText) findViewById(R.id.no_end_date);
        noEndDateEdit.setInputType(InputType.TYPE_NULL);
        noEndDateEdit.setOnFocusChangeListener(this);


        // The picker starts on today; it moves to a field's own date only when that field gains
        // focus.
        Calendar currentDate = Calendar.getInstance();
        currentDate.setTime(today);
        int year = currentDate.get(Calendar.YEAR);
        int month = currentDate.get(Calendar.MONTH);
        int day = currentDate.get(Calendar.DAY_OF_MONTH);
        datePicker.init(year, month, day, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                // Calendar.getInstance starts at the current moment and set keeps its time of day,
                // so the stored date is not at midnight; the right button parses the text again,
                // which resets it.
                Calendar c = Calendar.getInstance();
                c.set(year, monthOfYear, dayOfMonth);
                Date date = c.getTime();
                // Only the focused field is updated; while the no-end-date field has focus the
                // picker is hidden and no field changes.
                if (startDateEdit.hasFocus()) {
                    startDateEdit.setText(dateFormat.format(date));
                    startDate = date;
                } else if (endDateEdit.hasFocus()) {
                    endDate = date;
                    endDateEdit.setText(dateFormat.format(date));

                }
            }
        });

        // a start date not later than today cannot be changed; focus moves to the
        // end date field, or to the 'no end date' field if there is no end date
        if (startDate.getTime() <= today.getTime()) {
            startDateEdit.setFocusable(false);
            startDateEdit.setTextColor(getResources().getColor(R.color.color_8C9398));
            if (endDate != null) {
                endDateEdit.requestFocus();
            } else {
                noEndDateEdit.requestFocus();
            }
            // Mode 1 makes the right button send a null start date and keeps validateDateRange
            // from checking the start against today.
            startDateMode = 1;
        } else if (endDate != null) {  // has end date
            // Highlights whichever end option matches the extras; in the locked branch above,
            // requestFocus leads to onFocusChange, which sets the mode and colours instead.
            endDateMode = 0;
            endDateEdit.setTextColor(getResources().getColor(R.color.color_4C96D3));
            noEndDateEdit.setTextColor(getResources().getColor(R.color.color_3a3e3f));
        } else {    // has no end date
            endDateMode = 1;
            noEndDateEdit.setTextColor(getResources().getColor(R.color.color_4C96D3));
            endDateEdit.setTextColor(getResources().getColor(R.color.color_3a3e3f));
        }
    }

    private void setTitle() {
        getTitleContext();
        setLeftButtonText(R.string.no);
        setRightButtonText(R.string.yes);
        setTitleText(R.string.date_setting_title);
    }

    @Override
    public void onTitlebarLeftButtonClick(View view) {
        super.onTitlebarLeftButtonClick(view);
        finish();
    }

    @Override
    public void onTitleBarRightButtonClick(View view) {
        super.onTitleBarRightButtonClick(view);
        try {
            // Dates are taken from the field text, not from the picker, so after parsing they sit
            // at midnight.
            startDate = dateFormat.parse(startDateEdit.getText().toString());
            if (endDateMode == 0) {  // has end date
                endDate = dateFormat.parse(endDateEdit.getText().toString());
                // A result of 1 sends both dates, 0 sends only the end date with a null start, and
                // -1 sends nothing, since validateDateRange has already shown its toast.
                int ret = validateDateRange(startDate, endDate);
                if (ret == 1) {
                    campaignUpdatePresenter.updateDateSetting(campaignId, startDate, endDate);
                } else if (ret == 0) {
                    campaignUpdatePresenter.updateDateSetting(campaignId, null, endDate);
                }
            } else if (endDateMode == 1) {  // has no end date
                // Without an end date only the start needs checking: an editable start before
                // today is refused with a toast, and a start equal to today passes because both
                // are at midnight.
                if (startDateMode == 0) { // could set start date
                    if (startDate.getTime() < today.getTime()) {
                        ConstantFunctions.setToastMessage(getApplicationContext(), getApplicationContext().getString(R.string.errorcode_startdate_after_currentdate));
                    } else {
                        campaignUpdatePresenter.updateDateSetting(campaignId, startDate, epochDate);
                    }
                } else if (startDateMode == 1) {    // could not set start date
                    // A locked start is sent as null, so the update carries only the no-end-date
                    // choice.
                    campaignUpdatePresenter.updateDateSetting(campaignId, null, epochDate);
                }
            }
        } catch (ParseException e) {
            // On a parse failure nothing is sent and no toast is shown, so the screen stays open.
            e.printStackTrace();
        }
    }

    /**
     * Returns 1 when both dates may be sent, 0 when only the end date may be sent because the
     * start is locked, and -1 after an error toast. Example with a locked start of yesterday: an
     * end of today gives 0, and an end of the day before yesterday gives -1. With an editable
     * start of tomorrow, an end of tomorrow gives 1, since equal dates are allowed.
     */
    private int validateDateRange(Date date1, Date date2) {
        if (date1 == null || date2 == null) {
            ConstantFunctions.setToastMessage(getApplicationContext(), getApplicationContext().getString(R.string.errorcode_9021010));
            return -1;
        } else {
            // A locked start may lie in the past, so only the order of the two dates is checked.
            if (startDateMode == 1) {   // could not set start date, but could set end date
                if (date2.getTime() < date1.getTime()) {
                    ConstantFunctions.setToastMessage(getApplicationContext(), getApplicationContext().getString(R.string.errorcode_9021012));
                    return -1;
                }
                return 0;
            } else if (startDateMode == 0) { // could set start date and end date
                // An editable start must not fall before today's midnight.
                if (date1.getTime() < today.getTime()) {
                    ConstantFunctions.setToastMessage(getApplicationContext(), getApplicationContext().getString(R.string.errorcode_startdate_after_currentdate));
                    return -1;
                }
                if (date2.getTime() >= date1.getTime()) {
                    return 1;
                } else {
                    ConstantFunctions.setToastMessage(getApplicationContext(), getApplicationContext().getString(R.string.errorcode_9021012));
                    return -1;
                }
            } else {
                return -1;
            }
        }
    }

    /**
     * Moves the picker to the year, month and day of the given date; both Calendar and DatePicker
     * count months from zero, so the month passes through unchanged.
     */
    private void updateDatePicker(Date date) {
        Calendar campaignDate = Calendar.getInstance();
        campaignDate.setTime(date);
        datePicker.updateDate(campaignDate.get(Calendar.YEAR), campaignDate.get(Calendar.MONTH), campaignDate.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Reads the plan id and the start and end millis from the extras and parses the epoch date; an
     * absent intent finishes the activity.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        campaignId = intent.getLongExtra("plan_id", -1);
        try {
            // A missing start extra gives Date(-1), one millisecond before the epoch, which lies
            // before today and so locks the start field in initViews.
            Long startMillis = intent.getLongExtra("KEY_WANGMENG_DATE_SETTING_START_DATE", -1);
            startDate = new Date(startMillis);
            Long endMillis = intent.getLongExtra("KEY_WANGMENG_DATE_SETTING_END_DATE", -1);
            // An end extra of -1 means no end date, which initViews turns into the no-end-date
            // mode.
            if (endMillis != -1) {
                endDate = new Date(endMillis);
            } else {
                endDate = null;
            }
            epochDate = dateFormat.parse(EPOCH_DATE_STRING);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpdateSuccess(int requestId, Object data) {
        hideWaitingDialog();
        // Shows the success toast and closes without setting a result code.
        setToastMessage(R.string.wangmeng_set_date_success);
        finish();
    }

    @Override
    public void onUpdateFialed(int requestId, int errorCode) {
        // A failed update keeps the screen open with the chosen dates.
        hideWaitingDialog();
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        int id = view.getId();
        if (id == R.id.start_date) {
            // Enabling the container marks the start field as being edited, and the picker jumps
            // to the current start date.
            if (startDateEdit.isFocused()) {
                startDateContainer.setEnabled(true);
                updateDatePicker(startDate);
            } else {
                startDateContainer.setEnabled(false);
            }
        } else if (id == R.id.end_date) {
            if (endDateEdit.isFocused()) {
                endDateContainer.setEnabled(true);
                // Focusing the end field switches to having an end date, with the picker on the
                // end date, or on today when none was given.
                endDateMode = 0;
                endDateEdit.setTextColor(getResources().getColor(R.color.color_4C96D3));
                noEndDateEdit.setTextColor(getResources().getColor(R.color.color_3a3e3f));
                if (endDate != null) {
                    updateDatePicker(endDate);
                } else {
                    updateDatePicker(today);
                }
            } else {
                endDateContainer.setEnabled(false);
            }
        } else if (id == R.id.no_end_date) {
            if (noEndDateEdit.isFocused()) {
                endDateMode = 1;
                noEndDateEdit.setTextColor(getResources().getColor(R.color.color_4C96D3));
                endDateEdit.setTextColor(getResources().getColor(R.color.color_3a3e3f));
                // Choosing no end date hides the picker; once this field loses focus the picker is
                // shown again.
                datePicker.setVisibility(View.GONE);
            } else {
                datePicker.setVisibility(View.VISIBLE);
            }
        }
    }
}

/*
 * Lets the user pick a start hour and an end hour in whole hours with plus and minus buttons, then
 * submits them through MessageUpdatePresenter. Starting hours come from the intent extras
 * "startTime" and "endTime", where -1 leaves the layout text as it is. Each tap reads the hour
 * back from its text, steps it by one and writes it back as "HH:00". The right title button checks
 * that start is before end before calling the presenter. The presenter drives showLoading,
 * hideLoading and finishWithResult, which returns both hours with RESULT_OK.
 */
package com.baidu.fengchao.mobile.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.fengchao.view.MessageUpdateView;
import com.baidu.fengchao.presenter.MessageUpdatePresenter;
import com.baidu.mainuilib.R;

public class MessageUpdateTimeView extends UmbrellaBaseActiviy implements View.OnClickListener, MessageUpdateView {

    private static final String TAG = "MessageUpdateTimeView";
    /**
     * Created in onCreate with this activity as its view, so its callbacks land in the overrides
     * below.
     */
    private MessageUpdatePresenter presenter = null;

    private ImageView startTimeAddIcon = null;
    private ImageView startTimeMinusIcon = null;
    private ImageView endTimeAddIcon = null;
    private ImageView endTimeMinusIcon = null;

    private TextView startHourText = null;
    private TextView endHourText = null;

    private TextView backToOriginalButton = null;

    /**
     * -1 means no hour is known yet. Any plus or minus tap replaces it with the hour parsed from
     * the display.
     */
    private int startTime = -1;
    private int endTime = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen slides up from the bottom while the previous one stays; finish plays the
        // reverse.
        overridePendingTransition(R.anim.push_in_from_bottom_up, R.anim.stay);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.message_set_time_layout);
        setupTitleBar();

        presenter = new MessageUpdatePresenter(this);

        startTimeAddIcon = (ImageView) findViewById(R.id.start_time_add_icon);
        startTimeAddIcon.setOnClickListener(this);

        startTimeMinusIcon = (ImageView) findViewById(R.id.start_time_minus_icon);
        startTimeMinusIcon.setOnClickListener(this);

        endTimeAddIcon = (ImageView) findViewById(R.id.end_time_add_icon);
        endTimeAddIcon.setOnClickListener(this);

        endTimeMinusIcon = (ImageView) findViewById(R.id.end_time_minus_icon);
        endTimeMinusIcon.setOnClickListener(this);

        startHourText = (TextView) findViewById(R.id.start_hour);
        endHourText = (TextView)findViewById(R.id.end_hour);

        backToOriginalButton = (TextView)findViewById(R.id.back_to_original);
        backToOriginalButton.setOnClickListener(this);

        // A missing extra gives -1, and the matching text is then left as defined in the layout.
        startTime = getIntent().getIntExtra("startTime", -1);
        endTime = getIntent().getIntExtra("endTime", -1);

        if(-1 != startTime){
            startHourText.setText(formatHour(startTime));
        }

        if(-1 != endTime){
            endHourText.setText(formatHour(endTime));
        }
    }

    private void setupTitleBar() {
        getTitleContext();
        setTitle(R.string.message_time_set_title);
        setLeftButtonText(R.string.no);
        setRightButtonText(R.string.yes);
    }

    @Override
    public void onTitlebarLeftButtonClick(View view) {
        finish();
    }

    @Override
    public void onTitleBarRightButtonClick(View view) {
        // If either hour is still -1, the tap does nothing and shows no message.
        if(-1 != startTime && -1 != endTime){
            // Start must be strictly earlier. For example, 8 and 22 are submitted, while 22 and 8,
            // or 9 and 9, show the error toast.
            if(startTime < endTime){
                presenter.updateTime(startTime, endTime, "213");
            }else{
                setToastMessage(R.string.set_time_error);
            }
        }
    }

    /**
     * Pads single digits, so 7 gives "07:00" and 15 gives "15:00".
     */
    private String formatHour(int hour) {

        String formatedHourString = "";

        if (hour < 10) {
            formatedHourString = "0" + hour + ":00";
        } else {
            formatedHourString = hour + ":00";
        }

        return formatedHourString;
    }

    /**
     * Takes the part before the first ':', so "07:00" gives 7. Null text, or text that fails to
     * parse, gives 0, and a parse failure is logged.
     */
    private int parseHour(String hourString){
        int hour = 0;
        String[] time = null;
        if(null != hourString){
            try {
                time = hourString.split(":");
                if(null != time) {
                    if(null != time[0]) {
                        hour = Integer.parseInt(time[0]);
                    }
                }
            } catch (Exception e){
                LogUtil.E(TAG, "时间解析格式转换出错");
            }
        }
        return hour;
    }

    @Override
    public void showLoading() {
        // The dialog is stored in the inherited mProgressDialog so hideLoading can dismiss it.
        mProgressDialog = loadingProgress(this);
    }

    @Override
    public void hideLoading() {
        // Dismissal is skipped once the activity is finishing, and any exception from dismiss is
        // caught and printed.
        if (this != null && !isFinishing()) {
            try {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.start_time_add_icon) {
            // Re-parsing the text keeps the field and the display in step. The plus branch runs
            // while the value is below 24, so 23 becomes 24 and shows "24:00", and the next tap
            // does nothing.
            startTime = parseHour(startHourText.getText().toString());
            if(startTime < 24){
                startTime ++;
                startHourText.setText(formatHour(startTime));
            }
        } else if (viewId == R.id.start_time_minus_icon) {
            startTime = parseHour(startHourText.getText().toString());
            // The minus branch stops at 0, so hours stay between 0 and 24.
            if(startTime > 0){
                startTime --;
                startHourText.setText(formatHour(startTime));
            }
        } else if (viewId == R.id.end_time_add_icon) {
            endTime = parseHour(endHourText.getText().toString());
            if(endTime < 24){
                endTime ++;
                endHourText.setText(formatHour(endTime));
            }
        } else if (viewId == R.id.end_time_minus_icon) {
            endTime = parseHour(endHourText.getText().toString());
            if(endTime > 0){
                endTime --;
                endHourText.setText(formatHour(endTime));
            }
        } else if (viewId == R.id.back_to_original) {
            // Resets both hours to 8 and 22 and shows them as "08:00" and "22:00".
            startTime = 8;
            endTime = 22;
            startHourText.setText(formatHour(startTime));
            endHourText.setText(formatHour(endTime));
        }
    }

    @Override
    public void finishWithResult() {
        // Returns the hours under the same keys used to read them in onCreate.
        Intent data = new Intent();
        data.putExtra("startTime", startTime);
        data.putExtra("endTime", endTime);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation is set after super.finish so it applies to this close.
        overridePendingTransition(R.anim.stay, R.anim.push_out_to_bottom);
    }
}

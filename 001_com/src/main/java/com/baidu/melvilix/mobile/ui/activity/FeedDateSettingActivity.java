/*
 * Sets the promotion dates of one feed plan, either as long-term with no chosen end or as a custom
 * start-to-end range, and saves the choice to the server. The plan id and its current end arrive
 * as intent extras; a positive end opens the screen in custom mode, otherwise it opens in
 * long-term mode. The date rows open PickDateAndTimeActivity, and onActivityResult stores each
 * pick. submitDateRange validates and sends a FeedPlanUpdateRequest through
 * FeedPlanUpdatePresenter. The presenter answers through the NetCallBack methods, which close the
 * waiting dialog and, on success, return the dates with RESULT_OK.
 */
package com.baidu.melvilix.mobile.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBlueBaseActivity;
import com.baidu.feed.plan.bean.FeedPlanInfoV2;
import com.baidu.feed.plan.bean.FeedPlanInfoV3;
import com.baidu.feed.plan.bean.FeedPlanUpdateRequest;
import com.baidu.feed.plan.bean.FeedPlanUpdateResponse;
import com.baidu.fengchaolib.R;
import com.baidu.umbrella.widget.wheelpicker.PickDateAndTimeActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.feed.plan.FeedPlanUpdatePresenter;

public class FeedDateSettingActivity extends UmbrellaBlueBaseActivity implements View.OnClickListener,NetCallBack<FeedPlanUpdateResponse>{

    /**
     * Created with this activity as its callback, so results come back through onReceivedData or
     * onReceivedDataFailed.
     */
    public FeedPlanUpdatePresenter presenter;

    public static final String KEY_FEED_DATE_START = "keyFeedDateStart";
    public static final String KEY_FEED_DATE_END = "keyFeedDateEnd";
    public static final String KEY_FEED_ID = "keyFeedID";


    public static final int REQUEST_START_TIME = 1000;
    public static final int REQUEST_END_TIME = 1001;

    public TextView longTimeText;
    public View longTimeDivider;
    public TextView customTimeText;
    public View customTimeDivider;

    public View dateSelectContainer;

    public View dateStartContainer;
    public TextView dateStartText;
    public View dateEndContainer;
    public TextView dateEndText;

    public View okButton;

    /**
     * todayMillis is local midnight of the day the screen opened and is the lower bound for a
     * custom start. Start and end are epoch milliseconds, with -1 meaning unset.
     */
    public long todayMillis = -1;
    public long startTimeMillis = -1;
    public long endTimeMillis = -1;

    /**
     * Start passed in by the caller. It is never shown or edited, only handed back on success in
     * long-term mode.
     */
    public long originalStartTime;

    public String startDateString;
    public String endDateString;

    /**
     * Kept equal to the mode last passed to setTimeMode. It decides both which checks run and
     * which end time is sent.
     */
    public boolean longTimeSelected = false;

    public long feedId;

    @Override
    public String getTitleString() {
        return "推广日期";
    }

    @Override
    public int getContentResId() {
        return R.layout.activity_feed_date_setting_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views must exist first, because readIntentExtras calls setTimeMode and sets the date
        // labels.
        initViews();

        readIntentExtras();

        initPresenter();
    }

    public final void initPresenter() {
        presenter = new FeedPlanUpdatePresenter(this);
    }

    public final void initViews() {
        longTimeText = (TextView)findViewById(R.id.long_time);
        longTimeText.setOnClickListener(this);
        longTimeDivider = findViewById(R.id.long_time_divide_line);
        customTimeText = (TextView)findViewById(R.id.custom_time);
        customTimeText.setOnClickListener(this);
        customTimeDivider = findViewById(R.id.custom_time_divide_line);
        dateSelectContainer = findViewById(R.id.date_select_container);
        dateStartContainer = findViewById(R.id.date_start_container);
        dateStartContainer.setOnClickListener(this);
        dateStartText = (TextView)findViewById(R.id.date_start);
        dateEndContainer = findViewById(R.id.date_end_container);
        dateEndContainer.setOnClickListener(this);
        dateEndText = (TextView)findViewById(R.id.date_end);
        okButton = findViewById(R.id.ok);
        okButton.setOnClickListener(this);

    }

    /**
     * Formats in the device's default time zone and keeps only the day, as yyyy-MM-dd, for both
     * the start and end labels.
     */
    public final String formatDate(long timeInMillis){
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMillis);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd",Locale.CHINA);
        return simpleDateFormat.format(calendar.getTime());
    }
    public final void readIntentExtras() {
        Intent intent = getIntent();
        if(intent != null){
            originalStartTime = intent.getLongExtra(KEY_FEED_DATE_START,-1);
             endTimeMillis = intent.getLongExtra(KEY_FEED_DATE_END,-1);
            feedId = intent.getLongExtra(KEY_FEED_ID,0);

            // True only when the caller passed a positive end; zero, a negative value or a missing
            // extra selects long-term mode.
            boolean startTimeIsLessThanEndTime = endTimeMillis > 0;

            setTimeMode(!startTimeIsLessThanEndTime);


            // Formatting now as yyyy-MM-dd and parsing it back drops the time of day, so 15:30
            // becomes 00:00 of the same local day. The caller's start is not used here, so the
            // start always begins at today. If parsing fails, startTimeMillis and todayMillis stay
            // -1.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd",Locale.CHINA);
            startDateString = simpleDateFormat.format(Calendar.getInstance().getTime());
            try {
                Date startDate = simpleDateFormat.parse(startDateString);
                startTimeMillis = startDate.getTime();
                todayMillis = startTimeMillis;
            } catch (ParseException e) {
                e.printStackTrace();
            }
            dateStartText.setText(startDateString);

            // In long-term mode the end label stays empty and endTimeMillis keeps the value read,
            // which is 0 or less.
            if(endTimeMillis > 0){
                endDateString = formatDate(endTimeMillis);
                dateEndText.setText(endDateString);

                longTimeSelected = false;
            }else {
                longTimeSelected = true;
            }


        }
    }

    public final void setTimeMode(boolean isLongTime){
        // Both options are cleared first so exactly one ends up marked. Only custom mode shows the
        // date rows.
        longTimeText.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        longTimeText.setBackground(null);
        customTimeText.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        customTimeText.setBackground(null);
        if(isLongTime) {
            longTimeText.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.ic_dropdown_listitem_selected,0);
            longTimeText.setBackgroundResource(R.drawable.feed_plan_budget_control_top_selected);
            dateSelectContainer.setVisibility(View.GONE);
            longTimeDivider.setVisibility(View.VISIBLE);
            customTimeDivider.setVisibility(View.GONE);
        }
        else{
            customTimeText.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.ic_dropdown_listitem_selected,0);
            customTimeText.setBackgroundResource(R.drawable.feed_plan_budget_control_middle_selected);
            dateSelectContainer.setVisibility(View.VISIBLE);
            longTimeDivider.setVisibility(View.GONE);
            customTimeDivider.setVisibility(View.VISIBLE);
        }

        longTimeSelected = isLongTime;

    }

    public final void submitDateRange(){
        // Checks run only in custom mode and stop at the first failure with a toast. The picker is
        // opened without limits, so a start before today's midnight is caught here rather than in
        // the picker.
        if(!longTimeSelected) {
            if (startTimeMillis < 0) {
                Toast.makeText(getApplicationContext(), "请设置开始时间", Toast.LENGTH_SHORT).show();
                return;
            }
            if (startTimeMillis < todayMillis) {
                Toast.makeText(getApplicationContext(), "开始时间不能早于当天", Toast.LENGTH_SHORT).show();
                return;
            }
            if (endTimeMillis < 0) {
                Toast.makeText(getApplicationContext(), "请设置结束时间", Toast.LENGTH_SHORT).show();
                return;
            }
            if (startTimeMillis > endTimeMillis) {
                Toast.makeText(getApplicationContext(), "结束时间不能早于开始时间", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // Shown before the request; both NetCallBack methods hide it.
        showWaitingDialog();

        FeedPlanInfoV2 feedPlanInfoV3 = new FeedPlanInfoV3();

        feedPlanInfoV3.planid = feedId;
        feedPlanInfoV3.starttime = startTimeMillis;
        // Long-term mode sends a fixed constant as the end instead of endTimeMillis. The start is
        // still sent, which is normally today's midnight.
        feedPlanInfoV3.endtime = longTimeSelected ? 253370764800000L : endTimeMillis;

        presenter.updatePlan(FeedPlanUpdateRequest.createPlanDateRequest(feedPlanInfoV3));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks and results without data leave the fields unchanged. A result that lacks
        // the extra uses the current time.
        if (RESULT_OK == resultCode && null != data)
        {
            long millis = data.getLongExtra("set_at_time_data", System.currentTimeMillis());
            switch (requestCode)
            {
                case REQUEST_START_TIME:
                    startTimeMillis = millis;
                    startDateString = formatDate(startTimeMillis);
                    dateStartText.setText(startDateString);
                    break;
                case REQUEST_END_TIME:
                    endTimeMillis = millis;
                    endDateString = formatDate(endTimeMillis);
                    dateEndText.setText(endDateString);
                    break;
                default:
                    break;
            }

        }

    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.long_time) {
            setTimeMode(true);

            // Each tap records a statistics event after its action runs.
            Utils.statEvent2(DataManager.getInstance().getContext(),
                    getString(R.string.feed_plan_promote_date_long_time));
        }else if(view.getId() == R.id.custom_time){
            setTimeMode(false);

            Utils.statEvent2(DataManager.getInstance().getContext(),
                    getString(R.string.feed_plan_promote_date_custom_time));

        }else if(view.getId() == R.id.date_start_container){
            tuneUpWidget(REQUEST_START_TIME);
            Utils.statEvent2(DataManager.getInstance().getContext(),
                    getString(R.string.feed_plan_promote_date_custom_start_time));

        }else if(view.getId() == R.id.date_end_container){
            tuneUpWidget(REQUEST_END_TIME);
            Utils.statEvent2(DataManager.getInstance().getContext(),
                    getString(R.string.feed_plan_promote_date_custom_end_time));

        }else if(view.getId() == R.id.ok){
            submitDateRange();


            // Recorded on every tap of OK, whether or not submitDateRange passed its checks and
            // sent a request.
            Utils.statEvent2(DataManager.getInstance().getContext(),
                    getString(R.string.feed_plan_promote_date_ok));

            Utils.statEvent2(DataManager.getInstance().getContext(),
                    "操作_物料_FEED_计划_推广日期调整",
                    Utils.getSingleStatEventMap("id", String.valueOf(feedId)));
        }
    }

    /**
     * The argument is the request code, which onActivityResult matches to choose the bound to
     * update. The picker is seeded with the current value, which is -1 if that bound was never
     * set.
     */
    public final void tuneUpWidget(int resultCode){
        Intent intent = new Intent();

        intent.setClass(this, PickDateAndTimeActivity.class);

        long wheelPickerValue = 0;

        String leftButtonText = getString(R.string.selection_custom_time);
        switch (resultCode)
        {
            case REQUEST_START_TIME:
                wheelPickerValue = startTimeMillis;
                leftButtonText = "开始时间";
                break;
            case REQUEST_END_TIME:
                wheelPickerValue = endTimeMillis;
                leftButtonText = "结束时间";
                break;
        }

        // Same extra keys as FeedDateRangeChoiceActivity uses; the picker returns its value under
        // set_at_time_data.
        intent.putExtra("set_at_time_data", wheelPickerValue);
        intent.putExtra("set_at_time_title", leftButtonText);

        intent.putExtra("pick_date_only", true);

        intent.putExtra("pick_no_limit", true);
        intent.putExtra("pick_time_interval", false);

        startActivityForResult(intent, resultCode);
    }

    @Override
    public void onReceivedData(FeedPlanUpdateResponse data) {
        Toast.makeText(getApplicationContext(),"设置成功",Toast.LENGTH_SHORT).show();
        hideWaitingDialog();

        Intent intent = new Intent();
        // Custom mode returns the saved start and end. Long-term mode returns only the caller's
        // original start, so the result carries no end key.
        if(!longTimeSelected){
            intent.putExtra(KEY_FEED_DATE_START,startTimeMillis);
            intent.putExtra(KEY_FEED_DATE_END,endTimeMillis);
        }else {
            intent.putExtra(KEY_FEED_DATE_START,originalStartTime);
        }
        setResult(Activity.RESULT_OK,intent);

        finish();
    }

    @Override
    public void onReceivedDataFailed(long error) {
        // The screen stays open so the user can retry, and the error code is shown exactly as
        // received.
        hideWaitingDialog();
        Toast.makeText(getApplicationContext(),"设置失败，错误码：" + error,Toast.LENGTH_LONG).show();
    }
}

/*
 * Lets the user pick a start day and an end day, then hands the pair back to the activity that
 * opened this screen. The incoming pair arrives under VALUE_IN as two millisecond strings, and
 * missing values fall back to the current time. Each date field opens PickDateAndTimeActivity to
 * get a new value. The confirm button checks the range and, if it passes, returns the pair under
 * VALUE_OUT as strings with RESULT_OK. startTimeL and endTimeL are the state that every step reads
 * and writes.
 */
package com.baidu.melvilix.mobile.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.baidu.commonlib.fengchao.iview.IFcProduct;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogManager;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogParameter;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.fengchaolib.R;
import com.baidu.umbrella.widget.wheelpicker.PickDateAndTimeActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * FEED计划（单元）的时间选择
 */
public class FeedDateRangeChoiceActivity extends UmbrellaBaseActiviy implements View.OnClickListener, IFcProduct
{

    /**日期格式yyyy年MM月dd日*/
    public static final String DATA_FORMAT_YYYYMMDD = "yyyy年MM月dd日";


    public static final String VALUE_OUT = "time_value_out";
    public static final String VALUE_IN  = "time_value_in";

    /**
     * Both bounds are epoch milliseconds, and -1 means not yet set. pareseIntent and updateUI
     * replace -1 with the current time.
     */
    private long startTimeL = -1;//开始时间
    private long endTimeL = -1;//结束时间


    /** Data value to trigger start time menu*/
    private static final int REQUEST_PICKER_START_TIME = 2;
    /** Data value to trigger end time menu*/
    private static final int REQUEST_PICKER_END_TIME = 3;

    private static final int TIME_MORE_30DAY = 30;

    private TextView startTime, endTime;
    private View okBtn;



    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        /**特意设定为无标题*/
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.feed_date_range_choice_layout);

        // Runs before initView and updateUI so the labels show the parsed values. If it finishes
        // on a null intent, the rest of onCreate still runs.
        pareseIntent();

        initView();

        updateUI();

        hideActionBar();

    }

    private void initView()
    {
        startTime = (TextView) findViewById(R.id.start_time);
        startTime.setOnClickListener(this);

        endTime = (TextView) findViewById(R.id.end_time);
        endTime.setOnClickListener(this);

        okBtn = findViewById(R.id.ok_btn);
        okBtn.setOnClickListener(this);
    }

    /**
     * 解析数据
     * */
    private void pareseIntent()
    {
        Intent intent = getIntent();
        if(null == intent)
        {
            finish();
            return;
        }

        List<String> timeValues = intent.getStringArrayListExtra(VALUE_IN);
        // Only a list of exactly two entries is used, start first, for example "86400000" then
        // "172800000"; any other size leaves both bounds at -1. If only the second string fails to
        // parse, the start keeps its parsed value and only the end falls back to now.
        if(timeValues != null && timeValues.size() == 2)
        {
            try
            {
                startTimeL = Long.parseLong(timeValues.get(0));
                endTimeL = Long.parseLong(timeValues.get(1));
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        long current = new Date().getTime();
        if (startTimeL == -1)
        {
            startTimeL = current;
        }

        if (endTimeL == -1)
        {
            endTimeL = current;
        }


    }



    @Override
    public void onClick(View v)
    {
        int id = v.getId();

        if(id == R.id.start_time)
        {
            tuneUpWidget(REQUEST_PICKER_START_TIME);
        }
        else if (id == R.id.end_time)
        {
            tuneUpWidget(REQUEST_PICKER_END_TIME);
        }
        else if(id == R.id.ok_btn)
        {
            // The range is rejected when Utils.daysBetween gives a negative count, and an end
            // later than now is rejected next. The dialog leaves this screen open for another
            // pick.
            int days = Utils.daysBetween(endTimeL, startTimeL);
            long current = System.currentTimeMillis();

            if(days < 0)
            {
                showTipDialog(R.string.suggestion, R.string.set_time_error);
            }
            else if(endTimeL > current)
            {
                showTipDialog(R.string.suggestion, R.string.set_time_error_can_not_select_time_in_future);
            }
            else
            {
                commitSelfTime();
            }

        }


    }


    /**
     * 提交自定义时间
     * */
    private void commitSelfTime()
    {
        // Values go back as strings in start, end order, the same shape pareseIntent reads from
        // VALUE_IN, so a caller can pass the result straight back in.
        ArrayList<String> values = new ArrayList<String>();
        values.add(String.valueOf(startTimeL));
        values.add(String.valueOf(endTimeL));

        //返回的数据
        Intent intent = new Intent();
        intent.putStringArrayListExtra(VALUE_OUT, values);

        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * @param title 为0表示不显示
     * */
    private void showTipDialog(int title, int content)
    {
        UmbrellaDialogParameter parameter = new UmbrellaDialogParameter();

        // A zero id skips that field, leaving it unset on the parameter.
        if(title > 0)
        {
            parameter.title = getString(title);
        }

        if(content > 0)
        {
            parameter.content = getString(content);
        }

        parameter.setLeftButton(getString(R.string.commit), null);

        UmbrellaDialogManager.showDialogInActivity(this, parameter);
    }



    /**
     * 打开日期选择界面
     * */
    private void tuneUpWidget(int resultCode)
    {
        Intent intent = new Intent();

        intent.setClass(this, PickDateAndTimeActivity.class);

        long wheelPickerValue = 0;

        String leftButtonText = getString(R.string.selection_custom_time);
        switch (resultCode)
        {
            case REQUEST_PICKER_START_TIME:
                wheelPickerValue = startTimeL;
                break;
            case REQUEST_PICKER_END_TIME:
                wheelPickerValue = endTimeL;
                break;
        }

        // These extra keys form the contract with PickDateAndTimeActivity, which returns its
        // choice under the same set_at_time_data key.
        intent.putExtra("set_at_time_data", wheelPickerValue);
        intent.putExtra("set_at_time_title", leftButtonText);

        intent.putExtra("pick_date_only", true);

        intent.putExtra("pick_no_limit", true);
        intent.putExtra("pick_time_interval", false);

        startActivityForResult(intent, resultCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // With no data the value stays 0, and data lacking the extra defaults to the current time.
        // Either value is applied only when the result is RESULT_OK.
        long millis = 0;
        if (null != data)
        {
            millis = data.getLongExtra("set_at_time_data", System.currentTimeMillis());
        }

        if (RESULT_OK == resultCode)
        {
            switch (requestCode)
            {
                case REQUEST_PICKER_START_TIME:
                    startTimeL = millis;
                    break;
                case REQUEST_PICKER_END_TIME:
                    endTimeL = millis;
                    break;
                default:
                    break;
            }

        }

        // Refreshes even on cancel; the fields are unchanged then, so the labels stay the same.
        updateUI();
    }

    private void updateUI()
    {
        // Repeats the -1 fallback from pareseIntent so the labels never format the sentinel.
        long current = new Date().getTime();
        if(startTimeL == -1)
        {
            startTimeL = current;
        }

        if(endTimeL == -1)
        {
            endTimeL = current;
        }


        // 时间范围
        startTime.setText(Utils.getDateFromMillis(startTimeL, DATA_FORMAT_YYYYMMDD));
        endTime.setText(Utils.getDateFromMillis(endTimeL, DATA_FORMAT_YYYYMMDD));
    }
}

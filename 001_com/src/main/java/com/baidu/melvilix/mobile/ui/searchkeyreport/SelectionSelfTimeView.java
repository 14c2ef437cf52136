/*
 * An activity where the user picks a custom start date and end date, then returns both as a
 * two-element string list of millisecond values. onCreate reads any earlier pair from the intent,
 * falling back to the current time, and then draws both dates. Tapping either date opens
 * PickDateAndTimeActivity under its own request code, and onActivityResult writes the picked value
 * into the matching field. The right title button checks the range and returns it, while the left
 * button closes with no result.
 */
package com.baidu.melvilix.mobile.ui.searchkeyreport;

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

public class SelectionSelfTimeView extends UmbrellaBaseActiviy implements
        View.OnClickListener, IFcProduct {

    /**
     * Both extras hold two strings, start first, each a millisecond count as produced by
     * String.valueOf(long); SelectionTimeView sends and reads lists in this layout.
     */
    public static final String VALUE_IN = "time_value_in";// 使用当前值, 为了时间筛选框中返回上层使用 startime;end
                                                          // time
    public static final String VALUE_OUT = "time_value_out";// 最终修正的自定义时间
                                                            // startime;end
                                                            // time
    public static final String DATA_FORMAT_YYYYMMDD = "yyyy年MM月dd日";

    /**
     * -1 marks an unset value; both pareseIntent and updateUI replace it with the current time
     * before it is shown or returned.
     */
    private long startTimeL = -1;
    private long endTimeL = -1;

    private TextView startTime; // 撩开始时间的文字
    private TextView endTime;// 撩结束时间的文字

    private static final int TIME_MORE_30DAY = 30;//时间设置超过30天错误规定值
    /**
     * These request codes also act as selectors: tuneUpWidget picks which field to pre-fill, and
     * onActivityResult picks which field to overwrite.
     */
    private static final int REQUEST_PICKER_START_TIME = 2;
    private static final int REQUEST_PICKER_END_TIME = 3;

    /**
     * 提交修改后的自定义时间
     */
    private void commitSelfTime() {
        // Start is added before end, which is the order pareseIntent and
        // SelectionTimeView.showSelfTime read back.
        ArrayList<String> selfTime = new ArrayList<String>();
        selfTime.add(String.valueOf(startTimeL));
        selfTime.add(String.valueOf(endTimeL));
        Intent intent = new Intent();
        intent.putStringArrayListExtra(VALUE_OUT, selfTime);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 初始化view
     */
    private void initView() {
        setTitle();
        startTime = (TextView) findViewById(R.id.start_time);
        startTime.setOnClickListener(this);
        endTime = (TextView) findViewById(R.id.end_time);
        endTime.setOnClickListener(this);
    }

    /**
     * 解析INTENT数据
     */
    private void pareseIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        // Any list not of exactly two entries leaves both fields at -1. If the first entry parses
        // but the second throws, start keeps its parsed value and end stays -1, so only end falls
        // back to now.
        List<String> selfTime = intent.getStringArrayListExtra(VALUE_IN);

        // 若有上次时间，需要在打开时默认显示上次时间
        if (null != selfTime && selfTime.size() == 2) {
            try {
                startTimeL = Long.parseLong(selfTime.get(0));
                endTimeL = Long.parseLong(selfTime.get(1));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // With no usable input, both fields become the same instant, so the screen opens on today
        // to today.
        long todayMillis = new Date().getTime();
        if (startTimeL == -1) {
            startTimeL = todayMillis;
        }

        if (endTimeL == -1) {
            endTimeL = todayMillis;
        }
    }

    /**
     * 设置标题
     */
    private void setTitle() {
        getTitleContext();
        setLeftButtonText(R.string.no);
        setRightButtonText(R.string.yes);
        setTitleText(R.string.selection_selftime_title);
    }

    /**
     * 显示提示框
     *
     * @param title 标题
     * @param body 内容
     */
    private void showTipDialog(int title, int body) {
        UmbrellaDialogParameter dialogparameter = new UmbrellaDialogParameter();
        // A non-positive id leaves that part of the dialog unset, so a caller can show only a
        // title or only a body.
        if (title > 0) {
            dialogparameter.title = getString(title);
        }
        if (body > 0) {
            dialogparameter.content = getString(body);
        }
        // The only button has a null listener, so the dialog only informs and leaves both fields
        // unchanged.
        dialogparameter.setLeftButton(getString(R.string.commit), null);
        UmbrellaDialogManager.showDialogInActivity(this, dialogparameter);
    }

    /**
     * @param scrollerId 请求码，决定选择开始时间还是结束时间
     */
    private void tuneUpWidget(int scrollerId) {
        Intent intent = new Intent();
        intent.setClass(SelectionSelfTimeView.this,
                PickDateAndTimeActivity.class);

        // The picker is pre-filled with the stored value for the chosen side; a request code other
        // than the two known ones would send 0.
        long updateTime = 0;
        switch (scrollerId) {
            case REQUEST_PICKER_START_TIME:
                updateTime = startTimeL;
                break;
            case REQUEST_PICKER_END_TIME:
                updateTime = endTimeL;
            default:
                break;
        }

        intent.putExtra("set_at_time_data",
                updateTime);
        intent.putExtra("set_at_time_title",
                getString(R.string.selection_custom_time));
        intent.putExtra("pick_date_only", true);
        intent.putExtra("pick_no_limit", true);
        intent.putExtra("pick_time_interval",
                false);
        // The request code is passed through so onActivityResult can tell whether the start or the
        // end was picked.
        startActivityForResult(intent, scrollerId);
    }

    /**
     * 更新时间控件
     */
    private void updateUI() {
        // Repeats the -1 fallback so the texts never render the -1 sentinel, even if this runs
        // before pareseIntent has filled the fields.
        long todayMillis = new Date().getTime();
        if (startTimeL == -1) {
            startTimeL = todayMillis;
        }

        if (endTimeL == -1) {
            endTimeL = todayMillis;
        }

        startTime.setText(Utils.getDateFromMillis(startTimeL,
                DATA_FORMAT_YYYYMMDD));
        endTime.setText(Utils
                .getDateFromMillis(endTimeL, DATA_FORMAT_YYYYMMDD));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // data 中带的是 timeInMillis 毫秒单位的
        long millis = 0;
        if (data != null) {
            millis = data.getLongExtra("set_at_time_data",
                    System.currentTimeMillis());

        }

        if (RESULT_OK == resultCode) {
            switch (requestCode) {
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
        // The refresh also runs on cancel, in which case it redraws the unchanged values.
        updateUI();
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.start_time) {
            tuneUpWidget(REQUEST_PICKER_START_TIME);
        } else if (id == R.id.end_time) {
            tuneUpWidget(REQUEST_PICKER_END_TIME);
        }

    }

    @Override
    public void onTitleBarRightButtonClick(View view) {
        super.onTitleBarRightButtonClick(view);

        // The day-count check runs before the future check, so an input that fails both shows only
        // the first message. Only endTimeL is compared with now.
        int days = Utils.daysBetween(endTimeL, startTimeL);
        long nowMill = System.currentTimeMillis();
        if (days < 0) {
            showTipDialog(R.string.suggestion, R.string.set_time_error);
        } else if (endTimeL > nowMill) {
            showTipDialog(R.string.suggestion, R.string.set_time_error_can_not_select_time_in_future);
        } else {
            commitSelfTime();
        }
    }

    @Override
    public void onTitlebarLeftButtonClick(View view) {
        super.onTitlebarLeftButtonClick(view);

        // No setResult call is made here, so the caller receives Android's default RESULT_CANCELED
        // and keeps its previous selection.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or Android rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.searchkey_selection_selftime_layout);

        // pareseIntent fills the fields, initView binds the TextViews, and updateUI needs both, so
        // this order must stay.
        pareseIntent();

        initView();

        updateUI();
    }

}

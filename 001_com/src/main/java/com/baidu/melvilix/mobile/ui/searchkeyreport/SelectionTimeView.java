/*
 * An activity where the user chooses a report date range: today, yesterday, last 7 days, last
 * week, last 30 days, or a custom range. The incoming list is mapped to an internal type, and the
 * row for that type gets a visible check image. Choosing the custom row opens
 * SelectionSelfTimeView, and the range it returns is shown in an expanded custom area. On confirm,
 * the choice is sent back as either a one-element code list or a two-element millisecond list.
 */
package com.baidu.melvilix.mobile.ui.searchkeyreport;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.commonlib.fengchao.iview.IFcProduct;
import com.baidu.wolf.sdk.common.util.DensityUtil;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.fengchaolib.R;

import java.util.ArrayList;
import java.util.List;

public class SelectionTimeView extends UmbrellaBaseActiviy implements
        View.OnClickListener, IFcProduct {

    /**
     * These key strings match SelectionSelfTimeView's, so both activities read and write the same
     * extras.
     */
    public static final String VALUE_IN = "time_value_in";
    public static final String VALUE_OUT = "time_value_out";
    private static final int REQUEST_SELF_TIME = 9;

    /**
     * These values exist only on this screen. The codes exchanged with callers are the strings in
     * commitTime and pareseIntent, which match these values for 1 to 4, but last 30 days travels
     * as "7" and custom travels as a two-element list. Keep both methods in step when adding a
     * range.
     */
    private static final int TYPE_TODAY = 1;// 今日
    private static final int TYPE_YESTODAY = 2;// 昨日
    private static final int TYPE_LAST7DAY = 3;// 最近7日
    private static final int TYPE_LASTWEEK = 4;// 上周
    private static final int TYPE_SELF = 7;// 自定义
    private static final int TYPE_LAST30DAY = 8;// 最近30日

    private RelativeLayout today; // 今日
    private ImageView todayImg;
    private RelativeLayout yestoday; // 昨日
    private ImageView yestodayImg;
    private RelativeLayout last7day; // 最近7日
    private ImageView last7dayImg;
    private RelativeLayout last30day; // 最近30天
    private ImageView last30dayImg;
    private RelativeLayout lastweek; // 上周
    private ImageView lastweekImg;
    private RelativeLayout selftime; // 自定义
    private ImageView selftimeImg;
    private TextView startTime; // 撩开始时间的文字
    private TextView endTime;// 撩结束时间的文字
    private TextView timeTO; // 自定义特别显示文字数据

    /**
     * Stays 0 when the incoming list matches no branch, such as one unknown code or more than two
     * entries. In that case updateUI shows no check, and commitTime returns an empty list.
     */
    private int type;// 记录当前选择的类型
    /**
     * May be null. It is set from the incoming intent or from SelectionSelfTimeView's result, and
     * it is returned as is when the type is custom.
     */
    private List<String> selfTime;// 自定义时间。仅在选择自定义时间时有效

    /**
     * 提交当前选择的数据
     */
    private void commitTime() {
        List<String> cameBackStringList = new ArrayList<String>();

        // Converts the internal type back into the external code, for example TYPE_LAST30DAY (8)
        // is returned as "7".
        switch (type) {
            case TYPE_LAST30DAY:
                cameBackStringList.add("7");
                break;
            case TYPE_TODAY:
                cameBackStringList.add("1");
                break;
            case TYPE_YESTODAY:
                cameBackStringList.add("2");
                break;
            case TYPE_LAST7DAY:
                cameBackStringList.add("3");
                break;
            case TYPE_LASTWEEK:
                cameBackStringList.add("4");
                break;
            case TYPE_SELF:
                // The cast below holds because selfTime only ever comes from
                // getStringArrayListExtra, which yields an ArrayList. It may be null, and then the
                // returned extra is null.
                cameBackStringList = selfTime;
                break;

        }
        Intent intent = new Intent();
        intent.putStringArrayListExtra(VALUE_OUT, (ArrayList<String>) cameBackStringList);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 隐藏自定义区域的相关显示
     */
    private void hideSelfTime() {
        android.view.ViewGroup.LayoutParams params = selftime.getLayoutParams();
        // Collapses the custom row to 65dp; showSelfTime expands it to 87dp so the date texts fit.
        params.height = DensityUtil.dip2px(this, 65);
        selftime.setLayoutParams(params);
        startTime.setVisibility(View.GONE);
        endTime.setVisibility(View.GONE);
        timeTO.setVisibility(View.GONE);
    }

    private void initView() {
        setTitle();

        today = (RelativeLayout) findViewById(R.id.time_today);
        todayImg = (ImageView) findViewById(R.id.time_today_img);
        yestoday = (RelativeLayout) findViewById(R.id.time_yestoday);
        yestodayImg = (ImageView) findViewById(R.id.time_yestoday_img);
        last7day = (RelativeLayout) findViewById(R.id.time_last7day);
        last7dayImg = (ImageView) findViewById(R.id.time_last7day_img);
        lastweek = (RelativeLayout) findViewById(R.id.time_lastweek);
        lastweekImg = (ImageView) findViewById(R.id.time_lastweek_img);
        last30day = (RelativeLayout) findViewById(R.id.time_last30day);
        last30dayImg = (ImageView) findViewById(R.id.time_last30day_img);
        selftime = (RelativeLayout) findViewById(R.id.time_self);
        selftimeImg = (ImageView) findViewById(R.id.time_self_img);
        startTime = (TextView) findViewById(R.id.start_time);
        endTime = (TextView) findViewById(R.id.end_time);
        timeTO = (TextView) findViewById(R.id.time_split);

        today.setOnClickListener(this);
        yestoday.setOnClickListener(this);
        last7day.setOnClickListener(this);
        last30day.setOnClickListener(this);
        lastweek.setOnClickListener(this);
        selftime.setOnClickListener(this);

        // Only a custom range passed in at startup shows the date area. Choosing a preset later
        // does not collapse it again.
        if (TYPE_SELF == type) {
            showSelfTime();
        } else {
            // 对于自定义时间，前面是默认隐藏的，本次选择自定义后，将其值体现到界面中
            hideSelfTime();
        }
    }

    private void pareseIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        List<String> list = intent.getStringArrayListExtra(VALUE_IN);
        // A missing or empty list defaults to the last 7 days, the same as an explicit "3".
        if (null == list || list.size() == 0
                || (list.size() == 1 && list.get(0).equals("3"))) {
            type = TYPE_LAST7DAY;
        } else if (list.size() == 1 && list.get(0).equals("1")) {
            type = TYPE_TODAY;
        } else if (list.size() == 1 && list.get(0).equals("2")) {
            type = TYPE_YESTODAY;
        } else if (list.size() == 1 && list.get(0).equals("4")) {
            type = TYPE_LASTWEEK;
        } else if (list.size() == 1 && list.get(0).equals("7")) {
            type = TYPE_LAST30DAY;
        } else if (list.size() == 2) {
            type = TYPE_SELF;
            selfTime = list;
        }

    }

    private void setTitle() {
        getTitleContext();
        setLeftButtonText(R.string.no);
        setRightButtonText(R.string.yes);
        setTitleText(R.string.selection_time_title);
    }

    /**
     * 显示自定义时间
     */
    private void showSelfTime() {
        android.view.ViewGroup.LayoutParams params = selftime.getLayoutParams();
        params.height = DensityUtil.dip2px(this, 87);
        selftime.setLayoutParams(params);
        startTime.setVisibility(View.VISIBLE);
        endTime.setVisibility(View.VISIBLE);
        timeTO.setVisibility(View.VISIBLE);
        // If either entry fails to parse, the exception is printed, and any date text not yet set
        // keeps its previous content.
        if (null != selfTime && selfTime.size() == 2) {
            try {
                startTime.setText(Utils.getDateFromMillis(Long.parseLong(selfTime.get(0)),
                        SelectionSelfTimeView.DATA_FORMAT_YYYYMMDD));
                endTime.setText(Utils.getDateFromMillis(Long.parseLong(selfTime.get(1)),
                        SelectionSelfTimeView.DATA_FORMAT_YYYYMMDD));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 刷新时间控件
     */
    private void updateUI() {
        // Each case makes exactly one check image visible. A type of 0 matches no case, so every
        // image keeps its layout default.
        switch (type) {
            case TYPE_LAST30DAY:
                todayImg.setVisibility(View.INVISIBLE);
                yestodayImg.setVisibility(View.INVISIBLE);
                last7dayImg.setVisibility(View.INVISIBLE);
                last30dayImg.setVisibility(View.VISIBLE);
                lastweekImg.setVisibility(View.INVISIBLE);
                selftimeImg.setVisibility(View.INVISIBLE);
                break;
            case TYPE_TODAY:
                todayImg.setVisibility(View.VISIBLE);
                yestodayImg.setVisibility(View.INVISIBLE);
                last7dayImg.setVisibility(View.INVISIBLE);
                last30dayImg.setVisibility(View.INVISIBLE);
                lastweekImg.setVisibility(View.INVISIBLE);
                selftimeImg.setVisibility(View.INVISIBLE);
                break;
            case TYPE_YESTODAY:
                todayImg.setVisibility(View.INVISIBLE);
                yestodayImg.setVisibility(View.VISIBLE);
                last7dayImg.setVisibility(View.INVISIBLE);
                last30dayImg.setVisibility(View.INVISIBLE);
                lastweekImg.setVisibility(View.INVISIBLE);
                selftimeImg.setVisibility(View.INVISIBLE);
                break;
            case TYPE_LAST7DAY:
                todayImg.setVisibility(View.INVISIBLE);
                yestodayImg.setVisibility(View.INVISIBLE);
                last7dayImg.setVisibility(View.VISIBLE);
                last30dayImg.setVisibility(View.INVISIBLE);
                lastweekImg.setVisibility(View.INVISIBLE);
                selftimeImg.setVisibility(View.INVISIBLE);
                break;
            case TYPE_LASTWEEK:
                todayImg.setVisibility(View.INVISIBLE);
                yestodayImg.setVisibility(View.INVISIBLE);
                last7dayImg.setVisibility(View.INVISIBLE);
                last30dayImg.setVisibility(View.INVISIBLE);
                lastweekImg.setVisibility(View.VISIBLE);
                selftimeImg.setVisibility(View.INVISIBLE);
                break;
            case TYPE_SELF:
                todayImg.setVisibility(View.INVISIBLE);
                yestodayImg.setVisibility(View.INVISIBLE);
                last7dayImg.setVisibility(View.INVISIBLE);
                last30dayImg.setVisibility(View.INVISIBLE);
                lastweekImg.setVisibility(View.INVISIBLE);
                selftimeImg.setVisibility(View.VISIBLE);
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On cancel or missing data, selfTime and the area stay as they were, but type remains
        // TYPE_SELF because onClick set it before launching.
        if (REQUEST_SELF_TIME == requestCode) {
            if (RESULT_OK == resultCode && null != data) {
                selfTime = data.getStringArrayListExtra(VALUE_OUT);
                showSelfTime();
            }

        }
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.time_today) {
            // Each branch logs its statistics event before changing type. Preset taps only move
            // the check image and leave the custom area's height and texts untouched.
            StatWrapper.onEvent(this, getString(R.string.skr_filter_date_today));
            type = TYPE_TODAY;
            updateUI();
        } else if (id == R.id.time_yestoday) {
            StatWrapper.onEvent(this, getString(R.string.skr_filter_date_yesterday));
            type = TYPE_YESTODAY;
            updateUI();
        } else if (id == R.id.time_last7day) {
            StatWrapper.onEvent(this, getString(R.string.skr_filter_date_seven));
            type = TYPE_LAST7DAY;
            updateUI();
        } else if (id == R.id.time_last30day) {
            StatWrapper.onEvent(this, getString(R.string.skr_filter_date_month));
            type = TYPE_LAST30DAY;
            updateUI();
        } else if (id == R.id.time_lastweek) {
            StatWrapper.onEvent(this, getString(R.string.skr_filter_date_week));
            type = TYPE_LASTWEEK;
            updateUI();
        } else if (id == R.id.time_self) {
            StatWrapper.onEvent(this, getString(R.string.skr_filter_date_custom));
            // The type switches to custom before the child screen returns, so the check moves
            // right away, even if the user then cancels.
            type = TYPE_SELF;
            updateUI();
            // 打开自定义时间界面
            Intent intent = new Intent();
            intent.setClass(SelectionTimeView.this,
                    SelectionSelfTimeView.class);
            // Passes the current range so the child opens on it. A null list makes the child
            // default both dates to today.
            intent.putStringArrayListExtra(
                    SelectionSelfTimeView.VALUE_IN,
                    (ArrayList<String>) selfTime);
            startActivityForResult(intent, REQUEST_SELF_TIME);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.searchkey_selection_time_layout);
        // pareseIntent sets type before initView decides the custom area's height, and updateUI
        // needs the image views that initView binds.
        pareseIntent();
        initView();
        updateUI();

    }

    @Override
    public void onTitleBarRightButtonClick(View view) {
        super.onTitleBarRightButtonClick(view);
        StatWrapper.onEvent(this,
                getString(R.string.skr_filter_date_confirm));
        // The statistics event is logged before commitTime calls finish.
        commitTime();
    }

    @Override
    public void onTitlebarLeftButtonClick(View view) {
        super.onTitlebarLeftButtonClick(view);

        // Closing without setResult returns Android's default RESULT_CANCELED, so the caller keeps
        // its earlier range.
        finish();
    }

}

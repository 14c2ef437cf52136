/*
 * Shows a lock-screen panel with a clock, four summary figures and a 24-bar hourly chart. onCreate
 * lets the window appear over the keyguard, sets DataManager.isShowLockScreen, builds the views
 * and starts TimeThread, whose once-a-second messages make handler redraw the clock. Each onResume
 * and each refresh tap asks FeedReportPresenter for data. setReportData then keeps the hourly map
 * in mapAll, draws the chart for curFlag and fills in the totals. Tapping a figure redraws the
 * chart for that figure, the settings button opens LockScreenSettingActivity, and a false "status"
 * result from it finishes this screen, which clears the flag in finish.
 */
package com.baidu.commonlib.umbrella.lock;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.commonlib.R;
import com.baidu.commonlib.datacenter.bean.ConsumeDataWithRatio;
import com.baidu.commonlib.feed.iview.IFeedProduct;
import com.baidu.commonlib.feed.iview.IFeedReportView;
import com.baidu.commonlib.feed.presenter.FeedReportPresenter;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.adapter.LockScreenClueCardHandler;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.commonlib.umbrella.widget.LockScreenBarChartRenderer;
import com.baidu.commonlib.umbrella.widget.cardslideview.CardViewPager;
import com.baidu.uilib.umbrella.widget.DINTextView;
import com.baidu.wolf.sdk.common.log.DebugLog;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implements IFeedReportView so the presenter can call setReportData and refreshFinish back on
 * this activity.
 */
public class LockScreenActivity extends UmbrellaBaseActiviy implements View.OnClickListener, IFeedProduct, IFeedReportView {

    /**
     * Request code that onActivityResult matches to recognise the result of the settings screen.
     */
    private static final int REQUEST_SETTING = 1;

    private TextView time;
    private TextView date;
    private View seting;
    private View refresh;
    private ImageView close;
    /**
     * Created along with the activity but started only in onCreate; onDestroy interrupts it and
     * drops the reference.
     */
    private TimeThread timeThread = new TimeThread();

    private CardViewPager viewPager;

    private BarChart barChart;
    private Typeface regularTypeface;

    private View costLayout;
    private View costLine;
    private TextView costT;
    private DINTextView costV;

    private View showLayout;
    private View showLine;
    private TextView showT;
    private DINTextView showV;

    private View clickLayout;
    private View clickLine;
    private TextView clickT;
    private DINTextView clickV;

    private View ctrLayout;
    private View ctrLine;
    private TextView ctrT;
    private DINTextView ctrV;
    /**
     * Each flag value goes to setDataView, to ConsumeDataWithRatio.getValueByConsumeType and onto
     * the statistics event name, so these values must agree with what that method expects.
     */
    private static final int FLAG_COST = 0;
    private static final int FLAG_SHOW = 1;
    private static final int FLAG_CLICK = 2;
    private static final int FLAG_CTR = 4;
    /** 当前所选中的曲线(FLAG_COST, FLAG_SHOW, FLAG_CLICK, FLAG_CTR) **/
    private int curFlag = FLAG_COST;
    /**
     * The selected figure's value and label are drawn white and the other three grey.
     */
    private static final int COLOR_DATA_SELECTED = ColorTemplate.rgb("#FFFFFF");
    private static final int COLOR_DATA_UNSELECTED = ColorTemplate.rgb("#999999");

    private FeedReportPresenter feedReportPresenter;

    private LockScreenClueCardHandler clueCardHandler = new LockScreenClueCardHandler();

    /** 刷新图标动效 **/
    private AnimationSet anim = null;
    /**
     * Hourly data from the latest report. It stays null until the first setReportData, and
     * showBarData draws nothing while it is null or empty.
     */
    private Map<String, ConsumeDataWithRatio> mapAll;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets this activity show on top of the keyguard rather than behind it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        setContentView(R.layout.lock_screen_layout);

        Utils.statEvent(this, getString(R.string.statistics_ls_page_start));

        hideActionBar();
        // Cleared again in finish().
        DataManager.isShowLockScreen = true;

        // Loaded once and reused for the labels on both chart axes.
        regularTypeface = Typeface.createFromAsset(getAssets(), "font/DIN-Regular.otf");
        initView();

        // Started after initView so the clock views exist before the first tick reaches handler.
        if (timeThread != null) {
            timeThread.start();
        }
    }

    private void initView() {
        time = (TextView) findViewById(R.id.time);
        date = (TextView) findViewById(R.id.date);

        seting = findViewById(R.id.ls_setting);
        refresh = findViewById(R.id.ls_refresh);
        close = (ImageView) findViewById(R.id.close);
        barChart = (BarChart) findViewById(R.id.bar_chart);
        barChart.setOnClickListener(this);
        initBarChart();
        close.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Utils.statEvent(LockScreenActivity.this, getString(R.string.statistics_ls_page_close));
                finish();
            }
        });
        seting.setOnClickListener(this);
        refresh.setOnClickListener(this);
        costLayout = findViewById(R.id.data_cost);
        costLine = findViewById(R.id.data_cost_line);
        costT = (TextView) findViewById(R.id.data_cost_txt);
        costV = (DINTextView) findViewById(R.id.data_cost_value);
        showLayout = findViewById(R.id.data_show);
        showLine = findViewById(R.id.data_show_line);
        showT = (TextView) findViewById(R.id.data_show_txt);
        showV = (DINTextView) findViewById(R.id.data_show_value);
        clickLayout = findViewById(R.id.data_click);
        clickLine = findViewById(R.id.data_click_line);
        clickT = (TextView) findViewById(R.id.data_click_txt);
        clickV = (DINTextView) findViewById(R.id.data_click_value);
        ctrLayout = findViewById(R.id.data_ctr);
        ctrLine = findViewById(R.id.data_ctr_line);
        ctrT = (TextView) findViewById(R.id.data_ctr_txt);
        ctrV = (DINTextView) findViewById(R.id.data_ctr_value);
        costV.setDINTypeFace(4);
        showV.setDINTypeFace(4);
        clickV.setDINTypeFace(4);
        ctrV.setDINTypeFace(4);
        costLayout.setOnClickListener(this);
        showLayout.setOnClickListener(this);
        clickLayout.setOnClickListener(this);
        ctrLayout.setOnClickListener(this);

        // Draws the clock once right away so it is not blank during the second before TimeThread's
        // first tick; "hh" gives a 12-hour clock.
        long systemTime = System.currentTimeMillis();
        CharSequence t = DateFormat.format("hh:mm", systemTime);
        CharSequence d = DateFormat.format("MM月dd日 EEEE", systemTime);
        time.setText(t);
        date.setText(d);
        if (time.getVisibility() != View.VISIBLE) {
            time.setVisibility(View.VISIBLE);
        }
        if (date.getVisibility() != View.VISIBLE) {
            date.setVisibility(View.VISIBLE);
        }
    }

    /**
     * First resets all four figures to grey with their underline hidden, then highlights only the
     * one matching flag. Any other value leaves all four unselected.
     */
    private void setDataView(int flag) {
        costV.setTextColor(COLOR_DATA_UNSELECTED);
        costT.setTextColor(COLOR_DATA_UNSELECTED);
        costLine.setVisibility(View.INVISIBLE);
        showV.setTextColor(COLOR_DATA_UNSELECTED);
        showT.setTextColor(COLOR_DATA_UNSELECTED);
        showLine.setVisibility(View.INVISIBLE);
        clickV.setTextColor(COLOR_DATA_UNSELECTED);
        clickT.setTextColor(COLOR_DATA_UNSELECTED);
        clickLine.setVisibility(View.INVISIBLE);
        ctrV.setTextColor(COLOR_DATA_UNSELECTED);
        ctrT.setTextColor(COLOR_DATA_UNSELECTED);
        ctrLine.setVisibility(View.INVISIBLE);
        switch (flag) {
            case FLAG_COST:
                costV.setTextColor(COLOR_DATA_SELECTED);
                costT.setTextColor(COLOR_DATA_SELECTED);
                costLine.setVisibility(View.VISIBLE);
                break;
            case FLAG_SHOW:
                showV.setTextColor(COLOR_DATA_SELECTED);
                showT.setTextColor(COLOR_DATA_SELECTED);
                showLine.setVisibility(View.VISIBLE);
                break;
            case FLAG_CLICK:
                clickV.setTextColor(COLOR_DATA_SELECTED);
                clickT.setTextColor(COLOR_DATA_SELECTED);
                clickLine.setVisibility(View.VISIBLE);
                break;
            case FLAG_CTR:
                ctrV.setTextColor(COLOR_DATA_SELECTED);
                ctrT.setTextColor(COLOR_DATA_SELECTED);
                ctrLine.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Sets only chart-wide options; showBarData applies the data and the axes on each report.
     * Touch stays enabled while drag, zoom and tap highlighting are all turned off.
     */
    private void initBarChart() {
        // Text the chart shows while it has no data set.
        barChart.setNoDataText("信息流推广数据出错");

        barChart.setDescription(null);
        barChart.setDrawBorders(false);
        barChart.setDrawBarShadow(false);
        barChart.setDrawValueAboveBar(false);
        barChart.setDrawGridBackground(false);
        barChart.setTouchEnabled(true);
        barChart.setDragEnabled(false);// 是否可以拖动
        barChart.setScaleEnabled(false);// 是否可以缩放
        barChart.setScaleXEnabled(false);
        barChart.setScaleYEnabled(false);

        barChart.setHighlightPerTapEnabled(false);

        Legend legend = barChart.getLegend();
        if (null != legend) {
            legend.setEnabled(false);
        }
        // A custom renderer replaces the library's default bar drawing.
        barChart.setRenderer(
            new LockScreenBarChartRenderer(barChart, barChart.getAnimator(), barChart.getViewPortHandler()));
    }

    @Override public void onResume() {
        super.onResume();
        getData();
    }

    /**
     * The presenter is built on the first call, with this activity as its view, and reused
     * afterwards. Each call starts a new report request whose result comes back through
     * setReportData.
     */
    private void getData() {
        if (feedReportPresenter == null) {
            feedReportPresenter = new FeedReportPresenter(422, this);
        }
        feedReportPresenter.getFeedsReport(2, true);
    }

    /**
     * Interrupting wakes TimeThread from its sleep, and the InterruptedException makes its run
     * loop return.
     */
    @Override public void onDestroy() {
        super.onDestroy();
        try {
            if (timeThread != null) {
                timeThread.interrupt();
            }
            timeThread = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override public void setReportData(
        Map<String, ConsumeDataWithRatio> fenglingMap,
        Map<String, ConsumeDataWithRatio> backlogMap,
        Map<String, ConsumeDataWithRatio> promotionMap,
        ConsumeDataWithRatio totalData) {
        DebugLog.d("data" + (fenglingMap == null ? "null" : fenglingMap.toString()));
        // A report can arrive after the user has left, so view updates are skipped for a finishing
        // or destroyed activity. isDestroyed exists only from API 17, hence the version check.
        if (isFinishing()) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed()) {
            return;
        }
        // Only the first map feeds the chart and the other two are not used here; totalData fills
        // the four figures under it.
        mapAll = fenglingMap;
        showBarData(curFlag);
        showBelowBarData(totalData);
    }

    @Override public void refreshFinish() {
    }

    /**
     * Null totals leave the figures as they were.
     */
    private void showBelowBarData(ConsumeDataWithRatio data) {
        if (null == data) {
            return;
        }
        costV.setText(Utils.getMoneyNumber(data.getCost()) + "");
        showV.setText("" + data.getImpression());
        clickV.setText("" + data.getClick());
        double dCtr = data.getCtr();
        // A negative CTR shows as "--". Otherwise the percent format multiplies by 100 and keeps
        // at least two decimals, e.g. 0.0123 shows as 1.23% in a typical locale.
        if (dCtr < 0) {
            ctrV.setText("--");
        } else {
            NumberFormat format = NumberFormat.getPercentInstance();
            format.setMinimumFractionDigits(2);
            ctrV.setText(format.format(dCtr));
        }
    }

    /**
     * Saves flag as current before the empty check, so data that arrives later is drawn for the
     * figure the user last picked. The statistics event fires on every call, including calls from
     * setReportData.
     */
    private void showBarData(int flag) {
        curFlag = flag;
        Utils.statEvent(this, getString(R.string.statistics_ls_click_data) + flag);
        if (mapAll == null || mapAll.isEmpty()) {
            return;
        }
        setDataView(flag);
        // One slot per hour, index 0 to 23.
        BarEntry[] entry = new BarEntry[24];
        // Each key should hold an hour after its first space: "day 13" fills slot 13 with the
        // value chosen by flag. Keys with no space are skipped; a non-numeric part or an hour
        // outside 0..23 throws, and the catch skips it too.
        for (Map.Entry<String, ConsumeDataWithRatio> map : mapAll.entrySet()) {
            if (null == map || null == map.getKey() || null == map.getValue()) {
                continue;
            }
            String key = map.getKey();
            ConsumeDataWithRatio works = map.getValue();
            if (TextUtils.isEmpty(key) || !key.contains(" ") || null == works) {
                continue;
            }
            String[] strings = key.split(" ");
            if (null == strings || strings.length <= 1) {
                continue;
            }
            try {
                int index = Integer.parseInt(strings[1]);
                entry[index] = new BarEntry(index, (float) works.getValueByConsumeType(flag));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Hours with no entry become zero bars, so the chart always gets 24 bars with x equal to
        // the hour.
        List<BarEntry> yVals = new ArrayList<BarEntry>();
        for (int i = 0; i < 24; i++) {
            if (null == entry[i]) {
                yVals.add(new BarEntry(i, 0f));
            } else {
                yVals.add(entry[i]);
            }
        }

        BarDataSet set1;

        // If the chart already has a data set, its values are replaced and both the data and the
        // chart are notified so the axes recompute. Otherwise the first set is built with one bar
        // colour.
        if (barChart.getData() != null && ((BarData) barChart.getData()).getDataSetCount() > 0) {
            set1 = (BarDataSet) ((BarData) barChart.getData()).getDataSetByIndex(0);
            set1.setValues(yVals);
            ((BarData) barChart.getData()).notifyDataChanged();
            barChart.notifyDataSetChanged();
        } else {
            set1 = new BarDataSet(yVals, "Feed数据");

            set1.setDrawIcons(false);

            int startColor = ColorTemplate.rgb("#6BC9FE");

            int[] colors = new int[] {
                startColor
            };
            set1.setColors(colors);
            List<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
            dataSets.add(set1);

            BarData data = new BarData(dataSets);
            data.setValueTextSize(10f);
            // Bar width is in x-axis units and bars sit one hour apart, so half of each slot is
            // left as gap.
            data.setBarWidth(0.5f);

            barChart.setData(data);
        }

        XAxis xAxis = barChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(ColorTemplate.rgb("#999999"));
        xAxis.setTextSize(10f);
        xAxis.setTypeface(regularTypeface);
        xAxis.setLabelCount(6);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAvoidFirstLastClipping(true);
        // Turns the hour into a label: 0 gives "0", 5 gives "05:00", 13 gives "13:00".
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override public String getFormattedValue(float v, AxisBase axisBase) {
                if (v == 0) {
                    return "0";
                } else if (v < 10) {
                    return "0" + (int) v + ":00";
                } else {
                    return (int) v + ":00";
                }
            }
        });
        YAxis axisLeft = barChart.getAxisLeft();
        YAxis rightAxis = barChart.getAxisRight();
        rightAxis.setEnabled(false);
        axisLeft.setEnabled(true);
        axisLeft.setAxisMinimum(0);
        axisLeft.setDrawAxisLine(false);
        axisLeft.setDrawGridLines(true);
        axisLeft.setTextColor(ColorTemplate.rgb("#999999"));
        axisLeft.setTextSize(10f);
        axisLeft.setTypeface(regularTypeface);
        axisLeft.setLabelCount(5);
        axisLeft.enableGridDashedLine(2, 2, 0);
        axisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        // Hides value labels on every bar; this runs for both a new data set and a reused one.
        for (IDataSet iDataSet : ((BarData) barChart.getData()).getDataSets()) {
            iDataSet.setDrawValues(false);
        }
        // Redraws the chart with the new values and axis settings.
        barChart.invalidate();
    }

    /**
     * One listener serves the four figures, settings, the chart and refresh; the close button has
     * its own listener in initView.
     */
    @Override public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.data_cost) {
            showBarData(FLAG_COST);
        } else if (id == R.id.data_show) {
            showBarData(FLAG_SHOW);
        } else if (id == R.id.data_click) {
            showBarData(FLAG_CLICK);
        } else if (id == R.id.data_ctr) {
            showBarData(FLAG_CTR);
        } else if (id == R.id.ls_setting) {
            DebugLog.d("打开锁屏设置页");
            Utils.statEvent(this, getString(R.string.statistics_ls_click_setting));
            Intent settingIntent = new Intent(this, LockScreenSettingActivity.class);
            // The result comes back to onActivityResult under REQUEST_SETTING.
            startActivityForResult(settingIntent, REQUEST_SETTING);
        } else if (id == R.id.bar_chart) {
            Utils.statEvent(this, getString(R.string.statistics_ls_click_chart));
            Intent intent = new Intent();
            // Names the target screen by class name, resolved against this app's package, so this
            // code needs no compile-time reference to that class.
            ComponentName componentName =
                new ComponentName(LockScreenActivity.this,
                    "com.baidu.feed.homepage.FeedLivePromotionActivity");
            intent.setComponent(componentName);
            startActivity(intent);
        } else if (id == R.id.ls_refresh) {
            DebugLog.d("刷新锁屏界面");
            // The animation set is built on the first refresh tap and reused after that: a full
            // turn plus growth to 1.3x, both around the icon's centre.
            if (null == anim) {
                anim = new AnimationSet(false);
                RotateAnimation rotateAnimation =
                    new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                anim.addAnimation(rotateAnimation);
                ScaleAnimation scaleAnimation =
                    new ScaleAnimation(1.0f, 1.3f, 1.0f, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                anim.addAnimation(scaleAnimation);
            }
            // With fillAfter false, the icon returns to its normal size and angle when the
            // 1.5-second run ends.
            anim.setFillAfter(false);
            anim.setDuration(1500);
            anim.setInterpolator(new AccelerateInterpolator());
            refresh.startAnimation(anim);
            Utils.statEvent(this, getString(R.string.statistics_ls_click_refresh));
            // Reloads the report; the chart and the figures update when setReportData is called
            // back.
            getData();
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a settings result that carries data is handled; a missing "status" extra counts as
        // true.
        if (resultCode == RESULT_OK && requestCode == REQUEST_SETTING && data != null) {
            boolean status = data.getBooleanExtra("status", true);
            DebugLog.d("status" + status);
            // The user switched the lock screen off, so this screen closes.
            if (!status) {
                finish();
            }
        }
    }

    /**
     * Clears the flag set in onCreate whenever this activity finishes itself.
     */
    @Override public void finish() {
        super.finish();
        DataManager.isShowLockScreen = false;
    }

    /**
     * Background ticker that sleeps one second, then sends a what=1 message to handler, looping
     * until interrupted. An InterruptedException ends the loop; any other exception is logged and
     * the ticking goes on.
     */
    class TimeThread extends Thread {
        @Override public void run() {
            do {
                try {
                    Thread.sleep(1000);
                    Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);
                } catch (InterruptedException e) {
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } while (true);
        }
    }

    /**
     * Created in a field initializer during activity construction, so it runs on the main thread
     * and may touch views. On each what=1 tick it redraws time and date in the same formats
     * initView uses.
     */
    private Handler handler = new Handler() {
        @Override public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                long sysTime = System.currentTimeMillis();
                CharSequence t = DateFormat.format("hh:mm", sysTime);
                CharSequence d = DateFormat.format("MM月dd日 EEEE", sysTime);
                time.setText(t);
                date.setText(d);
                if (time.getVisibility() != View.VISIBLE) {
                    time.setVisibility(View.VISIBLE);
                }
                if (date.getVisibility() != View.VISIBLE) {
                    date.setVisibility(View.VISIBLE);
                }
            }
        }
    };
}

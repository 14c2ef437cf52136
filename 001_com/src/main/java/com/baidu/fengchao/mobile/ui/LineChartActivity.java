/*
 * Shows an account's recent clicks and costs as landscape line charts, with a choice of a 7-day or
 * 30-day range and of showing or hiding flat average lines. Data arrives through a chain of
 * asynchronous callbacks: each response in onResponseSuccess starts the next request, from report
 * id, to report state, to file location, to the parsed records. The records are laid onto one slot
 * per calendar day and reversed into the chart arrays, and averages are computed from them. The
 * shared fields timeRange, chartRange and avgShown pick which parse branch runs and which of four
 * chart containers is drawn. Every draw refills the shared xValues/yValues lists, rebuilds the
 * dataset field and then renders it, in that order.
 */
package com.baidu.fengchao.mobile.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.melvilix.api.ApiClient;
import com.baidu.fengchao.common.CommonUtil;
import com.baidu.commonlib.melvilix.bean.AccountCSVFileResponse;
import com.baidu.melvilix.bean.Failure;
import com.baidu.melvilix.bean.GetReportFileUrlResponse;
import com.baidu.melvilix.bean.GetReportStateResponse;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.fengchao.ui.R;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.fengchao.util.PreferenceUtil;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.mobstat.StatActivity;
import com.baidu.umbrella.net.request.ApiRequest.ResponseCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.c.a_2;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * 消费与点击折线图
 * 折线图做了7天和30天的数据切换，做了2条或4条（含平均折线）折线的切换
 */
public class LineChartActivity extends StatActivity implements
        ResponseCallback {
    /**
     * 用于控制从2个折线图到4个折线图的切换
     */
    private Button avgButton;
    /**
     * 图表数据如下
     */
    // 7天折线图的消费
    private double[] weekCosts = new double[7];
    // 7天折线图的点击
    private double[] weekClicks = new double[7];
    // 8天折线图的消费，因为要显示当前日期连同7天的数据一共8天数据，所以需要8天数据
    private double[] dailyCosts8 = new double[8];
    // 8天折线图的点击，因为要显示当前日期连同7天的数据一共8天数据，所以需要8天数据
    private double[] dailyClicks8 = new double[8];
    // 7天折线图的横坐标
    private String[] weekDateLabels = new String[7];
    // 8天折线图的横坐标
    private String[] dailyDateLabels8 = new String[8];

    // 30天折线图的点击，因为要显示当前日期连同30天的数据一共31天数据，所以需要31天数据
    private double[] monthClicks31 = new double[31];

    // 30天折线图的消费，因为要显示当前日期连同30天的数据一共31天数据，所以需要31天数据
    private double[] monthCosts31 = new double[31];

    // 30天折线图的消费
    private double[] monthClicks = new double[30];

    // 30天折线图的点击
    private double[] monthCosts = new double[30];
    // 30天折线图的横坐标，因为要显示当前日期连同30天的数据一共31天数据，所以需要31天数据
    private String[] monthDateLabels31 = new String[31];
    // 30天折线图的横坐标
    private String[] monthDateLabels = new String[30];

    // 7天的平均消费折线图
    private double[] avgWeekCost = new double[7];
    // 7天的平均点击折现
    private double[] avgWeekClick = new double[7];

    // monthCosts的平均值折线
    private double[] avgMonthCost = new double[30];
    // monthClicks的平均值折线
    private double[] avgMonthClick = new double[30];

    /**
     * Records from the latest file response, replaced on each case-6 callback; each entry is one
     * dated row, read by matching getDate() against a day key.
     */
    private AccountCSVFileResponse[] accountRecords = null;

    private int selectedPosition;

    /**
     * Created in onCreate; every request passes this activity as the callback, so results come
     * back through onResponseSuccess, onNetworkError or handleFailures.
     */
    private ApiClient reportApi;
    // 报告ID
    private String reportId = null;
    private int statusCode = -1;

    // 是否已经加载过30天数据，是的话再选到30天时就不需要加载数据
    private boolean monthLoaded = false;
    // 是否隐藏了平均折线
    private boolean avgShown  = false;
    // 用于7天和30天切换
    private int rangeMode  = 0;
    // 当前显示7天(1)还是30天(2)图表，切换平均折线时使用
    private int chartRange = 1;
    // 用于7天和30天命令的切换
    private int timeRange = 1;

    /**
     * Tag passed to every LogUtil.D call in the parsing code.
     */
    private String logTag = "LineChartActivity";

    /**
     * Series titles for the four-line and two-line charts, both filled with empty strings in
     * onCreate; buildDataset reads exactly this many entries from the value lists, so the length
     * must match what the caller added.
     */
    private String[] seriesNames4;
    private String[] seriesNames2;

    /**
     * Written by buildDataset on every draw and read by showChartInContainer, so a dataset must be
     * built before the chart is shown.
     */
    private XYMultipleSeriesDataset dataset;

    private XYSeries currentSeries;
    private XYMultipleSeriesRenderer renderer;

    // 7天4条折线的承载布局
    private LinearLayout chartContainer;
    // 30天4条折线的承载布局
    private LinearLayout chartSeContainer;
    // 7天2条折线的承载布局
    private LinearLayout chartAvgContainer;
    // 30天2条折线的承载布局
    private LinearLayout chartMonthAvgContainer;

    /**
     * Summary figures; only the 7-day parse branch fills them, from the record dated yesterday.
     */
    private TextView watchNumberText; 
    private TextView costNumberText;
    private TextView mainChangeNumberText;
    private TextView hitPvNumberText;
    private TextView mainPriceNumberText;
    private TextView titleText;

    /**
     * 7天投放图，30天投放图按钮
     */
    private Button monthButton;
    private Button sevenDayButton;

    /**
     * x轴,y轴数据的均放在以下结构里
     */
    private List xValues;
    /**
     * Parallel lists of double[]: entry i of xValues pairs with entry i of yValues to form series
     * i, and the index order must match the colors and styles passed to showChartInContainer.
     */
    private List yValues;
    private List auxSeriesX;
    private List auxSeriesY;
    /**
     * 正在加载的loading框
     */
    protected ProgressDialog loadingDialog = null;
    /**
     * isloading标志，是否在loading中
     */
    private boolean isLoading = false;

    /**
     * Locks the screen to landscape, starts the 7-day report chain, binds the views and wires the
     * average, exit, 30-day and 7-day buttons; the month data is fetched only on the first 30-day
     * click.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.line_chart);
        reportApi = new ApiClient(this);

        // 发起7天报告命令
        if (!isLoading) {
            requestWeekReport();
        }
        watchNumberText = (TextView) findViewById(R.id.watch_number);
        costNumberText = (TextView) findViewById(R.id.cost_number);
        mainChangeNumberText = (TextView) findViewById(R.id.main_change_number);
        hitPvNumberText = (TextView) findViewById(R.id.hit_pv_number);
        mainPriceNumberText = (TextView) findViewById(R.id.main_price_number);
        monthButton = (Button) findViewById(R.id.moth_btn);
        sevenDayButton = (Button) findViewById(R.id.seven_btn);
        chartContainer = (LinearLayout) findViewById(R.id.chartView);
        chartSeContainer = (LinearLayout) findViewById(R.id.chartViewSe);
        chartAvgContainer = (LinearLayout) findViewById(R.id.chartViewAvg);
        chartMonthAvgContainer = (LinearLayout) findViewById(R.id.chartViewMothAvg);

        avgButton = (Button) findViewById(R.id.avg_btn);
        avgButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // chartRange 2 means the 30-day view is on screen (set by the 30-day button), any
                // other value means the 7-day view.
                if (chartRange == 2) {
                    // avgShown false means the four-line chart is showing, so a click switches to
                    // the two-line chart and marks the button as default; a second click restores
                    // the four lines and the highlighted button.
                    if (!avgShown) {
                        showMonthSimpleChart(monthCosts, monthClicks);
                        avgButton.setBackgroundResource(R.drawable.chart_button_default);
                        avgButton.setTextColor(Color.rgb(51, 51, 51));
                        avgShown = true;
                    } else {
                        showMonthCharts(monthCosts, monthClicks,avgMonthCost, avgMonthClick);
                        avgShown = false;
                        avgButton.setBackgroundResource(R.drawable.chart_button_choosed);
                        avgButton.setTextColor(Color.WHITE);
                    }
                } else {
                    if (!avgShown) {
                        showWeekSimpleChart(weekCosts, weekClicks);
                        avgButton.setBackgroundResource(R.drawable.chart_button_default);
                        avgButton.setTextColor(Color.rgb(51, 51, 51));
                        avgShown = true;
                    } else {
                        showWeekCharts(weekCosts, weekClicks, avgWeekCost, avgWeekClick);
                        avgShown = false;
                        avgButton.setBackgroundResource(R.drawable.chart_button_choosed);
                        avgButton.setTextColor(Color.WHITE);
                    }
                }
            }
        });

        Button exitButton = (Button) findViewById(R.id.chart_exit);
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        monthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatWrapper.onEvent(LineChartActivity.this,getString(R.string.lineChartID1month),
                         getString(R.string.lineChartLabel1month), 1);
                rangeMode = 1;
                chartRange = 2;
                // timeRange is what onResponseSuccess uses to choose the 30-day parsing branch, so it must
                // be set before the request goes out.
                timeRange = 2;
                // monthLoaded is set as soon as the request is sent, not when data arrives, so
                // every later 30-day click redraws from the month arrays as they stand instead of
                // requesting again.
                if (!monthLoaded) {
                    isLoading = true;
                    loadingDialog = showLoadingDialog(LineChartActivity.this);
                    // The response chain ends in case 6 of onResponseSuccess, which sees timeRange
                    // 2 and fills the 30-day arrays before drawing.
                    reportApi.request("7", 0, 30, 2, LineChartActivity.this);
                    monthLoaded = true;
                } else {
                    // Keeps the current average-line choice when switching back to the 30-day
                    // range.
                    if (avgShown) {
                        showMonthSimpleChart(monthCosts,monthClicks);
                    } else {
                        showMonthCharts(monthCosts, monthClicks,avgMonthCost, avgMonthClick);
                    }

                }
                monthButton.setBackgroundResource(R.drawable.chart_button_choosed);
                monthButton.setTextColor(Color.WHITE);
                sevenDayButton.setTextColor(Color.rgb(51, 51, 51));
                sevenDayButton.setBackgroundResource(R.drawable.chart_button_default);
            }

        });
        sevenDayButton.setOnClickListener(new View.OnClickListener() {
                     
            @Override
            public void onClick(View v) {
                StatWrapper.onEvent(LineChartActivity.this,getString(R.string.lineChartID7days),
                        getString(R.string.lineChartLabel7days), 1);
                // No new request is made here: the 7-day arrays filled by the initial request are
                // redrawn, and timeRange 1 routes any later file response to the 7-day branch.
                timeRange = 1;
                rangeMode=0;
                            
               if (avgShown) {
                    showWeekSimpleChart(weekCosts,weekClicks);
                } else {
                   showWeekCharts(weekCosts, weekClicks,avgWeekCost, avgWeekClick);
                }
                
                 
                sevenDayButton.setBackgroundResource(R.drawable.chart_button_choosed);
                monthButton.setTextColor(Color.rgb(51, 51, 51));
                sevenDayButton.setTextColor(Color.WHITE);
                monthButton.setBackgroundResource(R.drawable.chart_button_default);
                // Set after drawing; nothing in between reads chartRange, so the average button
                // sees the 7-day view from here on.
                chartRange=1;
            }
        });
        // Only the array lengths matter to buildDataset: 4 for charts with average lines, 2 for
        // charts without.
        seriesNames4 = new String[]{"", "", "", ""};
        seriesNames2 = new String[]{"", ""};
        // The chart lists are created only after the first report request has been sent. Drawing
        // in onResponseSuccess depends on them being in place by then.
        xValues = new ArrayList();
        yValues = new ArrayList();
        auxSeriesX = new ArrayList();
        auxSeriesY = new ArrayList();
    }

    /**
     * Passes each x position 1..7 with label xlables[i-1], skipping null labels, so xlables needs
     * at least 7 entries; positions 1..7 match the x values used by the 7-day draw methods, and
     * the label loop runs only when xCount is 7.
     */
    protected void applyWeekAxis(XYMultipleSeriesRenderer renderer, int xCount, double xmax, double ymax, int color, int labelColor, String[] xlables) {
        renderer.r(0);

        if (xCount == 7) {
            for (int i = 1; i <= xCount; i++) {
                if (xlables[i-1] != null) {
                    renderer.b(i, xlables[i-1]);
                }
            }
        }
        renderer.c(xmax);
        renderer.c(color);
        renderer.d(labelColor);
    }

    /**
     * Every x position gets a call: positions with even index i-1 (1, 3, 5 ... 29) get their
     * label, all others an empty string. For example, i=1 passes xlables[0], i=2 passes "", so 15
     * of the 30 days are labelled.
     */
    protected void applyMonthAxis(XYMultipleSeriesRenderer renderer, int xCount, double xmax, double ymax, int color, int labelColor, String[] xlables) {
        renderer.r(0);
        // 30天时只显示隔天的横坐标
        if (xCount == 30) {
            for (int i = 1; i <= xCount; i++) {
                if (xlables[i - 1] != null && (i - 1) % 2 == 0) {
                    renderer.b(i, xlables[i - 1]);
                } else {
                    renderer.b(i, "");
                }
            }
        }

        renderer.c(xmax);
        renderer.c(color);
        renderer.d(labelColor);
    }

    /**
     * Builds one series renderer per color, in dataset order, so styles must have at least
     * colors.length entries or the loop throws ArrayIndexOutOfBoundsException.
     */
    private XYMultipleSeriesRenderer createSeriesRenderer(int[] colors, PointStyle[] styles, boolean aixs) {
        XYMultipleSeriesRenderer e = new XYMultipleSeriesRenderer();
        int length = colors.length;
        for (int i = 0; i < length; i++) {
            XYSeriesRenderer r = new XYSeriesRenderer();
            r.a(colors[i]);
            r.setPointStyle(styles[i]);
            r.c(3.0F);

            // 第3、4条为平均折线
            if (i == 2 || i == 3) {
                r.a(a_2.c);
            }

            r.d(aixs);
            e.a(r);
        }
        return e;
    }

    @Override
    public void onResume() {
        // Re-asserts landscape before resuming in case the requested orientation was changed while
        // the activity was paused.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        }
        super.onResume();
    }

    private View currentChartView;

    /**
     * Turns list entry i into series i by pairing xV[k] with yV[k]; the loop length comes from the
     * x array, so each y array must be at least that long (7 or 30). It also stores the result in
     * the dataset field, which the callers reassign anyway.
     */
    private XYMultipleSeriesDataset buildDataset(String[] titles, List xValues,
            List yValues) {

        dataset = new XYMultipleSeriesDataset();

        int length = titles.length;
        for (int i = 0; i < length; i++) {
            currentSeries = new XYSeries(titles[i]);
            double[] xV = (double[]) xValues.get(i);
            double[] yV = (double[]) yValues.get(i);
            int seriesLength = xV.length;

            for (int k = 0; k < seriesLength; k++) {
                currentSeries.add(xV[k], yV[k]);
            }
            dataset.a(currentSeries);
        }
        return dataset;
    }

    /**
     * 图表绘制
     */
    private void showMonthCharts(double[] monthCosts,double[] monthClicks,double[] avgMonthCosts,double[] avgMonthClicks) {
        // The lists are shared and add() appends; without clearing, buildDataset would read the
        // previous chart's arrays from the front of the lists.
        xValues.clear();
        yValues.clear();
        auxSeriesX.clear();
        auxSeriesY.clear();
        xValues.add(new double[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30});
        xValues.add(new double[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30});
        xValues.add(new double[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30});
        xValues.add(new double[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30});

        // Series order is clicks, costs, average cost, average click; with the colors below each
        // average line takes the color of its own measure, for example clicks (index 0) and
        // average clicks (index 3) both use rgb(62,191,214).
        yValues.add(monthClicks);
        yValues.add(monthCosts);
        yValues.add(avgMonthCosts);
        yValues.add(avgMonthClicks);
        
        dataset = buildDataset(seriesNames4, xValues, yValues);

        PointStyle[] styles = new PointStyle[4];
        styles[0] = PointStyle.CIRCLE;
        styles[1] = PointStyle.DIAMOND;
        styles[2] = PointStyle.POINT;
        styles[3] = PointStyle.POINT;


        int[] colors = new int[4];
        colors[0] = Color.rgb(62, 191,  214);
        colors[1] = Color.rgb(37, 130, 255);
        colors[2] = Color.rgb(37, 130, 255);
        colors[3] = Color.rgb(62, 191,  214);

        // Type 2 draws into the 30-day four-line container with month axis labels.
        showChartInContainer(colors, styles, 2);
    }

    /**
     * Draws the 7-day view with four series in the same order as the 30-day version; type 1
     * selects the 7-day four-line container.
     */
    public void showWeekCharts( double[] costs,double[] clicks, double[] avgWeekCosts,double[] avgWeekClicks) {
        xValues.clear();
        yValues.clear();
        auxSeriesX.clear();
        auxSeriesY.clear();

        xValues.add(new double[]{1, 2, 3, 4, 5, 6, 7});
        xValues.add(new double[]{1, 2, 3, 4, 5, 6, 7});
        xValues.add(new double[]{1, 2, 3, 4, 5, 6, 7});
        xValues.add(new double[]{1, 2, 3, 4, 5, 6, 7});

        yValues.add(clicks);
        yValues.add(costs);
        yValues.add(avgWeekCosts);
        yValues.add(avgWeekClicks);
        
        dataset = buildDataset(seriesNames4, xValues, yValues);
        PointStyle[] styles = new PointStyle[4];
        styles[0] = PointStyle.CIRCLE;
        styles[1] = PointStyle.DIAMOND;
        styles[2] = PointStyle.DIAMOND;
        styles[3] = PointStyle.DIAMOND;

        int[] colors = new int[4];
        colors[0] = Color.rgb(62, 191,  214);
        colors[1] = Color.rgb(37, 130, 255);
        colors[2] = Color.rgb(37, 130, 255);
        colors[3] = Color.rgb(62, 191,  214);

        showChartInContainer(colors, styles, 1);
    }

    /**
     * Draws only clicks and costs for 7 days using the two-entry title array, so buildDataset
     * reads only the first two list entries; type 3 selects the 7-day two-line container.
     */
    public void showWeekSimpleChart(double[] costs,double[] clicks) {
        xValues.clear();
        yValues.clear();
        xValues.add(new double[]{1, 2, 3, 4, 5, 6, 7});
        xValues.add(new double[]{1, 2, 3, 4, 5, 6, 7});
        
        yValues.add(clicks);
        yValues.add(costs);
        dataset = buildDataset(seriesNames2, xValues, yValues);
        PointStyle[] styles = new PointStyle[2];
        styles[0] = PointStyle.CIRCLE;
        styles[1] = PointStyle.DIAMOND;
       
        int[] colors = new int[2];
        colors[0] = Color.rgb(62, 191,  214);
        colors[1] = Color.rgb(37, 130, 255);
     
        showChartInContainer(colors, styles, 3);
    }

    /**
     * The 30-day counterpart of showWeekSimpleChart; type 4 reaches the final else branch of
     * showChartInContainer.
     */
    private void showMonthSimpleChart(double[] costs,double[] clicks) {

        xValues.clear();
        yValues.clear();
        auxSeriesX.clear();
        auxSeriesY.clear();

        xValues.add(new double[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30});
        xValues.add(new double[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30});

        yValues.add(clicks);
        yValues.add(costs);
        dataset = buildDataset(seriesNames2, xValues, yValues);

        PointStyle[] styles = new PointStyle[2];
        styles[0] = PointStyle.CIRCLE;
        styles[1] = PointStyle.DIAMOND;

        int[] colors = new int[2];
        colors[0] = Color.rgb(62, 191,  214);
        colors[1] = Color.rgb(37, 130, 255);

        showChartInContainer(colors, styles, 4);
    }

    /**
     * 请求7天报告命令
     */
    public void requestWeekReport() {
        // isLoading is set before the dialog appears; onCreate checks it before calling here. The
        // chain ends in the 7-day branch because timeRange starts at 1.
        isLoading = true;
        loadingDialog = showLoadingDialog(LineChartActivity.this);
        reportApi.request("8", 0, 7, 2, this);
    }

    /**
     * 按请求标识依次处理：获取报告ID、查询报告状态、获取报告文件地址、解析报告数据并绘图
     */
    @Override
    public void onResponseSuccess(int requestFlag, Object msg) {
        // Each case starts the next request, so the steps always run in the order 2, 4, 5, 6.
        // reportId is kept in a field between steps, so a second chain started before the first
        // ends overwrites the id the first is still using.
        switch (requestFlag) {
            case 2:
                // 获取报告ID后查询报告状态
                reportId = (String) msg;
                reportApi.request("15", reportId, Long.valueOf(3000), LineChartActivity.this);
                break;
            case 4:
                // 报告已生成(3)时获取报告文件地址，否则继续查询状态
                GetReportStateResponse response_report_state = (GetReportStateResponse) msg;
                LogUtil.D(logTag, "=============" + response_report_state.getIsGenerated());
                if (response_report_state.getIsGenerated().intValue() == 3) {
                    reportApi.request("19", reportId, 0, LineChartActivity.this);
                } else {
                    reportApi.request("16", reportId, Long.valueOf(3000), LineChartActivity.this);
                }
                break;
            case 5:
                GetReportFileUrlResponse response_report_urls = (GetReportFileUrlResponse) msg;
                // The file response comes back with flag 6 as an AccountCSVFileResponse[] for the
                // parser below.
                reportApi.requestFile("27", response_report_urls.getReportFilePath(), this);
                break;
            case 6:
                // 解析报告数据并绘图
                accountRecords = (AccountCSVFileResponse[]) msg;
                // Captured once so yesterday's date and every day key below come from the same
                // instant.
                Date now = new Date(System.currentTimeMillis()); 
                final SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");

                // Yesterday as yyyy-MM-dd; 24 * 3600 * 1000 = 86,400,000 fits in an int. Only the
                // record with this exact date feeds the summary text views.
                String date = f.format(now.getTime() - 24 * 3600 * 1000);

                int dateLength = accountRecords.length;


                //返回7天数据的处理，即返回数据条数小于等于8
                if (dateLength <= 8  && timeRange == 1) {
                    double clickWWW = 0;
                    String cDate = "";
                    double costWWW = 0;
                    // Eight day slots: k=7 is the day a week before today and k=0 is today; slot k
                    // holds the record whose date equals today minus k days.
                    for (int k = 7; k >= 0; k--) {
                        String mToDay = f.format(now.getTime() - k * 3600 * 1000 * 24L);
                        int i;
                        // Each pass overwrites costWWW, clickWWW and cDate; a match breaks out
                        // with i < dateLength and those values taken from the matching record,
                        // while no match leaves i == dateLength and the slot is zero-filled below.
                        for (i = 0; i < dateLength; i++) {
                            costWWW = Double.parseDouble("" + (accountRecords[i].getCost() == null ? 0 : accountRecords[i].getCost()));
                            LogUtil.D(logTag, "第" + (accountRecords.length - i) + "天前消费==" + costWWW);
                            // The click value must be integer text because it goes through
                            // Long.parseLong. A fractional click value would throw
                            // NumberFormatException out of onResponseSuccess.
                            clickWWW = Long.parseLong("" + (accountRecords[i].getClick() == null ? 0 : accountRecords[i].getClick()));
                            LogUtil.D(logTag, "第" + (accountRecords.length - i) + "天前点击==" + clickWWW);
                            cDate = accountRecords[i].getDate();

                            // This check runs inside every outer pass, so the summary views are
                            // set with the same values up to 8 times.
                            if (cDate != null && cDate.equals(date)) {
                               
                                double costTesk = Double.parseDouble("" + (accountRecords[i].getCost() == null ? 0 : accountRecords[i].getCost()));
                                LogUtil.D(logTag, "第" + (accountRecords.length - i) + "天前消费==" + costTesk);
                                costNumberText.setText("￥" + costTesk);

                                long clickTest = Long.parseLong("" + (accountRecords[i].getClick() == null ? 0 : accountRecords[i].getClick()));
                                LogUtil.D(logTag, "第" + (accountRecords.length - i) + "天前点击==" + clickTest);
                                String impress = "" + (accountRecords[i].getImpression() == null ? 0 : accountRecords[i].getImpression());
                                LogUtil.D(logTag, "第" + (accountRecords.length - i) + "天前展现==" + impress);
                                watchNumberText.setText(""+impress);
                                String convert = "" + (accountRecords[i].getConversion() == null ? 0 : accountRecords[i].getConversion());
                                LogUtil.D(logTag, "第" + (accountRecords.length - i) + "天前转化==" + convert);
                                mainChangeNumberText.setText(""+convert);
                                String  clickPlp  = "" + (accountRecords[i].getClickRate() == null ? 0 : accountRecords[i].getClickRate());
                                LogUtil.D(logTag, "第" + (accountRecords.length - i) + "天前点击率==" + clickPlp);
                                hitPvNumberText.setText(""+clickPlp);
                                double pricePCT = Double.parseDouble("" + (accountRecords[i].getAcp() == null ? 0 : accountRecords[i].getAcp()));
                                LogUtil.D(logTag, "第" + (accountRecords.length - i) + "天前平均点击价格==" + pricePCT);
                                mainPriceNumberText.setText("￥"+pricePCT);
                            }
                            if (cDate != null && cDate.equals(mToDay)) {
                                break;
                            }

                        }
                        // 当天没有数据时以0补齐
                        if (i < dateLength) {
                            dailyClicks8[k] = clickWWW;
                            dailyCosts8[k] = costWWW;
                            dailyDateLabels8[k] = cDate;
                        } else {
                            dailyClicks8[k] = 0;
                            dailyCosts8[k] = 0;
                            dailyDateLabels8[k] = mToDay;
                        }
                    }
                    
                        // Reverses into chronological order and drops today: i=0 takes slot 7 (a
                        // week ago) and i=6 takes slot 1 (yesterday). substring(5) drops the first
                        // five characters of a yyyy-MM-dd value, leaving MM-dd for the axis.
                        for (int i = 0; i < dailyClicks8.length; i++) {
                            if (i < 7) {
                                weekDateLabels[i] = dailyDateLabels8[7 - i].substring(5);
                                weekCosts[i] = dailyCosts8[7 - i];
                                weekClicks[i] = dailyClicks8[7 - i];

                                LogUtil.D(logTag, "t=====" + i + "costArray==" + weekCosts[i]);
                                LogUtil.D(logTag, "t=====" + i + "clickArray==" + weekClicks[i]);
                            }
                        }
                        
                        //此处计算平均折线图所需要数据
                        double costAvg = PreferenceUtil.averageCost(weekCosts);
                        double clickAvg = PreferenceUtil.averageClick(weekClicks);
                        for (int i = 0; i < avgWeekCost.length; i++) {
                            avgWeekCost[i] = costAvg;
                        }
                        for (int i = 0; i < weekClicks.length; i++) {
                            avgWeekClick[i] = clickAvg;
                        }
                       
                        // The four-line chart is drawn whatever avgShown holds; hideLoadingDialog
                        // then clears isLoading.
                        showWeekCharts(weekCosts, weekClicks, avgWeekCost, avgWeekClick);
                        hideLoadingDialog();
                        
                    }
                
                
                
                // 返回30数据的处理
                else if (timeRange == 2) {
                    // The same slot matching over 31 days: k runs from 30 (thirty days ago) down
                    // to 0 (today).
                    String cDate = "";
                    double costWWW = 0;
                    double clickWWW = 0;
                    for (int k = 30; k >= 0; k--) {
                        // The 24L makes the last multiplication long: at k=30, 30 * 3600 * 1000 =
                        // 108,000,000 fits in an int, but times 24 gives 2,592,000,000, which is
                        // beyond the int maximum of 2,147,483,647.
                        String mToDay = f.format(now.getTime() - k * 3600 * 1000 * 24L);
                        int i;
                        for (i = 0; i < dateLength; i++) {
                            costWWW = Double.parseDouble("" + (accountRecords[i].getCost() == null ? 0 : accountRecords[i].getCost()));
                            LogUtil.D(logTag, "第" + (accountRecords.length - i) + "天前消费==" + costWWW);
                            clickWWW = Long.parseLong("" + (accountRecords[i].getClick() == null ? 0 : accountRecords[i].getClick()));
                            LogUtil.D(logTag, "第" + (accountRecords.length - i) + "天前点击==" + clickWWW);
                            cDate = accountRecords[i].getDate();
                            if (cDate != null && cDate.equals(mToDay)) {
                                break;
                            }
                        }
                        // 当天没有数据时以0补齐
                        if (i < dateLength) {
                            monthCosts31[k] = costWWW;
                            monthClicks31[k] = clickWWW;
                            monthDateLabels31[k] = cDate;
                        } else {
                            monthCosts31[k] = 0;
                            monthClicks31[k] = 0;
                            monthDateLabels31[k] = mToDay;
                        }
                    }
                        // i=0 takes slot 30 (thirty days ago) and i=29 takes slot 1 (yesterday);
                        // today's slot 0 is dropped, leaving 30 points with MM-dd labels.
                        for (int i = 0; i < monthCosts31.length; i++) {
                            if (i < 30) {
                                monthDateLabels[i] = monthDateLabels31[30 - i].substring(5);
                                monthCosts[i] = monthCosts31[30 - i];
                                monthClicks[i] = monthClicks31[30 - i];
                                LogUtil.D(logTag, "t=====" + i + "costArray==" + monthCosts[i]);
                                LogUtil.D(logTag, "t=====" + i + "clickArray==" + monthClicks[i]);
                            }
                        }
                        
                        //下面计算平均折线图所需要数据
                        double costAvg = PreferenceUtil.averageMonthCost(monthCosts);
                        double clickAvg = PreferenceUtil.averageMonthClick(monthClicks);
                        for (int i = 0; i < monthCosts.length; i++) {
                            avgMonthCost[i] = costAvg;
                        }
                        for (int i = 0; i < monthClicks.length; i++) {
                            avgMonthClick[i] = clickAvg;
                        }
                        
                        // Reset so that the state matches the four-line chart drawn next: the next
                        // average-button click switches to the two-line chart.
                        avgShown = false;
                        showMonthCharts(monthCosts, monthClicks,avgMonthCost, avgMonthClick);
                        hideLoadingDialog();
                    
                }
            // Case 6 reaches this point without its own break; default only breaks, so nothing
            // more runs.
            default:
                break;

        }
    }

    /**
     * 取消loading框
     */
    public void hideLoadingDialog() {
        // Cleared before the dismiss attempt so the flag resets even if dismiss throws; exceptions
        // are printed and swallowed.
        isLoading = false;
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNetworkError(int requestFlag, int requestResult) {
        hideLoadingDialog();
        StringBuffer errorMsg = new StringBuffer();
        switch (requestResult) {
            case -3:
                errorMsg.append(getString(R.string.data_error))
                        .append("#").append(requestResult);
                CommonUtil.showToast(getApplicationContext(), errorMsg.toString());
                break;
            case -2:
                errorMsg.append(getString(R.string.net_error));
                CommonUtil.showToast(getApplicationContext(), errorMsg.toString());
            default:
                break;
        }
    }

    /**
     * Only the first failure's code is used, and an empty list leaves code at -1 so only the
     * dialog is hidden. header.getFailures() must not be null, since size() is called on it.
     */
    @Override
    public void handleFailures(int transId, ResHeader header) {
        // header是返回数据的头信息，其中封装了错误码
        final List<Failure> errorCodes = header.getFailures();
        int code = -1;
        if (0 < errorCodes.size()) {
            code = errorCodes.get(0).getCode();
        }
        if (code != -1) {
            // 8206时跳转到登录页
            if (code == 8206) {
                UmbrellaApplication
                        .getInstance().logout();
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), LoginView.class);
                startActivity(intent);
                finish();
            } else {
                CommonUtil.handleErrorCode(this, transId, code);
            }
        }
        hideLoadingDialog();
    }

    /**
     * Sets the loadingDialog field itself as well as returning it. If any step throws, the method
     * returns null, and callers that assign the result back then replace the field with null.
     */
    public ProgressDialog showLoadingDialog(Context context) {
        ProgressDialog progressDialog = null;
        try {
            loadingDialog = new ProgressDialog(context);
            loadingDialog.show();
            loadingDialog.getWindow().setContentView(R.layout.loading);
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            View view = layoutInflater.inflate(R.layout.loading, null);
            // The content view is replaced by a freshly inflated loading layout whose background
            // alpha is 180 of 255, about 70% opaque.
            view.getBackground().setAlpha(180);
            loadingDialog.getWindow().setContentView(view);
            progressDialog = loadingDialog;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return progressDialog;
    }
    /**
     * Builds a new renderer for each draw and shows exactly one of four containers: type 1 is
     * 7-day four-line, 2 is 30-day four-line, 3 is 7-day two-line, and any other value is 30-day
     * two-line. It renders the dataset field, so the caller must have run buildDataset just
     * before.
     */
    public void showChartInContainer(int[] colors, PointStyle[] styles, int type) {
        renderer = createSeriesRenderer(colors, styles, true);
        renderer.b(Color.rgb(244, 244, 244));
        renderer.a(true);
        renderer.c(Color.RED);
        renderer.a(false, true);

        renderer.d(true);
        renderer.c(0.0);
        renderer.n(false);
        renderer.b(false, true);
        renderer.e(true);
        renderer.e(2.0F);
        renderer.a(Paint.Align.CENTER);
        renderer.b(Paint.Align.RIGHT);
        renderer.setMargins(new int[]{0, 50, 10, 40});
        renderer.u(Color.rgb(244, 244, 244));
        renderer.f(false);

        if (type == 1) {
            chartSeContainer.setVisibility(View.GONE);
            chartAvgContainer.setVisibility(View.GONE);
            chartMonthAvgContainer.setVisibility(View.GONE);
            chartContainer.setVisibility(View.VISIBLE);
            // xCount 7 lets applyWeekAxis run its label loop over weekDateLabels; before the first
            // parse those labels are still null and are skipped.
            applyWeekAxis(renderer, 7, 0, 35, Color.rgb(153, 153, 153), Color.rgb(102, 102,102), weekDateLabels);
            currentChartView = ChartFactory.a(this, dataset, renderer);
            // Old views are removed first so each redraw replaces the previous chart instead of
            // stacking a second one in the container.
            chartContainer.removeAllViews();
            chartContainer.addView(currentChartView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        } else if (type == 2) {
            chartContainer.setVisibility(View.GONE);
            chartAvgContainer.setVisibility(View.GONE);
            chartMonthAvgContainer.setVisibility(View.GONE);
            chartSeContainer.setVisibility(View.VISIBLE);
            // xCount 30 makes applyMonthAxis label every other day from monthDateLabels.
            applyMonthAxis(renderer, 30, 0, 35, Color.rgb(153, 153, 153), Color.rgb(102, 102,102), monthDateLabels);
            currentChartView = ChartFactory.a(this, dataset, renderer);
            chartSeContainer.removeAllViews();
            chartSeContainer.addView(currentChartView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        } else if (type == 3) {
            chartSeContainer.setVisibility(View.GONE);
            chartContainer.setVisibility(View.GONE);
            chartMonthAvgContainer.setVisibility(View.GONE);
            chartAvgContainer.setVisibility(View.VISIBLE);
            applyWeekAxis(renderer, 7, 0, 35, Color.rgb(153, 153, 153), Color.rgb(102, 102,102), weekDateLabels);
            currentChartView = ChartFactory.a(this, dataset, renderer);
            chartAvgContainer.removeAllViews();
            chartAvgContainer.addView(currentChartView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        } else {
            chartContainer.setVisibility(View.GONE);
            chartAvgContainer.setVisibility(View.GONE);
            chartSeContainer.setVisibility(View.GONE);
            chartMonthAvgContainer.setVisibility(View.VISIBLE);
            applyMonthAxis(renderer, 30, 0, 35, Color.rgb(153, 153, 153), Color.rgb(102, 102,102), monthDateLabels);
            // The final else also catches any type other than 1, 2 or 3, so only type 4 is meant
            // to reach it from the shown callers.
            currentChartView = ChartFactory.a(this, dataset, renderer);
            chartMonthAvgContainer.removeAllViews();
            chartMonthAvgContainer.addView(currentChartView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        }

    }
}

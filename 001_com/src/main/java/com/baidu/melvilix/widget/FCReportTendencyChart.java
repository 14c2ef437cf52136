/*
 * Trend chart for report figures, built on SuperTendencyChart. setReportData splits each map
 * entry, keyed by a time string, into six sorted series: consume, impressions, clicks,
 * conversions, click rate and ACP. setDataAndDraw2 picks one series by dataType and hands it to
 * the superclass as the only line, and dataType also drives formatValue and the percent axis in
 * getYScales. While a finger is on the chart, singlePointTouch clamps its x to the plotted range
 * and drawTopFrame draws a tooltip with the value and time there. initRes must have loaded the
 * frame bitmap and dimensions before any touch drawing.
 */
package com.baidu.melvilix.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;

import com.baidu.commonlib.datacenter.bean.ConsumeDataWithRatio;
import com.baidu.commonlib.datacenter.bean.RealTimeData;
import com.baidu.commonlib.datacenter.widget.SuperTendencyChart;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.fengchaolib.R;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class FCReportTendencyChart extends SuperTendencyChart {

    public static final String LABEL_ACP = "ACP: ";

    public static final String CURRENCY_SYMBOL = "¥";
    public static final String DATE_PATTERN = "yyyy-MM-dd";
    public static final String DATE_PATTERN_CN = "yyyy年MM月dd日";
    public static final String LABEL_CONSUME = "消费: ";
    public static final String LABEL_IMPRESSION = "展现: ";
    public static final String LABEL_CLICK = "点击: ";
    public static final String LABEL_CONVERSION = "转化: ";
    public static final String LABEL_CLICK_RATE = "点击率: ";
    public static final DecimalFormat TWO_DECIMAL_FORMAT = new DecimalFormat("0.00");
    public static final DecimalFormat ONE_DECIMAL_FORMAT = new DecimalFormat("0.0");
    public static final DecimalFormat INTEGER_FORMAT = new DecimalFormat("0");

    /**
     * Holds one color because setDataAndDraw2 always passes a single series; it stays null if
     * initRes returned early.
     */
    public List<Integer> lineColors;


    /**
     * Parallel series filled by buildChartData, one point per report entry in each. They are null
     * until setReportData receives a non-empty map.
     */
    public List<RealTimeData> consumeData;
    public List<RealTimeData> impressionData;
    public List<RealTimeData> clickData;
    public List<RealTimeData> conversionData;
    public List<RealTimeData> clickRateData;
    public List<RealTimeData> acpData;

    public Map<String, ConsumeDataWithRatio> reportData;

    /**
     * topFrameBitmap is the currently sized copy, or the source itself until the first resize.
     * topFrameSourceBitmap, the decoded drawable, is never recycled here, so every resize starts
     * from it.
     */
    public Bitmap topFrameBitmap;
    private Bitmap topFrameSourceBitmap;
    public float topFrameWidth;
    public float topFrameSpacing;
    public float topFrameTextLeftPadding;
    public float topFrameTextTopPadding;
    public float topFrameTextHeight;
    public float topFrameHeight;

    /**
     * 当前要画出的数据在0 消费  1 展现  2 点击  3 转换  4 点击率  5 ACP 之间.
     */
    public int dataType = 0;

    /**
     * 绘制顶部数据框
     *
     * @param canvas
     * @param x
     */
    public final void drawTopFrame(Canvas canvas, float x) {
        // isInPoint, from the superclass, returns the data at x; only its first entry is shown.
        List<RealTimeData> realDatas = isInPoint(x, dataList, points);

        if (realDatas == null || realDatas.size() < 1
                || points == null || points.size() < 1) {
            return;
        }
        String timeStr = formatTime(realDatas.get(0));
        String dataStr = formatValue(realDatas.get(0).getData());

        float tempTimeWidth = topTimePaint.measureText(timeStr);
        float tempDataWidth = topFrameTextPaint.measureText(dataStr);
        // The frame is sized to the wider of the two text lines.
        float textMaxWidth = (tempDataWidth > tempTimeWidth) ? tempDataWidth : tempTimeWidth;

        float startX = 0;
        float startY = 0;

        // topFrameBitmap is rescaled from the decoded resource only when the needed size changes,
        // and the previous copy is recycled. The result is textMaxWidth + 2 * padding wide and
        // topFrameHeight tall.
        int targetWidth = Math.round(textMaxWidth + 2 * topFrameTextLeftPadding);
        int targetHeight = Math.round(topFrameHeight);
        if (topFrameBitmap.getWidth() != targetWidth || topFrameBitmap.getHeight() != targetHeight) {
            Bitmap scaled = Bitmap.createScaledBitmap(topFrameSourceBitmap, targetWidth, targetHeight, false);
            // The old copy is recycled only when it is neither the source, needed for later
            // rescales, nor the bitmap now in use.
            if (topFrameBitmap != topFrameSourceBitmap && topFrameBitmap != scaled) {
                topFrameBitmap.recycle();
            }
            topFrameBitmap = scaled;
        }
        topFrameWidth = topFrameBitmap.getWidth();

        // Keeps the frame over the plotted x range. With a 100 px frame and the first point at 20,
        // a touch at 50 gives 50−50−20 < 0, so the frame starts at 16. With the last point at 300,
        // a touch at 280 gives a start of 204, so the right edge sits 4 px past that point.
        // Otherwise the frame is centered on x.
        if (x - topFrameWidth / 2 - this.points.get(0).get(0).x < 0) {
            startX = this.points.get(0).get(0).x - 4;
        } else if (x + topFrameWidth / 2 - this.points.get(0).get(this.points.get(0).size() - 1).x > 0) {
            startX = this.points.get(0).get(this.points.get(0).size() - 1).x - topFrameWidth + 4;
        } else {
            startX = x - topFrameWidth / 2;
        }

        canvas.drawBitmap(topFrameBitmap,
                startX,
                startY,
                topTimePaint);
        // The value goes on the first text row and the time on the second, each centered
        // horizontally; rows sit topFrameTextHeight apart below the top padding.
        canvas.drawText(dataStr,
                startX + (topFrameWidth - tempDataWidth) / 2,
                startY + topFrameTextTopPadding + topFrameTextHeight,
                topFrameTextPaint);
        canvas.drawText(timeStr,
                startX + (topFrameWidth - tempTimeWidth) / 2,
                startY + topFrameTextTopPadding + topFrameTextHeight * 2,
                topTimePaint);
    }

    /**
     * 格式化数据线上和top-frame上靠下的东西
     *
     * @param value 数值
     * @return
     */
    public final String formatValue(double value) {
        String prefix = "";
        String formatValue = "";
        // An unknown dataType leaves both parts empty and returns an empty string. Examples: type
        // 0 with 12.5 gives "消费: ¥12.50"; type 4 with 0.05 gives "点击率: 5.00%"; ACP gets two
        // decimals but no currency symbol.
        switch (dataType) {
            case 0:
                prefix = LABEL_CONSUME;
                formatValue = CURRENCY_SYMBOL + formatDecimal(value);
                break;
            case 1:
                prefix = LABEL_IMPRESSION;
                formatValue = formatInteger(value);
                break;
            case 2:
                prefix = LABEL_CLICK;
                formatValue = formatInteger(value);
                break;
            case 3:
                prefix = LABEL_CONVERSION;
                formatValue = formatInteger(value);
                break;
            case 4:
                prefix = LABEL_CLICK_RATE;
                formatValue = formatPercent(value);
                break;
            case 5:
                prefix = LABEL_ACP;
                formatValue = formatDecimal(value);
                break;
        }

        return prefix + formatValue;
    }

    public final String formatTime(RealTimeData realTimeData) {
        String showTime = "";
        // The first 10 characters are parsed as yyyy-MM-dd and rewritten in the Chinese pattern,
        // and a parse failure yields an empty string. A key longer than 12 characters is read as
        // "yyyy-MM-dd HH": everything from index 11 is appended with ":00". Keys of 11 or 12
        // characters show the date only.
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_PATTERN);
        if (realTimeData == null || realTimeData.getTime() == null) {
            return showTime;
        }
        String time = realTimeData.getTime();

        Date date;
        try {
            date = sdf.parse(time.substring(0, 10));
            SimpleDateFormat sdfMM = new SimpleDateFormat(DATE_PATTERN_CN);
            showTime = sdfMM.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        if (time.length() > 12) {
            showTime = showTime + " " + time.substring(11) + ":00";
        }

        return showTime;
    }

    /**
     * 按比例缩放图片，生成新图片时回收原图
     */
    public final Bitmap scaleBitmap(Bitmap bitmap, float scaleX, float scaleY) {
        // The input is recycled whenever a different bitmap comes back, so callers must drop their
        // reference to it and use only the result.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(scaleX, scaleY);
        Bitmap scaled = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }

    public FCReportTendencyChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FCReportTendencyChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FCReportTendencyChart(Context context) {
        super(context);
    }

    @Override
    public void initRes() {
        // Superclass setup runs first. A missing context or resources returns early and leaves
        // lineColors and both frame bitmaps null.
        super.initRes();
        if (context == null) {
            return;
        }
        Resources res = context.getResources();
        if (res == null) {
            return;
        }
        lineColors = new ArrayList<>();
        lineColors.add(getResources().getColor(R.color.color22));

        topFrameSourceBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.tendency_chart_top_frame);
        topFrameBitmap = topFrameSourceBitmap;
        topFrameTextLeftPadding = res.getDimension(R.dimen.tendency_chart_top_frame_text_left_padding);
        topFrameTextTopPadding = res.getDimension(R.dimen.tendency_chart_top_frame_text_top_padding);
        topFrameTextHeight = res.getDimension(R.dimen.tendency_chart_top_frame_text_height);
        topFrameHeight = res.getDimension(R.dimen.tendency_chart_top_frame_height);
    }

    @Override
    public String[] getYScales() {
        // Click rate gets its own axis. The max is split into four steps, and each step is passed
        // through getIntegerScale in units of 0.0001, i.e. hundredths of a percent, and also
        // stored in the inherited averageYScale. Tick i is printed as (i+1)·step in percent, so a
        // step of 0.01 labels 1.00%, 2.00%, 3.00% and 4.00%. yScaleStr serves only the null check
        // that returns the placeholder labels.
        if (dataType != 4) {
            return super.getYScales();
        } else {
            String[] yScales = {"1", "2", "3", "4"};
            double yScaleDoubleRaw = getMaxData() / 4;
            String yScaleStr = yScaleDoubleRaw > 1 ? Utils.getTwoDecimal(yScaleDoubleRaw) : String.valueOf(yScaleDoubleRaw);
            if (yScaleStr == null) {
                return yScales;
            }
            double yScale = averageYScale = getIntegerScale(yScaleDoubleRaw * 10000) / 10000d;

            for (int i = 0; i < 4; i++) {
                yScales[i] = formatPercent((i + 1) * yScale);
            }
            return yScales;
        }
    }

    /**
     * 格式化为整数
     * @param number
     * @return
     */
    public final String formatInteger(double number) {
        return INTEGER_FORMAT.format(number);
    }

    /**
     * 格式化为两位小数
     * @param number
     * @return
     */
    public final String formatDecimal(double number) {
        return TWO_DECIMAL_FORMAT.format(number);
    }

    /**
     * 将小数格式化为百分数，例如0.05 -> 5.00%
     * @param number
     * @return
     */
    public final String formatPercent(double number) {
        return formatDecimal(number * 100) + "%";
    }

    public void setDataAndDraw2(int currentNo, int dataType) {
        // dataType is stored before the lookup so formatValue and getYScales follow the new
        // series. A type with no series, or series not built yet, returns without drawing but
        // still keeps the new dataType.
        this.dataType = dataType;
        List<RealTimeData> realTimeDatas = null;
        switch (dataType) {
            case 0:
                realTimeDatas = consumeData;
                break;
            case 1:
                realTimeDatas = impressionData;
                break;
            case 2:
                realTimeDatas = clickData;
                break;
            case 3:
                realTimeDatas = conversionData;
                break;
            case 4:
                realTimeDatas = clickRateData;
                break;
            case 5:
                realTimeDatas = acpData;
                break;
        }

        if (realTimeDatas == null) {
            return;
        }
        List<List<RealTimeData>> dataLists = new ArrayList<>();
        dataLists.add(realTimeDatas);

        super.setDataAndDraw(currentNo, dataLists, lineColors, false);
    }

    /**
     * Each entry yields one point with the same time key in all six lists, taking
     * getValueByConsumeType 0–5 in dataType order; entries with a null key or value are skipped.
     * The lists are rebuilt on every call and then sorted by RealTimeData's own ordering, since a
     * Map's iteration order is not fixed.
     */
    public final void buildChartData() {
        if (reportData == null || reportData.isEmpty()) {
            return;
        }

        consumeData = new ArrayList<>();
        impressionData = new ArrayList<>();
        clickData = new ArrayList<>();
        conversionData = new ArrayList<>();
        clickRateData = new ArrayList<>();
        acpData = new ArrayList<>();

        for (Map.Entry<String, ConsumeDataWithRatio> entry : reportData.entrySet()) {
            if (entry == null || entry.getKey() == null || entry.getValue() == null) {
                continue;
            }
            RealTimeData realTimeData;

            realTimeData = new RealTimeData();
            realTimeData.setTime(entry.getKey());
            realTimeData.setData(entry.getValue().getValueByConsumeType(0));
            consumeData.add(realTimeData);

            realTimeData = new RealTimeData();
            realTimeData.setTime(entry.getKey());
            realTimeData.setData(entry.getValue().getValueByConsumeType(1));
            impressionData.add(realTimeData);

            realTimeData = new RealTimeData();
            realTimeData.setTime(entry.getKey());
            realTimeData.setData(entry.getValue().getValueByConsumeType(2));
            clickData.add(realTimeData);

            realTimeData = new RealTimeData();
            realTimeData.setTime(entry.getKey());
            realTimeData.setData(entry.getValue().getValueByConsumeType(3));
            conversionData.add(realTimeData);

            realTimeData = new RealTimeData();
            realTimeData.setTime(entry.getKey());
            realTimeData.setData(entry.getValue().getValueByConsumeType(4));
            clickRateData.add(realTimeData);

            realTimeData = new RealTimeData();
            realTimeData.setTime(entry.getKey());
            realTimeData.setData(entry.getValue().getValueByConsumeType(5));
            acpData.add(realTimeData);
        }


        Collections.sort(consumeData);
        Collections.sort(impressionData);
        Collections.sort(clickData);
        Collections.sort(conversionData);
        Collections.sort(clickRateData);
        Collections.sort(acpData);
    }

    public void setReportData(Map<String, ConsumeDataWithRatio> data) {
        // Null or empty input is ignored, keeping the previous report and series.
        if (data == null || data.isEmpty()) {
            return;
        }
        reportData = data;
        buildChartData();
    }

    /**
     * 手指在 图表内 手指按下抬起或者移动
     *
     * @param canvas
     */
    @Override
    public void singlePointTouch(Canvas canvas) {
        // The touch x is clamped to the first and last point of the first series and written back
        // to moveXOfFirst. onPointMove draws the indicator before drawTopFrame paints the frame on
        // top of it.
        if (points == null || points.isEmpty()) {
            return ;
        }
        if (moveXOfFirst < points.get(0).get(0).x) {
            moveXOfFirst = points.get(0).get(0).x;
        }
        if (moveXOfFirst > points.get(0).get(points.get(0).size() - 1).x) {
            moveXOfFirst = points.get(0).get(points.get(0).size() - 1).x;
        }

        onPointMove(canvas, yellowLinePaint, moveXOfFirst, isDown);

        drawTopFrame(canvas, moveXOfFirst);
    }
}

/*
 * Inflates the shared report layout and keeps the last chart inputs, so a tap on a strip column
 * can redraw the chart for that column's metric. updateChart turns the date-keyed map into
 * time-sorted points and maps rangeType to one of three period types. It then draws with the
 * stored DataTypeInfo and a label looked up from the strip's current data. setConsumeViewData
 * fills the strip at once, while setDataTypeInfo reaches the chart only on the next draw.
 */
package com.baidu.apprank.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.baidu.commonlib.R;
import com.baidu.commonlib.datacenter.bean.CompareDataWithRatio;
import com.baidu.commonlib.datacenter.bean.DataTypeInfo;
import com.baidu.commonlib.datacenter.bean.HorizontalViewBean;
import com.baidu.commonlib.datacenter.bean.RealTimeData;
import com.baidu.commonlib.datacenter.widget.ChartReportHorizontalView;
import com.baidu.commonlib.datacenter.widget.TendencyChartV2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Header of the show-rank list: the metric strip (sum and ratio per column) above a tendency
 * chart of the selected metric. The view form of ChartReportFragment, on the same layout.
 */
public class ChartReportView extends LinearLayout {
    private ChartReportHorizontalView horizontalView;
    private TendencyChartV2 tendencyChart;
    /**
     * Applied to the chart only at the next updateChart, including a redraw from a strip tap.
     */
    private DataTypeInfo dataTypeInfo;
    /**
     * rangeType, detailMap and markYesterday hold the last updateChart arguments, so a strip tap
     * can redraw with only the metric changed.
     */
    private int rangeType;
    private Map<String, CompareDataWithRatio> detailMap;
    private boolean markYesterday;

    public ChartReportView(Context context) {
        this(context, null);
    }

    public ChartReportView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.fragment_chart_report, this, true);
        horizontalView = (ChartReportHorizontalView) findViewById(R.id.feed_h);
        tendencyChart = (TendencyChartV2) findViewById(R.id.tendency_chart);
        horizontalView.setListener(new ChartReportHorizontalView.Listener() {
            @Override
            public void onClick(HorizontalViewBean.VerticalItem item) {
                // Before any updateChart the stored map is null, so a tap draws an empty chart
                // with period type 0.
                updateChart(rangeType, detailMap, item.id, markYesterday);
            }
        });
    }

    public void setDataTypeInfo(DataTypeInfo dataTypeInfo) {
        this.dataTypeInfo = dataTypeInfo;
    }

    public void setConsumeViewData(HorizontalViewBean data) {
        // A null bean leaves the strip as it was.
        if (data != null) {
            horizontalView.setData(data, 0);
        }
    }

    /**
     * Draws dataType from the date-keyed map; the period follows rangeType as in
     * ChartReportFragment (1-2 hours, 3-4 days, 5-6 month).
     */
    public void updateChart(int rangeType, Map<String, CompareDataWithRatio> detailMap, String dataType,
                            boolean markYesterday) {
        this.rangeType = rangeType;
        this.detailMap = detailMap;
        this.markYesterday = markYesterday;
        List<RealTimeData> points = new ArrayList<>();
        if (detailMap != null) {
            for (Map.Entry<String, CompareDataWithRatio> entry : detailMap.entrySet()) {
                // Entries with a null date or a null value are dropped rather than drawn.
                if (entry.getKey() != null && entry.getValue() != null) {
                    RealTimeData point = new RealTimeData();
                    point.setTime(entry.getKey());
                    point.setData(entry.getValue().getValueByType(dataType));
                    points.add(point);
                }
            }
        }
        // The map's iteration order isn't relied on: points are sorted by their time string. This
        // is plain string order, so keys must share one fixed-width format for it to match time
        // order.
        Collections.sort(points, new Comparator<RealTimeData>() {
            @Override
            public int compare(RealTimeData a, RealTimeData b) {
                return a.getTime().compareTo(b.getTime());
            }
        });
        // 1 or 2 give 0, 3 or 4 give 1, anything above 4 gives 2, and 0 or a negative value also
        // gives 0; for example, rangeType 3 draws with period type 1.
        int periodType = rangeType <= 2 ? 0 : rangeType <= 4 ? 1 : 2;
        tendencyChart.setDataTypeInfo(dataTypeInfo);
        tendencyChart.setDataAndDraw(periodType, points, dataType, getDataTypeName(dataType), markYesterday);
    }

    /**
     * The chart label is the last row of the strip item whose id matches dataType; with no strip
     * data or no match, the raw dataType is used.
     */
    private String getDataTypeName(String dataType) {
        HorizontalViewBean bean = horizontalView.getData();
        if (bean != null && bean.items != null) {
            for (HorizontalViewBean.VerticalItem item : bean.items) {
                if (item != null && TextUtils.equals(item.id, dataType) && item.rows.size() > 0) {
                    return item.rows.get(item.rows.size() - 1).data;
                }
            }
        }
        return dataType;
    }
}

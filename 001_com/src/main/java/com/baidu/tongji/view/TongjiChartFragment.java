/*
 * Draws a tendency chart from a map of date keys to IndicatorData for a chosen range type and
 * metric type, and passes chart touches on to registered listeners. setDataAndRefreshTendencyChart
 * stores the map and range, converts the entries into sorted RealTimeData points and draws them.
 * changeConsumeType redraws the stored map for another metric using the stored range. When there
 * is no map data, placeholder points with value -1 are built to match the range. Touches also
 * toggle a gray overlay.
 */
package com.baidu.tongji.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.baidu.commonlib.datacenter.bean.RealTimeData;
import com.baidu.commonlib.datacenter.widget.TendencyChart;
import com.baidu.onesitelib.R;
import com.baidu.tongji.bean.IndicatorData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class TongjiChartFragment extends Fragment implements TendencyChart.OnTendencyChartTouchedListener {
    private TendencyChart tendencyChart;
    private RelativeLayout grayLayout;

    /**
     * A HashSet, so adding the same listener twice registers it once; it is emptied in onDestroy.
     */
    private HashSet<OnTendencyChartClickedListener> listenerSet = new HashSet<OnTendencyChartClickedListener>();

    /**
     * Range type as handled by drawChart, 0 to 3; any other value draws nothing. It defaults to 0
     * until data is set.
     */
    private int currentRangeType;
    /**
     * Last map passed in; changeConsumeType rebuilds the chart from it for a different metric.
     */
    private Map<String, IndicatorData> map;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.data_center_tendency_chart_fragment, container, false);
        initView(view);
        return view;
    }

    private void initView(View rootView) {
        tendencyChart = (TendencyChart) rootView.findViewById(R.id.tendency_chart);
        tendencyChart.setOnTouchedListener(this);
        grayLayout = (RelativeLayout) rootView.findViewById(R.id.gray_layout);
    }

    public void addListener(OnTendencyChartClickedListener listener) {
        listenerSet.add(listener);
    }

    public void removeListener(OnTendencyChartClickedListener listener) {
        listenerSet.remove(listener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        listenerSet.clear();
    }

    /**
     * Before any data has been set, map is null and currentRangeType is 0, so this draws the 24
     * one-day placeholders.
     */
    public void changeConsumeType(int type) {
        List<RealTimeData> dataList = transferMapToList(map, type);
        if (dataList != null) {
            // Sorting uses RealTimeData's own ordering.
            Collections.sort(dataList);
        }
        drawChart(currentRangeType, dataList, type);
    }

    /**
     * Returns null for a null or empty map, which makes drawChart fall back to placeholders.
     * Entries with a null key or value are skipped, so if all are skipped an empty list is drawn
     * instead of placeholders.
     */
    private List<RealTimeData> transferMapToList(Map<String, IndicatorData> map, int type) {
        List<RealTimeData> list = null;
        if (map != null && !map.isEmpty()) {
            list = new ArrayList<>();
            for (Map.Entry<String, IndicatorData> entry : map.entrySet()) {
                if (entry != null && entry.getKey() != null && entry.getValue() != null) {
                    RealTimeData data = new RealTimeData();
                    data.setTime(entry.getKey());
                    data.setData(entry.getValue().getValueByConsumeType(type));
                    list.add(data);
                }
            }
        }
        return list;
    }

    /**
     * Maps the range type to the chart's arguments: 0 gives (0, no flag), 1 gives (0, flag set), 2
     * gives 1 and 3 gives 3; the metric type is passed through as index.
     */
    private void drawChart(int timeInterval, List<RealTimeData> dataList, int index) {
        dataList = initDataListWhenNull(dataList, timeInterval);
        switch (timeInterval) {
            case 0:
                tendencyChart.setDataAndDraw(0, dataList, index, false);
                break;
            case 1:
                tendencyChart.setDataAndDraw(0, dataList, index, true);
                break;
            case 2:
                tendencyChart.setDataAndDraw(1, dataList, index, false);
                break;
            case 3:
                tendencyChart.setDataAndDraw(3, dataList, index, false);
                break;
            default:
                break;
        }
    }

    public void setDataAndRefreshTendencyChart(int timeInterval, Map<String, IndicatorData> map, int type) {
        this.map = map;
        this.currentRangeType = timeInterval;
        List<RealTimeData> dataList = transferMapToList(map, type);
        if (dataList != null) {
            Collections.sort(dataList);
        }
        drawChart(timeInterval, dataList, type);
    }

    /**
     * Fallback points per range: 0 gives 24 points with no time, 1 and 2 give the seven days
     * before today, 3 gives one point for day 1 of the previous month; other ranges return null.
     */
    private List<RealTimeData> initDataListWhenNull(List<RealTimeData> dataList, int timeInterval) {
        if (dataList != null) {
            return dataList;
        }
        switch (timeInterval) {
            case 0:
                dataList = getDataListOneDay();
                break;
            case 1:
                dataList = getDataListLastSevenDays();
                break;
            case 2:
                dataList = getDataListLastSevenDays();
                break;
            case 3:
                dataList = getDataListLastMonth();
                break;
            default:
                break;
        }
        return dataList;
    }

    private List<RealTimeData> getDataListLastSevenDays() {
        List<RealTimeData> list = new ArrayList<>();
        String timeString = null;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        long today = (new Date()).getTime();
        for (int i = 0; i < 7; i++) {
            // With i from 0 to 6, this spans from seven days before now up to yesterday, so today
            // is never included.
            long dayToAdd = today - 24 * 60 * 60 * 1000L * (7 - i);
            timeString = format.format(new Date(dayToAdd));
            RealTimeData data = new RealTimeData();
            data.setData(-1.0);
            data.setTime(timeString);
            list.add(data);
        }
        return list;
    }

    /**
     * Hourly placeholders carry only the -1 value and no time string.
     */
    private List<RealTimeData> getDataListOneDay() {
        List<RealTimeData> list = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            RealTimeData data = new RealTimeData();
            data.setData(-1.0);
            list.add(data);
        }
        return list;
    }

    private List<RealTimeData> getDataListLastWeek() {
        List<RealTimeData> list = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        // Moving back one week and then setting DAY_OF_WEEK to Monday, with Monday as the first
        // day of the week, lands on the previous week's Monday.
        calendar.add(Calendar.WEEK_OF_YEAR, -1);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        long dateMonday = calendar.getTime().getTime();
        for (int i = 0; i < 7; i++) {
            RealTimeData data = new RealTimeData();
            String timeString = format.format(new Date(dateMonday + 24 * 60 * 60 * 1000L * i));
            data.setTime(timeString);
            data.setData(-1.0);
            list.add(data);
        }
        return list;
    }

    private List<RealTimeData> getDataListThisMonth() {
        List<RealTimeData> list = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        // Adding zero months leaves the date as it is, so this yields day 1 of the current month
        // as a single point.
        cal.add(Calendar.MONTH, 0);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        RealTimeData data = new RealTimeData();
        String dateString = format.format(cal.getTime());
        data.setData(-1.0);
        data.setTime(dateString);
        list.add(data);
        return list;
    }

    private List<RealTimeData> getDataListLastMonth() {
        List<RealTimeData> list = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        // Moving back one month before setting day 1 gives the first day of the previous month;
        // the result is one point, not a point for every day.
        cal.add(Calendar.MONTH, -1);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        RealTimeData data = new RealTimeData();
        String dateString = format.format(cal.getTime());
        data.setData(-1.0);
        data.setTime(dateString);
        list.add(data);
        return list;
    }

    @Override
    public void onTendencyChartTouched(RealTimeData data, boolean touched) {
        for (OnTendencyChartClickedListener listener : listenerSet) {
            listener.onTendencyChartClicked(data, touched);
        }
        if (grayLayout != null) {
            if (touched) {
                grayLayout.setVisibility(View.GONE);
            } else {
                grayLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    public interface OnTendencyChartClickedListener {
        void onTendencyChartClicked(RealTimeData data, boolean touched);
    }
}

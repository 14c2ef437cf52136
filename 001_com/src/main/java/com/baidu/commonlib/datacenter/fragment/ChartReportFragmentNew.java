/*
 * Draws a trend line chart of data-center figures, with a horizontal row of selectable data types
 * above it. Callers push time-keyed maps, one per series, through
 * setDataAndRefreshMultipleTendencyChart. The fragment keeps those maps, the range type and the
 * touch hints, so a tap on the horizontal view can rebuild the series for another data type
 * through changeConsumeType without new input. Each map becomes a list of RealTimeData sorted by
 * time string. When no maps are given, a placeholder series of -1 values is used instead. The
 * series go to MultipleTendencyChart with one color per series and a chart mode taken from the
 * range type.
 */
package com.baidu.commonlib.datacenter.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.commonlib.R;
import com.baidu.commonlib.base.BaseCommonFragment;
import com.baidu.commonlib.datacenter.bean.CompareDataWithRatio;
import com.baidu.commonlib.datacenter.bean.DataTypeInfo;
import com.baidu.commonlib.datacenter.bean.HorizontalViewBean;
import com.baidu.commonlib.datacenter.bean.RealTimeData;
import com.baidu.commonlib.datacenter.widget.ChartReportHorizontalView;
import com.baidu.commonlib.datacenter.widget.MultipleTendencyChart;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.util.EmptyUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 数据中心趋势折线图
 */
public class ChartReportFragmentNew extends BaseCommonFragment {

    /**
     * Row of selectable data-type items. Bound in onInflateLayoutFinish; setListener, getData and
     * setSelect are called on it without null checks, so it must be bound before initData or
     * setSelectedItem runs.
     */
    public ChartReportHorizontalView chartReportHorizontalView;
    /**
     * Chart that draws the series. The public entry points that reach it check for null and do
     * nothing until it is bound.
     */
    private MultipleTendencyChart tendencyChart;

    /**
     * The four hint labels fill two legend rows: the first two are in lineInfoLayout, the last two
     * in lineInfoLayoutSeconed.
     */
    private TextView firstHintView;
    private TextView secondHintView;
    private TextView thirdHintView;
    private TextView fourthHintView;
    private View lineInfoLayout;
    private View lineInfoLayoutSeconed;
    /**
     * Shadow image, shown only when the horizontal view holds more than three items.
     */
    private ImageView reportShadow;

    /**
     * Data type last drawn by changeConsumeType; returned by getCurrentDataType.
     */
    private String currentDataType;
    /**
     * Legend details handed to the chart at every redraw, not at the moment they are set.
     */
    private DataTypeInfo dataTypeInfo;

    /**
     * Maps from the last setDataAndRefreshMultipleTendencyChart call, one per series, keyed by
     * time string. They are reused when the data type changes.
     */
    private List<Map<String, CompareDataWithRatio>> map;
    /**
     * Range type from the last push (1–6, see initDataListWhenNull), reused by changeConsumeType.
     */
    private int currentRangeType;

    /**
     * Orders points by plain string comparison of their time, so times must share one zero-padded
     * format for the order to be chronological. A null point or null time compares as equal and
     * keeps its place.
     */
    public static class ListComparator implements Comparator<RealTimeData> {
        private ListComparator() {
        }

        @Override
        public int compare(RealTimeData o1, RealTimeData o2) {
            if (o1 == null || o2 == null) {
                return 0;
            }
            String text1 = o1.getTime();
            String text2 = o2.getTime();
            if (text1 == null || text2 == null) {
                return 0;
            }
            return text1.compareTo(text2);
        }
    }

    /**
     * One shared comparator instance, used to sort every series before drawing.
     */
    private ListComparator listComparator = new ListComparator();
    /**
     * Placeholder for "this month": a single point at day 1 of the current month with value -1.
     * Adding zero months leaves the calendar unchanged.
     */
    private List<RealTimeData> getDataListThisMonth() {
        Calendar calendar = Calendar.getInstance();
        List<RealTimeData> list = new ArrayList<RealTimeData>();
        calendar.add(Calendar.MONTH, 0);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        RealTimeData realTimeData = new RealTimeData();
        String today = Utils.DATA_FORMAT_YYYYMMDD.format(calendar.getTime());
        realTimeData.setData(-1);
        realTimeData.setTime(today);
        list.add(realTimeData);
        return list;
    }

    /**
     * Placeholder for "last month": a single -1 point dated day 1 of the previous month. Setting
     * the day after moving back a month means 31 March becomes 1 February.
     */
    private List<RealTimeData> getDataListLastMonth() {
        Calendar calendar = Calendar.getInstance();
        List<RealTimeData> list = new ArrayList<RealTimeData>();
        calendar.add(Calendar.MONTH, -1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        RealTimeData realTimeData = new RealTimeData();
        String today = Utils.DATA_FORMAT_YYYYMMDD.format(calendar.getTime());
        realTimeData.setData(-1);
        realTimeData.setTime(today);
        list.add(realTimeData);
        return list;
    }

    /**
     * Placeholder for hourly ranges: 24 points of -1, one per hour, with no time set on any of
     * them.
     */
    private List<RealTimeData> getDataListOneDay() {
        List<RealTimeData> list = new ArrayList<RealTimeData>();
        for (int i = 0; i < 24; i++) {
            RealTimeData realTimeData = new RealTimeData();
            realTimeData.setData(-1);
            list.add(realTimeData);
        }
        return list;
    }

    /**
     * Placeholder for "last week": seven -1 points from Monday to Sunday of the previous week.
     */
    private List<RealTimeData> getDataListLastWeek() {
        List<RealTimeData> list = new ArrayList<RealTimeData>();
        Calendar calendar = Calendar.getInstance();
        // Weeks start on Monday here, so going back one week and then setting DAY_OF_WEEK to
        // Monday lands on last week's Monday, even when today is a Sunday.
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.add(Calendar.WEEK_OF_YEAR, -1);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        long firstDay = calendar.getTime().getTime();
        for (long i = 0; i < 7; i++) {
            RealTimeData realTimeData = new RealTimeData();
            // i is a long, so the offset is computed in long arithmetic. Day 6 is 518,400,000 ms
            // after the Monday.
            realTimeData.setTime(Utils.DATA_FORMAT_YYYYMMDD.format(new Date((firstDay + 24 * 3600 * 1000 * i))));
            realTimeData.setData(-1);
            list.add(realTimeData);
        }
        return list;
    }

    /**
     * Placeholder for "last seven days": the seven days before today, oldest first, each with
     * value -1; today itself is not included.
     */
    private List<RealTimeData> getDataListLastSevenDays() {
        List<RealTimeData> list = new ArrayList<RealTimeData>();
        long nowTime = new Date().getTime();
        for (int i = 0; i < 7; i++) {
            // For i = 0 the offset is 7 × 86,400,000 = 604,800,000 ms (seven days back), and for i
            // = 6 it is one day back. The largest product still fits in an int.
            String time = Utils.DATA_FORMAT_YYYYMMDD.format(new Date(nowTime - 24 * 3600 * 1000 * (7 - i)));
            RealTimeData data = new RealTimeData();
            data.setData(-1);
            data.setTime(time);
            list.add(data);
        }
        return list;
    }

    /**
     * Sets the tap listener so that choosing an item redraws the chart for that item's id. Passing
     * null to setConsumeViewData returns at once, so no items are loaded here.
     */
    private void initData() {
        setConsumeViewData(null);
        chartReportHorizontalView.setListener(new ChartReportHorizontalView.Listener() {
            @Override
            public void onClick(HorizontalViewBean.VerticalItem item) {
                changeConsumeType(item.id);
            }
        });
    }


    /**
     * Supplies placeholder data when the caller has none. Range types are 1 and 2 for hourly, 3
     * for the last seven days, 4 for last week, 5 for this month and 6 for last month.
     */
    private List<List<RealTimeData>> initDataListWhenNull(List<List<RealTimeData>>  dataLists, int rangeType){

        List<List<RealTimeData>>  list = new ArrayList<>();

        // With no data at all, the result is one placeholder series matching the range type.
        if (dataLists == null){
            List<RealTimeData> dataList = null;
            // 1、2：按小时；3：最近7天；4：上周；5：本月；6：上月
            switch (rangeType) {
                case 1:
                    dataList = getDataListOneDay();
                    break;
                case 2: {
                    dataList = getDataListOneDay();
                    break;
                }
                case 3: {
                    dataList = getDataListLastSevenDays();
                    break;
                }
                case 4: {
                    dataList = getDataListLastWeek();
                    break;
                }
                case 5: {
                    dataList = getDataListThisMonth();
                    break;
                }
                case 6:
                    dataList = getDataListLastMonth();
                    break;
            }
            list.add(dataList);
        } else {
            for (List<RealTimeData> aList : dataLists) {
                if (aList == null){
                    List<RealTimeData> dataList = null;
                    switch (rangeType) {
                        case 1:
                            dataList = getDataListOneDay();
                            break;
                        case 2: {
                            dataList = getDataListOneDay();
                            break;
                        }
                        case 3: {
                            dataList = getDataListLastSevenDays();
                            break;
                        }
                        case 4: {
                            dataList = getDataListLastWeek();
                            break;
                        }
                        case 5: {
                            dataList = getDataListThisMonth();
                            break;
                        }
                        case 6:
                            dataList = getDataListLastMonth();
                            break;
                        default:
                            dataList = new ArrayList<>();
                            break;
                    }
                    list.add(dataList);
                } else {
                    list.add(aList);
                }
            }
            return dataLists;

        }



        return list;
    }

    /**
     * Standard factory; the bundle is kept as the fragment arguments.
     */
    public static ChartReportFragmentNew newInstance(Bundle params) {
        ChartReportFragmentNew fragment = new ChartReportFragmentNew();
        fragment.setArguments(params);
        return fragment;
    }


    /**
     * Fills gaps with placeholders, then draws with the chart mode for the range type. Chart mode
     * 0 covers range types 1–2, mode 1 covers 3–4, and mode 2 covers 5–6.
     */
    private void setDataAndRefreshTendencyChart(int rangeType,
                                                List<List<RealTimeData>> data,
                                                String dataType,
                                                List<Integer> colorId,
                                                List<String> dataList) {

        // The display name is looked up before the null check on the chart, so
        // chartReportHorizontalView must already be bound.
        String typeName = getDataTypeName(dataType);
        if (tendencyChart == null) {
            return;
        }
        // The latest legend info from setDataTypeInfo is applied here, just before each draw.
        tendencyChart.setDataTypeInfo(dataTypeInfo);
        data = initDataListWhenNull(data, rangeType);
        // 折线图类型：0 按天，1 按七天，2 按月
        switch (rangeType) {
            case 1:
            case 2: {
                tendencyChart.setDataAndDraw(0,
                        data, dataType, typeName, colorId, dataList);
                break;
            }
            case 3:
            case 4: {
                tendencyChart.setDataAndDraw(1,
                        data, dataType, typeName, colorId, dataList);
                break;
            }
            case 5:
            case 6: {
                tendencyChart.setDataAndDraw(2,
                        data, dataType, typeName, colorId, dataList);
                break;
            }
            // An unknown range type returns without drawing and without changing the selected
            // item.
            default:
                return;
        }
        // Passing false keeps the horizontal selection in step without calling changeConsumeType
        // again, which would loop back into this method.
        setSelectedItem(dataType, false);
    }


    /**
     * Turns each map into one series of points. The map key becomes the time and
     * getValueByType(dataType) becomes the value. The result is null only when the input list is
     * null or empty.
     */
    private List<List<RealTimeData>> transferMapToList(List<Map<String, CompareDataWithRatio>> map, String dataType) {
        if (map == null || map.size() == 0) {
            return null;
        }

        List<List<RealTimeData>> list = new ArrayList<>();
        for (Map<String, CompareDataWithRatio> dataMap : map) {
            List<RealTimeData>  datas = null;
            // A null or empty map still gives an empty series, so series indexes and color indexes
            // stay lined up with the input maps.
            if (dataMap != null && !dataMap.isEmpty()) {
                datas = new ArrayList<>();
                for (Map.Entry<String, CompareDataWithRatio> entry : dataMap.entrySet()) {
                    // Entries with a null key or value are skipped instead of becoming points.
                    if (entry == null || entry.getKey() == null || entry.getValue() == null) {
                        continue;
                    }
                    RealTimeData data = new RealTimeData();
                    data.setTime(entry.getKey());
                    // Points come out in the map's own iteration order, which is why callers sort
                    // each series afterwards.
                    data.setData(entry.getValue().getValueByType(dataType));
                    datas.add(data);
                }

            }

            if (datas == null) {
                datas = new ArrayList<>();
            }
            list.add(datas);
        }

        return list;
    }


    /**
     * 切换折线图展示的数据类型
     */
    public void changeConsumeType(String dataType) {
        // Rebuilds the series from the stored maps for the new type. This relies on
        // setDataAndRefreshMultipleTendencyChart having stored the maps, range type and hints
        // first; before that, map is null and the placeholder branch runs.
        List<List<RealTimeData>> data = transferMapToList(map, dataType);
        if (data != null) {
            for (List<RealTimeData> list : data) {
                if (list == null) {
                    list = new ArrayList<>();
                } else {
                    // Sorting happens in place, so the lists inside data are the ones that get
                    // drawn in time order.
                    Collections.sort(list, listComparator);
                }
            }
            // Colors are chosen by series count. With 2 maps there are two colors; with 3 maps
            // there are none, because getLineColor only handles 1, 2 and 4.
            setDataAndRefreshTendencyChart(currentRangeType, data, dataType, getLineColor(data.size()), hintTouchList);
        } else {
            setDataAndRefreshTendencyChart(currentRangeType, null, dataType, new ArrayList<Integer>(), new ArrayList<String>());
        }

        // Stored only after the redraw, so getCurrentDataType reports the last requested type.
        currentDataType = dataType;
    }

    /**
     * Finds the item whose id equals dataType and uses the text of its last row as the chart
     * title. If nothing matches, or the matching item has no rows, the raw dataType is returned.
     */
    private String getDataTypeName(String dataType) {
        HorizontalViewBean viewBean = chartReportHorizontalView.getData();
        String name = dataType;
        if (viewBean != null && !EmptyUtils.isEmpty(viewBean.items)) {
            for (HorizontalViewBean.VerticalItem item : viewBean.items) {
                // String.valueOf on a null String gives "null", so a null type matches only an
                // item whose id is "null".
                if (item == null || !TextUtils.equals(item.id, String.valueOf(dataType))) {
                    continue;
                }
                if (item.rows.size() < 1) {
                    continue;
                }
                List<HorizontalViewBean.RowItem> rowItems = item.rows;
                name = rowItems.get(rowItems.size() - 1).data;
                break;
            }
        }
        return name;
    }

    @Override
    public int onLayoutResId() {
        return R.layout.fragment_chart_report_new;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onInit(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onInit(inflater, container, savedInstanceState);
        // initData calls setListener on chartReportHorizontalView, so this needs the views bound
        // in onInflateLayoutFinish first.
        initData();
    }

    @Override
    public void onInflateLayoutFinish(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        chartReportHorizontalView = (ChartReportHorizontalView) rootView.findViewById(R.id.feed_h);
        tendencyChart = (MultipleTendencyChart) rootView.findViewById(R.id.tendency_muiltie_chart);
        lineInfoLayout = rootView.findViewById(R.id.line_info_layout);
        firstHintView = (TextView) rootView.findViewById(R.id.first_hint);
        secondHintView = (TextView) rootView.findViewById(R.id.second_hint);
        lineInfoLayoutSeconed = rootView.findViewById(R.id.line_info_seconed_layout);
        thirdHintView = (TextView) rootView.findViewById(R.id.thrid_hint);
        fourthHintView = (TextView) rootView.findViewById(R.id.fourth_hint);
        reportShadow = (ImageView) rootView.findViewById(R.id.report_shadow);
    }

    public void setConsumeViewData(HorizontalViewBean viewBean) {
        if (viewBean == null) {
            return;
        }
        chartReportHorizontalView.setData(viewBean, 0);
        // With three or fewer items the shadow is made invisible but still keeps its space.
        reportShadow.setVisibility(chartReportHorizontalView.getItemCount() <= 3 ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Touch hints from the last push, passed again on each data-type change.
     */
    private List<String> hintTouchList;


    /**
     * Main entry point. It stores the range type, maps and hints for later type switches, draws
     * the chart, then sets the legend rows from dataList.
     */
    public void setDataAndRefreshMultipleTendencyChart(int rangeType, List<Map<String,
            CompareDataWithRatio>> map, String dataType,
                                                       List<String> dataList,
                                                       List<String> hintTouchList) {

        currentRangeType = rangeType;
        this.map = map;


        this.hintTouchList = hintTouchList;
        List<List<RealTimeData>> data = transferMapToList(map, dataType);
        if (data != null) {
            for (List<RealTimeData> list : data) {
                if (list == null) {
                    list = new ArrayList<>();
                } else {
                    Collections.sort(list, listComparator);
                }
            }
            setDataAndRefreshTendencyChart(rangeType, data, dataType, getLineColor(data.size()), hintTouchList);
        } else {
            setDataAndRefreshTendencyChart(rangeType, null, dataType, new ArrayList<Integer>(), new ArrayList<String>());
        }


        // The legend has two layouts: two labels show the first row only, four labels show both
        // rows. Any other count, including null, hides them.
        if (dataList == null) {
            lineInfoLayout.setVisibility(View.INVISIBLE);
            lineInfoLayoutSeconed.setVisibility(View.GONE);
            return;
        }
        if (dataList.size() == 2) {
            lineInfoLayout.setVisibility(View.VISIBLE);
            lineInfoLayoutSeconed.setVisibility(View.GONE);
            // Empty or null entries are shown as an empty label.
            firstHintView.setText(TextUtils.isEmpty(dataList.get(0)) ? "" : dataList.get(0));
            secondHintView.setText(TextUtils.isEmpty(dataList.get(1)) ? "" : dataList.get(1));
        } else if (dataList.size() == 4) {
            lineInfoLayout.setVisibility(View.VISIBLE);
            lineInfoLayoutSeconed.setVisibility(View.VISIBLE);
            firstHintView.setText(TextUtils.isEmpty(dataList.get(0)) ? "" : dataList.get(0));
            secondHintView.setText(TextUtils.isEmpty(dataList.get(1)) ? "" : dataList.get(1));
            thirdHintView.setText(TextUtils.isEmpty(dataList.get(2)) ? "" : dataList.get(2));
            fourthHintView.setText(TextUtils.isEmpty(dataList.get(3)) ? "" : dataList.get(3));
        } else {
            lineInfoLayout.setVisibility(View.INVISIBLE);
            lineInfoLayoutSeconed.setVisibility(View.GONE);
        }
    }

    /**
     * Returns one color per series for counts of 1, 2 or 4, always in the same order: blue first,
     * then light blue, orange and green. Any other count gives an empty list.
     */
    private List<Integer> getLineColor(int size) {
        List<Integer> colorId = new ArrayList<>();
        if (size == 1) {
            colorId.add(getResources().getColor(R.color.color_2A69FF));
        } else if (size == 2) {
            colorId.add(getResources().getColor(R.color.color_2A69FF));
            colorId.add(getResources().getColor(R.color.color_55c6f2));
        } else if (size == 4) {
            colorId.add(getResources().getColor(R.color.color_2A69FF));
            colorId.add(getResources().getColor(R.color.color_55c6f2));
            colorId.add(getResources().getColor(R.color.color_FE9532));
            colorId.add(getResources().getColor(R.color.color_00CC75));
        }
        return colorId;
    }

    /**
     * 设置是否显示设备
     */
    public void setIsShowDevice(boolean isShowDevice) {
        if (tendencyChart == null) {
            return;
        }
        tendencyChart.setIsShowDevice(isShowDevice);
    }

    /**
     * 设置选中的消耗数据
     *
     * @param selectedDataType 选中的数据类型
     * @param isChangeView     是否修改折线图内容
     */
    public void setSelectedItem(String selectedDataType, boolean isChangeView) {
        HorizontalViewBean viewBean = chartReportHorizontalView.getData();
        if (viewBean == null || EmptyUtils.isEmpty(viewBean.items)) {
            return;
        }

        // If no item id matches, position 0 is selected.
        int selectdPos = 0;
        for (HorizontalViewBean.VerticalItem item : viewBean.items) {
            if (item != null) {
                if (TextUtils.equals(item.id, String.valueOf(selectedDataType))) {
                    // indexOf finds the first item equal to the match. With equal duplicate items
                    // this can differ from the position reached in the loop.
                    selectdPos = viewBean.items.indexOf(item);
                    break;
                }
            }
        }
        chartReportHorizontalView.setSelect(selectdPos);
        // Pass true only from outside the redraw path. Redraws call this with false, and true
        // makes changeConsumeType redraw the chart.
        if (isChangeView) {
            changeConsumeType(selectedDataType);
        }
    }

    public String getCurrentDataType() {
        return currentDataType;
    }

    /**
     * 设置在折线图上更多的图例需要的一些数据
     *
     * @param dataTypeInfo
     */
    public void setDataTypeInfo(DataTypeInfo dataTypeInfo) {
        this.dataTypeInfo = dataTypeInfo;
    }
}

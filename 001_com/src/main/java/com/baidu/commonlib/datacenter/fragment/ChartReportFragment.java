/*
 * Pairs a horizontal strip of selectable data-type items with a trend chart. Callers push per-time
 * figure maps through the public refresh methods: one map in single mode, or a PC map and a mobile
 * map in device mode. The maps are stored, turned into time-sorted lists for the chosen data type,
 * replaced by placeholder lists when absent or empty, and drawn in a chart mode picked from the
 * range type. Tapping a strip item, or calling setSelectedItem with a callback, re-plots the
 * stored maps for another type. Each draw ends by moving the strip selection to the drawn type,
 * and tendencyType and currentRangeType persist so a type change reuses the last refresh's mode
 * and range.
 */
package com.baidu.commonlib.datacenter.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.commonlib.R;
import com.baidu.commonlib.base.BaseCommonFragment;
import com.baidu.commonlib.datacenter.bean.CompareDataWithRatio;
import com.baidu.commonlib.datacenter.bean.ConsumeDataWithRatio;
import com.baidu.commonlib.datacenter.bean.DataTypeInfo;
import com.baidu.commonlib.datacenter.bean.HorizontalViewBean;
import com.baidu.commonlib.datacenter.bean.RealTimeData;
import com.baidu.commonlib.datacenter.widget.ChartReportHorizontalView;
import com.baidu.commonlib.datacenter.widget.TendencyChartV2;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.util.EmptyUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChartReportFragment extends BaseCommonFragment {

    public ChartReportHorizontalView chartReportHorizontalView;
    private TendencyChartV2 tendencyChart;
    private View lineInfoLayout;
    /**
     * Single-mode figures keyed by time, kept so changeConsumeType can re-plot them for another
     * data type without the caller resending them.
     */
    private Map<String, CompareDataWithRatio> map;
    /**
     * Device-mode PC figures; mapMobile below holds the mobile side, and both are replaced
     * together by setDataAndRefreshTendencyChartInDevice.
     */
    private Map<String, CompareDataWithRatio> mapPC;
    private Map<String, CompareDataWithRatio> mapMobile;
    /**
     * Range code from the last refresh; the private draw method handles 1 to 7 and draws nothing
     * for other values.
     */
    private int currentRangeType;
    /**
     * Set only by changeConsumeType, so it stays null until a type change or a strip tap happens,
     * even after a refresh.
     */
    private String currentDataType;
    /**
     * Handed to the chart at the start of every draw, so a new value from setDataTypeInfo shows
     * only on the next draw.
     */
    private DataTypeInfo dataTypeInfo;
    private ImageView reportShadow;

    private ListComparator listComparator = new ListComparator();
    /**
     * Orders points by comparing their time strings lexicographically, so the keys must share one
     * fixed-width date format for this to be chronological.
     */
    public static class ListComparator implements Comparator<RealTimeData> {
        private ListComparator() {}

        @Override
        public int compare(RealTimeData data1, RealTimeData data2) {
            // If either point or either time is null, the pair counts as equal, which leaves its
            // relative order to the stable sort.
            if (data1 != null && data2 != null && data1.getTime() != null && data2.getTime() != null) {
                return data1.getTime().compareTo(data2.getTime());
            } else {
                return 0;
            }
        }
    }

    // 0单次，1分端
    private int tendencyType;

    /**
     * Builds one placeholder for the first day of the previous month, e.g. on 15 March it yields a
     * single point dated 1 February with data -1.0.
     */
    private List<RealTimeData> getDataListLastMonth() {
        List<RealTimeData> list = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        // Moving back a month before setting the day to 1 avoids landing on a day that the earlier
        // month lacks.
        calendar.add(Calendar.MONTH, -1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        RealTimeData realTimeData = new RealTimeData();

        String timeStr = Utils.DATA_FORMAT_YYYYMMDD.format(calendar.getTime());
        realTimeData.setData(-1.0);
        realTimeData.setTime(timeStr);
        list.add(realTimeData);
        return list;
    }

    /**
     * Builds seven daily placeholders from seven days ago up to yesterday: i = 0 gives now minus 7
     * days, and i = 6 gives now minus 1 day.
     */
    private List<RealTimeData> getDataListLastSevenDays() {
        List<RealTimeData> list = new ArrayList<>();
        long now = new Date().getTime();
        for (int i = 0; i < 7; i++) {
            // All the arithmetic is int before adding to the long; the largest term, 7 *
            // 86,400,000 = 604,800,000, stays inside int range.
            String dateStr = Utils.DATA_FORMAT_YYYYMMDD.format(new Date(now - 7 * 24 * 60 * 60 * 1000 + i * (24 * 60 * 60 * 1000)));
            RealTimeData realTimeData = new RealTimeData();
            realTimeData.setData(-1.0);
            realTimeData.setTime(dateStr);
            list.add(realTimeData);
        }
        return list;
    }

    /**
     * Builds seven placeholders for Monday to Sunday of the previous Monday-based week.
     */
    private List<RealTimeData> getDataListLastWeek() {
        List<RealTimeData> list = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        // Setting Monday as the week start first makes DAY_OF_WEEK = MONDAY pick the Monday of
        // that week, not of a Sunday-based week.
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.add(Calendar.WEEK_OF_YEAR, -1);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);

        long startTs = calendar.getTime().getTime();
        for (int i = 0; i < 7; i++) {
            RealTimeData realTimeData = new RealTimeData();
            // Offsets of i days from the Monday keep the current time of day, which the date-only
            // format then drops.
            realTimeData.setTime(Utils.DATA_FORMAT_YYYYMMDD.format(new Date(startTs + i * 24 * 60 * 60 * 1000)));
            realTimeData.setData(-1.0);
            list.add(realTimeData);
        }
        return list;
    }

    /**
     * Builds one placeholder for the first day of the current month.
     */
    private List<RealTimeData> getDataListThisMonth() {
        List<RealTimeData> list = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, 0);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        RealTimeData realTimeData = new RealTimeData();
        String timeStr = Utils.DATA_FORMAT_YYYYMMDD.format(calendar.getTime());
        realTimeData.setData(-1.0);
        realTimeData.setTime(timeStr);
        list.add(realTimeData);
        return list;
    }

    /**
     * Builds 24 placeholders with no time set, one per hour slot, for the one-day ranges 1 and 2.
     */
    private List<RealTimeData> getDataListOneDay() {
        List<RealTimeData> list = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            RealTimeData realTimeData = new RealTimeData();
            realTimeData.setData(-1.0);
            list.add(realTimeData);
        }
        return list;
    }

    /**
     * Looks up the strip item whose id equals the data type and returns the data of its last row
     * as the display name; if nothing matches, the raw type string is returned.
     */
    private String getDataTypeName(String dataType) {
        HorizontalViewBean horizontalViewBean = chartReportHorizontalView.getData();
        if (horizontalViewBean == null) {
            return dataType;
        }
        if (!EmptyUtils.isEmpty(horizontalViewBean.items)) {
            for (HorizontalViewBean.VerticalItem item : horizontalViewBean.items) {
                // Items with no rows are skipped, because get(size() - 1) would fail on an empty
                // list.
                if (item == null || !TextUtils.equals(item.id, String.valueOf(dataType)) || item.rows.size() < 1) {
                    continue;
                }
                return item.rows.get(item.rows.size() - 1).data;
            }
        }
        return dataType;
    }

    private void initData() {
        setConsumeViewData(null);
        // A strip tap re-plots the stored maps for the tapped item's id.
        chartReportHorizontalView.setListener(new ChartReportHorizontalView.Listener() {

            @Override
            public void onClick(HorizontalViewBean.VerticalItem item) {
                changeConsumeType(item.id);
            }

        });
    }

    /**
     * Only a null list is replaced; a non-null empty list passes through unchanged. Because
     * transferMapToList returns null for an empty map, an empty map still gets placeholders.
     */
    private List<RealTimeData> initDataListWhenNull(List<RealTimeData> dataList, int rangeType) {
        if (dataList != null) {
            return dataList;
        }
        // Range 7 and unknown codes have no placeholder builder, so the list stays null for them.
        switch (rangeType) {
            case 1:
                dataList = getDataListOneDay();
                break;
            case 2:
                dataList = getDataListOneDay();
                break;
            case 3:
                dataList = getDataListLastSevenDays();
                break;
            case 4:
                dataList = getDataListLastWeek();
                break;
            case 5:
                dataList = getDataListThisMonth();
                break;
            case 6:
                dataList = getDataListLastMonth();
                break;
            default:
                break;
        }
        return dataList;
    }

    /**
     * The bundle is attached with setArguments; nothing in this class reads it back.
     */
    public static ChartReportFragment newInstance(Bundle args) {
        ChartReportFragment fragment = new ChartReportFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns null, not an empty list, for a null or empty map. Entries with a null key or value
     * are dropped, and each kept entry becomes one point whose time is the key.
     */
    private List<RealTimeData> transferMapToList(Map<String, CompareDataWithRatio> map, String dataType) {
        List<RealTimeData> list = null;
        if (map != null && !map.isEmpty()) {
            list = new ArrayList<>();
            // Map iteration order is not chronological, so every caller sorts the result with
            // listComparator.
            for (Map.Entry<String, CompareDataWithRatio> entry : map.entrySet()) {
                if (entry != null && entry.getKey() != null && entry.getValue() != null) {
                    RealTimeData realTimeData = new RealTimeData();
                    realTimeData.setTime(entry.getKey());
                    realTimeData.setData(entry.getValue().getValueByType(dataType));
                    list.add(realTimeData);
                }
            }
        }
        return list;
    }

    /**
     * Rebuilds the lists from the stored maps for the new type and redraws with the range and mode
     * from the last refresh.
     */
    public void changeConsumeType(final String dataType) {
        if (tendencyType == 0) {
            List<RealTimeData> data = transferMapToList(map, dataType);
            if (data != null) {
                Collections.sort(data, listComparator);
            }
            setDataAndRefreshTendencyChart(currentRangeType, data, null, dataType);
        } else {
            List<RealTimeData> dataPc = transferMapToList(mapPC, dataType);
            if (dataPc != null) {
                Collections.sort(dataPc, listComparator);
            }
            List<RealTimeData> dataMobile = transferMapToList(mapMobile, dataType);
            if (dataMobile != null) {
                Collections.sort(dataMobile, listComparator);
            }
            setDataAndRefreshTendencyChart(currentRangeType, dataPc, dataMobile, dataType);
        }
        // Recorded after drawing, so getCurrentDataType reflects the last type actually plotted
        // through this path.
        currentDataType = dataType;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tendencyType = 0;
    }

    @Override
    public void onInflateLayoutFinish(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The strip and shadow views found here are used by setConsumeViewData, getDataTypeName
        // and setSelectedItem, so those calls need these lookups done first.
        chartReportHorizontalView = (ChartReportHorizontalView) rootView.findViewById(R.id.feed_h);
        tendencyChart = (TendencyChartV2) rootView.findViewById(R.id.tendency_chart);
        lineInfoLayout = rootView.findViewById(R.id.line_info_layout);
        reportShadow = (ImageView) rootView.findViewById(R.id.report_shadow);
    }

    @Override
    public void onInit(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onInit(inflater, container, savedInstanceState);
        initData();
    }

    /**
     * A null bean leaves the strip unchanged, which is why the call in initData has no effect.
     */
    public void setConsumeViewData(HorizontalViewBean data) {
        if (data == null) {
            return;
        }
        chartReportHorizontalView.setData(data, 0);
        // The shadow shows only for more than three items, e.g. 4 items make it VISIBLE and 3 make
        // it INVISIBLE.
        reportShadow.setVisibility(chartReportHorizontalView.getItemCount() > 3 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Switches to single mode and stores the map for later type changes before drawing.
     */
    public void setDataAndRefreshTendencyChart(int rangeType, Map<String, CompareDataWithRatio> map, String dataType) {
        tendencyType = 0;
        this.map = map;
        this.currentRangeType = rangeType;
        List<RealTimeData> dataList = transferMapToList(map, dataType);
        if (dataList != null) {
            Collections.sort(dataList, listComparator);
        }
        setDataAndRefreshTendencyChart(rangeType, dataList, null, dataType);
        // Single mode hides the line info layout, and device mode shows it again.
        lineInfoLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Switches to device mode, stores both maps and draws the PC list as the first series and the
     * mobile list as the second.
     */
    public void setDataAndRefreshTendencyChartInDevice(int rangeType, Map<String, CompareDataWithRatio> mapPc,
            Map<String, CompareDataWithRatio> mapMobile, String dataType) {
        tendencyType = 1;
        this.mapPC = mapPc;
        this.mapMobile = mapMobile;
        this.currentRangeType = rangeType;
        List<RealTimeData> dataList1 = transferMapToList(mapPc, dataType);
        if (dataList1 != null) {
            Collections.sort(dataList1, listComparator);
        }
        List<RealTimeData> dataList2 = transferMapToList(mapMobile, dataType);
        if (dataList2 != null) {
            Collections.sort(dataList2, listComparator);
        }
        setDataAndRefreshTendencyChart(rangeType, dataList1, dataList2, dataType);
        lineInfoLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The account report's form (PromotionManagerMainFragment, AccountPromotionActivity): the data
     * centre's per-time figures and a consume type, drawn as the maps keyed by that type's id.
     */
    public void setDataAndRefreshTendencyChart(int rangeType, Map<String, ConsumeDataWithRatio> map, int consumeType) {
        setDataAndRefreshTendencyChart(rangeType, toCompareData(map), String.valueOf(consumeType));
    }

    public void setDataAndRefreshTendencyChartInDevice(int rangeType, Map<String, ConsumeDataWithRatio> mapPc,
            Map<String, ConsumeDataWithRatio> mapMobile, int consumeType) {
        setDataAndRefreshTendencyChartInDevice(rangeType, toCompareData(mapPc), toCompareData(mapMobile),
                String.valueOf(consumeType));
    }

    /** Each time's figures under the ids of CompareDataWithRatio (cost 0 ... cpc 5); null stays null. */
    private static Map<String, CompareDataWithRatio> toCompareData(Map<String, ConsumeDataWithRatio> map) {
        if (map == null) {
            return null;
        }
        // Keys are carried over unchanged; entries with null values are left out.
        Map<String, CompareDataWithRatio> result = new HashMap<>();
        for (Map.Entry<String, ConsumeDataWithRatio> entry : map.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            Map<String, String> figures = new HashMap<>();
            // The six figures are stored as strings under the type numbers' string forms, the same
            // form the int overloads pass as dataType via String.valueOf(consumeType).
            for (int type = 0; type <= 5; type++) {
                figures.put(String.valueOf(type), String.valueOf(entry.getValue().getValueByType(type)));
            }
            result.put(entry.getKey(), new CompareDataWithRatio(figures));
        }
        return result;
    }

    /**
     * Moves the strip selection to the item whose id matches; with no match the index stays 0, so
     * the first item is selected.
     */
    public void setSelectedItem(String dataType, boolean isNeedCallBack) {
        HorizontalViewBean data = chartReportHorizontalView.getData();
        if (data == null) {
            return;
        }
        if (!EmptyUtils.isEmpty(data.items)) {
            int index = 0;
            for (HorizontalViewBean.VerticalItem item : data.items) {
                if (item != null && TextUtils.equals(item.id, String.valueOf(dataType))) {
                    index = data.items.indexOf(item);
                    break;
                }
            }
            chartReportHorizontalView.setSelect(index);
            // With the callback, changeConsumeType redraws, and that draw calls back here with
            // false, so the recursion stops after one level.
            if (isNeedCallBack) {
                changeConsumeType(dataType);
            }
        }
    }

    /**
     * Draws whichever lists match tendencyType; in device mode the first list is the PC series and
     * the second the mobile series.
     */
    private void setDataAndRefreshTendencyChart(int rangeType, List<RealTimeData> dataList1, List<RealTimeData> dataList2, String dataType) {
        String dataTypeName = getDataTypeName(dataType);
        // The chart view may be absent before the layout is inflated, in which case nothing is
        // drawn and the strip selection is not moved.
        if (tendencyChart == null) {
            return;
        }
        tendencyChart.setDataTypeInfo(dataTypeInfo);
        if (tendencyType == 0) {
            List<RealTimeData> dataList = initDataListWhenNull(dataList1, rangeType);
            // Range codes map to chart modes: 1 and 2 draw in mode 0, 3 and 4 in mode 1, 5 and 6
            // in mode 2. For example, range 4 with a null list draws the seven last-week
            // placeholders in mode 1.
            switch (rangeType) {
                case 1:
                    tendencyChart.setDataAndDraw(0, dataList, dataType, dataTypeName, false);
                    break;
                case 2:
                    tendencyChart.setDataAndDraw(0, dataList, dataType, dataTypeName, false);
                    break;
                case 3:
                case 4:
                    tendencyChart.setDataAndDraw(1, dataList, dataType, dataTypeName, false);
                    break;
                case 5:
                case 6:
                    tendencyChart.setDataAndDraw(2, dataList, dataType, dataTypeName, false);
                    break;
                // Range 7 uses mode 1 with an extra true flag, and only in single mode; with a
                // null list it reaches the chart as null, since no placeholders exist for it.
                case 7:
                    tendencyChart.setDataAndDraw(1, dataList, dataType, dataTypeName, false, true);
                    break;
                default:
                    break;
            }
        } else if (tendencyType == 1) {
            List<RealTimeData> dataList = initDataListWhenNull(dataList1, rangeType);
            List<RealTimeData> dataListMobile = initDataListWhenNull(dataList2, rangeType);

            // Device mode has no case for range 7, so that range draws nothing here, although the
            // selection below is still updated.
            switch (rangeType) {
                case 1:
                    tendencyChart.setDataAndDraw(0, dataList, dataListMobile, dataType, dataTypeName, false);
                    break;
                case 2:
                    tendencyChart.setDataAndDraw(0, dataList, dataListMobile, dataType, dataTypeName, false);
                    break;
                case 3:
                case 4:
                    tendencyChart.setDataAndDraw(1, dataList, dataListMobile, dataType, dataTypeName, false);
                    break;
                case 5:
                case 6:
                    tendencyChart.setDataAndDraw(2, dataList, dataListMobile, dataType, dataTypeName, false);
                    break;
                default:
                    break;
            }
        }
        // Every completed draw, including the first one from a refresh, syncs the strip highlight
        // to the drawn type without triggering another redraw.
        setSelectedItem(dataType, false);
    }

    public String getCurrentDataType() {
        return currentDataType;
    }

    @Override
    public int onLayoutResId() {
        return R.layout.fragment_chart_report;
    }

    /**
     * Only stored; it reaches the chart at the next draw.
     */
    public void setDataTypeInfo(DataTypeInfo dataTypeInfo) {
        this.dataTypeInfo = dataTypeInfo;
    }
}

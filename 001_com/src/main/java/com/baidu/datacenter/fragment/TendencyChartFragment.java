/*
 * Draws a trend chart for one chosen metric, from either a single time-keyed map or a PC map and a
 * mobile map together. Each map becomes a list of RealTimeData, with the time taken from the key
 * and the value picked by consume type. The list is sorted, replaced by placeholder entries valued
 * -1 when missing, and handed to TendencyChart with a draw mode chosen from the range type and
 * product code. tendencyType and the stored maps record which kind of data was set last, so
 * changeConsumeType can redraw another metric without new data. Chart touches are forwarded to
 * every registered listener, toggle the header views and may send a stat event.
 */
package com.baidu.datacenter.fragment;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.datacenter.bean.ConsumeDataWithRatio;
import com.baidu.commonlib.datacenter.bean.RealTimeData;
import com.baidu.datacenter.widget.TendencyChart;
import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.util.StatWrapper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 数据中心趋势图Fragment
 */
public class TendencyChartFragment extends Fragment implements TendencyChart.OnTendencyChartTouchedListener{

    /**
     * Receives the touched data point and whether the chart is currently touched, once for each
     * touch event TendencyChart reports.
     */
    public interface OnTendencyChartClickedListener {
        public void onTendencyChartClicked(RealTimeData currentTouchedData, boolean isClicked);
    }

    /**
     * 趋势图点击事件监听列表
     */
    private HashSet<OnTendencyChartClickedListener> listenerSet = new HashSet<OnTendencyChartClickedListener>();

    /**
     * 折线图
     */
    private TendencyChart tendencyChart;

    /**
     * map holds the data from the last single-line call, and mapPC and mapMobile hold the data
     * from the last device call. changeConsumeType reads whichever set tendencyType points to.
     */
    private Map<String, ConsumeDataWithRatio> map;

    private Map<String, ConsumeDataWithRatio> mapPC;

    private Map<String, ConsumeDataWithRatio> mapMobile;

    /**
     * 灰色UI下的布局，触摸趋势图时隐藏；白色UI下背景设为白色
     */
    private RelativeLayout grayLayout;

    /**
     * 日期
     */
    private TextView dateText;

    /**
     * 日期和数字间距
     */
    private View gapView;

    /**
     * 当前时间选择状态
     */
    private int currentRangeType;

    /**
     * 0:单线状态 1:多线状态
     */
    private int tendencyType;
    /**
     * 折线图的类型，灰色背景或者白色背景
     */
    private boolean usingGrayUI = true;
    // 当前选择属性：消费、展现、点击
    private int currentConsumeType;
    /**
     * Comes from "product_code" in the arguments (default 0) or from setProductCode. With code 3,
     * range type 1 uses draw mode 0 and 24 placeholder points; any other code uses mode 1 and the
     * last-seven-days placeholders. setProductCode does not redraw, so a new value takes effect on
     * the next draw.
     */
    private int productCode;
    /**
     * 关于统计的数据埋点
     */
    private String statId;
    /**
     * Indexed by currentConsumeType when a touch starts.
     */
    private String[] statLabel;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read here, before onCreateView, so usingGrayUI is already known when
        // initView runs; a missing "ui_type" keeps the gray UI.
        Bundle data = this.getArguments();
        if (data != null) {
            this.productCode = data.getInt("product_code");
            this.usingGrayUI = data.getBoolean("ui_type", true);

            statId = data.getString("mobile_stat_id");
            statLabel = data.getStringArray("mobile_stat_label_array");
        }

        // Single-line mode until a device call switches tendencyType to 1.
        tendencyType = 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.data_center_tendency_chart_fragment, container, false);

        initView(view);
        return view;
    }

    private void initView(View view) {
        tendencyChart = (TendencyChart) view.findViewById(R.id.tendency_chart);
        // The fragment itself receives chart touches and fans them out in onTendencyChartTouched.
        tendencyChart.setOnTouchedListener(this);

        grayLayout = (RelativeLayout) view.findViewById(R.id.gray_layout);
        dateText = (TextView) view.findViewById(R.id.chart_title);
        gapView = view.findViewById(R.id.chart_gap_view);

        // Gray UI hides the date title. White UI keeps the title and paints the gray layout white.
        if (usingGrayUI) {
            dateText.setVisibility(View.GONE);
        } else {
            grayLayout.setBackgroundColor(getResources().getColor(android.R.color.white));
        }
    }

    public void setOnTendencyChartClickedListener(OnTendencyChartClickedListener listener) {
        // The HashSet keeps one entry when the same listener is added twice, and removal matches
        // by equals. onDestroy drops every entry.
        listenerSet.add(listener);
    }

    public void cancelOnTendencyChartClickedListener(OnTendencyChartClickedListener listener) {
        listenerSet.remove(listener);
    }

    public void setProductCode(int productCode) {
        this.productCode = productCode;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        listenerSet.clear();
    }

    /**
     * 按PC和移动设备分别填充数据并刷新趋势图
     */
    public void setDataAndRefreshTendencyChartInDevice(int rangeType,
            Map<String, ConsumeDataWithRatio> mapPC, Map<String, ConsumeDataWithRatio> mapMobile,
            int consumeType) {
        // The PC list is passed in the first list slot and the mobile list in the second. Both are
        // sorted by RealTimeData's natural order before drawing.
        tendencyType = 1;
        this.mapPC = mapPC;
        this.mapMobile = mapMobile;
        currentRangeType = rangeType;
        this.currentConsumeType = consumeType;

        List<RealTimeData> listPC = transferMapToList(mapPC, consumeType);
        if (listPC != null) {
            Collections.sort(listPC);
        }

        List<RealTimeData> listMobile = transferMapToList(mapMobile, consumeType);
        if (listMobile != null) {
            Collections.sort(listMobile);
        }
        setDataAndRefreshTendencyChart(rangeType, listPC, listMobile, consumeType);
    }

    /**
     * 填充数据并刷新趋势图
     */
    public void setDataAndRefreshTendencyChart(int rangeType,
            Map<String, ConsumeDataWithRatio> mapAll, int consumeType) {
        tendencyType = 0;
        this.map = mapAll;
        currentRangeType = rangeType;
        this.currentConsumeType = consumeType;

        List<RealTimeData> list = transferMapToList(mapAll, consumeType);
        if (list != null) {
            Collections.sort(list);
        }
        setDataAndRefreshTendencyChart(rangeType, list, null, consumeType);
    }

    private void setDataAndRefreshTendencyChart(int rangeType, List<RealTimeData> list,
            List<RealTimeData> pcList, int consumeType) {
        // Before onCreateView there is no chart and nothing is drawn, although the public callers
        // have already stored the maps and types.
        if (tendencyChart != null) {
            if (tendencyType == 0) {
                list = initDataListWhenNull(list, rangeType);
                // Range 1 depends on the product code: code 3 draws mode 0 with flag false, and
                // other codes draw mode 1 with flag true. Ranges 2, 3–4 and 5–6 use modes 0, 1 and
                // 2 with flag false. Any other range draws nothing.
                switch (rangeType) {
                    case 1:
                        if (productCode == 3) {
                            tendencyChart.setDataAndDraw(0,
                                    list, consumeType, false);
                        } else {
                            tendencyChart.setDataAndDraw(1,
                                    list, consumeType, true);
                        }
                        break;
                    case 2:
                        tendencyChart.setDataAndDraw(0,
                                list, consumeType, false);
                        break;
                    case 3:
                    case 4:
                        tendencyChart.setDataAndDraw(1, list,
                                consumeType, false);
                        break;
                    case 5:
                    case 6:
                        tendencyChart.setDataAndDraw(2,
                                list, consumeType, false);
                        break;
                }
            } else if (tendencyType == 1) {
                // Each list gets its own placeholders, so a missing series is still drawn as -1
                // points next to a series that has data.
                list = initDataListWhenNull(list, rangeType);
                pcList = initDataListWhenNull(pcList, rangeType);
                switch (rangeType) {
                    case 1:
                        if (productCode == 3) {
                            tendencyChart.setDataAndDraw(0,
                                    list, pcList, consumeType, false);
                        } else {
                            tendencyChart.setDataAndDraw(1,
                                    list, pcList, consumeType, true);
                        }
                        break;
                    case 2:
                        tendencyChart.setDataAndDraw(0, list,
                                pcList, consumeType, false);
                        break;
                    case 3:
                    case 4:
                        tendencyChart.setDataAndDraw(1, list,
                                pcList, consumeType, false);
                        break;
                    case 5:
                    case 6:
                        tendencyChart.setDataAndDraw(2,
                                list, pcList, consumeType, false);
                        break;
                }
            }
        }
    }

    /**
     * 改变消费、展现、点击的数据
     * 
     * @param consumeType
     */
    public void changeConsumeType(int consumeType) {
        // Rebuilds the lists from the maps kept by the last set call, so a set call must come
        // first. With no stored map the list is null and the placeholders for currentRangeType are
        // drawn.
        if (tendencyType == 0) {
            List<RealTimeData> list = transferMapToList(map, consumeType);
            if (list != null) {
                Collections.sort(list);
            }
            setDataAndRefreshTendencyChart(currentRangeType, list, null, consumeType);
        } else {
            List<RealTimeData> listPC = transferMapToList(mapPC, consumeType);
            if (listPC != null) {
                Collections.sort(listPC);
            }
            List<RealTimeData> listMobile = transferMapToList(mapMobile, consumeType);
            if (listMobile != null) {
                Collections.sort(listMobile);
            }
            setDataAndRefreshTendencyChart(currentRangeType, listPC, listMobile, consumeType);
        }
        // Updated after the redraw. The stat event in onTendencyChartTouched then uses the new
        // type as its label index.
        this.currentConsumeType = consumeType;
    }

    /**
     * 将Map数据转换为List
     */
    private List<RealTimeData> transferMapToList(Map<String, ConsumeDataWithRatio> mapAll,
            int consumeType) {
        // A null or empty map returns null rather than an empty list, which is what makes
        // initDataListWhenNull substitute placeholders. Entries with a null key or value are
        // skipped, so a map holding only such entries yields an empty non-null list that is drawn
        // as it is.
        List<RealTimeData> list = null;
        if (mapAll != null && !mapAll.isEmpty()) {
            list = new ArrayList<RealTimeData>();
            Set<Map.Entry<String, ConsumeDataWithRatio>> entrySet = mapAll.entrySet();
            for (Map.Entry<String, ConsumeDataWithRatio> entry : entrySet) {
                if (entry != null && entry.getKey() != null && entry.getValue() != null) {
                    RealTimeData realTimeData = new RealTimeData();
                    realTimeData.setTime(entry.getKey());
                    realTimeData.setData(entry.getValue().getValueByConsumeType(consumeType));
                    list.add(realTimeData);
                }
            }
        }
        return list;
    }

    /**
     * 初始化表数据
     */
    private List<RealTimeData> initDataListWhenNull(List<RealTimeData> list, int rangeType) {
        // 数据为空且表是需要显示的情况下，执行这段代码，而其他情况下无需考虑这种状况是否为空
        if (list == null) {

            // Mirrors the range mapping used for drawing. Range 1 gives 24 points for product 3
            // and seven days otherwise; 2 gives 24 points, 3 the last seven days, 4 last week, 5
            // this month and 6 last month. Any other range leaves the list null.
            switch (rangeType) {
                case 1:
                    if (productCode == 3) {
                        list = getDataListOneDay();
                    } else {
                        list = getDataListLastSevenDays();
                    }
                    break;
                case 2:
                    list = getDataListOneDay();
                    break;
                case 3:
                    list = getDataListLastSevenDays();
                    break;
                case 4:
                    list = getDataListLastWeek();
                    break;
                case 5:
                    list = getDataListThisMonth();
                    break;
                case 6:
                    list = getDataListLastMonth();
                    break;
            }
        }
        return list;
    }

    /**
     * 初始化表数据,当昨天的数据为空的时候使用
     */
    private List<RealTimeData> getDataListOneDay() {
        // Twenty-four value-only points with data -1 and no time set.
        List<RealTimeData> list = new ArrayList<RealTimeData>();
        final double DEFAULT_DATA = -1;
        for (int i = 0; i < 24; i++) {
            RealTimeData realTimeData = new RealTimeData();
            realTimeData.setData(DEFAULT_DATA);
            list.add(realTimeData);
        }
        return list;
    }

    /**
     * 初始化表数据,当前7天的数据为空的时候使用
     */
    private List<RealTimeData> getDataListLastSevenDays() {
        List<RealTimeData> list = new ArrayList<RealTimeData>();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date nowDate = new Date();
        long nowTimeMillis = nowDate.getTime();
        // 一天的毫秒数
        long oneDayTimeMillis = 24 * 3600000;
        // 默认数据
        final double DEFAULT_DATA = -1;

        for (int i = 0; i < 7; i++) {
            // 24 * 3600000 = 86,400,000 fits in an int, and the multiplication by (7 - i) is done
            // in long. With i = 0 the point is seven days back and with i = 6 one day back, so the
            // points run in ascending order up to yesterday and exclude today.
            String timeString = sdf.format(new Date(nowTimeMillis - oneDayTimeMillis * (7 - i)));
            RealTimeData realTimeData = new RealTimeData();
            realTimeData.setData(DEFAULT_DATA);
            realTimeData.setTime(timeString);
            list.add(realTimeData);
        }
        return list;
    }

    /**
     * 初始化表数据,当上一周的数据为空的时候使用
     */
    private List<RealTimeData> getDataListLastWeek() {
        List<RealTimeData> list = new ArrayList<RealTimeData>();
        // 日期的格式化
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        // 上周周一的日期
        Calendar calendar = Calendar.getInstance();
        // With Monday as the first day, stepping back one week and then setting Monday lands on
        // the previous week's Monday at the current time of day. The loop then adds 0 to 6 whole
        // days, giving Monday through Sunday.
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.add(Calendar.WEEK_OF_YEAR, -1);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        Date lastMonDate = calendar.getTime();
        long lastMonMillis = lastMonDate.getTime();
        // 一天的毫秒数
        long oneDayTimeMillis = 24 * 3600000;
        for (int i = 0; i < 7; i++) {
            RealTimeData realTimeData = new RealTimeData();
            String timeString = sdf.format(new Date(lastMonMillis + oneDayTimeMillis * i));
            realTimeData.setTime(timeString);
            realTimeData.setData(-1);
            list.add(realTimeData);
        }

        return list;
    }

    /**
     * 初始化表数据,当本月的数据为空的时候使用
     */
    private List<RealTimeData> getDataListThisMonth() {
        List<RealTimeData> list = new ArrayList<RealTimeData>();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        // Adding zero months leaves the calendar in the current month, so the single point is the
        // first day of this month.
        calendar.add(Calendar.MONTH, 0);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        RealTimeData realTimeData = new RealTimeData();
        String timeString = sdf.format(calendar.getTime());
        realTimeData.setData(-1);
        realTimeData.setTime(timeString);
        list.add(realTimeData);
        return list;
    }

    /**
     * 初始化表数据,当上个月的数据为空的时候使用
     */
    private List<RealTimeData> getDataListLastMonth() {
        List<RealTimeData> list = new ArrayList<RealTimeData>();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        // Stepping back a month from a late day such as the 31st clamps to the last day of the
        // shorter month. Setting the day to 1 afterwards still lands on the first of last month.
        calendar.add(Calendar.MONTH, -1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        RealTimeData realTimeData = new RealTimeData();
        String timeString = sdf.format(calendar.getTime());
        realTimeData.setData(-1);
        realTimeData.setTime(timeString);
        list.add(realTimeData);
        return list;
    }

    @Override
    public void onTendencyChartTouched(RealTimeData currentTouchedData, boolean isTouched) {
        // HashSet iteration order is unspecified, so listeners are called in no fixed order.
        Iterator<OnTendencyChartClickedListener> iterator = listenerSet.iterator();
        while (iterator.hasNext()) {
            iterator.next().onTendencyChartClicked(currentTouchedData, isTouched);
        }
        
        // In gray UI the whole gray layout hides while the chart is touched and returns on
        // release. In white UI only the gap view and the date title hide.
        if(grayLayout!=null){
            if(usingGrayUI){
            if (isTouched) {
                grayLayout.setVisibility(View.GONE);
            } else {
                grayLayout.setVisibility(View.VISIBLE);
            }
            }else{
                if (isTouched) {
                    gapView.setVisibility(View.GONE);
                    dateText.setVisibility(View.GONE);
                } else {
                    gapView.setVisibility(View.VISIBLE);
                    dateText.setVisibility(View.VISIBLE);
                }
            }
        }
        
        // A stat event is sent only when a touch starts. The label index is currentConsumeType,
        // which is the type last passed when setting data or to changeConsumeType.
        if (isTouched && !TextUtils.isEmpty(statId) && null != statLabel
                && statLabel.length > currentConsumeType
                && !TextUtils.isEmpty(statLabel[currentConsumeType]) && null != getActivity()) {
            StatWrapper.onEvent(getActivity(), statId, statLabel[currentConsumeType]);
        }
    }
}

/*
 * Hosts a TendencyChart view and feeds it either one series or two series (a PC map and a mobile
 * map) of ConsumeDataWithRatio keyed by time string. The public setData methods store the maps,
 * range type and consume type, turn each map into a sorted RealTimeData list, put in placeholder
 * points valued -1.0 when a list is null, and pick a draw call by range type and product code.
 * changeConsumeType later redraws from the stored maps. Chart touches go to registered listeners,
 * toggle overlay views and, on release, may log a statistics event.
 */
package com.baidu.commonlib.datacenter.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.baidu.commonlib.R;
import com.baidu.commonlib.datacenter.bean.ConsumeDataWithRatio;
import com.baidu.commonlib.datacenter.bean.RealTimeData;
import com.baidu.commonlib.datacenter.commom.DataCenterConstants;
import com.baidu.commonlib.datacenter.widget.TendencyChart;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class TendencyChartFragment extends Fragment implements TendencyChart.OnTendencyChartTouchedListener {

    /**
     * Mode values held in tendencyType, one series from map or two series from mapPC and
     * mapMobile; the mode decides both which stored maps changeConsumeType reads and which
     * setDataAndDraw overload is called.
     */
    private static final int TENDENCY_TYPE_IN_ONE_LINE = 0;
    private static final int TENDENCY_TYPE_IN_TWO_LINES = 1;

    /**
     * Argument keys read in onCreate; the UI flag is read under the literal key "ui_type" instead.
     */
    private static final String EXTRA_KEY_MOBILE_STAT_ID = "mobile_stat_id";
    private static final String EXTRA_KEY_MOBILE_STAT_LABEL_ARRAY = "mobile_stat_label_array";
    private static final String EXTRA_KEY_PRODUCT_CODE = "product_code";

    /**
     * 当前消费类型，或者数据类型。
     */
    private int currentConsumeType;

    /**
     * 默认产品代码。
     */
    private int productCode;

    /**
     * 默认图表类型，单线还是双线。
     */
    private int tendencyType;

    /**
     * Stays true when there are no arguments or the flag is absent; decides in initView and on
     * touch whether grayLayout or the dateText and gapView pair is toggled.
     */
    private boolean usingGrayUI = true;

    private TendencyChart tendencyChart;

    private RelativeLayout grayLayout;

    private TextView dateText;

    private View gapView;

    /**
     * mobile统计id。
     */
    private String statId;

    /**
     * mobile统计时不同的消费类型的标识数组。
     */
    private String[] statLabel;

    /**
     * Registered click listeners; being a set, adding the same listener twice keeps one entry.
     * Cleared in onDestroy.
     */
    private HashSet<OnTendencyChartClickedListener> listenerSet = new HashSet<>();

    /**
     * Last single-series map, kept so changeConsumeType can rebuild the list for another consume
     * type.
     */
    private Map<String, ConsumeDataWithRatio> map;

    /**
     * Last PC and mobile maps for the two-series mode, reused the same way by changeConsumeType.
     */
    private Map<String, ConsumeDataWithRatio> mapPC;

    private Map<String, ConsumeDataWithRatio> mapMobile;

    /**
     * Range type from the last setData call; changeConsumeType reuses it to pick placeholders and
     * the draw call.
     */
    private int currentRangeType;

    /**
     * Builds one placeholder point valued -1.0, dated the first day of the previous month in
     * Utils.DATA_FORMAT_YYYYMMDD form.
     */
    private List<RealTimeData> getDataListLastMonth() {
        List<RealTimeData> result = new ArrayList<>();
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MONTH, -1);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        RealTimeData temp = new RealTimeData();
        String time = Utils.DATA_FORMAT_YYYYMMDD.format(cal.getTime());
        temp.setData(-1.0);
        temp.setTime(time);
        result.add(temp);

        return result;
    }

    /**
     * Builds seven placeholder points valued -1.0, one per day from seven days before now up to
     * yesterday, so today is not included: for i = 0 the offset is 7 days, for i = 6 it is 1 day.
     */
    private List<RealTimeData> getDataListLastSevenDays() {
        List<RealTimeData> result = new ArrayList<>();
        long timeStamp = new Date().getTime();
        for (int i = 0; i < 7; i++) {
            // 86400000L = one day in milliseconds
            String time = Utils.DATA_FORMAT_YYYYMMDD.format(new Date(timeStamp - 86400000L * (7 - i)));

            RealTimeData temp = new RealTimeData();
            temp.setData(-1.0);
            temp.setTime(time);

            result.add(temp);
        }

        return result;
    }

    /**
     * Builds seven placeholder points for Monday through Sunday of the previous week. Monday is
     * made the first day of the week before moving back a week and snapping to Monday, so on a
     * Sunday the result is the Monday 13 days earlier; with a Sunday-first week the snap would
     * land on the next day, inside the current week.
     */
    private List<RealTimeData> getDataListLastWeek() {
        List<RealTimeData> result = new ArrayList<>();
        Calendar cal = Calendar.getInstance();
        cal.setFirstDayOfWeek(Calendar.MONDAY);
        cal.add(Calendar.WEEK_OF_YEAR, -1);
        cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        long timeStamp = cal.getTime().getTime();
        for (int i = 0; i < 7; i++) {
            RealTimeData temp = new RealTimeData();
            temp.setTime(Utils.DATA_FORMAT_YYYYMMDD.format(new Date(timeStamp + 86400000L * i)));
            temp.setData(-1.0);
            result.add(temp);
        }

        return result;
    }

    /**
     * Builds 24 placeholder points valued -1.0 with no time string, used by the day-range cases of
     * initDataListWhenNull.
     */
    private List<RealTimeData> getDataListOneDay() {
        List<RealTimeData> result = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            RealTimeData temp = new RealTimeData();
            temp.setData(-1.0);
            result.add(temp);
        }

        return result;
    }

    /**
     * Builds one placeholder point dated the first day of the current month; adding zero months
     * leaves the calendar unchanged.
     */
    private List<RealTimeData> getDataListThisMonth() {
        List<RealTimeData> result = new ArrayList<>();
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MONTH, 0);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        RealTimeData temp = new RealTimeData();
        String time = Utils.DATA_FORMAT_YYYYMMDD.format(cal.getTime());
        temp.setData(-1.0);
        temp.setTime(time);
        result.add(temp);

        return result;
    }

    /**
     * Returns dataList unchanged when it is non-null, even if empty; only null is replaced by
     * placeholders chosen by rangeType. Range 1 depends on productCode: PRODUCT_CODE_MELVILIX or
     * PRODUCT_CODE_FEED gets the 24-point list, any other product the seven-day list. An unknown
     * rangeType with null input returns null.
     */
    private List<RealTimeData> initDataListWhenNull(List<RealTimeData> dataList, int rangeType) {
        List<RealTimeData> realTimeDataList = dataList;
        if (null == dataList) {
            switch (rangeType) {
                case 1:
                    if (productCode == DataCenterConstants.PRODUCT_CODE_MELVILIX || productCode == DataCenterConstants.PRODUCT_CODE_FEED) {
                        realTimeDataList = getDataListOneDay();
                    } else {
                        realTimeDataList = getDataListLastSevenDays();
                    }

                    break;
                case 2:
                    realTimeDataList = getDataListOneDay();
                    break;
                case 3:
                    realTimeDataList = getDataListLastSevenDays();
                    break;
                case 4:
                    realTimeDataList = getDataListLastWeek();
                    break;
                case 5:
                    realTimeDataList = getDataListThisMonth();
                    break;
                case 6:
                    realTimeDataList = getDataListLastMonth();
                    break;
                default:
                    break;
            }
        }

        return realTimeDataList;
    }

    /**
     * Binds the chart and overlay views and registers this fragment as the chart's touch listener.
     * It must run after onCreate has read usingGrayUI: gray mode hides the title text, otherwise
     * grayLayout gets a white background.
     */
    private void initView(View parentView) {
        tendencyChart = (TendencyChart) parentView.findViewById(R.id.tendency_chart);
        tendencyChart.setOnTouchedListener(this);
        grayLayout = (RelativeLayout) parentView.findViewById(R.id.gray_layout);
        dateText = (TextView) parentView.findViewById(R.id.chart_title);
        gapView = parentView.findViewById(R.id.chart_gap_view);

        if (usingGrayUI) {
            dateText.setVisibility(View.GONE);
        } else {
            grayLayout.setBackgroundColor(getResources().getColor(android.R.color.white));
        }
    }

    /**
     * Turns a time-keyed map into RealTimeData points whose time is the key and whose value is
     * picked from the ConsumeDataWithRatio by consumeType. A null or empty map returns null so
     * initDataListWhenNull can supply placeholders, while a map whose entries are all skipped
     * returns an empty list that is drawn as is. Order follows the map's iteration, so callers
     * sort the result.
     */
    private List<RealTimeData> transferMapToList(Map<String, ConsumeDataWithRatio> map, int consumeType) {
        List<RealTimeData> dataList = null;
        if (null == map || map.isEmpty()) {
            dataList = null;
        } else {
            dataList = new ArrayList<>();
            Iterator<Entry<String, ConsumeDataWithRatio>> iterator = map.entrySet().iterator();
            Entry<String, ConsumeDataWithRatio> entry;
            while (iterator.hasNext()) {
                entry = iterator.next();
                if (null == entry) {
                    continue;
                }

                String key = entry.getKey();
                ConsumeDataWithRatio value = entry.getValue();
                // Entries with a null key or value are dropped rather than drawn.
                if (null == key || null == value) {
                    continue;
                }

                RealTimeData temp = new RealTimeData();
                temp.setTime(key);
                temp.setData(value.getValueByConsumeType(consumeType));

                dataList.add(temp);
            }
        }

        return dataList;
    }

    /**
     * Redraws from the maps stored by the last setData call without changing the range type. Which
     * maps are read depends on tendencyType; if no data was set yet they are null and the chart
     * gets placeholders.
     */
    public void changeConsumeType(int type) {
        if (tendencyType == TENDENCY_TYPE_IN_ONE_LINE) {
            List<RealTimeData> dataList = transferMapToList(map, type);
            if (dataList != null) {
                Collections.sort(dataList);
            }
            setDataAndRefreshTendencyChart(currentRangeType, dataList, null, type);
        } else {
            List<RealTimeData> pcDataList = transferMapToList(mapPC, type);
            if (pcDataList != null) {
                Collections.sort(pcDataList);
            }
            List<RealTimeData> mobileDataList = transferMapToList(mapMobile, type);
            if (mobileDataList != null) {
                Collections.sort(mobileDataList);
            }

            setDataAndRefreshTendencyChart(currentRangeType, pcDataList, mobileDataList, type);
        }
        // Updated after drawing so the statistics label chosen on the next touch release matches
        // the new type.
        currentConsumeType = type;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional; without them productCode stays 0, statId and statLabel stay
        // null, and usingGrayUI keeps its true default.
        Bundle args = getArguments();
        if (args != null) {
            productCode = args.getInt(EXTRA_KEY_PRODUCT_CODE);
            usingGrayUI = args.getBoolean("ui_type", true);
            statId = args.getString(EXTRA_KEY_MOBILE_STAT_ID);
            statLabel = args.getStringArray(EXTRA_KEY_MOBILE_STAT_LABEL_ARRAY);
        }

        // Starts in single-series mode until setDataAndRefreshTendencyChartInDevice switches it.
        tendencyType = TENDENCY_TYPE_IN_ONE_LINE;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflated with attachToRoot false, since the framework attaches a fragment's view after
        // onCreateView returns.
        View parentView = inflater.inflate(R.layout.data_center_tendency_chart_fragment, container,
                false);
        initView(parentView);

        return parentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops all click listeners so none is called after the fragment is destroyed.
        listenerSet.clear();
    }

    @Override
    public void onTendencyChartTouched(RealTimeData rd, boolean isActionUp) {
        // Listeners are notified first, in the HashSet's unspecified order, before any view or
        // statistics handling.
        Iterator<OnTendencyChartClickedListener> iterator = listenerSet.iterator();
        while (iterator.hasNext()) {
            OnTendencyChartClickedListener listener = iterator.next();
            listener.onTendencyChartClicked(rd, isActionUp);
        }

        // grayLayout is null until onCreateView has run, and the check then skips all overlay
        // toggling. In gray mode grayLayout shows while touching and hides on release; otherwise
        // gapView and dateText are toggled together.
        if (null != grayLayout) {
            if (usingGrayUI) {
                if (isActionUp) {
                    grayLayout.setVisibility(View.GONE);
                } else {
                    grayLayout.setVisibility(View.VISIBLE);
                }
            } else {
                if (isActionUp) {
                    gapView.setVisibility(View.GONE);
                    dateText.setVisibility(View.GONE);
                } else {
                    gapView.setVisibility(View.VISIBLE);
                    dateText.setVisibility(View.VISIBLE);
                }
            }
        }
        // Logs only on release, and only when statId is set and statLabel has a non-empty entry at
        // index currentConsumeType; for example, with three labels and currentConsumeType 3 the
        // length check fails and nothing is logged.
        if (isActionUp && !TextUtils.isEmpty(statId) && statLabel != null && statLabel.length > currentConsumeType && !TextUtils.isEmpty(
                statLabel[currentConsumeType]) && getActivity() != null) {
            StatWrapper.onEvent(getActivity(), statId, statLabel[currentConsumeType]);
        }
    }

    /**
     * Single-series entry point: switches to one-line mode and stores map, range and consume type
     * before drawing, so changeConsumeType can redraw later even if the chart view did not exist
     * yet.
     */
    public void setDataAndRefreshTendencyChart(int rangType,
            Map<String, ConsumeDataWithRatio> map, int consumeType) {
        tendencyType = TENDENCY_TYPE_IN_ONE_LINE;
        this.map = map;
        currentRangeType = rangType;
        currentConsumeType = consumeType;
        List<RealTimeData> dataList = transferMapToList(map, consumeType);
        if (dataList != null) {
            Collections.sort(dataList);
        }
        setDataAndRefreshTendencyChart(rangType, dataList, null, consumeType);
    }

    /**
     * Two-series entry point: works like the single-series call but keeps separate PC and mobile
     * maps, each turned into a list and sorted on its own, then drawn together.
     */
    public void setDataAndRefreshTendencyChartInDevice(int rangType,
            Map<String, ConsumeDataWithRatio> mapPC,
            Map<String, ConsumeDataWithRatio> mapMobile, int consumeType) {
        tendencyType = TENDENCY_TYPE_IN_TWO_LINES;
        this.mapPC = mapPC;
        this.mapMobile = mapMobile;
        currentRangeType = rangType;
        currentConsumeType = consumeType;
        List<RealTimeData> dataListPC = transferMapToList(mapPC, consumeType);
        if (dataListPC != null) {
            Collections.sort(dataListPC);
        }
        List<RealTimeData> dataListMobile = transferMapToList(mapMobile, consumeType);
        if (dataListMobile != null) {
            Collections.sort(dataListMobile);
        }
        setDataAndRefreshTendencyChart(rangType, dataListPC, dataListMobile, consumeType);
    }

    /**
     * Draws nothing while the chart view is not created; the stored fields remain for a later
     * call. Example: rangType 3 with an empty map gives a null list, initDataListWhenNull fills
     * seven -1.0 points, and setDataAndDraw receives 1 and false. Range 1 passes true only for
     * products other than PRODUCT_CODE_MELVILIX and PRODUCT_CODE_FEED, and unknown range types
     * draw nothing.
     */
    private void setDataAndRefreshTendencyChart(int rangType, List<RealTimeData> dataList,
            List<RealTimeData> dataList2, int consumeType) {
        if (null == tendencyChart) {
            return;
        }

        // first argument of setDataAndDraw selects the chart's title style
        if (tendencyType == TENDENCY_TYPE_IN_ONE_LINE) {
            List<RealTimeData> realTimeDataList = initDataListWhenNull(dataList, rangType);
            switch (rangType) {
                case 1:
                    if (productCode == DataCenterConstants.PRODUCT_CODE_MELVILIX || productCode == DataCenterConstants.PRODUCT_CODE_FEED) {
                        tendencyChart.setDataAndDraw(
                                0,
                                realTimeDataList,
                                consumeType,
                                false);
                    } else {
                        tendencyChart.setDataAndDraw(
                                1,
                                realTimeDataList,
                                consumeType,
                                true);
                    }
                    break;
                case 2:
                    tendencyChart.setDataAndDraw(
                            0,
                            realTimeDataList,
                            consumeType,
                            false);
                    break;
                case 3:
                case 4:
                    tendencyChart.setDataAndDraw(
                            1,
                            realTimeDataList,
                            consumeType,
                            false);
                    break;
                case 5:
                case 6:
                    tendencyChart.setDataAndDraw(
                            2,
                            realTimeDataList,
                            consumeType,
                            false);
                    break;
                default:
                    break;
            }
        } else if (tendencyType == TENDENCY_TYPE_IN_TWO_LINES) {
            // Each series is padded on its own, so a missing side still draws placeholders next to
            // the other side's real data.
            List<RealTimeData> realTimeDataList1 = initDataListWhenNull(dataList, rangType);
            List<RealTimeData> realTimeDataList2 = initDataListWhenNull(dataList2, rangType);

            switch (rangType) {
                case 1:
                    if (productCode == DataCenterConstants.PRODUCT_CODE_MELVILIX || productCode == DataCenterConstants.PRODUCT_CODE_FEED) {
                        tendencyChart.setDataAndDraw(
                                0,
                                realTimeDataList1,
                                realTimeDataList2,
                                consumeType,
                                false);
                    } else {
                        tendencyChart.setDataAndDraw(
                                1,
                                realTimeDataList1,
                                realTimeDataList2,
                                consumeType,
                                true);
                    }
                    break;
                case 2:
                    tendencyChart.setDataAndDraw(
                            0,
                            realTimeDataList1,
                            realTimeDataList2,
                            consumeType,
                            false);
                    break;
                case 3:
                case 4:
                    tendencyChart.setDataAndDraw(
                            1,
                            realTimeDataList1,
                            realTimeDataList2,
                            consumeType,
                            false);
                    break;
                case 5:
                case 6:
                    tendencyChart.setDataAndDraw(
                            2,
                            realTimeDataList1,
                            realTimeDataList2,
                            consumeType,
                            false);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Removing a listener that was never added has no effect.
     */
    public void cancelOnTendencyChartClickedListener(OnTendencyChartClickedListener listener) {
        listenerSet.remove(listener);
    }

    /**
     * Adds to the set rather than replacing listeners added earlier.
     */
    public void setOnTendencyChartClickedListener(OnTendencyChartClickedListener listener) {
        listenerSet.add(listener);
    }

    /**
     * Read by the range-1 branches; onCreate overwrites it whenever arguments exist, so a value
     * set before onCreate does not last in that case.
     */
    public void setProductCode(int productCode) {
        this.productCode = productCode;
    }

    /**
     * Callback for chart touches, given the touched point and whether the touch was released.
     */
    public interface OnTendencyChartClickedListener {

        void onTendencyChartClicked(RealTimeData rd, boolean isActionUp);
    }
}

/*
 * Turns report API responses into the structures the report screens draw: selector lists,
 * HorizontalViewBean tables, and seven-day RealTimeData trend series. Each table builder first
 * adds a label column and then one column per metric. The metric columns come from
 * buildSummaryItem, buildItemFromValues or buildCompetitorItem, which format numbers through
 * StringUtil. The trend builders parse a start date with the shared Utils.DATA_FORMAT_YYYYMMDD and
 * step forward seven days. They fill each day from the rows, choosing the metric by the TYPE_*
 * constants, which extractMetricValues also uses. All methods are static and the class holds only
 * constants, so calls need no set-up or order.
 */
package app.util2;

import android.text.TextUtils;

import com.baidu.commonlib.businessbridge.utils.StringUtil;
import com.baidu.commonlib.datacenter.bean.HorizontalViewBean;
import com.baidu.commonlib.datacenter.bean.RealTimeData;
import com.baidu.commonlib.melvilix.util.DateUtil;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.melvilix.bean.GetBindBusinessPointListResponse;
import com.baidu.melvilix.bean.GetCompetitorDataResponse;
import com.baidu.melvilix.bean.GetPromotionInterpretationAccountReportResponse;
import com.baidu.melvilix.bean.GetPromotionInterpretationDataResponse;
import com.baidu.melvilix.bean.GetSearchHotDegreeResponse;
import com.baidu.uilib.fengchao.view.bean.SelectorBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据报告辅助类。
 * 该类主要负责将接口返回的数据转换为图表使用的格式。
 */

public class ReportViewBuilder {

    /**
     * 图表指标类型-展现数
     */
    public static final int TYPE_IMPRESSION = 0;
    /**
     * 图表指标类型-点击量
     */
    public static final int TYPE_CLICK = 1;
    /**
     * 图表指标类型-消耗
     */
    public static final int TYPE_COST = 2;
    /**
     * 图表指标类型-点击率
     */
    public static final int TYPE_CTR = 3;
    /**
     * 图表指标类型-平均点击价格
     */
    public static final int TYPE_CPC = 4;
    /**
     * 图表指标类型-其他
     */
    public static final int TYPE_OTHER = 5;
    /**
     * Format patterns for the metric area. The first placeholder takes a leading label, the next
     * takes the current value, and the two-value patterns add the previous value. getFormatPattern
     * picks one of these by metric type.
     */
    public static final String FORMAT_CURRENT = "%s本期 %s";
    public static final String FORMAT_CURRENT_PREVIOUS = "%s本期 %s   上期 %s";
    public static final String FORMAT_CURRENT_PREVIOUS_YUAN = "%s本期 ¥%s   上期 ¥%s";
    public static final String FORMAT_CURRENT_PREVIOUS_PERCENT = "%s本期 %s%   上期 %s%";
    /**
     * 构造业务点下拉列表数据
     *
     * @param getBindBusinessPointListResponse 业务点接口返回的数据
     * @return 业务点下拉列表
     */

    public static List<SelectorBean> buildBusinessPointSelectors(GetBindBusinessPointListResponse getBindBusinessPointListResponse) {
        // The list always starts with the "all" entry at id 0, so a null or empty response still
        // yields a one-item list.
        List<SelectorBean> selectBeans = new ArrayList<>();
        SelectorBean allBusinessPoint = new SelectorBean();
        allBusinessPoint.data = "全部业务";
        allBusinessPoint.id = 0;
        selectBeans.add(allBusinessPoint);
        // Only the first Data element is read; any further elements in the response are ignored.
        if (getBindBusinessPointListResponse == null || getBindBusinessPointListResponse.data == null
                || getBindBusinessPointListResponse.data.size() <= 0
                || getBindBusinessPointListResponse.data.get(0) == null
                || getBindBusinessPointListResponse.data.get(0).businessPoints == null) {
            return selectBeans;

        }
        List<GetBindBusinessPointListResponse.BusinessPoint> businessPoints = getBindBusinessPointListResponse.data.get(0).businessPoints;
        for (int i = 0; i < businessPoints.size(); i++) {
            GetBindBusinessPointListResponse.BusinessPoint businessPoint = businessPoints.get(i);
            if (businessPoint == null) {
                continue;
            }
            SelectorBean bean = new SelectorBean();
            bean.data = businessPoint.businessPointName;
            // The id is the point's index in the source list plus one, not its position in the
            // output. Null entries therefore leave gaps, for example [A, null, C] gives ids 1 and
            // 3, and an id maps back to businessPoints index id - 1.
            bean.id = i + 1;
            selectBeans.add(bean);
        }
        return selectBeans;
    }

    /**
     * 构造日期下拉列表数据
     *
     * @return 日期下拉列表
     */

    public static List<SelectorBean> buildWeekSelectors() {
        // Each pass calls DateUtil.getWeekByDate with a fresh current date and the loop index as
        // the offset. The selector id equals that index, so a chosen id can be passed back as the
        // same offset; a null map skips that index and leaves a gap in ids.
        List<SelectorBean> selectBeans = new ArrayList<>();
        //最近8周
        for (int i = 0; i < 8; i++) {
            Map<String, String> map = DateUtil.getWeekByDate(new Date(), i, "yyyy-MM-dd");
            if (map == null) {
                continue;
            }
            // A missing key falls back to an empty string instead of passing null into
            // getFormatDate.
            String monday = map.containsKey("monday") ? map.get("monday") : "";
            String sunday = map.containsKey("sunday") ? map.get("sunday") : "";
            SelectorBean bean = new SelectorBean();
            bean.id = i;
            bean.data = DateUtil.getFormatDate(monday, "yyyy-MM-dd", "yyyy.MM.dd") + "-"
                    + DateUtil.getFormatDate(sunday, "yyyy-MM-dd", "yyyy.MM.dd");
            selectBeans.add(bean);
        }

        return selectBeans;
    }

    /**
     * 构造全部推广和搜索推广数据时，上部分计划数据表
     *
     * @param preData     上期数据
     * @param currentData 本期数据
     * @return 计划数据表
     */

    public static HorizontalViewBean buildPromotionSummaryView(GetPromotionInterpretationDataResponse.Data preData,
                                                               GetPromotionInterpretationDataResponse.Data currentData) {
        // The bean is always built, even when both inputs are null; getSummaryValue then yields 0
        // for every cell.
        HorizontalViewBean bean = new HorizontalViewBean();

        List<HorizontalViewBean.VerticalItem> items = new ArrayList<>();

        // The three label rows fix the row order that every metric column must follow: current
        // value, previous value, change rate. buildSummaryItem produces its rows in exactly this
        // order.
        List<HorizontalViewBean.RowItem> rows = new ArrayList<>();
        HorizontalViewBean.RowItem row = new HorizontalViewBean.RowItem();
        row.data = "本期指标";
        rows.add(row);
        row = new HorizontalViewBean.RowItem();
        row.data = "上期指标";
        rows.add(row);
        row = new HorizontalViewBean.RowItem();
        row.data = "变化率";
        rows.add(row);
        HorizontalViewBean.VerticalItem item = new HorizontalViewBean.VerticalItem();
        item.title = "指标";
        item.rows = rows;
        items.add(item);

        // The switch fixes the column order: cost, clicks, CPC, impressions, CTR. Each title is
        // also the key that getSummaryValue switches on, so renaming a title here without changing
        // it there makes that column read 0.
        for (int i = 0; i < 5; i++) {
            switch (i) {
                case 0:
                    items.add(buildSummaryItem("总消费", "元", preData, currentData, true, false));
                    break;
                case 1:
                    items.add(buildSummaryItem("总点击", "次", preData, currentData, false, false));
                    break;
                case 2:
                    items.add(buildSummaryItem("平均点击价格", "元", preData, currentData, true, false));
                    break;
                case 3:
                    items.add(buildSummaryItem("总展现", "次", preData, currentData, false, false));
                    break;
                case 4:
                    // CTR is the only column formatted as a percentage. Its unit is empty because
                    // the percent formatting carries the scale.
                    items.add(buildSummaryItem("总点击率", "", preData, currentData, true, true));
                    break;
                default:
                    break;
            }
        }

        bean.items = items;
        return bean;
    }

    /**
     * 构造账户数据时，上部分计划数据表
     *
     * @param summaries 服务器返回的各项指标数据
     * @return 计划数据表
     */

    public static HorizontalViewBean buildAccountSummaryView(List<GetPromotionInterpretationAccountReportResponse.Summaries> summaries) {
        // Unlike buildPromotionSummaryView, this returns null rather than an empty table, so
        // callers must handle null.
        if (summaries == null || summaries.size() == 0) {
            return null;
        }
        HorizontalViewBean bean = new HorizontalViewBean();

        List<HorizontalViewBean.VerticalItem> items = new ArrayList<>();

        // Same three-row label column as the promotion table: current, previous, change rate.
        List<HorizontalViewBean.RowItem> rows = new ArrayList<>();
        HorizontalViewBean.RowItem row = new HorizontalViewBean.RowItem();
        row.data = "本期指标";
        rows.add(row);
        row = new HorizontalViewBean.RowItem();
        row.data = "上期指标";
        rows.add(row);
        row = new HorizontalViewBean.RowItem();
        row.data = "变化率";
        rows.add(row);
        HorizontalViewBean.VerticalItem item = new HorizontalViewBean.VerticalItem();
        item.title = "指标";
        item.rows = rows;
        items.add(item);

        for (int i = 0; i < 5; i++) {
            // Entries 0, 1 and 3 are read, so at least four entries are required. Entry 0 is the
            // current period, entry 1 the previous period and entry 3 the compare ratios; entry 2
            // is never read. With fewer than four entries every pass is skipped and only the label
            // column is returned.
            if (summaries.size() < 4) {
                continue;
            }
            switch (i) {
                case 0:
                    double previousCost = summaries.get(1) == null ? 0 : summaries.get(1).cost;
                    double currentCost = summaries.get(0) == null ? 0 : summaries.get(0).cost;
                    // Here the change row uses the server's precomputed ratio, and
                    // buildItemFromValues prints it as given. buildSummaryItem instead computes
                    // the change from the two periods.
                    double costChange = summaries.get(3) == null ? 0 : summaries.get(3).costCompareRatio;
                    items.add(buildItemFromValues("总消费", "元", previousCost, currentCost, costChange, true, false));
                    break;
                case 1:
                    double preClick = summaries.get(1) == null ? 0 : summaries.get(1).click;
                    double currentClick = summaries.get(0) == null ? 0 : summaries.get(0).click;
                    double clickChange = summaries.get(3) == null ? 0 : summaries.get(3).clickCompareRatio;
                    items.add(buildItemFromValues("总点击", "次", preClick, currentClick, clickChange, false, false));
                    break;
                case 2:
                    double preCpc = summaries.get(1) == null ? 0 : summaries.get(1).cpc;
                    double currentCpc = summaries.get(0) == null ? 0 : summaries.get(0).cpc;
                    double cpcChange = summaries.get(3) == null ? 0 : summaries.get(3).cpcCompareRatio;
                    items.add(buildItemFromValues("平均点击价格", "元", preCpc, currentCpc, cpcChange, true, false));
                    break;
                case 3:
                    double preImpression = summaries.get(1) == null ? 0 : summaries.get(1).impression;
                    double currentImpression = summaries.get(0) == null ? 0 : summaries.get(0).impression;
                    double impressionChange = summaries.get(3) == null ? 0 : summaries.get(3).impressionCompareRatio;
                    items.add(buildItemFromValues("总展现", "次", preImpression, currentImpression, impressionChange, false, false));
                    break;
                case 4:
                    double preCtr = summaries.get(1) == null ? 0 : summaries.get(1).ctr;
                    double currentCtr = summaries.get(0) == null ? 0 : summaries.get(0).ctr;
                    double ctrChange = summaries.get(3) == null ? 0 : summaries.get(3).ctrCompareRatio;
                    // As in the promotion table, CTR alone is percent-formatted and cost, CPC and
                    // CTR pass needYuan as true.
                    items.add(buildItemFromValues("总点击率", "", preCtr, currentCtr, ctrChange, true, true));
                    break;
                default:
                    break;
            }
        }

        bean.items = items;
        return bean;
    }

    /**
     * 计算分布图指标
     *
     * @param rows       服务器返回的原数据
     * @param type       源数据-比较数据
     * @param targetType 指标类型
     * @return 指标值列表
     */

    public static List<Double> extractMetricValues(List<GetPromotionInterpretationAccountReportResponse.Rows> rows, int type, int targetType) {
        // Returns an empty list rather than null when rows is null, so callers can read size()
        // directly.
        List<Double> metricValues = new ArrayList<>();
        if (rows == null) {
            return metricValues;
        }
        // type 0 reads each row's sourceInfo and type 1 its targetInfo. Any other type matches no
        // case and yields an empty list.
        switch (type) {
            case 0:
                for (int i = 0; i < rows.size(); i++) {
                    GetPromotionInterpretationAccountReportResponse.Rows data = rows.get(i);
                    // Null rows and rows without the chosen info block are skipped, not
                    // zero-filled. The result can therefore be shorter than rows, and later values
                    // shift forward in position.
                    if (data == null) {
                        continue;
                    }
                    GetPromotionInterpretationAccountReportResponse.SourceInfo info = data.sourceInfo;
                    if (info == null) {
                        continue;
                    }

                    // Only TYPE_IMPRESSION through TYPE_CPC add a value. TYPE_OTHER or any unknown
                    // targetType adds nothing, so every row is dropped and the list ends up empty.
                    switch (targetType) {
                        case TYPE_IMPRESSION:
                            // Impressions and clicks are cast to double so every metric fits the
                            // one List<Double>.
                            metricValues.add((double) info.impression);
                            break;
                        case TYPE_CLICK:
                            metricValues.add((double) info.click);
                            break;
                        case TYPE_COST:
                            metricValues.add(info.cost);
                            break;
                        case TYPE_CTR:
                            metricValues.add(info.ctr);
                            break;
                        case TYPE_CPC:
                            metricValues.add(info.cpc);
                            break;
                        default:
                            break;
                    }
                }
                break;
            case 1:
                for (int i = 0; i < rows.size(); i++) {
                    GetPromotionInterpretationAccountReportResponse.Rows data = rows.get(i);
                    if (data == null) {
                        continue;
                    }
                    GetPromotionInterpretationAccountReportResponse.TargetInfo info = data.targetInfo;
                    if (info == null) {
                        continue;
                    }
                    switch (targetType) {
                        case TYPE_IMPRESSION:
                            metricValues.add((double) info.impression);
                            break;
                        case TYPE_CLICK:
                            metricValues.add((double) info.click);
                            break;
                        case TYPE_COST:
                            metricValues.add(info.cost);
                            break;
                        case TYPE_CTR:
                            metricValues.add(info.ctr);
                            break;
                        case TYPE_CPC:
                            metricValues.add(info.cpc);
                            break;
                        default:
                            break;
                    }
                }
                break;
        }

        return metricValues;
    }

    /**
     * 为账户数据模块构造折线图数据表
     *
     * @param rows          服务器返回的原数据
     * @param type          指标类型
     * @param fromDateStr   起始日期
     * @param summaryMetric 指标类型描述
     * @return 折线图数据表
     */

    public static List<RealTimeData> buildMetricTrend(List<GetPromotionInterpretationAccountReportResponse.Rows> rows, int type, String fromDateStr, int summaryMetric) {
        // A null rows list returns an empty series, not seven zero points.
        List<RealTimeData> dailyData = new ArrayList<>();
        if (rows == null) {
            return dailyData;
        }
        // If fromDateStr fails to parse, the error is only printed and currentTime stays 0, so the
        // seven dates start from the epoch instead of failing the call.
        long currentTime = 0;
        try {
            Date currentDate = Utils.DATA_FORMAT_YYYYMMDD.parse(fromDateStr);
            currentTime = currentDate.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // summaryMetric is passed as extractMetricValues' targetType, so it takes the TYPE_*
        // constants.
        List<Double> result = extractMetricValues(rows, type, summaryMetric);

        for (int i = 0; i < 7; i++) {
            // The offset is computed in int arithmetic. The largest value is 6 * 86,400,000 =
            // 518,400,000, which stays below Integer.MAX_VALUE before it is added to the long
            // start time. Days are fixed 24-hour steps from the parsed start.
            Date itemDate = new Date(currentTime + i * 24 * 60 * 60 * 1000);
            RealTimeData data = new RealTimeData();
            data.setTime(Utils.DATA_FORMAT_YYYYMMDD.format(itemDate));
            // Day i takes entry 6 - i, so the first value in the list lands on the last day and
            // the list is read newest-first; a day whose entry is missing gives a zero point, so
            // an empty list gives seven zero points.
            data.setData((result == null || result.size() <= 6 - i) ? 0 : result.get(6 - i));
            dailyData.add(data);
        }
        return dailyData;
    }

    /**
     * Reads one metric from the first summaries entry, chosen by the Chinese title used in the
     * summary tables. An empty key, an unknown key, null data, or a missing or null first entry
     * all give 0.00.
     */
    public static double getSummaryValue(String key, GetPromotionInterpretationDataResponse.Data data) {
        if (TextUtils.isEmpty(key)) {
            return 0.00;
        }
        double result = 0.00;
        switch (key) {
            case "总消费":
                result = data != null && data.summaries != null && data.summaries.size() > 0
                        && data.summaries.get(0) != null ? data.summaries.get(0).cost : result;
                break;
            case "总点击":
                result = data != null && data.summaries != null && data.summaries.size() > 0
                        && data.summaries.get(0) != null ? data.summaries.get(0).click : result;
                break;
            case "平均点击价格":
                result = data != null && data.summaries != null && data.summaries.size() > 0
                        && data.summaries.get(0) != null ? data.summaries.get(0).cpc : result;
                break;
            case "总展现":
                result = data != null && data.summaries != null && data.summaries.size() > 0
                        && data.summaries.get(0) != null ? data.summaries.get(0).impression : result;
                break;
            case "总点击率":
                result = data != null && data.summaries != null && data.summaries.size() > 0
                        && data.summaries.get(0) != null ? data.summaries.get(0).ctr : result;
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * 构造竞对数据数据报告模块，上部分计划数据表
     *
     * @param getCompetitorDataResponse 服务器返回的竞对数据
     * @return 竞对数据表
     */

    public static HorizontalViewBean buildCompetitorView(GetCompetitorDataResponse.Data getCompetitorDataResponse) {
        // The competitor table has two label rows, the user's own data and then the competitor
        // average, followed by impression, CTR and CPC columns.
        HorizontalViewBean bean = new HorizontalViewBean();

        List<HorizontalViewBean.VerticalItem> items = new ArrayList<>();
        List<HorizontalViewBean.RowItem> rows = new ArrayList<>();
        HorizontalViewBean.RowItem row = new HorizontalViewBean.RowItem();
        row.data = "我的数据";
        rows.add(row);
        row = new HorizontalViewBean.RowItem();
        row.data = "竞对均值";
        rows.add(row);

        HorizontalViewBean.VerticalItem item = new HorizontalViewBean.VerticalItem();
        item.title = "指标";
        item.rows = rows;
        items.add(item);
        // myValue and competitorValue are reset to 0 on each pass, so a missing sub-object shows
        // zeros in its own column without reusing the previous column's numbers.
        for (int i = 0; i < 3; i++) {
            double myValue = 0;
            double competitorValue = 0;

            switch (i) {
                case 0:
                    if (getCompetitorDataResponse != null && getCompetitorDataResponse.competitorInfo != null
                            && getCompetitorDataResponse.competitorInfo.impressionData != null) {
                        competitorValue = getCompetitorDataResponse.competitorInfo.impressionData.avgImpression;
                        myValue = getCompetitorDataResponse.competitorInfo.impressionData.myImpression;
                    }

                    // buildCompetitorItem takes the competitor value before the user's value.
                    // Swapping the arguments here would put the numbers under the wrong labels.
                    items.add(buildCompetitorItem("总展现", "次", competitorValue, myValue, false, false));
                    break;
                case 1:
                    if (getCompetitorDataResponse != null && getCompetitorDataResponse.competitorInfo != null
                            && getCompetitorDataResponse.competitorInfo.ctrData != null) {
                        competitorValue = getCompetitorDataResponse.competitorInfo.ctrData.avgCtr;
                        myValue = getCompetitorDataResponse.competitorInfo.ctrData.myCtr;
                    }
                    items.add(buildCompetitorItem("总点击率", "", competitorValue, myValue, true, true));
                    break;
                case 2:
                    if (getCompetitorDataResponse != null && getCompetitorDataResponse.competitorInfo != null
                            && getCompetitorDataResponse.competitorInfo.acpData != null) {
                        competitorValue = getCompetitorDataResponse.competitorInfo.acpData.avgAcp;
                        myValue = getCompetitorDataResponse.competitorInfo.acpData.myAcp;
                    }
                    items.add(buildCompetitorItem("平均点击价格", "元", competitorValue, myValue, true, false));
                    break;
                default:
                    break;
            }
        }

        bean.items = items;
        return bean;
    }

    /**
     * 构造折线图数据
     *
     * @param rowsObjs 服务器返回的折线图数据
     * @param type     折线图数据类型
     * @return 折线图数据
     */

    public static List<RealTimeData> buildDailyTrendData(List<GetPromotionInterpretationDataResponse.RowsObj> rowsObjs, String fromDate, int type) {
        // Unlike buildMetricTrend and buildSearchHeatTrend, a null rowsObjs still gives seven zero
        // points, one per day.
        List<RealTimeData> dailyData = new ArrayList<>();
        // A date that fails to parse leaves the start at 0 (the epoch) instead of throwing.
        long fromRime = 0;
        try {
            Date currentDate = Utils.DATA_FORMAT_YYYYMMDD.parse(fromDate);
            fromRime = currentDate.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // LinkedHashMap keeps the seven day keys in insertion order. The output is therefore
        // ordered by day whatever order the rows arrive in, and every day starts at 0.
        Map<String, Double> resultMap = new LinkedHashMap<>();
        for (int i = 0; i < 7; i++) {
            long timestamp = fromRime + i * 24 * 60 * 60 * 1000;
            String key = Utils.DATA_FORMAT_YYYYMMDD.format(new Date(timestamp));
            double value = 0;
            resultMap.put(key, value);
        }
        if (rowsObjs == null) {
            for (Map.Entry<String, Double> entry : resultMap.entrySet()) {
                RealTimeData data = new RealTimeData();
                data.setTime(entry.getKey());
                data.setData(0);
                dailyData.add(data);
            }
        } else {
            for (int i = 0; i < rowsObjs.size(); i++) {
                GetPromotionInterpretationDataResponse.RowsObj temp = rowsObjs.get(i);
                if (temp == null) {
                    continue;
                }
                switch (type) {
                    case TYPE_IMPRESSION:
                        // A row counts only if its date string matches a generated key exactly.
                        // Other dates are dropped, and when two rows share a date the later one
                        // overwrites the earlier.
                        if (resultMap.containsKey(temp.date)) {
                            resultMap.put(temp.date, (double) temp.impression);
                        }
                        break;
                    case TYPE_CLICK:
                        if (resultMap.containsKey(temp.date)) {
                            resultMap.put(temp.date, (double) temp.click);
                        }
                        break;
                    case TYPE_COST:
                        if (resultMap.containsKey(temp.date)) {
                            resultMap.put(temp.date, temp.cost);
                        }
                        break;
                    case TYPE_CTR:
                        if (resultMap.containsKey(temp.date)) {
                            resultMap.put(temp.date, temp.ctr);
                        }
                        break;
                    case TYPE_CPC:
                        if (resultMap.containsKey(temp.date)) {
                            resultMap.put(temp.date, temp.cpc);
                        }
                        break;
                    // An unknown type updates nothing, so the result is seven zero points.
                    default:
                        break;
                }
            }

            for (String key : resultMap.keySet()) {
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                RealTimeData data = new RealTimeData();
                data.setTime(key);
                data.setData(resultMap.get(key));
                dailyData.add(data);
            }
        }
        return dailyData;
    }

    /**
     * 构造搜索热度图数据
     *
     * @param rows     服务器返回的搜索热度数据
     * @param fromDate 起始日期
     * @return 折线图数据
     */

    public static List<RealTimeData> buildSearchHeatTrend(List<GetSearchHotDegreeResponse.RowsSearchObj> rows, String fromDate) {
        // A null rows list returns an empty list, not zero-filled days.
        List<RealTimeData> dailyData = new ArrayList<>();
        if (rows == null) {
            return dailyData;
        }
        long currentTime = 0;
        try {
            Date currentDate = Utils.DATA_FORMAT_YYYYMMDD.parse(fromDate);
            currentTime = currentDate.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Here the map serves only to check dates; its zero values are never emitted.
        Map<String, Double> resultMap = new LinkedHashMap<>();
        for (int i = 0; i < 7; i++) {
            Date itemDate = new Date(currentTime + i * 24 * 60 * 60 * 1000);
            String key = Utils.DATA_FORMAT_YYYYMMDD.format(itemDate);
            double value = 0;
            resultMap.put(key, value);
        }

        // The output follows the order of rows, not day order. Days with no row are left out
        // rather than set to 0, and duplicate dates produce duplicate points. Example: rows dated
        // day 3, day 1, day 3 give three points in that order.
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i) == null || TextUtils.isEmpty(rows.get(i).date)) {
                continue;
            }
            if (resultMap.containsKey(rows.get(i).date)) {
                RealTimeData data = new RealTimeData();
                data.setTime(rows.get(i).date);
                data.setData(rows.get(i).searchHeat);
                dailyData.add(data);
            }
        }

        return dailyData;
    }

    /**
     * 为表格中每一行构造单元格数据
     *
     * @param title   标题
     * @param unit    单位
     * @param preData 上期数据
     * @param curData 本期数据
     * @param needYuan 是否为货币类型
     * @param percent  是否为百分比类型
     * @return 单元格数据
     */

    public static HorizontalViewBean.VerticalItem buildSummaryItem(String title, String unit,
                                                                   GetPromotionInterpretationDataResponse.Data preData,
                                                                   GetPromotionInterpretationDataResponse.Data curData, boolean needYuan, boolean percent) {

        // The item's id and title are both the metric title, which doubles as the lookup key for
        // getSummaryValue.
        HorizontalViewBean.VerticalItem item = new HorizontalViewBean.VerticalItem();
        item.id = title;
        item.title = title;

        List<HorizontalViewBean.RowItem> rows = new ArrayList<>();
        double currentValue = 0;
        double preValue = 0;
        double summaryValue = 0;

        HorizontalViewBean.RowItem row1 = new HorizontalViewBean.RowItem();
        currentValue = getSummaryValue(title, curData);
        preValue = getSummaryValue(title, preData);
        // summaryValue is the absolute difference, current minus previous.
        summaryValue = currentValue - preValue;

        row1.data = percent ? StringUtil.getTwoDecimalPointPercent(currentValue) : StringUtil.getFormatString(currentValue, needYuan);
        row1.unit = unit;
        rows.add(row1);
        HorizontalViewBean.RowItem row2 = new HorizontalViewBean.RowItem();
        row2.data = percent ? StringUtil.getTwoDecimalPointPercent(preValue) : StringUtil.getFormatString(preValue, needYuan);
        row2.unit = unit;
        rows.add(row2);
        HorizontalViewBean.RowItem row3 = new HorizontalViewBean.RowItem();
        // The change rate is |current - previous| / previous with a sign from getSignSymbol.
        // Example: previous 200 and current 150 give -50, so "-" plus the percent form of 50 / 200
        // = 0.25. A previous value of 0 shows "0" instead of dividing by zero. The change row
        // carries no unit.
        row3.data = (preValue == 0) ? "0" : (getSignSymbol(summaryValue) + StringUtil.getTwoDecimalPointPercent(Math.abs(summaryValue) / (preValue)));
        rows.add(row3);
        item.rows = rows;

        return item;
    }

    /**
     * Builds the same three-row column as buildSummaryItem, but from values already extracted. Its
     * third row prints summaryValue as a ready-made ratio.
     */
    public static HorizontalViewBean.VerticalItem buildItemFromValues(String title, String unit, double preValue, double currentValue,
                                                                      double summaryValue, boolean needYuan, boolean percent) {
        HorizontalViewBean.VerticalItem item = new HorizontalViewBean.VerticalItem();
        item.id = title;
        item.title = title;

        List<HorizontalViewBean.RowItem> rows = new ArrayList<>();
        HorizontalViewBean.RowItem row1 = new HorizontalViewBean.RowItem();
        row1.data = percent ? StringUtil.getTwoDecimalPointPercent(currentValue) : StringUtil.getFormatString(currentValue, needYuan);
        row1.unit = unit;
        rows.add(row1);
        HorizontalViewBean.RowItem row2 = new HorizontalViewBean.RowItem();
        row2.data = percent ? StringUtil.getTwoDecimalPointPercent(preValue) : StringUtil.getFormatString(preValue, needYuan);
        row2.unit = unit;
        rows.add(row2);
        HorizontalViewBean.RowItem row3 = new HorizontalViewBean.RowItem();
        // Unlike buildSummaryItem, this adds no sign prefix and has no zero special case; any sign
        // comes from the percent formatting of summaryValue itself.
        row3.data = StringUtil.getTwoDecimalPointPercent(summaryValue);
        rows.add(row3);
        item.rows = rows;

        return item;
    }

    /**
     * Builds a two-row column, the user's value first and the competitor's second, matching the
     * label column in buildCompetitorView. There is no change row.
     */
    public static HorizontalViewBean.VerticalItem buildCompetitorItem(String title, String unit, double competitorValue, double myValue, boolean needYuan, boolean percent) {
        HorizontalViewBean.VerticalItem item = new HorizontalViewBean.VerticalItem();
        item.id = title;
        item.title = title;

        List<HorizontalViewBean.RowItem> rows = new ArrayList<>();
        HorizontalViewBean.RowItem row1 = new HorizontalViewBean.RowItem();
        row1.data = percent ? StringUtil.getTwoDecimalPointPercent(myValue) : StringUtil.getFormatString(myValue, needYuan);
        row1.unit = unit;
        rows.add(row1);
        HorizontalViewBean.RowItem row2 = new HorizontalViewBean.RowItem();
        row2.data = percent ? StringUtil.getTwoDecimalPointPercent(competitorValue) : StringUtil.getFormatString(competitorValue, needYuan);
        row2.unit = unit;
        rows.add(row2);

        item.rows = rows;
        return item;
    }

    /**
     * Returns "+" for positive and "-" for negative values. Zero yields an empty string, and so
     * does NaN, because every comparison with NaN is false. Callers pass the magnitude separately,
     * as buildSummaryItem does with Math.abs.
     */
    public static String getSignSymbol(double value) {
        String result = "";
        if (value == 0) {
            result = "";
        } else if (value > 0) {
            result = "+";
        } else if (value < 0) {
            result = "-";
        }
        return result;
    }

    /**
     * 去除重复业务点
     *
     * @param original 原始业务点数据
     * @return 去重之后的业务点数据
     */

    public static GetBindBusinessPointListResponse dedupeBusinessPoints(GetBindBusinessPointListResponse original) {
        // Always returns a new response object. On null or empty input its data field is never
        // assigned, so callers must check it before indexing.
        GetBindBusinessPointListResponse getBindBusinessPointListResponse = new GetBindBusinessPointListResponse();
        if (original == null || original.data == null || original.data.size() == 0
                || original.data.get(0) == null
                || original.data.get(0).businessPoints == null
                || original.data.get(0).businessPoints.size() == 0) {
            return getBindBusinessPointListResponse;
        }
        List<GetBindBusinessPointListResponse.BusinessPoint> businessPoints = original.data.get(0).businessPoints;
        Map<String, GetBindBusinessPointListResponse.BusinessPoint> resultMap = new LinkedHashMap<>();
        // Only the first Data element's points are deduplicated, and null points are skipped.
        for (GetBindBusinessPointListResponse.BusinessPoint businessPoint : businessPoints) {
            if (businessPoint == null) {
                continue;
            }
            // The first point with a given businessPointId wins and keeps its position.
            String key = String.valueOf(businessPoint.businessPointId);
            if (!resultMap.containsKey(key)) {
                resultMap.put(key, businessPoint);
            }
        }

        // Copies the kept points in first-seen order, which LinkedHashMap preserves.
        List<GetBindBusinessPointListResponse.BusinessPoint> businessPointsResult = new ArrayList<>();
        for (Map.Entry<String, GetBindBusinessPointListResponse.BusinessPoint> entry : resultMap.entrySet()) {
            if (entry == null) {
                continue;
            }

            businessPointsResult.add(entry.getValue());
        }

        List<GetBindBusinessPointListResponse.Data> data = new ArrayList<>();
        // The result holds a single Data with only businessPoints set. Other fields of the
        // original first Data element are not carried over.
        GetBindBusinessPointListResponse.Data d = new GetBindBusinessPointListResponse.Data();
        d.businessPoints = businessPointsResult;
        data.add(d);

        getBindBusinessPointListResponse.data = data;
        return getBindBusinessPointListResponse;
    }

    /**
     * 根据指标类型获取历史对比图表展示文案信息
     *
     * @param type     指标类型
     * @param noYuan   是否只展示本期数据
     * @return 指标区的统一描述格式
     */

    public static String getFormatPattern(int type, boolean noYuan) {
        // When noYuan is true the single-value pattern is returned for every type, ignoring type.
        if (noYuan) {
            return FORMAT_CURRENT;
        }

        // Impressions, clicks and CTR use the plain two-value pattern. Cost, CPC, TYPE_OTHER and
        // any unknown type fall to the yuan pattern.
        switch (type) {
            case TYPE_IMPRESSION:
            case TYPE_CLICK:
            case TYPE_CTR:
                return FORMAT_CURRENT_PREVIOUS;
            default:
                return FORMAT_CURRENT_PREVIOUS_YUAN;
        }
    }

    /**
     * 获取指标区前缀描述
     *
     * @param item 指标类型
     * @return 前缀描述
     */

    public static String getMetricPrefix(int item) {
        // The cases follow the TYPE_* constants 0 to 4 (impression, click, cost, CTR, CPC). Any
        // other value returns an empty prefix.
        String summaryPrefix = "";
        switch (item) {
            case 0:
                summaryPrefix = "总展现 | ";
                break;
            case 1:
                summaryPrefix = "总点击 | ";
                break;
            case 2:
                summaryPrefix = "总消费 | ";
                break;
            case 3:
                summaryPrefix = "总点击率 | ";
                break;
            case 4:
                summaryPrefix = "CPC | ";
                break;
        }
        return summaryPrefix;
    }

    /**
     * 映射指标类型
     *
     * @param item 指标类型
     * @return 映射后的指标代码，未知类型返回0
     */

    public static int mapMetricCode(int item) {
        // Maps 0→1, 1→2, 3→4, 4→5 and 5→13. Input 2 (TYPE_COST) has no case and returns 0, the
        // same as any unknown input, so a 0 result does not mark an input as invalid.
        int summaryTarget = 0;
        switch (item) {
            case 0:
                summaryTarget = 1;
                break;
            case 1:
                summaryTarget = 2;
                break;
            case 3:
                summaryTarget = 4;
                break;
            case 4:
                summaryTarget = 5;
                break;
            case 5:
                summaryTarget = 13;
                break;
        }
        return summaryTarget;
    }
}

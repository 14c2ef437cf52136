/*
 * Static helpers for the plan, unit, idea, keyword and OCPC list screens. They turn raw report
 * values inside row maps into display strings, turn drop-down menu selections into request filter
 * and sort objects, and map status codes to labels, colours and drawables. Report formatting reads
 * per-column ColumnInfo (type, precision, percentage flag); for large values it keeps the raw
 * number beside the display text under key + "-origin". Filter builders read FilterData groups by
 * position and FilterItem entries by index, and a selected index 0 means no restriction for that
 * group. Column builders, comparison-card builders and the enum text lookup depend on report index
 * config cached through FeedFilterUtils.loadCachedReportIndex, while small per-user or per-unit
 * flags persist through SharePreferencesUtil.
 */
package app.util2;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.fragment.app.Fragment;

import com.baidu.commonlib.businessbridge.utils.StringUtil;
import com.baidu.commonlib.datacenter.bean.CompareDataWithRatio;
import com.baidu.commonlib.datacenter.bean.DataTypeInfo;
import com.baidu.commonlib.datacenter.bean.HorizontalViewBean;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.util.SharePreferencesUtil;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.controller.HomePageDataManager;
import com.baidu.commonlib.umbrella.controller.LocalAppInfo;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.commonlib.util.NumberFormatUtils;
import com.baidu.commonlib.widget.dropdownmenu.DropDownMenu;
import com.baidu.melvilix.bean.FcListRequest;
import com.baidu.melvilix.bean.FcListRequestV2;
import com.baidu.melvilix.bean.FcOCPCInfo;
import com.baidu.melvilix.bean.FcOCPCListRequest;
import com.baidu.melvilix.bean.FcPlanInfoV2;
import com.baidu.melvilix.bean.FcProjectListRequest;
import com.baidu.melvilix.bean.FcUnitInfoV2;
import com.baidu.melvilix.idea.FcIdeaInfoV2;
import com.baidu.melvilix.mobile.ui.fc.keyword.bean.FcKeywordInfoV2;
import com.baidu.melvilix.mobile.ui.fragment.OverviewToolsFragment;
import com.baidu.melvilix.widget.FcOCPCMultipleTextLayout;
import com.baidu.fengchaolib.R;
import com.baidu.umbrella.bean.ReportIndexBean;
import com.baidu.umbrella.bean.ReportIndexResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.presenter3.DeepTransManager;

/**
 * 凤巢列表通用工具：指标格式化、过滤与排序构造、状态文案及 UI 辅助方法。
 */
public class FcListFilterUtils {

    /**
     * Number of app entries placed on each pager page by buildAppPages. A shorter list yields one
     * page, and each full multiple adds a page before any remainder page.
     */
    public static final int PAGE_SIZE = 8;

    /**
     * Joins selected item titles in buildFilterSummary. The trailing-separator trim there compares
     * only the first character and deletes one character, so it relies on this constant being
     * exactly one character long.
     */
    public static final String SEPARATOR = "、";

    /**
     * FcListRequestV2 字段/操作符到 FcListRequest 的别名映射
     */
    public static final HashMap<String, String> FIELD_ALIAS_MAP = new HashMap<String, String>() {{
        // toListRequest looks up both a filter's column and its operator in this one map, and
        // anything absent passes through unchanged. A FieldFilter with column "unitId" and
        // operator "NOT_IN" becomes field "adgroupId" with op "not_in", while "status" and
        // "adType" keep their names.
        put("planId", "campaignId");
        put("unitId", "adgroupId");
        put("wInfoId", "keywordId");
        put("IN", "in");
        put("NOT_IN", "not_in");
    }};

    // ========== 指标格式化 ==========

    /**
     * 格式化 OCPC 报表数值：大数保留 `-origin` 原值，数值加 `W` 单位。
     */
    public static List<FcOCPCInfo> formatOcpcReportValues(Map<String, ReportIndexResponse.ColumnInfo> columnConfigs, List<FcOCPCInfo> list) {
        // The list and its maps are changed in place and the same list is returned. A null list,
        // null configs or an empty config map skip all formatting, so rows keep their raw values.
        if (list == null || columnConfigs == null || columnConfigs.size() == 0) {
            return list;
        }
        for (FcOCPCInfo info : list) {
            if (info == null) continue;
            // Keys are copied first because the loop adds key + "-origin" entries to the same row.
            // Iterating the live key set while adding would fail, and with the copy the new origin
            // entries are not formatted themselves.
            List<String> keys = new ArrayList<>();
            keys.addAll(info.keySet());
            for (String key : keys) {
                ReportIndexResponse.ColumnInfo columnInfo = columnConfigs.get(key);
                // A null key or a null value leaves the entry as it is. Columns without a config
                // fall into the first branch below and are also left untouched.
                if (TextUtils.isEmpty(key) || info.get(key) == null) {
                    continue;
                }
                Object object = info.get(key);
                if (columnInfo == null || "STRING".equals(columnInfo.columnType) ||
                        "ENUM".equals(columnInfo.columnType) ||
                        "BOOLEAN".equals(columnInfo.columnType) ||
                        "COMPOSITE".equals(columnInfo.columnType)) {
                    // 非数值字段保持原值
                } else if ("INTEGER".equals(columnInfo.columnType) ||
                        "LONG".equals(columnInfo.columnType) ||
                        "BIG_INTEGER".equals(columnInfo.columnType)) {
                    // For integer-like columns the fraction is cut off, not rounded, before W-unit
                    // formatting. For example "12345.67" becomes "12345", which is at least 10000,
                    // so "12345" is saved under key + "-origin" and the visible value becomes
                    // getNumberWithUnitW("12345"). Empty text or "--" is normalised to "--" with
                    // no origin entry.
                    String valueStr = String.valueOf(object);
                    if ("--".equals(valueStr) || TextUtils.isEmpty(valueStr)) {
                        info.put(key, "--");
                    } else {
                        if (valueStr.contains(".")) {
                            valueStr = valueStr.substring(0, valueStr.indexOf("."));
                        }
                        // When the raw value is itself a Map, the whole map is passed on, and
                        // putOriginValue stores any non-string without a size check.
                        putOriginValue(info, key, object instanceof Map ? object : valueStr);
                        info.put(key, NumberFormatUtils.getNumberWithUnitW(valueStr));
                    }
                } else if ("DOUBLE".equals(columnInfo.columnType)) {
                    // For double columns, a "NaN" string is shown as zero rather than passed to
                    // the number formatters, and empty text or a raw "--" becomes "--".
                    String valueStr = String.valueOf(object);
                    if (TextUtils.isEmpty(valueStr) || "--".equals(object)) {
                        info.put(key, "--");
                    } else {
                        if ("NaN".equals(valueStr)) {
                            valueStr = "0.0";
                        }
                        // Precision rounding and W-unit formatting apply only to non-percentage
                        // columns. A percentage column skips rounding here and goes through
                        // formatValueToPercent instead, so a column with both a precision and
                        // isPercentage true is not rounded by this step.
                        if (columnInfo.precision != null && (columnInfo.isPercentage == null || !columnInfo.isPercentage)) {
                            valueStr = StringUtil.getNumberDecimalPoint(valueStr, columnInfo.precision.intValue());
                            valueStr = NumberFormatUtils.getNumberWithUnitW(valueStr);
                        }
                        if (columnInfo.isPercentage != null && columnInfo.isPercentage) {
                            valueStr = StringUtil.formatValueToPercent(valueStr);
                        }
                        // putOriginValue receives the string as formatted so far, and it stores a
                        // string only when that string parses as a number of at least 10000. Text
                        // that does not parse is logged and no origin entry is written.
                        putOriginValue(info, key, object instanceof Map ? object : valueStr);
                        info.put(key, NumberFormatUtils.getNumberWithUnitW(valueStr));
                    }
                }
            }
        }
        // Returns the input list itself, so callers that ignore the return value still see the
        // formatted rows.
        return list;
    }

    /**
     * 用 FeedFilterUtils.formatReportData 格式化 FcPlanInfoV2 的 reportData，
     * 并从格式化后的 reportData 解析 campaignBid。
     */
    public static List<FcPlanInfoV2> applyPlanReportData(
            Map<String, ReportIndexResponse.ColumnInfo> columnInfo,
            List<FcPlanInfoV2> fcPlanList) {
        // Nothing is touched unless both the list and a non-empty column config map are present.
        // Rows with null or empty reportData are skipped one by one.
        if (fcPlanList == null || columnInfo == null || columnInfo.size() == 0) {
            return fcPlanList;
        }
        for (FcPlanInfoV2 item : fcPlanList) {
            if (item != null && item.reportData != null && item.reportData.size() != 0) {
                // Formatting is delegated to FeedFilterUtils.formatReportData, whose result
                // replaces the row's reportData map.
                item.reportData = FeedFilterUtils.formatReportData(item.reportData, columnInfo);
                if (item.reportData != null) {
                    // campaignBid is parsed from the formatted map, so it changes only when the
                    // formatted "campaignBid" text is still a plain number. A missing key makes
                    // parseDouble(null) throw NullPointerException; that, and text that does not
                    // parse, are swallowed and the earlier campaignBid stays.
                    try {
                        item.campaignBid = Double.parseDouble(item.reportData.get("campaignBid"));
                    } catch (Exception e) {
                    }
                }
            }
        }
        return fcPlanList;
    }

    /**
     * Unit-level twin of applyPlanReportData without the bid extraction. Each unit row with
     * non-empty reportData has that map replaced by the FeedFilterUtils.formatReportData result,
     * and the same list is returned.
     */
    public static List<FcUnitInfoV2> applyUnitReportData(
            Map<String, ReportIndexResponse.ColumnInfo> columnInfo,
            List<FcUnitInfoV2> fcUnitList) {
        if (fcUnitList == null || columnInfo == null || columnInfo.size() == 0) {
            return fcUnitList;
        }
        for (FcUnitInfoV2 item : fcUnitList) {
            if (item != null && item.reportData != null && item.reportData.size() != 0) {
                item.reportData = FeedFilterUtils.formatReportData(item.reportData, columnInfo);
            }
        }
        return fcUnitList;
    }

    /**
     * Idea rows follow the same rule. A null list or empty config returns the input untouched;
     * otherwise each non-empty reportData is reformatted in place through FeedFilterUtils.
     */
    public static List<FcIdeaInfoV2> applyIdeaReportData(
            Map<String, ReportIndexResponse.ColumnInfo> columnInfo,
            List<FcIdeaInfoV2> list) {
        if (list == null || columnInfo == null || columnInfo.size() == 0) {
            return list;
        }
        for (FcIdeaInfoV2 item : list) {
            if (item != null && item.reportData != null && item.reportData.size() != 0) {
                item.reportData = FeedFilterUtils.formatReportData(item.reportData, columnInfo);
            }
        }
        return list;
    }

    /**
     * Keyword rows follow the same pattern. The four apply*ReportData methods differ only in row
     * type, and only the plan variant reads a field back out of the formatted map.
     */
    public static List<FcKeywordInfoV2> applyKeywordReportData(
            Map<String, ReportIndexResponse.ColumnInfo> columnInfo,
            List<FcKeywordInfoV2> list) {
        if (list == null || columnInfo == null || columnInfo.size() == 0) {
            return list;
        }
        for (FcKeywordInfoV2 item : list) {
            if (item != null && item.reportData != null && item.reportData.size() != 0) {
                item.reportData = FeedFilterUtils.formatReportData(item.reportData, columnInfo);
            }
        }
        return list;
    }

    /**
     * Map-based counterpart of formatOcpcReportValues with one extra rule: only keys named in
     * fieldList are formatted. A null or empty fieldList returns the list untouched, and origin
     * values are written through putOriginValueInMap.
     */
    public static List<HashMap<String, Object>> formatMapReportData(
            Map<String, ReportIndexResponse.ColumnInfo> columnConfigs,
            List<String> fieldList,
            List<HashMap<String, Object>> list) {
        if (list == null || columnConfigs == null || columnConfigs.size() == 0 || EmptyUtils.isEmpty(fieldList)) {
            return list;
        }
        for (HashMap<String, Object> info : list) {
            if (info == null) continue;
            List<String> keys = new ArrayList<>();
            keys.addAll(info.keySet());
            for (String key : keys) {
                // Keys outside fieldList are skipped, so key + "-origin" entries written by an
                // earlier pass are left alone unless fieldList names them.
                if (!fieldList.contains(key)) {
                    continue;
                }
                ReportIndexResponse.ColumnInfo columnInfo = columnConfigs.get(key);
                if (TextUtils.isEmpty(key) || info.get(key) == null) {
                    continue;
                }
                Object object = info.get(key);
                if (columnInfo == null || "STRING".equals(columnInfo.columnType) ||
                        "ENUM".equals(columnInfo.columnType) ||
                        "BOOLEAN".equals(columnInfo.columnType) ||
                        "COMPOSITE".equals(columnInfo.columnType)) {
                    // 非数值字段保持原值
                } else if ("INTEGER".equals(columnInfo.columnType) ||
                        "LONG".equals(columnInfo.columnType) ||
                        "BIG_INTEGER".equals(columnInfo.columnType)) {
                    // Truncation and origin rules match the OCPC version. "98765.4" becomes
                    // "98765", is stored as origin because it is at least 10000, and is then shown
                    // through getNumberWithUnitW.
                    String valueStr = String.valueOf(object);
                    if ("--".equals(valueStr) || TextUtils.isEmpty(valueStr)) {
                        info.put(key, "--");
                    } else {
                        if (valueStr.contains(".")) {
                            valueStr = valueStr.substring(0, valueStr.indexOf("."));
                        }
                        putOriginValueInMap(info, key, object instanceof Map ? object : valueStr);
                        info.put(key, NumberFormatUtils.getNumberWithUnitW(valueStr));
                    }
                } else if ("DOUBLE".equals(columnInfo.columnType)) {
                    String valueStr = String.valueOf(object);
                    if (TextUtils.isEmpty(valueStr) || "--".equals(object)) {
                        info.put(key, "--");
                    } else {
                        if ("NaN".equals(valueStr)) {
                            valueStr = "0.0";
                        }
                        // As above, precision is applied only when the column is not a percentage;
                        // percentage columns go to formatValueToPercent without rounding here.
                        if (columnInfo.precision != null && (columnInfo.isPercentage == null || !columnInfo.isPercentage)) {
                            valueStr = StringUtil.getNumberDecimalPoint(valueStr, columnInfo.precision.intValue());
                            valueStr = NumberFormatUtils.getNumberWithUnitW(valueStr);
                        }
                        if (columnInfo.isPercentage != null && columnInfo.isPercentage) {
                            valueStr = StringUtil.formatValueToPercent(valueStr);
                        }
                        putOriginValueInMap(info, key, object instanceof Map ? object : valueStr);
                        info.put(key, NumberFormatUtils.getNumberWithUnitW(valueStr));
                    }
                }
            }
        }
        return list;
    }

    // ========== 过滤构造 ==========

    /**
     * 构造单元 Tab 的查询过滤器。
     */
    public static List<FcListRequestV2.FieldFilter> buildPlanUnitFilters(long planId, long unitId, List<DropDownMenu.FilterData> filterDatas) {
        // Filters are appended in a fixed order: planId, unitId, the adType exclusion, then
        // status. With planId 5, unitId 0 and no menu data the result is [planId IN ["5"], adType
        // NOT_IN ["21"]].
        List<FcListRequestV2.FieldFilter> filters = new ArrayList<>();
        // An id of zero or below adds no scoping filter for that level.
        if (planId > 0) {
            FcListRequestV2.FieldFilter planFilter = new FcListRequestV2.FieldFilter();
            planFilter.column = "planId";
            planFilter.operator = "IN";
            planFilter.values = new ArrayList<>();
            planFilter.values.add(String.valueOf(planId));
            filters.add(planFilter);
        }
        if (unitId > 0) {
            FcListRequestV2.FieldFilter unitFilter = new FcListRequestV2.FieldFilter();
            unitFilter.column = "unitId";
            unitFilter.operator = "IN";
            unitFilter.values = new ArrayList<>();
            unitFilter.values.add(String.valueOf(unitId));
            filters.add(unitFilter);
        }
        FcListRequestV2.FieldFilter adTypeFilter = new FcListRequestV2.FieldFilter();
        adTypeFilter.column = "adType";
        adTypeFilter.operator = "NOT_IN";
        adTypeFilter.values = new ArrayList<>();
        adTypeFilter.values.add(String.valueOf(21));
        filters.add(adTypeFilter);
        // With no menu data there is no status filter at all, so every status is returned.
        if (EmptyUtils.isEmpty(filterDatas)) {
            return filters;
        }
        // Only the first FilterData group is read, so the status group must come first in the menu
        // and its items must be non-null.
        List<DropDownMenu.FilterItem> statusItems = filterDatas.get(0).items;
        FcListRequestV2.FieldFilter statusFilter = new FcListRequestV2.FieldFilter();
        statusFilter.column = "status";
        statusFilter.operator = "IN";
        statusFilter.values = new ArrayList<>();
        for (DropDownMenu.FilterItem item : statusItems) {
            // Unselected or disabled items are ignored.
            if (item == null || !item.selected || !item.enable) {
                continue;
            }
            // A selected index 0 stops the scan. Codes already collected from earlier items stay,
            // while a lone index 0 leaves the list empty and the status filter is dropped below.
            if (item.index == 0) {
                break;
            }
            // Each menu index maps to a unit status code, the same codes applyUnitStatusView
            // labels. Index 9 expands to four codes, so selecting indexes 2 and 9 gives ["41",
            // "44", "49", "50", "58"]. Indexes above 9 add nothing.
            switch (item.index) {
                case 1:
                    statusFilter.values.add(String.valueOf(40));
                    break;
                case 2:
                    statusFilter.values.add(String.valueOf(41));
                    break;
                case 3:
                    statusFilter.values.add(String.valueOf(42));
                    break;
                case 4:
                    statusFilter.values.add(String.valueOf(43));
                    break;
                case 5:
                    statusFilter.values.add(String.valueOf(45));
                    break;
                case 6:
                    statusFilter.values.add(String.valueOf(46));
                    break;
                case 7:
                    statusFilter.values.add(String.valueOf(47));
                    break;
                case 8:
                    statusFilter.values.add(String.valueOf(48));
                    break;
                case 9:
                    statusFilter.values.add(String.valueOf(44));
                    statusFilter.values.add(String.valueOf(49));
                    statusFilter.values.add(String.valueOf(50));
                    statusFilter.values.add(String.valueOf(58));
                    break;
            }
        }
        // An empty value list means no status restriction, so the filter is left out rather than
        // sent with no values.
        if (EmptyUtils.notEmpty(statusFilter.values)) {
            filters.add(statusFilter);
        }
        return filters;
    }

    /**
     * Works like buildPlanUnitFilters, but the menu carries two groups: semi-managed mode first
     * and status second. When menu data is given it must have at least two groups, since
     * filterDatas.get(1) is read unconditionally.
     */
    public static List<FcListRequestV2.FieldFilter> buildSemiManagedFilters(long planId, long unitId, List<DropDownMenu.FilterData> filterDatas) {
        List<FcListRequestV2.FieldFilter> filters = new ArrayList<>();
        if (planId > 0) {
            FcListRequestV2.FieldFilter planFilter = new FcListRequestV2.FieldFilter();
            planFilter.column = "planId";
            planFilter.operator = "IN";
            planFilter.values = new ArrayList<>();
            planFilter.values.add(String.valueOf(planId));
            filters.add(planFilter);
        }
        if (unitId > 0) {
            FcListRequestV2.FieldFilter unitFilter = new FcListRequestV2.FieldFilter();
            unitFilter.column = "unitId";
            unitFilter.operator = "IN";
            unitFilter.values = new ArrayList<>();
            unitFilter.values.add(String.valueOf(unitId));
            filters.add(unitFilter);
        }
        FcListRequestV2.FieldFilter adTypeFilter = new FcListRequestV2.FieldFilter();
        adTypeFilter.column = "adType";
        adTypeFilter.operator = "NOT_IN";
        adTypeFilter.values = new ArrayList<>();
        adTypeFilter.values.add(String.valueOf(21));
        filters.add(adTypeFilter);
        if (EmptyUtils.isEmpty(filterDatas)) {
            // No menu data still sends an explicit semiManaged IN ["0", "1"], unlike the status
            // filter, which is simply left out.
            FcListRequestV2.FieldFilter semiFilter = new FcListRequestV2.FieldFilter();
            semiFilter.column = "semiManaged";
            semiFilter.operator = "IN";
            semiFilter.values = new ArrayList<>();
            semiFilter.values.add("0");
            semiFilter.values.add("1");
            filters.add(semiFilter);
            return filters;
        }
        List<DropDownMenu.FilterItem> semiItems = filterDatas.get(0).items;
        FcListRequestV2.FieldFilter semiFilter = new FcListRequestV2.FieldFilter();
        semiFilter.column = "semiManaged";
        semiFilter.operator = "IN";
        semiFilter.values = new ArrayList<>();
        for (DropDownMenu.FilterItem item : semiItems) {
            if (item == null || !item.selected || !item.enable) {
                continue;
            }
            // Index 0 means both modes and ends the scan.
            if (item.index == 0) {
                semiFilter.values.add("0");
                semiFilter.values.add("1");
                break;
            }
            // Index 1 adds "1"; index 2 and any other index add "0". Selecting indexes 1 and 2
            // gives ["1", "0"], the same set as index 0 in a different order.
            switch (item.index) {
                case 1:
                    semiFilter.values.add("1");
                    break;
                case 2:
                default:
                    semiFilter.values.add("0");
                    break;
            }
        }
        if (EmptyUtils.notEmpty(semiFilter.values)) {
            filters.add(semiFilter);
        }
        // The second group carries unit statuses and uses the same index-to-code mapping as
        // buildPlanUnitFilters.
        List<DropDownMenu.FilterItem> statusItems = filterDatas.get(1).items;
        FcListRequestV2.FieldFilter statusFilter = new FcListRequestV2.FieldFilter();
        statusFilter.column = "status";
        statusFilter.operator = "IN";
        statusFilter.values = new ArrayList<>();
        for (DropDownMenu.FilterItem item : statusItems) {
            if (item == null || !item.selected || !item.enable) {
                continue;
            }
            if (item.index == 0) {
                break;
            }
            switch (item.index) {
                case 1:
                    statusFilter.values.add(String.valueOf(40));
                    break;
                case 2:
                    statusFilter.values.add(String.valueOf(41));
                    break;
                case 3:
                    statusFilter.values.add(String.valueOf(42));
                    break;
                case 4:
                    statusFilter.values.add(String.valueOf(43));
                    break;
                case 5:
                    statusFilter.values.add(String.valueOf(45));
                    break;
                case 6:
                    statusFilter.values.add(String.valueOf(46));
                    break;
                case 7:
                    statusFilter.values.add(String.valueOf(47));
                    break;
                case 8:
                    statusFilter.values.add(String.valueOf(48));
                    break;
                case 9:
                    statusFilter.values.add(String.valueOf(44));
                    statusFilter.values.add(String.valueOf(49));
                    statusFilter.values.add(String.valueOf(50));
                    statusFilter.values.add(String.valueOf(58));
                    break;
            }
        }
        if (EmptyUtils.notEmpty(statusFilter.values)) {
            filters.add(statusFilter);
        }
        return filters;
    }

    /**
     * 构造方案 Tab 查询过滤器（status 过滤）：planId + adType + 状态。
     */
    public static List<FcListRequestV2.FieldFilter> buildPlanStatusFilters(long planId, List<DropDownMenu.FilterData> filterDatas) {
        // Plan-level variant that scopes by planId only. It restricts adType with the inclusive
        // list from buildAdTypeFilter rather than the single NOT_IN exclusion used by the unit
        // builders.
        List<FcListRequestV2.FieldFilter> filters = new ArrayList<>();
        if (planId > 0) {
            FcListRequestV2.FieldFilter planFilter = new FcListRequestV2.FieldFilter();
            planFilter.column = "planId";
            planFilter.operator = "IN";
            planFilter.values = new ArrayList<>();
            planFilter.values.add(String.valueOf(planId));
            filters.add(planFilter);
        }
        filters.add(buildAdTypeFilter());
        if (EmptyUtils.isEmpty(filterDatas)) {
            return filters;
        }
        List<DropDownMenu.FilterItem> statusItems = filterDatas.get(0).items;
        FcListRequestV2.FieldFilter statusFilter = new FcListRequestV2.FieldFilter();
        statusFilter.column = "status";
        statusFilter.operator = "IN";
        statusFilter.values = new ArrayList<>();
        for (DropDownMenu.FilterItem item : statusItems) {
            if (item == null || !item.selected || !item.enable) {
                continue;
            }
            if (item.index == 0) {
                break;
            }
            // The plan status mapping differs from the unit one: indexes 1–3 give 31–33, index 4
            // gives 36, 5 and 6 give 34 and 35, 7 gives 45, 8 gives 47, and 9 gives both 48 and
            // 49. These are the codes getPlanStatusText, getStatusColor and getStatusBackground
            // handle.
            switch (item.index) {
                case 1:
                    statusFilter.values.add(String.valueOf(31));
                    break;
                case 2:
                    statusFilter.values.add(String.valueOf(32));
                    break;
                case 3:
                    statusFilter.values.add(String.valueOf(33));
                    break;
                case 4:
                    statusFilter.values.add(String.valueOf(36));
                    break;
                case 5:
                    statusFilter.values.add(String.valueOf(34));
                    break;
                case 6:
                    statusFilter.values.add(String.valueOf(35));
                    break;
                case 7:
                    statusFilter.values.add(String.valueOf(45));
                    break;
                case 8:
                    statusFilter.values.add(String.valueOf(47));
                    break;
                case 9:
                    statusFilter.values.add(String.valueOf(48));
                    statusFilter.values.add(String.valueOf(49));
                    break;
            }
        }
        if (EmptyUtils.notEmpty(statusFilter.values)) {
            filters.add(statusFilter);
        }
        return filters;
    }

    /**
     * 构造方案 Tab 查询过滤器（半托管过滤）：planId + adType + 半托管类型 + 状态。
     */
    public static List<FcListRequestV2.FieldFilter> buildPlanSemiFilters(long planId, List<DropDownMenu.FilterData> filterDatas) {
        // Combines the two previous patterns at plan level: planId, the inclusive adType list, a
        // semiManaged filter from the first group and a plan status filter from the second.
        // Non-empty menu data must hold at least two groups.
        List<FcListRequestV2.FieldFilter> filters = new ArrayList<>();
        if (planId > 0) {
            FcListRequestV2.FieldFilter planFilter = new FcListRequestV2.FieldFilter();
            planFilter.column = "planId";
            planFilter.operator = "IN";
            planFilter.values = new ArrayList<>();
            planFilter.values.add(String.valueOf(planId));
            filters.add(planFilter);
        }
        filters.add(buildAdTypeFilter());
        if (EmptyUtils.isEmpty(filterDatas)) {
            // Without menu data both semi-managed modes are requested and no status filter is
            // added.
            FcListRequestV2.FieldFilter semiFilter = new FcListRequestV2.FieldFilter();
            semiFilter.column = "semiManaged";
            semiFilter.operator = "IN";
            semiFilter.values = new ArrayList<>();
            semiFilter.values.add("0");
            semiFilter.values.add("1");
            filters.add(semiFilter);
            return filters;
        }
        List<DropDownMenu.FilterItem> semiItems = filterDatas.get(0).items;
        FcListRequestV2.FieldFilter semiFilter = new FcListRequestV2.FieldFilter();
        semiFilter.column = "semiManaged";
        semiFilter.operator = "IN";
        semiFilter.values = new ArrayList<>();
        for (DropDownMenu.FilterItem item : semiItems) {
            if (item == null || !item.selected || !item.enable) {
                continue;
            }
            if (item.index == 0) {
                semiFilter.values.add("0");
                semiFilter.values.add("1");
                break;
            }
            switch (item.index) {
                case 1:
                    semiFilter.values.add("1");
                    break;
                case 2:
                default:
                    semiFilter.values.add("0");
                    break;
            }
        }
        if (EmptyUtils.notEmpty(semiFilter.values)) {
            filters.add(semiFilter);
        }
        // Plan status codes here match buildPlanStatusFilters, index for index.
        List<DropDownMenu.FilterItem> statusItems = filterDatas.get(1).items;
        FcListRequestV2.FieldFilter statusFilter = new FcListRequestV2.FieldFilter();
        statusFilter.column = "status";
        statusFilter.operator = "IN";
        statusFilter.values = new ArrayList<>();
        for (DropDownMenu.FilterItem item : statusItems) {
            if (item == null || !item.selected || !item.enable) {
                continue;
            }
            if (item.index == 0) {
                break;
            }
            switch (item.index) {
                case 1:
                    statusFilter.values.add(String.valueOf(31));
                    break;
                case 2:
                    statusFilter.values.add(String.valueOf(32));
                    break;
                case 3:
                    statusFilter.values.add(String.valueOf(33));
                    break;
                case 4:
                    statusFilter.values.add(String.valueOf(36));
                    break;
                case 5:
                    statusFilter.values.add(String.valueOf(34));
                    break;
                case 6:
                    statusFilter.values.add(String.valueOf(35));
                    break;
                case 7:
                    statusFilter.values.add(String.valueOf(45));
                    break;
                case 8:
                    statusFilter.values.add(String.valueOf(47));
                    break;
                case 9:
                    statusFilter.values.add(String.valueOf(48));
                    statusFilter.values.add(String.valueOf(49));
                    break;
            }
        }
        if (EmptyUtils.notEmpty(statusFilter.values)) {
            filters.add(statusFilter);
        }
        return filters;
    }

    /**
     * Builds one filter per menu group, named by the group's value and always using op "in" with
     * Integer values. For a group whose value is "status" with selected items "1" and "3", the
     * result holds {field "status", op "in", values [1, 3]}. No menu data gives an empty list.
     */
    public static List<FcOCPCListRequest.Filter> buildOcpcFilters(List<DropDownMenu.FilterData> filterDatas) {
        List<FcOCPCListRequest.Filter> filters = new ArrayList<>();
        if (EmptyUtils.isEmpty(filterDatas)) {
            return filters;
        }
        for (DropDownMenu.FilterData data : filterDatas) {
            List<DropDownMenu.FilterItem> items = data.items;
            FcOCPCListRequest.Filter filter = new FcOCPCListRequest.Filter();
            filter.field = data.value;
            filter.op = "in";
            filter.values = new ArrayList<>();
            for (DropDownMenu.FilterItem item : items) {
                if (item == null || !item.selected || !item.enable) {
                    continue;
                }
                // An empty value or "-1" marks the all option, which stops the scan for this
                // group. Values that are not integers are skipped and scanning continues.
                if (!TextUtils.isEmpty(item.value) && !"-1".equals(item.value)) {
                    try {
                        filter.values.add(Integer.valueOf(item.value));
                    } catch (Exception e) {
                        continue;
                    }
                } else {
                    break;
                }
            }
            // A group with nothing usable selected adds no filter.
            if (EmptyUtils.notEmpty(filter.values)) {
                filters.add(filter);
            }
        }
        return filters;
    }

    /**
     * The inclusive adType filter always comes first, even with no menu data.
     */
    public static List<FcListRequestV2.FieldFilter> buildAdFilters(List<DropDownMenu.FilterData> filterDatas) {
        List<FcListRequestV2.FieldFilter> filters = new ArrayList<>();
        filters.add(buildAdTypeFilter());
        if (EmptyUtils.isEmpty(filterDatas)) {
            return filters;
        }
        for (int i = 0; i < filterDatas.size(); i++) {
            FcListRequestV2.FieldFilter filter = null;
            List<DropDownMenu.FilterItem> items = filterDatas.get(i).items;
            // Groups are identified by position only: 0 semi-managed, 1 status, 2 marketing
            // target, 3 OCPC bid type, 4 equipment type. Groups beyond position 4 leave filter
            // null and are ignored, so reordering the menu changes which column each selection
            // filters.
            switch (i) {
                case 0:
                    filter = buildSemiManagedFilter(items);
                    break;
                case 1:
                    filter = buildStatusFilter(items);
                    break;
                case 2:
                    filter = buildMarketingTargetFilter(items);
                    break;
                case 3:
                    filter = buildOcpcBidTypeFilter(items);
                    break;
                case 4:
                    filter = buildEquipmentTypeFilter(items);
                    break;
            }
            // Filters with no values are dropped. buildSemiManagedFilter fills both modes for an
            // empty item list, but a non-empty list with nothing selected yields no semiManaged
            // filter at all.
            if (filter != null && EmptyUtils.notEmpty(filter.values)) {
                filters.add(filter);
            }
        }
        return filters;
    }

    /**
     * Project filters follow the OCPC rules, plus a default: with no menu data the request still
     * carries semiManaged in [0, 1].
     */
    public static List<FcProjectListRequest.Filter> buildProjectFilters(List<DropDownMenu.FilterData> filterDatas) {
        List<FcProjectListRequest.Filter> filters = new ArrayList<>();
        if (EmptyUtils.isEmpty(filterDatas)) {
            FcProjectListRequest.Filter filter = new FcProjectListRequest.Filter();
            filter.field = "semiManaged";
            filter.op = "in";
            filter.values = new ArrayList<>();
            filter.values.add(0);
            filter.values.add(1);
            filters.add(filter);
            return filters;
        }
        for (DropDownMenu.FilterData data : filterDatas) {
            List<DropDownMenu.FilterItem> items = data.items;
            FcProjectListRequest.Filter filter = new FcProjectListRequest.Filter();
            filter.field = data.value;
            filter.op = "in";
            filter.values = new ArrayList<>();
            for (DropDownMenu.FilterItem item : items) {
                if (item == null || !item.selected || !item.enable) {
                    continue;
                }
                if (!TextUtils.isEmpty(item.value) && !"-1".equals(item.value)) {
                    try {
                        filter.values.add(Integer.valueOf(item.value));
                    } catch (Exception e) {
                        continue;
                    }
                } else {
                    // Only the group titled "投放模式" turns its all option into explicit values 0 and
                    // 1; any other group's all option yields no filter. The match is on the exact
                    // title text, so renaming that menu title changes this behaviour.
                    if ("投放模式".equals(data.title)) {
                        filter.values.add(0);
                        filter.values.add(1);
                    }
                    break;
                }
            }
            if (EmptyUtils.notEmpty(filter.values)) {
                filters.add(filter);
            }
        }
        return filters;
    }

    /**
     * 拼接已选过滤条件的展示文案，每个过滤项一行；选中“全部”的过滤项不展示。
     */
    public static String buildFilterSummary(List<DropDownMenu.FilterData> filterDatas) {
        // Builds one line per group: a group titled "状态" with items "A" and "B" selected gives
        // "状态: A、B". Lines are joined by newlines, and the result is empty when there is no menu
        // data.
        if (EmptyUtils.isEmpty(filterDatas)) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (DropDownMenu.FilterData data : filterDatas) {
            if (data == null || data.items == null) {
                continue;
            }
            // start records where this group's text begins so the whole group can be rolled back.
            int start = builder.length();
            // Untitled groups get a default prefix; titled groups use the title followed by ": ",
            // an ASCII colon and space.
            builder.append(TextUtils.isEmpty(data.title) ? "过滤：" : data.title + ": ");
            boolean hasSelected = false;
            boolean selectAll = false;
            for (DropDownMenu.FilterItem item : data.items) {
                if (item == null || !item.selected || !item.enable) {
                    continue;
                }
                if (item.index == 0) {
                    selectAll = true;
                    break;
                }
                builder.append(item.title);
                builder.append(SEPARATOR);
                hasSelected = true;
            }
            // A group whose all item is selected is removed completely, prefix included.
            if (selectAll) {
                builder.delete(start, builder.length());
                continue;
            }
            // Removes the separator left after the last selected title.
            if (hasSelected && builder.length() > 0) {
                int last = builder.length() - 1;
                if (builder.charAt(last) == SEPARATOR.charAt(0)) {
                    builder.deleteCharAt(last);
                }
            }
            // The prefix was appended earlier, so a group with no selected items still leaves a
            // line holding only its prefix.
            if (builder.length() > start) {
                builder.append("\n");
            } else {
                builder.delete(start, builder.length());
            }
        }
        // Drops the newline after the last line.
        if (builder.length() > 0) {
            int last = builder.length() - 1;
            if (builder.charAt(last) == '\n') {
                builder.deleteCharAt(last);
            }
        }
        return builder.toString();
    }

    // ========== 排序 ==========

    public static FcListRequestV2.Sort[] buildSort(int sortPosition, List<String> fieldList) {
        // Positions 0–5 cover up to three columns, two positions each: even means DESC and odd
        // means ASC, on column fieldList[position / 2]. With fields ["cost", "click"], position 3
        // sorts "click" ASC. The size check ensures position / 2 is a valid index.
        FcListRequestV2.Sort sort = new FcListRequestV2.Sort();
        if (sortPosition >= 0 && sortPosition <= 5 && fieldList != null && (sortPosition + 1) <= fieldList.size() * 2) {
            sort.sortRule = (sortPosition % 2 == 0) ? "DESC" : "ASC";
            sort.column = fieldList.get(sortPosition / 2);
            return new FcListRequestV2.Sort[]{sort};
        }
        // Out-of-range positions or a null list still return a one-element array, holding a Sort
        // whose column and rule were never set.
        return new FcListRequestV2.Sort[]{sort};
    }

    // ========== 计数 ==========

    public static int countNestedItems(Map<Long, Map<Long, List<Long>>> dataMap) {
        // Sums the sizes of every inner list in a two-level map, skipping null keys and null or
        // empty maps and lists. For {1: {10: [a, b], 11: [c]}, 2: {}} the count is 3.
        int count = 0;
        if (dataMap == null || dataMap.size() == 0) {
            return count;
        }
        for (Long key : dataMap.keySet()) {
            if (key == null || dataMap.get(key) == null || dataMap.get(key).size() == 0) {
                continue;
            }
            Map<Long, List<Long>> dataMapSec = dataMap.get(key);
            for (Long keySec : dataMapSec.keySet()) {
                if (keySec == null || dataMapSec.get(keySec) == null || dataMapSec.get(keySec).size() == 0) {
                    continue;
                }
                count += dataMapSec.get(keySec).size();
            }
        }
        return count;
    }

    /**
     * 计算涨跌幅：涨幅不低于 400% 时放入 key "1"，跌幅不低于 80% 时放入 key "2"。
     */
    public static Map<String, String> getChangeRateMap(String baseValue, String currentValue) {
        // rate is the relative change (current − base) / base, and at most one key is set. Base
        // "100" and current "600" give 5.0, so "1" maps to "500%"; current "10" gives −0.9, so "2"
        // maps to "90%". Changes between −80% and +400%, empty inputs and non-numeric inputs all
        // give an empty map.
        Map<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(baseValue) || TextUtils.isEmpty(currentValue)) {
            return map;
        }
        try {
            double base = Double.valueOf(baseValue);
            double rate = (Double.valueOf(currentValue) - base) / base;
            if (rate >= 4.0) {
                // The percentage is truncated by the int cast. With base "0" and a positive
                // current value the rate is positive infinity, which casts to Integer.MAX_VALUE,
                // giving "2147483647%". Zero over zero is NaN and matches neither branch.
                map.put("1", (int) (rate * 100.0) + "%");
                return map;
            }
            if (rate <= -0.8) {
                map.put("2", (int) (-rate * 100.0) + "%");
            }
            return map;
        } catch (Exception e) {
            e.printStackTrace();
            return map;
        }
    }

    // ========== UI 辅助 ==========

    public static int getBrandUserPermission() {
        // The key is per user: the prefix plus the uid used in request bodies. A value never saved
        // for this user reads as 4.
        String key = "fc_brand_user_permission_key" + DataManager.getInstance().getUidShouldBeInRequestBody();
        return SharePreferencesUtil.getInt(DataManager.getInstance().getContext(), key, 4);
    }

    /**
     * Must build the key exactly as getBrandUserPermission does, or a saved value is never read
     * back.
     */
    public static void saveBrandUserPermission(int status) {
        String key = "fc_brand_user_permission_key" + DataManager.getInstance().getUidShouldBeInRequestBody();
        SharePreferencesUtil.putInt(DataManager.getInstance().getContext(), key, status);
    }

    public static String getMapValueText(HashMap<String, Object> map, String key) {
        try {
            // Gives "--" for a null map, an empty key, or a missing or null value. Anything else
            // is shown through String.valueOf, so numbers keep their Java text form, such as 3.0
            // for a Double.
            if (map == null || TextUtils.isEmpty(key)) return "--";
            Object val = map.get(key);
            return val == null ? "--" : String.valueOf(val);
        } catch (Exception e) {
            return "--";
        }
    }

    /**
     * 按类型安全读取 Map 中的值。
     * 支持：字符串转数字、数字转字符串等。
     *
     * @param map   数据源
     * @param key   key
     * @param type  目标类型（如 Integer.class、String.class）
     * @return 转换后的值，失败返回 null
     */
    @SuppressWarnings("unchecked")
    public static <T> T getTypedValue(Map<String, Object> map, String key, Class<T> type) {
        // A missing key and an explicit null value both give null.
        if (map == null || key == null || type == null || !map.containsKey(key)) return null;
        Object val = map.get(key);
        if (val == null) return null;
        try {
            // A value already of the requested type is returned as is. Primitive class objects
            // such as int.class never match isInstance, so they always go through the conversions
            // below.
            if (type.isInstance(val)) {
                return type.cast(val);
            }
            // Strings are trimmed before parsing: "  42 " as Integer gives 42, a blank string
            // gives null, and "4.5" as Integer throws and ends in null. Boolean parsing gives true
            // only for "true" in any case, so "yes" becomes false.
            if (val instanceof String) {
                String str = ((String) val).trim();
                if (str.isEmpty()) return null;
                if (Integer.class.equals(type) || int.class.equals(type)) {
                    return (T) Integer.valueOf(str);
                }
                if (Long.class.equals(type) || long.class.equals(type)) {
                    return (T) Long.valueOf(str);
                }
                if (Double.class.equals(type) || double.class.equals(type)) {
                    return (T) Double.valueOf(str);
                }
                if (Boolean.class.equals(type) || boolean.class.equals(type)) {
                    return (T) Boolean.valueOf(str);
                }
                if (String.class.equals(type)) {
                    return (T) str;
                }
            }
            // Numbers convert to Integer or Long only when they hold a whole value: a Double 3.0
            // becomes 3, while 3.5 or an infinite value gives null. For Integer the value must
            // also be at most Integer.MAX_VALUE.
            if (val instanceof Number) {
                Number n = (Number) val;
                if (Integer.class.equals(type) || int.class.equals(type)) {
                    double d = n.doubleValue();
                    return (d == Math.floor(d) && !Double.isInfinite(d) && d <= Integer.MAX_VALUE) ? (T) Integer.valueOf(n.intValue()) : null;
                }
                if (Long.class.equals(type) || long.class.equals(type)) {
                    double d = n.doubleValue();
                    return (d == Math.floor(d) && !Double.isInfinite(d)) ? (T) Long.valueOf(n.longValue()) : null;
                }
                if (Double.class.equals(type) || double.class.equals(type)) {
                    return (T) Double.valueOf(n.doubleValue());
                }
                if (String.class.equals(type)) {
                    return (T) n.toString();
                }
            }
            // Any other object is converted only when a String is requested. Every other mismatch,
            // and any parse exception, ends in null.
            if (String.class.equals(type)) {
                return (T) val.toString();
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 按单元状态设置状态标签的文案、文字颜色与背景；未知状态隐藏。
     */
    public static void applyUnitStatusView(TextView statusTx, int status) {
        // Each known unit status code sets a label, text colour and background, and 44, 49, 50 and
        // 58 share the same "展现受限" look. Unknown codes hide the view, and the known branches do
        // not change visibility.
        switch (status) {
            case 40:
                statusTx.setText("有效-移动url审核中");
                statusTx.setTextColor(Color.parseColor("#00CC75"));
                statusTx.setBackgroundResource(R.drawable.feed_plan_status_on_bg);
                break;
            case 41:
                statusTx.setText("有效");
                statusTx.setTextColor(Color.parseColor("#00CC75"));
                statusTx.setBackgroundResource(R.drawable.feed_plan_status_on_bg);
                break;
            case 42:
                statusTx.setText("暂停推广");
                statusTx.setTextColor(Color.parseColor("#FE9532"));
                statusTx.setBackgroundResource(R.drawable.feed_plan_status_pause_bg);
                break;
            case 43:
                statusTx.setText("不宜推广");
                statusTx.setTextColor(Color.parseColor("#EB564D"));
                statusTx.setBackgroundResource(R.drawable.feed_plan_status_off_bg);
                break;
            case 44:
                statusTx.setText("展现受限");
                statusTx.setTextColor(Color.parseColor("#E87188"));
                statusTx.setBackgroundResource(R.drawable.fc_plan_status_off_bg);
                break;
            case 45:
                statusTx.setText("待激活");
                statusTx.setTextColor(Color.parseColor("#FE9532"));
                statusTx.setBackgroundResource(R.drawable.feed_plan_status_pause_bg);
                break;
            case 46:
                statusTx.setText("审核中");
                statusTx.setTextColor(Color.parseColor("#FE9532"));
                statusTx.setBackgroundResource(R.drawable.feed_plan_status_pause_bg);
                break;
            case 47:
                statusTx.setText("搜索量过低");
                statusTx.setTextColor(Color.parseColor("#FE9532"));
                statusTx.setBackgroundResource(R.drawable.feed_plan_status_pause_bg);
                break;
            case 48:
                statusTx.setText("部分无效");
                statusTx.setTextColor(Color.parseColor("#E87188"));
                statusTx.setBackgroundResource(R.drawable.fc_plan_status_off_bg);
                break;
            case 49:
            case 50:
            case 58:
                statusTx.setText("展现受限");
                statusTx.setTextColor(Color.parseColor("#E87188"));
                statusTx.setBackgroundResource(R.drawable.fc_plan_status_off_bg);
                break;
            default:
                statusTx.setVisibility(View.GONE);
                break;
        }
    }

    public static void applyLiftBudgetText(TextView budgetTx, HashMap<String, Object> map) {
        // Nothing happens without a liftBudgetStatus entry. The entry must be a non-null Integer,
        // because the value is cast and unboxed directly.
        if (budgetTx == null || map == null) return;
        if (!map.containsKey("liftBudgetStatus")) {
            return;
        }
        int status = (Integer) map.get("liftBudgetStatus");
        switch (status) {
            case 1:
                if (map.containsKey("liftBudget")) {
                    // With a liftBudget entry the amount is rounded to two decimals through
                    // StringUtil and shown with the "元" suffix; without one, only the status text
                    // is shown.
                    budgetTx.setText("起量中, 起量预算" + StringUtil.getNumberDecimalPoint(getMapValueText(map, "liftBudget"), 2) + "元");
                } else {
                    budgetTx.setText("起量中");
                }
                // Statuses 1 and 3 strip the compound drawables and click listener. Status 2 and
                // unknown values change only the text and leave both as they were.
                budgetTx.setCompoundDrawables(null, null, null, null);
                budgetTx.setOnClickListener(null);
                break;
            case 2:
                budgetTx.setText("起量完成");
                break;
            case 3:
                budgetTx.setText("已预约起量");
                budgetTx.setCompoundDrawables(null, null, null, null);
                budgetTx.setOnClickListener(null);
                break;
            default:
                budgetTx.setText("未设置");
                break;
        }
    }

    /**
     * Codes "1" to "4" have fixed labels. Any other value falls back to getBudgetStatusEnumText
     * called with dataIndex, not bidTypeValue, so the lookup key is the second argument. A null
     * bidTypeValue makes the string switch throw NullPointerException, which is caught and gives
     * "--".
     */
    public static String getBidTypeText(String bidTypeValue, String dataIndex) {
        String bidTypeText = "--";
        try {
            switch (bidTypeValue) {
                case "1":
                    bidTypeText = "目标转化成本";
                    break;
                case "2":
                    bidTypeText = "增强模式";
                    break;
                case "3":
                    bidTypeText = "放量模式";
                    break;
                case "4":
                    bidTypeText = "目标ROI";
                    break;
                default:
                    bidTypeText = getBudgetStatusEnumText(dataIndex);
                    break;
            }
            return bidTypeText;
        } catch (Exception e) {
            return bidTypeText;
        }
    }

    /**
     * Three parallel lists are filled in step (one text, one background and one colour per tag)
     * and handed to the layout together. Every add to tagList must therefore be paired with one
     * add to each of the other two.
     */
    public static void applyStatusTags(HashMap<String, Object> map, FcOCPCMultipleTextLayout flowLayout) {
        if (map == null || flowLayout == null) return;
        List<String> tagList = new ArrayList<>();
        List<Integer> tagBgs = new ArrayList<>();
        List<Integer> tagColors = new ArrayList<>();

        // The budget tag is always first and always present, even as "--". Only the exact text
        // "投放中" gets the green drawable; everything else, including "--", gets the orange one.
        String budgetStatusText = getProjectBudgetStatusText(getMapValueText(map, "projectBudgetStatus"), "projectBudgetStatus");
        tagList.add(budgetStatusText);
        if ("投放中".equals(budgetStatusText)) {
            tagBgs.add(R.drawable.fc_project_bg_type_green);
            tagColors.add(R.color.color_39ad25);
        } else {
            tagBgs.add(R.drawable.fc_project_bg_type_orange);
            tagColors.add(R.color.color_f27318);
        }
        if (map.containsKey("liftBudgetStatus")) {
            // As in applyLiftBudgetText, the value must be a non-null Integer; statuses other than
            // 1 to 3 add no tag.
            int liftStatus = (Integer) map.get("liftBudgetStatus");
            switch (liftStatus) {
                case 1:
                    tagList.add("起量中");
                    tagBgs.add(R.drawable.fc_project_bg_type_purple);
                    tagColors.add(R.color.color_3a5bfd);
                    break;
                case 2:
                    tagList.add("起量完成");
                    tagBgs.add(R.drawable.fc_project_bg_type_purple);
                    tagColors.add(R.color.color_3a5bfd);
                    break;
                case 3:
                    tagList.add("已预约起量");
                    tagBgs.add(R.drawable.fc_project_bg_type_purple);
                    tagColors.add(R.color.color_3a5bfd);
                    break;
                default:
                    break;
            }
        }
        // getMapValueText never returns null, so a missing ocpcBidType arrives as "--", misses the
        // fixed codes and is resolved through the cached enum lookup. The bid type tag is always
        // added.
        String bidTypeValue = getMapValueText(map, "ocpcBidType");
        String ocpcBidTypeText = getBidTypeText(bidTypeValue, "ocpcBidType");
        tagList.add(ocpcBidTypeText);
        tagBgs.add(R.drawable.fc_ocpc_bg_type_3);
        tagColors.add(R.color.color_848B99);

        // 深度优化转化类型
        Object transTypesObj = map.get("transTypes");
        // Each entry of transTypes is turned into text and named through DeepTransManager. Entries
        // without a name are skipped, and a failing lookup is logged and skipped, so one bad entry
        // does not drop the rest.
        if (transTypesObj != null && transTypesObj instanceof List) {
            List<?> transTypes = (List<?>) transTypesObj;
            for (Object typeObj : transTypes) {
                try {
                    String typeStr = String.valueOf(typeObj);
                    String name = DeepTransManager.getInstance().getTransTypeName(typeStr);
                    if (!TextUtils.isEmpty(name)) {
                        tagList.add(name);
                        tagBgs.add(R.drawable.fc_ocpc_bg_type_3);
                        tagColors.add(R.color.color_848B99);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // 辅助深度优化转化类型
        Object assistTransTypesObj = map.get("assistTransTypes");
        // Assisting types follow the same rules and style, so they appear after the primary types
        // with the same look.
        if (assistTransTypesObj != null && assistTransTypesObj instanceof List) {
            List<?> assistTransTypes = (List<?>) assistTransTypesObj;
            for (Object typeObj : assistTransTypes) {
                try {
                    String typeStr = String.valueOf(typeObj);
                    String name = DeepTransManager.getInstance().getTransTypeName(typeStr);
                    if (!TextUtils.isEmpty(name)) {
                        tagList.add(name);
                        tagBgs.add(R.drawable.fc_ocpc_bg_type_3);
                        tagColors.add(R.color.color_848B99);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Tag order: budget status, lift status, bid type, then primary and assisting conversion
        // type names.
        flowLayout.setTags(tagList, tagBgs, tagColors);
    }

    /**
     * As in getBidTypeText, a null input is caught and gives "--". Unknown codes fall back to
     * getBudgetStatusEnumText(projectBudgetStatusValue).
     */
    public static String getProjectBudgetStatusText(String projectBudgetStatusValue, String dataIndex) {
        String projectBudgetStatusText = "--";
        try {
            // Only "0", "1" and "2" have fixed texts.
            switch (projectBudgetStatusValue) {
                case "0":
                    projectBudgetStatusText = "账户预算不足";
                    break;
                case "1":
                    projectBudgetStatusText = "项目预算不足";
                    break;
                case "2":
                    // applyStatusTags compares against this exact text to choose the green tag, so
                    // both must change together.
                    projectBudgetStatusText = "投放中";
                    break;
                default:
                    projectBudgetStatusText = getBudgetStatusEnumText(projectBudgetStatusValue);
                    break;
            }
            return projectBudgetStatusText;
        } catch (Exception e) {
            return projectBudgetStatusText;
        }
    }

    /**
     * Background for plan status codes. 31 and any unlisted code use feed_plan_status_on_bg; 32,
     * 33, 36 and 47 use the pause drawable; 34, 35, 43, 45, 48 and 49 use fc_plan_status_off_bg.
     */
    @DrawableRes
    public static int getStatusBackground(int status) {
        switch (status) {
            case 31:
                return R.drawable.feed_plan_status_on_bg;
            case 32:
            case 33:
            case 36:
                return R.drawable.feed_plan_status_pause_bg;
            case 34:
            case 35:
                return R.drawable.fc_plan_status_off_bg;
            case 43:
            case 45:
                return R.drawable.fc_plan_status_off_bg;
            case 47:
                return R.drawable.feed_plan_status_pause_bg;
            case 48:
            case 49:
                return R.drawable.fc_plan_status_off_bg;
        }
        return R.drawable.feed_plan_status_on_bg;
    }

    /**
     * Colour for the same plan codes. 31 uses color_00CC75; 32, 33, 36, 43 and 47 use
     * color_FE9532; every other code, including 34, 35, 45, 48 and 49, falls back to color_E87188.
     */
    @ColorRes
    public static int getStatusColor(int status) {
        switch (status) {
            case 31:
                return R.color.color_00CC75;
            case 32:
            case 33:
            case 36:
                return R.color.color_FE9532;
            case 43:
                return R.color.color_FE9532;
            case 47:
                return R.color.color_FE9532;
        }
        return R.color.color_E87188;
    }

    /**
     * Plan codes without a label give an empty string, not null.
     */
    public static String getPlanStatusText(int planStatus) {
        String statusText = "";
        switch (planStatus) {
            case 31:
                statusText = "有效";
                break;
            case 32:
                statusText = "暂停推广";
                break;
            case 33:
                statusText = "所属计划暂停推广";
                break;
            case 34:
                statusText = "应用无效";
                break;
            case 35:
                statusText = "部分应用无效";
                break;
            case 36:
                statusText = "应用审核中";
                break;
            case 43:
                statusText = "未审核";
                break;
            case 45:
                statusText = "物料审核不通过";
                break;
            case 47:
                statusText = "直播审核中";
                break;
            case 48:
            case 49:
                statusText = "直播审核不通过";
                break;
        }
        return statusText;
    }

    /**
     * Splits the app list into pages of PAGE_SIZE. With 20 apps, pages 0 and 1 hold apps 0–7 and
     * 8–15, and page 2 holds the remaining 4. A null or empty list returns null, not an empty
     * list.
     */
    public static ArrayList<Fragment> buildAppPages(ArrayList<LocalAppInfo> appList) {
        if (EmptyUtils.isEmpty(appList)) {
            return null;
        }
        ArrayList<Fragment> pages = new ArrayList<>();
        int pageSize = PAGE_SIZE;
        int page = 0;
        // Fewer than eight apps fit on one page with index 0. Exactly eight take the loop path and
        // produce one page with no remainder.
        if (appList.size() < pageSize) {
            pages.add(OverviewToolsFragment.newInstance(appList, 0));
            return pages;
        }
        int pageCount = appList.size() / pageSize;
        for (int i = 0; i < pageCount; i++) {
            // subList is only a view of appList, so each slice is copied into a new list before
            // being handed to the fragment.
            ArrayList<LocalAppInfo> nApps = new ArrayList<>(
                    appList.subList(i * pageSize, ++page * pageSize));
            pages.add(OverviewToolsFragment.newInstance(nApps, i));
        }
        if (appList.size() % pageSize != 0) {
            ArrayList<LocalAppInfo> nApps = new ArrayList<>(
                    appList.subList(pageCount * pageSize, appList.size()));
            pages.add(OverviewToolsFragment.newInstance(nApps, page));
        }
        return pages;
    }

    public static ArrayList<LocalAppInfo> getVisibleApps() {
        // Returns a new list that is empty rather than null when nothing qualifies.
        ArrayList<LocalAppInfo> visibleApps = new ArrayList<>();
        List<LocalAppInfo> appInfos = HomePageDataManager.getInstance().getAppInfos();
        if (appInfos == null || appInfos.size() == 0) {
            return visibleApps;
        }
        boolean hasTargetUser = !TextUtils.isEmpty(DataManager.getInstance().getTargetUserName());
        for (LocalAppInfo appInfo : appInfos) {
            if (appInfo == null || appInfo.appInfo == null) {
                continue;
            }
            // Only card group 9 entries are kept. When a target user name is set, an entry whose
            // uid is "3501" is also left out.
            if (appInfo.appInfo.cardGroup == 9 && (!hasTargetUser || !"3501".equals(appInfo.appInfo.getUid()))) {
                visibleApps.add(appInfo);
            }
        }
        return visibleApps;
    }

    public static String formatDailyBudget(String campaignBudgetDaily, int budgetType) {
        // Empty or "--" input returns "0" before any parsing.
        if (TextUtils.isEmpty(campaignBudgetDaily) || "--".equals(campaignBudgetDaily)) {
            return "0";
        }
        String dailyText = "/日";
        // budgetType 3 and 7 select multi-day suffixes; any other value, including 0, means per
        // day. "120.5" with type 7 gives "¥", the two-decimal amount, then "/7日".
        if (budgetType == 3) {
            dailyText = "/3日";
        } else if (budgetType == 7) {
            dailyText = "/7日";
        }
        // "NaN" and unparseable text both end as 0, and any value of zero or below returns "方案预算"
        // instead of an amount.
        String finalCampaignBudgetDaily = "NaN".equals(campaignBudgetDaily) ? "0" : campaignBudgetDaily;
        double value;
        try {
            value = Double.valueOf(finalCampaignBudgetDaily);
        } catch (Exception e) {
            e.printStackTrace();
            value = 0.0;
        }
        if (value <= 0) {
            return "方案预算";
        }
        return "¥" + StringUtil.getNumberDecimalPoint(String.valueOf(value), 2) + dailyText;
    }

    public static String getBudgetStatusEnumText(String budgetStatusEnumValue) {
        // Empty input gives "--" without loading anything.
        if (TextUtils.isEmpty(budgetStatusEnumValue)) {
            return "--";
        }
        String budgetStatusEnumText = "--";
        try {
            // Reads the enumValues of the "projectBudgetStatus" column from the first entry of a
            // cached report index with a fixed job id. A missing cache or empty data list is
            // checked and leaves "--"; a missing column throws inside the try, is swallowed, and
            // also leaves "--".
            ReportIndexResponse reportIndexResponse = FeedFilterUtils.loadCachedReportIndex(970338L);
            if (reportIndexResponse != null && reportIndexResponse.data != null && reportIndexResponse.data.size() > 0) {
                Map<String, String> enumValues = reportIndexResponse.data.get(0).columnConfigs.get("projectBudgetStatus").enumValues;
                if (enumValues != null && enumValues.containsKey(budgetStatusEnumValue)) {
                    budgetStatusEnumText = enumValues.get(budgetStatusEnumValue);
                }
            }
        } catch (Exception e) {
        }
        return budgetStatusEnumText;
    }

    // ========== 过滤器辅助 ==========

    /**
     * 构造 adType 过滤器：IN [0..20, 24]。
     */
    public static FcListRequestV2.FieldFilter buildAdTypeFilter() {
        // Builds "0" through "20" and then "24", 22 values in all. A new filter is built on each
        // call, so callers may add to its values without affecting other requests.
        FcListRequestV2.FieldFilter adTypeFilter = new FcListRequestV2.FieldFilter();
        adTypeFilter.column = "adType";
        adTypeFilter.operator = "IN";
        adTypeFilter.values = new ArrayList<>();
        for (int i = 0; i < 21; i++) {
            adTypeFilter.values.add(String.valueOf(i));
        }
        adTypeFilter.values.add(String.valueOf(24));
        return adTypeFilter;
    }

    /**
     * Shared form of the semi-managed rules used inline by buildSemiManagedFilters and
     * buildPlanSemiFilters: index 0 means both and stops, 1 adds "1", and anything else adds "0".
     * Null or empty items default to both modes, but a non-empty list with nothing selected
     * returns an empty value list.
     */
    public static FcListRequestV2.FieldFilter buildSemiManagedFilter(List<DropDownMenu.FilterItem> items) {
        FcListRequestV2.FieldFilter semiFilter = new FcListRequestV2.FieldFilter();
        semiFilter.column = "semiManaged";
        semiFilter.operator = "IN";
        semiFilter.values = new ArrayList<>();
        if (EmptyUtils.isEmpty(items)) {
            semiFilter.values.add("0");
            semiFilter.values.add("1");
            return semiFilter;
        }
        for (DropDownMenu.FilterItem item : items) {
            if (item == null || !item.selected || !item.enable) {
                continue;
            }
            if (item.index == 0) {
                semiFilter.values.add("0");
                semiFilter.values.add("1");
                break;
            }
            switch (item.index) {
                case 1:
                    semiFilter.values.add("1");
                    break;
                case 2:
                default:
                    semiFilter.values.add("0");
                    break;
            }
        }
        return semiFilter;
    }

    /**
     * Unlike the index-to-code tables in the plan and unit builders, this status filter sends each
     * selected item's own value string. The menu items must therefore carry the status codes
     * themselves.
     */
    public static FcListRequestV2.FieldFilter buildStatusFilter(List<DropDownMenu.FilterItem> items) {
        FcListRequestV2.FieldFilter statusFilter = new FcListRequestV2.FieldFilter();
        statusFilter.column = "status";
        statusFilter.operator = "IN";
        statusFilter.values = new ArrayList<>();
        addSelectedValues(statusFilter, items);
        return statusFilter;
    }

    /**
     * Marketing target ids are taken straight from the selected items' values through
     * addSelectedValues.
     */
    public static FcListRequestV2.FieldFilter buildMarketingTargetFilter(List<DropDownMenu.FilterItem> items) {
        FcListRequestV2.FieldFilter marketingFilter = new FcListRequestV2.FieldFilter();
        marketingFilter.column = "marketingTargetId";
        marketingFilter.operator = "IN";
        marketingFilter.values = new ArrayList<>();
        addSelectedValues(marketingFilter, items);
        return marketingFilter;
    }

    /**
     * Bid type filter on campaignOcpcBidType, filled the same way from item values.
     */
    public static FcListRequestV2.FieldFilter buildOcpcBidTypeFilter(List<DropDownMenu.FilterItem> items) {
        FcListRequestV2.FieldFilter bidTypeFilter = new FcListRequestV2.FieldFilter();
        bidTypeFilter.column = "campaignOcpcBidType";
        bidTypeFilter.operator = "IN";
        bidTypeFilter.values = new ArrayList<>();
        addSelectedValues(bidTypeFilter, items);
        return bidTypeFilter;
    }

    /**
     * Equipment type filter, filled the same way; buildAdFilters picks among these four builders
     * by menu position.
     */
    public static FcListRequestV2.FieldFilter buildEquipmentTypeFilter(List<DropDownMenu.FilterItem> items) {
        FcListRequestV2.FieldFilter equipmentFilter = new FcListRequestV2.FieldFilter();
        equipmentFilter.column = "equipmentType";
        equipmentFilter.operator = "IN";
        equipmentFilter.values = new ArrayList<>();
        addSelectedValues(equipmentFilter, items);
        return equipmentFilter;
    }

    /**
     * Appends selected, enabled item values in menu order. A selected index 0 stops the scan,
     * empty values are skipped, and duplicates are not removed. filter.values must already be a
     * list, since this method only adds to it.
     */
    public static void addSelectedValues(FcListRequestV2.FieldFilter filter, List<DropDownMenu.FilterItem> items) {
        if (EmptyUtils.isEmpty(items)) {
            return;
        }
        for (DropDownMenu.FilterItem item : items) {
            if (item == null || !item.selected || !item.enable) {
                continue;
            }
            if (item.index == 0) {
                break;
            }
            if (TextUtils.isEmpty(item.value)) {
                continue;
            }
            filter.values.add(item.value);
        }
    }

    /**
     * 把 FcListRequestV2 转为 FcListRequest，字段名与操作符按别名映射转换。
     */
    public static FcListRequest toListRequest(FcListRequestV2 response) {
        // Copies the time range, field list (from materialsFieldList), limit, id type and ids,
        // renaming filter columns and operators through FIELD_ALIAS_MAP. Each converted filter
        // shares its values list with the source filter rather than copying it, so later changes
        // to one show in the other. A null input gives null.
        if (response == null) {
            return null;
        }
        FcListRequest request = new FcListRequest();
        request.startTime = response.startTime;
        request.endTime = response.endTime;
        request.fieldList = response.materialsFieldList;
        request.limit = response.limit;
        if (EmptyUtils.notEmpty(response.fieldFilters)) {
            for (FcListRequestV2.FieldFilter fv2 : response.fieldFilters) {
                if (fv2 == null) continue;
                FcListRequest.FieldFilter fv1 = new FcListRequest.FieldFilter();
                fv1.field = FIELD_ALIAS_MAP.containsKey(fv2.column) ? FIELD_ALIAS_MAP.get(fv2.column) : fv2.column;
                fv1.op = FIELD_ALIAS_MAP.containsKey(fv2.operator) ? FIELD_ALIAS_MAP.get(fv2.operator) : fv2.operator;
                fv1.values = fv2.values;
                // Relies on a new FcListRequest starting with a non-null fieldFilters list; null
                // entries in the source list are skipped.
                request.fieldFilters.add(fv1);
            }
        }
        // Only the first Sort is carried over. isDesc is true only for the exact rule "DESC", so
        // an unset Sort from buildSort gives isDesc false with a null sortField.
        if (EmptyUtils.notEmpty(response.sort)) {
            FcListRequestV2.Sort sort = response.sort[0];
            if (sort != null) {
                request.sortField = sort.column;
                request.isDesc = TextUtils.equals(sort.sortRule, "DESC");
            }
        }
        request.idType = response.idType;
        request.ids = response.ids;
        return request;
    }

    /**
     * 字符串值不小于 10000 或非字符串值时，以 key + "-origin" 保存原值。
     */
    public static void putOriginValue(FcOCPCInfo info, String key, Object object) {
        if (null == object) {
            return;
        }
        try {
            if (object instanceof String) {
                double valueLong = Double.parseDouble((String) object);
                // Double.compare returns -1 only when the value is below 10000, so "9999" stores
                // nothing and "10000" stores the string. "NaN" parses to NaN, compares above and
                // is stored. Non-numeric text throws NumberFormatException, which is logged, and
                // nothing is stored.
                if (Double.compare(valueLong, 10000.0d) != -1) {
                    info.put(key + "-origin", object);
                }
            } else {
                info.put(key + "-origin", object);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the same rule as putOriginValue to plain HashMap rows, for formatMapReportData.
     * "12000" is stored under key + "-origin", "800" is not, and a non-string value such as a Map
     * is always stored.
     */
    public static void putOriginValueInMap(HashMap<String, Object> info, String key, Object object) {
        if (null == object) {
            return;
        }
        try {
            if (object instanceof String) {
                double valueLong = Double.parseDouble((String) object);
                if (Double.compare(valueLong, 10000.0d) != -1) {
                    info.put(key + "-origin", object);
                }
            } else {
                info.put(key + "-origin", object);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断单元的品牌点击标记是否已记录（SharePreferences 记录）。
     */
    public static boolean isUnitBrandClicked(long unitId) {
        // The key depends only on the unit id, not on the current uid, so every account using the
        // same preferences sees the same flag. It reads false until markUnitBrandClicked has run.
        String key = "fc_unit_brand_click" + unitId;
        return SharePreferencesUtil.getBoolean(DataManager.getInstance().getContext(), key, false);
    }

    /**
     * 记录单元的品牌点击标记。
     */
    public static void markUnitBrandClicked(long unitId) {
        // Only ever writes true; nothing here clears the flag.
        String key = "fc_unit_brand_click" + unitId;
        SharePreferencesUtil.putBoolean(DataManager.getInstance().getContext(), key, true);
    }

    /**
     * Builds header items for a report table, each with value "--". With a job id there is one
     * item per custom column from the cached report index, labelled by its configured columnText
     * or by the key when no config exists. With id 0 the fixed cost, impression and click columns
     * are used. A missing index yields an empty item list, never null.
     */
    public static HorizontalViewBean buildColumnItems(long lepusJobId) {
        HorizontalViewBean horizontalViewBean = new HorizontalViewBean();
        horizontalViewBean.items = new ArrayList<>();
        List<String> data = null;
        if (0L != lepusJobId) {
            ReportIndexResponse indexResponse = FeedFilterUtils.loadCachedReportIndex(lepusJobId);
            ReportIndexBean reportIndexBean = FeedFilterUtils.toReportIndexBean(indexResponse);
            data = reportIndexBean == null ? null : reportIndexBean.customColumns;
            if (data != null && data.size() > 0) {
                for (String key : data) {
                    String columnText = key;
                    if (reportIndexBean != null && reportIndexBean.customColumns != null && reportIndexBean.customColumns.size() > 0) {
                        if (!reportIndexBean.customColumns.contains(key)) continue;
                        ReportIndexResponse.ColumnInfo info = reportIndexBean.columnConfigs.get(key);
                        if (info != null) {
                            columnText = info.columnText;
                        }
                    }

                    horizontalViewBean.items.add(HorizontalViewBean.createHorizontalViewBean(
                            key, columnText, "--"));
                }
            }
        } else {
            // Fixed columns used when no job id is given; buildCompareItems uses the same three
            // keys and labels for its id-0 path.
            data = new ArrayList<>();
            data.add("cost");
            data.add("impression");
            data.add("click");
            for (String key : data) {
                String columnText;
                switch (key) {
                    case "cost":
                        columnText = "消费";
                        break;
                    case "impression":
                        columnText = "展现";
                        break;
                    case "click":
                        columnText = "点击";
                        break;
                    default:
                        columnText = key;
                        break;
                }
                horizontalViewBean.items.add(HorizontalViewBean.createHorizontalViewBean(
                        key, columnText, "--"));
            }
        }
        return horizontalViewBean;
    }

    // lepusJobId 为 0 的版本，展示消费/展现/点击
    public static HorizontalViewBean buildCompareItemsWithoutId(
            CompareDataWithRatio compareDataWithRatio,
            CompareDataWithRatio compareDataWithTarget,
            boolean isAnalyzed) {
        // Forces the fixed cost, impression and click path by passing job id 0.
        return buildCompareItems(compareDataWithRatio, compareDataWithTarget, isAnalyzed, 0L);
    }

    public static HorizontalViewBean buildCompareItems(
            CompareDataWithRatio compareDataWithRatio,
            CompareDataWithRatio compareDataWithTarget,
            boolean isAnalyzed, long lepusJobId) {
        // Returns null only when both data sets are null. Values come from compareDataWithRatio
        // and the change text from compareDataWithTarget. With a job id, a null
        // compareDataWithRatio or no custom columns gives an empty item list.
        if (compareDataWithRatio == null && compareDataWithTarget == null) {
            return null;
        }
        HorizontalViewBean horizontalViewBean = new HorizontalViewBean();
        horizontalViewBean.items = new ArrayList<>();
        List<String> keys = null;
        if (0L != lepusJobId) {
            ReportIndexResponse indexResponse = FeedFilterUtils.loadCachedReportIndex(lepusJobId);
            ReportIndexBean reportIndexBean = FeedFilterUtils.toReportIndexBean(indexResponse);
            keys = reportIndexBean == null ? null : reportIndexBean.customColumns;
            if (compareDataWithRatio != null && keys != null && keys.size() > 0) {
                for (String key : keys) {
                    // Here getData() must return a map; the fixed-column path below also accepts a
                    // null map.
                    String data = compareDataWithRatio.getData().get(key);
                    String columnText = key;
                    if (reportIndexBean != null && reportIndexBean.customColumns != null && reportIndexBean.customColumns.size() > 0) {
                        if (!reportIndexBean.customColumns.contains(key)) continue;
                        ReportIndexResponse.ColumnInfo info = reportIndexBean.columnConfigs.get(key);
                        if (info != null) {
                            columnText = info.columnText;
                        }

                        // Value formatting mirrors formatOcpcReportValues without origin entries.
                        // Doubles get precision or percentage formatting, integer types are
                        // truncated at the decimal point and W-formatted, and other types keep the
                        // raw text.
                        if (info != null && "DOUBLE".equals(info.columnType)) {
                            if (info.precision != null && (info.isPercentage == null || !info.isPercentage)) {
                                data = StringUtil.getNumberDecimalPoint(data, info.precision.intValue());
                                data = NumberFormatUtils.getNumberWithUnitW(data);
                            }
                            if (info.isPercentage != null && info.isPercentage) {
                                data = StringUtil.formatValueToPercent(data);
                            }
                        } else if (info != null && ("INTEGER".equals(info.columnType) ||
                                "LONG".equals(info.columnType) ||
                                "BIG_INTEGER".equals(info.columnType))) {
                            if (!TextUtils.isEmpty(data) && data.contains(".")) {
                                data = data.substring(0, data.indexOf("."));
                            }
                            data = NumberFormatUtils.getNumberWithUnitW(data);
                        }

                        // A key with no value is shown as "--".
                        if (data == null) {
                            data = "--";
                        }
                    }

                    // The change text is the ratio times 100 with two decimals and a sign:
                    // "0.1234" gives "+12.34%", "-0.05" gives "-5.00%", and "0" gives "0.00%" with
                    // no plus sign. Empty or non-numeric ratios give "--".
                    if (isAnalyzed && compareDataWithTarget != null) {
                        String value;
                        if (!TextUtils.isEmpty(compareDataWithTarget.getData().get(key)) &&
                                Utils.isNum(compareDataWithTarget.getData().get(key))) {
                            double value1 = Double.parseDouble(compareDataWithTarget.getData().get(key)) * 100.0d;
                            value = StringUtil.getTwoDecimalPoint(value1) + "%";
                            if (!"0.00%".equals(value) && !value.startsWith("-")) {
                                value = "+" + value;
                            }
                        } else {
                            value = "--";
                        }
                        horizontalViewBean.items.add(HorizontalViewBean.createHorizontalViewBean(
                                key, columnText, data, value));
                    } else if (isAnalyzed) {
                        horizontalViewBean.items.add(HorizontalViewBean.createHorizontalViewBean(
                                key, columnText, data, "--"));
                    } else {
                        horizontalViewBean.items.add(HorizontalViewBean.createHorizontalViewBean(
                                key, columnText, data));
                    }
                }
            }
        } else {
            keys = new ArrayList<>();
            keys.add("cost");
            keys.add("impression");
            keys.add("click");
            for (String key : keys) {
                // Missing data on the fixed path shows as "0", not "--".
                String data = "0";
                if (compareDataWithRatio != null && compareDataWithRatio.getData() != null) {
                    data = compareDataWithRatio.getData().get(key);
                }
                if (data == null) {
                    data = "0";
                }
                String columnText;
                switch (key) {
                    case "cost":
                        columnText = "消费";
                        // Cost below 10000 is shown with two decimals, and at or above it with the
                        // W unit: 9876.5 goes through getTwoDecimalPoint, 12345 through
                        // getNumberWithUnitW. Unparseable cost is logged and counted as 0.
                        double cost = 0;
                        try {
                            cost = Double.valueOf(data);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (cost >= 10000) {
                            data = NumberFormatUtils.getNumberWithUnitW(data);
                        } else {
                            data = StringUtil.getTwoDecimalPoint(cost);
                        }
                        break;
                    case "impression":
                        columnText = "展现";
                        // Impressions and clicks are counts, so the fraction is cut off before W
                        // formatting: "1500.7" is formatted from "1500".
                        if (data.contains(".")) {
                            data = data.substring(0, data.indexOf("."));
                        }
                        data = NumberFormatUtils.getNumberWithUnitW(data);
                        break;
                    case "click":
                        columnText = "点击";
                        if (data.contains(".")) {
                            data = data.substring(0, data.indexOf("."));
                        }
                        data = NumberFormatUtils.getNumberWithUnitW(data);
                        break;
                    default:
                        columnText = key;
                        break;
                }
                // Unlike the custom-column path, analysis without target data gives three-field
                // items here, with no "--" change slot.
                if (isAnalyzed && compareDataWithTarget != null) {
                    String value;
                    if (!TextUtils.isEmpty(compareDataWithTarget.getData().get(key)) &&
                            Utils.isNum(compareDataWithTarget.getData().get(key))) {
                        double value1 = Double.parseDouble(compareDataWithTarget.getData().get(key)) * 100.0d;
                        value = StringUtil.getTwoDecimalPoint(value1) + "%";
                        if (!"0.00%".equals(value) && !value.startsWith("-")) {
                            value = "+" + value;
                        }
                    } else {
                        value = "--";
                    }
                    horizontalViewBean.items.add(HorizontalViewBean.createHorizontalViewBean(
                            key, columnText, data, value));
                } else {
                    horizontalViewBean.items.add(HorizontalViewBean.createHorizontalViewBean(
                            key, columnText, data));
                }
            }
        }
        return horizontalViewBean;
    }

    public static DataTypeInfo buildDataTypeInfo(long lepusJobId) {
        // Copies each configured column's text, type, percentage flag and precision into a
        // DataTypeInfo keyed by column name. Job id 0 or a missing cached index gives an empty
        // DataTypeInfo rather than null.
        DataTypeInfo dataTypeInfo = new DataTypeInfo();
        Map<String, ReportIndexResponse.ColumnInfo> columnInfo = null;
        if (0L != lepusJobId) {
            ReportIndexResponse indexResponse = FeedFilterUtils.loadCachedReportIndex(lepusJobId);
            ReportIndexBean reportIndexBean = FeedFilterUtils.toReportIndexBean(indexResponse);
            columnInfo = reportIndexBean == null ? null : reportIndexBean.columnConfigs;
        }
        if (columnInfo != null && columnInfo.size() > 0) {
            for (Map.Entry<String, ReportIndexResponse.ColumnInfo> entry : columnInfo.entrySet()) {
                DataTypeInfo.DataInfo dataInfo = dataTypeInfo.newDataInfo(entry.getValue().columnText,
                        entry.getValue().columnType, entry.getValue().isPercentage, entry.getValue().precision);
                dataTypeInfo.put(entry.getKey(), dataInfo);
            }
        }
        return dataTypeInfo;
    }

    /**
     * Codes 0 to 4 have labels; any other strategy returns null, so callers must handle a missing
     * label.
     */
    public static String getBidStrategyText(int strategy) {
        switch (strategy) {
            case 0:
                return "点击出价";
            case 1:
                return "目标转化成本";
            case 2:
                return "增强模式";
            case 3:
                return "放量模式";
            case 4:
                return "使用出价策略";
            default:
                return null;
        }
    }

    /**
     * Codes 1 to 3 have labels; any other target type returns null.
     */
    public static String getTargetTypeText(int target) {
        switch (target) {
            case 1:
                return "计算机";
            case 2:
                return "移动";
            case 3:
                return " 不限";
            default:
                return null;
        }
    }

    /**
     * Codes 3 and 8, negative codes and anything above 9 have no label and return null.
     */
    public static String getPromotionTypeText(int type) {
        switch (type) {
            case 0:
                return "网站链接";
            case 1:
                return "应用推广";
            case 2:
                return "本地推广";
            case 4:
                return "电商店铺";
            case 5:
                return "商品目录";
            case 6:
                return "爱采购推广";
            case 7:
                return "销售线索";
            case 9:
                return "原生互动";
            default:
                return null;
        }
    }
}

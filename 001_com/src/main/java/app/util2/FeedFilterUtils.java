/*
 * Static helpers behind the feed advertising list and report screens: they turn drop-down filter
 * selections into request filters and matching summary text, format report rows by column type,
 * and pick report columns from a column-index response. They also map numeric codes to labels,
 * colours and resource ids, and convert between image sizes and material style codes. Every member
 * is static and no state is kept between calls. Two methods read outside state: getCardGroupApps
 * reads HomePageDataManager, and loadCachedReportIndex reads a cache keyed by the current user.
 * Each filter builder expects its FilterData list in a fixed order, and its describe* counterpart
 * reads that same list by the same positions to produce the summary text.
 */
package app.util2;

import android.text.TextUtils;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import app.targeting.RandomStrings;
import com.baidu.commonlib.businessbridge.utils.StringUtil;
import com.baidu.commonlib.datacenter.bean.ConsumeDataWithRatio;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.util.DateUtil;
import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.controller.HomePageDataManager;
import com.baidu.commonlib.umbrella.controller.LocalAppInfo;
import com.baidu.commonlib.util.ArrayUtil;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.commonlib.util.NumberFormatUtils;
import com.baidu.commonlib.widget.dropdownmenu.DropDownMenu.FilterData;
import com.baidu.commonlib.widget.dropdownmenu.DropDownMenu.FilterItem;
import com.baidu.feed.base.FeedBaseBean;
import com.baidu.feed.bean.CreativeDraft;
import com.baidu.feed.bean.FeedListRequestV2;
import com.baidu.feed.bean.FeedListRequestV2.FieldFilters;
import com.baidu.feed.creative.bean.CreativeFeedType;
import com.baidu.feed.creative.bean.FeedCreativeInfoV3;
import com.baidu.feed.creative.bean.FeedCreativeRecommendTitleResponse.Title;
import com.baidu.feed.creative.bean.FeedNewAdMaterialBean;
import com.baidu.feed.plan.bean.FeedPlanInfoV3;
import com.baidu.feed.unit.bean.FeedUnitInfo.AudienceType;
import com.baidu.feed.unit.bean.FeedUnitInfoV2.Targeting;
import com.baidu.feed.unit.bean.FeedUnitInfoV3;
import com.baidu.feed.unit.bean.OCPC;
import com.baidu.feed.unit.bean.ReportResponse.ListData;
import com.baidu.melvilix.mobile.ui.fragment.OverviewToolsFragment;
import com.baidu.fengchaolib.R;
import com.baidu.umbrella.bean.ReportIndexBean;
import com.baidu.umbrella.bean.ReportIndexResponse;
import com.baidu.umbrella.bean.ReportIndexResponse.ColumnCategory;
import com.baidu.umbrella.bean.ReportIndexResponse.ColumnInfo;
import com.baidu.umbrella.bean.ReportIndexResponse.Data;
import com.baidu.umbrella.bean.ReportIndexResponse.NewColumnCategory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/**
 * Holds only static constants and static methods, so no instance is needed and calls can be made
 * in any order. The filter builders and describe methods work as pairs over the same FilterData
 * list. getAdSizeCode and getMaterialStyleIndex also work as a pair.
 */
public class FeedFilterUtils {

    /**
     * Apps shown per page by splitAppPages; 20 apps are split into pages of 8, 8 and 4.
     */
    public static final int PAGE_SIZE = 8;
    public static final int ZERO = 0;
    public static final int ONE = 1;
    public static final int TWO = 2;
    public static final int THREE = 3;
    /**
     * The same character that the describe* methods append after each label and then trim from the
     * end, although those methods write the literal rather than this constant.
     */
    public static final String SEPARATOR = "、";
    /**
     * Upper bound on the number of columns toReportIndexBean keeps, in order of first appearance.
     */
    public static final int MAX_COLUMNS = 15;

    /**
     * Builds the FieldFilters list for a creative list request: optional plan and unit id filters
     * first, then status and type filters read from the drop-down selections. Every filter uses
     * the "IN" operator with string values. The result is a new list, so callers may append to it.
     * A plan or unit filter holds exactly one id.
     */
    public static List<FieldFilters> buildCreativeFilters(final long planId, final long unitId, final List<FilterData> list) {
        final List<FieldFilters> filtersList = new ArrayList<FieldFilters>();
        // Only a positive id restricts the query; 0 or a negative id adds no plan filter.
        if (planId > 0L) {
            final FieldFilters planFilters = new FieldFilters();
            planFilters.column = "planId";
            planFilters.operator = "IN";
            planFilters.values = new ArrayList<String>();
            planFilters.values.add(String.valueOf(planId));
            filtersList.add(planFilters);
        }
        if (unitId > 0L) {
            final FieldFilters unitFilters = new FieldFilters();
            unitFilters.column = "unitId";
            unitFilters.operator = "IN";
            unitFilters.values = new ArrayList<String>();
            unitFilters.values.add(String.valueOf(unitId));
            filtersList.add(unitFilters);
        }
        // With no menu data, the request keeps only the id filters built above, or is empty when
        // both ids are non-positive.
        if (EmptyUtils.isEmpty(list)) {
            return filtersList;
        }
        // Precondition: a non-empty list must hold at least two entries, the status menu at
        // position 0 and the creation-type menu at position 1. Otherwise get(1) throws.
        final List<FilterItem> statusItems = list.get(0).items;
        final List<FilterItem> typeItems = list.get(1).items;
        final FieldFilters statusFilters = new FieldFilters();
        statusFilters.column = "feedIdeaStatus";
        statusFilters.operator = "IN";
        statusFilters.values = new ArrayList<String>();
        for (final FilterItem filterItem : statusItems) {
            if (filterItem != null && filterItem.selected && filterItem.enable) {
                // Maps the menu position to a feedIdeaStatus code: positions 1 to 7 give 0, 3, 2,
                // 1, 4, 5, 6. Position 0 leaves the switch by break, and the break after the
                // switch then ends the whole loop, so items after it add nothing. Any other
                // position is skipped by continue. Only items that are non-null, selected and
                // enabled are looked at. Selecting positions 2 and 4 yields values ["3", "1"].
                switch (filterItem.index) {
                    default: {
                        continue;
                    }
                    case 0: {
                        break;
                    }
                    case 1: {
                        statusFilters.values.add(String.valueOf(0));
                        continue;
                    }
                    case 2: {
                        statusFilters.values.add(String.valueOf(3));
                        continue;
                    }
                    case 3: {
                        statusFilters.values.add(String.valueOf(2));
                        continue;
                    }
                    case 4: {
                        statusFilters.values.add(String.valueOf(1));
                        continue;
                    }
                    case 5: {
                        statusFilters.values.add(String.valueOf(4));
                        continue;
                    }
                    case 6: {
                        statusFilters.values.add(String.valueOf(5));
                        continue;
                    }
                    case 7: {
                        statusFilters.values.add(String.valueOf(6));
                        continue;
                    }
                }
                break;
            }
        }
        // An empty value list is never sent, so with no status selected the request has no status
        // filter at all.
        if (EmptyUtils.notEmpty(statusFilters.values)) {
            filtersList.add(statusFilters);
        }
        final FieldFilters typeFilters = new FieldFilters();
        typeFilters.column = "feedIdeaType";
        typeFilters.operator = "IN";
        typeFilters.values = new ArrayList<String>();
        for (final FilterItem filterItem : typeItems) {
            if (filterItem != null && filterItem.selected && filterItem.enable) {
                // Positions 1 and 2 become feedIdeaType "0" and "1". Position 0 ends the scan
                // exactly as in the status loop above.
                switch (filterItem.index) {
                    default: {
                        continue;
                    }
                    case 0: {
                        break;
                    }
                    case 1: {
                        typeFilters.values.add(String.valueOf(0));
                        continue;
                    }
                    case 2: {
                        typeFilters.values.add(String.valueOf(1));
                        continue;
                    }
                }
                break;
            }
        }
        if (EmptyUtils.notEmpty(typeFilters.values)) {
            filtersList.add(typeFilters);
        }
        return filtersList;
    }

    /**
     * Returns the ColumnInfo entries for the names in list, in the order of list. Blank names and
     * names missing from map are skipped, and a repeated name keeps its first position. Returns
     * null, not an empty map, when either input is null or empty.
     */
    public static LinkedHashMap<String, ColumnInfo> selectColumnInfos(final Map<String, ColumnInfo> map, final List<String> list) {
        if (map != null && map.size() != 0 && list != null && list.size() != 0) {
            final LinkedHashMap<String, ColumnInfo> linkedHashMap = new LinkedHashMap<String, ColumnInfo>();
            for (final String s : list) {
                if (!TextUtils.isEmpty(s) && map.get(s) != null) {
                    linkedHashMap.put(s, map.get(s));
                }
            }
            return linkedHashMap;
        }
        return null;
    }

    /**
     * Collects the display text of each named column, in list order, into an array. Blank names,
     * unknown names and columns whose category is "属性" are left out. Returns null when either
     * input is null or empty.
     */
    public static String[] getColumnTexts(final Map<String, ColumnInfo> map, final List<String> list) {
        if (map != null && map.size() != 0 && list != null && list.size() != 0) {
            final ArrayList<String> texts = new ArrayList<String>();
            for (final String s : list) {
                if (!TextUtils.isEmpty(s) && map.get(s) != null) {
                    final String category = map.get(s).category;
                    // Columns of the "属性" category are left out of the returned texts, while
                    // getColumnTextMap below keeps them.
                    if (!TextUtils.isEmpty(category) && "属性".equalsIgnoreCase(category)) {
                        continue;
                    }
                    texts.add(map.get(s).columnText);
                }
            }
            return ArrayUtil.asArray(texts);
        }
        return null;
    }

    /**
     * Like selectColumnInfos, but maps each kept name to its columnText, and it keeps "属性"
     * columns. The LinkedHashMap preserves the order of list, and a null or empty input gives
     * null.
     */
    public static LinkedHashMap<String, String> getColumnTextMap(final Map<String, ColumnInfo> map, final List<String> list) {
        if (map != null && map.size() != 0 && list != null && list.size() != 0) {
            final LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<String, String>();
            for (final String s : list) {
                if (!TextUtils.isEmpty(s) && map.get(s) != null) {
                    linkedHashMap.put(s, map.get(s).columnText);
                }
            }
            return linkedHashMap;
        }
        return null;
    }

    /**
     * Picks the string resource for a keyword match type. Type 1 gives the exact-match text, and
     * type 3 gives the intell2 text. Type 2 depends on phraseType: 1 gives the short-phrase text,
     * and every other phraseType gives intell2. Any other matchType gives the no-data text.
     */
    @StringRes
    public static int getMatchTypeTextRes(final int matchType, final int phraseType) {
        switch (matchType) {
            default: {
                return R.string.popularize_add_words_no_data;
            }
            case 3: {
                return R.string.match_type_intell2;
            }
            case 2: {
                // Only phraseType 1 changes the result here; phraseType 3 and the default both
                // return match_type_intell2.
                switch (phraseType) {
                    default: {
                        return R.string.match_type_intell2;
                    }
                    case 3: {
                        return R.string.match_type_intell2;
                    }
                    case 1: {
                        return R.string.match_type_short_phrase2;
                    }
                }
            }
            case 1: {
                return R.string.home_match_type_exact2;
            }
        }
    }

    /**
     * Builds the summary text for the plan filter menus: a "计划状态：" line listing the selected
     * status labels and a "推广对象：" line listing the selected subject labels. Labels are joined by
     * "、" and the two lines by a newline. Each line is left out when nothing is selected in it.
     * Returns "" for a null or empty list or when nothing is selected.
     */
    public static String describePlanFilters(final List<FilterData> list) {
        if (EmptyUtils.isEmpty(list)) {
            return "";
        }
        final StringBuffer sb = new StringBuffer("");
        // Precondition: a non-empty list needs a status menu at position 0 and a subject menu at
        // position 1.
        final List<FilterItem> statusItems = list.get(0).items;
        final List<FilterItem> subjectItems = list.get(1).items;
        for (final FilterItem filterItem : statusItems) {
            if (filterItem != null && filterItem.selected && filterItem.enable) {
                // Status positions 1 to 13 each append one fixed label and a separator. Positions
                // 11 to 13 are the three "有效（…）" learning states, which buildCampaignFilters sends
                // as campaignOcpxStatus 1, 2 and 3. Position 0 stops the scan through the break
                // after the switch.
                switch (filterItem.index) {
                    default: {
                        continue;
                    }
                    case 0: {
                        break;
                    }
                    case 1: {
                        sb.append("有效");
                        sb.append("、");
                        continue;
                    }
                    case 2: {
                        sb.append("处于暂停时段");
                        sb.append("、");
                        continue;
                    }
                    case 3: {
                        sb.append("暂停推广");
                        sb.append("、");
                        continue;
                    }
                    case 4: {
                        sb.append("账户待激活");
                        sb.append("、");
                        continue;
                    }
                    case 5: {
                        sb.append("计划预算不足");
                        sb.append("、");
                        continue;
                    }
                    case 6: {
                        sb.append("账户预算不足");
                        sb.append("、");
                        continue;
                    }
                    case 7: {
                        sb.append("账户余额为零");
                        sb.append("、");
                        continue;
                    }
                    case 8: {
                        sb.append("被禁推");
                        sb.append("、");
                        continue;
                    }
                    case 9: {
                        sb.append("应用审核中");
                        sb.append("、");
                        continue;
                    }
                    case 10: {
                        sb.append("APP已下线");
                        sb.append("、");
                        continue;
                    }
                    case 11: {
                        sb.append("有效（正在学习）");
                        sb.append("、");
                        continue;
                    }
                    case 12: {
                        sb.append("有效（学习成功）");
                        sb.append("、");
                        continue;
                    }
                    case 13: {
                        sb.append("有效（学习失败）");
                        sb.append("、");
                        continue;
                    }
                }
                break;
            }
        }
        // The prefix is added only when something was selected, and the trailing separator is
        // trimmed afterwards. Selecting positions 1 and 3 gives "计划状态：有效、暂停推广".
        String statusText = sb.toString();
        if (!TextUtils.isEmpty(statusText)) {
            statusText = "计划状态：" + statusText;
        }
        if (statusText.endsWith("、")) {
            statusText = statusText.substring(0, statusText.length() - 1);
        }
        // The buffer is cleared so the subject loop starts fresh and the status labels do not leak
        // into subjectText.
        sb.setLength(0);
        for (final FilterItem filterItem : subjectItems) {
            if (filterItem != null && filterItem.selected && filterItem.enable) {
                switch (filterItem.index) {
                    default: {
                        continue;
                    }
                    case 0: {
                        break;
                    }
                    case 1: {
                        sb.append("网站链接");
                        sb.append("、");
                        continue;
                    }
                    case 2: {
                        sb.append("应用推广（iOS）");
                        sb.append("、");
                        continue;
                    }
                    case 3: {
                        sb.append("应用推广（Android）");
                        sb.append("、");
                        continue;
                    }
                    case 4: {
                        sb.append("百度小程序");
                        sb.append("、");
                        continue;
                    }
                    case 5: {
                        sb.append("商品");
                        sb.append("、");
                        continue;
                    }
                }
                break;
            }
        }
        String subjectText = sb.toString();
        if (subjectText.endsWith("、")) {
            subjectText = subjectText.substring(0, subjectText.length() - 1);
        }
        // Joins the two parts: both empty gives "", and a missing status part leaves only the
        // subject line with its own prefix. When both are present, the subject line follows on a
        // new line.
        if (TextUtils.isEmpty(statusText) && TextUtils.isEmpty(subjectText)) {
            return "";
        }
        if (TextUtils.isEmpty(statusText)) {
            return "推广对象：" + subjectText;
        }
        if (TextUtils.isEmpty(subjectText)) {
            return statusText;
        }
        return statusText + "\n推广对象：" + subjectText;
    }

    /**
     * Converts the four plan-level menus into request filters. Status positions map to "status"
     * codes or to a separate "campaignOcpxStatus" filter. Subject positions feed "subject", with
     * one of them going to "bstype" instead. Plan type and efficiency each get their own column.
     * Filters are added only when they have values, in the order status, ocpx, subject, bstype,
     * campaignType, efficiency. A null or empty list gives an empty list.
     */
    public static List<FieldFilters> buildCampaignFilters(final List<FilterData> list) {
        final List<FieldFilters> filtersList = new ArrayList<FieldFilters>();
        if (EmptyUtils.isEmpty(list)) {
            return filtersList;
        }
        // Precondition: a non-empty list must have at least four menus, ordered status, subject,
        // plan type and efficiency. Otherwise the get calls throw.
        final List<FilterItem> statusItems = list.get(0).items;
        final List<FilterItem> subjectItems = list.get(1).items;
        final List<FilterItem> campaignTypeItems = list.get(2).items;
        final List<FilterItem> efficiencyItems = list.get(3).items;
        final FieldFilters statusFilters = new FieldFilters();
        statusFilters.column = "status";
        statusFilters.operator = "IN";
        statusFilters.values = new ArrayList<String>();
        final ArrayList<String> ocpxStatuses = new ArrayList<String>();
        for (final FilterItem filterItem : statusItems) {
            if (filterItem != null && filterItem.selected && filterItem.enable) {
                // Status positions 1 to 10 map to the codes 0, 1, 2, 4, 3, 11, 20, 23, 25 and 24.
                // Selecting positions 4 and 5 therefore sends ["4", "3"].
                switch (filterItem.index) {
                    default: {
                        continue;
                    }
                    case 0: {
                        break;
                    }
                    case 1: {
                        statusFilters.values.add(String.valueOf(0));
                        continue;
                    }
                    case 2: {
                        statusFilters.values.add(String.valueOf(1));
                        continue;
                    }
                    case 3: {
                        statusFilters.values.add(String.valueOf(2));
                        continue;
                    }
                    case 4: {
                        statusFilters.values.add(String.valueOf(4));
                        continue;
                    }
                    case 5: {
                        statusFilters.values.add(String.valueOf(3));
                        continue;
                    }
                    case 6: {
                        statusFilters.values.add(String.valueOf(11));
                        continue;
                    }
                    case 7: {
                        statusFilters.values.add(String.valueOf(20));
                        continue;
                    }
                    case 8: {
                        statusFilters.values.add(String.valueOf(23));
                        continue;
                    }
                    case 9: {
                        statusFilters.values.add(String.valueOf(25));
                        continue;
                    }
                    case 10: {
                        statusFilters.values.add(String.valueOf(24));
                        continue;
                    }
                    // Positions 11 to 13 go to a separate list because the server filters them
                    // under campaignOcpxStatus rather than status. They become "1", "2" and "3".
                    case 11: {
                        ocpxStatuses.add("1");
                        continue;
                    }
                    case 12: {
                        ocpxStatuses.add("2");
                        continue;
                    }
                    case 13: {
                        ocpxStatuses.add("3");
                        continue;
                    }
                }
                break;
            }
        }
        if (EmptyUtils.notEmpty(statusFilters.values)) {
            filtersList.add(statusFilters);
        }
        // The ocpx list is reused as the filter's values instead of being copied. It was created
        // here, so no other caller holds it.
        if (EmptyUtils.notEmpty(ocpxStatuses)) {
            final FieldFilters ocpxFilters = new FieldFilters();
            ocpxFilters.column = "campaignOcpxStatus";
            ocpxFilters.operator = "IN";
            ocpxFilters.values = ocpxStatuses;
            filtersList.add(ocpxFilters);
        }
        final FieldFilters subjectFilters = new FieldFilters();
        subjectFilters.column = "subject";
        subjectFilters.operator = "IN";
        subjectFilters.values = new ArrayList<String>();
        final FieldFilters bsTypeFilters = new FieldFilters();
        bsTypeFilters.column = "bstype";
        bsTypeFilters.operator = "IN";
        bsTypeFilters.values = new ArrayList<String>();
        for (final FilterItem filterItem : subjectItems) {
            if (filterItem != null && filterItem.selected && filterItem.enable) {
                // Subject positions 1 to 4 send the same number. Position 5 sends 6, and position
                // 7 sends 7. Position 6 does not touch subject at all: it adds "3" to the separate
                // bstype filter, so one selection can produce a bstype filter with no subject
                // filter.
                switch (filterItem.index) {
                    default: {
                        continue;
                    }
                    case 0: {
                        break;
                    }
                    case 1: {
                        subjectFilters.values.add(String.valueOf(1));
                        continue;
                    }
                    case 2: {
                        subjectFilters.values.add(String.valueOf(2));
                        continue;
                    }
                    case 3: {
                        subjectFilters.values.add(String.valueOf(3));
                        continue;
                    }
                    case 4: {
                        subjectFilters.values.add(String.valueOf(4));
                        continue;
                    }
                    case 5: {
                        subjectFilters.values.add(String.valueOf(6));
                        continue;
                    }
                    case 6: {
                        bsTypeFilters.values.add(String.valueOf(3));
                        continue;
                    }
                    case 7: {
                        subjectFilters.values.add(String.valueOf(7));
                        continue;
                    }
                }
                break;
            }
        }
        final FieldFilters campaignTypeFilters = new FieldFilters();
        campaignTypeFilters.column = "campaignType";
        campaignTypeFilters.operator = "IN";
        campaignTypeFilters.values = new ArrayList<String>();
        for (final FilterItem filterItem : campaignTypeItems) {
            if (filterItem != null && filterItem.selected && filterItem.enable) {
                // Plan type position 1 becomes campaignType "1", and position 2 becomes "4".
                switch (filterItem.index) {
                    default: {
                        continue;
                    }
                    case 0: {
                        break;
                    }
                    case 1: {
                        campaignTypeFilters.values.add("1");
                        continue;
                    }
                    case 2: {
                        campaignTypeFilters.values.add("4");
                        continue;
                    }
                }
                break;
            }
        }
        // Subject, bstype and campaign type are added only after all three menus are scanned, so
        // their order in the request is fixed however the menus are filled.
        if (EmptyUtils.notEmpty(subjectFilters.values)) {
            filtersList.add(subjectFilters);
        }
        if (EmptyUtils.notEmpty(bsTypeFilters.values)) {
            filtersList.add(bsTypeFilters);
        }
        if (EmptyUtils.notEmpty(campaignTypeFilters.values)) {
            filtersList.add(campaignTypeFilters);
        }
        final FieldFilters efficiencyFilters = new FieldFilters();
        efficiencyFilters.column = "unefficientCampaign";
        efficiencyFilters.operator = "IN";
        efficiencyFilters.values = new ArrayList<String>();
        for (final FilterItem filterItem : efficiencyItems) {
            if (filterItem != null && filterItem.selected && filterItem.enable) {
                // Efficiency position 1 sends "1" and position 2 sends "0". The size check below
                // counts on each position appearing at most once in the menu.
                switch (filterItem.index) {
                    default: {
                        continue;
                    }
                    case 0: {
                        break;
                    }
                    case 1: {
                        efficiencyFilters.values.add("1");
                        continue;
                    }
                    case 2: {
                        efficiencyFilters.values.add("0");
                        continue;
                    }
                }
                break;
            }
        }
        // Selecting both options means no restriction
        if (EmptyUtils.notEmpty(efficiencyFilters.values) && efficiencyFilters.values.size() != 2) {
            filtersList.add(efficiencyFilters);
        }
        return filtersList;
    }

    /**
     * Finds the material elements of the creative draft. Only the first entry whose ideaType is 1
     * is looked at. Its material JSON is parsed with JacksonUtil, and the elements of the parsed
     * bean are returned. Returns null when there is no draft, no such entry, the parse gives null
     * or the parse throws. Later entries are never examined once a type-1 entry is found.
     */
    public static FeedNewAdMaterialBean.Elements getMaterialElements(final CreativeDraft creativeDraft) {
        FeedNewAdMaterialBean.Elements elements = null;
        if (creativeDraft != null && creativeDraft.draft != null && creativeDraft.draft.size() != 0) {
            for (final CreativeFeedType creativeFeedType : creativeDraft.draft) {
                if (creativeFeedType != null && creativeFeedType.ideaType != null && creativeFeedType.ideaType == 1) {
                    try {
                        // The material string is parsed into FeedNewAdMaterialBean. A parse
                        // exception is caught below and turns into a null result rather than
                        // propagating.
                        final FeedNewAdMaterialBean feedNewAdMaterialBean = JacksonUtil.str2Obj(creativeFeedType.material, FeedNewAdMaterialBean.class);
                        if (feedNewAdMaterialBean != null) {
                            return feedNewAdMaterialBean.elements;
                        }
                        return elements;
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                        return null;
                    }
                }
            }
        }
        return elements;
    }

    /**
     * Returns 1 or 0 from the first value in the array that is 4 or 128: 4 gives 0 and 128 gives
     * 1. So [128, 4] gives 1 and [4, 128] gives 0. A null array, an empty array or one with
     * neither value gives 0.
     */
    public static int resolveTargetFlag(final int[] array) {
        if (array != null && array.length != 0) {
            for (int i = 0; i < array.length; ++i) {
                if (array[i] == 4) {
                    return 0;
                }
                if (array[i] == 128) {
                    return 1;
                }
            }
        }
        return 0;
    }

    /**
     * Maps each code to a device index: 1→0, 2→2, 8→1, 64→3. Other codes are dropped and
     * duplicates are kept, so [8, 1, 5, 8] gives [1, 0, 1]. A null or empty array gives an empty
     * list, never null.
     */
    public static List<Integer> toDeviceTypes(final int[] array) {
        final ArrayList<Integer> list = new ArrayList<Integer>();
        if (array != null && array.length != 0) {
            for (int i = 0; i < array.length; ++i) {
                switch (array[i]) {
                    case 1: {
                        list.add(0);
                        break;
                    }
                    case 2: {
                        list.add(2);
                        break;
                    }
                    case 8: {
                        list.add(1);
                        break;
                    }
                    case 64: {
                        list.add(3);
                        break;
                    }
                }
            }
        }
        return list;
    }

    /**
     * Splits the app list into OverviewToolsFragment pages of PAGE_SIZE apps. Each page is
     * numbered from 0 in order. Returns null for a null or empty list.
     */
    public static ArrayList<Fragment> splitAppPages(final ArrayList<LocalAppInfo> list) {
        if (EmptyUtils.isEmpty(list)) {
            return null;
        }
        final ArrayList<Fragment> fragments = new ArrayList<Fragment>();
        // Fewer than 8 apps give a single page built from the caller's own list rather than a
        // sublist copy.
        if (list.size() < FeedFilterUtils.PAGE_SIZE) {
            fragments.add(OverviewToolsFragment.newInstance(list, 0));
        }
        else {
            // With 8 or more apps, whole pages are cut first. The subList views are copied into
            // new ArrayLists so that each page does not depend on the source list. For 20 apps,
            // fullPages is 2, covering positions 0–7 and 8–15.
            final int fullPages = list.size() / FeedFilterUtils.PAGE_SIZE;
            int index = -1;
            for (int i = 0; i < fullPages; ++i) {
                final ArrayList<LocalAppInfo> page = new ArrayList<LocalAppInfo>(list.subList(i * FeedFilterUtils.PAGE_SIZE, (i + 1) * FeedFilterUtils.PAGE_SIZE));
                ++index;
                fragments.add(OverviewToolsFragment.newInstance(page, index));
            }
            // A remainder becomes one last, shorter page. Twenty apps leave 4, positions 16–19, as
            // page index 2, while exactly 16 apps add no extra page.
            if (list.size() % FeedFilterUtils.PAGE_SIZE != 0) {
                final ArrayList<LocalAppInfo> lastPage = new ArrayList<LocalAppInfo>(list.subList(fullPages * FeedFilterUtils.PAGE_SIZE, list.size()));
                ++index;
                fragments.add(OverviewToolsFragment.newInstance(lastPage, index));
            }
        }
        return fragments;
    }

    /**
     * Adds each non-blank string of list to set, creating the set when null is passed, and returns
     * that same set. The LinkedHashSet drops duplicates but keeps first-seen order, so ["b", "",
     * "a", "b"] adds b then a.
     */
    public static LinkedHashSet<String> addNonEmpty(LinkedHashSet<String> set, final List<String> list) {
        if (set == null) {
            set = new LinkedHashSet<String>();
        }
        if (list != null && list.size() != 0) {
            for (final String s : list) {
                if (TextUtils.isEmpty(s)) {
                    continue;
                }
                set.add(s);
            }
        }
        return set;
    }

    /**
     * Joins the non-blank strings with commas. A null list gives "--", while a list with no
     * non-blank strings gives "". The trailing comma is removed by taking the substring without
     * the last character, so ["a", "", "b"] gives "a,b".
     */
    public static String joinWithComma(final List<String> list) {
        if (list == null) {
            return "--";
        }
        final StringBuffer sb = new StringBuffer();
        final Iterator<String> iterator = list.iterator();
        while (iterator.hasNext()) {
            final String s = iterator.next();
            if (TextUtils.isEmpty(s)) {
                continue;
            }
            sb.append(s);
            sb.append(",");
        }
        if (sb.length() == 0) {
            return "";
        }
        return sb.substring(0, sb.length() - 1);
    }

    /**
     * Builds sort keys from at most the first three column names, each followed by its descending
     * form and then its ascending form. For ["x", "y"], the suffixes "_a" and "_d" give ["x_d",
     * "x_a", "y_d", "y_a"]. Blank names add nothing. A null or empty array gives an empty array.
     */
    public static String[] buildSortKeys(final String[] array, final String ascSuffix, final String descSuffix) {
        if (array == null || array.length == 0) {
            return new String[0];
        }
        final List<String> list = new ArrayList<String>();
        for (int i = 0; i < 3 && i < array.length; ++i) {
            if (!TextUtils.isEmpty(array[i])) {
                list.add(array[i] + descSuffix);
                list.add(array[i] + ascSuffix);
            }
        }
        return ArrayUtil.asArray(list);
    }

    /**
     * Turns a picker position from the desc/asc pair layout of buildSortKeys and buildSortLabels
     * into a Sort. When the position is outside the checked range or the list, the returned Sort
     * has no fields set.
     */
    public static FeedListRequestV2.Sort buildSort(final int position, final List<String> list) {
        final FeedListRequestV2.Sort sort = new FeedListRequestV2.Sort();
        // Positions 0 to 5 cover three columns times two directions. The last check requires the
        // column index position / 2 to exist, so a list of two columns accepts positions 0 to 3.
        if (position >= 0 && position <= 5 && list != null && position + 1 <= 2 * list.size()) {
            // Even positions are descending and odd ones are ascending, matching the desc-first
            // order of the key and label builders. Position 3 gives ASC on list.get(1).
            sort.sortRule = ((position % 2 != 0) ? "ASC" : "DESC");
            sort.column = list.get(position / 2);
        }
        return sort;
    }

    /**
     * Same layout as buildSortKeys but with display labels: each of up to three names gets a
     * "（降序）" entry followed by a "（升序）" entry. The positions therefore line up with buildSort.
     */
    public static String[] buildSortLabels(final String[] array) {
        if (array == null || array.length == 0) {
            return new String[0];
        }
        final List<String> list = new ArrayList<String>();
        for (int i = 0; i < 3 && i < array.length; ++i) {
            if (!TextUtils.isEmpty(array[i])) {
                list.add(array[i] + "（降序）");
                list.add(array[i] + "（升序）");
            }
        }
        return ArrayUtil.asArray(list);
    }

    /**
     * Expands targeting codes into a list of type indices without duplicates, kept in order of
     * first addition. A null or empty array gives all five indices 0 to 4.
     */
    public static List<Integer> toTargetTypesA(final int[] array) {
        final ArrayList<Integer> list = new ArrayList<Integer>();
        if (EmptyUtils.isEmpty(array)) {
            addIfAbsent(list, 0);
            addIfAbsent(list, 1);
            addIfAbsent(list, 2);
            addIfAbsent(list, 3);
            addIfAbsent(list, 4);
            return list;
        }
        for (int i = 0; i < array.length; ++i) {
            // Code 2 adds 1, 2 and 3. Codes 1, 4, 8 and 64 add all five indices, 128 adds 0 and 1,
            // and any other code adds nothing. For [2, 128] the result is [1, 2, 3, 0], because
            // addIfAbsent keeps the first insertion.
            switch (array[i]) {
                case 2: {
                    addIfAbsent(list, 1);
                    addIfAbsent(list, 2);
                    addIfAbsent(list, 3);
                    break;
                }
                case 1:
                case 4:
                case 8:
                case 64: {
                    addIfAbsent(list, 0);
                    addIfAbsent(list, 1);
                    addIfAbsent(list, 2);
                    addIfAbsent(list, 3);
                    addIfAbsent(list, 4);
                    break;
                }
                case 128: {
                    addIfAbsent(list, 0);
                    addIfAbsent(list, 1);
                    break;
                }
            }
        }
        return list;
    }

    /**
     * Variant of toTargetTypesA with a different code table. An empty input still gives 0 to 4,
     * and unknown codes add nothing, so an array of only unknown codes gives an empty list.
     */
    public static List<Integer> toTargetTypesB(final int[] array) {
        final ArrayList<Integer> list = new ArrayList<Integer>();
        if (EmptyUtils.isEmpty(array)) {
            addIfAbsent(list, 0);
            addIfAbsent(list, 1);
            addIfAbsent(list, 2);
            addIfAbsent(list, 3);
            addIfAbsent(list, 4);
            return list;
        }
        for (int i = 0; i < array.length; ++i) {
            switch (array[i]) {
                case 1:
                case 2:
                case 4:
                case 64: {
                    addIfAbsent(list, 0);
                    addIfAbsent(list, 1);
                    addIfAbsent(list, 2);
                    addIfAbsent(list, 3);
                    addIfAbsent(list, 4);
                    break;
                }
                // Code 8 adds every index except 2, so [8] alone gives [0, 1, 3, 4]. If 1, 2, 4 or
                // 64 also appears, index 2 is appended at the end.
                case 8: {
                    addIfAbsent(list, 0);
                    addIfAbsent(list, 1);
                    addIfAbsent(list, 3);
                    addIfAbsent(list, 4);
                    break;
                }
            }
        }
        return list;
    }

    /**
     * Reads the conversion count that matches the OCPC transType from the consume data. TransType
     * values 1, 2, 3, 4, 5, 14 and 19 each select one consume field. Any other type, or a null
     * ocpc, bean or consume, gives 0.
     */
    public static long getTransConsume(final FeedBaseBean feedBaseBean, final OCPC ocpc) {
        long count = 0L;
        if (ocpc == null || feedBaseBean == null || feedBaseBean.consume == null) {
            return 0L;
        }
        switch (ocpc.transType) {
            case 19: {
                count = feedBaseBean.consume.aggreffectiveconsults;
                break;
            }
            case 4: {
                count = feedBaseBean.consume.activeconversions;
                break;
            }
            case 3: {
                count = feedBaseBean.consume.aggrformsubmitsuccess;
                break;
            }
            case 2: {
                count = feedBaseBean.consume.aggrphoneclicks;
                break;
            }
            case 1: {
                count = feedBaseBean.consume.aggrconcultclicks;
                break;
            }
            case 14: {
                count = feedBaseBean.consume.aggrordersubmitsuccess;
                break;
            }
            case 5: {
                count = feedBaseBean.consume.aggrformclicksuccess;
                break;
            }
        }
        return count;
    }

    // Keeps the raw value of numbers of at least 10000 under "<key>-origin"
    public static void putOriginValue(final Map<String, String> map, final String key, final String value) {
        // Values containing "%" never get an origin entry. Blank values are skipped too.
        if (!TextUtils.isEmpty(value) && !value.contains("%")) {
            try {
                // Double.compare returns -1 only when the parsed number is below 10000, so "10000"
                // is stored under key + "-origin" and "9999.5" is not. Text that does not parse is
                // caught and nothing is written.
                if (Double.compare(Double.parseDouble(value), 10000.0) != -1) {
                    map.put(key + "-origin", value);
                }
            }
            catch (NumberFormatException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Builds the unit filter summary: a "单元状态：" line from the status menu and a "付费模式：" line from
     * the bid type menu. They are joined the same way as in describePlanFilters. A null or empty
     * list gives "".
     */
    public static String describeUnitFilters(final List<FilterData> list) {
        if (EmptyUtils.isEmpty(list)) {
            return "";
        }
        final List<FilterItem> statusItems = list.get(0).items;
        final List<FilterItem> bidTypeItems = list.get(1).items;
        final StringBuffer sb = new StringBuffer("");
        for (final FilterItem filterItem : statusItems) {
            if (filterItem != null && filterItem.selected && filterItem.enable) {
                // Position 0 stops the scan; the other positions give fixed labels. The labels
                // line up with the values buildUnitFilters sends: for example, position 7 sends
                // feedUnitStatus 8, and getPlanStatusText(8) returns the same label. Positions 4
                // to 6 are the learning states sent as feedUnitOcpxStatus.
                switch (filterItem.index) {
                    default: {
                        continue;
                    }
                    case 0: {
                        break;
                    }
                    case 1: {
                        sb.append("有效");
                        sb.append("、");
                        continue;
                    }
                    case 2: {
                        sb.append("暂停推广");
                        sb.append("、");
                        continue;
                    }
                    case 3: {
                        sb.append("推广计划暂停推广");
                        sb.append("、");
                        continue;
                    }
                    case 4: {
                        sb.append("有效（正在学习）");
                        sb.append("、");
                        continue;
                    }
                    case 5: {
                        sb.append("有效（学习成功）");
                        sb.append("、");
                        continue;
                    }
                    case 6: {
                        sb.append("有效（学习失败）");
                        sb.append("、");
                        continue;
                    }
                    case 7: {
                        sb.append("暂停推广（直播主体主域不一致）");
                        sb.append("、");
                        continue;
                    }
                    case 8: {
                        sb.append("暂停推广（直播结束）");
                        sb.append("、");
                        continue;
                    }
                    case 9: {
                        sb.append("暂停推广（账户解绑主播）");
                        sb.append("、");
                        continue;
                    }
                    case 10: {
                        sb.append("直播审核中");
                        sb.append("、");
                        continue;
                    }
                }
                break;
            }
        }
        String statusText = sb.toString();
        if (!TextUtils.isEmpty(statusText)) {
            statusText = "单元状态：" + statusText;
        }
        if (statusText.endsWith("、")) {
            statusText = statusText.substring(0, statusText.length() - 1);
        }
        sb.setLength(0);
        for (final FilterItem filterItem : bidTypeItems) {
            if (filterItem != null && filterItem.selected && filterItem.enable) {
                // Positions 1 and 4 both show "CPC", just as buildUnitFilters sends bidType2 "1"
                // for both. Position 3 shows "OCPX".
                switch (filterItem.index) {
                    default: {
                        continue;
                    }
                    case 0: {
                        break;
                    }
                    case 1:
                    case 4: {
                        sb.append("CPC");
                        sb.append("、");
                        continue;
                    }
                    case 2: {
                        sb.append("CPM");
                        sb.append("、");
                        continue;
                    }
                    case 3: {
                        sb.append("OCPX");
                        sb.append("、");
                        continue;
                    }
                }
                break;
            }
        }
        String bidTypeText = sb.toString();
        if (bidTypeText.endsWith("、")) {
            bidTypeText = bidTypeText.substring(0, bidTypeText.length() - 1);
        }
        if (TextUtils.isEmpty(statusText) && TextUtils.isEmpty(bidTypeText)) {
            return "";
        }
        if (TextUtils.isEmpty(statusText)) {
            return "付费模式：" + bidTypeText;
        }
        if (TextUtils.isEmpty(bidTypeText)) {
            return statusText;
        }
        return statusText + "\n付费模式：" + bidTypeText;
    }

    /**
     * Same rule as putOriginValue, but writes into a map of objects for formatObjectReportData. A
     * number of at least 10000 without "%" is kept as its string under key + "-origin".
     */
    public static void putOriginObjectValue(final Map<String, Object> map, final String key, final String value) {
        if (!TextUtils.isEmpty(value) && !value.contains("%")) {
            try {
                if (Double.compare(Double.parseDouble(value), 10000.0) != -1) {
                    map.put(key + "-origin", value);
                }
            }
            catch (NumberFormatException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Builds unit list filters. It always starts with planIsDel IN ["0"] and then, for a positive
     * planId, a plan filter. After those come status, ocpx status, bid type and efficiency filters
     * from the three menus, each added only when it has values. A null or empty menu list returns
     * just the deletion and plan filters.
     */
    public static List<FieldFilters> buildUnitFilters(final long planId, final List<FilterData> list) {
        final List<FieldFilters> filtersList = new ArrayList<FieldFilters>();
        final FieldFilters deletedFilters = new FieldFilters();
        deletedFilters.column = "planIsDel";
        deletedFilters.operator = "IN";
        // Collections.singletonList cannot be changed, so nothing later may add to this filter's
        // values.
        deletedFilters.values = Collections.singletonList("0");
        filtersList.add(deletedFilters);
        if (planId > 0L) {
            final FieldFilters planFilters = new FieldFilters();
            planFilters.column = "planId";
            planFilters.operator = "IN";
            planFilters.values = new ArrayList<String>();
            planFilters.values.add(String.valueOf(planId));
            filtersList.add(planFilters);
        }
        if (EmptyUtils.isEmpty(list)) {
            return filtersList;
        }
        // Precondition: a non-empty list must hold the status, bid type and efficiency menus at
        // positions 0, 1 and 2.
        final List<FilterItem> statusItems = list.get(0).items;
        final List<FilterItem> bidTypeItems = list.get(1).items;
        final List<FilterItem> efficiencyItems = list.get(2).items;
        final FieldFilters statusFilters = new FieldFilters();
        statusFilters.column = "feedUnitStatus";
        statusFilters.operator = "IN";
        statusFilters.values = new ArrayList<String>();
        final ArrayList<String> ocpxStatuses = new ArrayList<String>();
        for (final FilterItem filterItem : statusItems) {
            if (filterItem != null && filterItem.selected && filterItem.enable) {
                // Status positions 1 to 3 send 0, 1 and 2, and positions 7 to 10 send 8, 3, 6 and
                // 7. These are the codes that getPlanStatusText turns back into text. Positions 4
                // to 6 go to the ocpx list as "1", "2" and "3" instead.
                switch (filterItem.index) {
                    default: {
                        continue;
                    }
                    case 0: {
                        break;
                    }
                    case 1: {
                        statusFilters.values.add(String.valueOf(0));
                        continue;
                    }
                    case 2: {
                        statusFilters.values.add(String.valueOf(1));
                        continue;
                    }
                    case 3: {
                        statusFilters.values.add(String.valueOf(2));
                        continue;
                    }
                    case 4: {
                        ocpxStatuses.add("1");
                        continue;
                    }
                    case 5: {
                        ocpxStatuses.add("2");
                        continue;
                    }
                    case 6: {
                        ocpxStatuses.add("3");
                        continue;
                    }
                    case 7: {
                        statusFilters.values.add(String.valueOf(8));
                        continue;
                    }
                    case 8: {
                        statusFilters.values.add(String.valueOf(3));
                        continue;
                    }
                    case 9: {
                        statusFilters.values.add(String.valueOf(6));
                        continue;
                    }
                    case 10: {
                        statusFilters.values.add(String.valueOf(7));
                        continue;
                    }
                }
                break;
            }
        }
        if (EmptyUtils.notEmpty(statusFilters.values)) {
            filtersList.add(statusFilters);
        }
        if (EmptyUtils.notEmpty(ocpxStatuses)) {
            final FieldFilters ocpxFilters = new FieldFilters();
            ocpxFilters.column = "feedUnitOcpxStatus";
            ocpxFilters.operator = "IN";
            ocpxFilters.values = ocpxStatuses;
            filtersList.add(ocpxFilters);
        }
        final FieldFilters bidTypeFilters = new FieldFilters();
        bidTypeFilters.column = "bidType2";
        bidTypeFilters.operator = "IN";
        bidTypeFilters.values = new ArrayList<String>();
        for (final FilterItem filterItem : bidTypeItems) {
            if (filterItem != null && filterItem.selected && filterItem.enable) {
                // Positions 1 and 4 both send bidType2 "1", so selecting both sends "1" twice.
                // Positions 2 and 3 send "2" and "3".
                switch (filterItem.index) {
                    default: {
                        continue;
                    }
                    case 0: {
                        break;
                    }
                    case 1:
                    case 4: {
                        bidTypeFilters.values.add(String.valueOf(1));
                        continue;
                    }
                    case 2: {
                        bidTypeFilters.values.add(String.valueOf(2));
                        continue;
                    }
                    case 3: {
                        bidTypeFilters.values.add(String.valueOf(3));
                        continue;
                    }
                }
                break;
            }
        }
        if (EmptyUtils.notEmpty(bidTypeFilters.values)) {
            filtersList.add(bidTypeFilters);
        }
        final FieldFilters efficiencyFilters = new FieldFilters();
        efficiencyFilters.column = "unefficientAdgroup";
        efficiencyFilters.operator = "IN";
        efficiencyFilters.values = new ArrayList<String>();
        for (final FilterItem filterItem : efficiencyItems) {
            if (filterItem != null && filterItem.selected && filterItem.enable) {
                // As for plans, position 1 sends "1" and position 2 sends "0". Choosing both
                // leaves a two-element list, which the check below drops.
                switch (filterItem.index) {
                    default: {
                        continue;
                    }
                    case 0: {
                        break;
                    }
                    case 1: {
                        efficiencyFilters.values.add("1");
                        continue;
                    }
                    case 2: {
                        efficiencyFilters.values.add("0");
                        continue;
                    }
                }
                break;
            }
        }
        // Selecting both options means no restriction
        if (EmptyUtils.notEmpty(efficiencyFilters.values) && efficiencyFilters.values.size() != 2) {
            filtersList.add(efficiencyFilters);
        }
        return filtersList;
    }

    /**
     * Appends value only when the list does not already contain it, so insertion order is kept.
     * The contains call is a linear scan that compares boxed Integers by equals.
     */
    public static void addIfAbsent(final List<Integer> list, final int value) {
        if (list.contains(value)) {
            return;
        }
        list.add(value);
    }

    /**
     * Lists the display names of the ad placement codes, joined by commas. Known codes get their
     * fixed name; a null or empty array gives "不限". Each element appends a comma, and the final
     * comma is deleted, so [1, 4] gives "百度信息流,百青藤".
     */
    public static String describeAdTypes(final int[] array) {
        if (EmptyUtils.isEmpty(array)) {
            return "不限";
        }
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < array.length; ++i) {
            switch (array[i]) {
                default: {
                    break;
                }
                case 1: {
                    sb.append("百度信息流");
                    break;
                }
                case 2: {
                    sb.append("贴吧信息流");
                    break;
                }
                case 4: {
                    sb.append("百青藤");
                    break;
                }
                case 8: {
                    sb.append("好看视频");
                    break;
                }
                case 32: {
                    sb.append("爱奇艺");
                    break;
                }
                case 65536: {
                    sb.append("信息流");
                    break;
                }
                case 131072: {
                    sb.append("插屏和横幅");
                    break;
                }
                case 262144: {
                    sb.append("app开屏");
                    break;
                }
                case 524288: {
                    sb.append("激励视频");
                    break;
                }
            }
            sb.append(",");
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * Only statuses 1 and 2 use the paused background; 0 and every other value use the running
     * one. getPlanStatusColor splits the statuses the same way.
     */
    @DrawableRes
    public static int getPlanStatusBackground(final int status) {
        switch (status) {
            default: {
                return R.drawable.feed_plan_status_on_bg;
            }
            case 1:
            case 2: {
                return R.drawable.feed_plan_status_pause_bg;
            }
            case 0: {
                return R.drawable.feed_plan_status_on_bg;
            }
        }
    }

    /**
     * A null ocpc or urlType gives "--". A urlType of 1 gives "普通落地页", and every other value gives
     * "小程序".
     */
    public static String getLandingPageTypeText(final OCPC ocpc) {
        if (ocpc != null && ocpc.urlType != null) {
            return (ocpc.urlType == 1) ? "普通落地页" : "小程序";
        }
        return "--";
    }

    /**
     * Colour counterpart of getPlanStatusBackground: statuses 1 and 2 map to color_FE9532, and
     * everything else to color_00CC75.
     */
    @ColorRes
    public static int getPlanStatusColor(final int status) {
        switch (status) {
            default: {
                return R.color.color_00CC75;
            }
            case 1:
            case 2: {
                return R.color.color_FE9532;
            }
            case 0: {
                return R.color.color_00CC75;
            }
        }
    }

    /**
     * Reports whether any list entry has exactly the same non-blank title text as title. Entries
     * that are null or have blank text are ignored. A null or empty list, or a null title, gives
     * false. The loop runs to the end even after a match, so the result is the same whatever the
     * order.
     */
    public static boolean containsTitle(final List<Title> list, final Title title) {
        boolean found = false;
        if (list == null || list.size() == 0 || title == null) {
            return false;
        }
        for (final Title item : list) {
            if (item != null && !TextUtils.isEmpty(item.title)) {
                if (!item.title.equals(title.title)) {
                    continue;
                }
                found = true;
            }
        }
        return found;
    }

    /**
     * Parses a decimal int and returns 0 for blank input or for any text Integer.valueOf rejects.
     * So "abc", "1.5" and "3000000000" (beyond int range) all give 0.
     */
    public static int parseIntSafe(final String s) {
        if (TextUtils.isEmpty(s)) {
            return 0;
        }
        try {
            return Integer.valueOf(s);
        }
        catch (Exception ex) {
            return 0;
        }
    }

    /**
     * Collects the distinct material style indices of the non-type-1 draft entries, in first-seen
     * order. Precondition: creativeDraft and its draft list must be non-null. Each examined entry
     * needs a non-null materialstyle, which is unboxed for getMaterialStyleIndex. A style code
     * unknown to getMaterialStyleIndex adds -1.
     */
    public static List<Integer> collectMaterialStyles(final CreativeDraft creativeDraft) {
        final ArrayList<Integer> list = new ArrayList<Integer>();
        for (final CreativeFeedType creativeFeedType : creativeDraft.draft) {
            if (creativeFeedType != null && creativeFeedType.ideaType != null) {
                if (creativeFeedType.ideaType == 1) {
                    continue;
                }
                addIfAbsent(list, getMaterialStyleIndex(creativeFeedType.materialstyle));
            }
        }
        // When no index was found, the default is the full set 0 to 4, which toTargetTypesA
        // returns for a null array.
        if (EmptyUtils.isEmpty(list)) {
            return toTargetTypesA(null);
        }
        return list;
    }

    /**
     * Splits on commas and hands the pieces to ArrayUtil.stringArray2IntArray. Blank input gives
     * null rather than an empty array.
     */
    public static int[] splitToIntArray(final String s) {
        if (TextUtils.isEmpty(s)) {
            return null;
        }
        return ArrayUtil.stringArray2IntArray(s.split(","));
    }

    /**
     * Returns the apps from HomePageDataManager whose appInfo.cardGroup equals 8, in their stored
     * order. It returns a new, possibly empty list, never null.
     */
    public static ArrayList<LocalAppInfo> getCardGroupApps() {
        final ArrayList<LocalAppInfo> list = new ArrayList<LocalAppInfo>();
        final List<LocalAppInfo> appInfos = HomePageDataManager.getInstance().getAppInfos();
        if (appInfos == null || appInfos.size() == 0) {
            return list;
        }
        for (final LocalAppInfo localAppInfo : appInfos) {
            if (localAppInfo != null && localAppInfo.appInfo != null && localAppInfo.appInfo.cardGroup == 8) {
                list.add(localAppInfo);
            }
        }
        return list;
    }

    /**
     * Splits on commas and keeps only the pieces Integer.valueOf accepts, so "1,x,3" gives [1, 3].
     * " 2" is also dropped because of its space. Blank input gives null.
     */
    public static List<Integer> splitToIntList(final String s) {
        if (TextUtils.isEmpty(s)) {
            return null;
        }
        final ArrayList<Integer> list = new ArrayList<Integer>();
        for (final String part : s.split(",")) {
            try {
                list.add(Integer.valueOf(part));
            }
            catch (Exception ex) {}
        }
        return list;
    }

    /**
     * Returns the "属性" column names of a report index bean. It prefers the old columnCategories,
     * falls back to newColumnCategories and otherwise returns an empty list. Precondition: the
     * bean must be non-null.
     */
    public static List<String> getBeanColumnNames(final ReportIndexBean reportIndexBean) {
        if (reportIndexBean.columnCategories != null && reportIndexBean.columnCategories.size() != 0) {
            return collectCategoryColumns(reportIndexBean.columnCategories);
        }
        if (reportIndexBean.newColumnCategories != null && reportIndexBean.newColumnCategories.size() != 0) {
            return collectNewCategoryColumns(reportIndexBean.newColumnCategories);
        }
        return new ArrayList<String>();
    }

    /**
     * Keeps the first max entries in iteration order. When the set is null or already small
     * enough, the same instance is returned rather than a copy. With max 15 and 20 entries, a new
     * set of the first 15 is returned.
     */
    public static LinkedHashSet<String> truncateSet(final LinkedHashSet<String> set, final int max) {
        if (set == null || set.size() <= max) {
            return set;
        }
        final LinkedHashSet<String> truncated = new LinkedHashSet<String>();
        int count = 0;
        for (final String s : set) {
            if (max <= count) {
                break;
            }
            truncated.add(s);
            ++count;
        }
        return truncated;
    }

    /**
     * Same choice as getBeanColumnNames, applied to one response Data element: old categories
     * first, then new ones, otherwise an empty list.
     */
    public static List<String> getDataColumnNames(final Data data) {
        if (data.columnCategories != null && data.columnCategories.size() != 0) {
            return collectCategoryColumns(data.columnCategories);
        }
        if (data.newColumnCategories != null && data.newColumnCategories.size() != 0) {
            return collectNewCategoryColumns(data.newColumnCategories);
        }
        return new ArrayList<String>();
    }

    /**
     * Copies each targeting field into a new AudienceType by plain assignment, so object-valued
     * fields are shared between the two objects. A null targeting gives null.
     */
    public static AudienceType toAudienceType(final Targeting targeting) {
        if (targeting == null) {
            return null;
        }
        final AudienceType audienceType = new AudienceType();
        audienceType.age = targeting.age;
        audienceType.sex = targeting.sex;
        audienceType.education = targeting.education;
        audienceType.keywords = targeting.keywords;
        audienceType.interests = targeting.interests;
        audienceType.directories = targeting.directories;
        audienceType.region = targeting.region;
        audienceType.net = targeting.net;
        audienceType.device = targeting.device;
        audienceType.bizArea = targeting.bizArea;
        audienceType.customArea = targeting.customArea;
        audienceType.place = targeting.place;
        audienceType.app = targeting.app;
        return audienceType;
    }

    /**
     * Returns the non-blank candidates that also appear in list, in candidate order and keeping
     * duplicates. Returns null when either list is null or empty, so callers must check for null
     * before use.
     */
    public static List<String> retainContained(final List<String> list, final List<String> candidates) {
        if (list == null || list.size() == 0 || candidates == null || candidates.size() == 0) {
            return null;
        }
        final ArrayList<String> contained = new ArrayList<String>();
        for (final String s : candidates) {
            if (!TextUtils.isEmpty(s)) {
                if (!list.contains(s)) {
                    continue;
                }
                contained.add(s);
            }
        }
        return contained;
    }

    /**
     * Builds a ReportIndexBean from the first Data element of the response. It copies the category
     * and config fields, then sets the visible columns from customColumns when present and
     * otherwise from defaultVisibleColumns. Columns of the "属性" category are removed first, blanks
     * and duplicates are dropped, and at most MAX_COLUMNS are kept. Returns null when the response
     * has no usable first element.
     */
    public static ReportIndexBean toReportIndexBean(final ReportIndexResponse reportIndexResponse) {
        if (reportIndexResponse != null && reportIndexResponse.data != null && reportIndexResponse.data.size() != 0 && reportIndexResponse.data.get(0) != null) {
            final Data data = reportIndexResponse.data.get(0);
            final ReportIndexBean reportIndexBean = new ReportIndexBean();
            reportIndexBean.columnCategories = data.columnCategories;
            reportIndexBean.newColumnCategories = data.newColumnCategories;
            reportIndexBean.columnConfigs = data.columnConfigs;
            final List<String> dataColumnNames = getDataColumnNames(data);
            // These intersections hold the chosen columns that belong to the "属性" category, as
            // found by getDataColumnNames.
            final List<String> customAttributeColumns = retainContained(dataColumnNames, data.customColumns);
            final List<String> defaultAttributeColumns = retainContained(dataColumnNames, data.defaultVisibleColumns);
            final LinkedHashSet<String> set = new LinkedHashSet<String>();
            if (EmptyUtils.notEmpty(data.customColumns)) {
                // For any reportType other than 1000000, attribute columns are removed from
                // data.customColumns. That list belongs to the response passed in, so the caller's
                // response is changed too.
                if (data.reportType != 1000000L && EmptyUtils.notEmpty(customAttributeColumns)) {
                    data.customColumns.removeAll(customAttributeColumns);
                }
                // addNonEmpty fills the empty set with non-blank names, dropping duplicates.
                // truncateSet then keeps the first 15.
                LinkedHashSet<String> columns = addNonEmpty(set, data.customColumns);
                if (columns.size() > FeedFilterUtils.MAX_COLUMNS) {
                    columns = truncateSet(columns, FeedFilterUtils.MAX_COLUMNS);
                }
                // The set is turned into a fresh ArrayList so the bean does not hold the set
                // itself. This branch returns at once, so default columns are never consulted when
                // custom columns exist.
                reportIndexBean.customColumns = new ArrayList<String>(ArrayUtil.asList(columns.toArray(new String[0])));
                return reportIndexBean;
            }
            // This branch is reached only when data.customColumns is empty. The default columns
            // are then filtered the same way, except that attribute columns are removed for every
            // reportType.
            if (EmptyUtils.isEmpty(reportIndexBean.customColumns) && EmptyUtils.notEmpty(data.defaultVisibleColumns)) {
                if (EmptyUtils.notEmpty(defaultAttributeColumns)) {
                    data.defaultVisibleColumns.removeAll(defaultAttributeColumns);
                }
                LinkedHashSet<String> columns = addNonEmpty(set, data.defaultVisibleColumns);
                if (columns.size() > FeedFilterUtils.MAX_COLUMNS) {
                    columns = truncateSet(columns, FeedFilterUtils.MAX_COLUMNS);
                }
                reportIndexBean.customColumns = new ArrayList<String>(ArrayUtil.asList(columns.toArray(new String[0])));
            }
            return reportIndexBean;
        }
        return null;
    }

    /**
     * Returns the columns of every sub-category under the first new-style category named "属性".
     * Null sub-categories are skipped. A null or empty input gives an empty list.
     */
    public static List<String> collectNewCategoryColumns(final List<NewColumnCategory> list) {
        if (list == null || list.size() == 0) {
            return new ArrayList<String>();
        }
        final List<String> columns = new ArrayList<String>();
        try {
            for (final NewColumnCategory newColumnCategory : list) {
                // A null category, name or sub-category list throws here, and the exception is
                // caught below.
                if (newColumnCategory.name.equals("属性")) {
                    for (final ColumnCategory columnCategory : newColumnCategory.subCategories) {
                        if (columnCategory == null) {
                            continue;
                        }
                        columns.addAll(columnCategory.columns);
                    }
                    return columns;
                }
            }
        }
        catch (Exception ex) {
            // Any exception returns whatever had been collected up to that point. If the second
            // sub-category has null columns, the result holds only the first sub-category's
            // columns.
            return columns;
        }
        return columns;
    }

    /**
     * Copies clicks, impressions, cost, CPM, CTR and CPC from the report row into a new
     * ConsumeDataWithRatio. A null row gives an object with nothing set rather than null.
     */
    public static ConsumeDataWithRatio toConsumeData(final ListData listData) {
        final ConsumeDataWithRatio consumeDataWithRatio = new ConsumeDataWithRatio();
        if (listData == null) {
            return consumeDataWithRatio;
        }
        consumeDataWithRatio.setClick(listData.clks);
        consumeDataWithRatio.setImpression(listData.shows);
        consumeDataWithRatio.setCost(listData.paysum);
        consumeDataWithRatio.setCpm(listData.showpay);
        consumeDataWithRatio.setCtr(listData.clkrate);
        consumeDataWithRatio.setCpc(listData.avgprice);
        return consumeDataWithRatio;
    }

    /**
     * Returns a copy of the columns of the first non-null category named "属性", or an empty list if
     * none matches. Precondition: every non-null category checked before the match needs a
     * non-null name, since name.equals throws here and nothing is caught.
     */
    public static List<String> collectCategoryColumns(final List<ColumnCategory> list) {
        if (list == null || list.size() == 0) {
            return new ArrayList<String>();
        }
        final List<String> columns = new ArrayList<String>();
        for (final ColumnCategory columnCategory : list) {
            if (columnCategory != null) {
                if (!columnCategory.name.equals("属性")) {
                    continue;
                }
                columns.addAll(columnCategory.columns);
                return columns;
            }
        }
        return columns;
    }

    /**
     * Returns consume.ocpctargettranscpc for the same transType set that getTransConsume knows: 1,
     * 2, 3, 4, 5, 14 and 19. Other types, or any null input, give 0.0.
     */
    public static double getOcpcTargetCpc(final FeedBaseBean feedBaseBean, final OCPC ocpc) {
        double ocpctargettranscpc = 0.0;
        if (ocpc == null || feedBaseBean == null || feedBaseBean.consume == null) {
            return 0.0;
        }
        switch (ocpc.transType) {
            case 5: {
                ocpctargettranscpc = feedBaseBean.consume.ocpctargettranscpc;
                break;
            }
            case 1: {
                ocpctargettranscpc = feedBaseBean.consume.ocpctargettranscpc;
                break;
            }
            default: {
                break;
            }
            case 4: {
                ocpctargettranscpc = feedBaseBean.consume.ocpctargettranscpc;
                break;
            }
            case 3: {
                ocpctargettranscpc = feedBaseBean.consume.ocpctargettranscpc;
                break;
            }
            case 19: {
                ocpctargettranscpc = feedBaseBean.consume.ocpctargettranscpc;
                break;
            }
            case 14: {
                ocpctargettranscpc = feedBaseBean.consume.ocpctargettranscpc;
                break;
            }
            case 2: {
                ocpctargettranscpc = feedBaseBean.consume.ocpctargettranscpc;
                break;
            }
        }
        return ocpctargettranscpc;
    }

    /**
     * Reads a cached column-index response for the current user and report type. It returns null
     * when nothing is stored, the JSON does not parse or the parsed response has no non-null first
     * data element.
     */
    public static ReportIndexResponse loadCachedReportIndex(final long reportType) {
        // The entry lives in the "report_columns_key" store under a key made of the UCID, "_" and
        // the report type. A UCID of 42 with report type 7 gives key "42_7".
        final String mmkvValue = Utils.getMmkvValue(DataManager.getInstance().getContext(), "report_columns_key", DataManager.getInstance().getUCID() + "_" + reportType);
        if (TextUtils.isEmpty(mmkvValue)) {
            return null;
        }
        ReportIndexResponse reportIndexResponse = null;
        try {
            reportIndexResponse = JacksonUtil.str2Obj(mmkvValue, ReportIndexResponse.class);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        // Same usability check as toReportIndexBean, so a non-null result can be passed straight
        // to it.
        if (reportIndexResponse != null && reportIndexResponse.data != null && reportIndexResponse.data.size() != 0 && reportIndexResponse.data.get(0) != null) {
            return reportIndexResponse;
        }
        return null;
    }

    /**
     * Returns the draft entries whose style index equals styleIndex, skipping null entries,
     * entries with a null ideaType and entries with ideaType 1. Returns null when there is no
     * draft. Each examined entry needs a non-null materialstyle, because intValue() is called on
     * it.
     */
    public static List<CreativeFeedType> filterDraftByType(final CreativeDraft creativeDraft, final int styleIndex) {
        if (creativeDraft == null || creativeDraft.draft == null || creativeDraft.draft.size() == 0) {
            return null;
        }
        final ArrayList<CreativeFeedType> list = new ArrayList<CreativeFeedType>();
        for (final CreativeFeedType creativeFeedType : creativeDraft.draft) {
            if (creativeFeedType != null && creativeFeedType.ideaType != null) {
                if (creativeFeedType.ideaType == 1) {
                    continue;
                }
                if (getMaterialStyleIndex(creativeFeedType.materialstyle.intValue()) != styleIndex) {
                    continue;
                }
                list.add(creativeFeedType);
            }
        }
        return list;
    }

    /**
     * Builds a file name from the prefix (empty when null), RandomStrings.randomString(3), an
     * underscore and the time formatted with pattern "M_d_HH:mm". The date part is left empty when
     * DateUtil returns a blank string.
     */
    public static String buildExportFileName(final String prefix) {
        final String base = (prefix == null) ? "" : prefix;
        final String random = RandomStrings.randomString(3);
        final String date = DateUtil.formatWithPattern("M_d_HH:mm");
        return base + random + "_" + (!TextUtils.isEmpty(date) ? date : "");
    }

    /**
     * Replaces each creative's reportData with its formatted copy from formatReportData. Rows that
     * are null or have empty data are left alone. The same list instance is returned.
     */
    public static List<FeedCreativeInfoV3> formatCreativeReports(final Map<String, ColumnInfo> map, final List<FeedCreativeInfoV3> list) {
        if (list != null && map != null && map.size() != 0) {
            for (final FeedCreativeInfoV3 feedCreativeInfoV3 : list) {
                if (feedCreativeInfoV3 != null && feedCreativeInfoV3.reportData != null && feedCreativeInfoV3.reportData.size() != 0) {
                    feedCreativeInfoV3.reportData = formatReportData(feedCreativeInfoV3.reportData, map);
                }
            }
        }
        return list;
    }

    /**
     * Plan counterpart of formatCreativeReports: each plan's reportData field is reassigned to a
     * new formatted map.
     */
    public static List<FeedPlanInfoV3> formatPlanReports(final Map<String, ColumnInfo> map, final List<FeedPlanInfoV3> list) {
        if (list != null && map != null && map.size() != 0) {
            for (final FeedPlanInfoV3 feedPlanInfoV3 : list) {
                if (feedPlanInfoV3 != null && feedPlanInfoV3.reportData != null && feedPlanInfoV3.reportData.size() != 0) {
                    feedPlanInfoV3.reportData = formatReportData(feedPlanInfoV3.reportData, map);
                }
            }
        }
        return list;
    }

    /**
     * Formats generic map rows in place. Null or empty rows, and a null or empty column map, leave
     * the data unchanged.
     */
    public static List<Map<String, Object>> formatMapReports(final Map<String, ColumnInfo> map, final List<Map<String, Object>> list) {
        if (list != null && map != null && map.size() != 0) {
            for (final Map<String, Object> row : list) {
                if (row == null || row.size() == 0) {
                    continue;
                }
                final Map<String, Object> formatted = formatObjectReportData(row, map);
                // The formatted map is a separate object, so clearing the row first loses nothing.
                // Refilling the same map keeps the references held in the list valid.
                row.clear();
                row.putAll(formatted);
            }
        }
        return list;
    }

    /**
     * Unit counterpart of formatCreativeReports: each unit's reportData field is reassigned to a
     * new formatted map.
     */
    public static List<FeedUnitInfoV3> formatUnitReports(final Map<String, ColumnInfo> map, final List<FeedUnitInfoV3> list) {
        if (list != null && map != null && map.size() != 0) {
            for (final FeedUnitInfoV3 feedUnitInfoV3 : list) {
                if (feedUnitInfoV3 != null && feedUnitInfoV3.reportData != null && feedUnitInfoV3.reportData.size() != 0) {
                    feedUnitInfoV3.reportData = formatReportData(feedUnitInfoV3.reportData, map);
                }
            }
        }
        return list;
    }

    /**
     * Produces a new display map from raw report strings, choosing the format from each column's
     * ColumnInfo.columnType. Text-like types and unknown columns pass through unchanged. Integer
     * types are cut at the decimal point, and DOUBLE is rounded or turned into a percentage.
     * Numeric values of at least 10000 also keep their raw text under key + "-origin". The result
     * is a HashMap, so the original key order is not kept.
     */
    public static Map<String, String> formatReportData(final Map<String, String> reportData, final Map<String, ColumnInfo> columnInfos) {
        if (reportData == null || reportData.size() == 0 || columnInfos == null) {
            return reportData;
        }
        final Map<String, String> formatted = new HashMap<String, String>();
        for (final String key : reportData.keySet()) {
            // Entries with a blank key or blank value are dropped from the result rather than
            // copied.
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(reportData.get(key))) {
                continue;
            }
            String value = reportData.get(key);
            final ColumnInfo info = columnInfos.get(key);
            // A column with no ColumnInfo passes through unchanged, just like STRING, ENUM,
            // BOOLEAN and COMPOSITE columns.
            if (info == null || "STRING".equals(info.columnType) || "ENUM".equals(info.columnType)
                    || "BOOLEAN".equals(info.columnType) || "COMPOSITE".equals(info.columnType)) {
                formatted.put(key, value);
                continue;
            }
            if ("INTEGER".equals(info.columnType) || "LONG".equals(info.columnType)
                    || "BIG_INTEGER".equals(info.columnType)) {
                if ("--".equals(value) || TextUtils.isEmpty(value)) {
                    formatted.put(key, "--");
                    continue;
                }
                // Integer-typed values are cut at the first dot, not rounded, so "12345.9" becomes
                // "12345".
                if (value.contains(".")) {
                    value = value.substring(0, value.indexOf("."));
                }
                // The origin entry stores the cut value, so "12345.9" is kept as "12345" under key
                // + "-origin". The display value comes from NumberFormatUtils.getNumberWithUnitW.
                putOriginValue(formatted, key, value);
                formatted.put(key, NumberFormatUtils.getNumberWithUnitW(value));
                continue;
            }
            if ("DOUBLE".equals(info.columnType)) {
                if ("--".equals(value) || TextUtils.isEmpty(value)) {
                    formatted.put(key, "--");
                    continue;
                }
                // Precision rounding applies only when the column is not a percentage. A
                // percentage column is passed instead to StringUtil.formatValueToPercent.
                if (info.precision != null && (info.isPercentage == null || !info.isPercentage)) {
                    value = StringUtil.getNumberDecimalPoint(value, info.precision);
                }
                if (info.isPercentage != null && info.isPercentage) {
                    value = StringUtil.formatValueToPercent(value);
                }
                putOriginValue(formatted, key, value);
                formatted.put(key, NumberFormatUtils.getNumberWithUnitW(value));
            }
        }
        // A column whose type is none of the kinds checked above gets no entry in the result.
        return formatted;
    }

    /**
     * Object-valued twin of formatReportData that feeds formatMapReports. Null values are dropped.
     * Text-like and unknown columns keep the original object, while numeric columns become
     * formatted strings. A LinkedHashMap keeps the row's key order.
     */
    public static Map<String, Object> formatObjectReportData(final Map<String, Object> reportData, final Map<String, ColumnInfo> columnInfos) {
        if (reportData == null || reportData.size() == 0 || columnInfos == null) {
            return reportData;
        }
        final Map<String, Object> formatted = new LinkedHashMap<String, Object>();
        for (final String key : reportData.keySet()) {
            final ColumnInfo info = columnInfos.get(key);
            if (TextUtils.isEmpty(key) || reportData.get(key) == null) {
                continue;
            }
            final Object rawValue = reportData.get(key);
            if (info == null || "STRING".equals(info.columnType) || "ENUM".equals(info.columnType)
                    || "BOOLEAN".equals(info.columnType) || "COMPOSITE".equals(info.columnType)) {
                formatted.put(key, rawValue);
                continue;
            }
            if ("INTEGER".equals(info.columnType) || "LONG".equals(info.columnType)
                    || "BIG_INTEGER".equals(info.columnType)) {
                // Numeric objects are turned into text with String.valueOf first, so a Double
                // 12345.0 becomes "12345.0" and is then cut to "12345".
                String value = String.valueOf(rawValue);
                if ("--".equals(value) || TextUtils.isEmpty(value)) {
                    formatted.put(key, "--");
                    continue;
                }
                if (value.contains(".")) {
                    value = value.substring(0, value.indexOf("."));
                }
                putOriginObjectValue(formatted, key, value);
                formatted.put(key, NumberFormatUtils.getNumberWithUnitW(value));
                continue;
            }
            if ("DOUBLE".equals(info.columnType)) {
                String value = String.valueOf(rawValue);
                if ("--".equals(rawValue) || TextUtils.isEmpty(value)) {
                    formatted.put(key, "--");
                    continue;
                }
                if (info.precision != null && (info.isPercentage == null || !info.isPercentage)) {
                    value = StringUtil.getNumberDecimalPoint(value, info.precision);
                }
                if (info.isPercentage != null && info.isPercentage) {
                    value = StringUtil.formatValueToPercent(value);
                }
                putOriginObjectValue(formatted, key, value);
                formatted.put(key, NumberFormatUtils.getNumberWithUnitW(value));
            }
        }
        return formatted;
    }

    /**
     * Builds the creative filter summary: a "创意状态：" line for the status menu and a "生成方式：" line
     * for the type menu. Status positions 1 to 5 and type positions 1 to 2 have labels, and
     * position 0 stops a scan. Empty parts are dropped as in describePlanFilters.
     */
    public static String describeCreativeFilters(final List<FilterData> list) {
        if (EmptyUtils.isEmpty(list)) {
            return "";
        }
        final List<FilterItem> statusItems = list.get(0).items;
        final List<FilterItem> typeItems = list.get(1).items;
        final StringBuffer sb = new StringBuffer();
        for (final FilterItem filterItem : statusItems) {
            if (filterItem != null && filterItem.selected && filterItem.enable) {
                switch (filterItem.index) {
                    default: {
                        continue;
                    }
                    case 0: {
                        break;
                    }
                    case 1: {
                        sb.append("有效");
                        sb.append("、");
                        continue;
                    }
                    case 2: {
                        sb.append("暂停推广");
                        sb.append("、");
                        continue;
                    }
                    case 3: {
                        sb.append("审核中");
                        sb.append("、");
                        continue;
                    }
                    case 4: {
                        sb.append("审核拒绝");
                        sb.append("、");
                        continue;
                    }
                    case 5: {
                        sb.append("无效");
                        sb.append("、");
                        continue;
                    }
                }
                break;
            }
        }
        String statusText = sb.toString();
        if (!TextUtils.isEmpty(statusText)) {
            statusText = "创意状态：" + statusText;
        }
        if (statusText.endsWith("、")) {
            statusText = statusText.substring(0, statusText.length() - 1);
        }
        sb.setLength(0);
        for (final FilterItem filterItem : typeItems) {
            if (filterItem != null && filterItem.selected && filterItem.enable) {
                switch (filterItem.index) {
                    default: {
                        continue;
                    }
                    case 0: {
                        break;
                    }
                    case 1: {
                        sb.append("自定义");
                        sb.append("、");
                        continue;
                    }
                    case 2: {
                        sb.append("程序化");
                        sb.append("、");
                        continue;
                    }
                }
                break;
            }
        }
        String typeText = sb.toString();
        if (typeText.endsWith("、")) {
            typeText = typeText.substring(0, typeText.length() - 1);
        }
        if (TextUtils.isEmpty(statusText) && TextUtils.isEmpty(typeText)) {
            return "";
        }
        if (TextUtils.isEmpty(statusText)) {
            return "生成方式：" + typeText;
        }
        if (TextUtils.isEmpty(typeText)) {
            return statusText;
        }
        return statusText + "\n生成方式：" + typeText;
    }

    /**
     * Styles 101 and 103 give 36, and every other style gives 60.
     */
    public static final int getItemHeight(final int materialStyle) {
        switch (materialStyle) {
            case 103:
            case 101: {
                return 36;
            }
            default: {
                return 60;
            }
        }
    }

    /**
     * Returns the material style code for an image size within a style index, or 0 when the size
     * does not match. Each code returned maps back to the same index through
     * getMaterialStyleIndex. For example, index 3 with 1140×640 gives 108, and
     * getMaterialStyleIndex(108) is 3. An unknown index gives 0.
     */
    public static int getAdSizeCode(final int styleIndex, final int width, final int height) {
        switch (styleIndex) {
            default: {
                break;
            }
            case 4: {
                if (width == 640 && height == 1140) {
                    return 111;
                }
                break;
            }
            case 3: {
                if (width == 370 && height == 245) {
                    return 103;
                }
                if ((width == 1140 && height == 640) || (width == 640 && height == 480) || (width == 640 && height == 360)) {
                    return 108;
                }
                return 0;
            }
            case 2: {
                if ((width == 370 && height == 245) || (width == 960 && height == 640) || (width == 600 && height == 300)) {
                    return 102;
                }
                if (width == 220 && height == 220) {
                    return 221;
                }
                if ((width == 320 && height == 180) || (width == 300 && height == 200)) {
                    return 117;
                }
                return 0;
            }
            case 1: {
                if ((width == 600 && height == 300) || (width == 1140 && height == 640)) {
                    return 107;
                }
                if (width == 600 && height == 200) {
                    return 116;
                }
                break;
            }
            case 0: {
                if ((width == 370 && height == 245) || (width == 960 && height == 640)) {
                    return 101;
                }
                if ((width == 320 && height == 180) || (width == 300 && height == 200) || (width == 200 && height == 150)) {
                    return 115;
                }
                break;
            }
        }
        return 0;
    }

    /**
     * Longest creative title, counted as StringUtils.getLength counts (a Chinese character is 2),
     * for a material style code from getAdSizeCode. Every style, and null, takes the 60 that the
     * title input of the new-creative page allows.
     */
    public static int getMaxTitleLength(final Integer materialStyle) {
        return 60;
    }

    /**
     * A null ocpc gives "--". An ocpcLevel of 1 gives "点击出价", and every other level gives "转化出价".
     */
    public static String getOcpcLevelText(final OCPC ocpc) {
        if (ocpc == null) {
            return "--";
        }
        if (ocpc.ocpcLevel == 1) {
            return "点击出价";
        }
        return "转化出价";
    }

    /**
     * Subject codes 1 to 7 have labels, and anything else gives "--".
     */
    public static String getPromotionTypeText(final int subject) {
        switch (subject) {
            default: {
                return "--";
            }
            case 1: {
                return "网站链接";
            }
            case 2: {
                return "应用推广（iOS）";
            }
            case 3: {
                return "应用推广（Android）";
            }
            case 4: {
                return "百度小程序";
            }
            case 5: {
                return "线下";
            }
            case 6: {
                return "本地推广";
            }
            case 7: {
                return "电商";
            }
        }
    }

    /**
     * Only planType 2 has its own label, "UFC"; every other value is "普通计划".
     */
    public static String getPlanTypeText(final int planType) {
        switch (planType) {
            default: {
                return "普通计划";
            }
            case 2: {
                return "UFC";
            }
        }
    }

    /**
     * Types 4 and 6 always give "". Otherwise mode 4 gives "放量模式", mode 1 gives "默认模式", and any
     * other mode gives "".
     */
    public static String getBidModeText(final int mode, final int type) {
        if (4 == type || 6 == type) {
            return "";
        }
        switch (mode) {
            default: {
                return "";
            }
            case 4: {
                return "放量模式";
            }
            case 1: {
                return "默认模式";
            }
        }
    }

    /**
     * Groups material style codes into the indices 0 to 4 that getCreativeStyleText labels.
     * Unknown codes give -1. It also accepts 104, 105, 106, 109 and 112, which getAdSizeCode never
     * returns.
     */
    public static int getMaterialStyleIndex(final int materialStyle) {
        switch (materialStyle) {
            case 101:
            case 115:
            case 105: {
                return 0;
            }
            case 107:
            case 116:
            case 106: {
                return 1;
            }
            case 102:
            case 221:
            case 117:
            case 104: {
                return 2;
            }
            case 103:
            case 108:
            case 109: {
                return 3;
            }
            case 111:
            case 112: {
                return 4;
            }
            default: {
                return -1;
            }
        }
    }

    /**
     * Decodes the unit status codes sent by buildUnitFilters: 0, 1, 2, 3, 6, 7 and 8 each have a
     * label, and any other code gives "".
     */
    public static String getPlanStatusText(final int status) {
        switch (status) {
            default: {
                return "";
            }
            case 8: {
                return "暂停推广（直播主体主域不一致）";
            }
            case 7: {
                return "直播审核中";
            }
            case 6: {
                return "暂停推广（账户解绑主播）";
            }
            case 3: {
                return "暂停推广（直播结束）";
            }
            case 0: {
                return "有效";
            }
            case 1: {
                return "暂停推广";
            }
            case 2: {
                return "所属计划暂停推广";
            }
        }
    }

    /**
     * Bid types 1 and 5 give "CPC", 2 gives "CPM" and 3 gives "转化". Other values give "". The
     * result depends only on bidType.
     */
    public static String getBidTypeText(final int bidType, final int subType) {
        switch (bidType) {
            default: {
                return "";
            }
            case 2: {
                return "CPM";
            }
            case 3: {
                return "转化";
            }
            case 1:
            case 5: {
                return "CPC";
            }
        }
    }

    /**
     * Labels the indices returned by getMaterialStyleIndex. The -1 for an unknown style, like any
     * other value outside 0 to 4, gives "".
     */
    public static String getCreativeStyleText(final int styleIndex) {
        switch (styleIndex) {
            default: {
                return "";
            }
            case 0: {
                return "单图";
            }
            case 1: {
                return "大图";
            }
            case 2: {
                return "三图";
            }
            case 3: {
                return "横版视频";
            }
            case 4: {
                return "竖版视频";
            }
        }
    }
}

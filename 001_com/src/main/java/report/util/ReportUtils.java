/*
 * Helpers for report screens that turn column key maps into sort labels and summary items, format
 * ratio values as signed percentages, blank out list column values, and keep a per-user feed
 * authority flag in shared preferences. The LinkedHashMap arguments map column keys to display
 * names, and their insertion order sets the order of the output. The three feed methods share one
 * key, "feed_authority_key" followed by the user id, so a value written by saveFeedAuthority is
 * what the other two read.
 */
package report.util;

import android.text.TextUtils;

import com.baidu.commonlib.businessbridge.utils.StringUtil;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.mccaccount.bean.CcListDataItem;
import com.baidu.mccaccount.bean.CcSubHomeProduciDataItem;
import com.baidu.umbrella.bean.ReportIndexBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ReportUtils {
    public static String[] buildSortOptions(ReportIndexBean data, LinkedHashMap<String, String> columnKeyArray) {
        List<String> orderNames = new ArrayList<String>();
        // Each of the first six custom columns with a known display name yields two labels,
        // high-to-low then low-to-high, so there are at most twelve. A key missing from
        // columnKeyArray adds nothing, so three columns with one unknown give four labels.
        for (int index = 0; index < data.customColumns.size(); index++) {
            // only the first six custom columns get sort options
            if (index < 6) {
                String col_name = columnKeyArray.get(data.customColumns.get(index));
                if (col_name != null) {
                    // desc
                    orderNames.add(col_name + "从高到低");
                    // asc
                    orderNames.add(col_name + "从低到高");
                }
            }
        }
        return orderNames.toArray(new String[0]);
    }

    public static void clearColumnValues(List<CcListDataItem> list) {
        List<String> value = new ArrayList<String>();
        if (list != null && list.size() != 0) {
            Iterator<CcListDataItem> listIterator = list.iterator();
            while (listIterator.hasNext()) {
                CcListDataItem listItem = listIterator.next();
                Iterator<CcListDataItem.CcListDataColumnItem> columnItems = listItem.columnItems.iterator();
                while (columnItems.hasNext()) {
                    CcListDataItem.CcListDataColumnItem columnItem = columnItems.next();
                    // Every column of every item is overwritten in place with "--", and a null or
                    // empty list is left alone.
                    columnItem.columnValue = "--";
                }
            }
        }
    }

    public static List<CcSubHomeProduciDataItem> buildSubItems(Map<String, String> todayDataMap,
            Map<String, String> yesterdayDataMap, LinkedHashMap<String, String> columnNameArray,
            boolean isYesterdayReportAvailable) {
        // With no column names the result is null, not an empty list, so callers need a null
        // check.
        if (columnNameArray == null || columnNameArray.size() == 0) {
            return null;
        }
        List<CcSubHomeProduciDataItem> subItems = new ArrayList<CcSubHomeProduciDataItem>();
        Set<String> setColumnName = columnNameArray.keySet();
        Iterator<String> it = setColumnName.iterator();
        while (it.hasNext()) {
            String fieldKey = it.next();
            if (TextUtils.isEmpty(fieldKey)) {
                continue;
            }
            String nameStr = columnNameArray.get(fieldKey);
            if (TextUtils.isEmpty(nameStr)) {
                continue;
            }
            CcSubHomeProduciDataItem dataItem = new CcSubHomeProduciDataItem();
            dataItem.name = nameStr;
            // The ratio comes from yesterdayDataMap only when the yesterday report is available.
            // Otherwise it shows "--" and isShowRatio is false.
            dataItem.ratio = isYesterdayReportAvailable ? formatRatio(yesterdayDataMap, fieldKey) : "--";
            dataItem.isShowRatio = isYesterdayReportAvailable;

            // data is set only when todayDataMap has the key, and otherwise keeps the item's
            // default.
            if (todayDataMap != null && todayDataMap.containsKey(fieldKey)) {
                dataItem.data = todayDataMap.get(fieldKey);
            }

            subItems.add(dataItem);
        }
        return subItems;
    }

    public static String formatRatio(Map<String, String> dataMap, String colKey) {
        if (!TextUtils.isEmpty(colKey) && dataMap != null && dataMap.containsKey(colKey)) {
            String valueStr = dataMap.get(colKey);
            if (Utils.isNum(valueStr)) {
                // The stored value is treated as a fraction and scaled by 100 before formatting.
                // For example, "0.1234" becomes 12.34, and if getTwoDecimalPoint renders it as
                // "12.34", the result is "+12.34%".
                double data = Double.parseDouble(valueStr) * 100;
                String dateFormat = StringUtil.getTwoDecimalPoint(data) + "%";
                // A zero change gets no sign, negatives already carry "-", and everything else
                // gets "+". Non-numeric, missing or empty input returns "".
                if (dateFormat.startsWith("0.00")) { // eg:"0.00%"
                    // no change
                    return dateFormat;
                } else {
                    if (dateFormat.startsWith("-")) {
                        return dateFormat;
                    }

                    return "+" + dateFormat;
                }
            }

            return "";
        }

        return "";
    }

    public static boolean isFeedAuthorized(long userid) {
        String authorityStr = Utils.getSharedPreferencesValue(DataManager.getInstance().getContext(),
                "feed_authority_key" + userid);
        // Only a stored "1" counts as authorized, so saving auth 1 grants access and any other int
        // denies it.
        if ("1".equalsIgnoreCase(authorityStr)) {
            return true;
        }
        return false;
    }

    public static void saveFeedAuthority(int auth, long userid) {
        Utils.saveSharedPreferencesValue(DataManager.getInstance().getContext(),
                "feed_authority_key" + userid, String.valueOf(auth));
    }

    public static boolean hasFeedAuthorityRecord(long userid) {
        String authorityStr = Utils.getSharedPreferencesValue(DataManager.getInstance().getContext(),
                "feed_authority_key" + userid);
        // Any non-null stored value counts as a record, including one that denies access.
        return authorityStr != null;
    }
}

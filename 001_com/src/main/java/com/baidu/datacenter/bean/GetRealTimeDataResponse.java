/*
 * Holds the rows of a real-time data response and derives three views from them: per-column kpis
 * totals, a total read from one slot of each row's name array, and a filtered, merged, sorted
 * list. For the list, getFilteredSummaryData runs each row through createCopy, folds rows that
 * share an id with summaryKPISData, and orders the result with sortItems. All values arrive as
 * strings and are parsed on every call. In the totals, a value that fails to parse adds zero. No
 * method writes to the data array or its rows.
 */
package com.baidu.datacenter.bean;

import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.melvilix.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class GetRealTimeDataResponse {
    public RealTimeResultType[] data;

    /**
     * Only the first row sets the column count: 4 when its kpis has exactly COMPUTER_KPI_LENGTH
     * entries, otherwise 3. Rows with fewer than MOBILE_KPI_LENGTH kpis are skipped entirely.
     * Example with 3 columns: rows ["10","2","1",...] and ["5","x","3",...] give [15, 2, 4],
     * because "x" fails to parse and adds 0. Null data yields [0, 0, 0].
     */
    public int[] getShowTotalByRank() {
        int defaultSize = 3;
        if (data != null && data.length > 0) {
            RealTimeResultType item = data[0];
            if (item.kpis != null) {
                if (item.kpis.length == RealTimeResultType.COMPUTER_KPI_LENGTH) {// 计算机端
                    defaultSize = 4;
                }
            }
        }
        int[] result = new int[defaultSize];
        if (data != null) {
            for (int i = 0; i < data.length; i++) {
                RealTimeResultType item = data[i];
                if (item != null
                        && item.kpis != null
                        && item.kpis.length >= RealTimeResultType.MOBILE_KPI_LENGTH) {// 曝光、点击、消费、转化为大部分长度，若小于该长度则不进行迭加
                    for (int j = 0; j < defaultSize; j++) {
                        int value = 0;
                        try {
                            value = Integer.parseInt(item.kpis[j]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        result[j] += value;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Reads name[4], not a kpis entry, so a row counts only when its name array has at least 5
     * entries. Null rows, short arrays and unparseable values add nothing, so null or empty data
     * returns 0.
     */
    public int getShowTotal() {
        int result = 0;
        if (data != null) {
            for (int i = 0; i < data.length; i++) {
                RealTimeResultType item = data[i];
                if (item != null && item.name != null && item.name.length > RealTimeResultType.NAME_SHOWS_INDEX) {
                    int show = 0;
                    try {
                        show = Integer.parseInt(item.name[RealTimeResultType.NAME_SHOWS_INDEX]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    result += show;
                }
            }
        }
        return result;
    }

    /**
     * 获取相关数据
     */
    public ArrayList<RealTimeResultType> getFilteredSummaryData(boolean isDeviceMobile) {
        // Copying comes first because merging writes summed kpis into the kept entry; since each
        // entry has its own arrays, the rows in data stay unchanged. A row is kept only if name[3]
        // is non-empty and does not contain the localized deleted text. Because contains is used,
        // a status that merely includes that text is dropped too. Null data gives an empty list.
        ArrayList<RealTimeResultType> summaryData = new ArrayList<RealTimeResultType>();
        String deletedKeyword = UmbrellaApplication.getInstance().getResources()
                .getString(R.string.keyword_deleted);
        for (int i = 0; this.data != null && i < this.data.length; i++) {
            RealTimeResultType temp = this.createCopy(this.data[i]);
            if (temp != null && temp.id != null && temp.name != null && temp.name.length >= 4 && !StringUtils.isEmpty(temp.name[3])
                    && !temp.name[3].contains(deletedKeyword)) { // temp.name[3]表示状态信息
                boolean hasSameIDItem = false;
                // Ids are compared by long value, not by Long identity. Each kept id appears once
                // in summaryData, so stopping at the first match loses nothing. Example: id 7
                // ["10","1","0","2"] followed by id 7 ["5","2","1","0"] leaves one entry
                // ["15","3","1","2"] that keeps the first row's name and date. If either kpis has
                // fewer than 4 entries, nothing is added, but the later row is still dropped.
                for (int j = summaryData.size() - 1; j >= 0; j--) {
                    RealTimeResultType summaryTemp = summaryData.get(j);
                    if (summaryTemp != null && summaryTemp.id != null
                            && summaryData.get(j).id.longValue() == temp.id.longValue()) {
                        this.summaryKPISData(summaryTemp, temp);
                        hasSameIDItem = true;
                        break;
                    }
                }
                if (!hasSameIDItem) {
                    summaryData.add(temp);
                }
            }
        }
        sortItems(summaryData, isDeviceMobile);
        return summaryData;
    }

    /**
     * 对summaryData中的item进行排序 优先按曝光排序 若曝光相同则按点击数排序 再按转化数排序
     * 计算机端再按平均订单价值排序
     *
     * @param summaryData
     * @param isDeviceMobile true 排序项为曝光、点击、转化 false 排序项为曝光、点击、转化、平均订单价值
     */
    private void sortItems(final ArrayList<RealTimeResultType> summaryData, final boolean isDeviceMobile) {
        // Sorts in descending order by kpis[0], then kpis[1], then kpis[2], and on computer also
        // by kpis[3]. Rows with fewer than size kpis sort after usable rows and tie with each
        // other. Mobile example: [100,5,1] against [100,7,0] ties at index 0, then 5 < 7 returns
        // 1, so the second row comes first.
        Comparator<RealTimeResultType> comparator = new Comparator<RealTimeResultType>() {

            @Override
            public int compare(RealTimeResultType lhs, RealTimeResultType rhs) {
                int result = 0;
                if (lhs == null && rhs == null) {
                    return result;
                }

                int size = 4;
                if (isDeviceMobile) {
                    size = 3;// 对应曝光、点击、转化数
                }

                if (lhs == null || lhs.kpis == null || lhs.kpis.length < size) {
                    result = (rhs == null || rhs.kpis == null || rhs.kpis.length < size) ? 0 : 1;
                    return result;
                }

                if (rhs == null || rhs.kpis == null || rhs.kpis.length < size) {
                    result = -1;
                    return result;
                }
                // 分别比较 曝光、点击、转化等数据
                int lImpression = 0;
                int lClick = 0;
                int lConversion = 0;
                int lAvgOrderValue = 0;
                int rImpression = 0;
                int rClick = 0;
                int rConversion = 0;
                int rAvgOrderValue = 0;
                // Every parse for both rows sits in one try, so a single bad string abandons the
                // numeric comparison.
                try {

                    lImpression = Integer.parseInt(lhs.kpis[0]);// 曝光
                    lClick = Integer.parseInt(lhs.kpis[1]);// 点击
                    lConversion = Integer.parseInt(lhs.kpis[2]);// 转化
                    rImpression = Integer.parseInt(rhs.kpis[0]);
                    rClick = Integer.parseInt(rhs.kpis[1]);
                    rConversion = Integer.parseInt(rhs.kpis[2]);
                    if (!isDeviceMobile) {
                        lAvgOrderValue = Integer.parseInt(lhs.kpis[3]);
                        rAvgOrderValue = Integer.parseInt(rhs.kpis[3]);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Fallback: a row whose first size kpis all parse sorts before one that does
                    // not, and two rows in the same state tie. Integer.parseInt(null) also throws
                    // NumberFormatException, so a null entry counts as not parsing.
                    boolean lOk = hasIntKpis(lhs, size);
                    boolean rOk = hasIntKpis(rhs, size);
                    return lOk == rOk ? 0 : (lOk ? -1 : 1);
                }

                if (lImpression < rImpression) {
                    return 1;
                } else if (lImpression > rImpression) {
                    return -1;
                }
                if (lClick < rClick) {
                    return 1;
                } else if (lClick > rClick) {
                    return -1;
                }
                if (lConversion < rConversion) {
                    return 1;
                } else if (lConversion > rConversion) {
                    return -1;
                }
                if (!isDeviceMobile) {
                    if (lAvgOrderValue < rAvgOrderValue) {
                        return 1;
                    } else if (lAvgOrderValue > rAvgOrderValue) {
                        return -1;
                    }
                }
                // When every key is equal the result is 0. Collections.sort is stable, so such
                // rows keep their merged order.
                return result;
            }
        };
        Collections.sort(summaryData, comparator);
    }

    /**
     * This is reached only after the comparator's length checks pass for both rows, so every index
     * below size exists.
     */
    private static boolean hasIntKpis(RealTimeResultType item, int size) {
        try {
            for (int i = 0; i < size; i++) {
                Integer.parseInt(item.kpis[i]);
            }
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * 将src的前四项kpi数据累加到dest中
     */
    private void summaryKPISData(RealTimeResultType dest, RealTimeResultType src) {
        if (dest == null || src == null || dest.kpis == null || src.kpis == null || dest.kpis.length < 4
                || src.kpis.length < 4) {
            return;
        }
        // Each of the first four columns is summed on its own. A null or unparseable value on
        // either side leaves dest unchanged at that index, while the other columns still add.
        // Example: "120" + "30" stores "150".
        for (int i = 0; i < 4; i++) {
            if (dest.kpis[i] == null || src.kpis[i] == null) {
                continue;
            }
            long destKpi = 0;
            long srcKpi = 0;
            try {
                destKpi = Long.parseLong(dest.kpis[i]);
                srcKpi = Long.parseLong(src.kpis[i]);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                continue;
            }
            dest.kpis[i] = Long.toString(destKpi + srcKpi);
        }
    }

    /**
     * Returns null unless id, name and kpis are all present. The new name and kpis arrays let
     * merges write into the copy alone; the String elements and the id are shared.
     */
    private RealTimeResultType createCopy(RealTimeResultType oldItem) {
        RealTimeResultType newItem = null;
        if (oldItem != null && oldItem.kpis != null && oldItem.name != null && oldItem.id != null) {
            newItem = new RealTimeResultType();
            newItem.id = oldItem.id;
            newItem.date = oldItem.date;
            newItem.name = new String[oldItem.name.length];
            for (int i = 0; i < oldItem.name.length; i++) {
                newItem.name[i] = oldItem.name[i];
            }
            newItem.relatedId = oldItem.relatedId;
            newItem.kpis = new String[oldItem.kpis.length];
            for (int i = 0; i < oldItem.kpis.length; i++) {
                newItem.kpis[i] = oldItem.kpis[i];
            }
        }
        return newItem;

    }

    /**
     * In one row, the comparator reads kpis 0 to 2 (plus 3 on computer), and summaryKPISData sums
     * kpis 0 to 3.
     */
    public static class RealTimeResultType {
        public Long   id;
        public String date;
        public String[] name;
        public long relatedId;
        public String[] kpis;

        /**
         * A row needs at least MOBILE_KPI_LENGTH kpis to count in getShowTotalByRank. A first row
         * with exactly COMPUTER_KPI_LENGTH kpis switches that method to four columns.
         */
        public static final int MOBILE_KPI_LENGTH = 7;
        public static final int COMPUTER_KPI_LENGTH = 8;

        public static final int NAME_SHOWS_INDEX = 4;
    }
}

/*
 * Holds the rows of a real-time data reply and derives views from them. getFilteredSummaryData
 * copies each row, drops rows whose name marks a deleted keyword, and merges rows that share an id
 * by summing their first four KPI strings. It then sorts the result by those KPIs in descending
 * order. Because it works on copies, the data array is left unchanged and repeated calls give
 * equal results, while getShowTotal and getShowTotalByRank read the raw array without filtering or
 * merging.
 */
package com.baidu.commonlib.datacenter.bean;

import com.baidu.commonlib.R;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 数据中心——实时数据返回
 */
public class GetRealTimeDataResponse {

    public RealTimeResultType[] data;

    /**
     * Returns null when the row or its id, name or kpis is missing, and the caller skips such
     * rows. The name and kpis arrays are rebuilt element by element, so summing into the copy's
     * kpis later never writes into this.data.
     */
    private RealTimeResultType createCopy(RealTimeResultType data) {
        if (data == null || data.kpis == null || data.name == null || data.id == null) {
            return null;
        }

        RealTimeResultType newData = new RealTimeResultType();
        newData.id = data.id;
        newData.date = data.date;

        newData.name = new String[data.name.length];
        for (int i = 0; i < data.name.length; i++) {
            newData.name[i] = data.name[i];
        }

        newData.relatedId = data.relatedId;

        newData.kpis = new String[data.kpis.length];
        for (int i = 0; i < data.kpis.length; i++) {
            newData.kpis[i] = data.kpis[i];
        }
        return newData;
    }

    /**
     * Expects at least four kpis, which the comparator has already checked. A null or non-int
     * value in any of the first four makes Integer.parseInt throw NumberFormatException, which
     * gives false.
     */
    private static boolean hasIntKpis(RealTimeResultType item) {
        try {
            for (int i = 0; i < 4; i++) {
                Integer.parseInt(item.kpis[i]);
            }
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    ///<summary>
    /// 方法描述：按照展现、点击、消费、kpis[3]依次降序排序items，先比较展现，展现相同的比较点击，点击相同的比较花费
    ///</summary>
    ///<param name="items">需要排序的列表</param>
    ///<param name="isComputer">未使用</param>
    private void sortItems(ArrayList<RealTimeResultType> items, final boolean isComputer) {
        // Null entries and entries with fewer than four KPIs sort last and compare equal to each
        // other. An entry whose first four KPIs do not all parse as ints sorts after parseable
        // ones and before those; two such entries compare equal.
        Collections.sort(items, new Comparator<RealTimeResultType>() {
            @Override
            public int compare(RealTimeResultType first, RealTimeResultType second) {
                if (null == first && null == second) {
                    return 0;
                } else if (null == first
                        || null == first.kpis
                        || first.kpis.length < 4) {
                    return (null == second || null == second.kpis || second.kpis.length < 4) ? 0 : 1;
                } else if (null == second
                        || null == second.kpis
                        || second.kpis.length < 4) {
                    return -1;
                }

                int shows1 = 0;
                int clicks1 = 0;
                int cost1 = 0;
                int preAvgPrice1 = 0;
                int shows2 = 0;
                int clicks2 = 0;
                int cost2 = 0;
                int preAvgPrice2 = 0;
                // All eight values are parsed before any comparison, so one bad string on either
                // side sends the pair to the fallback below. A summed value above
                // Integer.MAX_VALUE also fails here, and that row is then ranked with the
                // unparseable ones.
                try {
                    shows1 = Integer.parseInt(first.kpis[0]);
                    clicks1 = Integer.parseInt(first.kpis[1]);
                    cost1 = Integer.parseInt(first.kpis[2]);
                    shows2 = Integer.parseInt(second.kpis[0]);
                    clicks2 = Integer.parseInt(second.kpis[1]);
                    cost2 = Integer.parseInt(second.kpis[2]);
                    preAvgPrice1 = Integer.parseInt(first.kpis[3]);
                    preAvgPrice2 = Integer.parseInt(second.kpis[3]);
                } catch (Exception e) {
                    e.printStackTrace();
                    boolean ok1 = hasIntKpis(first);
                    boolean ok2 = hasIntKpis(second);
                    // Parseable rows come first: if only first parses, -1 keeps it ahead; if both
                    // or neither parse, 0 leaves their order alone.
                    return ok1 == ok2 ? 0 : (ok1 ? -1 : 1);
                }

                // Each tier returns 1 when first is smaller, which puts larger values earlier.
                // Example: shows 100 against 80 returns -1, so the 100 row comes first; equal
                // shows fall through to clicks, then cost, then kpis[3].
                if (shows1 < shows2) {
                    return 1;
                } else if (shows1 > shows2) {
                    return -1;
                }

                if (clicks1 < clicks2) {
                    return 1;
                } else if (clicks1 > clicks2) {
                    return -1;
                }

                if (cost1 < cost2) {
                    return 1;
                } else if (cost1 > cost2) {
                    return -1;
                }

                if (preAvgPrice1 < preAvgPrice2) {
                    return 1;
                } else if (preAvgPrice1 > preAvgPrice2) {
                    return -1;
                }

                // Full ties return 0, and because Collections.sort is stable, such rows keep the
                // order in which they were merged.
                return 0;
            }
        });
    }

    ///<summary>
    /// 方法描述:累加新数据到旧数据中的关键核心显示项，以id为基准
    ///</summary>
    ///<param name="oldData">被叠加的旧数据</param>
    ///<param name="newData">新的数据</param>
    private void summaryKPISData(RealTimeResultType oldData, RealTimeResultType newData) {
        // Does nothing unless both rows have at least four kpis; the sums are written into
        // oldData, which the caller keeps in its list.
        if (oldData == null || newData == null
                || oldData.kpis == null || newData.kpis == null
                || oldData.kpis.length < 4 || newData.kpis.length < 4) {
            return;
        }

        for (int i = 0; i < 4; i++) {
            // Each index is handled on its own, so a null or non-numeric value at one index skips
            // only that index while the other three are still summed.
            if (oldData.kpis[i] == null || newData.kpis[i] == null) {
                continue;
            }

            // 累加前四项数值
            long oldValue = 0;
            long newValue = 0;
            try {
                // Parsing as long lets two int-sized values add without overflow. Example: old
                // "10" and new "5" leave "15" in oldData.kpis[i].
                oldValue = Long.parseLong(oldData.kpis[i]);
                newValue = Long.parseLong(newData.kpis[i]);
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
                continue;
            }

            oldData.kpis[i] = Long.toString(oldValue + newValue);
        }
    }

    ///<summary>
    /// 方法描述:过滤已删除的关键词，按id合并数据后排序
    ///</summary>
    public ArrayList<RealTimeResultType> getFilteredSummaryData(final boolean isComputer) {
        ArrayList<RealTimeResultType> originList = new ArrayList<>();
        boolean haveBeenContained = false;

        // The marker text comes from the app resources through DataManager's context, so that
        // context must be available whenever this runs.
        String mKeywordDeleted = DataManager.getInstance().getContext().getResources().getString(R.string.keyword_deleted);

        for (int i = 0; this.data != null && i < this.data.length; i++) {

            RealTimeResultType originData = createCopy(this.data[i]);
            if (originData == null || originData.id == null)
                continue;

            //过滤掉已删除的关键词
            if (null == originData.name || originData.name.length < RealTimeResultType.NAME_SHOWS_INDEX)
                continue;
            // The deletion marker is looked for in name[NAME_SHOWS_INDEX - 1], that is name[3];
            // rows with fewer than four names, or an empty name[3], are dropped too.
            if (StringUtils.isEmpty(originData.name[RealTimeResultType.NAME_SHOWS_INDEX - 1]))
                continue;
            if (originData.name[RealTimeResultType.NAME_SHOWS_INDEX - 1].contains(mKeywordDeleted))
                continue;

            haveBeenContained = false;
            // Rows are matched by the numeric value of id, not by Long identity. Example: ids 7,
            // 9, 7 with shows "3", "4", "2" give two entries, id 7 with shows "5" and id 9 with
            // "4", and the sort puts id 7 first.
            for (int j = originList.size() - 1; j >= 0; j--) {
                if (originList.get(j) != null
                        && originList.get(j).id != null
                        && originList.get(j).id.longValue() == originData.id.longValue()) {
                    //累加核心展现数据
                    summaryKPISData(originList.get(j), originData);
                    haveBeenContained = true;
                    break;
                }
            }
            if (!haveBeenContained)
                originList.add(originData);
        }

        //排序items，先比较展现，展现相同的比较点击，点击相同的比较花费
        sortItems(originList, isComputer);

        return originList;
    }

    ///<summary>
    /// 方法描述:统计显示数据总数
    ///</summary>
    public int getShowTotal() {
        int showTotal = 0;
        if (this.data != null) {
            for (int i = 0; i < this.data.length; i++) {

                // Reads name[NAME_SHOWS_INDEX], which is name[4], so a row needs at least five
                // names; an unparseable value adds 0. Example: two rows holding "12" and "x" there
                // total 12.
                if (this.data[i] == null || this.data[i].name == null || this.data[i].name.length <= RealTimeResultType.NAME_SHOWS_INDEX)
                    continue;
                //累加获取到的显示总数
                int num = 0;
                try {
                    num = Integer.parseInt(this.data[i].name[RealTimeResultType.NAME_SHOWS_INDEX]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                showTotal += num;
            }
        }
        return showTotal;
    }

    ///<summary>
    /// 方法描述:统计推广计划昨日持有的排名
    ///</summary>
    public int[] getShowTotalByRank() {
        // The array has COMPUTER_KPI_LENGTH / 2 = 4 slots and stays all zero when data is null;
        // slot k adds kpis[k] of each counted row. Example: kpis starting "1", "2", "x", "4" add
        // 1, 2, 0 and 4.
        int[] showTotal = new int[RealTimeResultType.COMPUTER_KPI_LENGTH / 2];
        if (this.data != null) {
            for (int i = 0; i < this.data.length; i++) {

                // KPI不到7个的不参与排名
                if (this.data[i] == null || this.data[i].kpis == null || this.data[i].kpis.length < RealTimeResultType.MOBILE_KPI_LENGTH)
                    continue;
                // 累加相应排名累加到各自顺位总数数量中
                for (int rank = 0; rank < showTotal.length; rank++) {
                    int num = 0;
                    try {
                        num = Integer.parseInt(this.data[i].kpis[rank]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    showTotal[rank] += num;
                }
            }
        }
        return showTotal;
    }

    public static class RealTimeResultType {

        /**
         * 至此数据返回时，展现[0]，点击[1]，消费[2]，前7名平均点击排名[3],
         * 前7名点击率[4],前8名平均点击排名[5],前8名点击率[6],平均点击价格[7]
         */
        public static final int COMPUTER_KPI_LENGTH = 8;
        public static final int MOBILE_KPI_LENGTH = 7;
        /**
         * Used both as a count, where name must reach this length before filtering, and as an
         * index, where getShowTotal reads name[NAME_SHOWS_INDEX].
         */
        public static final int NAME_SHOWS_INDEX = 4;

        public long relatedId;
        public Long id;
        public String date;
        public String[] name;
        public String[] kpis;
    }
}

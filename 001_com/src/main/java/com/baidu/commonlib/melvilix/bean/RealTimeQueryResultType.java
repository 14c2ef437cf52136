/*
 * Holds one real-time query result row: creative id, keyword id, date, query text, extra query
 * info and KPI values. setKpis parses the KPI strings into ints, and getKpis returns those parsed
 * ints rather than the strings.
 */
package com.baidu.commonlib.melvilix.bean;

import java.io.Serializable;

public class RealTimeQueryResultType implements Serializable {
    /**
     * Stands in the parsed array for any KPI string that is not a valid integer.
     */
    private static final int KPIS_HYPHEN_TRANSFER_IINT = -2;

    private long creativeId;

    private String date;

    private long keywordId;

    private String[] kpis;
    private int[] kpiInts;

    private String query;

    private String[] queryInfo;

    public long getCreativeId() {
        return creativeId;
    }

    public String getDate() {
        return date;
    }

    public long getKeywordId() {
        return keywordId;
    }

    /**
     * Returns the parsed int array, which stays null until setKpis receives a non-empty array.
     */
    public int[] getKpis() {
        return kpiInts;
    }

    public String getQuery() {
        return query;
    }

    public String[] getQueryInfo() {
        return queryInfo;
    }

    /**
     * @param creativeId 创意id
     */
    public void setCreativeId(long creativeId) {
        this.creativeId = creativeId;
    }

    /**
     * @param date 数据日期
     */
    public void setDate(String date) {
        this.date = date;
    }

    /**
     * @param keywordId 关键词id
     */
    public void setKeywordId(long keywordId) {
        this.keywordId = keywordId;
    }

    public void setKpis(String[] kpis) {
        this.kpis = kpis;
        // A null or empty array creates no new int array, so the parsed values from any earlier
        // call stay in place.
        if (kpis != null && kpis.length > 0) {
            kpiInts = new int[kpis.length];
            for (int i = 0; i < kpis.length; i++) {
                try {
                    kpiInts[i] = Integer.valueOf(kpis[i]);
                } catch (Exception e) {
                    // For example, {"12", "-", "7"} parses to {12, -2, 7}, because "-" makes
                    // Integer.valueOf throw.
                    kpiInts[i] = KPIS_HYPHEN_TRANSFER_IINT;
                }
            }
        }
    }

    /**
     * @param query 搜索query
     */
    public void setQuery(String query) {
        this.query = query;
    }

    /**
     * @param queryInfo 附加信息
     */
    public void setQueryInfo(String[] queryInfo) {
        this.queryInfo = queryInfo;
    }
}

/*
 * One row of a real-time query result, holding a date, query text, keyword and creative ids, query
 * info and KPI values. The KPI strings given to setKpis are parsed into an int array, and getKpis
 * returns that array.
 */
package com.baidu.melvilix.bean;

import java.io.Serializable;

public class RealTimeQueryResultType implements Serializable {
    private String date;
    private int[] kpiInts;
    private String[] kpis;
    private String query;
    private long keywordId;
    private long creativeId;
    private String[] queryInfo;
    /**
     * Stored in place of any KPI string that cannot be parsed as an int.
     */
    private static final int KPIS_HYPHEN_TRANSFER_IINT = -2;

    public int[] getKpis() {
        return kpiInts;
    }

    public void setKpis(String[] kpis) {
        this.kpis = kpis;
        // A null or empty array leaves the previously parsed ints untouched.
        if (null != kpis && kpis.length > 0) {
            this.kpiInts = new int[kpis.length];
            for (int i = 0; i < kpis.length; i++) {
                try {
                    // Each parse failure, such as "-", "12.5" or a null element, becomes -2, so
                    // {"15","-"} gives {15, -2}. A literal "-2" also gives -2, so the two cases
                    // cannot be told apart.
                    this.kpiInts[i] = Integer.valueOf(kpis[i]);
                } catch (Exception e) {
                    this.kpiInts[i] = KPIS_HYPHEN_TRANSFER_IINT;
                }
            }
        }
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public long getKeywordId() {
        return keywordId;
    }

    public void setKeywordId(long keywordId) {
        this.keywordId = keywordId;
    }

    public long getCreativeId() {
        return creativeId;
    }

    public void setCreativeId(long creativeId) {
        this.creativeId = creativeId;
    }

    public String[] getQueryInfo() {
        return queryInfo;
    }

    public void setQueryInfo(String[] queryInfo) {
        this.queryInfo = queryInfo;
    }

}

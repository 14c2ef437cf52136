/*
 * Maps a report response whose Data entries hold row counts, one summary, comparison rows and raw
 * rows. getSummary gives null-safe access to the first entry's summary.
 */
package com.baidu.feed.unit.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;
import java.util.Map;

public class ReportAllResponse extends ReportBaseResponse implements INonProguard {

    public static class Data implements INonProguard {
        public Long rowCount;
        public Long totalRowCount;
        public SummaryData summary;
        public List<SummaryData> compareRows; /*汇总比较*/
        public List<Map<String, String>> rows;
    }
    public List<Data> data;

    /**
     * Returns the summary of data[0] only. It gives null when data is null or empty, when its
     * first entry is null, or when that entry has no summary, so callers must check for null.
     */
    public SummaryData getSummary() {
        if (data != null && data.size() > 0 && data.get(0) != null && data.get(0).summary != null) {
            return data.get(0).summary;
        }
        return null;
    }

}

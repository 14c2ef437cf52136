/*
 * Maps an account report response. Each Data entry carries row counts, summaries for the whole
 * account and for the fc and feed splits, comparison rows, and raw rows as string maps.
 */
package com.baidu.feed.unit.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;
import java.util.Map;

public class ReportAccountResponse extends ReportBaseResponse implements INonProguard {
    public static class Data implements INonProguard {
        public long rowCount;
        public long totalRowCount;
        public SummaryData fc;
        public SummaryData feed;
        public SummaryData summary;
        public List<SummaryData> compareRows; /*汇总比较*/
        public List<Map<String, String>> rows;

    }

    public List<Data> data;
}

package com.baidu.feed.unit.bean;

import com.baidu.commonlib.INoProguard;

import java.util.List;
import java.util.Map;

public class ReportBaseResponse implements INoProguard {

    /**
     * Target and source values keyed by name, plus their change and change ratio, all as strings.
     */
    public static class SummaryData implements INoProguard {
        public Map<String, String> targetInfo;
        public Map<String, String> sourceInfo;
        public Map<String, String> changeValue;
        public Map<String, String> changeRatio;
    }

    /**
     * Nested form reused by per-device responses.
     */
    public static class ReportData implements INoProguard {
        public SummaryData summary;
        public List<SummaryData> compareRows; /*汇总比较*/
        public List<Map<String, String>> rows;
    }

}

/*
 * Declares nested types shared by the report responses that extend it. SummaryData keeps four
 * string maps of target values, source values, changes and change ratios, and ReportData groups
 * one summary, comparison rows and raw rows.
 */
package com.baidu.feed.unit.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;
import java.util.Map;

public class ReportBaseResponse implements INonProguard {

    public static class SummaryData implements INonProguard {
        public Map<String, String> targetInfo;
        public Map<String, String> sourceInfo;
        public Map<String, String> changeValue;
        public Map<String, String> changeRatio;
    }

    public static class ReportData implements INonProguard {
        public SummaryData summary;
        public List<SummaryData> compareRows; /*汇总比较*/
        public List<Map<String, String>> rows;
    }

}

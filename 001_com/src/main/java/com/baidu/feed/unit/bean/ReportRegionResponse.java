/*
 * Maps a region report response whose summary target and source maps and whose rows hold Object
 * values, unlike ReportBaseResponse, so readers have to cast. isEmptyMap tells whether the first
 * Data entry has any rows.
 */
package com.baidu.feed.unit.bean;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.util.EmptyUtils;

import java.util.List;
import java.util.Map;

public class ReportRegionResponse implements INonProguard {

    public static class SummaryData implements INonProguard {
        public Map<String, Object> targetInfo;
        public Map<String, Object> sourceInfo;
        public Map<String, String> changeValue;
        public Map<String, String> changeRatio;
    }

    public static class Data implements INonProguard {
        public Long rowCount;
        public Long totalRowCount;
        public SummaryData summary;

        public List<Map<String, Object>> rows;
    }
    public List<Data> data;

    /**
     * Short-circuits left to right, so data.get(0) is reached only after EmptyUtils has not
     * reported the list empty; rows of entries after the first are never examined.
     */
    public boolean isEmptyMap() {
        return EmptyUtils.isEmpty(data) || data.get(0) == null || data.get(0).rows == null
                || data.get(0).rows.size() == 0;
    }

}

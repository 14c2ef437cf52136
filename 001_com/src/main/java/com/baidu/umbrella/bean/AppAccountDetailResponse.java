/*
 * Account report reply; each Data row carries counts and summary, feed and fc figures, each made
 * of string maps for source and target values and their change ratio and change value.
 */
package com.baidu.umbrella.bean;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.util.EmptyUtils;

import java.util.List;
import java.util.Map;

public class AppAccountDetailResponse implements INonProguard  {

    public static final String COST = "cost";       //消费
    public static final String CLICK = "click";     //点击
    public static final String IMPRESSION = "impression";

    public static class Data implements INonProguard {
        public long totalRowCount;
        public long rowCount;
        public SummaryData summary;
        public SummaryData feed;
        public SummaryData fc;
    }

    public static class SummaryData implements INonProguard {
        public Map<String,String> sourceInfo;
        public Map<String,String> targetInfo;
        public Map<String,String> changeRatio;
        public Map<String,String> changeValue;
    }

    public List<Data> data;

    /**
     * True for a null or empty list or a null first entry.
     */
    private boolean isEmptyList() {
        return EmptyUtils.isEmpty(data) || data.get(0) == null;
    }

    /**
     * Only the first row's summary is returned; the result is null when isEmptyList holds, and the
     * summary itself may also be null.
     */
    public AppAccountDetailResponse.SummaryData getAccountSummary() {
        if (isEmptyList()) {
            return null;
        }
        return data.get(0).summary;
    }

}

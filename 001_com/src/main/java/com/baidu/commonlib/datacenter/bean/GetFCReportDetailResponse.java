/*
 * Holds a report-detail reply: consume figures kept in a map with string keys, plus a usingHour
 * value that stays null when never set.
 */
package com.baidu.commonlib.datacenter.bean;

import java.util.Map;

/**
 * 数据中心——统计概览数据返回
 */
public class GetFCReportDetailResponse {

    private Map<String, FCConsumeData> data;
    private Integer usingHour;


    public Map<String, FCConsumeData> getData() {
        return data;
    }

    public Integer getUsingHour() {
        return usingHour;
    }

    public void setData(Map<String, FCConsumeData> data) {
        this.data = data;
    }

    public void setUsingHour(Integer usingHour) {
        this.usingHour = usingHour;
    }
}

package com.baidu.commonlib.melvilix.bean;

import java.util.List;

/**
 * Answer to the budget SMS report: one entry per report, each with its status (200 = sent).
 */
public class SmsReportResponse {
    private List<DataResponse> data;

    public List<DataResponse> getData() {
        return data;
    }

    public void setData(List<DataResponse> data) {
        this.data = data;
    }

    public static class DataResponse {
        private Integer status;

        public Integer getStatus() {
            return status;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }
    }
}

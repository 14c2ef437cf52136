/*
 * Carries one reportId string, public and also exposed through a getter and setter.
 */
package com.baidu.commonlib.melvilix.bean;

public class GetProfessionalReportIdResponse {
    public String reportId;

    public String getReportId() {
        return this.reportId;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }
}

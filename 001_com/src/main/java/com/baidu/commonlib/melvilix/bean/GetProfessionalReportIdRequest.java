/*
 * Wraps a single ReportRequestType, reachable through the public field or the getter and setter;
 * it starts null.
 */
package com.baidu.commonlib.melvilix.bean;

public class GetProfessionalReportIdRequest {
    public ReportRequestType reportRequestType;

    public ReportRequestType getReportRequestType() {
        return this.reportRequestType;
    }

    public void setReportRequestType(ReportRequestType reportRequestType) {
        this.reportRequestType = reportRequestType;
    }
}

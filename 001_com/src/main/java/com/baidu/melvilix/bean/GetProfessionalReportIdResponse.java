/*
 * Holds one report id string behind plain accessors; it stays null until setReportId is called.
 */
package com.baidu.melvilix.bean;

public class GetProfessionalReportIdResponse {

    protected String reportId;

    /**
     * 获取reportId属性的值。
     * 
     */
    public String getReportId() {
        return reportId;
    }

    /**
     * 设置reportId属性的值。
     * 
     */
    public void setReportId(String value) {
        this.reportId = value;
    }

}

/*
 * Carries one reportFilePath string, exposed both as a public field and via accessors.
 */
package com.baidu.commonlib.melvilix.bean;

public class GetReportFileUrlResponse {
    public String reportFilePath;

    public String getReportFilePath() {
        return this.reportFilePath;
    }

    public void setReportFilePath(String reportFilePath) {
        this.reportFilePath = reportFilePath;
    }
}

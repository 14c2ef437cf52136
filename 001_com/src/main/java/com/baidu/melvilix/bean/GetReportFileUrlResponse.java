/*
 * Holds one report file path string behind accessors; nothing checks its form, and it is null
 * until set.
 */
package com.baidu.melvilix.bean;

public class GetReportFileUrlResponse {

    protected String reportFilePath;

    /**
     * 获取reportFilePath属性的值。
     * 
     */
    public String getReportFilePath() {
        return reportFilePath;
    }

    /**
     * 设置reportFilePath属性的值。
     * 
     */
    public void setReportFilePath(String value) {
        this.reportFilePath = value;
    }

}

package com.baidu.melvilix.bean;

import com.baidu.commonlib.melvilix.bean.ReportRequestType;

/**
 * Wraps one report request; the field is null until set, and nothing here checks it before use.
 */
public class GetProfessionalReportIdRequest {

    protected ReportRequestType reportRequestType;

    /**
     * 获取reportRequestType属性的值。
     * 
     * @return possible object is {@link ReportRequestType }
     * 
     */
    public ReportRequestType getReportRequestType() {
        return reportRequestType;
    }

    /**
     * 设置reportRequestType属性的值。
     * 
     * @param value allowed object is {@link ReportRequestType }
     * 
     */
    public void setReportRequestType(ReportRequestType value) {
        this.reportRequestType = value;
    }

}

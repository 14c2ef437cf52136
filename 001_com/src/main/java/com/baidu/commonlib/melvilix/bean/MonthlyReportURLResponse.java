package com.baidu.commonlib.melvilix.bean;

/**
 * 月度报表请求返回信息
 */

public class MonthlyReportURLResponse {


    /**
     * 分享url
     */
    public String shareUrl;


    /**
     * 签名
     */
    public String signCode;

}

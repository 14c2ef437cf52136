/*
 * Request carrying only a boxed user id, which stays null unless assigned.
 */
package com.baidu.commonlib.melvilix.bean;

/**
 * 请求月度报告
 */

public class MonthlyReportURLRequest {

    public Integer userid;
}

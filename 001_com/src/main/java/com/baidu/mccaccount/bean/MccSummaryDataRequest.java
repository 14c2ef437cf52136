/*
 * Summary request for top-level accounts, with an optional user-name search and a begin/end date
 * range of its own DateRange type.
 */
package com.baidu.mccaccount.bean;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.melvilix.bean.BaseRequest;

import java.io.Serializable;

/**
 * 顶级账号数据统计数据请求
 */
public class MccSummaryDataRequest extends BaseRequest {

    public String searchUserName;

    public DateRange dateRange;

    public static class DateRange implements INonProguard, Serializable {
        public String begin;
        public String end;
    }
}

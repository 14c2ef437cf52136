/*
 * Serializable usage response; each data entry holds a total and a list of the MCCReport type from
 * MccReportTransResponse.
 */
package com.baidu.mccaccount.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.io.Serializable;
import java.util.List;

/**
 * mcc 用量
 * getmccreport 接口返回对象
 */
public class MccReportResponse implements INonProguard, Serializable {

    public List<Data> data;

    public static class Data implements INonProguard, Serializable {
        public int total;
        public List<MccReportTransResponse.MCCReport> list;
    }
}

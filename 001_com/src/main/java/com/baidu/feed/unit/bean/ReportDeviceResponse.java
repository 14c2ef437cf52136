/*
 * Maps a device report response in which each Data entry splits figures into a mobile and a
 * computer ReportData, alongside an overall summary and row counts.
 */
package com.baidu.feed.unit.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

public class ReportDeviceResponse extends ReportBaseResponse implements INonProguard  {
    public static class Data implements INonProguard {
        public long rowCount;
        public long totalRowCount;
        public ReportData mobile;
        public ReportData computer;
        public SummaryData summary;
    }
    public List<Data> data;
}

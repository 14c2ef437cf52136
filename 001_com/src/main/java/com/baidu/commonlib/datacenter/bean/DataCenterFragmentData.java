/*
 * Carries what one data-center view shows: a general report record, two string-keyed chart maps,
 * an integer-keyed sub-product map, a newest-data flag and a type. It does no work itself.
 * Producers fill each part through setters, and readers branch on getType, which is TYPE_NORMAL
 * unless set to TYPE_DEVICE.
 */
package com.baidu.commonlib.datacenter.bean;

import java.util.Map;

public class DataCenterFragmentData {
    /**
     * These are the values for setType; the type field starts at TYPE_NORMAL.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_DEVICE = 1;

    /** 账户总体消费数据或者某个单独的计划的消费数据*/
    private ConsumeDataWithRatio generalReportData;

    /**
     * 这一类区分了Key：
     * 1：账户数据Map
     * 2：计划数据Map
     * 3：单元数据Map
     */

    /** 包含与上一级产品对比的数据*/
    private Map<String,ConsumeDataWithRatio> chartData;
    /** 只包含详细的数据*/
    private Map<String,ConsumeDataWithRatio> chartData2;
    /** key 分别是移动设备：1，PC设备：2，全部：3,pc+移动设备：4, 全部要在最后添加*/
    private Map<Integer,ConsumeDataWithRatio> subProductData;

    /** 是否是最新的数据，之前的都是为老版本的，如果是最新的版本，老版本的数据则不刷新*/
    private boolean isNewestData;
    /** 0：正常的数据 此时上面的3个分别是账户、计划、单元；1：机型数据 此时subData包含3个机型的数据 */
    private int type = TYPE_NORMAL;

    /**
     * Leaves the report and all three maps null and isNewestData false, so readers must handle
     * parts that were never set.
     */
    public DataCenterFragmentData(){

    }

    public ConsumeDataWithRatio getGeneralReportData() {
        return generalReportData;
    }

    public void setGeneralReportData(ConsumeDataWithRatio generalReportData) {
        this.generalReportData = generalReportData;
    }

    /**
     * The getters return the stored maps themselves, so a caller's changes to a returned map are
     * seen by this object.
     */
    public Map<String, ConsumeDataWithRatio> getChartData() {
        return chartData;
    }

    public void setChartData(Map<String, ConsumeDataWithRatio> chartData) {
        this.chartData = chartData;
    }

    public Map<String, ConsumeDataWithRatio> getChartData2() {
        return chartData2;
    }

    public void setChartData2(Map<String, ConsumeDataWithRatio> chartData2) {
        this.chartData2 = chartData2;
    }

    public Map<Integer, ConsumeDataWithRatio> getSubProductData() {
        return subProductData;
    }

    public void setSubProductData(Map<Integer, ConsumeDataWithRatio> subProductData) {
        this.subProductData = subProductData;
    }

    public boolean isNewestData() {
        return isNewestData;
    }

    public void setNewestData(boolean isNewestData) {
        this.isNewestData = isNewestData;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}

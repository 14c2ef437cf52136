/*
 * Describes a statistics query: entity level, detail level, status range, entity ids, date range,
 * time granularity, result cap, metric names and sort order. Start and end dates go in as Calendar
 * values and are kept as strings formatted by Utils.DATA_FORMAT_YYYYMMDD, and the getters return
 * those strings. The other fields are stored and returned as given.
 */
package com.baidu.commonlib.melvilix.bean.feed;

import com.baidu.commonlib.melvilix.util.Utils;

import java.util.Calendar;

public class RealTimeRequestType {
    /**
     * 获取对象的类型。1表示按账户, 2表示按推广计划, 3表示按推广组, 4表示按关键词，5表示按创意，6表示按客户id，7表示按流量分组id，9表示按IP段，10表示按地域推广ID
     */
    private int   reportType;

    /**
     * 需要获取级别下细分级别的数据。8表示按照账户及下级细分，即按照计划、下级推广组查询统计数据
     * 4表示按照账户及下级细分，即按照实体和下级实体
     * 2表示按照根级别及下级细分，即按照该根级别和下一级别的实体
     * 1表示按照某个级别及下级细分。例如按照推广组，不包括关键词
     */
    private int   levelOfDetails;

    /**
     * 统计范围，想要做统计时可以把统计的状态（预览/有效）设置为统计范围。1表示所有,2表示预览,3表示有效,4表示计费,13表示非等待状态(包含预览,有效,计费)
     */
    private int   statRange;

    /**
     * 返回统计的实体id数组
     */
    private long[] statIds;

    /**
     * 获取统计数据的时间范围-开始时间,格式为yyyymmdd
     */
    private String startDate;

    /**
     * 获取统计数据的时间范围-结束时间,格式为yyyymmdd
     */
    private String endDate;

    /**
     * 获取统计数据的时间粒度
     */
    private int    unitOfTime;

    /**
     * 获取的统计数据的个数上限,默认是1000
     */
    private Integer   number = 1000;

    /**
     * 统计指标列表
     */
    private String[] performanceData;


    /**
     * Public with no accessor, unlike the other fields, and defaults to 0.
     */
    public int producttype;
    /**
     * 排序条件，true表示升序，false表示降序
     */
    private Boolean  order;

    public String getEndDate() {
        return endDate;
    }

    public int getLevelOfDetails() {
        return levelOfDetails;
    }

    public Integer getNumber() {
        return number;
    }

    public Boolean getOrder() {
        return order;
    }

    public String[] getPerformanceData() {
        return performanceData;
    }

    public int getReportType() {
        return reportType;
    }

    public String getStartDate() {
        return startDate;
    }

    public long[] getStatIds() {
        return statIds;
    }

    /**
     * @return the statRange
     */
    public int getStatRange() {
        return statRange;
    }

    public int getUnitOfTime() {
        return unitOfTime;
    }

    /**
     * A null calendar leaves the end date unchanged rather than clearing it. No setter takes a
     * ready-made string.
     */
    public void setEndDate(Calendar cal) {
        if (null != cal) {
            endDate = Utils.DATA_FORMAT_YYYYMMDD.format(cal.getTime());
        }
    }

    public void setLevelOfDetails(int levelOfDetails) {
        this.levelOfDetails = levelOfDetails;
    }

    /**
     * Accepts null, which replaces the default cap of 1000.
     */
    public void setNumber(Integer number) {
        this.number = number;
    }

    public void setOrder(Boolean order) {
        this.order = order;
    }

    public void setPerformanceData(String[] performanceData) {
        this.performanceData = performanceData;
    }

    public void setReportType(int reportType) {
        this.reportType = reportType;
    }

    /**
     * Same rule as setEndDate: null keeps the previous value, and that value starts as null.
     */
    public void setStartDate(Calendar cal) {
        if (null != cal) {
            startDate = Utils.DATA_FORMAT_YYYYMMDD.format(cal.getTime());
        }
    }

    /**
     * Stores the caller's array itself, so later changes to that array show through getStatIds.
     */
    public void setStatIds(long[] statIds) {
        this.statIds = statIds;
    }

    /**
     * @param statRange
     *            the statRange to set
     */
    public void setStatRange(int statRange) {
        this.statRange = statRange;
    }

    public void setUnitOfTime(int unitOfTime) {
        this.unitOfTime = unitOfTime;
    }

}

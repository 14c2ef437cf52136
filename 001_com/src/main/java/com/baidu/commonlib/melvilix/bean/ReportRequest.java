/*
 * Parameters for a report query: which entity to report on by id, paging by start and end index,
 * sort field and direction, device, time basis, ratio option and a bit flag for extra data. Only
 * the flag has any logic; every other field is stored and read back as given.
 */
package com.baidu.commonlib.melvilix.bean;

public class ReportRequest {

    /**
     * DES and ASC are the values for dsc.
     */
    public static final int DES = 1;
    public static final int ASC = 2;

    /**
     * The value of timeStatus for current serving time.
     */
    public static final int TIME_STATU_NOW = 0;//当前投放时间
    /**
     * WITHOUT_RATIO and WITH_RATIO are the values for withRatio.
     */
    public static final int WITHOUT_RATIO = 0;

    public static final int WITH_RATIO = 1;
    /**
     * Starts at 0, and the other int fields also start at 0 by Java default.
     */
    private int device = 0;
    private int dsc;//排序规则 1 倒序 2顺序
    private int end;//最后记录索引
    /**
     * 位标记
     * 0 数据字段基础
     * 1 扩展 数据字段
     * 2 获取建议（默认为 0）
     */
    private int flag;
    private long id;//cid adgroup kwid 等其中一个
    private int mobileExtend;
    private int orderBy;//排序域
    private int start;//第一条记录索引 （0为第一条）
    private int timeStatus;//0 当前投放时间 1账户时间
    private int withRatio;

    /**
     * Sets bit 1 (value 2) and keeps the other bits, because << binds tighter than |. For example,
     * a flag of 1 becomes 3, and calling this again changes nothing.
     */
    public void enableGetSuggestion() {
        flag = flag | 1 << 1;
    }

    public int getDevice() {
        return device;
    }

    public int getDsc() {
        return dsc;
    }

    public int getEnd() {
        return end;
    }

    public int getFlag() {
        return flag;
    }

    public long getId() {
        return id;
    }

    public int getMobileExtend() {
        return mobileExtend;
    }

    public int getOrderBy() {
        return orderBy;
    }

    public int getStart() {
        return start;
    }

    public int getTimeStatus() {
        return timeStatus;
    }

    public int getWithRatio() {
        return withRatio;
    }

    public void setDevice(int device) {
        this.device = device;
    }

    public void setDsc(int dsc) {
        this.dsc = dsc;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    /**
     * Replaces the whole bit set, including any bit already set by enableGetSuggestion, so call
     * that method after this one.
     */
    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMobileExtend(int mobileExtend) {
        this.mobileExtend = mobileExtend;
    }

    public void setOrderBy(int orderBy) {
        this.orderBy = orderBy;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setTimeStatus(int timeStatus) {
        this.timeStatus = timeStatus;
    }

    public void setWithRatio(int withRatio) {
        this.withRatio = withRatio;
    }
}

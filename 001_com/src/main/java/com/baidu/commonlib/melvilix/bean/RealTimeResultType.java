/*
 * Plain data holder for one real-time result: a related material id, a date, an account id, a KPI
 * array and a name array, with getters and setters and no other logic.
 */
package com.baidu.commonlib.melvilix.bean;

public class RealTimeResultType {


    private long relatedId;//物料id
    private String date;//日期
    private Long Id;//实时账户id
    private String[] KPIs;
    private String[] name;// 物料名称


    /**
     * The adgroup getter and setter read and write relatedId, so both names refer to the same
     * value.
     */
    public long getAdgroupId() {
        return relatedId;
    }

    public String getDate() {
        return date;
    }

    public Long getId() {
        return Id;
    }

    public String[] getKPIs() {
        return KPIs;
    }

    public String[] getName() {
        return name;
    }

    public void setAdgroupId(long relatedId) {
        this.relatedId = relatedId;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setId(Long id) {
        Id = id;
    }

    /**
     * The array is kept by reference, so later changes the caller makes to it show through here.
     */
    public void setKPIs(String[] kPIs) {
        KPIs = kPIs;
    }

    public void setName(String[] name) {
        this.name = name;
    }

}

/*
 * One result row of a real-time query: the date text, the entity id, the metric values as strings
 * and the entity name strings.
 */
package com.baidu.commonlib.melvilix.bean.feed;

public class RealTimeResultType {
    /**
     * 时间信息
     */
    private String date;

    /**
     * 实体id
     */
    private Long   id;

    /**
     * 实体相关统计指标值
     */
    private String[] kpis;

    /**
     * 实体名称信息
     */
    private String[] name;

    public String getDate() {
        return date;
    }

    /**
     * Boxed, so a row may carry a null id.
     */
    public Long getId() {
        return id;
    }

    /**
     * The accessor pair is named KPIs while the field is kpis.
     */
    public String[] getKPIs() {
        return kpis;
    }

    public String[] getName() {
        return name;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setKPIs(String[] kpis) {
        this.kpis = kpis;
    }

    public void setName(String[] name) {
        this.name = name;
    }

}

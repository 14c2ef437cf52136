/*
 * Serializable result item that repeats AbsReqItem's three key fields and adds data maps,
 * hasproblem and status codes, and several local-only fields. bgttype, offtime, planid, planname,
 * suggestbudget and isSelected are transient, so Java serialization drops them. A deserialized
 * copy therefore has null in those strings and false in isSelected. isEmergencyNoSecondLevel
 * derives a flag from opttypeid alone.
 */
package com.baidu.commonlib.melvilix.bean.ao;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class AbsResItem implements Serializable {
    private static final long serialVersionUID = 1157758457308424007L;

    private transient String bgttype;
    /**
     * compData holds a list of string maps and data a single map; both are stored and returned by
     * reference.
     */
    private List<Map<String, String>> compData;
    private Map<String, String> data;
    private Integer hasproblem;
    private transient String offtime;
    private Long optmd5;
    private Long opttime;
    private Integer opttypeid;
    private transient String planid;
    private transient String planname;
    private Integer status;

    private transient String suggestbudget;

    /**
     * The initializer matches the default, and after deserialization this transient field reads
     * false as well.
     */
    private transient boolean isSelected = false;

    public AbsResItem() {
    }

    /**
     * Returns false only for opttypeid 105 and 110 through 116, and true for any other value. For
     * example, 108 falls in the gap and returns true, while 112 returns false. The Integer is
     * unboxed into an int, so calling this while opttypeid is null throws NullPointerException.
     */
    public boolean isEmergencyNoSecondLevel() {
        int opttypeid = getOpttypeid();
        if (opttypeid != 105 && opttypeid != 110 && opttypeid != 111 && opttypeid != 112 && opttypeid != 113 && opttypeid != 114 && opttypeid != 115 && opttypeid != 116) {
            return true;
        }
        return false;
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public String getBgttype() {
        return this.bgttype;
    }

    public List<Map<String, String>> getCompData() {
        return this.compData;
    }

    public Map<String, String> getData() {
        return this.data;
    }

    public Integer getHasproblem() {
        return this.hasproblem;
    }

    public String getOfftime() {
        return this.offtime;
    }

    public Long getOptmd5() {
        return this.optmd5;
    }

    public Long getOpttime() {
        return this.opttime;
    }

    public Integer getOpttypeid() {
        return this.opttypeid;
    }

    public String getPlanid() {
        return this.planid;
    }

    public String getPlanname() {
        return this.planname;
    }

    public Integer getStatus() {
        return this.status;
    }
    
    
    public String getSuggestbudget() {
        return suggestbudget;
    }

    public boolean isSelected() {
        return this.isSelected;
    }

    public void setBgttype(String bgttype) {
        this.bgttype = bgttype;
    }

    public void setCompData(List<Map<String, String>> compData) {
        this.compData = compData;
    }

    public void setData(Map<String, String> data) {
        this.data = data;
    }

    public void setHasproblem(Integer hasproblem) {
        this.hasproblem = hasproblem;
    }

    public void setOfftime(String offtime) {
        this.offtime = offtime;
    }

    public void setOptmd5(Long optmd5) {
        this.optmd5 = optmd5;
    }

    public void setOpttime(Long opttime) {
        this.opttime = opttime;
    }

    public void setOpttypeid(Integer opttypeid) {
        this.opttypeid = opttypeid;
    }

    public void setPlanid(String planid) {
        this.planid = planid;
    }

    public void setPlanname(String planname) {
        this.planname = planname;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setSuggestbudget(String suggestbudget) {
        this.suggestbudget = suggestbudget;
    }

}

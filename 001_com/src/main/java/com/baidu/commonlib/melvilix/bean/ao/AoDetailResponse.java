/*
 * Detail response carrying an aostatus code, a commData map, a list of NewDetailResItem entries,
 * the optmd5 key and a totalnum count. totalnum is a separate field, and nothing here ties it to
 * the size of detailresitems, so the two can differ. All fields are null until their setters run.
 */
package com.baidu.commonlib.melvilix.bean.ao;

import java.util.List;
import java.util.Map;

public class AoDetailResponse {
    private Integer aostatus;
    private Map<String, String> commData;
    private List<NewDetailResItem> detailresitems;
    private Long optmd5;
    private Integer totalnum;

    public AoDetailResponse() {
    }

    public Integer getAostatus() {
        return this.aostatus;
    }

    public Map<String, String> getCommData() {
        return this.commData;
    }

    public List<NewDetailResItem> getDetailresitems() {
        return this.detailresitems;
    }

    public Long getOptmd5() {
        return this.optmd5;
    }

    public Integer getTotalnum() {
        return this.totalnum;
    }

    public void setAostatus(Integer aostatus) {
        this.aostatus = aostatus;
    }

    public void setCommData(Map<String, String> commData) {
        this.commData = commData;
    }

    public void setDetailresitems(List<NewDetailResItem> detailresitems) {
        this.detailresitems = detailresitems;
    }

    public void setOptmd5(Long optmd5) {
        this.optmd5 = optmd5;
    }

    public void setTotalnum(Integer totalnum) {
        this.totalnum = totalnum;
    }

}

/*
 * Serializable apply result with an aostatus code, an applyToken and a list of ApplyResItem
 * entries, matching AoApplyRequest's token and item-list fields. All three fields are null until
 * set, and the list getter and setter share the caller's list.
 */
package com.baidu.commonlib.melvilix.bean.ao;

import java.io.Serializable;
import java.util.List;

public class AoApplyResponse implements Serializable {
    
    private static final long serialVersionUID = -6134562750694874824L;

    private Integer aostatus;
    private String applyToken;
    private List<ApplyResItem> applyresitems;

    public AoApplyResponse() {
    }

    public Integer getAostatus() {
        return this.aostatus;
    }

    public String getApplyToken() {
        return this.applyToken;
    }

    public List<ApplyResItem> getApplyresitems() {
        return this.applyresitems;
    }

    public void setAostatus(Integer aostatus) {
        this.aostatus = aostatus;
    }

    public void setApplyToken(String applyToken) {
        this.applyToken = applyToken;
    }

    public void setApplyresitems(List<ApplyResItem> applyresitems) {
        this.applyresitems = applyresitems;
    }

}

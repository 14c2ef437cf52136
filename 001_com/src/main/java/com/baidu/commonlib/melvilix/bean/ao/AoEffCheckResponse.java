/*
 * Serializable check result with an aostatus code and two strings, bizdate and biztype. bizdate is
 * kept as text and never parsed into a date here, and all three fields are null until set.
 */
package com.baidu.commonlib.melvilix.bean.ao;

import java.io.Serializable;

public class AoEffCheckResponse implements Serializable {
    private static final long serialVersionUID = -3882957001911581604L;

    private Integer aostatus;
    private String bizdate;
    private String biztype;

    public AoEffCheckResponse() {
    }

    public Integer getAostatus() {
        return this.aostatus;
    }

    public String getBizdate() {
        return this.bizdate;
    }

    public String getBiztype() {
        return this.biztype;
    }

    public void setAostatus(Integer aostatus) {
        this.aostatus = aostatus;
    }

    public void setBizdate(String bizdate) {
        this.bizdate = bizdate;
    }

    public void setBiztype(String biztype) {
        this.biztype = biztype;
    }

}

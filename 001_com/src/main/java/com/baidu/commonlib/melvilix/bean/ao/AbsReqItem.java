/*
 * Serializable request item keyed by optmd5, opttime and opttypeid, all nullable boxed values that
 * stay null until set. AbsResItem and AoDetailRequest carry the same three fields with the same
 * types, so values can be copied across field by field.
 */
package com.baidu.commonlib.melvilix.bean.ao;

import java.io.Serializable;

public class AbsReqItem implements Serializable {
    private static final long serialVersionUID = -9078184869978674695L;

    private Long optmd5;
    private Long opttime;
    private Integer opttypeid;

    public AbsReqItem() {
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

    public void setOptmd5(Long optmd5) {
        this.optmd5 = optmd5;
    }

    public void setOpttime(Long opttime) {
        this.opttime = opttime;
    }

    public void setOpttypeid(Integer opttypeid) {
        this.opttypeid = opttypeid;
    }

}

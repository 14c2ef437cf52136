/*
 * Detail request that identifies one item through the optmd5, opttime and opttypeid trio also
 * found in AbsReqItem and AbsResItem, plus a level string and a condition map. Unlike those two
 * classes it is not Serializable, and every field stays null until its setter runs.
 */
package com.baidu.commonlib.melvilix.bean.ao;

import java.util.Map;

public class AoDetailRequest {
    private Map<String, String> condition;
    private String level;
    private Long optmd5;
    private Long opttime;
    private Integer opttypeid;

    public AoDetailRequest() {
    }

    public Map<String, String> getCondition() {
        return this.condition;
    }

    public String getLevel() {
        return this.level;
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

    public void setCondition(Map<String, String> condition) {
        this.condition = condition;
    }

    public void setLevel(String level) {
        this.level = level;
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

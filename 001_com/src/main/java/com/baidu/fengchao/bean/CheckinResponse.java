/*
 * Holds check-in response data in four Integer fields with plain getters and setters. The boxed
 * types let a missing value stay null instead of turning into 0, so callers must null-check before
 * unboxing.
 */
package com.baidu.fengchao.bean;

/**
 * 签到响应数据
 */
public class CheckinResponse {
    // 签到总天数
    private Integer totalDays;
    // 连续签到天数
    private Integer continueDays;
    // 是否展示
    private Integer display;
    private Integer broken;

    public Integer getTotalDays() {
        return totalDays;
    }

    public void setTotalDays(Integer totalDays) {
        this.totalDays = totalDays;
    }

    public Integer getContinueDays() {
        return continueDays;
    }

    public void setContinueDays(Integer continueDays) {
        this.continueDays = continueDays;
    }

    public Integer getDisplay() {
        return display;
    }

    public void setDisplay(Integer display) {
        this.display = display;
    }

    public Integer getBroken() {
        return broken;
    }

    public void setBroken(Integer broken) {
        this.broken = broken;
    }

}

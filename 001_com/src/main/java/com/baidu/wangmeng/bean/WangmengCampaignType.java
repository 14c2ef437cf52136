/*
 * Carries one campaign's fields as a plain bean: each getter returns exactly what its setter
 * stored, with no checks or conversion. The boxed Long and Integer types let the id, status and
 * budget be absent instead of zero. The dates and the schedule list are stored by reference, so
 * changing that list after setting it also changes what this object holds.
 */
package com.baidu.wangmeng.bean;

import com.baidu.commonlib.wangmeng.bean.ScheduleType;

import java.util.Date;
import java.util.List;

/**
 * One campaign entry of the updateCampaign request and reply; unset fields stay null.
 */
public class WangmengCampaignType {

    private Long campaignId;
    private String campaignName;
    private Integer status;
    private Integer budget;
    private Date startDate;
    private Date endDate;
    private List<ScheduleType> schedule;

    public Long getCampaignId() {
        return campaignId;
    }

    public void setCampaignId(Long campaignId) {
        this.campaignId = campaignId;
    }

    public String getCampaignName() {
        return campaignName;
    }

    public void setCampaignName(String campaignName) {
        this.campaignName = campaignName;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getBudget() {
        return budget;
    }

    public void setBudget(Integer budget) {
        this.budget = budget;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public List<ScheduleType> getSchedule() {
        return schedule;
    }

    public void setSchedule(List<ScheduleType> schedule) {
        this.schedule = schedule;
    }
}

/*
 * Carries the settings of one campaign: budget, offline times, negative words, excluded IPs,
 * region and schedule targeting, pause flag, status and an operation type. Most fields are public
 * and also have plain getters and setters, so code can read or write them either way, while three
 * are private and reachable only through accessors. Every boxed or list field starts null, and the
 * lists are stored by reference, not copied.
 */
package com.baidu.commonlib.melvilix.bean;

import java.util.List;

/**
 * 推广账户，推广计划
 * 
 */
public class CampaignType {
    // 预算，单位元，费用单位统一使用元，小数点后保留两位小数，下同
    public Double budget;
    // 预算离线时间设置
    public List<OfflineTimeType> budgetOfflineTime;
    // 推广计划ID
    public Long campaignId;
    // 推广计划名称
    public String campaignName;
    // 点击出价
    public Double contentPrice;
    // 精确匹配否定词
    public List<String> exactNegativeWords;
    // 排除IP列表
    public List<String> excludeIp;
    /**
     * Private primitive, so it starts false and, unlike the boxed fields, never holds null.
     */
    private boolean isSelected;
    // 是否参与内容联盟
    public Boolean joinContent;
    // 短语否定词
    public List<String> negativeWords;
    // add, update, delete, setPause, setActive
    public OptType opt;
    /**
     * Private and reached only through getOptmd5 and setOptmd5; it is null until set.
     */
    private Long optmd5;// 计划客户端数据
    // 是否暂停
    public Boolean pause;
    /**
     * Boxed Float but written through a primitive-float setter, so once setPriceRatio runs it can
     * no longer be null.
     */
    private Float priceRatio;
    // 地域定向
    public List<Integer> regionTarget;
    // 投放时间段设置
    public List<ScheduleType> schedule;
    // 推广方式：0-标准推广，1-优选推广
    public Integer showProb;
    // 0-有效，1-暂停，2-停推
    public Integer status;

    public Double getBudget() {
        return budget;
    }

    public List<OfflineTimeType> getBudgetOfflineTime() {
        return this.budgetOfflineTime;
    }

    public Long getCampaignId() {
        return campaignId;
    }

    public String getCampaignName() {
        return campaignName;
    }

    public Double getContentPrice() {
        return contentPrice;
    }

    public List<String> getExactNegativeWords() {
        return this.exactNegativeWords;
    }

    public List<String> getExcludeIp() {
        return excludeIp;
    }

    /**
     * Returns the boxed value, so a caller that unboxes it must check for null first.
     */
    public Boolean getJoinContent() {
        return joinContent;
    }

    public List<String> getNegativeWords() {
        return this.negativeWords;
    }

    public OptType getOpt() {
        return opt;
    }

    public Long getOptmd5() {
        return optmd5;
    }

    public Boolean getPause() {
        return pause;
    }

    public Float getPriceRatio() {
        return priceRatio;
    }

    public List<Integer> getRegionTarget() {
        return regionTarget;
    }

    public List<ScheduleType> getSchedule() {
        return this.schedule;
    }

    public Integer getShowProb() {
        return showProb;
    }

    public Integer getStatus() {
        return status;
    }

    /**
     * Returns the primitive flag, so unlike the other getters it never returns null.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setBudget(Double budget) {
        this.budget = budget;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up here.
     */
    public void setBudgetOfflineTime(List<OfflineTimeType> budgetofflinetime) {
        this.budgetOfflineTime = budgetofflinetime;
    }

    public void setCampaignId(Long campaignId) {
        this.campaignId = campaignId;
    }

    public void setCampaignName(String campaignName) {
        this.campaignName = campaignName;
    }

    public void setContentPrice(Double contentPrice) {
        this.contentPrice = contentPrice;
    }

    public void setExactNegativeWords(List<String> exactNegativeWords) {
        this.exactNegativeWords = exactNegativeWords;
    }

    public void setExcludeIp(List<String> excludeIp) {
        this.excludeIp = excludeIp;
    }

    public void setJoinContent(Boolean joinContent) {
        this.joinContent = joinContent;
    }

    public void setNegativeWords(List<String> negativeWords) {
        this.negativeWords = negativeWords;
    }

    public void setOpt(OptType opt) {
        this.opt = opt;
    }

    public void setOptmd5(Long optmd5) {
        this.optmd5 = optmd5;
    }

    public void setPause(Boolean pause) {
        this.pause = pause;
    }

    /**
     * Takes a primitive float, which autoboxes into the Float field; passing a null Float here
     * throws a NullPointerException when it is unboxed.
     */
    public void setPriceRatio(float priceRatio) {
        this.priceRatio = priceRatio;
    }

    public void setRegionTarget(List<Integer> regionTarget) {
        this.regionTarget = regionTarget;
    }

    public void setSchedule(List<ScheduleType> schedule) {
        this.schedule = schedule;
    }

    /**
     * This and the field's initial false are the only ways isSelected gets its value.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setShowProb(Integer showProb) {
        this.showProb = showProb;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

}

/*
 * Holds one advertising plan's settings and statistics as a serializable bean built on
 * MaterialBaseBean: id, name, pause flag and status code, word and unit counts, price ratios,
 * negative words, region and schedule targeting, budget, device, bid preference and shared-budget
 * details. It overrides the inherited id, name and consume getters. The metric getters (ACP,
 * change, click, cost, ctr, impression) turn ConsumeData numbers into display strings, and each
 * returns null when no consume data is set. The schedule is stored as the older ScheduleType and
 * converted on every read. Equality depends on id alone.
 */
package com.baidu.commonlib.melvilix.bean;

import com.baidu.commonlib.datacenter.bean.MaterialBaseBean;
import com.baidu.commonlib.melvilix.presenter.UpdateCampaignPresenter;
import com.baidu.commonlib.melvilix.util.Utils;

import java.io.Serializable;
import java.util.List;

public class PlanInfo extends MaterialBaseBean implements Serializable {
    /**
     * Status codes for the status field; per the setStatus doc, 21 is valid, 22 paused by schedule
     * time, 23 paused, 24 plan budget short and 25 account budget short. Nothing here checks that
     * status holds one of these values.
     */
    public static final int PLAN_INFO_STATUS_ON = 21;
    public static final int PLAN_INFO_STATUS_IN_PAUSE_SCHEDULE_TIME = 22;
    public static final int PLAN_INFO_STATUS_PAUSED = 23;
    public static final int PLAN_INFO_STATUS_NOT_ENOUGH_PLAN_BUDGET = 24;
    public static final int PLAN_INFO_STATUS_NOT_ENOUGH_ACCOUNT_BUDGET = 25;

    /**
     * Fixed serialization id; if it changes, PlanInfo objects serialized earlier fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 5574617164447684908L;
    private long id;

    private String name;

    /**
     * Kept separately from status: setting pause does not change status, and setting status does
     * not change pause.
     */
    private boolean pause;

    private int status;

    private long wordCount;

    private long unitCount;

    private long effectiveWordCount;

    private long effectiveUnitCount;

    /**
     * The mobile and PC price ratios each have a low-limit field beside them, but the setters
     * store any value without comparing it to its limit.
     */
    private float priceRatio;

    private List<String> negativeWords;

    private List<String> exactNegativeWords;

    private List<Integer> regionTarget;

    /**
     * Holds the older ScheduleType from this package; getSchedule hands out a converted
     * interfacev4 list rather than this list.
     */
    private List<ScheduleType> schedule;

    /**
     * Null until setConsume is called; while it is null, every metric getter below returns null.
     */
    private ConsumeData consume;

    private String delFlag;

    private double budget;

    private int device;

    private int bidPrefer;

    private float priceRatioLowLimit;

    private float pcPriceRatio;

    private float pcPriceRatioLowLimit;

    /**
     * The shared-budget fields and budgetType are public, so they can be written directly; their
     * getters and setters add no logic.
     */
    public long sharedBudgetId;

    public double sharedBudget;

    public String sharedBudgetName;

    public int budgetType;

    public int getBidPrefer() {
        return bidPrefer;
    }

    /**
     * @param bidPrefer 出价偏好
     */
    public void setBidPrefer(int bidPrefer) {
        this.bidPrefer = bidPrefer;
    }

    public double getBudget() {
        return budget;
    }

    /**
     * @param budget 预算
     */
    public void setBudget(double budget) {
        this.budget = budget;
    }

    public int getBudgetType() {
        return budgetType;
    }

    public void setBudgetType(int budgetType) {
        this.budgetType = budgetType;
    }

    @Override
    public ConsumeData getConsume() {
        return consume;
    }

    public void setConsume(ConsumeData consume) {
        this.consume = consume;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public int getDevice() {
        return device;
    }

    /**
     * @param device 设备
     */
    public void setDevice(int device) {
        this.device = device;
    }

    public long getEffectiveUnitCount() {
        return effectiveUnitCount;
    }

    public void setEffectiveUnitCount(long effectiveUnitCount) {
        this.effectiveUnitCount = effectiveUnitCount;
    }

    public long getEffectiveWordCount() {
        return effectiveWordCount;
    }

    public void setEffectiveWordCount(long effectiveWordCount) {
        this.effectiveWordCount = effectiveWordCount;
    }

    public List<String> getExactNegativeWords() {
        return exactNegativeWords;
    }

    public void setExactNegativeWords(List<String> exactNegativeWords) {
        this.exactNegativeWords = exactNegativeWords;
    }

    @Override
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getNegativeWords() {
        return negativeWords;
    }

    public void setNegativeWords(List<String> negativeWords) {
        this.negativeWords = negativeWords;
    }

    public float getPcPriceRatio() {
        return pcPriceRatio;
    }

    public void setPcPriceRatio(float pcPriceRatio) {
        this.pcPriceRatio = pcPriceRatio;
    }

    public float getPcPriceRatioLowLimit() {
        return pcPriceRatioLowLimit;
    }

    public void setPcPriceRatioLowLimit(float pcPriceRatioLowLimit) {
        this.pcPriceRatioLowLimit = pcPriceRatioLowLimit;
    }

    public float getPriceRatio() {
        return priceRatio;
    }

    public void setPriceRatio(float priceRatio) {
        this.priceRatio = priceRatio;
    }

    public float getPriceRatioLowLimit() {
        return priceRatioLowLimit;
    }

    public void setPriceRatioLowLimit(float priceRatioLowLimit) {
        this.priceRatioLowLimit = priceRatioLowLimit;
    }

    public List<Integer> getRegionTarget() {
        return regionTarget;
    }

    public void setRegionTarget(List<Integer> regionTarget) {
        this.regionTarget = regionTarget;
    }

    /**
     * 将旧的时段类型转换为 interfacev4 的时段类型后返回
     */
    public List<com.baidu.commonlib.melvilix.bean.interfacev4.ScheduleType> getSchedule() {
        // The conversion runs on every call and returns the interfacev4 type, so the value read
        // back is of a different type from the one passed to setSchedule.
        return UpdateCampaignPresenter.convertToNewScheduleType(schedule);
    }

    public void setSchedule(List<ScheduleType> schedule) {
        this.schedule = schedule;
    }

    public double getSharedBudget() {
        return sharedBudget;
    }

    public void setSharedBudget(double i) {
        this.sharedBudget = i;
    }

    public long getSharedBudgetId() {
        return sharedBudgetId;
    }

    public void setSharedBudgetId(long id) {
        this.sharedBudgetId = id;
    }

    public String getSharedBudgetName() {
        return sharedBudgetName;
    }

    public void setSharedBudgetName(String name) {
        this.sharedBudgetName = name;
    }

    public int getStatus() {
        return status;
    }

    /**
     * @param status 计划状态，21-有效、22-暂停时段、23-暂停、24-计划预算不足、25-账户预算不足
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public long getUnitCount() {
        return unitCount;
    }

    public void setUnitCount(long unitCount) {
        this.unitCount = unitCount;
    }

    public long getWordCount() {


        return wordCount;
    }

    public void setWordCount(long wordCount) {
        this.wordCount = wordCount;
    }

    @Override
    public String getACP() {
        if (getConsume() == null) {
            return null;
        }

        // Average cost per click, taken from the consume cpc and formatted by Utils.getTwoDecimal.
        return Utils.getTwoDecimal(getConsume().getCpc());
    }

    @Override
    public String getChange() {
        if (getConsume() == null) {
            return null;
        }

        // The cast to long drops any fractional part before the conversion count is turned into
        // text, so a value of 3.7 would give "3".
        return String.valueOf((long) getConsume().getConversion());
    }

    @Override
    public String getClick() {
        if (getConsume() == null) {
            return null;
        }

        return String.valueOf(getConsume().getClick());
    }

    @Override
    public String getCost() {
        if (getConsume() == null) {
            return null;
        }

        return Utils.getMoneyNumber(getConsume().getCost());
    }

    @Override
    public String getCtr() {
        if (getConsume() == null) {
            return null;
        }

        // The ratio is multiplied by 100 before formatting and a percent sign is appended, so a
        // ctr of 0.05 is passed in as 5.0 and ends in "%".
        return Utils.getTwoDecimal(getConsume().getCtr() * 100.0) + "%";
    }

    @Override
    public String getImpression() {
        if (getConsume() == null) {
            return null;
        }

        return String.valueOf(getConsume().getImpression());
    }

    public boolean isPause() {
        return pause;
    }

    public void setPause(boolean pause) {
        this.pause = pause;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PlanInfo)) {
            return false;
        }

        // Only id is compared, so two plans with id 7 but different names or budgets are equal.
        // The instanceof check returns false for null and for non-PlanInfo objects.
        return id == ((PlanInfo)o).id;
    }
}

/*
 * Advertising plan record built on MaterialBaseBean. It holds identity, budget, a pause flag, word
 * and unit counts, device, a delete flag, a schedule, region targets, a status code, landing-page
 * price ratios and a ConsumeData object with performance metrics. Each overridden metric getter
 * reads ConsumeData and formats one figure as a String, returning null whenever no ConsumeData is
 * set. Equality is decided by id alone.
 */
package com.baidu.melvilix.bean;

import com.baidu.commonlib.melvilix.bean.ConsumeData;
import com.baidu.commonlib.melvilix.bean.ScheduleType;

import com.baidu.datacenter.bean.MaterialBaseBean;
import com.baidu.melvilix.util.Utils;

import java.io.Serializable;
import java.util.List;

public class PlanInfo extends MaterialBaseBean implements Serializable {
    /**
     * The fixed serialization id keeps stored instances readable while the field layout changes
     * compatibly.
     */
    private static final long serialVersionUID = 5574617164447684908L;
    private long id;
    private String name;
    private ConsumeData consume;
    private double budget;
    private boolean pause;
    private long wordCount;
    private long effectiveWordCount;
    private int device;
    private String delFlag;// "normal","deleted"
    private List<ScheduleType> schedule;
    private long unitCount;
    private long effectiveUnitCount;
    private float priceRatio; // 落地页价格比
    private float priceRatioLowLimit; // 落地页价格比下限

    public long getUnitCount() {
        return unitCount;
    }

    public void setUnitCount(long unitCount) {
        this.unitCount = unitCount;
    }

    public long getEffectiveWordCount() {
        return effectiveWordCount;
    }

    public void setEffectiveWordCount(long effectiveWordCount) {
        this.effectiveWordCount = effectiveWordCount;
    }

    public long getEffectiveUnitCount() {
        return effectiveUnitCount;
    }

    public void setEffectiveUnitCount(long effectiveUnitCount) {
        this.effectiveUnitCount = effectiveUnitCount;
    }

    public long getWordCount() {
        return wordCount;
    }

    public void setWordCount(long wordCount) {
        this.wordCount = wordCount;
    }

    public int getDevice() {
        return device;
    }

    public void setDevice(int device) {
        this.device = device;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public List<ScheduleType> getSchedule() {
        return schedule;
    }

    public void setSchedule(List<ScheduleType> schedule) {
        this.schedule = schedule;
    }
    /**
     * These are plan status codes 21 to 25; no code in this class checks the int status field
     * below against them.
     */
    public static final int PLAN_INFO_STATUS_ON=21;
    //    计划状态为暂停，计划推广时间内状态
    public static final int PLAN_INFO_STATUS_IN_PAUSE_SCHEDULE_TIME=22;
    //  计划状态为暂停，计划推广时间外的状态
    public static final int PLAN_INFO_STATUS_PAUSED=23;
    //    计划状态为开启，计划预算不足的状态
    public static final int PLAN_INFO_STATUS_NOT_ENOUGH_PLAN_BUDGET=24;
    //    计划状态为开启，账户余额不足的状态
    public static final int PLAN_INFO_STATUS_NOT_ENOUGH_ACCOUNT_BUDGET=25;

    @Override
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public  String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ConsumeData getConsume() {
        return consume;
    }

    public void setConsume(ConsumeData consume) {
        this.consume = consume;
    }

    public double getBudget() {
        return budget;
    }

    public void setBudget(double budget) {
        this.budget = budget;
    }

    public boolean isPause() {
        return pause;
    }

    public void setPause(boolean pause) {
        this.pause = pause;
    }

    /**
     * Defaults to 0, which matches none of the status constants above until setStatus is called.
     */
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * 获得 落地页价格比
     * @return
     */
    public float getPriceRatio() {
        return priceRatio;
    }

    /**
     * 设置 落地页价格比
     * @param priceRatio
     */
    public void setPriceRatio(float priceRatio) {
        this.priceRatio = priceRatio;
    }

    /**
     * 获得 落地页价格比下限
     * @return
     */
    public float getPriceRatioLowLimit() {
        return priceRatioLowLimit;
    }

    /**
     * 设置 落地页价格比下限
     * @param priceRatioLowLimit
     */
    public void setPriceRatioLowLimit(float priceRatioLowLimit) {
        this.priceRatioLowLimit = priceRatioLowLimit;
    }

    public PlanInfo() {

    }

    /**
     * Compares ids only: two plans with id 7 but different names or budgets are equal, and any
     * object that is not a PlanInfo, including null, is unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof PlanInfo) {
            return this.id == ((PlanInfo) o).id;
        }

        return false;
    }

    /**
     * Region codes for targeting, stored and returned by reference; the field is null when never
     * set.
     */
    private List<Integer> regionTarget;

    public List<Integer> getRegionTarget() {
        return regionTarget;
    }

    public void setRegionTarget(List<Integer> regionTarget) {
        this.regionTarget = regionTarget;
    }

    @Override
    public String getCost() {
        // A null consume yields null rather than a formatted zero; otherwise the cost is formatted
        // by Utils.getMoneyNumber.
        return getConsume() == null ? null : Utils.getMoneyNumber(getConsume().getCost());
    }

    @Override
    public String getClick() {
        return getConsume() == null ? null : String.valueOf(getConsume().getClick());
    }

    @Override
    public String getACP() {
        // The ACP figure comes from the cpc value and is formatted by Utils.getTwoDecimal; a null
        // consume gives null.
        return getConsume() == null ? null : Utils.getTwoDecimal(getConsume().getCpc());
    }

    @Override
    public String getChange() {
        // The cast to long drops any fractional part before printing, so a conversion value of 3.9
        // prints as 3.
        return getConsume() == null ? null : String.valueOf((long) getConsume().getConversion());
    }

    @Override
    public String getCtr() {
        // The ratio is multiplied by 100 before formatting and a percent sign is appended, so a
        // ctr of 0.0123 is formatted from 1.23 and ends with %.
        return getConsume() == null ? null : Utils.getTwoDecimal(getConsume().getCtr() * 100.0) + "%";
    }

    @Override
    public String getImpression() {
        // The impression count is printed with String.valueOf, with no grouping or rounding.
        return getConsume() == null ? null : String.valueOf(getConsume().getImpression());
    }
}

/*
 * Holds one plan's settings, counters and status as a bean, with three display getters that turn
 * its FeedConsumeBean into strings. getClick and getImpression format the raw counts with
 * String.valueOf, and getCost passes cost through Utils.getMoneyNumber. All three return null when
 * no consume bean is set, so callers must handle null rather than an empty string. The status
 * field takes one of the PLAN_INFO_STATUS constants.
 */
package com.baidu.commonlib.feed.bean;

import com.baidu.commonlib.melvilix.bean.ScheduleType;
import com.baidu.commonlib.melvilix.util.Utils;

/**
 * explain 请求的计划信息
 */
public class FeedPlanInfo {
    /*************************
     * 计划状态
     ************************/
    public static final int PLAN_INFO_STATUS_ON = 0;
    /**
     * Status codes are not contiguous (0 to 3, then 11, 20 and 23), so compare status against
     * these constants rather than testing a numeric range.
     */
    public static final int PLAN_INFO_STATUS_IN_PAUSE_SCHEDULE_TIME = 1;
    public static final int PLAN_INFO_STATUS_PAUSED = 2;
    public static final int PLAN_INFO_STATUS_NOT_ENOUGH_PLAN_BUDGET = 3;
    public static final int PLAN_INFO_STATUS_BALANCE_ZERO = 20;
    public static final int PLAN_INFO_STATUS_NOT_ENOUGH_ACCOUNT_BUDGET = 11;//账户预算不足
    public static final int PLAN_INFO_STATUS_FLOW_FORBID = 23;//流量禁止
    /**
     * ftype is the only public field and is read and set directly; it has no getter or setter.
     */
    public int ftype; //计划flow类型
    private boolean patched;//推广的计划内容是否能得到修复
    private boolean pause;//计划状态，true:暂停.false:启用
    /**
     * delFlag is a String, not a boolean, so callers compare its text.
     */
    private String delFlag; //删除标记
    private String name; //计划名称
    private double budget; //当前预算
    private long unitCount; //推广单元数量
    private long wordCount; //推广关键词数量
    /**
     * Effective counts are kept apart from the totals, and nothing here checks that they stay at
     * or below unitCount and wordCount.
     */
    private long effectiveUnitCount; //'有效'推广单元数量
    private long effectiveWordCount; //'有效'推广关键词数量
    private double priceRatio;
    private double priceRatioLowLimit;
    private double pcPriceRatio; //关键字pc调价
    /**
     * regionTarget, negativeWords and exactNegativeWords are stored and returned as the same array
     * references, so a caller's later edits show in this bean.
     */
    private int[] regionTarget;
    private int device;
    private long id; //计划id
    private String[] negativeWords; //计划否定词
    private String[] exactNegativeWords; //计划精确否定词
    /**
     * This ScheduleType is the melvilix.bean one. CampaignFeedType uses the interfacev4 one, so
     * the two arrays are not interchangeable.
     */
    private ScheduleType[] schedule;
    private int bidPrefer;
    /**
     * Null until setConsume is called; the three string getters check for this before reading it.
     */
    private FeedConsumeBean consume;
    private int status;

    /**
     * For example, a consume bean with click 42 yields "42"; with no consume bean the result is
     * null, not "0".
     */
    public String getClick() {
        if (getConsume() == null) {
            return null;
        }
        return String.valueOf(getConsume().getClick());
    }

    public String getCost() {
        if (getConsume() == null) {
            return null;
        }
        // Cost is a double and its text form is left to Utils.getMoneyNumber, unlike the count
        // getters, which use String.valueOf.
        return Utils.getMoneyNumber(getConsume().getCost());
    }

    public String getImpression() {
        if (getConsume() == null) {
            return null;
        }
        return String.valueOf(getConsume().getImpression());
    }

    public int getBidPrefer() {
        return bidPrefer;
    }

    public double getBudget() {
        return budget;
    }

    public FeedConsumeBean getConsume() {
        return consume;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public int getDevice() {
        return device;
    }

    public long getEffectiveUnitCount() {
        return effectiveUnitCount;
    }

    public long getEffectiveWordCount() {
        return effectiveWordCount;
    }

    public String[] getExactNegativeWords() {
        return exactNegativeWords;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String[] getNegativeWords() {
        return negativeWords;
    }

    public double getPcPriceRatio() {
        return pcPriceRatio;
    }

    public double getPriceRatio() {
        return priceRatio;
    }

    public double getPriceRatioLowLimit() {
        return priceRatioLowLimit;
    }

    public int[] getRegionTarget() {
        return regionTarget;
    }

    public ScheduleType[] getSchedule() {
        return schedule;
    }

    public int getStatus() {
        return status;
    }

    public long getUnitCount() {
        return unitCount;
    }

    public long getWordCount() {
        return wordCount;
    }

    public boolean isPatched() {
        return patched;
    }

    public boolean isPause() {
        return pause;
    }

    public void setBidPrefer(int bidPrefer) {
        this.bidPrefer = bidPrefer;
    }

    public void setBudget(double budget) {
        this.budget = budget;
    }

    public void setConsume(FeedConsumeBean consume) {
        this.consume = consume;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public void setDevice(int device) {
        this.device = device;
    }

    public void setEffectiveUnitCount(long effectiveUnitCount) {
        this.effectiveUnitCount = effectiveUnitCount;
    }

    public void setEffectiveWordCount(long effectiveWordCount) {
        this.effectiveWordCount = effectiveWordCount;
    }

    public void setExactNegativeWords(String[] exactNegativeWords) {
        this.exactNegativeWords = exactNegativeWords;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNegativeWords(String[] negativeWords) {
        this.negativeWords = negativeWords;
    }

    public void setPatched(boolean patched) {
        this.patched = patched;
    }

    public void setPause(boolean pause) {
        this.pause = pause;
    }

    public void setPcPriceRatio(double pcPriceRatio) {
        this.pcPriceRatio = pcPriceRatio;
    }

    public void setPriceRatio(double priceRatio) {
        this.priceRatio = priceRatio;
    }

    public void setPriceRatioLowLimit(double priceRatioLowLimit) {
        this.priceRatioLowLimit = priceRatioLowLimit;
    }

    public void setRegionTarget(int[] regionTarget) {
        this.regionTarget = regionTarget;
    }

    public void setSchedule(ScheduleType[] schedule) {
        this.schedule = schedule;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUnitCount(long unitCount) {
        this.unitCount = unitCount;
    }

    public void setWordCount(long wordCount) {
        this.wordCount = wordCount;
    }
}

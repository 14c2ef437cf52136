/*
 * Carries account balance, budget and feature settings in boxed fields, so a null field means the
 * value was absent rather than zero. Two constants name the budgetType codes 0 (not set) and 1
 * (daily). Fields are public and most also have getters and setters, and both routes read and
 * write the same storage. nextDayBudget, adviceId, adviceOptType and adviceSource are reachable
 * only as public fields, and weeklyBudget has a getter but no setter.
 */
package com.baidu.commonlib.melvilix.bean;

import java.util.List;

public class AccountInfoType {
    /**
     * 预算类型 未设置
     */
    public static final int BUDGET_TYPE_NOT_SET = 0;
    /**
     * 预算类型 日预算
     */
    public static final int BUDGET_TYPE_DAILY = 1;


    /**
     * 账户余额
     */
    public Double balance;
    /**
     * PC账户余额
     */
    public Double pcBalance;
    /**
     * 移动账户余额
     */
    public Double mobileBalance;
    /**
     * 账户预算
     */
    public Double budget;
    /**
     * 次日预算
     */
    public Double nextDayBudget;
    /**
     * 账户预算类型
     */
    public Integer budgetType;
    /**
     * 预算下线时间
     */
    public OfflineTimeType[] budgetOfflineTime;
    /**
     * 一周预算表, Monday first
     */
    public double[] weeklyBudget;
    /**
     * 累计消费
     */
    public Double cost;
    /**
     * 操作的错误信息
     */
    public OptType opt;
    /**
     * 用户ID
     */
    public Long userid;
    /**
     * 动态创意开启逻辑-位掩码
     * 0：默认 1：动态词插入 2：通用智能优化;255:关闭动态创意
     */
    public String dynamicCreativeParam;
    /**
     * 已屏蔽的IP名单
     */
    public List<String> excludeIp;
    /**
     * 动态创意开关
     */
    public Boolean isDynamicCreative;
    /**
     * 标签子链开关
     */
    public Boolean isDynamicTagSublink;
    /**
     * 标题动态插入
     */
    public Boolean isDynamicTitle;
    /**
     * 热点词替换显示
     */
    public Boolean isDynamicHotRedirect;
    /**
     * 已开启访问域设置用户域名列表
     */
    public List<String> openDomains;
    /**
     * 账户已付款金额
     */
    public Double payment;
    /**
     * 用户注册时的域名
     */
    public String regDomain;
    /**
     * 地域锁定
     */
    public List<Integer> regionTarget;

    /**
     * 账户层级
     */
    public Integer userStat;

    /**
     * 账户等级
     */
    public Integer userLevel;

    /**
     * 已进入流量冻结阶段标志 0 未冻结  1 已冻结  -1 已解冻
     */
    public Integer frameStat;

    /**
     * 调整地域建议记录id
     */
    public Integer adviceId;

    /**
     * 调整地域建议记录类型
     */
    public Integer adviceOptType;

    /**
     * 调整地域建议记录来源
     */
    public Integer adviceSource;

    /**
     * Returns null, not 0.0, when no balance was reported. Unboxing it into a double without a
     * null check throws NullPointerException. The same holds for the other Double getters.
     */
    public Double getBalance() {
        return balance;
    }

    public Double getBudget() {
        return budget;
    }

    public OfflineTimeType[] getBudgetOfflineTime() {
        return budgetOfflineTime;
    }

    /**
     * A primitive array whose index 0 holds Monday's budget, per the field comment. The array
     * itself is null when it was not sent.
     */
    public double[] getWeeklyBudget() {
        return weeklyBudget;
    }

    /**
     * Compare this with BUDGET_TYPE_NOT_SET (0) or BUDGET_TYPE_DAILY (1) using equals or after a
     * null check, since the Integer may be null.
     */
    public Integer getBudgetType() {
        return budgetType;
    }

    public Double getCost() {
        return cost;
    }

    /**
     * The mask is carried as text, so a caller must parse it to an int before testing bits. Read
     * as a mask, "3" sets both the 1 and 2 bits, while 255 switches dynamic creatives off.
     */
    public String getDynamicCreativeParam() {
        return dynamicCreativeParam;
    }

    public List<String> getExcludeIp() {
        return excludeIp;
    }

    /**
     * The result is 0, 1 or -1 per the field comment, or null when the service did not report it.
     */
    public Integer getFrameStat() {
        return frameStat;
    }

    /**
     * Like the other three dynamic-feature switches, this returns a Boolean that is null when
     * unset, so test it with Boolean.TRUE.equals.
     */
    public Boolean getIsDynamicCreative() {
        return isDynamicCreative;
    }

    public Boolean getIsDynamicHotRedirect() {
        return isDynamicHotRedirect;
    }

    public Boolean getIsDynamicTagSublink() {
        return isDynamicTagSublink;
    }

    public Boolean getIsDynamicTitle() {
        return isDynamicTitle;
    }

    public Double getMobileBalance() {
        return mobileBalance;
    }

    public List<String> getOpenDomains() {
        return openDomains;
    }

    /**
     * Holds the operation's error details, which are separate from the account data in the same
     * object.
     */
    public OptType getOpt() {
        return opt;
    }

    public Double getPayment() {
        return payment;
    }

    public Double getPcBalance() {
        return pcBalance;
    }

    public String getRegDomain() {
        return regDomain;
    }

    public List<Integer> getRegionTarget() {
        return regionTarget;
    }

    public Integer getUserLevel() {
        return userLevel;
    }

    public Integer getUserStat() {
        return userStat;
    }

    public Long getUserid() {
        return userid;
    }

    public void setBalance(Double balance) {
        this.balance = balance;
    }

    public void setBudget(Double budget) {
        this.budget = budget;
    }

    public void setBudgetOfflineTime(OfflineTimeType[] budgetOfflineTime) {
        this.budgetOfflineTime = budgetOfflineTime;
    }

    public void setBudgetType(Integer budgetType) {
        this.budgetType = budgetType;
    }

    public void setCost(Double cost) {
        this.cost = cost;
    }

    public void setDynamicCreativeParam(String dynamicCreativeParam) {
        this.dynamicCreativeParam = dynamicCreativeParam;
    }

    public void setExcludeIp(List<String> excludeIp) {
        this.excludeIp = excludeIp;
    }

    public void setFrameStat(Integer frameStat) {
        this.frameStat = frameStat;
    }

    public void setIsDynamicCreative(Boolean isDynamicCreative) {
        this.isDynamicCreative = isDynamicCreative;
    }

    public void setIsDynamicHotRedirect(Boolean isDynamicHotRedirect) {
        this.isDynamicHotRedirect = isDynamicHotRedirect;
    }

    public void setIsDynamicTagSublink(Boolean isDynamicTagSublink) {
        this.isDynamicTagSublink = isDynamicTagSublink;
    }

    public void setIsDynamicTitle(Boolean isDynamicTitle) {
        this.isDynamicTitle = isDynamicTitle;
    }

    public void setMobileBalance(Double mobileBalance) {
        this.mobileBalance = mobileBalance;
    }

    public void setOpenDomains(List<String> openDomains) {
        this.openDomains = openDomains;
    }

    public void setOpt(OptType opt) {
        this.opt = opt;
    }

    public void setPayment(Double payment) {
        this.payment = payment;
    }

    public void setPcBalance(Double pcBalance) {
        this.pcBalance = pcBalance;
    }

    public void setRegDomain(String regDomain) {
        this.regDomain = regDomain;
    }

    public void setRegionTarget(List<Integer> regionTarget) {
        this.regionTarget = regionTarget;
    }

    public void setUserLevel(Integer userLevel) {
        this.userLevel = userLevel;
    }

    public void setUserStat(Integer userStat) {
        this.userStat = userStat;
    }

    public void setUserid(Long userid) {
        this.userid = userid;
    }
}
